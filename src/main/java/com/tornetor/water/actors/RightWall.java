/*
 * Actor for a wall body whose getUserData returns the cached data cast to RightWallUserData.
 */
package com.tornetor.water.actors;

import com.badlogic.gdx.physics.box2d.Body;
import com.tornetor.water.box2d.RightWallUserData;

public class RightWall extends GameActor {

    public RightWall(Body body) {
        super(body);
    }

    @Override
    public RightWallUserData getUserData() {
        return (RightWallUserData) userData;
    }
}
