package com.cyvevio.gameObject;

import java.util.ArrayList;

import com.badlogic.gdx.math.Vector2;

/**
 * Star field of the map, and the drift of the view after a drag
 *
 */
public class shootingStar {

	public ArrayList<Vector2> position;
	// Drift in world units per frame
	public float Vx, Vy;
	
	/**
	 * Adds a drag step to the drift, capped at a speed of 20 per frame.
	 */
	public void accelerate(int dx, int dy){
		Vx += dx;
		Vy += dy;
		float speed = (float) Math.sqrt(Vx*Vx + Vy*Vy);
		if (speed > 20) {
			Vx *= 20 / speed;
			Vy *= 20 / speed;
		}
	}
	
	/**
	 * Slows the drift by 30 per second along its direction and stops it at exactly 0.
	 */
	public void recede(float delta){
		float speed = (float) Math.sqrt(Vx*Vx + Vy*Vy);
		float left = speed - 30 * delta;
		if (left <= 0) {
			Vx = 0;
			Vy = 0;
		} else {
			Vx *= left / speed;
			Vy *= left / speed;
		}
	}

}
