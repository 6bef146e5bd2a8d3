/*
 * Player ball actor that pushes its Box2D body with impulses and resizes its circle shape. Jump
 * and dive set flags that block repeats until landed clears them, and once the hero is dead no
 * jump, dive or resize happens. Growing lowers the color's alpha and shrinking raises it, and
 * crossing either size limit marks the hero dead.
 */
package com.tornetor.water.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.tornetor.water.box2d.HeroUserData;
import com.tornetor.water.utils.Constants;

public class Hero extends GameActor {
    /**
     * Set by jump and cleared by landed, so there is one jump impulse per landing.
     */
    private boolean jumping;
    private boolean diving;
    /**
     * Set only by dead; nothing here sets it back to false.
     */
    private boolean heroIsDead = false;

    public Hero(Body body) {
        super(body);
    }

    @Override
    public HeroUserData getUserData() {
        return (HeroUserData) userData;
    }

    public void jump() {
        if (!jumping && !heroIsDead) {
            float mass = body.getMass();
            // This is the initial radius relative to BALL_RADIUS, so the impulse below works out
            // to 5 * mass * height / WORLD_HEIGHT_RATIO.
            float height = getUserData().getInitialRadius() * (1 / Constants.BALL_RADIUS);
            body.applyLinearImpulse(new Vector2(0, 5.0f * mass * (1 / (Constants.WORLD_HEIGHT_RATIO / height))), body.getWorldCenter(), true);
            jumping = true;
        }
    }

    public void dive() {
        if (!diving && !heroIsDead) {
            float mass = body.getMass();
            float height = getUserData().getInitialRadius() * (1 / Constants.BALL_RADIUS);
            // Same scaling as jump, but twice the magnitude and pointing down.
            body.applyLinearImpulse(new Vector2(0, -1 * 10.0f * mass * (1 / (Constants.WORLD_HEIGHT_RATIO / height))), body.getWorldCenter(), true);
            diving = true;
        }
    }

    public void dead() {
        heroIsDead = true;
    }

    public boolean isDead() {
        return heroIsDead;
    }

    public void landed() {
        jumping = false;
        if (diving && !heroIsDead)
            diving = false;
    }

    public boolean increaseRadius() {
        if (!heroIsDead) {
            // The starting radius in body units.
            float init_radius = getUserData().getInitialRadius() * Constants.WORLD_TO_BOX;
            float current_radius = getBallRadius(body);
            // Grows by a fraction of the current size, e.g. a step of 0.1 turns 0.5 into 0.55.
            float new_radius = current_radius + Constants.BALL_RADIUS_INCREASE_STEP * current_radius;
            float max_radius = init_radius * Constants.BALL_RADIUS_RATIO_MAX;
            // The limit is checked before resizing, so the shape never reaches it; only the call
            // that kills the hero returns false, and later calls return true without changing
            // anything.
            if (new_radius >= max_radius) {
                dead();
                return false;
            }
            changeBallRadius(body, new_radius);
            //Decrease alpha
            Color oldcolor = userData.getColor();
            userData.setColor(new Color(oldcolor.r, oldcolor.g, oldcolor.b, oldcolor.a - Constants.BALL_COLOR_ALPHA_STEP));
        }
        return true;
    }

    public boolean decreaseRadius() {
        if (!heroIsDead) {
            float init_radius = getUserData().getInitialRadius() * Constants.WORLD_TO_BOX;
            float current_radius = getBallRadius(body);
            float new_radius = current_radius - Constants.BALL_RADIUS_DECREASE_STEP * current_radius;
            // The lower limit divides the initial radius by the ratio, whereas the upper limit
            // multiplies it.
            float min_radius = init_radius / Constants.BALL_RADIUS_RATIO_MIN;
            if (new_radius <= min_radius) {
                dead();
                return false;
            }
            changeBallRadius(body, new_radius);
            //Increase alpha
            Color oldcolor = userData.getColor();
            userData.setColor(new Color(oldcolor.r, oldcolor.g, oldcolor.b, oldcolor.a + Constants.BALL_COLOR_ALPHA_STEP));
        }
        return true;
    }

    private float getBallRadius(Body body) {
        // Reads the first fixture's shape, so the body needs at least one fixture.
        return body.getFixtureList().first().getShape().getRadius();
    }

    private void changeBallRadius(Body body, float radius) {
        // The shape radius is in body units; the width and height below are diameters converted to
        // world units.
        body.getFixtureList().first().getShape().setRadius(radius);
        //To change width and height too
        getUserData().setWidth(radius * 2 * Constants.BOX_TO_WORLD);
        getUserData().setHeight(radius * 2 * Constants.BOX_TO_WORLD);
    }

    public void mixColor(Color color) {
        Color oldcolor = userData.getColor();
        float oldaplha = oldcolor.a;
        // lerp changes oldcolor in place, moving it halfway toward the given color, e.g. red
        // (1,0,0) with blue (0,0,1) gives (0.5,0,0.5); the next line restores the saved alpha.
        oldcolor.lerp(color, 0.5f);
        oldcolor.set(oldcolor.r, oldcolor.g, oldcolor.b, oldaplha);
        userData.setColor(oldcolor);
    }

    public Body getBody() {
        return body;
    }
}
