/*
 * Actor for a roof body whose getUserData returns the cached data cast to RoofUserData.
 */
package com.tornetor.water.actors;

import com.badlogic.gdx.physics.box2d.Body;
import com.tornetor.water.box2d.RoofUserData;

public class Roof extends GameActor {

    public Roof(Body body) {
        super(body);
    }

    @Override
    public RoofUserData getUserData() {
        return (RoofUserData) userData;
    }
}
