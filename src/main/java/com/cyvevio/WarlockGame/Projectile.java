/*
 * Holds a projectile's position, heading, turn value, travelled distance, owner id, target and a
 * boolean flag.
 */
package com.cyvevio.WarlockGame;

public class Projectile{
	public float x, y, degree, distance, turn, missDuration;
	public int lvl, 
				speed,
				ownerID;

	public boolean UorD;

	public Target target;

	public Projectile(float x, float y, float degree, float turn, int color, int ID, Target target, boolean UorD){
		this.x = x;
		this.y = y;
		this.degree = degree;
		distance = 0;
		// The speed field is set from the color argument.
		speed = color;
		ownerID = ID;
		this.target = target;
		this.turn = turn;
		missDuration = 0;
		this.UorD = UorD;
	}

}
