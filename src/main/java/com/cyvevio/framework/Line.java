/*
 * Pairs two Vector2 endpoints, keeping the given references.
 */
package com.cyvevio.framework;

import com.badlogic.gdx.math.Vector2;

public class Line {
	public Vector2 from;
	public Vector2 to;
	
	public Line(Vector2 from, Vector2 to){
		this.from = from;
		this.to = to;
	}
	
}
