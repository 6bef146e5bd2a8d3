package com.tornetor.water.utils;

import com.badlogic.gdx.physics.box2d.Body;
import com.tornetor.water.box2d.EnvUserData;
import com.tornetor.water.box2d.UserData;
import com.tornetor.water.enums.UserDataType;

/**
 * Questions WaterStage asks about a body through its user data. Positions are in world units and
 * multiplied by BOX_TO_WORLD to compare against user-data sizes and the screen in pixels.
 */
public class BodyUtils {

    public static boolean bodyIsHero(Body body) {
        return bodyIs(body, UserDataType.HERO);
    }

    public static boolean bodyIsEnv(Body body) {
        return bodyIs(body, UserDataType.ENV);
    }

    public static boolean bodyIsGround(Body body) {
        return bodyIs(body, UserDataType.GROUND);
    }

    public static boolean bodyIsRoof(Body body) {
        return bodyIs(body, UserDataType.ROOF);
    }

    public static boolean bodyIsLeftWall(Body body) {
        return bodyIs(body, UserDataType.LEFTWALL);
    }

    public static boolean bodyIsRightWall(Body body) {
        return bodyIs(body, UserDataType.RIGHTWALL);
    }

    public static boolean bodyIsDangerRedEnv(Body body) {
        return bodyIsEnv(body) && ((EnvUserData) body.getUserData()).getDangerRed();
    }

    public static boolean bodyIsDangerBlueEnv(Body body) {
        return bodyIsEnv(body) && ((EnvUserData) body.getUserData()).getDangerBlue();
    }

    public static boolean bodyIsNeutralGoodEnv(Body body) {
        return bodyIsEnv(body) && ((EnvUserData) body.getUserData()).getNeutralGood();
    }

    /**
     * True once the body's right edge (centre plus half its user-data width) is at or left of
     * the given screen width, i.e. the whole body has come into view from the right.
     */
    public static boolean bodyCompleteInRightPart(Body body, float width) {
        UserData userData = (UserData) body.getUserData();
        return body.getPosition().x * Constants.BOX_TO_WORLD + userData.getWidth() / 2f <= width;
    }

    /**
     * The ball and obstacles are in bounds while some part of them is right of the left edge and
     * above the bottom edge; other bodies always are.
     */
    public static boolean bodyInBounds(Body body) {
        if (bodyIsHero(body) || bodyIsEnv(body)) {
            UserData userData = (UserData) body.getUserData();
            return body.getPosition().x * Constants.BOX_TO_WORLD + userData.getWidth() / 2f > 0
                    && body.getPosition().y * Constants.BOX_TO_WORLD + userData.getHeight() / 2f > 0;
        }
        return true;
    }

    private static boolean bodyIs(Body body, UserDataType type) {
        return ((UserData) body.getUserData()).getUserDataType() == type;
    }
}
