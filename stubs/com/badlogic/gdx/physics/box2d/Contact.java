/*
 * Part of the stand-in for the LiquidFun extension for libGDX (not served by any registry): wraps
 * the jbox2d contact of the current callback. Left out: manifolds, friction, restitution, enabling.
 */
package com.badlogic.gdx.physics.box2d;

public class Contact {
	org.jbox2d.dynamics.contacts.Contact contact;

	public Fixture getFixtureA() {
		return (Fixture)contact.getFixtureA().getUserData();
	}

	public Fixture getFixtureB() {
		return (Fixture)contact.getFixtureB().getUserData();
	}
}
