/*
 * Stores an elapsed time, integer position and type value for one trail entry.
 */
package com.cyvevio.gameObject;

public class SDUTrail {
	public float elapsedTime;
	public int x,y;
	public int type;
	
	public SDUTrail(float elapsedTime, int x, int y, int type){
		this.elapsedTime = elapsedTime;
		this.x = x;
		this.y = y;
		this.type = type;
	}
}
