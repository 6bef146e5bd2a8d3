/*
 * Creates the Box2D world and its bodies from a screen size in pixels, converting each length with
 * WORLD_TO_BOX. Four static boxes frame the screen, a dynamic ball starts near the top left, and
 * createEnv builds a kinematic obstacle just past the right edge with a random shape, placement
 * and danger color. Each body carries a user-data object naming its role, which lets other code
 * tell bodies apart. Shapes are disposed once the fixtures are made.
 */
package com.tornetor.water.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.tornetor.water.box2d.EnvUserData;
import com.tornetor.water.box2d.GroundUserData;
import com.tornetor.water.box2d.HeroUserData;
import com.tornetor.water.box2d.LeftWallUserData;
import com.tornetor.water.box2d.RightWallUserData;
import com.tornetor.water.box2d.RoofUserData;
import com.tornetor.water.enums.EnvType;

public class WorldUtils {

	public static World createWorld()
	{
		// Passing true lets resting bodies sleep until something disturbs them.
		return new World(Constants.WORLD_GRAVITY, true);
	}

	public static Body createGround (World world, float width, float height)
	{
		BodyDef bodyDef = new BodyDef();		
		bodyDef.position.set(width/2f*Constants.WORLD_TO_BOX, Constants.WORLD_TO_BOX);
		Body groundBody = world.createBody(bodyDef);
		PolygonShape groundBox = new PolygonShape();
		// setAsBox takes half sizes: the ground is 2·width wide, centered at width/2, so it
		// reaches half a screen past each side, and it is 2 pixels tall, spanning y 0 to 2.
		groundBox.setAsBox(width * Constants.WORLD_TO_BOX, Constants.WORLD_TO_BOX);
		// BodyDef defaults to a static body, so the ground never moves.
		groundBody.createFixture(groundBox, Constants.GROUND_DENSITY);
		groundBody.setUserData(new GroundUserData());
		
		//cleanup
		groundBox.dispose();		

		return groundBody;
	}

	public static Body createLeftWall (World world, float width, float height)
	{
		BodyDef bodyDef = new BodyDef();
		bodyDef.position.set(Constants.WORLD_TO_BOX, height/2f*Constants.WORLD_TO_BOX);
		
		Body leftBody = world.createBody(bodyDef);
		PolygonShape leftBox = new PolygonShape();
		// Like the ground, the wall is 2 pixels thick and twice the screen height tall, centered
		// at mid-height.
		leftBox.setAsBox(Constants.WORLD_TO_BOX, height * Constants.WORLD_TO_BOX);
		leftBody.createFixture(leftBox, Constants.GROUND_DENSITY);
		leftBody.setUserData(new LeftWallUserData());
				
		//cleanup
		leftBox.dispose();
				
		return leftBody;
	}

	public static Body createRoof (World world, float width, float height)
	{
		BodyDef bodyDef = new BodyDef();
		bodyDef.position.set(width/2f*Constants.WORLD_TO_BOX, height * Constants.WORLD_TO_BOX);

		Body roofBody = world.createBody(bodyDef);
		PolygonShape roofBox = new PolygonShape();
		roofBox.setAsBox(width * Constants.WORLD_TO_BOX, Constants.WORLD_TO_BOX);
		roofBody.createFixture(roofBox, Constants.GROUND_DENSITY);
		roofBody.setUserData(new RoofUserData());
		
		//cleanup
		roofBox.dispose();
		
		return roofBody;
	}

	public static Body createRightWall (World world, float width, float height)
	{
		BodyDef bodyDef = new BodyDef();
		// The right wall is centered on the screen's right edge, so half of it lies off screen;
		// the roof does the same at the top.
		bodyDef.position.set(width * Constants.WORLD_TO_BOX, height/2f * Constants.WORLD_TO_BOX);

		Body rightBody = world.createBody(bodyDef);
		PolygonShape rightBox = new PolygonShape();
		rightBox.setAsBox(Constants.WORLD_TO_BOX, height * Constants.WORLD_TO_BOX);
		rightBody.createFixture(rightBox, Constants.GROUND_DENSITY);
		rightBody.setUserData(new RightWallUserData());
		
		//cleanup
		rightBox.dispose();		

		return rightBody;
	}

	public static Body createBall (World world, float width, float height)
	{
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.gravityScale = Constants.BALL_GRAVITYSCALE;


		// Radius is a fixed share of height: on a 734-pixel screen, 734/14 ≈ 52.4 pixels, about
		// 0.437 box units.
		float ball_radius = height * Constants.BALL_RADIUS;
		// start the ball near the top left corner
		bodyDef.position.set(new Vector2(ball_radius*2f * Constants.WORLD_TO_BOX, (height-ball_radius)* Constants.WORLD_TO_BOX));

		Body body = world.createBody(bodyDef);

		CircleShape shape = new CircleShape();
		shape.setRadius(ball_radius*Constants.WORLD_TO_BOX);

		FixtureDef fixDef = new FixtureDef();
		// Density shrinks as the screen grows: 1.5 at 734 pixels, 0.75 at 1468.
		fixDef.density = Constants.BALL_DENSITY*(Constants.WORLD_HEIGHT_RATIO/height);
		fixDef.friction = Constants.BALL_FRICTION;
		fixDef.restitution = Constants.BALL_RESTITUTION;
		fixDef.shape = shape;

		body.createFixture(fixDef);

		// User data stores pixel sizes, with the diameter as width and height, not box units.
		HeroUserData hud = new HeroUserData(2f*ball_radius, 2f*ball_radius, ball_radius);
		hud.setColor(ColorUtils.getRandomColorGreen());
		body.setUserData(hud);

		// The fixture already holds the shape, so its native memory can be freed here.
		shape.dispose();

		return body;
	}

