/*
 * Game entry point whose create callback makes a new WaterScreen the active screen.
 */
package com.tornetor.water;

import com.badlogic.gdx.Game;
import com.tornetor.water.screens.WaterScreen;

public class Water extends Game {

	@Override
	public void create() {
		setScreen(new WaterScreen());
	}
}
