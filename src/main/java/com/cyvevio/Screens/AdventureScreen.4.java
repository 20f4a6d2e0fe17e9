package com.cyvevio.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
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
import com.cyvevio.gameObject.SDUTrail;
import com.cyvevio.gameObject.SDUtarget;
import com.cyvevio.gameObject.WarpDustHandler;
import com.cyvevio.gameObject.dashCharge;
import com.cyvevio.gameObject.dmgIndicator;
import com.cyvevio.objects.PlayerShip;
import com.cyvevio.objects.SDUProcessor;
import com.cyvevio.objects.shipModelProcessor;

import java.util.ArrayList;
import java.util.Random;

public class AdventureScreen implements Screen {

	ShapeRenderer shape;
	private Vector2 camPosition;
	private Rectangle camRec;
	private PlayerStat player;

	private ArrayList<ProjectileStat> SDU;
	private ArrayList<SDUTrail> dashEffect;
	private ArrayList<dashCharge> dashCharge;

	private ArrayList<EnemyStat> enemy;
	private ArrayList<Rail> railIndex;
	private ArrayList<Rail> beamIndex;
	private ArrayList<ProjectileStat> Plasma;
	private ArrayList<FloatingMessage> floatingMessage;

	private ArrayList<EnemyStat> ally;
	private ArrayList<DustParticle> dust;
	
	private ArrayList<dmgIndicator> dmgIndicator;

	private int scoreCount;
	private PlayerShip playerShip;

	BitmapFont font;
	SpriteBatch batcher;
	private TouchHandler NoInput;

	private float starX;
	private float starY;
	private float bgX;
	private float bgY;

	private float playTime;
	private int resolutionX;
	private int resolutionY;
	public OrthographicCamera ScreenCam;
	private float loseElapse;
	private boolean loseMode;

	private boolean autopilot;
	private float speechDiceAccumulator;
	private String playerSpeech;
	private boolean isTargetEnemy;

	private float lightningEffect;

	private int miniCount;
	private int normalCount;
	private int alphaCount;
	
	private int streak;
	private float streakElapsed;
	
	int deadTimes;
	
	private int shipPrefer;
	private boolean[] lives;
	
	private float bossDelay;
	
	private boolean heatMode;
	private float heatTimer;
	
	private float camMag;
	private float camShakeX;
	private float camShakeY;
	private float shakeDuration;
	
	private float CommandMoveIndex_Elapsed;
	private boolean CommandMoveIndex_Turner;
	
	private Position targetLocation;
	
	private boolean mission_update_flasher_on;
	
	private int randTargetPosX;
	private int randTargetPosY;
	
	private WarpDustHandler warpDust;
	
	private ArrayList<SDUtarget> SDUtarget;
	private ArrayList<SDUTrail> explosionAnim;
	
	private AdvDataPackage AdvData;
	
