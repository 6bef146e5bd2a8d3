/*
 * Base scene2d actor tied to a physics body, caching the body's user data so that subclasses can
 * return it as a narrower type.
 */
package com.tornetor.stars.actors;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.tornetor.stars.box2d.UserData;

public abstract class GameActor extends Actor {

	protected UserData userData;
	protected Body body;
	
	public GameActor(Body b) {		
		body = b;
		// Throws ClassCastException if the body's user data is not a UserData; null user data
		// leaves the field null.
		userData = (UserData)b.getUserData();		
	}
	
	public abstract UserData getUserData();
	

}
