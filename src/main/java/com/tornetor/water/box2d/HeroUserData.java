/*
 * Hero user data, tagged HERO, that keeps the radius given at creation, which Hero uses as the
 * base for jump strength and size limits.
 */
package com.tornetor.water.box2d;

import com.tornetor.water.enums.UserDataType;

public class HeroUserData extends UserData {
    private float initialRadius;

    public HeroUserData(float width, float height, float radius) {
        super(width, height);
        userDataType = UserDataType.HERO;
        initialRadius = radius;
    }

    public float getInitialRadius() {
        return initialRadius;
    }
}
