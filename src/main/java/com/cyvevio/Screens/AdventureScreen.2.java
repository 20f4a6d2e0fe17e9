package com.cyvevio.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;
import com.cyvevio.asset.AssetLoader;
import com.cyvevio.asset.Profile;
import com.cyvevio.framework.TouchHandler;
import com.cyvevio.gameObject.AdvDataPackage;
import com.cyvevio.gameObject.DustParticle;
import com.cyvevio.gameObject.EnemyStat;
import com.cyvevio.gameObject.FloatingMessage;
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
import com.cyvevio.objects.SDUpattern;
import com.cyvevio.objects.bodyParts;

import java.util.ArrayList;
import java.util.Random;

/**
 * Screen for one adventure run. show() resets all run state and builds the textures, cameras and
 * input handlers.
 */
public class AdventureScreen implements Screen {
    /**
     * Tracks what the current primary-finger gesture means between touchDown, touchDragged and
     * touchUp.
     */
    enum Command {
        warp,move,laser,sdu,dash,invi,shield,none,ship,space
    }

    private AdvDataPackage AdvData;
    private ArrayList<statusBar> energyStatus;
    private ArrayList<SDUtarget> SDUtarget;
    private PlayerShip playerShip;
    private ArrayList<dmgIndicator> dmgIndicator;
    private PlayerStat player;

    private ArrayList<Rail> railIndex;
    private ArrayList<Rail> beamIndex;
    private ArrayList<DustParticle> dust;
    private ArrayList<RewardAnim> rewardAnim;

    private ArrayList<SDUTrail> dashEffect;
    private ArrayList<SDUTrail> explosionAnim;

    private ArrayList<EnemyStat> ally;
    private ArrayList<FloatingMessage> playerActivityMsg;
    private ArrayList<FloatingMessage> floatingMessage;
    private ArrayList<dashCharge> dashCharge;

    private Vector2 finger;

    private WarpDustHandler warpDust;

    private ArrayList<Texture> SDUpixmap;
    private ArrayList<ArrayList<bodyParts>> shipFigure;
    private float camMag;

    private TouchHandler PauseInput;
    private TouchHandler ReviveInput;
    private TouchHandler PlayerInput;
    private TouchHandler EndInput;
    private TouchHandler NoInput;
    private TouchHandler RewardInput;

    private float loseElapse;
    private float shakeDuration;
    private float warpElapse;
    private float warpActivationElapse;
    private Vector2 beamIndicator;

    private float insufficientESignal;
    private float commandBuffer;
    private float warningFlasher;
    private float speechDiceAccumulator;
    private float waveDiceAccumulator;
    private float[] enemySpawnTimer;
    private float bossDelay;
    private float mission_update_flasher;
    private float notifierLifeSpan;
    private float lightningEffect;
    private float allySpawnTimer;
    private float playTime;
    private float streakElapsed;
    private float scroller;
    private float objectiveFlasher;
    private float objectiveFlasher2;
    private float rewardAnimElapse;

    private String rankName;

    private Vector2 camPosition;
    private Vector2 touchDown;
    Command command;

    private Color flashColor;
    private Color[][] colorSet;

    private float camShakeX;
    private float camShakeY;
    float dmgMade;
    float dmgTaken;
    private int killCount;
    private int miniCount;
    private int scoreCount;
    private int normalCount;
    private int alphaCount;
    private int streak;
    int comboCount;
    int ActivityCount;
    private int shipPrefer;
    private int swapX;
    float energyUsed;
    int deadTimes;
    private int resolutionX;
    private int resolutionY;
    public OrthographicCamera ScreenCam;
    private float flashElapsed;
    private Position targetLocation;
    private boolean isTargetEnemy;
    private String playerSpeech;
    private float CommandMoveIndex_Elapsed;
    private boolean CommandMoveIndex_Turner;
    private int randTargetPosX;
    private int randTargetPosY;

    private boolean loadingMode;
    private boolean pauseMode;
    private boolean reviveMode;
    private boolean loseMode;
    private boolean mission_update_flasher_on;

