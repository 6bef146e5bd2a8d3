package com.tornetor.water.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.tornetor.water.stages.WaterStage;

/**
 * The screen Water shows: each frame clears the screen, then acts and draws its WaterStage.
 */
public class WaterScreen extends ScreenAdapter {
    private final WaterStage stage;

    public WaterScreen() {
        stage = new WaterStage();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();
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
