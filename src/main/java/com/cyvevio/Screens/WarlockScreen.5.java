package com.cyvevio.Screens;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.cyvevio.WarlockGame.Boss;
import com.cyvevio.WarlockGame.BossHarvester;
import com.cyvevio.WarlockGame.Drone;
import com.cyvevio.WarlockGame.Fleet;
import com.cyvevio.WarlockGame.Player;
import com.cyvevio.WarlockGame.Projectile;
import com.cyvevio.WarlockGame.RadiationStar;
import com.cyvevio.WarlockGame.ResourceStar;
import com.cyvevio.WarlockGame.Target;
import com.cyvevio.WarlockGame.TileHandler;
import com.cyvevio.asset.AssetLoader;
import com.cyvevio.asset.IntLock;
import com.cyvevio.asset.Profile;
import com.cyvevio.gameObject.DustParticle;
import com.cyvevio.gameObject.SDUTrail;

import java.util.ArrayList;
import java.util.Random;

public class WarlockScreen implements Screen {
	public ArrayList<Player> playerShip,enemyShip;
	ArrayList<ArrayList<Fleet>> ally,enemy;
	ArrayList<Drone> ally_drone,enemy_drone;
	ArrayList<Projectile> ally_SDU,enemy_SDU,ally_Plasma,enemy_Plasma;
	ArrayList<SDUTrail> lightningEffect,miniExplosion,explosionAnim;
	ArrayList<Texture> SDUpixmap;
	ArrayList<DustParticle> dust;
	public ArrayList<RadiationStar> rs;
	public ArrayList<ResourceStar> star;
	int warlockDataHolder,bossCount,readyCount;
	boolean isVictory,endMode;
	float[] lostConnectionSignal;
	float spawnHarvesterTimer,starElapsed,endDelay,progressMade,bossDelay;
	Vector2 player,bossPos,bossPrePos;
	TileHandler th;
	ShapeRenderer shape;
	SpriteBatch batcher;
	Boss boss;
	IntLock warlockProgress;
	String[] bossDeadMsg;
	Random rand;
	String msg;

