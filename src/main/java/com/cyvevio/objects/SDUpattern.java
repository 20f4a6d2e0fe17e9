package com.cyvevio.objects;

import com.badlogic.gdx.graphics.Color;

/**
 * One coloured cell of an SDU missile sprite on an 11x11 grid.
 *
 */
public class SDUpattern {

	public int x, y;
	public Color cl;
	
	/**
	 * Takes int so the signed bytes Profile reads keep their sign.
	 */
	public SDUpattern(int x, int y, Color cl){
		this.x = x;
		this.y = y;
		this.cl = cl;
	}
	
	
}
