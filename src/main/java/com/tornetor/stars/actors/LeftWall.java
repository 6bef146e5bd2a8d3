/*
 * Actor for a left wall body that exposes its cached user data as LeftWallUserData.
 */
package com.tornetor.stars.actors;

import com.badlogic.gdx.physics.box2d.Body;
import com.tornetor.stars.box2d.LeftWallUserData;

public class LeftWall extends GameActor {
	
	public LeftWall(Body b) {		
		super(b);
	}

	@Override
	public LeftWallUserData getUserData() {
		// Throws ClassCastException if the body held a different UserData subtype.
		return (LeftWallUserData)userData;
	}
	
	
}
