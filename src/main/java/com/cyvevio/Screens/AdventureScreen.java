package com.cyvevio.Screens;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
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
import com.cyvevio.objects.bodyParts;
import com.cyvevio.projectlimit.IOprototypo;

import java.util.ArrayList;

public class AdventureScreen implements Screen{
 //Data Package Starts 
 public final int SHIELD_COOLDOWN = 8;
 public final int COLLISION_SIZE = 20;

 //User Pack
 private PlayerStat player;
 private PlayerShip playerShip;
 private Texture playerSDU;

 private ArrayList<SDUtarget> SDUtarget;
 private ArrayList<EnemyStat> enemy;
 private ArrayList<EnemyStat> ally;
 private ArrayList<DustParticle> dust;
 private ArrayList<FloatingMessage> floatingMessage;
 private ArrayList<statusBar> energyStatus;
 private ArrayList<statusBar> heatStatus;
 private ArrayList<dashCharge> dashCharge;
 private ArrayList<ArrayList<bodyParts>> shipFigure;
 private ArrayList<ProjectileStat> Plasma;
 private ArrayList<ProjectileStat> SDU;
 private ArrayList<Rail> beamIndex;
 private ArrayList<Rail> railIndex;
 private ArrayList<dmgIndicator> dmgIndicator;
 private ArrayList<SDUTrail> explosionAnim;
 private ArrayList<RewardAnim> rewardAnim;
 private ArrayList<SDUTrail> dashEffect;
 
 private ArrayList<Texture> SDUpixmap;
 private ArrayList<FloatingMessage> playerActivityMsg;
 
 //Objects
 private int randTargetPosX;
 private int randTargetPosY;
 
 /**
  * Ten constants, including none.
  */
 enum Command{
	 warp,move,laser,sdu,dash,invi,shield,none,ship,space
 }
 
 Command command;
 
 //**Data Package end

 //File Pack
 private AdvDataPackage AdvData;

 
 //Energy Pack
 public final int SHIELD_E = 10;
 public final int BEAM_E  = 20;
 public final int DASH_E = 8;
 public final int SDU_E = 8;
 
 //SM- Section (some minis)
 private boolean isTargetEnemy;
 private int miniCount;
 private Position targetLocation;
 /**
  * Created once with the screen as a zero vector.
  */
 private Vector2 disCal = new Vector2(); 
 
 //General Data and Object
 public OrthographicCamera cam;
 public OrthographicCamera ScreenCam;
 int ActivityCount;
 

 //Const Pack
 private int resolutionX;
 private int resolutionY;
 /**
  * In the same time units as the float timers it is compared against.
  */
 public final float COMMAND_BUFFER = 0.3f; //how long command prevails
 public final float DASH = 16f; //dash distance
 private Vector2 touchDown;
 private Vector2 finger; //finger tracking

/**
 * ARec, BRec and CRec are equal 170 by 170 boxes at y 150. Their left edges are 315 apart, so
 * neighbours have a 145 gap and CRec ends at x 800. Moving one box means rechecking that spacing.
 */
private Rectangle ARec = new Rectangle(0,150,170,170);
private Rectangle BRec = new Rectangle(315,150,170,170);
private Rectangle CRec = new Rectangle(630,150,170,170);

 //User Input Pack
 private float commandBuffer;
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
 int comboCount;
 private int streak;
 private float streakElapsed;
 private int scoreCount;
 private float warningFlasher;
 
 
 //Reward Pack
 private float rewardAnimElapse;
 /**
  * rewardType and rewardSize each hold three slots, as many as the three boxes above.
  */
 int[] rewardType = new int[3];
 int[] rewardSize = new int[3];
 private boolean rewardMode;
 private String rankName;

 //Shake Data Pack
 private float camShakeX;
 private float camShakeY;
 private float camMag;

 //Enemy Pack
 public final float INVI_E = 0.15f;
 /**
  * Holds the values 1 to 10. The middle value of every triple in EnemySet, declared below, also
  * stays in 1 to 10, and its first value stays in 0 to 2. EnemySet has 52 rows of three triples
  * each. In the first 42 rows all three triples of a row share one third value, and it steps down
  * from 60 to 48. In the last ten rows the third values are 11, 13 and 17 by column.
  */
 private int[] species = {1,2,3,4,5,6,7,8,9,10};

 
 //Beam Pack
 private Vector2 beamIndicator;

