/*
 * Checks the water game's rules on one zero-gravity World without a window. Bodies made by the
 * helper are static, have no fixtures and carry only a position in metres and a piece of user
 * data, so BodyUtils is judged by that data alone. The tests cover how bodies are classified and
 * placed against screen edges, how far the hero grows and shrinks, the order in which createEnv
 * picks obstacle kinds, and the size and spread of BlurUtils output.
 */
package com.tornetor.water;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.tornetor.water.actors.Hero;
import com.tornetor.water.box2d.EnvUserData;
import com.tornetor.water.box2d.GroundUserData;
import com.tornetor.water.box2d.HeroUserData;
import com.tornetor.water.box2d.LeftWallUserData;
import com.tornetor.water.box2d.RightWallUserData;
import com.tornetor.water.box2d.RoofUserData;
import com.tornetor.water.enums.EnvType;
import com.tornetor.water.utils.BlurUtils;
import com.tornetor.water.utils.BodyUtils;
import com.tornetor.water.utils.WorldUtils;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;

/** The rules the water game rests on, without a window. */
public class WaterRulesTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own world.
	 */
	private final World world = new World(new Vector2(), true);

	/**
	 * BodyDef defaults to a static body; no fixture is added.
	 */
	private Body body(float x, float y, Object userData) {
		BodyDef def = new BodyDef();
		def.position.set(x, y);
		Body body = world.createBody(def);
		body.setUserData(userData);
		return body;
	}

	/**
	 * The size and the GBOX kind are fixed, and the danger flags are set separately, so one
	 * obstacle kind can be tested with each flag.
	 */
	private EnvUserData env(boolean red, boolean blue, boolean good) {
		EnvUserData data = new EnvUserData(240, 120, EnvType.GBOX);
		data.setDangerRed(red);
		data.setDangerBlue(blue);
		data.setNeutralGood(good);
		return data;
	}

	@Test
	public void bodyUtilsTellTypesFlagsAndEdges() {
		// Index i of this array matches predicate i in the list below.
		Body[] bodies = { body(0, 0, new GroundUserData()), body(0, 0, new LeftWallUserData()),
				body(0, 0, new RightWallUserData()), body(0, 0, new RoofUserData()),
				body(0, 0, new HeroUserData(240, 240, 120)), body(0, 0, env(true, false, false)),
				body(0, 0, env(false, true, false)), body(0, 0, env(false, false, true)) };
		List<Predicate<Body>> is = Arrays.asList(BodyUtils::bodyIsGround, BodyUtils::bodyIsLeftWall,
				BodyUtils::bodyIsRightWall, BodyUtils::bodyIsRoof, BodyUtils::bodyIsHero, BodyUtils::bodyIsDangerRedEnv,
				BodyUtils::bodyIsDangerBlueEnv, BodyUtils::bodyIsNeutralGoodEnv);
		for (int i = 0; i < bodies.length; i++) {
			for (int j = 0; j < bodies.length; j++) {
				// The message names both indices, so a predicate that also matches another body's
				// data shows which one.
				assertEquals(i + " " + j, i == j, is.get(i).test(bodies[j]));
			}
			// Only the three obstacle bodies at indices 5 to 7 count as env.
			assertEquals(i >= 5, BodyUtils.bodyIsEnv(bodies[i]));
		}

		// an obstacle 240 px wide at x = 840 px has come wholly inside a 960 px screen
		Body env = body(7, 1, env(true, false, false));
		// The right edge is at 840 + 240 / 2 = 960 px, so it fits a width of 960 but not 959.
		assertTrue(BodyUtils.bodyCompleteInRightPart(env, 960));
		assertFalse(BodyUtils.bodyCompleteInRightPart(env, 959));

		// in bounds while some part is right of x = 0 and above y = 0
		assertFalse(BodyUtils.bodyInBounds(body(-1, 1, env(true, false, false))));
		assertTrue(BodyUtils.bodyInBounds(body(-0.99f, 1, env(true, false, false))));
		// Half the height, 60 px, is 0.5 m, so the same edge rule applies at y = -0.5 and -0.49.
		assertFalse(BodyUtils.bodyInBounds(body(1, -0.5f, env(true, false, false))));
		assertTrue(BodyUtils.bodyInBounds(body(1, -0.49f, env(true, false, false))));
		assertFalse(BodyUtils.bodyInBounds(body(1, -1, new HeroUserData(240, 240, 120))));
		// A ground body counts as in bounds even far below and to the left.
		assertTrue(BodyUtils.bodyInBounds(body(-9, -9, new GroundUserData())));
	}

	@Test
	public void heroGrowsAndShrinksWithinLimits() {
		Hero grow = new Hero(WorldUtils.createBall(world, 960, 540));
		float radius = grow.getBody().getFixtureList().first().getShape().getRadius();
		// Each growth multiplies the radius by 1.1; eleven are allowed, giving about 2.853 times
		// the start, and the twelfth is refused and kills the ball.
		for (int i = 1; i <= 11; i++) {
			assertTrue(grow.increaseRadius());
		}
		assertEquals(radius * Math.pow(1.1, 11), grow.getBody().getFixtureList().first().getShape().getRadius(), 1e-4);
		// The width in user data stays 240 times the fixture radius.
		assertEquals(radius * Math.pow(1.1, 11) * 240, grow.getUserData().getWidth(), 1e-2);
		assertEquals(0.45f, grow.getUserData().getColor().a, 1e-4);
		assertFalse(grow.increaseRadius());
		assertTrue(grow.isDead());

		Hero shrink = new Hero(WorldUtils.createBall(world, 960, 540));
		// Thirteen shrinks are allowed and the fourteenth kills the ball.
		for (int i = 1; i <= 13; i++) {
			assertTrue(shrink.decreaseRadius());
		}
		assertFalse(shrink.decreaseRadius());
		assertTrue(shrink.isDead());

	}

	/**
	 * The timeout fails the test if the 200 creations do not finish.
	 */
	@Test(timeout = 20000)
	public void obstacleKindsNeverRepeatRedOrGreen() {
		EnumSet<EnvType> seen = EnumSet.noneOf(EnvType.class);
		EnvType prev = EnvType.UNKNOWN;
		for (int i = 0; i < 200; i++) {
			// Each obstacle is made knowing the previous kind, starting from UNKNOWN; over 200
			// draws every kind except UNKNOWN has to appear.
			EnvType type = ((EnvUserData) WorldUtils.createEnv(world, 960, 540, prev).getUserData()).getEnvType();
			assertFalse(prev + " " + type, red(prev) && red(type) || green(prev) && green(type));
			seen.add(type);
			prev = type;
		}
		assertEquals(EnumSet.complementOf(EnumSet.of(EnvType.UNKNOWN)), seen);
	}

	private static boolean red(EnvType type) {
		return type == EnvType.RBOX || type == EnvType.RSQUARE;
	}

	private static boolean green(EnvType type) {
		return type == EnvType.GBOX || type == EnvType.GSQUARE;
	}

	@Test
	public void blurMakesTheAskedSizeAndSpreadsEachIteration() {
		// Loaded here because only this test makes Pixmaps.
		GdxNativesLoader.load();
		Pixmap source = new Pixmap(9, 9, Pixmap.Format.RGBA8888);
		source.setColor(Color.BLACK);
		source.fill();
		// One opaque white pixel in the middle of an opaque black 9x9 image.
		source.drawPixel(4, 4, 0xffffffff);
		// A 3x5 target gives a 3x5 result, and with the last argument false the source is not
		// disposed.
		Pixmap small = BlurUtils.blur(source, 0, 0, 9, 9, 0, 0, 3, 5, 1, 1, false);
		assertEquals(3, small.getWidth());
		assertEquals(5, small.getHeight());
		assertFalse(source.isDisposed());
		Pixmap twice = BlurUtils.blur(source, 0, 0, 9, 9, 0, 0, 9, 9, 1, 2, false);
		// With two iterations the red channel reaches two pixels left of the centre; after one
		// iteration it stays 0 there.
		assertTrue(twice.getPixel(2, 4) >>> 24 > 0);
		Pixmap once = BlurUtils.blur(source, 0, 0, 9, 9, 0, 0, 9, 9, 1, 1, true);
		assertTrue(source.isDisposed());
		// 255 averaged over 3 across, then over 3 down
		assertEquals(28, once.getPixel(4, 4) >>> 24);
		// 255 / 9 is about 28.3, stored as 28, and the diagonal neighbour gets the same value.
		assertEquals(28, once.getPixel(3, 5) >>> 24);
		assertEquals(0, once.getPixel(2, 4) >>> 24);
		// The low byte is alpha, which stays 255 because every source pixel is opaque.
		assertEquals(255, once.getPixel(2, 4) & 255);
	}
}
