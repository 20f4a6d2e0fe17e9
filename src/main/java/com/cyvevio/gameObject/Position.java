package com.cyvevio.gameObject;

/**
 * template class for giving point x,y
 *
 */
public class Position {
	/**
	 * Shared base for anything placed by x,y; isDead starts false.
	 */
	public float x,y;
	public boolean isDead;
}
