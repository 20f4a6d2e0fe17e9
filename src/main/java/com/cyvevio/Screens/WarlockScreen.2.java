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
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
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
import com.cyvevio.asset.AssetLoader;
import com.cyvevio.asset.IntLock;
import com.cyvevio.asset.Profile;
import com.cyvevio.framework.Line;
import com.cyvevio.framework.TouchHandler;
import com.cyvevio.gameObject.DustParticle;
import com.cyvevio.gameObject.SDUTrail;
import com.cyvevio.gameObject.shootingStar;
import com.cyvevio.objects.AllianceShip;
import com.cyvevio.objects.SDUpattern;
import com.cyvevio.projectlimit.IOprototypo;

import java.util.ArrayList;
import java.util.Random;

/**
 * Battle screen with its own input handler for each phase: preparation, where the ten drawn ships
 * get a type; play, with command icons; pause; and the end screen. Map coordinates are centred on
 * (3000, 3000).
 */
public class WarlockScreen implements Screen {
    IOprototypo game;
    OrthographicCamera ScreenCam;
    ShapeRenderer shape;
    OrthographicCamera cam;
    int resolutionX, resolutionY;
    SpriteBatch batcher;
    BitmapFont font;
    public Color[][] colorSet;
    public ArrayList<ResourceStar> star;
    public ArrayList<Player> playerShip, enemyShip;
    public ArrayList<RadiationStar> rs;
    shootingStar sstar;
    Vector2 player, bossPrePos, bossPos, touch, touch_pos;
    Pixmap blackMask;
    Texture black;
    TouchHandler NoInput, PlayerInput, PreparationInput, PauseInput;
    boolean endMode, isEndModeInitiate, loadingMode, pauseMode, preparationMode, starBloom, step, isAutoPanning, touchDragged;
    Rectangle pauseRec, nukeRec, carryRec, artyRec, infiryRec, infiltyRec, starRec, musicRec, soundRec, quitRec;
    Rectangle[] commandRec;
    IntLock warlockProgress;
    float progressMade, playTime, propDiceAccumulator, camMag, camShakeX, camShakeY, warNoise;
    float starElapsed, RateCounter, MinuteCounter, notifierLifeSpan, shakeDuration, spawnHarvesterTimer;
    int TimeMinutes, TimeHour, deadStarCount, supplyTaken, bossCount, endElapse, readyCount, warlockDataHolder;
    Random rand;
    String msg;
    ArrayList<String> SystemMessage;
    float msgDuration, msgAnim;
    Cinematic c;
    TargetIndicator ti;
    TileHandler th;
    ArrayList<Line> MapDir;
    ArrayList<Texture> SDUpixmap;
    ArrayList<Target> aTarget, eTarget;
    ArrayList<HealRay> a_rail, e_rail;
    ArrayList<ArrayList<Fleet>> ally, enemy;
    ArrayList<Projectile> ally_Plasma, ally_SDU, enemy_Plasma, enemy_SDU;
    ArrayList<Drone> ally_drone, enemy_drone;
    ArrayList<DustParticle> dust;
    ArrayList<SDUTrail> explosionAnim, lightningEffect, miniExplosion, nuke, nukeEffect, supplyAnim, warningSign;
    ArrayList<AllianceShip> playerCards;
    Player occupation_selecter;
    float[] lostConnectionSignal;
    /**
     * select and maxOCC are indexed by ship/command type 0..5, and lostConnectionSignal uses the
     * same six slots. show() resets them but does not allocate them, so each must already hold at
     * least 6 entries.
     */
    boolean[] select;
    int[] maxOCC;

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
        for (int i = 0; i < 6; i++) {
            select[i] = false;
            maxOCC[i] = 0;
            lostConnectionSignal[i] = 0.0f;
        }
        ti = new TargetIndicator();
        e_rail = new ArrayList<HealRay>();
        a_rail = new ArrayList<HealRay>();
        ally_drone = new ArrayList<Drone>();
        enemy_drone = new ArrayList<Drone>();
        touch = new Vector2();
        touch_pos = new Vector2();
        th = new TileHandler(star);
        deadStarCount = 0;
        // The harvester timer scales with map size, e.g. 5 stars give 50.
        spawnHarvesterTimer = star.size() * 10;
        isEndModeInitiate = false;
        // The starting clock is random, with minutes 0..59 and hours 0..22.
        TimeMinutes = rand.nextInt(60);
        TimeHour = rand.nextInt(23);
        RateCounter = 0;
        MinuteCounter = 0;
        progressMade = 0;
        warlockDataHolder = warlockProgress.getData();
        aTarget = new ArrayList<Target>();
        eTarget = new ArrayList<Target>();
        dust = new ArrayList<DustParticle>();
        SystemMessage = new ArrayList<String>();
        playerCards = new ArrayList<AllianceShip>();
        playerShip = new ArrayList<Player>();
        enemyShip = new ArrayList<Player>();
        for (int i = 0; i < 10; i++) {
            // This takes the last ten cards of ally_counter, newest first. With 12 cards it takes
            // indices 11 down to 2. At least 10 cards must exist. The cards stay in the profile
            // until preparation ends, when the same ten are removed.
            playerCards.add(Profile.ally_counter.get(Profile.ally_counter.size() - 1 - i));
        }
        Profile.savePlayer();

