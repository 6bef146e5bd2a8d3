/*
 * Part of the stand-in for the LiquidFun extension for libGDX (not served by any registry): the
 * collision filter box2dlights reads. Left out: setting a fixture's filter.
 */
package com.badlogic.gdx.physics.box2d;

public class Filter {
	public short categoryBits = 0x0001;
	public short maskBits = -1;
	public short groupIndex = 0;
}
