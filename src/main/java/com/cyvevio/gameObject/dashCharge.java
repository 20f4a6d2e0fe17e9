package com.cyvevio.gameObject;

/**
 * A pending plasma burst
 *
 */
public class dashCharge {

	public float dir;
	public float duration;
	
	/**
	 * dir is in degrees; the burst fires once duration has run down to 0.
	 */
	public dashCharge(float dir, float duration){
		this.dir = dir;
		this.duration = duration;
	}

}
