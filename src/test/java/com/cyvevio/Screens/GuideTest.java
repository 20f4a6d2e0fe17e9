/*
 * Drives the Guide through its seven demos in a real game window. It checks that each demo runs
 * until it repeats, that the warp demo draws dust, that the arrows step and stop at both ends, and
 * that X returns to the Menu. dustPixels counts frame-buffer pixels in the warp dust palette, and
 * it runs on the render thread through h.on.
 */
package com.cyvevio.Screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.utils.ScreenUtils;
import com.cyvevio.Screens.TutorialScreen.Step;

import org.junit.jupiter.api.Test;

class GuideTest {

	/** Pixels in the warp dust's seven colours, away from the ship at the centre. */
	static int dustPixels() {
		// Four RGBA bytes per pixel, row after row, so pixel (x, y) starts at (y*800+x)*4.
		byte[] p = ScreenUtils.getFrameBufferPixels(0, 0, 800, 480, false);
		// The dust colours times 255; a tolerance of 3 covers rounding, for example 0.25 gives
		// 63.75.
		int[][] rainbow = { { 255, 64, 64 }, { 255, 128, 0 }, { 255, 255, 0 }, { 64, 255, 64 }, { 64, 64, 255 },
				{ 0, 255, 255 }, { 255, 0, 255 } };
		int n = 0;
		for (int y = 0; y < 480; y++)
			for (int x = 0; x < 800; x++) {
				// Skips a 70-pixel radius around the centre, where the ship is drawn, so only dust
				// is counted.
				if ((x - 400) * (x - 400) + (y - 240) * (y - 240) < 70 * 70) continue;
				int i = (y * 800 + x) * 4;
				for (int[] c : rainbow)
					if (Math.abs((p[i] & 255) - c[0]) < 3 && Math.abs((p[i + 1] & 255) - c[1]) < 3
							&& Math.abs((p[i + 2] & 255) - c[2]) < 3) {
						n++;
						break;
					}
			}
		return n;
	}

	@Test
	void theSevenDemosLoopTheArrowsStepAndXLeaves() throws Throwable {
		GameHarness.freshProfile();
		GameHarness.play(h -> {
			h.toMenu();
			h.tap(200, 185);
			h.until("the Guide", 10, () -> h.game.getScreen() instanceof TutorialScreen);
			TutorialScreen t = (TutorialScreen) h.screen();
			// Pressing << on the first demo must leave tutorialIndex at 0, which the first loop
			// pass checks.
			h.tap(15, 240); // << on the first demo stays there
			Step[] order = { Step.MovToLocation, Step.Stealth, Step.Shield, Step.SDU, Step.Dash, Step.Beam, Step.Warlock };
			for (Step s : order) {
				assertEquals(s, h.on(() -> t.step[t.tutorialIndex]));
				boolean warp = s == Step.Warlock;
				int dust = 0;
				if (warp) assertEquals(0, h.on(GuideTest::dustPixels), "no dust before the warp");
				for (int f = 0; !h.on(() -> t.isVideoRepeating); f++) {
					assertTrue(f < 2000, s + " loops");
					// A hint pause would stop the demo, so a tap resumes it; 2000 frames without a
					// repeat fail the demo.
					if (h.on(() -> t.isPause)) h.tap(400, 240); // a release resumes a hint pause
					if (warp) dust = Math.max(dust, h.on(GuideTest::dustPixels));
				}
				assertTrue(!warp || dust > 100, "the warp draws its dust");
				// >> moves to the next demo; on the seventh it must stay at index 6.
				h.tap(785, 240); // >>
			}
			assertEquals(6, h.on(() -> t.tutorialIndex), ">> on the last demo stays there");
			h.tap(15, 240);
			// << steps back from index 6 to Beam at index 5.
			assertEquals(Step.Beam, h.on(() -> t.step[t.tutorialIndex]));
			h.tap(780, 460);
			h.until("the Menu", 10, () -> h.game.getScreen() instanceof MenuScreen);
		});
	}
}
