/*
 * Holds project-wide tuning values: light counts, frame and step timing, the screen-to-physics
 * scale, particle and body sizing, and the world's gravity.
 */
package com.tornetor.stars.utils;

import com.badlogic.gdx.math.Vector2;

/**
 * Some static constants for this project
 */

public class Constants {

	// Number of lights and their propabilities
	public static final float LIGHTS_CONE_PROBABILITY = 0.05f; // probability to
																// use ConeLight
																// instead of
																// point light
	public final static int LIGHTS_COUNT = 60;

	public static final int FPS_LIMIT = 30;

	/**
	 * WORLD_TO_BOX and BOX_TO_WORLD are inverses: 240 screen units times 1/120 gives 2 physics
	 * units, and 2 times 120 gives 240 back.
	 */
	public static final float WORLD_TO_BOX = 1 / 120f;
	public static final float BOX_TO_WORLD = 120f;
	public static final float TIME_STEP = 1 / 30f;
	public static final float TIME_STEP_OBJECTS = 1f;

	/**
	 * Reference height for density scaling: callers multiply densities by 800 / height, so height
	 * 800 keeps the factor at 1 and height 400 doubles it.
	 */
	public static final float WORLD_HEIGHT_RATIO = 800f;

	public static final float PARTICLE_GRAVITYSCALE = 0.5f;
	public static final float PARTICLE_RADIUS_RATIO = 0.006f;
	public static final float PARTICLE_DENSITY = 1f;
	public static final float PARTICLE_DAMPINGSTRENGTH = 1f;

	public static final float CORNER_RADIUS = 0.1f;
	public static final float NOVA_RADIUS = 0.1f;
	public static final float HOLE_RADIUS = 0.05f;

	public static final float GROUND_DENSITY = 0.0f;
	public static final float BALL_DENSITY = 1.5f;
	public static final float BALL_FRICTION = 1f;
	public static final float BALL_RESTITUTION = 0.2f;
	public static final float BALL_GRAVITYSCALE = 1.7f;

	// colors
	public static final float COLOR_DIFFERENT_PROBABILITY = 0.2f;

	public final static Vector2 WORLD_GRAVITY = new Vector2(0f, 0.0f);

}
