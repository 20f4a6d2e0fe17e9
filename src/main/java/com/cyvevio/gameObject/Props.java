package com.cyvevio.gameObject;

/**
 * class for storing data of movable prop
 *
 */
public class Props {
	
	/**
	 * degree starts at 0 regardless of direction, which the caller sets.
	 */
	public float degree = 0;
	public float direction,x,y;
	public int speed;
	
	public Props(float direction, int speed, float x, float y){
		this.direction = direction;
		this.speed = speed;
		
		this.x = x;
		this.y = y;
	}

}
