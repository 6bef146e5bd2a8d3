/*
 * Part of the stand-in for the LiquidFun extension for libGDX (not served by any registry). Left
 * out: velocity, lifetime, user data and the particle types the project doesn't name (the flags are
 * kept but have no effect, since the stand-in doesn't simulate).
 */
package finnstr.libgdx.liquidfun;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class ParticleDef {
	public enum ParticleType {
		b2_waterParticle, b2_powderParticle
	}

	public final Array<ParticleType> flags = new Array<ParticleType>();
	public final Color color = new Color();
	public final Vector2 position = new Vector2();
}
