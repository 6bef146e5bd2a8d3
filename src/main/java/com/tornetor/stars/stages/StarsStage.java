/*
 * Runs a coloured particle scene in a Box2D world, over noise-generated background textures and
 * box2dLights lighting. The constructor reads preferences, then sets up the camera, then builds
 * the world and particles, then the lighting, because the RayHandler is created on the world. act
 * steps the physics, removes nova and corner bodies after each step and spawns new ones on random
 * timers. It also re-reads preferences every frame and rebuilds everything through restart when
 * the Low flag changes or the Restart flag is set. draw paints the background layers and lights,
 * then the particles scaled from world units to pixels.
 */
package com.tornetor.stars.stages;

import box2dLight.ConeLight;
import box2dLight.Light;
import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.tornetor.stars.actors.Ground;
import com.tornetor.stars.actors.LeftWall;
import com.tornetor.stars.actors.RightWall;
import com.tornetor.stars.actors.Roof;
import com.tornetor.stars.box2d.UserData;
import com.tornetor.stars.enums.UserDataType;
import com.tornetor.stars.utils.BlurUtils;
import com.tornetor.stars.utils.ColorUtils;
import com.tornetor.stars.utils.Constants;
import com.tornetor.stars.utils.NoiseUtils;
import com.tornetor.stars.utils.ParticleUtils;
import com.tornetor.stars.utils.RandomUtils;
import com.tornetor.stars.utils.WorldUtils;

import finnstr.libgdx.liquidfun.ColorParticleRenderer;
import finnstr.libgdx.liquidfun.ParticleDef;
import finnstr.libgdx.liquidfun.ParticleSystem;

import java.util.ArrayList;

public class StarsStage extends Stage {
	// debug flag
	private boolean debug = false;

	/**
	 * Created only when debug is true, so every dispose of it is guarded by the same flag.
	 */
	private Box2DDebugRenderer rendererdebug;
	
	private World world;
	private static final int velocityIterations = 10, positionIterations = 6;
	
	/**
	 * Seconds not yet used by physics steps, drawn down by TIME_STEP in act.
	 */
	private float accumulator = 0f;
	/**
	 * Seconds not yet used by the spawn checks, drawn down by TIME_STEP_OBJECTS in act.
	 */
	private float accumulator_objects = 0f;	
	
	private Ground ground;
	private LeftWall leftWall;
	private RightWall rightWall;
	private Roof roof;
	
	// Particles
	private ParticleSystem particleSystems[] = new ParticleSystem[8];
	/**
	 * Ends up pointing at one of the two tables below rather than at this empty array; index i is
	 * the particle count of particleSystems[i].
	 */
	private int particlesCount[] = new int[8];
	/**
	 * Totals 2950 particles, so the renderer is sized for 5900; the high table totals 5900, giving
	 * 11800.
	 */
	private int particlesCountLow[] =  { 500, 500, 500, 500, 400, 300, 150, 100 };
	private int particlesCountHigh[] = { 1000, 1000, 1000, 1000, 800, 600, 300, 200 };
	/**
	 * One divisor per particle system, passed to ParticleUtils.createParticleSystem together with
	 * the screen size.
	 */
	private float particlesSizeDiv[] = { 6f, 5f, 4.5f, 4.0f, 3.5f, 3f, 2.5f, 2.0f };
	
	private ColorParticleRenderer particleRenderer;
	
	// Camera
	private OrthographicCamera camera;
	
	//Resolution
	private int width = 0;
	/**
	 * Pixel size read once in the constructor; resize changes nothing, so every layout below keeps
	 * these values.
	 */
	private int height = 0;
	
	//Lighting
	private RayHandler rayHandler;
	private PointLight pointLightStar;
	private PointLight pointLightNova;
	/**
	 * Filled by setupBackgroundAndLighting and cleared in restart, so it never holds lights from
	 * two RayHandlers.
	 */
	private ArrayList<Light> pointLightsBackground = new ArrayList<Light>(Constants.LIGHTS_COUNT);

