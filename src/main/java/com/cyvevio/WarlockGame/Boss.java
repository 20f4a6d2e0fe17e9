/*
 * Holds one boss's tuning values and the list of harvesters it owns. The constructor sets fixed
 * defaults. Fields it does not assign, such as MaxHP and railRate, keep Java's zero default.
 */
package com.cyvevio.WarlockGame;

import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

public class Boss{
	public float MaxHP, 
		missileRate,
		railRate,
		missileRecharge, 
		plasmaRate,
		speedCap,
		acceleration,
		droneRecharge;

	public int id,
				missileCap;
	public Texture texture;
	public ArrayList<BossHarvester> harvester;


	public Boss(Texture tex, int id){
		texture = tex;
		missileRecharge = 30;
		droneRecharge = 30;
		this.id = id;
		speedCap = 100f;
		missileRate = 0.5f;
		plasmaRate = 1.0f;
		acceleration = 1.0f;
		missileCap = 30;
		// Starts empty. Harvesters are added to this list from outside the class.
		harvester = new ArrayList<BossHarvester>();

	}
}
