package com.cyvevio.gameObject;

/**
 * One sample of the energy or heat gauge history
 *
 */
public class statusBar {

	public float length;
	
	/**
	 * length runs 0..50; the callers clamp it.
	 */
	public statusBar(float length){
		this.length = length;
	}

}
