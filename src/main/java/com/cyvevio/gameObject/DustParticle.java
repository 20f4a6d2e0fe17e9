/*
 * Carries one dust particle's position, velocity, remaining duration, size and color as public
 * fields for other code to update.
 */
package com.cyvevio.gameObject;

/**
 * for adding dust particle
 *
 */
public class DustParticle {

	 public float x,y,Vx,Vy;
	 public int size,color;
	 public float duration;
	 
	 public DustParticle(float x,float y,float Vx,float Vy, float duration, int size, int color)
	 {
		 this.x = x;
		 this.y = y;
		 this.Vx = Vx;
		 this.Vy = Vy;
		 this.duration = duration;
		 this.size = size;
		 this.color = color;
	 }
	 
}
