/*
 * Lists the kinds of body user data; StarsStage compares them with == to pick out nova and corner
 * bodies.
 */
package com.tornetor.stars.enums;

public enum UserDataType {
    GROUND, LEFTWALL, RIGHTWALL, ROOF, NOVA, HOLE, CORNER
};
