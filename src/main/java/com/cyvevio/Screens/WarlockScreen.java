package com.cyvevio.Screens;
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
import com.cyvevio.WarlockGame.Boss;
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
import com.cyvevio.asset.IntLock;
import com.cyvevio.asset.Profile;
import com.cyvevio.framework.Line;
import com.cyvevio.framework.TouchHandler;
import com.cyvevio.gameObject.DustParticle;
import com.cyvevio.gameObject.SDUTrail;
import com.cyvevio.gameObject.shootingStar;
import com.cyvevio.objects.AllianceShip;
import com.cyvevio.objects.bodyParts;
import com.cyvevio.projectlimit.IOprototypo;

import java.util.ArrayList;
import java.util.Random;

public class WarlockScreen implements Screen {
    Player occupation_selecter;
    OrthographicCamera cam;
    int bossCount;
    int TimeHour, TimeMinutes;
    float MinuteCounter;

    boolean preparationMode;
    boolean pauseMode;
    boolean starBloom;
    boolean endMode;
    boolean isEndModeInitiate;
    boolean loadingMode;
    boolean isAutoPanning;
    public Color[][] colorSet;

    /**
     * Eight fixed colours; index 7 is opaque white. Because it is static, a change to one element
     * affects every instance.
     */
    static public Color[] rainbow = {new Color(1.00f, 0.25f, 0.25f, 1.00f), new Color(1.00f, 0.50f, 0.00f, 1.00f), new Color(1.00f, 1.00f, 0.00f, 1.00f), new Color(0.25f, 1.00f, 0.25f, 1.00f),
            new Color(0.25f, 0.25f, 1.00f, 1.00f), new Color(0.00f, 1.00f, 1.00f, 1.00f), new Color(1.00f, 0.00f, 1.00f, 1.00f), new Color(1.00f, 1.00f, 1.00f, 1.00f)};

    boolean isVictory;
    int endElapse;
    float endDelay;
    int resolutionX;
    int resolutionY;
    SpriteBatch batcher;
    BitmapFont font;
    String msg;
    float msgAnim;
    float msgDuration;
    String notifier;
    float notifierLifeSpan;
    float starElapsed;
    boolean touchDragged;
    boolean step;
    /**
     * These per-slot arrays hold 6 entries each, one for each of the 6 commandRec slots, and are
     * indexed together.
     */
    int[] maxOCC = new int[6];
    int readyCount;
    boolean[] available = new boolean[6];
    boolean[] select = new boolean[6];
    boolean[] gs = new boolean[6];
    float[] lostConnectionSignal = new float[6];
    Random rand = new Random();
    ArrayList<ArrayList<Fleet>> ally;
    ArrayList<ArrayList<Fleet>> enemy;
    ArrayList<Projectile> ally_Plasma;
    ArrayList<Projectile> enemy_Plasma;
    ArrayList<Projectile> ally_SDU;
    ArrayList<Projectile> enemy_SDU;
    ArrayList<Drone> ally_drone;
    ArrayList<Drone> enemy_drone;
    ArrayList<DustParticle> dust;
    Cinematic c;
    ArrayList<Line> MapDir;
    Vector2 bossPrePos;
    Vector2 bossPos;
    float bossDelay;
    TileHandler th;
    Rectangle[] commandRec = new Rectangle[6];
    Rectangle carryRec;
    Rectangle dropmapRec;
    Rectangle starRec;
    Rectangle infiryRec;
    Rectangle artyRec;
    Rectangle minimapRec;
    Rectangle pauseRec;
    Rectangle musicRec;
    Rectangle soundRec;
    Rectangle quitRec;
    Rectangle nukeRec;
    Rectangle infiltyRec;
    float propDiceAccumulator;
    float spawnHarvesterTimer;
    float AImoveInterval;
    float warNoise;
    float camMag;
    float shakeDuration;
    String[] requestHelpMsg = {"Our star base is under heavy fire. Request immediated assistance.", "S.O.S <star base>", "Enemy inbound, intercept ASAP."};
    String[] enemyDetectMsg = {"", "Nuker incoming!", "Enemy reinforcement has arrived", "Unknown sound coming ahead.", "Infirmary is approaching.", "Artillery spotted."};
    String[] bossDeadMsg = {"Thanks for your assistance, Commander.", "We successful suppress their attack, nice!", "Well done."};
    OrthographicCamera ScreenCam;
    shootingStar sstar;
    IOprototypo game;
    public ArrayList<ResourceStar> star;
    ArrayList<String> SystemMessage;
    ArrayList<SDUTrail> explosionAnim;
    ArrayList<SDUTrail> warningSign;
    ArrayList<SDUTrail> supplyAnim;
    ArrayList<SDUTrail> nuke;
    ArrayList<SDUTrail> nukeEffect;
    ArrayList<SDUTrail> miniExplosion;
    ArrayList<SDUTrail> lightningEffect;
    ArrayList<AllianceShip> playerCards;
    ArrayList<Target> aTarget;
    ArrayList<Target> eTarget;
    ArrayList<Texture> SDUpixmap;
    ArrayList<HealRay> a_rail;
    ArrayList<HealRay> e_rail;
    ArrayList<WarlockEnemyProfile> enemyProfile; //this is for initial setup
    public ArrayList<Player> enemyShip;
    public ArrayList<Player> playerShip;
    public ArrayList<RadiationStar> rs;
    Vector2 player;
    Vector2 touch;
    Boss boss;
    Vector2 touch_pos;
    float RSTimer;
    float spawnRSTimer;
    float flashElapsed;
    float progressMade;
    ShapeRenderer shape;
    TargetIndicator ti;
    AdventureScreen.Command command;
    Pixmap blackMask;
    Texture black;
    Color flashColor;
    float camShakeX, camShakeY;
    IntLock warlockProgress;
    int warlockDataHolder;
    int rewardID;
    int supplyTaken;
    float playTime;
    int camVx, camVy;
    float RateCounter;
    int deadStarCount;

