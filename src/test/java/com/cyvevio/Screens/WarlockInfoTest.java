/*
 * Walks the Warlock lobby on a fresh profile through the contact keypad, the episode switch and
 * the exit, checking each keypad answer in notifier and each change against thumb.bin. The keypad
 * turns down the profile's own code and a code outside service. A code from the profile's contact
 * list that differs from its own code is accepted, which sets episode 7's progress and the saved
 * contact flag.
 */
package com.cyvevio.Screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.cyvevio.asset.Profile;

import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

class WarlockInfoTest {

	/** Opens the keypad and taps the four digits of code; cell (i, j) holds digit 3i+j. */
	static String contact(GameHarness h, int code) throws Exception {
		h.tap(60, 27);
		// p runs 1000, 100, 10, 1, so the digits go highest first: 4071 taps 4, 0, 7, 1.
		for (int p = 1000; p > 0; p /= 10) {
			int d = code / p % 10;
			// Digit 7 sits in column 1, row 2, so it is tapped at (120, 90).
			h.tap(60 + 60 * (d % 3), 210 - 60 * (d / 3));
		}
		return ((WarlockInfo) h.screen()).notifier;
	}

	static int savedProgress() throws Exception {
		// Progress is a big-endian int at byte offset 6 of thumb.bin.
		return ByteBuffer.wrap(GameHarness.save("thumb.bin"), 6, 4).getInt();
	}

	@Test
	void contactChangeAndExit() throws Throwable {
		GameHarness.freshProfile();
		GameHarness.play(h -> {
			h.toMenu();
			h.tap(100, 385); // "Warlock", clear of the stats icon
			assertTrue(h.screen() instanceof WarlockInfo);
			assertEquals(7, WarlockInfoSource.currentEpisode.value);

			int own = Profile.warlockCode.value;
			assertEquals("You should use contact code from other device.", contact(h, own));
			assertEquals("Contact code is not in service.", contact(h, 0));
			assertEquals(0, savedProgress());
			int code = Profile.contactCode[0] == own ? Profile.contactCode[1] : Profile.contactCode[0];
			assertEquals("Successful. ", contact(h, code));
			int p = WarlockInfoSource.warlockProgress.getData();
			assertTrue(p >= 10 && p <= 34, "progress " + p);
			assertEquals(p, savedProgress());
			assertEquals(1, GameHarness.save("thumb.bin")[18], "contact made, saved");
			h.tap(60, 27);
			assertEquals("Contact is made.", ((WarlockInfo) h.screen()).notifier);

			// Each tap flips the episode, and progress is read for the one shown.
			h.tap(700, 20);
			assertEquals(8, WarlockInfoSource.currentEpisode.value);
			assertEquals(0, WarlockInfoSource.warlockProgress.getData(), "episode 8 keeps its own progress");
			h.tap(700, 20);
			assertEquals(7, WarlockInfoSource.currentEpisode.value);
			assertEquals(p, WarlockInfoSource.warlockProgress.getData());

			WarlockInfo lobby = (WarlockInfo) h.screen();
			h.tap(780, 460);
			assertTrue(h.screen() instanceof MenuScreen);
			// A zero texture handle shows the lobby font was disposed.
			assertEquals(0, AdventureTest.<BitmapFont>field(lobby, "font").getRegion().getTexture().getTextureObjectHandle(), "released on leaving");
		});
	}
}
