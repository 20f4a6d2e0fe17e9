package com.cyvevio.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.cyvevio.WarlockGame.Boss;
import com.cyvevio.WarlockGame.Player;
import com.cyvevio.WarlockGame.ResourceStar;
import com.cyvevio.asset.AssetLoader;
import com.cyvevio.asset.Profile;
import com.cyvevio.framework.GrayScale;
import com.cyvevio.framework.TouchHandler;
import com.cyvevio.objects.bodyParts;

import java.util.ArrayList;
import java.util.Random;

public class WarlockScreen implements Screen {

	TouchHandler PauseInput;
	float RateCounter;

	SpriteBatch batcher;
	OrthographicCamera cam;
	BitmapFont font;

	Vector2 touch;
	Vector2 touch_pos;

	boolean loadingMode, pauseMode, endMode;

	int warlockDataHolder;

	Rectangle[] commandRec;

	Rectangle infiltyRec, artyRec, nukeRec, carryRec, infiryRec; // Command Spot
	
	float camMag, shakeDuration;

	int bossCount;

	float progressMade;

	public Color[][] colorSet;

	ShapeRenderer shape;

	boolean[] gs, available, select;

	ArrayList<String> SystemMessage;

	String notifier;
	float notifierLifeSpan;

	String msg;
	float msgDuration, msgAnim;

	Random rand;

	float starElapsed;

	float[] lostConnectionSignal;

	public ArrayList<Player> playerShip;

	public ArrayList<ResourceStar> star;

	Boss boss;

