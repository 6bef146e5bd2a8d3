/*
 * Part of the stand-in for the LiquidFun extension for libGDX (not served by any registry). Left
 * out: the solver's other settings; the stand-in uses only the radius (damping and gravity scale
 * are kept for the callers but nothing moves).
 */
package finnstr.libgdx.liquidfun;

public class ParticleSystemDef {
	public float radius = 1;
	public float dampingStrength = 1;
	public float gravityScale = 1;
}
