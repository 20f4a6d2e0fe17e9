package com.cyvevio.Screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.cyvevio.WarlockGame.BossHarvester;
import com.cyvevio.WarlockGame.Player;
import com.cyvevio.WarlockGame.ResourceStar;
import com.cyvevio.asset.Profile;

import java.nio.ByteBuffer;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

class WarlockBattleTest {

	/** Type icon centres: Nuker, Carrier, Infiltrator, Infirmary, Artillery. */
	static final int[][] ICON = { { 400, 85 }, { 230, 85 }, { 570, 85 }, { 750, 80 }, { 50, 80 } };

	interface Act {
		void at(InputProcessor in, int x, int y);
	}

	/**
	 * Drags the view (960x540 world units centred on w.player) until the world point shows near
	 * the middle, then acts on its window spot (y down); a null point ends it. Each try runs in one
	 * frame, so nothing moves between the sum and the touches, and drags in steps of under 10
	 * units, which leave the view at most a unit a frame of drift. It gives up after 10 s of game
	 * time, as a harvester's fall pins the view for 2.
	 */
	static void at(GameHarness h, WarlockScreen w, Callable<Vector2> point, Act act) throws Exception {
		for (float waited = 0; waited < 10;) {
			Float delta = h.on(() -> {
				Vector2 p = point.call();
				if (p == null) return null;
				int x = Math.round((p.x - w.player.x + 480) / 1.2f), y = Math.round((p.y - w.player.y + 270) / 1.125f);
				InputProcessor in = Gdx.input.getInputProcessor();
				if (Math.abs(x - 400) < 150 && Math.abs(y - 285) < 45) {
					act.at(in, x, 480 - y);
					return null;
				}
				int dx = Math.max(-200, Math.min(200, 400 - x)), dy = Math.max(-170, Math.min(170, 285 - y));
				in.touchDown(400, 200, 0, 0);
				for (int k = 1; k <= 25; k++) in.touchDragged(400 + dx * k / 25, 200 - dy * k / 25, 0);
				in.touchUp(400 + dx, 200 - dy, 0, 0);
				return Gdx.graphics.getDeltaTime();
			});
			if (delta == null) return;
			waited += delta;
		}
		throw new AssertionError("point not reached");
	}

	static void tap(InputProcessor in, int x, int y) {
		in.touchDown(x, y, 0, 0);
		in.touchUp(x, y, 0, 0);
	}

	/**
	 * Drags each type icon to its own point 150 world units from the oldest harvester; the points
	 * turn by 36 degrees from one strike to the next, as a spot that a ship is still bound for is
	 * refused.
	 */
	static void strike(GameHarness h, WarlockScreen w, int n) throws Exception {
		at(h, w, () -> w.endMode || w.boss.harvester.isEmpty() ? null : w.boss.harvester.get(0).pos, (in, x, y) -> {
			for (int q = 0; q < 5; q++) {
				double a = Math.toRadians(72 * q + 36 * n);
				int tx = x + (int) (125 * Math.cos(a)), ty = y - (int) (133 * Math.sin(a));
				in.touchDown(ICON[q][0], 480 - ICON[q][1], 0, 0);
				in.touchDragged(tx, ty, 0);
				in.touchUp(tx, ty, 0, 0);
			}
		});
	}

	/** Renders extra frames of w, 30 to a second of game time, for the given seconds or until cond. */
	static boolean play(GameHarness h, WarlockScreen w, float seconds, Callable<Boolean> cond) throws Exception {
		for (float t = 0; t < seconds; t += 20 / 30f) {
			if (h.on(cond)) return true;
			h.on(() -> {
				for (int k = 0; k < 20 && h.game.getScreen() == w; k++) w.render(1 / 30f);
				return null;
			});
		}
		return h.on(cond);
	}

	static WarlockScreen go(GameHarness h) throws Exception {
		h.tap(380, 450); // hides the first-run overlay, which each new Menu shows again
		h.tap(100, 385); // "Warlock"
		h.tap(700, 100); // GO
		WarlockScreen w = (WarlockScreen) h.screen();
		h.until("preparation", 10, () -> w.preparationMode);
		return w;
	}