	public static Body createEnv(World world, float width, float height, EnvType prevEnvType)
	{
		EnvType envType = EnvType.UNKNOWN;
		// Redraws until it gets a red surface after a non-red one, a green surface after a
		// non-green one, or a mixer after anything; for example, after RBOX, RSQUARE is refused
		// but GBOX or MIXER passes.
		do {
			envType = RandomUtils.getRandomEnvType();
			//avoid same type of surfaces
		} while (
				((envType != EnvType.RBOX && envType != EnvType.RSQUARE) || prevEnvType == EnvType.RBOX || prevEnvType == EnvType.RSQUARE)
				&&
				((envType != EnvType.GBOX && envType != EnvType.GSQUARE) || prevEnvType == EnvType.GBOX || prevEnvType == EnvType.GSQUARE)
				&&
				(envType != EnvType.MIXER)
		);

		BodyDef bodyDef = new BodyDef();
		// Kinematic bodies ignore gravity and move only by set velocities; here only the mixer
		// gets one.
		bodyDef.type = BodyDef.BodyType.KinematicBody;

		float bodyheight = 0f;
		float bodywidth = 0f;
		float bodyy = 0f;

		float ball_radius = height * Constants.BALL_RADIUS;

		switch (envType)
		{
			case RBOX:
			case GBOX:
				// Boxes are 3 to 6 radii tall and 9 to 18 wide; squares are 3 to 6 each way, with
				// width and height drawn separately.
				bodyheight = RandomUtils.randomInRange(3f*ball_radius, 6f*ball_radius);
				bodywidth = RandomUtils.randomInRange(9f*ball_radius, 18f*ball_radius);
				break;
			case GSQUARE:
			case RSQUARE:
				bodyheight = RandomUtils.randomInRange(3f*ball_radius, 6f*ball_radius);
				bodywidth = RandomUtils.randomInRange(3f*ball_radius, 6f*ball_radius);
				break;
			case MIXER:
				// The mixer is a bar one radius wide; centered at mid-height, it leaves 3 radii
				// free at the top and bottom.
				bodyheight = height - (6f*ball_radius);
				bodywidth = ball_radius;
				break;
			case UNKNOWN:
				break;
			default:
				break;
		}
		switch (envType)
		{
			case RBOX:
			case RSQUARE:
				// y is the body's center: red shapes hang from the top edge, green ones rest on
				// the bottom.
				bodyy = height - bodyheight/2f;
				break;
			case GBOX:
			case GSQUARE:
				bodyy = bodyheight/2f;
				break;
			case MIXER:
				bodyy = height / 2f;
				break;
			case UNKNOWN:
				break;
			default:
				break;
		}
		// The body starts just past the right edge. The mixer is offset by half its length, so its
		// whole rotation circle starts off screen.
		if (envType == EnvType.MIXER) {
			bodyDef.position.set(new Vector2( (bodyheight/2f+width) * Constants.WORLD_TO_BOX, bodyy * Constants.WORLD_TO_BOX));
		} else {
			bodyDef.position.set(new Vector2( (bodywidth/2f+width) * Constants.WORLD_TO_BOX, bodyy * Constants.WORLD_TO_BOX));
		}

		PolygonShape shape = new PolygonShape();
		shape.setAsBox(bodywidth/2f *Constants.WORLD_TO_BOX, bodyheight/2f *Constants.WORLD_TO_BOX);

		Body body = world.createBody(bodyDef);
		body.createFixture(shape, Constants.ENV_DENSITY);
		body.resetMassData();
		EnvUserData userData = new EnvUserData(bodywidth,bodyheight, envType);
		if (envType == EnvType.MIXER) {
			// Spin is 2 to 5 radians per second, negated when a draw in -1 to 1 falls below 0.
			float speed = RandomUtils.randomInRange(2f,5f);
			if (RandomUtils.randomInRange(-1f,1f)<0) {speed=-speed;}
			body.setAngularVelocity(speed);
			userData.setHeight(bodyheight);
			// Setting the width to the length makes the user data describe the square the mixer
			// sweeps.
			userData.setWidth(bodyheight);
		}
		// The danger color is chosen independently of the R or G surface type. If the helper
		// returns true at the given rate, an obstacle is red-danger 40%, blue-danger 40% and
		// green-neutral 20% of the time.
		boolean isDanger = RandomUtils.randomBooleanWithProbability(Constants.ENV_DANGEROUS_PROBABILITY);
		if (isDanger) {
			boolean isRed = RandomUtils.randomBooleanWithProbability(Constants.ENV_DANGEROUS_PROBABILITY_RED);
			if (isRed) {
				userData.setDangerRed(true);
				userData.setColor(ColorUtils.getRandomColorRed());
			} else {
				userData.setDangerBlue(true);
				userData.setColor(ColorUtils.getRandomColorBlue());
			}
		} else {
			// neutral is same as beneficial
			userData.setNeutralGood(true);
			userData.setColor(ColorUtils.getRandomColorGreen());
		}
		body.setUserData(userData);
		
		shape.dispose();
		
		return body;
	}

}
