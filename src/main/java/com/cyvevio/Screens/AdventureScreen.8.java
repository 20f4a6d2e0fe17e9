package com.cyvevio.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.cyvevio.asset.AssetLoader;
import com.cyvevio.asset.Profile;
import com.cyvevio.framework.TouchHandler;
import com.cyvevio.gameObject.AdvDataPackage;
import com.cyvevio.gameObject.EnemyStat;
import com.cyvevio.gameObject.FloatingMessage;
import com.cyvevio.gameObject.PlayerStat;
import com.cyvevio.gameObject.dashCharge;
import com.cyvevio.gameObject.statusBar;
import com.cyvevio.objects.PlayerShip;
import com.cyvevio.objects.SDUpattern;
import com.cyvevio.objects.ShipLayerData;
import com.cyvevio.objects.bodyParts;

import java.util.ArrayList;
import java.util.Random;

public class AdventureScreen implements Screen {

   //View/////////////////////////////////////////////////////////////////////////////////////////////////////
   private ArrayList<dashCharge> dashCharge;
   BitmapFont font;
   SpriteBatch batcher;
   ShapeRenderer shape;
   
   //Property///////////////////////////////////////////////////////////////////////////////////////////////////
   private Texture playerSDU;                        
   private int shipPrefer;                           //Active Model Chosen by Player
   private Color[][] colorSet;                       //Ship Color Palettes
   private PlayerShip playerShip;                    //Player Active Model
   private int alphaCount;                           //Number of Allies Spawned
   
   //Player Statistic
   private int revive_currentStat[];
   private boolean heatMode;
   private ArrayList<FloatingMessage> playerActivityMsg;
   
   //Game
   private boolean loseMode;
   private boolean reviveMode;
   private boolean loadingMode;
   private float playTime;
   private int killCount;
   
   //Input
   private TouchHandler PauseInput;
   
   //Game Object///////////////////////////////////////////////////////////////////////////////////////////////
   private PlayerStat player;                        //Player Data Block
   private ArrayList<EnemyStat> ally;                //Ally Arraylist
   private ArrayList<EnemyStat> enemy;               //Enemy Arraylist
   
   private float insufficientESignal;
   private float starX, starY;                       //Star Position
   private float warningFlasher;                     //Flash Cycle
   private String notifier;
   private float notifierLifeSpan;
   private AdvDataPackage AdvData;
   private boolean rewardMode;
   
   float energyUsed;
   private ArrayList<statusBar> energyStatus;
   private ArrayList<statusBar> heatStatus;
   
   private float[] enemySpawnTimer;                  //Enemy Spawn Timer Array
   private float allySpawnTimer;                     //Ally Spawn Timer
   
   private int[] revive_tempStat;
   
   //Enemy Pool Data
   private int[][][] EnemySet;                       //Enemy Sets
   
   //Timer
   private float shakeDuration;                      //Shake Duration
   private float camMag;                             //Camera Magnitude
   private boolean pauseMode;
   private float heatTimer;
   
   //Conversation
   private int speechDice;
   private float speechDiceAccumulator;
   private String playerSpeech;
   
   //Reward
   int[] rewardType;
   int[] rewardSize;
   
   //Pre-Declared Vectors
   private Vector2 disCal;                           //Distance Calculator
   private ArrayList<ArrayList<bodyParts>> shipFigure; //Ship Figure Layers Used in Stat Calculation

   //Methods////////////////////////////////////////////////////////////////////////////////////////////////////   
   public void drawIndicator(float delta){
      //Property Box
	  batcher.begin();
	  // Icon count scales with current energy and sduBaseRate: energy 400 at rate 120 gives 60
	  // icons, laid right to left from x=778.
	  int length = (int)((float)energyStatus.get(99).length*player.sduBaseRate/8/100);
      for(int i = 0; i < length ; i++){
    	  // The negative height flips the icon vertically, so it covers y 0..22.
    	  batcher.draw(playerSDU, 800-(22*i)-22, 0+22, 22, -22);
      }
      
      //Skill Status
      font.draw(batcher, "BEAM", 700, 400);
      font.draw(batcher, "INVI", 700, 340);
      font.draw(batcher, "SHIELD", 700, 280);
      font.draw(batcher, "DASH", 700, 220);
      
      // Ready means energy is strictly above 2000/beam, e.g. 20 at beam 100. Shield and dash use
      // 1000/shield and 800/ms.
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
	  float hpPercent = player.currentHP*100f/player.health;
	  // The tint goes from red to green with health, e.g. 25% gives (0.75, 0.25, 0). It stays on
	  // the batch until reset before the floating messages.
	  batcher.setColor(1-(hpPercent/100), hpPercent/100, 0, 1);
      batcher.draw(player.image, 0, 200, 200, -200);
      if(AdvData.threatLv==0 && AdvData.threat == 0){
	      font.setColor(0, 1, 1, warningFlasher);
	      font.draw(batcher, "WARP", 75, 135);
	      font.setColor(1, 1, 1, 1);
      }
      font.draw(batcher, Integer.toString((int)hpPercent)+"%", 85, 75);
      
      
      if(player.shieldHP > 0){
	      // Shown as shieldHP doubled, e.g. 30 reads 60%.
	      font.draw(batcher, Integer.toString((int)((float)player.shieldHP/0.5f))+"%", 10, 100);
      }
      batcher.end();
      
      // The rings are drawn after batcher.end(), since a SpriteBatch and a ShapeRenderer cannot
      // both be active.
      if(player.shieldHP > 0){
    	  shape.begin(ShapeRenderer.ShapeType.Line);
    	  shape.circle(100, 100, 27, 99);
    	  shape.circle(100, 100, 43, 99);
    	  shape.end();
      }
      
      //floating Message
      batcher.setColor(1, 1, 1, 1);
      batcher.begin();
      font.setScale(2f, 1.8f);
      for (int i = 0; i < playerActivityMsg.size(); i++) {
		final FloatingMessage fm = playerActivityMsg.get(i);
		// Alpha fades from 1 to 0.1 and the offset grows from 0 to 30 as duration runs from 1 to
		// 0.
		font.setColor(1, 1, 1, fm.duration*9/10+0.1f);
		font.draw(batcher, fm.msg, fm.x-fm.strLength, fm.y-fm.duration*30+30);
		fm.duration -= delta;
		if(fm.duration <= 0){
			playerActivityMsg.remove(i);
			// Step back so the element shifted into this index is not skipped.
			i--;
			}
	  }
      batcher.end();
   }
   
