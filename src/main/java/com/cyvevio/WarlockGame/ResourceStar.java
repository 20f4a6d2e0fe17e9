/*
 * A harvestable star whose resource runs from 100 toward zero. setColor fades it from green to
 * red.
 */
package com.cyvevio.WarlockGame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public class ResourceStar{
	public float resource;
	public Color color;
	public float size;
	public Vector2 position;
	public boolean isDead;

	public float harvest_anim, anim_delay;
	// larger the size, stronger the star is
	// started at 100% life

	public boolean isHarvest;

	public ResourceStar(float size, float x, float y){
		this.resource = 100;
		this.size = size;
		// Grid coordinates are scaled by 40, so (3,5) is placed at (120,200).
		position = new Vector2(x * 40, y * 40);

		isDead = false;
		isHarvest = false;
		color = new Color(0, 1, 0, 1);
	}
	public void setColor(){
		// A resource of 100 gives pure green, 50 gives equal red and green, and 0 gives pure red.
		color.r = 1f- resource/100f;
		color.g = resource/100f;
	}
}
