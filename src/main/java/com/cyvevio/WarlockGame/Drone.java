/*
 * A short-lived Target with 50 HP, a texture, an expiration value, a heading and a destination. It
 * starts moving.
 */
package com.cyvevio.WarlockGame;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

public class Drone extends Target{
	public float expiration;
	public Texture t;
	public int id;
	public float dir, desX, desY;
	public boolean isMoving;
	public float plasmaInterval, sduInterval;
	public Target target;

	public Drone(Texture t, Vector2 pos, float expiration, int id, float dir, float desX, float desY){
		this.t = t;
		// Stores the caller's vector itself rather than a copy, so any later change to that vector
		// moves the drone.
		this.pos = pos;
		this.expiration = expiration;
		isDead = false;		
		justDead = false;
		this.id = id;
		bufferHP = 50f;
		maxHP = 50f;
		HP = 50f;
		isMoving = true;
		this.dir = dir;
		this.desX = desX;
		this.desY = desY;
	}


}
