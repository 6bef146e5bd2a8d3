package com.tornetor.water.box2d;

import com.badlogic.gdx.graphics.Color;
import com.tornetor.water.enums.UserDataType;

/**
 * Base of every body's user data: the type tag set by the subclass, the size in pixels and the
 * colour Box2DRenderer draws with.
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

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }
}
