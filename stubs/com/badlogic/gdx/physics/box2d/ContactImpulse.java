/*
 * Part of the stand-in for the LiquidFun extension for libGDX (not served by any registry). Left
 * out: the impulses themselves; the project only receives this object.
 */
package com.badlogic.gdx.physics.box2d;

public class ContactImpulse {
}
