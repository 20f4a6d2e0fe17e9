/*
 * A numbered slot with an occupied flag.
 */
package com.cyvevio.WarlockGame;

public class Tile{
	public int index;

	public boolean isFull;

	public Tile(int index){
		isFull = false;
		this.index = index;
	}
}
