/*
 * Holds one recommended app as parsed from JSON; isPictureInResources marks icon as a resource id.
 */
package com.telvovo.pushdialog;

public class Info {
	public Long id;
	public String name;
	public String icon;
	public String link;
	public String description;
	public String bundle_id;
	public boolean isPictureInResources = false;

	public Info() {

	}

	public Info(boolean isResources) {
		this.isPictureInResources = isResources;
	}
	
}