	void drawHUD(float delta) {
		batcher.setProjectionMatrix(cam.combined);
		shape.setProjectionMatrix(cam.combined);

		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		// Blinking rate indicator dot
		{
			shape.begin(ShapeType.Filled);
			shape.setColor(1, 1, 1, 1);
			// Visible only while RateCounter is at or below 0.5.
			if (RateCounter <= 0.5f) {
				shape.circle(10, 467, 4, 20);
			}
			shape.end();
		}

		// DRAW Progressbar

		batcher.begin();
		for (int i = 0; i < star.size(); i++) {
			ResourceStar s = star.get(i);
			if (s.isHarvest) {
				batcher.setColor(s.color.r, s.color.g, s.color.b, starElapsed);
			} else if (s.isDead) {
				batcher.setColor(0.5f, 0.5f, 0.5f, 1f);
			} else {
				batcher.setColor(s.color);
			}
			// alienLetters[0] needs a column for every star. Harvested stars use starElapsed as
			// alpha.
			batcher.draw(AssetLoader.alienLetters[0][i], 50 * i + 200, 430, 50, 50);
		}

		batcher.setColor(1, 1, 1, 1);
		font.setScale(1.5f, 1.2f);
		font.draw(
				batcher,
				Integer.toString(10 - bossCount) + "left / "
						+ Integer.toString((int) progressMade + warlockDataHolder) + "%",
				20, 475);
		font.setScale(1.2f, 1f);

		font.setColor(1, 1, 1, 1);
		batcher.setColor(1f, 1f, 1f, 1f);
		// Drawn after the bar and text in the same batch, so it lands above them.
		batcher.draw(AssetLoader.ironPlate, 0, 0, 800, 480);
		batcher.setColor(1, 1, 1, 0.75f);
		batcher.draw(AssetLoader.pause, 750, 420, 50, 50);

		batcher.end();

		Gdx.gl.glDisable(GL20.GL_BLEND);

		// COMMAND
		for (int i = 0; i < 6; i++) {
			gs[i] = true;
		}
		for (int i = 0; i < playerShip.size(); i++) {
			if (!playerShip.get(i).isDead && playerShip.get(i).commandInterval <= 0) {
				// Player.type indexes gs and available, so it must be in 0..5. A slot stays gray
				// unless some living ship of that type has its commandInterval at 0 or below.
				gs[playerShip.get(i).type] = false;
			}
		}
		for (int i = 0; i < 6; i++) {
			available[i] = false;
		}
		for (int i = 0; i < playerShip.size(); i++) {
			if (!playerShip.get(i).isDead) {
				available[playerShip.get(i).type] = true;
			}
		}

		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		batcher.setColor(1f, 1f, 1f, 1f);
		batcher.begin();
		drawCommand(1, AssetLoader.nukeIcon, nukeRec);
		drawCommand(2, AssetLoader.carrierIcon, carryRec);
		drawCommand(3, AssetLoader.infiltratorIcon, infiltyRec);
		drawCommand(4, AssetLoader.infirmaryIcon, infiryRec);
		drawCommand(5, AssetLoader.artyIcon, artyRec);
		batcher.end();
		// The shader is swapped between draws inside this batch, so reset it here, or later
		// batches in the frame stay grayscale.
		batcher.setShader(null);

		font.setColor(1, 0, 0, 1);
		font.setScale(1.8f, 1.6f);
		batcher.begin();
		for (int i = 0; i < 6; i++) {
			// Each slot shows the label while its timer is non-negative. commandRec needs six
			// entries.
			if (lostConnectionSignal[i] >= 0) {
				lostConnectionSignal[i] -= delta;
				font.draw(batcher, "Lost Connection", commandRec[i].x - 40, commandRec[i].y + 60);
			}
		}
		batcher.end();

		Gdx.gl.glDisable(GL20.GL_BLEND);
		font.setColor(1, 1, 1, 1);
		font.setScale(1.2f, 1f);

		if (notifierLifeSpan > 0) {
			font.setScale(1.25f);
			font.setColor(1, 0, 0, 1);
			batcher.begin();
			font.draw(batcher, notifier, 270, 80);
			batcher.end();
			notifierLifeSpan -= delta;
			font.setColor(1, 1, 1, 1);
			font.setScale(1.2f, 1f);
		}

		// Scrolling message banner
		if (msgDuration > 0) {
			msgDuration -= delta;
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shape.begin(ShapeType.Filled);
			shape.setColor(0, 0, 0, 0.8f);
			shape.rect(0, 0, 800, 25);
			shape.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);

			batcher.begin();
			font.setColor(0, 1, 1, 1f);
			// The x position is msgDuration * 100, so text starts at x = 800 (8 s) and slides left
			// to 0 as the banner expires.
			font.draw(batcher, msg, msgDuration * 100, 23);
			batcher.end();
		}
	}

	/**
	 * Slot i is drawn only if a living ship of that type exists. It is gray while none is ready.
	 * While selected, the icon follows the touch instead of sitting in its rectangle.
	 */
	void drawCommand(int i, Texture t, Rectangle r) {
		if (available[i]) {
			if (gs[i]) {
				batcher.setShader(GrayScale.gs);
			} else {
				batcher.setShader(null);
				batcher.draw(AssetLoader.iconSocket, r.x - starElapsed * 15, r.y - 50 - starElapsed
						* 5, r.width + starElapsed * 30, 80 + starElapsed * 10);
			}
			if (select[i]) {
				boolean isClear = false;
				for (int j = 0; j < playerShip.size(); j++) {
					// The target turns red when a ship's destination is within 80 of the touch and
					// the ship is under command or itself within 80. It also turns red when any
					// harvester is within 80.
					if ((playerShip.get(j).isUnderCommand || playerShip.get(j).pos.dst(
							touch_pos.x, touch_pos.y) <= 80)
							&& playerShip.get(j).des.dst(touch_pos.x, touch_pos.y) <= 80) {
						isClear = true;
					}
				}
				for (int j = 0; j < boss.harvester.size(); j++) {
					if (boss.harvester.get(j).pos.dst(touch_pos.x, touch_pos.y) <= 80) {
						isClear = true;
					}
				}
				if (isClear) {
					batcher.setColor(1, 0, 0, 1);
				}
				batcher.draw(AssetLoader.targetSqr, touch.x - 50, touch.y - 50, 100, 100);
				batcher.setColor(1, 1, 1, 1);
				batcher.draw(t, touch.x - 50, touch.y - 50, 100, 100);
			} else {
				batcher.draw(t, r.x, r.y, r.width, r.height);
			}
		}
	}

	void notify(String ss) {
		notifierLifeSpan = 2;
		notifier = ss;
	}

	void msg(String ss) {
		AssetLoader.playMsg();
		msgAnim = 0;
		msgDuration = 8;
		msg = ss;
	}

	void updateMessage() {
		// Drops one oldest entry per call, so calling this after each add keeps the list at 10.
		if (SystemMessage.size() > 10) {
			SystemMessage.remove(0);
		}
	}

	void shake(float mag) {
		camMag = mag;
		// Longer for stronger shakes. For example, mag 40 lasts 0.4 s.
		shakeDuration = 0.2f + mag / 200;
	}

	Texture shipMaker(int species, int lvl, boolean isAlly) {
		ArrayList<Color> randLayer = new ArrayList<Color>();
		ArrayList<Color> layer = new ArrayList<Color>();

		// Colours are drawn without replacement, so each part layer gets a distinct colour. The
		// row needs at least as many colours as the species has layers, or nextInt(0) throws.
		int ColorSet = rand.nextInt(colorSet.length);
		if (isAlly) {
			ColorSet = 2;
		} else {
			ColorSet = 0;
		}
		int size = colorSet[ColorSet].length;
		for (int i = 0; i < size; i++) {
			randLayer.add(colorSet[ColorSet][i]);
		}
		int loop = Profile.shipModel.get(species).parts.size();
		for (int i = 0; i < loop; i++) {
			int rands = rand.nextInt(randLayer.size());
			layer.add(randLayer.get(rands));
			randLayer.remove(rands);
		}

		// Parts sit on a 100-unit grid scaled by lvl + 3. For example, lvl 0 gives a 300 px image
		// at 3 px per unit.
		Pixmap pixmap = new Pixmap((lvl + 3) * 100, (lvl + 3) * 100, Format.RGBA8888);
		// Clear to transparent so only the parts show.
		pixmap.setColor(0, 0, 0, 0);
		pixmap.fill();

		int lvl2 = (lvl + 3);

		ArrayList<ArrayList<bodyParts>> partsList = Profile.shipModel.get(species).parts;

		for (int i = 0; i < partsList.size(); i++) {
			pixmap.setColor(layer.get(i));

			for (bodyParts BP : partsList.get(i)) {
				int BPsize = lvl2 * BP.size;
				pixmap.fillRectangle(BP.x * lvl2, BP.y * lvl2, BPsize, BPsize);
			}
		}

		return new Texture(pixmap);
	}

	Texture fleetMaker(int species, int lvl, boolean isAlly) {
		ArrayList<Color> randLayer = new ArrayList<Color>();
		ArrayList<Color> layer = new ArrayList<Color>();

		int ColorSet = rand.nextInt(colorSet.length);
		if (isAlly) {
			ColorSet = 2;
		} else {
			ColorSet = 0;
		}
		int size = colorSet[ColorSet].length;
		for (int i = 0; i < size; i++) {
			randLayer.add(colorSet[ColorSet][i]);
		}
		int loop = Profile.shipModel.get(species).parts.size();
		for (int i = 0; i < loop; i++) {
			int rands = rand.nextInt(randLayer.size());
			layer.add(randLayer.get(rands));
			randLayer.remove(rands);
		}

		// Same 100-unit grid, scaled by (lvl + 1) * 2. For example, lvl 1 gives a 400 px image at
		// 4 px per unit.
		Pixmap pixmap = new Pixmap((lvl + 1) * 200, (lvl + 1) * 200, Format.RGBA8888);
		pixmap.setColor(0, 0, 0, 0);
		pixmap.fill();

		int lvl2 = (lvl + 1) * 2;

		ArrayList<ArrayList<bodyParts>> partsList = Profile.shipModel.get(species).parts;

		for (int i = 0; i < partsList.size(); i++) {
			pixmap.setColor(layer.get(i));

			for (bodyParts BP : partsList.get(i)) {
				int BPsize = lvl2 * BP.size;
				pixmap.fillRectangle(BP.x * lvl2, BP.y * lvl2, BPsize, BPsize);
			}
		}

		return new Texture(pixmap);
	}

	Texture droneMaker(int species, boolean isAlly) {
		ArrayList<Color> randLayer = new ArrayList<Color>();
		ArrayList<Color> layer = new ArrayList<Color>();

		int ColorSet = rand.nextInt(colorSet.length);
		if (isAlly) {
			ColorSet = 2;
		} else {
			ColorSet = 0;
		}
		int size = colorSet[ColorSet].length;
		for (int i = 0; i < size; i++) {
			randLayer.add(colorSet[ColorSet][i]);
		}
		int loop = Profile.shipModel.get(species).parts.size();
		for (int i = 0; i < loop; i++) {
			int rands = rand.nextInt(randLayer.size());
			layer.add(randLayer.get(rands));
			randLayer.remove(rands);
		}

		// A fixed scale of 2 puts the 100-unit grid into 200 px.
		Pixmap pixmap = new Pixmap(200, 200, Format.RGBA8888);
		pixmap.setColor(0, 0, 0, 0);
		pixmap.fill();

		int lvl2 = 2;

		ArrayList<ArrayList<bodyParts>> partsList = Profile.shipModel.get(species).parts;

		for (int i = 0; i < partsList.size(); i++) {
			pixmap.setColor(layer.get(i));

			for (bodyParts BP : partsList.get(i)) {
				int BPsize = lvl2 * BP.size;
				pixmap.fillRectangle(BP.x * lvl2, BP.y * lvl2, BPsize, BPsize);
			}
		}

		return new Texture(pixmap);
	}

	/**
	 * Types 1..5 match the command slots. Any other type falls back to the nuke icon.
	 */
	Texture getTypeIcon(int type) {
		Texture icon;
		switch (type) {
		case 1:
			icon = AssetLoader.nukeIcon;
			break;
		case 2:
			icon = AssetLoader.carrierIcon;
			break;
		case 3:
			icon = AssetLoader.infiltratorIcon;
			break;
		case 4:
			icon = AssetLoader.infirmaryIcon;
			break;
		case 5:
			icon = AssetLoader.artyIcon;
			break;
		default:
			icon = AssetLoader.nukeIcon;
			break;
		}
		return icon;
	}

	int addOrSub() {
		// SUB == -1 ADD == +1
		int neg = 1;
		// Odd results (1, 3, 5, 7, 9) give +1 and even ones give -1, an even split.
		if (rand.nextInt(10) % 2 != 1) {
			neg = -1;
		}
		return neg;
	}

	boolean flipCoin() {
		if (rand.nextInt(10) % 2 == 1) {
			return true;
		}
		return false;
	}

	boolean flipBiasCoin(int max, int check) {
		// True with chance check/max. max must be positive.
		return rand.nextInt(max) < check;
	}

	float calAngle(float FroX, float FroY, float ToX, float ToY) {
		float deltaX = ToX - FroX;
		float deltaY = ToY - FroY;
		// atan2 returns -180..180. Wrapping gives 0..360, so a step from (0,0) to (0,-1) gives
		// 270, not -90.
		float degree = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
		if (degree < 0) {
			degree += 360;
		}
		return degree;
	}

	/**
	 * Values 1..7 map to rainbow[0..6] and anything else to rainbow[7], so rainbow needs eight
	 * entries.
	 */
	Color rainbow2(int color) {
		Color color1;

		switch (color) {
		case 1:
			color1 = rainbow[0];
			break;
		case 2:
			color1 = rainbow[1];
			break;
		case 3:
			color1 = rainbow[2];
			break;
		case 4:
			color1 = rainbow[3];
			break;
		case 5:
			color1 = rainbow[4];
			break;
		case 6:
			color1 = rainbow[5];
			break;
		case 7:
			color1 = rainbow[6];
			break;
		default:
			color1 = rainbow[7];
			break;
		}

		return color1;
	}

	// APP
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
		// Pause input is installed only from normal play, so loading, end or an existing pause
		// keep their own input.
		if (pauseMode || loadingMode || endMode) {
		} else {
			Gdx.input.setInputProcessor(PauseInput);
			pauseMode = true;
		}
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}

}
