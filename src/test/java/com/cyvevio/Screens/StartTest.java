/*
 * Runs a first start on a fresh profile: the day page waits for a tap with the day counter at 1,
 * seven profile files exist and the first ship holds seven parts, and the tap opens the guide; a
 * second start on the same day lands on the menu.
 */
package com.cyvevio.Screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvevio.asset.Profile;

import java.io.File;

import org.junit.jupiter.api.Test;

class StartTest {

	@Test
	void firstRunWritesTheProfileGreetsDayOneAndOpensTheGuide() throws Throwable {
		GameHarness.freshProfile();
		GameHarness.play(h -> {
			h.until("the day page", 30, () -> Profile.playTimer > 0);
			h.frames(40);
			assertTrue(h.screen() instanceof LoadingScreen, "the Day page waits for a tap");
			assertEquals(1, Profile.playTimer);
			for (String f : new String[] { "tissue", "flesh", "print", "finger", "nail", "thumb", "bone" })
				assertTrue(new File("data", f + ".bin").isFile(), f);
			assertEquals(7, Profile.shipStock.get(0).parts.size());
			h.tap(400, 240);
			h.until("the Guide", 10, () -> h.game.getScreen() instanceof TutorialScreen);
		});
		GameHarness.play(h -> h.until("the Menu on a second start the same day", 30,
				() -> h.game.getScreen() instanceof MenuScreen));
	}
}
