/*
 * Game entry point that shows a StarsScreen, passing itself as the game.
 */
package com.tornetor.stars;

import com.badlogic.gdx.Game;
import com.tornetor.stars.screens.StarsScreen;

public class Stars extends Game {
	
	@Override
	public void create () {
		setScreen(new StarsScreen(this));
	}

}