        // Dark mask with a transparent circle in the middle
        blackMask = new Pixmap(3000, 3000, Pixmap.Format.Alpha);
        blackMask.setColor(0.0f, 0.0f, 0.0f, 1);
        blackMask.fill();

        // With blending off, the transparent circle replaces the opaque pixels instead of being
        // drawn over them, which is what cuts the hole. The setting is made on the Pixmap class,
        // so it still holds for the SDU pixmaps built below.
        Pixmap.setBlending(Pixmap.Blending.None);
        blackMask.setColor(0.0f, 0.0f, 0.0f, 0.0f);
        // The hole has radius 1000 in the middle of the 3000 x 3000 mask.
        blackMask.fillCircle(1500, 1500, 1000);
        black = new Texture(blackMask);

        MapDir = new ArrayList<Line>();
        for (int i = 0; i < 10; i++) {
            int degree = i * 36;
            // Ten spokes at 36-degree steps around the map centre, each running from radius 1000
            // out to radius 5000. For i = 1 the spoke starts at about (3809, 3588).
            MapDir.add(new Line(new Vector2(3000 + 1000 * (float) Math.cos(Math.toRadians(degree)), 3000 + 1000 * (float) Math.sin(Math.toRadians(degree))), new Vector2(3000 + 5000 * (float) Math.cos(Math.toRadians(degree)), 3000 + 5000 * (float) Math.sin(Math.toRadians(degree)))));
        }
        sstar = new shootingStar();
        sstar.position = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            for (int j = 0; j < 20; j++) {
                // This is a 20 x 20 grid of 300-unit cells. Each star is offset by 50..199 inside
                // its cell, so no two land in the same cell and the field spans about 50..5899 on
                // both axes.
                sstar.position.add(new Vector2(300 * i + rand.nextInt(150) + 50, 300 * j + rand.nextInt(150) + 50));
            }
        }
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
        SDUpixmap = new ArrayList<Texture>(Profile.sduModel.size());
        for (int n = 0; n < Profile.sduModel.size(); n++) {
            // Each SDU pattern cell is drawn as a 4 x 4 block, so pattern x and y are expected in
            // 0..10 to fit the 44 x 44 pixmap.
            Pixmap px = new Pixmap(11 * 4, 11 * 4, Pixmap.Format.RGBA8888);
            px.setColor(0.0f, 0.0f, 0.0f, 0.0f);
            px.fill();
            ArrayList<SDUpattern> sdu = Profile.sduModel.get(n);
            for (int i = 0; i < sdu.size(); i++) {
                px.setColor(sdu.get(i).cl);
                px.fillRectangle(sdu.get(i).x * 4, sdu.get(i).y * 4, 4, 4);
            }
            SDUpixmap.add(new Texture(px));
        }

        enemy = new ArrayList<ArrayList<Fleet>>();
        ally = new ArrayList<ArrayList<Fleet>>();
        for (int i = 0; i < star.size(); i++) {
            ArrayList<Fleet> list = new ArrayList<Fleet>();
            ArrayList<Fleet> list2 = new ArrayList<Fleet>();
            // Each side gets nine fleets per star. ally.get(i) and enemy.get(i) belong to
            // star.get(i).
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
        pauseMode = false;
        loadingMode = true;
        endMode = false;
        preparationMode = false;
        pauseRec = new Rectangle(750, 430, 50, 50);
        soundRec = new Rectangle(225, 190, 100, 100);
        musicRec = new Rectangle(375, 190, 100, 100);
        quitRec = new Rectangle(525, 190, 100, 100);
        nukeRec = new Rectangle(360, 45, 80, 80);
        artyRec = new Rectangle(0, 30, 100, 100);
        infiryRec = new Rectangle(700, 30, 100, 100);
        infiltyRec = new Rectangle(525, 40, 90, 90);
        carryRec = new Rectangle(185, 40, 90, 90);
        // Index i of commandRec matches select[i] and the type code passed to changeType. Slot 0
        // shares nukeRec.
        commandRec[0] = nukeRec;
        commandRec[1] = nukeRec;
        commandRec[2] = carryRec;
        commandRec[3] = infiltyRec;
        commandRec[4] = infiryRec;
        commandRec[5] = artyRec;
        // Star shortcuts are 50 wide each, starting at x = 200, matching the hit test in
        // PlayerInput.touchUp. With 4 stars the bar spans 200..400.
        starRec = new Rectangle(200, 430, star.size() * 50, 50);
        resolutionX = 960;
        resolutionY = 540;
        cam = new OrthographicCamera();
        // cam uses the 800 x 480 space that the button rectangles are laid out in. ScreenCam uses
        // the 960 x 540 world view.
        cam.setToOrtho(false, 800, 480);
        ScreenCam = new OrthographicCamera();
        ScreenCam.setToOrtho(false, resolutionX, resolutionY);
        // The player starts at radius 1414 and 225 degrees from the centre, which is about (2000,
        // 2000).
        player = new Vector2(3000 + 1414 * (float) Math.cos(Math.toRadians(225)), 3000 + 1414 * (float) Math.sin(Math.toRadians(225)));
        ScreenCam.position.set(player.x, player.y, 0);
        batcher = new SpriteBatch();
        shape = new ShapeRenderer();
        shape.setAutoShapeType(true);
        font = new BitmapFont();
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        NoInput = new TouchHandler() {
            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                // This only leaves for the menu once endElapse has passed 6, so an early tap on
                // the end screen is ignored.
                if (endElapse > 6) {
                    game.setScreen(new MenuScreen(game));
                    AssetLoader.playQuit();
                    AssetLoader.stopMusic();
                    AssetLoader.stopSound();
                }
                return true;
            }
        };
        PlayerInput = new TouchHandler() {
            boolean space;
            float movX = 0, movY = 0;
            boolean isMove = false;
            Vector2 touchDown = new Vector2();

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                setXY(screenX, screenY, pointer);
                if (pointer == 0) {
                    // Screen position converted to world position
                    float x2 = (resolutionX * screenX / AssetLoader.px) + player.x - resolutionX / 2;
                    float y2 = resolutionY / 2 - (resolutionY * screenY / AssetLoader.py) + player.y;
                    touch_pos.x = x2;
                    touch_pos.y = y2;

                    // Touches on pause or the star bar do nothing here and are resolved on
                    // touchUp.
                    if (!bind(pauseRec, pointer) && !bind(starRec, pointer)) {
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
                        } else if (bind(infiltyRec, pointer)) {
                            touch.x = x[0];
                            AssetLoader.playSelectIcon();
                            touch.y = y[0];
                            select[3] = true;
                            space = false;
                        } else if (bind(infiryRec, pointer)) {
                            AssetLoader.playSelectIcon();
                            touch.x = x[0];
                            touch.y = y[0];
                            select[4] = true;
                            space = false;
                        } else {
                            // An empty-space touch might be a pan. movX and movY keep the last
                            // scaled pointer position, and the star drift stops.
                            space = true;
                            touchDown.x = x[0];
                            touchDown.y = y[0];
                            movX = resolutionX * screenX / AssetLoader.px;
                            movY = resolutionY * screenY / AssetLoader.py;
                            sstar.Vx = 0;
                            sstar.Vy = 0;
                        }
                    } else {
                        space = false;
                    }
                    // Any primary touch cancels automatic camera panning.
                    stopPanning();
                }


                return true;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                setXY(screenX, screenY, pointer);
                if (pointer == 0) {
                    if (!space) {
                        boolean mapping = true;

                        // Star shortcuts are used only when no command icon was picked on
                        // touchDown.
                        for (int i = 0; i < 6; i++) {
                            if (select[i]) mapping = false;
                        }
                        if (mapping && bind(starRec, pointer)) {
                            boolean isStar = false;
                            int index = 0;
                            // Slot bounds are exclusive and do not overlap, so at most one star
                            // matches. For example, index 2 covers x 300..350.
                            for (int i = 0; i < star.size(); i++) {
                                if (x[0] > (i) * 50 + 200 && y[0] > 430 && x[0] < (i) * 50 + 250 && y[0] < 480) {
                                    index = i;
                                    isStar = true;
                                }
                            }
                            if (isStar) {
                                isAutoPanning = true;
                                c.movCam(player, star.get(index).position.x, star.get(index).position.y);
                            }
                        }
                        if (bind(pauseRec, pointer)) {
                            pauseMode = true;
                            Gdx.input.setInputProcessor(PauseInput);
                            AssetLoader.stopSound();
                        }

                        float x2 = (resolutionX * screenX / AssetLoader.px) + player.x - resolutionX / 2;
                        float y2 = resolutionY / 2 - (resolutionY * screenY / AssetLoader.py) + player.y;

                        // Releasing over the bottom icon strip (y at most 100) drops the command.
                        // The selection is still cleared below.
                        if (y[0] > 100) {
                            for (int i = 0; i < 6; i++) {
                                if (select[i]) {
                                    checkAvailableCommand(i, x2, y2);
                                }
                            }

                        }
                        for (int i = 0; i < 6; i++) {
                            select[i] = false;
                        }

                    } else {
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
                        // The finger must move 10 units before the touch counts as a pan, so a
                        // small wobble still counts as a tap.
                        if (touchDown.dst(x[0], y[0]) >= 10) {
                            isMove = true;
                        }
                    }
                    if (isMove) {
                        float changeX = (resolutionX * screenX / AssetLoader.px) - movX;
                        float changeY = (resolutionY * screenY / AssetLoader.py) - movY;
                        // The cast applies to -changeX before the division, and integer division
                        // truncates toward zero. For changeX = 25.7: (int) -25.7 = -25, and -25 /
                        // 10 = -2.
                        sstar.accelerate((int) -changeX / 10, (int) changeY / 10);
                        // The view moves against the finger horizontally. Adding changeY
                        // compensates for screen y pointing down.
                        player.x -= changeX;
                        player.y += changeY;
                        touchDragged = true;
                        // The reference point is reset on every event, so each delta counts only
                        // the movement since the last one.
                        movX = resolutionX * screenX / AssetLoader.px;
                        movY = resolutionY * screenY / AssetLoader.py;
                    }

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
        PreparationInput = new TouchHandler() {
            boolean space;
            float movX = 0, movY = 0;
            boolean isMove = false;
            Vector2 touchDown = new Vector2();

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                setXY(screenX, screenY, pointer);
                if (pointer == 0) {
                    // Touches on pause or any type icon are handled on touchUp. Anything else may
                    // start a pan.
                    if (!bind(pauseRec, pointer) && !bind(nukeRec, pointer) && !bind(artyRec, pointer) && !bind(carryRec, pointer) && !bind(infiltyRec, pointer) && !bind(infiryRec, pointer)) {
                        space = true;
                        touchDown.x = x[0];
                        touchDown.y = y[0];
                        movX = (screenX * 320 / AssetLoader.dpx);
                        movY = (screenY * 320 / AssetLoader.dpy);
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
                    if (!space) {
                        if (bind(pauseRec, pointer)) {
                            pauseMode = true;
                            Gdx.input.setInputProcessor(PauseInput);
                        }
                        if (occupation_selecter != null) {
                            if (bind(nukeRec, pointer)) {
                                AssetLoader.playSelectIcon();
                                // At most 4 ships may hold a type. maxOCC holds the counts from
                                // the previous recount, and readyCount rises only when changeType
                                // reports a change.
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
                            if (bind(infiltyRec, pointer)) {
                                AssetLoader.playSelectIcon();
                                if (maxOCC[3] < 4) {
                                    if (occupation_selecter.changeType(3)) {
                                        readyCount++;
                                    }
                                }
                            }
                            if (bind(infiryRec, pointer)) {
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

                            for (Player p : playerShip) {
                                maxOCC[p.type]++;
                            }


                            // Ten matches the ten cards drawn in show(). Only at this point are
                            // the cards removed from the profile and saved. Targets are then
                            // listed with all fleets first and ships after.
                            if (readyCount == 10) {
                                preparationMode = false;
                                for (int h = 0; h < 10; h++) {
                                    Profile.ally_counter.remove(Profile.ally_counter.size() - 1);
                                }
                                Profile.savePlayer();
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
                                AssetLoader.stopMusic();
                                Gdx.app.log("GameLog", Integer.toString(eTarget.size()));
                                Gdx.input.setInputProcessor(PlayerInput);
                            }
                        }
                    } else {
                        if (!touchDragged) {
                            // Inside this block, x and y are world floats that shadow the
                            // handler's x[] and y[] touch arrays.
                            float x = (resolutionX * screenX / AssetLoader.px) + player.x - resolutionX / 2;
                            float y = resolutionY / 2 - (resolutionY * screenY / AssetLoader.py) + player.y;

                            if (!isMove) {
                                // A ship within 80 units of a tap is selected. If several are in
                                // range, the last one in the list wins.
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

        PauseInput = new TouchHandler() {
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                setXY(screenX, screenY, pointer);
                return true;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                setXY(screenX, screenY, pointer);
                // Pause buttons react to any pointer, not only the first one.
                if (bind(musicRec, pointer)) {
                    // Music is stopped before the flag turns off, so nothing keeps playing once it
                    // is disabled.
                    if (Profile.isMusic) AssetLoader.stopMusic();
                    Profile.isMusic = !Profile.isMusic;
                }
                if (bind(soundRec, pointer)) {
                    Profile.isSound = !Profile.isSound;
                    AssetLoader.stopSound();
                }
                // Quitting saves the settings and returns to the menu.
                if (bind(quitRec, pointer)) {
                    game.setScreen(new MenuScreen(game));
                    Profile.saveSet();
                    AssetLoader.playQuit();
                    AssetLoader.stopMusic();
                    AssetLoader.stopSound();
                }
                if (bind(pauseRec, pointer)) {
                    pauseMode = false;
                    // The second call overrides the first, so resuming goes back to preparation if
                    // that phase has not ended.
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
        // The screen opens in preparation input, so ship types are assigned before play input is
        // enabled.
        Gdx.input.setInputProcessor(PreparationInput);
    }
}
