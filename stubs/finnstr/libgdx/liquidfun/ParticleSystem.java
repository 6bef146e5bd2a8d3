/*
 * Part of the stand-in for the LiquidFun extension for libGDX (not served by any registry): keeps
 * its particles' positions and colours with LiquidFun's bookkeeping (group fill, max count,
 * destruction deferred to the world's next step). Left out: the fluid simulation itself (particles
 * don't move and touch nothing), groups as objects, and the members the project doesn't call.
 */
package finnstr.libgdx.liquidfun;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BooleanArray;

public class ParticleSystem {
	/** LiquidFun's grid spacing for group fills, in particle diameters. */
	private static final float PARTICLE_STRIDE = 0.75f;

	private final float radius;
	/** 0 means no limit. */
	private int maxCount = 0;
	private final Array<Vector2> positions = new Array<Vector2>();
	private final Array<Color> colors = new Array<Color>();
	/** Destroyed particles, removed at the world's next step. */
	private final BooleanArray zombies = new BooleanArray();

	public ParticleSystem(World world, ParticleSystemDef def) {
		radius = def.radius;
		world.addParticleSystem(this);
	}

	/** Returns the new particle's index, or -1 when the max count is reached. */
	public int createParticle(ParticleDef def) {
		return createParticle(def.position.x, def.position.y, def.color);
	}

	private int createParticle(float x, float y, Color color) {
		if (maxCount != 0 && positions.size >= maxCount) return -1;
		positions.add(new Vector2(x, y));
		colors.add(new Color(color));
		zombies.add(false);
		return positions.size - 1;
	}

	/**
	 * Fills the group's box (centred at the group's position) with particles on a grid of 0.75
	 * particle diameters, aligned to multiples of the spacing in the shape's own frame, as LiquidFun
	 * does; particles past the max count are not created.
	 */
	public void createParticleGroup(ParticleGroupDef def) {
		PolygonShape shape = (PolygonShape)def.shape;
		Vector2 v = new Vector2();
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (int i = 0; i < shape.getVertexCount(); i++) {
			shape.getVertex(i, v);
			minX = Math.min(minX, v.x);
			minY = Math.min(minY, v.y);
			maxX = Math.max(maxX, v.x);
			maxY = Math.max(maxY, v.y);
		}
		float stride = PARTICLE_STRIDE * 2 * radius;
		for (float y = MathUtils.floor(minY / stride) * stride; y <= maxY; y += stride) {
			if (y < minY) continue;
			for (float x = MathUtils.floor(minX / stride) * stride; x <= maxX; x += stride) {
				if (x >= minX) createParticle(def.position.x + x, def.position.y + y, def.color);
			}
		}
	}

	/** Flags the particle; it stays (and keeps its index) until the world's next step. */
	public void destroyParticle(int index) {
		zombies.set(index, true);
	}

	/** Called by World.step: removes the flagged particles, keeping the others' order. */
	public void solveZombie() {
		int j = 0;
		for (int i = 0; i < positions.size; i++) {
			if (zombies.get(i)) continue;
			positions.set(j, positions.get(i));
			colors.set(j, colors.get(i));
			zombies.set(j++, false);
		}
		positions.truncate(j);
		colors.truncate(j);
		zombies.truncate(j);
	}

	/** Counts destroyed particles until the next step, as LiquidFun does. */
	public int getParticleCount() {
		return positions.size;
	}

	/** The live positions, in world units. */
	public Array<Vector2> getParticlePositionBuffer() {
		return positions;
	}

	public Array<Color> getParticleColorBuffer() {
		return colors;
	}

	public float getParticleRadius() {
		return radius;
	}

	public void setParticleMaxCount(int count) {
		maxCount = count;
	}

	/** Without a solver, density has nothing to act on. */
	public void setParticleDensity(float density) {
	}

	/** World.step ignores the particle iterations (there is no solver), so any count will do. */
	public int calculateReasonableParticleIterations(float timeStep) {
		return 1;
	}
}
