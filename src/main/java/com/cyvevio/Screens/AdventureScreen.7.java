package com.cyvevio.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.cyvevio.asset.AssetLoader;
import com.cyvevio.gameObject.AdvDataPackage;
import com.cyvevio.gameObject.EnemyStat;
import com.cyvevio.gameObject.PlayerStat;
import com.cyvevio.gameObject.Position;
import com.cyvevio.gameObject.ProjectileStat;
import com.cyvevio.gameObject.Rail;
import com.cyvevio.gameObject.RewardAnim;
import com.cyvevio.gameObject.statusBar;
import com.cyvevio.objects.shipModelProcessor;

import java.util.ArrayList;
import java.util.Random;

public class AdventureScreen implements Screen
{
    private ArrayList<RewardAnim> rewardAnim;
    private int scoreCount;
    private String rankName,location_text;
    private int killCount;
    
    private float objectiveFlasher;
    private float objectiveFlasher2;
    private float mission_update_flasher;
    private boolean mission_update_flasher_on;

    Command command;

    private float playTime;
    
    private String notifier;
    private float notifierLifeSpan;
    
    private Vector2 camPosition;
    private Position targetLocation;
    
    private boolean isTargetEnemy;
    
    private AdvDataPackage AdvData;
    private float warningFlasher;
    private Color flashColor;
    private float flashElapsed;
    
    private Vector2 finger;
    private float commandBuffer;
    private float insufficientESignal;
    private boolean heatMode;
    
    private ArrayList<statusBar> energyStatus,heatStatus;
    private String PossibleRewardText;
    
    private float heatTimer;
    
    private ArrayList<Rail> railIndex;
    private ArrayList<Rail> beamIndex;
    
    private PlayerStat player;
    public OrthographicCamera cam;
    private ArrayList<EnemyStat> ally;
    private ArrayList<EnemyStat> enemy;
    private ArrayList<ProjectileStat> Plasma;
    private ArrayList<ProjectileStat> SDU;
    
    enum Command{
    	warp,
    	move,
    	laser,
    	sdu,
    	dash,
    	invi,
    	shield,
    	none,
    	ship,
    	space
    }
    
    private boolean autopilot;
    
    ShapeRenderer shape;
    BitmapFont font;
    
    SpriteBatch batcher;
    
