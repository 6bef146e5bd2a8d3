/*
 * Creates the physics World and its bodies: four thin static boundary boxes, four corner balls and
 * randomly placed dynamic balls. Every size and position arrives in screen units and is multiplied
 * by Constants.WORLD_TO_BOX before reaching Box2D, and ball radii and densities derive from the
 * screen height so the layout scales with it. Each body gets a user-data object marking its role,
 * and each shape is disposed once the fixtures using it exist. A caller creates the world first
 * and passes it to every other method.
 */
package com.tornetor.stars.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.tornetor.stars.box2d.CornerUserData;
import com.tornetor.stars.box2d.GroundUserData;
import com.tornetor.stars.box2d.HoleUserData;
import com.tornetor.stars.box2d.LeftWallUserData;
import com.tornetor.stars.box2d.NovaUserData;
import com.tornetor.stars.box2d.RightWallUserData;
import com.tornetor.stars.box2d.RoofUserData;

/**
 * Utilites for World and physical bodies creation.
 */

public class WorldUtils {

	/**
	 * Gravity is the zero vector from Constants, and the true flag lets resting bodies sleep.
	 */
	public static World createWorld() {
		return new World(Constants.WORLD_GRAVITY, true);
	}

	public static Body createGround(World world, float width, float height) {
		BodyDef bodyDef = new BodyDef();
		// setAsBox takes half extents, so with width 480 the ground is centred at x 2 units with
		// half-width 4, spanning -240 to 720 px and 0 to 2 px vertically.
		bodyDef.position.set((width / 2) * Constants.WORLD_TO_BOX,
				1 * Constants.WORLD_TO_BOX);
		Body ground = world.createBody(bodyDef);
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(width * Constants.WORLD_TO_BOX, (1)
				* Constants.WORLD_TO_BOX);
		ground.createFixture(shape, Constants.GROUND_DENSITY);
		ground.setUserData(new GroundUserData());
		shape.dispose();
		return ground;
	}

	public static Body createLeftWall(World world, float width, float height) {
		BodyDef bodyDef = new BodyDef();
		// Centred one pixel in from the left edge with a half-height equal to the full height, so
		// it covers x 0 to 2 px and extends half a height past the top and bottom.
		bodyDef.position.set(1 * Constants.WORLD_TO_BOX, (height / 2)
				* Constants.WORLD_TO_BOX);
		Body left = world.createBody(bodyDef);
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(1 * Constants.WORLD_TO_BOX, height
				* Constants.WORLD_TO_BOX);
		left.createFixture(shape, Constants.GROUND_DENSITY);
		left.setUserData(new LeftWallUserData());
		shape.dispose();
		return left;
	}

	public static Body createRoof(World world, float width, float height) {
		BodyDef bodyDef = new BodyDef();
		// Centred on the top edge, so its 2 px thickness straddles y = height.
		bodyDef.position.set((width / 2) * Constants.WORLD_TO_BOX, height
				* Constants.WORLD_TO_BOX);
		Body roof = world.createBody(bodyDef);
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(width * Constants.WORLD_TO_BOX, (1)
				* Constants.WORLD_TO_BOX);
		roof.createFixture(shape, Constants.GROUND_DENSITY);
		roof.setUserData(new RoofUserData());
		shape.dispose();
		return roof;
	}

