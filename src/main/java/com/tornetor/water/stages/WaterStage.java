/*
 * Runs a Box2D and LiquidFun game on one scene2d Stage. A hero ball, four boundary bodies, a water
 * particle system and a stream of obstacle bodies share one World, and this stage is both that
 * world's contact listener and the app's input processor. Each frame, act drains three time
 * accumulators: one spawns obstacles and checks bounds, one takes fixed physics steps, and one
 * refills water. Draw then renders the world, particles and HUD, or the menu over a blurred screen
 * capture. Contacts and touches set shared flags and pending particle counts that the next act and
 * draw read. A round ends when the hero leaves bounds, the hero dies, or the tracked water count
 * falls to 100 or below; a long drag then calls restart, which rebuilds the world.
 */
package com.tornetor.water.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.tornetor.water.actors.Env;
import com.tornetor.water.actors.Ground;
import com.tornetor.water.actors.Hero;
import com.tornetor.water.actors.LeftWall;
import com.tornetor.water.actors.RightWall;
import com.tornetor.water.actors.Roof;
import com.tornetor.water.box2d.UserData;
import com.tornetor.water.enums.EnvType;
import com.tornetor.water.gfx.Box2DRenderer;
import com.tornetor.water.gfx.GradientSprite;
import com.tornetor.water.gfx.Points;
import com.tornetor.water.utils.BlurUtils;
import com.tornetor.water.utils.Constants;
import com.tornetor.water.utils.WorldUtils;

import finnstr.libgdx.liquidfun.ColorParticleRenderer;
import finnstr.libgdx.liquidfun.ParticleBodyContact;
import finnstr.libgdx.liquidfun.ParticleContact;
import finnstr.libgdx.liquidfun.ParticleDef;
import finnstr.libgdx.liquidfun.ParticleGroupDef;
import finnstr.libgdx.liquidfun.ParticleSystem;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import static com.tornetor.water.enums.EnvType.UNKNOWN;
import static com.tornetor.water.utils.BodyUtils.bodyCompleteInRightPart;
import static com.tornetor.water.utils.BodyUtils.bodyInBounds;
import static com.tornetor.water.utils.BodyUtils.bodyIsDangerBlueEnv;
import static com.tornetor.water.utils.BodyUtils.bodyIsDangerRedEnv;
import static com.tornetor.water.utils.BodyUtils.bodyIsEnv;
import static com.tornetor.water.utils.BodyUtils.bodyIsGround;
import static com.tornetor.water.utils.BodyUtils.bodyIsHero;
import static com.tornetor.water.utils.BodyUtils.bodyIsLeftWall;
import static com.tornetor.water.utils.BodyUtils.bodyIsNeutralGoodEnv;
import static com.tornetor.water.utils.BodyUtils.bodyIsRightWall;
import static com.tornetor.water.utils.BodyUtils.bodyIsRoof;
import static com.tornetor.water.utils.ColorUtils.getRandomColorBlue;
import static com.tornetor.water.utils.ColorUtils.getRandomColorGreen;
import static com.tornetor.water.utils.FontUtils.createMainFont;
import static com.tornetor.water.utils.ParticleUtils.createParticleSystem;
import static com.tornetor.water.utils.ParticleUtils.createWaterParticleGroup;
import static com.tornetor.water.utils.SpriteUtils.createGradientSprite;
import static com.tornetor.water.utils.Utils.round;

/**
 * Extends Stage so the obstacle actors added by createEnv are acted on by super.act, drawn by
 * super.draw, and removed together by clear() in restart.
 */
public class WaterStage extends Stage implements ContactListener {
    /**
     * Velocity and position iteration counts passed to each world.step call in act; higher values
     * give more accurate contact solving at more cost per step.
     */
    private static final int velocityIterations = 10;
    private static final int positionIterations = 6;

    private World world;

    private Box2DRenderer renderer;
    private ColorParticleRenderer particleRenderer;
    private Box2DDebugRenderer rendererdebug;
    /**
     * Pixel-unit camera from setupCamera. Its combined matrix projects the SpriteBatch, and a
     * scaled copy of it projects the Box2D and particle renderers. Touch input is unprojected
     * through the Stage's own camera instead.
     */
    private OrthographicCamera camera;
    /**
     * When true, setupRender makes a Box2DDebugRenderer and draw overlays it. Dispose frees it
     * under the same test, so this flag must not change after construction.
     */
    private boolean debug = false;
    private SpriteBatch batch;

    private BitmapFont fontMain;
    private BitmapFont fontPoints;
    private BitmapFont fontLogo;
    private BitmapFont fontGameOver;
    private BitmapFont fontGameOverTap;
    private BitmapFont fontMenuLogo;
    private BitmapFont fontMenuRestart;
    private BitmapFont fontMenuResume;
    private BitmapFont fontMenuFps;
    private BitmapFont fontMenuFpsOn;
    private BitmapFont fontMenuFpsOff;
    private BitmapFont fontMenuSounds;
    private BitmapFont fontMenuSoundsOn;
    private BitmapFont fontMenuSoundsOff;
    private BitmapFont fontMenuVibration;
    private BitmapFont fontMenuVibrationOn;
    private BitmapFont fontMenuVibrationOff;
    /**
     * Each label is measured once in setupFonts, so draw and setupTouchControlAreas can center
     * text and size tap areas without measuring again each frame.
     */
    private GlyphLayout glyphLogo;
    private GlyphLayout glyphGameOver;
    private GlyphLayout glyphGameOverTap;
    private GlyphLayout glyphMenuRestart;
    private GlyphLayout glyphMenuFps;
    private GlyphLayout glyphMenuFpsOn;
    private GlyphLayout glyphMenuFpsOff;
    private GlyphLayout glyphMenuSounds;
    private GlyphLayout glyphMenuSoundsOn;
    private GlyphLayout glyphMenuSoundsOff;
    private GlyphLayout glyphMenuVibration;
    private GlyphLayout glyphMenuVibrationOn;
    private GlyphLayout glyphMenuVibrationOff;
    private GlyphLayout glyphMenuResume;
    private BitmapFont fontSettings;
    private GlyphLayout glyphMenuLogo;
    private GlyphLayout glyphSettings;
    private GradientSprite gradient;

    /**
     * Score counter. It is null from the constructor until the first draw when
     * hideSettingsDirtyFix is set, and it is replaced by setupPoints on each restart.
     */
    private Points points;

