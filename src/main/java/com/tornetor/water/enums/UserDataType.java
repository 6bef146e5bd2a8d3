/*
 * Body kind tags, each one set by the constructor of its matching UserData subclass.
 */
package com.tornetor.water.enums;

public enum UserDataType {
        GROUND,
        LEFTWALL,
        RIGHTWALL,
        ROOF,
        HERO,
        ENV
};