	public static Body createRightWall(World world, float width, float height) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.position.set(width * Constants.WORLD_TO_BOX, (height / 2)
				* Constants.WORLD_TO_BOX);
		Body right = world.createBody(bodyDef);
		PolygonShape shape = new PolygonShape();
		shape.setAsBox((1) * Constants.WORLD_TO_BOX, height
				* Constants.WORLD_TO_BOX);
		right.createFixture(shape, Constants.GROUND_DENSITY);
		right.setUserData(new RightWallUserData());
		shape.dispose();
		return right;
	}

	public static Body createNova(World world, float width, float height) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.gravityScale = Constants.BALL_GRAVITYSCALE;
		Body body;

		// Radius is a tenth of the height: height 800 gives 80 px, about 0.667 physics units.
		float radius = Constants.NOVA_RADIUS * height * Constants.WORLD_TO_BOX;

		bodyDef.position.set(new Vector2((RandomUtils.randomInRange(0, width))
				* Constants.WORLD_TO_BOX, (RandomUtils.randomInRange(0, height))
				* Constants.WORLD_TO_BOX));

		body = world.createBody(bodyDef);
		CircleShape shape = new CircleShape();
		shape.setRadius(radius);
		FixtureDef fixDef = new FixtureDef();
		// Density is 1.5 times 800 / height: 1.5 at height 800, 3.0 at height 400.
		fixDef.density = Constants.BALL_DENSITY * (Constants.WORLD_HEIGHT_RATIO / height);
		fixDef.friction = Constants.BALL_FRICTION;
		fixDef.restitution = Constants.BALL_RESTITUTION;
		fixDef.shape = shape;
		body.createFixture(fixDef);
		// User data holds the diameter in physics units as both width and height, plus a random
		// star color.
		NovaUserData userData = new NovaUserData(radius * 2, radius * 2);
		userData.setColor(ColorUtils.getRandomColorStars());
		body.setUserData(userData);
		// createFixture copies the shape, so the native shape is freed only after the fixture
		// exists.
		shape.dispose();

		return body;
	}

	public static void createCorners(World world, float width, float height) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.gravityScale = Constants.BALL_GRAVITYSCALE;
		Body body;

		float radius = Constants.CORNER_RADIUS * height * Constants.WORLD_TO_BOX;
		CircleShape shape = new CircleShape();
		shape.setRadius(radius);
		FixtureDef fixDef = new FixtureDef();
		fixDef.density = Constants.BALL_DENSITY * (Constants.WORLD_HEIGHT_RATIO / height);
		fixDef.friction = Constants.BALL_FRICTION;
		fixDef.restitution = Constants.BALL_RESTITUTION;
		fixDef.shape = shape;

		// One user-data object is attached to all four corners, so changing it through one corner
		// changes it for all.
		CornerUserData userData = new CornerUserData(radius * 2, radius * 2);

		// createBody reads bodyDef at call time, so moving its position between calls places
		// corners at (0,0), (width,0), (width,height) and (0,height).
		bodyDef.position.set(new Vector2(0 * Constants.WORLD_TO_BOX,
				0 * Constants.WORLD_TO_BOX));
		body = world.createBody(bodyDef);
		body.createFixture(fixDef);
		body.setUserData(userData);

		bodyDef.position.set(new Vector2(width * Constants.WORLD_TO_BOX,
				0 * Constants.WORLD_TO_BOX));
		body = world.createBody(bodyDef);
		body.createFixture(fixDef);
		body.setUserData(userData);

		bodyDef.position.set(new Vector2(width * Constants.WORLD_TO_BOX, height
				* Constants.WORLD_TO_BOX));
		body = world.createBody(bodyDef);
		body.createFixture(fixDef);
		body.setUserData(userData);

		bodyDef.position.set(new Vector2(0 * Constants.WORLD_TO_BOX, height
				* Constants.WORLD_TO_BOX));
		body = world.createBody(bodyDef);
		body.createFixture(fixDef);
		body.setUserData(userData);

		// Freed only after the fourth fixture, since every createFixture above still reads the
		// shape.
		shape.dispose();

	}

	public static Body createBlackHole(World world, float width, float height) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.gravityScale = Constants.BALL_GRAVITYSCALE;
		Body body;

		// Half the nova radius: height 800 gives 40 px, about 0.333 physics units; density and
		// color follow createNova.
		float radius = Constants.HOLE_RADIUS * height * Constants.WORLD_TO_BOX;

		bodyDef.position.set(new Vector2((RandomUtils.randomInRange(0, width))
				* Constants.WORLD_TO_BOX, (RandomUtils.randomInRange(0, height))
				* Constants.WORLD_TO_BOX));

		body = world.createBody(bodyDef);
		CircleShape shape = new CircleShape();
		shape.setRadius(radius);
		FixtureDef fixDef = new FixtureDef();
		fixDef.density = Constants.BALL_DENSITY * (Constants.WORLD_HEIGHT_RATIO / height);
		fixDef.friction = Constants.BALL_FRICTION;
		fixDef.restitution = Constants.BALL_RESTITUTION;
		fixDef.shape = shape;
		body.createFixture(fixDef);
		HoleUserData userData = new HoleUserData(radius * 2, radius * 2);
		userData.setColor(ColorUtils.getRandomColorStars());
		body.setUserData(userData);
		shape.dispose();

		return body;
	}

}
