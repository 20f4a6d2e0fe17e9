/*
 * Adds player-only heat, energy, shield, health and weapon values to EnemyStat; the constructor
 * sets only what EnemyStat sets, so these keep Java defaults.
 */
package com.cyvevio.gameObject;

import com.badlogic.gdx.graphics.Texture;

/**
 * for player's status
 *
 */
public class PlayerStat extends EnemyStat {

	public float heat;
	public int sduBaseRate;
	//status
	public int shield, health;
	public int beam,plasma; 
	public int rail;
	public float energy;
	public int ms;
	

	public PlayerStat(float x, float y, float degree, int lvl, int id,
			Texture image) {
		super(x, y, degree, lvl, id, image);
	}

}