    private Hero ball;
    private Ground ground;
    private Roof roof;
    private LeftWall leftWall;
    private RightWall rightWall;
    private ParticleSystem particleSystem;
    private ParticleGroupDef waterParticleGroup;


    /**
     * Three independent time banks for act. accumulator paces physics steps by TIME_STEP,
     * accumulator_water paces updateWater by TIME_STEP_WATER, and accumulator_body paces obstacle
     * spawning and bounds checks by TIME_STEP_BODY.
     */
    private float accumulator = 0;
    private float accumulator_water = 0;
    private float accumulator_body = 0;
    /**
     * Tap areas in Stage camera coordinates. The four menu rectangles stay null until the menu is
     * first drawn, and touchDown skips each one while it is null.
     */
    private Rectangle rectRightSide = null;
    private Rectangle rectSettings = null;
    private Rectangle rectMenuRestart = null;
    private Rectangle rectMenuFps = null;
    private Rectangle rectMenuSounds = null;
    private Rectangle rectMenuVibration = null;
    /**
     * Reused vector that translateScreenToWorldCoordinates fills with the unprojected touch; the
     * rectangle tests in touchDown read it.
     */
    private Vector3 touchPoint;
    /**
     * Raw screen position of the last touch-down; touchDragged measures drag length from here.
     */
    private Vector2 lastTouch = new Vector2();
    /**
     * Screen size in pixels. In the constructor, a window taller than it is wide is replaced by
     * the display mode's size.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Time in milliseconds of the last contact that passed the debounce check in beginContact.
     */
    long collisionLastTime = System.currentTimeMillis();
    long gameOverTime = 0;
    private boolean timerLogoIsOn = true;
    private boolean showLogo = true;
    /**
     * gameOver marks the round as lost. gameOverDelay is set at the same moment and cleared by
     * draw after GAMEOVER_TIME_THRESHOLD ms. During that window physics keeps stepping and the
     * game-over screen is held back.
     */
    private boolean gameOver = false;
    private boolean gameOverDelay = false;
    /**
     * While true, act does nothing, so physics, obstacle spawning and water updates are all
     * paused.
     */
    private boolean menuOpened = false;
    /**
     * Asks draw to capture the next rendered game frame, blur it, and store it as
     * textureMenuBackground, which the menu and the game-over screen use as background.
     */
    private boolean blurRequested = false;
    private Texture textureMenuBackground;
    private boolean logoFadeOut = true;
    private boolean logoFadeIn = false;
    private boolean hideSettingsDirtyFix = false;
    /**
     * Settings persisted in prefs: the constructor loads them, and touchDown writes each toggle
     * back and flushes it.
     */
    private boolean showFPS = false;
    private boolean enableSounds = true;
    private boolean enableVibration = true;
    /**
     * Type of the last obstacle made; createEnv hands it to WorldUtils.createEnv when choosing the
     * next one.
     */
    private EnvType prevEnvType = UNKNOWN;
    private Map<String, Sound> sounds = new HashMap<String, Sound>();

    /**
     * Static and initialized when the class loads, so Gdx.app must already exist by then; every
     * setting lives in the preferences named water.
     */
    static Preferences prefs = Gdx.app.getPreferences("water");
    /**
     * Particles that left the screen and are waiting for updateWater to respawn them. They are not
     * subtracted from particlesCount.
     */
    private int particlesLost = 0;
    /**
     * Tracked water amount. It starts at the initial group's particle count and changes only when
     * pending creations or destructions are applied. It drives the percentage display and the
     * game-over test at 100.
     */
    private int particlesCount = 0;
    /**
     * Pending creations and destructions, set by increaseWater and decreaseWater from contacts and
     * applied by a later updateWater call.
     */
    private int particlesToDraw = 0;
    private int particlesToDestroy = 0;


    /**
     * Setup order matters: setupFonts must run before setupTouchControlAreas, which sizes
     * rectSettings from glyphSettings, and setupWorld must run before createEnv, which needs the
     * world. With hideSettingsDirtyFix set, points is dropped at the end so draw creates and
     * starts it on the first frame.
     */
    public WaterStage() {
        loadSounds();
        width = Gdx.graphics.getWidth();
        height = Gdx.graphics.getHeight();
        final Graphics.DisplayMode displayMode = Gdx.graphics.getDisplayMode();
        final int displayWidth = displayMode.width;
        final int displayHeight = displayMode.height;
        // Example: a 1080 by 1920 window is taller than wide, so width and height take the display
        // mode's values. hideSettingsDirtyFix then hides the settings label and stops rectSettings
        // from opening the menu.
        if (height > width) {
            width = displayWidth;
            height = displayHeight;
            hideSettingsDirtyFix = true;
        }
        // Defaults apply when a key was never stored: framerate hidden, sounds and vibration on.
        showFPS = prefs.getBoolean("showFPS", false);
        enableSounds = prefs.getBoolean("enableSounds", true);
        enableVibration = prefs.getBoolean("enableVibration", true);
        setupCamera();
        setupWorld();
        setupBatch();
        setupFonts();
        setupBackground();
        setupTouchControlAreas();
        setupRender();
        setupPoints();
        createEnv();
        if (hideSettingsDirtyFix) {
            points = null;
        }

    }


    /**
     * Frees the old world and its obstacles, then builds a fresh world, walls, water and first
     * obstacle; prevEnvType carries over from the last game.
     */
    private void restart() {
        // Both flags are cleared first so the next act treats the new round as live.
        gameOver = false;
        gameOverDelay = false;
        if (textureMenuBackground != null) {
            textureMenuBackground.dispose();
        }
        // The old world is disposed before clear() removes the obstacle actors. setupWorld then
        // builds a new ball, walls and particleSystem in a new world and resets particlesCount
        // from the new group.
        world.dispose();
        clear();
        setupWorld();
        createEnv();
        setupPoints();
    }

    /**
     * Makes a new counter and starts it. Restart and the lazy path in draw call this; touchDown
     * and the game-over paths pause and resume the counter with stop and start.
     */
    private void setupPoints() {
        points = new Points();
        points.start();
    }

    /**
     * The debug renderer is built only when debug is on. The particle renderer is built here once
     * and reused across restarts.
     */
    private void setupRender() {
        if (debug) {
            rendererdebug = new Box2DDebugRenderer();
        }
        renderer = new Box2DRenderer();
        particleRenderer = new ColorParticleRenderer(2600);
    }

