package com.cyvevio.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.cyvevio.WarlockGame.Boss;
import com.cyvevio.WarlockGame.Drone;
import com.cyvevio.WarlockGame.Player;
import com.cyvevio.WarlockGame.Projectile;
import com.cyvevio.WarlockGame.Target;
import com.cyvevio.asset.AssetLoader;
import com.cyvevio.asset.Profile;
import com.cyvevio.framework.GrayScale;
import com.cyvevio.framework.TouchHandler;
import com.cyvevio.gameObject.SDUTrail;
import com.cyvevio.objects.SDUpattern;

import java.util.ArrayList;
import java.util.Random;

public class WarlockScreen implements Screen {

Vector2 player;

TouchHandler PlayerInput;

Player occupation_selecter;

float RateCounter;

int[] maxOCC;

public ArrayList<Player> playerShip;
Boss boss;
ArrayList<Target> aTarget;
ArrayList<Target> eTarget;
ArrayList<Drone> ally_drone;
ArrayList<Drone> enemy_drone;
ArrayList<Projectile> ally_Plasma;
ArrayList<Projectile> enemy_Plasma;
ArrayList<Projectile> ally_SDU;
ArrayList<Projectile> enemy_SDU;
ArrayList<SDUTrail> miniExplosion;
ArrayList<Texture> SDUpixmap;

ShapeRenderer shape;

SpriteBatch batcher;

OrthographicCamera cam;

Rectangle carryRec, nukeRec, infiryRec, infiltyRec, artyRec;

Random rand;
BitmapFont font;
String notifier;
float notifierLifeSpan;
int readyCount;
float warNoise;

float starElapsed;

int warlockDataHolder;

boolean preparationMode;

void updateProjectile(float delta) {
	//ALLY AMMO
	for(int i = 0 ; i < ally_Plasma.size(); i++) {
		Projectile p = ally_Plasma.get(i);
		p.x += 500.0f*(float)Math.cos(Math.toRadians(p.degree))*delta;
		p.y += 500.0f*(float)Math.sin(Math.toRadians(p.degree))*delta;
		
		p.distance += 500.0f*delta;
					
		p.missDuration -= delta;
		
		// Each round near the player raises warNoise by 0.01 per frame, so the rise depends on
		// frame rate and on how many rounds are in flight.
		if(player.dst(p.x, p.y) < 500) {
			warNoise += 0.01f;
		}
		
		// Collision is only tested once the timer has run out, then at most every 0.1 s. Between
		// checks a plasma round travels 50 units.
		if(p.missDuration <= 0) {
			p.missDuration = 0.1f;
			
			//COLLISION DETECTION -> ENEMY
			boolean isEnd = true;
			for(int j = 0 ; j < eTarget.size(); j ++) {
				if(!eTarget.get(j).isDead && !eTarget.get(j).isInvi) {
					if(eTarget.get(j).pos.dst(p.x, p.y) <= eTarget.get(j).collision) {
						damage(eTarget.get(j), 1.0f);
						
						// Removing at i and stepping i back keeps the loop from skipping the next
						// element. Clearing isEnd stops the later checks from removing the same
						// index again.
						ally_Plasma.remove(i);
						isEnd = false;
						i--;
						break;
					}
				}
			}
			// Harvesters use a fixed hit radius of 100 and drones use 20, not a per-target
			// collision value.
			if(isEnd) {
				//BOSS
				for(int k = 0; k < boss.harvester.size(); k++) {
					if(boss.harvester.get(k).pos.dst(p.x, p.y) <= 100) {
						damageBoss(boss.harvester.get(k), 1.0f);
						
						ally_Plasma.remove(i);
						isEnd = false;
						i--;
						break;
					}
				}
				//DRONE -> ENEMY
				if(isEnd) {
					for(int j = 0 ; j < enemy_drone.size(); j ++) {
						if(enemy_drone.get(j).pos.dst(p.x, p.y) <= 20) {
							damage(enemy_drone.get(j), 1.0f);
									
							ally_Plasma.remove(i);
							i--;
							break;
						}
					}
				}
			}
		}
	}
	
	// Rounds expire after 1000 units of travel, which is 2 seconds at 500 units per second.
	for(int i = 0; i < ally_Plasma.size(); i++) {
		Projectile p = ally_Plasma.get(i);
		if(p.distance > 1000) {
			ally_Plasma.remove(i);
			i--;
		}
	}
	
	//ENEMY AMMO
	
	for(int i = 0 ; i < enemy_Plasma.size(); i++) {
		Projectile p = enemy_Plasma.get(i);
		p.x += 500.0f*(float)Math.cos(Math.toRadians(p.degree))*delta;
		p.y += 500.0f*(float)Math.sin(Math.toRadians(p.degree))*delta;
		
		p.distance += 500.0f*delta;
					
		if(player.dst(p.x, p.y) < 500) {
			warNoise += 0.01f;
		}
		
		p.missDuration -= delta;
		
		if(p.missDuration <= 0) {
			p.missDuration = 0.1f;
			
			//COLLISION DETECTION -> PLAYER
			
			boolean isEnd = true;
			for(int j = 0 ; j < aTarget.size(); j ++) {
				if(!aTarget.get(j).isDead && !aTarget.get(j).isInvi) {
					if(aTarget.get(j).pos.dst(p.x, p.y) <= aTarget.get(j).collision) {
						damage(aTarget.get(j), 1.0f);
						
						enemy_Plasma.remove(i);
						isEnd = false;
						i--;
						break;
					}
				}
			}
			
			//COLLISION DETECTION -> DRONE
			
			if(isEnd) {
				for(int j = 0 ; j < ally_drone.size(); j ++) {
					if(ally_drone.get(j).pos.dst(p.x, p.y) <= 20) {
						damage(ally_drone.get(j), 1.0f);
						
						enemy_Plasma.remove(i);
						i--;
						break;
					}
				}
			}
		}
	}
			
	for(int i = 0; i < enemy_Plasma.size(); i++) {
		Projectile p = enemy_Plasma.get(i);
		if(p.distance > 1000) {
			enemy_Plasma.remove(i);
			i--;
		}
	}
	
//////////////////////////////////////////////
	//ALLY SDU
	for(int i = 0 ; i < ally_SDU.size(); i++) {
		Projectile sdu = ally_SDU.get(i);
		// Speed level scales linearly. A speed of 2 gives 100 + 200 = 300 units per second, so the
		// 800 unit range is reached in about 2.7 seconds.
		int speed = 100+100*sdu.speed;
		sdu.distance += speed*delta;
		
		sdu.degree += sdu.turn*delta;
		
		if(player.dst(sdu.x, sdu.y) < 500) {
			warNoise += 0.01f;
		}
		
		// Wraps the heading back into 0..360 after turning. A single pass only corrects one full
		// turn per frame.
		if(sdu.degree > 360) {
			sdu.degree -= 360;
		}
		if(sdu.degree < 0) {
			sdu.degree += 360;
		}
		
		sdu.x += (float)speed*(float)Math.cos(Math.toRadians(sdu.degree))*delta;
		sdu.y += (float)speed*(float)Math.sin(Math.toRadians(sdu.degree))*delta;
						
		sdu.missDuration -= delta;
		
		if(sdu.missDuration <= 0) {
			sdu.missDuration = 0.1f;
			
			//COLLISION DETECTION -> ENEMY
			
			for(int j = 0 ; j < eTarget.size(); j ++) {
				if(!eTarget.get(j).isDead && !eTarget.get(j).isInvi) {
					if(eTarget.get(j).pos.dst(sdu.x, sdu.y) <= eTarget.get(j).collision) {
								
						// Any hit pushes distance past the 800 threshold, so the next loop
						// detonates this round in the same frame. Damage is dealt there, not here.
						sdu.distance = 9999;
						break;
					}
				}
			}
			for(int k = 0; k < boss.harvester.size(); k++) {
				if(boss.harvester.get(k).pos.dst(sdu.x, sdu.y) <= 100) {
							
					sdu.distance = 9999;
					break;
				}
			}
			
			//COLLISION DETECTION -> DRONE
			
			for(int j = 0 ; j < enemy_drone.size(); j ++) {
				if(enemy_drone.get(j).pos.dst(sdu.x, sdu.y) <= 20) {
					sdu.distance = 9999;

					break;
				}
			}
		}
	}
			
	for(int i = 0; i < ally_SDU.size(); i++) {
		Projectile sdu = ally_SDU.get(i);
		// Detonation happens at 800 units of travel or on a hit. The blast deals 10 damage to
		// every living target within collision + 20, including invisible ones. It also hits
		// harvesters within 120 and drones within 20, so one round can damage many targets.
		if(sdu.distance >= 800) {
			for(int j = 0 ; j < eTarget.size(); j ++) {
				if(!eTarget.get(j).isDead) {
					if(eTarget.get(j).pos.dst(sdu.x, sdu.y) <= eTarget.get(j).collision + 20) {
						damage(eTarget.get(j), 10.0f);
						
					}
				}
			}
			
			for(int k = 0; k < boss.harvester.size(); k++) {
				if(boss.harvester.get(k).pos.dst(sdu.x, sdu.y) <= 120) {
					damageBoss(boss.harvester.get(k), 10.0f);
					
				}
			}
			
			//COLLISION DETECTION -> DRONE
			
				for(int j = 0 ; j < enemy_drone.size(); j ++) {
					if(enemy_drone.get(j).pos.dst(sdu.x, sdu.y) <= 20) {
						damage(enemy_drone.get(j), 10.0f);
					}
				}
				miniExplosion.add(new SDUTrail(0.5f, (int)sdu.x, (int)sdu.y, 
						rand.nextInt(AssetLoader.explosion.length)));
				
				ally_SDU.remove(i);
				i--;
			}

	}
	
	//ENEMY SDU
	for(int i = 0 ; i < enemy_SDU.size(); i++) {
				
		Projectile sdu = enemy_SDU.get(i);
		int speed = 100+100*sdu.speed;
		sdu.distance += speed*delta;
		
		sdu.degree += sdu.turn*delta;
		
		if(player.dst(sdu.x, sdu.y) < 500) {
			warNoise += 0.01f;
		}
		
		if(sdu.degree > 360) {
			sdu.degree -= 360;
		}
		if(sdu.degree < 0) {
			sdu.degree += 360;
		}
		
		sdu.x += (float)speed*(float)Math.cos(Math.toRadians(sdu.degree))*delta;
		sdu.y += (float)speed*(float)Math.sin(Math.toRadians(sdu.degree))*delta;
		
		sdu.missDuration -= delta;
						
		if(sdu.missDuration <= 0) {
			sdu.missDuration = 0.1f;
						
			//COLLISION DETECTION -> PLAYER
			
			for(int j = 0 ; j < aTarget.size(); j ++) {
				if(!aTarget.get(j).isDead && !aTarget.get(j).isInvi) {
					if(aTarget.get(j).pos.dst(sdu.x, sdu.y) <= aTarget.get(j).collision) {
								
						sdu.distance = 9999;
						break;
					}
				}
			}
			
			//COLLISION DETECTION -> DRONE
			
			for(int j = 0 ; j < ally_drone.size(); j ++) {
				if(ally_drone.get(j).pos.dst(sdu.x, sdu.y) <= 20) {
					sdu.distance = 9999;

					break;
				}
			}
		}
	}
			
	for(int i = 0; i < enemy_SDU.size(); i++) {
		Projectile sdu = enemy_SDU.get(i);
		if(sdu.distance >= 800) {
			for(int j = 0 ; j < aTarget.size(); j ++) {
				if(!aTarget.get(j).isDead) {
					if(aTarget.get(j).pos.dst(sdu.x, sdu.y) <= aTarget.get(j).collision + 20) {
						damage(aTarget.get(j), 10.0f);
						
					}
				}
			}
			
			//COLLISION DETECTION -> DRONE
					
			for(int j = 0 ; j < ally_drone.size(); j ++) {
				if(ally_drone.get(j).pos.dst(sdu.x, sdu.y) <= 20) {
					damage(ally_drone.get(j), 10.0f);
				}
			}
			
			miniExplosion.add(new SDUTrail(0.5f, (int)sdu.x, (int)sdu.y,
					rand.nextInt(AssetLoader.explosion.length)));
					
			enemy_SDU.remove(i);
			i--;
		}
	}
}

/**
 * A move is rejected when the point lies within 80 of a harvester. It is also rejected when the
 * point lies within 80 of the destination of a ship that is under command or already stands near
 * the point. Otherwise only the first living ship of the requested type whose command interval has
 * run out is sent. The sound plays only if a ship was sent.
 */
public void checkAvailableCommand(int type, float x, float y) {
	boolean isClear = true;

	for(int i = 0; i < playerShip.size(); i++) {
		if(playerShip.get(i).isUnderCommand || playerShip.get(i).pos.dst(x, y) <= 80) {
			if(playerShip.get(i).des.dst(x, y) <= 80) {
				isClear = false;
			}
		}
	}
	
	for(int i = 0 ; i < boss.harvester.size(); i++) {
		if(boss.harvester.get(i).pos.dst(x, y) <= 80) {
			isClear = false;
		}
	}
	
	if(isClear) {
		boolean isSuccess = false;
		for(int i = 0 ; i < playerShip.size(); i++) {
			if(playerShip.get(i).type == type && !playerShip.get(i).isDead) {
				
				if(playerShip.get(i).commandInterval <= 0) {
					playerShip.get(i).move(x, y);

					isSuccess = true;
					break;
				}
			}
		}
		if(isSuccess) {
			AssetLoader.playAssign();
		}
	}
}

/**
 * Each model becomes a 44x44 texture cleared to transparent, with every pattern cell drawn as a
 * 4x4 block, so cell coordinates 0..10 fill it. Textures are appended in Profile.sduModel order,
 * so their indices match the models.
 */
void setSDUimage() {
	
	for(int i = 0 ; i < Profile.sduModel.size(); i++) {
		Pixmap px = new Pixmap(44, 44, Pixmap.Format.RGBA8888);
		
		px.setColor(0, 0, 0, 0);
		px.fill();
		
		ArrayList<SDUpattern> sdu = Profile.sduModel.get(i);
		
		for(int j = 0 ; j < sdu.size(); j++) {
			px.setColor(sdu.get(j).cl);
			px.fillRectangle(sdu.get(j).x*4, sdu.get(j).y*4, 4, 4);
		}
		
		SDUpixmap.add(new Texture(px));
	}
}


void ready() {
	readyCount++;
	
	// Testing for equality makes the switch to battle input and the music stop happen once, on
	// exactly the tenth call.
	if(readyCount == 10) {
		preparationMode = false;
		Gdx.input.setInputProcessor(PlayerInput);
		AssetLoader.stopMusic();
	}
}

void drawPreparationHUD(float delta) {
	batcher.setProjectionMatrix(cam.combined);
	shape.setProjectionMatrix(cam.combined);
	
	Gdx.gl.glEnable(GL20.GL_BLEND);
	Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,GL20.GL_ONE_MINUS_SRC_ALPHA);
	
