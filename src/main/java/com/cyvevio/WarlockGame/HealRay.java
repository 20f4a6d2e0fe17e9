/*
 * A ray between two vectors with elapsed starting at 0.5. The vectors are kept by reference, so
 * the ray follows them if they move.
 */
package com.cyvevio.WarlockGame;

import com.badlogic.gdx.math.Vector2;

public class HealRay{
	public Vector2 from, to;
	public float elapsed;

	public HealRay(Vector2 from, Vector2 to){
		this.from = from;
		this.to = to;
		elapsed = 0.5f;
	}
}
