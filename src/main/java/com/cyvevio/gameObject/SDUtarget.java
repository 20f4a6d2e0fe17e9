/*
 * Pairs a Position reference with an elapsed timer value.
 */
package com.cyvevio.gameObject;

/**
 * Provide targeting
 *
 */
public class SDUtarget {

	public Position p;
	public float elapse;
	
	public SDUtarget(Position p, float elapse){
		this.p = p;
		this.elapse = elapse;		
	}
	
	
}