    /**
     * The contact listener is registered last, after every body and the particle group exist.
     * beginContact then routes hero collisions to sounds, vibration and water changes.
     */
    private void setupWorld() {
        world = WorldUtils.createWorld();
        ball = new Hero(WorldUtils.createBall(world, width, height));
        ball.setColor(getRandomColorGreen());
        ground = new Ground(WorldUtils.createGround(world, width, height));
        roof = new Roof(WorldUtils.createRoof(world, width, height));
        leftWall = new LeftWall(WorldUtils.createLeftWall(world, width, height));
        rightWall = new RightWall(WorldUtils.createRightWall(world, width, height));
        particleSystem = createParticleSystem(world, width, height);
        waterParticleGroup = createWaterParticleGroup(width, height);
        particleSystem.createParticleGroup(waterParticleGroup);
        particlesCount = particleSystem.getParticleCount();
        world.setContactListener(this);
    }

    private void setupBatch() {
        batch = new SpriteBatch();
    }

    /**
     * Font size arguments are integer fractions of screen height. On a 1080-pixel screen, 1080 /
     * 11 = 98 for most labels, 1080 / 7 = 154 for titles and 1080 / 15 = 72 for the restart hint.
     * fontLogo starts fully transparent so the logo fade in draw can raise its alpha.
     */
    private void setupFonts() {
        fontMain = createMainFont(height / 11, new Color(0.27450980392156862745098039215686f, 0.27450980392156862745098039215686f, 0.27450980392156862745098039215686f, 1f));
        fontPoints = createMainFont(height / 11, new Color(0.92941176470588235294117647058824f, 0.59215686274509803921568627450980f, 0.14901960784313725490196078431373f, 1f));
        fontLogo = createMainFont(height / 7, new Color(0.27450980392156862745098039215686f, 0.27450980392156862745098039215686f, 0.27450980392156862745098039215686f, 0f));
        fontSettings = createMainFont(height / 11, new Color(0.27450980392156862745098039215686f, 0.27450980392156862745098039215686f, 0.27450980392156862745098039215686f, 1f));
        fontGameOver = createMainFont(height / 7, new Color(0.27450980392156862745098039215686f, 0.27450980392156862745098039215686f, 0.27450980392156862745098039215686f, 1f));
        fontGameOverTap = createMainFont(height / 15, new Color(0.04313725490196078431372549019608f, 0.69019607843137254901960784313725f, 0.08235294117647058823529411764706f, 1f));
        fontMenuLogo = createMainFont(height / 7, new Color(0.05098039215686274509803921568627f, 0.46274509803921568627450980392157f, 1f, 1f));
        fontMenuRestart = createMainFont(height / 11, new Color(0.27450980392156862745098039215686f, 0.27450980392156862745098039215686f, 0.27450980392156862745098039215686f, 1f));
        fontMenuFps = createMainFont(height / 11, new Color(0.27450980392156862745098039215686f, 0.27450980392156862745098039215686f, 0.27450980392156862745098039215686f, 1f));
        fontMenuSounds = createMainFont(height / 11, new Color(0.27450980392156862745098039215686f, 0.27450980392156862745098039215686f, 0.27450980392156862745098039215686f, 1f));
        fontMenuVibration = createMainFont(height / 11, new Color(0.27450980392156862745098039215686f, 0.27450980392156862745098039215686f, 0.27450980392156862745098039215686f, 1f));
        fontMenuResume = createMainFont(height / 11, new Color(0.27450980392156862745098039215686f, 0.27450980392156862745098039215686f, 0.27450980392156862745098039215686f, 1f));
        fontMenuFpsOn = createMainFont(height / 11, new Color(0.04313725490196078431372549019608f, 0.69019607843137254901960784313725f, 0.08235294117647058823529411764706f, 1f));
        fontMenuFpsOff = createMainFont(height / 11, new Color(0.27450980392156862745098039215686f, 0.27450980392156862745098039215686f, 0.27450980392156862745098039215686f, 1f));
        fontMenuSoundsOn = createMainFont(height / 11, new Color(0.04313725490196078431372549019608f, 0.69019607843137254901960784313725f, 0.08235294117647058823529411764706f, 1f));
        fontMenuSoundsOff = createMainFont(height / 11, new Color(0.27450980392156862745098039215686f, 0.27450980392156862745098039215686f, 0.27450980392156862745098039215686f, 1f));
        fontMenuVibrationOn = createMainFont(height / 11, new Color(0.04313725490196078431372549019608f, 0.69019607843137254901960784313725f, 0.08235294117647058823529411764706f, 1f));
        fontMenuVibrationOff = createMainFont(height / 11, new Color(0.27450980392156862745098039215686f, 0.27450980392156862745098039215686f, 0.27450980392156862745098039215686f, 1f));


        // Each label has its own layout, so its measured width and height stay fixed for centering
        // and for hit areas.
        glyphLogo = new GlyphLayout();
        glyphSettings = new GlyphLayout();
        glyphGameOver = new GlyphLayout();
        glyphGameOverTap = new GlyphLayout();
        glyphMenuLogo = new GlyphLayout();
        glyphMenuRestart = new GlyphLayout();
        glyphMenuFps = new GlyphLayout();
        glyphMenuFpsOn = new GlyphLayout();
        glyphMenuFpsOff = new GlyphLayout();
        glyphMenuSounds = new GlyphLayout();
        glyphMenuSoundsOn = new GlyphLayout();
        glyphMenuSoundsOff = new GlyphLayout();
        glyphMenuVibration = new GlyphLayout();
        glyphMenuVibrationOn = new GlyphLayout();
        glyphMenuVibrationOff = new GlyphLayout();
        glyphMenuResume = new GlyphLayout();


        String text = "water";
        glyphLogo.setText(fontLogo, text);

        // Trailing spaces widen the measured width, so labels drawn right-aligned at width minus
        // that width sit slightly in from the screen edge.
        text = "settings ";
        glyphSettings.setText(fontSettings, text);


        text = "game over";
        glyphGameOver.setText(fontGameOver, text);

        text = "slide to restart";
        glyphGameOverTap.setText(fontGameOverTap, text);

        text = "water";
        glyphMenuLogo.setText(fontMenuLogo, text);

        text = "restart";
        glyphMenuRestart.setText(fontMenuRestart, text);


        text = "show framerate: ";
        glyphMenuFps.setText(fontMenuFps, text);

        text = "on";
        glyphMenuFpsOn.setText(fontMenuFpsOn, text);

        text = "off";
        glyphMenuFpsOff.setText(fontMenuFpsOff, text);


        text = "sounds: ";
        glyphMenuSounds.setText(fontMenuSounds, text);

        text = "on";
        glyphMenuSoundsOn.setText(fontMenuSoundsOn, text);

        text = "off";
        glyphMenuSoundsOff.setText(fontMenuSoundsOff, text);


        text = "vibration: ";
        glyphMenuVibration.setText(fontMenuVibration, text);

        text = "on";
        glyphMenuVibrationOn.setText(fontMenuVibrationOn, text);

        text = "off";
        glyphMenuVibrationOff.setText(fontMenuVibrationOff, text);


        text = "resume  ";
        glyphMenuResume.setText(fontMenuResume, text);

    }