	/**
	 * Runs once per frame. Ally and enemy groups each get a respawn wave every 10 s, and
	 * harvesters come in batches every 30 s.
	 */
	private void spawnUnit(float delta) {
		th.aSpawn-=delta;
		if (th.aSpawn<=0) {
			th.aSpawn=10;
			// In end mode the group index stays put, so the same group keeps respawning every 10
			// s.
			if (!endMode) {
				th.aGroupIndex++;
				// Dead stars are skipped only when the ally index wraps past the end. The enemy
				// index below never skips them.
				if (th.aGroupIndex>=star.size()) {
					th.aGroupIndex=0;
					while(star.get(th.aGroupIndex).isDead) {
						th.aGroupIndex++;
						if (th.aGroupIndex>=star.size()) {
							th.aGroupIndex=0;
						}
					}
				}
			}
			for (int i=0;i<ally.get(th.aGroupIndex).size();i++) {
				Fleet a=ally.get(th.aGroupIndex).get(i);
				if (a.isDead) {
					a.isRespawn=true;
					// A random delay in [0,1) s staggers the respawns inside one wave.
					a.respawnBuffer=rand.nextFloat();
				}
			}
		}
		th.eSpawn-=delta;
		if (th.eSpawn<=0) {
			th.eSpawn=10;
			if (!endMode) {
				th.eGroupIndex++;
				if (th.eGroupIndex>=star.size()) {
					th.eGroupIndex=0;
				}
			}
			for (int i=0;i<enemy.get(th.eGroupIndex).size();i++) {
				Fleet a=enemy.get(th.eGroupIndex).get(i);
				if (a.isDead) {
					a.isRespawn=true;
					a.respawnBuffer=rand.nextFloat();
				}
			}
		}
		// The harvester countdown stops once bossCount reaches 10. One batch can still take it
		// from 9 to 11.
		if (bossCount<10) {
			spawnHarvesterTimer-=delta;
		}
		if(spawnHarvesterTimer<=0) {
			// The emerge sound plays only for the first batch.
			if (bossCount==0) {
				AssetLoader.playBossEmerge();
			}
			spawnHarvesterTimer=30;
			// Only stars that are alive and not already harvested qualify. Removing each pick
			// keeps two harvesters off the same star.
			ArrayList<ResourceStar> rs=new ArrayList<>();
			for (int i=0;i<star.size();i++) {
				if (!star.get(i).isDead
					&& !star.get(i).isHarvest) {
					rs.add(star.get(i));
				}
			}
			if (rs.size()!=0) {
				int max=2;
				if (rs.size()==1) {
					max=1;
				}
				for (int i=0;i<max;i++) {
					bossCount++;
					lightningEffect.add(new SDUTrail(0.5f,4000,4000,4));
					int starIndex=rand.nextInt(rs.size());
					boss.harvester.add(new BossHarvester(rs.get(starIndex)));
					rs.remove(starIndex);
				}
			}
		}
	}
	private void drawStar(float delta) {
		batcher.begin();
		batcher.setColor(1f,1f,1f,1f);
		for (int i=0;i<star.size();i++) {
			ResourceStar s=star.get(i);
			if (s.isHarvest) {
				batcher.setColor(0.5f,0.5f,0.5f,1f);
				batcher.draw(AssetLoader.star[0],s.position.x-s.size/2f,
						s.position.y-s.size/2f,
						s.size,s.size);
			} else if (s.isDead) {
				batcher.setColor(0.1f,0.1f,0.1f,0.5f);
				batcher.draw(AssetLoader.star[0],s.position.x-s.size/2f,
						s.position.y-s.size/2f,
						s.size,s.size);
			} else {
			batcher.draw(AssetLoader.star[0],s.position.x-s.size/2f,
					s.position.y-s.size/2f,
					s.size,s.size);
			}
			batcher.setColor(0.1f,0.1f,0.1f,1f);
			// The letter is indexed by star position, so alienLetters[0] needs at least
			// star.size() entries.
			batcher.draw(AssetLoader.alienLetters[0][i],s.position.x-20,s.position.y-20,
					40f,40f);
			// This alpha is left on for the next star's plain draw. The first plain star is drawn
			// fully opaque.
			batcher.setColor(1,1,1,starElapsed/2f+0.5f);
		}
		
		batcher.end();
		shape.begin(ShapeRenderer.ShapeType.Filled);
		for (int i=0;i<star.size();i++) {
			ResourceStar s=star.get(i);
			shape.setColor(0,0,0,1);
			shape.rect(s.position.x-20,s.position.y-30,
					40f,8f);
			shape.setColor(0,1,0,1);
			// Resource is scaled as a percentage of the 38 px bar, so 50 gives 19 px.
			shape.rect(s.position.x-19,s.position.y-29,
					38f*s.resource/100f,6f);
		}
		shape.end();
		shape.setColor(1f,1f,1f,1f);
	}
	private void drawDust(float delta) {
		shape.begin(ShapeRenderer.ShapeType.Filled);
		for (int i=0;i<dust.size();i++) {
			DustParticle d=dust.get(i);
			d.duration-=delta;
			d.x+=d.Vx*delta;
			d.y+=d.Vy*delta;
			shape.setColor(rainbow2(d.color));
			shape.rect(d.x-d.size/2,d.y-d.size/2,
					d.size,d.size);
			if (d.duration<=0) {
				// Stepping i back keeps the next particle from being skipped after the removal. A
				// particle is still drawn on the frame it expires.
				dust.remove(i);i--;
			}
		}
		shape.end();
	}
	void drawProjectile(boolean uod) {
		batcher.begin();
		float shade;
		if (uod)
			shade=1f;
		else
			shade=0.6f;
		batcher.setColor(0,shade,shade,1);
		for (int i=0;i<ally_Plasma.size();i++) {
			Projectile p=ally_Plasma.get(i);
			if (p.UorD==uod) {
				// Projectiles farther than 600 from the player are not drawn. uod picks which
				// layer is drawn in this pass.
				if (player.dst(p.x, p.y)<=600f) {
					batcher.draw(AssetLoader.Projectile, 
							p.x-20, p.y-5, 20, 5, 40, 10,
							1f, 1f, p.degree,
							0, 0,
							400,200, false, false);
				}
			}
		}
		batcher.setColor(shade,0,0,1);
		for (int i=0;i<enemy_Plasma.size();i++) {
			Projectile p=enemy_Plasma.get(i);
			if (p.UorD==uod) {
				if (player.dst(p.x, p.y)<=600f) {
					batcher.draw(AssetLoader.Projectile, 
							p.x-20, p.y-5, 20, 5, 40, 10,
							1f, 1f, p.degree,
							0, 0,
							400,200, false, false);
				}
			}
		}
		batcher.end();
	}
	/**
	 * Turns justDead into isDead exactly once per fleet and frees its tile slot.
	 */
	private void checkDead(float delta,ArrayList<ArrayList<Fleet>> group) {
		for (int k=0;k<group.size();k++) {
			ArrayList<Fleet> enemy=group.get(k);
			for (int i=0;i<enemy.size();i++) {
				if (enemy.get(i).justDead) {
					enemy.get(i).justDead=false;
					enemy.get(i).isDead=true;
					enemy.get(i).ti.isFull=false;
					int count=0;					
					while(th.at[k][count].isFull) {
						count++;
						if (count>8) {
							break;
						}
					}
					// Level lv gives lv+1 explosions, started 0.5 s apart.
					for (int j=0;j<enemy.get(i).lv+1;j++) {
						explosionAnim.add(new SDUTrail(j*0.5f+0.5f,
								(int)enemy.get(i).pos.x+rand.nextInt(40)-20,
								(int)enemy.get(i).pos.y+rand.nextInt(40)-20,
								rand.nextInt(AssetLoader.explosion.length)));					
					}
					if (player.dst(enemy.get(i).pos)<500) {
						AssetLoader.playExplode();
						shake(enemy.get(i).lv*10+10);
					}
					int lvl=enemy.get(i).lv+1;
					// Dust count is (3..5)*lvl. Speed uses integer 100/lvl, so lvl 3 adds 33.
					int size=(rand.nextInt(3)+3)*lvl;
					for (int j=0;j<size;j++) {
						dust.add(new DustParticle(enemy.get(i).pos.x,
								enemy.get(i).pos.y,
								(rand.nextInt(100)+100/lvl)*addOrSub(),
								(rand.nextInt(100)+100/lvl)*addOrSub(),
								lvl,(rand.nextInt(lvl+2)+lvl)*2,rand.nextInt(7)+1));
					}
					// The position is parked at the origin so the dead unit is moved out of play.
					enemy.get(i).pos.x=0;
					enemy.get(i).pos.y=0;
				}
			}
		}
	}
	void checkBossDead() {
		for (int i=0;i<boss.harvester.size();i++) {
			BossHarvester b=boss.harvester.get(i);
			if (b.isDead) {
				// Releases the star so a later harvester batch can target it again.
				b.rs.isHarvest=false;
				for (int j=0;j<5;j++) {
					explosionAnim.add(new SDUTrail(0.5f+j*0.5f,
							(int)b.pos.x+rand.nextInt(50)*addOrSub(),
							(int)b.pos.y+rand.nextInt(50)*addOrSub(),
							rand.nextInt(AssetLoader.explosion.length)));
				}
				if (player.dst(b.pos)<500) {
					shake(100);
					AssetLoader.playNukeExplode();
				}
				for (int j=0;j<10;j++) {
					dust.add(new DustParticle(b.pos.x,
							b.pos.y,
							rand.nextInt(100)*addOrSub(),
							rand.nextInt(100)*addOrSub(),
							8,rand.nextInt(4)+2,rand.nextInt(7)+1));
				}
				msg(bossDeadMsg[rand.nextInt(bossDeadMsg.length)]);
				progress(1,b.pos.x,b.pos.y);
				// The player's position and the death point are stored, and bossDelay is set to 2.
				bossPrePos.x=player.x;
				bossPrePos.y=player.y;
				bossPos.x=b.pos.x;
				bossPos.y=b.pos.y;
				bossDelay=2;
				// Stepping i back compensates for the removal.
				boss.harvester.remove(i);i--;
			}
		}
	}
	void checkPlayerDead() {
		for (int i=0;i<playerShip.size();i++) {
			final Player b=playerShip.get(i);
			if (b.justDead) {
				b.isDead=true;
				b.isInvi=false;
				b.justDead=false;
				b.isUnderCommand=false;
				// Each lost own ship uses up one ready slot. The game is lost when none are left.
				readyCount--;
				if (readyCount==0) {
					lose();
				}
				for (int j=0;j<5;j++) {
					explosionAnim.add(new SDUTrail(0.5f+j*0.5f,
							(int)b.pos.x+rand.nextInt(50)*addOrSub(),
							(int)b.pos.y+rand.nextInt(50)*addOrSub(),
							rand.nextInt(AssetLoader.explosion.length)));
				}
				AssetLoader.playLostCN();
				if (player.dst(b.pos)<500) {
					shake(b.lv*30);
					AssetLoader.playExplode();
				}
				for (int j=0;j<b.lv*3;j++) {
					dust.add(new DustParticle(b.pos.x,
							b.pos.y,
							rand.nextInt(100)*addOrSub(),
							rand.nextInt(100)*addOrSub(),
							b.lv*2,rand.nextInt(4)+2,rand.nextInt(7)+1));
				}
				b.des.x=0;b.des.y=0;
				b.pos.x=0;b.pos.y=0;
				// b.type must be a valid index into lostConnectionSignal.
				lostConnectionSignal[b.type]=1f;
			}
		}
		for (int i=0;i<enemyShip.size();i++) {
			Player b=enemyShip.get(i);
			if (b.justDead) {
				b.isDead=true;
				b.justDead=false;
				b.isRespawn=true;
				// Enemy ships come back 30 s after dying. Own ships do not respawn here.
				b.respawnBuffer=30f;
				for (int j=0;j<5;j++) {
					explosionAnim.add(new SDUTrail(0.5f+j*0.5f,
							(int)b.pos.x+rand.nextInt(50)*addOrSub(),
							(int)b.pos.y+rand.nextInt(50)*addOrSub(),
							rand.nextInt(AssetLoader.explosion.length)));
				}
				if (player.dst(b.pos)<500) {
					shake(b.lv*30);
					AssetLoader.playExplode();
				}
				for (int j=0;j<b.lv*3;j++) {
					dust.add(new DustParticle(b.pos.x,
							b.pos.y,
							rand.nextInt(100)*addOrSub(),
							rand.nextInt(100)*addOrSub(),
							b.lv*2,rand.nextInt(4)+2,rand.nextInt(7)+1));
				}
				b.des.x=0;b.des.y=0;
				b.pos.x=0;b.pos.y=0;
			}						
		}
	}
	void checkDroneDead() {
		for (int i=0;i<ally_drone.size();i++) {
			Drone d=ally_drone.get(i);
			if (d.justDead) {
				d.isDead=true;
				if (player.dst(d.pos)<500)
					AssetLoader.playExplode();
				miniExplosion.add(new SDUTrail(0.5f,
						(int)d.pos.x,
						(int)d.pos.y,
						rand.nextInt(AssetLoader.explosion.length)));
				ally_drone.remove(i);i--;
			}
		}
		for (int i=0;i<enemy_drone.size();i++) {
			Drone d=enemy_drone.get(i);
			if (d.justDead) {
				d.isDead=true;
				if (player.dst(d.pos)<500)
					AssetLoader.playExplode();
				miniExplosion.add(new SDUTrail(0.5f,
						(int)d.pos.x,
						(int)d.pos.y,
						rand.nextInt(AssetLoader.explosion.length)));
				enemy_drone.remove(i);i--;
			}
		}
	}
	