	shape.begin(ShapeRenderer.ShapeType.Filled);
	shape.setColor(1, 1, 1, 1);
	
	// The marker is shown only while RateCounter is at or below 0.5.
	if(RateCounter <= 0.5f) {
		shape.circle(10, 467, 4, 20);
	}
	
	shape.end();
	
	batcher.begin();
	font.setScale(1.5f, 1.2f);
	font.draw(batcher, Integer.toString(10) + "left / " + Integer.toString(warlockDataHolder) + "%", 20, 475);
	font.setScale(1.2f, 1);
	font.setColor(1, 1, 1, 1);
	
	batcher.setColor(1,1,1,1); 
	batcher.draw(AssetLoader.ironPlate, 0, 0, 800, 480);
	batcher.setColor(1,1,1,0.75f); 
	batcher.draw(AssetLoader.pause, 750, 420, 50, 50);
	
	batcher.setColor(1,1,1,1);
	
	batcher.draw(AssetLoader.iconSocket, carryRec.x, carryRec.y - 50, carryRec.width, 80);
	batcher.draw(AssetLoader.iconSocket, nukeRec.x, nukeRec.y - 50, nukeRec.width, 80);
	batcher.draw(AssetLoader.iconSocket, infiltyRec.x, infiltyRec.y - 50, infiltyRec.width, 80);
	batcher.draw(AssetLoader.iconSocket, artyRec.x, artyRec.y - 50, artyRec.width, 80);
	batcher.draw(AssetLoader.iconSocket, infiryRec.x, infiryRec.y - 50, infiryRec.width, 80);
	