    private boolean showPlayerActivity;
    private boolean autopilot;
    private boolean heatMode;
    private float heatTimer;
    private ArrayList<ProjectileStat> Plasma;
    private ArrayList<ProjectileStat> SDU;

    private boolean rewardMode;
    private boolean[] lives;
    int[] rewardType;
    int[] rewardSize;

    private ArrayList<statusBar> heatStatus;
    private ArrayList<EnemyStat> enemy;

    private Rectangle quitRec, soundRec, musicRec, pauseRec, continueRec, swapRec, giveupRec, ARec, BRec, CRec;
    private boolean step;

    public OrthographicCamera cam;
    private Rectangle camRec;

    SpriteBatch batcher;
    ShapeRenderer shape;

    BitmapFont font;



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
        // Each random offset falls in 0..24.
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
        this.AdvData = Profile.getAdvDataPackage();
        this.updateLocation();
        this.warpDust = new WarpDustHandler();
        rewardAnim = new ArrayList<RewardAnim>();
        this.camPosition = new Vector2();
        // One flag per owned ship, true if checkShipStatus allows it to be flown.
        lives = new boolean[Profile.shipStock.size()];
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
        // enemySpawnTimer is not allocated in this method, so it must already hold at least three
        // entries.
        enemySpawnTimer[0] = 5;
        enemySpawnTimer[1] = 5;
        enemySpawnTimer[2] = 5;
        waveDiceAccumulator = 200;
        speechDiceAccumulator = 1;
        killCount = 0;
        miniCount = 0;
        alphaCount = 0;
        normalCount = 0;
        // The ship choice is copied to shipPrefer. Swiping on the revive screen changes only this
        // field, not Profile.shipPrefer.
        playerShip = Profile.shipStock.get(Profile.shipPrefer);
        shipFigure = Profile.shipModel.get(Profile.shipStock.get(Profile.shipPrefer).id).parts;
        //-------PLAYER CREATION---------
        Pixmap pixmap = new Pixmap(400, 400, Pixmap.Format.RGBA8888);
        pixmap.setColor(0,0,0,0);
        pixmap.fill();
        int lvl2 = 4;
        ArrayList<ArrayList<bodyParts>> a = shipFigure;
        for (int i = 0; i < a.size(); i++) {
            // Layer i takes its colour from playerShip.parts.get(i), so parts needs at least as
            // many entries as shipFigure has layers.
            pixmap.setColor(playerShip.parts.get(i).layerColor);
            for (bodyParts BP : a.get(i)) {
                // Each body-part unit becomes 4 pixels. A part at x 10 with size 3 fills 40..51 in
                // the 400x400 pixmap.
                int BPsize = lvl2 * BP.size;
                pixmap.fillRectangle(BP.x * lvl2, BP.y * lvl2, BPsize, BPsize);
            }
        }
        player = new PlayerStat(0,0,0,0,0,new Texture(pixmap));

