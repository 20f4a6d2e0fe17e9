/*
 * Runs a market screen where the player sends a ship off to watch a video ad or to make a
 * purchase, then picks one of three randomly rolled rewards. show builds the textures, camera and
 * touch handler. A tap starts a trip by setting goAnim or backAnim; render counts that timer down
 * and, if it runs out while isAnim is still set, calls game.videoOpen or game.requestPurchase. The
 * result comes back through videoReward or purchaseReward, which roll the rewards and set isAds or
 * isBuy, or through videoError or purchaseError, which send the ship back. While isAds or isBuy is
 * set, render shows three reward cards and touchUp stores the chosen one in Profile.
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
import com.badlogic.gdx.math.Rectangle;
import com.cyvevio.asset.AssetLoader;
import com.cyvevio.asset.Profile;
import com.cyvevio.framework.TouchHandler;
import com.cyvevio.objects.AllianceShip;
import com.cyvevio.objects.PlayerShip;
import com.cyvevio.objects.bodyParts;
import com.cyvevio.objects.shipModelProcessor;
import com.cyvevio.projectlimit.IOprototypo;

import java.util.ArrayList;
import java.util.Random;

/**
 * All state is shared between the touch handler, render and the four result callbacks, so the
 * flags below decide which of the two layouts render draws.
 */
public class MarketScreen implements Screen {

	/**
	 * Counts down from 1 second and wraps, so centreMsg is drawn only in the lower half of each
	 * second and blinks.
	 */
	float flashAnim;
	/**
	 * Seconds spent on the reward cards; it wraps at 5, and its fractional part drives the pulsing
	 * star alpha.
	 */
	float rewardAnim;
	
	/**
	 * Lines shown one at a time along the bottom edge, each for C_RATE seconds.
	 */
	String[] conversation;
	float floatAnim;
	/**
	 * cIndex picks the current line, and cRate counts down to the next one.
	 */
	int cIndex;
	float cRate;
	final float C_RATE = 4f;
	
	/**
	 * Trip timers of 3 seconds each. goAnim moves the ship left to right and backAnim moves it
	 * right to left.
	 */
	float goAnim;
	float backAnim;
	/**
	 * True only while a trip is meant to end in a request, so a second tap is ignored and a
	 * finished timer fires the request once.
	 */
	boolean isAnim;
	/**
	 * Set by the reward callbacks; either flag switches render and touchUp to reward-choosing
	 * mode.
	 */
	boolean isBuy;
	boolean isAds;
	/**
	 * Cycles from 5 down to 0; below 2 it draws the halo around the two buttons.
	 */
	float rectAnim;
	
	/**
	 * One entry per reward card. Type 28 is a ship model, 27 is an ally, 18 to 26 are T3 modules,
	 * 9 to 17 are T2 and 0 to 8 are T1. rewardSize holds the model index or the count.
	 */
	int[] rewardType = new int[3];
	int[] rewardSize = new int[3];
	
	Texture ship;
	Texture pShip;
	String centreMsg;
	Random rand = new Random();
	Color[][] colorSet;
	
	OrthographicCamera cam;
	SpriteBatch batcher;
	ShapeRenderer shape;
	BitmapFont font;
	IOprototypo game;
	public TouchHandler Input;

	/**
	 * Coordinates in the 800 by 480 camera space set up in show. A, B and C are the three reward
	 * cards, and A and C also frame the planet and system art.
	 */
	Rectangle exitRec = new Rectangle(760, 440, 40, 40);
	Rectangle adsRec = new Rectangle(0, 320, 600, 80);
	Rectangle buyRec = new Rectangle(200, 70, 600, 80);
	Rectangle ARec = new Rectangle(0, 150, 170, 170);
	Rectangle BRec = new Rectangle(315, 150, 170, 170);
	Rectangle CRec = new Rectangle(630, 150, 170, 170);

	/**
	 * Only stores the game and the conversation text; all drawing resources are made in show.
	 */
	public MarketScreen(IOprototypo game) {
		// Initialise Stuffs
		conversation = new String[] {
				"Do you enjoy this game?",
				"Leave your comment to inspire developer.",
				"Do you wish further development?",
				"Watch ads to grow this game. " };
		this.game = game;
	}