	batcher.end();
	
	// The tint brightens from 0.5 toward 1 as starElapsed grows to 1.
	batcher.setColor(0.5f+0.5f*starElapsed, 0.5f+0.5f*starElapsed, 0.5f+0.5f*starElapsed, 1);
	// The shader is reset to greyscale before every icon because setShader(null) persists. Only
	// the icon matching the selected type is drawn in colour. Icon types are carrier 2, nuke 1,
	// infirmary 4, infiltrator 3 and artillery 5. An icon is hidden once maxOCC for its type
	// reaches 4.
	batcher.setShader(GrayScale.gs); 
	
	if(occupation_selecter != null) {
		if(occupation_selecter.type == 2) {
			batcher.setShader(null);
		}
	}
	if(maxOCC[2] < 4) {
		batcher.begin();
		batcher.draw(AssetLoader.carrierIcon, carryRec.x, carryRec.y, carryRec.width, carryRec.height);
		batcher.end();
	}
	
	batcher.setShader(GrayScale.gs); 
	if(occupation_selecter != null) {
		if(occupation_selecter.type == 1) {
			batcher.setShader(null);
		}
	}
	if(maxOCC[1] < 4) {
		batcher.begin();
		batcher.draw(AssetLoader.nukeIcon, nukeRec.x, nukeRec.y, nukeRec.width, nukeRec.height);
		batcher.end();
	}
	
