/*
 * Roof user data, tagged ROOF, with no fields of its own.
 */
package com.tornetor.water.box2d;

import com.tornetor.water.enums.UserDataType;

public class RoofUserData extends UserData {

    public RoofUserData() {
        userDataType = UserDataType.ROOF;
    }
}