	private void damageBoss(BossHarvester e,float f) {
		e.HP-=f;
		// breakThreshold drops by one step per hit, even if the hit crosses several hundreds. For
		// example, threshold 10 with HP falling to 950 gives 9.
		if (e.HP<e.breakThreshold*100) {
			e.breakThreshold--;
			for (int j=0;j<10;j++) {
				dust.add(new DustParticle(e.pos.x,
						e.pos.y,
						rand.nextInt(100)*addOrSub(),
						rand.nextInt(100)*addOrSub(),
						8,rand.nextInt(4)+2,rand.nextInt(7)+1));
			}
		}
		if (e.HP<=0) {
			e.isDead=true;
		}				
	}
	void damage(Target e,float f) {
		e.HP-=f;
		if (e.HP<=0) {
			e.justDead=true;
		}
	}
	private void lose() {
		isVictory=false;
		endMode=true;
		endDelay=3;
	}
	private void progress(float dmg,float x,float y) {
		// Each harvester kill adds 3 to 5 progress.
		progressMade+=rand.nextInt(3)+3;
		// Victory comes when saved progress plus progress made reaches 100, e.g. 90 + 10. Saved
		// progress is then set to 100 and written.
		if (warlockDataHolder+(int)progressMade>=100) {
			isVictory=true;
			AssetLoader.playVictory();
			endMode=true;
			endDelay=3;
			warlockProgress.setData(100);
			Profile.saveSet();
			player.x=x;
			player.y=y;
			msg("Enemy is retreating. Well done.");
		}
	}
	private void drawSDU(boolean uod) {
		float shade;
		if (uod)
			shade=1f;
		else
			shade=0.6f;		
		batcher.begin();
		batcher.setColor(shade,shade,shade,1f);
		for (Projectile sdu:ally_SDU) {
			if (player.dst(sdu.x, sdu.y)<=600f && sdu.UorD==uod) {
			// The texture is picked by ownerID, so SDUpixmap needs an entry for every owner. The
			// 44x44 region is drawn at 22x22.
			batcher.draw(SDUpixmap.get(sdu.ownerID), 
					sdu.x-11, sdu.y-11, 11, 11, 22, 22,
					1f, 1f, sdu.degree+90,
					0, 0,
					44,44, false, false);
			}
			
		}
		for (Projectile sdu:enemy_SDU) {
			if (player.dst(sdu.x, sdu.y)<=600f && sdu.UorD==uod) {
			batcher.draw(SDUpixmap.get(sdu.ownerID), 
					sdu.x-11, sdu.y-11, 11, 11, 22, 22,
					1f, 1f, sdu.degree+90,
					0, 0,
					44,44, false, false);
			}
		}
		batcher.end();
	}
	/**
	 * Only harvesters within 700 of the player are drawn. Their green and blue fall with
	 * breakThreshold.
	 */
	private void drawBoss() {		
		float shade=0.8f;
		for (int i=0;i<boss.harvester.size();i++) {
			BossHarvester b=boss.harvester.get(i);
			if (b.pos.dst(player)<700) {
				batcher.setColor(shade, 
						b.breakThreshold/10, 
						b.breakThreshold/10,
						1);
				if (b.isHarvest) {
					// The shape pass is opened and closed before the batch begins, because libGDX
					// does not allow both to be active at once.
					shape.begin(ShapeRenderer.ShapeType.Line);
					shape.setColor(1,0,0,1);
					shape.circle(b.desX, b.desY, 100*b.rs.harvest_anim);
					ResourceStar starTemp=b.rs;
					// The beam's shape cycles with starElapsed: a 10 px spread first, then tight 1
					// px offsets, then wider 2 px offsets.
					if (starElapsed<=0.15f) {					
						shape.line(b.pos,starTemp.position);
						shape.line(b.pos.x,b.pos.y+10,starTemp.position.x,starTemp.position.y);
						shape.line(b.pos.x+10,b.pos.y,starTemp.position.x,starTemp.position.y);
						shape.line(b.pos.x-10,b.pos.y,starTemp.position.x,starTemp.position.y);
						shape.line(b.pos.x,b.pos.y-10,starTemp.position.x,starTemp.position.y);
					}else if (starElapsed<=0.85f) {
						shape.line(b.pos,starTemp.position);
						shape.line(b.pos.x+1,b.pos.y,starTemp.position.x+1,starTemp.position.y);
						shape.line(b.pos.x-1,b.pos.y,starTemp.position.x-1,starTemp.position.y);
						shape.line(b.pos.x,b.pos.y+1,starTemp.position.x,starTemp.position.y+1);
						shape.line(b.pos.x,b.pos.y-1,starTemp.position.x,starTemp.position.y-1);
					}
					else {
						shape.line(b.pos.x+1,b.pos.y+1,starTemp.position.x+1,starTemp.position.y+1);
						shape.line(b.pos.x+1,b.pos.y-1,starTemp.position.x+1,starTemp.position.y-1);
						shape.line(b.pos.x-1,b.pos.y-1,starTemp.position.x-1,starTemp.position.y-1);
						shape.line(b.pos.x-1,b.pos.y+1,starTemp.position.x-1,starTemp.position.y+1);
						shape.line(b.pos.x-2,b.pos.y,starTemp.position.x-2,starTemp.position.y);
						shape.line(b.pos.x+2,b.pos.y,starTemp.position.x+2,starTemp.position.y);
						shape.line(b.pos.x,b.pos.y+2,starTemp.position.x,starTemp.position.y+2);
						shape.line(b.pos.x,b.pos.y-2,starTemp.position.x,starTemp.position.y-2);
					}
					shape.end();
				}
				if (b.isRetreat) {
					// Alpha is clamped to 1 while the retreat buffer is above 1, then fades with
					// it.
					float f=b.retreatBuffer>1?1:b.retreatBuffer;
					batcher.setColor(shade, 
							b.breakThreshold/10, 
							b.breakThreshold/10, 
							f);
				} 
				batcher.begin();
				batcher.draw(boss.texture,
						b.pos.x-400,
						b.pos.y-400,
						400, 400, 800, 800,
						1, 1, 315, 0, 0, 200, 200, false, false);
				batcher.end();
				// The colour is reset so the next harvester starts fully opaque.
				batcher.setColor(shade, 
						b.breakThreshold/10, 
						b.breakThreshold/10,
						1);
			}
		}
}
}
