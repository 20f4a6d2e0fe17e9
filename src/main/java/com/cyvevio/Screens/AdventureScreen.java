/*
 * Runs one play session of a top-down space shooter as a libGDX Screen. show() builds all state,
 * the ship textures and five TouchHandler objects. Each frame render() picks one mode from the
 * loadingMode, pauseMode, reviveMode, loseMode and rewardMode flags, and falls through to
 * gameUpdate() for live play. Input is routed by swapping Gdx.input's processor between the
 * handlers, so every mode change pairs a flag change with a handler change. gameUpdate() moves the
 * player, projectiles, allies and enemies, spawns ships, then draws the world on ScreenCam and the
 * HUD on cam. Energy and heat are 100-entry statusBar lists whose index 99 is the live value, and
 * AdvData's threat and threatLv drive spawning, rewards and jumps to the next location.
 */
package com.cyvevio.Screens;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.cyvevio.asset.AssetLoader;
import com.cyvevio.asset.Profile;
import com.cyvevio.framework.TouchHandler;
import com.cyvevio.gameObject.AdvDataPackage;
import com.cyvevio.gameObject.DustParticle;
import com.cyvevio.gameObject.EnemyStat;
import com.cyvevio.gameObject.FloatingMessage;
import com.cyvevio.gameObject.Mission;
import com.cyvevio.gameObject.PlayerStat;
import com.cyvevio.gameObject.Position;
import com.cyvevio.gameObject.ProjectileStat;
import com.cyvevio.gameObject.Rail;
import com.cyvevio.gameObject.RewardAnim;
import com.cyvevio.gameObject.SDUTrail;
import com.cyvevio.gameObject.SDUtarget;
import com.cyvevio.gameObject.WarpDustHandler;
import com.cyvevio.gameObject.dashCharge;
import com.cyvevio.gameObject.dmgIndicator;
import com.cyvevio.gameObject.statusBar;
import com.cyvevio.objects.PlayerShip;
import com.cyvevio.objects.SDUProcessor;
import com.cyvevio.objects.SDUpattern;
import com.cyvevio.objects.ShipLayerData;
import com.cyvevio.objects.bodyParts;
import com.cyvevio.objects.shipModelProcessor;
import com.cyvevio.projectlimit.IOprototypo;

import java.util.ArrayList;
import java.util.Random;

public class AdventureScreen implements Screen{
 //Data Package Starts 
 public final int SHIELD_COOLDOWN = 8;
 public final int COLLISION_SIZE = 20;

 //User Pack
 private PlayerStat player;
 /**
  * The Profile.shipStock entry being flown. Its parts' layerColor tints the ship texture and its
  * partsID values feed calculateShipProperties; shipPrefer holds its index and is updated together
  * with it on revive.
  */
 private PlayerShip playerShip;
 /**
  * Texture for SDU projectiles owned by the player (ownerID -1), built by setSDUImage() from the
  * selected ship model's sduModel pattern.
  */
 private Texture playerSDU;

 /**
  * Target squares that shrink over their elapse time after a player SDU launch; each is removed
  * once elapse reaches 0.
  */
 private ArrayList<SDUtarget> SDUtarget;
 /**
  * Hostile ships. Entries flagged isDead are exploded and removed near the end of gameUpdate,
  * which also lowers the per-tier counters.
  */
 private ArrayList<EnemyStat> enemy;
 /**
  * Friendly AI ships spawned at the star by newAlly(). They use the same EnemyStat type as enemies
  * and are told apart only by which list holds them.
  */
 private ArrayList<EnemyStat> ally;
 /**
  * Debris squares; each moves by its velocity and is dropped when its duration runs out.
  */
 private ArrayList<DustParticle> dust;
 /**
  * Kill-streak texts drawn over the world; each fades and rises as its duration falls from 1 to 0.
  */
 private ArrayList<FloatingMessage> floatingMessage;
 /**
  * History of energy levels. Every change appends a new statusBar and removes index 0, so the list
  * keeps the 100 entries made in show() and get(99) is the live value, capped at 50.
  */
 private ArrayList<statusBar> energyStatus;
 /**
  * Same 100-entry scheme for heat; going above 50 starts heatMode and dropping below 0 ends it.
  */
 private ArrayList<statusBar> heatStatus;
 /**
  * Queued plasma volleys; each fires a spread from the player's current position when its duration
  * reaches 0, then is removed.
  */
 private ArrayList<dashCharge> dashCharge;
 /**
  * Pixel layers of the selected ship model. Layer i is drawn in the color of
  * playerShip.parts.get(i), so both lists must keep the same order.
  */
 private ArrayList<ArrayList<bodyParts>> shipFigure;
 /**
  * Plasma shots of every side. ownerID -1 marks the player and 0 marks allies (newAlly uses model
  * 0). Any other value is the enemy model that fired, and that id selects which hit tests apply.
  */
 private ArrayList<ProjectileStat> Plasma;
 /**
  * Homing SDU projectiles with a target Position. Their growing distance decides when homing and
  * hit tests start and when they expire.
  */
 private ArrayList<ProjectileStat> SDU;
 /**
  * Beam lines kept only for drawing; damage is applied when the beam is created.
  */
 private ArrayList<Rail> beamIndex;
 /**
  * Rail lines kept only for drawing; like beams they fade by duration and carry a color index 1–7.
  */
 private ArrayList<Rail> railIndex;
 /**
  * Floating damage numbers, each rising over its 0.5 s elapse.
  */
 private ArrayList<dmgIndicator> dmgIndicator;
 /**
  * Explosion sprites; elapsedTime counts down and picks the frame shown.
  */
 private ArrayList<SDUTrail> explosionAnim;
 /**
  * Reward icons flying to the HUD corner. The same list is handed to Mission, so icons it adds are
  * drawn here too.
  */
 private ArrayList<RewardAnim> rewardAnim;
 /**
  * Flash sprites left at dash start and end points; their type scales the drawn size.
  */
 private ArrayList<SDUTrail> dashEffect;
 
 /**
  * SDU textures per ship model, indexed by a projectile's ownerID when the owner is not the
  * player.
  */
 private ArrayList<Texture> SDUpixmap;
 /**
  * Gesture labels (Tap, Swipe, Hold, Released) drawn by drawIndicator; they are added only when
  * showPlayerActivity is true.
  */
 private ArrayList<FloatingMessage> playerActivityMsg;
 
 //Objects
 private int randTargetPosX;
 /**
  * Random jitter in 0..25 added to the target square's drawn position; both axes take a ±1 random
  * step each frame in gameUpdate.
  */
 private int randTargetPosY;
 
 /**
  * Gesture state machine. A press on the ship starts ship, which becomes invi when commandBuffer
  * runs out. A press on the map starts space, which becomes sdu after a 10-unit drag or laser when
  * the buffer runs out. A press on the warp spot starts warp, and touchUp resets to none.
  */
 enum Command{
	 warp,move,laser,sdu,dash,invi,shield,none,ship,space
 }
 
 /**
  * Current gesture; read by updatePlayer each frame and advanced or reset by the touch handlers.
  */
 Command command;
 
 //**Data Package end

 //File Pack
 private AdvDataPackage AdvData;

 
 //Energy Pack
 public final int SHIELD_E = 10;
 public final int BEAM_E  = 20;
 /**
  * DASH_E is the flat energy cost of a swipe dash. Shield, beam and SDU costs are instead computed
  * from ship stats, for example 1000f/player.shield.
  */
 public final int DASH_E = 8;
 public final int SDU_E = 8;
 
 //SM- Section (some minis)
 private boolean isTargetEnemy;
 /**
  * Count of live tier-0 enemies; lowered when one dies.
  */
 private int miniCount;
 /**
  * Where the ship steers: a fresh Position for a tapped point, or the tapped EnemyStat itself so a
  * chased enemy is followed as it moves. isTargetEnemy tells the two apart.
  */
 private Position targetLocation;
 /**
  * Scratch vector reused by calDis so distance checks create no new objects.
  */
 private Vector2 disCal = new Vector2(); 
 
 //General Data and Object
 public OrthographicCamera cam;
 /**
  * World camera, 1280×720 and centered on the player each frame. cam is the 800×480 HUD camera
  * that touch coordinates are compared against.
  */
 public OrthographicCamera ScreenCam;
 /**
  * Tally of gestures, weighted per action, passed to Profile.saveRank.
  */
 int ActivityCount;
 

 //Const Pack
 private int resolutionX;
 /**
  * resolutionX/Y are fixed at 1280×720 in show(); they map touches into world coordinates and size
  * camRec.
  */
 private int resolutionY;
 public final float COMMAND_BUFFER = 0.3f; //how long command prevails
 public final float DASH = 16f; //dash distance
 /**
  * HUD-space point where a space press began; dragging 10 units away from it turns space into sdu.
  */
 private Vector2 touchDown;
 /**
  * HUD-space finger position while pointer 0 is down, null otherwise; drawHUD draws a ring there.
  */
 private Vector2 finger; //finger tracking

/**
 * Reward choice boxes in HUD space, one per slot at x = 0, 315 and 630. Reward i is drawn at
 * i*315, so moving a box also means moving its drawing.
 */
private Rectangle ARec = new Rectangle(0,150,170,170);
private Rectangle BRec = new Rectangle(315,150,170,170);
private Rectangle CRec = new Rectangle(630,150,170,170);

 //User Input Pack
 private float commandBuffer;
 /**
  * Input handlers swapped in by mode: PlayerInput for play, PauseInput, RewardInput, ReviveInput,
  * EndInput after game over with no ships left, and NoInput while the lose animation runs.
  */
 private TouchHandler PlayerInput;
 private TouchHandler PauseInput;
 private TouchHandler RewardInput;
 private TouchHandler ReviveInput;
 private TouchHandler EndInput;
 private TouchHandler NoInput;
 
 
 //Dash Pack
 private boolean step;
 
 //Kill Pack 
 private int killCount;
 
 //Object Counter
 private int normalCount;
 int cIndex;
 /**
  * Kills made while a streak was already running (streak above 1); saved to the rank.
  */
 int comboCount;
 /**
  * Current kill streak, capped at 8 and used as the index into killMsg.
  */
 private int streak;
 /**
  * Seconds left to extend the streak. Each kill adds 2 (up to 6) and gameUpdate subtracts delta;
  * at 0 the streak resets.
  */
 private float streakElapsed;
 /**
  * Score for the current ship: 1, 2 or 4 per kill by tier. It is saved as a high score on death or
  * quit and reset on death.
  */
 private int scoreCount;
 /**
  * Sawtooth from 1 down to 0 once per second, used as a blinking alpha.
  */
 private float warningFlasher;
 
 
 //Reward Pack
 private float rewardAnimElapse;
 /**
  * Reward slots filled by reward(). Type 0–8 is a T1 module, 9–17 T2, 18–26 T3, and 28 a warship
  * whose model index is in rewardSize; for modules rewardSize is the count.
  */
 int[] rewardType = new int[3];
 int[] rewardSize = new int[3];
 private boolean rewardMode;
 private String rankName;

 //Shake Data Pack
 private float camShakeX;
 /**
  * camShakeX/Y are the current shake offsets; camMag is the amplitude set by shake().
  */
 private float camShakeY;
 private float camMag;

 //Enemy Pack
 public final float INVI_E = 0.15f;
 /**
  * Species list handed to Mission.
  */
 private int[] species = {1,2,3,4,5,6,7,8,9,10};
 Mission mission;

 
 //Beam Pack
 private Vector2 beamIndicator;

 //Mystic Pack
 public final float SHAKE_INTERVAL = 0.3f;

 //Camera Pack
 private Vector2 camPosition;

 //Background Data
 private float bgX;
 /**
  * bgX/bgY are the origin of the 3×3 background tiling; they jump by one tile whenever the player
  * leaves the middle tile.
  */
 private float bgY;
 /**
  * Star position: the reward point and the center from which the jump distance is measured. It is
  * reset to (1920,1080) on each loading frame and shifted by newAdv.
  */
 private float starX;
 private float starY;
 
 //Bitmap
 BitmapFont font;

 
 /**
  * Beam damage is BEAM_BASE_DMG + color*BEAM_DICE_DMG plus a stat bonus, so colors 1–7 give 15 to
  * 45 before the bonus.
  */
 final int BEAM_BASE_DMG = 10;
 final int BEAM_DICE_DMG = 5;
 
 //*Renderers
 private Rectangle camRec;
 /**
  * Both renderers get their projection switched between ScreenCam and cam several times a frame;
  * the last setter decides whether the next draw lands in world or HUD space.
  */
 SpriteBatch batcher;
 ShapeRenderer shape;
 
 //Touch Controllers
 private Rectangle pauseRec;
 /**
  * Touch rectangles in 800×480 HUD space, placed over the icons and buttons drawn by the pause and
  * revive screens.
  */
 private Rectangle quitRec;
 private Rectangle continueRec;
 private Rectangle musicRec; private Rectangle soundRec; 
 /**
  * swapX is the revive carousel's drag offset, clamped to ±100. shipPrefer indexes
  * Profile.shipStock for the ship being flown or previewed.
  */
 private Rectangle swapRec; private int swapX; private int shipPrefer;
 private Rectangle giveupRec;
 /**
  * Seconds before a warp starts moving the ship; set to 2 on press.
  */
 private float warpActivationElapse; 
 
 //Revival Pack
 private int[] revive_tempStat = new int[9];
 /**
  * revive_tempStat steps one unit per frame toward revive_currentStat so the revive screen's stat
  * bars animate. Both use the nine-stat order of calculateShipProperties.
  */
 private int[] revive_currentStat = new int[9];
 /**
  * lives[i] is true while Profile.shipStock[i] can still be flown this session; a ship with any
  * empty part slot starts false.
  */
 private boolean[] lives;
 
 //User Config
 private boolean forward;
 
 /**
  * Countdown for the lightning flash over the player; the flash shows while it is in (0, 0.5],
  * with alpha twice its value.
  */
 private float lightningEffect;
 
 //Multi Screen Functions
 private boolean pauseMode;
 private boolean reviveMode;
 /**
  * Ships lost plus quits from the pause menu; saved to the rank.
  */
 int deadTimes;
 /**
  * While positive, gameUpdate runs the world at a quarter of delta, giving slow motion, and
  * suppresses camera shake.
  */
 private float bossDelay;
 /**
  * Accumulated play seconds, restored from Profile at start and capped at 1800. At 1800 the player
  * deals half damage and takes double.
  */
 private float heatTimer; 

 
 
 //!Options
 private boolean showPlayerActivity;
 /**
  * True while heat is overflowing. Weapons cool twice as fast, speed and turning rise, damage
  * taken halves, and spending energy adds no heat.
  */
 private boolean heatMode;
 /**
  * Shown as a HUD label; set false once the player taps a destination.
  */
 private boolean autopilot;
 /**
  * Toggles every 0.25 s in drawHUD and drives several blinking elements.
  */
 private float mission_update_flasher; private boolean mission_update_flasher_on;
 //!endofOptions

 private String notifier;
 /**
  * Seconds the notifier text stays on screen.
  */
 private float notifierLifeSpan;
 
 /**
  * The x4-x3-x2-x1 location counters as shown in the HUD.
  */
 private String location_text;
 
 //Screen Navi Pack
 private boolean loadingMode;
 
 //Difficulty Pack
 private int[][][] EnemySet = {
            {
                {0,1,60}, {0,1,60}, {0,1,60}
            },
            {
                {1,2,60}, {1,2,60}, {1,2,60}
            },
            {
                {0,3,60}, {0,3,60}, {1,3,60}
            },
            {
                {2,4,60}, {2,4,60}, {2,4,60}
            },
            {
                {1,5,60}, {1,5,60}, {2,5,60}
            },
            {
                {0,6,60}, {1,6,60}, {2,6,60}
            },
            {
                {0,7,58}, {0,7,58}, {0,7,58}
            },
            {
                {1,8,58}, {1,8,58}, {1,8,58}
            },
            {
                {0,9,58}, {0,9,58}, {1,9,58}
            },
            {
                {2,10,58}, {2,10,58}, {2,10,58}
            },
            {
                {1,1,58}, {1,1,58},  {2,1,58}
            },
            {
                {0,2,58}, {1,2,58},{2,2,58}
            },
            {
                {0,3,56}, {0,3,56}, {0,3,56}
            },
            {
                {1,4,56}, {1,4,56}, {1,4,56}
            },
            {
                {0,5,56}, {0,5,56}, {1,5,56}
            },
            {
                {2,6,56}, {2,6,56}, {2,6,56}
            },
            {
                {1,7,56}, {1,7,56}, {2,7,56}
            },
            {
                {0,8,56}, {1,8,56}, {2,8,56}
            },
            {
                {0,9,54}, {0,9,54}, {0,9,54}
            },
            {
                {1,10,54}, {1,10,54}, {1,10,54}
            },
            {
                {0,1,54}, {0,1,54}, {1,1,54}
            },
            {
                {2,2,54}, {2,2,54}, {2,2,54}
            },
            {
                {1,3,54},{1,3,54}, {2,3,54}
            },
            {
                {0,4,54}, {1,4,54}, {2,4,54}
            },
            { 
                {0,5,52}, {0,5,52}, {0,5,52}
            },
            {
                {1,6,52}, {1,6,52}, {1,6,52}
            },
            {
                {0,7,52}, {0,7,52}, {1,7,52}
            },
            {
                {2,8,52}, {2,8,52}, {2,8,52}
            },
            {
                {1,9,52}, {1,9,52}, {2,9,52}
            },
            {
               {0,10,52}, {1,10,52} ,{2,10,52}
            },
            {
                {0,2,50}, {0,2,50}, {0,2,50}
            },
            {
                {1,3,50}, {1,3,50}, {1,3,50}
            },
            {
                {0,4,50}, {0,4,50},  {1,4,50}
            },
            {
                {2,5,50}, {2,5,50}, {2,5,50}
            },
            {
                {1,6,50}, {1,6,50}, {2,6,50}
            },
            {
                {0,7,50}, {1,7,50}, {2,7,50}
            },
            {
                {0,8,48}, {0,8,48}, {0,8,48}
            },
            {
                {1,9,48}, {1,9,48}, {1,9,48}
            },
            {
                {0,10,48}, {0,10,48}, {1,10,48}
            },
            {
                {2,1,48}, {2,1,48}, {2,1,48}
            },
            {
                {1,2,48}, {1,2,48}, {2,2,48}
            },
            {
                {0,3,48}, {1,3,48},  {2,3,48}
            },
            {
            		{0,1,11},{0,2,13},{0,3,17}
            },
            {
            		{1,2,11},{1,3,13},{0,4,17}
            },
            {
            		{0,3,11},{1,4,13},{0,5,17}
            },
            {
            		{0,4,11},{1,5,13},{0,6,17}
            },
            {
            		{0,5,11},{1,6,13},{2,7,17}
            },
            {
        		 	{1,6,11},{1,7,13},{2,8,17}
            },
            {
    		 		{1,7,11},{2,8,13},{2,9,17}
            },
            {
    		 		{2,8,11},{2,9,13},{2,10,17}
            },
            {
    		 		{2,9,11},{2,10,13},{2,1,17}
            },
            {
                	{2,10,11},{2,1,13},{2,2,17}
            }
           };
 private String[] difficulty_text = {"Easy","Warm-Up","Normal","Hard","Legend","Impossible","Nightmare"};
 private Color[] difficulty_color = {new Color(0,1,0,1), new Color(1,1,0,1),new Color(1,1,1,1),new Color(1,0.5f,0,1),
			  new Color(0.5f,0.5f,0,1),new Color(1,0,0,1),new Color(0.25f,0,0.5f,1)};
 
 private boolean loseMode;
 
 /**
  * Raised per ally spawn and lowered when an ally or a tier-2 enemy dies.
  */
 private int alphaCount;
 
 /**
  * One-second signal after a failed energyUse; it makes the energy bar blink.
  */
 private float insufficientESignal;
 /**
  * shakeDuration counts down the current shake. playTime accumulates slowed play seconds for the
  * rank and the speech lines.
  */
 private float shakeDuration; private float playTime;
 
 private String playerSpeech; private int speechDice;
 /**
  * Counts down from 15, and speech is drawn only while it is above 10, so each rolled line shows
  * for about 5 s. The starting value of 1 makes the first roll come almost at once.
  */
 private float speechDiceAccumulator;
 
 
 /**
  * While positive, these outline the objective box (threat cleared) and the findings box (new
  * location).
  */
 private float objectiveFlasher; private float objectiveFlasher2;
 
 private float scroller;
 /**
  * Five-second countdown after death that staggers the lose messages and the switch to the revive
  * or end screen.
  */
 private float loseElapse;
 /**
  * Two-phase ring around a new destination: while Turner is true the ring shrinks, then it grows
  * again.
  */
 private float CommandMoveIndex_Elapsed; private boolean CommandMoveIndex_Turner;
 /**
  * Fullscreen flash whose alpha equals flashElapsed, drawn in flashColor.
  */
 private float flashElapsed;
 private Color flashColor;
 private String PossibleRewardText; private int rewardCode1;
 
 //Multi Color
 private Color[][] colorSet;
 
 /**
  * Lose-screen value that ping-pongs between 0 and 1 by 0.03 per frame; forward holds its
  * direction.
  */
 private float animColor;
 /**
  * Countdown to the next energy regeneration tick (every 0.25 s).
  */
 private float energyRefresher;
 /**
  * Seconds of high-speed warp travel after activation; at 0 the ship jumps 2000 further.
  */
 private float warpElapse; 
 private WarpDustHandler warpDust;
 private float waveDiceAccumulator;
 
 float dmgMade;
 float dmgTaken;
 float energyUsed;
 
 /**
  * Indexed by streak after a kill. Entries 0 and 1 are empty, so a single kill shows no text; a
  * second kill in a streak shows "Double".
  */
 private String[] killMsg = {"","","Double","Triple","Quadraple","Unstopped","Unbelievable","Impossible",
		 "Legendary","Rampage"	 
 };
 
 //Enemy Spawner
 private float[] enemySpawnTimer = new float[3];
 /**
  * Seconds until the next ally spawns.
  */
 private float allySpawnTimer;
 
 IOprototypo game;

 /**
  * Only stores the game. All other state is built in show(), so render() must not run before
  * show().
  */
 public AdventureScreen(IOprototypo game){
	 this.game = game;
 }

