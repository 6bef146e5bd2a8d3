/*
 * Builds user data tagged CORNER, passing the width and height on to UserData; StarsStage destroys
 * bodies carrying it after each physics step.
 */
package com.tornetor.stars.box2d;

import com.tornetor.stars.enums.UserDataType;

public class CornerUserData extends UserData {
    public CornerUserData(float width, float height) {
        super(width, height);
        userDataType = UserDataType.CORNER;
    }
}