        // The subtraction is long arithmetic, so elapsed time is cut to whole seconds and then to
        // whole sixes. 45,000 ms since heatClock gives 45/6 = 7 heat units removed.
        heatTimer = Profile.heatTimer - (TimeUtils.millis() - Profile.heatClock)/1000/6;
        heatTimer = heatTimer < 0 ? 0 : heatTimer;
        //-------SDU Data-----------
        SDUpixmap = new ArrayList<Texture>(Profile.sduModel.size());
        // Pre-fills with null so set(i) below has a slot to write into. A sized constructor only
        // reserves capacity, it adds no elements.
        for (int i=0;i<Profile.sduModel.size();i++) SDUpixmap.add(null);
        // Only the first Profile.Objects models get a texture. Objects must not exceed
        // sduModel.size(), or set() throws. Slots past Objects stay null.
        for (int i=0;i<Profile.Objects;i++){
            Pixmap px = new Pixmap(44, 44, Pixmap.Format.RGBA8888);
            px.setColor(0,0,0,0);
            px.fill();
            ArrayList<SDUpattern> sdu = Profile.sduModel.get(i);
            for (int j=0;j<sdu.size();j++){
                px.setColor(sdu.get(j).cl);
                // Each pattern cell is a 4x4 block, so the 44x44 pixmap holds an 11x11 grid.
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

        // Energy and heat histories start as 100 empty bars, and revive keeps them at that length.
        for (int i=0;i<100;i++) {
            energyStatus.add(new statusBar(0));
            heatStatus.add(new statusBar(0));
        }
        pauseMode = false;
        loadingMode = true;
        reviveMode = false;
        loseMode = false;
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
        // The touch rectangles and the 400,240 centre used by the handlers lie in cam's 800x480
        // view.
        cam.setToOrtho(false, 800, 480);

        ScreenCam = new OrthographicCamera();
        ScreenCam.setToOrtho(false, resolutionX, resolutionY);

        // camRec is 40 units larger than ScreenCam's view in each dimension.
        camRec = new Rectangle(0,0,resolutionX+40,resolutionY+40);


        batcher = new SpriteBatch();
        // batcher and shape both start with cam's 800x480 projection, not ScreenCam's.
        batcher.setProjectionMatrix(cam.combined);

        shape = new ShapeRenderer();
        shape.setProjectionMatrix(cam.combined);
        shape.setAutoShapeType(true);

        font = new BitmapFont();
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


        EndInput = new TouchHandler() {
            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                // Touches do nothing while loseElapse is above 2. Only then does a release quit.
                if (loseElapse > 2) return true;
                quitGame();
                return true;
            }
        };
        NoInput = new TouchHandler();

        PlayerInput = new TouchHandler() {
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                setXY(screenX,screenY,pointer);
                // Only pointer 0 drives commands. Other pointers only update stored coordinates.
                if (pointer == 0) {
                    // A touch on the pause button starts no command.
                    if (!bind(pauseRec,pointer)) {
                        // Within 75 of the screen centre is the ship. Within 25 of 100,100 is the
                        // warp button. Anything else is open space.
                        if (calDis(x[0],y[0],400,240) <= 75) {
                            command = Command.ship;
                            commandBuffer = 0.3f;
                        } else if (calDis(x[0],y[0],100,100) <= 25) {
                            command = Command.warp;
                            AssetLoader.startWarp();
                            warpActivationElapse = 2;
                            warpElapse = 1;
                        } else {
                            command = Command.space;
                            commandBuffer = 0.3f;
                            // touchDown is kept to measure drag distance. beamIndicator marks
                            // where the gesture began.
                            touchDown = new Vector2(x[0],y[0]);
                            beamIndicator = new Vector2(x[0],y[0]);
                        }
                    }
                    // Set even for a pause-button touch, so the finger marker always tracks
                    // pointer 0.
                    finger = new Vector2(x[0],y[0]);
                }
                return true;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                setXY(screenX,screenY,pointer);
                if (pointer == 0) {
                    // Invisibility always ends when the primary finger lifts.
                    player.invi = false;
                    // Pausing does not end this method: the rest of the release, including
                    // resetting command, still runs.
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

                    if (command == Command.space){
                        autopilot = false;
                        boolean isOutOfIndex = true;
                        // Converts the release point from screen pixels to world space centred on
                        // the player. Y is flipped because screen Y grows downward. With px 1920
                        // and screenX 960, 1280*960/1920 = 640, and subtracting 640 lands exactly
                        // on player.x.
                        float pointX = resolutionX*screenX/AssetLoader.px + player.x - resolutionX/2;
                        float pointY = resolutionY/2 - resolutionY*screenY/AssetLoader.py + player.y;
                        // There is no break, so every enemy inside the radius replays the target
                        // sound. The last one in list order becomes targetLocation.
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
                        if (isOutOfIndex) {
                            Position pos = new Position();
                            isTargetEnemy = false;
                            pos.x = pointX;
                            pos.y = pointY;
                            targetLocation = pos;
                        }
                        // The move marker is shown for half a second.
                        CommandMoveIndex_Elapsed = 0.5f;
                        CommandMoveIndex_Turner = true;
                    }
                    // The release must still be within 75 of the ship. Dragging out first turns
                    // the gesture into a dash or shield break instead.
                    if (command == Command.ship && calDis(x[0],y[0],400,240) <= 75){
                        if (player.shieldHP <= 0) {
                            if (player.shieldDuration <= 0) {
                                // Cost is 1000/shield, so shield 50 costs 20 energy.
                                if (energyUse(1000f/player.shield)) {
                                    player.shieldHP += 50;
                                    player.shieldDuration = 8;
                                    AssetLoader.playDash();
                                    AdventureScreen.this.ActivityCount+=3;
                                    if (showPlayerActivity) showPlayerActiviyMsg("Tap", x[0], y[0] + 10);
                                }
                            } else AdventureScreen.this.notify("Shield coldown in " +Integer.toString((int)player.shieldDuration)+"s.");
                        } else {
                            if (energyUse(1000f/player.shield)) {
                                if (showPlayerActivity) showPlayerActiviyMsg("Tap", x[0], y[0] + 10);
                                AdventureScreen.this.ActivityCount+=3;
                                // Each tap while shielded adds a quarter of max health and 2
                                // seconds, until the 250 threshold triggers the burst.
                                player.shieldHP += player.health/4f; player.shieldDuration += 2;
                                AssetLoader.playBeep();
                                // At 250 shield HP the shield bursts: 12 plasma shots at 30° steps
                                // cover a full circle. SDU within 500 get distance 9999, and
                                // enemies within 500 are pushed and hit.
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
                                            // Damage uses shieldHP before it is zeroed a few lines
                                            // down, so it is at least 62.5 here. Moving the reset
                                            // above this line would make the burst harmless.
                                            damageEnemy(e, player.shieldHP/4f);
                                        }
                                    }
                                    flashColor = new Color(1,1,1,1);flashElapsed = 1;
                                    // The cooldown scales inversely with shield stat. For example,
                                    // shield 100 gives 8 seconds.
                                    player.shieldHP = 0; player.shieldDuration = 800f/player.shield;
                                }
                            }
                        }
                    }

