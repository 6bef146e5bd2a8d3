/*
 * Actor for a wall body whose getUserData returns the cached data cast to LeftWallUserData.
 */
package com.tornetor.water.actors;

import com.badlogic.gdx.physics.box2d.Body;
import com.tornetor.water.box2d.LeftWallUserData;

public class LeftWall extends GameActor {

    public LeftWall(Body body) {
        super(body);
    }


    @Override
    public LeftWallUserData getUserData() {
        return (LeftWallUserData) userData;
    }
}
