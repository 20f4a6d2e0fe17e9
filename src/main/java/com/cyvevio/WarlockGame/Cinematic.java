/*
 * Holds camera-pan state for scripted sequences. movCam computes a per-step velocity toward a
 * destination. The phase, starCount and viewTime fields track sequence progress and are advanced
 * outside this class.
 */
package com.cyvevio.WarlockGame;

import com.badlogic.gdx.math.Vector2;

public class Cinematic{
	public Vector2 des;
	public float vx, vy, dir, speed, bossEvent;
	public boolean isCinematic;
	public int starCount;
	public int phase;
	public Vector2 starDes;
	public float viewTime;
	public Cinematic(){
		isCinematic = true;
		des = new Vector2();
		vx = 0;
		vy = 0;
		dir = 0;
		speed = 1;
		// -1 means no star has been visited yet.
		starCount = -1;
		phase = 0;
		viewTime = 6f;
	}

	public void movCam(Vector2 p, float x, float y){
		// Speed is one fiftieth of the distance, so the pan reaches the destination after about 50
		// applications of (vx, vy). For example, (0,0) to (300,400) is 500 away, which gives speed
		// 10, vx 6 and vy 8.
		speed = p.dst(x, y)/50f;
		dir = calAngle(p.x, p.y, x, y);
		vx = speed * (float)Math.cos(Math.toRadians(dir));
		vy = speed * (float)Math.sin(Math.toRadians(dir));		
		des.x = x;
		des.y = y;
	}

	float calAngle(float FroX, float FroY, float ToX, float ToY) { 
	      float deltaX = ToX - FroX;
	      float deltaY = ToY - FroY;
	      float degree = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
	 
	      if(degree < 0){
	        degree += 360;
	      }
	      return degree;
    }
}
