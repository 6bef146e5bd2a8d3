package com.tornetor.stars.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.tornetor.stars.stages.StarsStage;

/**
 * The one screen of both Stars and the live wallpaper: it runs a StarsStage on a black clear.
 * The game is null when the live wallpaper starts it.
 */
public class StarsScreen extends ScreenAdapter {

	private StarsStage stage;

	public StarsScreen(Game game) {
		stage = new StarsStage();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		stage.resize(width, height);
	}

	/** Game hides its screen when it is disposed, and never disposes it. */
	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}
