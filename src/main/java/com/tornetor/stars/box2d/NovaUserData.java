/*
 * Builds user data tagged NOVA from a width and height; StarsStage looks for it to place the nova
 * light and to destroy the body.
 */
package com.tornetor.stars.box2d;

import com.tornetor.stars.enums.UserDataType;

public class NovaUserData extends UserData {
    public NovaUserData(float width, float height) {
        super(width, height);
        userDataType = UserDataType.NOVA;
    }
}
