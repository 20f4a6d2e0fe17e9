package com.cyvevio.Screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.cyvevio.gameObject.AdvDataPackage;
import com.cyvevio.gameObject.EnemyStat;
import com.cyvevio.gameObject.PlayerStat;
import com.cyvevio.gameObject.ProjectileStat;
import com.cyvevio.gameObject.statusBar;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

class AdventureTest {

	@Test
	void aKillLowersThreatAndPauseQuitSavesTheAdventure() throws Throwable {
		GameHarness.freshProfile();
		GameHarness.play(h -> {
			h.toMenu();
			h.tap(200, 285);
			assertTrue(h.screen() instanceof AdventureScreen);
			AdventureScreen a = (AdventureScreen) h.screen();
			AdvDataPackage adv = h.on(() -> field(a, "AdvData"));
			assertEquals(10, adv.threat);
			h.until("enemies", 15, () -> !AdventureTest.<List<?>>field(a, "enemy").isEmpty());
			fight(h, a, () -> adv.threat < 10);
			List<ProjectileStat> missiles = h.on(() -> field(a, "SDU"));
			ProjectileStat[] spent = h.on(() -> { // two missiles that end in the same frame
				PlayerStat ship = field(a, "player");
				EnemyStat far = new EnemyStat(ship.x + 6000, ship.y, 0, 0, 0, null);
				ProjectileStat[] two = { new ProjectileStat(ship.x + 5000, ship.y, 0, 1, -1, 0, far), new ProjectileStat(ship.x + 5000, ship.y, 0, 1, -1, 0, far) };
				for (ProjectileStat p : two) {
					p.distance = 9999;
					missiles.add(p);
				}
				return two;
			});
			assertFalse(h.on(() -> missiles.contains(spent[0]) || missiles.contains(spent[1])), "both end");

			long saved = new File("data", "tissue.bin").lastModified();
			h.tap(775, 455);
			h.tap(575, 240);
			assertTrue(h.screen() instanceof MenuScreen);
			assertTrue(new File("data", "tissue.bin").lastModified() > saved, "the adventure is saved");
			ByteBuffer tissue = ByteBuffer.wrap(GameHarness.save("tissue.bin"));
			assertEquals(10, tissue.getInt(16), "unspent threat is saved as the level's full threat");
			assertEquals(0, tissue.getInt(26), "the level stays while threat is left");
		});
	}

	/**
	 * Fights until done, every half second of game time: when hurt, raises the shield (a tap on
	 * the ship) or, while it cools down, hides (a hold on the ship); else fires the beam at the
	 * nearest enemy when the energy allows (a hold towards it), or taps it to lock on, or taps
	 * towards it while it is off screen.
	 */
	static void fight(GameHarness h, AdventureScreen a, Callable<Boolean> done) throws Exception {
		EnemyStat[] foe = { null };
		for (float t = 0; t < 120; t += 0.5f) {
			int[] p = h.on(() -> aim(a, foe));
			if (p != null && p[2] == 0) h.tap(p[0], p[1]);
			if (p != null && p[2] > 0) {
				h.down(p[0], p[1]);
				boolean over = play(h, p[2] == 1 ? 0.4f : 1.5f, done);
				int[] q = p[2] == 1 ? h.on(() -> aim(a, foe)) : null;
				h.up(q == null ? p[0] : q[0], q == null ? p[1] : q[1]);
				if (over) return;
			}
			if (play(h, 0.5f, done)) return;
		}
		throw new AssertionError("not done within 120 s of game time");
	}

	/** Where to touch, and 0 to tap, 1 to hold for the beam, 2 to hide; null to let the guns work. */
	private static int[] aim(AdventureScreen a, EnemyStat[] foe) throws Exception {
		PlayerStat ship = field(a, "player");
		if (ship.shieldHP > 0) return null;
		if (ship.currentHP < 60) return new int[] { 400, 240, ship.shieldDuration > 0 ? 2 : 0 };
		List<EnemyStat> foes = field(a, "enemy");
		if (!foes.contains(foe[0])) {
			foe[0] = null;
			for (EnemyStat e : foes)
				if (foe[0] == null || Math.hypot(e.x - ship.x, e.y - ship.y) < Math.hypot(foe[0].x - ship.x, foe[0].y - ship.y)) foe[0] = e;
			if (foe[0] == null) return null;
		}
		float energy = AdventureTest.<List<statusBar>>field(a, "energyStatus").get(99).length;
		double d = Math.atan2(foe[0].y - ship.y, foe[0].x - ship.x);
		int[] towards = { 400 + (int) (200 * Math.cos(d)), 240 + (int) (200 * Math.sin(d)), 0 };
		if (energy > 30 && Math.hypot(foe[0].x - ship.x, foe[0].y - ship.y) < 900) { // the beam takes the touch's angle
			towards[2] = 1;
			return towards;
		}
		Vector3 s = a.ScreenCam.project(new Vector3(foe[0].x, foe[0].y, 0));
		if (s.dst(400, 240, 0) < 80 || s.dst(100, 100, 0) < 30) return null;
		if (s.x < 20 || s.x > 740 || s.y < 20 || s.y > 460) return towards;
		return new int[] { (int) s.x, (int) s.y, 0 };
	}

	/** Lets the game run for the given seconds of game time; true as soon as done holds. */
	private static boolean play(GameHarness h, float seconds, Callable<Boolean> done) throws Exception {
		for (float t = 0; t < seconds;) {
			float dt = h.on(() -> done.call() ? -1 : Gdx.graphics.getDeltaTime());
			if (dt < 0) return true;
			t += dt;
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}
}
