/*
 * Left wall user data, tagged LEFTWALL, with no fields of its own.
 */
package com.tornetor.water.box2d;

import com.tornetor.water.enums.UserDataType;

public class LeftWallUserData extends UserData {

    public LeftWallUserData() {
        userDataType = UserDataType.LEFTWALL;

    }
}
