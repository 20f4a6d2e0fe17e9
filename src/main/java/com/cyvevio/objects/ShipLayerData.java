package com.cyvevio.objects;

import com.badlogic.gdx.graphics.Color;

/**
 * One layer of an owned ship: the fitted module (-1 for none) and the layer's colour.
 *
 */
public class ShipLayerData {

	public int partsID;
	public Color layerColor;
	
	/**
	 * Takes int so a stored -1 stays -1.
	 */
	public ShipLayerData(int partsID, Color layerColor){
		this.partsID = partsID;
		this.layerColor = layerColor;
	}
	
	
}
