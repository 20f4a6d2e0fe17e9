/*
 * A ship Target whose combat stats come from changeType, based on ship type and level. Commands
 * use move() to head for a point. retreat() sends the ship back to initialPos. Both choose between
 * a short move (isMoving) and a warp-style migration (isMigrating) using a 1000-unit distance
 * threshold. Both store the heading in warp_direction. setInitialPos must run before retreat,
 * because retreat reads initialPos and that field is null until then.
 */
package com.cyvevio.WarlockGame;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Player extends Target{
	public Vector2 des, initialPos;	
	public Texture texture;
	public int id, lv, type = 0;
	public float commandBaseCd, stayBaseDuration, 
		railBaseDmg, plasmaBaseDmg, 
		sduRecharge, droneRecharge, baseHeal;

	public boolean isMigrating, isRespawn, isReach = false, isMoving;

	public float respawnBuffer;
	public float commandInterval,
							 stayDuration, 

							 railRate, 
							 droneRate,
							 sduRate,
							 plasmaRate,
							 healRate,

							 railInterval,
							 droneInterval,
							 sduInterval,
							 plasmaInterval,
							 healInterval,

							 oriDistance, velocity, refreshTarget;
	public String name, status;
	public int sduCap, droneCap, sduCount, droneCount;
	public float range;

	public float warp_direction, warp_preparation, warp_bonus_duration;

	// type 0 : None
	// type 1 : Nuker
	// type 2 : Carrier
	// type 3 : Infiltrator
	// type 4 : Infirmary
	// type 5 : Artillery

	public boolean isUnderCommand;

	/**
	 * Indexed by type, so type must stay between 0 and 5.
	 */
	public static String[] ShipTypeName = {"", "Nuker", "Carrier", "Infiltrator", "Infirmary", "Artillery"};  
	public static float NukerArea = 100f;

	public Target target;
	public ArrayList<Target> artyTarget = new ArrayList<Target>();

	/**
	 * Sets stats from type and lv. It returns true only if the previous type was 0, meaning the
	 * first assignment. Type 0 changes only the name, to an empty string. A value above 5 throws
	 * ArrayIndexOutOfBoundsException before the switch runs.
	 */
	public boolean changeType(int t){
		int idx = type;
		boolean newType = false;
		type = t;
		name = ShipTypeName[type];
		switch(type){
			// Nuker
			case 1:{
				// Nuker at lv 2: 200 HP, 40 plasma damage, a command cooldown of 34, a drone
				// recharge of 4 and a range of 600.
				float a = lv * 50 + 100;
				bufferHP = a;
				maxHP = a;
				HP = a;
				plasmaRate = 0.1f;
				plasmaBaseDmg = lv * 10;
				sduRate = 1.0f;
				railRate = 2;
				droneRate = 0.5f;
				sduRecharge = 1;

				railBaseDmg = lv * 20;
				baseHeal = 100;
				healRate = 1.0f;
				
				commandBaseCd = lv * 7 + 20;
				stayBaseDuration = 1;
				
				droneCap = 10;
				// Falls as level rises and reaches 0 at lv 6.
				droneRecharge = 6 - lv;

				sduCap = 1;
				range = lv * 100 + 400;
				velocity = 200;
				break;
			}
			// Carrier
			case 2:{
				// Carrier at lv 2: 300 HP, a command cooldown of 31 and a range of 500.
				float a = lv * 100 + 100;
				bufferHP = a;
				maxHP = a;
				HP = a;
				plasmaRate = 0.5f;
				plasmaBaseDmg = 10f;
				sduRate = 0.5f;
				sduRecharge = 5f;
				railRate = 7;

				railBaseDmg = 20f;
				baseHeal = 100;
				droneRate = 0.5f;
				healRate = 1.0f;
				
				// The cooldown shrinks by 10 per level, so it is 1 at lv 5.
				commandBaseCd = 51 - lv * 10;
				stayBaseDuration = 20;
				
				droneCap = 10;
				droneRecharge = 21;

				sduCap = 10;
				range = 300 + lv * 100;
				velocity = 100;
				break;
			}
			// Infiltrator
			case 3:{
				// Infiltrator at lv 2: 100 HP, a heal of 25, a stay duration of 5 and a range of
				// 250.
				float a = lv * 25 + 50;
				bufferHP = a;
				maxHP = a;
				HP = a;
				plasmaRate = 0.5f;
				plasmaBaseDmg = 10;
				sduRate = 0.75f;
				railRate = 2;
				droneRate = 0.5f;
				sduRecharge = 1;

				railBaseDmg = lv * 20;
				baseHeal = lv * 5 + 15;
				healRate = 1.0f;
				
				commandBaseCd = 15;
				stayBaseDuration = lv * 1 + 3;
				
				droneCap = 10;
				droneRecharge = 6 - lv;

				sduCap = 1;
				range = lv * 50 + 150;
				velocity = 100;
				break;
			}
			// Infirmary
			case 4:{
				// Infirmary at lv 2: 350 HP, a stay duration of 40 and a range of 140. It heals 10
				// at rate 2.
				float a = lv * 50 + 250;
				bufferHP = a;
				maxHP = a;
				HP = a;
				plasmaRate = 0.5f;
				plasmaBaseDmg = 10f;
				sduRate = 1f;
				railRate = 2;
				droneRate = 0.5f;
				sduRecharge = 1f;

				baseHeal = 10;
				healRate = 2f;
				railBaseDmg = lv * 20;

				
				commandBaseCd = 30;
				stayBaseDuration = lv * 10 + 20;
				
				droneCap = 10;
				droneRecharge = 6 - lv;

				sduCap = 1;
				range = 80 + 30 * lv;
				velocity = 50;
				break;
			}
			// Artillery
			case 5:{
				// Artillery at lv 2: 250 HP, a stay duration of 25 and a range of 700, with a
				// fixed rail damage of 100.
				float a = lv * 50 + 150;
				bufferHP = a;
				maxHP = a;
				HP = a;
				plasmaRate = 0.5f;
				plasmaBaseDmg = 10f;
				sduRate = 1.0f;
				sduRecharge = 5;
				railRate = 7;

				healRate  = 0.5f;
				railBaseDmg =  100f;
				baseHeal = 100;

				
				commandBaseCd = 30;
				stayBaseDuration = lv * 5 + 15;
			
				// This case sets no droneRecharge, so the value left by a previous type, or zero,
				// remains.
				droneCap = 10;
				droneRate = 1;

				sduCap = 10;
				range = lv * 100 + 500;
				velocity = 150;
				break;
			}
		}
		if(idx == 0){
			newType = true;
		}
		return newType;	
	}

	public Player(Vector2 p, Texture texture, int id, int lv){
		isInvi = false;
		oriDistance = 0;
		isUnderCommand = false;
		isMigrating = false;
		isRespawn = false;
		isMoving = false;
		isDead = false;		
		justDead = false;

		this.id = id;
		this.lv = lv;
		pos = p;
		
		this.texture = texture;
		// Level 2 gives a collision value of 50.
		collision = lv * 10 + 30;
		des = new Vector2();
		// The type is still 0 here, so the name starts as an empty string.
		name = ShipTypeName[type];
		healInterval = 0;
		commandInterval = 0;
		stayDuration = 0;
		droneInterval = 0;
		sduInterval = 0;
		railInterval = 0;
		sduCount = 0;
		plasmaInterval = 0;
		droneCount = 0;
	}

	/**
	 * Always returns true. For an Infiltrator (type 3) it also turns on invisibility. It restarts
	 * the command cooldown and the stay timer. A target exactly 1000 away, such as (0,0) to
	 * (600,800), counts as a move, not a migration.
	 */
	public boolean move(float x ,float y){
		if(type == 3){
			isInvi = true;
		}
		// Removing the list's own elements empties it, so any artillery targets picked earlier are
		// dropped.
		artyTarget.removeAll(artyTarget);
		isUnderCommand = true;
		commandInterval = commandBaseCd;
		stayDuration = stayBaseDuration;
		des.x = x;
		isMoving = false;
		des.y = y;
		isMigrating = false;
		oriDistance = pos.dst(des.x, des.y);
		if(oriDistance > 1000){
			isMigrating = true;
		}else{
			isMoving = true;
		}
		// Resetting warp preparation makes every new order start a migration from scratch.
		warp_preparation = 0;
		warp_direction = calAngle(pos.x, pos.y, des.x, des.y);

		return true;
	}



	/**
	 * Like move(), but it releases command control and clears the stay time. It also leaves the
	 * command cooldown unchanged.
	 */
	public void retreat(){
		if(type == 3){
			isInvi = true;
		}
		artyTarget.removeAll(artyTarget);		
		isUnderCommand = false;
		stayDuration = 0;
		des.x = initialPos.x;
		des.y = initialPos.y;
		isMoving = false;
		isMigrating = false;
		if(pos.dst(des.x, des.y) > 1000){
			isMigrating = true;
		}else{
			isMoving = true;
		}
		warp_preparation = 0;
		warp_direction = calAngle(pos.x, pos.y, des.x, des.y);
	}


	float calAngle(float FroX, float FroY, float ToX, float ToY) { 
	      float deltaX = ToX - FroX;
	      float deltaY = ToY - FroY;
	      float degree = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
	 
	      if(degree < 0){
	        degree += 360;
	      }
	      return degree;
    }

	public void setInitialPos(int x, int y){
		// Uses two separate vectors so that moving pos does not drag the home point along.
		initialPos = new Vector2(x, y);
		pos = new Vector2(x, y);
	}

}