	//Textures
	private Texture texture1;
	private Texture texture2;
	private Texture texture3;
	private Texture texture4;
	private SpriteBatch batch;
	
	// For explosions
	long timeNova = System.currentTimeMillis();
	/**
	 * Time of the last corner spawn; like timeNova, it starts at construction, so the first spawn
	 * waits a full interval.
	 */
	long timeCorners = System.currentTimeMillis();
	
	// Preferences
	private Preferences preferences = Gdx.app.getPreferences("Stars");
	// Background
	private boolean drawBack = true;
	// Low
	private boolean lowQual = false;
	// Static
	private boolean stat = false;
	// No explosions	
	private boolean noexpl = false;
	
	/**
	 * Start of the interval logged by the constructor when debug is on.
	 */
	long timeDebug = System.currentTimeMillis();
	
	public StarsStage() {
		super();
		
		// These values are needed by every setup step below, so they are read first.
		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();
		
		// Setup preferences
		loadSettings();
		// Setup camera
		setupCamera();
		// Setup particles and objects
		setupParticlesAndObjects();
		// Logs how many milliseconds the world and particle setup took.
		if(debug) {
			Gdx.app.log("Stars", String.valueOf(System.currentTimeMillis() - timeDebug));
			timeDebug = System.currentTimeMillis();
		}
		// Setup background and lighting
		setupBackgroundAndLighting();
		if(debug) {
			Gdx.app.log("Stars", String.valueOf(System.currentTimeMillis() - timeDebug));
			timeDebug = System.currentTimeMillis();
		}
	}
	
	/**
	 * Defaults apply when a key has never been stored: background on, full quality, not static,
	 * explosions on.
	 */
	private void loadSettings() {
		drawBack = preferences.getBoolean("Background", true);
		lowQual = preferences.getBoolean("Low", false);
		stat = preferences.getBoolean("Static", false);
		noexpl = preferences.getBoolean("NoExplosions", false);
	}

	/**
	 * Ignores size changes; width, height and the camera keep their construction-time values.
	 */
	public void resize(int width, int height) {
	
	}
	
