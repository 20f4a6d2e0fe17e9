/*
 * Holds an id, type and level triple.
 */
package com.cyvevio.WarlockGame;

public class WarlockEnemyProfile{
	public int id, type, lv;
	public WarlockEnemyProfile(int id, int type, int lv){
		this.id = id;
		this.type = type;
		this.lv = lv;
	}
}
