/*
 * Runs the Stars game and the live wallpaper starter in a desktop window through DesktopRun, which
 * calls a callback with each frame number and keeps running while it returns true. The private
 * helpers read the stage, world and particle systems by reflection, list the bodies' types, count
 * particles and measure how much of the window is lit. The preferences file is deleted around
 * every test, so each run starts from default preferences and its own writes decide what the stage
 * does next.
 */
package com.tornetor.stars.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ScreenUtils;
import com.tornetor.DesktopRun;
import com.tornetor.stars.Stars;
import com.tornetor.stars.android.LiveWallpaperStarter;
import com.tornetor.stars.box2d.UserData;
import com.tornetor.stars.enums.UserDataType;
import com.tornetor.stars.screens.StarsScreen;

import finnstr.libgdx.liquidfun.ParticleSystem;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StarsStageTest {
	/**
	 * Expected particle count of each particle system, in array order; each LOW entry is half the
	 * HIGH one and is expected once "Low" is set.
	 */
	private static final int[] HIGH = { 1000, 1000, 1000, 1000, 800, 600, 300, 200 };
	private static final int[] LOW = { 500, 500, 500, 500, 400, 300, 150, 100 };

	/**
	 * Filled in create, before any frame is stepped, so the final check can see bodies that the
	 * first step removes.
	 */
	private final List<UserDataType> built = new ArrayList<UserDataType>();
	/**
	 * Kept across frames so that a restart can be told apart from a world that stays the same
	 * object.
	 */
	private Object world;
	private String meshes;
	/**
	 * Stays 0 unless a nova appears after frame 100, so the last assertion fails when none came.
	 */
	private int novaFrame;

	/**
	 * Running both before and after keeps one test's preferences out of the next; delete returns
	 * false when the file is absent, and that result is ignored.
	 */
	@Before
	@After
	public void clearPreferences() {
		new File(DesktopRun.PREFS, "Stars").delete();
	}

	@Test
	public void starsShowsTheStage() {
		final Stars stars = new Stars() {
			@Override
			public void create() {
				super.create();
				built.addAll(bodies(stage(this)));
			}
		};
		DesktopRun.run(stars, frame -> {
			// The first nine frames only run, giving the stage time to settle before the checks.
			if (frame < 10) return true;
			StarsStage stage = stage(stars);
			assertTrue(Arrays.equals(HIGH, counts(stage)));
			// the first step destroyed the nova, the hole stays
			assertEquals(EnumSet.of(UserDataType.GROUND, UserDataType.ROOF, UserDataType.LEFTWALL,
					UserDataType.RIGHTWALL, UserDataType.HOLE), EnumSet.copyOf(bodies(stage)));
			assertEquals(5, bodies(stage).size());
			assertTrue(litShare() > 0.8f);
			return false;
		});
		assertTrue(built.containsAll(Arrays.asList(UserDataType.NOVA, UserDataType.HOLE)));
	}

	@Test
	public void stageReadsTheStarsPreferences() {
		final Stars stars = new Stars();
		DesktopRun.run(stars, frame -> {
			StarsStage stage = stage(stars);
			Preferences prefs = Gdx.app.getPreferences("Stars");
			// Each case writes and flushes preferences, and the next frame's case checks that the
			// stage has applied them.
			switch (frame) {
			case 1:
				meshes = Mesh.getManagedStatus();
				prefs.putBoolean("Low", true).flush();
				break;
			case 2:
				assertTrue(Arrays.equals(LOW, counts(stage)));
				world = get(stage, "world");
				prefs.putBoolean("Static", true).putBoolean("Restart", true).flush();
				break;
			case 3:
				assertFalse(prefs.getBoolean("Restart"));
				// The old world is passed before the assignment runs, so the check compares old
				// with new and leaves the new world in the field for the sameness check in case 4.
				assertNotSame(world, world = get(stage, "world"));
				assertEquals(4, bodies(stage).size());
				// both restarts freed the old lights and their RayHandler
				assertEquals(meshes, Mesh.getManagedStatus());
				assertTrue(litShare() > 0.8f);
				prefs.putBoolean("Background", false).putBoolean("NoExplosions", true).putBoolean("Static", false).flush();
				break;
			case 4:
				// Switching Background, NoExplosions and Static off changes the picture without
				// rebuilding the world.
				assertSame(world, get(stage, "world"));
				assertTrue(litShare() < 0.3f);
				break;
			case 5:
				// a nova is due at every check from now on, but NoExplosions holds it back
				stage.timeNova = 0;
				break;
			case 100:
				// a nova would have set the time of the last one
				assertEquals(0, stage.timeNova);
				prefs.putBoolean("NoExplosions", false).flush();
				break;
			default:
				// Once NoExplosions is cleared at frame 100, the first frame holding a NOVA body
				// ends the run; otherwise it stops at frame 300.
				if (frame > 100 && bodies(stage).contains(UserDataType.NOVA)) {
					assertNotNull(get(stage, "pointLightNova"));
					novaFrame = frame;
					return false;
				}
			}
			return frame < 300;
		});
		assertTrue(novaFrame > 100);
	}

	@Test
	public void liveWallpaperShowsAStarsScreenWithoutGame() {
		final LiveWallpaperStarter starter = new LiveWallpaperStarter();
		DesktopRun.run(starter, frame -> frame < 3);
		assertTrue(starter.getScreen() instanceof StarsScreen);
	}

	private static StarsStage stage(Game game) {
		return (StarsStage) get(game.getScreen(), "stage");
	}

	/**
	 * getDeclaredField only finds fields declared on the runtime class itself, not on its
	 * superclasses; a reflection failure becomes an AssertionError so the test fails.
	 */
	private static Object get(Object object, String name) {
		try {
			Field field = object.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(object);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static List<UserDataType> bodies(StarsStage stage) {
		Array<Body> bodies = new Array<Body>();
		((World) get(stage, "world")).getBodies(bodies);
		List<UserDataType> types = new ArrayList<UserDataType>();
		for (Body body : bodies) {
			// Every body is expected to carry a UserData; any other user data throws
			// ClassCastException and null throws NullPointerException.
			types.add(((UserData) body.getUserData()).getUserDataType());
		}
		return types;
	}

	private static int[] counts(StarsStage stage) {
		ParticleSystem[] systems = (ParticleSystem[]) get(stage, "particleSystems");
		int[] counts = new int[systems.length];
		for (int i = 0; i < systems.length; i++) {
			counts[i] = systems[i].getParticleCount();
		}
		return counts;
	}

	// Share of the window's pixels that are not black.
	private static float litShare() {
		// Four bytes per pixel, RGBA; only the three colour bytes decide whether a pixel is lit,
		// so alpha is ignored.
		byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, DesktopRun.WIDTH, DesktopRun.HEIGHT, false);
		int lit = 0;
		for (int i = 0; i < pixels.length; i += 4) {
			if (pixels[i] != 0 || pixels[i + 1] != 0 || pixels[i + 2] != 0) lit++;
		}
		// For 100 pixels (400 bytes) with 85 lit, this gives 85 * 4 / 400 = 0.85.
		return lit * 4f / pixels.length;
	}
}