 //Mystic Pack
 public final float SHAKE_INTERVAL = 0.3f;

 //Camera Pack
 private Vector2 camPosition;

 //Background Data
 private float bgX;
 private float bgY;
 private float starX;
 private float starY;
 
 //Bitmap
 BitmapFont font;

 
 final int BEAM_BASE_DMG = 10;
 final int BEAM_DICE_DMG = 5;
 
 //*Renderers
 private Rectangle camRec;
 SpriteBatch batcher;
 ShapeRenderer shape;
 
 //Touch Controllers
 private Rectangle pauseRec;
 private Rectangle quitRec;
 private Rectangle continueRec;
 private Rectangle musicRec; private Rectangle soundRec; 
 private Rectangle swapRec; private int swapX; private int shipPrefer;
 private Rectangle giveupRec;
 private float warpActivationElapse; 
 
 //Revival Pack
 private int[] revive_tempStat = new int[9];
 /**
  * revive_tempStat and revive_currentStat both have nine slots. Keep them the same length if one
  * changes.
  */
 private int[] revive_currentStat = new int[9];
 private boolean[] lives;
 
 //User Config
 private boolean forward;
 
 private float lightningEffect;
 
 //Multi Screen Functions
 private boolean pauseMode;
 private boolean reviveMode;
 int deadTimes;
 private float bossDelay;
 private float heatTimer; 

 
 
 //!Options
 private boolean showPlayerActivity;
 private boolean heatMode;
 private boolean autopilot;
 private float mission_update_flasher; private boolean mission_update_flasher_on;
 //!endofOptions

 private String notifier;
 private float notifierLifeSpan;
 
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
 /**
  * difficulty_text and difficulty_color both hold seven entries. An index taken from one only
  * finds a matching entry in the other while their lengths stay equal, so add or remove names and
  * colors together.
  */
 private String[] difficulty_text = {"Easy","Warm-Up","Normal","Hard","Legend","Impossible","Nightmare"};
 /**
  * Components are red, green, blue and alpha in the 0 to 1 range, all fully opaque here.
  */
 private Color[] difficulty_color = {new Color(0,1,0,1), new Color(1,1,0,1),new Color(1,1,1,1),new Color(1,0.5f,0,1),
			  new Color(0.5f,0.5f,0,1),new Color(1,0,0,1),new Color(0.25f,0,0.5f,1)};
 
 private boolean loseMode;
 
 private int alphaCount;
 
 private float insufficientESignal;
 private float shakeDuration; private float playTime;
 
 private String playerSpeech; private int speechDice;
 private float speechDiceAccumulator;
 
 
 private float objectiveFlasher; private float objectiveFlasher2;
 
 private float scroller;
 private float loseElapse;
 private float CommandMoveIndex_Elapsed; private boolean CommandMoveIndex_Turner;
 private float flashElapsed;
 private Color flashColor;
 private String PossibleRewardText; private int rewardCode1;
 
 //Multi Color
 private Color[][] colorSet;
 
 private float animColor;
 private float energyRefresher;
 private float warpElapse; 
 private WarpDustHandler warpDust;
 private float waveDiceAccumulator;
 
 float dmgMade;
 float dmgTaken;
 float energyUsed;
 
 /**
  * Ten entries, so the highest valid index is 9. Indices 0 and 1 hold empty strings, and "Double"
  * sits at index 2.
  */
 private String[] killMsg = {"","","Double","Triple","Quadraple","Unstopped","Unbelievable","Impossible",
		 "Legendary","Rampage"	 
 };
 
 //Enemy Spawner
 private float[] enemySpawnTimer = new float[3];
 private float allySpawnTimer;
 
 IOprototypo game;

 /**
  * Only stores game. Every field without an initializer keeps its Java default after construction
  * (null, 0 or false), so the lists, cameras, batcher and font are all still null here.
  */
 public AdventureScreen(IOprototypo game){
	 this.game = game;
 }

}
