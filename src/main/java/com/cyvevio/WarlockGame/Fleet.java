/*
 * A Target with level, texture, timers and a Tile reference. It has two constructors. The argument
 * one builds a live fleet. The no-argument one builds a placeholder that starts dead. Both place
 * the fleet at (1000,1000) with a Tile of index 1 and a retreat buffer of 2.
 */
package com.cyvevio.WarlockGame;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

public class Fleet extends Target{
	public Texture texture;
	public int id, lv;
	public float retreatBuffer, respawnBuffer, plasmaInterval, sduInterval,
	 			 warp_direction, migrateInterval, warp_preparation, warp_bonus_duration;
	public boolean isFormation, isMigrating, isRespawn, isMoving, isWarped;
	public float desX, desY;
	public Target target;
	public Tile ti;



	public Fleet(Vector2 p, Texture t, int id, int lv){
		isDead = false;
		this.id = id;
		this.lv = lv;
		pos = p;
		texture = t;
		ti = new Tile(1);
		pos = new Vector2(1000, 1000);
		isMigrating = false;
		isFormation = false;
		target = null;
		isMoving = false;
		isWarped = false;
		justDead = false;
		warp_preparation = 0;
		warp_bonus_duration = 0;
		retreatBuffer = 2;
	}

	/**
	 * The isDead flag starts true, so this instance counts as dead until code outside the class
	 * revives it.
	 */
	public Fleet(){
		isInvi = false;
		isDead = true;
		target = null;
		ti = new Tile(1);
		pos = new Vector2(1000, 1000);
		isMigrating = false;
		isFormation = false;
		justDead = false;
		isMoving = false;
		isWarped = false;
		warp_preparation = 0;
		warp_bonus_duration = 0;
		retreatBuffer = 2;
	}

	
}
