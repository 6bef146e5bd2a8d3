/*
 * Part of the stand-in for the LiquidFun extension for libGDX (not served by any registry). Rigid
 * bodies are handed on to jbox2d; left out: joints, queries other than ray casts, body and world
 * members the project doesn't call, and the particle callbacks of the ContactListener (the
 * stand-in's particles don't move, so they never touch anything).
 */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import org.jbox2d.common.Vec2;

import finnstr.libgdx.liquidfun.ParticleSystem;

public class World {
	final org.jbox2d.dynamics.World world;
	/** In creation order; a body leaves it when destroyed. */
	private final Array<Body> bodies = new Array<Body>();
	private final Array<ParticleSystem> particleSystems = new Array<ParticleSystem>();
	/** Reused for every callback, as libGDX does. */
	private final Contact contact = new Contact();
	private final Manifold manifold = new Manifold();
	private final ContactImpulse impulse = new ContactImpulse();
	private RayCastCallback rayCallback;
	private final Vector2 rayPoint = new Vector2(), rayNormal = new Vector2();
	private final Vec2 rayStart = new Vec2(), rayEnd = new Vec2();
	private final org.jbox2d.callbacks.RayCastCallback rayAdapter = new org.jbox2d.callbacks.RayCastCallback() {
		public float reportFixture(org.jbox2d.dynamics.Fixture fixture, Vec2 point, Vec2 normal, float fraction) {
			return rayCallback.reportRayFixture((Fixture)fixture.getUserData(), rayPoint.set(point.x, point.y),
				rayNormal.set(normal.x, normal.y), fraction);
		}
	};

	public World(Vector2 gravity, boolean doSleep) {
		world = new org.jbox2d.dynamics.World(new Vec2(gravity.x, gravity.y));
		world.setAllowSleep(doSleep);
	}

	public Body createBody(BodyDef def) {
		org.jbox2d.dynamics.BodyDef d = new org.jbox2d.dynamics.BodyDef();
		// both enums list static, kinematic, dynamic in this order
		d.type = org.jbox2d.dynamics.BodyType.values()[def.type.ordinal()];
		d.position.set(def.position.x, def.position.y);
		d.gravityScale = def.gravityScale;
		Body body = new Body(world.createBody(d));
		bodies.add(body);
		return body;
	}

	/** A body this world no longer holds is ignored. */
	public void destroyBody(Body body) {
		if (bodies.removeValue(body, true)) world.destroyBody(body.body);
	}

	/** Removes the particles destroyed since the last step, then steps the rigid bodies. */
	public void step(float timeStep, int velocityIterations, int positionIterations, int particleIterations) {
		for (int i = 0; i < particleSystems.size; i++)
			particleSystems.get(i).solveZombie();
		world.step(timeStep, velocityIterations, positionIterations);
	}

	/** The stand-in's hook: a ParticleSystem registers itself here when created. */
	public void addParticleSystem(ParticleSystem system) {
		particleSystems.add(system);
	}

	public void setContactListener(final ContactListener listener) {
		world.setContactListener(new org.jbox2d.callbacks.ContactListener() {
			public void beginContact(org.jbox2d.dynamics.contacts.Contact c) {
				contact.contact = c;
				listener.beginContact(contact);
			}

			public void endContact(org.jbox2d.dynamics.contacts.Contact c) {
				contact.contact = c;
				listener.endContact(contact);
			}

			public void preSolve(org.jbox2d.dynamics.contacts.Contact c, org.jbox2d.collision.Manifold m) {
				contact.contact = c;
				listener.preSolve(contact, manifold);
			}

			public void postSolve(org.jbox2d.dynamics.contacts.Contact c, org.jbox2d.callbacks.ContactImpulse i) {
				contact.contact = c;
				listener.postSolve(contact, impulse);
			}
		});
	}

	public void setGravity(Vector2 gravity) {
		world.setGravity(new Vec2(gravity.x, gravity.y));
	}

	public void rayCast(RayCastCallback callback, Vector2 point1, Vector2 point2) {
		rayCallback = callback;
		world.raycast(rayAdapter, rayStart.set(point1.x, point1.y), rayEnd.set(point2.x, point2.y));
	}

	/** Clears the given array and fills it with this world's bodies. */
	public void getBodies(Array<Body> bodies) {
		bodies.clear();
		bodies.addAll(this.bodies);
	}

	public int getBodyCount() {
		return bodies.size;
	}

	/** Nothing native to free: jbox2d is plain Java. */
	public void dispose() {
	}
}