	/**
	 * Must run after setupParticlesAndObjects, since the RayHandler is built on world.
	 */
	private void setupBackgroundAndLighting() {
		
		// Generate background textures		
		batch = new SpriteBatch();
		
        // The noise grid is 50 cells wide and height / (width / 50) rows tall, in integer
        // division; at 1080×1920 that is 1920 / 21 = 91 rows. A width below 50 px makes the
        // divisor zero, and the division throws.
        float[][] baseNoise1 = NoiseUtils.GenerateWhiteNoise(50f, height / (width / 50));
        float[][] perlinNoise1 = NoiseUtils.GeneratePerlinNoise(baseNoise1, 6);       
        float[][] baseNoise2 = NoiseUtils.GenerateWhiteNoise(50f, height / (width / 50));
        float[][] perlinNoise2 = NoiseUtils.GeneratePerlinNoise(baseNoise2, 5);  
        float[][] baseNoise3 = NoiseUtils.GenerateWhiteNoise(50f, height / (width / 50));
        float[][] perlinNoise3 = NoiseUtils.GeneratePerlinNoise(baseNoise3, 5);  
        float[][] baseNoise4 = NoiseUtils.GenerateWhiteNoise(50f, height / (width / 50));
        float[][] perlinNoise4 = NoiseUtils.GeneratePerlinNoise(baseNoise4, 4);  
        
        // The base layer is a plain gradient and is not blurred; the other three are.
        Pixmap tex1 = NoiseUtils.GradientPixmap(Color.BLACK, new Color(0.49019608f, 0.6509804f, 1f, 1f), perlinNoise1, .01f, 3f);
        // Blur pixmaps
        Pixmap pixmap1 = null;
        Pixmap tex2 = NoiseUtils.GradientPixmapSumAlpha(Color.BLACK, new Color(.92156863f, .105882354f, .9490196f, 1f), perlinNoise2, .01f, 2f, 0.1f, 1f);
        
        int blurRadius = 3;
        int numBlurPasses = 2;
        pixmap1 = tex2;
        // The source and destination areas repeat the noise grid's size, so the whole pixmap is
        // blurred with radius 3 in two passes.
        tex2 = BlurUtils.blur(pixmap1, 0, 0, 50, height / (width / 50), 0, 0, 50, height / (width / 50), blurRadius, numBlurPasses, true);
        
        Pixmap tex3 = NoiseUtils.GradientPixmapSumAlpha(Color.BLACK, new Color(.10980392f, .92156863f, .1764706f, 1f), perlinNoise3, .01f, 2f, 0.1f, 1f);
                
        blurRadius = 3;
        numBlurPasses = 2;
        pixmap1 = tex3;
        tex3 = BlurUtils.blur(pixmap1, 0, 0, 50, height / (width / 50), 0, 0, 50, height / (width / 50), blurRadius, numBlurPasses, true);
        
        Pixmap tex4 = NoiseUtils.GradientPixmapSumAlpha(Color.BLACK, new Color(1f, .8156863f, 0f, 1f), perlinNoise4, .01f, 3f, 0.2f, 1f);
        
        blurRadius = 3;
        numBlurPasses = 2;
        pixmap1 = tex4;
        tex4 = BlurUtils.blur(pixmap1, 0, 0, 50, height / (width / 50), 0, 0, 50, height / (width / 50), blurRadius, numBlurPasses, true);
        
        // The textures are only 50 cells wide and are stretched to the full screen, so linear
        // filtering smooths the cells.
        texture1 = new Texture(tex1);
        texture1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texture1.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        texture2 = new Texture(tex2);
        texture2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texture2.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        texture3 = new Texture(tex3);
        texture3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texture3.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        texture4 = new Texture(tex4);
        texture4.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texture4.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        
        // Dispose pixmaps
        tex1.dispose();
        tex2.dispose();
        tex3.dispose();
        tex4.dispose();
		
		rayHandler = new RayHandler(world);
		// Lights here only add glow; no shadows are cast from bodies.
		rayHandler.setShadows(false);
		// The star light has 500 rays and a reach between width/3 and width/1.5, which is 360–720
		// px at width 1080, and it sits anywhere on screen.
		pointLightStar = new PointLight(rayHandler, 500, ColorUtils.getRandomColorStars(), 
				RandomUtils.randomInRange(width / 3f, width / 1.5f), 
				RandomUtils.randomInRange(0f, width), RandomUtils.randomInRange(0f, height));
		// Background lights: mostly small point lights, rarely a cone light
		for(int i = 0; i < Constants.LIGHTS_COUNT; i++) {			
			// Background lights stay within the middle 60% of the screen on each axis. Cone lights
			// get a reach of width/30 to width/3, any direction and a half-angle up to 15°. Point
			// lights reach only width/130 to width/80, which is about 8–14 px at width 1080.
			if(RandomUtils.randomBooleanWithProbability(Constants.LIGHTS_CONE_PROBABILITY)) {
				ConeLight clight = new ConeLight(rayHandler, 10, 
					ColorUtils.getRandomColorStarsAlpha(0.6f), 
					RandomUtils.randomInRange(width / 30f, width / 3f), 
					RandomUtils.randomInRange(width * 0.2f, width - width * 0.2f), 
					RandomUtils.randomInRange(height * 0.2f, height - height * 0.2f), 
					RandomUtils.randomInRange(0f, 360f), RandomUtils.randomInRange(0f, 15f));
				pointLightsBackground.add(clight);				
			} else {
				PointLight plight = new PointLight(rayHandler, 10, 
					ColorUtils.getRandomColorStarsAlpha(),
					RandomUtils.randomInRange(width / 130f, width / 80f), 
					RandomUtils.randomInRange(width * 0.2f, width - width * 0.2f), 
					RandomUtils.randomInRange(height * 0.2f, height - height * 0.2f));
				pointLightsBackground.add(plight);
			}
		}
	}
	
