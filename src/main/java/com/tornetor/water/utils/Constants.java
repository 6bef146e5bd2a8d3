package com.tornetor.water.utils;

import com.badlogic.gdx.math.Vector2;

public class Constants {
	public static final int VIBRATE_LONG = 100;
	public static final int VIBRATE_NORMAL = 50;
	/**
	 * 30 physics steps per second.
	 */
	public static final float TIME_STEP = 1.0f / 30.0f;
	public static final float TIME_STEP_WATER = 1.0f;
	public static final float TIME_STEP_BODY = 0.5f;
	/**
	 * The reciprocal of BOX_TO_WORLD: 120 screen units make one physics unit. Change both
	 * together.
	 */
	public static final float WORLD_TO_BOX = 1 / 120f;
	public static final float BOX_TO_WORLD = 120f;
	public static final Vector2 WORLD_GRAVITY = new Vector2(0,-9.8f);

	//World : not in PPM but PPM scaled dimensions
	public static final float WORLD_HEIGHT_RATIO = 734;

	public static final float ENV_DENSITY = 1;
	public static final Vector2 ENV_LINEAR_VELOCITY = new Vector2(-1,0);

	//Ground : not in PPM but PPM scaled dimensions
	public static final float GROUND_DENSITY = 0.0f;

	//Ball : not in PPM but PPM scaled dimensions
	public static final float BALL_RADIUS = 1.0f/14.0f;
	public static final float BALL_DENSITY = 1.5f;

	public static final float BALL_FRICTION = 1.0f;
	public static final float BALL_RESTITUTION = 0.2f;
	public static final float BALL_GRAVITYSCALE = 1.7f;
	public static final int RENDER_CIRCLE_SEGMENTS = 100;
	public static final float BALL_RADIUS_RATIO_MIN = 4f;
	public static final float BALL_RADIUS_RATIO_MAX = 3f;
	//in world ratio (1 / 10)
	public static final float BALL_RADIUS_INCREASE_STEP = 1f/10f;
	//in world ratio (1 / 10)
	public static final float BALL_RADIUS_DECREASE_STEP = 1f/10f;
	public static final float BALL_COLOR_ALPHA_STEP = 1f/20f;

	//Points
	public static final int POINTS_STEP = 5;
	/**
	 * Together with POINTS_STEP this gives 5 / 0.2 = 25 points per second.
	 */
	public static final float POINTS_TIMER = 0.2f;

	//Environment danger
	public static final float ENV_DANGEROUS_PROBABILITY = 0.8f;
	public static final float ENV_DANGEROUS_PROBABILITY_RED = 0.5f;
	public static final int FPS_LIMIT = 60;

	//Particles : not in PPM but PPM scaled dimensions
	public static final float PARTICLE_DENSITY = 2.0f;
	public static final float PARTICLE_GRAVITYSCALE = 2.0f;
	public static final float PARTICLE_DAMPINGSTRENGTH = 1.0f;
	public static final float PARTICLE_RADIUS_RATIO = 0.0175f; //relative to world height
	public static final int PARTICLE_REFRESH = 20;
	/**
	 * ParticleUtils sizes the initial water block for this many particles.
	 */
	public static final int PARTICLE_LIMIT = 1300;
	public static final int PARTICLE_INCREASE_STEP = 100;
	//in number of particles
	public static final int PARTICLE_DECREASE_STEP = 100;

	//MISC
	public static final long GAMEOVER_TIME_THRESHOLD = 2000;
	public static final long COLLISION_TIME_THRESHOLD = 500;

	//LOGO
	public static final int LOGO_TIMER = 2;
	public static final float LOGO_FADEIN_STEP = 0.04f;
	public static final float LOGO_FADEOUT_STEP = 0.06f;

}
