/*
 * Builds user data tagged GROUND through UserData's no-argument constructor, without a size.
 */
package com.tornetor.stars.box2d;

import com.tornetor.stars.enums.UserDataType;

public class GroundUserData extends UserData {
    public GroundUserData() {
        userDataType= UserDataType.GROUND;
    }

}
