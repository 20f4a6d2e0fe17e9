package com.cyvevio.objects;

import java.util.ArrayList;

/**
 * A ship model: a list of layers, each a list of cells.
 *
 */
public class ShipModel {

	public ArrayList<ArrayList<bodyParts>> parts;
	
	/**
	 * Keeps the list by reference.
	 */
	public ShipModel(ArrayList<ArrayList<bodyParts>> parts){
		this.parts = parts;
	}
	
	
}
