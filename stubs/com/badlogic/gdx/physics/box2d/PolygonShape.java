/*
 * Part of the stand-in for the LiquidFun extension for libGDX (not served by any registry). Left
 * out: set(vertices) and the rotated, offset setAsBox.
 */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import org.jbox2d.common.Vec2;

public class PolygonShape extends Shape {
	public PolygonShape() {
		super(new org.jbox2d.collision.shapes.PolygonShape());
	}

	PolygonShape(org.jbox2d.collision.shapes.PolygonShape shape) {
		super(shape);
	}

	/** Takes half extents. */
	public void setAsBox(float hx, float hy) {
		((org.jbox2d.collision.shapes.PolygonShape)shape).setAsBox(hx, hy);
	}

	public int getVertexCount() {
		return ((org.jbox2d.collision.shapes.PolygonShape)shape).getVertexCount();
	}

	public void getVertex(int index, Vector2 vertex) {
		Vec2 v = ((org.jbox2d.collision.shapes.PolygonShape)shape).getVertex(index);
		vertex.set(v.x, v.y);
	}
}