	private void setupParticlesAndObjects() {
		// A fresh world on each call; restart disposes the old one first.
		world = WorldUtils.createWorld();
		ground = new Ground(WorldUtils.createGround(world, width, height));
		roof = new Roof(WorldUtils.createRoof(world, width, height));
		leftWall = new LeftWall(WorldUtils.createLeftWall(world, width, height));
		rightWall =  new RightWall(WorldUtils.createRightWall(world, width, height));

		if(lowQual) {
			// This assigns the table itself, not a copy.
			particlesCount = particlesCountLow;
		} else {
			particlesCount = particlesCountHigh;
		}
		
		// Eight systems, matching the length of the count and size tables.
		for(int i = 0; i < 8; i++) {
			particleSystems[i] = ParticleUtils.createParticleSystem(world, width, height, particlesSizeDiv[i]);			
			// Each particle is powder with a random star colour and a random position inside the
			// screen area, converted to world units.
			for(int p = particlesCount[i]; p > 0; p--) {				
				ParticleDef pd = new ParticleDef();
		        pd.color.set(ColorUtils.getRandomColorStars());
		        pd.flags.add(ParticleDef.ParticleType.b2_powderParticle);
		        // 1080 px wide becomes 9 world units.
		        pd.position.set(RandomUtils.starsRandomInRange(0f, width*Constants.WORLD_TO_BOX), 
		        	RandomUtils.starsRandomInRange(0f, height*Constants.WORLD_TO_BOX));			        
		        particleSystems[i].createParticle(pd);
			}
		}
		
		// In static mode supernova and blackhole are not created
		if(!stat) {
			// create nova and black hole
			WorldUtils.createNova(world, width, height);
			WorldUtils.createBlackHole(world, width, height);
		}
		
		// Create particle renderer
		int sum = 0;
		// The total over all eight systems sets the renderer capacity.
		for(int i = 0; i < particlesCount.length; i++) {
			sum += particlesCount[i];
		}
		// Twice the particle total is allocated as buffer capacity.
		particleRenderer = new ColorParticleRenderer(sum * 2);
		
		if(debug) {
			rendererdebug = new Box2DDebugRenderer();
		}
	}
	
	/**
	 * The camera is centred on the screen middle, so world pixel (0,0) is the bottom-left corner.
	 */
	private void setupCamera() {
		camera = new OrthographicCamera(width, height);
		camera.position.set(width/2f, height/2f, 0f);

		if(debug) {
			// A zoom of 1.2 shows area beyond the screen edges, including the wall outlines; the
			// normal 0.8 enlarges the middle so the walls sit off screen.
			camera.zoom += 0.2f;	
		} else {
			camera.zoom -= 0.2f;
		}
	
		camera.update();
	}
	
