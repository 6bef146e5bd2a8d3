/*
 * Wraps a ground body as an actor, whose getUserData casts the inherited user data to
 * GroundUserData, so it must be that type.
 */
package com.tornetor.stars.actors;

import com.badlogic.gdx.physics.box2d.Body;
import com.tornetor.stars.box2d.GroundUserData;

public class Ground extends GameActor {

	public Ground(Body b) {		
		super(b);		
	}

	@Override
	public GroundUserData getUserData() {
		return (GroundUserData)userData;
	}
	
	
}
