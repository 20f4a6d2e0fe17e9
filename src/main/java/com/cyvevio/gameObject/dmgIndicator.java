package com.cyvevio.gameObject;

/**
 * Floating damage number
 *
 */
public class dmgIndicator extends SDUtarget {

	public int dmg;
	
	/**
	 * Holds the Position by reference, so the number follows the ship it was dealt to.
	 */
	public dmgIndicator(Position p, float elapse, int dmg){
		super(p, elapse);
		this.dmg = dmg;
	}

}
