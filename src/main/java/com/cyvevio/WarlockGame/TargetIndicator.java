/*
 * State for an on-screen target marker. reset() records the previous target and begins a fade-in.
 */
package com.cyvevio.WarlockGame;

public class TargetIndicator{
	public float outerAnim;

	public float outerSize, innerSize, maxSize;

	public float msgLength;

	public boolean draw, fadeIn, fadeOut, isAlly;
	public float rotation; 

	public String msg;
	public Target t, lastT;


	public TargetIndicator(){
		rotation = 0f;
	}

	public void reset(boolean isAlly){
		// Must run before t is replaced, or lastT will hold the new target.
		lastT = this.t;
		fadeIn = true;
		fadeOut = false;
		this.isAlly = isAlly;
	}
}