    final int COLLISION_SIZE_0 = 20; // a radius of 10
    final int SPAWN_BOSS_UNITCOUNT = 2; // each boss
    final int MAX_BOSS_COUNT = 10;
    final int SHOW_HEALTH_RADIUS = 200;
    final int SDU_LIFE_DISTANCE = 800;
    final int RS_HEAL_DISTANCE = 50;
    final int FLEET_AQUISITION = 600;
    final int PLASMA_LIFE_DISTANCE = 1000;
    final int RS_SPAWNER = 10;
    final int HEARING = 500;
    final int BOSS_COLLISION = 100;
    final int SDU_EXPLODE_AOE = 20;
    final int DRONE_LIFESPAN = 30;

    final float SHAKE_INTERVAL = 0.20F;
    final float SPAWN_INTERVAL = 10;
    final float SPAWN_BOSS_INTERVAL = 30F;
    final float NUKE_TIMER = 4.5F;
    boolean isRush_Mode;
    TouchHandler PlayerInput;
    TouchHandler PreparationInput;
    TouchHandler PauseInput;
    TouchHandler NoInput;

    /**
     * Keeps the enemy profiles and progress lock as given, rescales the resource stars, and builds
     * the boss from the reward ship's model coloured by colorSample.
     */
    public WarlockScreen(IOprototypo game, ArrayList<WarlockEnemyProfile> enemyProfile, ArrayList<ResourceStar> star, IntLock warlockProgress, int rewardID, Color[] colorSample) {
        this.game = game;
        this.enemyProfile = enemyProfile;
        // Builds a fresh list of new ResourceStar objects, so the caller's list and stars are
        // never changed by this screen.
        this.star = new ArrayList<ResourceStar>();
        this.warlockProgress = warlockProgress;
        this.rewardID = rewardID;
        for (ResourceStar s : star) {
            // Maps a source star into this screen's space: the position is scaled by 5, shifted by
            // 3000, then divided by 40, and the size is multiplied by 50. For example, x = 0 gives
            // 75 and x = 100 gives (500 + 3000) / 40 = 87.5.
            this.star.add(new ResourceStar(s.size * 50.0F, (s.position.x * 5 + 3000) / 40.0F, (s.position.y * 5 + 3000) / 40.0F));
        }
        // draw the boss texture from the reward ship model's body parts
        Pixmap pixmap = new Pixmap(200, 200, Pixmap.Format.RGBA8888);
        // Fill with fully transparent black so the boss texture shows nothing where no part is
        // drawn.
        pixmap.setColor(0, 0, 0, 0);
        pixmap.fill();
        int size = 2;
        // rewardID must be a valid index into Profile.shipModel. The same id is passed on to the
        // Boss.
        ArrayList<ArrayList<bodyParts>> parts = Profile.shipModel.get(rewardID).parts;
        for (int x = 0; x < parts.size(); x++) {
            // Colour x paints part group x, so colorSample needs at least as many entries as the
            // model has part groups, or this throws ArrayIndexOutOfBoundsException.
            pixmap.setColor(colorSample[x]);
            ArrayList<bodyParts> partCharacter = parts.get(x);
            for (bodyParts p : partCharacter) {
                // Each model unit becomes a 2x2 pixel block. Only parts within 100x100 model units
                // fit inside the 200x200 pixmap.
                pixmap.fillRectangle(p.x * size, p.y * size, p.size * size, p.size * size);
            }
        }
        // The boss texture is built from the pixmap after all parts are painted.
        Texture texture = new Texture(pixmap);
        boss = new Boss(texture, rewardID);
    }

}
