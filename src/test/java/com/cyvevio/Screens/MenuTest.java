/*
 * Checks the Menu on a first run. The sound and music toggles write bytes 0 and 1 of thumb.bin as
 * soon as they are tapped. The stats button opens the Commander Summary, and a release off the
 * icon closes it without opening the Garage. A new ship picture releases the old texture, and a
 * tap on the picture opens the Garage.
 */
package com.cyvevio.Screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.cyvevio.asset.Profile;

import org.junit.jupiter.api.Test;

class MenuTest {

	@Test
	void togglesAreSavedAndTheSummaryOpensAndCloses() throws Throwable {
		GameHarness.freshProfile();
		GameHarness.play(h -> {
			h.toMenu();
			// A fresh profile saves sound as on (1).
			assertEquals(1, GameHarness.save("thumb.bin")[0]);
			h.tap(680, 440);
			h.tap(760, 440);
			assertEquals(0, GameHarness.save("thumb.bin")[0], "sound off, saved");
			assertEquals(0, GameHarness.save("thumb.bin")[1], "music off, saved");
			h.tap(680, 440);
			assertTrue(Profile.isSound);
			assertEquals(1, GameHarness.save("thumb.bin")[0]);

			MenuScreen menu = (MenuScreen) h.screen();
			h.tap(200, 365); // the stats button opens the Commander Summary
			assertTrue(AdventureTest.<Boolean>field(menu, "showPlayerStat"), "the summary stays open after the tap");
			h.down(200, 365);
			h.up(600, 200); // a release off the icon closes it instead of opening the Garage
			assertFalse(AdventureTest.<Boolean>field(menu, "showPlayerStat"));
			assertTrue(h.screen() instanceof MenuScreen);

			Texture icon = AdventureTest.field(menu, "model1");
			// Waits up to 8 s of game time for the picture to become a new Texture object.
			h.until("new ship pictures", 8, () -> AdventureTest.field(menu, "model1") != icon);
			assertEquals(0, icon.getTextureObjectHandle(), "the old picture is released");
			h.tap(600, 200);
			assertTrue(h.screen() instanceof GarageScreen);
		});
	}
}
