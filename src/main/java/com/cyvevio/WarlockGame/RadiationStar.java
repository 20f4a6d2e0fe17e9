/*
 * A healing point with a lifespan counter starting at 200 and a heal timer starting at 1. The
 * static constants are not final, so changing them affects only stars created afterwards.
 */
package com.cyvevio.WarlockGame;

public class RadiationStar{
	public static int RS_LIFESPAN = 200;
	public static int RS_MAX = 40;

	public static int RS_HEAL_INTERVAL = 1;
	public static int RS_HEAL = 50;

	public float elapse = RS_LIFESPAN, healInterval = RS_HEAL_INTERVAL;

	public float x, y;
	public RadiationStar(float x, float y){
		this.x = x;
		this.y = y;
	}
}