	@Override
	public void act(float delta) {
		// Runs the stage's own actors before the physics.
		super.act(delta);

		accumulator += delta;
		accumulator_objects += delta;
		// Dropping more than a second of backlog caps the catch-up steps after a stall.
		if(accumulator > 1f) {
			accumulator = 0f;
		}
		if(accumulator_objects > 1f) {
			accumulator_objects = 0f;
		} 
		if(!stat) {
	        // The loop runs while the leftover time is at least this frame's delta, and each pass
	        // removes one TIME_STEP. The particle iteration count comes from the first system for
	        // the frame's delta.
	        while (accumulator >= delta) {
	            world.step(Constants.TIME_STEP, velocityIterations, positionIterations, 
	            		particleSystems[0].calculateReasonableParticleIterations(Gdx.graphics.getDeltaTime()));
	            accumulator -= Constants.TIME_STEP;
	            // Deleting right after each step means a nova or corner body acts on the particles
	            // for exactly one step and is then removed, together with the nova light.
	            deleteNovaBodies();
	            deleteCornerBodies();
	        }
	        
	    	if(!noexpl) {
	    		while(accumulator_objects >= delta) {	    			
	    			// The limit is drawn again on every check, so a nova can appear once 15 s have
	    			// passed, and by 30 s every check passes.
	    			if((System.currentTimeMillis() - timeNova) > 
	    					(int) RandomUtils.randomInRange(15000f, 30000f)) {
	    				timeNova = System.currentTimeMillis();
	    				// The light is placed at the new body's position before the next step
	    				// destroys the body and removes the light.
	    				WorldUtils.createNova(world, width, height);
	    				createNovaLight();
	    			}
	    			
	    			if((System.currentTimeMillis() - timeCorners) > 
	    					(int) RandomUtils.randomInRange(75000f, 150000f)) {
	    				timeCorners = System.currentTimeMillis();
	    				// Corners follow the same scheme with a 75–150 s window.
	    				WorldUtils.createCorners(world, width, height);
	    			}
	    	        accumulator_objects -= Constants.TIME_STEP_OBJECTS;
	    	    }
	    	}
		}
		
		// Check backround
		drawBack = preferences.getBoolean("Background", true);
		// Check Static
		stat = preferences.getBoolean("Static", false);
		// Check No explosions
		noexpl = preferences.getBoolean("NoExplosions", false);
		// Check Low
		boolean low = preferences.getBoolean("Low", false);
		if(lowQual != low) {
			lowQual = low;
			restart();
		}
		// Check restart 
		boolean restart = preferences.getBoolean("Restart", false);
		// The flag is cleared and flushed before rebuilding, so one request causes only one
		// restart.
		if(restart) {
			// reset flag
			preferences.putBoolean("Restart", false);
			preferences.flush();			
			restart();
		}
	}
	
	/**
	 * Disposes every native resource, then rebuilds in constructor order: the world and particles
	 * first, then textures and lights on the new world.
	 */
	private void restart() {
		// Dispose everything and recreate
		world.dispose();
		particleRenderer.dispose();
		if(this.debug) {
			rendererdebug.dispose();
		}
	
		batch.dispose();
		texture1.dispose();
		texture2.dispose();
		texture3.dispose();
		texture4.dispose();
	
		// Errors while freeing lights are swallowed so the rebuild still happens. Each light
		// leaves the RayHandler as it is freed, so rayHandler.dispose does not free it again.
		try {
			pointLightStar.remove();
			if(pointLightNova != null) {
				pointLightNova.remove();
			}
			for(Light object : pointLightsBackground) {
				object.remove();
			}
			rayHandler.dispose();
		} catch(Exception e) {
			
		}
		// Clearing these references keeps createNovaLight and deleteNovaBodies from touching
		// lights of the freed handler.
		pointLightNova = null;
		pointLightsBackground.clear();
	
		// Only requests a collection after freeing large native objects.
		System.gc();
	
		// Create game objects 
		setupParticlesAndObjects();
		setupBackgroundAndLighting();
	}
	
	/**
	 * Frees what the constructor built; rayHandler.dispose frees the lights it still holds.
	 */
	@Override
	public void dispose() {
		world.dispose();
		particleRenderer.dispose();
		if(this.debug) {
			rendererdebug.dispose();
		}
		batch.dispose();
		texture1.dispose();
		texture2.dispose();
		texture3.dispose();
		texture4.dispose();
		rayHandler.dispose();
		super.dispose();
	}
	
