/*
 * Actor for a right wall body that exposes its cached user data as RightWallUserData.
 */
package com.tornetor.stars.actors;

import com.badlogic.gdx.physics.box2d.Body;
import com.tornetor.stars.box2d.RightWallUserData;

public class RightWall extends GameActor {

	public RightWall(Body b) {		
		super(b);
	}

	@Override
	public RightWallUserData getUserData() {
		// Throws ClassCastException if the body held a different UserData subtype.
		return (RightWallUserData)userData;
	}
	
	
}
