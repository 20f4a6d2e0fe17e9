package com.cyvevio.gameObject;

import java.util.ArrayList;
import java.util.Random;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

/**
 * Dust streaming away from the ship while it warps
 *
 */
public class WarpDustHandler {

	// Particle x,y are offsets from the ship, since the ship outruns any dust fixed in the world
	private ArrayList<DustParticle> dust = new ArrayList<DustParticle>();
	private Random rand = new Random();
	private float spawn;
	
	// The screens' rainbow colours 1..7
	private static Color[] rainbow = {
		new Color(1, 0.25f, 0.25f, 1), new Color(1, 0.5f, 0, 1), new Color(1, 1, 0, 1),
		new Color(0.25f, 1, 0.25f, 1), new Color(0.25f, 0.25f, 1, 1), new Color(0, 1, 1, 1),
		new Color(1, 0, 1, 1)
	};
	
	/**
	 * 120 particles per second, each leaving 100 units from the ship at 400..799 per second
	 * for 1 second, so they cross the edge of the 1280x720 view.
	 */
	public void CreateDust(float delta){
		spawn += delta * 120;
		while (spawn >= 1) {
			spawn--;
			float dir = (float) Math.toRadians(rand.nextInt(360));
			float cos = (float) Math.cos(dir), sin = (float) Math.sin(dir);
			int speed = rand.nextInt(400) + 400;
			dust.add(new DustParticle(cos * 100, sin * 100, cos * speed, sin * speed, 1, (rand.nextInt(3) + 1) * 2, rand.nextInt(7) + 1));
		}
	}
	
	public void UpdateDust(float delta){
		for (int i = 0; i < dust.size(); i++) {
			DustParticle d = dust.get(i);
			
			d.duration -= delta;
			d.x += d.Vx*delta;
			d.y += d.Vy*delta;
			
			if (d.duration <= 0) {
				dust.remove(i);
				i--;
			}
		}
	}
	
	/**
	 * Begins and ends the renderer itself; draws around (x,y).
	 */
	public void drawDust(ShapeRenderer shape, float x, float y){
		if (dust.isEmpty()) return;
		shape.begin(ShapeType.Filled);
		for (DustParticle d : dust) {
			shape.setColor(rainbow[d.color - 1]);
			shape.rect(x + d.x - d.size/2, y + d.y - d.size/2, d.size, d.size);
		}
		shape.end();
	}
	
	public void remove(){
		dust.clear();
		spawn = 0;
	}

}