	batcher.setShader(GrayScale.gs); 
	if(occupation_selecter != null) {
		if(occupation_selecter.type == 4) {
			batcher.setShader(null);
		}
	}
	if(maxOCC[4] < 4) {
		batcher.begin();
		batcher.draw(AssetLoader.infirmaryIcon, infiryRec.x, infiryRec.y, infiryRec.width, infiryRec.height);
		batcher.end();
	}
	
	batcher.setShader(GrayScale.gs); 
	if(occupation_selecter != null) {
		if(occupation_selecter.type == 3) {
			batcher.setShader(null);
		}
	}
	if(maxOCC[3] < 4) {
		batcher.begin();
		batcher.draw(AssetLoader.infiltratorIcon, infiltyRec.x, infiltyRec.y, infiltyRec.width, infiltyRec.height);
		batcher.end();
	}
	
	batcher.setShader(GrayScale.gs); 
	if(occupation_selecter != null) {
		if(occupation_selecter.type == 5) {
			batcher.setShader(null);
		}
	}
	if(maxOCC[5] < 4) {
		batcher.begin();
		batcher.draw(AssetLoader.artyIcon, artyRec.x, artyRec.y, artyRec.width, artyRec.height);
		batcher.end();
	}
		
	batcher.setShader(null);
	
	Gdx.gl.glDisable(GL20.GL_BLEND);
	
	
	batcher.begin();
	font.setScale(2.4f, 2);
	font.setColor(1, 0, 0, 1);
	// The remaining count is 10 minus readyCount, matching the ten calls ready() waits for.
	font.draw(batcher, "Please assign your allies, " + Integer.toString(10 - readyCount) + " remaining.", 100, 450);
	batcher.end();
	
	font.setColor(1,1,1,1);
	font.setScale(1.2f, 1);
	
	// The notice only counts down while this HUD is drawn.
	if(notifierLifeSpan > 0) {
		font.setScale(1.25f);
		font.setColor(1, 0,0,1);
		batcher.begin();
		font.draw(batcher, notifier, 270, 80);
		batcher.end();
		
		notifierLifeSpan -= delta;
		
		font.setColor(1,1,1,1);
		font.setScale(1.2f, 1);
	}
}
}