                    if (player.activateBeam) {
                        player.activateBeam = false;
                        AssetLoader.playBeam();
                        // Recoil pushes the ship opposite the beam direction.
                        forceOnObject(player, 180 + player.beamDegree, 10);
                        // color is 1..7. Damage is color*5 + 10 + rail/10, so color 7 with rail 50
                        // deals 50.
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
                            // Intersector.intersectSegmentCircle takes the squared radius, so the
                            // hit radius is squared here. For an enemy of lvl 2 the main beam
                            // catches anything within 80 units of the 1000-unit line.
                            if (Intersector.intersectSegmentCircle(new Vector2(player.x,player.y),new Vector2(p.x,p.y),new Vector2(e.x,e.y),(float)Math.pow((40 + (e.lvl * 20)),2)))
                            damageEnemy(e, (color*5)+10 + player.rail/10f);
                        }
                        flashElapsed = 0.5f;flashColor = rainbow2(color);

                        // Heat mode adds two 300-unit side beams at ±30° with a narrower radius of
                        // 20 + 20*lvl.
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
                                    damageEnemy(e, (color*5)+10 + player.rail/10f);
                            }

                            p3.x = (float)(player.x + (300 * Math.cos(Math.toRadians(player.beamDegree - 30))));
                            p3.y = (float)(player.y + (300 * Math.sin(Math.toRadians(player.beamDegree - 30))));
                            s3.x = player.x;s3.y = player.y;
                            Rail r3 = new Rail(s3,p3,color);
                            r3.duration = 1f; beamIndex.add(r3);
                            for (int i=0;i<enemy.size();i++) {
                                EnemyStat e = enemy.get(i);
                                if (Intersector.intersectSegmentCircle(new Vector2(player.x,player.y),new Vector2(p3.x,p3.y),new Vector2(e.x,e.y),(float)Math.pow(20 + (e.lvl * 20),2)))
                                    damageEnemy(e, (color*5)+10 + player.rail/10f);
                            }
                        }
                    }
                    // The gesture always ends on release: finger is cleared and command returns to
                    // none.
                    finger = null;
                    if (command == Command.invi) if (showPlayerActivity) showPlayerActiviyMsg("Released", x[0], y[0] + 10);
                    command = Command.none;
                }
                return true;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                setXY(screenX,screenY,pointer);
                if (pointer == 0) {
                    // touchDown is only set in the space branch, so it is non-null whenever
                    // command is space. Dragging 10 or more units turns the tap into an SDU swipe.
                    if (command == Command.space && touchDown.dst(x[0],y[0]) >= 10f)
                        command = Command.sdu;

                    if (command == Command.ship) {
                        if (player.shieldHP <= 0) {
                            // Dash needs the drag to leave a 100-unit ring around the ship, and
                            // the ship must not already be hidden.
                            if (!player.hide && calDis(x[0], y[0], 400, 240) >= 100) {
                                if (energyUse(8)) {
                                    if (showPlayerActivity) showPlayerActiviyMsg("Swipe", 400, 250);
                                    AdventureScreen.this.ActivityCount+=3;
                                    float deltaX = x[0] - 400;float deltaY = y[0] - 240;
                                    float turn = (float)Math.toDegrees(Math.atan2(deltaY,deltaX));
                                    player.hide = true;
                                    Dash(player,turn,16);
                                    AssetLoader.playWarp();
                                }
                                // Cleared whether or not energy was available, so a single press
                                // attempts at most one dash.
                                command = Command.none;
                            }
                        } else {
                            // This is an exact float equality, so any fraction of missing HP
                            // blocks the shield break. The else notifies again on every drag
                            // event, because command stays ship.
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
                                            // Push scales down with level: lvl 0 gets 8, lvl 3
                                            // gets 2. Range is 200, against 500 for the tap burst.
                                            forceOnObject(e, calAngle(player.x,player.y,e.x,e.y), 8f/(e.lvl+1));
                                            // Same ordering rule: shieldHP is read for damage
                                            // before the reset below sets it to 0.
                                            damageEnemy(e, player.shieldHP/4f);
                                        }
                                    }

                                    player.shieldHP = 0; player.shieldDuration = 800f/player.shield;
                                    // Only a successful break clears the command. Staying in ship
                                    // mode lets a later drag retry.
                                    command = Command.none;
                                }
                            } else AdventureScreen.this.notify("Your ship must be fully recover to do so.");
                        }
                    }

                    if (command == Command.sdu) {
                        if (player.shieldHP <= 0) {
                            // The cooldown is checked once before the loop. Every enemy under the
                            // finger in one drag event can therefore get a missile, each paying
                            // energy.
                            if (player.sduDuration <= 0) {
                                float pointX = resolutionX*screenX/AssetLoader.px + player.x - resolutionX/2;
                                float pointY = resolutionY/2 - resolutionY*screenY/AssetLoader.py + player.y;
                                for (int i = 0; i<enemy.size(); i++) {
                                    EnemyStat e = enemy.get(i);
                                    if (calDis(pointX,pointY,e.x,e.y) <= 40 + (e.lvl * 20)) {
                                        // Cost is 800/sduBaseRate per missile.
                                        if (energyUse(800f/player.sduBaseRate)) {
                                            float deltaX = e.x - player.x;
                                            float deltaY = e.y - player.y;
                                            float turn = (float)Math.toDegrees(Math.atan2(deltaY,deltaX));
                                            // nextInt(5) - 4 spreads the launch angle over turn-4
                                            // .. turn degrees.
                                            SDU.add(new ProjectileStat(player.x, player.y, new Random().nextInt(5) + turn - 4, 0, -1, 0, e));
                                            player.sduDuration = 0.35f;
                                            SDUtarget.add(new SDUtarget(e, 1f));
                                            AssetLoader.playSDU();
                                            if (showPlayerActivity) showPlayerActiviyMsg("Swipe", x[0], y[0] + 10);
                                            AdventureScreen.this.ActivityCount+=3;

                                            if (heatMode) {
                                                // Heat mode adds two more missiles at ±50° aimed at
                                                // the same enemy.
                                                SDU.add(new ProjectileStat(player.x, player.y, turn - 50, 0, -1, 0, e));
                                                SDU.add(new ProjectileStat(player.x, player.y, 50 + turn, 0, -1, 0, e));
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            command = Command.none;
                            AdventureScreen.this.notify("Cannot perform under shield effect.");
                        }
                    }

                    // Beam aim follows the finger's angle around the screen centre 400,240.
                    if (player.activateBeam) {
                        float deltaX = x[0] - 400;float deltaY = y[0] - 240;
                        player.beamDegree = (float)Math.toDegrees(Math.atan2(deltaY,deltaX));
                    }
                    finger = new Vector2(x[0],y[0]);
                }
                return true;
            }
        };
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
                    // Music is stopped before the flag flips off. Turning it back on does not
                    // start playback here.
                    if (Profile.isMusic) AssetLoader.stopMusic();
                    Profile.isMusic = !Profile.isMusic; Profile.saveSet();
                }
                if (bind(soundRec, pointer)) {
                    Profile.isSound = !Profile.isSound; Profile.saveSet();
                }
                if (bind(quitRec, pointer)) {
                    // Quitting from pause saves the score only if it beats the ship's record, and
                    // it counts as a death.
                    if (playerShip.highScore < scoreCount) {
                        playerShip.highScore = scoreCount;
                        Profile.saveGarage();
                    }
                    deadTimes++;
                    quitGame();
                }
                // The pause button toggles back, returning input to PlayerInput.
                if (bind(pauseRec,pointer)) {
                    pauseMode = false;
                    Gdx.input.setInputProcessor(PlayerInput);
                }
                return true;
            }
        };
        ReviveInput = new TouchHandler() {
            // These fields belong to this handler instance and survive between touches. touchUp
            // clears isSwapBind.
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
                        // swapX accumulates drag distance clamped to ±100. A full 100 left selects
                        // the next ship, a full 100 right the previous, then it resets to 0. At
                        // either end of shipStock it stays clamped.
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

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                setXY(screenX,screenY,pointer);
                if (pointer == 0) {
                    // A release that ended a swipe never also presses Continue or Give up.
                    if (isSwapBind) {
                        swapX = 0;
                    } else {
                        if (bind(continueRec, 0)) {
                            // Only ships marked alive in lives can be revived into. Dead ones
                            // leave the screen in revive mode.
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
                                int lvl2 = 4;
                                ArrayList<ArrayList<bodyParts>> a = shipFigure;
                                for (int i = 0; i < a.size(); i++) {
                                    pixmap.setColor(playerShip.parts.get(i).layerColor);
                                    ArrayList<bodyParts> BPS = a.get(i);
                                    for (bodyParts BP : BPS) {
                                        int BPsize = lvl2 * BP.size;
                                        pixmap.fillRectangle(BP.x * lvl2, BP.y * lvl2, BPsize, BPsize);
                                    }
                                }
                                // The player object is rebuilt from the chosen ship, the same way
                                // show() builds it, so stats from the lost ship do not carry over.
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
                                // Adds a blank bar and drops the oldest, keeping each history at
                                // exactly 100 entries.
                                energyStatus.add(new statusBar(0));
                                energyStatus.remove(0);
                                heatStatus.add(new statusBar(0));
                                heatStatus.remove(0);
                                streakElapsed = 0;

                                AssetLoader.playRestart();
                            }
                        }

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
                // If rectangles overlap, the later match wins: C over B over A.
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
                    // Reward codes map as follows: 28 is a new ship, 18..27 index T3stocks, 9..17
                    // index T2stocks, and 0..8 index T1stocks. The 28 test must stay ahead of the
                    // >17 test.
                    if (rewardType[pickId] == 28) {
                        Profile.newShip(rewardSize[pickId]);
                        // lives grows by one slot at the end for the new ship, starting false.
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

        // Installed last. The handlers read PauseInput and PlayerInput fields only when touched,
        // by which point all of them exist.
        Gdx.input.setInputProcessor(PlayerInput);
    }

}
