package com.tornetor.water.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

/** The water game in a real window (960x540); input goes through the stage's own touch handlers. */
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
				assertNotNull(env(stage));
				return false;
			}
			assertTrue(f < 400);
			return true;
		});
	}

	@Test
	public void tapsJumpAndDiveUntilTouchUp() {
		// after the logo the world has no gravity here, so the ball keeps the speed a tap gives it
		final float[] y = new float[2];
		final int[] phase = new int[2];
		play(f -> {
			WaterStage stage = stage();
			float now = this.<Hero>get(stage, "ball").getBody().getPosition().y;
			if (phase[0] == 0 && !this.<Boolean>get(stage, "showLogo") && Math.abs(now - y[0]) < 1e-4f) {
				stage.touchDown(720, 400, 0, 0);
				y[1] = now;
				phase[0] = 1;
			} else if (phase[0] == 1 && now > y[1] + 1) {
				// the dive turns the rise into a fall; a second jump before touch-up does nothing
				stage.touchDown(240, 400, 0, 0);
				stage.touchDown(720, 400, 0, 0);
				y[1] = now;
				phase[0] = 2;
			} else if (phase[0] == 2 && now < y[1] - 0.3f) {
				// after touch-up a jump cancels the fall
				stage.touchUp(720, 400, 0, 0);
				stage.touchDown(720, 400, 0, 0);
				y[1] = now;
				phase[0] = 3;
				phase[1] = f;
			} else if (phase[0] == 3 && f == phase[1] + 20) {
				assertEquals(y[1], now, 0.01f);
				return false;
			}
			y[0] = now;
			assertTrue(f < 600);
			return true;
		});
	}

	@Test
	public void obstacleHitsChangeWaterAndBallByColour() {
		// red twice first, so that the water is below its cap of 1300 when blue and green add to it
		final Color[] kinds = { Color.RED, Color.RED, Color.BLUE, Color.GREEN };
		final float[] radiusScale = { 1.1f, 1.1f, 0.9f, 1 };
		final int[] waterChange = { -100, -100, 100, 100 };
		final Body[] env = new Body[1];
		final Color[] color = new Color[1];
		final float[] radius = new float[1];
		// the kind, the phase (0 steer, 1 hit, 2 back off), the water before the hit and the
		// phase's first frame
		final int[] at = new int[4];
		play(f -> {
			WaterStage stage = stage();
			Body ball = this.<Hero>get(stage, "ball").getBody();
			float r = ball.getFixtureList().first().getShape().getRadius();
			Color c = ((UserData) ball.getUserData()).getColor();
			int water = get(stage, "particlesCount");
			// only the steered obstacle moves, and the ball stays where it is pushed
			ball.setLinearVelocity(new Vector2());
			if (env[0] == null) {
				env[0] = env(stage);
			}
			for (Body body : bodies(stage)) {
				if (BodyUtils.bodyIsEnv(body) && body != env[0]) body.setLinearVelocity(new Vector2());
			}
			Vector2 toBall = ball.getPosition().cpy().sub(env[0].getPosition());
			if (at[1] == 0 && color[0] == null) {
				EnvUserData data = (EnvUserData) env[0].getUserData();
				data.setDangerRed(at[0] < 2);
				data.setDangerBlue(at[0] == 2);
				data.setNeutralGood(at[0] == 3);
				data.setColor(new Color(kinds[at[0]]));
				color[0] = new Color(c);
				radius[0] = r;
				at[2] = water;
				at[3] = f;
			}
			if (at[1] == 0 && !c.equals(color[0])) {
				assertEquals(radius[0] * radiusScale[at[0]], r, 1e-4f);
				assertEquals((color[0].r + kinds[at[0]].r) / 2, c.r, 1e-4f);
				assertEquals((color[0].g + kinds[at[0]].g) / 2, c.g, 1e-4f);
				assertEquals((color[0].b + kinds[at[0]].b) / 2, c.b, 1e-4f);
				env[0].setLinearVelocity(toBall.nor().scl(-3));
				at[1] = 1;
			} else if (at[1] == 0 && f - at[3] < 90) {
				env[0].setLinearVelocity(toBall.scl(2));
			} else if (at[1] == 0) {
				// the contact came within 500 ms of another one and was ignored: back off, try again
				env[0].setLinearVelocity(toBall.nor().scl(-3));
				at[1] = 2;
				at[3] = f;
			} else if (at[1] == 1 && water != at[2]) {
				assertEquals(at[2] + waterChange[at[0]], water);
				if (++at[0] == kinds.length) return false;
				color[0] = null;
				at[1] = 2;
				at[3] = f;
			} else if (at[1] == 2 && f - at[3] > 20) {
				at[1] = 0;
				at[3] = f;
			}
			assertTrue(f < 1200);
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
	public void eachEndingStopsThePointsAndALongSlideRestarts() {
		final long[] p = new long[1];
		// the ending (0 dead ball, 1 water at 100, 2 ball out past the left edge) and its phase
		// (0 playing, 1 over, 2 points taken)
		final int[] at = new int[2];
		play(f -> {
			WaterStage stage = stage();
			long points = this.<Points>get(stage, "points").getPoints();
			boolean over = get(stage, "gameOver");
			Hero ball = get(stage, "ball");
			if (at[1] == 0 && !over) {
				if (at[0] == 0) {
					ball.dead();
				} else if (at[0] == 1) {
					// the queue a red hit fills, here with all but 100 of the water
					set(stage, "particlesToDestroy", this.<Integer>get(stage, "particlesCount") - 100);
				} else {
					for (Body body : bodies(stage)) {
						if (BodyUtils.bodyIsLeftWall(body)) this.<World>get(stage, "world").destroyBody(body);
					}
					ball.getBody().setLinearVelocity(new Vector2(-10, 0));
				}
			} else if (at[1] == 0) {
				assertEquals(at[0] != 1, ball.isDead());
				assertEquals(at[0] == 1, this.<Integer>get(stage, "particlesCount") <= 100);
				at[1] = 1;
			} else if (at[1] == 1) {
				// a tick the timer posted before it stopped has run by now
				p[0] = points;
				at[1] = 2;
			} else if (!this.<Boolean>get(stage, "gameOverDelay")) {
				assertEquals(p[0], points);
				Texture still = get(stage, "textureMenuBackground");
				assertEquals(240, still.getWidth());
				assertEquals(135, still.getHeight());
				stage.touchDown(480, 100, 0, 0);
				stage.touchDragged(480, 270, 0);
				assertTrue(this.<Boolean>get(stage, "gameOver"));
				stage.touchDragged(480, 290, 0);
				assertFalse(this.<Boolean>get(stage, "gameOver"));
				// only the new game's first obstacle is left on the stage
				assertEquals(1, stage.getActors().size);
				at[1] = 0;
				return ++at[0] < 3;
			}
			assertTrue(f < 1200);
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

	private void set(WaterStage stage, String field, Object value) {
		try {
			Field f = WaterStage.class.getDeclaredField(field);
			f.setAccessible(true);
			f.set(stage, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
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
