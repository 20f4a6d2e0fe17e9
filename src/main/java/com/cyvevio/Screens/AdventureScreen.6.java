package com.cyvevio.Screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.cyvevio.asset.AssetLoader;
import com.cyvevio.gameObject.EnemyStat;
import com.cyvevio.gameObject.PlayerStat;
import com.cyvevio.gameObject.Position;
import com.cyvevio.gameObject.ProjectileStat;
import com.cyvevio.gameObject.Rail;
import com.cyvevio.gameObject.SDUTrail;
import com.cyvevio.objects.shipModelProcessor;

import java.util.ArrayList;
import java.util.Random;

public class AdventureScreen implements Screen {
	
	private Rectangle camRec;
	private Vector2 camPosition;
	private PlayerStat player;
	private ArrayList <EnemyStat> enemy;
	private ArrayList <EnemyStat> ally;
	private ArrayList <SDUTrail> dashEffect;
	private ArrayList <ProjectileStat> SDU;
	private ArrayList <ProjectileStat> Plasma;
	private ArrayList <Rail> railIndex;
	private ArrayList <Rail> beamIndex;
	ShapeRenderer shape;
	BitmapFont font;
	SpriteBatch batcher;
	private boolean mission_update_flasher_on=false;
	
	
	
	
	private void drawEnemyShipPix (){
		for (EnemyStat i:enemy){
			if (camRec.contains(i.x, i.y) && !i.hide){
				// At lvl 0 the sprite is 200 pixels, centred on the ship, with a 20 circle and a
				// 40 shield ring.
				int radius_scaler=(i.lvl+1)*100;
				shape.begin(ShapeRenderer.ShapeType.Line);
				// HP as a percent of the max in column 0: full is green, empty is red, half is
				// (0.5, 0.5).
				float color_scaler=( 100*(float)i.currentHP/(float)shipModelProcessor.IO_Lv_ID[i.id][i.lvl][0]);
				shape.setColor(((float)1)-(color_scaler/100),color_scaler/100, 0, 1);
				shape.circle(i.x, i.y, radius_scaler/5, 99);
				if (i.shieldHP>0)
					shape.circle(i.x, i.y, radius_scaler/5+20, 99);
				if (i.isScan){
					shape.setColor(1, 0, 0, 1);
					// The scan line grows from 0 at scanDuration 1 to full length at 0, half
					// length after 0.5 s.
					float scan_length=1-i.scanDuration;
					if (scan_length >1) scan_length=1;
					if (i.x > player.x)
						shape.line(i.x,i.y,i.x+(float)radius_scaler*scan_length,i.y);
					else shape.line(i.x,i.y,i.x-(float)radius_scaler*scan_length,i.y);
					}
				// The shape renderer ends before the batch begins; only one may be drawing at a
				// time.
				shape.end();
				batcher.begin();
				if (i.FadeDuration>0)
					batcher.setColor(1f,0.5f,0.5f,1);
				if (i.AIdashDuration<1 && mission_update_flasher_on==true)
					batcher.setColor(1f,1f,1f,0.5f);
				batcher.draw(i.image, i.x-radius_scaler, i.y-radius_scaler,radius_scaler,radius_scaler,radius_scaler*2,radius_scaler*2, 1 ,1 ,i.degree+90,0,0,radius_scaler*2,radius_scaler*2,false,false);
				// Resets the tint so it does not carry over to the label or the next ship.
				batcher.setColor(1f,1f,1f,1f);
				if (i.isScan && i.scanDuration<=0){
					if (i.lvl==0)
						font.setColor(1, 1, 1, 1);
					else if (i.lvl==1)
						font.setColor(1, 0.5f, 0, 1);
					else font.setColor(1, 1, 0, 1);
					if (i.x > player.x){
						float scan_length=1-i.scanDuration;
						if (scan_length >1) scan_length=1;
						String surfixName=new String("T"+Integer.toString(i.lvl+1)+" "+shipModelProcessor.ShipName[i.id]);
						float minusCounter = font.getBounds(surfixName).width;
						// Right-aligns the name to the end of the scan line.
						font.draw(batcher,surfixName, i.x+((float)radius_scaler*scan_length-minusCounter), i.y+15);
					}else
						font.draw(batcher, "T"+Integer.toString(i.lvl+1)+" "+shipModelProcessor.ShipName[i.id], i.x-radius_scaler, i.y+15);
				}
				
				batcher.end();
					}}}
	private void drawAllyShipPix (){
		
		for (EnemyStat i:ally){
			if (camRec.contains(i.x, i.y)){
				int radius_scaler=(i.lvl+1)*100;
				shape.begin(ShapeRenderer.ShapeType.Line);
				shape.setColor(0, 1, 1, 1);
				shape.circle(i.x, i.y, radius_scaler/5, 99);
				if (i.shieldHP>0)
					shape.circle(i.x, i.y, radius_scaler/5+20, 99);
				shape.line(i.x,i.y,i.x-radius_scaler,i.y);
				shape.end();
				batcher.begin();
				font.draw(batcher, "Ally", i.x-radius_scaler, i.y+15);
				batcher.draw(i.image, i.x-radius_scaler, i.y-radius_scaler,radius_scaler,radius_scaler,radius_scaler*2,radius_scaler*2, 1 ,1 ,i.degree+90,0,0,radius_scaler*2,radius_scaler*2,false,false);
				batcher.end();
					}}
		}
	
	
	
	
	
