/*
 * Builds user data tagged HOLE, passing the width and height on to UserData's constructor.
 */
package com.tornetor.stars.box2d;

import com.tornetor.stars.enums.UserDataType;

public class HoleUserData extends UserData {
    public HoleUserData(float width, float height) {
        super(width, height);
        userDataType = UserDataType.HOLE;
    }
}
