package com.cyvevio.framework;

import com.badlogic.gdx.math.Vector2;

public class Line {
	public Vector2 from;
	public Vector2 to;
	
	/**
	 * Both vectors are stored by reference, not copied.
	 */
	public Line(Vector2 fro, Vector2 to){
		from = fro;
		this.to = to;
	}
	
}
