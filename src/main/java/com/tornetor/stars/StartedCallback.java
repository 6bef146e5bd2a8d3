/*
 * One-method callback interface; callers invoke onStarted with no arguments and get no result.
 */
package com.tornetor.stars;

public interface StartedCallback {
	
	public void onStarted();
	
}
