/*
 * Part of the stand-in for the LiquidFun extension for libGDX (not served by any registry): the
 * extension's listener with its particle callbacks. Left out: the stand-in never calls the four
 * particle callbacks (its particles don't move).
 */
package com.badlogic.gdx.physics.box2d;

import finnstr.libgdx.liquidfun.ParticleBodyContact;
import finnstr.libgdx.liquidfun.ParticleContact;
import finnstr.libgdx.liquidfun.ParticleSystem;

public interface ContactListener {
	public void beginContact(Contact contact);

	public void endContact(Contact contact);

	public void beginParticleBodyContact(ParticleSystem system, ParticleBodyContact contact);

	public void endParticleBodyContact(Fixture fixture, ParticleSystem system, int index);

	public void beginParticleContact(ParticleSystem system, ParticleContact contact);

	public void endParticleContact(ParticleSystem system, int indexA, int indexB);

	public void preSolve(Contact contact, Manifold oldManifold);

	public void postSolve(Contact contact, ContactImpulse impulse);
}
