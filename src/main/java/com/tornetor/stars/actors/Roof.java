/*
 * Actor for a roof body that exposes its cached user data as RoofUserData.
 */
package com.tornetor.stars.actors;

import com.badlogic.gdx.physics.box2d.Body;
import com.tornetor.stars.box2d.RoofUserData;

public class Roof extends GameActor {

	public Roof(Body b) {		
		super(b);		
	}

	@Override
	public RoofUserData getUserData() {
		// Throws ClassCastException if the body held a different UserData subtype.
		return (RoofUserData)userData;
	}
	
	
}
