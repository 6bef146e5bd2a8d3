/*
 * Part of the stand-in for the LiquidFun extension for libGDX (not served by any registry): a
 * fixture handed on to jbox2d. Left out: the members the project and box2dlights don't call.
 */
package com.badlogic.gdx.physics.box2d;

public class Fixture {
	private final Body body;
	final org.jbox2d.dynamics.Fixture fixture;
	/** Wraps the fixture's own (live) jbox2d shape. */
	private final Shape shape;
	private final Filter filter = new Filter();

	Fixture(Body body, org.jbox2d.dynamics.Fixture fixture) {
		this.body = body;
		this.fixture = fixture;
		fixture.setUserData(this);
		org.jbox2d.collision.shapes.Shape s = fixture.getShape();
		if (s instanceof org.jbox2d.collision.shapes.CircleShape)
			shape = new CircleShape((org.jbox2d.collision.shapes.CircleShape)s);
		else
			shape = new PolygonShape((org.jbox2d.collision.shapes.PolygonShape)s);
	}

	public Body getBody() {
		return body;
	}

	public Shape getShape() {
		return shape;
	}

	public Filter getFilterData() {
		org.jbox2d.dynamics.Filter f = fixture.getFilterData();
		filter.categoryBits = (short)f.categoryBits;
		filter.maskBits = (short)f.maskBits;
		filter.groupIndex = (short)f.groupIndex;
		return filter;
	}
}
