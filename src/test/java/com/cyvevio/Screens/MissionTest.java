/*
 * Plays a fresh profile into the adventure screen, points the three missions at the species and
 * tier of the first enemy shown, and fights until the first mission completes. It then checks that
 * the reward replaces the mission text and changes print.bin on disk, and that the tier count rose
 * from the same kills. It also checks that a fourth mission takes the first slot and frees the old
 * species icon. Pausing and quitting then shows the streak screenshot behind the menu.
 */
package com.cyvevio.Screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.cyvevio.asset.AssetLoader;
import com.cyvevio.gameObject.EnemyStat;
import com.cyvevio.gameObject.Mission;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class MissionTest {

	@Test
	void killsPayTheMissionsAndTheStreakShowsBehindTheMenu() throws Throwable {
		GameHarness.freshProfile();
		GameHarness.play(h -> {
			h.toMenu();
			h.tap(200, 285);
			AdventureScreen a = (AdventureScreen) h.screen();
			Mission m = a.mission;
			// The three slots open numbered 1 to 3, so slot i reads "Mission # i+1".
			for (int i = 0; i < 3; i++)
				assertTrue(m.message[i].startsWith("Mission # " + (i + 1)), m.message[i]);
			h.until("enemies", 15, () -> !AdventureTest.<List<?>>field(a, "enemy").isEmpty());
			h.on(() -> { // the missions ask for the species and tier of an enemy that is here
				EnemyStat foe = AdventureTest.<List<EnemyStat>>field(a, "enemy").get(0);
				m.Mission_Species_Require = foe.id;
				m.Mission_level_Require = foe.lvl;
				return null;
			});

			// The bytes saved before the fight let the later compare prove the reward was written.
			byte[] print = GameHarness.save("print.bin");
			Texture icon = m.MissionSpeciesIcon;
			AdventureTest.fight(h, a, () -> m.missionComplete[0]);
			assertFalse(m.message[0].startsWith("Mission"), "the reward is shown: " + m.message[0]);
			assertFalse(Arrays.equals(print, GameHarness.save("print.bin")), "the reward is saved");
			assertTrue(m.levelCount >= 3, "the tier mission counts the same kills");
			h.until("a new mission", 6, () -> !m.missionComplete[0]);
			assertTrue(m.message[0].startsWith("Mission # 4"), m.message[0]);
			assertEquals(0, icon.getTextureObjectHandle(), "the old icon is released");

			assertTrue(AssetLoader.highestStreakScreenShot > 0);
			assertNotNull(AssetLoader.ScreenShotPixels);
			h.tap(775, 455);
			h.tap(575, 240);
			MenuScreen menu = (MenuScreen) h.screen();
			assertTrue(h.on(() -> AdventureTest.<Boolean>field(menu, "displayLastPlayed")), "the screenshot is drawn behind the Menu");
		});
	}
}
