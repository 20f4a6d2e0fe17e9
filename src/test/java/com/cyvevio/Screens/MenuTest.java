package com.cyvevio.Screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvevio.asset.Profile;

import org.junit.jupiter.api.Test;

class MenuTest {

	@Test
	void togglesAreSavedAndTheSummaryOpensAndCloses() throws Throwable {
		GameHarness.freshProfile();
		GameHarness.play(h -> {
			h.toMenu();
			assertEquals(1, GameHarness.save("thumb.bin")[0]);
			h.tap(680, 440);
			h.tap(760, 440);
			assertEquals(0, GameHarness.save("thumb.bin")[0], "sound off, saved");
			assertEquals(0, GameHarness.save("thumb.bin")[1], "music off, saved");
			h.tap(680, 440);
			assertTrue(Profile.isSound);
			assertEquals(1, GameHarness.save("thumb.bin")[0]);

			h.down(200, 365); // the stats button opens the Commander Summary
			h.up(600, 200); // this release closes it instead of opening the Garage
			assertTrue(h.screen() instanceof MenuScreen);
			h.tap(600, 200);
			assertTrue(h.screen() instanceof GarageScreen);
		});
	}
}