	/**
	 * Adds an impulse along degree; only updateEnemy decays it.
	 */
	private void forceOnObject (EnemyStat i, float degree, float power){
		i.forceX+=(float)power*Math.cos(Math.toRadians(degree));
		i.forceY+=(float)power*Math.sin(Math.toRadians(degree));
		// Each axis is capped at 18; movement applies force*delta*60, so at most 18 units per 1/60
		// s.
		if (i.forceX> 18) i.forceX=18;
		if (i.forceX<-18) i.forceX=-18;
		if (i.forceY> 18) i.forceY=18;
		if (i.forceY<-18) i.forceY=-18;
	}
	
	
	private void Dash (EnemyStat i,float degree, float power){
		dashEffect.add(new SDUTrail (0.5f,(int) i.x, (int) i.y, 2));
		i.dashX=(float)(power*Math.cos(Math.toRadians(degree)));
		i.dashY=(float)(power*Math.sin(Math.toRadians(degree)));
		// The dash hides the ship for 0.27 s; updateEnemy applies the blast when it ends.
		i.dashDuration=0.27f;
		i.hide=true;
	}
	
	
	private void updateEnemy (float delta){
		boolean fire=false;
		boolean fireE=false;
		double dis=1000;
		double leastDis=1000;
		for (EnemyStat i:enemy){
			dis=Math.sqrt(Math.pow(player.x - i.x,2)+Math.pow(player.y - i.y,2));
			// Within 400 of the player the scan timer counts down from 1; leaving range resets it,
			// so the name needs one unbroken second in range.
			if (dis<400){
				i.isScan=true;
				i.scanDuration-=delta;
				}else {i.isScan=false; i.scanDuration=1;}
			//----------- -force resitance
			if (i.forceX<0){i.forceX+=16*delta;if (i.forceX>0) i.forceX=0;}
			if (i.forceX>0){i.forceX-=16*delta;if (i.forceX<0) i.forceX=0;}
			if (i.forceY<0){i.forceY+=16*delta;if (i.forceY>0) i.forceY=0;}
			if (i.forceY>0){i.forceY-=16*delta;if (i.forceY<0) i.forceY=0;}
			while (i.degree < 0) i.degree+=360;
			while (i.degree > 360) i.degree-=360;
			if (i.hide){
				i.dashDuration-=delta;
				if (i.dashDuration<=0){
					i.hide=false;
					int damage=i.lvl+1;
					dashEffect.add(new SDUTrail (0.5f,(int) i.x, (int) i.y, damage));
					for (int c=0; c<enemy.size();c++){
						// Exclusion is by id, so every ship sharing the dasher's id is skipped,
						// not just the dasher.
						if (i.id !=enemy.get(c).id){
							EnemyStat aim=enemy.get(c);
							if (calDis(aim.x, aim.y, i.x, i.y) <= damage*50){
								// Blast radius is (lvl+1)*50 for (lvl+1)*5 damage. Push is
								// |dashX|+|dashY| over the target's weight: a 16-power dash at 45
								// degrees gives about 22.6, halved for a lvl 0 target.
								forceOnObject(aim,calAngle(i.x,i.y,aim.x,aim.y),(Math.abs(i.dashX)+Math.abs(i.dashY))/(aim.lvl*2+2));
								enemyDamageEnemy(aim,damage*5);
							}}}
					for (int c=0; c<ally.size();c++){
						if (i.id !=ally.get(c).id){
							EnemyStat aim=ally.get(c);
							if (calDis(aim.x, aim.y, i.x, i.y) <= damage*50){
								forceOnObject(aim,calAngle(i.x,i.y,aim.x,aim.y),(Math.abs(i.dashX)+Math.abs(i.dashY))/(aim.lvl*2+2));
								enemyDamageEnemy(aim,damage*5);
							}}}
					if (calDis(player.x, player.y, i.x, i.y) <= damage*50){
						forceOnObject(player,calAngle(i.x,i.y,player.x,player.y),(Math.abs(i.dashX)+Math.abs(i.dashY))/2);
						damagePlayer(damage*5);
					}
					i.dashX=0; i.dashY=0;
				}
			}
			i.FadeDuration-=delta;
			//-------turning
			i.turningChangeDuration-=delta;
			if (i.turningChangeDuration<0){
				// A new turn comes every 6 or 7 s at (ms+0..199)/10 degrees per second; odd and
				// even rolls split the direction about 50/50.
				i.turningChangeDuration=(new Random().nextInt(2))+6;
				i.turning =((float)i.ms+(new Random().nextInt(200)))/10;
				int turnMod=1;
				if (new Random().nextInt(10)%2 == 1 ) turnMod=1;else turnMod=-1;
				i.turning=i.turning*(float)turnMod;
			}
			i.degree+=i.turning*delta;
			//--------movement
			i.x+=((float)i.ms*(float)Math.cos(Math.toRadians(i.degree))*0.5f*delta)+(i.forceX+i.dashX)*delta*60;
			i.y+=((float)i.ms*(float)Math.sin(Math.toRadians(i.degree))*0.5f*delta)+(i.forceY+i.dashY)*delta*60;
			//--------enemy AI
			if (camPosition.dst(i.x,i.y) <=1000){
				i.AIdashDuration-=delta;
				// Cooldowns drain at a rate set by the ship's stat column: a stat of 200 here, or
				// 100 for the others, drains at one unit per second.
				i.sduDuration-=delta*(float)shipModelProcessor.IO_Lv_ID[i.id][i.lvl][6]/200;
				i.shieldDuration-=(delta*(float)shipModelProcessor.IO_Lv_ID[i.id][i.lvl][1]/100);
				i.railDuration-=delta;
				i.plasmaDuration-=(delta*(float)shipModelProcessor.IO_Lv_ID[i.id][i.lvl][4]/100);
				int target=0;
				// Triggers at or below (lvl+1)*10 HP, gives (lvl+1)*25 shield for 20 units, and
				// cancels any armed beam.
				if (i.shieldDuration<=0 && i.currentHP<=(i.lvl*10)+10 ){ i.shieldHP=(i.lvl*25)+25; i.shieldDuration=20;i.activateBeam=false;i.beamDuration=new Random().nextInt(15)+5;}
				// The shield lasts only while shieldDuration is positive; leftover shieldHP is
				// dropped when it expires.
				if (i.shieldDuration<=0) i.shieldHP=0;
				// While the shield is up the ship only regenerates. The else branch holding dash,
				// SDU, beam, rail and plasma is skipped, so none of those timers tick or fire
				// until shieldHP is back to 0.
				if (i.shieldHP>0){
					// Regeneration is per update call, not scaled by delta; the next line clamps
					// it to max HP.
					i.currentHP+=((float)shipModelProcessor.IO_Lv_ID[i.id][i.lvl][1])/500;
					if (i.currentHP>shipModelProcessor.IO_Lv_ID[i.id][i.lvl][0]) i.currentHP=shipModelProcessor.IO_Lv_ID[i.id][i.lvl][0];
					}else{

				if (i.AIdashDuration<=0){ i.AIdashDuration=new Random().nextInt(15)+5; Dash(i,(new Random().nextInt(361)),16);}
				i.beamDuration-=(delta*(float)shipModelProcessor.IO_Lv_ID[i.id][i.lvl][5]/100);
				// sduDuration is reset only when a shot is made; with nothing in range it stays at
				// or below 0 and the search repeats every update.
				if (i.sduDuration<=0 ){
					fire=false;
					fireE=false;
					target=0;
					leastDis=1000;
					for (int c=0; c<ally.size();c++){
						if (i.id !=ally.get(c).id && Math.sqrt(Math.pow(ally.get(c).x - i.x,2)+Math.pow(ally.get(c).y - i.y,2))<1000 && Math.sqrt(Math.pow(ally.get(c).x - i.x,2)+Math.pow(ally.get(c).y - i.y,2))<leastDis)
						{target =c; fire=true; leastDis=Math.sqrt(Math.pow(ally.get(c).x - i.x,2)+Math.pow(ally.get(c).y - i.y,2));}
							}
					// leastDis carries over from the ally scan and on into the player check, so
					// only the one nearest target across all three lists is shot; a closer later
					// match clears the earlier flags.
					for (int c=0; c<enemy.size();c++){
						if (i.id !=enemy.get(c).id && Math.sqrt(Math.pow(enemy.get(c).x - i.x,2)+Math.pow(enemy.get(c).y - i.y,2))<1000 && Math.sqrt(Math.pow(enemy.get(c).x - i.x,2)+Math.pow(enemy.get(c).y - i.y,2))<leastDis)
						{target =c; fire=false; fireE=true; leastDis=Math.sqrt(Math.pow(enemy.get(c).x - i.x,2)+Math.pow(enemy.get(c).y - i.y,2));}
							}
					// The player is skipped while invi; when chosen, both flags are cleared so no
					// second shot goes out.
					if (!player.invi && Math.sqrt(Math.pow(player.x - i.x,2)+Math.pow(player.y - i.y,2))<1000 && Math.sqrt(Math.pow(player.x - i.x,2)+Math.pow(player.y - i.y,2))<leastDis)
								   {fire=false; fireE=false; i.sduDuration=new Random().nextInt(7)+3; float deltaY=player.y - i.y;float deltaX=player.x - i.x; float sduAngle= (float) Math.toDegrees(Math.atan2(deltaY,deltaX)); SDU.add(new ProjectileStat(i.x, i.y, sduAngle, 0,i.id,0,player));}
					if (fire){ float deltaY=ally.get(target).y - i.y;float deltaX=ally.get(target).x - i.x; float sduAngle= (float) Math.toDegrees(Math.atan2(deltaY,deltaX)); SDU.add(new ProjectileStat(i.x, i.y, sduAngle, 0,i.id,0,ally.get(target))); i.sduDuration=new Random().nextInt(7)+3;}
					if (fireE){ float deltaY=enemy.get(target).y - i.y;float deltaX=enemy.get(target).x - i.x; float sduAngle= (float) Math.toDegrees(Math.atan2(deltaY,deltaX)); SDU.add(new ProjectileStat(i.x, i.y, sduAngle, 0,i.id,0,enemy.get(target))); i.sduDuration=new Random().nextInt(7)+3;}}
				// The beam is armed one unit before it fires at 0, which gives a warning window
				// along beamDegree.
				if (!i.activateBeam && i.beamDuration<=1){
					i.activateBeam=true;i.beamDegree=new Random().nextInt(360);
				}
				if (i.beamDuration<=0){
					i.activateBeam=false; i.beamDuration=new Random().nextInt(15)+5;
					// Recoil pushes the firer opposite the beam with power 16/3, about 5.33.
					forceOnObject(i, 180+(i.beamDegree),(float) 16/3f);
					int color=new Random().nextInt(7)+1;
					Position position1=new Position();
					Position position2=new Position();
					// Beam length is (lvl+1)*500: 500 at lvl 0, 1500 at lvl 2.
					position1.x=(float)(i.x+(((float)i.lvl*500)+500)*Math.cos(Math.toRadians(i.beamDegree)));
					position1.y=(float)(i.y+(((float)i.lvl*500)+500)*Math.sin(Math.toRadians(i.beamDegree)));
					position2.x=i.x;position2.y=i.y;
					Rail in=new Rail (position2,position1,color);
					in.duration=1;
					beamIndex.add(in);
					// intersectSegmentCircle takes a squared radius, so Math.pow(40,2) means a hit
					// radius of 40. Beam damage is 10+color*5+stat/10; color 1..7 gives 15..45
					// before the stat term.
					if (Intersector.intersectSegmentCircle(new Vector2(i.x,i.y), new Vector2(position1.x,position1.y), new Vector2(player.x,player.y), (float) Math.pow(40,2))) {damagePlayer(10+(color*5)+((float)shipModelProcessor.IO_Lv_ID[i.id][i.lvl][3]/10));AssetLoader.playBeam();}
					for (int c=0 ; c<enemy.size();c++){
						EnemyStat aim = enemy.get(c);
						// Hit radius grows with level: 20 at lvl 0, 60 at lvl 2, squared as above.
						if (i.id != aim.id && Intersector.intersectSegmentCircle(new Vector2(i.x,i.y), new Vector2(position1.x,position1.y), new Vector2(aim.x,aim.y), (float) Math.pow(20+((float)aim.lvl*20),2))) enemyDamageEnemy(aim,10+(color*5)+((float)shipModelProcessor.IO_Lv_ID[i.id][i.lvl][3]/10));
					}
					for (int c=0 ; c<ally.size();c++){
						EnemyStat aim = ally.get(c);
						if (i.id != aim.id && Intersector.intersectSegmentCircle(new Vector2(i.x,i.y), new Vector2(position1.x,position1.y), new Vector2(aim.x,aim.y), (float) Math.pow(20+((float)aim.lvl*20),2))) enemyDamageEnemy(aim,10+(color*5)+((float)shipModelProcessor.IO_Lv_ID[i.id][i.lvl][3]/10));
					}
				}
				
				if (i.railDuration<0){
					i.railDuration=new Random().nextInt(3)+1;
					target=0;
					leastDis=300;
					fire=false;
					fireE=false;
					for (int c=0; c<ally.size();c++){
						if (i.id !=ally.get(c).id && Math.sqrt(Math.pow(ally.get(c).x - i.x,2)+Math.pow(ally.get(c).y - i.y,2))<300 && Math.sqrt(Math.pow(ally.get(c).x - i.x,2)+Math.pow(ally.get(c).y - i.y,2))<leastDis)
						{target =c; fire=true; leastDis=Math.sqrt(Math.pow(ally.get(c).x - i.x,2)+Math.pow(ally.get(c).y - i.y,2));}
							}
					for (int c=0; c<enemy.size();c++){
						if (i.id !=enemy.get(c).id && Math.sqrt(Math.pow(enemy.get(c).x - i.x,2)+Math.pow(enemy.get(c).y - i.y,2))<300 && Math.sqrt(Math.pow(enemy.get(c).x - i.x,2)+Math.pow(enemy.get(c).y - i.y,2))<leastDis)
						{target =c; fire=false; fireE=true; leastDis=Math.sqrt(Math.pow(enemy.get(c).x - i.x,2)+Math.pow(enemy.get(c).y - i.y,2));}
							}
					if (!player.invi && Math.sqrt(Math.pow(player.x - i.x,2)+Math.pow(player.y - i.y,2))<300 && Math.sqrt(Math.pow(player.x - i.x,2)+Math.pow(player.y - i.y,2))<leastDis)
								   {fire=false; fireE=false;
								   int color =new Random().nextInt(7)+1;
								   // Rail damage is stat/90 times color+7; color 1..7 gives 8..14,
								   // so a stat of 90 deals 8 to 14.
								   damagePlayer(((float)shipModelProcessor.IO_Lv_ID[i.id][i.lvl][3]/90)*(color+7));
								   railIndex.add(new Rail (i, player, color));AssetLoader.playRail();}
					if (fire){
						int color =new Random().nextInt(7)+1;
						enemyDamageEnemy(ally.get(target),((float)shipModelProcessor.IO_Lv_ID[i.id][i.lvl][3]/90)*(color+7));
						railIndex.add(new Rail (i, ally.get(target), color));
					}
					if (fireE){
						int color =new Random().nextInt(7)+1;
						enemyDamageEnemy(enemy.get(target),((float)shipModelProcessor.IO_Lv_ID[i.id][i.lvl][3]/90)*(color+7));
						railIndex.add(new Rail (i, enemy.get(target), color));
					}
				}
				
				
				if (i.plasmaDuration<0){
					i.plasmaDuration=new Random().nextInt(2)+5;
					target=0;
					leastDis=1000;
					fire=false;
					fireE=false;
					for (int c=0; c<ally.size();c++){
						if (i.id !=ally.get(c).id && Math.sqrt(Math.pow(ally.get(c).x - i.x,2)+Math.pow(ally.get(c).y - i.y,2))<1000 && Math.sqrt(Math.pow(ally.get(c).x - i.x,2)+Math.pow(ally.get(c).y - i.y,2))<leastDis)
						{target =c; fire=true; leastDis=Math.sqrt(Math.pow(ally.get(c).x - i.x,2)+Math.pow(ally.get(c).y - i.y,2));}
							}
					for (int c=0; c<enemy.size();c++){
						if (i.id !=enemy.get(c).id && Math.sqrt(Math.pow(enemy.get(c).x - i.x,2)+Math.pow(enemy.get(c).y - i.y,2))<1000 && Math.sqrt(Math.pow(enemy.get(c).x - i.x,2)+Math.pow(enemy.get(c).y - i.y,2))<leastDis)
						{target =c; fire=false; fireE=true; leastDis=Math.sqrt(Math.pow(enemy.get(c).x - i.x,2)+Math.pow(enemy.get(c).y - i.y,2));}
							}
					if (!player.invi && Math.sqrt(Math.pow(player.x - i.x,2)+Math.pow(player.y - i.y,2))<1000 && Math.sqrt(Math.pow(player.x - i.x,2)+Math.pow(player.y - i.y,2))<leastDis)
								   {fire=false; fireE=false; int color =new Random().nextInt(7)+1;
								    float sduAngle= (float) Math.toDegrees(Math.atan2(player.y - i.y, player.x - i.x)); 
								    Plasma.add(new ProjectileStat(i.x, i.y, sduAngle, color,i.id,i.lvl,null));}
					if (fire){
						int color =new Random().nextInt(7)+1;
						float sduAngle= (float) Math.toDegrees(Math.atan2(ally.get(target).y - i.y, ally.get(target).x - i.x)); 
						Plasma.add(new ProjectileStat(i.x, i.y, sduAngle, color,i.id,i.lvl,null));
					}
					if (fireE){
						int color =new Random().nextInt(7)+1;
						float sduAngle= (float) Math.toDegrees(Math.atan2(enemy.get(target).y - i.y, enemy.get(target).x - i.x)); 
						Plasma.add(new ProjectileStat(i.x, i.y, sduAngle, color,i.id,i.lvl,null));
					}
				}
			}}
			//----------remove enemies far away from the player
			if (dis>3000) i.isDead=true;
		}
	}




}
