/*
 * Stores a message string with its screen position, remaining display duration and a caller-given
 * length value.
 */
package com.cyvevio.gameObject;

/**
 * Class for doing Floating message asset
 *
 */
public class FloatingMessage {

	public int strLength;
	public float duration;
	public float x,y;
    public String msg;
	
	public FloatingMessage(String msg, float duration, float x, float y, int strLength){
		this.msg = msg;
		this.duration = duration;
		this.x = x; this.y = y;
		this.strLength = strLength;
	}

}
