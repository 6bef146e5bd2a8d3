/*
 * Part of the stand-in for the LiquidFun extension for libGDX (not served by any registry): a body
 * handed on to jbox2d. Left out: the members the project doesn't call.
 */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import org.jbox2d.common.Vec2;

public class Body {
	final org.jbox2d.dynamics.Body body;
	private final Array<Fixture> fixtures = new Array<Fixture>();
	private Object userData;
	/** Reused by the getters, as libGDX does. */
	private final Vector2 position = new Vector2(), worldCenter = new Vector2();

	Body(org.jbox2d.dynamics.Body body) {
		this.body = body;
	}

	public Fixture createFixture(FixtureDef def) {
		org.jbox2d.dynamics.FixtureDef d = new org.jbox2d.dynamics.FixtureDef();
		d.shape = def.shape.shape;
		d.density = def.density;
		d.friction = def.friction;
		d.restitution = def.restitution;
		return addFixture(body.createFixture(d));
	}

	public Fixture createFixture(Shape shape, float density) {
		return addFixture(body.createFixture(shape.shape, density));
	}

	private Fixture addFixture(org.jbox2d.dynamics.Fixture f) {
		Fixture fixture = new Fixture(this, f);
		fixtures.add(fixture);
		return fixture;
	}

	/** The fixtures in creation order. */
	public Array<Fixture> getFixtureList() {
		return fixtures;
	}

	public Vector2 getPosition() {
		Vec2 p = body.getPosition();
		return position.set(p.x, p.y);
	}

	public float getAngle() {
		return body.getAngle();
	}

	public Vector2 getWorldCenter() {
		Vec2 c = body.getWorldCenter();
		return worldCenter.set(c.x, c.y);
	}

	public void setLinearVelocity(Vector2 v) {
		body.setLinearVelocity(new Vec2(v.x, v.y));
	}

	public void setAngularVelocity(float omega) {
		body.setAngularVelocity(omega);
	}

	public void applyLinearImpulse(Vector2 impulse, Vector2 point, boolean wake) {
		body.applyLinearImpulse(new Vec2(impulse.x, impulse.y), new Vec2(point.x, point.y));
	}

	public float getMass() {
		return body.getMass();
	}

	public void resetMassData() {
		body.resetMassData();
	}

	public Object getUserData() {
		return userData;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}
}