    /**
     * Builds a fresh session from Profile: counters, ship textures, the 100-entry energy and heat
     * histories, cameras, renderers and every TouchHandler, then hands input to PlayerInput.
     * loadingMode starts true so the first render places the ship and computes its stats through
     * loadGame().
     */
    @Override
    public void show() {
        dashEffect = new ArrayList<SDUTrail>();
        ally = new ArrayList<EnemyStat>();
        comboCount = 0;
        objectiveFlasher = 0;
        objectiveFlasher2 = 0;
        rewardAnimElapse = 0;
        allySpawnTimer = 0;
        energyUsed = 1;
        dmgMade=0;dmgTaken=0;deadTimes=0;ActivityCount=0;
        this.ActivityCount = 0;
        this.showPlayerActivity = false;
        this.scoreCount = 0;

        this.bossDelay = 0;
        this.lightningEffect = 0.5f;
        this.randTargetPosX = new Random().nextInt(25);
        this.randTargetPosY = new Random().nextInt(25);

        this.streak = 0;
        this.streakElapsed = 0;
        this.scroller = 0;
        this.rankName = Profile.rank();
        this.colorSet = Profile.colorSet;
        this.playerSpeech = "";
        this.CommandMoveIndex_Elapsed = 0;
        this.CommandMoveIndex_Turner = false;
        // AdvData is the persisted location record: counters x1–x4, threat, threatLv, and the
        // spawn models sp and tiers ty. updateLocation reads it, so it is loaded first.
        this.AdvData = Profile.getAdvDataPackage();
        this.updateLocation();
        this.warpDust = new WarpDustHandler();
        rewardAnim = new ArrayList<RewardAnim>();
        // Mission receives the rewardAnim list, so reward icons it adds are drawn by drawHUD.
        mission = new Mission(species, colorSet, rewardAnim);
        this.camPosition = new Vector2();
        lives = new boolean[Profile.shipStock.size()];
        // A ship counts as alive only if checkShipStatus finds no part slot with partsID -1.
        for (int i=0;i<Profile.shipStock.size();i++) {
            PlayerShip a = Profile.shipStock.get(i);
            lives[i] = checkShipStatus(a);
        }
        finger = null;
        mission_update_flasher_on = true;
        autopilot = true;
        command = Command.none;
        targetLocation = null;
        step = false;
        warningFlasher = 1;
        insufficientESignal = 0f;
        camMag = 0f;
        mission_update_flasher = 0;
        notifierLifeSpan = 0f;
        flashElapsed = 0;
        shakeDuration = 0;
        shipPrefer = Profile.shipPrefer;
        swapX = 0;
        camShakeX = 0;
        camShakeY = 0;
        playTime = 0;
        enemySpawnTimer[0] = 5;
        enemySpawnTimer[1] = 5;
        enemySpawnTimer[2] = 5;
        waveDiceAccumulator = 200;
        speechDiceAccumulator = 1;
        killCount = 0;
        miniCount = 0;
        alphaCount = 0;
        normalCount = 0;
        playerShip = Profile.shipStock.get(Profile.shipPrefer);
        shipFigure = Profile.shipModel.get(Profile.shipStock.get(Profile.shipPrefer).id).parts;
        //-------PLAYER CREATION---------
        Pixmap pixmap = new Pixmap(400, 400, Pixmap.Format.RGBA8888);
        pixmap.setColor(0,0,0,0);
        pixmap.fill();
        int scale = 4;
        ArrayList<ArrayList<bodyParts>> a = shipFigure;
        for (int i = 0; i < a.size(); i++) {
            pixmap.setColor(playerShip.parts.get(i).layerColor);
            for (bodyParts BP : a.get(i)) {
                int BPsize = scale * BP.size;
                pixmap.fillRectangle(BP.x * scale, BP.y * scale, BPsize, BPsize);
            }
        }
        player = new PlayerStat(0,0,0,0,0,new Texture(pixmap));

        // Heat cools while the game is closed, by one unit per six seconds since Profile.heatClock
        // (in milliseconds). For example, 600 stored heat after an hour away gives 600 -
        // 3600000/1000/6 = 0; negative results are raised to 0 on the next line.
        heatTimer = Profile.heatTimer - (TimeUtils.millis() - Profile.heatClock)/1000/6;
        heatTimer = heatTimer < 0 ? 0 : heatTimer;
        //-------SDU Data-----------
        SDUpixmap = new ArrayList<Texture>(Profile.sduModel.size());
        for (int i=0;i<Profile.sduModel.size();i++) SDUpixmap.add(null);
        for (int i=0;i<Profile.Objects;i++){
            Pixmap px = new Pixmap(44, 44, Pixmap.Format.RGBA8888);
            px.setColor(0,0,0,0);
            px.fill();
            ArrayList<SDUpattern> sdu = Profile.sduModel.get(i);
            for (int j=0;j<sdu.size();j++){
                px.setColor(sdu.get(j).cl);
                px.fillRectangle(sdu.get(j).x*4,sdu.get(j).y*4,4,4);
            }
            SDUpixmap.set(i,new Texture(px));
        }
        setSDUImage();

        dashCharge = new ArrayList<dashCharge>();
        dust = new ArrayList<DustParticle>();
        playerActivityMsg = new ArrayList<FloatingMessage>();
        floatingMessage = new ArrayList<FloatingMessage>();
        dmgIndicator = new ArrayList<dmgIndicator>();
        SDUtarget = new ArrayList<SDUtarget>();

        enemy = new ArrayList<EnemyStat>();
        SDU = new ArrayList<ProjectileStat>();
        Plasma = new ArrayList<ProjectileStat>();

        explosionAnim = new ArrayList<SDUTrail>();

        energyStatus = new ArrayList<statusBar>();
        heatStatus = new ArrayList<statusBar>();
        railIndex = new ArrayList<Rail>();
        beamIndex = new ArrayList<Rail>();

        // 100 zero bars give the histories their fixed size, so every get(99) works; energy starts
        // empty and fills by regeneration.
        for (int i=0;i<100;i++) {
            energyStatus.add(new statusBar(0));
            heatStatus.add(new statusBar(0));
        }
        pauseMode = false;
        loadingMode = true;
        reviveMode = false;
        loseMode = false;
        // swapRec covers the carousel band (y 230–430); the other rectangles sit on the icons
        // drawn by the pause and revive screens.
        swapRec = new Rectangle(0,230,800,200);
        pauseRec = new Rectangle(750,430,50,50);
        soundRec = new Rectangle(225,190,100,100);
        musicRec = new Rectangle(375,190,100,100);
        quitRec = new Rectangle(525,190,100,100);
        continueRec = new Rectangle(500,50,100,40);
        giveupRec = new Rectangle(200,50,100,40);

        resolutionX = 1280;
        resolutionY = 720;

        cam = new OrthographicCamera();
        cam.setToOrtho(false, 800, 480);

        ScreenCam = new OrthographicCamera();
        ScreenCam.setToOrtho(false, resolutionX, resolutionY);

        // camRec is the visible world plus a 20-unit margin. gameUpdate moves it with the player,
        // and the draw helpers skip objects outside it.
        camRec = new Rectangle(0,0,resolutionX+40,resolutionY+40);


        batcher = new SpriteBatch();
        batcher.setProjectionMatrix(cam.combined);

        shape = new ShapeRenderer();
        shape.setProjectionMatrix(cam.combined);
        shape.setAutoShapeType(true);

        font = new BitmapFont();
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


        // Installed after game over with no ships left; taps are ignored while loseElapse is still
        // above 2.
        EndInput = new TouchHandler() {
            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                if (loseElapse > 2) return true;
                quitGame();
                return true;
            }
        };
        // Plain handler installed during the lose animation so touches do nothing.
        NoInput = new TouchHandler();

        PlayerInput = new TouchHandler() {
            // Press with pointer 0; other pointers only update coordinates. x[0], y[0] are
            // compared in 800×480 HUD space: within 75 of the center (400,240) is the ship, within
            // 25 of (100,100) is the center of the ship icon drawn by drawIndicator, anywhere else
            // is the map. A press on pauseRec starts none of these.
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                setXY(screenX,screenY,pointer);
                if (pointer == 0) {
                    if (!bind(pauseRec,pointer)) {
                        if (calDis(x[0],y[0],400,240) <= 75) {
                            command = Command.ship;
                            commandBuffer = COMMAND_BUFFER;
                        } else if (calDis(x[0],y[0],100,100) <= 25) {
                            command = Command.warp;
                            AssetLoader.startWarp();
                            warpActivationElapse = 2;
                            warpElapse = 1;
                        } else {
                            command = Command.space;
                            commandBuffer = COMMAND_BUFFER;
                            // Both keep the press point: touchDown for the drag threshold,
                            // beamIndicator for the angle a later beam order uses.
                            touchDown = new Vector2(x[0],y[0]);
                            beamIndicator = new Vector2(x[0],y[0]);
                        }
                    }
                    finger = new Vector2(x[0],y[0]);
                }
                return true;
            }

