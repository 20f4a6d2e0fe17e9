/*
 * Holds one projectile's position, heading, distance travelled (starting at 0), colour, owner id,
 * tier and a target EnemyStat reference; anim starts at 0.
 */
package com.cyvevio.gameObject;

/**
 * class for handling projectile
 *
 */
public class ProjectileStat {
	public float x,y,degree,distance;
	public int color;
	public int ownerID;
	public EnemyStat target;
	public int lvl;
	public float anim;
	
	public ProjectileStat(float x, float y, float degree, int color, int ownerID, int lvl, EnemyStat target){
		this.x = x ;
		this.y = y;
		this.degree = degree;
		this.distance = 0;
		this.color = color;
		this.ownerID = ownerID;
		this.target = target;
		this.lvl = lvl;
		anim = 0;
	}
	
}
