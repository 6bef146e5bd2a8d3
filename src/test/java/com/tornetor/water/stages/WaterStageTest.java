package com.tornetor.water.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ScreenUtils;
import com.tornetor.DesktopRun;
import com.tornetor.water.Water;
import com.tornetor.water.actors.Hero;
import com.tornetor.water.box2d.EnvUserData;
import com.tornetor.water.box2d.UserData;
import com.tornetor.water.gfx.Points;
import com.tornetor.water.screens.WaterScreen;
import com.tornetor.water.utils.BodyUtils;

import java.lang.reflect.Field;
import java.util.function.IntPredicate;

import org.junit.Test;

/** Jobs W1-W6 in a real window (960x540); input goes through the stage's own touch handlers. */
public class WaterStageTest {
	private Water water;

	@Test
	public void startShowsTheSceneAndObstaclesComeIn() {
		final Body[] first = new Body[1];
		final float[] x0 = new float[1];
		play(f -> {
			WaterStage stage = stage();
			if (f == 1) {
				assertTrue(water.getScreen() instanceof WaterScreen);
				first[0] = env(stage);
				x0[0] = first[0].getPosition().x;
			} else if (f == 2) {
				// sky gradient: light blue at the top, near white at the bottom
				assertTrue(pixel(300, 539).r < pixel(300, 0).r - 0.3f);
				// the ball in its colour, below the "water" line
				Body ball = this.<Hero>get(stage, "ball").getBody();
				Color c = ((UserData) ball.getUserData()).getColor();
				Color p = pixel(ball.getPosition().x * 120, ball.getPosition().y * 120 - 30);
				assertEquals(c.r, p.r, 0.02f);
				assertEquals(c.g, p.g, 0.02f);
				assertEquals(c.b, p.b, 0.02f);
			} else if (f == 60) {
				assertTrue(first[0].getPosition().x < x0[0] - 0.5f);
				first[0].setLinearVelocity(new Vector2(-40, 0));
			} else if (f > 60 && !bodies(stage).contains(first[0], true)) {
				// gone out of bounds; a second obstacle came when the first was wholly in view
				assertTrue(env(stage) != null && stage.getActors().size >= 2);
				return false;
			}
			assertTrue(f < 400);
			return true;
		});
	}

	@Test
	public void tapsJumpAndDiveUntilTouchUp() {
		play(f -> {
			WaterStage stage = stage();
			Hero ball = get(stage, "ball");
			float vy = ball.getBody().getLinearVelocity().y;
			stage.touchDown(720, 400, 0, 0);
			float jumped = ball.getBody().getLinearVelocity().y;
			assertTrue(jumped > vy + 3);
			stage.touchDown(240, 400, 0, 0);
			float dived = ball.getBody().getLinearVelocity().y;
			assertTrue(dived < jumped - 7);
			stage.touchDown(720, 400, 0, 0);
			assertEquals(dived, ball.getBody().getLinearVelocity().y, 0);
			stage.touchUp(720, 400, 0, 0);
			stage.touchDown(720, 400, 0, 0);
			assertTrue(ball.getBody().getLinearVelocity().y > dived + 3);
			return false;
		});
	}

	@Test
	public void redObstacleTakesWaterGrowsAndTintsTheBall() {
		final float[] before = new float[4];
		play(f -> {
			WaterStage stage = stage();
			Body ball = this.<Hero>get(stage, "ball").getBody();
			float radius = ball.getFixtureList().first().getShape().getRadius();
			Color color = ((UserData) ball.getUserData()).getColor();
			int water = get(stage, "particlesCount");
			if (f == 90) {
				Body env = env(stage);
				EnvUserData data = (EnvUserData) env.getUserData();
				data.setDangerRed(true);
				data.setDangerBlue(false);
				data.setNeutralGood(false);
				data.setColor(new Color(Color.RED));
				before[0] = radius;
				before[1] = color.r;
				before[2] = water;
				// reaches the ball's centre in 0.5 s
				env.setLinearVelocity(ball.getPosition().cpy().sub(env.getPosition()).scl(2));
			} else if (f > 90 && before[3] == 0 && radius != before[0]) {
				assertEquals(before[0] * 1.1f, radius, 1e-4f);
				assertEquals((before[1] + 1) / 2, color.r, 1e-4f);
				env(stage).setLinearVelocity(new Vector2());
				before[3] = 1;
			} else if (before[3] == 1 && water != before[2]) {
				assertEquals(before[2] - 100, water, 0);
				return false;
			}
			assertTrue(f < 400);
			return true;
		});
	}

