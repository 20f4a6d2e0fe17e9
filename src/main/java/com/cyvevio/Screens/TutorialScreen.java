/*
 * Plays a looping, scripted demonstration of the game's abilities on a libGDX Screen, one page at
 * a time, with previous, next and exit buttons. show() builds the page order, the shared object
 * lists, the SDU textures and the two cameras, and installs a touch handler that moves
 * tutorialIndex and sets isInitialize so that the next render() rebuilds the scene through
 * reset(). Each render() case fires timed actions keyed on videoElapse and videoStep, runs the
 * shared simulation (update, mov, the fire and update methods), draws the world through ScreenCam,
 * then draws the HUD and overlays through the fixed 800x480 cam. A pause passes zero delta to
 * everything, which freezes the scene while a gesture hint is shown; tapping or a two-second
 * countdown ends it. When videoElapse reaches the page's length, the page restarts and
 * isVideoRepeating makes the next button blink green.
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
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.cyvevio.asset.AssetLoader;
import com.cyvevio.asset.Profile;
import com.cyvevio.framework.TouchHandler;
import com.cyvevio.gameObject.DustParticle;
import com.cyvevio.gameObject.EnemyStat;
import com.cyvevio.gameObject.FloatingMessage;
import com.cyvevio.gameObject.PlayerStat;
import com.cyvevio.gameObject.Position;
import com.cyvevio.gameObject.ProjectileStat;
import com.cyvevio.gameObject.Rail;
import com.cyvevio.gameObject.SDUTrail;
import com.cyvevio.gameObject.SDUtarget;
import com.cyvevio.gameObject.WarpDustHandler;
import com.cyvevio.gameObject.dmgIndicator;
import com.cyvevio.gameObject.statusBar;
import com.cyvevio.objects.SDUProcessor;
import com.cyvevio.objects.SDUpattern;
import com.cyvevio.objects.bodyParts;
import com.cyvevio.objects.shipModelProcessor;
import com.cyvevio.projectlimit.IOprototypo;

import java.util.ArrayList;
import java.util.Random;

public class TutorialScreen implements Screen{
	/**
	 * Seconds a camera shake lasts after shake(); update() counts shakeDuration down from this
	 * value.
	 */
	public final float SHAKE_INTERVAL = 3.0f/10;
	/**
	 * Serves three roles: the dash force the Dash page passes to Dash(), the per-axis cap in
	 * forceOnObject(), and the per-second decay of forceX/forceY in update(). For example, a push
	 * of 18 fades to zero in one second.
	 */
	public final float DASH = 18.0f;
	/**
	 * Energy cost per frame while stealth is on; the Stealth page charges it on every frame of its
	 * stealth window, not once.
	 */
	public final float INVI_E = 0.2f;
	/**
	 * Seconds the shield lasts: it is assigned to shieldDuration, and update() zeroes shieldHP
	 * once that count reaches zero.
	 */
	public final int SHIELD_COOLDOWN = 10;
	public final int COLLISION_SIZE = 20;
	/**
	 * Energy costs passed to energyUse() by the scripted ability events.
	 */
	public final int SHIELD_E = 20;
	public final int BEAM_E = 35;
	public final int DASH_E = 25;
	public final int SDU_E = 15;

	enum Command {
		move, laser, sdu, dash, invi, shield, none, ship, space
	}
	
	/**
	 * Page kinds. The order in which show() fills step decides the page sequence, not this
	 * declaration order.
	 */
	enum Step{
		MovToLocation,Shield,Stealth,SDU,Dash,Beam,Warlock		
	}
	
	/**
	 * Page sequence indexed by tutorialIndex; its length of 7 is the upper bound that the touch
	 * handler and the arrow drawing check.
	 */
	Step[] step = new Step[7];
	
	
	
	/**
	 * Current page, starting at 0; only the next and previous buttons change it.
	 */
	int tutorialIndex;
	
	// Resolution
	private int resolutionX;
	private int resolutionY;

	// Camera and Object
	OrthographicCamera cam;
	/**
	 * World camera at 1280x720 that follows the player. cam stays fixed at 800x480 for the HUD,
	 * overlays and buttons.
	 */
	OrthographicCamera ScreenCam;
	IOprototypo game;
	/**
	 * Cull rectangle, 40 units larger in each axis than ScreenCam's view. update() recentres it on
	 * the player, and drawEnemyShipPix() and drawSDU() skip objects outside it.
	 */
	Rectangle camRec;

		/**
		 * Kill combo count and its remaining window in seconds; damageEnemy() extends the window,
		 * and update() clears the count when the window runs out.
		 */
		private int streak;
		private float streakElapsed;
		boolean isInitialize;
		/**
		 * Two-phase state of the move-order ring in drawIndicatorMov(): Turner true means the ring
		 * is shrinking, false means it is growing; Elapsed is the phase clock.
		 */
		private boolean CommandMoveIndex_Turner;
		private float CommandMoveIndex_Elapsed;
		/**
		 * Seconds the notifier text remains visible; drawHUD() counts it down.
		 */
		private float notifierLifeSpan;
		private String notifier;
		private Color flashColor;
		private float flashElapsed;
		/**
		 * Timer for passive energy regeneration, which update() applies every 0.5 s.
		 */
		private float energyRefresher;
		
		/**
		 * Number of scripted events of the current page already fired. Each event tests a specific
		 * value and then increments it, so it fires once per loop.
		 */
		int videoStep;
		Random rand = new Random();
		private Vector2 disCal = new Vector2();
		
		private float shakeDuration;			
		/**
		 * Fading rail lines and beam lines. They are kept separate because drawRail() and
		 * drawBeam() age and draw them differently.
		 */
		private ArrayList<Rail> railIndex;
		/**
		 * One texture per Profile.sduModel entry; drawSDU() indexes it by a projectile's ownerID,
		 * and drawIndicator() uses entry 0 as the icon.
		 */
		private ArrayList<Texture> SDUpixmap;
		private ArrayList<Rail> beamIndex;

		// UI Objects
		private Color[][] colorSet;
		/**
		 * Indexed by streak after it is capped at 9, so it must keep exactly ten entries.
		 */
		private String[] killMsg = {"", "", "Double", "Triple", "Quadraple", "Unstopped", "Unbelievable", "Impossible", "Legendary", "Rampage"};
		/**
		 * Jitter offsets in 0..25 for the move-target marker; update() moves each one by ±1 per
		 * frame.
		 */
		private int randTargetPosX;
		private int randTargetPosY;
		/**
		 * Current move order that updateTurn() steers toward; null means no order.
		 */
		private Position targetLocation;
		/**
		 * Shake magnitude set by shake(); offsets are drawn up to 0.9 times this value.
		 */
		private float camMag;
		private float camShakeX;
		private float camShakeY;		
		private PlayerStat player;
		private ArrayList<DustParticle> dust;
		private ArrayList<FloatingMessage> floatingMessage;
		private ArrayList<dmgIndicator> dmgIndicator;
		private ArrayList<SDUtarget> SDUtarget;
		private ArrayList<EnemyStat> enemy;
		private ArrayList<ProjectileStat> SDU;
		private ArrayList<ProjectileStat> Plasma;
		private ArrayList<SDUTrail> explosionAnim;
		private ArrayList<SDUTrail> dashEffect;
		/**
		 * 100-sample histories in which index 99 holds the current value. energyUse() appends a
		 * sample and drops the oldest, so the size stays 100, and drawHUD() plots every sample as
		 * a bar.
		 */
		private ArrayList<statusBar> energyStatus;
		private ArrayList<statusBar> heatStatus;
		private WarpDustHandler warpDust;
	
		boolean starBloom;	
		/**
		 * Sawtooth that falls from 1 to 0 once per second. It drives blinking and the sliding hint
		 * circles, and keeps running while paused.
		 */
		float rate;
		/**
		 * isPause freezes the simulation; pauseElapse is the countdown that ends the pause on its
		 * own.
		 */
		boolean isPause;
		float pauseElapse;
	
		// SpriteBatches and ShapeRenderer
		SpriteBatch batcher;
		ShapeRenderer shape;
		BitmapFont font;
		TouchHandler input;
		/**
		 * Seconds since the current page loop began; it stops advancing while paused.
		 */
		float videoElapse;
		/**
		 * Set once a page has looped at least once; it turns on the blinking of the next button.
		 */
		boolean isVideoRepeating;
		
		/**
		 * Button areas in cam's 800x480 coordinates; the end of render() draws the same
		 * rectangles.
		 */
		Rectangle exitRec = new Rectangle(760,440, 40,40);
		Rectangle previousRec = new Rectangle(0,200, 30,80);
		Rectangle nextRec = new Rectangle(770,200, 30,80);
		
		/**
		 * Keeps the game so the exit button can switch screens; all other setup waits for show().
		 */
		public TutorialScreen(IOprototypo game) {
			this.game = game;
		}
		
		@Override
	public void show() {
			
			pauseElapse = 2;
			int index = 0;
			// Fixes the page order: the first page shown is movement, then stealth, shield, SDU,
			// dash, beam and warp.
			step[index++]=Step.MovToLocation;
			step[index++]=Step.Stealth;
			step[index++]=Step.Shield;			
			step[index++]=Step.SDU;			
			step[index++]=Step.Dash;			
			step[index++]=Step.Beam;	
			step[index++]=Step.Warlock;
			
			streak = 0;
			energyRefresher = 0;
			videoStep = 0;
			streakElapsed = 0;
			// With isInitialize true, the first render() calls reset() and builds the scene for
			// page 0.
			isInitialize = true;CommandMoveIndex_Turner = false;CommandMoveIndex_Elapsed = 0;notifierLifeSpan = 0;notifier = "";
			// Random start for the marker jitter, in 0..24.
			randTargetPosX = new Random().nextInt(25);
			randTargetPosY = new Random().nextInt(25);
			targetLocation = null;camMag = 0;
			camShakeX = 0;camShakeY = 0;
			
		colorSet = Profile.colorSet;
		warpDust = new WarpDustHandler();
			
		// Objects
		player = new PlayerStat(0, 0, 0, 0, 0, shipMaker(0));
		// These lists live for the whole screen. reset() empties them in place, so every reference
		// to them stays valid.
		dust = new ArrayList<DustParticle>();
		floatingMessage = new ArrayList<FloatingMessage>();
		dmgIndicator = new ArrayList<dmgIndicator>();
		SDUtarget = new ArrayList<SDUtarget>();
		enemy = new ArrayList<EnemyStat>();
		SDU = new ArrayList<ProjectileStat>();
		Plasma = new ArrayList<ProjectileStat>();
		explosionAnim = new ArrayList<SDUTrail>();
		dashEffect = new ArrayList<SDUTrail>();
		railIndex=new ArrayList<Rail>();
		beamIndex=new ArrayList<Rail>();
	
		energyStatus = new ArrayList<statusBar>();
		heatStatus = new ArrayList<statusBar>();
		
		// Starting histories at value 50. reset() rebuilds them with heat at 0 on every page
		// start.
		for(int i=0;i<100;i++){
		energyStatus.add(new statusBar(50));
		heatStatus.add(new statusBar(50));
		}

		// Builds one 44x44 texture per SDU model. Each pattern cell (x, y) becomes a 4x4 block at
		// pixel (4x, 4y), so cell (10, 10) fills pixels 40..43, and an 11x11 grid fills the image.
		SDUpixmap = new ArrayList<Texture>(Profile.sduModel.size());

		for(int i=0;i<Profile.sduModel.size();i++){			
			Pixmap px = new Pixmap(44,44,Format.RGBA8888);
			// Clears the pixmap to fully transparent before the pattern cells are painted.
			px.setColor(0,0,0,0);px.fill();
			ArrayList<SDUpattern> sdu = Profile.sduModel.get(i);
			for(int j=0;j<sdu.size();j++){
			px.setColor(sdu.get(j).cl);px.fillRectangle(sdu.get(j).x*4, sdu.get(j).y*4, 4, 4);
			}
			SDUpixmap.add(new Texture(px));
		}
		
		
		// World view size. ScreenCam uses it, and so does camRec, with a 20-unit margin on each
		// side.
		resolutionX = 1280;
		resolutionY = 720;

		// Camera & Object Initialization
		cam = new OrthographicCamera();
		// HUD camera with a y-up, 800x480 view. Hints, overlays and button positions are written
		// in these units.
		cam.setToOrtho(false, 800, 480);
		ScreenCam = new OrthographicCamera();
		ScreenCam.setToOrtho(false, resolutionX, resolutionY);
		// 1320x760 area; update() moves its origin to the player every frame.
		camRec = new Rectangle(0, 0, resolutionX + 40, resolutionY + 40);
		
		batcher = new SpriteBatch();	
		// Starting projection only. Each page switches both renderers to ScreenCam, and drawHUD()
		// switches them back to cam, so drawing order decides which coordinates apply.
		batcher.setProjectionMatrix(cam.combined);
		shape = new ShapeRenderer();
		shape.setProjectionMatrix(cam.combined);		
		shape.setAutoShapeType(true);
		font = new BitmapFont();
		// Linear filtering keeps the font smooth at the scales used here (up to 2.4x).
		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		font.setColor(1, 1, 1, 1);
		
		// touchDown and touchDragged only record the pointer position; every action happens on
		// release in touchUp.
		input = new TouchHandler() {
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer,
					int button) {
				setXY(screenX, screenY, pointer);
				return true;
			}

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer,
					int button) {

				// Any release ends a pause and zeroes the countdown, which is why the "Tap
				// anywhere" hint works.
				setXY(screenX, screenY, pointer);
				isPause = false;
				pauseElapse = 0;
				
				// Exit returns to a new MenuScreen, stops the music and plays the quit sound.
				if(bind(exitRec,pointer)){
					AssetLoader.playNotify(); game.setScreen(new MenuScreen(game));AssetLoader.stopMusic();
					AssetLoader.playQuit();
				}
				
				// Next is ignored on the last page. It resets the page clock and videoStep and
				// sets isInitialize, so render() rebuilds the new page through reset().
				if(bind(nextRec,pointer) && tutorialIndex!=step.length-1){
					AssetLoader.playNotify();
					videoElapse = 0;
					tutorialIndex++;
					isVideoRepeating = false;
					isInitialize =true;
					videoStep = 0;
				}
				
				// Previous mirrors next and is ignored on the first page.
				if(bind(previousRec,pointer) && tutorialIndex!=0){
					AssetLoader.playNotify();
					videoElapse = 0;
					tutorialIndex--;
					isVideoRepeating = false;
					isInitialize =true;
					videoStep = 0;
				}
				
				return true;
			}

			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {

				setXY(screenX, screenY, pointer);
				
				return true;
			}
		};
		// Makes this handler the active input processor for as long as the screen is shown.
		Gdx.input.setInputProcessor(input);
	}

	/**
	 * Runs one frame: advances the clocks, runs the current page's script, simulation and drawing,
	 * then draws the navigation buttons and pause hint over it.
	 */
	@Override
	public void render(float delta) {
		AssetLoader.playWarPBG();
		// Wraps back to 1 once it reaches 0; at 60 fps one cycle is about 60 frames. It uses the
		// real delta, before pausing can zero it.
		rate-=delta;if(rate<=0){rate=1.0f;}
		
		// Each scripted pause sets pauseElapse to 2, so a pause lasts two seconds unless a tap
		// clears it earlier.
		if(pauseElapse>0){
			pauseElapse-=delta;
			if(pauseElapse<=0){pauseElapse=0;isPause=false;}
		}
		
		// A zero delta freezes every timer, movement and videoElapse below, while rate keeps
		// animating the hints.
		if(isPause){delta=0;}
		videoElapse+=delta;
		
		// Each case follows the same pattern: rebuild the scene on isInitialize, fire timed
		// events, simulate, draw, overlay, then restart the loop when its length has passed.
		switch(step[tutorialIndex]){
		
		case Warlock:		
			// Warp page: reset() gives a fresh player at the map centre with no enemies.
			if(isInitialize){
				
				
				reset();
				player.x = 1920;
				player.y = 1080;
				player.degree = 0;
				player.turning = 0.0f;
				isInitialize=false;
			}

			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT
					| GL20.GL_DEPTH_BUFFER_BIT);
		
			// Display
			// Camera Update
			ScreenCam.position.set(player.x + camShakeX, player.y + camShakeY,0);ScreenCam.update();
			// The world matrix is centred on the player plus the shake offset. drawHUD() later
			// replaces it with cam.
			batcher.setProjectionMatrix(ScreenCam.combined);
			shape.setProjectionMatrix(ScreenCam.combined);
			batcher.setColor(1, 1, 1, 1);
			shape.setColor(1, 1, 1, 1);			
			font.setColor(1, 1, 1, 1);
			font.getData().setScale(1.2f, 1);			

			// Background
			batcher.begin();
			// The 3840x2160 background has its centre at 1920,1080, where each page places the
			// player.
			batcher.draw(AssetLoader.spaceMap, 0,0, 3840,2160);
			batcher.end();
			
			// At 1.3 s the page pauses for two seconds with the "Hold" hint.
			if(videoElapse>1.3f && videoStep==0){videoStep++;isPause=true;pauseElapse=2;}
			// Between 1.35 s and 4.3 s, warp dust is spawned and moved each frame.
			if(videoElapse>1.35f && videoElapse<4.3f){
				warpDust.CreateDust(delta);
				warpDust.UpdateDust(delta);
				AssetLoader.startWarp();
			}
			
			// At 4.3 s the warp completes: x returns to 1920, the dust is cleared, and a white
			// flash starts at alpha 0.5 and fades through drawHUD().
			if(videoElapse>4.3f && videoStep==1){videoStep++;player.x = 1920;warpDust.remove();
			flashElapsed=0.5f; flashColor= new Color(1,1,1,1);AssetLoader.playWarp();}

			// For one second this extra call, together with the mov() below, moves the player
			// eleven times its normal distance per frame.
			if(videoElapse>4.3f && videoElapse<5.3f){mov(10*delta);}
			
			
			// Update
			update(delta);
			mov(delta);
			
			// Display Object
			drawPlayerShip();
			warpDust.drawDust(shape, player.x, player.y);

			// Display UI
			drawHUD(delta);
			drawIndicator();
			
			// Shape-renderer
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,
					GL20.GL_ONE_MINUS_SRC_ALPHA);
			shape.begin(ShapeType.Filled);
			
			// These overlays use cam coordinates, because drawHUD() and drawIndicator() ran just
			// before and left cam's matrix on both renderers.
			if(isPause){
				shape.setColor(0,0,0,0.5f);
				shape.rect(0,0,800,480);
				
				if(videoStep==1){
					shape.setColor(1,1,1,0.5f);
					shape.circle(100,100,30,99);
				}				
			}
			
			shape.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
			

			// Sprite-Batches
			batcher.begin();
			font.setColor(1, 1, 1, 1);
			font.getData().setScale(2.4f, 2);
			if(isPause && videoStep == 1){
			font.draw(batcher,"Hold",70,85);	
			}
			batcher.end();	
			
			batcher.begin();			
			font.setColor(1, 1, 1, 1);
			font.getData().setScale(2.4f, 2);
			// Page numbers are shown starting from 1.
			font.draw(batcher,"Tutorial "+Integer.toString(tutorialIndex+1),10,470);
			font.getData().setScale(1.8f, 1.2f);
			font.draw(batcher,"-Activate Warp",10,430);
			font.getData().setScale(1.4f, 1);
			// The location text switches once the warp completes at 4.3 s.
			if(videoElapse<4.3f){
				font.draw(batcher,"Location: 45-88-11-00",300,400);	
			}
			else{
				font.draw(batcher,"Location: 45-88-11-01",300,400);	
			}
			
			batcher.end();
			// At 5 s the loop restarts: the clocks are cleared and isInitialize is set, so the
			// next frame calls reset() and rebuilds the scene.
			if(videoElapse>=5){videoElapse=0;videoStep=0;isPause=false;isVideoRepeating=true;isInitialize=true;}

			
			break;
			
		// Movement page: one enemy aims a beam at the player, and two scripted move orders steer
		// the player out of its path.
		case MovToLocation:		
			if(isInitialize){
				
				
				reset();
				player.x = 1920;
				player.y = 1080;
				// Each weapon timer starts at one second, so the first plasma and rail shots come
				// a second after the page starts.
				player.plasmaDuration = 1;
				player.railDuration = 1;
				player.degree = 0;
				player.turning = 0.0f;
				isInitialize=false;
				int lv = 1;
				// Level-1 enemy 960 units to the right of the player, facing it (180°).
				enemy.add(new EnemyStat(2880,1080,180.0f,lv,1,shipMaker(lv)));
				enemy.get(0).plasmaDuration = 1;
				// Low HP, so a few hits kill it and the death effects appear within the loop.
				enemy.get(0).currentHP=10;
			}

			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT
					| GL20.GL_DEPTH_BUFFER_BIT);
		
			// Display
			// Camera Update
			ScreenCam.position.set(player.x + camShakeX, player.y + camShakeY,0);ScreenCam.update();
			batcher.setProjectionMatrix(ScreenCam.combined);
			shape.setProjectionMatrix(ScreenCam.combined);
			batcher.setColor(1, 1, 1, 1);
			shape.setColor(1, 1, 1, 1);			
			font.setColor(1, 1, 1, 1);
			font.getData().setScale(1.2f, 1);			

			// Background
			batcher.begin();
			batcher.draw(AssetLoader.spaceMap, 0,0, 3840,2160);
			batcher.end();
			
			// At 1 s the page pauses and issues the first move order to (2061, 1221); the "Tap"
			// circle marks that spot.
			if(videoElapse>1f && videoStep==0){videoStep++;isPause=true;pauseElapse=2;
			commandMovTo(2061, 1221);
			}

			// At 2.5 s the enemy locks its beam on the player's current position, to fire one
			// second later in fireBeam(), and a second move order sends the player away from that
			// line.
			if(videoElapse>2.5f && videoStep==1){videoStep++;isPause=true;pauseElapse=2;
			enemy.get(0).activateBeam=true;
			enemy.get(0).beamDegree=calAngle(enemy.get(0).x,enemy.get(0).y,player.x,player.y);
			enemy.get(0).beamDuration=1;
			commandMovTo(2343, 1000);
			}

			
			// Update
			update(delta);
			// Turning must run before mov(), which applies the turning rate that updateTurn()
			// sets.
			updateTurn();
			mov(delta);
				
			// Enemies fire plasma first, then the player. Only the player's rail runs here, and
			// only the enemies' beam.
			firePlasma(delta,false);
			firePlasma(delta,true);
			fireRail(delta,true);
			fireBeam(delta,false);
			updatePlasma(delta);
			
			// Display Object
			drawPlayerShip();
			drawEnemyShipPix();
			drawPlasma();
			drawRail(delta);
			drawBeam(delta);
			drawBeamIndicator();
			drawDust(delta);
			drawExplode(delta);
			drawIndicatorMov(delta);
		
			// Runs after drawing, so an enemy killed this frame is still drawn once before it is
			// removed and its explosion starts.
			checkDead();
			
			// Display UI
			drawHUD(delta);
			drawIndicator();
			
			// Shape-renderer
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,
					GL20.GL_ONE_MINUS_SRC_ALPHA);
			shape.begin(ShapeType.Filled);
			
			if(isPause){
				shape.setColor(0,0,0,0.5f);
				shape.rect(0,0,800,480);
				
				if(videoStep==1){
					shape.setColor(1,1,1,0.5f);
					shape.circle(405,335,30,99);
				}				
				
				if(videoStep==2){
					shape.setColor(1,1,1,0.5f);
					shape.circle(500,103,30,99);
				}		
			}
			
			shape.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
			

			// Sprite-Batches
			batcher.begin();
			font.setColor(1, 1, 1, 1);
			font.getData().setScale(2.4f, 2);
			if(isPause && videoStep == 1){
			font.draw(batcher,"Tap",373,350);	
			}
			if(isPause && videoStep == 2){
				font.draw(batcher,"Tap",467,115);	
			}
			batcher.end();	
			
			batcher.begin();			
			font.setColor(1, 1, 1, 1);
			font.getData().setScale(2.4f, 2);
			font.draw(batcher,"Tutorial "+Integer.toString(tutorialIndex+1),10,470);
			font.getData().setScale(1.8f, 1.2f);
			font.draw(batcher,"-Control Movement",10,430);
			
			batcher.end();
			// The page loop lasts 5 s.
			if(videoElapse>=5){videoElapse=0;videoStep=0;isPause=false;isVideoRepeating=true;isInitialize=true;}

			
			break;
			
		case Shield:
			
			if(isInitialize){				
				
				reset();
				player.x = 1920;
				player.y = 1080;
				// The player starts at 10 HP: below 20 the siren plays, and below 50 the warning
				// overlay shows, so the shield's regeneration is visible.
				player.currentHP=10;
				player.degree = 0;
				player.turning =0.0f;
				isInitialize=false;
			}

			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT
					| GL20.GL_DEPTH_BUFFER_BIT);
		
			// Display
			// Camera Update
			ScreenCam.position.set(player.x + camShakeX, player.y + camShakeY,0);ScreenCam.update();
			batcher.setProjectionMatrix(ScreenCam.combined);
			shape.setProjectionMatrix(ScreenCam.combined);
			batcher.setColor(1, 1, 1, 1);
			shape.setColor(1, 1, 1, 1);			
			font.setColor(1, 1, 1, 1);
			font.getData().setScale(1.2f, 1);			

			// Background
			batcher.begin();
			batcher.draw(AssetLoader.spaceMap, 0,0, 3840,2160);
			batcher.end();
			
			
			// At 0.9 s the page pauses with the "Tap" hint. At 1.0 s the shield turns on with 50
			// HP for SHIELD_COOLDOWN seconds.
			if(videoElapse>0.9f && videoStep==0){videoStep++;isPause=true;pauseElapse=2;}
			if(videoElapse>1f && videoStep==1){videoStep++;
				 if(energyUse(SHIELD_E)){player.shieldHP = 50;player.shieldDuration=SHIELD_COOLDOWN;		
		        	AssetLoader.playBeep();}
			}
			// At 6.9 s the page pauses on the "Swipe to break" hint; at 7 s the shield is broken
			// by the script.
			if(videoElapse>6.9f && videoStep==2){videoStep++;isPause=true;pauseElapse=2;}
			if(videoElapse>7f && videoStep==3){videoStep++; 
				AssetLoader.playBreak();player.shieldHP=0;for(int j=0;j<12;j++){
					// Breaking the shield releases twelve plasma rounds at 30° steps, with owner
					// -1. In updatePlasma() they only start hitting after 0.12 s, when they are
					// already about 90 units out, beyond the 40-unit hit radius around the player.
					Plasma.add(new ProjectileStat(player.x,player.y,j*30,new Random().nextInt(7)+1,-1,0,null));
				}}
			
			// Update
			update(delta);
			mov(delta);
				
			updatePlasma(delta);
			
			// Display Object

			drawPlasma();
			drawPlayerShip();
			drawDust(delta);
			drawExplode(delta);
			drawIndicatorMov(delta);
		
			checkDead();
			
			// Display UI
			drawHUD(delta);
			drawIndicator();
			
			// Shape-renderer
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,
					GL20.GL_ONE_MINUS_SRC_ALPHA);
			shape.begin(ShapeType.Filled);
			
			if(isPause){
				shape.setColor(0,0,0,0.5f);
				shape.rect(0,0,800,480);
				
				if(videoStep==1){
					shape.setColor(1,1,1,0.5f);
					shape.circle(400,240,30,99);
				}				
				
				if(videoStep==3){
					shape.setColor(1,1,1,0.5f);
					// The hint slides with rate along a diagonal, from (400,240) when rate is 1 to
					// (500,340) when rate is 0, showing the swipe.
					shape.circle(500-100*rate,340-100*rate,30,99);
				}		
			}
			
			shape.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
			

			// Sprite-Batches
			batcher.begin();
			font.setColor(1, 1, 1, 1);
			font.getData().setScale(2.4f, 2);
			if(isPause && videoStep == 1){
			font.draw(batcher,"Tap",370,220);	
			}
			if(isPause && videoStep == 3){
				font.draw(batcher,"Swipe to break",450,260);	
			}
			batcher.end();	
			
			batcher.begin();			
			font.setColor(1, 1, 1, 1);
			font.getData().setScale(2.4f, 2);
			font.draw(batcher,"Tutorial "+Integer.toString(tutorialIndex+1),10,470);
			font.getData().setScale(1.8f, 1.2f);
			font.draw(batcher,"-Activate Shield",10,430);
			
			batcher.end();
			// The page loop lasts 9 s, long enough to show the regeneration.
			if(videoElapse>=9){videoElapse=0;videoStep=0;isPause=false;isVideoRepeating=true;isInitialize=true;}

			
			break;
			
		case Stealth: {		
			if(isInitialize){
				
				reset();
				player.x = 1920;
				player.y = 1080;
				player.plasmaDuration = 1;
				player.railDuration = 1;
				player.degree = 0;
				player.turning = 0.0f;
				isInitialize=false;
				int lv = 1;
				// Two enemies 300 units to the left of the player and 200 above and below it,
				// flying right at speed 196 so they pass the player.
				EnemyStat e = new EnemyStat(1620,1280,0.0f,lv,1,shipMaker(1));
				e.plasmaDuration = 1;
				// A zero SDU timer lets fireSDU() launch at the player as soon as the player is
				// within range and not stealthed.
				e.sduDuration = 0;
				e.currentHP = 100;
				e.ms=196;

				enemy.add(e);
				EnemyStat e2 = new EnemyStat(1620,880,0.0f,lv,2,shipMaker(2));
				e2.plasmaDuration = 1;
				e2.sduDuration = 0;
				e2.currentHP = 100;
				e2.ms=196;
				enemy.add(e2);
			}

			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT
					| GL20.GL_DEPTH_BUFFER_BIT);
		
			// Display
			// Camera Update
			ScreenCam.position.set(player.x + camShakeX, player.y + camShakeY,0);ScreenCam.update();
			batcher.setProjectionMatrix(ScreenCam.combined);
			shape.setProjectionMatrix(ScreenCam.combined);
			batcher.setColor(1, 1, 1, 1);
			shape.setColor(1, 1, 1, 1);			
			font.setColor(1, 1, 1, 1);
			font.getData().setScale(1.2f, 1);			

			// Background
			batcher.begin();
			batcher.draw(AssetLoader.spaceMap, 0,0, 3840,2160);
			batcher.end();
			
			
			// Pauses at 1.3 s ("Hold") and at 5.8 s ("Release") mark the start and end of stealth.
			if(videoElapse>1.3f && videoStep==0){videoStep++;isPause=true;pauseElapse=2;}
			
			if(videoElapse>5.8f && videoStep==1){videoStep++;isPause=true;pauseElapse=2;}
			
		// Stealth is cleared every frame and set again only inside the 1.4–5.8 s window.
		// energyUse() charges INVI_E on each of those frames.
		player.invi=false;	
		if(videoElapse>1.4f && videoElapse<5.8f){
			if(energyUse(INVI_E))
			{
			player.invi = true;
		}
		else{player.invi = false;}
		}

			
			// Update
			update(delta);
			mov(delta);
				
			firePlasma(delta,false);
			firePlasma(delta,true);
			// Enemy SDUs target the player. updateSDU() stops their homing while the player is
			// stealthed, so the demonstration shows them missing.
			fireSDU(delta,false);
			updateSDU(delta);
			updatePlasma(delta);
			
			// Display Object
			drawPlayerShip();
			drawEnemyShipPix();
			drawPlasma();
			drawSDU();
			drawRail(delta);
			drawDust(delta);
			drawExplode(delta);
			
			checkDead();
			
			// Display UI
			drawHUD(delta);
			drawIndicator();
			
			// Shape-renderer
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,
					GL20.GL_ONE_MINUS_SRC_ALPHA);
			shape.begin(ShapeType.Filled);
			
			if(isPause){
				shape.setColor(0,0,0,0.5f);
				shape.rect(0,0,800,480);
				
				if(videoStep==1){
					shape.setColor(1,1,1,0.5f);
					shape.circle(400,240,30,99);
				}				
				
				if(videoStep==2){
					shape.setColor(1,1,1,0.5f);
					shape.circle(400,240,30,99);
				}		
			}
			
			shape.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
			

			// Sprite-Batches
			batcher.begin();
			font.setColor(1, 1, 1, 1);
			font.getData().setScale(2.4f, 2);
			if(isPause && videoStep == 1){
			font.draw(batcher,"Hold",365,220);	
			}
			if(isPause && videoStep == 2){
				font.draw(batcher,"Release",365,220);	
			}
			batcher.end();	
			
			batcher.begin();			
			font.setColor(1, 1, 1, 1);
			font.getData().setScale(2.4f, 2);
			font.draw(batcher,"Tutorial "+Integer.toString(tutorialIndex+1),10,470);
			font.getData().setScale(1.8f, 1.2f);
			font.draw(batcher,"-Activate Stealth",10,430);
			
			batcher.end();
			// The page loop lasts 7 s.
			if(videoElapse>=7){videoElapse=0;videoStep=0;isPause=false;isVideoRepeating=true;isInitialize=true;}

			
			break;}
			
		case SDU:		
			if(isInitialize){
				
				
				reset();
				player.x = 1920;
				player.y = 1080;
				player.plasmaDuration = 1;
				player.railDuration = 1;
				player.degree = 0;
				player.turning = 0.0f;
				isInitialize=false;
				int lv = 1;

				// Three enemies about 250 units to the left of the player, in an arc: above-left,
				// left and below-left, all moving right at speed 100.
				EnemyStat e = new EnemyStat(1743,1257,0.0f,lv,1,shipMaker(lv));
				e.plasmaDuration = 1;
				e.sduDuration = 0;
				e.currentHP = 50;
				e.ms=100;
				enemy.add(e);
				
				EnemyStat e2 = new EnemyStat(1670,1080,0.0f,lv,1,shipMaker(lv));
				e2.plasmaDuration = 1;
				e2.sduDuration = 0;
				e2.currentHP = 100;
				e2.ms=100;
				enemy.add(e2);
				
				EnemyStat e3 = new EnemyStat(1743,903,0.0f,lv,1,shipMaker(lv));
				e3.plasmaDuration = 1;
				e3.sduDuration = 0;
				e3.currentHP = 50;
				e3.ms=100;
				enemy.add(e3);
			}

			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT
					| GL20.GL_DEPTH_BUFFER_BIT);
		
			// Display
			// Camera Update
			ScreenCam.position.set(player.x + camShakeX, player.y + camShakeY,0);ScreenCam.update();
			batcher.setProjectionMatrix(ScreenCam.combined);
			shape.setProjectionMatrix(ScreenCam.combined);
			batcher.setColor(1, 1, 1, 1);
			shape.setColor(1, 1, 1, 1);			
			font.setColor(1, 1, 1, 1);
			font.getData().setScale(1.2f, 1);			

			// Background
			batcher.begin();
			batcher.draw(AssetLoader.spaceMap, 0,0, 3840,2160);
			batcher.end();
			
			
			if(videoElapse>1.9f && videoStep==0){videoStep++;isPause=true;pauseElapse=2;}
			// At 2 s one SDU is launched at each enemy, each with a target marker. The page pauses
			// at 1.9 s so the swipe across the arc can be shown first.
			if(videoElapse>2f && videoStep==1){videoStep++;
				
				   EnemyStat e = enemy.get(0);
					AssetLoader.playSDU();				
				if(energyUse(SDU_E)){
			    	// Owner 0 selects SDU texture 0 and the range row of SDUProcessor.stat[0] in
			    	// updateSDU(). The launch angle is the current bearing to the enemy.
			    	SDU.add(new ProjectileStat(player.x,player.y,calAngle(player.x,player.y, e.x,e.y),0,0,0,e));
			    	player.sduDuration=0.25f;
			    	SDUtarget.add(new SDUtarget(e,1));
		    	}
				EnemyStat e1 = enemy.get(1);
		    	if(energyUse(SDU_E)){
		    		SDU.add(new ProjectileStat(player.x,player.y,calAngle(player.x,player.y, e1.x,e1.y),0,0,0,e1));
					player.sduDuration=0.25f;
					SDUtarget.add(new SDUtarget(e1,1));
					}
				EnemyStat e2 = enemy.get(2);
				if(energyUse(SDU_E)){
				
					SDU.add(new ProjectileStat(player.x,player.y,calAngle(player.x,player.y, e2.x,e2.y),0,0,0,e2));
					player.sduDuration=0.25f;
					SDUtarget.add(new SDUtarget(e2,1));
				}

				
			}
			
			// Update
			update(delta);
			mov(delta);
				
		
			firePlasma(delta,false);
			firePlasma(delta,true);
			fireRail(delta,true);
			updateSDU(delta);
			updatePlasma(delta);
			
			// Display Object
			drawPlayerShip();
			drawEnemyShipPix();
			drawPlasma();
			drawSDU();
			drawFM(delta);
			drawRail(delta);
			drawDust(delta);
			drawExplode(delta);
			drawIndicatorSDU(delta);
		
			checkDead();
			
			// Display UI
			drawHUD(delta);
			drawIndicator();
			
			// Shape-renderer
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,
					GL20.GL_ONE_MINUS_SRC_ALPHA);
			shape.begin(ShapeType.Filled);
			
			if(isPause){
				shape.setColor(0,0,0,0.5f);
				shape.rect(0,0,800,480);
				
				if(videoStep==1){
					shape.setColor(1,1,1,0.5f);
					// The hint moves on a 180-unit arc around the screen centre at angle
					// 135+90*rate: at rate 1 it sits near (273,113) at 225°, and at rate 0 near
					// (273,367) at 135°, tracing a swipe through the three enemies.
					shape.circle(400+180*(float)Math.cos(Math.toRadians(135+rate*90)),240+180*(float)Math.sin(Math.toRadians(135+rate*90)),30,99);
				}				
			}
			
			shape.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
			

			// Sprite-Batches
			batcher.begin();
			font.setColor(1, 1, 1, 1);
			font.getData().setScale(2.4f, 2);
			if(isPause && videoStep == 1){
			font.draw(batcher,"Swipe through enemy",250,260);	
			}
			
			batcher.end();	
			
			batcher.begin();			
			font.setColor(1, 1, 1, 1);
			font.getData().setScale(2.4f, 2);
			font.draw(batcher,"Tutorial "+Integer.toString(tutorialIndex+1),10,470);
			font.getData().setScale(1.8f, 1.2f);
			font.draw(batcher,"-Fire SDU",10,430);
			
			batcher.end();
			// The page loop lasts 6 s.
			if(videoElapse>=6){videoElapse=0;videoStep=0;isPause=false;isVideoRepeating=true;isInitialize=true;}
			break;
			
		case Dash:		
			if(isInitialize){
				
				
				reset();
				player.x = 1920;
				player.y = 1080;
				player.plasmaDuration = 1;
				player.railDuration = 1;
				player.degree = 0;
				player.turning = 0.0f;
				isInitialize=false;
				int lv = 1;
				// One enemy 1180 units to the right facing the player, and a slower one above and
				// to the right moving right, both within reach of the dash path.
				enemy.add(new EnemyStat(3100,1080,180.0f,lv,1,shipMaker(lv)));
				enemy.get(0).plasmaDuration = 1;
				enemy.get(0).currentHP = 15;
				
				EnemyStat e = new EnemyStat(2300,1300,0.0f,lv,1,shipMaker(lv));
				e.plasmaDuration = 1;
				e.currentHP = 15;
				e.ms=50;
				enemy.add(e);
				
			}

			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT
					| GL20.GL_DEPTH_BUFFER_BIT);
		
			// Display
			// Camera Update
			ScreenCam.position.set(player.x + camShakeX, player.y + camShakeY,0);ScreenCam.update();
			batcher.setProjectionMatrix(ScreenCam.combined);
			shape.setProjectionMatrix(ScreenCam.combined);
			batcher.setColor(1, 1, 1, 1);
			shape.setColor(1, 1, 1, 1);			
			font.setColor(1, 1, 1, 1);
			font.getData().setScale(1.2f, 1);			

			// Background
			batcher.begin();
			batcher.draw(AssetLoader.spaceMap, 0,0, 3840,2160);
			batcher.end();
			
			if(videoElapse>1.9f && videoStep==0){videoStep++;isPause=true;pauseElapse=2;}
			
			// At 2 s a 45° dash starts: dashX and dashY are both about 12.7, which mov() turns
			// into about 760 units per second for the 0.27 s dash, roughly 200 units.
			if(videoElapse>2f && videoStep==1){videoStep++;
				if(energyUse(DASH_E))
					{float turn = 45;
				Dash(player, turn,DASH);AssetLoader.playWarp();}
			}
			if(videoElapse>2.9f && videoStep==2){videoStep++;isPause=true;pauseElapse=2;}
			
			// At 3 s a second dash runs at 315°, down and to the right.
			if(videoElapse>3f && videoStep==3){videoStep++;
				if(energyUse(DASH_E))
					{float turn = 315;
				Dash(player, turn,DASH);AssetLoader.playWarp();}
			}
			
			// Update
			update(delta);
			updateTurn();
			mov(delta);
				
			firePlasma(delta,false);
			firePlasma(delta,true);
			fireRail(delta,true);
			updatePlasma(delta);
			
			// Display Object
			drawPlayerShip();
			drawEnemyShipPix();
			drawPlasma();
			drawFM(delta);
			drawRail(delta);
			drawDust(delta);
			drawExplode(delta);
			drawDash(delta);
		
			checkDead();
			
			// Display UI
			drawHUD(delta);
			drawIndicator();
			
			// Shape-renderer
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,
					GL20.GL_ONE_MINUS_SRC_ALPHA);
			shape.begin(ShapeType.Filled);
			
			if(isPause){
				shape.setColor(0,0,0,0.5f);
				shape.rect(0,0,800,480);
				
				if(videoStep==1){
					shape.setColor(1,1,1,0.5f);
					// The hint circles move with rate, from (400,240) to (500,340) for the 45°
					// swipe, and from (400,240) to (500,140) for the 315° swipe.
					shape.circle(500-100*rate,340-100*rate,30,99);
				}				
				
				if(videoStep==3){
					shape.setColor(1,1,1,0.5f);
					shape.circle(500-100*rate,140+100*rate,30,99);
				}		
			}
			
			shape.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
			

			// Sprite-Batches
			batcher.begin();
			font.setColor(1, 1, 1, 1);
			font.getData().setScale(2.4f, 2);
			if(isPause && videoStep == 1){
			font.draw(batcher,"Swipe",450,260);	
			}
			if(isPause && videoStep == 3){
				font.draw(batcher,"Swipe",450,260);	
			}
			batcher.end();	
			
			batcher.begin();			
			font.setColor(1, 1, 1, 1);
			font.getData().setScale(2.4f, 2);
			font.draw(batcher,"Tutorial "+Integer.toString(tutorialIndex+1),10,470);
			font.getData().setScale(1.8f, 1.2f);
			font.draw(batcher,"-Dash",10,430);
			
			batcher.end();
			// The page loop lasts 5 s.
			if(videoElapse>=5){videoElapse=0;videoStep=0;isPause=false;isVideoRepeating=true;isInitialize=true;}

			
			break;
			
		case Beam:	
			if(isInitialize){
				
				
				reset();
				player.x = 1920;
				player.y = 1080;
				player.plasmaDuration = 1;
				player.railDuration = 1;
				player.degree = 0;
				player.turning = 0.0f;
				isInitialize=false;
				int lv = 1;


				// Two enemies to the right of the player, one 200 above moving down and one 200
				// below moving up, so they cross the player's horizontal line.
				EnemyStat e = new EnemyStat(2620,1280,270.0f,lv,1,shipMaker(1));
				e.plasmaDuration = 1;
				e.sduDuration = 0;
				e.currentHP = 100;
				e.ms=50;
				enemy.add(e);
		
				
				
				EnemyStat e2 = new EnemyStat(2720,880,90.0f,lv,2,shipMaker(2));
				e2.plasmaDuration = 1;
				e2.sduDuration = 0;
				e2.currentHP = 100;
				e2.ms=50;
				enemy.add(e2);
				
				
			}

			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT
					| GL20.GL_DEPTH_BUFFER_BIT);
		
			// Display
			// Camera Update
			ScreenCam.position.set(player.x + camShakeX, player.y + camShakeY,0);ScreenCam.update();
			batcher.setProjectionMatrix(ScreenCam.combined);
			shape.setProjectionMatrix(ScreenCam.combined);
			batcher.setColor(1, 1, 1, 1);
			shape.setColor(1, 1, 1, 1);			
			font.setColor(1, 1, 1, 1);
			font.getData().setScale(1.2f, 1);			

			// Background
			batcher.begin();
			batcher.draw(AssetLoader.spaceMap, 0,0, 3840,2160);
			batcher.end();
			
			// At 2 s the page pauses, energy is charged, and the beam starts aiming straight up
			// (90°); drawBeamIndicator() shows the aim.
			if(videoElapse>2f && videoStep==0){videoStep++;isPause=true;pauseElapse=2;
			if(energyUse(BEAM_E)){AssetLoader.playNotify();player.activateBeam=true;player.beamDegree=90;}}
			// At 3 s the aim swings to 0°, toward where the enemies cross.
			if(videoElapse>3f && videoStep==1){videoStep++;isPause=true;pauseElapse=2;
			player.activateBeam=true;player.beamDegree=0;}
			
			if(videoElapse>3.9f && videoStep==2){videoStep++;isPause=true;pauseElapse=2;}
			
			// At 4 s the beam fires. Aiming ends, a recoil of 10 pushes the player backwards (180°
			// from the aim), and a 1000-unit segment is drawn and tested against every enemy.
			if(videoElapse>4f && videoStep==3){videoStep++;player.activateBeam=false;
			AssetLoader.playBeam();
			forceOnObject(player, 180+player.beamDegree, 10);
			int color = new Random().nextInt(7)+1;
			
			Position p = new Position();
			Position s = new Position();

			p.x = (float) (player.x + 1000.0 * Math.cos(Math.toRadians(player.beamDegree)));
		    p.y = (float) (player.y + 1000.0 * Math.sin(Math.toRadians(player.beamDegree)));
			s.x = player.x;
		    s.y = player.y;
		    
			Rail r = new Rail(s, p, color);r.duration=1;
			beamIndex.add(r);
			for(int i=0;i<enemy.size();i++){EnemyStat e = enemy.get(i);
			// Intersector takes the squared radius, so the hit radius is lvl*20+40: a level-1
			// enemy has radius 60, passed as 3600.
			if(Intersector.intersectSegmentCircle(new Vector2(player.x,player.y), 
			   				  new Vector2(p.x,p.y), new Vector2(e.x,e.y),(float) Math.pow(e.lvl*20+40, 2))){
						damageEnemy(e,100);
			}
			}		

			// The screen flash uses the beam's own color and fades over 0.5 s in drawHUD().
			flashElapsed=0.5f;
			flashColor = rainbow2(color);
			}
						
			// Update
			update(delta);
			mov(delta);
				
			firePlasma(delta,false);
			firePlasma(delta,true);
			updatePlasma(delta);
			
			// Display Object
			drawPlayerShip();
			drawEnemyShipPix();
			drawPlasma();
			drawBeamIndicator();
			drawBeam(delta);
			drawFM(delta);
			drawRail(delta);
			drawDust(delta);
			drawExplode(delta);
		
			checkDead();
			
			// Display UI
			drawHUD(delta);
			drawIndicator();
			
			// Shape-renderer
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,
					GL20.GL_ONE_MINUS_SRC_ALPHA);
			shape.begin(ShapeType.Filled);
			
			if(isPause){
				shape.setColor(0,0,0,0.5f);
				shape.rect(0,0,800,480);
				
				if(videoStep==1){
					shape.setColor(1,1,1,0.5f);
					shape.circle(400,350,30,99);
				}				
				
				if(videoStep==2){
					shape.setColor(1,1,1,0.5f);
					// During aiming, the hint slides with rate from (400,350) at rate 1 to
					// (600,240) at rate 0.
					shape.circle(600-200*rate,240+110*rate,30,99);
				}		
				
				if(videoStep==3){
					shape.setColor(1,1,1,0.5f);
					shape.circle(600,240,30,99);
				}
			}
			
			shape.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
			

			// Sprite-Batches
			batcher.begin();
			font.setColor(1, 1, 1, 1);
			font.getData().setScale(2.4f, 2);
			if(isPause && videoStep == 1){
			font.draw(batcher,"Hold",370,320);	
			}
			if(isPause && videoStep == 2){
				font.draw(batcher,"Aim target",500,250);	
			}
			if(isPause && videoStep == 3){
				font.draw(batcher,"Release",540,210);	
			}
			batcher.end();	
			
			batcher.begin();			
			font.setColor(1, 1, 1, 1);
			font.getData().setScale(2.4f, 2);
			font.draw(batcher,"Tutorial "+Integer.toString(tutorialIndex+1),10,470);
			font.getData().setScale(1.8f, 1.2f);
			font.draw(batcher,"-Fire Beam",10,430);
			
			batcher.end();
			// The page loop lasts 6 s.
			if(videoElapse>=6){videoElapse=0;videoStep=0;isPause=false;isVideoRepeating=true;isInitialize=true;}

			
			break;
			
			
		}
		

		// Buttons are drawn in cam coordinates: previous is hidden on the first page and next on
		// the last, matching the touch checks.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,
				GL20.GL_ONE_MINUS_SRC_ALPHA);
		shape.begin(ShapeType.Filled);
		shape.setColor(0.5f, 0.5f, 0.5f, 0.75f);
		if(tutorialIndex!=0){shape.rect(0, 200, 30,80);}
		shape.rect(760,440, 40,40);
		// Set after the exit rectangle is drawn, so only the next button blinks green, during the
		// lower half of each rate cycle.
		if(isVideoRepeating && rate<0.5f){shape.setColor(0.5f, 1, 0.5f, 0.75f);}
		if(tutorialIndex!=step.length-1){shape.rect(770, 200, 30,80);}
		shape.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);
		
		batcher.begin();
		batcher.setColor(1, 1, 1, 1);
		font.setColor(1,1,1,1);
		font.getData().setScale(1.2f, 1);
		font.draw(batcher, "X", 775,465);
		// The hint follows isPause, so it disappears as soon as a tap or the countdown ends the
		// pause.
		if(isPause){
			font.draw(batcher, "Tap anywhere to continue..", 590,30);
		}
		font.getData().setScale(1.2f, 3);
		if(tutorialIndex!=0){font.draw(batcher, "<<", 0,260);}
		if(tutorialIndex!=step.length-1){font.draw(batcher, ">>", 772,260);}
		batcher.end();

		

	}

	/**
	 * Per-frame bookkeeping shared by all pages: the combo timer, marker jitter, heading wrap,
	 * force decay, camera shake, cull area, shield, energy regeneration and the end of a dash.
	 */
	void update(float delta) {
		streakElapsed-=delta;
		
			// Random walk of ±1 per axis per frame, clamped to 0..25.
			randTargetPosX += new Random().nextInt(10)%2==1? 1:-1;
			randTargetPosY += new Random().nextInt(10)%2==1? 1:-1;
			if(randTargetPosX>25){randTargetPosX=25;}
			if(randTargetPosY>25){randTargetPosY=25;}												
			if(randTargetPosX<0){randTargetPosX=0;}
			if(randTargetPosY<0){randTargetPosY=0;}
								
			// When the combo window runs out, the streak starts again from zero.
			if(streakElapsed<=0){streakElapsed=0;streak=0;}
		
		// Warning Sign
		if(player.currentHP<20){
			// Plays the siren on every frame in which HP stays below 20.
			AssetLoader.playSiren();
		}
		
		// Keeps the heading in 0..360, the range that calAngle() and the turn logic compare
		// against.
		while(player.degree<0){player.degree+=360;}
		while(player.degree>360){player.degree-=360;}
		
		
		// Each push component moves toward zero at DASH per second and is clamped so it never
		// crosses zero; a push of 10 is gone after about 0.56 s.
		if(player.forceX<0){player.forceX+=(DASH*delta);if(player.forceX>0){player.forceX=0;}}
		if(player.forceX>0){player.forceX-=(DASH*delta);if(player.forceX<0){player.forceX=0;}}
		if(player.forceY<0){player.forceY+=(DASH*delta);if(player.forceY>0){player.forceY=0;}}
		if(player.forceY>0){player.forceY-=(DASH*delta);if(player.forceY<0){player.forceY=0;}}
		// shakeDuration goes negative after a shake, so the else branch keeps the camera centred
		// until the next shake().
		shakeDuration -= delta;

		if (shakeDuration > 0) {
			int X = new Random().nextInt(10)%2==1? 1:-1;
			int Y = new Random().nextInt(10)%2==1? 1:-1;
			
			// Each offset is camMag times a random sign times a random tenth from 0 to 0.9, so a
			// shake of 50 moves the camera up to 45 units per axis.
			camShakeX = camMag*(X)*((float) new Random().nextInt(10) / 10);
			camShakeY = camMag*(Y)*((float) new Random().nextInt(10) / 10);
		} else {
			camShakeX = 0;
			camShakeY = 0;
		}
		
		// Origin = player minus half the view minus the 20-unit margin, which centres camRec on
		// the player.
		camRec.x = player.x - resolutionX / 2 - 20;
		camRec.y = player.y - resolutionY / 2 - 20;

		
		// Energy Logic
		player.shieldDuration-=delta;
		// While the shield is up, it restores 20% of max health per second (20 HP/s at health
		// 100), capped at max health.
		if(player.shieldDuration<=0){player.shieldHP=0;}
		if(player.shieldHP>0){		
			AssetLoader.playRepair();		
			player.currentHP += (0.2f*delta*player.health);
			if(player.currentHP>player.health){player.currentHP=player.health;}
			}
		// Every 0.5 s a negative usage refills energy. At energy 100, usage is -(150)/90 ≈ -1.67,
		// which adds about 1.67 energy and removes about 0.21 heat. The current value is then
		// capped at 50.
		energyRefresher-=delta;
		if(energyRefresher<=0){
			energyRefresher=0.5f;
		
			energyUse(-(player.energy+50)/90);
				
			// Limit
			if(energyStatus.get(99).length>50){energyStatus.get(99).length=50;}

		}
		
		
		// A dash ends when dashDuration runs out. The ship reappears, a flash is added, and each
		// enemy within 100 units is pushed away by (|dashX|+|dashY|)/(lvl*2+2), about 6.4 for a
		// 45° dash against a level-1 enemy, and takes 10 damage.
		if(player.hide){
			player.dashDuration -= delta;
			if(player.dashDuration<=0){
				player.hide = false;
				SDUTrail r = new SDUTrail(0.5f, (int)player.x, (int)player.y, 2);dashEffect.add(r);
				for(int i=0;i<enemy.size();i++){
					EnemyStat e = enemy.get(i);
					if(calDis(e.x,e.y,player.x,player.y)<=100){
						forceOnObject(e, calAngle(player.x,player.y,e.x,e.y), (Math.abs(player.dashX)+Math.abs(player.dashY))/(e.lvl*2+2));
						damageEnemy(e,10);
						AssetLoader.playBreak();
						shake(10);
					}
				}			
				// Clearing the dash velocity stops mov() from carrying the ship further after the
				// dash.
				player.dashX = 0; player.dashY = 0;
				return;
			}
		}
	}

	/**
	 * Moves the player along its heading and applies turning, dash and push. Enemies move in
	 * straight lines, and the scan state of each enemy is updated.
	 */
	void mov(float delta) {
		player.degree+= player.turning*delta;
		float bonusSpeed = 0;
		// Stealth halves the forward speed.
		if(player.invi){bonusSpeed-=player.ms/2.0f;}
		// Forward speed is scaled by 1.33 (speed 100 gives 133 units per second). Dash and push
		// are stored per 60 fps frame, which is why they are multiplied by delta*60.
		player.x += ((player.ms+bonusSpeed) * (float) Math.cos(Math.toRadians(player.degree))) * delta*1.33f
				+ (player.dashX+player.forceX) * delta * 60;
		player.y += ((player.ms+bonusSpeed) * (float) Math.sin(Math.toRadians(player.degree))) * delta*1.33f
				+ (player.dashY+player.forceY) * delta * 60;
		for (EnemyStat em : enemy) {
			// Within 400 units, scanDuration counts down from 1. drawEnemyShipPix() grows the scan
			// line as 1-scanDuration and shows the name once it reaches 0; moving out of range
			// resets it.
			if(Math.sqrt(Math.pow(player.x-em.x,2)+Math.pow(player.y-em.y,2))<400){em.isScan = true;em.scanDuration-=delta;}
			else{em.isScan=false;em.scanDuration=1;}
			// Enemies use their raw speed, without the player's 1.33 factor, and no push is
			// applied to them here.
			em.x += ((em.ms) * (float) Math.cos(Math.toRadians(em.degree))) * delta
					;
			em.y += ((em.ms) * (float) Math.sin(Math.toRadians(em.degree))) * delta
					;
		}
	}

	/**
	 * Moves plasma rounds, resolves hits and removes spent rounds. Rounds travel at 750 units per
	 * second, but their distance counter grows by only 500 per second.
	 */
	void updatePlasma(float delta) {

		for (int j = 0; j < Plasma.size(); j++) {
			ProjectileStat p = Plasma.get(j);
			p.x += 750 * (float) Math.cos(Math.toRadians(p.degree)) * delta;
			p.y += 750 * (float) Math.sin(Math.toRadians(p.degree)) * delta;
			p.distance += 500 * delta;
							
			// Any nonzero owner, including -1 from the shield break, hits enemies and the player
			// alike, but only after 60 distance (0.12 s), so a round cannot hit the ship that
			// fired it at launch.
			if (p.ownerID != 0) {
			
				
				if(p.distance>=60){
				// Enemy Plasma VS Enemy and Player
				
				boolean end = false;
				for(int i=0;i<enemy.size();i++){
				if(calDis(enemy.get(i).x,enemy.get(i).y,p.x,p.y)<=40){
						damageEnemy(enemy.get(i), 1);				    
						Plasma.remove(j);
						end = true;
						break;
					}
				}
				if(!end){
					// Stealth makes the player immune to plasma.
					if (!player.invi && calDis(player.x,player.y,p.x,p.y) <= 40) {
						damagePlayer(1);
						Plasma.remove(j);
						AssetLoader.playHitted();
					} 
				}
			
				}
			} else {
				// Player Plasma VS Enemy
				for(int i=0;i<enemy.size();i++){
					// Player rounds (owner 0) hit enemies within 40 units at once, with no delay.
					if(calDis(enemy.get(i).x,enemy.get(i).y,p.x,p.y)<=40){
						damageEnemy(enemy.get(i), 1);
						Plasma.remove(j);
						break;
					}
				}

			}
		}

		// A round is removed when its counter passes 2000, after 4 seconds of flight.
		for (int j = 0; j < Plasma.size(); j++) {
			ProjectileStat p = Plasma.get(j);
			if (p.distance > 2000) {
				Plasma.remove(j);					
			}
		}
	}


	
	/**
	 * SDUs advance at 200 units per second, and their distance counter grows at the same rate.
	 */
	void updateSDU(float delta) {
		for (int i = 0; i < SDU.size(); i++) {
			ProjectileStat sdu = SDU.get(i);
			int speed = 100;
			sdu.distance += speed * delta*2;
			
			boolean homing = true;
			// Homing is off for an enemy round while its target is the player and the player is
			// stealthed, and for any round during its first 50 distance (0.25 s).
			if(sdu.ownerID!=0 && sdu.target.x == player.x && sdu.target.y == player.y && player.invi){homing = false;}
			if(sdu.distance<=50){homing = false;}			
			if(homing){
				float deltaX = sdu.target.x - sdu.x;
				float deltaY = sdu.target.y - sdu.y;
				float turn = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
				if(turn<0){turn+=360;}
				
				// Turns at 150° per second toward the bearing, and snaps to it once within 12°.
				float abs = Math.abs(turn - sdu.degree);
				if (abs > 12) {
				// XOR picks the short way around: from 350° toward 10°, the difference 340 is over
				// 180 and 10>350 is false, so the result is +1 and the heading rises past 360 and
				// wraps.
				int direction = (turn > sdu.degree ^ abs > 180? 1: -1);
				float turning = 150;				
				sdu.degree += direction * turning * delta;
				} else {
					sdu.degree = turn;
				}
				if(sdu.degree>360){sdu.degree-=360;}
				if(sdu.degree<0){sdu.degree+=360;}
			}
			               
			sdu.x += speed * (float) Math.cos(Math.toRadians(sdu.degree))
						* delta*2;
			sdu.y += speed * (float) Math.sin(Math.toRadians(sdu.degree))
						* delta*2;
				
				// Past 50 distance, a round that comes within 40 units of an enemy explodes, deals
				// 100 damage, and its distance is set to 9999 so the loop below removes it.
				if(sdu.distance>=50){
			for (int j = 0; j < enemy.size(); j++) {
					if (calDis(enemy.get(j).x,enemy.get(j).y,sdu.x,sdu.y)<=40) {
					SDUTrail r = new SDUTrail(0.5f, (int) sdu.x, (int) sdu.y, new Random().nextInt(AssetLoader.explosion.length));
					explosionAnim.add(r);
					damageEnemy(enemy.get(j), 100);
					sdu.distance=9999;break;
				}
			}
				}
				else{
					// During the first 50 distance, this extra step pushes the round 100 more
					// units per second, so launches move at 300 units per second.
					sdu.x += 100 * (float) Math.cos(Math.toRadians(sdu.degree)) * delta;
					sdu.y += 100 * (float) Math.sin(Math.toRadians(sdu.degree)) * delta;	
				}
		}
		
		// Rounds that pass their range explode and are removed; the range is
		// SDUProcessor.stat[row][1]*20.
		for (int i = 0; i < SDU.size(); i++) {
			ProjectileStat sdu = SDU.get(i);
			int range;
			// Owner -1 uses the player's id row of SDUProcessor.stat; every other owner uses its
			// own row.
			if(sdu.ownerID==-1){range=SDUProcessor.stat[player.id][1] * 20;}
			else{range=SDUProcessor.stat[sdu.ownerID][1] * 20;}
			if (sdu.distance >= range) {
				SDUTrail r = new SDUTrail(0.5f, (int) sdu.x, (int) sdu.y, new Random().nextInt(AssetLoader.explosion.length));
				explosionAnim.add(r);
				SDU.remove(i);
					}
				}
			}		

	/**
	 * Steers the player toward targetLocation by setting a turning rate for mov(), and clears the
	 * order within 40 units.
	 */
	void updateTurn() {
		if (targetLocation != null) {
			float deltaX = targetLocation.x - player.x;
			float deltaY = targetLocation.y - player.y;
			float turn = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
			if(turn<0){turn+=360;}
			
			float abs = Math.abs(turn - player.degree);
			double distanceOfTarget = Math.sqrt(Math.pow(deltaX, 2)+Math.pow(deltaY, 2));
			// At speed 100 the snap threshold is (200+200)/160 = 2.5°; nearer than that, the
			// heading locks onto the bearing.
			if (abs > (player.ms*2+200.0f)/160.0f) {

				int i = (turn > player.degree ^ abs > 180? 1: -1);
				// At speed 100 the turn rate is 400/7, about 57° per second; the sign comes from
				// the XOR choice above it.
				player.turning = (player.ms*2.0f+200)/7;		
				player.turning*=i;
			} else {
				player.degree = turn;
			}
			// Within 40 units the order is dropped and the ship stops turning.
			if (distanceOfTarget <= 40) {
				targetLocation = null;player.turning=0;}		
		}
	}	

	/**
	 * Starts a dash on any EnemyStat; the player can be passed because PlayerStat is one of its
	 * subtypes. The ship is hidden, and update() ends the dash after 0.27 s.
	 */
	void Dash(EnemyStat ship, float degree, float force){
		SDUTrail r = new SDUTrail(0.5f, (int)ship.x, (int)ship.y, 2);dashEffect.add(r);	
		ship.dashX = (float) (force * Math.cos(Math.toRadians(degree)));
		ship.dashY = (float) (force * Math.sin(Math.toRadians(degree)));
		ship.dashDuration=0.27f;
		ship.hide = true;	
	}
	
	/**
	 * The player's rail hits the nearest enemy within 300 for 10 damage. Its timer resets only
	 * when it fires, so once the timer has expired it fires the moment an enemy comes within
	 * range.
	 */
	void fireRail(float delta, boolean isPlayer){
		if(isPlayer){
		player.railDuration -= delta;
		// Stealth blocks the player's rail.
		if(!player.invi && player.railDuration < 0){
		int shoot = 0;
		double min = 300;

		boolean canFire = false;
			for (int i = 0; i < enemy.size(); i++) {
				double curr = Math.sqrt(Math.pow(enemy.get(i).x-player.x,2)+Math.pow(enemy.get(i).y-player.y,2));
					if (curr < 300 && curr < min) {
						min = curr;
						shoot = i;canFire = true;
				}
			}
			if(canFire){
				player.railDuration=1;
				AssetLoader.playRail();
				int color = new Random().nextInt(7)+1;
				damageEnemy(enemy.get(shoot), 10);
				railIndex.add(new Rail(player,enemy.get(shoot),color));
			
			}
			}
		}
		else{
		// Each enemy's timer resets every second whether or not it fires. It shoots the nearest
		// other enemy within 300, unless the player is closer and not stealthed.
		for (EnemyStat em : enemy) {
			em.railDuration -= delta;
			if(em.railDuration < 0){
				em.railDuration = 1;
				
				int shoot = 0;
				double min = 300;

				boolean canFire = false;	
					for (int i = 0; i < enemy.size(); i++) {
						if(em.id!=enemy.get(i).id){
						double curr = Math.sqrt(Math.pow(enemy.get(i).x-em.x,2)+Math.pow(enemy.get(i).y-em.y,2));
							if (curr < 300 && curr < min) {
								min = curr;
								shoot = i;canFire = true;
							}
						}
					}
					// If the player is closer than the chosen enemy, the player takes 10 damage
					// instead, and the enemy shot is cancelled.
					if(!player.invi){// Enemy Rail VS Player
							double curr = Math.sqrt(Math.pow(player.x-em.x,2)+Math.pow(player.y-em.y,2));
							if (curr < 300 && curr < min) {
							canFire = false;
							int color = new Random().nextInt(7)+1;
							damagePlayer(10);
							railIndex.add(new Rail(em,player,color));
							AssetLoader.playRail();
					} 
					}
					if(canFire){
						int color = new Random().nextInt(7)+1;
						damageEnemy(enemy.get(shoot), 10);
						railIndex.add(new Rail(em,enemy.get(shoot),color));					
					}
				}
			}
		}
	}	

	/**
	 * Plasma runs on one-second timers that reset whether or not a shot is fired. The player
	 * targets the nearest enemy within 1000 and fires with owner 0.
	 */
	void firePlasma(float delta, boolean isPlayer) {
		if (isPlayer) {
			player.plasmaDuration -= delta;
			if(!player.invi && player.plasmaDuration < 0){
				player.plasmaDuration = 1;
				int shoot = 0;double min = 1000;boolean canFire = false;

				for (int i = 0; i < enemy.size(); i++) {
					double curr = Math
							.sqrt(Math.pow(enemy.get(i).x - player.x, 2)
									+ Math.pow(enemy.get(i).y - player.y, 2));
					if (curr < 1000 && curr < min) {
						min = curr;
						shoot = i;canFire = true;
					}
				}

				if (canFire) {
					int color = new Random().nextInt(7)+1;
					float deltaX = enemy.get(shoot).x - player.x;
					float deltaY = enemy.get(shoot).y - player.y;
					float turn = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
					Plasma.add(new ProjectileStat(player.x, player.y, turn, color, 0,0, null));
					AssetLoader.playPlasma(0);					
				}
			}
		} else {
			// Each enemy targets the nearest other enemy within 1000, or the player if the player
			// is closer and not stealthed. Its rounds carry its id as owner.
			for (EnemyStat em : enemy) {
				em.plasmaDuration -= delta;
				if(em.plasmaDuration < 0){
					em.plasmaDuration = 1;
					int shoot = 0;
					double min = 1000;
					boolean canFire = false;
				
					for (int i = 0; i < enemy.size(); i++) {
						if(em.id!=enemy.get(i).id){
						double curr = Math.sqrt(Math.pow(enemy.get(i).x-em.x,2)+Math.pow(enemy.get(i).y-em.y,2));
							if (curr < 1000 && curr < min) {
								min = curr;
								shoot = i;canFire = true;
							}
						}
					}

					
					// A closer player takes priority over the enemy target, which cancels that
					// shot.
					if(!player.invi){// Enemy Plasma VS Player
							double curr = Math.sqrt(Math.pow(player.x-em.x,2)+Math.pow(player.y-em.y,2));
							if (curr < 1000 && curr < min) {
							canFire = false;
							int color = new Random().nextInt(7)+1;
							float deltaX = player.x-em.x;
							float deltaY = player.y-em.y;
							float turn = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
							Plasma.add(new ProjectileStat(em.x, em.y, turn, color, em.id,em.lvl, null));		
					} 
					}
					// Enemy Plasma VS Enemy
					if(canFire){
						int color = new Random().nextInt(7)+1;
						float deltaX = enemy.get(shoot).x - em.x;
						float deltaY = enemy.get(shoot).y - em.y;
						float turn = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
						Plasma.add(new ProjectileStat(em.x, em.y, turn, color, em.id,em.lvl, null));
					}
				}
			}
		}	
	}

	/**
	 * Only the enemy side is handled. An enemy whose timer has run out launches a homing SDU at
	 * the player if the player is within 1000 and not stealthed, and then waits a random 3 to 9
	 * seconds.
	 */
	void fireSDU(float delta, boolean isPlayer){
		if(!isPlayer){
		for (EnemyStat em : enemy) {
			em.sduDuration -= delta;
			if(em.sduDuration<=0){
				double min = 1000;

				// Enemy SDU VS Player
				if(!player.invi){
					double curr = Math.sqrt(Math.pow(player.x-em.x,2)+Math.pow(player.y-em.y,2));
					// Out of range, the timer stays at or below zero, so the enemy fires on the
					// first frame the player comes within range.
					if(curr<min){
					em.sduDuration=new Random().nextInt(7)+3;
					float deltaX = player.x-em.x;
					float deltaY = player.y-em.y;
					float turn = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
					SDU.add(new ProjectileStat(em.x, em.y, turn, 0,em.id,0,player));		
					}
				} 
				}

			}
		}
		}
	
	/**
	 * An enemy beam fires once its countdown reaches zero. The 999999 reset stops it from firing
	 * again within the loop, and the recoil pushes the enemy backwards.
	 */
	void fireBeam(float delta, boolean isPlayer){
		if(!isPlayer){
			for (EnemyStat em : enemy) {
				em.beamDuration -= delta;
				if(em.beamDuration<=0){
				AssetLoader.playBeam();	
				em.activateBeam = false;	
				em.beamDuration = 999999;
				forceOnObject(em, 180+em.beamDegree, 6);	
				int color = new Random().nextInt(7)+1;
				Position p = new Position();
				Position s = new Position();
		
				// Beam length is lvl*500+500 (1000 at level 1), the same length that
				// drawBeamIndicator() draws.
				p.x = (float) (em.x + (float) (em.lvl*500+500) * Math.cos(Math.toRadians(em.beamDegree)));
			    p.y = (float) (em.y + (float) (em.lvl*500+500) * Math.sin(Math.toRadians(em.beamDegree)));

				s.x = em.x;
			    s.y = em.y;

				Rail r = new Rail(s, p, color);r.duration=1;
				beamIndex.add(r);
				// Squared radius 1600, so the player is hit within 40 units of the line and takes
				// 100 damage. Other enemies are hit within lvl*20+20 units.
				if(Intersector.intersectSegmentCircle(new Vector2(em.x,em.y), 
								  new Vector2(p.x,p.y), new Vector2(player.x,player.y),(float) Math.pow(40, 2))){
								damagePlayer(100);AssetLoader.playBeam();
				}
				for(int i=0;i<enemy.size();i++){EnemyStat e = enemy.get(i);
				if(em.id!=e.id && Intersector.intersectSegmentCircle(new Vector2(em.x,em.y), 
							   				  new Vector2(p.x,p.y), new Vector2(e.x,e.y),(float) Math.pow(e.lvl*20+20, 2))){
										damageEnemy(e,100);
				}
				}
				}
			}
		}		
	}
	
	/**
	 * HP never drops below 0.1, so the player cannot die in the tutorial.
	 */
	void damagePlayer(float damage) {
		player.currentHP -= damage;
		if (player.currentHP <= 0) {player.currentHP = 0.1f;}
	}

	/**
	 * Damage counts only against a living enemy; a killing blow updates the combo, adds energy,
	 * marks the enemy dead and adds a floating kill message.
	 */
	void damageEnemy(EnemyStat e, float damage) {

		if (e.currentHP > 0) {
			e.currentHP -= damage;
			if (e.currentHP <= 0) {
				// Each kill adds 2 s to the combo window, capped at 6 s.
				streak++;streakElapsed+=2;if(streakElapsed>=6){streakElapsed=6;}			
				// The energy bonus equals the streak: a third quick kill adds 3. The total is
				// capped at 50.
				energyStatus.get(99).length += streak;
				if(energyStatus.get(99).length>50){energyStatus.get(99).length=50;}

				e.isDead = true;	
				// The cap at 9 keeps the killMsg index in range; it is applied after the bonus, so
				// the bonus can exceed 9.
				if(streak>9){streak=9;}
				String msg = killMsg[streak];
				// The message is measured at the scale drawFM() draws it with, and the font scale
				// is then restored for the caller.
				float scaleX = font.getScaleX();
				float scaleY = font.getScaleY();
				font.getData().setScale(2, 1.8f);
				FloatingMessage fm = new FloatingMessage(msg,1,e.x,e.y,(int)new GlyphLayout(font, msg).width);
				floatingMessage.add(fm);
				font.getData().setScale(scaleX, scaleY);	
			}
		}
	}

	/**
	 * Turns each dead enemy into explosions, camera shake and dust, frees its texture and removes
	 * it from the list.
	 */
	void checkDead() {
		for (int i = 0; i < enemy.size(); i++) {
			if (enemy.get(i).isDead) {
				AssetLoader.playExplode();
				// lvl+1 explosions with lifetimes of 0.5, 1.0 and so on; drawExplode() draws only
				// the last 0.5 s of each, so they appear one after another.
				for (int j = 0; j < enemy.get(i).lvl+1; j++) {
					SDUTrail r = new SDUTrail(0.5f+j*0.5f, (int) enemy.get(i).x, (int) enemy.get(i).y, new Random().nextInt(AssetLoader.explosion.length));
					explosionAnim.add(r);
				}
				shake(enemy.get(i).lvl * 50);
				enemy.get(i).image.dispose();
				int lvlEnemy = enemy.get(i).lvl+1;
				// A level-1 enemy gives (5..9)*2 = 10..18 particles.
				int Particles = (new Random().nextInt(5)+5)*lvlEnemy;	
				
              for(int j=0;j<Particles;j++){
				int x = new Random().nextInt(10)%2==1? 1:-1;
				int y = new Random().nextInt(10)%2==1? 1:-1;
				// Each speed component is 0..99 plus 100/(lvl+2) (33 at level 1), with a random
				// sign.
				dust.add(new DustParticle(enemy.get(i).x,enemy.get(i).y,(new Random().nextInt(100)+100/(lvlEnemy+1))*x,(new Random().nextInt(100)+100/(lvlEnemy+1))*y,
				lvlEnemy,(new Random().nextInt(lvlEnemy+2)+lvlEnemy)*2,new Random().nextInt(7)+1));
              }
              enemy.remove(i);
			}
		}
	}

	/**
	 * Ages explosions; each one shows its random frame from 0.5 s down to 0.25 s, then the end
	 * frame until it is removed at 0.
	 */
	void drawExplode(float delta) {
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
		batcher.end();
	}

	

	
	/**
	 * Moves dust by its velocity, colors it with rainbow(), and removes each particle when its
	 * duration runs out.
	 */
	void drawDust(float delta) {
		shape.begin(ShapeType.Filled);		
		for (int i = 0; i < dust.size(); i++) {
			DustParticle d = dust.get(i);
			d.duration-=delta;
			d.x+=d.Vx*delta;
			d.y+=d.Vy*delta;
			rainbow(d.color);
			shape.rect(d.x-d.size/2, d.y-d.size/2, d.size, d.size);
			if(d.duration<=0){dust.remove(i);i--;}
		}
		
				
		shape.end();
	}
	
	/**
	 * Draws nothing while a dash hides the ship. Otherwise it draws HP rings, a shield ring and
	 * the hull sprite, faded when stealthed.
	 */
	void drawPlayerShip() {

		if(player.hide){}
		else{
			shape.begin(ShapeType.Line);
			float hpPercent = player.currentHP*100/player.health;
			// Ring count (50+HP%)/51: 2 rings at 100%, 1 ring from 1% to 51%, and 0 rings near
			// zero.
			int circleNumber = (int)((50+hpPercent)/51);			
			shape.setColor(1-hpPercent/100, hpPercent/100, 0, 1);

			for(int i=0;i<circleNumber;i++){
			shape.circle(player.x, player.y, i*20+40, 99);}
			if(player.shieldHP>0){
			shape.circle(player.x, player.y, 80, 99);}
			shape.end();
			
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,
					GL20.GL_ONE_MINUS_SRC_ALPHA);
			if(player.invi){batcher.setColor(1, 1, 1, 0.25f);}
			else{batcher.setColor(1, 1, 1, 1);}
			batcher.begin();

			// The 200x200 hull texture is drawn at 400x400, rotated about its centre by
			// heading+90.
			batcher.draw(player.image, player.x-200, player.y-200, 200, 200,
					400,400,1,1,player.degree+90,0, 0, 200, 200, false, false);

			batcher.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
			batcher.setColor(1, 1, 1, 1);
		}
	}

	/**
	 * Draws on-screen enemies with HP and shield rings, the scan line, the hull and, once a scan
	 * completes, a level and name label.
	 */
	void drawEnemyShipPix() {
		for (EnemyStat em:enemy) {
			if(camRec.contains(em.x, em.y)){
				// Level 1 gives halfSize 200: the sprite is drawn at 400x400 and the HP ring has
				// radius 40.
				int halfSize = (em.lvl+1)*100;

   			shape.begin(ShapeType.Line);
			// Raw HP is treated as a percentage, so the ring color runs from green at 100 to red
			// at 0.
			float hpPercent = em.currentHP;			
			shape.setColor(1-hpPercent/100, hpPercent/100, 0, 1);
			shape.circle(em.x, em.y, halfSize/5, 99);
			if(em.shieldHP>0){
			shape.circle(em.x, em.y, halfSize/5+20, 99);
			}
			// The scan line points away from the player and grows to halfSize as the scan nears
			// completion.
			if(em.isScan){shape.setColor(0,1,1,1);float length=1-em.scanDuration;if(length>1){length=1;}if(em.x>player.x){shape.line(em.x, em.y, em.x+halfSize*length, em.y);}else{shape.line(em.x, em.y, em.x-halfSize*length, em.y);}}
			shape.end();
			batcher.begin();
			batcher.draw(em.image, em.x-halfSize, em.y-halfSize, halfSize, halfSize,
					halfSize*2, halfSize*2, 1, 1, em.degree+90, 0, 0, 200, 200, false, false);
			// The label color depends on level, and the label sits on the side away from the
			// player.
			if(em.isScan && em.scanDuration<=0){
				if(em.lvl==0){font.setColor(1,1,1,1);}
				else if(em.lvl==1){font.setColor(1,0.5f,0,1);}
				else{font.setColor(1,1,0,1);}
				
				
			if(em.x>player.x){float length=1-em.scanDuration;if(length>1){length=1;}
			String str = "T"+Integer.toString(em.lvl+1)+" "+shipModelProcessor.ShipName[em.id];
			float offset = halfSize*length-new GlyphLayout(font, str).width;
			font.draw(batcher, str, em.x+offset, em.y+15);
			}
			else{font.draw(batcher, "T"+Integer.toString(em.lvl+1)+" "+shipModelProcessor.ShipName[em.id], em.x-halfSize, em.y+15);}
			
			}
			batcher.end();
			}
		}
	}

	/**
	 * Draws the move-order ring animation, then the jittered target marker with its distance.
	 */
	void drawIndicatorMov(float delta){
		// The marker waits until the ring has finished, when the phase clock has gone negative.
		if(targetLocation !=null && CommandMoveIndex_Elapsed<0){
			if(rate<0.5f){batcher.setColor(0,0.5f,0,1);}
			else{batcher.setColor(0,1,0,1);}
			batcher.begin();
			batcher.draw(AssetLoader.targetSqr, targetLocation.x-25+randTargetPosX, targetLocation.y-25 - randTargetPosY, 50,50);	
			batcher.setColor(1,1,1,1);
			font.setColor(1,1,1,1);
			font.getData().setScale(1.2f, 1);
			font.draw(batcher, Integer.toString((int)(calDis(targetLocation.x, targetLocation.y, player.x, player.y))), targetLocation.x-13, targetLocation.y-50);				
			batcher.end();
		}	
		
		shape.begin(ShapeType.Line);
		shape.setColor(0,1,1,1);
		// Phase one shrinks the ring from radius 50 to 0 over 0.25 s; phase two grows it from 0
		// back to 50.
		if(CommandMoveIndex_Elapsed>0){
			CommandMoveIndex_Elapsed-=2.0f*delta;
				if(CommandMoveIndex_Turner){
		if(targetLocation!=null){shape.circle(targetLocation.x, targetLocation.y, 100*CommandMoveIndex_Elapsed);
		}
		if(CommandMoveIndex_Elapsed<=0){CommandMoveIndex_Turner=false;CommandMoveIndex_Elapsed=0.5f;}
				}
		else{if(targetLocation!=null){
			shape.circle(targetLocation.x, targetLocation.y, 50-100*CommandMoveIndex_Elapsed);}
		}			
		}	
		shape.end();
	}
	
	
	/**
	 * Draws red aim lines while a beam is charging: 2000 long for the player, and the firing
	 * length for enemies.
	 */
	void drawBeamIndicator(){
		if(player.activateBeam){
			shape.begin(ShapeType.Line);
			shape.setColor(1,0,0,1);
			shape.line(player.x,player.y, player.x + (float) Math.cos(Math.toRadians(player.beamDegree)) * 2000, 
					player.y + (float) Math.sin(Math.toRadians(player.beamDegree)) * 2000);
			shape.end();
		}
			for(int i=0; i<enemy.size();i++){
				EnemyStat e = enemy.get(i);
				if(e.activateBeam){
					shape.begin(ShapeType.Line);
					shape.setColor(1,0,0,1);
					shape.line(e.x,e.y, e.x + (float) (e.lvl*500+500) * (float) Math.cos(Math.toRadians(e.beamDegree)), 
								e.y + (float) (e.lvl*500+500) * (float) Math.sin(Math.toRadians(e.beamDegree)));
					shape.end();
				}
			}
		
	}
	
	/**
	 * Ages rail lines and changes their thickness with the time left: one line above 0.4 s, five
	 * lines, then eight, then five, and one line near the end.
	 */
	void drawRail(float delta){
		shape.begin(ShapeType.Line);
		shape.setColor(1, 1, 1, 1);
		for(int i=0;i<railIndex.size();i++){
			Rail r = railIndex.get(i);
			rainbow(r.color);
			r.duration-=delta;
			if(r.duration>0.4f){
			shape.line(r.from.x, r.from.y, r.to.x, r.to.y);
			}
			else if(r.duration>0.3f){
				shape.line(r.from.x, r.from.y, r.to.x, r.to.y);
				shape.line(r.from.x+1, r.from.y, r.to.x+1, r.to.y);
				shape.line(r.from.x, r.from.y+1, r.to.x, r.to.y+1);
				shape.line(r.from.x-1, r.from.y, r.to.x-1, r.to.y);
				shape.line(r.from.x, r.from.y-1, r.to.x, r.to.y-1);
			}
			else if(r.duration>0.2f){
				shape.line(r.from.x+1, r.from.y+1, r.to.x+1, r.to.y+1);
				shape.line(r.from.x+1, r.from.y-1, r.to.x+1, r.to.y-1);
				shape.line(r.from.x-1, r.from.y-1, r.to.x-1, r.to.y-1);
				shape.line(r.from.x-1, r.from.y+1, r.to.x-1, r.to.y+1);
				shape.line(r.from.x-2, r.from.y, r.to.x-2, r.to.y);
				shape.line(r.from.x+2, r.from.y, r.to.x+2, r.to.y);
				shape.line(r.from.x, r.from.y-2, r.to.x, r.to.y-2);
				shape.line(r.from.x, r.from.y+2, r.to.x, r.to.y+2);
			}
			else if(r.duration>0.1f){
				shape.line(r.from.x, r.from.y, r.to.x, r.to.y);
				shape.line(r.from.x+1, r.from.y, r.to.x+1, r.to.y);
				shape.line(r.from.x, r.from.y+1, r.to.x, r.to.y+1);
				shape.line(r.from.x-1, r.from.y, r.to.x-1, r.to.y);
				shape.line(r.from.x, r.from.y-1, r.to.x, r.to.y-1);
			}
			else if(r.duration>0){
			shape.line(r.from.x, r.from.y, r.to.x, r.to.y);
			}
			else if(r.duration<=0){railIndex.remove(i);}
		}
		shape.end();
	}

	/**
	 * Ages beam lines, lowering their alpha in steps at 0.75, 0.5 and 0.25 s, and draws eight
	 * crossing offset lines for thickness.
	 */
	void drawBeam(float delta){
		shape.begin(ShapeType.Line);
		shape.setColor(1, 1, 1, 1);
		for(int i=0;i<beamIndex.size();i++){
			Rail r = beamIndex.get(i);
			rainbow(r.color);
			r.duration-=delta;
			if(r.duration<0.25f){shape.setColor(shape.getColor().r,shape.getColor().g,shape.getColor().b,0.25f);}
			else if(r.duration<0.5f){shape.setColor(shape.getColor().r,shape.getColor().g,shape.getColor().b,0.5f);}
			else if(r.duration<0.75f){shape.setColor(shape.getColor().r,shape.getColor().g,shape.getColor().b,0.75f);}
	
			shape.line(r.from.x+1,r.from.y+1, r.to.x-1, r.to.y-1);
			shape.line(r.from.x+1, r.from.y-1, r.to.x-1, r.to.y+1);	
			shape.line(r.from.x-1,r.from.y-1, r.to.x+1, r.to.y+1);
			shape.line(r.from.x-1, r.from.y+1, r.to.x+1, r.to.y-1);
			shape.line(r.from.x-2,r.from.y, r.to.x+2, r.to.y);
			shape.line(r.from.x+2, r.from.y, r.to.x-2, r.to.y);
			shape.line(r.from.x,r.from.y+2, r.to.x, r.to.y-2);
			shape.line(r.from.x, r.from.y-2, r.to.x, r.to.y+2);
			
			if(r.duration<=0){beamIndex.remove(i);}
		}
		shape.end();
	}
	
	/**
	 * Tints each round by its color and draws it at 80x20, rotated about its centre; the full
	 * 400x200 source region is used.
	 */
	void drawPlasma() {
		batcher.begin();
		for (int i = 0; i < Plasma.size(); i++) {
			ProjectileStat p = Plasma.get(i);			
			batcher.setColor(rainbow2(p.color));
			batcher.draw(AssetLoader.Projectile,p.x - 40,p.y - 10, 
					40,10, 80, 20, 
					1,1,p.degree, 0, 0, 400, 200, false, false);
		}
		batcher.setColor(1,1,1,1);
		batcher.end();
	}

	/**
	 * Draws on-screen SDUs with the texture of their owner, turned by heading+90 to match the
	 * pattern's orientation.
	 */
	void drawSDU() {

			for (ProjectileStat sdu:SDU) {
				if(camRec.contains(sdu.x, sdu.y)){
				
				batcher.begin();			
				batcher.draw(SDUpixmap.get(sdu.ownerID), sdu.x-22, sdu.y-22, 
						22, 22, 
						44, 44, 
						1,1,sdu.degree+90, 0, 0, 44, 44, false, false);				
				batcher.end();
				}
				
			batcher.setColor(batcher.getColor().r, batcher.getColor().g, batcher.getColor().b, 1);
			}
		
	}
	
	/**
	 * Target markers shrink around the target: their size is elapse*100 and their centre stays
	 * fixed.
	 */
	void drawIndicatorSDU(float delta){ 
		batcher.begin();
			for(int j=0;j<SDUtarget.size();j++){
				SDUtarget s= SDUtarget.get(j);
			    s.elapse-= delta;
				batcher.draw(AssetLoader.targetSqr, s.p.x-s.elapse*50, s.p.y-s.elapse*50, s.elapse*100, s.elapse*100);
				if(s.elapse<=0){SDUtarget.remove(j);}
		}
		batcher.end();
	}
	
	/**
	 * Floating messages rise 30 units and fade from alpha 1 to 0.5 as their duration falls from 1
	 * to 0.
	 */
	void drawFM(float delta) {

			batcher.begin();
			FloatingMessage fm;
			font.getData().setScale(2, 1.8f);
			
			for (int i = 0; i < floatingMessage.size(); i++) {
				fm = floatingMessage.get(i);
				font.setColor(1, 1, 1, 0.5f+fm.duration/2);
				// The x offset by the width measured in damageEnemy() puts the message's right
				// edge at the enemy.
				font.draw(batcher, fm.msg, fm.x-fm.strLength, fm.y-fm.duration*30+30);
				fm.duration-=delta;
				if(fm.duration<=0){floatingMessage.remove(i);i--;}
		}
			batcher.end();				
	}
	
	/**
	 * Switches both renderers to cam, then draws the low-HP warning, the flash, the energy and
	 * heat graph, and the notifier.
	 */
	void drawHUD(float delta) {
				batcher.setProjectionMatrix(cam.combined);
				shape.setProjectionMatrix(cam.combined);			
				font.getData().setScale(1.2f, 1);
				font.setColor(1, 1, 1, 1);

				Gdx.gl.glEnable(GL20.GL_BLEND);
				Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,
						GL20.GL_ONE_MINUS_SRC_ALPHA);

				
				// The warning opacity is 1-HP/50, so at 10 HP it is 0.8.
				if (player.currentHP < 50) {
					batcher.setColor(1, 1, 1,
							1 - (player.currentHP / 50));
					batcher.begin();
					batcher.draw(AssetLoader.WarningSign, 0, 0, 800,
							480);
					batcher.end();
					batcher.setColor(1, 1, 1, 1);
				}

				Gdx.gl.glDisable(GL20.GL_BLEND);

				Gdx.gl.glEnable(GL20.GL_BLEND);
				Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,
						GL20.GL_ONE_MINUS_SRC_ALPHA);
				shape.begin(ShapeType.Filled);
				// The flash alpha equals the time left, fading from 0.5 to 0.
				flashElapsed-=delta;
				if(flashElapsed>0){shape.setColor(flashColor.r,flashColor.g,flashColor.b, flashElapsed);shape.rect(0,0,800,480);}
				// 100 bars, each 4 wide, from x 170 to 570: energy grows up from y 50 and heat
				// grows down. The graph blinks with rate when energy is full at 50.
				for(int i=0;i<100;i++){
					shape.setColor(1, 0.7f, 0.0f,0.25f);
					if(energyStatus.get(99).length == 50){shape.setColor(1, 0.7f, 0.0f, rate);}					
					shape.rect(i*4+170, 50, 4, energyStatus.get(i).length);
					shape.setColor(1, 0.0f, 0.0f,0.25f);
					shape.rect(i*4+170, 50, 4, -heatStatus.get(i).length);				
				}	

				shape.end();
				Gdx.gl.glDisable(GL20.GL_BLEND);

				batcher.begin();
				
				if(notifierLifeSpan>0){	

					font.getData().setScale(1.25f);
					font.setColor(1, 0, 0, 1);
					font.draw(batcher, notifier, 270, 80);
					notifierLifeSpan-=delta;
					font.setColor(1, 1, 1, 1);
					font.getData().setScale(1.2f, 1);
				}
				batcher.end();
	}

	/**
	 * Draws SDU charge icons, ability readiness, the shield state and the HP-tinted portrait.
	 */
	void drawIndicator(){
		batcher.begin();
				
		// One icon per 15 energy, so full energy (50) shows 3, drawn leftward from x 778 and
		// flipped by the negative height.
		int length = (int) (energyStatus.get(99).length/15f);
			for(int i=0;i<length;i++){
				batcher.draw(SDUpixmap.get(0), 778-i*22, 22, 22, -22);
			}
			font.draw(batcher, "BEAM", 700, 400);
			font.draw(batcher, "INVI", 700, 340);
			font.draw(batcher, "SHIELD", 700, 280);
			font.draw(batcher, "DASH", 700, 220);
			
			// The thresholds 3500/beam, 2000/shield and 2500/ms equal 35, 20 and 25 when those
			// stats are 100, matching BEAM_E, SHIELD_E and DASH_E.
			if(energyStatus.get(99).length-3500f/player.beam > 0){
				font.setColor(0, 1, 0, 1);
				font.draw(batcher, "Ready", 700, 370);
			}
			else{
				font.setColor(1, 0, 0, 1);
				font.draw(batcher, "Recharge", 700, 370);
			}
			
			if(player.invi){
				font.setColor(0, 1, 0, 1);
				font.draw(batcher, "On", 700, 310);
			}
			else{
				font.setColor(1, 0, 0, 1);
				font.draw(batcher, "Off", 700, 310);
			}

			// The shield shows On while it has HP, then the seconds left, then Ready or Recharge.
			if(player.shieldHP>0){
				font.setColor(0, 0, 1, 1);
				font.draw(batcher, "On", 700, 250);
			}
			else if(player.shieldDuration>0){
				font.setColor(1, 0, 0, 1);
				font.draw(batcher, Integer.toString((int) (player.shieldDuration))+"s", 700, 250);
			}
			else{
				if(energyStatus.get(99).length-2000f/player.shield > 0){
					font.setColor(0, 1, 0, 1);
					font.draw(batcher, "Ready", 700, 250);
				}
				else{
					font.setColor(1, 0, 0, 1);
					font.draw(batcher, "Recharge", 700, 250);
				}
			}
			
			if(energyStatus.get(99).length-2500f/player.ms > 0){
				font.setColor(0, 1, 0, 1);
				font.draw(batcher, "Ready", 700, 190);
			}
			else{
				font.setColor(1, 0, 0, 1);
				font.draw(batcher, "Recharge", 700, 190);
			}
			
					font.setColor(1, 1, 1, 1);
					float hpPercent = player.currentHP*100/player.health;					
		
					batcher.setColor(1-hpPercent/100, hpPercent/100, 0, 1);
					batcher.draw(player.image,0,200,200,-200);
					font.draw(batcher, Integer.toString((int)(hpPercent))+"%", 85,75);
		
				
			batcher.end();
		batcher.setColor(1, 1, 1, 1);
			
	}
	
	/**
	 * Dash flashes are sized by type (type 2 gives a 160x160 square) and fade from alpha 1 to 0
	 * over 0.5 s.
	 */
	void drawDash(float delta) {
		batcher.begin();
		for (int i = 0; i < dashEffect.size(); i++) {
			SDUTrail r = dashEffect.get(i);
			r.elapsedTime -= delta;
			if(r.elapsedTime<=0){r.elapsedTime=0;}
			if(r.elapsedTime<=0.5f){
			batcher.setColor(1, 1, 1, r.elapsedTime*2);
			batcher.draw(AssetLoader.lightningEffect, r.x-40-r.type*20, r.y-40-r.type*20, r.type*40+80, r.type*40+80);
			}
			if (r.elapsedTime <= 0) {dashEffect.remove(i);i--;}
		}
		batcher.end();
		batcher.setColor(1, 1, 1, 1);
	}

	/**
	 * Builds a 200x200 hull texture for model id, painting each part layer in its own color from
	 * one randomly chosen color set.
	 */
	private Texture shipMaker(int id){
		ArrayList<Color> randLayer = new ArrayList<Color>();
		ArrayList<Color> layer = new ArrayList<Color>();
		
		// Colors are drawn without replacement, so the chosen set must have at least as many
		// colors as the model has part layers.
		int ColorSet=rand.nextInt(colorSet.length);
		int size = colorSet[ColorSet].length;

		for(int i=0;i<size;i++){			
			randLayer.add(colorSet[ColorSet][i]);
		}
		
		int loop = Profile.shipModel.get(id).parts.size();
		
		for(int i=0;i<loop;i++){
			int rands = rand.nextInt(randLayer.size());
			layer.add(randLayer.get(rands));
			randLayer.remove(rands);
		}
		
		Pixmap pixmap = new Pixmap(200,200,Format.RGBA8888);
		pixmap.setColor(0, 0, 0, 0);
		pixmap.fill();
		ArrayList<ArrayList<bodyParts>> parts = Profile.shipModel.get(id).parts;
		for(int i=0;i<parts.size();i++){
			pixmap.setColor(layer.get(i));
		ArrayList<bodyParts> BPS = parts.get(i);
			for(bodyParts BP:BPS){
				int BPsize = BP.size*2;
				// Part cells and sizes are doubled into pixels.
				pixmap.fillRectangle(BP.x*2, BP.y*2, BPsize, BPsize);
			}
		}
		return new Texture(pixmap);
	}
	
	/**
	 * Reuses the disCal vector, so measuring distance allocates nothing.
	 */
	public float calDis(float x, float y, float x2, float y2){
		disCal.x = x;
		disCal.y = y;
		return disCal.dst(x2, y2);
	}
	
	/**
	 * Returns the bearing in 0..360: from (0,0) to (0,-1), atan2 gives -90, which becomes 270.
	 */
	public float calAngle(float FroX, float FroY, float ToX, float ToY){
		float degree = 0;
		float deltaX = ToX - FroX;
		float deltaY = ToY - FroY;
		degree = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
		if(degree<0){degree+=360;}
	return degree;
}
	
	/**
	 * Shows message for 2 s through drawHUD().
	 */
	public void notify(String message){
		notifierLifeSpan=2;
		notifier=message;
	}
	
	/**
	 * Sets the shape color for codes 1 to 7; any other code leaves the current color unchanged.
	 */
	private void rainbow(int color){
		switch(color){
		case 1:
			shape.setColor(1.0f, 0.25f, 0.25f, 1);
			break;
			
		case 2:
			shape.setColor(1.0f, 0.5f, 0.0f, 1);
			break;

		case 3:
			shape.setColor(1.0f, 1.0f, 0.0f, 1);
			break;

		case 4:
			shape.setColor(0.25f, 1.0f, 0.25f, 1);
			break;
		case 5:
			shape.setColor(0.25f, 0.25f, 1.0f, 1);
			break;
		case 6:
			shape.setColor(0.0f, 1.0f, 1.0f, 1);
			break;

		case 7:
			shape.setColor(1.0f, 0.0f, 1.0f, 1);
			break;
		}
	}
	
	/**
	 * Returns a new Color for codes 1 to 7, and white for any other code.
	 */
	private Color rainbow2(int color){
		Color color1 = null;
		switch(color){
		case 1:
			color1= new Color(1.0f, 0.25f, 0.25f, 1);
			break;
			
		case 2:
			color1= new Color(1.0f, 0.5f, 0.0f, 1);
			break;

		case 3:
			color1=new Color(1.0f, 1.0f, 0.0f, 1);
			break;

		case 4:
			color1=new Color(0.25f, 1.0f, 0.25f, 1);
			break;
		case 5:
			color1=new Color(0.25f, 0.25f, 1.0f, 1);
			break;
		case 6:
			color1=new Color(0.0f, 1.0f, 1.0f, 1);
			break;

		case 7:
			color1=new Color(1.0f, 0.0f, 1.0f, 1);
			break;
		default:
			color1=new Color(1.0f, 1.0f, 1.0f, 1);
			break;
		}
		return color1;
	}

	/**
	 * Applies usage to energy and adds an eighth of it to heat as new history samples; a negative
	 * usage refills energy. It returns true in every case.
	 */
	private boolean energyUse(float usage){
		
		energyStatus.add(new statusBar(energyStatus.get(99).length-usage));
		energyStatus.remove(0);
		heatStatus.add(new statusBar(heatStatus.get(99).length+usage*.125f));
		heatStatus.remove(0);
		return true;
	}
	
	/**
	 * The latest call replaces the magnitude and restarts the SHAKE_INTERVAL countdown.
	 */
	private void shake(float mag){
		camMag = mag;
		shakeDuration=SHAKE_INTERVAL;	
	}

	/**
	 * Adds a push in the given direction and clamps each axis to ±DASH; a force of 10 at 180° adds
	 * -10 to forceX.
	 */
	private void forceOnObject(EnemyStat ship, float degree, float force){
		ship.forceX += force  * Math.cos(Math.toRadians(degree));
		ship.forceY += force * Math.sin(Math.toRadians(degree));
		if(ship.forceX>DASH){ship.forceX=DASH;}if(ship.forceX<-DASH){ship.forceX=-DASH;}
		if(ship.forceY>DASH){ship.forceY=DASH;}if(ship.forceY<-DASH){ship.forceY=-DASH;}
	}	
	
	/**
	 * Sets the move target and starts the shrinking phase of the ring.
	 */
	private void commandMovTo(float x, float y){
		Position pos = new Position();
		pos.x = x;
		pos.y = y;
		targetLocation = pos;	
		CommandMoveIndex_Elapsed = 0.5f;
		CommandMoveIndex_Turner =true;
	}
	
		
	/**
	 * Restores the state each page starts from: the combo and marker values, a new player with
	 * every stat at 100, empty lists, energy history at 50 and heat history at 0.
	 */
	public void reset() {
		streak = 0;
		streakElapsed = 0;
		CommandMoveIndex_Turner = false;
		CommandMoveIndex_Elapsed = 0;
		notifierLifeSpan = 0;
		notifier = "";
		randTargetPosX = rand.nextInt(25);
		randTargetPosY = rand.nextInt(25);
		targetLocation = null;
		camMag = 0;
		camShakeX = 0;
		camShakeY = 0;

		// Objects
		player = new PlayerStat(0, 0, 0, 0, 0, shipMaker(0));
		// Every stat is set to 100, so the HUD readiness thresholds match the energy costs.
		player.activateBeam=false;
		player.beam=100;
		player.beamDegree=0;
		player.currentHP = 100;
		player.health = 100;
		player.energy = 100;
		player.heat = 100;
		player.ms = 100;
		player.shield = 100;
		player.plasma = 100;
		player.sduBaseRate=100;
		player.rail = 100;
		// The lists are emptied in place, not replaced, so the references held elsewhere stay
		// valid.
		dust.removeAll(dust);
		floatingMessage.removeAll(floatingMessage);
		dmgIndicator.removeAll(dmgIndicator);
		SDUtarget.removeAll(SDUtarget);
		enemy.removeAll(enemy);
		SDU.removeAll(SDU);
		Plasma.removeAll(Plasma);
		explosionAnim.removeAll(explosionAnim);
		railIndex.removeAll(railIndex);
		beamIndex.removeAll(beamIndex);
		energyStatus.removeAll(energyStatus);
		heatStatus.removeAll(heatStatus);
		
		for(int i=0;i<100;i++){
		energyStatus.add(new statusBar(50));
		heatStatus.add(new statusBar(0));
		}
		
	}
	
	@Override
	public void pause() {}

	@Override
	public void resume() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void hide() {}

	@Override
	public void dispose() {
	}

}
