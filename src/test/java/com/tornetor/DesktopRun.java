package com.tornetor;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.util.function.IntPredicate;

/**
 * Test helper: runs a game in a real LWJGL3 window (under Xvfb in CI), with its preferences in
 * target/prefs. After each rendered frame it calls afterFrame with the frame's number (from 1) on
 * the GL thread; the window closes when that returns false. What afterFrame throws reaches the
 * test thread from the constructor, and a window that closes before that last frame fails.
 */
public final class DesktopRun {
    public static final int WIDTH = 960;
    public static final int HEIGHT = 540;
    public static final String PREFS = "target/prefs/";

    private DesktopRun() {
    }

    public static void run(final ApplicationListener game, final IntPredicate afterFrame) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(WIDTH, HEIGHT);
        config.setForegroundFPS(60);
        config.setPreferencesConfig(PREFS, Files.FileType.Local);
        final boolean[] lastFrame = new boolean[1];
        new Lwjgl3Application(new ApplicationListener() {
            private int frame;

            @Override
            public void create() {
                game.create();
                game.resize(WIDTH, HEIGHT);
            }

            @Override
            public void resize(int width, int height) {
                game.resize(width, height);
            }

            @Override
            public void render() {
                game.render();
                if (!lastFrame[0] && !afterFrame.test(++frame)) {
                    lastFrame[0] = true;
                    Gdx.app.exit();
                }
            }

            @Override
            public void pause() {
                game.pause();
            }

            @Override
            public void resume() {
                game.resume();
            }

            @Override
            public void dispose() {
                game.dispose();
            }
        }, config);
        if (!lastFrame[0]) {
            throw new AssertionError("the window closed before the test's last frame");
        }
    }
}
