/*
 * Builds user data tagged ROOF through UserData's no-argument constructor, without a size.
 */
package com.tornetor.stars.box2d;

import com.tornetor.stars.enums.UserDataType;

public class RoofUserData extends UserData {
    public RoofUserData() {
        userDataType = UserDataType.ROOF;
    }
}
