/*
 * Runs one battle on a circular map. render picks a mode from its flags (loading, pause,
 * preparation, end, play), and each mode has its own TouchHandler. Loading builds ten allied ships
 * from the last ten Profile.ally_counter cards and the enemy ships from enemyProfile. Preparation
 * gives each allied ship a type; once all ten are typed, the flat target lists aTarget and eTarget
 * are filled and each later frame runs gameUpdate. gameUpdate advances AI, movement, firing and
 * projectiles, then draws the world around the focus point player through ScreenCam and the HUD
 * through the fixed 800x480 cam. A win or a loss switches to end mode, which writes progress back
 * to warlockProgress.
 */
package com.cyvevio.Screens;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.cyvevio.WarlockGame.Boss;
import com.cyvevio.WarlockGame.BossHarvester;
import com.cyvevio.WarlockGame.Cinematic;
import com.cyvevio.WarlockGame.Drone;
import com.cyvevio.WarlockGame.Fleet;
import com.cyvevio.WarlockGame.HealRay;
import com.cyvevio.WarlockGame.Player;
import com.cyvevio.WarlockGame.Projectile;
import com.cyvevio.WarlockGame.RadiationStar;
import com.cyvevio.WarlockGame.ResourceStar;
import com.cyvevio.WarlockGame.Target;
import com.cyvevio.WarlockGame.TargetIndicator;
import com.cyvevio.WarlockGame.TileHandler;
import com.cyvevio.WarlockGame.WarlockEnemyProfile;
import com.cyvevio.asset.AssetLoader;
import com.cyvevio.asset.IntLock;
import com.cyvevio.asset.Profile;
import com.cyvevio.framework.GrayScale;
import com.cyvevio.framework.Line;
import com.cyvevio.framework.TouchHandler;
import com.cyvevio.gameObject.DustParticle;
import com.cyvevio.gameObject.SDUTrail;
import com.cyvevio.gameObject.shootingStar;
import com.cyvevio.objects.AllianceShip;
import com.cyvevio.objects.SDUpattern;
import com.cyvevio.objects.bodyParts;
import com.cyvevio.objects.shipModelProcessor;
import com.cyvevio.projectlimit.IOprototypo;

import java.util.ArrayList;
import java.util.Random;

/**
 * Battle screen with its own input handler for each phase: preparation, where the ten drawn ships
 * get a type; play, with command icons; pause; and the end screen. Map coordinates are centred on
 * (3000, 3000).
 *
 * Main battle screen. gameUpdate runs one frame: updates, layered drawing around a map centred at
 * (3000,3000), death checks, the intro cinematic, audio and the HUD.
 */
public class WarlockScreen implements Screen {
    /**
     * Allied ship picked by a tap during preparation. The type icons change only this ship, and
     * the preparation HUD shows this ship's current type in colour while the other icons stay
     * grey.
     */
    Player occupation_selecter;
    /**
     * Fixed 800x480 camera for the HUD, pause and end screens. The HUD rectangles below and the x
     * and y arrays tested by bind are in its coordinates; the world is drawn through ScreenCam
     * instead.
     */
    OrthographicCamera cam;
    /**
     * Counts harvesters spawned so far, not those still alive. Spawning stops once it reaches
     * MAX_BOSS_COUNT, and the HUD shows MAX_BOSS_COUNT - bossCount as left.
     */
    int bossCount;
    /**
     * The clock starts at a random hour 0..22 and minute 0..59, and advances one minute for each
     * 60 seconds counted in MinuteCounter.
     */
    int TimeHour, TimeMinutes;
    float MinuteCounter;

    /**
     * Set on the second loading frame and cleared once all ten allied ships have a type. While it
     * is set, render draws the preparation view and never calls gameUpdate.
     */
    boolean preparationMode;
    /**
     * Tested before preparationMode and endMode in render, so a pause freezes either of them. Only
     * PauseInput's resume tap clears it.
     */
    boolean pauseMode;
    /**
     * Direction of the starElapsed pulse: true while the value falls toward 0, false while it
     * rises toward 1.
     */
    boolean starBloom;
    /**
     * Once set by a win or a loss it is never cleared, so render stays in end mode for the rest of
     * this screen's life.
     */
    boolean endMode;
    /**
     * Guards the one-time end-mode setup, so progress is added, clamped and saved only on the
     * first end frame.
     */
    boolean isEndModeInitiate;
    /**
     * True from show until the second loading frame has built every ship.
     */
    boolean loadingMode;
    /**
     * While true, autoPanning copies the cinematic's velocity into the focus inertia every frame,
     * until the focus comes within 25 units of the destination.
     */
    boolean isAutoPanning;
    /**
     * Rows of ship colours taken from Profile. The ship, fleet and drone makers paint allies from
     * row 2 and enemies from row 0.
     */
    public Color[][] colorSet;

    /**
     * Dust colours. rainbowColor maps codes 1..7 to the first seven entries and any other code to
     * the last one, white.
     */
    static public Color[] rainbow = {new Color(1.00f, 0.25f, 0.25f, 1.00f), new Color(1.00f, 0.50f, 0.00f, 1.00f), new Color(1.00f, 1.00f, 0.00f, 1.00f), new Color(0.25f, 1.00f, 0.25f, 1.00f),
            new Color(0.25f, 0.25f, 1.00f, 1.00f), new Color(0.00f, 1.00f, 1.00f, 1.00f), new Color(1.00f, 0.00f, 1.00f, 1.00f), new Color(1.00f, 1.00f, 1.00f, 1.00f)};

    /**
     * Result shown by end mode. A win in gameUpdate or in progress sets it true; lose sets it
     * false.
     */
    boolean isVictory;
    /**
     * Whole seconds spent in end mode. Each value from 1 to 6 reveals one more part of the result
     * screen, and NoInput returns to the menu only once it passes 6.
     */
    int endElapse;
    /**
     * Seconds for which end mode keeps updating the world at normal speed. A win or a loss sets it
     * to 3; after that gameUpdate is called with a delta of 0, so the scene is drawn frozen.
     */
    float endDelay;
    /**
     * Size of the world view in world units. The touch handlers scale screen pixels by it, and
     * ScreenCam is set to it.
     */
    int resolutionX;
    int resolutionY;
    SpriteBatch batcher;
    BitmapFont font;
    /**
     * Banner text. msgDuration counts down from 8 seconds and also gives the text's x position, so
     * the line scrolls from the right edge to the left.
     */
    String msg;
    float msgAnim;
    float msgDuration;
    /**
     * Red line shown near the bottom of the HUD while notifierLifeSpan is above zero; notify sets
     * both.
     */
    String notifier;
    float notifierLifeSpan;
    /**
     * Pulse value moving between 0 and 1 at one unit per second. It is used as alpha, brightness
     * or size for blinking stars, icons, sockets, beams and the nuke sprite.
     */
    float starElapsed;
    /**
     * Set by a drag that moves the focus and cleared on touch-up. While it is set the stored
     * inertia is not applied, so the focus follows the finger alone.
     */
    boolean touchDragged;
    /**
     * Splits loading over two frames: the first only draws the backdrop, the next builds the
     * ships.
     */
    boolean step;
    /**
     * Number of allied ships per type 0..5, recounted after each assignment. A type held by 4
     * ships accepts no more, and its icon is hidden.
     */
    int[] maxOCC = new int[6];
    /**
     * During preparation it counts typed allied ships. After that checkPlayerDead lowers it for
     * each allied ship lost, so it counts living allied ships, and reaching 0 loses the battle.
     */
    int readyCount;
    /**
     * Per-type flags indexed 0..5. drawHUD rebuilds available and grayIcon every frame; select
     * marks the icon being dragged in play mode.
     */
    boolean[] available = new boolean[6];
    boolean[] select = new boolean[6];
    boolean[] grayIcon = new boolean[6];
    /**
     * Seconds left to show 'Lost Connection' over a type's command icon after one of its ships
     * dies.
     */
    float[] lostConnectionSignal = new float[6];
    Random rand = new Random();
    /**
     * One list per star, in star order, each holding nine Fleet slots. The list index is also the
     * star index used by updateShip and the formation rows of th.
     */
    ArrayList<ArrayList<Fleet>> ally;
    ArrayList<ArrayList<Fleet>> enemy;
    /**
     * Live projectiles. Plasma bolts fly straight and hit on contact; SDUs explode at the end of
     * their range.
     */
    ArrayList<Projectile> ally_Plasma;
    ArrayList<Projectile> enemy_Plasma;
    ArrayList<Projectile> ally_SDU;
    ArrayList<Projectile> enemy_SDU;
    /**
     * Drones are removed from these lists when they die, unlike fleets, which stay as reusable
     * slots.
     */
    ArrayList<Drone> ally_drone;
    ArrayList<Drone> enemy_drone;
    ArrayList<DustParticle> dust;
    Cinematic c;
    /**
     * Ten radial lines every 36 degrees, drawn from radius 1000 to 5000 around the map centre.
     */
    ArrayList<Line> MapDir;
    /**
     * The focus saved when a harvester dies, so the camera can return to it after the bossDelay
     * close-up at bossPos.
     */
    Vector2 bossPrePos;
    Vector2 bossPos;
    float bossDelay;
    TileHandler th;
    Rectangle[] commandRec = new Rectangle[6];
    Rectangle carryRec;
    Rectangle dropmapRec;
    Rectangle starRec;
    Rectangle infirmaryRec;
    Rectangle artyRec;
    Rectangle minimapRec;
    Rectangle pauseRec;
    Rectangle musicRec;
    Rectangle soundRec;
    Rectangle quitRec;
    Rectangle nukeRec;
    Rectangle infiltratorRec;
    float propDiceAccumulator;
    /**
     * Seconds until the next harvester wave. It starts at 10 per star and resets to
     * SPAWN_BOSS_INTERVAL after each wave.
     */
    float spawnHarvesterTimer;
    /**
     * Countdown to the next enemy move order in AImove, which resets it to 5 seconds.
     */
    float AImoveInterval;
    /**
     * Battle loudness, rebuilt each frame. Every projectile within 500 of the focus adds 0.01, and
     * the total is clamped to 1 before it is passed to playWarNoise.
     */
    float warNoise;
    /**
     * Shake amplitude, set by shake; gameUpdate turns it into random camera offsets while
     * shakeDuration is above zero.
     */
    float camMag;
    float shakeDuration;
    /**
     * Message pools. A random entry is shown when a harvester reaches its star or dies.
     */
    String[] requestHelpMsg = {"Our star base is under heavy fire. Request immediated assistance.", "S.O.S <star base>", "Enemy inbound, intercept ASAP."};
    /**
     * Indexed by ship type, so it needs an entry for each type 0..5 that an enemy ship can have.
     */
    String[] enemyDetectMsg = {"", "Nuker incoming!", "Enemy reinforcement has arrived", "Unknown sound coming ahead.", "Infirmary is approaching.", "Artillery spotted."};
    String[] bossDeadMsg = {"Thanks for your assistance, Commander.", "We successful suppress their attack, nice!", "Well done."};
    /**
     * World camera at 960x540, centred each frame on player plus the shake offset.
     */
    OrthographicCamera ScreenCam;
    /**
     * Holds 400 streak points and the focus velocity. Vx and Vy are added to player each frame and
     * also set the length of the streak lines.
     */
    shootingStar sstar;
    IOprototypo game;
    /**
     * Scaled copies of the stars passed in. Index i matches ally and enemy group i and cell i of
     * the HUD star strip.
     */
    public ArrayList<ResourceStar> star;
    /**
     * Holds at most 10 entries; updateMessage drops the oldest.
     */
    ArrayList<String> SystemMessage;
    /**
     * Effect queues. Each SDUTrail counts elapsedTime down and is removed once it reaches 0; its
     * type picks a size or a sprite.
     */
    ArrayList<SDUTrail> explosionAnim;
    ArrayList<SDUTrail> warningSign;
    ArrayList<SDUTrail> supplyAnim;
    ArrayList<SDUTrail> nuke;
    ArrayList<SDUTrail> nukeEffect;
    ArrayList<SDUTrail> miniExplosion;
    ArrayList<SDUTrail> lightningEffect;
    /**
     * The ten cards taken from the end of Profile.ally_counter in show. They are removed from the
     * profile only when preparation completes.
     */
    ArrayList<AllianceShip> playerCards;
    /**
     * Flat ally and enemy target lists, filled once when preparation ends with every fleet slot
     * and every ship, dead or not. Targeting, area damage and health bars all read them, and the
     * lists keep the same objects afterwards.
     */
    ArrayList<Target> aTarget;
    ArrayList<Target> eTarget;
    /**
     * Projectile textures indexed by Projectile.ownerID.
     */
    ArrayList<Texture> SDUtexture;
    /**
     * Beams waiting to be drawn. Each is drawn while its elapsed time runs down and is removed at
     * 0.
     */
    ArrayList<HealRay> ally_healRay;
    ArrayList<HealRay> enemy_healRay;
    ArrayList<WarlockEnemyProfile> enemyProfile; //this is for initial setup
    /**
     * Enemy ships built from enemyProfile during loading. After death they respawn at initialPos.
     */
    public ArrayList<Player> enemyShip;
    public ArrayList<Player> playerShip;
    /**
     * Pickups that heal ships standing on them; at most RadiationStar.RS_MAX exist at once.
     */
    public ArrayList<RadiationStar> rs;
    /**
     * Camera focus point in world coordinates, not a ship. Dragging, inertia, auto panning, the
     * cinematic and the boss close-up move it, and it is held within 2000 units of the map centre.
     */
    Vector2 player;
    /**
     * Last touch in HUD coordinates; a dragged command icon is drawn there.
     */
    Vector2 touch;
    Boss boss;
    /**
     * Last touch in world coordinates; drawCommand uses it to test whether a dragged command would
     * be refused.
     */
    Vector2 touch_pos;
    /**
     * Seconds until the next pickup spawn attempt.
     */
    float RSTimer;
    float spawnRSTimer;
    float flashElapsed;
    /**
     * Progress earned in this battle, 3 to 5 per harvester killed. It is added to warlockProgress
     * when end mode starts.
     */
    float progressMade;
    ShapeRenderer shape;
    TargetIndicator ti;
    AdventureScreen.Command command;
    /**
     * Alpha-only pixmap for the darkened map edge; it is disposed once black has been built from
     * it.
     */
    Pixmap blackMask;
    Texture black;
    Color flashColor;
    float camShakeX, camShakeY;
    /**
     * Shared progress value, 0..100. warlockDataHolder keeps its value at show, so the HUD and the
     * victory test can add progressMade to it.
     */
    IntLock warlockProgress;
    int warlockDataHolder;
    /**
     * Ship model index used for the boss texture, the boss's missiles and drones, and the ship
     * unlocked at 100 progress.
     */
    int rewardID;
    /**
     * Number of pickups taken by allied ships, shown on the result screen.
     */
    int supplyTaken;
    float playTime;
    int camVx, camVy;
    /**
     * Repeating one-second countdown. It logs the frame rate, and many items blink by switching
     * their look when it is at or below 0.5.
     */
    float RateCounter;
    /**
     * Stars fully harvested; when this equals the star count, the battle is lost.
     */
    int deadStarCount;

    final int COLLISION_SIZE_0 = 20; // a radius of 10
    /**
     * Harvesters per spawn wave; a wave has only one when a single star is free.
     */
    final int SPAWN_BOSS_UNITCOUNT = 2; // each boss
    /**
     * Total number of harvesters the battle spawns. Winning needs all of them spawned and none
     * left alive.
     */
    final int MAX_BOSS_COUNT = 10;
    /**
     * Health bars show only within this distance of the focus, except harvester bars, which show
     * at any distance.
     */
    final int SHOW_HEALTH_RADIUS = 200;
    /**
     * Travel distance after which an SDU explodes. A contact hit forces the distance to 9999, so
     * it explodes on the next pass.
     */
    final int SDU_LIFE_DISTANCE = 800;
    /**
     * Pickup radius: ships within this distance of a pickup are healed when its interval runs out.
     */
    final int RS_HEAL_DISTANCE = 50;
    final int FLEET_AQUISITION = 600;
    /**
     * Plasma range. At 500 units per second a bolt lives for 2 seconds.
     */
    final int PLASMA_LIFE_DISTANCE = 1000;
    /**
     * Seconds between pickup spawn attempts.
     */
    final int RS_SPAWNER = 10;
    final int HEARING = 500;
    /**
     * Hit radius of a harvester for plasma and SDU contact.
     */
    final int BOSS_COLLISION = 100;
    /**
     * Extra radius added to a target's collision size when an SDU explodes.
     */
    final int SDU_EXPLODE_AOE = 20;
    /**
     * Drone life in seconds; a random 0..1 is added at spawn.
     */
    final int DRONE_LIFESPAN = 30;

    /**
     * Base shake time; shake adds magnitude / 200 seconds to it.
     */
    final float SHAKE_INTERVAL = 0.20F;
    /**
     * Seconds between respawn checks for each side's fleet groups.
     */
    final float SPAWN_INTERVAL = 10;
    final float SPAWN_BOSS_INTERVAL = 30F;
    /**
     * Seconds from a nuke's drop to its detonation; warning rings appear with 3, 2 and 1 seconds
     * left.
     */
    final float NUKE_TIMER = 4.5F;
    boolean isRush_Mode;
    /**
     * Input handlers for play, preparation and pause. NoInput ignores everything except the final
     * tap on the result screen.
     */
    TouchHandler PlayerInput;
    TouchHandler PreparationInput;
    TouchHandler PauseInput;
    TouchHandler NoInput;

    /**
     * Copies and rescales the stars, then paints the boss texture from the reward ship model. Each
     * copy gets size s.size * 50 and position (p * 5 + 3000) / 40 on each axis; for example, p =
     * 100 gives (500 + 3000) / 40 = 87.5.
     */
    public WarlockScreen(IOprototypo game, ArrayList<WarlockEnemyProfile> enemyProfile, ArrayList<ResourceStar> star, IntLock warlockProgress, int rewardID, Color[] colorSample) {
        this.game = game;
        this.enemyProfile = enemyProfile;
        this.star = new ArrayList<ResourceStar>();
        this.warlockProgress = warlockProgress;
        this.rewardID = rewardID;
        for (ResourceStar s : star) {
            this.star.add(new ResourceStar(s.size * 50.0F, (s.position.x * 5 + 3000) / 40.0F, (s.position.y * 5 + 3000) / 40.0F));
        }
        // draw the boss texture from the reward ship model's body parts
        Pixmap pixmap = new Pixmap(200, 200, Pixmap.Format.RGBA8888);
        // Transparent fill, so only the painted parts show in the texture.
        pixmap.setColor(0, 0, 0, 0);
        pixmap.fill();
        // Each body-part cell becomes 2x2 pixels, so a part at (x, y) with size s covers a square
        // 2s pixels wide starting at (2x, 2y).
        int size = 2;
        ArrayList<ArrayList<bodyParts>> parts = Profile.shipModel.get(rewardID).parts;
        for (int x = 0; x < parts.size(); x++) {
            // One colour per part layer, so colorSample needs at least as many entries as the
            // model has layers.
            pixmap.setColor(colorSample[x]);
            ArrayList<bodyParts> partCharacter = parts.get(x);
            for (bodyParts p : partCharacter) {
                pixmap.fillRectangle(p.x * size, p.y * size, p.size * size, p.size * size);
            }
        }
        Texture texture = new Texture(pixmap);
        boss = new Boss(texture, rewardID);
    }