    /**
     * Moves each ally on a random wander, fights only within 1000 of the camera, and marks it dead
     * once it was over 3000 from the player at the start of the frame.
     */
    private void updateAlly(float delta){
		for (EnemyStat em:ally){
			double dsta=Math.sqrt(Math.pow(player.x-em.x,2)+Math.pow(player.y-em.y,2));
			// Pushes decay toward zero at 16 units per second and are clamped so they never cross
			// zero; forceX -0.1 with delta 0.016 would reach +0.156, so it is set to 0.
			if (em.forceX<0){em.forceX+=16f*delta;if (em.forceX>0) em.forceX=0;}
			if (em.forceX>0){em.forceX-=16f*delta;if (em.forceX<0) em.forceX=0;}
			if (em.forceY<0){em.forceY+=16f*delta;if (em.forceY>0) em.forceY=0;}
			if (em.forceY>0){em.forceY-=16f*delta;if (em.forceY<0) em.forceY=0;}
			while (em.degree<0) em.degree+=360;
			while (em.degree>360) em.degree-=360;
			
			em.turningChangeDuration-=delta;
			if (em.turningChangeDuration<0){
				// Every 3 or 4 seconds a new turn rate is drawn: (ms + 0..199) / 10 degrees per
				// second, so ms 100 with a roll of 50 gives 15.
				em.turningChangeDuration=new Random().nextInt(2)+3;
				em.turning=(((float)em.ms)+new Random().nextInt(200))/10f;
				int i=1;
				// An odd roll turns one way and an even roll the other, giving roughly even odds.
				if (new Random().nextInt(10)%2==1){i=1;}else{i=-1;}
				em.turning*=i;
			}
			
			
			em.degree+=em.turning*delta;
			// The push is scaled by 60, so a force value is the distance moved per frame at 60
			// frames per second.
			em.x=em.x+((float)em.ms)*(float) Math.cos(Math.toRadians(em.degree))*delta+em.forceX*delta*60f;
			em.y=em.y+((float)em.ms)*(float) Math.sin(Math.toRadians(em.degree))*delta+em.forceY*delta*60f;
			
			// combat only for allies near the camera
			if (camPosition.dst(em.x,em.y)<=1000f){
				// Cooldowns shrink at the ship's stat rate divided by 100; a stat of 150 drains
				// 1.5 per second.
				em.sduDuration-=(delta*shipModelProcessor.IO_Lv_ID[em.id][em.lvl][6]/100);
				em.shieldDuration-=(delta*shipModelProcessor.IO_Lv_ID[em.id][em.lvl][1]/100);
				em.railDuration-=delta;
				em.plasmaDuration-=delta;
				// A shield is raised only when its cooldown has run out and HP is at or below
				// lvl*10+10. At lvl 2 that means HP 30 or less, giving 75 shield HP. Raising it
				// cancels any pending beam.
				if (em.shieldDuration <= 0 && em.currentHP<=em.lvl*10+10){
					em.shieldHP=em.lvl*25+25;
					em.shieldDuration=20;
					em.activateBeam=false;
					em.beamDuration=new Random().nextInt(15)+5;
				}
				if (em.shieldDuration <= 0) em.shieldHP=0;
				if (em.shieldHP>0){
					// Regeneration is applied once per call and is not scaled by delta. It is
					// capped at the ship's maximum HP.
					em.currentHP+=(shipModelProcessor.IO_Lv_ID[em.id][em.lvl][1]/500f);
					if (em.currentHP>shipModelProcessor.IO_Lv_ID[em.id][em.lvl][0]) em.currentHP=shipModelProcessor.IO_Lv_ID[em.id][em.lvl][0];
				}else{
					em.beamDuration-=(delta*shipModelProcessor.IO_Lv_ID[em.id][em.lvl][5]/100);
					if (em.sduDuration <= 0){
						int target=0;
						// The search starts at 1000, so only the nearest enemy closer than that is
						// picked. Ships with this ally's id are skipped.
						double largest=1000;
						boolean fire=false;
						for(int i=0;i<enemy.size();i++){
							if (em.id == enemy.get(i).id) continue;
							double pow=Math.pow(enemy.get(i).x-em.x,2);
							double dst=Math.sqrt(pow+Math.pow(enemy.get(i).y-em.y,2));
							if (dst<1000&&dst<largest){
								largest=dst;
								target=i;
								fire=true;
							}
						}
						if (fire){
							float deltaX=(float)enemy.get(target).x-(float)em.x;
	                        float deltaY=(float)enemy.get(target).y-(float)em.y;
	                        float turn=((float)Math.toDegrees(Math.atan2(deltaY,deltaX)));
							SDU.add(new ProjectileStat(em.x,em.y,turn,0,em.id,0,enemy.get(target)));
							// The cooldown resets only after a shot, so with no target the search
							// runs again next frame.
							em.sduDuration=new Random().nextInt(7)+3;
						}
					}
					// The aim is fixed once one unit of beam time is left, before the beam fires
					// at zero.
					if (!em.activateBeam && em.beamDuration<=1){
						em.activateBeam=true;
	                    em.beamDegree=new Random().nextInt(360);
					}
					if (em.beamDuration<=0){
						em.activateBeam=false;
						em.beamDuration=new Random().nextInt(15)+5;
	                    // The recoil pushes the ship opposite to the beam.
	                    forceOnObject(em,(180f+em.beamDegree),16/3f);
						int color=new Random().nextInt(7)+1;
						Position p=new Position();					
						Position s=new Position();
						// The beam length is lvl*500+500, so 1000 at lvl 1.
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
							// intersectSegmentCircle takes a squared radius; lvl 0 gives radius 20
							// and f = 400.
							float f=(float) Math.pow(e.lvl*20+20, 2);
							if (Intersector.intersectSegmentCircle(s1, e1, c, f)){
								// The colour roll of 1 to 7 adds 5 damage per step on top of a
								// base of 10.
								enemyDamageEnemy(e,(float)(10+color*5+(shipModelProcessor.IO_Lv_ID[em.id][em.lvl][3]/10f)));
							}
						}
					}
					if(em.railDuration<0){
						// Unlike the SDU, the rail cooldown restarts even when no target lies
						// within 300.
						em.railDuration=new Random().nextInt(3)+1;
						int target=0;
						double largest=300;
						boolean fire=false;
						for(int i=0;i<enemy.size();i++){
							if (em.id == enemy.get(i).id) continue;
							double pow=Math.pow(enemy.get(i).x-em.x,2);
							double dst=Math.sqrt(pow+Math.pow(enemy.get(i).y-em.y,2));
							if (dst<300&&dst<largest){
								largest=dst;
								target=i;
								fire=true;
							}
						}
						if (fire){
							int color=new Random().nextInt(7)+1;
							// Damage is stat / 90 * (colour + 7); a stat of 90 with colour 3 deals
							// 10.
							enemyDamageEnemy(enemy.get(target),(shipModelProcessor.IO_Lv_ID[em.id][em.lvl][3]/90f)*(float)(color+7));
							railIndex.add(new Rail(em,enemy.get(target),color));
						}
					}
					if(em.plasmaDuration<0){
						// The plasma cooldown is also reset before targeting, to 1 or 2 seconds.
						em.plasmaDuration=new Random().nextInt(2)+1;
						int target=0;
						double largest=1000;
						boolean fire=false;
						for(int i=0;i<enemy.size();i++){
							if (em.id == enemy.get(i).id) continue;
							double pow=Math.pow(enemy.get(i).x-em.x,2);
							double dst=Math.sqrt(pow+Math.pow(enemy.get(i).y-em.y,2));
							if (dst<1000&&dst<largest){
								largest=dst;
								target=i;
								fire=true;
							}
						}
						if (fire){
							int color=new Random().nextInt(7)+1;
							float deltaX=(float)enemy.get(target).x-(float)em.x;
	                        float deltaY=(float)enemy.get(target).y-(float)em.y;
	                        float turn=((float)Math.toDegrees(Math.atan2(deltaY,deltaX)));
							Plasma.add(new ProjectileStat(em.x,em.y,turn,color,em.id,em.lvl,null));
						}
					}
				}
			}
	
			if (dsta>3000) em.isDead=true;
	
		}
	}
    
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
    	// currentHP is set after this call so it takes the health value the call leaves behind.
    	calculateShipProperties();
    	
    	player.forceX=0;
    	player.forceY=0;
    	player.currentHP=player.health;
    }
    
    
    /**
     * Draws the HUD in screen order, with blended shapes first, then text and sprites in one
     * batch.
     */
    private void drawHUD(float delta){
    	insufficientESignal-=delta;
    	batcher.setProjectionMatrix(cam.combined);
    	shape.setProjectionMatrix(cam.combined);
    	Gdx.gl.glEnable(GL20.GL_BLEND);
    	Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    	if (player.currentHP<50){
    		// The overlay grows more opaque as HP falls; HP 20 gives alpha 0.6.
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
	    	// The flash alpha equals the time left, so it fades out as flashElapsed runs down.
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
    	shape.rect(170,100,(player.currentHP/player.health)*500f,16);
    	
    	shape.setColor(1, 0.7f, 0, 0.5f);
    	// While the insufficient-energy signal lasts, the energy bar blinks with the 0.25 s
    	// toggle.
    	if (insufficientESignal>0 && mission_update_flasher_on) shape.setColor(1, 0.7f, 0, 0f);
    	// Entry 99 is read as the current value, so both status lists must hold at least 100
    	// entries. A length of 50 fills the whole 500 px bar.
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
    		// The radius grows by 100 px per unit of commandBuffer.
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
    	font.setScale(1.2f, 1f);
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
    	font.drawWrapped(batcher, PossibleRewardText, 10, 290,200);
    	
    	if(finger!=null){
    		if (command==Command.sdu){
    			font.setColor(0f,1f,0f,1);
    			font.setScale(1.2f, 1f);
    			font.draw(batcher, "ARMED", 700, 40);
    		}
	    		
    	}
    	
    	
    	
    	// After a removal i is stepped back so the next entry is not skipped.
    	for(int i=0;i<rewardAnim.size();i++){
    		RewardAnim ra=rewardAnim.get(i);
    		ra.hold-=delta;
    		if (ra.hold<=0){
    			// Ids below 9 index parts; any other id shows the wing logo.
    			if (ra.id<9)
    				batcher.draw(AssetLoader.parts[ra.id],ra.pos.x-25,ra.pos.y-25,50,50);
    			else
    				batcher.draw(AssetLoader.wingLogo,ra.pos.x-25,ra.pos.y-25,50,50);
    			
    			// Icons fly at 250 px per second and are dropped within 20 px of (-50, 530), just
    			// past the top-left corner.
    			ra.pos.x+=250*Math.cos(Math.toRadians(ra.dir))*delta;
    			ra.pos.y+=250*Math.sin(Math.toRadians(ra.dir))*delta;
    			
    			
    			if (ra.pos.dst(-50,530)<=20){
    				rewardAnim.remove(i);
    				i--;
    			}
    		}
    	}
    	batcher.draw(AssetLoader.pause,750,430,50,50);
    	batcher.draw(AssetLoader.alphaHunt,0,430,50,50);
    	font.setScale(1.2f,1.0f);
    	font.setColor(1,1,1,1);
    	batcher.draw(AssetLoader.scoreStar,40,405,30,30);
    	font.draw(batcher, Integer.toString(scoreCount), 80,425);
    	font.setScale(0.96f,0.8f);
    	font.setColor(1,1,1,1);
    	font.setScale(1.2f, 1f);
    	font.setColor(1, 1 , 1, 1);
    	font.draw(batcher, rankName, 48,463);
    	
    	// killCount/25 is integer division; 50 kills and 120 s of play give (2 + 2) / 6 = 0.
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
    	
    	if (notifierLifeSpan>0){
    		font.setScale(1.25f);
    		font.setColor(1,1,1,1);
    		// The notice is centred on x = 366 using its measured width.
    		font.draw(batcher,notifier, 366-(font.getBounds(notifier)).width/2f,80);
    		notifierLifeSpan-=delta;
    		font.setColor(1,1,1,1);
    		font.setScale(1.2f, 1f);
    	}
    	
    	warningFlasher-=delta;
    	// This forms a one-second sawtooth from 1 down to 0, used as a blinking alpha.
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
    
}
