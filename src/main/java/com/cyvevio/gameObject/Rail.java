/*
 * Links two Position references with a colour; its duration starts at 0.5.
 */
package com.cyvevio.gameObject;

public class Rail {
    public Position from,to;
    public int color;
    public float duration;
    
    public Rail(Position from, Position to, int color){
    	this.from = from;
    	this.to = to;
    	this.color = color;
    	duration = 0.5f;
    }
}