	/**
	 * Sets rectAnim to 5 so that the halo cycle starts from its full length.
	 */
	public void show() {
		centreMsg = "Requesting";
		// Trigger Rect Animation right away
		rectAnim = 5f;
		rewardAnim = 0f;
		
		PlayerShip ps = Profile.shipStock.get(Profile.shipPrefer);
		
		// Draws the player's preferred ship into a transparent 200 by 200 image. Each body part is
		// a square at twice its model size, and each layer is coloured from the matching part of
		// the owned ship.
		Pixmap pixmap = new Pixmap(200, 200, Pixmap.Format.RGBA8888);
		pixmap.setColor(0, 0, 0, 0);
		pixmap.fill();
		int scale = 2;
				
		ArrayList<ArrayList<bodyParts>> shipParts = Profile.shipModel.get(Profile.shipStock.get(Profile.shipPrefer).id).parts;
		for (int i=0; i<shipParts.size(); ++i)
		{
			pixmap.setColor(ps.parts.get(i).layerColor);
			ArrayList<bodyParts> BPS = shipParts.get(i);
			for (bodyParts BP : BPS) {
				int BPsize = BP.size*scale;
				pixmap.fillRectangle(BP.x*scale, BP.y*scale, BPsize, BPsize);
			}
		}
		ship = new Texture(pixmap);
		colorSet = Profile.colorSet;

		
		// Set Reward Render and Animation
		isAnim = false;
		cIndex = 0;
		cRate = C_RATE;

		cam = new OrthographicCamera();
		cam.setToOrtho(false, 800, 480);

		batcher = new SpriteBatch();
		batcher.setProjectionMatrix(cam.combined);

		shape = new ShapeRenderer();
		shape.setProjectionMatrix(cam.combined);
		shape.setAutoShapeType(true);

		font = new BitmapFont();
		font.getRegion().getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		// Every event records its position with setXY before bind tests it against a rectangle.
		// Only touchUp acts.
		Input = new TouchHandler() {
			public boolean touchDown(int x, int y, int pointer, int button) {
				setXY(x, y, pointer);
				return true;
			}

			public boolean touchDragged(int x, int y, int pointer) {
				setXY(x, y, pointer);
				return true;
			}

			public boolean touchUp(int x, int y, int pointer, int button) {
				setXY(x, y, pointer);
				
				// In reward mode only the three cards respond; exit and trip buttons are ignored
				// until a card is picked.
				if ( isBuy || isAds ) {
					boolean isPick=false;
					int pickId=0;
					if (bind(ARec, 0)) {
						isPick=true;
						pickId=0;
					}
					if (bind(BRec, 0)) {
						isPick=true;
						pickId=1;
					}
					if (bind(CRec, 0)) {
						isPick=true;
						pickId=2;
					}
					// Positive types count down through the tiers: a type of 20 goes to
					// T3stocks[2], 12 goes to T2stocks[3] and 5 goes to T1stocks[5].
					if (isPick) {
						AssetLoader.playNotify();
						if (rewardType[pickId] == 28)
						{
							Profile.newShip( rewardSize[pickId] );
						}
						else if (rewardType[pickId] == 27) {
							// A purchase adds three ally ships and a video adds one, matching the
							// x3 and x1 labels in render.
							if (isBuy) {
								Profile.ally_counter.add( new AllianceShip(rewardSize[pickId], 2) );
								Profile.ally_counter.add( new AllianceShip(rewardSize[pickId], 2) );
							}
							Profile.ally_counter.add( new AllianceShip(rewardSize[pickId], 2) );
							Profile.savePlayer();							
						}
						else if (rewardType[pickId] > 17)
						{
							int id = rewardType[pickId]-18;
							Profile.T3stocks[ id ].add( rewardSize[pickId] );
							Profile.savePlayer();
						}
						else if (rewardType[pickId] > 8)
						{
							int id = rewardType[pickId]-9;
							Profile.T2stocks[ id ].add( rewardSize[pickId] );
							Profile.savePlayer();
						}
						else
						{
							int id = rewardType[pickId];
							Profile.T1stocks[ id ].add( rewardSize[pickId] );
							Profile.savePlayer();
						}
						
						// Sends the ship home in the direction opposite to its outbound trip.
						// isAnim is cleared, so when this timer runs out no new request is made.
						if (isBuy) {
							isAnim = false;
							goAnim = 3f;
							backAnim = 0f;
							isBuy=false;
						}
						if (isAds) {
							isAnim = false;
							goAnim = 0f;
							backAnim = 3f;
							isAds=false;
						}						
						centreMsg = "Thank You";
					}
				}
				else {
					// New trips start only when no trip is already running.
					if (!isAnim) {
						if (bind(exitRec, 0))
						{
							AssetLoader.playNotify();
							game.setScreen( new MenuScreen(game) );
						}
						if (bind(buyRec, 0))
						{
							centreMsg = "Travelling";
							// A purchase trip flies a freshly coloured random ship of model 1 to
							// 3. An ad trip flies the player's own ship built in show.
							pShip = shipMaker( rand.nextInt(3)+1 );
							isAnim = true;
							backAnim = 3f;
							goAnim = 0f;
							AssetLoader.playAssign();
						}
						if (bind(adsRec, 0))
						{
							centreMsg = "Travelling";
							pShip = ship;
							isAnim = true;
							goAnim = 3f;
							backAnim = 0f;
							AssetLoader.playAssign();
						}
					}
				}
				return true;
			}
		};
		Gdx.input.setInputProcessor(Input);
		font.setColor(1, 1, 1, 1);
		font.getData().setScale(1.2f, 1f);

	}

