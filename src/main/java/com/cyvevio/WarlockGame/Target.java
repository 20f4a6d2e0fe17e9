/*
 * Base type for anything with a position, hit points, a collision value and flags for death and
 * invisibility. Player, Fleet, Drone and BossHarvester extend it.
 */
package com.cyvevio.WarlockGame;

import com.badlogic.gdx.math.Vector2;

public class Target{
	public Vector2 pos;
	public float HP, maxHP, bufferHP, collision;
	public boolean justDead, isDead, isInvi;

}
