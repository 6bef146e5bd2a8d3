/*
 * Builds user data tagged LEFTWALL through UserData's no-argument constructor, without a size.
 */
package com.tornetor.stars.box2d;

import com.tornetor.stars.enums.UserDataType;

public class LeftWallUserData extends UserData {
    public LeftWallUserData() {
        userDataType = UserDataType.LEFTWALL;
    }
}
