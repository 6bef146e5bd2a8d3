/*
 * Part of the stand-in for the LiquidFun extension for libGDX (not served by any registry). Left
 * out: everything; the stand-in's particles never touch, so this is never made.
 */
package finnstr.libgdx.liquidfun;

public class ParticleContact {
}