	/**
	 * Every NOVA body gets a new light in turn, each replacing the previous one, so with several
	 * novas only the last keeps a light; the reach is 100–500 px.
	 */
	private void createNovaLight() {
		// getBodies copies the body list into this array, so the loops can destroy bodies without
		// changing what they iterate.
		Array<Body> bodies = new Array<Body>(world.getBodyCount());
		world.getBodies(bodies);
		for(Body body : bodies) {
			// Every body's user data must be null or a UserData, or the cast throws.
			UserData userData = ((UserData)body.getUserData());
			if(userData != null) {
				UserDataType udt = userData.getUserDataType();					
				if(udt == UserDataType.NOVA) {
					// Converts world units to pixels.
					float x = body.getPosition().x * Constants.BOX_TO_WORLD;
					float y = body.getPosition().y * Constants.BOX_TO_WORLD;

					if(pointLightNova != null) {
						try {
							pointLightNova.remove();
							pointLightNova = null;
						} catch(Exception e) {
							
						}
					}			
					pointLightNova = new PointLight(rayHandler, 500, ColorUtils.getRandomColorStars(), 
						RandomUtils.randomInRange(100f, 500f), x, y);
				}
			}
		}
		bodies.clear();
	}
	
	private void deleteNovaBodies() {
		Array<Body> bodies = new Array<Body>(world.getBodyCount());
		world.getBodies(bodies);
		for(Body body : bodies) {
			UserData userData = ((UserData)body.getUserData());
			if(userData != null) {
				UserDataType udt = userData.getUserDataType();					
				if(udt == UserDataType.NOVA) {			
					// Destroying a nova also drops the nova light, so the light lives only as long
					// as the body.
					world.destroyBody(body);	
					if(pointLightNova != null) {
						try {
							pointLightNova.remove();
							pointLightNova = null;
						} catch(Exception e) {
							
						}
					}
				}
			}
		}
		bodies.clear();
	}
	
	private void deleteCornerBodies() {
		Array<Body> bodies = new Array<Body>(world.getBodyCount());
		world.getBodies(bodies);
		for(Body body : bodies) {
			UserData userData = ((UserData)body.getUserData());
			if(userData != null) {
				UserDataType udt = userData.getUserDataType();					
				// Corner bodies last one physics step, like novas.
				if(udt == UserDataType.CORNER) {			
					world.destroyBody(body);	
				}
			}
		}
		bodies.clear();
	}
	
	
	@Override
	public void draw() {
		// Stage actors are drawn first; the background and the particles are painted over them.
		super.draw();
						
		batch.setProjectionMatrix(camera.combined);
		if(drawBack) {
		
			batch.begin();
			Color c = batch.getColor();
			batch.setColor(c.r, c.g, c.b, 1f);
			batch.draw(texture1, 0, 0, width, height);
			batch.end();
			
			// Lights are rendered over the base texture and under the three blurred layers, which
			// tone them down.
			rayHandler.setCombinedMatrix(camera);
			rayHandler.updateAndRender();
			
			// Render blurred textures, each with its own alpha
			
			batch.begin();
			// Layers are blended at alpha 0.6, then 0.5, then 1.
			batch.setColor(c.r, c.g, c.b, 0.6f);
			batch.draw(texture3, 0, 0, width, height);
			batch.end();
			
			batch.begin();
			batch.setColor(c.r, c.g, c.b, 0.5f);
			batch.draw(texture4, 0, 0, width, height);
			batch.end();
			
			batch.begin();
			// and last texture2 with full alpha
			batch.setColor(c.r, c.g, c.b, 1f);
			batch.draw(texture2, 0, 0, width, height);
			batch.end();						
		}
		
		batch.begin();
		
		
		// A copy is scaled so that camera.combined stays in pixels while particles, in world
		// units, are drawn at BOX_TO_WORLD px per unit.
		Matrix4 cameraCombined = camera.combined.cpy();
        
		cameraCombined.scale(Constants.BOX_TO_WORLD, Constants.BOX_TO_WORLD, 1f);
		if(debug) {
			// Draw Box2D outlines for debug
			rendererdebug.render(world, cameraCombined);
		}

		// All eight systems share the same scaled matrix, so their world-unit positions land at
		// the same pixel scale as the background.
		for(ParticleSystem particleSystem : particleSystems) {
			particleRenderer.render(particleSystem, Constants.BOX_TO_WORLD, cameraCombined);
		}
		batch.end();
	}
}
