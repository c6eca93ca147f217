/*
 * Stand-in for the Cocos2d-x engine's activity. The game scenes run in the engine's native
 * library, which is the host and is not part of this project: this class only shows the GL view
 * that the subclass's onCreateView() gives.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateView());
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();
}
