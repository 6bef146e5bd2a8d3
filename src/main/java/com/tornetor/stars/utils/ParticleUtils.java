/*
 * Creates a liquidfun ParticleSystem whose particle radius and density scale with the screen
 * height; density is 800 / height, so taller screens get lighter particles.
 */
package com.tornetor.stars.utils;

import com.badlogic.gdx.physics.box2d.World;

import finnstr.libgdx.liquidfun.ParticleSystem;
import finnstr.libgdx.liquidfun.ParticleSystemDef;

/**
 * Utilites for Particle System creation.
 */

public class ParticleUtils
{

	public static ParticleSystem createParticleSystem(World world, float width, float height, float sizediv)
	{
		ParticleSystemDef systemDef = new ParticleSystemDef();

		// Radius in physics units: height 800 and sizediv 1 give 800 times 0.006 / 120 = 0.04, and
		// sizediv 2 halves it.
		systemDef.radius = Constants.WORLD_TO_BOX * height * Constants.PARTICLE_RADIUS_RATIO / sizediv;
		systemDef.dampingStrength = Constants.PARTICLE_DAMPINGSTRENGTH;
		systemDef.gravityScale = Constants.PARTICLE_GRAVITYSCALE;
		
		ParticleSystem ps = new ParticleSystem(world, systemDef);
		ps.setParticleDensity((Constants.WORLD_HEIGHT_RATIO / height) * Constants.PARTICLE_DENSITY);
		
		return ps;
	}

}
