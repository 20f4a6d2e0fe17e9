/*
 * Declares a class whose constructor takes an area vector, an angle and an id but keeps no state.
 */
package com.cyvevio.WarlockGame;

import com.badlogic.gdx.math.Vector2;

public class AreaMissile{

	public AreaMissile(Vector2 bombardArea, float angle, int id){
	}


}
