package com.cyvevio.objects;

/**
 * One square cell of a ship model on the 100-unit grid; size is also the cell's module tier.
 *
 */
public class bodyParts {

	public int x, y, size;
	
	/**
	 * Takes int so the signed bytes Profile reads keep their sign.
	 */
	public bodyParts(int x, int y, int size){
		this.x = x;
		this.y = y;
		this.size = size;
	}
	
	
}
