package com.cyvevio.objects;

import java.util.ArrayList;

/**
 * An owned ship in the garage, with one layer entry per model layer.
 *
 */
public class PlayerShip {

	public int id;
	public int highScore;
	public ArrayList<ShipLayerData> parts;
	
	public PlayerShip(int id, int highScore, ArrayList<ShipLayerData> parts){
		this.id = id;
		this.highScore = highScore;
		this.parts = parts;
	}
	
	
}
