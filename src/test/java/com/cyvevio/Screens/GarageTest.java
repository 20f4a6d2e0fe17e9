package com.cyvevio.Screens;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.cyvevio.asset.IntLock;
import com.cyvevio.asset.Profile;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class GarageTest {

	@Test
	void fittingRecolouringAndChoosingTheShipAreSaved() throws Throwable {
		GameHarness.freshProfile();
		GameHarness.play(h -> {
			h.toMenu();
			assertEquals(11, Profile.shipModel.size());
			assertEquals(11, Profile.sduModel.size());
			for (int i = 0; i < 7; i++) assertEquals(i, Profile.shipStock.get(0).parts.get(i).partsID, "starter layer " + i);
			// the second ship, as the Market's first-run reward gives it (that path has its own test)
			h.on(() -> {
				Profile.newShip(0);
				return null;
			});
			IntLock stock = new IntLock(1_000_000_000);
			stock.add(1_000_000_000);
			assertEquals(2_000_000_000, stock.getData(), "a large count keeps its value");
			h.tap(600, 200);
			assertTrue(h.screen() instanceof GarageScreen);
			GarageScreen screen = (GarageScreen) h.screen();

			// layer 0 of model 0 costs 40 T1 and 10 T2; the starter stock is 50 and 10
			h.tap(780, 220); // Module
			h.tap(600, 90); // Armor (8)
			h.tap(550, 70); // OK
			assertEquals(10, Profile.T1stocks[8].getData());
			assertEquals(0, Profile.T2stocks[8].getData());
			assertEquals(10, ByteBuffer.wrap(GameHarness.save("print.bin")).getInt(4 + 8 * 4), "T1 saved");
			assertEquals(0, ByteBuffer.wrap(GameHarness.save("print.bin")).getInt(4 + 17 * 4), "T2 saved");
			assertEquals(8, GameHarness.save("finger.bin")[8], "layer 0 module saved");

			// layer 1 needs 32 T1: OK is refused and nothing is taken
			h.tap(50, 400); // Next
			h.tap(780, 220);
			h.tap(600, 90);
			h.tap(550, 70);
			h.tap(780, 460); // back to the model view
			assertEquals(1, Profile.shipStock.get(0).parts.get(1).partsID);
			assertEquals(10, Profile.T1stocks[8].getData());

			Color[][] palette = Arrays.stream(Profile.colorSet).map(set -> Arrays.stream(set).map(Color::new).toArray(Color[]::new)).toArray(Color[][]::new);
			h.tap(725, 367); // random colours, then a colour picked for layer 1 leaves the palette alone
			h.tap(780, 360); // Color, on layer 1
			h.down(300, 355); // red 0, then dragged to 0.25
			h.drag(400, 355);
			h.up(400, 355);
			h.tap(600, 255); // green 0.75
			h.tap(500, 155); // blue 0.5
			h.tap(550, 70); // OK
			int colour = new Color(0.25f, 0.75f, 0.5f, 1f).toIntBits();
			assertTrue(colour != ByteBuffer.wrap(GameHarness.save("finger.bin")).getInt(14), "kept in memory until X");
			assertArrayEquals(palette, Profile.colorSet);

			h.tap(780, 70); // Garage: ship pick
			h.down(500, 330);
			h.drag(440, 330);
			h.drag(390, 330);
			h.up(390, 330);
			h.tap(780, 460);
			assertEquals(1, Profile.shipPrefer);
			assertEquals(1, ByteBuffer.wrap(GameHarness.save("thumb.bin")).getInt(2), "choice saved");

			h.tap(780, 460); // X
			assertTrue(h.screen() instanceof MenuScreen);
			assertEquals(0, AdventureTest.<BitmapFont>field(screen, "font").getRegion().getTexture().getTextureObjectHandle(), "released on leaving");
			ByteBuffer garage = ByteBuffer.wrap(GameHarness.save("finger.bin"));
			assertEquals(colour, garage.getInt(14), "colour saved on X");
			assertEquals(0, garage.getInt(43), "second ship, model 0");
			assertEquals(-1, garage.get(51), "its layers are empty");
			assertEquals(-1, garage.getInt(86), "end of the list");
		});
	}
}
