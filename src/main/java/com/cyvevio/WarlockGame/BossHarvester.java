/*
 * A Target that flies from a fixed spawn point to one ResourceStar, drains the star, and then
 * pulls back. While moving, checkDes is called to test arrival. Arrival switches on harvesting for
 * both the harvester and the star. Each harvest(delta) call then drains the star. When the star is
 * empty, or dies before arrival, retreat() clears both harvest flags. The harvester and the star
 * share the isHarvest flags and the star's animation timers.
 */
package com.cyvevio.WarlockGame;

import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class BossHarvester extends Target{
	public float missileInterval,
				missileReloadInterval,
				plasmaInterval,
				droneInterval,
				missileDesX, missileDesY,
				desX, desY, 
				dir,
				velocity;

	public int missileCount;

	public boolean isHarvest,
				isRetreat,
				deployMissile,
				isMoving;


	public float breakThreshold;

	public ResourceStar rs;

	public Target target;

	public float retreatBuffer;

	public BossHarvester(ResourceStar rs){
		bufferHP = 1000f;
		maxHP = 1000f;
		HP = 1000f;
		breakThreshold = 8;
		pos = new Vector2(4000f, 4000f);
		isInvi = false;
		this.rs = rs;
		isHarvest = false;
		// nextInt(30) gives a whole number from 0 to 29, so timers differ between harvesters.
		missileReloadInterval = new Random().nextInt(30);
		droneInterval = new Random().nextInt(30);
		isRetreat = false;
		isDead = false;
		deployMissile = false;
		isMoving = true;
		velocity = 0;
		desX = rs.position.x;
		desY = rs.position.y;
		missileCount = 0;
		// Initial heading points from the spawn point to the star's centre.
		dir = calAngle(pos.x, pos.y, desX, desY);
	}

	/**
	 * Sets a fixed 45° heading, stops the harvester with zero velocity and starts a 3-unit retreat
	 * buffer. It also releases the star so its isHarvest is false.
	 */
	public void retreat(){
		dir = 45;
		velocity = 0;
		isMoving = true;
		isRetreat = true;
		retreatBuffer = 3;
		rs.isHarvest = false;
		isHarvest = false;
	}

	public void off(){
		rs.isHarvest = false;
		isHarvest = false;
	}

	/**
	 * Returns true on exactly one call: the one that empties the star while it was still alive.
	 * Later calls see rs.isDead already true and return false.
	 */
	public boolean harvest(float delta){
		boolean harvested = false;
		if(isHarvest){
			// Drain rate is inversely proportional to star size. For example, with delta 0.1 and
			// size 2, 300*0.1/2 = 15 resource is removed.
			rs.resource -= 300f * delta/rs.size;
			rs.setColor();
			rs.harvest_anim -= delta;
			// harvest_anim counts down first. After that, anim_delay counts down, and on reaching
			// zero it is reset to resource/50. At 50 resource that is 1 second before the
			// animation restarts.
			if(rs.harvest_anim <= 0f){
				rs.harvest_anim = 0f;
				rs.anim_delay -= delta;
				if(rs.anim_delay <= 0){
					rs.anim_delay = rs.resource/50f;
					rs.harvest_anim = 1f;
				}
			}
			if(rs.resource <= 0){
				harvested = !rs.isDead;
				rs.isDead = true;
				retreat();	
			}				
		}
		return harvested;
	}

	/**
	 * Within 100 units of the star it starts harvesting and returns true, and it does so again on
	 * every call while in range. Otherwise it returns false and retreats if the star has died.
	 */
	public boolean checkDes(){
		boolean arrived = true;
		if (pos.dst(rs.position) < 100f){
			isMoving = false;
			isHarvest = true;
			rs.isHarvest = true;
		}else{
			if(rs.isDead){
				retreat();
			}	
			arrived = false;
		}
		return arrived;
	}

	/**
	 * Returns the heading in degrees in [0, 360) by shifting negative atan2 results up. For
	 * example, (0,0) to (0,-1) gives -90, which becomes 270.
	 */
	float calAngle(float FroX, float FroY, float ToX, float ToY) { 
	      float deltaX = ToX - FroX;
	      float deltaY = ToY - FroY;
	      float degree = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
	 	 
	      if(degree < 0){
	        degree += 360;
	      }
	      return degree;
    }
}
