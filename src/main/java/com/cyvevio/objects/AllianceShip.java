package com.cyvevio.objects;

/**
 * An ally card: ship id (-1 for an empty slot) and tier.
 *
 */
public class AllianceShip {

	public int id;
	public int lv;
	
	public AllianceShip(int id, int lv){
		this.id = id;
		this.lv = lv;
	}
	
	
}
