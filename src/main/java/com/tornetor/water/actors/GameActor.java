/*
 * Scene2d actor base tied to one Box2D body; it caches that body's user data for subclasses to
 * return as a narrower type.
 */
package com.tornetor.water.actors;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.tornetor.water.box2d.UserData;

/**
 * Actor base class
 */
public abstract class GameActor extends Actor {
	protected Body body;
	protected UserData userData;
	
	public GameActor(Body body) {
		this.body = body;
		// The body's user data must be a UserData or null, or this cast throws.
		this.userData = (UserData) body.getUserData();
	}
	
	public abstract UserData getUserData();
}