	static int savedAllySlot0() throws Exception {
		return ByteBuffer.wrap(GameHarness.save("print.bin"), 4 + 27 * 4, 4).getInt();
	}

	@Test
	void aRetreatHasOneWayOfMovingAndAStarFallsOnce() {
		Player ship = new Player(new Vector2(), null, 0, 0);
		ship.setInitialPos(0, 0);
		ship.pos.set(1500, 0);
		ship.move(1600, 0);
		ship.retreat();
		assertTrue(ship.isMigrating && !ship.isMoving, "a retreat from afar only migrates");

		ResourceStar star = new ResourceStar(1, 0, 0);
		BossHarvester[] two = { new BossHarvester(star), new BossHarvester(star) };
		two[0].isHarvest = two[1].isHarvest = true;
		int fallen = 0;
		for (int i = 0; i < 10; i++)
			for (BossHarvester b : two)
				if (b.harvest(0.1f)) fallen++;
		assertEquals(1, fallen, "two harvesters on one star count its fall once");
	}

	@Test
	void rolesStartTheBattleWhichEndsBackAtTheMenu() throws Throwable {
		GameHarness.freshProfile();
		GameHarness.play(h -> {
			h.toMenu();
			go(h);
			h.tap(775, 455); // pause
			h.tap(575, 240); // quit
			assertTrue(h.screen() instanceof MenuScreen);
			assertEquals(10, Profile.ally_counter.size(), "quitting before all roles keeps the cards");

			h.on(() -> {
				Profile.warlockProgress.setData(99); // where contacts leave it at most
				return null;
			});
			WarlockScreen w = go(h);
			assertEquals(0, savedAllySlot0());
			int[] role = { 0, 0, 0, 0, 1, 1, 2, 2, 3, 4 };
			for (int i = 0; i < 10; i++) {
				int s = i;
				at(h, w, () -> w.playerShip.get(s).pos, WarlockBattleTest::tap);
				assertSame(w.playerShip.get(i), w.occupation_selecter);
				if (i == 4) {
					h.tap(400, 85);
					assertEquals(0, w.playerShip.get(4).type, "a fifth Nuker is refused");
				}
				h.tap(ICON[role[i]][0], ICON[role[i]][1]);
				assertEquals(role[i] + 1, w.playerShip.get(i).type);
			}
			assertFalse(w.preparationMode, "ten roles start the battle");
			assertEquals(0, Profile.ally_counter.size());
			assertEquals(-1, savedAllySlot0(), "the cards are spent and saved");

			assertTrue(play(h, w, 120, () -> !w.c.isCinematic), "the intro ends on the first harvester");
			strike(h, w, 0);
			assertTrue(w.playerShip.stream().anyMatch(p -> p.isUnderCommand), "ships take the orders");
			// a harvester kill takes 99 % to a win; losing all the stars ends it too
			for (int n = 1; n < 150 && !play(h, w, 2, () -> w.endMode); n++) strike(h, w, n);
			assertTrue(w.endMode);
			int progress = WarlockInfoSource.warlockProgress.getData();
			assertEquals(w.isVictory ? 100 : 99, progress);

			h.tap(400, 240);
			assertSame(w, h.screen(), "an early tap is ignored");
			assertTrue(play(h, w, 10, () -> w.endElapse > 6));
			h.tap(400, 240);
			assertTrue(h.screen() instanceof MenuScreen);
			assertEquals(progress, ByteBuffer.wrap(GameHarness.save("thumb.bin"), 6, 4).getInt(), "progress saved");
			// finger.bin: the starter ship (id, high score, 7 layers of 5 bytes), then episode 7's
			// warship at 100 %, else the end mark -1
			assertEquals(w.isVictory ? 7 : -1, ByteBuffer.wrap(GameHarness.save("finger.bin"), 8 + 7 * 5, 4).getInt());

			h.tap(380, 450);
			h.tap(100, 385);
			h.tap(700, 100);
			assertEquals("You should have at least 10 allies.", ((WarlockInfo) h.screen()).notifier);
		});
	}
}