    /**
     * Resets all battle state; render depends on everything set here. It ends in loading mode with
     * PreparationInput installed, so touches during the two loading frames already go to the
     * preparation handler.
     */
    @Override
    public void show() {
        colorSet = Profile.colorSet;
        msgDuration = 0;
        msg = "";
        msgAnim = 0;
        bossPrePos = new Vector2();
        bossPos = new Vector2();
        supplyTaken = 0;
        warNoise = 0;
        rs = new ArrayList<RadiationStar>();
        bossCount = 0;
        c = new Cinematic();
        isAutoPanning = false;
        // Clears the per-type state for types 0..5.
        for (int i = 0; i < 6; i++) {
            select[i] = false;
            maxOCC[i] = 0;
            lostConnectionSignal[i] = 0.0f;
        }
        ti = new TargetIndicator();
        enemy_healRay = new ArrayList<HealRay>();
        ally_healRay = new ArrayList<HealRay>();
        ally_drone = new ArrayList<Drone>();
        enemy_drone = new ArrayList<Drone>();
        touch = new Vector2();
        touch_pos = new Vector2();
        th = new TileHandler(star);
        deadStarCount = 0;
        // The first harvester wave waits 10 seconds per star, so 6 stars give 60 seconds. The
        // cinematic later copies the remaining time to time its reveal.
        spawnHarvesterTimer = star.size() * 10;
        isEndModeInitiate = false;
        // nextInt(60) gives 0..59 and nextInt(23) gives 0..22.
        TimeMinutes = rand.nextInt(60);
        TimeHour = rand.nextInt(23);
        RateCounter = 0;
        MinuteCounter = 0;
        progressMade = 0;
        // Snapshot of progress before this battle. The victory test in progress and the HUD add
        // progressMade to it.
        warlockDataHolder = warlockProgress.getData();
        aTarget = new ArrayList<Target>();
        eTarget = new ArrayList<Target>();
        dust = new ArrayList<DustParticle>();
        SystemMessage = new ArrayList<String>();
        playerCards = new ArrayList<AllianceShip>();
        playerShip = new ArrayList<Player>();
        enemyShip = new ArrayList<Player>();
        // Takes the last ten cards, newest first: card 0 is the final entry. The list needs at
        // least ten entries.
        for (int i = 0; i < 10; i++) {
            playerCards.add(Profile.ally_counter.get(Profile.ally_counter.size() - 1 - i));
        }
        Profile.savePlayer();

        // Dark mask with a transparent circle in the middle
        blackMask = new Pixmap(3000, 3000, Pixmap.Format.Alpha);
        blackMask.setColor(0.0f, 0.0f, 0.0f, 1);
        blackMask.fill();

        // With blending off, the transparent circle replaces the opaque pixels instead of being
        // drawn over them, which is what cuts the hole. The setting is made on this pixmap only.
        blackMask.setBlending(Pixmap.Blending.None);
        blackMask.setColor(0.0f, 0.0f, 0.0f, 0.0f);
        // The 3000-pixel mask is later stretched over 6000 world units, so this radius-1000 hole
        // becomes a radius-2000 hole around (3000, 3000). That is the same radius that limits the
        // camera focus.
        blackMask.fillCircle(1500, 1500, 1000);
        black = new Texture(blackMask);
        // The pixel data has already been copied into the texture black.
        blackMask.dispose();

        MapDir = new ArrayList<Line>();
        // Lines start on the inner ring at radius 1000 and run out to radius 5000. At i = 1 the
        // angle is 36 degrees.
        for (int i = 0; i < 10; i++) {
            int degree = i * 36;
            MapDir.add(new Line(new Vector2(3000 + 1000 * (float) Math.cos(Math.toRadians(degree)), 3000 + 1000 * (float) Math.sin(Math.toRadians(degree))), new Vector2(3000 + 5000 * (float) Math.cos(Math.toRadians(degree)), 3000 + 5000 * (float) Math.sin(Math.toRadians(degree)))));
        }
        sstar = new shootingStar();
        sstar.position = new ArrayList<>();
        // One streak point per 300x300 cell of a 20x20 grid, placed 50 to 199 units into its cell,
        // covering the 6000-unit map.
        for (int i = 0; i < 20; i++) {
            for (int j = 0; j < 20; j++) {
                sstar.position.add(new Vector2(300 * i + rand.nextInt(150) + 50, 300 * j + rand.nextInt(150) + 50));
            }
        }
        // The loading sequence runs its drawing step only while step is true.
        step = true;
        starBloom = true;
        starElapsed = 1;
        camMag = 0;
        notifierLifeSpan = 0;
        shakeDuration = 0;
        camShakeX = 0;
        camShakeY = 0;
        playTime = 0;
        propDiceAccumulator = 10;
        // Builds one 44x44 texture per SDU model from an 11x11 grid of 4-pixel cells.
        SDUtexture = new ArrayList<Texture>(Profile.sduModel.size());
        for (int n = 0; n < Profile.sduModel.size(); n++) {
            Pixmap px = new Pixmap(11 * 4, 11 * 4, Pixmap.Format.RGBA8888);
            px.setColor(0.0f, 0.0f, 0.0f, 0.0f);
            px.fill();
            ArrayList<SDUpattern> sdu = Profile.sduModel.get(n);
            for (int i = 0; i < sdu.size(); i++) {
                px.setColor(sdu.get(i).cl);
                px.fillRectangle(sdu.get(i).x * 4, sdu.get(i).y * 4, 4, 4);
            }
            SDUtexture.add(new Texture(px));
        }

        // Nine reusable Fleet slots per star for each side. Slots start out dead, and spawnUnit
        // marks them to respawn.
        enemy = new ArrayList<ArrayList<Fleet>>();
        ally = new ArrayList<ArrayList<Fleet>>();
        for (int i = 0; i < star.size(); i++) {
            ArrayList<Fleet> list = new ArrayList<Fleet>();
            ArrayList<Fleet> list2 = new ArrayList<Fleet>();
            for (int k = 0; k < 9; k++) {
                list.add(new Fleet());
                list2.add(new Fleet());
            }
            ally.add(list);
            enemy.add(list2);
        }
        ally_SDU = new ArrayList<Projectile>();
        ally_Plasma = new ArrayList<Projectile>();
        enemy_SDU = new ArrayList<Projectile>();
        enemy_Plasma = new ArrayList<Projectile>();
        explosionAnim = new ArrayList<SDUTrail>();
        miniExplosion = new ArrayList<SDUTrail>();
        lightningEffect = new ArrayList<SDUTrail>();
        supplyAnim = new ArrayList<SDUTrail>();
        nukeEffect = new ArrayList<SDUTrail>();
        warningSign = new ArrayList<SDUTrail>();
        nuke = new ArrayList<SDUTrail>();
        // The battle starts in loading; render clears loadingMode and sets preparationMode on the
        // second frame.
        pauseMode = false;
        loadingMode = true;
        endMode = false;
        preparationMode = false;
        // HUD rectangles in the 800x480 cam space, used by bind and by the HUD drawing.
        pauseRec = new Rectangle(750, 430, 50, 50);
        soundRec = new Rectangle(225, 190, 100, 100);
        musicRec = new Rectangle(375, 190, 100, 100);
        quitRec = new Rectangle(525, 190, 100, 100);
        nukeRec = new Rectangle(360, 45, 80, 80);
        artyRec = new Rectangle(0, 30, 100, 100);
        infirmaryRec = new Rectangle(700, 30, 100, 100);
        infiltratorRec = new Rectangle(525, 40, 90, 90);
        carryRec = new Rectangle(185, 40, 90, 90);
        // Indexed by ship type for the 'Lost Connection' label. drawHUD reads all six indices, so
        // slot 0 also needs a rectangle.
        commandRec[0] = nukeRec;
        commandRec[1] = nukeRec;
        commandRec[2] = carryRec;
        commandRec[3] = infiltratorRec;
        commandRec[4] = infirmaryRec;
        commandRec[5] = artyRec;
        // One 50-unit cell per star starting at x = 200, matching the star strip that drawHUD
        // draws.
        starRec = new Rectangle(200, 430, star.size() * 50, 50);
        resolutionX = 960;
        resolutionY = 540;
        cam = new OrthographicCamera();
        // The HUD camera is 800x480, while the world camera is 960x540.
        cam.setToOrtho(false, 800, 480);
        ScreenCam = new OrthographicCamera();
        ScreenCam.setToOrtho(false, resolutionX, resolutionY);
        // The focus starts 1414 units from the centre at 225 degrees. 3000 + 1414 * cos 225 is
        // about 2000.2, so the view opens near the allied base at (2000, 2000).
        player = new Vector2(3000 + 1414 * (float) Math.cos(Math.toRadians(225)), 3000 + 1414 * (float) Math.sin(Math.toRadians(225)));
        ScreenCam.position.set(player.x, player.y, 0);
        batcher = new SpriteBatch();
        shape = new ShapeRenderer();
        shape.setAutoShapeType(true);
        font = new BitmapFont();
        // Linear filtering keeps the scaled font smooth.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Installed for the result screen and during the intro cinematic. A tap returns to the
        // menu only after endElapse passes 6, so taps during the cinematic, while endElapse is
        // still 0, do nothing.
        NoInput = new TouchHandler() {
            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                if (endElapse > 6) {
                    game.setScreen(new MenuScreen(game));
                    AssetLoader.playQuit();
                    AssetLoader.stopMusic();
                    AssetLoader.stopSound();
                }
                return true;
            }
        };
        // Play-mode touches. A touch on an icon starts a command drag, a touch on open map starts
        // a pan, and the release issues the command, pans to a star, or opens the pause screen.
        PlayerInput = new TouchHandler() {
            // space marks a touch that began on open map. isMove turns true once that touch has
            // moved 10 HUD units. movX and movY keep the last position in world-view units, so
            // each drag event moves the focus by the change since the previous one.
            boolean space;
            float movX = 0, movY = 0;
            boolean isMove = false;
            Vector2 touchDown = new Vector2();

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                setXY(screenX, screenY, pointer);
                // Only the first finger drives the game; setXY records other pointers, which are
                // otherwise ignored.
                if (pointer == 0) {
                    // Screen position converted to world position
                    float x2 = (resolutionX * screenX / AssetLoader.px) + player.x - resolutionX / 2;
                    float y2 = resolutionY / 2 - (resolutionY * screenY / AssetLoader.py) + player.y;
                    touch_pos.x = x2;
                    touch_pos.y = y2;

                    // Pause and star-strip touches are resolved on release, so here they start
                    // neither a command nor a pan.
                    if (!bind(pauseRec, pointer) && !bind(starRec, pointer)) {
                        // Icon order maps to ship types: nuke 1, carrier 2, infiltrator 3,
                        // infirmary 4, artillery 5. select[type] stays set until release, and
                        // touch holds the finger in HUD units so the icon is drawn under it.
                        if (bind(nukeRec, pointer)) {
                            AssetLoader.playSelectIcon();
                            touch.x = x[0];
                            touch.y = y[0];
                            select[1] = true;
                            space = false;
                        } else if (bind(artyRec, pointer)) {
                            AssetLoader.playSelectIcon();
                            touch.x = x[0];
                            touch.y = y[0];
                            select[5] = true;
                            space = false;
                        } else if (bind(carryRec, pointer)) {
                            AssetLoader.playSelectIcon();
                            touch.x = x[0];
                            touch.y = y[0];
                            select[2] = true;
                            space = false;
                        } else if (bind(infiltratorRec, pointer)) {
                            touch.x = x[0];
                            AssetLoader.playSelectIcon();
                            touch.y = y[0];
                            select[3] = true;
                            space = false;
                        } else if (bind(infirmaryRec, pointer)) {
                            AssetLoader.playSelectIcon();
                            touch.x = x[0];
                            touch.y = y[0];
                            select[4] = true;
                            space = false;
                        } else {
                            space = true;
                            touchDown.x = x[0];
                            touchDown.y = y[0];
                            // Drag changes are measured from here in world-view units, not HUD
                            // units.
                            movX = resolutionX * screenX / AssetLoader.px;
                            movY = resolutionY * screenY / AssetLoader.py;
                            sstar.Vx = 0;
                            sstar.Vy = 0;
                        }
                    } else {
                        space = false;
                    }
                    // Any first-finger touch cancels auto panning.
                    stopPanning();
                }


                return true;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                setXY(screenX, screenY, pointer);
                if (pointer == 0) {
                    // Not a pan, so the release may hit the star strip or the pause icon, or drop
                    // a dragged command.
                    if (!space) {
                        // Star taps count only when no command icon is being dragged.
                        boolean mapping = true;

                        for (int i = 0; i < 6; i++) {
                            if (select[i]) mapping = false;
                        }
                        if (mapping && bind(starRec, pointer)) {
                            boolean isStar = false;
                            int index = 0;
                            // Finds the strip cell under the finger: x = 275 falls in 250..300,
                            // which gives star 1.
                            for (int i = 0; i < star.size(); i++) {
                                if (x[0] > (i) * 50 + 200 && y[0] > 430 && x[0] < (i) * 50 + 250 && y[0] < 480) {
                                    index = i;
                                    isStar = true;
                                }
                            }
                            if (isStar) {
                                // Pans the focus toward the chosen star; autoPanning stops it
                                // within 25 units.
                                isAutoPanning = true;
                                c.movCam(player, star.get(index).position.x, star.get(index).position.y);
                            }
                        }
                        // After this switch, touches go to PauseInput until the pause icon is
                        // tapped again.
                        if (bind(pauseRec, pointer)) {
                            pauseMode = true;
                            Gdx.input.setInputProcessor(PauseInput);
                            AssetLoader.stopSound();
                        }

                        // Release point in world coordinates; this is where a command sends a
                        // ship.
                        float x2 = (resolutionX * screenX / AssetLoader.px) + player.x - resolutionX / 2;
                        float y2 = resolutionY / 2 - (resolutionY * screenY / AssetLoader.py) + player.y;

                        // Releasing over the icon row, at y 100 or below in HUD units, cancels the
                        // command.
                        if (y[0] > 100) {
                            for (int i = 0; i < 6; i++) {
                                if (select[i]) {
                                    checkAvailableCommand(i, x2, y2);
                                }
                            }

                        }
                        // Selections always end with the release, whether or not a command went
                        // out.
                        for (int i = 0; i < 6; i++) {
                            select[i] = false;
                        }

                    } else {
                        // After a pan ends, the indicator picks the unit nearest the new focus.
                        if (isMove) {
                            refreshIndicator();
                        }
                    }
                    space = false;
                    isMove = false;
                    touchDragged = false;
                }

                return true;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                setXY(screenX, screenY, pointer);
                if (pointer == 0) {
                    if (space) {
                        // A pan starts only after the finger moves 10 HUD units from the
                        // touch-down point, so a short tap is never a drag.
                        if (touchDown.dst(x[0], y[0]) >= 10) {
                            isMove = true;
                        }
                    }
                    if (isMove) {
                        // Change since the last drag event, in world-view units. The focus moves
                        // opposite to the finger in x and with it in y, because screen y is
                        // flipped. A change of 40 moves the focus 40 and passes -4 to
                        // sstar.accelerate as inertia for after release.
                        float changeX = (resolutionX * screenX / AssetLoader.px) - movX;
                        float changeY = (resolutionY * screenY / AssetLoader.py) - movY;
                        sstar.accelerate((int) -changeX / 10, (int) changeY / 10);
                        player.x -= changeX;
                        player.y += changeY;
                        touchDragged = true;
                        movX = resolutionX * screenX / AssetLoader.px;
                        movY = resolutionY * screenY / AssetLoader.py;
                    }

                    // Updated on every drag, so the dragged icon and its blocked test follow the
                    // finger.
                    touch.x = x[0];
                    touch.y = y[0];
                    float x2 = (resolutionX * screenX / AssetLoader.px) + player.x - resolutionX / 2;
                    float y2 = resolutionY / 2 - (resolutionY * screenY / AssetLoader.py) + player.y;
                    touch_pos.x = x2;
                    touch_pos.y = y2;
                }
                return true;
            }
        };
        // Preparation touches: tap a ship to select it, tap a type icon to give it that type, drag
        // the map to pan, or tap pause.
        PreparationInput = new TouchHandler() {
            boolean space;
            float movX = 0, movY = 0;
            boolean isMove = false;
            Vector2 touchDown = new Vector2();

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                setXY(screenX, screenY, pointer);
                if (pointer == 0) {
                    // A pan can begin only outside every icon and the pause button.
                    if (!bind(pauseRec, pointer) && !bind(nukeRec, pointer) && !bind(artyRec, pointer) && !bind(carryRec, pointer) && !bind(infiltratorRec, pointer) && !bind(infirmaryRec, pointer)) {
                        space = true;
                        touchDown.x = x[0];
                        touchDown.y = y[0];
                        movX = (screenX * 320 / AssetLoader.dpx);
                        movY = (screenY * 320 / AssetLoader.dpy);
                        // Same world-view scaling that PlayerInput uses.
                        movX = resolutionX * screenX / AssetLoader.px;
                        movY = resolutionY * screenY / AssetLoader.py;
                        sstar.Vx = 0;
                        sstar.Vy = 0;
                    } else {
                        space = false;
                    }
                }
                return true;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                setXY(screenX, screenY, pointer);
                if (pointer == 0) {
                    // Released without panning, so the icons and the pause button are handled
                    // here.
                    if (!space) {
                        if (bind(pauseRec, pointer)) {
                            pauseMode = true;
                            Gdx.input.setInputProcessor(PauseInput);
                        }
                        // Type icons act only after a ship has been tapped.
                        if (occupation_selecter != null) {
                            if (bind(nukeRec, pointer)) {
                                AssetLoader.playSelectIcon();
                                // A type already held by 4 ships accepts no more, and readyCount
                                // grows only when changeType reports true.
                                if (maxOCC[1] < 4) {
                                    if (occupation_selecter.changeType(1)) {
                                        readyCount++;
                                    }
                                }
                            }
                            if (bind(carryRec, pointer)) {
                                AssetLoader.playSelectIcon();
                                if (maxOCC[2] < 4) {
                                    if (occupation_selecter.changeType(2)) {
                                        readyCount++;
                                    }
                                }
                            }
                            if (bind(infiltratorRec, pointer)) {
                                AssetLoader.playSelectIcon();
                                if (maxOCC[3] < 4) {
                                    if (occupation_selecter.changeType(3)) {
                                        readyCount++;
                                    }
                                }
                            }
                            if (bind(infirmaryRec, pointer)) {
                                AssetLoader.playSelectIcon();
                                if (maxOCC[4] < 4) {
                                    if (occupation_selecter.changeType(4)) {
                                        readyCount++;
                                    }
                                }
                            }
                            if (bind(artyRec, pointer)) {
                                AssetLoader.playSelectIcon();
                                if (maxOCC[5] < 4) {
                                    if (occupation_selecter.changeType(5)) {
                                        readyCount++;
                                    }
                                }
                            }
                            // Recount ships per type
                            for (int i = 0; i < 6; i++) {
                                maxOCC[i] = 0;
                            }

                            // Recounts from the ships themselves, so reassigning a ship moves its
                            // count from the old type to the new one.
                            for (Player p : playerShip) {
                                maxOCC[p.type]++;
                            }


                            // All ten ships are typed, so the battle begins.
                            if (readyCount == 10) {
                                preparationMode = false;
                                for (int h = 0; h < 10; h++) {
                                    // Removes from the end of the list, which consumes the same
                                    // ten cards taken in show.
                                    Profile.ally_counter.remove(Profile.ally_counter.size() - 1);
                                }
                                Profile.savePlayer();
                                // Fills the flat target lists once: every fleet slot of every
                                // star, then the ships. Dead slots are included because they come
                                // back to life in place.
                                for (ArrayList<Fleet> f : ally) {
                                    for (Fleet a : f) {
                                        aTarget.add(a);
                                    }
                                }
                                for (ArrayList<Fleet> f : enemy) {
                                    for (Fleet a : f) {
                                        eTarget.add(a);
                                    }
                                }
                                for (Player a : playerShip) {
                                    aTarget.add(a);
                                }

                                for (Player a : enemyShip) {
                                    eTarget.add(a);
                                }
                                // Preparation music stops; gameUpdate requests the battle track
                                // every frame.
                                AssetLoader.stopMusic();
                                Gdx.app.log("GameLog", Integer.toString(eTarget.size()));
                                // From here touches go to play mode; the intro cinematic may swap
                                // this for NoInput.
                                Gdx.input.setInputProcessor(PlayerInput);
                            }
                        }
                    } else {
                        // A tap without a drag selects a ship within 80 world units. If several
                        // are that close, the last one in the list wins.
                        if (!touchDragged) {
                            // Tap position in world units, using the same conversion as
                            // PlayerInput.
                            float x = (resolutionX * screenX / AssetLoader.px) + player.x - resolutionX / 2;
                            float y = resolutionY / 2 - (resolutionY * screenY / AssetLoader.py) + player.y;

                            if (!isMove) {
                                for (int i = 0; i < playerShip.size(); i++) {
                                    Player p = playerShip.get(i);
                                    if (p.pos.dst(x, y) <= 80) {
                                        occupation_selecter = p;
                                        AssetLoader.playPickShip();
                                    }
                                }
                            }
                        }
                    }
                    space = false;
                    isMove = false;
                    touchDragged = false;
                }

                return true;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                setXY(screenX, screenY, pointer);
                if (pointer == 0) {
                    if (space) {
                        if (touchDown.dst(x[0], y[0]) >= 10) {
                            isMove = true;
                        }
                    }
                    if (isMove) {
                        float changeX = (resolutionX * screenX / AssetLoader.px) - movX;
                        float changeY = (resolutionY * screenY / AssetLoader.py) - movY;
                        sstar.accelerate((int) -changeX / 10, (int) changeY / 10);
                        player.x -= changeX;
                        player.y += changeY;
                        touchDragged = true;
                        movX = resolutionX * screenX / AssetLoader.px;
                        movY = resolutionY * screenY / AssetLoader.py;
                    }
                }
                return true;
            }
        };

        // Pause-screen buttons act on release; their rectangles are in HUD units.
        PauseInput = new TouchHandler() {
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                setXY(screenX, screenY, pointer);
                return true;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                setXY(screenX, screenY, pointer);
                // Turning music off stops the current track; turning it on lets the next play call
                // start it.
                if (bind(musicRec, pointer)) {
                    if (Profile.isMusic) AssetLoader.stopMusic();
                    Profile.isMusic = !Profile.isMusic;
                }
                // Toggling sound also stops whatever is playing.
                if (bind(soundRec, pointer)) {
                    Profile.isSound = !Profile.isSound;
                    AssetLoader.stopSound();
                }
                // Quit saves the settings and leaves for the menu. If preparation has finished,
                // the ten cards have already been spent.
                if (bind(quitRec, pointer)) {
                    game.setScreen(new MenuScreen(game));
                    Profile.saveSet();
                    AssetLoader.playQuit();
                    AssetLoader.stopMusic();
                    AssetLoader.stopSound();
                }
                // Resume returns to the handler that matches the current mode.
                if (bind(pauseRec, pointer)) {
                    pauseMode = false;
                    Gdx.input.setInputProcessor(PlayerInput);
                    if (preparationMode) Gdx.input.setInputProcessor(PreparationInput);
                }
                return true;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                setXY(screenX, screenY, pointer);
                return true;
            }
        };
        // Preparation input is active from the start, including the loading frames.
        Gdx.input.setInputProcessor(PreparationInput);
    }

    /**
     * Picks one branch per frame, in the order loading, pause, preparation, end, play. Only the
     * play branch and end mode call gameUpdate, so the battle does not advance during loading,
     * pause or preparation.
     */
    @Override
    public void render(float delta) {


        if(loadingMode){
            // The first loading frame draws the empty map once and returns before any ship exists.
            if(step){
                // Step 1: sequentially loading, clear the screen at the first
                Gdx.gl.glClearColor(0, 0, 0, 1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

                // Set the batcher and shape renderer to the screen
                ScreenCam.update();
                batcher.setProjectionMatrix(ScreenCam.combined);
                shape.setProjectionMatrix(ScreenCam.combined);

                // Step 2: rendering the BG
                batcher.begin();
                for(int i=0;i<3;i++){
                    for(int j=0;j<4;j++){
                        // Twelve 1920x1080 backdrop tiles shifted by half the focus position, so
                        // the backdrop scrolls at half speed: moving the focus 100 units moves the
                        // tiles 50.
                        batcher.draw(AssetLoader.warlockSpace,i*1920+(player.x-resolutionX)/2,j*1080+(player.y-resolutionY)/2,1920,1080);
                    }
                }
                batcher.end();

                // Step 3: rendering the map
                Gdx.gl.glEnable(GL20.GL_BLEND);
                Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                shape.begin(ShapeRenderer.ShapeType.Line);
                shape.setColor(1, 1, 1, 1);
                shape.setColor(1, 1, 1, 0.5f);
                for (int i = 0; i < MapDir.size(); i++) {
                    shape.line(MapDir.get(i).from, MapDir.get(i).to);
                }for (int i = 0; i < 6; i++) {
                    // Range rings at radii 1000 to 3500, in steps of 500.
                    shape.circle(3000, 3000, 1000+i*500,99);
                }
                shape.end();

                // Step 4: display important text
                batcher.begin();
                font.getData().setScale(2.4f, 2);
                font.setColor(1f, 1f, 1f, 1f);

                batcher.setColor(1, 1, 1, 0.5f+starElapsed/2);

                batcher.end();
                Gdx.gl.glDisable(GL20.GL_BLEND);


                // Step 5: assign the first message
                SystemMessage.add("GameStart!");

                // Step 6: close the process
                step=false;
                return;
            }

            // Step 8: generate different entities
            for(int i=0;i<playerCards.size();i++){
                AllianceShip a=playerCards.get(i);
                playerShip.add(new Player(null,shipMaker(a.id,a.lv+1,true),a.id,a.lv+1));
            }
            // Fixed starting grid for exactly ten ships, south-west of the centre, between (1600,
            // 1600) and (2200, 2200).
            playerShip.get(0).setInitialPos(1600,2200);
            playerShip.get(1).setInitialPos(1800,2200);
            playerShip.get(2).setInitialPos(1600,2000);
            playerShip.get(3).setInitialPos(1800,2000);
            playerShip.get(4).setInitialPos(2000,2000);
            playerShip.get(5).setInitialPos(1800,1800);
            playerShip.get(6).setInitialPos(2000,1800);
            playerShip.get(7).setInitialPos(2200,1800);
            playerShip.get(8).setInitialPos(2000,1600);
            playerShip.get(9).setInitialPos(2200,1600);

            // Every allied ship faces 45 degrees, toward the enemy base at (4000, 4000).
            playerShip.get(0).warp_direction=45;
            playerShip.get(1).warp_direction=45;
            playerShip.get(2).warp_direction=45;
            playerShip.get(3).warp_direction=45;
            playerShip.get(4).warp_direction=45;
            playerShip.get(5).warp_direction=45;
            playerShip.get(6).warp_direction=45;
            playerShip.get(7).warp_direction=45;
            playerShip.get(8).warp_direction=45;
            playerShip.get(9).warp_direction=45;

            setSDUimage();

            // Step 10: generate enemy ship
            for(int i=0;i<enemyProfile.size();i++){
                enemyShip.add(new Player(null,shipMaker(enemyProfile.get(i).id,enemyProfile.get(i).lv+1,false),enemyProfile.get(i).id,enemyProfile.get(i).lv+1));
            }
            // Enemy ships cluster around (4000, 4000) and take their type straight from the
            // profile, without a preparation step.
            enemyShip.get(0).setInitialPos(4000,4000);  enemyShip.get(0).changeType(enemyProfile.get(0).type);
            enemyShip.get(1).setInitialPos(4200,4000);  enemyShip.get(1).changeType(enemyProfile.get(1).type);
            enemyShip.get(2).setInitialPos(4000,4200);  enemyShip.get(2).changeType(enemyProfile.get(2).type);
            enemyShip.get(3).setInitialPos(3800,4200);  enemyShip.get(3).changeType(enemyProfile.get(3).type);
            enemyShip.get(4).setInitialPos(4200,3800);  enemyShip.get(4).changeType(enemyProfile.get(4).type);

            // Enemies face 225 degrees, toward the allied side.
            enemyShip.get(0).warp_direction=225;
            enemyShip.get(1).warp_direction=225;
            enemyShip.get(2).warp_direction=225;
            enemyShip.get(3).warp_direction=225;
            enemyShip.get(4).warp_direction=225;


            // Step 11: Switch the program
            loadingMode=false;
            preparationMode=true;
            // Step 9: change the input preset
            Gdx.input.setInputProcessor(PreparationInput);


        }else if(pauseMode){// Part 1: pause mode

            // The background
            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
            batcher.begin();

            // The resume button
            batcher.draw(AssetLoader.resume,750,480-50,50,50);

            // Sound option: ON/OFF
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

            // The sound and music icons are half transparent while switched off.
            if (Profile.isSound)
                batcher.setColor(1, 1, 1, 1);
            else
                batcher.setColor(1, 1, 1, 0.5f);
            batcher.draw(AssetLoader.sound, 225, 540-350, 100, 100);

            // Music option: ON/OFF
            if (Profile.isMusic)
                batcher.setColor(1, 1, 1, 1);
            else
                batcher.setColor(1, 1, 1, 0.5f);

            Gdx.gl.glDisable(GL20.GL_BLEND);

            batcher.draw(AssetLoader.music,375,540-350,100,100);
            batcher.setColor(1, 1, 1, 1);

            // Quit button
            batcher.draw(AssetLoader.quit,525,540-350,100,100);

            batcher.end();

        }else if(preparationMode){//Part 2: preparation mode
            
            // Update ambient
            AssetLoader.playWarPBG();
            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

            // Logs the frame rate once per second.
            RateCounter-=delta;
            if(RateCounter<=0){
                RateCounter=1;
                Gdx.app.log("cyvevio","FrameRate="+Float.toString(Gdx.graphics.getFramesPerSecond()));
            }


            // Track the elapsed game time
            MinuteCounter+=delta;if(MinuteCounter>=60){
                MinuteCounter=0;
                TimeMinutes++;

                if(TimeMinutes>60){
                    TimeMinutes=0;
                    TimeHour++;
                }
            }

            // Update elements
            if(starBloom){
                starElapsed-=delta;
            }else{
                starElapsed+=delta;
            }
            if(starElapsed<0){starElapsed=0;starBloom=!starBloom;}
            if(starElapsed>1){starElapsed=1;starBloom=!starBloom;}
            // Inertia moves the focus only when no drag is holding it; recede then slows it.
            if(!touchDragged){
                player.x+=sstar.Vx;
                player.y+=sstar.Vy;
            }sstar.recede(delta);


            // A focus outside radius 2000 is pulled back onto the circle at the same bearing:
            // (5500, 3000) has bearing 0 and lands at (5000, 3000). Inertia is cleared so it does
            // not push out again.
            if(player.dst(3000,3000)>2000){// Bounding test
                float turn=calAngle(3000,3000,player.x,player.y);
                player.x=3000+2000*(float)Math.cos(Math.toRadians(turn));
                player.y=3000+2000*(float)Math.sin(Math.toRadians(turn));

                sstar.Vx=0;
                sstar.Vy=0;
            }

            // Update camera first
            ScreenCam.position.set(player.x+camShakeX, player.y+camShakeY, 0);

            // Step 1: update the screen matrix
            ScreenCam.update();
            batcher.setProjectionMatrix(ScreenCam.combined);
            shape.setProjectionMatrix(ScreenCam.combined);


            // Step 2: draw BG
            batcher.begin();
            batcher.setColor(1, 1, 1, 1);
            for(int i=0;i<3;i++){
                for(int j=0;j<4;j++){
                    batcher.draw(AssetLoader.warlockSpace,i*1920+(player.x-resolutionX)/2,j*1080+(player.y-resolutionY)/2,1920,1080);
                }
            }
            batcher.end();

            // Step 3: rendering the map
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            shape.begin(ShapeRenderer.ShapeType.Line);
            shape.setColor(1, 1, 1, 0.5f);
            for (int i = 0; i < MapDir.size(); i++) {
                shape.line(MapDir.get(i).from, MapDir.get(i).to);
            }for (int i = 0; i < 6; i++) {
                // In preparation the rings step by 505 from radius 1000.
                shape.circle(3000, 3000, 1000+i*(500+5),99);
            }
            shape.setColor(1,1,1,1);
            // Each streak is a line twice the focus velocity long, so the streaks stretch while
            // the view pans.
            for(int i=0;i<sstar.position.size();i++){
                Vector2 a=sstar.position.get(i);
                shape.line(a.x,a.y,a.x+sstar.Vx*2,a.y+sstar.Vy*2);
            }
            shape.setColor(1,0,0,1);
            shape.end();

            // Step 4: rendering the bossStar
            batcher.begin();
            font.getData().setScale(2.4f, 2f);
            font.setColor(1f, 1f, 1f, 1f);
            batcher.setColor(1, 1, 1, 0.5f+starElapsed/2);
            // The two bases: star[0] centred on (2000, 2000) and star[1] on (4000, 4000), each 150
            // units wide with pulsing alpha.
            batcher.draw(AssetLoader.star[0],3000-75-1000,3000-75-1000,150,150);
            batcher.draw(AssetLoader.star[1],3000-75+1000,3000-75+1000,150,150);
            batcher.end();

            // Step 5: rendering the small stars
            batcher.begin();
            batcher.setColor(0,1,0,1);
            // Each star is marked by its letter, so alienLetters[0] needs an entry for every star.
            for(int i=0;i<star.size();i++){
                ResourceStar s=star.get(i);
                batcher.draw(AssetLoader.alienLetters[0][i],s.position.x+s.size/2f-50,s.position.y+s.size/2f-50,100,100);
            }
            batcher.setColor(1,1,1,1);
            // Socket under the selected ship, (lv + 1) * 100 wide minus up to 30 as it pulses.
            if(occupation_selecter!=null){
                int a=(occupation_selecter.lv+1)*100;
                batcher.draw(AssetLoader.iconSocket,
                        occupation_selecter.pos.x-a/2+starElapsed*15,
                        occupation_selecter.pos.y-a/5-80,
                        a-starElapsed*30,
                        80);
            }

            // The darkening mask spans the whole 6000-unit map. Because of its radius-2000 hole,
            // only the area outside the playable circle is shaded.
            batcher.setColor(1, 1, 1, 0.750f);
            batcher.draw(black, 0, 0, 6000, 6000);
            batcher.end();

            Gdx.gl.glDisable(GL20.GL_BLEND);
            batcher.setColor(1, 1, 1, 1);
            font.getData().setScale(1.2f, 1f);
            // Ships are drawn after the mask, so they stay bright.
            drawPlayerPrepare();

            // Step 10: draw the HUD
            font.setColor(1f, 1f, 1f, 1f);
            // The HUD is drawn last; it switches both renderers to the HUD camera.
            drawPreparationHUD(delta);

        }else if(endMode){// Part 3: end mode
            // First end frame: closes out the battle once.
            if(!isEndModeInitiate){
                isEndModeInitiate=true;
                endElapse=0;
                
                // On a win, the remaining harvesters retreat instead of vanishing.
                if(isVictory){
                    for(int i=0;i<boss.harvester.size();i++){
                        boss.harvester.get(i).retreat();
                    }
                }

                // Stop the camera shake
                shake(0);

                // Algorithm Update
                gameUpdate(delta);
                // Adds this battle's progress, clamped to 100: a snapshot of 90 plus 15 gives 105,
                // which is stored as 100.
                warlockProgress.add((int)progressMade);
                if(warlockProgress.getData()>100)
                    warlockProgress.setData(100);

                Profile.saveSet();

                // Ignore input while the result is shown
                Gdx.input.setInputProcessor(NoInput);

                // Reaching 100 grants the reward ship.
                if(warlockProgress.getData()==100){
                    Profile.newShip(rewardID);
                }

                // Re-Activate the camera
                shape.setProjectionMatrix(cam.combined);
                batcher.setProjectionMatrix(cam.combined);
                // Restarts the one-second counter that steps endElapse.
                RateCounter=1;
            }else{
                // No camera shake on the result screen.
                shakeDuration=0;

                // Advance the result display once per second
                RateCounter-=delta;if(RateCounter<=0){
                    RateCounter=1;
                    endElapse++;
                }
                // For endDelay seconds the battle keeps running; after that it is drawn with delta
                // 0, so nothing moves.
                if(endDelay>0){
                    endDelay-=delta;
                    gameUpdate(delta);
                }else{
                    gameUpdate(0);
                }

                // Retreating condition
                if(isVictory){
                    for(int z=0;z<enemy.size();z++){
                        ArrayList<Fleet> wr=enemy.get(z);
                        for(Fleet s:wr){
                            if(s.retreatBuffer>0){
                                s.retreatBuffer-=delta;
                                float dir=45;
                                s.pos.x+=20*(float)Math.cos(Math.toRadians(dir))*delta;
                                s.pos.y+=20*(float)Math.sin(Math.toRadians(dir))*delta;
                                if(s.retreatBuffer<=0){
                                    s.isDead=true;
                                    lightningEffect.add(new SDUTrail(0.5f,(int)s.pos.x,(int)s.pos.y,s.lv));
                                }
                            }
                        }
                    }
                }

                // Render the curtain
                Gdx.gl.glEnable(GL20.GL_BLEND);
                Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,GL20.GL_ONE_MINUS_SRC_ALPHA);
                // Second 1 lays down a half-white veil, and second 2 adds a half-black one over
                // it.
                if(endElapse>=1){
                    shape.begin(ShapeRenderer.ShapeType.Filled);						// Light overlay
                    shape.setColor(1, 1, 1, 0.5f);
                    shape.rect(0, 0, 800, 480);
                    shape.end();}
                if(endElapse>=2){
                    shape.begin(ShapeRenderer.ShapeType.Filled);						// Dark overlay
                    shape.setColor(0, 0, 0, 0.5f);
                    shape.rect(0, 0, 800, 480);
                    shape.end();

                }Gdx.gl.glDisable(GL20.GL_BLEND);

                batcher.begin();
                font.getData().setScale(2f, 1.8f);
                font.setColor(1, 1, 1, 1);
                // From second 3 the title shows; the logo is full colour on a win and dark on a
                // loss.
                if(endElapse>=3){// Step 2: Show the result
                    if(isVictory){
                        // On a win the music is stopped again on every frame from second 3.
                        AssetLoader.stopMusic();
                        font.draw(batcher, "Victory", 353, 240+120+10);
                        batcher.setColor(1,1,1,1);
                        batcher.draw(AssetLoader.wingLogo,350, 240+120+20, 100, 100);
                    }else{
                        font.draw(batcher, "Game Over", 330, 240+120+10);
                        batcher.setColor(0.2f,0.2f,0.2f,1);
                        batcher.draw(AssetLoader.wingLogo,350, 240+120+20, 100, 100);
                    }
                }if(endElapse>=4){// Step 3: Show the fleet status
                    font.draw(batcher, "Supplies retrieve: "+Integer.toString(supplyTaken) , 270, 210+120);
                    font.draw(batcher, "Progress Reach: "+Integer.toString(warlockProgress.getData())+"%" , 270, 170+120);
                }
                batcher.end();

                // From second 5 an unlock message shows at 100 progress; otherwise a win shows its
                // own message.
                if(endElapse>=5){
                    if(warlockProgress.getData()==100){
                        batcher.begin();
                        font.draw(batcher,"Congratulations, you unlock a new Warship!",105,250);
                        font.draw(batcher,"Check out your garage for "+shipModelProcessor.ShipName[rewardID]+"!",180,210);

                        batcher.end();
                    }
                    else if(isVictory){
                        batcher.begin();
                        font.draw(batcher,"You successfully suppress the fire!",200,250);
                        font.draw(batcher,"This war is not over. They will be back soon.",150,210);

                        batcher.end();
                    }
                }
                // From second 6 the return prompt shows, one second before NoInput accepts the
                // tap.
                if(endElapse>=6){
                    batcher.begin();
                    font.draw(batcher,"Tap anywhere to return. >>",30,50);
                    batcher.end();
                }
            }
        }else{
            // Play mode.
            gameUpdate(delta);
        }

    }

    /**
     * Runs one play frame. Logic runs first in a fixed order: pickups, enemy AI, drones, fleets,
     * harvesters, ships, spawning, firing, projectiles. Drawing follows in layers from the
     * backdrop up to the HUD. The death checks come after drawing, so a unit marked this frame is
     * drawn once more, and its explosion starts on the next frame.
     */
    public void gameUpdate(float delta) {
        // Win Mode
        if(!endMode && bossCount >= MAX_BOSS_COUNT && boss.harvester.size() == 0) {
            isVictory = true;
            endMode = true;
            // A win keeps the world live for 3 more seconds before it freezes.
            AssetLoader.playVictory();
            endDelay = 3f;
            Profile.saveSet();
            msg("Enemy is retreating. Well done.");
        }

        // Projectiles near the focus rebuild warNoise during this frame.
        warNoise = 0;
        AssetLoader.playWarBG();

        RateCounter -= delta;

        if (RateCounter <= 0) {
            RateCounter = 1f;
            Gdx.app.log("cyvevio", "FrameRate=" + Float.toString(Gdx.graphics.getFramesPerSecond()));
        }

        MinuteCounter += delta;

        if (MinuteCounter >= 60) {
            MinuteCounter = 0;
            TimeMinutes++;

            if (TimeMinutes > 60) {
                TimeMinutes = 0;
                TimeHour++;
            }
        }

        updateMessage();

        // Same pulse and inertia steps as preparation mode.
        if (starBloom)
            starElapsed -= delta;
        else
            starElapsed += delta;
        
        if (starElapsed < 0) {
            starElapsed = 0;
            starBloom = !starBloom;
        }

        if (starElapsed > 1) {
            starElapsed = 1;
            starBloom = !starBloom;
        }
        
        if(!touchDragged) {
            player.x += sstar.Vx;
            player.y += sstar.Vy;
        }

        sstar.recede(delta);

        // Auto panning sets the inertia that the next frame applies.
        autoPanning(delta);
        
        // Boss arrival: focus the camera on the boss and slow the game down
        if (bossDelay > 0) {
            // bossDelay counts real time, because delta is halved only after this line.
            bossDelay -= delta;
            
            // Set the player location to  the boss current position
            player.x = bossPos.x;
            player.y = bossPos.y;
            sstar.Vx = 0;
            sstar.Vy = 0;
            
            // Half speed while the boss arrives
            delta = delta / 2;
            
            // Zoomed in and unshaken for the close-up; the previous focus and zoom return when
            // bossDelay runs out.
            ScreenCam.zoom = 0.5f;
            shakeDuration = 0;
            
            if(bossDelay <= 0) {
                player.x = bossPrePos.x;
                player.y = bossPrePos.y;
                ScreenCam.zoom = 1f;
            }
        }

        // Every update below uses the possibly halved delta.
        spawnRadiationSource(delta);
        AImove(delta);

        updateDrone(delta, ally_drone, true);
        updateDrone(delta, enemy_drone, false);

        updateShip(delta, ally, true);
        updateShip(delta, enemy, false);

        updateBoss(delta);
        // Enemy ships update before allied ones.
        updatePlayer(delta, enemyShip, false);
        updatePlayer(delta, playerShip, true);

        // Spawning runs after movement, so slots it marks are rebuilt by updateShip from the next
        // frame on.
        spawnUnit(delta);

        fire(delta);
        firePlayer(delta);
        updateProjectile(delta);

        // Each axis gets camMag times a random sign times 0.0..0.9, so camMag 50 gives offsets of
        // up to 45 units.
        if (shakeDuration > 0) { // Camera Shake
            shakeDuration -= delta;
            camShakeX = camMag * addOrSub() * rand.nextInt(10) / 10f;
            camShakeY = camMag * addOrSub() * rand.nextInt(10) / 10f;
        } else {
            camShakeX = 0;
            camShakeY = 0;
        }

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        // Keep the camera within the map radius
        if(player.dst(3000,3000) > 2000) {
            float turn = calAngle(3000,3000,player.x,player.y);
            player.x = 3000 + 2000 * (float)Math.cos((Math.toRadians(turn)));
            player.y = 3000 + 2000 * (float)Math.sin((Math.toRadians(turn)));
            sstar.Vx = 0;
            sstar.Vy = 0;
        }

        ScreenCam.position.set(player.x + camShakeX, player.y + camShakeY, 0);
        ScreenCam.update();

        batcher.setProjectionMatrix(ScreenCam.combined);
        shape.setProjectionMatrix(ScreenCam.combined);

        batcher.begin();
            batcher.setColor(1, 1, 1, 1);

            for(int i = 0; i < 3; i++) {
                for(int j = 0; j < 4; j++) {
                    batcher.draw(AssetLoader.warlockSpace, i * 1920 + ((player.x - resolutionX)/2), j * 1080 + ((player.y - resolutionY)/2), 1920, 1080);
                }
            }

        batcher.end();

        // Draw Border -- Blend Line
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        shape.begin(ShapeType.Line);

            shape.setColor(1, 1, 1, 0.5f);

            for (int i = 0; i < MapDir.size(); i++) {
                shape.line(MapDir.get(i).from, MapDir.get(i).to);
            }

            // Rings every 505 units from 1000; the 2010 ring sits just outside the radius-2000
            // limit of the focus.
            shape.circle(3000, 3000, 1000, 99);
            shape.circle(3000, 3000, 1505, 99);
            shape.circle(3000, 3000, 2010, 99);
            shape.circle(3000, 3000, 2515, 99);
            shape.circle(3000, 3000, 3020, 99);
            shape.circle(3000, 3000, 3525, 99);

            shape.setColor(1, 1, 1, 1);

            for (int i = 0; i < sstar.position.size(); i++) {
                shape.line(sstar.position.get(i).x, sstar.position.get(i).y,
                    sstar.position.get(i).x + (sstar.Vx * 2),
                    sstar.position.get(i).y + (sstar.Vy * 2));
            }

            shape.setColor(1, 0, 0, 1f);
            // Pulsing circles around the enemy base in red and the allied base in green.
            shape.circle(4000, 4000, 100 + (starElapsed * 20), 99);

            shape.setColor(0, 1, 0, 1f);
            shape.circle(2000, 2000, 100 + (starElapsed * 20), 99);

        shape.end();

        batcher.begin();

            font.getData().setScale(2.4f, 2f);
            font.setColor(1, 1, 1, 1);

            batcher.setColor(1, 1, 1, (starElapsed / 2) + 0.5f);

            // In play mode both bases are drawn with star[1], at (2000, 2000) and (4000, 4000).
            batcher.draw(AssetLoader.star[1], 1925, 1925, 150, 150);
            batcher.draw(AssetLoader.star[1], 3925, 3925, 150, 150);

            // Pickups are drawn 50 units wide, centred on their position.
            for(int i = 0; i < rs.size(); i++) {
                RadiationStar rad = rs.get(i);
                batcher.draw(AssetLoader.star[0], rad.x - 25, rad.y - 25, 50, 50);
            }

            batcher.setColor(1, 1, 1, 0.75f);
            // The mask goes after the backdrop and pickups and before the stars and units.
            batcher.draw(black, 0, 0, 6000, 6000);

        batcher.end();

        // Stars and their resource bars go above the mask.
        drawStar(delta);

        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // Faint disc of radius 50, the RS_HEAL_DISTANCE within which a pickup heals.
        shape.begin(ShapeType.Filled);
            shape.setColor(1, 1, 0, 0.1f);

            for(int i = 0; i < rs.size(); i++) {
                RadiationStar rad = rs.get(i);
                shape.circle(rad.x, rad.y, 50, 99);
            }

        shape.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
        batcher.setColor(1, 1, 1, 1);

        // Dust particles are moved here, in the draw code, using the frame delta.
        drawDust(delta);

        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        font.getData().setScale(1.2f, 1f);

        // Projectiles and SDUs with UorD false go under the units; those with UorD true are drawn
        // later, above them.
        drawProjectile(false);
        drawSDU(false);

        drawDrone(ally_drone, true);
        drawDrone(enemy_drone, false);

        // drawFleet's second argument is isEnemy, so allies pass false.
        drawFleet(ally, false);
        drawFleet(enemy, true);

        drawPlayer(playerShip, true);
        drawPlayer(enemyShip, false);

        // Harvesters are drawn above the ships.
        drawBoss();
        
        // During the close-up the dead harvester's texture is drawn again, tinted red, at its last
        // position.
        if(bossDelay > 0) {
            batcher.setColor(1, 0, 0, 1);
            batcher.begin();

            // Drawn 800x800 from a 200x200 source, rotated 315 degrees about its centre.
            batcher.draw(boss.texture, bossPos.x - 400, bossPos.y - 400, 400, 400, 800, 800, 1, 1, 315, 0, 0, 200, 200, false, false);
            batcher.end();
        }

        font.setColor(1, 1, 1, 1);
        Gdx.gl.glDisable(GL20.GL_BLEND);

        batcher.begin();

            // Lightning effect
            for(int i = 0; i < lightningEffect.size(); i++) {
                SDUTrail trail = lightningEffect.get(i);

                trail.elapsedTime -= delta;

                if(trail.elapsedTime <= 0) {
                    trail.elapsedTime = 0;
                }

                // Lightning shows once elapsedTime is 0.5 or less, with alpha 2 * elapsedTime: 0.5
                // gives 1 and 0.25 gives 0.5. Its size grows 40 units per type step, from 80 at
                // type 0 to 240 at type 4.
                if(trail.elapsedTime <= 0.5f) {
                    batcher.setColor(1, 1, 1, 2 * trail.elapsedTime);
                    batcher.draw(AssetLoader.lightningEffect, trail.x - 40 - (trail.type * 20), trail.y - 40 - (trail.type * 20),
                        80 + (trail.type * 40), 80 + (trail.type * 40));
                }

                if(trail.elapsedTime <= 0) {
                    // Stepping i back keeps the next trail from being skipped after a removal.
                    lightningEffect.remove(i);
                    i--;
                }
            }

            batcher.setColor(1, 1, 1, 1);

            // Explosion Effect
            for(int i = 0; i < explosionAnim.size(); i++) {
                SDUTrail trail = explosionAnim.get(i);

                trail.elapsedTime -= delta;

                // Nothing shows until elapsedTime is 0.5 or less, so trails created with 0.5 +
                // 0.5j seconds appear one after another. The last quarter second shows the end
                // frame.
                if(trail.elapsedTime <= 0.25f) {
                    batcher.draw(AssetLoader.explodeEnd, trail.x - 50, trail.y - 50, 100, 100);
                }
                else if(trail.elapsedTime <= 0.5f) {
                    batcher.draw(AssetLoader.explosion[trail.type], trail.x - 50, trail.y - 50, 100, 100);
                }

                if(trail.elapsedTime <= 0) {
                    explosionAnim.remove(i);
                    i--;
                }
            }

            // Mini Explosion
            batcher.setColor(0.75f, 0.75f, 0.75f, 1);

            for(int i = 0; i < miniExplosion.size(); i++) {
                SDUTrail trail = miniExplosion.get(i);

                trail.elapsedTime -= delta;

                if(trail.elapsedTime <= 0.25f) {
                    batcher.draw(AssetLoader.explodeEnd, trail.x - 20, trail.y - 20, 40, 40);
                }
                else if(trail.elapsedTime <= 0.5f) {
                    batcher.draw(AssetLoader.explosion[trail.type], trail.x - 20, trail.y - 20, 40, 40);
                }

                if(trail.elapsedTime <= 0) {
                    miniExplosion.remove(i);
                    i--;
                }
            }

        batcher.end();
        batcher.setColor(1, 1, 1, 1);

        // Ally Healing Ray
        shape.setColor(1, 1, 0, 1);

        // Rays up to 300 long are drawn. A healer's ray to itself uses one Vector2 for both ends,
        // so the reference test below skips it.
        for(int i = 0; i < ally_healRay.size(); i++) {
            boolean draw;
            HealRay ray = ally_healRay.get(i);

            ray.elapsed -= delta;

            if (ray.to.dst(ray.from) <= 300) // Within engage distance
                draw = true;
            else
                draw = false;
            if (ray.from == ray.to) // Ray has no separate target
                draw = false;

            if (draw) {
                shape.begin(ShapeType.Line);

                // The beam starts 25 units out from its source, along its own bearing.
                float angle = calAngle(ray.from.x, ray.from.y, ray.to.x, ray.to.y);

                float x = ray.from.x + 25 * (float) Math.cos((Math.toRadians(angle)));
                float y = ray.from.y + 25 * (float) Math.sin((Math.toRadians(angle)));

                // Thickness over the ray's last half second: 1 line above 0.4 seconds left, 5
                // above 0.3, 8 offset lines above 0.2, 5 above 0.1, then 1 until it expires.
                if (ray.elapsed > 0.4f) {
                    shape.line(x, y, ray.to.x, ray.to.y);
                } else if (ray.elapsed > 0.3f) {
                    shape.line(x, y, ray.to.x, ray.to.y);
                    shape.line(1 + x, y, 1 + ray.to.x, ray.to.y);
                    shape.line(x, 1 + y, ray.to.x, 1 + ray.to.y);
                    shape.line(x - 1, y, ray.to.x - 1, ray.to.y);
                    shape.line(x, y - 1, ray.to.x, ray.to.y - 1);
                } else if (ray.elapsed > 0.2f) {
                    shape.line(1 + x, 1 + y, 1 + ray.to.x, 1 + ray.to.y);
                    shape.line(1 + x, y - 1, 1 + ray.to.x, ray.to.y - 1);
                    shape.line(x - 1, y - 1, ray.to.x - 1, ray.to.y - 1);
                    shape.line(x - 1, 1 + y, ray.to.x - 1, 1 + ray.to.y);
                    shape.line(x - 2, y, ray.to.x - 2, ray.to.y);
                    shape.line(2 + x, y, 2 + ray.to.x, ray.to.y);
                    shape.line(x, 2 + y, ray.to.x, 2 + ray.to.y);
                    shape.line(x, y - 2, ray.to.x, ray.to.y - 2);
                } else if (ray.elapsed > 0.1f) {
                    shape.line(x, y, ray.to.x, ray.to.y);
                    shape.line(1 + x, y, 1 + ray.to.x, ray.to.y);
                    shape.line(x, 1 + y, ray.to.x, 1 + ray.to.y);
                    shape.line(x - 1, y, ray.to.x - 1, ray.to.y);
                    shape.line(x, y - 1, ray.to.x, ray.to.y - 1);
                } else if (ray.elapsed > 0f) {
                    shape.line(x, y, ray.to.x, ray.to.y);
                }

                shape.end();
            }

            if (ray.elapsed <= 0) {
                ally_healRay.remove(i);
                i--;
            }
        }

        // Enemy Healing Ray
        shape.setColor(1, 0, 0, 1);

        // Enemy beams use the same timing in red and are drawn whenever their ends are within 300.
        for(int i = 0; i < enemy_healRay.size(); i++) {
            boolean draw;
            HealRay ray = enemy_healRay.get(i);

            ray.elapsed -= delta;

            if (ray.to.dst(ray.from) <= 300) // Within engage distance
                draw = true;
            else
                draw = false;

            if (draw) {
                shape.begin(ShapeType.Line);

                float angle = calAngle(ray.from.x, ray.from.y, ray.to.x, ray.to.y);

                float x = ray.from.x + 25 * (float) Math.cos((Math.toRadians(angle)));
                float y = ray.from.y + 25 * (float) Math.sin((Math.toRadians(angle)));

                if (ray.elapsed > 0.4f) {
                    shape.line(x, y, ray.to.x, ray.to.y);
                } else if (ray.elapsed > 0.3f) {
                    shape.line(x, y, ray.to.x, ray.to.y);
                    shape.line(1 + x, y, 1 + ray.to.x, ray.to.y);
                    shape.line(x, 1 + y, ray.to.x, 1 + ray.to.y);
                    shape.line(x - 1, y, ray.to.x - 1, ray.to.y);
                    shape.line(x, y - 1, ray.to.x, ray.to.y - 1);
                } else if (ray.elapsed > 0.2f) {
                    shape.line(1 + x, 1 + y, ray.to.x - 1, ray.to.y - 1);
                    shape.line(1 + x, y - 1, ray.to.x - 1, ray.to.y + 1);
                    shape.line(x - 1, y - 1, ray.to.x + 1, ray.to.y + 1);
                    shape.line(x - 1, 1 + y, ray.to.x + 1, ray.to.y - 1);
                    shape.line(x - 2, y, ray.to.x + 2, ray.to.y);
                    shape.line(2 + x, y, ray.to.x - 2, ray.to.y);
                    shape.line(x, 2 + y, ray.to.x, ray.to.y - 2);
                    shape.line(x, y - 2, ray.to.x, ray.to.y + 2);
                } else if (ray.elapsed > 0.1f) {
                    shape.line(x, y, ray.to.x, ray.to.y);
                    shape.line(1 + x, y, 1 + ray.to.x, ray.to.y);
                    shape.line(x, 1 + y, ray.to.x, 1 + ray.to.y);
                    shape.line(x - 1, y, ray.to.x - 1, ray.to.y);
                    shape.line(x, y - 1, ray.to.x, ray.to.y - 1);
                } else if (ray.elapsed > 0f) {
                    shape.line(x, y, ray.to.x, ray.to.y);
                }

                shape.end();
            }

            if (ray.elapsed <= 0) {
                enemy_healRay.remove(i);
                i--;
            }
        }

        batcher.begin();

            // Each nuke counts down, beeps near the focus, blinks with the pulse, and grows with
            // its level: type 0 is 50 units wide, type 2 is 90.
            for(int i = 0; i < nuke.size(); i++) {
                SDUTrail trail = nuke.get(i);

                trail.elapsedTime -= delta;

                if(player.dst(trail.x, trail.y) < 500) {
                    AssetLoader.playBombTimer();
                }

                batcher.setColor(1, 1, 1, starElapsed);
                batcher.draw(AssetLoader.nuke, trail.x - 25 - (10 * trail.type), trail.y - 25 - (10 * trail.type),
                    50 + (20 * trail.type), 50 + (20 * trail.type));

                batcher.setColor(1, 0, 0, 1);

                // Warning rings appear with 3, 2 and 1 seconds left.
                if(trail.elapsedTime <= 3f)
                    batcher.draw(AssetLoader.nukeIndi, trail.x - 50, trail.y - 50, 100, 100);

                if(trail.elapsedTime <= 2f)
                    batcher.draw(AssetLoader.nukeIndi, trail.x - 35, trail.y - 35, 70, 70);

                if(trail.elapsedTime <= 1f)
                    batcher.draw(AssetLoader.nukeIndi, trail.x - 20, trail.y - 20, 40, 40);

                batcher.setColor(1, 1, 1, 1);

                // Give Damage, then destroy the nuke
                if(trail.elapsedTime <= 0) {
                    for(int j = 0; j < eTarget.size(); j++) {
                        if(eTarget.get(j).isDead) continue;

                        if(eTarget.get(j).pos.dst(trail.x, trail.y) <= Player.NukerArea)
                            damage(eTarget.get(j), 100 + (trail.type * 30));
                    }

                    for(int j = 0; j < boss.harvester.size(); j++) {
                        if(boss.harvester.get(j).pos.dst(trail.x, trail.y) <=
                            Player.NukerArea + 100)
                            damageBoss(boss.harvester.get(j), 100 + (trail.type * 30));
                    }

                    for(int j = 0; j < enemy_drone.size(); j++) {
                        if(enemy_drone.get(j).pos.dst(trail.x, trail.y) <= Player.NukerArea)
                            damage(enemy_drone.get(j), 100 + (trail.type * 30));
                    }

                    for(int j = 0; j < aTarget.size(); j++) {
                        if(aTarget.get(j).isDead) continue;

                        if(aTarget.get(j).pos.dst(trail.x, trail.y) <= Player.NukerArea)
                            damage(aTarget.get(j), 100 + (trail.type * 30));
                    }

                    for(int j = 0; j < ally_drone.size(); j++) {
                        if(ally_drone.get(j).pos.dst(trail.x, trail.y) <= Player.NukerArea)
                            damage(ally_drone.get(j), 100 + (trail.type * 30));
                    }

                    // Three-second red afterglow.
                    nukeEffect.add(new SDUTrail(3f, trail.x, trail.y, trail.type));

                    // Shake grows with level: type 1 gives 70.
                    if(player.dst(trail.x, trail.y) < 500) {
                        shake(50 + (trail.type * 20));
                        AssetLoader.playNukeExplode();
                    }

                    nuke.remove(i);
                    i--;
                }
            }

            for(int i = 0; i < nukeEffect.size(); i++) {
                SDUTrail trail = nukeEffect.get(i);

                trail.elapsedTime -= delta;
                if(trail.elapsedTime < 0)
                    trail.elapsedTime = 0;

                // Afterglow alpha rises over the first second as 3 - t, then fades as t / 2: t =
                // 2.5 gives 0.5, and t = 1 gives 0.5.
                if(trail.elapsedTime > 2f)
                    batcher.setColor(1, 0, 0, 3 - trail.elapsedTime);
                else
                    batcher.setColor(1, 0, 0, trail.elapsedTime / 2);

                batcher.draw(AssetLoader.lightningEffect, trail.x - 200,
                    trail.y - 200, 400, 400);

                if(trail.elapsedTime <= 0) {
                    nukeEffect.remove(i);
                    i--;
                }
            }

            font.setColor(1, 1, 1, 1);
            font.getData().setScale(1.2f, 1);
        batcher.end();

        shape.begin(ShapeType.Line);

            // Pickup rings shrink from radius 25 to 0 over half a second; cyan for allied pickups,
            // red for enemy ones.
            for(int i = 0; i < supplyAnim.size(); i++) {
                SDUTrail supply = supplyAnim.get(i);

                if(supply.type == 0)
                    shape.setColor(0, 1, 1, 1);
                else
                    shape.setColor(1, 0, 0, 1);

                shape.circle(supply.x, supply.y, supply.elapsedTime * 50);

                supply.elapsedTime -= delta;

                if(supply.elapsedTime <= 0) {
                    supplyAnim.remove(i);
                    i--;
                }
            }

        shape.end();

        // Upper layer of projectiles and SDUs.
        drawProjectile(true);
        drawSDU(true);

        // Command markers go over the units.
        drawCommandICon();

        // Health bars and the target indicator go above everything in the world.
        drawHealthBar();
        showIndicator();

        batcher.begin();

        // Warning signs blink with the half-second phase of RateCounter.
        if(RateCounter <= 0.5f)
            batcher.setColor(1,0,0,1);
        else
            batcher.setColor(1,0,0,0.5f);

            for(int i = 0; i < warningSign.size(); i++) {
                SDUTrail trail = warningSign.get(i);

                if(player.dst(trail.x, trail.y) < 500) {
                    AssetLoader.playWarn();
                }

                trail.elapsedTime -= delta;

                batcher.draw(AssetLoader.warningText, trail.x - 25, trail.y - 25, 50, 50);

                if(trail.elapsedTime <= 0) {
                    warningSign.remove(i);
                    i--;
                }
            }

        batcher.end();
        font.setColor(1, 1, 1, 1);
        batcher.setColor(1, 1, 1, 1);

        // Death checks run after drawing: both sides' fleets, then harvesters, ships and drones.
        checkDead(delta, ally);
        checkDead(delta, enemy);
        checkBossDead();
        checkPlayerDead();
        checkDroneDead();

        // Intro cinematic; player input is disabled while it runs
        if(c.isCinematic) {
            // Input stays off throughout the cinematic, except while phase 2 waits for the first
            // wave.
            Gdx.input.setInputProcessor(NoInput);

            switch(c.phase) {
                case 0: { // Pan the camera toward the first star
                    // Phase 0 pans to a point 400 units from the allied base at (2000, 2000), in
                    // the direction of the first star.
                    float angle = calAngle(player.x, player.y, star.get(0).position.x, star.get(0).position.y);

                    isAutoPanning = true;
                    c.movCam(player,
                        2000 + (400 * (float)Math.cos((Math.toRadians(angle)))),
                        2000 + (400 * (float)Math.sin((Math.toRadians(angle)))));

                    c.phase++;

                        c.starDes = star.get(0).position;
                        // starCount starts at -1, so the first increment in phase 1 points at star
                        // 0.
                        c.starCount = -1;
                    }
                    break;
                case 1: { // Show the objective at each star in turn
                    batcher.begin();
                        batcher.setColor(0, 1, 1, 1);
                        font.setColor(0, 1, 1, 1);

                        batcher.draw(AssetLoader.targetSqr, c.starDes.x - 100,
                            c.starDes.y - 100, 200, 200);

                        font.draw(batcher, "Objective: Protect the Star Base from being invaded.",
                            c.starDes.x - 250, c.starDes.y - 100);

                    batcher.end();

                    // When viewTime runs out, the next star is shown for 5 seconds.
                    c.viewTime -= delta;

                    if(c.viewTime <= 0) {

                        c.starCount++;

                        // After the last star, phase 2 waits for the first wave. bossEvent takes
                        // the remaining spawn time, so the reveal lands close to the moment
                        // spawnUnit adds the first harvester.
                        if(c.starCount == star.size()) {
                            c.phase++;
                            c.viewTime = 5;

                            c.bossEvent = spawnHarvesterTimer;

                            break;
                        }

                        c.viewTime = 5;
                        isAutoPanning = true;
                        c.starDes = star.get(c.starCount).position;
                        c.movCam(player, star.get(c.starCount).position.x,
                            star.get(c.starCount).position.y);
                    }
                }
                break;

                case 2: { // Once the boss event timer runs out, show the first harvester as the target
                    c.bossEvent -= delta;

                    // Input is on while waiting for the wave.
                    Gdx.input.setInputProcessor(PlayerInput);

                    if(c.bossEvent <= 0) {
                        // Selections are cleared because input goes off again in the middle of any
                        // gesture.
                        for(int i=0; i<6; i++)
                        select[i] = false;

                        Gdx.input.setInputProcessor(NoInput);

                        // A harvester must exist once bossEvent runs out; the focus jumps to the
                        // first one.
                        player.x = boss.harvester.get(0).pos.x;
                        player.y = boss.harvester.get(0).pos.y;

                        batcher.begin();
                            batcher.setColor(1, 0, 0, 1);
                            font.setColor(1, 0, 0, 1);

                            batcher.draw(AssetLoader.targetSqr, boss.harvester.get(0).pos.x - 150,
                            boss.harvester.get(0).pos.y - 150, 300, 300);

                            font.draw(batcher, "Objective: Eliminate the prior target.",
                                boss.harvester.get(0).pos.x - 175,
                            boss.harvester.get(0).pos.y + 170);
                        batcher.end();

                        c.viewTime -= delta;

                        // After 5 seconds on the harvester the cinematic ends and play input
                        // returns.
                        if(c.viewTime <= 0) {
                            c.isCinematic = false;
                            Gdx.input.setInputProcessor(PlayerInput);
                        }
                    }
                }
                break;
            }

        }

        batcher.setColor(1, 1, 1, 1);
        font.setColor(1,1,1,1);

        // Clamped to 1 before it sets the noise volume.
        if(warNoise > 1) warNoise = 1;
        AssetLoader.playWarNoise(warNoise);

        // HUD last, in HUD camera space.
        drawHUD(delta);
    }

	/**
	 * Every SPAWN_INTERVAL seconds, each side moves to its next star group and marks that group's
	 * dead fleets to respawn after a random 0..1 seconds; updateShip then rebuilds them. Also
	 * counts down to harvester waves while fewer than MAX_BOSS_COUNT have spawned.
	 */
	private void spawnUnit(float delta) {
		th.aSpawn-=delta;
		if (th.aSpawn<=0) {
			th.aSpawn=SPAWN_INTERVAL;
			// In end mode the group index stops moving, so the same group keeps being refilled.
			if (!endMode) {
				th.aGroupIndex++;
				// The allied index skips stars marked dead only when it wraps back to 0.
				if (th.aGroupIndex>=star.size()) {
					th.aGroupIndex=0;
					while(star.get(th.aGroupIndex).isDead) {
						th.aGroupIndex++;
						if (th.aGroupIndex>=star.size()) {
							th.aGroupIndex=0;
						}
					}
				}
			}
			for (int i=0;i<ally.get(th.aGroupIndex).size();i++) {
				Fleet a=ally.get(th.aGroupIndex).get(i);
				if (a.isDead) {
					a.isRespawn=true;
					// The random delay spreads revived fleets over the first second.
					a.respawnBuffer=rand.nextFloat();
				}
			}
		}
		th.eSpawn-=delta;
		if (th.eSpawn<=0) {
			th.eSpawn=SPAWN_INTERVAL;
			if (!endMode) {
				th.eGroupIndex++;
				if (th.eGroupIndex>=star.size()) {
					th.eGroupIndex=0;
				}
			}
			for (int i=0;i<enemy.get(th.eGroupIndex).size();i++) {
				Fleet a=enemy.get(th.eGroupIndex).get(i);
				if (a.isDead) {
					a.isRespawn=true;
					a.respawnBuffer=rand.nextFloat();
				}
			}
		}
		if (bossCount<MAX_BOSS_COUNT) {
			spawnHarvesterTimer-=delta;
		}
		if(spawnHarvesterTimer<=0) {
			if (bossCount==0) {
				// The emergence sound plays only for the first wave.
				AssetLoader.playBossEmerge();
			}
			spawnHarvesterTimer=SPAWN_BOSS_INTERVAL;
			// Candidates are living stars that are not already being harvested.
			ArrayList<ResourceStar> rs=new ArrayList<>();
			for (int i=0;i<star.size();i++) {
				if (!star.get(i).isDead
					&& !star.get(i).isHarvest) {
					rs.add(star.get(i));
				}
			}
			if (rs.size()!=0) {
				// Two harvesters per wave, or one if only one star is free. With a total of 10,
				// that is five waves of two when enough stars are free.
				int max=SPAWN_BOSS_UNITCOUNT;
				if (rs.size()==1) {
					max=1;
				}
				for (int i=0;i<max;i++) {
					bossCount++;
					// A flash at the enemy base for each arrival.
					lightningEffect.add(new SDUTrail(0.5f,4000,4000,4));
					// Each harvester takes a different star, because the chosen star leaves the
					// candidate list.
					int starIndex=rand.nextInt(rs.size());
					boss.harvester.add(new BossHarvester(rs.get(starIndex)));
					rs.remove(starIndex);
				}
			}
		}
	}

	/**
	 * Draws the stars above the mask. Harvested stars are grey and dead stars dim and half
	 * transparent. The first star is white, and later ones pulse, because the pulse colour set at
	 * the end of each pass carries into the next. A green bar under each star shows its resource
	 * out of 100.
	 */
	private void drawStar(float delta) {
		batcher.begin();
		batcher.setColor(1f,1f,1f,1f);
		for (int i=0;i<star.size();i++) {
			ResourceStar s=star.get(i);
			if (s.isHarvest) {
				batcher.setColor(0.5f,0.5f,0.5f,1f);
				batcher.draw(AssetLoader.star[0],s.position.x-s.size/2f,
						s.position.y-s.size/2f,
						s.size,s.size);
			} else if (s.isDead) {
				batcher.setColor(0.1f,0.1f,0.1f,0.5f);
				batcher.draw(AssetLoader.star[0],s.position.x-s.size/2f,
						s.position.y-s.size/2f,
						s.size,s.size);
			} else {
			batcher.draw(AssetLoader.star[0],s.position.x-s.size/2f,
					s.position.y-s.size/2f,
					s.size,s.size);
			}
			batcher.setColor(0.1f,0.1f,0.1f,1f);
			batcher.draw(AssetLoader.alienLetters[0][i],s.position.x-20,s.position.y-20,
					40f,40f);
			batcher.setColor(1,1,1,starElapsed/2f+0.5f);
		}
		
		batcher.end();
		shape.begin(ShapeRenderer.ShapeType.Filled);
		for (int i=0;i<star.size();i++) {
			ResourceStar s=star.get(i);
			shape.setColor(0,0,0,1);
			shape.rect(s.position.x-20,s.position.y-30,
					40f,8f);
			shape.setColor(0,1,0,1);
			// Bar width is 38 * resource / 100, so resource 50 gives 19 units.
			shape.rect(s.position.x-19,s.position.y-29,
					38f*s.resource/100f,6f);
		}
		shape.end();
		shape.setColor(1f,1f,1f,1f);
	}

	/**
	 * Moves each dust particle by its velocity, draws it as a square in its rainbow colour, and
	 * removes it when its duration runs out.
	 */
	private void drawDust(float delta) {
		shape.begin(ShapeRenderer.ShapeType.Filled);
		for (int i=0;i<dust.size();i++) {
			DustParticle d=dust.get(i);
			d.duration-=delta;
			d.x+=d.Vx*delta;
			d.y+=d.Vy*delta;
			shape.setColor(rainbowColor(d.color));
			shape.rect(d.x-d.size/2,d.y-d.size/2,
					d.size,d.size);
			if (d.duration<=0) {
				dust.remove(i);i--;
			}
		}
		shape.end();
	}

	/**
	 * Draws the plasma bolts of one layer: uod true is the upper layer at full brightness, false
	 * the lower one at 0.6. Only bolts within 600 of the focus are drawn, allies in cyan and
	 * enemies in red. Each is 40x10, taken from a 400x200 source and rotated about its centre.
	 */
	void drawProjectile(boolean uod) {
		batcher.begin();
		float shade;
		if (uod)
			shade=1f;
		else
			shade=0.6f;
		batcher.setColor(0,shade,shade,1);
		for (int i=0;i<ally_Plasma.size();i++) {
			Projectile p=ally_Plasma.get(i);
			if (p.UorD==uod) {
				if (player.dst(p.x, p.y)<=600f) {
					batcher.draw(AssetLoader.Projectile, 
							p.x-20, p.y-5, 20, 5, 40, 10,
							1f, 1f, p.degree,
							0, 0,
							400,200, false, false);
				}
			}
		}
		batcher.setColor(shade,0,0,1);
		for (int i=0;i<enemy_Plasma.size();i++) {
			Projectile p=enemy_Plasma.get(i);
			if (p.UorD==uod) {
				if (player.dst(p.x, p.y)<=600f) {
					batcher.draw(AssetLoader.Projectile, 
							p.x-20, p.y-5, 20, 5, 40, 10,
							1f, 1f, p.degree,
							0, 0,
							400,200, false, false);
				}
			}
		}
		batcher.end();
	}

	/**
	 * Turns each fleet marked justDead into a dead, reusable slot. It frees the slot's formation
	 * place, queues lv + 1 staggered explosions, shakes and plays a sound within 500 of the focus,
	 * and throws dust. The slot is parked at (0, 0), about 2243 units from the nearest allowed
	 * focus and so beyond every 600-unit draw radius, until spawnUnit revives it.
	 */
	private void checkDead(float delta,ArrayList<ArrayList<Fleet>> group) {
		for (int k=0;k<group.size();k++) {
			ArrayList<Fleet> enemy=group.get(k);
			for (int i=0;i<enemy.size();i++) {
				if (enemy.get(i).justDead) {
					enemy.get(i).justDead=false;
					enemy.get(i).isDead=true;
					// Frees the formation slot claimed in updateShip.
					enemy.get(i).ti.isFull=false;
					int count=0;					
					while(th.at[k][count].isFull) {
						count++;
						if (count>8) {
							break;
						}
					}
					for (int j=0;j<enemy.get(i).lv+1;j++) {
						// Given the 0.5-second display window in gameUpdate, the j-th explosion
						// appears 0.5j seconds after the first.
						explosionAnim.add(new SDUTrail(j*0.5f+0.5f,
								(int)enemy.get(i).pos.x+rand.nextInt(40)-20,
								(int)enemy.get(i).pos.y+rand.nextInt(40)-20,
								rand.nextInt(AssetLoader.explosion.length)));					
					}
					if (player.dst(enemy.get(i).pos)<500) {
						AssetLoader.playExplode();
						shake(enemy.get(i).lv*10+10);
					}
					int lvl=enemy.get(i).lv+1;
					// Dust count is (3..5) * (lv + 1), so a level-1 fleet throws 6 to 10
					// particles.
					int size=(rand.nextInt(3)+3)*lvl;
					for (int j=0;j<size;j++) {
						// Speed on each axis is 0..99 plus 100 / lvl, in a random direction: lvl 1
						// gives 100..199, lvl 2 gives 50..149.
						dust.add(new DustParticle(enemy.get(i).pos.x,
								enemy.get(i).pos.y,
								(rand.nextInt(100)+100/lvl)*addOrSub(),
								(rand.nextInt(100)+100/lvl)*addOrSub(),
								lvl,(rand.nextInt(lvl+2)+lvl)*2,rand.nextInt(7)+1));
					}
					enemy.get(i).pos.x=0;
					enemy.get(i).pos.y=0;
				}
			}
		}
	}

	/**
	 * Removes harvesters whose isDead is set. It frees their star for harvesting, plays effects,
	 * posts a message, adds progress, and starts a 2-second close-up at the harvester's position,
	 * after which the camera returns to the current focus.
	 */
	void checkBossDead() {
		for (int i=0;i<boss.harvester.size();i++) {
			BossHarvester b=boss.harvester.get(i);
			if (b.isDead) {
				// A later wave can harvest this star again.
				b.rs.isHarvest=false;
				for (int j=0;j<5;j++) {
					explosionAnim.add(new SDUTrail(0.5f+j*0.5f,
							(int)b.pos.x+rand.nextInt(50)*addOrSub(),
							(int)b.pos.y+rand.nextInt(50)*addOrSub(),
							rand.nextInt(AssetLoader.explosion.length)));
				}
				if (player.dst(b.pos)<500) {
					shake(100);
					AssetLoader.playNukeExplode();
				}
				for (int j=0;j<10;j++) {
					dust.add(new DustParticle(b.pos.x,
							b.pos.y,
							rand.nextInt(100)*addOrSub(),
							rand.nextInt(100)*addOrSub(),
							8,rand.nextInt(4)+2,rand.nextInt(7)+1));
				}
				msg(bossDeadMsg[rand.nextInt(bossDeadMsg.length)]);
				// progress may end the battle at once if the total reaches 100.
				progress(1,b.pos.x,b.pos.y);
				bossPrePos.x=player.x;
				bossPrePos.y=player.y;
				bossPos.x=b.pos.x;
				bossPos.y=b.pos.y;
				// gameUpdate runs the world at half speed during these 2 seconds.
				bossDelay=2;
				boss.harvester.remove(i);i--;
			}
		}
	}

	/**
	 * Allied ships marked justDead die for good. readyCount drops, the battle is lost at 0, and
	 * the type's icon shows 'Lost Connection' for a second. Enemy ships die too but are set to
	 * respawn at their start after 30 seconds.
	 */
	void checkPlayerDead() {
		for (int i=0;i<playerShip.size();i++) {
			final Player b=playerShip.get(i);
			if (b.justDead) {
				b.isDead=true;
				b.isInvi=false;
				b.justDead=false;
				b.isUnderCommand=false;
				// readyCount now counts living allied ships.
				readyCount--;
				if (readyCount==0) {
					lose();
				}
				for (int j=0;j<5;j++) {
					explosionAnim.add(new SDUTrail(0.5f+j*0.5f,
							(int)b.pos.x+rand.nextInt(50)*addOrSub(),
							(int)b.pos.y+rand.nextInt(50)*addOrSub(),
							rand.nextInt(AssetLoader.explosion.length)));
				}
				AssetLoader.playLostCN();
				if (player.dst(b.pos)<500) {
					shake(b.lv*30);
					AssetLoader.playExplode();
				}
				for (int j=0;j<b.lv*3;j++) {
					dust.add(new DustParticle(b.pos.x,
							b.pos.y,
							rand.nextInt(100)*addOrSub(),
							rand.nextInt(100)*addOrSub(),
							b.lv*2,rand.nextInt(4)+2,rand.nextInt(7)+1));
				}
				// Position and destination are parked at (0, 0), outside every range check near
				// the playable circle.
				b.des.x=0;b.des.y=0;
				b.pos.x=0;b.pos.y=0;
				lostConnectionSignal[b.type]=1f;
			}
		}
		for (int i=0;i<enemyShip.size();i++) {
			Player b=enemyShip.get(i);
			if (b.justDead) {
				b.isDead=true;
				b.justDead=false;
				// updatePlayer counts respawnBuffer down and then restores the ship.
				b.isRespawn=true;
				b.respawnBuffer=30f;
				for (int j=0;j<5;j++) {
					explosionAnim.add(new SDUTrail(0.5f+j*0.5f,
							(int)b.pos.x+rand.nextInt(50)*addOrSub(),
							(int)b.pos.y+rand.nextInt(50)*addOrSub(),
							rand.nextInt(AssetLoader.explosion.length)));
				}
				if (player.dst(b.pos)<500) {
					shake(b.lv*30);
					AssetLoader.playExplode();
				}
				for (int j=0;j<b.lv*3;j++) {
					dust.add(new DustParticle(b.pos.x,
							b.pos.y,
							rand.nextInt(100)*addOrSub(),
							rand.nextInt(100)*addOrSub(),
							b.lv*2,rand.nextInt(4)+2,rand.nextInt(7)+1));
				}
				b.des.x=0;b.des.y=0;
				b.pos.x=0;b.pos.y=0;
			}						
		}
	}

	/**
	 * Drones are removed from their lists outright, with a small explosion; i is stepped back so
	 * the next drone is not skipped.
	 */
	void checkDroneDead() {
		for (int i=0;i<ally_drone.size();i++) {
			Drone d=ally_drone.get(i);
			if (d.justDead) {
				d.isDead=true;
				if (player.dst(d.pos)<500)
					AssetLoader.playExplode();
				miniExplosion.add(new SDUTrail(0.5f,
						(int)d.pos.x,
						(int)d.pos.y,
						rand.nextInt(AssetLoader.explosion.length)));
				ally_drone.remove(i);i--;
			}
		}
		for (int i=0;i<enemy_drone.size();i++) {
			Drone d=enemy_drone.get(i);
			if (d.justDead) {
				d.isDead=true;
				if (player.dst(d.pos)<500)
					AssetLoader.playExplode();
				miniExplosion.add(new SDUTrail(0.5f,
						(int)d.pos.x,
						(int)d.pos.y,
						rand.nextInt(AssetLoader.explosion.length)));
				enemy_drone.remove(i);i--;
			}
		}
	}

	/**
	 * Subtracts damage. Each time HP falls below breakThreshold * 100, the threshold drops by one
	 * and debris is thrown; with breakThreshold 10, the first break comes below 1000 HP. Only one
	 * step happens per call, however much HP is lost. isDead is set directly because checkBossDead
	 * reads isDead, not justDead.
	 */
	private void damageBoss(BossHarvester e,float f) {
		e.HP-=f;
		if (e.HP<e.breakThreshold*100) {
			e.breakThreshold--;
			for (int j=0;j<10;j++) {
				dust.add(new DustParticle(e.pos.x,
						e.pos.y,
						rand.nextInt(100)*addOrSub(),
						rand.nextInt(100)*addOrSub(),
						8,rand.nextInt(4)+2,rand.nextInt(7)+1));
			}
		}
		if (e.HP<=0) {
			e.isDead=true;
		}				
	}

	/**
	 * Marks the target justDead when HP reaches 0, and the check methods later turn that into
	 * death. HP may go below 0, and further hits keep the mark.
	 */
	void damage(Target e,float f) {
		e.HP-=f;
		if (e.HP<=0) {
			e.justDead=true;
		}
	}

	/**
	 * Defeat: enters end mode with 3 more seconds of live updates.
	 */
	private void lose() {
		isVictory=false;
		endMode=true;
		endDelay=3;
	}

	/**
	 * Adds a random 3..5 progress per kill. If the snapshot plus this battle's progress reaches
	 * 100, the battle is won at once with the focus on x and y; for example, 97 + 3 = 100.
	 */
	private void progress(float dmg,float x,float y) {
		progressMade+=rand.nextInt(3)+3;
		if (warlockDataHolder+(int)progressMade>=100) {
			isVictory=true;
			AssetLoader.playVictory();
			endMode=true;
			endDelay=3;
			// Stored as 100 now; end mode adds progressMade again and clamps it back to 100.
			warlockProgress.setData(100);
			Profile.saveSet();
			player.x=x;
			player.y=y;
			msg("Enemy is retreating. Well done.");
		}
	}

	/**
	 * Draws the SDUs of one layer within 600 of the focus, shaded like drawProjectile and rotated
	 * 90 degrees past their heading.
	 */
	private void drawSDU(boolean uod) {
		float shade;
		if (uod)
			shade=1f;
		else
			shade=0.6f;		
		batcher.begin();
		batcher.setColor(shade,shade,shade,1f);
		for (Projectile sdu:ally_SDU) {
			if (player.dst(sdu.x, sdu.y)<=600f && sdu.UorD==uod) {
			// The texture is picked by ownerID, so SDUtexture needs an entry for every owner. The
			// 44x44 region is drawn at 22x22.
			batcher.draw(SDUtexture.get(sdu.ownerID), 
					sdu.x-11, sdu.y-11, 11, 11, 22, 22,
					1f, 1f, sdu.degree+90,
					0, 0,
					44,44, false, false);
			}
			
		}
		for (Projectile sdu:enemy_SDU) {
			if (player.dst(sdu.x, sdu.y)<=600f && sdu.UorD==uod) {
			batcher.draw(SDUtexture.get(sdu.ownerID), 
					sdu.x-11, sdu.y-11, 11, 11, 22, 22,
					1f, 1f, sdu.degree+90,
					0, 0,
					44,44, false, false);
			}
		}
		batcher.end();
	}

	/**
	 * Draws each harvester within 700 of the focus as an 800-unit sprite tinted by breakThreshold
	 * / 10 in green and blue, with its harvest beam to the star and a fade while it retreats.
	 */
	private void drawBoss() {		
		float shade=0.8f;
		for (int i=0;i<boss.harvester.size();i++) {
			BossHarvester b=boss.harvester.get(i);
			if (b.pos.dst(player)<700) {
				batcher.setColor(shade, 
						b.breakThreshold/10, 
						b.breakThreshold/10,
						1);
				// Harvest effect: a circle of radius 100 * harvest_anim at the harvester's
				// destination, and a beam to the star whose thickness follows the pulse. The beam
				// is five fanned lines at 0.15 or below, five offset lines up to 0.85, and eight
				// above that.
				if (b.isHarvest) {
					shape.begin(ShapeRenderer.ShapeType.Line);
					shape.setColor(1,0,0,1);
					shape.circle(b.desX, b.desY, 100*b.rs.harvest_anim);
					ResourceStar starTemp=b.rs;
					if (starElapsed<=0.15f) {					
						shape.line(b.pos,starTemp.position);
						shape.line(b.pos.x,b.pos.y+10,starTemp.position.x,starTemp.position.y);
						shape.line(b.pos.x+10,b.pos.y,starTemp.position.x,starTemp.position.y);
						shape.line(b.pos.x-10,b.pos.y,starTemp.position.x,starTemp.position.y);
						shape.line(b.pos.x,b.pos.y-10,starTemp.position.x,starTemp.position.y);
					}else if (starElapsed<=0.85f) {
						shape.line(b.pos,starTemp.position);
						shape.line(b.pos.x+1,b.pos.y,starTemp.position.x+1,starTemp.position.y);
						shape.line(b.pos.x-1,b.pos.y,starTemp.position.x-1,starTemp.position.y);
						shape.line(b.pos.x,b.pos.y+1,starTemp.position.x,starTemp.position.y+1);
						shape.line(b.pos.x,b.pos.y-1,starTemp.position.x,starTemp.position.y-1);
					}
					else {
						shape.line(b.pos.x+1,b.pos.y+1,starTemp.position.x+1,starTemp.position.y+1);
						shape.line(b.pos.x+1,b.pos.y-1,starTemp.position.x+1,starTemp.position.y-1);
						shape.line(b.pos.x-1,b.pos.y-1,starTemp.position.x-1,starTemp.position.y-1);
						shape.line(b.pos.x-1,b.pos.y+1,starTemp.position.x-1,starTemp.position.y+1);
						shape.line(b.pos.x-2,b.pos.y,starTemp.position.x-2,starTemp.position.y);
						shape.line(b.pos.x+2,b.pos.y,starTemp.position.x+2,starTemp.position.y);
						shape.line(b.pos.x,b.pos.y+2,starTemp.position.x,starTemp.position.y+2);
						shape.line(b.pos.x,b.pos.y-2,starTemp.position.x,starTemp.position.y-2);
					}
					shape.end();
				}
				if (b.isRetreat) {
					// Alpha is the retreat time left, capped at 1, so the harvester fades over its
					// last second.
					float f=b.retreatBuffer>1?1:b.retreatBuffer;
					batcher.setColor(shade, 
							b.breakThreshold/10, 
							b.breakThreshold/10, 
							f);
				} 
				batcher.begin();
				batcher.draw(boss.texture,
						b.pos.x-400,
						b.pos.y-400,
						400, 400, 800, 800,
						1, 1, 315, 0, 0, 200, 200, false, false);
				batcher.end();
				// Tint is reset for the next harvester.
				batcher.setColor(shade, 
						b.breakThreshold/10, 
						b.breakThreshold/10,
						1);
			}
		}
}

    /**
     * Draws living fleets within 600 of the focus, facing their side's direction. The half-size
     * (lv + 1) * 100 matches fleetMaker's (lv + 1) * 200-pixel texture, so fleets are drawn at one
     * pixel per unit.
     */
    private void drawFleet(ArrayList<ArrayList<Fleet>> group, boolean isEnemy) {
        for (ArrayList<Fleet> fleets : group) {
            batcher.setColor(0.7f, 0.7f, 0.7f, 1f);
            for (int i = 0; i < fleets.size(); i++) {
                Fleet fleet = fleets.get(i);
                float shade = 0.7f;
                // Slots 0..4 are drawn slightly brighter than slots 5..8.
                if (i < 5) {
                    shade = 0.7f;
                } else {
                    shade = 0.6f;
                }
                if (fleet.isDead || player.dst(fleet.pos.x, fleet.pos.y) > 600) {
                    continue;
                }
                int size = (fleet.lv + 1) * 100;
                boolean draw = true;
                // Enemies face 225 degrees and allies 45; the rotation passed to draw is 90 plus
                // the facing.
                float degree = isEnemy ? 225 : 45;
                if (draw) {
                    // Fades out over the last half second before the warp at 5 seconds:
                    // warp_preparation 4.5 gives alpha 0.5.
                    if (fleet.isMigrating && fleet.warp_preparation > 4) {
                        //fade out before warping
                        float al = 5 - fleet.warp_preparation;
                        if (al <= 0) al = 0;
                        batcher.setColor(shade, shade, shade, al);
                    }
                    // Fades in after a warp: warp_bonus_duration 0.5 gives alpha 0 and 0.25 gives
                    // 0.5. Once the duration is negative this no longer applies.
                    if (fleet.warp_bonus_duration >= 0) {
                        float al = 1 - fleet.warp_bonus_duration * 2;
                        if (al >= 1) al = 1;
                        batcher.setColor(shade, shade, shade, al);  // fade in after warping
                    }
                    batcher.begin();
                    batcher.draw(fleet.texture
                            , fleet.pos.x - size
                            , fleet.pos.y - size
                            , size
                            , size
                            , size * 2
                            , size * 2
                            , 1
                            , 1
                            , 90 + degree
                            , 0
                            , 0
                            , size * 2
                            , size * 2
                            , false
                            , false);
                    batcher.end();
                    // Tint is reset, so the next fleet starts opaque.
                    batcher.setColor(shade, shade, shade, 1f);
                }
            }
        }
    }

    /**
     * Draws living ships within 600 of the focus, with the name underneath. The half-size (lv + 3)
     * * 50 matches shipMaker's (lv + 3) * 100-pixel texture. Invisible allies are half
     * transparent; invisible enemies are neither drawn nor named.
     */
    void drawPlayer(ArrayList<Player> ships, boolean isAlly) {
        batcher.setColor(1, 1, 1, 1);
        for (Player ship : ships) {
            if (ship.isDead || player.dst(ship.pos.x, ship.pos.y) > 600) {
                continue;
            }
            int size = (ship.lv + 3) * 50;
            boolean draw = true;
            float degree = isAlly ? 45 : 225;
            batcher.begin();
            // An allied healer shows its range as a dotted circle 20 units wider than range.
            if (ship.type == 4 && isAlly)
                batcher.draw(AssetLoader.dottedCircle
                        , ship.pos.x - ship.range - 20
                        , ship.pos.y - ship.range - 20
                        , ship.range * 2 + 40
                        , ship.range * 2 + 40);

            if (ship.isInvi) {
                if (isAlly) {
                    batcher.setColor(1, 1, 1, 0.5f);
                } else {
                    draw = false;
                }
            }
            if (draw)
                batcher.draw(ship.texture
                        , ship.pos.x - size
                        , ship.pos.y - size
                        , size
                        , size
                        , size * 2
                        , size * 2
                        , 1
                        , 1
                        , 90 + degree
                        , 0
                        , 0
                        , size * 2
                        , size * 2
                        , false
                        , false);

            batcher.setColor(1, 1, 1, 1);
            if (isAlly) {
                font.setColor(0, 1, 1, 1);
            } else {
                font.setColor(1, 0, 0, 1);
            }
            if (isAlly || !ship.isInvi) font.draw(batcher
                    , ship.name
                    , ship.pos.x - new GlyphLayout(font, ship.name).width / 2
                    , ship.pos.y - size / 5 - 30);
            batcher.end();
        }
    }

    /**
     * Draws drones within 600 of the focus at 200x200, the size of droneMaker's texture.
     */
    void drawDrone(ArrayList<Drone> drone, boolean isAlly) {
        batcher.begin();
        batcher.setColor(0.7f, 0.7f, 0.7f, 1f);
        for (int i = 0; i < drone.size(); i++) {
            Drone d = drone.get(i);
            if (player.dst(d.pos.x, d.pos.y) > 600) {
                continue;
            }
            float degree = isAlly ? 45 : 225;
            batcher.draw(d.t
                    , d.pos.x - 100
                    , d.pos.y - 100
                    , 100
                    , 100
                    , 200
                    , 200
                    , 1
                    , 1
                    , 90 + degree
                    , 0
                    , 0
                    , 200
                    , 200
                    , false
                    , false);
        }
        batcher.end();

    }

    /**
     * Points the indicator at the unit nearest the focus within 200. maxDistance is shared by all
     * six searches, so a later group wins only when strictly closer: an ally at 150 and an enemy
     * at 120 give the enemy. A pickup becomes a fresh Target holding a new Vector2 with its
     * position.
     */
    void refreshIndicator(){
        float maxDistance = 200;
        int target = 0;
        int type = 0;
        boolean anyTarget = false;
        for (int i = 0; i < aTarget.size(); i++) {
            if(!aTarget.get(i).isDead){
                float dis = aTarget.get(i).pos.dst(player);
                if(dis<maxDistance){
                    maxDistance = dis;
                    anyTarget = true;
                    target = i;
                    type = 0;
                }
            }
        }
        for (int i = 0; i < ally_drone.size(); i++) {
            if(!ally_drone.get(i).isDead){
                float dis = ally_drone.get(i).pos.dst(player);
                if(dis<maxDistance){
                    maxDistance = dis;
                    anyTarget = true;
                    target = i;
                    type = 1;
                }
            }
        }
        for (int i = 0; i < eTarget.size(); i++) {
            // Invisible enemies cannot be picked.
            if(!eTarget.get(i).isDead&&!eTarget.get(i).isInvi){
                float dis = eTarget.get(i).pos.dst(player);
                if(dis<maxDistance){
                    maxDistance = dis;
                    anyTarget = true;
                    target = i;
                    type = 2;
                }
            }
        }
        for (int i = 0; i < enemy_drone.size(); i++) {
            if(!enemy_drone.get(i).isDead){
                float dis = enemy_drone.get(i).pos.dst(player);
                if(dis<maxDistance){
                    maxDistance = dis;
                    anyTarget = true;
                    target = i;
                    type = 3;
                }
            }
        }
        for (int i = 0; i < boss.harvester.size(); i++) {
            if(!boss.harvester.get(i).isDead){
                float dis = boss.harvester.get(i).pos.dst(player);
                if(dis<maxDistance){
                    maxDistance = dis;
                    anyTarget = true;
                    target = i;
                    type = 4;
                }
            }
        }
        for (int i = 0; i < rs.size(); i++) {
            float dis = player.dst(rs.get(i).x,rs.get(i).y);
            if(dis<maxDistance){
                maxDistance = dis;
                anyTarget = true;
                target = i;
                type = 5;
            }
        }
        if(anyTarget){
            // Same scale that showIndicator uses, so msgLength matches the width of the drawn
            // label.
            font.getData().setScale(1.6f,1.3f);
            switch (type){
                case 0:
                    ti.t = aTarget.get(target);
                    ti.msg = "Ally";
                    ti.maxSize = 200;
                    ti.msgLength = new GlyphLayout(font, ti.msg).width;
                    ti.reset(true);
                    break;
                case 1:
                    ti.t = ally_drone.get(target);
                    ti.msg = "Drone";
                    ti.maxSize = 100;
                    ti.msgLength = new GlyphLayout(font, ti.msg).width;
                    ti.reset(true);
                    break;
                case 2:
                    ti.t = eTarget.get(target);
                    ti.msg = "Enemy";
                    ti.maxSize = 200;
                    ti.msgLength = new GlyphLayout(font, ti.msg).width;
                    ti.reset(false);
                    break;
                case 3:
                    ti.t = enemy_drone.get(target);
                    ti.msg = "Drone";
                    ti.maxSize = 100;
                    ti.msgLength = new GlyphLayout(font, ti.msg).width;
                    ti.reset(false);
                    break;
                case 4:
                    ti.t = boss.harvester.get(target);
                    ti.msg = "Boss";
                    ti.maxSize = 300;
                    ti.msgLength = new GlyphLayout(font, ti.msg).width;
                    ti.reset(false);
                    break;
                case 5:
                    Target t = new Target();
                    t.pos = new Vector2(rs.get(target).x,rs.get(target).y);
                    ti.t = t;
                    ti.msg = "Supplies";
                    ti.maxSize = 80;
                    ti.msgLength = new GlyphLayout(font, ti.msg).width;
                    ti.reset(true);
                    break;
            }
        }
    }

    /**
     * Animates and draws the indicator every frame; its steps are per frame, not per second. With
     * no target it draws the last one and calls refreshIndicator each frame to find a new one. A
     * target more than 200 from the focus is dropped, and maxSize 0 makes the cursor shrink away.
     */
    void showIndicator(){
        batcher.begin();
        font.getData().setScale(1.6f,1.3f);
        // Rotation advances 6 per frame while outerAnim is 100 or less, and 1 per frame for the
        // rest of its 200-frame cycle.
        ti.rotation+=1;
        if(ti.outerAnim<=100) ti.rotation+=5;
        ti.outerAnim+=1;
        if(ti.outerAnim>=200) ti.outerAnim = 0;
        if(ti.rotation>=360) ti.rotation = 0;
        if(ti.isAlly){
            font.setColor(0,1,1,1);
            batcher.setColor(0,1,1,1);
        }
        else {
            font.setColor(1,0,0,1);
            batcher.setColor(1,0,0,1);
        }
        // Sizes move toward their goal by 2 per frame; the outer goal runs from maxSize - 200 up
        // to maxSize - 1 as outerAnim cycles.
        if(ti.innerSize!=ti.maxSize){
            if(ti.innerSize < ti.maxSize) ti.innerSize+=2;
            if(ti.innerSize > ti.maxSize) ti.innerSize-=2;
        }
        if(ti.outerSize!=ti.maxSize + ti.outerAnim - 200){
            if(ti.outerSize < ti.maxSize + ti.outerAnim - 200) ti.outerSize+=2;
            if(ti.outerSize > ti.maxSize + ti.outerAnim - 200) ti.outerSize-=2;
        }
        if(ti.t==null){
            if(ti.lastT!=null) {
                if (RateCounter > 0.5f) {
                    batcher.setColor(batcher.getColor().r, batcher.getColor().g, batcher.getColor().b, 1);
                } else {
                    batcher.setColor(batcher.getColor().r, batcher.getColor().g, batcher.getColor().b, 0.5f);
                }
                batcher.draw(AssetLoader.innerCursor
                        , ti.lastT.pos.x - ti.innerSize / 2
                        , ti.lastT.pos.y - ti.innerSize / 2
                        , ti.innerSize
                        , ti.innerSize);
                batcher.setColor(batcher.getColor().r, batcher.getColor().g, batcher.getColor().b, 1);
                batcher.draw(AssetLoader.outerCursor
                        , ti.lastT.pos.x - ti.outerSize / 2
                        , ti.lastT.pos.y - ti.outerSize / 2
                        , ti.outerSize / 2
                        , ti.outerSize / 2
                        , ti.outerSize
                        , ti.outerSize
                        , 1
                        , 1
                        , ti.rotation
                        , 0
                        , 0
                        , 500
                        , 500
                        , false
                        , false);
            }
            refreshIndicator();
        }
        else {
            // The inner cursor blinks with RateCounter, while the outer one stays opaque.
            if(RateCounter > 0.5f) {
                batcher.setColor(batcher.getColor().r, batcher.getColor().g, batcher.getColor().b, 1);
            }
            else {
                batcher.setColor(batcher.getColor().r, batcher.getColor().g, batcher.getColor().b, 0.5f);
            }
            batcher.draw(AssetLoader.innerCursor
                    , ti.t.pos.x - ti.innerSize / 2
                    , ti.t.pos.y - ti.innerSize / 2
                    , ti.innerSize
                    , ti.innerSize);

            batcher.setColor(batcher.getColor().r, batcher.getColor().g, batcher.getColor().b, 1);
            batcher.draw(AssetLoader.outerCursor
                    , ti.t.pos.x - ti.outerSize / 2
                    , ti.t.pos.y - ti.outerSize / 2
                    , ti.outerSize / 2
                    , ti.outerSize / 2
                    , ti.outerSize
                    , ti.outerSize
                    , 1
                    , 1
                    , ti.rotation
                    , 0
                    , 0
                    , 500
                    , 500
                    , false
                    , false);
            // The label sits a quarter of maxSize below the target.
            font.draw(batcher,ti.msg,ti.t.pos.x-ti.msgLength/2,ti.t.pos.y - ti.maxSize/4);
            if(ti.t.pos.dst(player)>200){
                ti.t = null;
                ti.maxSize = 0;
                ti.fadeOut = true;
                ti.fadeIn = false;
            }
        }
        batcher.end();
    }

    /**
     * While auto panning, the cinematic's velocity replaces the inertia each frame. Within 25 of
     * the destination, panning stops and inertia is cleared.
     */
    void autoPanning(float delta){
        if(isAutoPanning) {
            sstar.Vx = c.vx;
            sstar.Vy = c.vy;
            if(c.des.dst(player)<=25){
                stopPanning();
            }
        }
    }

    void stopPanning(){
        isAutoPanning = false;
        sstar.Vx = 0;
        sstar.Vy = 0;
    }

    /**
     * Draws health bars for units within SHOW_HEALTH_RADIUS of the focus, with width HP / maxHP *
     * 38, so 150 of 300 gives 19; drones use a 28-wide bar. Harvester bars show at any distance.
     * Allied ships holding position get a blue bar of their remaining stay time.
     */
    void drawHealthBar(){
        shape.begin(ShapeRenderer.ShapeType.Filled);
        for(int i = 0; i < aTarget.size(); i++){
            Target unit = aTarget.get(i);
            if(unit.isDead||unit.pos.dst(player)>SHOW_HEALTH_RADIUS) continue;
            shape.setColor(0,0,0,1);
            shape.rect(unit.pos.x - 20, unit.pos.y - 30, 40, 8);
            shape.setColor(0,1,0,1);
            shape.rect(unit.pos.x - 19, unit.pos.y - 29, unit.HP/unit.maxHP*38, 6);
        }
        for(int i = 0; i < ally_drone.size(); i++){
            Target unit = ally_drone.get(i);
            if(unit.isDead||unit.pos.dst(player)>SHOW_HEALTH_RADIUS) continue;
            shape.setColor(0,0,0,1);
            shape.rect(unit.pos.x - 15, unit.pos.y - 20, 30, 8);
            shape.setColor(0,1,0,1);
            shape.rect(unit.pos.x - 14, unit.pos.y - 19, unit.HP/unit.maxHP*28, 6);
        }
        for(int i = 0; i < eTarget.size(); i++){
            Target unit = eTarget.get(i);
            // Invisible enemies get no bar.
            if(unit.isDead||unit.isInvi||unit.pos.dst(player)>SHOW_HEALTH_RADIUS) continue;
            shape.setColor(0,0,0,1);
            shape.rect(unit.pos.x - 20, unit.pos.y - 30, 40, 8);
            shape.setColor(1,0,0,1);
            shape.rect(unit.pos.x - 19, unit.pos.y - 29, unit.HP/unit.maxHP*38, 6);
        }
        for(int i = 0; i < enemy_drone.size(); i++){
            Target unit = enemy_drone.get(i);
            if(unit.isDead||unit.pos.dst(player)>SHOW_HEALTH_RADIUS) continue;
            shape.setColor(0,0,0,1);
            shape.rect(unit.pos.x - 15, unit.pos.y - 20, 30, 8);
            shape.setColor(1,0,0,1);
            shape.rect(unit.pos.x - 14, unit.pos.y - 19, unit.HP/unit.maxHP*28, 6);
        }
        for(int i = 0; i < boss.harvester.size(); i++){
            Target unit = boss.harvester.get(i);
            if(unit.isDead) continue;
            shape.setColor(0,0,0,1);
            shape.rect(unit.pos.x - 50, unit.pos.y - 50, 100, 8);
            shape.setColor(1,0,0,1);
            shape.rect(unit.pos.x - 49, unit.pos.y - 49, unit.HP/unit.maxHP*98, 6);
        }
        for(Player ship : playerShip){
            if(!ship.isReach || ship.isDead) continue;
            shape.setColor(0,0,0,1);
            shape.rect(ship.pos.x - 20, ship.pos.y - 38, 40, 8);
            shape.setColor(0,0,1,1);
            shape.rect(ship.pos.x - 19, ship.pos.y - 37, ship.stayDuration/ship.stayBaseDuration*38, 6);
        }
        shape.end();
    }

    /**
     * Draws markers for allied commands in progress, type by type, then live action lines for
     * infiltrators and artillery, then blinking cursors over enemy ships that have arrived or are
     * moving under orders.
     */
    void drawCommandICon() {
        for (Player p : playerShip) {
            if (p.isUnderCommand) {
                switch (p.type) {
                    case 1:
                        Gdx.gl.glEnable(GL20.GL_BLEND);
                        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                        shape.begin(ShapeRenderer.ShapeType.Filled);
                        shape.setColor(1,0,0,0.1f);
                        shape.circle(p.des.x,p.des.y, Player.NukerArea,99);
                        shape.set(ShapeRenderer.ShapeType.Line);
                        shape.setColor(1,0,0,1);
                        shape.circle(p.des.x, p.des.y, Player.NukerArea, 99);
                        // The chevrons close in on the nuke point as the ship approaches: at half
                        // the original distance they sit at half of NukerArea - 50.
                        float radius = p.des.dst(p.pos)/p.oriDistance* (Player.NukerArea -50);
                        // Three chevrons at 30, 150 and 270 degrees around the point; each arm is
                        // 50 units long.
                        float x = p.des.x + 0.866f* radius,y = p.des.y + radius /2;
                        float sizeX = 43.3f, sizeY = 25, sizeZ = 50;
                        shape.line(x,y,x+sizeX,y-sizeY);
                        shape.line(x,y,x,y+sizeZ);
                        x = p.des.x - 0.866f* radius;
                        y = p.des.y + radius /2;
                        shape.line(x,y,x,y+sizeZ);
                        shape.line(x,y,x - sizeX, y- sizeY);
                        x = p.des.x;
                        y = p.des.y - radius;
                        shape.line(x,y,x - sizeX, y- sizeY);
                        shape.line(x,y,x+ sizeX, y -sizeY);
                        shape.end();
                        Gdx.gl.glDisable(GL20.GL_BLEND);
                        break;
                    // Carrier preview: four drone destinations at the same offsets that firePlayer
                    // gives the carrier's drones.
                    case 2:
                        shape.setColor(0, 0.5f, 0, 1);
                        shape.begin(ShapeRenderer.ShapeType.Line);
                        shape.circle(p.des.x, p.des.y, 40, 3);
                        shape.line(p.pos,p.des);
                        shape.setColor(0, 1, 0, 1);
                        float desX = p.des.x, desY = p.des.y;
                        desX += 300;
                        shape.circle(desX, desY, 20, 3);
                        shape.line(p.des.x, p.des.y, desX, desY);
                        desX = p.des.x + 259.8f;
                        desY = p.des.y + 180;
                        shape.circle(desX, desY, 20, 3);
                        shape.line(p.des.x, p.des.y, desX, desY);
                        desX = p.des.x + 180;
                        desY = p.des.y + 259.8f;
                        shape.circle(desX, desY, 20, 3);
                        shape.line(p.des.x, p.des.y, desX, desY);
                        desX = p.des.x;
                        desY = p.des.y + 300;
                        shape.circle(desX, desY, 20, 3);
                        shape.line(p.des.x, p.des.y, desX, desY);
                        shape.end();
                        break;
                    case 3:
                        shape.setColor(0, 1, 1, 1);
                        shape.begin(ShapeRenderer.ShapeType.Line);
                        shape.circle(p.des.x, p.des.y, 20, 3);
                        shape.line(p.pos,p.des);
                        shape.end();
                        batcher.begin();
                        // Infiltrator, infirmary and artillery markers show the remaining
                        // distance, in whole units, above the destination.
                        String distance = Integer.toString((int) p.pos.dst(p.des));
                        font.draw(batcher, distance, p.des.x - new GlyphLayout(font, distance).width / 2, p.des.y + 30);
                        batcher.end();
                        break;
                    case 4:
                        shape.setColor(1, 1, 0, 1);
                        shape.begin(ShapeRenderer.ShapeType.Line);
                        shape.circle(p.des.x, p.des.y, 20, 3);
                        shape.line(p.pos,p.des);
                        shape.end();
                        batcher.begin();
                        distance = Integer.toString((int) p.pos.dst(p.des));
                        font.draw(batcher, distance, p.des.x - new GlyphLayout(font, distance).width / 2, p.des.y + 30);
                        batcher.end();
                        break;
                    case 5:
                        shape.setColor(1, 0, 1, 1);
                        shape.begin(ShapeRenderer.ShapeType.Line);
                        shape.circle(p.des.x, p.des.y, 20, 3);
                        shape.line(p.pos,p.des);
                        shape.end();
                        batcher.begin();
                        distance = Integer.toString((int) p.pos.dst(p.des));
                        font.draw(batcher, distance, p.des.x - new GlyphLayout(font, distance).width / 2, p.des.y + 30);
                        batcher.end();
                        break;
                    default:
                        shape.setColor(1, 1, 1, 1);
                        shape.begin(ShapeRenderer.ShapeType.Line);
                        shape.circle(p.des.x, p.des.y, 20, 3);
                        shape.line(p.pos,p.des);
                        shape.end();
                        break;
                }
            }
        }
        for (Player p:playerShip){
            switch (p.type){
                case 3:{
                    // An infiltrator near the focus plays a sound while invisible, and draws a
                    // line to its target once it has arrived.
                    if (p.isInvi){
                        if (p.pos.dst(player)<500)
                            AssetLoader.playInfilInvi();
                    }
                    if (p.isReach && !p.isDead && p.target!=null){
                        shape.begin(ShapeRenderer.ShapeType.Line);
                        shape.setColor(0,1,1,1);
                        shape.circle(p.target.pos.x,p.target.pos.y,20,3);
                        shape.line(p.pos,p.target.pos);
                        shape.end();

                    }
                    break;}
                case 5:{
                    // Artillery marks each extra target with a small triangle and its main target
                    // with two.
                    if (!p.isDead && p.isReach) {
                        shape.begin(ShapeRenderer.ShapeType.Line);
                        if (RateCounter <= 0.5f)
                            shape.setColor(1, 0, 1, 1);
                        else
                            shape.setColor(0.75f, 0, 0.75f, 1);
                        for (int i = 0; i < p.artyTarget.size(); i++) {
                            shape.circle(p.artyTarget.get(i).pos.x, p.artyTarget.get(i).pos.y, 20, 3);
                        }
                        if (p.target != null) {
                            shape.circle(p.target.pos.x, p.target.pos.y, 20, 3);
                            shape.line(p.pos,p.target.pos);
                            shape.circle(p.target.pos.x, p.target.pos.y, 30, 3);
                        }
                        shape.end();
                    }
                    break;}
            }
        }
        // Enemy cursors blink with RateCounter.
        if (RateCounter<=0.5f)
            batcher.setColor(1,0,0,1);
        else batcher.setColor(1,0,0,0.5f);
        batcher.begin();
        for (Player p:enemyShip) {
            if (!p.isDead) {
                // An enemy that has arrived gets a cursor, and a warning sound plays when it is
                // near the focus.
                if (p.isReach) {
                    batcher.draw(AssetLoader.innerCursor,p.pos.x - 50,p.pos.y - 50,100,100);
                    batcher.draw(AssetLoader.outerCursor, p.pos.x - 30, p.pos.y - 30,
                            30, 30, 60, 60, 1, 1,
                            ti.rotation, 0, 0, 500, 500, false, false);
                    if (!p.isDead && p.pos.dst(player) < 500)
                        AssetLoader.playWarn();
                }
                // Enemies moving under orders are marked too.
                if (p.isUnderCommand && p.isMoving) {
                    // invisible ships get no cursor
                    if (!p.isInvi) {
                        batcher.draw(AssetLoader.innerCursor,p.pos.x - 50,p.pos.y - 50,100,100);
                        batcher.draw(AssetLoader.outerCursor, p.pos.x - 30, p.pos.y - 30,
                                30, 30, 60, 60, 1, 1,
                                ti.rotation, 0, 0, 500, 500, false, false);
                        if (!p.isDead && p.pos.dst(player) < 500)
                            AssetLoader.playWarn();
                    }
                }
            }
        }
        batcher.end();
    }

    /**
     * Preparation drawing. Allied ships within 600 are drawn, untyped ones (type 0) in greyscale,
     * with a target square on the first untyped ship drawn. Enemy ships within 1500 are drawn in
     * full colour.
     */
    private void drawPlayerPrepare() {
        boolean drawSqr=true;
        for (Player p:playerShip) {
            if (player.dst(p.pos.x, p.pos.y) <= 600) {
                batcher.begin();
                int a = (p.lv + 3) * 50;
                float degree = 45;
                // The shader is cleared before the type check, so each ship starts in colour.
                batcher.setShader(null);
                if (p.type == 0) {
                    if (drawSqr) {
                        batcher.draw(AssetLoader.targetSqr, p.pos.x - 80, p.pos.y - 80, 160, 160);
                        drawSqr = false;
                    }
                }
                if (p.type == 0)
                    batcher.setShader(GrayScale.gs);
                batcher.draw(p.texture, p.pos.x - a, p.pos.y - a, a, a, a * 2, a * 2,
                        1, 1, degree + 90, 0, 0, a * 2, a * 2, false, false);
                font.setColor(0, 1, 1, 1);
                font.draw(batcher, p.name, p.pos.x - new GlyphLayout(font, p.name).width / 2, p.pos.y - a / 5 - 30);
                batcher.end();
            }
        }
        batcher.begin();
        batcher.setShader(null);
        for (Player p:enemyShip) {
            if (player.dst(p.pos.x,p.pos.y) <= 1500){
                int a = (p.lv+3)*50;
                float degree = 225;
                batcher.draw(p.texture, p.pos.x - a, p.pos.y - a, a, a, a * 2, a * 2,
                        1, 1, degree + 90, 0, 0, a * 2, a * 2, false, false);
            }
        }

        batcher.end();
    }

    /**
     * Every 5 seconds, picks a random living star that is being harvested and orders the first
     * enemy ship that is alive and off cooldown to a point near it. Only one ship moves per tick,
     * and none when no star is being harvested. Types 1 and 3 use an offset from th.aT, type 5 one
     * from th.eT, and the rest a random offset of up to 399 on each axis.
     */
    void AImove(float delta) {
        AImoveInterval -= delta;
        if (AImoveInterval<=0){
            AImoveInterval = 5;
            ArrayList<ResourceStar> rs = new ArrayList<>();
            for (int i=0;i<star.size();i++){
                if (!star.get(i).isDead && star.get(i).isHarvest)
                    rs.add(star.get(i));
            }
            if (rs.size() !=0) {
                int starIndex = rand.nextInt(rs.size());
                for (int i = 0; i < enemyShip.size(); i++) {
                    if (!enemyShip.get(i).isDead && enemyShip.get(i).commandInterval <= 0) {
                        if (enemyShip.get(i).type==1||enemyShip.get(i).type==3){
                            int ran = rand.nextInt(9);
                            enemyShip.get(i).move(rs.get(starIndex).position.x + th.aT[ran][0],
                                    rs.get(starIndex).position.y + th.aT[ran][1]);
                        } else if (enemyShip.get(i).type==5){
                            int ran = rand.nextInt(9);
                            enemyShip.get(i).move(rs.get(starIndex).position.x + th.eT[ran][0],
                                    rs.get(starIndex).position.y + th.eT[ran][1]);
                        } else
                            enemyShip.get(i).move(rs.get(starIndex).position.x+rand.nextInt(400)*addOrSub(),
                                    rs.get(starIndex).position.y+rand.nextInt(400)*addOrSub());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Ages pickups. When a pickup's heal interval runs out, it heals every ship within
     * RS_HEAL_DISTANCE by RS_HEAL, up to maxHP, and any heal uses it up. Ships standing on a
     * pickup are checked only on that interval. Pickups also vanish when elapse reaches 0. Every
     * RS_SPAWNER seconds a new pickup appears within 299 units of a random star, if fewer than
     * RS_MAX exist.
     */
    void spawnRadiationSource(float delta){
        for (int i=0;i<rs.size();i++){
            RadiationStar r = rs.get(i);
            r.elapse -=delta;
            r.healInterval -=delta;
            boolean remove = false;
            if (r.healInterval<=0){
                r.healInterval = RadiationStar.RS_HEAL_INTERVAL;
                for (int j=0;j<playerShip.size();j++){
                    if (playerShip.get(j).pos.dst(r.x, r.y) <= RS_HEAL_DISTANCE) {
                        playerShip.get(j).HP += RadiationStar.RS_HEAL;
                        if (playerShip.get(j).HP > playerShip.get(j).maxHP)
                            playerShip.get(j).HP = playerShip.get(j).maxHP;
                        remove = true;
                        supplyAnim.add(new SDUTrail(0.5f,(int)r.x, (int)r.y,0));
                        // Only pickups taken by allied ships count toward supplies.
                        supplyTaken++;
                        if (playerShip.get(j).pos.dst(player) < 500)
                            AssetLoader.playTakeSupply();
                    }
                }
                for (int j=0;j<enemyShip.size();j++){
                    if (enemyShip.get(j).pos.dst(r.x, r.y) <= RS_HEAL_DISTANCE) {
                        enemyShip.get(j).HP += RadiationStar.RS_HEAL;
                        if (enemyShip.get(j).HP > enemyShip.get(j).maxHP)
                            enemyShip.get(j).HP = enemyShip.get(j).maxHP;
                        remove = true;
                        supplyAnim.add(new SDUTrail(0.5f,(int)r.x, (int)r.y,1));
                    }
                }
            }
            if (r.elapse <=0 || remove) {
                rs.remove(i);
                i--;
            }
        }
        RSTimer -=delta;
        if (RSTimer<=0){
            RSTimer = RS_SPAWNER;
            if (rs.size()<RadiationStar.RS_MAX){
                // Dead stars can still host new pickups.
                Vector2 v = star.get(rand.nextInt(star.size())).position;
                rs.add(new RadiationStar(v.x + rand.nextInt(300) * addOrSub(),
                        v.y + rand.nextInt(300) * addOrSub()));
            }
        }
    }

    /**
     * Ages drones and marks them justDead when they expire. Moving drones fly at 50 units per
     * second along dir until they are within 50 of their destination.
     */
    void updateDrone(float delta,ArrayList<Drone> drone,boolean isAlly){
        for (int i=0;i<drone.size();i++){
            Drone d = drone.get(i);
            d.expiration-=delta;
            if (d.expiration<=0)
                d.justDead = true;
            if (d.isMoving) {
                d.pos.x += (float) Math.cos(Math.toRadians(d.dir)) * 50 * delta;
                d.pos.y += (float) Math.sin(Math.toRadians(d.dir)) * 50 * delta;
                if (d.pos.dst(d.desX,d.desY)<=50){
                    d.isMoving = false;
                }
            }
        }
    }

    /**
     * Updates one side's fleet groups; group z belongs to star z. Allied fleets of a dead star
     * drift away and vanish. Otherwise, slots marked for respawn are rebuilt and sent toward their
     * star, warping if it is over 1000 away. On arrival a fleet heads to a free formation slot
     * around the star and stops there.
     */
    private void updateShip(float delta,ArrayList<ArrayList<Fleet>> group,boolean isAlly) {
        for (int z=0;z<group.size();z++){
            ArrayList<Fleet> wr = group.get(z);
            // Only allied groups retreat when their star dies; enemy groups keep respawning.
            if (star.get(z).isDead && isAlly){
                for (Fleet s:wr){
                    if (s.retreatBuffer >=0){
                        // The countdown runs at half rate, so the retreat lasts twice
                        // retreatBuffer while the fleet drifts 20 units per second at 225 degrees.
                        s.retreatBuffer -= delta/2;
                        float dir = isAlly?225:45;
                        s.pos.x += 20*(float)Math.cos(Math.toRadians(dir))*delta;
                        s.pos.y += 20*(float)Math.sin(Math.toRadians(dir))*delta;
                        if (s.retreatBuffer<=0){
                            s.isDead=true;
                            lightningEffect.add(new SDUTrail(0.5f,(int)s.pos.x,(int)s.pos.y,s.lv));
                        }
                    }
                }
            } else {
                for (Fleet s : wr) {
                    if (s.isRespawn) {
                        s.respawnBuffer -= delta;
                        if (s.respawnBuffer <= 0) {
                            // A slot keeps its model, level and texture after its first spawn. The
                            // model comes from the last ten entries of Profile.shipModel, so at
                            // least ten models must exist, and the level is 0 or 1.
                            if (s.texture == null) {
                                int id = rand.nextInt(10) + Profile.shipModel.size() - 10;
                                int lv = rand.nextInt(2);
                                s.texture = fleetMaker(id, lv, isAlly);
                                s.id = id;
                                s.lv = lv;
                                // Collision radius 20 at level 0 and 40 at level 1.
                                s.collision = s.lv * 20 + 20;
                            }
                            // HP 200 at level 0 and 300 at level 1.
                            s.bufferHP = s.lv * 100 + 200;
                            s.maxHP = s.lv * 100 + 200;
                            s.HP = s.lv * 100 + 200;
                            s.isDead = false;
                            s.justDead = false;
                            s.isFormation = false;
                            s.isMigrating = false;
                            s.isMoving = false;
                            s.isRespawn = false;
                            s.isWarped = false;
                            if (isAlly) {
                                s.pos.x = rand.nextInt(300) * addOrSub() + 2000;
                                s.pos.y = rand.nextInt(300) * addOrSub() + 2000;
                            } else {
                                s.pos.x = rand.nextInt(300) * addOrSub() + 4000;
                                s.pos.y = rand.nextInt(300) * addOrSub() + 4000;
                            }
                            lightningEffect.add(new SDUTrail(0.5f,(int)s.pos.x,(int)s.pos.y,s.lv));
                            int starIndex = z;
                            // Allied offsets keep x + y between -199 and -50, and enemy offsets
                            // between 50 and 199, so allies gather on a star's south-west side and
                            // enemies on its north-east side.
                            if (isAlly) {
                                int x = rand.nextInt(300) * addOrSub();
                                int y = -rand.nextInt(150) - x - 50;
                                s.desX = x + star.get(starIndex).position.x +
                                        star.get(starIndex).size / 2.0f;
                                s.desY = y + star.get(starIndex).position.y +
                                        star.get(starIndex).size / 2.0f;
                            } else {
                                int x = rand.nextInt(300) * addOrSub();
                                int y = rand.nextInt(150) - x + 50;
                                s.desX = x + star.get(starIndex).position.x +
                                        star.get(starIndex).size / 2.0f;
                                s.desY = y + star.get(starIndex).position.y +
                                        star.get(starIndex).size / 2.0f;
                            }
                            // Destinations over 1000 away are reached by warp.
                            if (s.pos.dst(s.desX, s.desY) > 1000)
                                s.isMigrating = true;
                            else
                                s.isMoving = true;
                            s.warp_preparation = 0;
                            s.warp_direction = calAngle(s.pos.x, s.pos.y, s.desX, s.desY);
                        }
                    }
                    if (!s.isDead) {
                        if (s.isMigrating) {
                            int multiply = 1;
                            // Warp run-up speed is 10 + 5 * preparation, five times that after 4.5
                            // seconds; at 2 seconds the fleet moves 20 units per second.
                            if (s.warp_preparation >= 4.5f) {
                                multiply = 5;
                            }
                            s.pos.x += (10 + s.warp_preparation * 5) * multiply *
                                    (float) Math.cos(Math.toRadians(s.warp_direction)) * delta;
                            s.pos.y += (10 + s.warp_preparation * 5) * multiply *
                                    (float) Math.sin(Math.toRadians(s.warp_direction)) * delta;
                            s.warp_preparation += delta;
                            // At 5 seconds the fleet jumps to 500 units short of its destination
                            // on the same bearing, and finishes by moving at triple speed for 0.5
                            // seconds.
                            if (s.warp_preparation >= 5) {
                                lightningEffect.add(new SDUTrail(0.5f,(int)s.pos.x,(int)s.pos.y,s.lv));
                                if (s.pos.dst(player)<500)
                                    AssetLoader.playWarp2();
                                s.pos.x = s.desX - 500 * (float) Math.cos(Math.toRadians(s.warp_direction));
                                s.pos.y = s.desY - 500 * (float) Math.sin(Math.toRadians(s.warp_direction));
                                lightningEffect.add(new SDUTrail(0.5f,(int)s.pos.x,(int)s.pos.y,s.lv));
                                s.isMigrating = false;
                                s.isMoving = true;
                                s.warp_bonus_duration = 0.5f;
                                if (s.pos.dst(player)<500)
                                    AssetLoader.playWarp();
                            }
                        }
                        if (s.isMoving) {
                            int multiply = 1;
                            s.warp_bonus_duration -= delta;
                            if (s.warp_bonus_duration > 0)
                                multiply = 3;
                            // Speed is 75 / (lv + 1), tripled during the warp bonus, so a level-1
                            // fleet moves 37.5 units per second.
                            s.pos.x += 75 * multiply * (float) Math.cos(Math.toRadians(s.warp_direction)) * delta/(s.lv+1);
                            s.pos.y += 75 * multiply * (float) Math.sin(Math.toRadians(s.warp_direction)) * delta/(s.lv+1);
                            // The first arrival near the star claims the first free slot in its
                            // side's formation row for this star and heads there; the second
                            // arrival stops. The slot is kept in s.ti so checkDead can free it.
                            // The search relies on a free slot existing in the row.
                            if (s.pos.dst(s.desX, s.desY) < 50) {
                                if (s.isFormation) {
                                    s.isMoving = false;
                                    s.warp_bonus_duration = 0;
                                    s.isFormation = false;
                                } else {
                                    s.isMoving = true;
                                    s.warp_bonus_duration = 0;
                                    s.isFormation = true;
                                    int k = 0;
                                    if (isAlly) {
                                        while (th.at[z][k].isFull)
                                            k++;
                                        // Slot offsets are doubled and shifted by 100 on each
                                        // axis.
                                        s.desX = star.get(z).position.x + th.aT[k][0] * 2 + 100;
                                        s.desY = star.get(z).position.y + th.aT[k][1] * 2 + 100;
                                        s.warp_direction = calAngle(s.pos.x, s.pos.y, s.desX, s.desY);
                                        th.at[z][k].isFull = true;
                                        s.ti = th.at[z][k];
                                    } else {
                                        while (th.et[z][k].isFull)
                                            k++;
                                        s.desX = star.get(z).position.x + th.eT[k][0] * 2 + 100;
                                        s.desY = star.get(z).position.y + th.eT[k][1] * 2 + 100;
                                        s.warp_direction = calAngle(s.pos.x, s.pos.y, s.desX, s.desY);
                                        s.ti = th.et[z][k];
                                        th.et[z][k].isFull = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves one side's ships and runs their order cycle: move or warp to des; if the move was an
     * order, hold for stayBaseDuration once there; then retreat. Dead enemy ships respawn here at
     * their start position when respawnBuffer runs out.
     */
    void updatePlayer(float delta, ArrayList<Player> ship, boolean isAlly) {
        for (Player s : ship) {
            if (!isAlly && s.isRespawn) {
                s.respawnBuffer -= delta;
                if (s.respawnBuffer <= 0) {
                    s.texture = shipMaker(s.id, s.lv, false);
                    s.HP = s.maxHP;
                    s.isInvi = false;
                    s.isUnderCommand = true;
                    s.isMigrating = false;
                    s.isRespawn = false;
                    s.isMoving = false;
                    s.isDead = false;
                    s.isReach = false;
                    s.pos.x = s.initialPos.x;
                    s.pos.y = s.initialPos.y;

                    lightningEffect.add(new SDUTrail(0.5f, (int) (s.pos.x), (int) (s.pos.y), s.lv));

                }
            }

            // The command cooldown never goes below 0, and AImove and checkAvailableCommand need
            // it at 0 or less.
            s.commandInterval -= delta;
            if (s.commandInterval <= 0) s.commandInterval = 0;

            if (s.isReach) {
                s.stayDuration -= delta;
                if (s.stayDuration <= 0) {
                    // A nuker drops its nuke at its destination when its hold ends.
                    if (s.type == 1) {
                        nuke.add(new SDUTrail(NUKE_TIMER, (int) (s.des.x), (int) (s.des.y), s.lv));
                        if (s.pos.dst(player) < 500) AssetLoader.playDeployNuke();
                    }

                    s.stayDuration = 0;
                    s.isReach = false;
                    s.retreat();
                }
            }


            if (!s.isDead) {
                if (s.isMigrating) {


                    int multiply = 1;

                    // Ship warp speed is 20 + 5 * preparation, five times that from 2 seconds on;
                    // at 3 seconds the ship jumps to 500 units short of des.
                    if (s.warp_preparation >= 2)
                        multiply = 5;

                    s.pos.x += (20 + s.warp_preparation * 5f) * multiply * (float) Math.cos(
                            Math.toRadians(s.warp_direction)) * delta;
                    s.pos.y += (20 + s.warp_preparation * 5f) * multiply * (float) Math.sin(
                            Math.toRadians(s.warp_direction)) * delta;

                    s.warp_preparation += delta;

                    if (s.warp_preparation >= 3) {
                        lightningEffect.add(new SDUTrail(0.5f, (int) (s.pos.x), (int) s.pos.y, s.lv));

                        if (s.pos.dst(player) < 500) AssetLoader.playWarp2();

                        s.pos.x = s.des.x - 500 * (float) Math.cos(Math.toRadians(s.warp_direction));
                        s.pos.y = s.des.y - 500 * (float) Math.sin(Math.toRadians(s.warp_direction));

                        lightningEffect.add(new SDUTrail(0.5f, (int) (s.pos.x), (int) s.pos.y, s.lv));

                        s.isMigrating = false;
                        s.isMoving = true;
                        s.warp_bonus_duration = 0.5f;

                        if (s.pos.dst(player) < 500) {
                            AssetLoader.playWarp();
                            // An enemy arriving near the focus announces itself with its type's
                            // message.
                            if (!isAlly) msg(enemyDetectMsg[s.type]);
                        }

                    }


                }
                if (s.isMoving) {
                    int multiply = 1;

                    s.warp_bonus_duration -= delta;
                    if (s.warp_bonus_duration > 0) multiply = 3;

                    s.pos.x += s.velocity * multiply * (float) Math.cos(
                            Math.toRadians(s.warp_direction)) * delta;
                    s.pos.y += s.velocity * multiply * (float) Math.sin(
                            Math.toRadians(s.warp_direction)) * delta;

                    // Arriving within 25 ends invisibility, and an ordered ship then starts its
                    // hold with a full stay time.
                    if (s.pos.dst(s.des.x, s.des.y) < 25) {
                        s.isMoving = false;
                        s.warp_bonus_duration = 0;
                        s.isInvi = false;

                        if (s.isUnderCommand) {
                            s.stayDuration = s.stayBaseDuration;
                            s.isReach = true;
                            s.isUnderCommand = false;
                        }

                    }
                }
            }
        }


    }

    /**
     * Moves harvesters and runs their attacks while they harvest. It also counts harvested stars
     * toward defeat, and removes harvesters whose retreat has finished.
     */
    void updateBoss(float delta) {
        for (int i = 0; i < boss.harvester.size(); i++) {
            BossHarvester b = boss.harvester.get(i);

            if (b.isMoving) {
                // Speed builds by boss.acceleration per frame up to boss.speedCap, on top of a
                // base of 10.
                b.velocity += boss.acceleration;
                if (b.velocity >= boss.speedCap) b.velocity = boss.speedCap;
                b.pos.x += (10 + b.velocity) * (float) Math.cos(Math.toRadians(b.dir)) * delta;
                b.pos.y += (10 + b.velocity) * (float) Math.sin(Math.toRadians(b.dir)) * delta;

                // When checkDes reports true, the allies call for help.
                if (!b.isRetreat)
                    if (b.checkDes()) {
                        msg(requestHelpMsg[rand.nextInt(requestHelpMsg.length)]);
                    }

            }

            if (b.isHarvest) {
                b.plasmaInterval -= delta;
                b.missileReloadInterval -= delta;
                b.droneInterval -=delta;

                // On reload the magazine is refilled. A salvo starts only when a visible ally is
                // within 600, and its aim point is fixed at that ally's position at that moment.
                if (b.missileReloadInterval <= 0) {
                    b.missileCount = boss.missileCap;

                    double nearest = 999999;
                    int target = 0;
                    boolean fire = false;
                    for (int j = 0; j < aTarget.size(); j++) {
                        if (!aTarget.get(j).isDead && !aTarget.get(j).isInvi) {
                            double dst = aTarget.get(j).pos.dst(b.pos);
                            if (dst < 600 && dst < nearest) {
                                nearest = dst;
                                target = j;
                                fire = true;

                            }
                        }
                    }
                    if (fire) {
                        b.deployMissile = true;
                        b.missileReloadInterval = boss.missileRecharge;
                        b.missileDesX = aTarget.get(target).pos.x;
                        b.missileDesY = aTarget.get(target).pos.y;
                    }
                }

                if (b.deployMissile) {
                    b.missileInterval -= delta;
                    if (b.missileInterval <= 0) {
                        b.missileInterval = boss.missileRate;
                        // Each salvo spends 3 and fires three SDUs at -10, 0 and +10 degrees from
                        // a random point up to 49 units around the harvester, so a magazine of 9
                        // gives three salvos.
                        b.missileCount -= 3;
                        if (b.missileCount <= 0) b.deployMissile = false;

                        float randX = b.pos.x + rand.nextInt(50) * addOrSub();
                        float randY = b.pos.y + rand.nextInt(50) * addOrSub();

                        // These SDUs use rewardID as their owner, so SDUtexture needs an entry at
                        // that index.
                        enemy_SDU.add(new Projectile(randX, randY, calAngle(randX, randY, b.missileDesX, b.missileDesY), 0, 0,
                                rewardID, null, flipCoin()));

                        enemy_SDU.add(new Projectile(randX, randY, calAngle(randX, randY, b.missileDesX, b.missileDesY) + 10, 0,
                                0, rewardID, null, flipCoin()));
                        enemy_SDU.add(new Projectile(randX, randY, calAngle(randX, randY, b.missileDesX, b.missileDesY) - 10,
                                0, 0, rewardID, null, flipCoin()));

                    }

                }

                if (b.plasmaInterval <= 0) {
                    // The next plasma volley comes in plasmaRate plus 0..1 seconds.
                    b.plasmaInterval = boss.plasmaRate + rand.nextFloat();

                    // Each visible ally within 600 is shot at with chance 1/3, and each allied
                    // drone within 600 with chance 1/2, with up to 9 degrees of spread.
                    for (int j = 0; j < aTarget.size(); j++) {
                        if (flipBiasCoin(3, 1) && !aTarget.get(j).isDead && !aTarget.get(j).isInvi &&
                                aTarget.get(j).pos.dst(b.pos) < 600) {
                            float randX = b.pos.x + rand.nextInt(50) * addOrSub();
                            float randY = b.pos.y + rand.nextInt(50) * addOrSub();

                            enemy_Plasma.add(new Projectile(randX, randY, calAngle(randX, randY,
                                    aTarget.get(j).pos.x, aTarget.get(j).pos.y) + rand.nextInt(10) * addOrSub(), 0,
                                    0, 0, null, flipCoin()));
                        }
                    }
                    for (int j = 0; j < ally_drone.size(); j++) {
                        if (flipCoin() && ally_drone.get(j).pos.dst(b.pos) < 600) {
                            float randX = b.pos.x + rand.nextInt(50) * addOrSub();
                            float randY = b.pos.y + rand.nextInt(50) * addOrSub();

                            enemy_Plasma.add(new Projectile(randX, randY, calAngle(randX, randY,
                                    ally_drone.get(j).pos.x, ally_drone.get(j).pos.y) + rand.nextInt(10) * addOrSub(), 0,
                                    0, 0, null, flipCoin()));
                        }
                    }
                }

                // Four drones launch toward offsets on the harvester's south-west side, at
                // headings 180 to 270.
                if (b.droneInterval <= 0) {
                    b.droneInterval = boss.droneRecharge;

                    float desX = b.pos.x - 300;
                    float desY = b.pos.y;
                    // A drone lasts DRONE_LIFESPAN plus a random 0..1 seconds.
                    enemy_drone.add(new Drone(droneMaker(rewardID,false), new Vector2(b.pos.x, b.pos.y), DRONE_LIFESPAN + rand.nextFloat(),
                            rewardID, 180, desX, desY));

                    desX = b.pos.x - 259.8f;
                    desY = b.pos.y - 180f;
                    enemy_drone.add(new Drone(droneMaker(rewardID,false), new Vector2(b.pos.x, b.pos.y), DRONE_LIFESPAN + rand.nextFloat(),
                            rewardID, 210, desX, desY));


                    desX = b.pos.x - 180f;
                    desY = b.pos.y - 259.8f;
                    enemy_drone.add(new Drone(droneMaker(rewardID,false), new Vector2(b.pos.x, b.pos.y), DRONE_LIFESPAN + rand.nextFloat(),
                            rewardID, 240, desX, desY));


                    desX = b.pos.x;
                    desY = b.pos.y - 300f;
                    enemy_drone.add(new Drone(droneMaker(rewardID,false), new Vector2(b.pos.x, b.pos.y), DRONE_LIFESPAN + rand.nextFloat(),
                            rewardID, 270, desX, desY));

                }
            }

            // Each true return from harvest counts one star lost. When all stars are lost, the
            // battle ends in defeat with the focus on that star.
            if (b.harvest(delta)) {
                deadStarCount++;
                if (deadStarCount == star.size()) {
                    lose();
                    player.x = b.rs.position.x;
                    player.y = b.rs.position.y;
                }
            }

            if (b.isRetreat) {
                b.retreatBuffer -= delta;
                // A finished retreat moves the harvester far off the map and removes it.
                if (b.retreatBuffer <= 0) {
                    lightningEffect.add(new SDUTrail(0.5f, (int) (b.pos.x), (int) (b.pos.y), 5));

                    b.pos.x = 99999;
                    b.pos.y = 99999;
                    boss.harvester.remove(i);
                    i--;

                }
            }
        }
    }

    /**
     * Targeting and firing for fleets and drones. A unit without a target picks the nearest
     * candidate within 600, trying groups in priority order, and fires nothing that frame. With a
     * target it fires plasma every 1..2 seconds with up to 4 degrees of spread and an SDU every
     * 5..9 seconds, then drops the target if it is beyond 600, dead or invisible. Allied fleets
     * try enemies, then enemy drones, then harvesters.
     */
    void fire(float delta) {
        for (ArrayList<Fleet> fleets : ally) {
            for (Fleet em : fleets) {
                if (!em.isDead) {
                    em.plasmaInterval -= delta;
                    em.sduInterval -= delta;
                    // bufferHP falls toward HP by 1 per frame.
                    if (em.bufferHP > em.HP) em.bufferHP = em.bufferHP - 1;

                    if (em.target == null) {
                        double nearest = 999999;
                        int target = 0;
                        boolean fire = false;
                        for (int i = 0; i < eTarget.size(); i++) {
                            if (!eTarget.get(i).isDead && !eTarget.get(i).isInvi) {
                                double dst = eTarget.get(i).pos.dst(em.pos);
                                if (dst < 600 && dst < nearest) {
                                    nearest = dst;
                                    target = i;
                                    fire = true;

                                }
                            }
                        }
                        if (fire) {
                            em.target = eTarget.get(target);
                        } else {
                            nearest = 9999999;
                            for (int i = 0; i < enemy_drone.size(); i++) {
                                double dst = enemy_drone.get(i).pos.dst(em.pos);
                                if (dst < 600 && dst < nearest) {
                                    nearest = dst;
                                    target = i;
                                    fire = true;
                                }
                            }

                            if (fire) {
                                em.target = enemy_drone.get(target);
                            } else {
                                nearest = 9999999;
                                for (int i = 0; i < boss.harvester.size(); i++) {
                                    double dst = boss.harvester.get(i).pos.dst(em.pos);
                                    if (dst < 600 && dst < nearest) {
                                        nearest = dst;
                                        target = i;
                                        fire = true;
                                    }
                                }
                                if (fire) {
                                    em.target = boss.harvester.get(target);
                                }
                            }
                        }
                    } else {

                        if (em.plasmaInterval <= 0) {
                            em.plasmaInterval = 1 + rand.nextFloat();
                            ally_Plasma.add(new Projectile(em.pos.x, em.pos.y,
                                    calAngle(em.pos.x, em.pos.y, em.target.pos.x, em.target.pos.y)
                                            + rand.nextInt(5) * addOrSub(),
                                    0, 0, 0, null, flipCoin()));
                        }
                        if (em.sduInterval <= 0) {
                            em.sduInterval = rand.nextInt(5) + 5;
                            ally_SDU.add(new Projectile(em.pos.x, em.pos.y,
                                    calAngle(em.pos.x, em.pos.y, em.target.pos.x, em.target.pos.y),
                                    0, 0, em.id, null, flipCoin()));
                        }
                        if (em.target.pos.dst(em.pos) > 600 || em.target.isDead || em.target.isInvi) em.target = null;
                    }
                }

            }
        }

        // Enemy fleets try allied targets first, then allied drones.
        for (ArrayList<Fleet> fleets : enemy) {
            for (Fleet em : fleets) {
                if (!em.isDead) {
                    em.plasmaInterval -= delta;
                    em.sduInterval -= delta;
                    if (em.bufferHP > em.HP) em.bufferHP = em.bufferHP - 1;

                    if (em.target == null) {
                        double nearest = 999999;
                        int target = 0;
                        boolean fire = false;
                        for (int i = 0; i < aTarget.size(); i++) {
                            if (!aTarget.get(i).isDead && !aTarget.get(i).isInvi) {
                                double dst = aTarget.get(i).pos.dst(em.pos);
                                if (dst < 600 && dst < nearest) {
                                    nearest = dst;
                                    target = i;
                                    fire = true;

                                }
                            }
                        }
                        if (fire) {
                            em.target = aTarget.get(target);

                        } else {
                            nearest = 9999999;
                            for (int i = 0; i < ally_drone.size(); i++) {
                                double dst = ally_drone.get(i).pos.dst(em.pos);
                                if (dst < 600 && dst < nearest) {
                                    nearest = dst;
                                    target = i;
                                    fire = true;

                                }
                            }
                            if (fire) {
                                em.target = ally_drone.get(target);
                            }
                        }
                    } else {

                        if (em.plasmaInterval <= 0) {
                            em.plasmaInterval = 1 + rand.nextFloat();
                            // Enemy plasma carries a random colour code 1..7.
                            int color = rand.nextInt(7) + 1;
                            enemy_Plasma.add(new Projectile(em.pos.x, em.pos.y,
                                    calAngle(em.pos.x, em.pos.y, em.target.pos.x, em.target.pos.y)
                                            + rand.nextInt(5) * addOrSub(),
                                    0, color, em.id, null, flipCoin()));
                        }
                        if (em.sduInterval <= 0) {
                            em.sduInterval = rand.nextInt(5) + 5;
                            enemy_SDU.add(new Projectile(em.pos.x, em.pos.y,
                                    calAngle(em.pos.x, em.pos.y, em.target.pos.x, em.target.pos.y),
                                    0, 0, em.id, null, flipCoin()));
                        }
                        if (em.target.pos.dst(em.pos) > 600 || em.target.isDead || em.target.isInvi) em.target = null;
                    }
                }
            }
        }

        // Allied drones try harvesters first, then enemy drones, then enemies.
        for (int j = 0; j < ally_drone.size(); j++) {
            Drone em = ally_drone.get(j);
            em.plasmaInterval -= delta;
            em.sduInterval -= delta;
            if (em.bufferHP > em.HP) em.bufferHP = em.bufferHP - 1;

            if (em.target == null) {
                double nearest = 999999;
                int target = 0;
                boolean fire = false;
                for (int i = 0; i < boss.harvester.size(); i++) {
                    double dst = boss.harvester.get(i).pos.dst(em.pos);
                    if (dst < 600 && dst < nearest) {
                        nearest = dst;
                        target = i;
                        fire = true;
                    }
                }
                if (fire) {
                    em.target = boss.harvester.get(target);

                } else {
                    nearest = 9999999;
                    for (int i = 0; i < enemy_drone.size(); i++) {
                        double dst = enemy_drone.get(i).pos.dst(em.pos);
                        if (dst < 600 && dst < nearest) {
                            nearest = dst;
                            target = i;
                            fire = true;
                        }
                    }
                    if (fire) {
                        em.target = enemy_drone.get(target);
                    } else {
                        nearest = 9999999;
                        for (int i = 0; i < eTarget.size(); i++) {
                            if (!eTarget.get(i).isDead && !eTarget.get(i).isInvi) {
                                double dst = eTarget.get(i).pos.dst(em.pos);
                                if (dst < 600 && dst < nearest) {
                                    nearest = dst;
                                    target = i;
                                    fire = true;

                                }
                            }
                        }
                        if (fire) {
                            em.target = eTarget.get(target);

                        }
                    }
                }
            } else {

                if (em.plasmaInterval <= 0) {
                    em.plasmaInterval = 1 + rand.nextFloat();
                    int color = rand.nextInt(7) + 1;
                    ally_Plasma.add(new Projectile(em.pos.x, em.pos.y,
                            calAngle(em.pos.x, em.pos.y, em.target.pos.x, em.target.pos.y)
                                    + rand.nextInt(5) * addOrSub(),
                            0, color, em.id, null, flipCoin()));
                }
                if (em.sduInterval <= 0) {
                    em.sduInterval = rand.nextInt(5) + 5;
                    ally_SDU.add(new Projectile(em.pos.x, em.pos.y,
                            calAngle(em.pos.x, em.pos.y, em.target.pos.x, em.target.pos.y),
                            0, 0, em.id, null, flipCoin()));
                }
                if (em.target.pos.dst(em.pos) > 600 || em.target.isDead || em.target.isInvi) em.target = null;
            }


        }


        // Enemy drones try allies first, then allied drones.
        for (int j = 0; j < enemy_drone.size(); j++) {
            Drone em = enemy_drone.get(j);
            em.plasmaInterval -= delta;
            em.sduInterval -= delta;
            if (em.bufferHP > em.HP) em.bufferHP = em.bufferHP - 1;

            if (em.target == null) {
                double nearest = 999999;
                int target = 0;
                boolean fire = false;
                for (int i = 0; i < aTarget.size(); i++) {
                    if (!aTarget.get(i).isDead && !aTarget.get(i).isInvi) {
                        double dst = aTarget.get(i).pos.dst(em.pos);
                        if (dst < 600 && dst < nearest) {
                            nearest = dst;
                            target = i;
                            fire = true;

                        }
                    }
                }
                if (fire) {
                    em.target = aTarget.get(target);

                } else {
                    nearest = 9999999;
                    for (int i = 0; i < ally_drone.size(); i++) {
                        double dst = ally_drone.get(i).pos.dst(em.pos);
                        if (dst < 600 && dst < nearest) {
                            nearest = dst;
                            target = i;
                            fire = true;

                        }
                    }
                    if (fire) {
                        em.target = ally_drone.get(target);

                    }
                }
            } else {

                if (em.plasmaInterval <= 0) {
                    em.plasmaInterval = 1 + rand.nextFloat();
                    int color = rand.nextInt(7) + 1;
                    enemy_Plasma.add(new Projectile(em.pos.x, em.pos.y,
                            calAngle(em.pos.x, em.pos.y, em.target.pos.x, em.target.pos.y)
                                    + rand.nextInt(5) * addOrSub(),
                            0, color, em.id, null, flipCoin()));
                }
                if (em.sduInterval <= 0) {
                    em.sduInterval = rand.nextInt(5) + 5;
                    enemy_SDU.add(new Projectile(em.pos.x, em.pos.y,
                            calAngle(em.pos.x, em.pos.y, em.target.pos.x, em.target.pos.y),
                            0, 0, em.id, null, flipCoin()));
                }
                if (em.target.pos.dst(em.pos) > 600 || em.target.isDead || em.target.isInvi) em.target = null;
            }


        }

    }

    /**
     * Type actions for allied ships that have arrived: type 2 launches four drones per
     * droneRecharge, type 3 backs away from its target while firing SDU volleys, type 4 heals and
     * shoots, and type 5 shells a harvester and the enemies along its line. Enemy ships follow
     * with their own versions aimed at allies.
     */
    void firePlayer(float delta) {
        for (Player s : playerShip) {
            if (!s.isDead) {
                if (s.type == 2) {
                    // Drone
                    s.droneInterval -= delta;
                    // The four drones fan out to the offsets that drawCommandICon's carrier
                    // preview shows, at headings 0 to 90.
                    if (s.isReach && s.droneInterval <= 0) {
                        if (s.pos.dst(player) < 500)
                            AssetLoader.playBeep();
                        s.droneInterval = s.droneRecharge;
                        float desX = s.pos.x + 300;
                        float desY = s.pos.y;
                        ally_drone.add(new Drone(droneMaker(s.id, true), new Vector2(s.pos.x, s.pos.y), DRONE_LIFESPAN + rand.nextFloat(),
                                s.id, 0, desX, desY));
                        desX = s.pos.x + 259.8f;
                        desY = s.pos.y + 180f;
                        ally_drone.add(new Drone(droneMaker(s.id, true), new Vector2(s.pos.x, s.pos.y), DRONE_LIFESPAN + rand.nextFloat(),
                                s.id, 30, desX, desY));
                        desX = s.pos.x + 180f;
                        desY = s.pos.y + 259.8f;
                        ally_drone.add(new Drone(droneMaker(s.id, true), new Vector2(s.pos.x, s.pos.y), DRONE_LIFESPAN + rand.nextFloat(),
                                s.id, 60, desX, desY));
                        desX = s.pos.x;
                        desY = s.pos.y + 300;
                        ally_drone.add(new Drone(droneMaker(s.id, true), new Vector2(s.pos.x, s.pos.y), DRONE_LIFESPAN + rand.nextFloat(),
                                s.id, 90, desX, desY));
                    }
                }

                if (s.type == 3) {
                    // Plasma
                    if (s.isReach) {
                        // Finds the nearest enemy, enemy drone or harvester within range. Type
                        // codes 0 and 1 are never set by this search.
                        if (s.target == null) {
                            float maxDistance = s.range;
                            int target = 0;
                            int type = 0; // 0 ally, 1 ally drone, 2 enemy, 3 enemy drone, 4 harvester
                            boolean anyTarget = false;
                            for (int i = 0; i < eTarget.size(); i++) {
                                if (!eTarget.get(i).isDead && !eTarget.get(i).isInvi) {
                                    float dis = eTarget.get(i).pos.dst(s.pos);
                                    if (dis < maxDistance) {
                                        maxDistance = dis;
                                        anyTarget = true;
                                        target = i;
                                        type = 2;
                                    }
                                }
                            }
                            for (int i = 0; i < enemy_drone.size(); i++) {
                                if (!enemy_drone.get(i).isDead) {
                                    float dis = enemy_drone.get(i).pos.dst(s.pos);
                                    if (dis < maxDistance) {
                                        maxDistance = dis;
                                        anyTarget = true;
                                        target = i;
                                        type = 3;
                                    }
                                }
                            }

                            for (int i = 0; i < boss.harvester.size(); i++) {
                                if (!boss.harvester.get(i).isDead) {
                                    float dis = boss.harvester.get(i).pos.dst(s.pos);
                                    if (dis < maxDistance) {
                                        maxDistance = dis;
                                        anyTarget = true;
                                        target = i;
                                        type = 4;
                                    }
                                }
                            }

                            if (anyTarget) {
                                switch (type) {
                                    case 0:
                                        s.target = aTarget.get(target);
                                        break;
                                    case 1:
                                        s.target = ally_drone.get(target);
                                        break;
                                    case 2:
                                        s.target = eTarget.get(target);
                                        break;
                                    case 3:
                                        s.target = enemy_drone.get(target);
                                        break;
                                    case 4:
                                        s.target = boss.harvester.get(target);
                                        break;
                                }
                            }
                        } else {

                            // Bearing away from the target. The ship retreats along it at 20 units
                            // per second, and the three volley points sit 20 units toward the
                            // target and to either side.
                            float angle = calAngle(s.pos.x, s.pos.y, s.target.pos.x, s.target.pos.y) + 180;
                            float aX = 20 * (float) Math.cos(Math.toRadians(angle));
                            float aY = 20 * (float) Math.sin(Math.toRadians(angle));

                            float bX = 20 * (float) Math.cos(Math.toRadians(angle - 90));
                            float bY = 20 * (float) Math.sin(Math.toRadians(angle - 90));

                            float cX = 20 * (float) Math.cos(Math.toRadians(90 + angle));
                            float cY = 20 * (float) Math.sin(Math.toRadians(90 + angle));
                            s.pos.x += aX * delta;
                            s.pos.y += aY * delta;

                            s.sduInterval -= delta;
                            if (s.sduInterval <= 0) {
                                s.sduInterval = s.sduRate;
                                if (s.pos.dst(player) < 500)
                                    AssetLoader.playPlasma(2);
                                // Side shots spread by lv * 5 degrees, so level 2 gives -10 and
                                // +10.
                                ally_SDU.add(new Projectile(s.pos.x - bX, s.pos.y - bY,
                                        calAngle(s.pos.x, s.pos.y, s.target.pos.x, s.target.pos.y) - (s.lv * 5), 0, 2, s.id,
                                        null, flipCoin()));
                                ally_SDU.add(new Projectile(s.pos.x - aX, s.pos.y - aY,
                                        calAngle(s.pos.x, s.pos.y, s.target.pos.x, s.target.pos.y), 0, 2, s.id, null,
                                        flipCoin()));
                                ally_SDU.add(new Projectile(s.pos.x - cX, s.pos.y - cY,
                                        calAngle(s.pos.x, s.pos.y, s.target.pos.x, s.target.pos.y) + (s.lv * 5), 0, 2, s.id,
                                        null, flipCoin()));
                            }

                            if (s.target.isDead || s.target.pos.dst(s.pos) > s.range || s.target.isInvi) {
                                s.target = null;
                            }
                        }

                    }
                }

                if (s.type == 4) {
                    // Healer
                    s.healInterval -= delta;
                    if (s.healInterval <= 0) {
                        s.healInterval = s.healRate;
                        for (int i = 0; i < aTarget.size(); i++) {
                            Target t = aTarget.get(i);
                            // Heals allies in range, itself included through aTarget; rays to
                            // itself are not drawn.
                            if (!t.isDead && !t.isInvi && t.pos.dst(s.pos) <= s.range) {
                                t.HP += s.baseHeal;
                                if (t.HP > t.maxHP)
                                    t.HP = t.maxHP;
                                if (s.pos.dst(player) < 500 && s != aTarget.get(i))
                                    AssetLoader.playHeal();
                                ally_healRay.add(new HealRay(s.pos, t.pos));
                            }
                        }

                        // Also restores 2 resource to each star within range, up to 100.
                        for (int i = 0; i < star.size(); i++) {
                            ResourceStar rs = star.get(i);
                            if (rs.position.dst(s.pos) < s.range) {
                                rs.resource += 2;
                                if (rs.resource > 100)
                                    rs.resource = 100;
                                if (s.pos.dst(player) < 500)
                                    AssetLoader.playHeal();
                                ally_healRay.add(new HealRay(s.pos, rs.position));
                            }
                        }

                    }
                    s.plasmaInterval -= delta;
                    if (s.plasmaInterval <= 0) {
                        s.plasmaInterval = s.plasmaRate;
                        for (int i = 0; i < eTarget.size(); i++) {
                            // Each visible enemy within 600 is shot at with chance 2/10, and
                            // drones and harvesters the same way.
                            if (flipBiasCoin(10, 2) && !eTarget.get(i).isDead && !eTarget.get(i).isInvi) {
                                if (eTarget.get(i).pos.dst(s.pos) < 600) {
                                    // A plasma projectile
                                    ally_Plasma.add(new Projectile(s.pos.x, s.pos.y, calAngle(s.pos.x, s.pos.y, eTarget.get(i).pos.x, eTarget.get(i).pos.y),
                                            0, 0, 0, null, flipCoin()));
                                }
                            }
                        }

                        for (int i = 0; i < enemy_drone.size(); i++) {
                            if (flipBiasCoin(10, 2)) {
                                if (enemy_drone.get(i).pos.dst(s.pos) < 600) {
                                    // A plasma projectile
                                    ally_Plasma.add(new Projectile(s.pos.x, s.pos.y, calAngle(s.pos.x, s.pos.y, enemy_drone.get(i).pos.x, enemy_drone.get(i).pos.y),
                                            0, 0, 0, null, flipCoin()));
                                }
                            }
                        }

                        for (int i = 0; i < boss.harvester.size(); i++) {
                            if (flipBiasCoin(10, 2)) {
                                if (boss.harvester.get(i).pos.dst(s.pos) < 600) {
                                    // A plasma projectile
                                    ally_Plasma.add(new Projectile(s.pos.x, s.pos.y, calAngle(s.pos.x, s.pos.y, boss.harvester.get(i).pos.x, boss.harvester.get(i).pos.y),
                                            0, 0, 0, null, flipCoin()));
                                }
                            }
                        }
                    }
                }

                if (s.type == 5) {
                    // Artillery
                    if (s.isReach) {
                        if (s.target == null) {
                            int target = 0;
                            double nearest = 999999;
                            boolean fire = false;

                            // Without a target the ship looks for a harvester in range. In the
                            // same frame it still shells the nearest visible enemy in range every
                            // sduRate seconds.
                            for (int i = 0; i < boss.harvester.size(); i++) {

                                double dst = boss.harvester.get(i).pos.dst(s.pos);
                                if (dst < s.range && dst < nearest) {

                                    nearest = dst;
                                    target = i;
                                    fire = true;
                                }
                            }

                            if (fire) {
                                s.target = boss.harvester.get(target);
                                if (s.pos.dst(player) < 500)
                                    AssetLoader.playArtyTarget();
                            }

                            s.sduInterval -= delta;
                            if (s.sduInterval <= 0) {
                                s.sduInterval = s.sduRate;

                                target = 0;
                                nearest = 999999;
                                fire = false;

                                for (int i = 0; i < eTarget.size(); i++) {
                                    if (!eTarget.get(i).isDead && !eTarget.get(i).isInvi) {
                                        double dst = eTarget.get(i).pos.dst(s.pos);
                                        if (dst < s.range && dst < nearest) {
                                            nearest = dst;
                                            target = i;
                                            fire = true;
                                        }
                                    }
                                }

                                if (fire) {
                                    ally_SDU.add(new Projectile(s.pos.x, s.pos.y,
                                            calAngle(s.pos.x, s.pos.y, eTarget.get(target).pos.x, eTarget.get(target).pos.y) + rand.nextInt(5) * addOrSub(), 0,
                                            0, s.id, null, flipCoin()));
                                }
                            }
                        } else {

                            // Every 5 seconds the extra targets are rebuilt: visible enemies and
                            // drones closer than the harvester and within 30 degrees of its
                            // bearing.
                            s.refreshTarget -= delta;
                            if (s.refreshTarget <= 0) {
                                s.artyTarget.removeAll(s.artyTarget);
                                s.refreshTarget = 5;
                                float angle = calAngle(s.pos.x, s.pos.y, s.target.pos.x, s.target.pos.y);
                                float range = s.pos.dst(s.target.pos);
                                for (int i = 0; i < eTarget.size(); i++) {
                                    if (!eTarget.get(i).isDead && !eTarget.get(i).isInvi) {

                                        if (eTarget.get(i).pos.dst(s.pos) < range && Math.abs(angle - calAngle(s.pos.x, s.pos.y, eTarget.get(i).pos.x, eTarget.get(i).pos.y)) <= 30) {
                                            s.artyTarget.add(eTarget.get(i));
                                        }
                                    }
                                }
                                for (int i = 0; i < enemy_drone.size(); i++) {
                                    if (!enemy_drone.get(i).isDead) {
                                        if (enemy_drone.get(i).pos.dst(s.pos) < range && Math.abs(angle - calAngle(s.pos.x, s.pos.y, enemy_drone.get(i).pos.x, enemy_drone.get(i).pos.y)) <= 30) {
                                            s.artyTarget.add(enemy_drone.get(i));
                                        }
                                    }
                                }


                            }

                            s.sduInterval -= delta;
                            if (s.sduInterval <= 0) {
                                // A main shot at the harvester, then one at each extra target with
                                // chance 1/2. Each extra shot adds 0.5 seconds to the next reload,
                                // so three extras turn sduRate into sduRate + 1.5.
                                float total = s.sduRate;
                                if (s.pos.dst(player) < 500)
                                    AssetLoader.playSDU();
                                ally_SDU.add(new Projectile(s.pos.x, s.pos.y, calAngle(s.pos.x, s.pos.y, s.target.pos.x, s.target.pos.y), 0, 0, s.id,
                                        null, flipCoin()));
                                for (int j = 0; j < s.artyTarget.size(); j++) {
                                    if (flipCoin()) {
                                        ally_SDU.add(new Projectile(s.pos.x, s.pos.y, calAngle(s.pos.x, s.pos.y, s.artyTarget.get(j).pos.x, s.artyTarget.get(j).pos.y), 0, 0, s.id,
                                                null, flipCoin()));
                                        total += 0.5f;
                                    }
                                }


                                s.sduInterval = total;
                            }

                            // Dead extra targets are dropped, so they are neither shelled nor
                            // marked.
                            for (int j = 0; j < s.artyTarget.size(); j++) {
                                if (s.artyTarget.get(j).isDead) {
                                    s.artyTarget.remove(j);
                                    j--;
                                }
                            }

                            if (s.target.isDead || s.target.pos.dst(s.pos) > s.range) {
                                s.target = null;
                                s.artyTarget.removeAll(s.artyTarget);
                            }


                        }
                    }

                }
            }
        }

        for (Player s : enemyShip) {
            // Enemy ships act only while holding position after arrival.
            if (s.isReach) {
                s.droneInterval -= delta;
                if (s.type == 2) {
                    if (s.droneInterval <= 0) {
                        // Drone
                        s.droneInterval = s.droneRecharge;
                        float desX = s.pos.x - 300;
                        float desY = s.pos.y;
                        enemy_drone.add(new Drone(droneMaker(s.id, false), new Vector2(s.pos.x, s.pos.y), DRONE_LIFESPAN + rand.nextFloat(), s.id, 180, desX, desY));
                        desX = s.pos.x - 259.8f;
                        desY = s.pos.y - 180f;
                        enemy_drone.add(new Drone(droneMaker(s.id, false), new Vector2(s.pos.x, s.pos.y), DRONE_LIFESPAN + rand.nextFloat(), s.id, 210, desX, desY));
                        desX = s.pos.x - 180f;
                        desY = s.pos.y - 259.8f;
                        enemy_drone.add(new Drone(droneMaker(s.id, false), new Vector2(s.pos.x, s.pos.y), DRONE_LIFESPAN + rand.nextFloat(), s.id, 240, desX, desY));
                        desX = s.pos.x;
                        desY = s.pos.y - 300;
                        enemy_drone.add(new Drone(droneMaker(s.id, false), new Vector2(s.pos.x, s.pos.y), DRONE_LIFESPAN + rand.nextFloat(), s.id, 270, desX, desY));
                    }
                }

                if (s.type == 3) {
                    // Plasma
                    if (s.isReach) {
                        if (s.target == null) {
                            float maxDistance = s.range;
                            int target = 0;
                            int type = 0; // 0 ally, 1 ally drone, 2 enemy, 3 enemy drone, 4 harvester
                            boolean anyTarget = false;
                            // Enemy infiltrators consider allies and allied drones.
                            for (int i = 0; i < aTarget.size(); i++) {
                                if (!aTarget.get(i).isDead) {
                                    float dis = aTarget.get(i).pos.dst(s.pos);
                                    if (dis < maxDistance) {
                                        maxDistance = dis;
                                        anyTarget = true;
                                        target = i;
                                        type = 0;
                                    }
                                }
                            }
                            for (int i = 0; i < ally_drone.size(); i++) {
                                if (!ally_drone.get(i).isDead) {
                                    float dis = ally_drone.get(i).pos.dst(s.pos);
                                    if (dis < maxDistance) {
                                        maxDistance = dis;
                                        anyTarget = true;
                                        target = i;
                                        type = 1;
                                    }
                                }
                            }

                            if (anyTarget) {
                                switch (type) {
                                    case 0:
                                        s.target = aTarget.get(target);
                                        break;
                                    case 1:
                                        s.target = ally_drone.get(target);
                                        break;
                                    case 2:
                                        s.target = eTarget.get(target);
                                        break;
                                    case 3:
                                        s.target = enemy_drone.get(target);
                                        break;
                                    case 4:
                                        s.target = boss.harvester.get(target);
                                        break;
                                }
                            }
                        } else {
                            float angle = calAngle(s.pos.x, s.pos.y, s.target.pos.x, s.target.pos.y) + 180;
                            float aX = 20 * (float) Math.cos(Math.toRadians(angle));
                            float aY = 20 * (float) Math.sin(Math.toRadians(angle));

                            float bX = 20 * (float) Math.cos(Math.toRadians(angle - 90));
                            float bY = 20 * (float) Math.sin(Math.toRadians(angle - 90));

                            float cX = 20 * (float) Math.cos(Math.toRadians(90 + angle));
                            float cY = 20 * (float) Math.sin(Math.toRadians(90 + angle));
                            s.pos.x += aX * delta;
                            s.pos.y += aY * delta;

                            s.sduInterval -= delta;
                            if (s.sduInterval <= 0) {
                                s.sduInterval = s.sduRate;
                                if (s.pos.dst(player) < 500)
                                    AssetLoader.playPlasma(2);
                                enemy_SDU.add(new Projectile(s.pos.x - bX, s.pos.y - bY,
                                        calAngle(s.pos.x, s.pos.y, s.target.pos.x, s.target.pos.y) - (s.lv * 5), 0, 2, s.id,
                                        null, flipCoin()));
                                enemy_SDU.add(new Projectile(s.pos.x - aX, s.pos.y - aY,
                                        calAngle(s.pos.x, s.pos.y, s.target.pos.x, s.target.pos.y), 0, 2, s.id, null,
                                        flipCoin()));
                                enemy_SDU.add(new Projectile(s.pos.x - cX, s.pos.y - cY,
                                        calAngle(s.pos.x, s.pos.y, s.target.pos.x, s.target.pos.y) + (s.lv * 5), 0, 2, s.id,
                                        null, flipCoin()));
                            }

                            if (s.target.isDead || s.target.pos.dst(s.pos) > s.range || s.target.isInvi) {
                                s.target = null;
                            }
                        }

                    }
                }
                if (s.type == 4) {
                    // Healer
                    s.healInterval -= delta;
                    if (s.healInterval <= 0) {
                        s.healInterval = s.healRate;
                        // Enemy healers heal visible enemy targets in range.
                        for (int i = 0; i < eTarget.size(); i++) {
                            Target t = eTarget.get(i);
                            if (!t.isDead && !t.isInvi && t.pos.dst(s.pos) <= s.range) {
                                t.HP += s.baseHeal;
                                if (t.HP > t.maxHP)
                                    t.HP = t.maxHP;
                                enemy_healRay.add(new HealRay(s.pos, t.pos));
                            }
                        }
                    }
                    s.plasmaInterval -= delta;
                    if (s.plasmaInterval <= 0) {
                        s.plasmaInterval = s.plasmaRate;
                        for (int i = 0; i < aTarget.size(); i++) {
                            if (flipBiasCoin(10, 2) && !aTarget.get(i).isDead && !aTarget.get(i).isInvi) {
                                if (aTarget.get(i).pos.dst(s.pos) < 600) {
                                    // A plasma projectile
                                    enemy_Plasma.add(new Projectile(s.pos.x, s.pos.y, calAngle(s.pos.x, s.pos.y, aTarget.get(i).pos.x, aTarget.get(i).pos.y),
                                            0, 0, 0, null, flipCoin()));
                                }
                            }
                        }

                        for (int i = 0; i < ally_drone.size(); i++) {
                            if (flipBiasCoin(10, 2)) {
                                if (ally_drone.get(i).pos.dst(s.pos) < 600) {
                                    // A plasma projectile
                                    enemy_Plasma.add(new Projectile(s.pos.x, s.pos.y, calAngle(s.pos.x, s.pos.y, ally_drone.get(i).pos.x, ally_drone.get(i).pos.y),
                                            0, 0, 0, null, flipCoin()));
                                }
                            }
                        }
                    }
                }

                if (s.type == 5) {
                    // Artillery
                    if (s.isReach) {
                        if (s.target == null) {
                            int target = 0;
                            double nearest = 999999;
                            boolean fire = false;

                            // Enemy artillery targets the nearest visible ally in range, else the
                            // nearest allied drone.
                            for (int i = 0; i < aTarget.size(); i++) {
                                if (!aTarget.get(i).isDead && !aTarget.get(i).isInvi) {
                                    double dst = aTarget.get(i).pos.dst(s.pos);
                                    if (dst < s.range && dst < nearest) {
                                        nearest = dst;
                                        target = i;
                                        fire = true;
                                    }
                                }
                            }

                            if (fire) {
                                s.target = aTarget.get(target);
                            } else {
                                nearest = 9999999;
                                for (int i = 0; i < ally_drone.size(); i++) {

                                    double dst = ally_drone.get(i).pos.dst(s.pos);
                                    if (dst < s.range && dst < nearest) {
                                        nearest = dst;
                                        target = i;
                                        fire = true;
                                    }
                                }

                                if (fire) {
                                    s.target = ally_drone.get(target);
                                }
                            }

                        } else {

                            s.sduInterval -= delta;
                            if (s.sduInterval <= 0) {
                                if (s.pos.dst(player) < 500)
                                    AssetLoader.playSDU();
                                // Reload is sduRate + 1, and each volley is three SDUs at +10, 0
                                // and -10 degrees.
                                s.sduInterval = s.sduRate + 1;
                                enemy_SDU.add(new Projectile(s.pos.x, s.pos.y, calAngle(s.pos.x, s.pos.y, s.target.pos.x, s.target.pos.y) + 10, 0, 0, s.id,
                                        null, flipCoin()));
                                enemy_SDU.add(new Projectile(s.pos.x, s.pos.y, calAngle(s.pos.x, s.pos.y, s.target.pos.x, s.target.pos.y), 0, 0, s.id,
                                        null, flipCoin()));
                                enemy_SDU.add(new Projectile(s.pos.x, s.pos.y, calAngle(s.pos.x, s.pos.y, s.target.pos.x, s.target.pos.y) - 10, 0, 0, s.id,
                                        null, flipCoin()));
                            }

                            if (s.target.pos.dst(s.pos) > s.range || s.target.isDead || s.target.isInvi) {
                                s.target = null;
                            }
                        }
                    }
                }

            }
        }

    }

	/**
	 * Moves all projectiles and resolves hits. Plasma flies at 500 units per second, deals 1
	 * damage on contact and expires after PLASMA_LIFE_DISTANCE. SDUs fly at 100 + 100 * speed and
	 * turn by turn degrees per second. They always explode at the end of their range, damaging
	 * everything near the blast; contact only ends the range early.
	 */
	void updateProjectile(float delta) {
		//ALLY AMMO
		for(int i = 0 ; i < ally_Plasma.size(); i++) {
			Projectile p = ally_Plasma.get(i);
			p.x += 500.0f*(float)Math.cos(Math.toRadians(p.degree))*delta;
			p.y += 500.0f*(float)Math.sin(Math.toRadians(p.degree))*delta;
		
			p.distance += 500.0f*delta;
					
			p.missDuration -= delta;
		
			if(player.dst(p.x, p.y) < 500) {
				warNoise += 0.01f;
			}
		
			// Contact is tested when missDuration runs out and then every 0.1 seconds, so a bolt
			// moves about 50 units between tests.
			if(p.missDuration <= 0) {
				p.missDuration = 0.1f;
			
				//COLLISION DETECTION -> ENEMY
				boolean isEnd = true;
				for(int j = 0 ; j < eTarget.size(); j ++) {
					if(!eTarget.get(j).isDead && !eTarget.get(j).isInvi) {
						if(eTarget.get(j).pos.dst(p.x, p.y) <= eTarget.get(j).collision) {
							// First hit only: enemies, then harvesters within BOSS_COLLISION, then
							// enemy drones within 20.
							damage(eTarget.get(j), 1.0f);
						
							ally_Plasma.remove(i);
							isEnd = false;
							i--;
							break;
						}
					}
				}
				if(isEnd) {
					//BOSS
					for(int k = 0; k < boss.harvester.size(); k++) {
						if(boss.harvester.get(k).pos.dst(p.x, p.y) <= BOSS_COLLISION) {
							damageBoss(boss.harvester.get(k), 1.0f);
						
							ally_Plasma.remove(i);
							isEnd = false;
							i--;
							break;
						}
					}
					//DRONE -> ENEMY
					if(isEnd) {
						for(int j = 0 ; j < enemy_drone.size(); j ++) {
							if(enemy_drone.get(j).pos.dst(p.x, p.y) <= 20) {
								damage(enemy_drone.get(j), 1.0f);
									
								ally_Plasma.remove(i);
								i--;
								break;
							}
						}
					}
				}
			}
		}
	
		// Range expiry is a separate pass, so the removals above do not disturb it.
		for(int i = 0; i < ally_Plasma.size(); i++) {
			Projectile p = ally_Plasma.get(i);
			if(p.distance > PLASMA_LIFE_DISTANCE) {
				ally_Plasma.remove(i);
				i--;
			}
		}
	
		//ENEMY AMMO
	
		for(int i = 0 ; i < enemy_Plasma.size(); i++) {
			Projectile p = enemy_Plasma.get(i);
			p.x += 500.0f*(float)Math.cos(Math.toRadians(p.degree))*delta;
			p.y += 500.0f*(float)Math.sin(Math.toRadians(p.degree))*delta;
		
			p.distance += 500.0f*delta;
					
			if(player.dst(p.x, p.y) < 500) {
				warNoise += 0.01f;
			}
		
			p.missDuration -= delta;
		
			if(p.missDuration <= 0) {
				p.missDuration = 0.1f;
			
				//COLLISION DETECTION -> PLAYER
			
				boolean isEnd = true;
				for(int j = 0 ; j < aTarget.size(); j ++) {
					if(!aTarget.get(j).isDead && !aTarget.get(j).isInvi) {
						if(aTarget.get(j).pos.dst(p.x, p.y) <= aTarget.get(j).collision) {
							damage(aTarget.get(j), 1.0f);
						
							enemy_Plasma.remove(i);
							isEnd = false;
							i--;
							break;
						}
					}
				}
			
				//COLLISION DETECTION -> DRONE
			
				if(isEnd) {
					for(int j = 0 ; j < ally_drone.size(); j ++) {
						if(ally_drone.get(j).pos.dst(p.x, p.y) <= 20) {
							damage(ally_drone.get(j), 1.0f);
						
							enemy_Plasma.remove(i);
							i--;
							break;
						}
					}
				}
			}
		}
			
		for(int i = 0; i < enemy_Plasma.size(); i++) {
			Projectile p = enemy_Plasma.get(i);
			if(p.distance > PLASMA_LIFE_DISTANCE) {
				enemy_Plasma.remove(i);
				i--;
			}
		}
	
	//////////////////////////////////////////////
		//ALLY SDU
		for(int i = 0 ; i < ally_SDU.size(); i++) {
			Projectile sdu = ally_SDU.get(i);
			// At speed 0 an SDU flies 100 units per second and explodes after 8 seconds.
			int speed = 100+100*sdu.speed;
			sdu.distance += speed*delta;
		
			sdu.degree += sdu.turn*delta;
		
			if(player.dst(sdu.x, sdu.y) < 500) {
				warNoise += 0.01f;
			}
		
			// Heading is kept in 0..360 after turning.
			if(sdu.degree > 360) {
				sdu.degree -= 360;
			}
			if(sdu.degree < 0) {
				sdu.degree += 360;
			}
		
			sdu.x += speed*(float)Math.cos(Math.toRadians(sdu.degree))*delta;
			sdu.y += speed*(float)Math.sin(Math.toRadians(sdu.degree))*delta;
						
			sdu.missDuration -= delta;
		
			if(sdu.missDuration <= 0) {
				sdu.missDuration = 0.1f;
			
				//COLLISION DETECTION -> ENEMY
			
				for(int j = 0 ; j < eTarget.size(); j ++) {
					if(!eTarget.get(j).isDead && !eTarget.get(j).isInvi) {
						if(eTarget.get(j).pos.dst(sdu.x, sdu.y) <= eTarget.get(j).collision) {
								
							// Contact sets the distance past SDU_LIFE_DISTANCE, so the next pass
							// explodes the SDU.
							sdu.distance = 9999;
							break;
						}
					}
				}
				for(int k = 0; k < boss.harvester.size(); k++) {
					if(boss.harvester.get(k).pos.dst(sdu.x, sdu.y) <= BOSS_COLLISION) {
							
						sdu.distance = 9999;
						break;
					}
				}
			
				//COLLISION DETECTION -> DRONE
			
				for(int j = 0 ; j < enemy_drone.size(); j ++) {
					if(enemy_drone.get(j).pos.dst(sdu.x, sdu.y) <= 20) {
						sdu.distance = 9999;

						break;
					}
				}
			}
		}
			
		for(int i = 0; i < ally_SDU.size(); i++) {
			Projectile sdu = ally_SDU.get(i);
			// Blast: 10 damage to living enemies within their collision + SDU_EXPLODE_AOE, to
			// harvesters within 120, and to enemy drones within 20.
			if(sdu.distance >= SDU_LIFE_DISTANCE) {
				for(int j = 0 ; j < eTarget.size(); j ++) {
					if(!eTarget.get(j).isDead) {
						if(eTarget.get(j).pos.dst(sdu.x, sdu.y) <= eTarget.get(j).collision + SDU_EXPLODE_AOE) {
							damage(eTarget.get(j), 10.0f);
						
						}
					}
				}
			
				for(int k = 0; k < boss.harvester.size(); k++) {
					if(boss.harvester.get(k).pos.dst(sdu.x, sdu.y) <= 120) {
						damageBoss(boss.harvester.get(k), 10.0f);
					
					}
				}
			
				//COLLISION DETECTION -> DRONE
			
					for(int j = 0 ; j < enemy_drone.size(); j ++) {
						if(enemy_drone.get(j).pos.dst(sdu.x, sdu.y) <= 20) {
							damage(enemy_drone.get(j), 10.0f);
						}
					}
					// Every spent SDU leaves a small explosion, hit or not.
					miniExplosion.add(new SDUTrail(0.5f, (int)sdu.x, (int)sdu.y, 
							rand.nextInt(AssetLoader.explosion.length)));
				
					ally_SDU.remove(i);
					i--;
				}

		}
	
		//ENEMY SDU
		for(int i = 0 ; i < enemy_SDU.size(); i++) {
				
			Projectile sdu = enemy_SDU.get(i);
			int speed = 100+100*sdu.speed;
			sdu.distance += speed*delta;
		
			sdu.degree += sdu.turn*delta;
		
			if(player.dst(sdu.x, sdu.y) < 500) {
				warNoise += 0.01f;
			}
		
			if(sdu.degree > 360) {
				sdu.degree -= 360;
			}
			if(sdu.degree < 0) {
				sdu.degree += 360;
			}
		
			sdu.x += speed*(float)Math.cos(Math.toRadians(sdu.degree))*delta;
			sdu.y += speed*(float)Math.sin(Math.toRadians(sdu.degree))*delta;
		
			sdu.missDuration -= delta;
						
			if(sdu.missDuration <= 0) {
				sdu.missDuration = 0.1f;
						
				//COLLISION DETECTION -> PLAYER
			
				for(int j = 0 ; j < aTarget.size(); j ++) {
					if(!aTarget.get(j).isDead && !aTarget.get(j).isInvi) {
						if(aTarget.get(j).pos.dst(sdu.x, sdu.y) <= aTarget.get(j).collision) {
								
							sdu.distance = 9999;
							break;
						}
					}
				}
			
				//COLLISION DETECTION -> DRONE
			
				for(int j = 0 ; j < ally_drone.size(); j ++) {
					if(ally_drone.get(j).pos.dst(sdu.x, sdu.y) <= 20) {
						sdu.distance = 9999;

						break;
					}
				}
			}
		}
			
		// Enemy blasts hit allies and allied drones the same way.
		for(int i = 0; i < enemy_SDU.size(); i++) {
			Projectile sdu = enemy_SDU.get(i);
			if(sdu.distance >= SDU_LIFE_DISTANCE) {
				for(int j = 0 ; j < aTarget.size(); j ++) {
					if(!aTarget.get(j).isDead) {
						if(aTarget.get(j).pos.dst(sdu.x, sdu.y) <= aTarget.get(j).collision + SDU_EXPLODE_AOE) {
							damage(aTarget.get(j), 10.0f);
						
						}
					}
				}
			
				//COLLISION DETECTION -> DRONE
					
				for(int j = 0 ; j < ally_drone.size(); j ++) {
					if(ally_drone.get(j).pos.dst(sdu.x, sdu.y) <= 20) {
						damage(ally_drone.get(j), 10.0f);
					}
				}
			
				miniExplosion.add(new SDUTrail(0.5f, (int)sdu.x, (int)sdu.y,
						rand.nextInt(AssetLoader.explosion.length)));
					
				enemy_SDU.remove(i);
				i--;
			}
		}
	}

	/**
	 * Gives a command of the given type to the first living ship of that type that is off
	 * cooldown. The point is refused if a harvester is within 80, or if any commanded ship, or any
	 * ship within 80 of the point, has a destination within 80 of it. drawCommand runs the same
	 * test to tint the dragged icon red.
	 */
	public void checkAvailableCommand(int type, float x, float y) {
		boolean isClear = true;

		for(int i = 0; i < playerShip.size(); i++) {
			if(playerShip.get(i).isUnderCommand || playerShip.get(i).pos.dst(x, y) <= 80) {
				if(playerShip.get(i).des.dst(x, y) <= 80) {
					isClear = false;
				}
			}
		}
	
		for(int i = 0 ; i < boss.harvester.size(); i++) {
			if(boss.harvester.get(i).pos.dst(x, y) <= 80) {
				isClear = false;
			}
		}
	
		if(isClear) {
			boolean isSuccess = false;
			for(int i = 0 ; i < playerShip.size(); i++) {
				if(playerShip.get(i).type == type && !playerShip.get(i).isDead) {
				
					if(playerShip.get(i).commandInterval <= 0) {
						playerShip.get(i).move(x, y);

						isSuccess = true;
						break;
					}
				}
			}
			// The sound plays only when a ship took the order.
			if(isSuccess) {
				AssetLoader.playAssign();
			}
		}
	}

	/**
	 * Builds one 44x44 texture per SDU model, painting each pattern cell as a 4x4 block, and
	 * appends the textures to SDUtexture.
	 */
	void setSDUimage() {
	
		for(int i = 0 ; i < Profile.sduModel.size(); i++) {
			Pixmap px = new Pixmap(44, 44, Pixmap.Format.RGBA8888);
		
			px.setColor(0, 0, 0, 0);
			px.fill();
		
			ArrayList<SDUpattern> sdu = Profile.sduModel.get(i);
		
			for(int j = 0 ; j < sdu.size(); j++) {
				px.setColor(sdu.get(j).cl);
				px.fillRectangle(sdu.get(j).x*4, sdu.get(j).y*4, 4, 4);
			}
		
			SDUtexture.add(new Texture(px));
		}
	}

	/**
	 * Counts one more ready ship; at ten it leaves preparation and installs play input.
	 */
	void ready() {
		readyCount++;
	
		if(readyCount == 10) {
			preparationMode = false;
			Gdx.input.setInputProcessor(PlayerInput);
			AssetLoader.stopMusic();
		}
	}

	/**
	 * Preparation HUD in cam space: top-left status, the iron plate frame, pause button, icon
	 * sockets, the five type icons and the remaining-count prompt.
	 */
	void drawPreparationHUD(float delta) {
		batcher.setProjectionMatrix(cam.combined);
		shape.setProjectionMatrix(cam.combined);
	
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,GL20.GL_ONE_MINUS_SRC_ALPHA);
	
		shape.begin(ShapeRenderer.ShapeType.Filled);
		shape.setColor(1, 1, 1, 1);
	
		if(RateCounter <= 0.5f) {
			shape.circle(10, 467, 4, 20);
		}
	
		shape.end();
	
		batcher.begin();
		font.getData().setScale(1.5f, 1.2f);
		// Shows the full MAX_BOSS_COUNT and the progress from before this battle.
		font.draw(batcher, Integer.toString(MAX_BOSS_COUNT) + "left / " + Integer.toString(warlockDataHolder) + "%", 20, 475);
		font.getData().setScale(1.2f, 1);
		font.setColor(1, 1, 1, 1);
	
		batcher.setColor(1,1,1,1); 
		batcher.draw(AssetLoader.ironPlate, 0, 0, 800, 480);
		batcher.setColor(1,1,1,0.75f); 
		batcher.draw(AssetLoader.pause, 750, 420, 50, 50);
	
		batcher.setColor(1,1,1,1);
	
		batcher.draw(AssetLoader.iconSocket, carryRec.x, carryRec.y - 50, carryRec.width, 80);
		batcher.draw(AssetLoader.iconSocket, nukeRec.x, nukeRec.y - 50, nukeRec.width, 80);
		batcher.draw(AssetLoader.iconSocket, infiltratorRec.x, infiltratorRec.y - 50, infiltratorRec.width, 80);
		batcher.draw(AssetLoader.iconSocket, artyRec.x, artyRec.y - 50, artyRec.width, 80);
		batcher.draw(AssetLoader.iconSocket, infirmaryRec.x, infirmaryRec.y - 50, infirmaryRec.width, 80);
	
		batcher.end();
	
		// Icons pulse in brightness and stay greyscale, except the selected ship's current type.
		batcher.setColor(0.5f+0.5f*starElapsed, 0.5f+0.5f*starElapsed, 0.5f+0.5f*starElapsed, 1);
		batcher.setShader(GrayScale.gs); 
	
		if(occupation_selecter != null) {
			if(occupation_selecter.type == 2) {
				batcher.setShader(null);
			}
		}
		// An icon disappears once four ships hold its type.
		if(maxOCC[2] < 4) {
			batcher.begin();
			batcher.draw(AssetLoader.carrierIcon, carryRec.x, carryRec.y, carryRec.width, carryRec.height);
			batcher.end();
		}
	
		batcher.setShader(GrayScale.gs); 
		if(occupation_selecter != null) {
			if(occupation_selecter.type == 1) {
				batcher.setShader(null);
			}
		}
		if(maxOCC[1] < 4) {
			batcher.begin();
			batcher.draw(AssetLoader.nukeIcon, nukeRec.x, nukeRec.y, nukeRec.width, nukeRec.height);
			batcher.end();
		}
	
		batcher.setShader(GrayScale.gs); 
		if(occupation_selecter != null) {
			if(occupation_selecter.type == 4) {
				batcher.setShader(null);
			}
		}
		if(maxOCC[4] < 4) {
			batcher.begin();
			batcher.draw(AssetLoader.infirmaryIcon, infirmaryRec.x, infirmaryRec.y, infirmaryRec.width, infirmaryRec.height);
			batcher.end();
		}
	
		batcher.setShader(GrayScale.gs); 
		if(occupation_selecter != null) {
			if(occupation_selecter.type == 3) {
				batcher.setShader(null);
			}
		}
		if(maxOCC[3] < 4) {
			batcher.begin();
			batcher.draw(AssetLoader.infiltratorIcon, infiltratorRec.x, infiltratorRec.y, infiltratorRec.width, infiltratorRec.height);
			batcher.end();
		}
	
		batcher.setShader(GrayScale.gs); 
		if(occupation_selecter != null) {
			if(occupation_selecter.type == 5) {
				batcher.setShader(null);
			}
		}
		if(maxOCC[5] < 4) {
			batcher.begin();
			batcher.draw(AssetLoader.artyIcon, artyRec.x, artyRec.y, artyRec.width, artyRec.height);
			batcher.end();
		}
		
		batcher.setShader(null);
	
		Gdx.gl.glDisable(GL20.GL_BLEND);
	
	
		batcher.begin();
		font.getData().setScale(2.4f, 2);
		font.setColor(1, 0, 0, 1);
		// 10 - readyCount ships still need a type.
		font.draw(batcher, "Please assign your allies, " + Integer.toString(10 - readyCount) + " remaining.", 100, 450);
		batcher.end();
	
		font.setColor(1,1,1,1);
		font.getData().setScale(1.2f, 1);
	
		// The notifier line counts down here while preparation is on screen.
		if(notifierLifeSpan > 0) {
			font.getData().setScale(1.25f);
			font.setColor(1, 0,0,1);
			batcher.begin();
			font.draw(batcher, notifier, 270, 80);
			batcher.end();
		
			notifierLifeSpan -= delta;
		
			font.setColor(1,1,1,1);
			font.getData().setScale(1.2f, 1);
		}
	}

	/**
	 * Play HUD in cam space: the blinking rate dot, star strip, status text, frame, command icons
	 * with their state, lost-connection labels, the notifier and the scrolling banner.
	 */
	void drawHUD(float delta) {
		batcher.setProjectionMatrix(cam.combined);
		shape.setProjectionMatrix(cam.combined);

		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		// Blinking rate indicator dot
		{
			shape.begin(ShapeType.Filled);
			shape.setColor(1, 1, 1, 1);
			if (RateCounter <= 0.5f) {
				shape.circle(10, 467, 4, 20);
			}
			shape.end();
		}

		// DRAW Progressbar

		batcher.begin();
		for (int i = 0; i < star.size(); i++) {
			ResourceStar s = star.get(i);
			// Stars being harvested blink in their own colour, and dead ones are grey.
			if (s.isHarvest) {
				batcher.setColor(s.color.r, s.color.g, s.color.b, starElapsed);
			} else if (s.isDead) {
				batcher.setColor(0.5f, 0.5f, 0.5f, 1f);
			} else {
				batcher.setColor(s.color);
			}
			batcher.draw(AssetLoader.alienLetters[0][i], 50 * i + 200, 430, 50, 50);
		}

		batcher.setColor(1, 1, 1, 1);
		font.getData().setScale(1.5f, 1.2f);
		// Shows the harvesters still to spawn and the total progress including this battle.
		font.draw(
				batcher,
				Integer.toString(MAX_BOSS_COUNT - bossCount) + "left / "
						+ Integer.toString((int) progressMade + warlockDataHolder) + "%",
				20, 475);
		font.getData().setScale(1.2f, 1f);

		font.setColor(1, 1, 1, 1);
		batcher.setColor(1f, 1f, 1f, 1f);
		batcher.draw(AssetLoader.ironPlate, 0, 0, 800, 480);
		batcher.setColor(1, 1, 1, 0.75f);
		batcher.draw(AssetLoader.pause, 750, 420, 50, 50);

		batcher.end();

		Gdx.gl.glDisable(GL20.GL_BLEND);

		// COMMAND
		for (int i = 0; i < 6; i++) {
			grayIcon[i] = true;
		}
		for (int i = 0; i < playerShip.size(); i++) {
			if (!playerShip.get(i).isDead && playerShip.get(i).commandInterval <= 0) {
				// Player.type indexes grayIcon and available, so it must be in 0..5. A slot stays gray
				// unless some living ship of that type has its commandInterval at 0 or below.
				grayIcon[playerShip.get(i).type] = false;
			}
		}
		// available hides an icon once no ship of its type is alive.
		for (int i = 0; i < 6; i++) {
			available[i] = false;
		}
		for (int i = 0; i < playerShip.size(); i++) {
			if (!playerShip.get(i).isDead) {
				available[playerShip.get(i).type] = true;
			}
		}

		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		batcher.setColor(1f, 1f, 1f, 1f);
		batcher.begin();
		// The command icons share one batch; drawCommand switches shaders per icon, and the shader
		// is cleared afterwards.
		drawCommand(1, AssetLoader.nukeIcon, nukeRec);
		drawCommand(2, AssetLoader.carrierIcon, carryRec);
		drawCommand(3, AssetLoader.infiltratorIcon, infiltratorRec);
		drawCommand(4, AssetLoader.infirmaryIcon, infirmaryRec);
		drawCommand(5, AssetLoader.artyIcon, artyRec);
		batcher.end();
		batcher.setShader(null);

		font.setColor(1, 0, 0, 1);
		font.getData().setScale(1.8f, 1.6f);
		batcher.begin();
		for (int i = 0; i < 6; i++) {
			// The label shows while the count has not dropped below 0, and the count falls by
			// delta each frame it shows; it is placed 40 left of and 60 above the type's
			// rectangle.
			if (lostConnectionSignal[i] >= 0) {
				lostConnectionSignal[i] -= delta;
				font.draw(batcher, "Lost Connection", commandRec[i].x - 40, commandRec[i].y + 60);
			}
		}
		batcher.end();

		Gdx.gl.glDisable(GL20.GL_BLEND);
		font.setColor(1, 1, 1, 1);
		font.getData().setScale(1.2f, 1f);

		if (notifierLifeSpan > 0) {
			font.getData().setScale(1.25f);
			font.setColor(1, 0, 0, 1);
			batcher.begin();
			font.draw(batcher, notifier, 270, 80);
			batcher.end();
			notifierLifeSpan -= delta;
			font.setColor(1, 1, 1, 1);
			font.getData().setScale(1.2f, 1f);
		}

		// Scrolling message banner
		if (msgDuration > 0) {
			msgDuration -= delta;
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shape.begin(ShapeType.Filled);
			shape.setColor(0, 0, 0, 0.8f);
			shape.rect(0, 0, 800, 25);
			shape.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);

			batcher.begin();
			font.setColor(0, 1, 1, 1f);
			// x = msgDuration * 100, so the text starts at 800 and slides left 100 units per
			// second to 0.
			font.draw(batcher, msg, msgDuration * 100, 23);
			batcher.end();
		}
	}

	/**
	 * Draws one command icon: hidden when no ship of its type is alive, greyscale when none is
	 * ready, otherwise on a pulsing socket. While dragged, it follows the finger with a target
	 * square that turns red when checkAvailableCommand would refuse the point.
	 */
	void drawCommand(int i, Texture t, Rectangle r) {
		if (available[i]) {
			if (grayIcon[i]) {
				batcher.setShader(GrayScale.gs);
			} else {
				batcher.setShader(null);
				batcher.draw(AssetLoader.iconSocket, r.x - starElapsed * 15, r.y - 50 - starElapsed
						* 5, r.width + starElapsed * 30, 80 + starElapsed * 10);
			}
			if (select[i]) {
				boolean isBlocked = false;
				for (int j = 0; j < playerShip.size(); j++) {
					if ((playerShip.get(j).isUnderCommand || playerShip.get(j).pos.dst(
							touch_pos.x, touch_pos.y) <= 80)
							&& playerShip.get(j).des.dst(touch_pos.x, touch_pos.y) <= 80) {
						isBlocked = true;
					}
				}
				for (int j = 0; j < boss.harvester.size(); j++) {
					if (boss.harvester.get(j).pos.dst(touch_pos.x, touch_pos.y) <= 80) {
						isBlocked = true;
					}
				}
				if (isBlocked) {
					batcher.setColor(1, 0, 0, 1);
				}
				batcher.draw(AssetLoader.targetSqr, touch.x - 50, touch.y - 50, 100, 100);
				batcher.setColor(1, 1, 1, 1);
				batcher.draw(t, touch.x - 50, touch.y - 50, 100, 100);
			} else {
				batcher.draw(t, r.x, r.y, r.width, r.height);
			}
		}
	}

	/**
	 * Shows ss on the notifier line for 2 seconds.
	 */
	void notify(String ss) {
		notifierLifeSpan = 2;
		notifier = ss;
	}

	/**
	 * Shows ss on the banner for 8 seconds with a sound; a new message replaces the current one.
	 */
	void msg(String ss) {
		AssetLoader.playMsg();
		msgAnim = 0;
		msgDuration = 8;
		msg = ss;
	}

	/**
	 * Drops the oldest system message once more than 10 are held, one per frame.
	 */
	void updateMessage() {
		if (SystemMessage.size() > 10) {
			SystemMessage.remove(0);
		}
	}

	/**
	 * Starts a shake of magnitude mag lasting 0.2 + mag / 200 seconds, so 100 lasts 0.7 seconds. A
	 * new shake replaces the current one.
	 */
	void shake(float mag) {
		camMag = mag;
		shakeDuration = SHAKE_INTERVAL + mag / 200;
	}

	/**
	 * Paints a ship texture from a model's part layers, each in a different colour drawn without
	 * repeats from the side's colour row. The row therefore needs at least as many colours as the
	 * model has layers. Cells scale by lvl + 3: level 2 gives a 500-pixel texture with 5-pixel
	 * cells.
	 */
	Texture shipMaker(int species, int lvl, boolean isAlly) {
		ArrayList<Color> randLayer = new ArrayList<Color>();
		ArrayList<Color> layer = new ArrayList<Color>();

		// The side's colour row: 2 for allies, 0 for enemies.
		int ColorSet = rand.nextInt(colorSet.length);
		if (isAlly) {
			ColorSet = 2;
		} else {
			ColorSet = 0;
		}
		int size = colorSet[ColorSet].length;
		for (int i = 0; i < size; i++) {
			randLayer.add(colorSet[ColorSet][i]);
		}
		int loop = Profile.shipModel.get(species).parts.size();
		for (int i = 0; i < loop; i++) {
			int rands = rand.nextInt(randLayer.size());
			layer.add(randLayer.get(rands));
			randLayer.remove(rands);
		}

		Pixmap pixmap = new Pixmap((lvl + 3) * 100, (lvl + 3) * 100, Format.RGBA8888);
		pixmap.setColor(0, 0, 0, 0);
		pixmap.fill();

		int lvl2 = (lvl + 3);

		ArrayList<ArrayList<bodyParts>> partsList = Profile.shipModel.get(species).parts;

		for (int i = 0; i < partsList.size(); i++) {
			pixmap.setColor(layer.get(i));

			for (bodyParts BP : partsList.get(i)) {
				int BPsize = lvl2 * BP.size;
				pixmap.fillRectangle(BP.x * lvl2, BP.y * lvl2, BPsize, BPsize);
			}
		}

		Texture texture = new Texture(pixmap);
		// The pixmap is freed once its pixels are in the texture.
		pixmap.dispose();
		return texture;
	}

	/**
	 * Same painting as shipMaker, at (lvl + 1) * 200 pixels with cells of (lvl + 1) * 2: level 1
	 * gives 400 pixels and 4-pixel cells.
	 */
	Texture fleetMaker(int species, int lvl, boolean isAlly) {
		ArrayList<Color> randLayer = new ArrayList<Color>();
		ArrayList<Color> layer = new ArrayList<Color>();

		int ColorSet = rand.nextInt(colorSet.length);
		if (isAlly) {
			ColorSet = 2;
		} else {
			ColorSet = 0;
		}
		int size = colorSet[ColorSet].length;
		for (int i = 0; i < size; i++) {
			randLayer.add(colorSet[ColorSet][i]);
		}
		int loop = Profile.shipModel.get(species).parts.size();
		for (int i = 0; i < loop; i++) {
			int rands = rand.nextInt(randLayer.size());
			layer.add(randLayer.get(rands));
			randLayer.remove(rands);
		}

		Pixmap pixmap = new Pixmap((lvl + 1) * 200, (lvl + 1) * 200, Format.RGBA8888);
		pixmap.setColor(0, 0, 0, 0);
		pixmap.fill();

		int lvl2 = (lvl + 1) * 2;

		ArrayList<ArrayList<bodyParts>> partsList = Profile.shipModel.get(species).parts;

		for (int i = 0; i < partsList.size(); i++) {
			pixmap.setColor(layer.get(i));

			for (bodyParts BP : partsList.get(i)) {
				int BPsize = lvl2 * BP.size;
				pixmap.fillRectangle(BP.x * lvl2, BP.y * lvl2, BPsize, BPsize);
			}
		}

		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		return texture;
	}

	/**
	 * Same painting at a fixed 200 pixels with 2-pixel cells.
	 */
	Texture droneMaker(int species, boolean isAlly) {
		ArrayList<Color> randLayer = new ArrayList<Color>();
		ArrayList<Color> layer = new ArrayList<Color>();

		int ColorSet = rand.nextInt(colorSet.length);
		if (isAlly) {
			ColorSet = 2;
		} else {
			ColorSet = 0;
		}
		int size = colorSet[ColorSet].length;
		for (int i = 0; i < size; i++) {
			randLayer.add(colorSet[ColorSet][i]);
		}
		int loop = Profile.shipModel.get(species).parts.size();
		for (int i = 0; i < loop; i++) {
			int rands = rand.nextInt(randLayer.size());
			layer.add(randLayer.get(rands));
			randLayer.remove(rands);
		}

		Pixmap pixmap = new Pixmap(200, 200, Format.RGBA8888);
		pixmap.setColor(0, 0, 0, 0);
		pixmap.fill();

		int lvl2 = 2;

		ArrayList<ArrayList<bodyParts>> partsList = Profile.shipModel.get(species).parts;

		for (int i = 0; i < partsList.size(); i++) {
			pixmap.setColor(layer.get(i));

			for (bodyParts BP : partsList.get(i)) {
				int BPsize = lvl2 * BP.size;
				pixmap.fillRectangle(BP.x * lvl2, BP.y * lvl2, BPsize, BPsize);
			}
		}

		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		return texture;
	}

	/**
	 * Icon for ship type 1..5; any other type gets the nuke icon.
	 */
	Texture getTypeIcon(int type) {
		Texture icon;
		switch (type) {
		case 1:
			icon = AssetLoader.nukeIcon;
			break;
		case 2:
			icon = AssetLoader.carrierIcon;
			break;
		case 3:
			icon = AssetLoader.infiltratorIcon;
			break;
		case 4:
			icon = AssetLoader.infirmaryIcon;
			break;
		case 5:
			icon = AssetLoader.artyIcon;
			break;
		default:
			icon = AssetLoader.nukeIcon;
			break;
		}
		return icon;
	}

	/**
	 * Random sign with even odds: five of the ten values 0..9 are even and give -1.
	 */
	int addOrSub() {
		// SUB == -1 ADD == +1
		int neg = 1;
		if (rand.nextInt(10) % 2 != 1) {
			neg = -1;
		}
		return neg;
	}

	/**
	 * True for the odd values in 0..9, five of ten, so the chance is 1/2.
	 */
	boolean flipCoin() {
		if (rand.nextInt(10) % 2 == 1) {
			return true;
		}
		return false;
	}

	/**
	 * True with chance check / max: (3, 1) is 1/3 and (10, 2) is 1/5.
	 */
	boolean flipBiasCoin(int max, int check) {
		return rand.nextInt(max) < check;
	}

	/**
	 * Bearing from the first point to the second, in degrees counter-clockwise from +x within
	 * 0..360. Straight down gives -90 from atan2, which is stored as 270.
	 */
	float calAngle(float FroX, float FroY, float ToX, float ToY) {
		float deltaX = ToX - FroX;
		float deltaY = ToY - FroY;
		float degree = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
		if (degree < 0) {
			degree += 360;
		}
		return degree;
	}

	/**
	 * Returns the shared Color from rainbow, not a copy, so callers must not change it.
	 */
	Color rainbowColor(int color) {
		Color color1;

		switch (color) {
		case 1:
			color1 = rainbow[0];
			break;
		case 2:
			color1 = rainbow[1];
			break;
		case 3:
			color1 = rainbow[2];
			break;
		case 4:
			color1 = rainbow[3];
			break;
		case 5:
			color1 = rainbow[4];
			break;
		case 6:
			color1 = rainbow[5];
			break;
		case 7:
			color1 = rainbow[6];
			break;
		default:
			color1 = rainbow[7];
			break;
		}

		return color1;
	}

	// APP
	@Override
	public void resize(int width, int height) {
	}

	/**
	 * A platform pause enters pause mode unless the screen is already paused, loading or ending.
	 * resume leaves it paused until the player taps the pause button.
	 */
	@Override
	public void pause() {
		if (pauseMode || loadingMode || endMode) {
		} else {
			Gdx.input.setInputProcessor(PauseInput);
			pauseMode = true;
		}
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}
}
