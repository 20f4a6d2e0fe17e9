/*
 * Holds the changing state of one ship: position and isDead from Position, heading, dash and force
 * values, HP, shield and weapon timers. The constructor reads starting HP and ms from
 * shipModelProcessor.IO_Lv_ID[id][lvl] at indices 0 and 2, so id and lvl must be valid there. Each
 * instance also gets its own random starting rail, beam and sdu timers.
 */
package com.cyvevio.gameObject;

import com.badlogic.gdx.graphics.Texture;
import com.cyvevio.objects.shipModelProcessor;

import java.util.Random;

/**
 * for enemy status
 *
 */
public class EnemyStat extends Position {
	
	public float degree;
	public float turning,beamDegree,turningChangeDuration;
	public Texture image;
	public float shieldDuration,sduDuration;
	public boolean invi;
	public float AIdashDuration,dashDuration,FadeDuration;
	public float dashX,dashY;
	public float forceX, forceY;
	public int id;
	public int lvl;
	public boolean hide;
	
	public float currentHP, shieldHP;
	public boolean activateBeam;	
	
	public float plasmaDuration;
	public float beamDuration, scanDuration;
	public float railDuration;

	public int ms;
	public boolean isScan;
	

	public EnemyStat(float x, float y, float degree,int lvl, int id, Texture image){
		this.degree = degree;
		this.image = image;
		turning = 0;
		forceX = forceY = 0;
		FadeDuration = 0;
		turningChangeDuration = 10;
		this.lvl = lvl;
		this.id = id;
		invi = false;
		activateBeam = false;
		this.x = x;
		this.y = y;
		isDead = false;	shieldDuration = 0;
		currentHP = shipModelProcessor.IO_Lv_ID[id][lvl][0];
		shieldHP = 0;
		
		// nextInt(3) gives 0 to 2; the beam and sdu timers use nextInt(10)+3, giving 3 to 12.
		railDuration = new Random().nextInt(3);

		beamDuration = new Random().nextInt(10)+3;
		plasmaDuration = 0.5f;

		sduDuration = new Random().nextInt(10)+3;
		ms = shipModelProcessor.IO_Lv_ID[id][lvl][2];
		isScan = false;
		
		scanDuration = 1;
		hide = false;
		
		
	}
	
	
}
