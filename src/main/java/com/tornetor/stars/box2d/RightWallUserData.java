/*
 * Builds user data tagged RIGHTWALL through UserData's no-argument constructor, without a size.
 */
package com.tornetor.stars.box2d;

import com.tornetor.stars.enums.UserDataType;

public class RightWallUserData extends UserData {
    public RightWallUserData() {
        userDataType = UserDataType.RIGHTWALL;
    }
}