    /**
     * Full-screen gradient between two colors, drawn first under the world in each game frame.
     */
    private void setupBackground() {
        gradient = createGradientSprite(
                width,
                height,
                new Color(0.55686274509803921568627450980392f, 0.87450980392156862745098039215686f, 0.98039215686274509803921568627451f, 1f),
                new Color(0.94117647058823529411764705882353f, 0.97647058823529411764705882352941f, 1f, 1f),
                false
        );
    }

    /**
     * Plays on a new thread per call, only when sounds are enabled. The key must be one of the
     * names loaded in loadSounds for the map lookup to find a Sound.
     */
    private void playSound(final Object key) {
        if (enableSounds) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sounds.get(key).play(1f);
                }
            }).start();
        }
    }

    /**
     * Frees the sounds, fonts, textures, renderers and world that this stage made.
     */
    @Override
    public void dispose() {
        // Each Sound loaded in loadSounds is freed here.
        for (Sound sound : sounds.values()) {
            sound.dispose();
        }
        // Lists every one of the 18 fonts made in setupFonts; a font added there must also be
        // added to this array.
        for (BitmapFont font : new BitmapFont[]{fontMain, fontPoints, fontLogo, fontSettings, fontGameOver,
                fontGameOverTap, fontMenuLogo, fontMenuRestart, fontMenuFps, fontMenuSounds, fontMenuVibration,
                fontMenuResume, fontMenuFpsOn, fontMenuFpsOff, fontMenuSoundsOn, fontMenuSoundsOff,
                fontMenuVibrationOn, fontMenuVibrationOff}) {
            font.dispose();
        }
        batch.dispose();
        // The gradient sprite's texture is owned by this stage and freed with it.
        gradient.getTexture().dispose();
        if (textureMenuBackground != null) {
            textureMenuBackground.dispose();
        }
        if (debug) {
            rendererdebug.dispose();
        }
        renderer.dispose();
        particleRenderer.dispose();
        // The world is freed after the renderers that draw it, then Stage frees its own resources.
        world.dispose();
        super.dispose();
    }

    /**
     * These four keys are the only names playSound can look up.
     */
    private void loadSounds() {
        sounds.put("bubble", Gdx.audio.newSound(Gdx.files.internal("sound/bubble.ogg")));
        sounds.put("hit", Gdx.audio.newSound(Gdx.files.internal("sound/hit.ogg")));
        sounds.put("bang", Gdx.audio.newSound(Gdx.files.internal("sound/bang.ogg")));
        sounds.put("gameover", Gdx.audio.newSound(Gdx.files.internal("sound/gameover.ogg")));
    }

    /**
     * Centers a pixel-sized view so coordinate (0, 0) is the bottom-left screen corner; for 1920
     * by 1080 the camera sits at (960, 540).
     */
    private void setupCamera() {
        camera = new OrthographicCamera(width, height);
        camera.position.set(width / 2, height / 2, 0);
        camera.update();
    }

    /**
     * rectRightSide is the right half of the Stage viewport and decides between jump and dive.
     * rectSettings spans the settings label's width at the top-right corner and reaches 2.5 label
     * heights down. For example, a 200 by 40 label on 1920 by 1080 gives x 1720, y 980 and size
     * 200 by 100. Registering this stage as the input processor routes touches to touchDown,
     * touchUp and touchDragged.
     */
    private void setupTouchControlAreas() {
        touchPoint = new Vector3();
        rectRightSide = new Rectangle(getCamera().viewportWidth / 2, 0, getCamera().viewportWidth / 2, getCamera().viewportHeight);
        float w = glyphSettings.width;
        float h = glyphSettings.height;
        rectSettings = new Rectangle(width - w, height - h * 2.5f, w, h * 2.5f);
        Gdx.input.setInputProcessor(this);
    }


    /**
     * Called once per TIME_STEP_WATER from act. A call either respawns lost particles or scans for
     * off-screen ones, not both, and then applies pending creations and destructions. Respawned
     * and new particles appear two pixels in from the top-right corner, converted to world units
     * with WORLD_TO_BOX.
     */
    private void updateWater() {
        if (particlesLost > 0) {
            for (int i = 0; i < particlesLost; i++) {
                ParticleDef particleDef = new ParticleDef();
                particleDef.color.set(getRandomColorBlue());
                particleDef.flags.add(ParticleDef.ParticleType.b2_waterParticle);
                particleDef.position.set((width - 2f) * Constants.WORLD_TO_BOX, (height - 2f) * Constants.WORLD_TO_BOX);
                particleSystem.createParticle(particleDef);
                particlesLost--;
                // At most PARTICLE_REFRESH + 1 particles return per call, and the early return
                // skips the pending work below. For example, with 10 lost and a refresh of 3, i
                // runs 0 to 3, four particles return, and 6 stay lost for later calls.
                if (i >= Constants.PARTICLE_REFRESH) return;
            }
        } else {
            Array<Vector2> p = particleSystem.getParticlePositionBuffer();
            Rectangle screen = new Rectangle(0, 0, width, height);
            // Reset before counting, so particlesLost equals the number found off screen in this
            // scan.
            particlesLost = 0;
            int i = 0;
            for (final Vector2 v2 : p) {
                // Positions are in world units; multiplying by BOX_TO_WORLD gives pixels for the
                // screen test.
                if (!screen.contains(v2.x * Constants.BOX_TO_WORLD, v2.y * Constants.BOX_TO_WORLD)) {
                    particlesLost++;
                    particleSystem.destroyParticle(i);
                }
                // i tracks the buffer index that matches v2, which is the index destroyParticle
                // takes.
                i++;
            }
        }


        // Each created particle is added to particlesCount, unlike respawns, which only replace
        // lost particles.
        while (particlesToDraw > 0) {
            ParticleDef particleDef = new ParticleDef();
            particleDef.color.set(getRandomColorBlue());
            particleDef.flags.add(ParticleDef.ParticleType.b2_waterParticle);
            particleDef.position.set((width - 2f) * Constants.WORLD_TO_BOX, (height - 2f) * Constants.WORLD_TO_BOX);
            particleSystem.createParticle(particleDef);
            particlesToDraw--;
            particlesCount++;
        }

        // Destroys from index 0 upward, so the lowest-index particles go first, and lowers
        // particlesCount by the same amount.
        if (particlesToDestroy > 0) {
            int i = 0;
            while (particlesToDestroy > 0) {
                particleSystem.destroyParticle(i);
                i++;
                particlesToDestroy--;
                particlesCount--;
            }
        }


    }

    /**
     * Does nothing while the menu is open. Each loop tests its bank against this frame's delta but
     * subtracts a fixed step, so any remainder below delta carries to the next frame. For example,
     * with delta 0.02 and a step of 0.01, a bank of 0.03 runs twice and keeps 0.01.
     */
    @Override
    public void act(float delta) {
        if (!menuOpened) {
            super.act(delta);
            accumulator = accumulator + delta;
            accumulator_water = accumulator_water + delta;
            accumulator_body = accumulator_body + delta;
            while (accumulator_body >= delta) {

                // The body list is a snapshot taken before createEnv runs. A new obstacle is not
                // checked until the next pass, and destroying bodies below does not disturb the
                // loops.
                Array<Body> bodies = new Array<Body>(world.getBodyCount());
                world.getBodies(bodies);
                // createNewBody ends true only when bodyCompleteInRightPart holds for every env
                // body. It stays false when there is no env body, and the break stops at the first
                // env body that fails.
                boolean createNewBody = false;
                for (final Body body : bodies) {
                    if (bodyIsEnv(body)) {
                        createNewBody = bodyCompleteInRightPart(body, width);
                        if (!createNewBody) {
                            break;
                        }
                    }
                }
                if (createNewBody) {
                    createEnv();
                }
                for (final Body body : bodies) {
                    // Every body out of bounds is destroyed. If it is the hero during a live
                    // round, the round ends first: the ball is marked dead, the score stops, a
                    // blur is requested and both sounds play.
                    if (!bodyInBounds(body)) {
                        if (bodyIsHero(body) && !gameOverDelay && !gameOver) {
                            points.stop();
                            blurRequested = true;
                            ball.dead();
                            playSound("bang");
                            gameOver = true;
                            gameOverDelay = true;
                            gameOverTime = System.currentTimeMillis();
                            blurRequested = true;
                            playSound("gameover");
                        }
                        world.destroyBody(body);
                    } else {

                        // A hero that is still in bounds but already marked dead also ends the
                        // round, and its body is destroyed here.
                        if (bodyIsHero(body) && ball.isDead() && !gameOverDelay && !gameOver) {
                            points.stop();
                            blurRequested = true;
                            playSound("bang");
                            world.destroyBody(body);
                            gameOver = true;
                            gameOverDelay = true;
                            gameOverTime = System.currentTimeMillis();
                            playSound("gameover");
                        }
                    }
                }
                accumulator_body = accumulator_body - Constants.TIME_STEP_BODY;
            }
            while (accumulator >= delta) {
                // Java precedence reads this as (particlesCount > 100 and ball alive) or
                // gameOverDelay, so the world keeps stepping through the game-over delay. For
                // example, once decreaseWater has brought the count to exactly 100, the test fails
                // and the else branch ends the round.
                if (particlesCount > 100 && !ball.isDead() || gameOverDelay) {
                    // The step length is the fixed TIME_STEP, while the particle iteration count
                    // is computed from the graphics frame delta.
                    world.step(Constants.TIME_STEP, velocityIterations, positionIterations, particleSystem.calculateReasonableParticleIterations(Gdx.graphics.getDeltaTime()));
                } else {
                    // This guard makes the end-of-round work run once; later passes find gameOver
                    // set and skip it.
                    if (!gameOverDelay && !gameOver) {
                        if (ball.isDead()) {
                            world.destroyBody(ball.getBody());
                            playSound("bang");
                        }
                        points.stop();
                        blurRequested = true;
                        gameOver = true;
                        gameOverDelay = true;
                        gameOverTime = System.currentTimeMillis();
                        playSound("gameover");
                    }
                }
                accumulator = accumulator - Constants.TIME_STEP;
            }

            // Water updates run on their own bank, so particle respawns and refills follow
            // TIME_STEP_WATER regardless of the physics step rate.
            while (accumulator_water >= delta) {
                updateWater();
                accumulator_water = accumulator_water - Constants.TIME_STEP_WATER;
            }

        }
    }

    /**
     * Schedules removal of particles above 100, capped at PARTICLE_DECREASE_STEP. With a step of
     * 20, a count of 150 schedules 20, 110 schedules 10 and 90 schedules none. It can lower the
     * count to 100 but not below, which is where act ends the round. A second call before
     * updateWater replaces the pending number instead of adding to it.
     */
    private void decreaseWater() {
        particlesToDestroy = particlesCount - 100;
        if (particlesToDestroy > 0) {
            if (particlesToDestroy > Constants.PARTICLE_DECREASE_STEP) {
                particlesToDestroy = Constants.PARTICLE_DECREASE_STEP;
            }
        } else {
            particlesToDestroy = 0;
        }
    }

    /**
     * Schedules new particles up to PARTICLE_LIMIT, capped at PARTICLE_INCREASE_STEP. With a limit
     * of 2000 and a step of 50, a count of 1980 schedules 20 and 2000 schedules none. A repeat
     * call before updateWater replaces the pending number.
     */
    private void increaseWater() {
        particlesToDraw = Constants.PARTICLE_LIMIT - particlesCount;
        if (particlesToDraw > 0) {
            if (particlesToDraw > Constants.PARTICLE_INCREASE_STEP) {
                particlesToDraw = Constants.PARTICLE_INCREASE_STEP;
            }
        } else {
            particlesToDraw = 0;
        }
    }

    /**
     * Adds the obstacle as a stage actor so Stage acts on it and draws it and clear() in restart
     * removes it; its type becomes prevEnvType for the next call.
     */
    private void createEnv() {
        Env env = new Env(WorldUtils.createEnv(world, width, height, prevEnvType));
        prevEnvType = env.getUserData().getEnvType();
        addActor(env);
    }

    /**
     * The game-over delay ends here, in draw, by wall-clock time rather than in act. The menu
     * branch needs blurRequested to be false, so on the frame the menu opens the else branch still
     * renders and captures the game, and the menu appears from the next frame.
     */
    @Override
    public void draw() {
        if (gameOverDelay && System.currentTimeMillis() - gameOverTime > Constants.GAMEOVER_TIME_THRESHOLD) {
            gameOverDelay = false;
            gameOverTime = 0;
        }
        super.draw();
        batch.setProjectionMatrix(camera.combined);
        if (menuOpened && !blurRequested) {
            batch.begin();
            batch.draw(textureMenuBackground, 0, 0, width, height);

            // Stacks the logo, restart, fps, sounds and vibration rows with gaps of 1.5 restart
            // heights (2.25 after the logo) and centers the stack vertically. h is the running
            // distance from the top, so each row draws at height minus h.
            float interval = glyphMenuRestart.height * 1.5f;
            float allHeight = glyphMenuLogo.height + interval * 1.5f + glyphMenuRestart.height + interval + glyphMenuFps.height + interval + glyphMenuSounds.height + interval + glyphMenuVibration.height;
            float firstStepHeight = (height - allHeight) / 2;

            float w = glyphMenuLogo.width;
            float h = glyphMenuLogo.height / 2 + firstStepHeight;
            fontMenuLogo.draw(batch, glyphMenuLogo, (width - w) / 2, height - h);

            w = glyphMenuRestart.width;
            h += glyphMenuRestart.height / 2 + interval * 1.5f;
            fontMenuRestart.draw(batch, glyphMenuRestart, (width - w) / 2, height - h);
            // Hit areas are built on the first menu frame and then reused, since they depend only
            // on fixed glyph sizes and screen size. Each spans from the row's draw y down by 1.5
            // text heights.
            if (rectMenuRestart == null) {
                rectMenuRestart = new Rectangle((width - w) / 2, height - h - glyphMenuRestart.height * 1.5f, glyphMenuRestart.width, glyphMenuRestart.height * 1.5f);
            }

            w = glyphMenuFps.width;
            h += glyphMenuFps.height / 2 + interval;
            // The label is shifted left by half the width of "off", so the label and its value sit
            // centered together. The hit area covers the label plus the width of "off".
            float textX = (width - w) / 2 - glyphMenuFpsOff.width / 2;
            fontMenuFps.draw(batch, glyphMenuFps, textX, height - h);

            if (showFPS) {
                fontMenuFpsOn.draw(batch, glyphMenuFpsOn, textX + w, height - h);
            } else {
                fontMenuFpsOff.draw(batch, glyphMenuFpsOff, textX + w, height - h);
            }
            if (rectMenuFps == null) {
                rectMenuFps = new Rectangle(textX, height - h - glyphMenuFps.height * 1.5f, glyphMenuFps.width + glyphMenuFpsOff.width, glyphMenuFps.height * 1.5f);
            }

            w = glyphMenuSounds.width;
            h += glyphMenuSounds.height / 2 + interval;
            textX = (width - w) / 2 - glyphMenuSoundsOff.width / 2;
            fontMenuSounds.draw(batch, glyphMenuSounds, textX, height - h);
            if (rectMenuSounds == null) {
                rectMenuSounds = new Rectangle(textX, height - h - glyphMenuSounds.height * 1.5f, glyphMenuSounds.width + glyphMenuSoundsOff.width, glyphMenuSounds.height * 1.5f);
            }
            if (enableSounds) {
                fontMenuSoundsOn.draw(batch, glyphMenuSoundsOn, textX + w, height - h);
            } else {
                fontMenuSoundsOff.draw(batch, glyphMenuSoundsOff, textX + w, height - h);
            }

            w = glyphMenuVibration.width;
            h += glyphMenuVibration.height / 2 + interval;
            textX = (width - w) / 2 - glyphMenuVibrationOff.width / 2;
            fontMenuVibration.draw(batch, glyphMenuVibration, textX, height - h);

            if (enableVibration) {
                fontMenuVibrationOn.draw(batch, glyphMenuVibrationOn, textX + w, height - h);
            } else {
                fontMenuVibrationOff.draw(batch, glyphMenuVibrationOff, textX + w, height - h);
            }
            if (rectMenuVibration == null) {
                rectMenuVibration = new Rectangle(textX, height - h - glyphMenuVibration.height * 1.5f, glyphMenuVibration.width + glyphMenuVibrationOff.width, glyphMenuVibration.height * 1.5f);
            }

            // Resume is drawn in the same top-right spot as the settings label in the game view,
            // so the rectSettings tap in touchDown closes the menu.
            w = glyphMenuResume.width;
            h = glyphMenuResume.height;
            fontMenuResume.draw(batch, glyphMenuResume, width - w, height - h / 2);


            batch.end();
        } else {
            batch.begin();
            gradient.draw(batch);
            batch.end();

            // A copy, so camera.combined stays pixel-based for the batch; scaling by BOX_TO_WORLD
            // maps world units to pixels.
            Matrix4 cameraCombined = camera.combined.cpy();
            cameraCombined.scale(Constants.BOX_TO_WORLD, Constants.BOX_TO_WORLD, 1);

            // Debug shapes are drawn before the regular renderer, using the same world-to-pixel
            // matrix.
            if (debug) {
                rendererdebug.render(world, cameraCombined);
            }
            renderer.render(world, cameraCombined);
            particleRenderer.render(particleSystem, Constants.BOX_TO_WORLD, cameraCombined);

            batch.begin();

            // Clearing the flag before scheduling gives one task each time the flag is set. The
            // task sets logoFadeIn after LOGO_TIMER seconds, and the fade code below sets the flag
            // again when alpha reaches 1.
            if (timerLogoIsOn) {
                timerLogoIsOn = false;
                Timer.schedule(new Timer.Task() {
                                   @Override
                                   public void run() {
                                       logoFadeIn = true;
                                   }
                               }
                        , Constants.LOGO_TIMER);
            }

            if (showLogo) {
                float w = glyphLogo.width;
                float h = glyphLogo.height;
                fontLogo.draw(batch, "water", (width - w) / 2, (height + h) / 2);
                Color color = fontLogo.getColor();
                float alpha = 1f;
                // logoFadeOut raises alpha by LOGO_FADEOUT_STEP up to 1. Once logoFadeIn is set,
                // the second block starts from the same color alpha and overrides the first,
                // lowering alpha by LOGO_FADEIN_STEP until it reaches 0. At that point showLogo
                // turns false and the logo stops drawing.
                if (logoFadeOut) {
                    alpha = color.a + Constants.LOGO_FADEOUT_STEP;
                    if (alpha >= 1f) {
                        alpha = 1f;
                        timerLogoIsOn = true;
                    }
                }
                if (logoFadeIn) {
                    alpha = color.a - Constants.LOGO_FADEIN_STEP;
                    if (alpha <= 0f) {
                        alpha = 0f;
                        showLogo = false;
                    }
                }
                color.a = alpha;
                fontLogo.setColor(color);
            }

            // Normally shows water as an integer percent of PARTICLE_LIMIT; multiplying before
            // dividing keeps it from truncating to 0, e.g. 1500 * 100 / 2000 = 75. Debug mode
            // shows the tracked count, the lost count and the system's actual count.
            GlyphLayout glyphLayout = new GlyphLayout();
            String s;
            if (debug) {
                s = particlesCount + " " + particlesLost + " " + particleSystem.getParticleCount();
            } else {
                s = " water: " + particlesCount * 100 / Constants.PARTICLE_LIMIT + "%";
            }
            glyphLayout.setText(fontMain, s);
            float w = glyphLayout.width;
            float h = glyphLayout.height;
            fontMain.draw(batch, s, 0, height - h / 2);


            // The framerate sits right-aligned one text line below the top edge, under the
            // settings label.
            if (showFPS) {
                GlyphLayout fpsLayout = new GlyphLayout();
                s = "fps: " + Gdx.graphics.getFramesPerSecond() + " ";
                fpsLayout.setText(fontMain, s);
                w = fpsLayout.width;
                h = fpsLayout.height;
                fontMain.draw(batch, s, width - w, height - 2 * h);
            }

            // With hideSettingsDirtyFix set, the settings label is hidden, and this is where
            // points is first created.
            if (!hideSettingsDirtyFix) {
                w = glyphSettings.width;
                h = glyphSettings.height;
                fontSettings.draw(batch, glyphSettings, width - w, height - h / 2);
            } else {
                if (points == null) setupPoints();
            }

            // Gravity follows the accelerometer only after the logo is gone. The device's y
            // reading becomes world x and the negated x reading becomes world y, each passed
            // through round with 1.
            if (!showLogo) {
                float accelX = round(Gdx.input.getAccelerometerX(), 1);
                float accelY = round(Gdx.input.getAccelerometerY(), 1);
                world.setGravity(new Vector2(accelY, -1f * accelX));
            }
            // The capture waits until the game-over delay has passed, so the blurred background
            // shows the final scene. It reads the frame drawn so far, blurs it with radius 5 over
            // 3 iterations while passing a quarter of the screen size, and keeps the result as
            // textureMenuBackground. Draw later stretches it back over the full screen.
            if (blurRequested && !gameOverDelay) {
                Pixmap orig = getWholeScreenToPixmap(0, 0, width, height, true);
                int blurRadius = 5;
                int iterations = 3;
                Pixmap blurred = BlurUtils.blur(orig, 0, 0, width, height, 0, 0, width / 4, height / 4, blurRadius, iterations, true);
                textureMenuBackground = new Texture(blurred);
                textureMenuBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                textureMenuBackground.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
                // The Pixmap is freed once the Texture has been built from it.
                blurred.dispose();
                blurRequested = false;
            }

            // After the delay, the blurred capture covers the game. The title is centered, and the
            // restart hint sits one title height below it.
            if (gameOver && !gameOverDelay) {
                batch.draw(textureMenuBackground, 0, 0, width, height);
                w = glyphGameOver.width;
                h = glyphGameOver.height;
                float bigHeight = glyphGameOver.height;
                fontGameOver.draw(batch, glyphGameOver, (width - w) / 2, (height + h) / 2);

                w = glyphGameOverTap.width;
                h = glyphGameOverTap.height;
                fontGameOverTap.draw(batch, glyphGameOverTap, (width - w) / 2, (height + h) / 2 - bigHeight);
            }

            // The score is centered at the top; drawing is skipped while points is null.
            if (points != null) {
                GlyphLayout pointsLayout = new GlyphLayout();
                pointsLayout.setText(fontPoints, points.getPointsString());
                w = pointsLayout.width;
                h = pointsLayout.height;
                fontPoints.draw(batch, points.getPointsString(), (width - w) / 2, height - h / 2);

            }

            batch.end();

        }

    }


    /**
     * Reads a w by h block of the current framebuffer into a new RGBA8888 Pixmap. Pack alignment 1
     * makes rows tightly packed at w * 4 bytes, matching the Pixmap's layout. With flipY the rows
     * are reversed, because GL reads from the bottom row up while Pixmap rows run top-down; with h
     * = 3, output row 0 takes source row 2.
     */
    private Pixmap getWholeScreenToPixmap(final int x1, final int y1, final int w, final int h, final boolean flipY) {
        Gdx.gl.glPixelStorei(GL20.GL_PACK_ALIGNMENT, 1);
        final Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        final ByteBuffer pixels = pixmap.getPixels();
        Gdx.gl.glReadPixels(x1, y1, w, h, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixels);
        final int numBytes = w * h * 4;
        final byte[] lines = new byte[numBytes];
        if (flipY) {
            final int numBytesPerLine = w * 4;
            for (int i = 0; i < h; i++) {
                ((Buffer) pixels).position((h - i - 1) * numBytesPerLine);
                pixels.get(lines, i * numBytesPerLine, numBytesPerLine);
            }
            ((Buffer) pixels).clear();
            // The earlier clear reset position to 0, so put writes the flipped rows from the start
            // of the Pixmap's buffer.
            pixels.put(lines);
        } else {
            ((Buffer) pixels).clear();
            pixels.get(lines);
        }
        return pixmap;
    }


    /**
     * Every touch vibrates when vibration is enabled. Outside game over, the ball jumps on the
     * right half or dives on the left half, even while the menu is open. Menu rows are tested only
     * once their rectangles exist.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        translateScreenToWorldCoordinates(screenX, screenY);
        vibrateNormal();
        if (menuOpened) {
            // Restart closes the menu and frees the blurred background before rebuilding the
            // world.
            if (rectMenuRestart != null && rectMenuRestart.contains(touchPoint.x, touchPoint.y)) {
                menuOpened = false;
                if (textureMenuBackground != null) {
                    textureMenuBackground.dispose();
                }
                restart();
            }

            // Each toggle flips its flag and flushes it to prefs at once; the menu shows the new
            // on or off value on the next frame.
            if (rectMenuFps != null && rectMenuFps.contains(touchPoint.x, touchPoint.y)) {
                showFPS = !showFPS;
                prefs.putBoolean("showFPS", showFPS);
                prefs.flush();
            }

            if (rectMenuSounds != null && rectMenuSounds.contains(touchPoint.x, touchPoint.y)) {
                enableSounds = !enableSounds;
                prefs.putBoolean("enableSounds", enableSounds);
                prefs.flush();
            }

            if (rectMenuVibration != null && rectMenuVibration.contains(touchPoint.x, touchPoint.y)) {
                enableVibration = !enableVibration;
                prefs.putBoolean("enableVibration", enableVibration);
                prefs.flush();
            }


        }

        // A tap on settings toggles the menu, only during a live round and only when the settings
        // label is shown. Opening requests a blur capture and stops the score; closing frees the
        // blurred texture and starts the score again.
        if (!gameOver && rectSettings.contains(touchPoint.x, touchPoint.y) && !hideSettingsDirtyFix) {
            if (menuOpened) {
                menuOpened = false;
                if (textureMenuBackground != null) {
                    textureMenuBackground.dispose();
                }
                if (!gameOver) {
                    points.start();
                }
            } else {
                blurRequested = true;
                menuOpened = true;
                points.stop();
            }
        }

        if (!gameOver) {
            if (rectRightSide.contains(touchPoint.x, touchPoint.y)) {
                ball.jump();
            } else {
                ball.dive();
            }
        }
        // Stored in raw screen coordinates for the drag-length test in touchDragged.
        lastTouch.set(screenX, screenY);
        return super.touchDown(screenX, screenY, pointer, button);
    }

    /**
     * Unprojects through the Stage camera, whose viewport setupTouchControlAreas also used, so
     * touchPoint and the rectangles share coordinates with y pointing up.
     */
    private void translateScreenToWorldCoordinates(int x, int y) {
        getCamera().unproject(touchPoint.set(x, y, 0));
    }

    /**
     * Any release calls ball.landed and reports the event as handled without passing it to the
     * Stage.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        ball.landed();
        return true;
    }

    /**
     * Acts only once the game-over screen shows. A drag farther than a third of the screen height
     * from the touch-down point restarts the round; on a 1080-pixel-high screen that means more
     * than 360 pixels.
     */
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (gameOver && !gameOverDelay) {
            Vector2 newTouch = new Vector2(screenX, screenY);
            Vector2 delta = newTouch.cpy().sub(lastTouch);
            float deltaLength = delta.len();
            if (deltaLength > height / 3f) {
                restart();
            }
        }
        return true;

    }

    /**
     * Vibration lengths come from Constants and play only when vibration is enabled in settings.
     */
    private void vibrateNormal() {
        if (enableVibration) Gdx.input.vibrate(Constants.VIBRATE_NORMAL);
    }

    private void vibrateLong() {
        if (enableVibration) Gdx.input.vibrate(Constants.VIBRATE_LONG);
    }

    /**
     * These input callbacks report the event as unhandled and skip Stage's own handling.
     */
    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Contacts are debounced: a contact is handled only if COLLISION_TIME_THRESHOLD ms have passed
     * since the last handled one. Any contact past that window resets the clock, even one that
     * does not involve the hero. Each body pair is checked in both fixture orders.
     */
    @Override
    public void beginContact(Contact contact) {
        if (System.currentTimeMillis() - collisionLastTime > Constants.COLLISION_TIME_THRESHOLD) {
            Body bodyA = contact.getFixtureA().getBody();
            Body bodyB = contact.getFixtureB().getBody();
            if ((bodyIsHero(bodyA) && bodyIsLeftWall(bodyB))
                    || (bodyIsLeftWall(bodyA) && bodyIsHero(bodyB))) {
                playSound("bubble");
                vibrateNormal();
            }
            if ((bodyIsHero(bodyA) && bodyIsRightWall(bodyB))
                    || (bodyIsRightWall(bodyA) && bodyIsHero(bodyB))) {
                playSound("bubble");
                vibrateNormal();
            }
            if ((bodyIsHero(bodyA) && bodyIsGround(bodyB))
                    || (bodyIsGround(bodyA) && bodyIsHero(bodyB))) {
                playSound("bubble");
                vibrateNormal();
            }
            if ((bodyIsHero(bodyA) && bodyIsRoof(bodyB))
                    || (bodyIsRoof(bodyA) && bodyIsHero(bodyB))) {
                playSound("bubble");
                vibrateNormal();
            }
            // When the hero hits an obstacle, the hit sound plays, then the effect depends on the
            // obstacle's kind. Red removes water and grows the ball, blue adds water and shrinks
            // it, and neutral-good adds water; the three checks are independent. Water changes are
            // only scheduled here, and updateWater applies them outside the physics step.
            if ((bodyIsHero(bodyA) && bodyIsEnv(bodyB))
                    || (bodyIsEnv(bodyA) && bodyIsHero(bodyB))) {
                playSound("hit");
                Body currentEnv;
                if (bodyIsHero(bodyA)) {
                    currentEnv = bodyB;
                } else {
                    currentEnv = bodyA;
                }
                if (bodyIsDangerRedEnv(currentEnv)) {
                    decreaseWater();
                    ball.increaseRadius();
                    vibrateLong();
                }
                if (bodyIsDangerBlueEnv(currentEnv)) {
                    increaseWater();
                    ball.decreaseRadius();
                    vibrateLong();
                }
                if (bodyIsNeutralGoodEnv(currentEnv)) {
                    increaseWater();
                    vibrateLong();
                }
                // The obstacle's UserData color is blended into the ball's color on every obstacle
                // hit.
                UserData userData = (UserData) currentEnv.getUserData();
                ball.mixColor(userData.getColor());
            }
            collisionLastTime = System.currentTimeMillis();
        }
    }

    /**
     * Required by ContactListener; end contacts, particle contacts and the solve callbacks do
     * nothing here.
     */
    @Override
    public void endContact(Contact contact) {

    }

    @Override
    public void beginParticleBodyContact(ParticleSystem particleSystem, ParticleBodyContact particleBodyContact) {

    }

    @Override
    public void endParticleBodyContact(Fixture fixture, ParticleSystem particleSystem, int index) {

    }

    @Override
    public void beginParticleContact(ParticleSystem particleSystem, ParticleContact particleContact) {

    }

    @Override
    public void endParticleContact(ParticleSystem particleSystem, int indexA, int indexB) {

    }

    @Override
    public void preSolve(Contact contact, Manifold manifold) {

    }

    @Override
    public void postSolve(Contact contact, ContactImpulse contactImpulse) {

    }
}