   //Player Status Processor
   public void notify(String message){
	   notifierLifeSpan = 2;
	   notifier = message;
   }
   
   /**
    * Each layer's weight is the summed squared size of its body parts, credited to that layer's
    * partsID. Each stat is 100 plus its percent share, truncated, e.g. 100 of 400 area gives 125.
    * Every partsID must be 0..8, and totalBP must be non-zero.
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

	   // Stat index order: 0 shield, 1 plasma, 2 energy, 3 ms, 4 heat, 5 beam, 6 rail, 7
	   // sduBaseRate, 8 health.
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
	   
	   // The revive stats start equal to the fitted ship's stats.
	   for(int i = 0; i < 9; i++){
		   revive_currentStat[i] = revive_tempStat[i];
	   }
   }
   
   /**
    * Area is taken from the base model, and empty slots (partsID -1) still count toward the total.
    * They dilute the fitted stats: two layers of area 100 with one empty gives the fitted stat
    * 150, not 200.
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
   
   private void updateProfileHeat(){
	   Profile.resetHeatTimer((int)heatTimer);
	   Profile.saveTime();
   }
   
   
   private void reward(int lvl){ 
	   // Incremented so nextInt(lvl) always gets a positive bound. With input 0 the bonus is
	   // always 0, so type 28 is unreachable. It needs input 2 or more, since ran must exceed 800.
	   lvl++;
	   AssetLoader.playSuccess();
	      
	   // Every type-28 slot in one reward gets the same object index.
	   int item = AdvData.x1+AdvData.x2+AdvData.x3+AdvData.x4;
	      
	   for(int i = 0; i < 3; i++){
		      
		   // Higher brackets give rarer types (0-8, 9-17, 18-26) in smaller amounts. At input 0,
		   // ran 300 or below (301 of 800 cases) gives 16 of a type 0-8.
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
	   
	   if(usage > 0){
		   energyUsed+=usage;
	   }
	   
	   // Use is refused when energy would reach zero or below, so the bar never reaches exactly
	   // zero. energyUsed has already counted a positive usage even when refused.
	   if(energyStatus.get(99).length <= usage){
		   insufficientESignal = 1f;
		   notify("Insufficient Energy.");
		   
		   return false;
	   }
   	  
   	  // Appending the new level and dropping the oldest keeps the list the same size, so index 99
   	  // stays the newest entry that the rest of the screen reads as current energy.
   	  energyStatus.add(new statusBar(energyStatus.get(99).length-usage));
   	  energyStatus.remove(0);
   	  
   	  if(!heatMode){
   		// A negative usage refunds energy above but adds no heat.
   		float heatAdd = usage <= 0 ? 0 : usage;
    	// Heat rises by usage/10*heat/80, e.g. usage 20 with heat 120 adds 3. Nothing is added
    	// while heatMode is on.
    	heatStatus.add(new statusBar(heatStatus.get(99).length + (heatAdd/10*player.heat/80)));
    	heatStatus.remove(0);  
   	  }
   	  
   	  return true;
   }
   
   private void shake(float mag){
	   camMag = mag;
	   shakeDuration = 0.3f;
   }

   private void plasmaWave(float dir){
	   dashCharge.add(new dashCharge(dir, 0));
   }
   
   private void generateEnemy(float delta){
	   if(AdvData.threat>0){
	      for(int i = 0; i < 3; i++){
	         enemySpawnTimer[i] -= delta;
	         
	         //Enemy Spawn
	         if(enemySpawnTimer[i] < 0 && enemy.size() < AdvData.threatLv*2+10){
	           // EnemySet[threatLv][slot] holds {tier, enemyType, respawn delay}. Spawning also
	           // stops once the enemy count reaches threatLv*2+10.
	           enemySpawnTimer[i] = (float) EnemySet[AdvData.threatLv][i][2];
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
    	   
         // More enemies give faster allies: 50 enemies gives 5, and 99 or more clamps to 0.1.
         allySpawnTimer = 10-(1f*enemy.size()/10);
         if(allySpawnTimer < 0.1f){
             allySpawnTimer = 0.1f;
         }
         
    	 alphaCount++;
    	 newAlly();
       }
   }
   
   private void newAlly(){
		int enemyType = 0;
		int lvl = 0;
	    // Ally level is 2 with 10% chance, 1 with 20%, otherwise 0.
	    int ran = new Random().nextInt(10);
	   	if(ran==9)
	   		lvl = 2;
	   	else if(ran > 6)
	   		lvl = 1;

		final ArrayList<Color> randLayer = new ArrayList<Color>();
		final ArrayList<Color> layer = new ArrayList<Color>();
		
		int ColorSet = new Random().nextInt(colorSet.length);

		for(int i = 0, size = colorSet[ColorSet].length ; i < size; i++){
		    randLayer.add(colorSet[ColorSet][i]);
		}
		//////////////////////////////////////////////////////////////////////////
		
		//Create Layer
		int loop = Profile.shipModel.get(enemyType).parts.size();
		for(int i = 0; i < loop; i++){
		   // Colors are drawn without replacement, so the palette must hold at least as many
		   // colors as the model has layers, or nextInt(0) throws.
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
        
        // The canvas is (lvl+1)*200 pixels and each unit is (lvl+1)*2 pixels, so part coordinates
        // fit within 100 units. Level 1 gives 400 px at 4 px per unit.
        final int lvl2 = (lvl+1)*2;
       
        ArrayList<ArrayList<bodyParts>> layerParts = Profile.shipModel.get(enemyType).parts;
		for(int i = 0; i < layerParts.size(); i++){
			
			pixmap.setColor(layer.get(i));
			for(bodyParts BP : layerParts.get(i)){
				int BPsize = lvl2*BP.size;
				pixmap.fillRectangle(BP.x*lvl2, BP.y*lvl2, BPsize, BPsize);
			}
		}

       	//Add Ally
        ally.add(new EnemyStat(starX, starY, new Random().nextInt(360), lvl, enemyType, new Texture(pixmap)));
   }
   
   private void newEnemy(int lvl){       	
		// One axis is fixed at 1000 from the player and the other is random in 0..999 on a random
		// side. Enemies appear on the edge of a 2000-wide square around the player.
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
		
		int ColorSet = new Random().nextInt(colorSet.length);

		for(int i = 0, size = colorSet[ColorSet].length ; i < size; i++){
		    randLayer.add(colorSet[ColorSet][i]);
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
        
        final int lvl2 = (tier+1)*2;
       
        ArrayList<ArrayList<bodyParts>> layerParts = Profile.shipModel.get(enemyType).parts;
		for(int i = 0; i < layerParts.size(); i++){
			
			pixmap.setColor(layer.get(i));
			for(bodyParts BP : layerParts.get(i)){
				int BPsize = lvl2*BP.size;
				pixmap.fillRectangle(BP.x*lvl2, BP.y*lvl2, BPsize, BPsize);
			}
		}
		
       	//Add Enemy
        enemy.add(new EnemyStat(x, y, calAngle(x, y, starX,starY), tier, enemyType, new Texture(pixmap)));
   }
   
   private void setSDUImage(){
       // A 44 px canvas with 4 px cells gives an 11x11 pattern grid.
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
    * Values outside 1..7 leave the shape color unchanged, while rainbow2 returns white for them.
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
   
   private void PlayerSpeech(float delta){
	   speechDiceAccumulator -= delta;
	   if(speechDiceAccumulator < 0){
		   speechDice = (new Random().nextInt(3));
		   speechDiceAccumulator = 15;
		   
		   switch(speechDice){
		   	case 0:
		   		// With playTime 0 the float division yields Infinity or NaN, which casts to
		   		// Integer.MAX_VALUE or 0.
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

   public float calDis(float x, float y, float x2, float y2){
   	 // This reuses one vector to avoid allocation, so it is not reentrant.
   	 disCal.x = x;
   	 disCal.y = y;
     return disCal.dst(x2, y2);
   }
   
   public float calAngle(float FroX, float FroY, float ToX, float ToY){
      float deltaX = ToX - FroX;
      float deltaY = ToY - FroY;

      // Use Math.atan2 to get the angle in radians
      float radians = (float) Math.atan2(deltaY, deltaX);

      // Convert radians to degrees
      float degrees = (float) Math.toDegrees(radians);

      // Convert the angle to be in the range [0, 360]
      if (degrees < 0) {
          // atan2 gives (-180, 180], so the result lies in [0, 360).
          degrees += 360.0f;
      }

      return degrees;
  }
   
   public boolean checkShipStatus(PlayerShip ship){
	   // A ship with no layers counts as complete.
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
	   // Pausing only takes over input when no other modal state is active, and the heat timer is
	   // saved on the way.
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

}
