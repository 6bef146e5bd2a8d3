package com.tornetor.stars.box2d;

import com.badlogic.gdx.graphics.Color;
import com.tornetor.stars.enums.UserDataType;

/**
 * Base of every body's user data: the type tag the stage looks for, the body's size in world units
 * and its colour. Subclasses set userDataType.
 */
public abstract class UserData {
    protected UserDataType userDataType;
    protected float width;
    protected float height;
    protected Color color;

    public UserData() {
    }

    public UserData(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public UserDataType getUserDataType() {
        return userDataType;
    }

    public void setColor(Color color) {
        this.color = color;
    }
}
