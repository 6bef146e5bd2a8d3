/*
 * Right wall user data, tagged RIGHTWALL, with no fields of its own.
 */
package com.tornetor.water.box2d;

import com.tornetor.water.enums.UserDataType;

public class RightWallUserData extends UserData {

    public RightWallUserData() {
        userDataType = UserDataType.RIGHTWALL;
    }
}