            // Release with pointer 0 ends invisibility, handles the pause icon, cancels a warp,
            // completes whichever gesture is still active, and finally resets command to none.
            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                setXY(screenX,screenY,pointer);
                if (pointer == 0) {
                    player.invi = false;
                    if (bind(pauseRec,pointer))
                    {
                        pauseMode = true;
                        Gdx.input.setInputProcessor(PauseInput);
                    }

                    if (command == Command.warp){
                        command = Command.none;
                        AssetLoader.stopWarp();
                        warpActivationElapse = 2;
                        warpElapse = 1;
                        warpDust.remove();
                    }

                    // A short tap on the map (command still space) sets a destination. Screen
                    // pixels are scaled to the 1280×720 view around the player: with
                    // AssetLoader.px of 1920, screenX 960 gives 1280*960/1920 = 640, so pointX
                    // equals player.x. Y is flipped because screen y grows downward.
                    if (command == Command.space){
                        autopilot = false;
                        boolean isOutOfIndex = true;
                        float pointX = resolutionX*screenX/AssetLoader.px + player.x - resolutionX/2;
                        float pointY = resolutionY/2 - resolutionY*screenY/AssetLoader.py + player.y;
                        // Any enemy whose hit radius 40 + lvl*20 contains the point becomes the
                        // target; when radii overlap, the last one in the list wins. Targeting
                        // sets plasmaDuration so the first aimed shot comes within 0.25 s.
                        for (int i = 0; i<enemy.size(); i++) {
                            EnemyStat e = enemy.get(i);
                            if (calDis(pointX,pointY,e.x,e.y) <= 40 + (e.lvl * 20)) {
                                isTargetEnemy = true;
                                player.plasmaDuration = 0.25f;
                                targetLocation = e;
                                AssetLoader.playArtyTarget();
                                isOutOfIndex = false;
                            }
                        }
                        // Empty space becomes a plain Position, which gameUpdate clears once the
                        // ship is within 40 of it.
                        if (isOutOfIndex) {
                            Position pos = new Position();
                            isTargetEnemy = false;
                            pos.x = pointX;
                            pos.y = pointY;
                            targetLocation = pos;
                        }
                        CommandMoveIndex_Elapsed = 0.5f;
                        CommandMoveIndex_Turner = true;
                    }
                    // Tapping the ship (released still within 75 of center) raises or overcharges
                    // the shield. With no shield up it needs the cooldown to be over and costs
                    // 1000/shield energy: a shield stat of 200 costs 5 and gives 50 shield HP for
                    // 8 s.
                    if (command == Command.ship && calDis(x[0],y[0],400,240) <= 75){
                        if (player.shieldHP <= 0) {
                            if (player.shieldDuration <= 0) {
                                if (energyUse(1000f/player.shield)) {
                                    player.shieldHP += 50;
                                    player.shieldDuration = 8;
                                    AssetLoader.playDash();
                                    AdventureScreen.this.ActivityCount+=3;
                                    if (showPlayerActivity) showPlayerActiviyMsg("Tap", x[0], y[0] + 10);
                                }
                            } else AdventureScreen.this.notify("Shield coldown in " +Integer.toString((int)player.shieldDuration)+"s.");
                        } else {
                            // With a shield already up, each tap costs the same energy and adds a
                            // quarter of max health to shieldHP plus 2 s. Reaching 250 detonates
                            // it: 12 plasma shots 30° apart, nearby SDUs set to distance 9999 so
                            // the removal pass ends them, and enemies within 500 knocked back and
                            // hit for shieldHP/4.
                            if (energyUse(1000f/player.shield)) {
                                if (showPlayerActivity) showPlayerActiviyMsg("Tap", x[0], y[0] + 10);
                                AdventureScreen.this.ActivityCount+=3;
                                player.shieldHP += player.health/4f; player.shieldDuration += 2;
                                AssetLoader.playBeep();
                                if (player.shieldHP >= 250) {
                                    AssetLoader.playNukeExplode();
                                    lightningEffect = 0.5f;
                                    for (int i=0;i<12;i++) Plasma.add(new ProjectileStat(player.x, player.y, i * 30, new Random().nextInt(7) + 1, -1, 0, null));
                                    for (int i=0;i<SDU.size();i++) {
                                        if (calDis(SDU.get(i).x, SDU.get(i).y, player.x, player.y) <= 500) SDU.get(i).distance = 9999f;
                                    }
                                    for (int i=0;i<enemy.size();i++) {
                                        EnemyStat e = enemy.get(i);
                                        if (calDis(e.x, e.y, player.x, player.y) <= 500) {
                                            forceOnObject(e, calAngle(player.x,player.y,e.x,e.y), 8f);
                                            // damageEnemy runs before shieldHP is cleared, so the
                                            // blast uses the overcharged value: 260 gives 65
                                            // before damageEnemy's own multiplier.
                                            damageEnemy(e, player.shieldHP/4f);
                                        }
                                    }
                                    flashColor = new Color(1,1,1,1);flashElapsed = 1;
                                    // After a detonation the shield needs 800/shield seconds to
                                    // recover; a shield stat of 200 gives 4 s.
                                    player.shieldHP = 0; player.shieldDuration = 800f/player.shield;
                                }
                            }
                        }
                    }

                    // Releasing an armed beam fires it along beamDegree with a recoil of 10
                    // backwards. Intersector.intersectSegmentCircle takes a squared radius, hence
                    // Math.pow. Damage is base + color*dice + rail/10: color 4 and rail 150 give
                    // 10 + 20 + 15 = 45 before damageEnemy's ×1.5.
                    if (player.activateBeam) {
                        player.activateBeam = false;
                        AssetLoader.playBeam();
                        forceOnObject(player, 180 + player.beamDegree, 10);
                        int color = new Random().nextInt(7) + 1;
                        Position p = new Position();
                        Position s = new Position();
                        p.x = (float)(player.x + (1000 * Math.cos(Math.toRadians(player.beamDegree))));
                        p.y = (float)(player.y + (1000 * Math.sin(Math.toRadians(player.beamDegree))));
                        s.x = player.x;
                        s.y = player.y;
                        Rail r = new Rail(s,p,color);
                        if (showPlayerActivity) showPlayerActiviyMsg("Released", x[0], y[0] + 10);
                        r.duration = 1f;
                        beamIndex.add(r);
                        for (int i=0;i<enemy.size();i++) {
                            EnemyStat e = enemy.get(i);
                            if (Intersector.intersectSegmentCircle(new Vector2(player.x,player.y),new Vector2(p.x,p.y),new Vector2(e.x,e.y),(float)Math.pow((40 + (e.lvl * 20)),2)))
                            damageEnemy(e, (color*BEAM_DICE_DMG)+BEAM_BASE_DMG + player.rail/10f);
                        }
                        flashElapsed = 0.5f;flashColor = rainbow2(color);

                        // In heatMode two shorter 300-unit beams also fire at ±30°, with the
                        // narrower hit radius 20 + lvl*20.
                        if (heatMode) {
                            Position p2,s2,p3,s3;
                            p2 = new Position();s2 = new Position();p3 = new Position();s3 = new Position();
                            p2.x = (float)(player.x + (300 * Math.cos(Math.toRadians(player.beamDegree + 30))));
                            p2.y = (float)(player.y + (300 * Math.sin(Math.toRadians(player.beamDegree + 30))));
                            s2.x = player.x;s2.y = player.y;
                            Rail r2 = new Rail(s2,p2,color);
                            r2.duration = 1f; beamIndex.add(r2);
                            for (int i=0;i<enemy.size();i++) {
                                EnemyStat e = enemy.get(i);
                                if (Intersector.intersectSegmentCircle(new Vector2(player.x,player.y),new Vector2(p2.x,p2.y),new Vector2(e.x,e.y),(float)Math.pow(20 + (e.lvl * 20),2)))
                                    damageEnemy(e, (color*BEAM_DICE_DMG)+BEAM_BASE_DMG + player.rail/10f);
                            }

                            p3.x = (float)(player.x + (300 * Math.cos(Math.toRadians(player.beamDegree - 30))));
                            p3.y = (float)(player.y + (300 * Math.sin(Math.toRadians(player.beamDegree - 30))));
                            s3.x = player.x;s3.y = player.y;
                            Rail r3 = new Rail(s3,p3,color);
                            r3.duration = 1f; beamIndex.add(r3);
                            for (int i=0;i<enemy.size();i++) {
                                EnemyStat e = enemy.get(i);
                                if (Intersector.intersectSegmentCircle(new Vector2(player.x,player.y),new Vector2(p3.x,p3.y),new Vector2(e.x,e.y),(float)Math.pow(20 + (e.lvl * 20),2)))
                                    damageEnemy(e, (color*BEAM_DICE_DMG)+BEAM_BASE_DMG + player.rail/10f);
                            }
                        }
                    }
                    finger = null;
                    if (command == Command.invi) if (showPlayerActivity) showPlayerActiviyMsg("Released", x[0], y[0] + 10);
                    command = Command.none;
                }
                return true;
            }

            // Drag with pointer 0. It upgrades space to sdu after 10 units, performs a dash or
            // shield break for ship, fires SDUs for sdu, re-aims an armed beam, and tracks the
            // finger.
            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                setXY(screenX,screenY,pointer);
                if (pointer == 0) {
                    if (command == Command.space && touchDown.dst(x[0],y[0]) >= 10f)
                        command = Command.sdu;

                    // Dragging out of the ship with no shield dashes (cost DASH_E) toward the
                    // finger once it is 100 from center. Command becomes none as soon as that
                    // distance is reached, even when energy ran short.
                    if (command == Command.ship) {
                        if (player.shieldHP <= 0) {
                            if (!player.hide && calDis(x[0], y[0], 400, 240) >= 100) {
                                if (energyUse(DASH_E)) {
                                    if (showPlayerActivity) showPlayerActiviyMsg("Swipe", 400, 250);
                                    AdventureScreen.this.ActivityCount+=3;
                                    float deltaX = x[0] - 400;float deltaY = y[0] - 240;
                                    float turn = (float)Math.toDegrees(Math.atan2(deltaY,deltaX));
                                    player.hide = true;
                                    Dash(player,turn,DASH);
                                    AssetLoader.playWarp();
                                }
                                command = Command.none;
                            }
                        } else {
                            // With a shield up, the same swipe breaks it, but only at full health:
                            // a 200-radius burst with knockback 8/(lvl+1) and damage shieldHP/4,
                            // then the normal shield cooldown.
                            if (player.currentHP == player.health) {
                                if (calDis(x[0], y[0], 400, 240) >= 100) {
                                    AssetLoader.playBreak();
                                    if (showPlayerActivity) showPlayerActiviyMsg("Swipe", 400, 250);
                                    AdventureScreen.this.ActivityCount++;
                                    lightningEffect = 0.5f;
                                    for (int i=0;i<12;i++) Plasma.add(new ProjectileStat(player.x, player.y, i * 30, new Random().nextInt(7) + 1, -1, 0, null));
                                    for (int i=0;i<SDU.size();i++) {
                                        if (calDis(SDU.get(i).x, SDU.get(i).y, player.x, player.y) <= 200) SDU.get(i).distance = 9999f;
                                    }
                                    for (int i=0;i<enemy.size();i++) {
                                        EnemyStat e = enemy.get(i);
                                        if (calDis(e.x, e.y, player.x, player.y) <= 200) {
                                            forceOnObject(e, calAngle(player.x,player.y,e.x,e.y), 8f/(e.lvl+1));
                                            damageEnemy(e, player.shieldHP/4f);
                                        }
                                    }

                                    player.shieldHP = 0; player.shieldDuration = 800f/player.shield;
                                    command = Command.none;
                                }
                            } else AdventureScreen.this.notify("Your ship must be fully recover to do so.");
                        }
                    }

                    // Dragging over an enemy fires an SDU at it once the SDU cooldown has run out,
                    // costing 800/sduBaseRate. The launch angle gets a random offset of -4..0
                    // degrees and a 0.35 s cooldown follows; heatMode adds two more SDUs at ±50°.
                    if (command == Command.sdu) {
                        if (player.shieldHP <= 0) {
                            if (player.sduDuration <= 0) {
                                float pointX = resolutionX*screenX/AssetLoader.px + player.x - resolutionX/2;
                                float pointY = resolutionY/2 - resolutionY*screenY/AssetLoader.py + player.y;
                                for (int i = 0; i<enemy.size(); i++) {
                                    EnemyStat e = enemy.get(i);
                                    if (calDis(pointX,pointY,e.x,e.y) <= 40 + (e.lvl * 20)) {
                                        if (energyUse(800f/player.sduBaseRate)) {
                                            float deltaX = e.x - player.x;
                                            float deltaY = e.y - player.y;
                                            float turn = (float)Math.toDegrees(Math.atan2(deltaY,deltaX));
                                            SDU.add(new ProjectileStat(player.x, player.y, new Random().nextInt(5) + turn - 4, 0, -1, 0, e));
                                            player.sduDuration = 0.35f;
                                            SDUtarget.add(new SDUtarget(e, 1f));
                                            AssetLoader.playSDU();
                                            if (showPlayerActivity) showPlayerActiviyMsg("Swipe", x[0], y[0] + 10);
                                            AdventureScreen.this.ActivityCount+=3;

                                            if (heatMode) {
                                                SDU.add(new ProjectileStat(player.x, player.y, turn - 50, 0, -1, 0, e));
                                                SDU.add(new ProjectileStat(player.x, player.y, 50 + turn, 0, -1, 0, e));
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // SDUs cannot be fired while shielded; the gesture is dropped with a
                            // notice.
                            command = Command.none;
                            AdventureScreen.this.notify("Cannot perform under shield effect.");
                        }
                    }

                    // While a beam is armed, dragging re-aims it along the line from the screen
                    // center to the finger.
                    if (player.activateBeam) {
                        float deltaX = x[0] - 400;float deltaY = y[0] - 240;
                        player.beamDegree = (float)Math.toDegrees(Math.atan2(deltaY,deltaX));
                    }
                    finger = new Vector2(x[0],y[0]);
                }
                return true;
            }
        };
        // Pause menu. touchUp toggles music or sound (saved at once), quits after saving a higher
        // score and counting a death, or resumes when the pause icon is hit.
        PauseInput = new TouchHandler() {
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                setXY(screenX,screenY,pointer);
                return true;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                setXY(screenX,screenY,pointer);
                return true;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                setXY(screenX, screenY, pointer);
                if (bind(musicRec, pointer)) {
                    // Music is stopped only when it is being switched off.
                    if (Profile.isMusic) AssetLoader.stopMusic();
                    Profile.isMusic = !Profile.isMusic; Profile.saveSet();
                }
                if (bind(soundRec, pointer)) {
                    Profile.isSound = !Profile.isSound; Profile.saveSet();
                }
                if (bind(quitRec, pointer)) {
                    if (playerShip.highScore < scoreCount) {
                        playerShip.highScore = scoreCount;
                        Profile.saveGarage();
                    }
                    deadTimes++;
                    quitGame();
                }
                if (bind(pauseRec,pointer)) {
                    pauseMode = false;
                    Gdx.input.setInputProcessor(PlayerInput);
                }
                return true;
            }
        };
        // Revive carousel. A press inside swapRec starts a horizontal drag and swapX accumulates
        // the movement, clamped to ±100. Reaching -100 moves to the next ship and +100 to the
        // previous one, resetting swapX and retargeting the stat bars.
        ReviveInput = new TouchHandler() {
            // isSwapBind records whether the current press started on the carousel; x2 is the last
            // x, used to compute each drag step.
            boolean isSwapBind = false;
            int x2 = 0;
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                setXY(screenX,screenY,pointer);
                if (pointer == 0) {
                    if (bind(swapRec,0)) {
                        isSwapBind = true;
                        x2 = x[0];
                    }
                }
                return true;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                setXY(screenX,screenY,pointer);
                if (pointer == 0) {
                    if (isSwapBind) {
                        swapX += x[0] - x2; x2 = x[0];
                        if (swapX >= 100) swapX = 100;if (swapX <= -100) swapX = -100;
                        if (shipPrefer + 1 < Profile.shipStock.size() && swapX <= -100) {
                            AssetLoader.playArtyTarget();
                            swapX = 0;
                            shipPrefer += 1;
                            playerShip = Profile.shipStock.get(shipPrefer);
                            shipFigure = Profile.shipModel.get(Profile.shipStock.get(shipPrefer).id).parts;
                            updateReviveProperties(shipPrefer);
                        }
                        if (shipPrefer > 0 && swapX >= 100) {
                            AssetLoader.playArtyTarget();
                            swapX = 0;
                            shipPrefer -= 1;
                            playerShip = Profile.shipStock.get(shipPrefer);
                            shipFigure = Profile.shipModel.get(Profile.shipStock.get(shipPrefer).id).parts;
                            updateReviveProperties(shipPrefer);
                        }
                    }
                }
                return true;
            }

            // A release that was not a carousel drag checks the buttons. Continue needs the shown
            // ship to be alive; it rebuilds the player texture and sets loadingMode so the next
            // render calls loadGame() with the new ship's stats.
            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                setXY(screenX,screenY,pointer);
                if (pointer == 0) {
                    if (isSwapBind) {
                        swapX = 0;
                    } else {
                        if (bind(continueRec, 0)) {
                            if (lives[shipPrefer]) {
                                playerShip = Profile.shipStock.get(shipPrefer);
                                shipFigure = Profile.shipModel.get(Profile.shipStock.get(shipPrefer).id).parts;
                                Gdx.input.setInputProcessor(PlayerInput);
                                setSDUImage();
                                finger = null;

                                //-------PLAYER CREATION---------
                                Pixmap pixmap = new Pixmap(400, 400, Pixmap.Format.RGBA8888);
                                pixmap.setColor(0,0,0,0);
                                pixmap.fill();
                                int scale = 4;
                                ArrayList<ArrayList<bodyParts>> a = shipFigure;
                                for (int i = 0; i < a.size(); i++) {
                                    pixmap.setColor(playerShip.parts.get(i).layerColor);
                                    ArrayList<bodyParts> BPS = a.get(i);
                                    for (bodyParts BP : BPS) {
                                        int BPsize = scale * BP.size;
                                        pixmap.fillRectangle(BP.x * scale, BP.y * scale, BPsize, BPsize);
                                    }
                                }
                                player = new PlayerStat(0,0,0,0,0,new Texture(pixmap));

                                loadingMode = true;
                                reviveMode = false;
                                pauseMode = false;
                                loseMode = false;
                                step = false;
                                autopilot = true;
                                command = Command.none;
                                targetLocation = null;
                                lightningEffect = 0.5f;
                                // Pushing a 0 bar makes current energy and heat 0 for the new ship
                                // while each list stays at 100 entries.
                                energyStatus.add(new statusBar(0));
                                energyStatus.remove(0);
                                heatStatus.add(new statusBar(0));
                                heatStatus.remove(0);
                                streakElapsed = 0;

                                AssetLoader.playRestart();
                            }
                        }

                        // Give up clears every mode and leaves through quitGame, which saves
                        // progress and opens the menu.
                        if (bind(giveupRec, 0)) {
                            pauseMode = false;
                            loadingMode = false;
                            reviveMode = false;
                            loseMode = false;
                            quitGame();
                        }
                    }
                    isSwapBind = false;
                }
                return true;
            }
        };
        // Reward picker: a release inside one of the three boxes takes that slot. A warship (type
        // 28) is added to the garage and lives grows by one false entry, so it cannot be flown
        // this session. Modules go into the T1, T2 or T3 stock by type range, and the profile is
        // saved.
        RewardInput = new TouchHandler() {
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                setXY(screenX,screenY,pointer);
                return true;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                setXY(screenX, screenY, pointer);
                return true;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                setXY(screenX,screenY,pointer);
                boolean isPick = false;
                int pickId = 0;
                if (bind(ARec,0)) {
                    isPick = true;
                    pickId = 0;
                }
                if (bind(BRec,0)) {
                    isPick = true;
                    pickId = 1;
                }
                if (bind(CRec,0)) {
                    isPick = true;
                    pickId = 2;
                }
                if (isPick) {
                    AssetLoader.playNotify();
                    if (rewardType[pickId] == 28) {
                        Profile.newShip(rewardSize[pickId]);
                        boolean[] lv = new boolean[lives.length + 1];
                        for (int i=0;i<lives.length;i++) lv[i] = lives[i];
                        lv[lv.length-1] = false;
                        lives = lv;
                    } else if (rewardType[pickId] > 17) {
                        int id = rewardType[pickId]-18;
                        (Profile.T3stocks[id]).add(rewardSize[pickId]);
                        Profile.savePlayer();
                    } else if (rewardType[pickId] > 8) {
                        int id = rewardType[pickId]-9;
                        (Profile.T2stocks[id]).add(rewardSize[pickId]);
                        Profile.savePlayer();
                    } else {
                        int id = rewardType[pickId];
                        (Profile.T1stocks[id]).add(rewardSize[pickId]);
                        Profile.savePlayer();
                    }
                    rewardMode = false;
                    Gdx.input.setInputProcessor(PlayerInput);
                }
                return true;
            }
        };

        Gdx.input.setInputProcessor(PlayerInput);
    }

	/**
	 * Per-frame entry. Modes are checked in a fixed order: loading beats pause, pause beats
	 * revive, and so on. Only the last branch runs the simulation; the other modes freeze the
	 * world and draw their own screens.
	 */
	@Override
	public void render(float delta) {

		AssetLoader.playUniMusic(delta);

		if (loadingMode) {
			// The first loading frame puts the player 100 units left of and below the star at
			// (1920,1080), draws the map and ship, and calls loadGame(). The next frame only
			// clears loadingMode, and play begins on the frame after that.
			if (!step) {
				Gdx.gl.glClearColor(0, 0, 0, 1);
				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

				player.x = 1820;
				player.y = 980;
				starX = 1920;
				starY = 1080;

				player.degree = 0f;

				ScreenCam.position.set(player.x, player.y, 0);
				ScreenCam.update();

				batcher.setProjectionMatrix(ScreenCam.combined);
				shape.setProjectionMatrix(ScreenCam.combined);

				batcher.begin();
				batcher.draw(AssetLoader.spaceMap, 0, 0, 3840, 2160);
				batcher.end();

				shape.begin(ShapeType.Line);
				shape.setColor(0, 1, 0, 1);
				shape.circle(player.x, player.y, 100, 99);
				shape.set(ShapeType.Filled);

				for (int i = 0; i < shipFigure.size(); i++) {

					shape.setColor(playerShip.parts.get(i).layerColor);

					ArrayList<bodyParts> BPS = shipFigure.get(i);

					for (bodyParts BP : BPS) {
						int size = BP.size * 2;
						shape.rect(BP.x * 2 + player.x, BP.y * 2 + player.y, size, size);
					}
				}

				shape.end();

				drawHUD(delta);

				loadGame();

				step = true;

				return;
			} else {
				loadingMode = false;
			}
		} else if (pauseMode) {
			// Pause screen: icons only, with the sound and music icons drawn at half alpha when
			// switched off.
			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

			batcher.begin();
			batcher.draw(AssetLoader.resume, 750, 430, 50, 50);
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

			if (Profile.isSound) {
				batcher.setColor(1, 1, 1, 1);
			} else {
				batcher.setColor(1, 1, 1, 0.5f);
			}

			batcher.draw(AssetLoader.sound, 225, 190, 100, 100);

			if (Profile.isMusic) {
				batcher.setColor(1, 1, 1, 1);
			} else {
				batcher.setColor(1, 1, 1, 0.5f);
			}

			Gdx.gl.glDisable(GL20.GL_BLEND);

			batcher.draw(AssetLoader.music, 375, 190, 100, 100);

			batcher.setColor(1, 1, 1, 1);

			batcher.draw(AssetLoader.quit, 525, 190, 100, 100);

			batcher.end();
		} else if (reviveMode) {

			// Animates the stat bars one unit per frame toward the previewed ship's values.
			for (int i = 0; i < 9; i++) {
				if (revive_tempStat[i] < revive_currentStat[i]) {
					revive_tempStat[i]++;
				}

				if (revive_tempStat[i] > revive_currentStat[i]) {
					revive_tempStat[i]--;
				}
			}

			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

			shape.setProjectionMatrix(cam.combined);
			batcher.setProjectionMatrix(cam.combined);

			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

			shape.begin(ShapeType.Filled);
			shape.setColor(0.2f, 0.2f, 0.2f, 0.8f);
			shape.rect(0, 440, 100, 40);
			shape.end();

			Gdx.gl.glDisable(GL20.GL_BLEND);

			batcher.begin();
			font.setColor(1, 1, 1, 1);
			font.draw(batcher, "Garage", 15, 465);
			batcher.end();

			// Every other ship is drawn in a 100-wide box: ships before the selection end at x
			// 200, ships after it start at 500, both shifted by swapX. With shipPrefer 2, ship 1
			// sits at 200, ship 0 at 100 and ship 3 at 500. Empty part slots (partsID -1) are
			// outlined instead of filled.
			for (int i = 0; i < Profile.shipStock.size(); i++) {
				boolean drawShip = false;
				int loc = 0;

				if (i < shipPrefer) {
					loc = 200 - ((shipPrefer - 1 - i) * 100) + swapX;
					drawShip = true;
				}

				if (i > shipPrefer) {
					loc = ((i - shipPrefer - 1) * 100) + 500 + swapX;
					drawShip = true;
				}

				if (drawShip) {

					shape.begin(ShapeType.Line);
					shape.setColor(1, 1, 1, 1);
					shape.rect(loc, 280, 100, 100);
					shape.end();

					for (int j = 0; j < Profile.shipModel.get(Profile.shipStock.get(i).id).parts.size(); j++) {

						if (Profile.shipStock.get(i).parts.get(j).partsID == -1) {
							shape.begin(ShapeType.Line);
							shape.setColor(Profile.shipStock.get(i).parts.get(j).layerColor);
						} else {
							shape.begin(ShapeType.Filled);
							shape.setColor(Profile.shipStock.get(i).parts.get(j).layerColor);
						}

						ArrayList<bodyParts> BPS = Profile.shipModel.get(Profile.shipStock.get(i).id).parts.get(j);

						for (bodyParts BP : BPS) {
							int size = BP.size * 2;
							shape.rect(BP.x * 2 + loc - 50, BP.y * 2 + 230, size, size);
						}

						shape.end();
					}

				}
			}

			// The selected ship's 200×200 box is filled black first so neighbouring previews do
			// not show through, then the ship is drawn inside it at scale 4.
			shape.begin(ShapeType.Filled);
			shape.setColor(0, 0, 0, 1);
			shape.rect(swapX + 300, 230, 200, 200);
			shape.end();

			shape.begin(ShapeType.Line);
			shape.setColor(1, 1, 1, 1);
			shape.rect(swapX + 300, 230, 200, 200);
			shape.end();

			for (int i = 0; i < shipFigure.size(); i++) {

				if (playerShip.parts.get(i).partsID == -1) {
					shape.begin(ShapeType.Line);
					shape.setColor(playerShip.parts.get(i).layerColor);
				} else {
					shape.begin(ShapeType.Filled);
					shape.setColor(playerShip.parts.get(i).layerColor);
				}

				ArrayList<bodyParts> BPS = shipFigure.get(i);

				for (bodyParts BP : BPS) {
					int size = BP.size * 4;
					shape.rect(BP.x * 4 + 200 + swapX, BP.y * 4 + 130, size, size);
				}

				shape.end();
			}

			batcher.begin();
			font.setColor(1, 1, 1, 1);
			font.draw(batcher, shipModelProcessor.ShipName[playerShip.id], 360, 465);
			font.getData().setScale(0.96f, 0.8f);
			font.draw(batcher, "Status:", 20, 220);

			if (lives[shipPrefer]) {
				font.setColor(0, 1, 0, 1);
				font.draw(batcher, "Available", 100, 220);
			} else {
				font.setColor(1, 0, 0, 1);
				font.draw(batcher, "Unavailable", 100, 220);
			}

			font.setColor(1, 1, 1, 1);

			int leftMargin = 49;
			int fontLength = 52;

			font.draw(batcher, "Shield  :", leftMargin, 180);
			font.draw(batcher, "Plasma:", leftMargin, 150);
			font.draw(batcher, "Energy:", leftMargin, 120);

			font.draw(batcher, "Speed :", leftMargin + 251, 180);
			font.draw(batcher, "Heat    :", leftMargin + 251, 150);
			font.draw(batcher, "Beam  :", leftMargin + 251, 120);

			font.draw(batcher, "Rail     :", leftMargin + 502, 180);
			font.draw(batcher, "SDU   :", leftMargin + 502, 150);
			font.draw(batcher, "Armor :", leftMargin + 502, 120);

			batcher.end();

			shape.setColor(0, 1, 0, 1);
			shape.begin(ShapeType.Filled);
			// Bar column i starts at 101 + 251*i, beside label column leftMargin + 251*i. Row j
			// sits at y 170 - 30j and uses stat index i*3 + j, matching the Shield/Plasma/Energy,
			// Speed/Heat/Beam, Rail/SDU/Armor labels. Width is stat - 50, so a base stat of 100
			// draws 50 px.
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					shape.rect(
							leftMargin * i + 101 + i * 150 + fontLength * i, 170 - j * 30,
							revive_tempStat[i * 3 + j] - 50, 10);
				}
			}
			shape.end();

			// The Continue and GiveUp buttons are drawn only for a ship that is still alive.
			if (lives[shipPrefer]) {
				batcher.begin();
				batcher.setColor(0.2f, 0.2f, 0.2f, 0.8f);
				batcher.draw(AssetLoader.roundRec, 500, 50, 100, 37);
				batcher.draw(AssetLoader.roundRec, 200, 50, 100, 37);
				batcher.setColor(1, 1, 1, 1);

				font.setColor(1, 1, 1, 1);
				font.getData().setScale(1.2f, 1f);

				font.draw(batcher, "Continue", continueRec.x + 15, continueRec.y + 25);
				font.draw(batcher, "GiveUp", giveupRec.x + 17, giveupRec.y + 25);
				batcher.end();
			}

			return;

		} else if (loseMode) {

			// Lose mode freezes the world (no gameUpdate) while rails, beams, explosions and
			// damage numbers finish around the lost ship.
			if (forward) {
				animColor += 0.03;
				if (animColor >= 1) {
					forward = false;
					animColor = 1;
				}
			} else {
				animColor -= 0.03;
				if (animColor <= 0) {
					forward = true;
					animColor = 0;
				}
			}

			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

			ScreenCam.position.set(player.x + camShakeX, player.y + camShakeY, 0);
			ScreenCam.update();

			batcher.setProjectionMatrix(ScreenCam.combined);
			shape.setProjectionMatrix(ScreenCam.combined);

			batcher.begin();
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					batcher.draw(AssetLoader.spaceMap, i * 3840 - 3840, j * 2160 - 2160, 3840, 2160);
				}
			}
			batcher.end();

			drawEnemyShipPix();

			ScreenCam.position.set(player.x + camShakeX, player.y + camShakeY, 0);
			ScreenCam.update();

			batcher.setProjectionMatrix(ScreenCam.combined);
			shape.setProjectionMatrix(ScreenCam.combined);

			shape.begin(ShapeType.Line);
			shape.setColor(1, 1, 1, 1);
			shape.rect(0, -840, 3840, 3840);

			shape.setColor(1, 1, 1, 1);

			for (int i = 0; i < railIndex.size(); i++) {

				Rail r = railIndex.get(i);

				rainbow(r.color);

				shape.line(r.from.x, r.from.y, r.to.x + new Random().nextInt(10), r.to.y + new Random().nextInt(10));

				r.duration -= delta;

				if (r.duration <= 0) {
					railIndex.remove(i);
				}
			}

			for (int i = 0; i < beamIndex.size(); i++) {

				Rail r = beamIndex.get(i);

				rainbow(r.color);

				r.duration -= delta;

				if (r.duration < 0.25f) {
					shape.setColor(shape.getColor().r, shape.getColor().g, shape.getColor().b, 0.25f);
				} else if (r.duration < 0.5f) {
					shape.setColor(shape.getColor().r, shape.getColor().g, shape.getColor().b, 0.5f);
				} else if (r.duration < 0.75f) {
					shape.setColor(shape.getColor().r, shape.getColor().g, shape.getColor().b, 0.75f);
				}

				shape.line(r.from.x + 1, r.from.y + 1, r.to.x - 1, r.to.y - 1);
				shape.line(r.from.x + 1, r.from.y - 1, r.to.x - 1, r.to.y + 1);
				shape.line(r.from.x - 1, r.from.y - 1, r.to.x + 1, r.to.y + 1);
				shape.line(r.from.x - 1, r.from.y + 1, r.to.x + 1, r.to.y - 1);

				shape.line(r.from.x - 2, r.from.y, r.to.x + 2, r.to.y);
				shape.line(r.from.x + 2, r.from.y, r.to.x - 2, r.to.y);
				shape.line(r.from.x, r.from.y + 2, r.to.x, r.to.y - 2);
				shape.line(r.from.x, r.from.y - 2, r.to.x, r.to.y + 2);

				if (r.duration <= 0) {
					beamIndex.remove(i);
				}

			}

			shape.end();
			shape.setColor(1, 1, 1, 1);

			batcher.begin();
			for (int i = 0; i < explosionAnim.size(); i++) {

				SDUTrail r = explosionAnim.get(i);
				r.elapsedTime -= delta;

				if (r.elapsedTime <= 0.25f) {
					batcher.draw(AssetLoader.explodeEnd, r.x - 50, r.y - 50, 100, 100);
				} else if (r.elapsedTime <= 0.5f) {
					batcher.draw(AssetLoader.explosion[r.type], r.x - 50, r.y - 50, 100, 100);
				}

				if (r.elapsedTime <= 0) {
					explosionAnim.remove(i);
				}
			}

			font.setColor(1, 0.25f, 0.25f, 1);
			font.getData().setScale(3.6f, 3f);

			for (int i = 0; i < dmgIndicator.size(); i++) {
				dmgIndicator s = dmgIndicator.get(i);

				s.elapse -= delta;

				font.draw(batcher, Integer.toString(s.dmg), s.p.x - 20,
						s.p.y + 50 - (s.elapse * 75));

				if (s.elapse <= 0) {
					dmgIndicator.remove(i);
				}
			}

			font.getData().setScale(1.2f, 2f);

			font.setColor(1, 1, 1, 1);

			batcher.end();

			drawHUD(delta);

			// loseElapse starts at 5. The lives count appears at 4, the next-ship or game-over
			// line at 3, and at 2 control passes to the revive screen or to EndInput.
			loseElapse -= delta;

			boolean checkRevives = false;
			int livesLeft = 0;

			// Counts ships still flyable; any left makes a revive possible.
			for (int i = 0; i < lives.length; i++) {
				if (lives[i]) {
					checkRevives = true;
					livesLeft++;
				}
			}

			String message = "Lives : " + Integer.toString(livesLeft);

			shape.setColor(0.25f, 0.25f, 0.25f, 1);

			batcher.setColor(1, 1, 1, 1);

			font.setColor(1, 1, 1, 1);

			if (loseElapse <= 4) {
				batcher.begin();
				font.draw(batcher, message, 360, 250);
				batcher.end();
			}

			if (loseElapse <= 3) {

				if (checkRevives) {
					batcher.begin();
					font.draw(batcher, "Choose your next Warship.", 300, 215);
					batcher.end();
				} else {
					batcher.setColor(1, 0, 0, 1);
					batcher.begin();
					font.draw(batcher, "Game   Over.", 340, 215);
					batcher.end();
				}

			}

			if (loseElapse <= 2) {

				if (checkRevives) {

					Gdx.input.setInputProcessor(ReviveInput);
					reviveMode = true;
					loseMode = false;
					return;
				} else {

					batcher.setColor(1, 1, 1, 1);
					shape.setColor(1, 1, 1, 1);

					batcher.begin();
					font.setColor(1, 1, 1, 1);
					font.draw(batcher, "Tap anywhere to return. >>", 30, 50);
					batcher.end();

					Gdx.input.setInputProcessor(EndInput);
				}

			}

			return;
		} else if (rewardMode) {
			// Reward screen. rewardAnimElapse loops over 0–5 s and its fractional part becomes the
			// star alpha, so stars fade in once per second (2.3 s gives 0.3).
			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

			batcher.setProjectionMatrix(cam.combined);
			shape.setProjectionMatrix(cam.combined);

			rewardAnimElapse += delta;

			if (rewardAnimElapse > 5) {
				rewardAnimElapse = 0;
			}

			float a = rewardAnimElapse;

			while (a > 1) {
				a--;
			}

			font.getData().setScale(2.4f, 2f);
			font.setColor(1, 1, 1, 1);

			shape.begin(ShapeType.Line);
			shape.setColor(0.2f, 1f, 0.2f, 1);
			shape.rect(ARec.x + 1, ARec.y, ARec.width, ARec.height);
			shape.rect(BRec.x, BRec.y, BRec.width, BRec.height);
			shape.rect(CRec.x, CRec.y, CRec.width - 1, CRec.height);
			shape.end();

			batcher.begin();
			font.draw(batcher, "Choose Your Reward", 240, 370);
			batcher.end();

			font.getData().setScale(1.2f, 1f);

			// Each slot is drawn by type range, and the star count shows rarity: 5 for a warship,
			// 3 for T3, 2 for T2, 1 for T1. Text is centered on i*315 + 85, the middle of its
			// 170-wide box.
			for (int i = 0; i < 3; i++) {
				if (rewardType[i] == 28) {

					shape.begin(ShapeType.Line);
					shape.setColor(1, 1, 1, 1);

					ArrayList<ArrayList<bodyParts>> bodyLists = Profile.shipModel.get(rewardSize[i]).parts;

					for (int j = 0; j < bodyLists.size(); j++) {
						for (int k = 0; k < bodyLists.get(j).size(); k++) {
							bodyParts bodyPart = bodyLists.get(j).get(k);

							shape.rect(i * 315 + bodyPart.x * 4 - 120, 40 + bodyPart.y * 4, bodyPart.size * 4, bodyPart.size * 4);
						}
					}

					shape.end();

					batcher.begin();

					font.setColor(0.75f, 0.75f, 0, 1);
					font.draw(batcher, "Warship", i * 315 + 52, 145);

					font.setColor(0, 1, 1, 1);
					font.draw(batcher, shipModelProcessor.ShipName[rewardSize[i]], i * 315 + 85 - new GlyphLayout(font, shipModelProcessor.ShipName[rewardSize[i]]).width / 2f, 180);

					// Stars
					batcher.setColor(1, 1, 1, a);
					batcher.draw(AssetLoader.scoreStar, i * 315 + 35, 110, 20, 20);
					batcher.draw(AssetLoader.scoreStar, i * 315 + 55, 110, 20, 20);
					batcher.draw(AssetLoader.scoreStar, i * 315 + 75, 110, 20, 20);
					batcher.draw(AssetLoader.scoreStar, i * 315 + 95, 110, 20, 20);
					batcher.draw(AssetLoader.scoreStar, i * 315 + 115, 110, 20, 20);

					batcher.setColor(1, 1, 1, 1);
					batcher.end();

				} else if (rewardType[i] > 17) {
					int id = rewardType[i] - 18;

					batcher.begin();
					batcher.draw(AssetLoader.parts[id], i * 315 + 25, 175, 120, 120);

					font.setColor(0.75f, 0.75f, 0, 1);
					font.draw(batcher, "T3 Module x" + Integer.toString(rewardSize[i]), i * 315 + 38, 145);

					font.setColor(0, 1, 1, 1);
					font.draw(batcher, AssetLoader.shortName[id],
							i * 315 + 85 - new GlyphLayout(font, AssetLoader.shortName[id]).width / 2f, 180);

					// Stars
					batcher.setColor(1, 1, 1, a);
					batcher.draw(AssetLoader.scoreStar, i * 315 + 55, 110, 20, 20);
					batcher.draw(AssetLoader.scoreStar, i * 315 + 75, 110, 20, 20);
					batcher.draw(AssetLoader.scoreStar, i * 315 + 95, 110, 20, 20);

					batcher.setColor(1, 1, 1, 1);
					batcher.end();

				} else if (rewardType[i] > 8) {
					int id = rewardType[i] - 9;

					batcher.begin();
					batcher.draw(AssetLoader.parts[id], i * 315 + 25, 175, 120, 120);

					font.setColor(0.8f, 0.9f, 1, 1);
					font.draw(batcher, "T2 Module x" + Integer.toString(rewardSize[i]), i * 315 + 38, 145);

					font.setColor(0, 1, 1, 1);
					font.draw(batcher, AssetLoader.shortName[id],
							i * 315 + 85 - new GlyphLayout(font, AssetLoader.shortName[id]).width / 2f, 180);

					// Stars
					batcher.setColor(1, 1, 1, a);
					batcher.draw(AssetLoader.scoreStar, i * 315 + 65, 110, 20, 20);
					batcher.draw(AssetLoader.scoreStar, i * 315 + 85, 110, 20, 20);

					batcher.setColor(1, 1, 1, 1);
					batcher.end();

				} else {
					int id = rewardType[i];

					batcher.begin();
					batcher.draw(AssetLoader.parts[id], i * 315 + 25, 175, 120, 120);

					font.setColor(0.5f, 0.1f, 0.1f, 1);
					font.draw(batcher, "T1 Module x" + Integer.toString(rewardSize[i]), i * 315 + 38, 145);

					font.setColor(0, 1, 1, 1);
					font.draw(batcher, AssetLoader.shortName[id],
							i * 315 + 85 - new GlyphLayout(font, AssetLoader.shortName[id]).width / 2f, 180);

					// Stars
					batcher.setColor(1, 1, 1, a);
					batcher.draw(AssetLoader.scoreStar, i * 315 + 75, 110, 20, 20);

					batcher.setColor(1, 1, 1, 1);
					batcher.end();
				}
			}

			return;
		}else{
			// Live play: simulation and world drawing both happen inside gameUpdate, and the
			// current streak is then passed to AssetLoader.screenShot.
			gameUpdate(delta);
			AssetLoader.screenShot(streak);
		}
	}

	/**
	 * One frame of play. It advances timers and slow motion, steering, updatePlayer, dash volleys,
	 * plasma, allies, enemies, spawning and SDUs, then draws the background, world, effects and
	 * HUD and handles death. Damage only marks ships isDead; they are removed in the drawing part,
	 * so later hit tests in the same frame still see them.
	 */
	public void gameUpdate(float delta) {
		
		// bossDelay quarters delta for everything after this point, including playTime and all
		// timers.
		if (bossDelay > 0) {
			bossDelay -= delta;
			delta /= 4f;
			shakeDuration = 0;
		}
		
		playTime += delta;
		streakElapsed -= delta;
		mission.resetMission(delta);

		// The target-square jitter takes a ±1 random step per axis each frame, clamped to 0..25.
		randTargetPosX += new Random().nextInt(10) % 2 == 1 ? 1 : -1;
		randTargetPosY += new Random().nextInt(10) % 2 == 1 ? 1 : -1;
		
		if (randTargetPosX > 25) randTargetPosX = 25;
		if (randTargetPosY > 25) randTargetPosY = 25;
		if (randTargetPosX < 0) randTargetPosX = 0;
		if (randTargetPosY < 0) randTargetPosY = 0;
		
		if (streakElapsed <= 0) {
			streakElapsed = 0;
			streak = 0;
		}
		
		//Velocity Adjustments
		if (player.forceX < 0) {
			// Knockback decays by 16 per second toward 0 on each axis without crossing it, so a
			// force of 8 lasts 0.5 s.
			player.forceX += 16*delta;
			if (player.forceX > 0) player.forceX = 0;
		}
		if (player.forceX > 0) {
			player.forceX -= 16*delta;
			if (player.forceX < 0) player.forceX = 0;
		}
		if (player.forceY < 0) {
			player.forceY += 16*delta;
			if (player.forceY > 0) player.forceY = 0;
		}
		if (player.forceY > 0) {
			player.forceY -= 16*delta;
			if (player.forceY < 0) player.forceY = 0;
		}
		
		shakeDuration -= delta;
		
		// While shaking, each axis gets a random sign and 0–90% of camMag.
		if (shakeDuration > 0) {
			int direction = new Random().nextInt(10) % 2 == 1 ? 1 : -1;
			int i = new Random().nextInt(10) % 2 == 1 ? 1 : -1;
			camShakeX = (camMag * direction * (float) new Random().nextInt(10)) / 10;
			camShakeY = (camMag * i * (float) new Random().nextInt(10)) / 10;
		}
		else {
			camShakeX = 0;
			camShakeY = 0;
		}
		// The heat timer builds by 1 per (slowed) second up to 1800.
		heatTimer += delta;
		
		if (heatTimer > 1800) heatTimer = 1800;
		
		if (player.currentHP < 20)
			AssetLoader.playSiren();
		
		while (player.degree < 0) player.degree += 360;
		while (player.degree > 360) player.degree -= 360;
		
		double distanceOfTarget = 0;
		
		// Without a destination the ship wanders. When turningChangeDuration is negative it picks
		// a turn rate of (ms + 0..199)/7 degrees per second with a random sign and a period of 3–4
		// s.
		if (targetLocation == null) {
			if (player.turningChangeDuration < 0) {
				autopilot = true;
				player.turningChangeDuration = new Random().nextInt(2)+3;
				player.turning = ((float)player.ms + new Random().nextInt(200)) / 7f;
				int i = new Random().nextInt(10) % 2 == 1 ? 1 : -1;
				player.turning*=i;
			}
		}
		else {
			//Turning to Destination
			float deltaX = targetLocation.x - player.x;
			float deltaY = targetLocation.y - player.y;
			
			float turn = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
			
			if (turn < 0) turn += 360;
			
			float abs = Math.abs(turn - player.degree);
			
			distanceOfTarget = Math.sqrt(Math.pow(deltaX, 2) + Math.pow(deltaY, 2));
			
			if (abs > (2f*player.ms+200f)/160f) {
				int i = ( (abs > 180) ^ (turn > player.degree) ) ? 1 : -1;
				player.turning = (2f*player.ms+200f)/7f;
				player.turning*=i;
			}
			else
				player.degree = turn;
			
			// A point destination is cleared on arrival within 40; an enemy target stays until
			// replaced.
			if (distanceOfTarget <= 40 && isTargetEnemy == false) {
				targetLocation = null;
				player.turningChangeDuration = new Random().nextInt(2)+5;
				player.turning = 0;
			}
		}
		
		//Update Player
		updatePlayer(delta);
		
		//Update Dash Charge
		for (int i = 0; i < dashCharge.size(); i++) {
			dashCharge.get(i).duration -= delta;
			
			if (dashCharge.get(i).duration <= 0) {
				
				//Extra Modifies if have Heat
				if (heatMode) {
					for (int j = 0; j < 9; j++) {
						Plasma.add(new ProjectileStat(player.x, player.y, (j*40)+0, new Random().nextInt(7)+1, -1, 0, null));
					}
				}
				else {
					Plasma.add(new ProjectileStat(player.x, player.y, dashCharge.get(i).dir-10, new Random().nextInt(7)+1, -1, 0, null));
					Plasma.add(new ProjectileStat(player.x, player.y, dashCharge.get(i).dir-5, new Random().nextInt(7)+1, -1, 0, null));
					Plasma.add(new ProjectileStat(player.x, player.y, dashCharge.get(i).dir, new Random().nextInt(7)+1, -1, 0, null));
					Plasma.add(new ProjectileStat(player.x, player.y, dashCharge.get(i).dir+5, new Random().nextInt(7)+1, -1, 0, null));
					Plasma.add(new ProjectileStat(player.x, player.y, dashCharge.get(i).dir+10, new Random().nextInt(7)+1, -1, 0, null));
				}
				
				dashCharge.remove(i);
				i--;
			}
		}
		
		//Update Plasma
		for (int j = 0; j < Plasma.size(); j++) {
			ProjectileStat p = Plasma.get(j);
			p.x += 600*((float)Math.cos(Math.toRadians(p.degree)))*delta;
			p.y += 600*((float)Math.sin(Math.toRadians(p.degree)))*delta;
			p.distance += 500*delta;
			
			//If Plasma belong to Player
			if (p.ownerID == -1) {
				for (int i = 0; i < enemy.size(); i++) {
					if (calDis(enemy.get(i).x, enemy.get(i).y, p.x, p.y) <= enemy.get(i).lvl*20 + 20) {
						damageEnemy(enemy.get(i), (player.plasma / 250f) *(p.color+7));
						Plasma.remove(j);
						break;
					}
				}
			}
			else if (p.ownerID == 0){
				for (int i = 0; i < enemy.size(); i++) {
					if (calDis(enemy.get(i).x, enemy.get(i).y, p.x, p.y) <= enemy.get(i).lvl*20 + 20) {
						enemyDamageEnemy(enemy.get(i), (p.color+7) );
						Plasma.remove(j);
						break;
					}
				}
			}
			else if (p.distance >= 60) {
				boolean end = false;
				//Check if Player Ally Been Hurt
				for (int i = 0; i < ally.size(); i++) {
					if (calDis(ally.get(i).x, ally.get(i).y, p.x, p.y) <= ally.get(i).lvl*20 + 20) {
						enemyDamageEnemy(ally.get(i), (p.color+7) );
						Plasma.remove(j);
						end = true;
						break;
					}
				}
				if (end == false) {
				//Check if Player Enemy Been Hurt
					for (int i = 0; i < enemy.size(); i++) {
						if (calDis(enemy.get(i).x, enemy.get(i).y, p.x, p.y) <= enemy.get(i).lvl*20 + 20) {
							enemyDamageEnemy(enemy.get(i), (p.color+7) );
							Plasma.remove(j);
							end = true;
							break;
						}
					}
				}
				if (end == false) {
					//Check if Player Hurted
					if (player.invi == false) {
						if (calDis(player.x, player.y, p.x, p.y) <= 40) {
							damagePlayer((shipModelProcessor.IO_Lv_ID[p.ownerID][p.lvl][4] / 140f) *(p.color+7) );
							Plasma.remove(j);
							AssetLoader.playHitted();
						}
					}
				}
			}
		}
		
		//Remove Plasma Exceeding Distance
		for (int j = 0; j < Plasma.size(); j++) {
			ProjectileStat p = Plasma.get(j);
			if (p.distance > 2000)
				Plasma.remove(j);
		}
		
		//Update Ally
		updateAlly(delta);
		
		//Update Enemy
		updateEnemy(delta);
		generateEnemy(delta);
		
		//Update PlayerSpeech
		PlayerSpeech(delta);
		
		//Player & Ally SDU
		for (int i = 0; i < SDU.size(); i++) {
			ProjectileStat sdu = SDU.get(i);
			
			sdu.anim -= delta;
			if (sdu.anim < 0) sdu.anim = 0.4f;
			
			int speed;
			
			//Validating Speed
			if (SDU.get(i).ownerID == -1) speed = SDUProcessor.stat[player.id][2];
			else speed = SDUProcessor.stat[SDU.get(i).ownerID][2];
			
			boolean homing = true;
			
			//Validating Distance
			if (sdu.distance <= 75) {
				homing = false;
				speed /= 3f;
			}
			
			sdu.distance += speed*delta*2;
			
			//Validating Target
			
			if (sdu.ownerID != -1) {
				// Enemy SDUs aimed at the player stop homing while the player is invisible; the
				// test compares the target's coordinates with the player's.
				if (sdu.target.x == player.x && sdu.target.y == player.y && player.invi)
					homing = false;
			}
			
			// Homing turns at 300 - speed degrees per second and snaps inside turning/12: speed
			// 120 gives 180 °/s and a 15° window. Targets between 135° and 225° off, roughly
			// behind, are not steered toward.
			if (homing) {
				float deltaX = sdu.target.x - sdu.x;
				float deltaY = sdu.target.y - sdu.y;
				
				float turn = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
				
				if (turn < 0) turn += 360;
				
				float abs = Math.abs(turn - sdu.degree);
				
				float turning = 300-speed;
				
				if (abs > turning/12f && abs < 360-turning/12f) {
					int dir = ( (abs > 180) ^ (turn > sdu.degree) ) ? 1 : -1;
					
					if (abs < 135 || abs > 225)
						sdu.degree += dir*turning*delta;
				}
				else
					sdu.degree = turn;
				
				if (sdu.degree >= 360) sdu.degree -= 360;
				if (sdu.degree < 0) sdu.degree += 360;
			}
			
			//Update SDU Travel Degree
			sdu.x += 1*((float) speed)*((float)Math.cos(Math.toRadians(sdu.degree)))*delta*2;
			sdu.y += 1*((float) speed)*((float)Math.sin(Math.toRadians(sdu.degree)))*delta*2;
			
			//Check for Hits once past the launch distance
			if (sdu.distance >= 50) {
				
				//Check for Hit
				if (sdu.ownerID > 0) {
					//Check Hit from Enemy towards Player
					if (player.invi == false) {
						// Enemy SDUs (ownerID above 0) hit the visible player within 40 for
						// (stat[owner][0] + 50)/8 in integer arithmetic, so 30 gives 10. Setting
						// distance to 9999 marks the SDU for the removal pass.
						if (calDis(player.x, player.y, sdu.x, sdu.y) <= 40) {
							damagePlayer((SDUProcessor.stat[sdu.ownerID][0] + 50) / 8);
							explosionAnim.add(new SDUTrail(0.5f, (int)sdu.x, (int)sdu.y, new Random().nextInt(AssetLoader.explosion.length)));
							sdu.distance = 9999;
							AssetLoader.playExplode();
						}
					}
					//Check Hit from Enemy towards Ally
					for (int j = 0; j < ally.size(); j++) {
						if (calDis(ally.get(j).x, ally.get(j).y, sdu.x, sdu.y) <= ally.get(j).lvl*20 + 20) {
							enemyDamageEnemy(ally.get(j), (SDUProcessor.stat[sdu.ownerID][0] + 50) / 8 );
							sdu.distance = 9999;
							explosionAnim.add(new SDUTrail(0.5f, (int)sdu.x, (int)sdu.y, new Random().nextInt(AssetLoader.explosion.length)));
							break;
						}
					}
				}
				
				//Check Hit towards Enemy
				for (int j = 0; j < enemy.size(); j++) {
					// The first enemy inside the radius ends the search. If that enemy has the
					// launcher's own model nothing happens, and the SDU flies on through it.
					// Player SDUs use the player's stat, ally SDUs stat[0], and enemy-on-enemy
					// hits divide by 6 instead of 8.
					if (calDis(enemy.get(j).x, enemy.get(j).y, sdu.x, sdu.y) <= enemy.get(j).lvl*20 + 20) {
						boolean isCollide = false;
						//Check Hit from Player towards Enemy
						if (sdu.ownerID == -1) {
							damageEnemy(enemy.get(j), (SDUProcessor.stat[player.id][0] + 50) / 8);
							isCollide = true;
						}
						//Check Hit from Ally towards Enemy
						else if (sdu.ownerID == 0) {
							enemyDamageEnemy((enemy.get(j)), (SDUProcessor.stat[sdu.ownerID][0] + 50) / 8);
							isCollide = true;
						}
						//Check Hit from Enemy towards another Enemy
						else if (enemy.get(j).id != sdu.ownerID) {
							enemyDamageEnemy((enemy.get(j)), (SDUProcessor.stat[sdu.ownerID][0] + 50) / 6f);
							isCollide = true;
						}
						
						if (isCollide) {
							sdu.distance = 9999;
							explosionAnim.add(new SDUTrail(0.5f, (int)sdu.x, (int)sdu.y, new Random().nextInt(AssetLoader.explosion.length)));
						}
						break;
					}
				}
			}
			//Extra push for the first 50 distance units
			else {
				// Before 50 units an extra push of 100 units/s carries the SDU clear of its
				// launcher.
				sdu.x += 100*((float)Math.cos(Math.toRadians(sdu.degree)))*delta;
				sdu.y += 100*((float)Math.sin(Math.toRadians(sdu.degree)))*delta;
			}
		}

		//Remove SDU Exceeding Distance
		for (int i = 0; i < SDU.size(); i++) {
			// Range is stat[model][1]*20; reaching it, or being set to 9999 by a hit, removes the
			// SDU with an explosion.
			ProjectileStat sdu = SDU.get(i);
			
			int range;
			
			if (sdu.ownerID == -1) range = (SDUProcessor.stat[player.id][1]) * 20;
			else range = (SDUProcessor.stat[sdu.ownerID][1]) * 20;
			
			if (sdu.distance >= range) {
				explosionAnim.add(new SDUTrail(0.5f, (int) sdu.x, (int)sdu.y, new Random().nextInt(AssetLoader.explosion.length)));
				SDU.remove(i--);
			}
		}
		
		//Update Warp Effect
		
		warpDust.UpdateDust(delta);
		
		//Rendering Stage
		Gdx.gl.glClearColor(0, 0, 0, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		
			// The shaken camera is used only for the background and star. Stage 2 re-centers
			// without shake, so ships and the HUD do not shake.
			ScreenCam.position.set(player.x + camShakeX,
					player.y + camShakeY, 0f);
			ScreenCam.update();
			batcher.setProjectionMatrix(ScreenCam.combined);
			shape.setProjectionMatrix(ScreenCam.combined);
			
			//BG
			batcher.begin();

			//BG
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					batcher.draw(AssetLoader.spaceMap, (i*3840)-3840 + bgX, (j*2160)-2160 + bgY, 3840, 2160);
				}
			}
			
			//Determine New BG Pos
			if (player.x - bgX > 3840) bgX += 3840;
			if (player.y - bgY > 2160) bgY += 2160;
			if (player.x - bgX < 0) bgX -= 3840;
			if (player.y - bgY < 0) bgY -= 2160;
			
			batcher.draw(AssetLoader.star[0], starX-100, starY-100, 200, 200);
			
			batcher.end();
	
		// Rendering Stage 2
			ScreenCam.position.set(player.x, player.y, 0f);
			ScreenCam.update();
			shape.setProjectionMatrix(ScreenCam.combined);
			batcher.setProjectionMatrix(ScreenCam.combined);
	
			//Set Camera Pos towards Player for Render
			camPosition.x = player.x;
			camPosition.y = player.y;
	
			// camRec follows the player every frame for the culling in drawSDU and the ship
			// drawers.
			camRec.x = player.x - (resolutionX / 2) - 20;
			camRec.y = player.y - (resolutionY / 2) - 20;
			
			font.setColor(1,1,1,1);
			font.getData().setScale(1.2f, 1);
		
			//Dust
			shape.begin(ShapeType.Filled);
			// Dust moves by its velocity, is colored through rainbow, and is removed when its
			// duration ends; i-- keeps the next particle from being skipped.
			for (int i = 0; i < dust.size(); i++) {
				DustParticle d = dust.get(i);
				
				d.duration -= delta;
				d.x += d.Vx*delta;
				d.y += d.Vy*delta;
				
				rainbow(d.color);
				
				shape.rect(d.x-d.size/2, d.y-d.size/2, d.size, d.size);
				
				if (d.duration <= 0) {
					dust.remove(i);
					i--;
				}
			}
			
			//Star Indication
			if (AdvData.threat != -1) {
				shape.set(ShapeType.Line);
				if (calDis(player.x, player.y, starX, starY) < 2500)
					shape.setColor(0.75f, 0.75f, 0.75f, 1);
				else
					shape.setColor(1, 0, 0, 1);
				if (AdvData.threat == 0) shape.setColor(0,1,0,1);
				shape.line(player.x, player.y, starX, starY);
			}
			
			shape.end();
			
			font.setColor(1,1,1,1);
			font.getData().setScale(1.2f, 1);
			
			//MISSION MOVEMENT
			//TARGETING
			if (targetLocation != null) {
				shape.begin(ShapeType.Line);
				shape.setColor(0.5f,0.5f,0.5f,1);
				shape.line(player.x, player.y, targetLocation.x, targetLocation.y);
				shape.end();
			}
			
			drawEnemyShipPix();
			drawAllyShipPix();
			
			warpDust.drawDust(this.shape, player.x, player.y);
			
			batcher.begin();
			font.setColor(1,1,1,1);
			font.draw(batcher, Integer.toString((int)calDis(player.x, player.y, starX, starY)), player.x-25, player.y+60);
			if (AdvData.threat == 0) {
				font.setColor(0,1,0,1);
				font.getData().setScale(2.4f, 2);
				font.draw(batcher, "Claim Your Reward Here", starX-150, starY-15);
			}
			batcher.end();
			
			font.getData().setScale(1.2f, 1);
			
			if (player.hide == false) {
				shape.begin(ShapeType.Line);
				
				// HP rings: (50 + hpPercent)/51 rings are drawn, so 60% gives 2, 30% gives 1 and
				// below 1% none. The color fades from green to red as HP falls.
				float hpPercent = (player.currentHP*100) / player.health;
				
				//Plus 1 HP Bar for Red Border
				int circleNumber = (int) ((50+hpPercent) / 51) ;
				
				//Red/Green System
				shape.setColor(1-(hpPercent/100), hpPercent/100, 0, 1);
				
				for (int i = 0; i < circleNumber; i++) {
					shape.circle(player.x, player.y, 40+i*20, 99);
				}
				
				// The shield ring grows with shieldHP: 50 shield HP draws it at radius 85.
				if (player.shieldHP > 0)
					shape.circle(player.x, player.y, 80+(player.shieldHP/10), 99);
			}
			
			shape.end();
			
			//render target box
			if (targetLocation != null) {
				// The target square appears once the destination ring animation has finished
				// (timer below 0) and blinks with mission_update_flasher_on.
				if (CommandMoveIndex_Elapsed < 0) {
					if (mission_update_flasher_on)
						batcher.setColor(0, 0.5f, 0, 1);
					else
						batcher.setColor(0, 1f, 0, 1);
					
					batcher.begin();
					batcher.draw(AssetLoader.targetSqr, targetLocation.x-25+randTargetPosX, targetLocation.y-25-randTargetPosY, 50, 50);
					batcher.setColor(1, 1, 1, 1);
					font.setColor(1,1,1, 1);
					font.getData().setScale(1.2f, 1);
					font.draw(batcher, Integer.toString((int)distanceOfTarget), targetLocation.x-13, targetLocation.y-50);
					batcher.end();
				}
			}
			
			if (player.activateBeam) {
				shape.begin(ShapeType.Line);
				shape.setColor(1,0,0,1);
				shape.line(player.x, player.y, player.x + 2000*(float)Math.cos(Math.toRadians(player.beamDegree)), player.y + 2000*(float)Math.sin(Math.toRadians(player.beamDegree)));
				shape.end();
			}
			
			for (int i = 0; i < enemy.size(); i++) {
				EnemyStat e = enemy.get(i);
				
				// Enemies with an armed beam show a red aim line as long as the beam they will
				// fire, 500*(lvl+1).
				if (e.activateBeam) {
					shape.begin(ShapeType.Line);
					shape.setColor(1,0,0,1);
					shape.line(e.x, e.y, e.x + (500*e.lvl+500)*(float)Math.cos(Math.toRadians(e.beamDegree)), e.y + (500*e.lvl+500)*(float)Math.sin(Math.toRadians(e.beamDegree)));
					shape.end();
				}
			}

			// Render Player
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,
					GL20.GL_ONE_MINUS_SRC_ALPHA);
			
			// The 400×400 ship texture is rotated by degree + 90 about its center; invisibility
			// draws it at 25% alpha, and a dashing (hidden) player is not drawn.
			if (player.hide == false) {
				if (player.invi) batcher.setColor(1.0f, 1.0f, 1.0f, 0.25f);
				else batcher.setColor(1.0f, 1.0f, 1.0f, 1f);
				
				batcher.begin();
				batcher.draw(player.image, player.x-200, player.y-200, 200, 200,
						   400, 400, 1, 1, player.degree+90, 0, 0, 400, 400, false, false);
				
				if (player.shieldHP > 0) {
					font.getData().setScale(2.4f, 2);
					font.draw(batcher, Integer.toString((int)player.shieldDuration), player.x-10, player.y+60);
					font.getData().setScale(1.2f, 1);
				}
				
				batcher.end();
				
				Gdx.gl.glDisable(GL20.GL_BLEND);
				batcher.setColor(1.0f, 1.0f, 1.0f, 1f);
			}

			drawSDU();
			
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,
					GL20.GL_ONE_MINUS_SRC_ALPHA);
			
			//Lightning Effect
			lightningEffect -= delta;
			if (lightningEffect > 0 && lightningEffect <= 0.5f) {
				batcher.begin();
				batcher.setColor(1.0f, 1.0f, 1.0f, lightningEffect*2);
				batcher.draw(AssetLoader.lightningEffect, player.x-100, player.y-100, 200, 200);
				batcher.end();
			}
			
			
			shape.begin(ShapeType.Line);
			shape.setColor(1,1,1,1);
			//Rail Beam Content
			for (int i = 0; i < railIndex.size(); i++) {
				Rail r = railIndex.get(i);
				
				rainbow(r.color);
				r.duration -= delta;
				if (r.duration > 0.4f)
					shape.line(r.from.x, r.from.y, r.to.x, r.to.y);
				else if (r.duration > 0.3f) {
					shape.line(r.from.x, r.from.y, r.to.x, r.to.y);
					shape.line(r.from.x+1, r.from.y, r.to.x+1, r.to.y);
					shape.line(r.from.x, r.from.y+1, r.to.x, r.to.y+1);
					shape.line(r.from.x-1, r.from.y, r.to.x-1, r.to.y);
					shape.line(r.from.x, r.from.y-1, r.to.x, r.to.y-1);
				}
				else if (r.duration > 0.2f) {
					shape.line(r.from.x+1, r.from.y+1, r.to.x+1, r.to.y+1);
					shape.line(r.from.x+1, r.from.y-1, r.to.x+1, r.to.y-1);
					shape.line(r.from.x-1, r.from.y-1, r.to.x-1, r.to.y-1);
					shape.line(r.from.x-1, r.from.y+1, r.to.x-1, r.to.y+1);
					shape.line(r.from.x-2, r.from.y, r.to.x-2, r.to.y);
					shape.line(r.from.x+2, r.from.y, r.to.x+2, r.to.y);
					shape.line(r.from.x, r.from.y-2, r.to.x, r.to.y-2);
					shape.line(r.from.x, r.from.y+2, r.to.x, r.to.y+2);
				}
				else if (r.duration > 0.1f) {
					shape.line(r.from.x, r.from.y, r.to.x, r.to.y);
					shape.line(r.from.x+1, r.from.y, r.to.x+1, r.to.y);
					shape.line(r.from.x, r.from.y+1, r.to.x, r.to.y+1);
					shape.line(r.from.x-1, r.from.y, r.to.x-1, r.to.y);
					shape.line(r.from.x, r.from.y-1, r.to.x, r.to.y-1);
				}
				else if (r.duration > 0) shape.line(r.from.x, r.from.y, r.to.x, r.to.y);
				else if (r.duration <= 0) {
					railIndex.remove(i);
				}
			}

			//Beam Content
			for (int i = 0; i < beamIndex.size(); i++) {
				Rail r = beamIndex.get(i);
				
				rainbow(r.color);
				
				r.duration -= delta;
				if (r.duration < 0.25f)
					shape.setColor(shape.getColor().r, shape.getColor().g, shape.getColor().b, 0.25f);
				else if (r.duration < 0.5f)
					shape.setColor(shape.getColor().r, shape.getColor().g, shape.getColor().b, 0.5f);
				else if (r.duration < 0.75f)
					shape.setColor(shape.getColor().r, shape.getColor().g, shape.getColor().b, 0.75f);
				
				shape.line(r.from.x+1, r.from.y+1, r.to.x-1, r.to.y-1);
				shape.line(r.from.x+1, r.from.y-1, r.to.x-1, r.to.y+1);
				shape.line(r.from.x-1, r.from.y-1, r.to.x+1, r.to.y+1);
				shape.line(r.from.x-1, r.from.y+1, r.to.x+1, r.to.y-1);
				shape.line(r.from.x-2, r.from.y, r.to.x+2, r.to.y);
				shape.line(r.from.x+2, r.from.y, r.to.x-2, r.to.y);
				shape.line(r.from.x, r.from.y+2, r.to.x, r.to.y-2);
				shape.line(r.from.x, r.from.y-2, r.to.x, r.to.y+2);
				
				if (r.duration <= 0) beamIndex.remove(i);
			}
			
			shape.setColor(1,1,1,1);
			shape.set(ShapeType.Filled);
			
			shape.end();
			
			//Plasma Content
			batcher.begin();
			for (int i = 0; i < Plasma.size(); i++) {
				ProjectileStat p = Plasma.get(i);
				
				batcher.setColor(rainbow2(p.color));
				batcher.draw(AssetLoader.Projectile, p.x-40, p.y-10, 40, 10, 80, 20, 1, 1, p.degree, 0, 0, 400, 200, false, false);
			}
			
			batcher.setColor(1,1,1,1);
			batcher.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
			
			//SDU Targeting Content
			batcher.begin();
			// Target squares shrink from 100 px at elapse 1 to nothing, centered on the target.
			for (int i = 0; i < SDUtarget.size(); i++) {
				SDUtarget s = SDUtarget.get(i);
				s.elapse -= delta;
				batcher.draw(AssetLoader.targetSqr, (s.p.x-(50*s.elapse)), (s.p.y-(50*s.elapse)), 100*s.elapse, 100*s.elapse);
				if (s.elapse <= 0) SDUtarget.remove(i);
			}
			
			// Death is handled here, in the drawing pass. The ship's high score and heat are
			// saved, it loses its life, projectiles and queued volleys are cleared, input is
			// switched to NoInput and the 5-second lose sequence starts.
			if (player.isDead) {
				deadTimes++;
				
				updateProfileHeat();
				AssetLoader.playExplode();
				
				loseMode = true;
				
				if (playerShip.highScore < scoreCount)	{
					playerShip.highScore = scoreCount;
					Profile.saveGarage();
				}
				
				scoreCount = 0;
				
				lives[shipPrefer] = false;
				
				Gdx.input.setInputProcessor(NoInput);
				
				loseElapse = 5;
				
				SDU = new ArrayList<ProjectileStat>();
				Plasma = new ArrayList<ProjectileStat>();
				dashCharge = new ArrayList<dashCharge>();
				
				explosionAnim.add(new SDUTrail(0.5f, (int)player.x, (int)player.y, new Random().nextInt(AssetLoader.explosion.length)));
			}
			//Explosion Content
			for (int i = 0; i < explosionAnim.size(); i++) {
				SDUTrail r = explosionAnim.get(i);

				r.elapsedTime -= delta;
				if (r.elapsedTime <= 0.25f)
					batcher.draw(AssetLoader.explodeEnd, r.x-50, r.y-50, 100, 100);
				else if (r.elapsedTime <= 0.5f)
					batcher.draw(AssetLoader.explosion[r.type], r.x-50, r.y-50, 100, 100);
				
				if (r.elapsedTime <= 0) explosionAnim.remove(i);
			}
			
			batcher.end();
			
			// Dead allies get lvl+1 staggered explosions, a shake, a disposed texture and
			// (5–9)×(tier+1) debris particles before removal.
			for (int i = 0; i < ally.size(); i++) {
				if (ally.get(i).isDead) {
					alphaCount--;
					AssetLoader.playExplode();
					for (int j = 0; j < ally.get(i).lvl+1; j++) {
						explosionAnim.add(new SDUTrail((j*0.5f)+0.5f, (int)ally.get(i).x, (int)ally.get(i).y, new Random().nextInt(AssetLoader.explosion.length)));
					}
					
					shake(ally.get(i).lvl*50);
					if (ally.get(i).lvl == 2) shakeDuration = SHAKE_INTERVAL*3;
					
					ally.get(i).image.dispose();
					
					int lvl = ally.get(i).lvl+1;
					
					int size = (new Random().nextInt(5)+5)*(lvl);
					
					for (int j = 0; j < size; j++) {
						int Dir = new Random().nextInt(10) % 2 == 1 ? 1 : -1;
						int Dir2 = new Random().nextInt(10) % 2 == 1 ? 1 : -1;
						
						dust.add(new DustParticle(ally.get(i).x, ally.get(i).y, (new Random().nextInt(100) + (100 / (lvl+1))) * Dir, (new Random().nextInt(100) + (100 / (lvl+1))) * Dir2, lvl, (new Random().nextInt(lvl+2) + lvl) * 2, new Random().nextInt(7)+1));
					}
					ally.remove(i);
				}
			}
			
			// Dead enemies get the same effects after their tier counter is lowered; this includes
			// enemies marked dead for drifting 3000 from the player.
			for (int i = 0; i < enemy.size(); i++) {
				if (enemy.get(i).isDead) {
					if (enemy.get(i).lvl == 0) miniCount--;
					else if (enemy.get(i).lvl == 1) normalCount--;
					else if (enemy.get(i).lvl == 2) alphaCount--;
					AssetLoader.playExplode();
					for (int j = 0; j < enemy.get(i).lvl+1; j++) {
						explosionAnim.add(new SDUTrail((j*0.5f)+0.5f, (int)enemy.get(i).x, (int)enemy.get(i).y, new Random().nextInt(AssetLoader.explosion.length)));
					}
					
					shake(enemy.get(i).lvl*50);
					if (enemy.get(i).lvl == 2) shakeDuration = SHAKE_INTERVAL*3;
					
					enemy.get(i).image.dispose();
					
					int lvl = enemy.get(i).lvl+1;
					
					int size = (new Random().nextInt(5)+5)*(lvl);
					
					for (int j = 0; j < size; j++) {
						int Dir = new Random().nextInt(10) % 2 == 1 ? 1 : -1;
						int Dir2 = new Random().nextInt(10) % 2 == 1 ? 1 : -1;
						
						dust.add(new DustParticle(enemy.get(i).x, enemy.get(i).y, (new Random().nextInt(100) + (100 / (lvl+1))) * Dir, (new Random().nextInt(100) + (100 / (lvl+1))) * Dir2, lvl, (new Random().nextInt(lvl+2) + lvl) * 2, new Random().nextInt(7)+1));
					}
					enemy.remove(i);
				}
			}
			
			//Damage Indicator
			font.setColor(1, 0.25f, 0.25f, 1);
			font.getData().setScale(2.5f);
			batcher.begin();
			for (int i = 0; i < dmgIndicator.size(); i++) {
				dmgIndicator s = dmgIndicator.get(i);
				s.elapse -= delta;
				font.draw(batcher, Integer.toString(s.dmg), s.p.x-20, s.p.y+50-(75*s.elapse));
				if (s.elapse <= 0) dmgIndicator.remove(i);
			}
			batcher.end();
			
			if (speechDiceAccumulator > 10) {
				batcher.begin();
				font.setColor(1,1,1,1);
				font.getData().setScale(1.6f, 1.2f);
				font.draw(batcher, playerSpeech, player.x-new GlyphLayout(font, playerSpeech).width/2, player.y+80, 200, Align.left, true);
				batcher.end();
			}
			
			batcher.begin();
			
			font.getData().setScale(2, 1.8f);
			
			// Kill texts fade from alpha 1 to 0.3 and rise 30 units over their 1 s life; i-- keeps
			// the loop from skipping the entry after a removal.
			for (int i = 0; i < floatingMessage.size(); i++) {
				FloatingMessage fm = floatingMessage.get(i);
				
				font.setColor(1,1,1,(fm.duration*7f/10)+0.3f);
				font.draw(batcher, fm.msg, fm.x - fm.strLength, fm.y-(fm.duration*30)+30);
				
				fm.duration -= delta;
				if (fm.duration <= 0) {
					floatingMessage.remove(i);
					i--;
				}

			}
			
			//Dash Effect Content
			for (int i = 0; i < dashEffect.size(); i++) {
				SDUTrail r = dashEffect.get(i);
				
				r.elapsedTime -= delta;
				if (r.elapsedTime <= 0) r.elapsedTime = 0;
				
				if (r.elapsedTime <= 0.5f) {
					batcher.setColor(1.0f, 1.0f, 1.0f, r.elapsedTime*2);
					batcher.draw(AssetLoader.lightningEffect, r.x-40-(r.type*20), r.y-40-(r.type*20), 80+(r.type*40), 80+(r.type*40));
				}
				
				if (r.elapsedTime <= 0) {
					dashEffect.remove(i);
					i--;
				}
			}
			
			batcher.setColor(1.0f, 1.0f, 1.0f, 1);
				
			batcher.end();
			
			//Moving Command Index Indicator
			shape.begin(ShapeType.Line);
			shape.setColor(0,1,1,1);
			// The destination ring shrinks from 50 to 0 over 0.25 s, then resets to 0.5 and grows
			// from 0 to 50 over the next 0.25 s.
			if (CommandMoveIndex_Elapsed > 0) {
				CommandMoveIndex_Elapsed -= delta*2;
				if (CommandMoveIndex_Turner) {
					if (targetLocation != null) shape.circle(targetLocation.x, targetLocation.y, 100*CommandMoveIndex_Elapsed);
					if (CommandMoveIndex_Elapsed <= 0) {
						CommandMoveIndex_Turner = false;
						CommandMoveIndex_Elapsed = 0.5f;
					}
				}
				else
					if (targetLocation != null) shape.circle(targetLocation.x, targetLocation.y, 50-(100*CommandMoveIndex_Elapsed));
			}
			shape.end();
			
			//Draw HUD & Indicator
			drawHUD(delta);
			drawIndicator(delta);
	}

    /**
     * Per-frame player logic: reward and jump checks, energy regeneration, heat overflow,
     * cooldowns, shield repair, movement, dash end, command progress and the automatic weapons.
     */
    private void updatePlayer(float delta) {
        //reward once the system is cleared and the player reaches the star
        if (AdvData.threat == 0) {
            // Reaching the star after clearing the threat grants rewards once: threat becomes -1,
            // saveAdv stores it, and RewardInput takes over input.
            if (calDis(player.x, player.y, starX, starY) < 100) {
                reward(AdvData.threatLv);
                AdvData.threat = -1;
                rewardMode = true;
                saveAdv();
                Gdx.input.setInputProcessor(RewardInput);
            }
        }
        //ENERGY THINGIE
        energyRefresher -= delta;
        //jump out of system code
        if (calDis(player.x, player.y, starX, starY) > 3000) { // player must be more than 3000 away from the star to jump to the next system
            // Leaving 3000 from the star jumps to the next location, picked by the quadrant of the
            // player's angle from the star; newAdv moves the star 2828 on each axis that way. A
            // player 3000 away at 45° sits (2121,2121) from the old star and ends up about
            // (707,707), roughly 1000 units, from the new one.
            float angle = calAngle(starX, starY, player.x, player.y);
            if (angle < 0) angle += 360;
            if (angle >= 360) angle -= 360;
            if (angle < 90) {
                newAdv(0);
            } else if (angle < 180) {
                newAdv(1);
            } else if (angle < 270) {
                newAdv(2);
            } else if (angle < 360) {
                newAdv(3);
            }
            objectiveFlasher2 = 1;
            AssetLoader.playSuccess();
        }
        if (energyRefresher <= 0) {
            // Every 0.25 s a negative energyUse adds (energy + 50)/180: an energy stat of 130
            // gives 1 per tick, 4 per second, up to the cap of 50.
            energyRefresher = 0.25f;
            energyUse(-(player.energy + 50f) / 180f);
            if (energyStatus.get(99).length > 50) {
                energyStatus.get(99).length = 50;
            }
        }

        //HEAT THINGIE
        if (heatStatus.get(99).length > 50) {
            // Heat above 50 starts heatMode with 3 s of slow motion, a white flash and 18 plasma
            // shots 20° apart.
            bossDelay = 3;
            heatStatus.get(99).length = 50;
            heatMode = true;
            flashColor = new Color(1, 1, 1, 1);
            flashElapsed = 0.5f;
            AssetLoader.playHeat();
            for (int i = 0; i < 18; i++) {
                Plasma.add(new ProjectileStat(player.x, player.y, i * 20, new Random().nextInt(7) + 1, -1, 0, null));
            }
        }
        if (heatStatus.get(99).length < 0) {
            heatStatus.get(99).length = 0;
            heatMode = false;
        }
        if (heatMode) {
            // In heatMode heat drains 2 per second, energy regenerates three times as fast, and
            // plasma and rail cool twice as fast.
            heatStatus.add(new statusBar(heatStatus.get(99).length - 2 * delta));
            heatStatus.remove(0);
            energyRefresher -= 2 * delta;
            player.plasmaDuration -= delta;
            player.railDuration -= delta;
        }
        player.sduDuration -= delta;
        player.beamDuration -= delta;
        player.shieldDuration -= delta;
        player.railDuration -= delta;
        player.plasmaDuration -= delta;
        if (player.shieldDuration <= 0) {
            player.shieldHP = 0;
        }
        if (player.shieldHP > 0) {
            AssetLoader.playRepair();
            // While shielded the ship repairs 20% of max health per second, or 60% in heatMode, up
            // to max.
            player.currentHP += 0.2f * delta * player.health;
            if (heatMode) {
                player.currentHP += 0.4f * delta * player.health;
            }
            if (player.currentHP > player.health) {
                player.currentHP = player.health;
            }
        }
        player.degree += player.turning * delta;
        // heatMode adds a full ms of speed and doubles turning; invisibility subtracts half of ms
        // and adds another turn step.
        float bonusSpeed = 0;
        if (heatMode) {
            player.degree += player.turning * delta;
            bonusSpeed += player.ms;
        }
        if (player.invi) { //reduce speed but turn faster while invisible
            bonusSpeed -= player.ms / 2f;
            player.degree += player.turning * delta;
        }
        //dash
        if (player.hide) {
            player.dashDuration -= delta;
            if (player.dashDuration <= 0) { // stop dashing after certain time
                player.hide = false;
                dashEffect.add(new SDUTrail(0.5f, (int) player.x, (int) player.y, 2));
                for (int i = 0; i < enemy.size(); i++) { //affect all enemy around player
                    EnemyStat foe = enemy.get(i);
                    if (calDis(foe.x, foe.y, player.x, player.y) <= 100) {
                        // At dash end, enemies within 100 are pushed by (|dashX| + |dashY|)/(2*lvl
                        // + 2) and hit for 0.1*ms. A 16-power dash at 45° sums to about 22.6, so a
                        // tier-0 ship gets about 11.3.
                        forceOnObject(foe, calAngle(player.x, player.y, foe.x, foe.y), (Math.abs(player.dashX) + Math.abs(player.dashY)) / (foe.lvl * 2 + 2));
                        damageEnemy(foe, 0.1f * player.ms);
                        AssetLoader.playBreak();
                        shake(10);
                    }
                }
                player.dashX = 0;
                player.dashY = 0;
            }
        }
        // Speed is ms*0.5 units/s along the heading plus (force + dash)*60. With ms 100 that is
        // 50/s, and a 16-power dash adds 960/s for its 0.27 s, about 259 units.
        player.x += (player.ms + bonusSpeed) * (float) Math.cos(Math.toRadians(player.degree)) * delta * 0.5f + (player.forceX + player.dashX) * delta * 60;
        player.y += (player.ms + bonusSpeed) * (float) Math.sin(Math.toRadians(player.degree)) * delta * 0.5f + (player.forceY + player.dashY) * delta * 60;
        switch (command) {
            case warp: //warp in progress
                warpDust.CreateDust(delta);
                // After the 2 s activation the ship moves at 10*ms for warpElapse (1 s), then
                // jumps 2000 more and the warp ends.
                warpActivationElapse -= delta;
                if (warpActivationElapse <= 0) {
                    warpElapse -= delta;
                    player.x += player.ms * (float) Math.cos(Math.toRadians(player.degree)) * delta * 10;
                    player.y += player.ms * (float) Math.sin(Math.toRadians(player.degree)) * delta * 10;
                    if (warpElapse <= 0) {
                        warpDust.remove();
                        //drift past 2000 extra distance
                        AssetLoader.playWarp();
                        flashElapsed = 0.5f;
                        flashColor = new Color(1, 1, 1, 1);
                        command = Command.none;
                        player.x += (float) Math.cos(Math.toRadians(player.degree)) * 2000;
                        player.y += (float) Math.sin(Math.toRadians(player.degree)) * 2000;
                    }
                }
                break;
            case ship:
                // Holding the ship past the 0.3 s buffer turns into invisibility.
                commandBuffer -= delta;
                if (commandBuffer <= 0) {
                    ActivityCount += 1;
                    command = Command.invi;
                    if (showPlayerActivity) showPlayerActiviyMsg("Hold", 400, 250); //buffer command thingie
                }
                break;
            case space:
                // Holding the map past the buffer becomes a beam order unless the shield is up.
                commandBuffer -= delta;
                if (commandBuffer <= 0) {
                    if (player.shieldHP > 0) {
                        notify("Cannot perform under shield effect.");
                        command = Command.none;
                    } else {
                        command = Command.laser;
                    }
                }
                break;
        }
        if (command == Command.invi) {
            // Invisibility costs INVI_E each frame, not each second, and ends when energy runs
            // out.
            if (energyUse(INVI_E)) {
                player.invi = true;
            } else {
                command = Command.none;
                player.invi = false;
            }
        }
        // Automatic weapons fire only while the ship is visible and unshielded.
        if (!player.invi && player.shieldHP <= 0) {
            //rail
            if (player.railDuration < 0) {
                // The rail fires once a second at the nearest enemy within 300 for
                // rail/90*(color+7): rail 180 and color 2 give 18 before ×1.5.
                player.railDuration = 1;
                int target = 0;
                double nearest = 300;
                boolean fire = false;
                for (int j = 0; j < enemy.size(); j++) {
                    double dx2 = Math.pow(enemy.get(j).x - player.x, 2);
                    double dist = Math.sqrt(Math.pow(enemy.get(j).y - player.y, 2) + dx2);
                    if (dist < 300) {
                        if (dist < nearest) {
                            nearest = dist;
                            target = j;
                            fire = true;
                        }
                    }
                }
                if (fire) {
                    AssetLoader.playRail();
                    int color = new Random().nextInt(7) + 1;
                    damageEnemy(enemy.get(target), player.rail / 90f * (color + 7));
                    railIndex.add(new Rail(player, enemy.get(target), color));
                }

            }
            //PLASMA
            if (player.plasmaDuration < 0) {
                // Plasma reloads in 2.0–2.4 s. With an enemy target it instead fires a single shot
                // with -2..+2° spread every 0.5 s.
                player.plasmaDuration = 2 + (float) new Random().nextInt(5) / 10; //delay before next shoot
                if (targetLocation != null && isTargetEnemy) {
                    player.plasmaDuration = 0.5f;
                    int color = new Random().nextInt(7) + 1;
                    float deltaX;
                    float deltaY;
                    deltaX = targetLocation.x - player.x;
                    deltaY = targetLocation.y - player.y;
                    float turn = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
                    Plasma.add(new ProjectileStat(player.x, player.y, turn + new Random().nextInt(5) - 2, color, -1, 0, null));
                    AssetLoader.playPlasma(0);
                } else {
                    // Without a target, the nearest enemy within 1000 draws a 2- or 3-shot fan;
                    // heatMode forces 3 shots.
                    int target = 0;
                    double nearest = 1000;
                    boolean fire = false;
                    for (int j = 0; j < enemy.size(); j++) {
                        double dx2 = Math.pow(enemy.get(j).x - player.x, 2);
                        double dist = Math.sqrt(Math.pow(enemy.get(j).y - player.y, 2) + dx2);
                        if (dist < 1000) {
                            if (dist < nearest) {
                                nearest = dist;
                                target = j;
                                fire = true;
                            }
                        }
                    }
                    if (fire) {
                        int color = new Random().nextInt(7) + 1;
                        float deltaX;
                        float deltaY;
                        deltaX = enemy.get(target).x - player.x;
                        deltaY = enemy.get(target).y - player.y;
                        float turn = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
                        int rand = new Random().nextInt(2) + 1; // shoot two or three plasma
                        if (heatMode) {
                            rand = 2;
                        }
                        switch (rand) {
                            case 1:
                                Plasma.add(new ProjectileStat(player.x, player.y, turn - 5, color, -1, 0, null));
                                Plasma.add(new ProjectileStat(player.x, player.y, turn + 5, color, -1, 0, null));
                                break;
                            case 2:
                                Plasma.add(new ProjectileStat(player.x, player.y, turn - 10, color, -1, 0, null));
                                Plasma.add(new ProjectileStat(player.x, player.y, turn, color, -1, 0, null));
                                Plasma.add(new ProjectileStat(player.x, player.y, turn + 10, color, -1, 0, null));
                                break;
                            default:
                                Plasma.add(new ProjectileStat(player.x, player.y, turn, color, -1, 0, null));
                        }
                        AssetLoader.playPlasma(rand);
                    }
                }
            }
            if (command == Command.laser) {
                // A beam order costs 2000/beam energy (beam 200 costs 10) and arms the beam at the
                // angle from screen center to the press point; releasing fires it. The order is
                // dropped whether or not the energy sufficed.
                if (energyUse(2000f / player.beam)) {
                    player.activateBeam = true;
                    float deltaX = beamIndicator.x - 400;
                    float deltaY = beamIndicator.y - 240;
                    player.beamDegree = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
                    AssetLoader.playNotify();
                    if (showPlayerActivity)
                        showPlayerActiviyMsg("Hold", beamIndicator.x, beamIndicator.y + 10);
                    ActivityCount += 8;
                }
                command = Command.none;
            }
        }
    }

    /**
     * Damage caused by the player; dashing foes are immune. Damage is multiplied by 1.5, makes one
     * debris particle per 10 points and halves at the max heat timer. A shield takes the whole hit
     * with no overflow to HP; otherwise HP drops and a number shows. A hit of 20 becomes 30: 3
     * particles and 30 HP, or 15 at max heat.
     */
    private void damageEnemy(EnemyStat foe, float damage) {
        if (!foe.hide) {
            damage *= 1.5f; //damage multiplier used here
            // dmgMade records the damage before the heat halving.
            dmgMade += damage;
            foe.FadeDuration = 0.15f;
            int lvl = 1;
            for (int i = 0; i < (int) (damage / 10); i++) {//create dust particle
                int dirX, dirY;
                if (new Random().nextInt(10) % 2 == 1) {
                    dirX = 1;
                } else {
                    dirX = -1;
                }
                if (new Random().nextInt(10) % 2 == 1) {
                    dirY = 1;
                } else {
                    dirY = -1;
                }
                dust.add(new DustParticle(foe.x, foe.y, (new Random().nextInt(100) + 50) * dirX, (new Random().nextInt(100) + 50) * dirY, lvl, (new Random().nextInt(3) + lvl) * 2, new Random().nextInt(7) + 1));
            }
            if (heatTimer >= 1800) {//damage reduction
                damage /= 2;
            }
            if (foe.shieldHP > 0) {
                foe.shieldHP -= damage;
            } else if (foe.currentHP > 0) {
                foe.currentHP -= damage;
                dmgIndicator.add(new dmgIndicator(foe, 0.5f, (int) damage));
                boolean hasThreat = false;
                if (AdvData.threat > 0) hasThreat = true;
                // A kill scores 1, 2 or 4 by tier and takes as much off the threat; reaching 0
                // clamps the threat there and flashes the objective. The kill also extends the
                // streak, gives 10 energy, informs Mission and marks the foe dead for removal in
                // gameUpdate.
                if (foe.currentHP <= 0) {
                    switch (foe.lvl) {
                        case 0:
                            killCount++;
                            scoreCount++;
                            if (hasThreat) AdvData.threat -= 1;
                            break;
                        case 1:
                            killCount += 2;
                            scoreCount += 2;
                            if (hasThreat) AdvData.threat -= 2;
                            break;
                        case 2:
                            killCount += 4;
                            scoreCount += 4;
                            if (hasThreat) AdvData.threat -= 4;
                            break;
                    }
                    if (hasThreat) {
                        if (AdvData.threat <= 0) {
                            AdvData.threat = 0;
                            objectiveFlasher = 1f;
                            AssetLoader.playVictory();
                        }
                    }
                    streak += 1;
                    streakElapsed += 2f;
                    if (streak > 1) comboCount += 1;
                    if (streakElapsed >= 6f) streakElapsed = 6f;
                    energyStatus.get(99).length += 10;
                    if (energyStatus.get(99).length > 50) energyStatus.get(99).length = 50;
                    foe.isDead = true;
                    mission.kill_species(foe.id);
                    mission.kill_level(foe.lvl);
                    if (foe.lvl == 2) mission.killAlpha(foe.id);
                    // A ninth kill in a streak holds streak at 8, fills energy and triggers 2 s of
                    // slow motion; an alpha kill then sets it to 1 s.
                    if (streak > 8) {
                        streak = 8;
                        bossDelay = 2;
                        energyStatus.get(99).length = 50;
                    }
                    // The font is set to the 2×1.8 scale used when drawing, so the measured width
                    // centers the text; the previous scale is restored afterwards.
                    String msg = killMsg[streak];
                    float prevScaleX1 = font.getScaleX();
                    float prevScaleY1 = font.getScaleY();
                    font.getData().setScale(2, 1.8f);
                    floatingMessage.add(new FloatingMessage(msg, 1, foe.x, foe.y, (int) new GlyphLayout(font, msg).width));
                    font.getData().setScale(prevScaleX1, prevScaleY1);
                    if (foe.lvl == 2) {
                        bossDelay = 1;
                    }
                }
            }
        }
    }

    /**
     * Damage between AI ships and from allies: no immunity, multiplier or scoring. Shields absorb
     * first, and a kill only sets isDead.
     */
    private void enemyDamageEnemy(EnemyStat foe, float damage) {
        if (foe.shieldHP > 0) {
            foe.shieldHP -= damage;
        } else {
            foe.currentHP -= damage;
        }
        dmgIndicator.add(new dmgIndicator(foe, 0.5f, (int) damage));
        if (foe.currentHP <= 0) {
            foe.isDead = true;
        }
    }

    /**
     * Damage to the player; a hidden (dashing) ship takes none. dmgTaken records the raw value,
     * the max heat timer doubles it and heatMode halves it. A shield absorbs it and starts the
     * 800/shield cooldown when broken.
     */
    private void damagePlayer(float damage) {
        if (!player.hide) {
            dmgTaken += damage;
            if (heatTimer >= 1800) {
                damage *= 2;
            }
            if (heatMode) damage /= 2;
            if (player.shieldHP > 0) {
                player.shieldHP -= damage;
                if (player.shieldHP <= 0) {
                    AssetLoader.playBreak();
                    player.shieldDuration = 800f / player.shield;
                }
            } else {
                // HP cannot fall below 0.1: a hit that would kill leaves 0.1, and the next hit
                // landing at exactly 0.1 sets isDead. HP 5 hit for 10 becomes 0.1, and any further
                // hit is fatal.
                shake(5);
                if (player.currentHP == 0.1f) {
                    player.isDead = true;
                    AssetLoader.playLostCN();
                }
                player.currentHP -= damage;
                if (player.currentHP <= 0) {
                    player.currentHP = 0.1f;
                }

            }
            dmgIndicator.add(new dmgIndicator(player, 0.5f, (int) damage));
        }
    }

    /**
     * Entries store half the text width at the 2×1.8 draw scale, so drawIndicator centers the
     * label on x.
     */
    public void showPlayerActiviyMsg(String msg, float x, float y) {
        float prevState1 = font.getScaleX();
        float prevState2 = font.getScaleY();
        font.getData().setScale(2, 1.8f);
        playerActivityMsg.add(new FloatingMessage(msg, 1, x, y, (int) new GlyphLayout(font, msg).width / 2));
        font.getData().setScale(prevState1, prevState2);
    }

    /**
     * Draws visible SDUs rotated to their heading. Non-player SDUs use their owner's model texture
     * and turn grey during half of each 0.4 s anim cycle.
     */
    private void drawSDU() {
        for (ProjectileStat sdu : SDU) {
            if (camRec.contains(sdu.x, sdu.y)) {
                if (sdu.ownerID == -1) {
                    batcher.begin();
                    batcher.draw(playerSDU, sdu.x - 22, sdu.y - 22, 22, 22, 44, 44, 1, 1, sdu.degree + 90, 0, 0, 44, 44, false, false);
                    batcher.end();
                } else {
                    if (sdu.anim <= 0.2f) {
                        batcher.setColor(0.5f, 0.5f, 0.5f, 1f);
                    }
                    batcher.begin();
                    batcher.draw(SDUpixmap.get(sdu.ownerID), sdu.x - 22, sdu.y - 22, 22, 22, 44, 44, 1, 1, sdu.degree + 90, 0, 0, 44, 44, false, false);
                    batcher.end();
                    batcher.setColor(1f, 1f, 1f, 1f);
                }
            }
        }
    }

	/**
	 * Draws each visible, non-hidden enemy. An HP ring at radius (lvl+1)*20 is colored by HP
	 * against the IO_Lv_ID maximum, with a shield ring 20 wider. When scanned (within 400), a red
	 * line grows over 1 s on the side away from the player, followed by a name label. The sprite
	 * box is twice (lvl+1)*100, matching newEnemy's pixmap size.
	 */
	private void drawEnemyShipPix (){
		for (EnemyStat i:enemy){
			if (camRec.contains(i.x, i.y) && !i.hide){
				int radius_scaler=(i.lvl+1)*100;
				shape.begin(ShapeRenderer.ShapeType.Line);
				float color_scaler=( 100*i.currentHP/(float)shipModelProcessor.IO_Lv_ID[i.id][i.lvl][0]);
				shape.setColor(1-(color_scaler/100),color_scaler/100, 0, 1);
				shape.circle(i.x, i.y, radius_scaler/5, 99);
				if (i.shieldHP>0)
					shape.circle(i.x, i.y, radius_scaler/5+20, 99);
				if (i.isScan){
					shape.setColor(1, 0, 0, 1);
					float scan_length=1-i.scanDuration;
					if (scan_length >1) scan_length=1;
					if (i.x > player.x)
						shape.line(i.x,i.y,i.x+(float)radius_scaler*scan_length,i.y);
					else shape.line(i.x,i.y,i.x-(float)radius_scaler*scan_length,i.y);
					}
				shape.end();
				batcher.begin();
				// A red tint shows for 0.15 s after a hit, and half-alpha blinking shows in the
				// last second before an AI dash.
				if (i.FadeDuration>0)
					batcher.setColor(1f,0.5f,0.5f,1);
				if (i.AIdashDuration<1 && mission_update_flasher_on==true)
					batcher.setColor(1f,1f,1f,0.5f);
				batcher.draw(i.image, i.x-radius_scaler, i.y-radius_scaler,radius_scaler,radius_scaler,radius_scaler*2,radius_scaler*2, 1 ,1 ,i.degree+90,0,0,radius_scaler*2,radius_scaler*2,false,false);
				batcher.setColor(1f,1f,1f,1f);
				if (i.isScan && i.scanDuration<=0){
					if (i.lvl==0)
						font.setColor(1, 1, 1, 1);
					else if (i.lvl==1)
						font.setColor(1, 0.5f, 0, 1);
					else font.setColor(1, 1, 0, 1);
					// On the right side the label ends at the scan line's tip; on the left it
					// starts at x minus the radius.
					if (i.x > player.x){
						float scan_length=1-i.scanDuration;
						if (scan_length >1) scan_length=1;
						String label="T"+Integer.toString(i.lvl+1)+" "+shipModelProcessor.ShipName[i.id];
						float labelWidth = new GlyphLayout(font, label).width;
						font.draw(batcher,label, i.x+((float)radius_scaler*scan_length-labelWidth), i.y+15);
					}else
						font.draw(batcher, "T"+Integer.toString(i.lvl+1)+" "+shipModelProcessor.ShipName[i.id], i.x-radius_scaler, i.y+15);
				}
				
				batcher.end();
					}}}

	/**
	 * Allies get a cyan ring, a shield ring, a leftward line and an "Ally" label; unlike enemies
	 * they are drawn even while hidden.
	 */
	private void drawAllyShipPix (){
		
		for (EnemyStat i:ally){
			if (camRec.contains(i.x, i.y)){
				int radius_scaler=(i.lvl+1)*100;
				shape.begin(ShapeRenderer.ShapeType.Line);
				shape.setColor(0, 1, 1, 1);
				shape.circle(i.x, i.y, radius_scaler/5, 99);
				if (i.shieldHP>0)
					shape.circle(i.x, i.y, radius_scaler/5+20, 99);
				shape.line(i.x,i.y,i.x-radius_scaler,i.y);
				shape.end();
				batcher.begin();
				font.draw(batcher, "Ally", i.x-radius_scaler, i.y+15);
				batcher.draw(i.image, i.x-radius_scaler, i.y-radius_scaler,radius_scaler,radius_scaler,radius_scaler*2,radius_scaler*2, 1 ,1 ,i.degree+90,0,0,radius_scaler*2,radius_scaler*2,false,false);
				batcher.end();
					}}
		}

	/**
	 * Adds a push of the given power in direction degree and clamps each axis to ±18: power 10 at
	 * 180° adds -10 to forceX.
	 */
	private void forceOnObject (EnemyStat ship, float degree, float power){
		ship.forceX+=power*Math.cos(Math.toRadians(degree));
		ship.forceY+=power*Math.sin(Math.toRadians(degree));
		if (ship.forceX> 18) ship.forceX=18;
		if (ship.forceX<-18) ship.forceX=-18;
		if (ship.forceY> 18) ship.forceY=18;
		if (ship.forceY<-18) ship.forceY=-18;
	}

	/**
	 * Starts a 0.27 s dash whose velocity the update loops apply at 60× per second. It marks the
	 * ship hidden (immune to damage and, for the player, not drawn) and leaves a flash at the
	 * start point.
	 */
	private void Dash (EnemyStat ship,float degree, float power){
		dashEffect.add(new SDUTrail (0.5f,(int) ship.x, (int) ship.y, 2));
		ship.dashX=(float)(power*Math.cos(Math.toRadians(degree)));
		ship.dashY=(float)(power*Math.sin(Math.toRadians(degree)));
		ship.dashDuration=0.27f;
		ship.hide=true;
	}

	/**
	 * AI for every enemy: scan timer, knockback decay, dash end, wandering and movement, plus
	 * shield, dash, SDU, beam, rail and plasma logic when within 1000 of the camera. Targets are
	 * ships of another model id or the player; fire and fireE record whether the chosen target is
	 * an ally or an enemy.
	 */
	private void updateEnemy (float delta){
		boolean fire=false;
		boolean fireE=false;
		double dis=1000;
		double leastDis=1000;
		for (EnemyStat i:enemy){
			// Scanning runs while within 400 of the player; leaving that range resets it to 1 s.
			dis=Math.sqrt(Math.pow(player.x - i.x,2)+Math.pow(player.y - i.y,2));
			if (dis<400){
				i.isScan=true;
				i.scanDuration-=delta;
				}else {i.isScan=false; i.scanDuration=1;}
			//----------- -force resitance
			if (i.forceX<0){i.forceX+=16*delta;if (i.forceX>0) i.forceX=0;}
			if (i.forceX>0){i.forceX-=16*delta;if (i.forceX<0) i.forceX=0;}
			if (i.forceY<0){i.forceY+=16*delta;if (i.forceY>0) i.forceY=0;}
			if (i.forceY>0){i.forceY-=16*delta;if (i.forceY<0) i.forceY=0;}
			while (i.degree < 0) i.degree+=360;
			while (i.degree > 360) i.degree-=360;
			// Ending a dash splashes a radius of (lvl+1)*50 for (lvl+1)*5 damage to ships of other
			// models and to the player, pushing them away. The player is pushed by half the summed
			// dash speed.
			if (i.hide){
				i.dashDuration-=delta;
				if (i.dashDuration<=0){
					i.hide=false;
					int damage=i.lvl+1;
					dashEffect.add(new SDUTrail (0.5f,(int) i.x, (int) i.y, damage));
					for (int c=0; c<enemy.size();c++){
						if (i.id !=enemy.get(c).id){
							EnemyStat aim=enemy.get(c);
							if (calDis(aim.x, aim.y, i.x, i.y) <= damage*50){
								forceOnObject(aim,calAngle(i.x,i.y,aim.x,aim.y),(Math.abs(i.dashX)+Math.abs(i.dashY))/(aim.lvl*2+2));
								enemyDamageEnemy(aim,damage*5);
							}}}
					for (int c=0; c<ally.size();c++){
						if (i.id !=ally.get(c).id){
							EnemyStat aim=ally.get(c);
							if (calDis(aim.x, aim.y, i.x, i.y) <= damage*50){
								forceOnObject(aim,calAngle(i.x,i.y,aim.x,aim.y),(Math.abs(i.dashX)+Math.abs(i.dashY))/(aim.lvl*2+2));
								enemyDamageEnemy(aim,damage*5);
							}}}
					if (calDis(player.x, player.y, i.x, i.y) <= damage*50){
						forceOnObject(player,calAngle(i.x,i.y,player.x,player.y),(Math.abs(i.dashX)+Math.abs(i.dashY))/2);
						damagePlayer(damage*5);
					}
					i.dashX=0; i.dashY=0;
				}
			}
			i.FadeDuration-=delta;
			//-------turning
			i.turningChangeDuration-=delta;
			// A new wander turn every 6–7 s at (ms + 0..199)/10 °/s with a random sign.
			if (i.turningChangeDuration<0){
				i.turningChangeDuration=(new Random().nextInt(2))+6;
				i.turning =((float)i.ms+(new Random().nextInt(200)))/10;
				int turnMod=1;
				if (new Random().nextInt(10)%2 == 1 ) turnMod=1;else turnMod=-1;
				i.turning=i.turning*(float)turnMod;
			}
			i.degree+=i.turning*delta;
			//--------movement
			i.x+=((float)i.ms*(float)Math.cos(Math.toRadians(i.degree))*0.5f*delta)+(i.forceX+i.dashX)*delta*60;
			i.y+=((float)i.ms*(float)Math.sin(Math.toRadians(i.degree))*0.5f*delta)+(i.forceY+i.dashY)*delta*60;
			//--------enemy AI
			if (camPosition.dst(i.x,i.y) <=1000){
				i.AIdashDuration-=delta;
				i.sduDuration-=delta*(float)shipModelProcessor.IO_Lv_ID[i.id][i.lvl][6]/200;
				i.shieldDuration-=(delta*(float)shipModelProcessor.IO_Lv_ID[i.id][i.lvl][1]/100);
				i.railDuration-=delta;
				i.plasmaDuration-=(delta*(float)shipModelProcessor.IO_Lv_ID[i.id][i.lvl][4]/100);
				int target=0;
				// At HP ≤ lvl*10 + 10 with the shield ready, the enemy shields for lvl*25 + 25 HP
				// and 20 units and cancels its beam. While shielded it only regenerates,
				// IO_Lv_ID[..][1]/500 per frame up to max HP, and makes no attacks.
				if (i.shieldDuration<=0 && i.currentHP<=(i.lvl*10)+10 ){ i.shieldHP=(i.lvl*25)+25; i.shieldDuration=20;i.activateBeam=false;i.beamDuration=new Random().nextInt(15)+5;}
				if (i.shieldDuration<=0) i.shieldHP=0;
				if (i.shieldHP>0){
					i.currentHP+=((float)shipModelProcessor.IO_Lv_ID[i.id][i.lvl][1])/500;
					if (i.currentHP>shipModelProcessor.IO_Lv_ID[i.id][i.lvl][0]) i.currentHP=shipModelProcessor.IO_Lv_ID[i.id][i.lvl][0];
					}else{

				// Unshielded enemies dash in a random direction every 5–19 s.
				if (i.AIdashDuration<=0){ i.AIdashDuration=new Random().nextInt(15)+5; Dash(i,(new Random().nextInt(361)),DASH);}
				i.beamDuration-=(delta*(float)shipModelProcessor.IO_Lv_ID[i.id][i.lvl][5]/100);
				// SDU targeting takes allies under 1000 first, then any closer enemy of another
				// model, then the visible player if closer still. With an ally at 600, an enemy at
				// 400 and the player at 500, the enemy is chosen. With no target the cooldown
				// stays expired and the search repeats next frame.
				if (i.sduDuration<=0 ){
					fire=false;
					fireE=false;
					target=0;
					leastDis=1000;
					for (int c=0; c<ally.size();c++){
						if (i.id !=ally.get(c).id && Math.sqrt(Math.pow(ally.get(c).x - i.x,2)+Math.pow(ally.get(c).y - i.y,2))<1000 && Math.sqrt(Math.pow(ally.get(c).x - i.x,2)+Math.pow(ally.get(c).y - i.y,2))<leastDis)
						{target =c; fire=true; leastDis=Math.sqrt(Math.pow(ally.get(c).x - i.x,2)+Math.pow(ally.get(c).y - i.y,2));}
							}
					for (int c=0; c<enemy.size();c++){
						if (i.id !=enemy.get(c).id && Math.sqrt(Math.pow(enemy.get(c).x - i.x,2)+Math.pow(enemy.get(c).y - i.y,2))<1000 && Math.sqrt(Math.pow(enemy.get(c).x - i.x,2)+Math.pow(enemy.get(c).y - i.y,2))<leastDis)
						{target =c; fire=false; fireE=true; leastDis=Math.sqrt(Math.pow(enemy.get(c).x - i.x,2)+Math.pow(enemy.get(c).y - i.y,2));}
							}
					if (!player.invi && Math.sqrt(Math.pow(player.x - i.x,2)+Math.pow(player.y - i.y,2))<1000 && Math.sqrt(Math.pow(player.x - i.x,2)+Math.pow(player.y - i.y,2))<leastDis)
								   {fire=false; fireE=false; i.sduDuration=new Random().nextInt(7)+3; float deltaY=player.y - i.y;float deltaX=player.x - i.x; float sduAngle= (float) Math.toDegrees(Math.atan2(deltaY,deltaX)); SDU.add(new ProjectileStat(i.x, i.y, sduAngle, 0,i.id,0,player));}
					if (fire){ float deltaY=ally.get(target).y - i.y;float deltaX=ally.get(target).x - i.x; float sduAngle= (float) Math.toDegrees(Math.atan2(deltaY,deltaX)); SDU.add(new ProjectileStat(i.x, i.y, sduAngle, 0,i.id,0,ally.get(target))); i.sduDuration=new Random().nextInt(7)+3;}
					if (fireE){ float deltaY=enemy.get(target).y - i.y;float deltaX=enemy.get(target).x - i.x; float sduAngle= (float) Math.toDegrees(Math.atan2(deltaY,deltaX)); SDU.add(new ProjectileStat(i.x, i.y, sduAngle, 0,i.id,0,enemy.get(target))); i.sduDuration=new Random().nextInt(7)+3;}}
				// Beams arm one unit before firing, showing the aim line. On firing the enemy
				// recoils 16/3 and the line is 500*(lvl+1) long. It hits the player within 40 and
				// other-model ships within 20 + 20*lvl for 10 + 5*color + IO_Lv_ID[..][3]/10.
				if (!i.activateBeam && i.beamDuration<=1){
					i.activateBeam=true;i.beamDegree=new Random().nextInt(360);
				}
				if (i.beamDuration<=0){
					i.activateBeam=false; i.beamDuration=new Random().nextInt(15)+5;
					forceOnObject(i, 180+(i.beamDegree),16/3f);
					int color=new Random().nextInt(7)+1;
					Position position1=new Position();
					Position position2=new Position();
					position1.x=(float)(i.x+(((float)i.lvl*500)+500)*Math.cos(Math.toRadians(i.beamDegree)));
					position1.y=(float)(i.y+(((float)i.lvl*500)+500)*Math.sin(Math.toRadians(i.beamDegree)));
					position2.x=i.x;position2.y=i.y;
					Rail in=new Rail (position2,position1,color);
					in.duration=1;
					beamIndex.add(in);
					if (Intersector.intersectSegmentCircle(new Vector2(i.x,i.y), new Vector2(position1.x,position1.y), new Vector2(player.x,player.y), (float) Math.pow(40,2))) {damagePlayer(BEAM_BASE_DMG+(color*BEAM_DICE_DMG)+((float)shipModelProcessor.IO_Lv_ID[i.id][i.lvl][3]/10));AssetLoader.playBeam();}
					for (int c=0 ; c<enemy.size();c++){
						EnemyStat aim = enemy.get(c);
						if (i.id != aim.id && Intersector.intersectSegmentCircle(new Vector2(i.x,i.y), new Vector2(position1.x,position1.y), new Vector2(aim.x,aim.y), (float) Math.pow(20+((float)aim.lvl*20),2))) enemyDamageEnemy(aim,BEAM_BASE_DMG+(color*BEAM_DICE_DMG)+((float)shipModelProcessor.IO_Lv_ID[i.id][i.lvl][3]/10));
					}
					for (int c=0 ; c<ally.size();c++){
						EnemyStat aim = ally.get(c);
						if (i.id != aim.id && Intersector.intersectSegmentCircle(new Vector2(i.x,i.y), new Vector2(position1.x,position1.y), new Vector2(aim.x,aim.y), (float) Math.pow(20+((float)aim.lvl*20),2))) enemyDamageEnemy(aim,BEAM_BASE_DMG+(color*BEAM_DICE_DMG)+((float)shipModelProcessor.IO_Lv_ID[i.id][i.lvl][3]/10));
					}
				}
				
				// The rail fires every 1–3 s at the nearest target within 300, by the same
				// priority, for IO_Lv_ID[..][3]/90*(color+7).
				if (i.railDuration<0){
					i.railDuration=new Random().nextInt(3)+1;
					target=0;
					leastDis=300;
					fire=false;
					fireE=false;
					for (int c=0; c<ally.size();c++){
						if (i.id !=ally.get(c).id && Math.sqrt(Math.pow(ally.get(c).x - i.x,2)+Math.pow(ally.get(c).y - i.y,2))<300 && Math.sqrt(Math.pow(ally.get(c).x - i.x,2)+Math.pow(ally.get(c).y - i.y,2))<leastDis)
						{target =c; fire=true; leastDis=Math.sqrt(Math.pow(ally.get(c).x - i.x,2)+Math.pow(ally.get(c).y - i.y,2));}
							}
					for (int c=0; c<enemy.size();c++){
						if (i.id !=enemy.get(c).id && Math.sqrt(Math.pow(enemy.get(c).x - i.x,2)+Math.pow(enemy.get(c).y - i.y,2))<300 && Math.sqrt(Math.pow(enemy.get(c).x - i.x,2)+Math.pow(enemy.get(c).y - i.y,2))<leastDis)
						{target =c; fire=false; fireE=true; leastDis=Math.sqrt(Math.pow(enemy.get(c).x - i.x,2)+Math.pow(enemy.get(c).y - i.y,2));}
							}
					if (!player.invi && Math.sqrt(Math.pow(player.x - i.x,2)+Math.pow(player.y - i.y,2))<300 && Math.sqrt(Math.pow(player.x - i.x,2)+Math.pow(player.y - i.y,2))<leastDis)
								   {fire=false; fireE=false;
								   int color =new Random().nextInt(7)+1;
								   damagePlayer(((float)shipModelProcessor.IO_Lv_ID[i.id][i.lvl][3]/90)*(color+7));
								   railIndex.add(new Rail (i, player, color));AssetLoader.playRail();}
					if (fire){
						int color =new Random().nextInt(7)+1;
						enemyDamageEnemy(ally.get(target),((float)shipModelProcessor.IO_Lv_ID[i.id][i.lvl][3]/90)*(color+7));
						railIndex.add(new Rail (i, ally.get(target), color));
					}
					if (fireE){
						int color =new Random().nextInt(7)+1;
						enemyDamageEnemy(enemy.get(target),((float)shipModelProcessor.IO_Lv_ID[i.id][i.lvl][3]/90)*(color+7));
						railIndex.add(new Rail (i, enemy.get(target), color));
					}
				}
				
				
				// Plasma fires every 5–6 units at the nearest target within 1000, by the same
				// priority; shots carry the shooter's model and level for the damage lookup.
				if (i.plasmaDuration<0){
					i.plasmaDuration=new Random().nextInt(2)+5;
					target=0;
					leastDis=1000;
					fire=false;
					fireE=false;
					for (int c=0; c<ally.size();c++){
						if (i.id !=ally.get(c).id && Math.sqrt(Math.pow(ally.get(c).x - i.x,2)+Math.pow(ally.get(c).y - i.y,2))<1000 && Math.sqrt(Math.pow(ally.get(c).x - i.x,2)+Math.pow(ally.get(c).y - i.y,2))<leastDis)
						{target =c; fire=true; leastDis=Math.sqrt(Math.pow(ally.get(c).x - i.x,2)+Math.pow(ally.get(c).y - i.y,2));}
							}
					for (int c=0; c<enemy.size();c++){
						if (i.id !=enemy.get(c).id && Math.sqrt(Math.pow(enemy.get(c).x - i.x,2)+Math.pow(enemy.get(c).y - i.y,2))<1000 && Math.sqrt(Math.pow(enemy.get(c).x - i.x,2)+Math.pow(enemy.get(c).y - i.y,2))<leastDis)
						{target =c; fire=false; fireE=true; leastDis=Math.sqrt(Math.pow(enemy.get(c).x - i.x,2)+Math.pow(enemy.get(c).y - i.y,2));}
							}
					if (!player.invi && Math.sqrt(Math.pow(player.x - i.x,2)+Math.pow(player.y - i.y,2))<1000 && Math.sqrt(Math.pow(player.x - i.x,2)+Math.pow(player.y - i.y,2))<leastDis)
								   {fire=false; fireE=false; int color =new Random().nextInt(7)+1;
								    float sduAngle= (float) Math.toDegrees(Math.atan2(player.y - i.y, player.x - i.x)); 
								    Plasma.add(new ProjectileStat(i.x, i.y, sduAngle, color,i.id,i.lvl,null));}
					if (fire){
						int color =new Random().nextInt(7)+1;
						float sduAngle= (float) Math.toDegrees(Math.atan2(ally.get(target).y - i.y, ally.get(target).x - i.x)); 
						Plasma.add(new ProjectileStat(i.x, i.y, sduAngle, color,i.id,i.lvl,null));
					}
					if (fireE){
						int color =new Random().nextInt(7)+1;
						float sduAngle= (float) Math.toDegrees(Math.atan2(enemy.get(target).y - i.y, enemy.get(target).x - i.x)); 
						Plasma.add(new ProjectileStat(i.x, i.y, sduAngle, color,i.id,i.lvl,null));
					}
				}
			}}
			//----------remove enemies far away from the player
			if (dis>3000) i.isDead=true;
		}
	}

    /**
     * AI for allies, built like updateEnemy, but allies only attack enemies, move at full ms, do
     * not dash and fire plasma every 1–2 s. Allies farther than 3000 from the player are marked
     * dead.
     */
    private void updateAlly(float delta){
		for (EnemyStat em:ally){
			double dsta=Math.sqrt(Math.pow(player.x-em.x,2)+Math.pow(player.y-em.y,2));
			if (em.forceX<0){em.forceX+=16f*delta;if (em.forceX>0) em.forceX=0;}
			if (em.forceX>0){em.forceX-=16f*delta;if (em.forceX<0) em.forceX=0;}
			if (em.forceY<0){em.forceY+=16f*delta;if (em.forceY>0) em.forceY=0;}
			if (em.forceY>0){em.forceY-=16f*delta;if (em.forceY<0) em.forceY=0;}
			while (em.degree<0) em.degree+=360;
			while (em.degree>360) em.degree-=360;
			
			em.turningChangeDuration-=delta;
			if (em.turningChangeDuration<0){
				em.turningChangeDuration=new Random().nextInt(2)+3;
				em.turning=(((float)em.ms)+new Random().nextInt(200))/10f;
				int i=1;
				if (new Random().nextInt(10)%2==1){i=1;}else{i=-1;}
				em.turning*=i;
			}
			
			
			em.degree+=em.turning*delta;
			em.x=em.x+((float)em.ms)*(float) Math.cos(Math.toRadians(em.degree))*delta+em.forceX*delta*60f;
			em.y=em.y+((float)em.ms)*(float) Math.sin(Math.toRadians(em.degree))*delta+em.forceY*delta*60f;
			
			// combat only for allies near the camera
			if (camPosition.dst(em.x,em.y)<=1000f){
				// The SDU cooldown uses IO_Lv_ID column 6 divided by 100, twice the enemy rate.
				em.sduDuration-=(delta*shipModelProcessor.IO_Lv_ID[em.id][em.lvl][6]/100);
				em.shieldDuration-=(delta*shipModelProcessor.IO_Lv_ID[em.id][em.lvl][1]/100);
				em.railDuration-=delta;
				em.plasmaDuration-=delta;
				if (em.shieldDuration <= 0 && em.currentHP<=em.lvl*10+10){
					em.shieldHP=em.lvl*25+25;
					em.shieldDuration=20;
					em.activateBeam=false;
					em.beamDuration=new Random().nextInt(15)+5;
				}
				if (em.shieldDuration <= 0) em.shieldHP=0;
				if (em.shieldHP>0){
					em.currentHP+=(shipModelProcessor.IO_Lv_ID[em.id][em.lvl][1]/500f);
					if (em.currentHP>shipModelProcessor.IO_Lv_ID[em.id][em.lvl][0]) em.currentHP=shipModelProcessor.IO_Lv_ID[em.id][em.lvl][0];
				}else{
					em.beamDuration-=(delta*shipModelProcessor.IO_Lv_ID[em.id][em.lvl][5]/100);
					if (em.sduDuration <= 0){
						int target=0;
						double nearest=1000;
						boolean fire=false;
						for(int i=0;i<enemy.size();i++){
							if (em.id == enemy.get(i).id) continue;
							double pow=Math.pow(enemy.get(i).x-em.x,2);
							double dst=Math.sqrt(pow+Math.pow(enemy.get(i).y-em.y,2));
							if (dst<1000&&dst<nearest){
								nearest=dst;
								target=i;
								fire=true;
							}
						}
						if (fire){
							float deltaX=enemy.get(target).x-em.x;
	                        float deltaY=enemy.get(target).y-em.y;
	                        float turn=((float)Math.toDegrees(Math.atan2(deltaY,deltaX)));
							SDU.add(new ProjectileStat(em.x,em.y,turn,0,em.id,0,enemy.get(target)));
							em.sduDuration=new Random().nextInt(7)+3;
						}
					}
					if (!em.activateBeam && em.beamDuration<=1){
						em.activateBeam=true;
	                    em.beamDegree=new Random().nextInt(360);
					}
					if (em.beamDuration<=0){
						em.activateBeam=false;
						em.beamDuration=new Random().nextInt(15)+5;
	                    forceOnObject(em,(180f+em.beamDegree),16/3f);
						int color=new Random().nextInt(7)+1;
						Position p=new Position();					
						Position s=new Position();
						p.x=(float) (em.x+((float)(em.lvl*500+500)*Math.cos(Math.toRadians(em.beamDegree))));
						p.y=(float) (em.y+((float)(em.lvl*500+500)*Math.sin(Math.toRadians(em.beamDegree))));
						s.x=em.x;					
						s.y=em.y;
						Rail r=new Rail(s,p,color);
						r.duration=1f;
						beamIndex.add(r);
						for(int i=0;i<enemy.size();i++){
							EnemyStat e=enemy.get(i);
							if (em.id == e.id) continue;
							Vector2 s1=new Vector2(em.x,em.y);
							Vector2 c=new Vector2(e.x,e.y);
							Vector2 e1=new Vector2(p.x,p.y);
							float f=(float) Math.pow(e.lvl*20+20, 2);
							if (Intersector.intersectSegmentCircle(s1, e1, c, f)){
								enemyDamageEnemy(e,BEAM_BASE_DMG+color*BEAM_DICE_DMG+(shipModelProcessor.IO_Lv_ID[em.id][em.lvl][3]/10f));
							}
						}
					}
					if(em.railDuration<0){
						em.railDuration=new Random().nextInt(3)+1;
						int target=0;
						double nearest=300;
						boolean fire=false;
						for(int i=0;i<enemy.size();i++){
							if (em.id == enemy.get(i).id) continue;
							double pow=Math.pow(enemy.get(i).x-em.x,2);
							double dst=Math.sqrt(pow+Math.pow(enemy.get(i).y-em.y,2));
							if (dst<300&&dst<nearest){
								nearest=dst;
								target=i;
								fire=true;
							}
						}
						if (fire){
							int color=new Random().nextInt(7)+1;
							enemyDamageEnemy(enemy.get(target),(shipModelProcessor.IO_Lv_ID[em.id][em.lvl][3]/90f)*(float)(color+7));
							railIndex.add(new Rail(em,enemy.get(target),color));
						}
					}
					if(em.plasmaDuration<0){
						em.plasmaDuration=new Random().nextInt(2)+1;
						int target=0;
						double nearest=1000;
						boolean fire=false;
						for(int i=0;i<enemy.size();i++){
							if (em.id == enemy.get(i).id) continue;
							double pow=Math.pow(enemy.get(i).x-em.x,2);
							double dst=Math.sqrt(pow+Math.pow(enemy.get(i).y-em.y,2));
							if (dst<1000&&dst<nearest){
								nearest=dst;
								target=i;
								fire=true;
							}
						}
						if (fire){
							int color=new Random().nextInt(7)+1;
							float deltaX=enemy.get(target).x-em.x;
	                        float deltaY=enemy.get(target).y-em.y;
	                        float turn=((float)Math.toDegrees(Math.atan2(deltaY,deltaX)));
							Plasma.add(new ProjectileStat(em.x,em.y,turn,color,em.id,em.lvl,null));
						}
					}
				}
			}
	
			if (dsta>3000) em.isDead=true;
	
		}
	}

    /**
     * Resets per-ship timers and flags, then computes stats. currentHP is set last because it
     * needs the health value from calculateShipProperties.
     */
    private void loadGame(){
    	player.activateBeam=false;
    	player.beamDuration=0;
    	player.degree=0;
    	player.heat=0;    	
    	player.invi=false;    	
    	player.isDead=false;
    	player.lvl=2;    	
    	player.plasmaDuration=0;
    	player.railDuration=0;
    	player.sduDuration=0;
    	player.shieldDuration=0;
    	player.turning=0;
    	player.turningChangeDuration=3;
    	calculateShipProperties();
    	
    	player.forceX=0;
    	player.forceY=0;
    	player.currentHP=player.health;
    }

    /**
     * Draws the HUD on the 800×480 camera over everything: low-HP warning (alpha 1 - HP/50 below
     * 50 HP), flash overlay, health, energy and heat bars, finger ring, overheat tint, objectives,
     * mission slots, score, location and notices. It also advances several blink timers, so it
     * must run once per frame.
     */
    private void drawHUD(float delta){
    	insufficientESignal-=delta;
    	batcher.setProjectionMatrix(cam.combined);
    	shape.setProjectionMatrix(cam.combined);
    	Gdx.gl.glEnable(GL20.GL_BLEND);
    	Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    	if (player.currentHP<50){
    		batcher.setColor(1,1,1,1-player.currentHP/50f);
    		batcher.begin();
    		batcher.draw(AssetLoader.WarningSign,0,0,800,480);
    		batcher.end();
    		batcher.setColor(1,1,1,1);    		
    	}
    	Gdx.gl.glDisable(GL20.GL_BLEND);
    	
    	shape.begin(ShapeType.Filled);   		
    	shape.setColor(0, 0, 0, 1);
    	shape.rect(25,443, 125, 25f);
    	shape.set(ShapeType.Line);
    	shape.setColor(1, 1, 1,1);
    	shape.rect(25,443, 125, 25f);
    	shape.end();
    	
    	Gdx.gl.glEnable(GL20.GL_BLEND);
    	Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);   
    	shape.begin();
    	flashElapsed-=delta;
    	shape.set(ShapeType.Filled);
    	if (flashElapsed>0){
	    	shape.setColor(flashColor.r, flashColor.g, flashColor.b, flashElapsed);
	    	shape.rect(0,0,800,480);
    	}
    	
    	shape.setColor(0, 0.7f, 0, 0.15f);
    	shape.rect(170,98,500,16);
    	shape.setColor(1,0.7f, 0, 0.15f);
    	shape.rect(170,82,500,16);
    	shape.setColor(1, 0, 0, 0.15f);
    	shape.rect(170,64,500,16);
    	
    	shape.setColor(0, 0.7f, 0, 0.5f);
    	if (player.currentHP<25) shape.setColor(0, 0.7f, 0, warningFlasher);
    	// Bars are 500 px when full: HP by currentHP/health, energy and heat by length/50.
    	shape.rect(170,100,(player.currentHP/player.health)*500f,16);
    	
    	shape.setColor(1, 0.7f, 0, 0.5f);
    	// After a failed energy use the energy bar blinks, hidden on alternate 0.25 s phases; full
    	// energy blinks with warningFlasher.
    	if (insufficientESignal>0 && mission_update_flasher_on) shape.setColor(1, 0.7f, 0, 0f);
    	if ((energyStatus.get(99).length)==50f) shape.setColor(1, 0.7f, 0, warningFlasher);
    	shape.rect(170,82,(energyStatus.get(99).length/50f)*500f,16);
    	
    	shape.setColor(1, 0f, 0, 0.5f);
    	if (heatMode) shape.setColor(1, 0f, 0, warningFlasher);        	
    	shape.rect(170,64,(heatStatus.get(99).length/50f)*500f,16);
    	
    	//user modes
    	if(finger!=null){
    		if (command==Command.sdu)
    			shape.setColor(1,0,0,0.25f);
    		else
    			shape.setColor(1,1,1,0.25f);
    		// The finger ring shrinks with commandBuffer, showing how long until a hold becomes
    		// invisibility or a beam order; it turns red once armed for SDUs.
    		shape.circle(finger.x,finger.y, 100f*commandBuffer);
    	}
    	
    	if (heatTimer>=1800){
    		shape.setColor(1, 0, 0,0.25f);
    		shape.set(ShapeType.Filled);
    		shape.rect(0,0,800,480);
    	}
    	      	
    	mission_update_flasher-=delta;
    	if (mission_update_flasher<0){
    		mission_update_flasher_on=!mission_update_flasher_on;
    		mission_update_flasher=0.25f;
    	}
    	objectiveFlasher-=delta;
    	objectiveFlasher2-=delta;
    	if (mission_update_flasher_on){
    		shape.setColor(0,1,0,1);
    		shape.set(ShapeType.Line);
    		if (objectiveFlasher>0) shape.rect(1,320,300,70);
    		if (objectiveFlasher2>0) shape.rect(1,250,300,70);
    	}
                	
    	shape.end();
    	Gdx.gl.glDisable(GL20.GL_BLEND);
    	
    	batcher.begin();
    	
    	font.setColor(1f,0.75f,0f,1);
    	font.getData().setScale(1.2f, 1f);
    	font.draw(batcher, "Objective:", 10,380);
    	font.draw(batcher, "Possible Findings:", 10,310);
    	
    	if (heatTimer>=1800){
    		font.draw(batcher,"Overheat! Please rest!", 300, 400);
    	}    	
    	font.setColor(1, 1, 1, 1);
    	if (AdvData.threat==0)
    		font.draw(batcher, "-Follow the green line.", 10, 360);
    	else if (AdvData.threat==-1)
    		font.draw(batcher, "-Find new location.", 10, 360);
    	else
    		font.draw(batcher, "-Destroy any threat in area.", 10, 360);
    	font.draw(batcher, PossibleRewardText, 10, 290,200, Align.left, true);
    	
    	if(finger!=null){
    		if (command==Command.sdu){
    			font.setColor(0f,1f,0f,1);
    			font.getData().setScale(1.2f, 1f);
    			font.draw(batcher, "ARMED", 700, 40);
    		}
	    		
    	}
    	
    	
    	
    	// Reward icons wait out hold, then fly at 250 units/s along dir and are removed within 20
    	// of (-50,530), just off the top-left corner. IDs below 9 use the module art.
    	for(int i=0;i<rewardAnim.size();i++){
    		RewardAnim ra=rewardAnim.get(i);
    		ra.hold-=delta;
    		if (ra.hold<=0){
    			if (ra.id<9)
    				batcher.draw(AssetLoader.parts[ra.id],ra.pos.x-25,ra.pos.y-25,50,50);
    			else
    				batcher.draw(AssetLoader.wingLogo,ra.pos.x-25,ra.pos.y-25,50,50);
    			
    			ra.pos.x+=250*Math.cos(Math.toRadians(ra.dir))*delta;
    			ra.pos.y+=250*Math.sin(Math.toRadians(ra.dir))*delta;
    			
    			
    			if (ra.pos.dst(-50,530)<=20){
    				rewardAnim.remove(i);
    				i--;
    			}
    		}
    	}
    	// Mission slots: each icon sits where its reward animation starts, its message beside it.
    	Texture[] missionIcon = {mission.MissionSpeciesIcon, mission.MissionLevelIcon, mission.MissionAlphaIcon};
    	String[] missionCount = {mission.speciesCount + "/3)", mission.levelCount + "/5)", ""};
    	int[] missionY = {380, 325, 280};
    	for (int i = 0; i < 3; i++) {
    		batcher.draw(missionIcon[i], 125, missionY[i] - 25, 50, 50);
    		String msg = mission.message[i];
    		if (msg.endsWith("(")) msg += missionCount[i];
    		font.draw(batcher, msg, 180, missionY[i] + 15);
    	}
    	batcher.draw(AssetLoader.pause,750,430,50,50);
    	batcher.draw(AssetLoader.alphaHunt,0,430,50,50);
    	font.getData().setScale(1.2f,1.0f);
    	font.setColor(1,1,1,1);
    	batcher.draw(AssetLoader.scoreStar,40,405,30,30);
    	font.draw(batcher, Integer.toString(scoreCount), 80,425);
    	font.getData().setScale(0.96f,0.8f);
    	font.setColor(1,1,1,1);
    	font.getData().setScale(1.2f, 1f);
    	font.setColor(1, 1 , 1, 1);
    	font.draw(batcher, rankName, 48,463);
    	
    	int as=((int)(killCount/25+(playTime/60)))/6;
    	if (as>5){
    		
    	}
    	
    	if (heatTimer>=1800){
    		
    	}
    	
    	    	
    	font.setColor(0f,1f,0f,1f);
    	font.draw(batcher, "Location:", 300,470);
    	font.setColor(1f,0f,0f,1f);
    	font.draw(batcher, "Threat:", 330,450);
    	font.setColor(1f, 1f, 1f, 1f);
    	font.draw(batcher, location_text , 390,470);
    	font.draw(batcher, Integer.toString(AdvData.threat) , 405,450);
    	font.setColor(1f, 1f, 1f, 1f);
    	
    	// Notices stay 2 s, centered on x 366.
    	if (notifierLifeSpan>0){
    		font.getData().setScale(1.25f);
    		font.setColor(1,1,1,1);
    		font.draw(batcher,notifier, 366-(new GlyphLayout(font, notifier)).width/2f,80);
    		notifierLifeSpan-=delta;
    		font.setColor(1,1,1,1);
    		font.getData().setScale(1.2f, 1f);
    	}
    	
    	// Sawtooth: falls by delta and wraps from below 0 back to 1.
    	warningFlasher-=delta;
    	if (warningFlasher<0) warningFlasher=1f;
    	
    	font.setColor(1, 1, 1, warningFlasher);
    	if ((targetLocation!=null) && (isTargetEnemy)){
    		font.draw(batcher,"Target Acquire", 340, 45);
    	}
    	font.setColor(1, 1, 1, 1f);
    	if (autopilot) 
    		font.draw(batcher ,"Autopilot Mode", 340, 30);

    	
    	
    	batcher.end();
    	
    }

   //Methods////////////////////////////////////////////////////////////////////////////////////////////////////   
   public void drawIndicator(float delta){
      //Property Box
	  batcher.begin();
	  // SDU icons show how many SDUs the energy pays for: energy*sduBaseRate/800, so 50 energy and
	  // a rate of 160 give 10 icons, drawn right to left along the bottom. The beam and shield
	  // labels say Ready only when energy strictly exceeds the cost, because energyUse fails when
	  // they are equal.
	  int length = (int)(energyStatus.get(99).length*player.sduBaseRate/8/100);
      for(int i = 0; i < length ; i++){
    	  batcher.draw(playerSDU, 800-(22*i)-22, 0+22, 22, -22);
      }
      
      //Skill Status
      font.draw(batcher, "BEAM", 700, 400);
      font.draw(batcher, "INVI", 700, 340);
      font.draw(batcher, "SHIELD", 700, 280);
      font.draw(batcher, "DASH", 700, 220);
      
      if(energyStatus.get(99).length-(2000f/player.beam) > 0){
    	  font.setColor(0, 1, 0, 1);
    	  font.draw(batcher, "Ready", 700, 370);}
      else{
    	  font.setColor(1, 0, 0, 1);
    	  font.draw(batcher, "Recharge", 700, 370);}
      
      if(player.invi){
    	  font.setColor(0, 1, 0, 1);
    	  font.draw(batcher, "On", 700, 310);
      }else{
    	  font.setColor(1, 0, 0, 1);
    	  font.draw(batcher, "Off", 700, 310);
      }
      
      if(player.shieldHP > 0){
    	  font.setColor(0, 0, 1, 1);
    	  font.draw(batcher, "On", 700, 250);
      }else{
    	  
    	  if(player.shieldDuration > 0){
    		  font.setColor(1, 0, 0, 1);
    		  font.draw(batcher, Integer.toString((int) player.shieldDuration)+"s", 700, 250);
    	  }else{
	    	  if(energyStatus.get(99).length-(1000f/player.shield) > 0){
	   	    	  font.setColor(0, 1, 0, 1);
	   	    	  font.draw(batcher, "Ready", 700, 250);
	   	      }else{
	   	    	  font.setColor(1, 0, 0, 1);
	   	    	  font.draw(batcher, "Recharge", 700, 250);
	   	      }
    	  }
      }
      
      if(energyStatus.get(99).length-(800f/player.ms) > 0){
    	  font.setColor(0, 1, 0, 1);
    	  font.draw(batcher, "Ready", 700, 190);
      }else{
    	  font.setColor(1, 0, 0, 1);
    	  font.draw(batcher, "Recharge", 700, 190);
      }
      
      //Health Status
      font.setColor(1, 1, 1, 1);
	  // The ship icon is tinted from green to red by HP; WARP blinks at the first level once it is
	  // cleared.
	  float hpPercent = player.currentHP*100f/player.health;
	  batcher.setColor(1-(hpPercent/100), hpPercent/100, 0, 1);
      batcher.draw(player.image, 0, 200, 200, -200);
      if(AdvData.threatLv==0 && AdvData.threat == 0){
	      font.setColor(0, 1, 1, warningFlasher);
	      font.draw(batcher, "WARP", 75, 135);
	      font.setColor(1, 1, 1, 1);
      }
      font.draw(batcher, Integer.toString((int)hpPercent)+"%", 85, 75);
      
      
      if(player.shieldHP > 0){
	      // Shield percent is shieldHP*2, so 50 shield HP reads 100%.
	      font.draw(batcher, Integer.toString((int)(player.shieldHP/0.5f))+"%", 10, 100);
      }
      batcher.end();
      
      if(player.shieldHP > 0){
    	  shape.begin(ShapeRenderer.ShapeType.Line);
    	  shape.circle(100, 100, 27, 99);
    	  shape.circle(100, 100, 43, 99);
    	  shape.end();
      }
      
      //floating Message
      batcher.setColor(1, 1, 1, 1);
      batcher.begin();
      font.getData().setScale(2f, 1.8f);
      // Gesture labels fade from alpha 1 to 0.1 as they rise 30 units.
      for (int i = 0; i < playerActivityMsg.size(); i++) {
		final FloatingMessage fm = playerActivityMsg.get(i);
		font.setColor(1, 1, 1, fm.duration*9/10+0.1f);
		font.draw(batcher, fm.msg, fm.x-fm.strLength, fm.y-fm.duration*30+30);
		fm.duration -= delta;
		if(fm.duration <= 0){
			playerActivityMsg.remove(i);
			i--;
			}
	  }
      batcher.end();
   }

   //Player Status Processor
   public void notify(String message){
	   // Shows the message for 2 s, replacing any current notice.
	   notifierLifeSpan = 2;
	   notifier = message;
   }

   /**
    * Each layer's area (the sum of size²) counts toward the stat its partsID names. Each stat is
    * its integer percentage share plus 100, so a 200-cell ship with 50 shield cells gets shield
    * 125. Index order: shield, plasma, energy, speed, heat, beam, rail, SDU, health. The values
    * are copied into both revive arrays so the revive bars start at rest.
    */
   private void calculateShipProperties(){
	   int totalBP = 0;
	   int stat[] = new int[9];
	   
	   for(int i = 0; i < playerShip.parts.size(); i++){
		   
		   int count = 0;
		   for(bodyParts BP : shipFigure.get(i)){
			   count += BP.size*BP.size;
		   }
		   
		   totalBP += count;
		   stat[playerShip.parts.get(i).partsID]+=count;
		   }

	   player.id = Profile.shipStock.get(shipPrefer).id;
	   player.shield = (stat[0]*100/totalBP)+100;
	   player.plasma = (stat[1]*100/totalBP)+100;
	   player.energy = (stat[2]*100/totalBP)+100;
	   player.ms = (stat[3]*100/totalBP)+100;
	   player.heat = (stat[4]*100/totalBP)+100;
	   player.beam = (stat[5]*100/totalBP)+100;
	   player.rail = (stat[6]*100/totalBP)+100;
	   player.sduBaseRate = (stat[7]*100/totalBP)+100;
	   player.health = (stat[8]*100/totalBP)+100;
	   
	   for(int i = 0; i < 9; i++){
		   revive_tempStat[i] = (stat[i]*100/totalBP)+100;
	   }
	   
	   for(int i = 0; i < 9; i++){
		   revive_currentStat[i] = revive_tempStat[i];
	   }
   }

   /**
    * Previews another ship with the same sums, except that empty slots (partsID -1) count toward
    * the total but toward no stat. Only the targets change; render animates the bars toward them.
    */
   private void updateReviveProperties(int sp){
	   int totalBP = 0;
	   int stat[] = new int[9];
	   int id = Profile.shipStock.get(sp).id;
	   
	   for(int i = 0; i < Profile.shipModel.get(id).parts.size(); i++){
		   int count = 0;
		   for(bodyParts BP : Profile.shipModel.get(id).parts.get(i)){
			   count += BP.size*BP.size;
		   }
		   totalBP += count;
		   if(Profile.shipStock.get(sp).parts.get(i).partsID == -1)
			   continue;
		   stat[Profile.shipStock.get(sp).parts.get(i).partsID]+=count;
		   }
	   
	   for(int i = 0; i < 9; i++){
		   revive_currentStat[i] = (stat[i]*100/totalBP)+100;
	   }
   }

   /**
    * Stores the current heat and its time so show() can cool it later.
    */
   private void updateProfileHeat(){
	   Profile.resetHeatTimer((int)heatTimer);
	   Profile.saveTime();
   }

   /**
    * Fills the three reward slots. lvl becomes threatLv + 1, so ran is 0..799 plus 0..lvl-1, and a
    * warship (ran above 800) needs threatLv 2 or more. Bands: 791–800 T3×5, 771–790 T2×20, 751–770
    * T1×100, 701–750 T3×2, 651–700 T3×1, 601–650 T2×10, 501–600 T2×5, 301–500 T1×24, the rest
    * T1×16. The warship model is the coordinate sum mod Profile.Objects, as shown by
    * updateLocation.
    */
   private void reward(int lvl){ 
	   lvl++;
	   AssetLoader.playSuccess();
	      
	   int item = AdvData.x1+AdvData.x2+AdvData.x3+AdvData.x4;
	      
	   for(int i = 0; i < 3; i++){
		      
		   int ran = new Random().nextInt(800);
		   ran += new Random().nextInt(lvl);
		   if(ran > 800){
			   rewardType[i] = 28;
			   rewardSize[i] = item%Profile.Objects;
		   }else if(ran > 790){
			   rewardType[i] = new Random().nextInt(9)+18;
			   rewardSize[i] = 5;
		   }else if(ran > 770){
			   rewardType[i] = new Random().nextInt(9)+9;
			   rewardSize[i] = 20;
		   }else if(ran > 750){
			   rewardType[i] = new Random().nextInt(9);
			   rewardSize[i] = 100;
		   }else if(ran > 700){
			   rewardType[i] = new Random().nextInt(9)+18;
			   rewardSize[i] = 2;
		   }else if(ran > 650){
			   rewardType[i] = new Random().nextInt(9)+18;
			   rewardSize[i] = 1;
		   }else if(ran > 600){
			   rewardType[i] = new Random().nextInt(9)+9;
			   rewardSize[i] = 10;
		   }else if(ran > 500){
			   rewardType[i] = new Random().nextInt(9)+9;
			   rewardSize[i] = 5;
		   }else if(ran > 300){
			   rewardType[i] = new Random().nextInt(9);
			   rewardSize[i] = 24;
		   }else{
			   rewardType[i] = new Random().nextInt(9);
			   rewardSize[i] = 16;
		   }
	   }
   }

   //Skill
   private boolean energyUse(float usage){
	   
	   // Positive usage is a spend and negative usage a refill. It fails with a notice when
	   // current energy ≤ usage. Otherwise it pushes the new level and, outside heatMode, heat of
	   // usage/10*heat/80: usage 10 with a heat stat of 160 adds 2. Refills push an unchanged heat
	   // bar.
	   if(usage > 0){
		   energyUsed+=usage;
	   }
	   
	   if(energyStatus.get(99).length <= usage){
		   insufficientESignal = 1f;
		   notify("Insufficient Energy.");
		   
		   return false;
	   }
   	  
   	  energyStatus.add(new statusBar(energyStatus.get(99).length-usage));
   	  energyStatus.remove(0);
   	  
   	  if(!heatMode){
   		float heatAdd = usage <= 0 ? 0 : usage;
    	heatStatus.add(new statusBar(heatStatus.get(99).length + (heatAdd/10*player.heat/80)));
    	heatStatus.remove(0);  
   	  }
   	  
   	  return true;
   }

   private void shake(float mag){
	   // Starts a SHAKE_INTERVAL-long shake of the given amplitude, replacing any running one.
	   camMag = mag;
	   shakeDuration = SHAKE_INTERVAL;
   }

   private void plasmaWave(float dir){
	   // Queues a volley with duration 0, so it fires on the next gameUpdate.
	   dashCharge.add(new dashCharge(dir, 0));
   }

   /**
    * Spawning. EnemySet has one row per threat level, with three slots of {tier, model, respawn
    * seconds}. While threat remains, each slot counts down and spawns when below 0, provided there
    * are fewer than threatLv*2 + 10 enemies. With fewer than threat/2 enemies, long timers are cut
    * to 2 + 4*tier: a tier-1 slot at 58 drops to 6.
    */
   private void generateEnemy(float delta){
	   if(AdvData.threat>0){
	      for(int i = 0; i < 3; i++){
	         enemySpawnTimer[i] -= delta;
	         
	         //Enemy Spawn
	         if(enemySpawnTimer[i] < 0 && enemy.size() < AdvData.threatLv*2+10){
	           enemySpawnTimer[i] = EnemySet[AdvData.threatLv][i][2];
	           newEnemy(i);
	         }
	       
	         //Enemy Suppressor
	         if(enemySpawnTimer[i] > 3 + (4f) * EnemySet[AdvData.threatLv][i][0] && enemy.size() < AdvData.threat/2){
	           enemySpawnTimer[i] = 2 + (4f) * EnemySet[AdvData.threatLv][i][0];
	         }
	      }
	   }
       
       //Ally
       allySpawnTimer -= delta;
       if(allySpawnTimer < 0){
    	   
         // Allies come every 10 - enemies/10 seconds, at least 0.1 s: 30 enemies give 7 s.
         allySpawnTimer = 10-(1f*enemy.size()/10);
         if(allySpawnTimer < 0.1f){
             allySpawnTimer = 0.1f;
         }
         
    	 alphaCount++;
    	 newAlly();
       }
   }

   /**
    * Makes an ally: a 0–9 roll gives tier 0 for 0–6, tier 1 for 7–8 and tier 2 for 9, and the
    * model is always 0. Each layer gets a distinct color from a random set, so the set needs at
    * least as many colors as layers. The pixmap of (tier+1)*200 at scale (tier+1)*2 matches the
    * draw box, and the ally spawns at the star with a random heading.
    */
   private void newAlly(){
		int enemyType = 0;
		int lvl = 0;
	    int ran = new Random().nextInt(10);
	   	if(ran==9)
	   		lvl = 2;
	   	else if(ran > 6)
	   		lvl = 1;

		final ArrayList<Color> randLayer = new ArrayList<Color>();
		final ArrayList<Color> layer = new ArrayList<Color>();
		
		int setIndex = new Random().nextInt(colorSet.length);

		for(int i = 0, size = colorSet[setIndex].length ; i < size; i++){
		    randLayer.add(colorSet[setIndex][i]);
		}
		//////////////////////////////////////////////////////////////////////////
		
		//Create Layer
		int loop = Profile.shipModel.get(enemyType).parts.size();
		for(int i = 0; i < loop; i++){
		   int rand = new Random().nextInt(randLayer.size());
		   layer.add(randLayer.get(rand));
		   
		   //Prevent Double
		   randLayer.remove(rand);
		}
		//////////////////////////////////////////////////////////////////////////
		//Create Ship Drawing
        final Pixmap pixmap = new Pixmap((lvl+1)*200, (lvl+1)*200, Pixmap.Format.RGBA8888);
        pixmap.setColor(0, 0, 0, 0);
        pixmap.fill();
        
        final int scale = (lvl+1)*2;
       
        ArrayList<ArrayList<bodyParts>> layerParts = Profile.shipModel.get(enemyType).parts;
		for(int i = 0; i < layerParts.size(); i++){
			
			pixmap.setColor(layer.get(i));
			for(bodyParts BP : layerParts.get(i)){
				int BPsize = scale*BP.size;
				pixmap.fillRectangle(BP.x*scale, BP.y*scale, BPsize, BPsize);
			}
		}

       	//Add Ally
        ally.add(new EnemyStat(starX, starY, new Random().nextInt(360), lvl, enemyType, new Texture(pixmap)));
        pixmap.dispose();
   }

   /**
    * The parameter is the EnemySet slot; tier and model come from the current threat row. One axis
    * gets a random 0..999 offset and the other a fixed ±1000 from the player, so the ship appears
    * on the edge of a 2000 square around the player, heading toward the star.
    */
   private void newEnemy(int lvl){       	
		final int on = new Random().nextInt(10)%2;
		final int randomX;
		if(new Random().nextInt(10)%2 == 1){
			randomX = 1;}
		else{
			randomX = -1;}
		
		final int off;
		if(on == 1){
			off = 0;}
		else{
			off = 1;}
		
		final int randomY;
		if(new Random().nextInt(10)%2 == 1){
			randomY = 1;}
		else{
			randomY = -1;}
		
		new Random().nextInt(3);
		
		final int enemyType = EnemySet[AdvData.threatLv][lvl][1];
		final int tier = EnemySet[AdvData.threatLv][lvl][0];
        
		//Layer Color Set
		final ArrayList<Color> randLayer = new ArrayList<Color>();
		final ArrayList<Color> layer = new ArrayList<Color>();
		
		int setIndex = new Random().nextInt(colorSet.length);

		for(int i = 0, size = colorSet[setIndex].length ; i < size; i++){
		    randLayer.add(colorSet[setIndex][i]);
		}
		//////////////////////////////////////////////////////////////////////////
		
		//Create Layer
		int loop = Profile.shipModel.get(enemyType).parts.size();
		for(int i = 0; i < loop; i++){
		   int rand = new Random().nextInt(randLayer.size());
		   layer.add(randLayer.get(rand));
		   
		   //Prevent Double
		   randLayer.remove(rand);
		}
		//////////////////////////////////////////////////////////////////////////
		
		//Identify xy
		int x, y;
			
		x = (int) (new Random().nextInt(1000)*randomX*on + randomX*1000*off + player.x);
		y = (int) (new Random().nextInt(1000)*randomY*off + randomY*1000*on + player.y);
		
		//Create Ship Drawing
        final Pixmap pixmap = new Pixmap((tier+1)*200, (tier+1)*200, Pixmap.Format.RGBA8888);
        pixmap.setColor(0, 0, 0, 0);
        pixmap.fill();
        
        final int scale = (tier+1)*2;
       
        ArrayList<ArrayList<bodyParts>> layerParts = Profile.shipModel.get(enemyType).parts;
		for(int i = 0; i < layerParts.size(); i++){
			
			pixmap.setColor(layer.get(i));
			for(bodyParts BP : layerParts.get(i)){
				int BPsize = scale*BP.size;
				pixmap.fillRectangle(BP.x*scale, BP.y*scale, BPsize, BPsize);
			}
		}
		
       	//Add Enemy
        enemy.add(new EnemyStat(x, y, calAngle(x, y, starX,starY), tier, enemyType, new Texture(pixmap)));
        pixmap.dispose();
   }

   /**
    * Builds the player's SDU texture from the selected ship's pattern at 4 px per cell; it is
    * built again on revive.
    */
   private void setSDUImage(){
       final Pixmap px = new Pixmap(44, 44, Pixmap.Format.RGBA8888);
       px.setColor(0, 0, 0, 0);
       px.fill();
       
       ArrayList<SDUpattern> sdu = Profile.sduModel.get(Profile.shipStock.get(shipPrefer).id);
       for(int j = 0, size2=sdu.size();j < size2; j++){
           px.setColor(sdu.get(j).cl);
           px.fillRectangle(sdu.get(j).x*4, sdu.get(j).y*4, 4, 4);
       }
       
       playerSDU = new Texture(px);
   }

   /**
    * Color index 1..7 palette for the shape renderer; other values leave the current color
    * unchanged.
    */
   private void rainbow(int color){
	   switch(color){
	   	case 1:
	   		shape.setColor(1, 0.25f, 0.25f, 1);
	   		break;
	   	case 2:
	   		shape.setColor(1, 0.5f, 0, 1);
	   		break;
	   	case 3:
	   		shape.setColor(1, 1, 0, 1);
	   		break;
	   	case 4:
	   		shape.setColor(0.25f, 1, 0.25f, 1);
	   		break;
	   	case 5:
	   		shape.setColor(0.25f, 0.25f, 1, 1);
	   		break;
	   	case 6:
	   		shape.setColor(0, 1, 1, 1);
	   		break;
	   	case 7:
	   		shape.setColor(1, 0, 1, 1);
	   		break;
	   }
   }

   /**
    * Same palette returned as a new Color; other values give white.
    */
   private Color rainbow2(int color){
	   Color cl;
	   switch(color){
	   	case 1:
	   		cl = new Color(1, 0.25f, 0.25f, 1);
	   		break;
	   	case 2:
	   		cl = new Color(1, 0.5f, 0, 1);
	   		break;
	   	case 3:
	   		cl = new Color(1, 1, 0, 1);
	   		break;
	   	case 4:
	   		cl = new Color(0.25f, 1, 0.25f, 1);
	   		break;
	   	case 5:
	   		cl = new Color(0.25f, 0.25f, 1, 1);
	   		break;
	   	case 6:
	   		cl = new Color(0, 1, 1, 1);
	   		break;
	   	case 7:
	   		cl = new Color(1, 0, 1, 1);
	   		break;
	   	default:
	   		cl = new Color(1, 1, 1, 1);
	   		break;
	   }
	   return cl;
   }

   /**
    * Every 15 s picks one of three stat lines: kills per minute (30 kills in 600 s gives 3), total
    * kills, or minutes survived.
    */
   private void PlayerSpeech(float delta){
	   speechDiceAccumulator -= delta;
	   if(speechDiceAccumulator < 0){
		   speechDice = (new Random().nextInt(3));
		   speechDiceAccumulator = 15;
		   
		   switch(speechDice){
		   	case 0:
		   		playerSpeech = "Kill/min: "+Integer.toString((int)(killCount*60f/playTime));
		   		break;
		   	case 1:
		   		playerSpeech = Integer.toString(killCount)+" Kill";
		   		break;
		   	case 2:
		   		playerSpeech = "Survived: "+Integer.toString((int)(playTime/60f))+"min";
		   		break;
		   }
	   }
   }

   /**
    * Sets the shared disCal vector and measures from it, so no object is created per call.
    */
   public float calDis(float x, float y, float x2, float y2){
   	 disCal.x = x;
   	 disCal.y = y;
     return disCal.dst(x2, y2);
   }

   /**
    * Degrees from the first point to the second: (0,0) to (0,-1) gives -90, raised to 270.
    */
   public float calAngle(float FroX, float FroY, float ToX, float ToY){
      float deltaX = ToX - FroX;
      float deltaY = ToY - FroY;

      // Use Math.atan2 to get the angle in radians
      float radians = (float) Math.atan2(deltaY, deltaX);

      // Convert radians to degrees
      float degrees = (float) Math.toDegrees(radians);

      // Convert the angle to be in the range [0, 360]
      if (degrees < 0) {
          degrees += 360.0f;
      }

      return degrees;
  }

   public boolean checkShipStatus(PlayerShip ship){
	   // A ship is complete only when no part slot holds partsID -1.
	   boolean isComplete = true;
	   for(ShipLayerData sd: ship.parts){
		   if(sd.partsID == -1){
			   isComplete = false;
		   }
	   }
	   return isComplete;
   }

   //Android Lifecycle//////////////////////////////////////////////////////////////////////////////////////////
   @Override
   public void resize(int width, int height) {
   }

   @Override
   public void pause() {
	   // Pauses only during live play and stores the heat so time away cools it.
	   if(!pauseMode && !loadingMode && !reviveMode && !loseMode && !rewardMode){
		   Gdx.input.setInputProcessor(PauseInput);
		   pauseMode = true;
		   updateProfileHeat();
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

    ///===========COMMAND FUNCTIONS
    public void newAdv(int quadrant) {
        // quadrant picks a diagonal step of 2828 on both star axes and advances one counter; any
        // other value moves nothing but still rerolls threat and enemies.
        switch (quadrant) {
            // Each counter wraps from 99 to 0; the counters feed location_text and the reward
            // index.
            case 0:
                AdvData.x1++;
                starX += 2828;
                starY += 2828;
                if(AdvData.x1 > 99){
                    AdvData.x1 = 0;
                }
                break;
            case 1:
                AdvData.x2++;
                starX -= 2828;
                starY += 2828;
                if(AdvData.x2 > 99){
                    AdvData.x2 = 0;
                }
                break;
            case 2:
                AdvData.x3++;
                starX -= 2828;
                starY -= 2828;
                if(AdvData.x3 > 99){
                    AdvData.x3 = 0;
                }
                break;
            case 3:
                AdvData.x4++;
                starX += 2828;
                starY -= 2828;
                if(AdvData.x4 > 99){
                    AdvData.x4 = 0;
                }
                break;
        
        }
        
        // Threat exhausted: step up one level (capped); otherwise step down (floored at 0)
        int threatLv;
        if(AdvData.threat <= 0){
            if(AdvData.threatLv+1 >= EnemySet.length){
                threatLv = EnemySet.length - 1;
            }else{
              threatLv = AdvData.threatLv + 1;
            }
        }else{
            if(AdvData.threatLv - 1 <= 0){
                threatLv = 0;
            }else{
                   threatLv = AdvData.threatLv - 1;
            }
        }
        // The new level's threat is 10 + 2*level, and sp and ty store the row's models and tiers.
        // Clearing level 3 moves to level 4 with threat 18; leaving level 3 early drops to level 2
        // with threat 14.
        int EnemyLine[][] = EnemySet[threatLv];
        AdvData.threat = 10 + threatLv * 2;
        AdvData.threatLv = threatLv;
        AdvData.sp[0] = (byte) EnemyLine[0][1];
        AdvData.sp[1] = (byte) EnemyLine[1][1];
        AdvData.sp[2] = (byte) EnemyLine[2][1];
        AdvData.ty[0] = (byte) EnemyLine[0][0];
        AdvData.ty[1] = (byte) EnemyLine[1][0];
        AdvData.ty[2] = (byte) EnemyLine[2][0];
        updateLocation();    
        saveAdv();    
    }

    public void saveAdv(){
        
    
        // A cleared or spent threat raises threatLv before saving, and the saved threat is
        // recomputed as threatLv*2 + 10 rather than copied.
        if(AdvData.threat <= 0){
        
            AdvData.threatLv++;
        }
        
        Profile.saveAdv(AdvData.x1, AdvData.x2, AdvData.x3, AdvData.x4, AdvData.threatLv * 2 + 10, AdvData.threatLv, AdvData.sp, AdvData.ty);   
    
    }

    public void updateLocation() {
        /*
        This function calculates possible reward
        */
        int rewardIndex = AdvData.x1 + AdvData.x2 +AdvData.x3 + AdvData.x4;
        PossibleRewardText = "-";
        PossibleRewardText += shipModelProcessor.ShipName[rewardIndex % Profile.Objects] + ",";
        PossibleRewardText += "T3 Module,";
        PossibleRewardText += "T2 Module,";
        PossibleRewardText += "T1 Module";
        
        location_text = "";
        location_text += Integer.toString(AdvData.x4) + "-";
        location_text += Integer.toString(AdvData.x3) + "-";
        location_text += Integer.toString(AdvData.x2) + "-";
        location_text += Integer.toString(AdvData.x1);
    
    }

    ////////===========LOGIC ACTIONS
    public void quitGame() {
    
        /*
        This function record the rank data and quit the game
        */
        if(playTime > 60){
            // The rank is saved only after more than 60 s of play; the location is saved every
            // time before the menu screen replaces this one.
            Profile.saveRank(killCount, (long)playTime, comboCount, energyUsed, dmgMade, dmgTaken, deadTimes, ActivityCount);
            updateProfileHeat();
        }
        saveAdv();
        game.setScreen(new MenuScreen(game));
        
        AssetLoader.playQuit();
        AssetLoader.stopMusic();
    
    }

}
