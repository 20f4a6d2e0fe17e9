/*
 * Holds one reward animation's position, start delay and id, and at construction aims it at the
 * fixed point (-50, 530).
 */
package com.cyvevio.gameObject;

import com.badlogic.gdx.math.Vector2;

/**
 * for doing rewarding animation
 *
 */
public class RewardAnim {
	
	public Vector2 pos;
	public float hold;
	public float dir;
	public int id;

	public RewardAnim(Vector2 pos, float hold, int id)
	{
		this.pos = pos;
		this.hold = hold;
		this.id = id;
		dir = calAngle(pos.x,pos.y,-50,530);
	}

	/**
	 * Returns the atan2 heading in degrees, moved into 0 to 360; from (150, 280) to (-50, 530) it
	 * is about 128.7.
	 */
	public float calAngle(float FroX, float FroY, float ToX, float ToY){
		float deltaX = ToX-FroX;
		float deltaY = ToY-FroY;
		float degree =  (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
		if (degree < 0){
			degree += 360;
		}
		return degree;
	}

}
