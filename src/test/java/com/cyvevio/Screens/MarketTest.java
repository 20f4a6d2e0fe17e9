package com.cyvevio.Screens;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvevio.asset.Profile;
import com.cyvevio.stubs.Billing;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class MarketTest {

	/** What a pick of this reward code adds to: warships, or the module's T1/T2/T3 stock. */
	static int count(int code) {
		if (code == 28) return Profile.shipStock.size();
		return (code > 17 ? Profile.T3stocks[code - 18] : code > 8 ? Profile.T2stocks[code - 9] : Profile.T1stocks[code]).getData();
	}

	/** One flow, since only the first start in a JVM is a full first run (see the harness). */
	@Test
	void videoPickIsSavedAndPurchaseIsDismissedUnlessPaid() throws Throwable {
		GameHarness.freshProfile();
		GameHarness.play(h -> {
			h.toMenu();
			h.tap(200, 85); // Black Market
			h.until("the Market", 5, () -> h.game.getScreen() instanceof MarketScreen);
			MarketScreen m = (MarketScreen) h.screen();

			h.tap(300, 360); // Watch Video Ads
			h.tap(780, 460); // X is ignored during the flight
			assertSame(m, h.screen());
			h.until("the video rewards", 6, () -> m.isAds);
			for (int i = 0; i < 3; i++) {
				assertEquals(28, m.rewardType[i], "a warship");
				assertEquals(0, m.rewardSize[i], "of model 0");
			}
			assertFalse(Profile.tutorial);
			int ships = Profile.shipStock.size();
			byte[] before = GameHarness.save("finger.bin");
			h.tap(400, 235); // box B
			assertEquals(ships + 1, Profile.shipStock.size());
			byte[] finger = GameHarness.save("finger.bin");
			assertEquals(before.length + 43, finger.length, "one more ship of seven layers saved");
			assertEquals(0, ByteBuffer.wrap(finger, before.length - 4, 4).getInt(), "of model 0");
			assertEquals("Thank You", h.on(() -> m.centreMsg));

			Billing.paid = false;
			byte[] print = GameHarness.save("print.bin");
			h.tap(500, 110); // Purchase
			h.until("the billing answer", 6, () -> "Trade Dismiss".equals(m.centreMsg));
			assertFalse(h.on(() -> m.isBuy), "no rewards offered");
			assertArrayEquals(print, GameHarness.save("print.bin"));
			assertArrayEquals(finger, GameHarness.save("finger.bin"));
			h.tap(780, 460);
			h.until("the Menu", 5, () -> h.game.getScreen() instanceof MenuScreen);
			h.tap(200, 85); // the overlay is gone: Black Market opens at once
			assertSame(m, h.screen());

			Billing.paid = true;
			h.tap(500, 110);
			h.until("the paid rewards", 6, () -> m.isBuy);
			for (int code : m.rewardType) assertTrue(code >= 0 && code <= 28 && code != 27, "reward code " + code);
			int code = m.rewardType[0], size = code == 28 ? 1 : m.rewardSize[0], had = count(code);
			h.tap(85, 235); // box A
			assertEquals(had + size, count(code));
			if (code == 28) assertFalse(Arrays.equals(finger, GameHarness.save("finger.bin")));
			else assertFalse(Arrays.equals(print, GameHarness.save("print.bin")));
		});
	}
}
