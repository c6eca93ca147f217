/*
 * Stand-in for the Cocos2d-x engine's GL view: a plain GLSurfaceView. The engine's renderer is
 * the host's and is not part of this project.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}
}
