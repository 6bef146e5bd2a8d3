package com.tornetor.water.actors;

import com.badlogic.gdx.physics.box2d.Body;
import com.tornetor.water.box2d.EnvUserData;

/**
 * Actor for an obstacle. Its kinematic body is set moving at the user data's linear velocity.
 */
public class Env extends GameActor {

    public Env(Body body) {
        super(body);
        body.setLinearVelocity(getUserData().getLinearVelocity());
    }

    @Override
    public EnvUserData getUserData() {
        return (EnvUserData) userData;
    }
}
