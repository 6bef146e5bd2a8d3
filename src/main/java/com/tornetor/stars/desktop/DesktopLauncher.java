/*
 * Desktop entry point: runs the Stars game through the LWJGL3 backend in a 1280 by 720 window
 * titled "stars".
 */
package com.tornetor.stars.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.tornetor.stars.Stars;

public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("stars");
		config.setWindowedMode(1280, 720);
		new Lwjgl3Application(new Stars(), config);
	}
}
