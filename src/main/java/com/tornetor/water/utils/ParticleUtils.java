/*
 * Sets up LiquidFun water for a screen of a given pixel size. createParticleSystem builds the
 * particle system, and createWaterParticleGroup describes a blue water block meant to hold
 * PARTICLE_LIMIT particles. Both derive the particle radius with the same formula, so the two must
 * stay in step.
 */
package com.tornetor.water.utils;

import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import finnstr.libgdx.liquidfun.ParticleDef;
import finnstr.libgdx.liquidfun.ParticleGroupDef;
import finnstr.libgdx.liquidfun.ParticleSystem;
import finnstr.libgdx.liquidfun.ParticleSystemDef;

public class ParticleUtils {
	
	public static ParticleSystem createParticleSystem(World world, float width, float height)
	{
		ParticleSystemDef psd = new ParticleSystemDef();
		// Radius scales with screen height: for 734 pixels, 734/120 × 0.0175 ≈ 0.107 box units.
		psd.radius = Constants.WORLD_TO_BOX * height * Constants.PARTICLE_RADIUS_RATIO;							
		psd.dampingStrength = Constants.PARTICLE_DAMPINGSTRENGTH;
		psd.gravityScale = Constants.PARTICLE_GRAVITYSCALE;
		
		ParticleSystem ps = new ParticleSystem(world, psd);												
		// For a 734-pixel screen the density is exactly PARTICLE_DENSITY (2); taller screens get
		// lighter particles.
		ps.setParticleDensity(Constants.WORLD_HEIGHT_RATIO/height*Constants.PARTICLE_DENSITY);
		ps.setParticleMaxCount(Constants.PARTICLE_LIMIT);		
				
		return ps;
	}
	
	public static ParticleGroupDef createWaterParticleGroup(float width, float height)
	{
		ParticleGroupDef pg = new ParticleGroupDef();				
		pg.color.set(ColorUtils.getRandomColorBlue());
		pg.flags.add(ParticleDef.ParticleType.b2_waterParticle);
				
		// position 
		float required_width = Constants.WORLD_TO_BOX * (width - 4f);
		// height needed for 1300 particles
		float particle_radius = Constants.WORLD_TO_BOX * height * Constants.PARTICLE_RADIUS_RATIO;
		// The area of PARTICLE_LIMIT particles at 2.3561945·r² each, divided by the block width,
		// gives the height.
		float required_height = 2.3561945f * particle_radius * particle_radius * Constants.PARTICLE_LIMIT / required_width;
		// always limit required height by side value, leave 0 relative as bottom
		float real_height = required_height<Constants.WORLD_TO_BOX*height?required_height:Constants.WORLD_TO_BOX*height;
		
		// The center sits at half the screen height, so a block shorter than the screen is
		// centered vertically.
		pg.position.set(required_width/2f, Constants.WORLD_TO_BOX*height/2f);
		
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(required_width/2f, real_height/2f);
		
		pg.shape = shape;
				
		return pg;
	}

}
