package com.tornetor.water.actors;

import com.badlogic.gdx.physics.box2d.Body;
import com.tornetor.water.box2d.GroundUserData;

/**
 * Actor for the bottom boundary body. Its user data must be GroundUserData.
 */
public class Ground extends GameActor {

    public Ground(Body body) {
        super(body);
    }

    @Override
    public GroundUserData getUserData() {
        return (GroundUserData) userData;
    }
}