	@Test
	public void pointsRunOnlyWhilePlaying() {
		final long[] p = new long[2];
		play(f -> {
			WaterStage stage = stage();
			long points = this.<Points>get(stage, "points").getPoints();
			if (f == 30) {
				p[0] = points;
				p[1] = System.nanoTime();
			} else if (f == 90) {
				// 5 points every 0.2 s
				assertEquals(25 * (System.nanoTime() - p[1]) / 1e9f, points - p[0], 10);
				assertEquals(0, points % 5);
				stage.touchDown(958, 5, 0, 0);
			} else if (f == 100) {
				p[0] = points;
			} else if (f == 150) {
				assertEquals(p[0], points);
				stage.touchDown(958, 5, 0, 0);
			} else if (f == 200) {
				assertTrue(points > p[0]);
				return false;
			}
			return true;
		});
	}

	@Test
	public void gameOverShowsTheStillAndALongSlideRestarts() {
		final long[] p = new long[1];
		play(f -> {
			WaterStage stage = stage();
			long points = this.<Points>get(stage, "points").getPoints();
			boolean over = get(stage, "gameOver");
			if (f == 10) {
				this.<Hero>get(stage, "ball").dead();
			} else if (f == 20) {
				assertTrue(over);
				p[0] = points;
			} else if (f > 20 && !this.<Boolean>get(stage, "gameOverDelay")) {
				assertEquals(p[0], points);
				Texture still = get(stage, "textureMenuBackground");
				assertEquals(240, still.getWidth());
				assertEquals(135, still.getHeight());
				stage.touchDown(480, 100, 0, 0);
				stage.touchDragged(480, 270, 0);
				assertTrue(this.<Boolean>get(stage, "gameOver"));
				stage.touchDragged(480, 290, 0);
				assertFalse(this.<Boolean>get(stage, "gameOver"));
				return false;
			}
			assertTrue(f < 400);
			return true;
		});
	}

	@Test
	public void settingsMenuStoresTogglesAndRestarts() {
		play(f -> {
			WaterStage stage = stage();
			if (f == 5 || f == 15) {
				stage.touchDown(958, 5, 0, 0);
				assertTrue(this.<Boolean>get(stage, "menuOpened"));
			} else if (f == 10) {
				tap(stage, "rectMenuFps");
				tap(stage, "rectMenuSounds");
				tap(stage, "rectMenuVibration");
				assertTrue(WaterStage.prefs.getBoolean("showFPS", false));
				assertFalse(WaterStage.prefs.getBoolean("enableSounds", true));
				assertFalse(WaterStage.prefs.getBoolean("enableVibration", true));
				stage.touchDown(958, 5, 0, 0);
				assertFalse(this.<Boolean>get(stage, "menuOpened"));
			} else if (f == 20) {
				World world = get(stage, "world");
				tap(stage, "rectMenuRestart");
				assertFalse(this.<Boolean>get(stage, "menuOpened"));
				assertNotSame(world, get(stage, "world"));
				WaterStage next = new WaterStage();
				assertTrue(this.<Boolean>get(next, "showFPS"));
				assertFalse(this.<Boolean>get(next, "enableSounds"));
				return false;
			}
			return true;
		});
	}

	/** Runs Water with cleared preferences. */
	private void play(IntPredicate afterFrame) {
		water = new Water() {
			@Override
			public void create() {
				WaterStage.prefs.clear();
				WaterStage.prefs.flush();
				super.create();
			}
		};
		DesktopRun.run(water, afterFrame);
	}

	private static WaterStage stage() {
		return (WaterStage) Gdx.input.getInputProcessor();
	}

	private void tap(WaterStage stage, String rect) {
		Rectangle r = get(stage, rect);
		stage.touchDown((int) (r.x + r.width / 2), (int) (DesktopRun.HEIGHT - r.y - r.height / 2), 0, 0);
	}

	private static Color pixel(float x, float y) {
		byte[] b = ScreenUtils.getFrameBufferPixels((int) x, (int) y, 1, 1, false);
		return new Color((b[0] & 255) / 255f, (b[1] & 255) / 255f, (b[2] & 255) / 255f, 1);
	}

	private Array<Body> bodies(WaterStage stage) {
		Array<Body> bodies = new Array<Body>();
		this.<World>get(stage, "world").getBodies(bodies);
		return bodies;
	}

	private Body env(WaterStage stage) {
		for (Body body : bodies(stage)) {
			if (BodyUtils.bodyIsEnv(body)) return body;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private <T> T get(WaterStage stage, String field) {
		try {
			Field f = WaterStage.class.getDeclaredField(field);
			f.setAccessible(true);
			return (T) f.get(stage);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