	/**
	 * Plays menu music and clears the screen, then draws either the three reward cards or the
	 * normal market.
	 */
	public void render(float delta) {
		AssetLoader.playMenuMusic(delta);
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		if (isBuy || isAds)
		{
			rewardAnim +=delta;
			// The loop keeps only the fractional part: at 3.4 seconds anim is 0.4, so the stars
			// fade in once per second.
			if (rewardAnim > 5f) rewardAnim=0f;
			float anim = rewardAnim;
			while (anim>1f) {
				anim -=1f;
			}
			
			font.getData().setScale(2.4f, 2.0f);
			font.setColor(1,1,1,1);
			shape.begin(ShapeRenderer.ShapeType.Line);
			shape.setColor(0.2f, 1f, 0.2f, 1f);
			shape.rect(ARec.x+1, ARec.y, ARec.width, ARec.height);
			shape.rect(BRec.x, BRec.y, BRec.width, BRec.height);
			shape.rect(CRec.x, CRec.y, CRec.width-1, CRec.height);
			shape.end();
			
			batcher.begin();
			font.draw(batcher, "Choose Your Reward", 240f, 370f);
			batcher.end();
			
			font.getData().setScale(1.2f, 1.0f);
			// Each card is shifted 315 units per index, and the number of stars rises from one for
			// T1 to five for a warship.
			for (int i=0;i<3;i++)
			{
				if (rewardType[i]==28) 
				{
					// Pick a ship; draw it!
					shape.begin(ShapeRenderer.ShapeType.Line);
					shape.setColor(1f, 1f, 1f, 1f);
					
					ArrayList<ArrayList<bodyParts>> shipParts = Profile.shipModel.get(rewardSize[i]).parts;
					for (int j=0; j<shipParts.size(); ++j) {
						for (int k=0; k<shipParts.get(j).size(); ++k) {
							bodyParts BP = shipParts.get(j).get(k);
							// The reward ship is outlined at four times its model scale. A part at
							// x=30 on the middle card starts at 315+120-120=315.
							shape.rect(i*315 + BP.x*4 -120, BP.y*4 + 40, BP.size*4, BP.size*4);
						}
					}
					shape.end();
					
					batcher.begin();
					font.setColor(0.75f, 0.75f, 0.0f, 1f);
					font.draw(batcher, "Warship", i*315 + 52, 145f);
					font.setColor(0f, 1f, 1f, 1f);
					// Centres the name on x=85 within the card by subtracting half of its measured
					// width.
					font.draw(batcher, shipModelProcessor.ShipName[ rewardSize[i] ], 85f - new GlyphLayout(font, shipModelProcessor.ShipName[ rewardSize[i] ]).width/2 + i*315, 180f);
					batcher.setColor(1, 1, 1, anim);
					batcher.draw(AssetLoader.scoreStar, i*315 + 35, 110f, 20f, 20f);
					batcher.draw(AssetLoader.scoreStar, i*315 + 55, 110f, 20f, 20f);
					batcher.draw(AssetLoader.scoreStar, i*315 + 75, 110f, 20f, 20f);
					batcher.draw(AssetLoader.scoreStar, i*315 + 95, 110f, 20f, 20f);
					batcher.draw(AssetLoader.scoreStar, i*315 + 115, 110f, 20f, 20f);
					batcher.setColor(1,1,1,1);
					batcher.end();
				}
				else if (rewardType[i] == 27)
				{
					// Alliance ship reward
					batcher.begin();
					font.setColor(0.8f, 0.9f, 1.0f, 1f);
					batcher.draw(AssetLoader.wingLogo, i*315 + 25, 175f, 120f, 120f);
					if (isBuy)
						font.draw(batcher, "T3 Ally x3", i*315 + 50, 145f);
					else
						font.draw(batcher, "T3 Ally x1", i*315 + 50, 145f);
					font.setColor(0f, 1f, 1f, 1f);
					font.draw(batcher, shipModelProcessor.ShipName[ rewardSize[i] ], 85f - new GlyphLayout(font, shipModelProcessor.ShipName[ rewardSize[i] ]).width/2 + i*315, 180f);
					batcher.setColor(1, 1, 1, anim);
					batcher.draw(AssetLoader.scoreStar, i*315 + 45, 110f, 20f, 20f);
					batcher.draw(AssetLoader.scoreStar, i*315 + 65, 110f, 20f, 20f);
					batcher.draw(AssetLoader.scoreStar, i*315 + 85, 110f, 20f, 20f);
					batcher.draw(AssetLoader.scoreStar, i*315 + 105, 110f, 20f, 20f);
					batcher.setColor(1,1,1,1);
					batcher.end();					
				}
				else if (rewardType[i] > 17) { // Tech 3 Modules
					final int id = rewardType[i] - 18;
					batcher.begin();
					batcher.draw(AssetLoader.parts[id], i*315 + 25, 175f, 120f, 120f);
					font.setColor(0.75f, 0.75f, 0.0f, 1f);
					font.draw(batcher, "T3 Module x" + Integer.toString( rewardSize[i] ), i*315 + 38, 145f);
					font.setColor(0f, 1f, 1f, 1f);
					font.draw(batcher, AssetLoader.shortName[ id ], 85f - new GlyphLayout(font, AssetLoader.shortName[ id ]).width/2 + i*315, 180f);
					batcher.setColor(1, 1, 1, anim);
					batcher.draw(AssetLoader.scoreStar, i*315 + 55, 110f, 20f, 20f);
					batcher.draw(AssetLoader.scoreStar, i*315 + 75, 110f, 20f, 20f);
					batcher.draw(AssetLoader.scoreStar, i*315 + 95, 110f, 20f, 20f);
					batcher.setColor(1,1,1,1);
					batcher.end();
				}
				else if (rewardType[i] > 8) { // Tech 2 Modules
					final int id = rewardType[i] - 9;
					batcher.begin();
					batcher.draw(AssetLoader.parts[id], i*315 + 25, 175f, 120f, 120f);
					font.setColor(0.8f, 0.9f, 1.0f, 1f);
					font.draw(batcher, "T2 Module x" + Integer.toString( rewardSize[i] ), i*315 + 38, 145f);
					font.setColor(0f, 1f, 1f, 1f);
					font.draw(batcher, AssetLoader.shortName[ id ], 85f - new GlyphLayout(font, AssetLoader.shortName[ id ]).width/2 + i*315, 180f);
					batcher.setColor(1, 1, 1, anim);
					batcher.draw(AssetLoader.scoreStar, i*315 + 65, 110f, 20f, 20f);
					batcher.draw(AssetLoader.scoreStar, i*315 + 85, 110f, 20f, 20f);
					batcher.setColor(1,1,1,1);
					batcher.end();
				}
				else { // Tech 1 Modules
					final int id = rewardType[i];
					batcher.begin();
					batcher.draw(AssetLoader.parts[id], i*315 + 25, 175f, 120f, 120f);
					font.setColor(0.5f, 0.1f, 0.1f, 1f);
					font.draw(batcher, "T1 Module x" + Integer.toString( rewardSize[i] ), i*315 + 38, 145f);
					font.setColor(0f, 1f, 1f, 1f);
					font.draw(batcher, AssetLoader.shortName[ id ], 85f - new GlyphLayout(font, AssetLoader.shortName[ id ]).width/2 + i*315, 180f);
					batcher.setColor(1, 1, 1, anim);
					batcher.draw(AssetLoader.scoreStar, i*315 + 75, 110f, 20f, 20f);
					batcher.setColor(1,1,1,1);
					batcher.end();
				}
			}
		}
		else   // Your normal Market
		{
			
			// All market timers advance only while no reward is shown, so they pause during the
			// choice.
			cRate -= delta;
			rectAnim -= delta;
			flashAnim -= delta;
			
			if (flashAnim<=0f) flashAnim =1f;
			if (rectAnim<=0f) rectAnim = 5f;
			
			// Every 4 seconds the next line starts, wrapping after the fourth, and floatAnim
			// restarts a fade-in of 1 second.
			if (cRate<=0f) {
				cRate = C_RATE;
				cIndex++;
				floatAnim = 0f;
				if (cIndex==conversation.length) cIndex=0;
			}
			if (floatAnim<1f) {
				floatAnim += delta;
				if (floatAnim>1f) floatAnim = 1f;
			}
			
			int goDot=0;
			int backDot=0;
			if (goAnim>0f) {
				goAnim -= delta;
				// Converts time left into dots: goAnim=3 gives 0, goAnim=1.5 gives 10 and near 0
				// gives 20, laid 30 units apart starting at x=85.
				goDot = (int) ( (7f*3f) - (7f*goAnim));
				// Fires once: the isAnim check skips this branch for error trips and return trips,
				// whose timers simply run out.
				if (goAnim<0f && isAnim) {
					goAnim=0;
					centreMsg = "Please Wait";
					game.videoOpen();
					AssetLoader.playTakeSupply();
				}
			}
			if (backAnim>0f) {
				backAnim -= delta;
				backDot = (int) ( (7f*3f) - (7f*backAnim));
				// Same rule as above for the purchase trip, which ends by asking the game to start
				// a purchase.
				if (backAnim<0f && isAnim) {
					centreMsg = "Negotiating..";
					game.requestPurchase();
					AssetLoader.playTakeSupply();
					backAnim=0f;
				}
			}
			
			font.getData().setScale(1.8f, 1.2f);
			font.setColor(1f,1f,1f,1f);
			float cWidth = new GlyphLayout(font, conversation[cIndex]).width;

			// Blending is turned on only for the filled shapes so that their 0.8 alpha shows, then
			// turned off again before the lines.
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);


			shape.begin(ShapeRenderer.ShapeType.Filled);
	    	shape.setColor(0.2f, 0.2f, 0.2f, 0.8f);
	    	shape.rect(exitRec.x, exitRec.y, exitRec.width, exitRec.height);
	    	
	    	shape.setColor(0.2f, 1.0f, 0.2f, 0.8f);
	    	for (int i=0;i<goDot;i++) shape.circle(85+i*30, 235f, 2f);
	    	for (int i=0;i<backDot;i++) shape.circle((800-85)-i*30, 235f, 2f);
	    	shape.end();
	    	
	    	Gdx.gl.glDisable(GL20.GL_BLEND);

	    	shape.begin(ShapeRenderer.ShapeType.Line);

	    	shape.setColor(0.2f, 1.0f, 0.2f, 1f);
	    	shape.line(50f, 360f, 800f-85, 360f);
	    	shape.line(800f-85, 360f, 800f-85, 235f);
	    	
	    	shape.setColor(1.0f, 0.2f, 0.2f, 1f);
	    	shape.line(85f, 110f, 800f-50, 110f);
	    	shape.line(85f, 110f, 85f, 235f);    	

	    	shape.end();
	    	
	    	batcher.begin();
	    	batcher.setColor(0.2f, 0.2f, 0.2f, 0.8f); // Attempt at transparency
	    	batcher.draw(AssetLoader.roundRec, -20f, 440f,  120f, 60f);
	    	batcher.setColor(1,1,1,1);
	    	batcher.draw(AssetLoader.system, CRec.x, CRec.y, CRec.width, CRec.height);
	    	batcher.draw(AssetLoader.planet, ARec.x, ARec.y, ARec.width, ARec.height);
	    	batcher.setColor(0.2f, 1.0f, 0.2f, 1f);
	    	batcher.draw(AssetLoader.rectagon, adsRec.x, adsRec.y, adsRec.width, adsRec.height);
	    	batcher.setColor(1.0f, 0.2f, 0.2f, 1f);
	    	// A negative width mirrors the frame, which still spans x 200 to 800 to match buyRec.
	    	batcher.draw(AssetLoader.rectagon, 800f, buyRec.y, -buyRec.width, buyRec.height);
	    	
        	// Between 2 and 1 the halo grows: offset is 20-rectAnim*10, so 1.5 gives 5. Below 1 it
        	// stays at 20 and its alpha fades from 0.5 to 0.
        	if (rectAnim<2f) {
            	if (rectAnim<1f) {
	    	    	batcher.setColor(0.2f, 1.0f, 0.2f, rectAnim/2f);
	    	    	batcher.draw(AssetLoader.rectagon, adsRec.x-20f, adsRec.y-20f, adsRec.width+40f, adsRec.height+40f);
	    	    	batcher.setColor(1.0f, 0.2f, 0.2f, rectAnim/2f);
	    	    	batcher.draw(AssetLoader.rectagon, 800f+20f, buyRec.y-20f, -buyRec.width-40f, buyRec.height+40f);
	    		}
	    		else {
	    			float offset = 20f-(rectAnim*10f);
	    	    	batcher.setColor(0.2f, 1.0f, 0.2f, 0.5f);
	    	    	batcher.draw(AssetLoader.rectagon, adsRec.x-offset, adsRec.y-offset, adsRec.width+2*offset, adsRec.height+2*offset);
	    	    	batcher.setColor(1.0f, 0.2f, 0.2f, 0.5f);
	    	    	batcher.draw(AssetLoader.rectagon, 800f+offset, buyRec.y-offset, -buyRec.width-2*offset, buyRec.height+2*offset);            		
	    		}
	    	}
        	batcher.setColor(1,1,1,1);
	    	// The ship x moves from -15 at goAnim=3 to 615 at 0 and turns 90 degrees about its
	    	// centre; the back trip mirrors this at 270 degrees.
	    	if (goAnim>0f) batcher.draw(pShip, 615f-((210f)*goAnim), 135f, 100f,100f, 200f, 200f, 1f, 1f, 90f, 0,0,200,200, false,false);
	    	if (backAnim>0f) batcher.draw(pShip, -15f+((210f)*backAnim), 135f, 100f,100f, 200f, 200f, 1f, 1f, 270f, 0,0,200,200, false,false);
	    	
	    	
	    	
	    	font.setColor(1f,1f,1f,1f);
	    	font.getData().setScale(2.4f, 2.0f);
	    	
	    	
	    	if (flashAnim<0.5f) font.draw(batcher, centreMsg, 315f, 250f);
	    	font.draw(batcher, "Watch Video Ads >>", 100f, 375f);
	    	font.draw(batcher, "<< Purchase USD $0.99", 350f, 125f);		
			
			font.getData().setScale(1.8f, 1.2f);
			font.draw(batcher, "X", 775f, 465f);
			font.draw(batcher, "Market", 10f, 470f);
			
			font.setColor(1,1,1,floatAnim);
			// Even lines are left aligned, and odd lines are right aligned 25 units from the edge
			// using the width measured earlier.
			if (cIndex % 2 ==0) font.draw(batcher, conversation[cIndex], 25f, 30f);		
			else font.draw(batcher, conversation[cIndex], 800f-cWidth-25f, 30f);
			
			
			batcher.end();
		}
	}
	
	/**
	 * Does nothing unless a trip is still active. Each card rolls 0 to 199: 191 to 199 gives a
	 * warship, 101 to 190 gives 3 T3 modules, 51 to 100 gives 12 T2 modules, and the rest gives 48
	 * T1 modules.
	 */
	public void purchaseReward() {
		if (isAnim) {
			AssetLoader.playSuccess();
			isBuy = true;
			for (int i=0;i<3;i++) {
				int ran = rand.nextInt(200);
				if (ran>190) {
					rewardType[i]= 28;
					rewardSize[i] = rand.nextInt(Profile.Objects);
				}
				else if (ran>100) {
					rewardType[i]=rand.nextInt(9)+18;
					rewardSize[i]= 3;
				}
				else if (ran>50) {
					rewardType[i]=rand.nextInt(9)+9;
					rewardSize[i]=12;
				}
				else {
					rewardType[i]=rand.nextInt(9);
					rewardSize[i]=48;
				}
			}
		}
	}
	/**
	 * Shows a message and flies the ship back the other way. Clearing isAnim stops a later
	 * purchaseReward from acting.
	 */
	public void purchaseError() {
		centreMsg = "Trade Dismiss";
		goAnim = 3f;
		backAnim = 0f;
		isAnim = false;
	}
	/**
	 * Same pattern as purchaseReward but with lower odds. Only 199 gives a warship; 161 to 198
	 * gives 1 T3 module, 101 to 160 gives 4 T2 modules, and 0 to 100 gives 12 T1 modules.
	 */
	public void videoReward() {
		if (isAnim) {
			AssetLoader.playSuccess();
			isAds = true;
			for (int i=0;i<3;i++) {
				int ran = rand.nextInt(200);
				if (ran==199) {
					rewardType[i] = 28;
					rewardSize[i] = rand.nextInt(Profile.Objects);
				}
				else if (ran>160) {
					rewardType[i]=rand.nextInt(9)+18;
					rewardSize[i]= 1;
				}
				else if (ran>100) {
					rewardType[i]=rand.nextInt(9)+9;
					rewardSize[i]= 4;
				}
				else {
					rewardType[i]= rand.nextInt(9);
					rewardSize[i]= 12;
				}
			}
			
			///// Tutorial Stuffs /////
			if (Profile.tutorial) {
				// The first rewarded video while the tutorial flag is set replaces all three cards
				// with ship model 0, and clears the flag so this happens only once.
				Profile.tutorial = false;
				rewardType[0] = 28;
				rewardSize[0] = 0;
				rewardType[1] = 28;
				rewardSize[1] = 0;
				rewardType[2] = 28;
				rewardSize[2] = 0;
			}
			///// End of Tutorial /////
		}
	}
	/**
	 * Shows the failure message and returns the ship on backAnim, as an ad trip leaves on goAnim.
	 */
	public void videoError() {
		centreMsg = "Request Fail";
		goAnim = 0f;
		backAnim = 3f;
		isAnim = false;
	}
	
	/**
	 * Builds a ship texture for model id like show does, but with colours drawn from one random
	 * colour set.
	 */
	private Texture shipMaker(int id) {
		ArrayList<Color> randLayer = new ArrayList<Color>();
		ArrayList<Color> layer = new ArrayList<Color>();
		
		int ColorSet = rand.nextInt(colorSet.length);
		
		final int size = colorSet[ColorSet].length;
		for (int i=0; i<size ; ++i) {
			randLayer.add(colorSet[ ColorSet ][ i ]);
		}
		
		// Colours are taken without replacement, so each layer gets a different colour. The set
		// must hold at least as many colours as the model has layers; otherwise nextInt receives 0
		// and throws.
		int loop = Profile.shipModel.get(id).parts.size();
		for (int i=0; i<loop; ++i)
		{
			int rands =	rand.nextInt(randLayer.size());
			layer.add(randLayer.get(rands));
			randLayer.remove(rands);
		}
		
		// Same drawing as in show: a transparent 200 by 200 image with each part scaled by 2 and
		// one colour per layer.
		Pixmap pixmap = new Pixmap(200, 200, Pixmap.Format.RGBA8888);
		pixmap.setColor(0, 0, 0, 0);
		pixmap.fill();
		int scale = 2;
				
		ArrayList<ArrayList<bodyParts>> shipParts = Profile.shipModel.get(id).parts;
		for (int i=0; i<shipParts.size(); ++i)
		{
			pixmap.setColor(layer.get(i));
			ArrayList<bodyParts> BPS = shipParts.get(i);
			for (bodyParts BP : BPS) {
				int BPsize = BP.size*scale;
				pixmap.fillRectangle(BP.x*scale, BP.y*scale, BPsize, BPsize);
			}
		}		
		return new Texture(pixmap);
	}
	
	
	public void resize(int width, int height) {
	}

	public void hide() {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void dispose() {
	}
}