	public void gameUpdate(float delta) {
		
		// bossDelay counts down in real time before delta is cut, so the whole simulation runs at
		// quarter speed for exactly bossDelay seconds, with no camera shake.
		if (bossDelay > 0) {
			bossDelay -= delta;
			delta /= 4f;
			shakeDuration = 0;
		}
		
		playTime += delta;
		streakElapsed -= delta;

		// The target box jitters by ±1 per frame on each axis and is clamped to 0..25.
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
			// Knockback force decays by 16 per second towards zero. The clamp keeps it from
			// crossing zero.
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
		
		if (shakeDuration > 0) {
			int direction = new Random().nextInt(10) % 2 == 1 ? 1 : -1;
			int i = new Random().nextInt(10) % 2 == 1 ? 1 : -1;
			// The shake offset is up to ±0.9 times camMag, since nextInt(10) tops out at 9.
			camShakeX = (camMag * direction * (float) new Random().nextInt(10)) / 10;
			camShakeY = (camMag * i * (float) new Random().nextInt(10)) / 10;
		}
		else {
			camShakeX = 0;
			camShakeY = 0;
		}
		heatTimer += delta;
		
		if (heatTimer > 1800) heatTimer = 1800;
		
		if (player.currentHP < 20)
			AssetLoader.playSiren();
		
		while (player.degree < 0) player.degree += 360;
		while (player.degree > 360) player.degree -= 360;
		
		double distanceOfTarget = 0;
		
		if (targetLocation == null) {
			// With no target, a random turn of (ms + 0..199)/7 with a random sign is chosen. The
			// countdown is then set to 3 or 4.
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
			
			// The snap threshold and turn rate both grow with ms. For ms 100 the heading snaps
			// within 2.5 degrees and otherwise turns at about 57 per second.
			if (abs > (2f*player.ms+200f)/160f) {
				// The XOR picks the shorter way round. If the gap is more than 180 degrees,
				// turning away from the target heading reaches it sooner across the 0/360 seam.
				int i = ( (abs > 180) ^ (turn > player.degree) ) ? 1 : -1;
				player.turning = (2f*player.ms+200f)/7f;
				player.turning*=i;
			}
			else
				player.degree = turn;
			
			// Arriving within 40 units ends a move order. An enemy target is kept so the ship
			// keeps chasing it.
			if (distanceOfTarget <= 40 && isTargetEnemy == false) {
				targetLocation = null;
				// The autopilot countdown is reset to 5 or 6 before it can pick a new random turn.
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
					// In heat mode a full ring of nine shots fires at 40-degree steps. Otherwise
					// five shots spread from -10 to +10 degrees around the charge direction.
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
				// Stepping the index back after a removal keeps the next charge from being
				// skipped.
				i--;
			}
		}
		
		//Update Plasma
		for (int j = 0; j < Plasma.size(); j++) {
			ProjectileStat p = Plasma.get(j);
			// The shot moves 600 units per second but its distance grows by only 500 per second.
			// The 2000 cutoff below therefore ends a shot after 4 seconds and about 2400 units of
			// travel.
			p.x += 600*((float)Math.cos(Math.toRadians(p.degree)))*delta;
			p.y += 600*((float)Math.sin(Math.toRadians(p.degree)))*delta;
			p.distance += 500*delta;
			
			//If Plasma belong to Player
			if (p.ownerID == -1) {
				for (int i = 0; i < enemy.size(); i++) {
					if (calDis(enemy.get(i).x, enemy.get(i).y, p.x, p.y) <= enemy.get(i).lvl*20 + 20) {
						// Colour 1..7 gives a multiplier of 8..14. For example, plasma 500 gives
						// 16 to 28 damage.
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
				if (sdu.target.x == player.x && sdu.target.y == player.y && player.invi)
					homing = false;
			}
			
			if (homing) {
				float deltaX = sdu.target.x - sdu.x;
				float deltaY = sdu.target.y - sdu.y;
				
				float turn = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
				
				if (turn < 0) turn += 360;
				
				float abs = Math.abs(turn - sdu.degree);
				
				// Faster missiles turn more slowly: speed 120 gives 180 degrees per second. The
				// 135/225 window stops steering once the target is more than 135 degrees off the
				// heading.
				float turning = 300-speed;
				
				if (abs > turning/12f || abs < 360-turning/12f) {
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
						if (calDis(player.x, player.y, sdu.x, sdu.y) <= 40) {
							damagePlayer((SDUProcessor.stat[sdu.ownerID][0] + 50) / 8);
							explosionAnim.add(new SDUTrail(0.5f, (int)sdu.x, (int)sdu.y, new Random().nextInt(AssetLoader.explosion.length)));
							// A distance of 9999 marks the missile as spent, so the range pass
							// below removes it and draws its explosion. This only works while
							// stat[1]*20 stays at or below 9999.
							sdu.distance = 9999;
							AssetLoader.playExplode();
						}
					}
					//Check Hit from Enemy towards Ally
					for (int j = 0; j < ally.size(); j++) {
						if (calDis(ally.get(j).x, ally.get(j).y, sdu.x, sdu.y) <= ally.get(j).lvl*20 + 20) {
							enemyDamageEnemy(ally.get(j), (SDUProcessor.stat[sdu.ownerID][0] + 50) / 8 );
							boolean isCollide = true;
							if (isCollide) {
								sdu.distance = 9999;
								explosionAnim.add(new SDUTrail(0.5f, (int)sdu.x, (int)sdu.y, new Random().nextInt(AssetLoader.explosion.length)));
							}
							break;
						}
					}
				}
				
				//Check Hit towards Enemy
				for (int j = 0; j < enemy.size(); j++) {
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
				sdu.x += 100*((float)Math.cos(Math.toRadians(sdu.degree)))*delta;
				sdu.y += 100*((float)Math.sin(Math.toRadians(sdu.degree)))*delta;
			}
		}

		//Remove SDU Exceeding Distance
		for (int i = 0; i < SDU.size(); i++) {
			ProjectileStat sdu = SDU.get(i);
			
			int range;
			
			// Range is stat[1]*20. Every missile that reaches it ends with an explosion.
			if (sdu.ownerID == -1) range = (SDUProcessor.stat[player.id][1]) * 20;
			else range = (SDUProcessor.stat[sdu.ownerID][1]) * 20;
			
			if (sdu.distance >= range) {
				explosionAnim.add(new SDUTrail(0.5f, (int) sdu.x, (int)sdu.y, new Random().nextInt(AssetLoader.explosion.length)));
				SDU.remove(i);
			}
		}
		
		//Update Warp Effect
		
		warpDust.UpdateDust(delta);
		
		//Rendering Stage
		Gdx.gl.glClearColor(0, 0, 0, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		
			// Only the background and star use the shaken camera. Stage 2 resets it, so world
			// objects do not shake.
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
	
			// Places the view rectangle half a resolution plus a 20-unit margin left of and below
			// the player.
			camRec.x = player.x - (resolutionX / 2) - 20;
			camRec.y = player.y - (resolutionY / 2) - 20;
			
			font.setColor(1,1,1,1);
			font.setScale(1.2f, 1);
		
			//Dust
			shape.begin(ShapeType.Filled);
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
			font.setScale(1.2f, 1);
			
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
				font.setScale(2.4f, 2);
				font.draw(batcher, "Claim Your Reward Here", starX-150, starY-15);
			}
			batcher.end();
			
			font.setScale(1.2f, 1);
			
			if (player.hide == false) {
				shape.begin(ShapeType.Line);
				
				float hpPercent = (player.currentHP*100) / player.health;
				
				//Plus 1 HP Bar for Red Border
				int circleNumber = (int) ((50+hpPercent) / 51) ;
				
				//Red/Green System
				shape.setColor(1-(hpPercent/100), hpPercent/100, 0, 1);
				
				for (int i = 0; i < circleNumber; i++) {
					shape.circle(player.x, player.y, 40+i*20, 99);
				}
				
				if (player.shieldHP > 0)
					shape.circle(player.x, player.y, 80+(player.shieldHP/10), 99);
			}
			
			shape.end();
			
			//render target box
			if (targetLocation != null) {
				// The target box only appears once the command ripple counter has dropped below
				// zero.
				if (CommandMoveIndex_Elapsed < 0) {
					if (mission_update_flasher_on)
						batcher.setColor(0, 0.5f, 0, 1);
					else
						batcher.setColor(0, 1f, 0, 1);
					
					batcher.begin();
					batcher.draw(AssetLoader.targetSqr, targetLocation.x-25+randTargetPosX, targetLocation.y-25-randTargetPosY, 50, 50);
					batcher.setColor(1, 1, 1, 1);
					font.setColor(1,1,1, 1);
					font.setScale(1.2f, 1);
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
				
				if (e.activateBeam) {
					shape.begin(ShapeType.Line);
					shape.setColor(1,0,0,1);
					// Enemy beam length grows with level: 500 at level 0 and 1500 at level 2.
					shape.line(e.x, e.y, e.x + (500*e.lvl+500)*(float)Math.cos(Math.toRadians(e.beamDegree)), e.y + (500*e.lvl+500)*(float)Math.sin(Math.toRadians(e.beamDegree)));
					shape.end();
				}
			}

			// Render Player
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,
					GL20.GL_ONE_MINUS_SRC_ALPHA);
			
			if (player.hide == false) {
				if (player.invi) batcher.setColor(1.0f, 1.0f, 1.0f, 0.25f);
				else batcher.setColor(1.0f, 1.0f, 1.0f, 1f);
				
				batcher.begin();
				batcher.draw(player.image, player.x-200, player.y-200, 200, 200,
						   400, 400, 1, 1, player.degree+90, 0, 0, 400, 400, false, false);
				
				if (player.shieldHP > 0) {
					font.setScale(2.4f, 2);
					font.draw(batcher, Integer.toString((int)player.shieldDuration), player.x-10, player.y+60);
					font.setScale(1.2f, 1);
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
			// Lightning only shows in its last half second, fading from opaque to clear.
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
				// The rail pulses in width: it starts thin, thickens around 0.3, peaks between 0.2
				// and 0.3, then thins again.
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
				// Beam alpha drops in quarter-second steps from 1 to 0.25. This must follow
				// rainbow(), which resets the colour.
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
			for (int i = 0; i < SDUtarget.size(); i++) {
				SDUtarget s = SDUtarget.get(i);
				s.elapse -= delta;
				batcher.draw(AssetLoader.targetSqr, (s.p.x-(50*s.elapse)), (s.p.y-(50*s.elapse)), 100*s.elapse, 100*s.elapse);
				if (s.elapse <= 0) SDUtarget.remove(i);
			}
			
			// On death the high score is saved only if beaten. Projectiles are dropped, input goes
			// to NoInput and a 5-second lose timer starts.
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
				// Entries above 0.5 draw nothing, which acts as a delay. A death spawns lvl+1
				// explosions at 0.5, 1.0 and 1.5, so they play 0.5 s apart.
				if (r.elapsedTime <= 0.25f)
					batcher.draw(AssetLoader.explodeEnd, r.x-50, r.y-50, 100, 100);
				else if (r.elapsedTime <= 0.5f)
					batcher.draw(AssetLoader.explosion[r.type], r.x-50, r.y-50, 100, 100);
				
				if (r.elapsedTime <= 0) explosionAnim.remove(i);
			}
			
			batcher.end();
			
			for (int i = 0; i < ally.size(); i++) {
				if (ally.get(i).isDead) {
					alphaCount--;
					AssetLoader.playExplode();
					for (int j = 0; j < ally.get(i).lvl+1; j++) {
						explosionAnim.add(new SDUTrail((j*0.5f)+0.5f, (int)ally.get(i).x, (int)ally.get(i).y, new Random().nextInt(AssetLoader.explosion.length)));
					}
					
					shake(ally.get(i).lvl*50);
					// Level 2 deaths get a fixed shake of about 0.9 seconds on top of the
					// level-scaled magnitude.
					if (ally.get(i).lvl == 2) shakeDuration = 0.90000004f;
					
					// The image is disposed here, so this entry must not be drawn after this
					// point.
					ally.get(i).image.dispose();
					
					int lvl = ally.get(i).lvl+1;
					
					// Dust count is (5..9) times level+1, e.g. 15 to 27 at level 2. Speed per axis
					// is 100/(lvl+1) plus 0..99, with a random sign.
					int size = (new Random().nextInt(5)+5)*(lvl);
					
					for (int j = 0; j < size; j++) {
						int Dir = new Random().nextInt(10) % 2 == 1 ? 1 : -1;
						int Dir2 = new Random().nextInt(10) % 2 == 1 ? 1 : -1;
						
						dust.add(new DustParticle(ally.get(i).x, ally.get(i).y, (new Random().nextInt(100) + (100 / (lvl+1))) * Dir, (new Random().nextInt(100) + (100 / (lvl+1))) * Dir2, lvl, (new Random().nextInt(lvl+2) + lvl) * 2, new Random().nextInt(7)+1));
					}
					ally.remove(i);
				}
			}
			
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
					if (enemy.get(i).lvl == 2) shakeDuration = 0.90000004f;
					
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
			font.setScale(2.5f);
			batcher.begin();
			for (int i = 0; i < dmgIndicator.size(); i++) {
				dmgIndicator s = dmgIndicator.get(i);
				s.elapse -= delta;
				// Text rises towards y+50 as elapse runs out.
				font.draw(batcher, Integer.toString(s.dmg), s.p.x-20, s.p.y+50-(75*s.elapse));
				if (s.elapse <= 0) dmgIndicator.remove(i);
			}
			batcher.end();
			
			if (speechDiceAccumulator > 10) {
				batcher.begin();
				font.setColor(1,1,1,1);
				font.setScale(1.6f, 1.2f);
				font.drawWrapped(batcher, playerSpeech, player.x-font.getBounds(playerSpeech).width/2, player.y+80, 200);
				batcher.end();
			}
			
			batcher.begin();
			
			font.setScale(2, 1.8f);
			
			for (int i = 0; i < floatingMessage.size(); i++) {
				FloatingMessage fm = floatingMessage.get(i);
				
				// Alpha is 0.7*duration+0.3, so a message with duration 1 starts opaque and floats
				// up 30 units per second.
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
					// Size grows 40 per type step: type 0 is 80 wide, type 1 is 120.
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
			// The ripple first shrinks at 100 units per elapsed unit, then restarts at 0.5 and
			// grows back out to 50.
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
}
