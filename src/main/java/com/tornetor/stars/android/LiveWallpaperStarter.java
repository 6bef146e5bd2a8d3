/*
 * libGDX game run by the wallpaper service; on create it shows a StarsScreen built with a null
 * game.
 */
package com.tornetor.stars.android;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.tornetor.stars.screens.StarsScreen;

public class LiveWallpaperStarter extends Game {
	
	Screen starsScreen;	
	
	@Override
	public void create () {
		starsScreen = new StarsScreen(null);
		setScreen(starsScreen);		
	}	
}
