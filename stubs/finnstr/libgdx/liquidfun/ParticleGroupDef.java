/*
 * Part of the stand-in for the LiquidFun extension for libGDX (not served by any registry). Left
 * out: angle, velocities, strength, group flags and the shapes other than a box set with setAsBox.
 */
package finnstr.libgdx.liquidfun;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.utils.Array;

public class ParticleGroupDef {
	public final Array<ParticleDef.ParticleType> flags = new Array<ParticleDef.ParticleType>();
	public final Color color = new Color();
	public final Vector2 position = new Vector2();
	public Shape shape;
}
