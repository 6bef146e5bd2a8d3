/*
 * Part of the stand-in for the LiquidFun extension for libGDX (not served by any registry): wraps a
 * jbox2d shape; a fixture's shape wraps the fixture's live copy, so setRadius changes the fixture.
 * Left out: edge and chain shapes.
 */
package com.badlogic.gdx.physics.box2d;

public abstract class Shape {
	final org.jbox2d.collision.shapes.Shape shape;

	Shape(org.jbox2d.collision.shapes.Shape shape) {
		this.shape = shape;
	}

	public float getRadius() {
		return shape.getRadius();
	}

	public void setRadius(float radius) {
		shape.setRadius(radius);
	}

	/** Nothing native to free. */
	public void dispose() {
	}
}
