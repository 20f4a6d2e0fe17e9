package com.cyvevio.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Rectangle;
import com.cyvevio.asset.AssetLoader;
import com.cyvevio.asset.Profile;
import com.cyvevio.framework.TouchHandler;
import com.cyvevio.gameObject.PlayerStat;
import com.cyvevio.gameObject.Rail;
import com.cyvevio.gameObject.SDUTrail;
import com.cyvevio.gameObject.dmgIndicator;
import com.cyvevio.objects.PlayerShip;
import com.cyvevio.objects.bodyParts;
import com.cyvevio.objects.shipModelProcessor;

import java.util.ArrayList;
import java.util.Random;

public class AdventureScreen implements Screen {

	private TouchHandler EndInput;
	private TouchHandler ReviveInput;

	private boolean loadingMode;
	private boolean pauseMode;
	private boolean loseMode;
	private boolean reviveMode;
	private boolean rewardMode;

	public OrthographicCamera ScreenCam;

	public OrthographicCamera cam;

	private boolean step;

	private float animColor;
	private boolean forward;
	private float starX, starY;

	private float loseElapse;
	private float rewardAnimElapse;
	private boolean[] lives;
	private PlayerStat player;
	private int shipPrefer;

	private int swapX;
	private int[] revive_tempStat;
	private int[] revive_currentStat;
	private ArrayList<ArrayList<bodyParts>> shipFigure;

	private Rectangle ARec;
	private Rectangle BRec;
	private Rectangle CRec;

	private Rectangle continueRec;
	private Rectangle giveupRec;

	BitmapFont font;

	private PlayerShip playerShip;
	private float camShakeX;
	private float camShakeY;
	private ArrayList<SDUTrail> explosionAnim;
	private ArrayList<dmgIndicator> dmgIndicator;
	private ArrayList<Rail> railIndex;
	private ArrayList<Rail> beamIndex;
	
	int[] rewardType;
	int[] rewardSize;
	
	SpriteBatch batcher;
	ShapeRenderer shape;

	@Override
	public void render(float delta) {

		AssetLoader.playUniMusic(delta);

		// The first frame in loading mode draws one static preview and calls loadGame, then
		// returns. On the next frame the flag is cleared and nothing else runs, so gameUpdate
		// starts on the frame after that.
		if (loadingMode) {
			if (!step) {
				Gdx.gl.glClearColor(0, 0, 0, 1);
				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

				// The player is placed 100 units left of and below the map centre (1920, 1080),
				// and the camera is centred on the player.
				player.x = 1820;
				player.y = 980;
				starX = 1920;
				starY = 1080;

				player.degree = 0f;

				ScreenCam.position.set(player.x, player.y, 0);
				ScreenCam.update();

				batcher.setProjectionMatrix(ScreenCam.combined);
				shape.setProjectionMatrix(ScreenCam.combined);

				batcher.begin();
				batcher.draw(AssetLoader.spaceMap, 0, 0, 3840, 2160);
				batcher.end();

				shape.begin(ShapeType.Line);
				shape.setColor(0, 1, 0, 1);
				shape.circle(player.x, player.y, 100, 99);
				shape.set(ShapeType.Filled);

				for (int i = 0; i < shipFigure.size(); i++) {

					shape.setColor(playerShip.parts.get(i).layerColor);

					ArrayList<bodyParts> BPS = shipFigure.get(i);

					for (bodyParts BP : BPS) {
						// Loading and garage previews draw body parts at twice model scale. The
						// selected ship in revive mode is drawn at four times model scale.
						int size = BP.size * 2;
						shape.rect(BP.x * 2 + player.x, BP.y * 2 + player.y, size, size);
					}
				}

				shape.end();

				drawHUD(delta);

				loadGame();

				step = true;

				return;
			} else {
				loadingMode = false;
			}
		} else if (pauseMode) {
			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

			batcher.begin();
			batcher.draw(AssetLoader.resume, 750, 430, 50, 50);
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

			if (Profile.isSound) {
				batcher.setColor(1, 1, 1, 1);
			} else {
				batcher.setColor(1, 1, 1, 0.5f);
			}

			batcher.draw(AssetLoader.sound, 225, 190, 100, 100);

			if (Profile.isMusic) {
				batcher.setColor(1, 1, 1, 1);
			} else {
				batcher.setColor(1, 1, 1, 0.5f);
			}

			Gdx.gl.glDisable(GL20.GL_BLEND);

			batcher.draw(AssetLoader.music, 375, 190, 100, 100);

			batcher.setColor(1, 1, 1, 1);

			batcher.draw(AssetLoader.quit, 525, 190, 100, 100);

			batcher.end();
		} else if (reviveMode) {

			// Each frame moves every displayed stat one unit toward the target stat, so the bars
			// grow or shrink gradually. The nine entries match the nine labels drawn below.
			for (int i = 0; i < 9; i++) {
				if (revive_tempStat[i] < revive_currentStat[i]) {
					revive_tempStat[i]++;
				}

				if (revive_tempStat[i] > revive_currentStat[i]) {
					revive_tempStat[i]--;
				}
			}

			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

			shape.setProjectionMatrix(cam.combined);
			batcher.setProjectionMatrix(cam.combined);

			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

			shape.begin(ShapeType.Filled);
			shape.setColor(0.2f, 0.2f, 0.2f, 0.8f);
			shape.rect(0, 440, 100, 40);
			shape.end();

			Gdx.gl.glDisable(GL20.GL_BLEND);

			batcher.begin();
			font.setColor(1, 1, 1, 1);
			font.draw(batcher, "Garage", 15, 465);
			batcher.end();

			for (int i = 0; i < Profile.shipStock.size(); i++) {
				boolean drawShip = false;
				int loc = 0;

				// Ships left of the selection are spaced 100 apart, ending at 200 + swapX: the
				// ship at shipPrefer - 1 sits at 200, shipPrefer - 2 at 100. Ships to the right
				// start at 500 + swapX. The selected ship gets the 200-wide box from 300 to 500.
				if (i < shipPrefer) {
					loc = 200 - ((shipPrefer - 1 - i) * 100) + swapX;
					drawShip = true;
				}

				if (i > shipPrefer) {
					loc = ((i - shipPrefer - 1) * 100) + 500 + swapX;
					drawShip = true;
				}

				if (drawShip) {

					shape.begin(ShapeType.Line);
					shape.setColor(1, 1, 1, 1);
					shape.rect(loc, 280, 100, 100);
					shape.end();

					for (int j = 0; j < Profile.shipModel.get(Profile.shipStock.get(i).id).parts.size(); j++) {

						// A part with partsID -1 is drawn as an outline only, and any other part
						// is filled.
						if (Profile.shipStock.get(i).parts.get(j).partsID == -1) {
							shape.begin(ShapeType.Line);
							shape.setColor(Profile.shipStock.get(i).parts.get(j).layerColor);
						} else {
							shape.begin(ShapeType.Filled);
							shape.setColor(Profile.shipStock.get(i).parts.get(j).layerColor);
						}

						ArrayList<bodyParts> BPS = Profile.shipModel.get(Profile.shipStock.get(i).id).parts.get(j);

						for (bodyParts BP : BPS) {
							int size = BP.size * 2;
							shape.rect(BP.x * 2 + loc - 50, BP.y * 2 + 230, size, size);
						}

						shape.end();
					}

				}
			}

			shape.begin(ShapeType.Filled);
			shape.setColor(0, 0, 0, 1);
			shape.rect(swapX + 300, 230, 200, 200);
			shape.end();

			shape.begin(ShapeType.Line);
			shape.setColor(1, 1, 1, 1);
			shape.rect(swapX + 300, 230, 200, 200);
			shape.end();

			for (int i = 0; i < shipFigure.size(); i++) {

				if (playerShip.parts.get(i).partsID == -1) {
					shape.begin(ShapeType.Line);
					shape.setColor(playerShip.parts.get(i).layerColor);
				} else {
					shape.begin(ShapeType.Filled);
					shape.setColor(playerShip.parts.get(i).layerColor);
				}

				ArrayList<bodyParts> BPS = shipFigure.get(i);

				for (bodyParts BP : BPS) {
					int size = BP.size * 4;
					shape.rect(BP.x * 4 + 200 + swapX, BP.y * 4 + 130, size, size);
				}

				shape.end();
			}

			batcher.begin();
			font.setColor(1, 1, 1, 1);
			font.draw(batcher, shipModelProcessor.ShipName[playerShip.id], 360, 465);
			font.setScale(0.96f, 0.8f);
			font.draw(batcher, "Status:", 20, 220);

			// The Continue and GiveUp buttons are drawn only when the selected ship is still
			// marked available in lives.
			if (lives[shipPrefer]) {
				font.setColor(0, 1, 0, 1);
				font.draw(batcher, "Available", 100, 220);
			} else {
				font.setColor(1, 0, 0, 1);
				font.draw(batcher, "Unavailable", 100, 220);
			}

			font.setColor(1, 1, 1, 1);

			int leftMargin = 49;
			int fontLength = 52;

			font.draw(batcher, "Shield  :", leftMargin, 180);
			font.draw(batcher, "Plasma:", leftMargin, 150);
			font.draw(batcher, "Energy:", leftMargin, 120);

			font.draw(batcher, "Speed :", leftMargin + 251, 180);
			font.draw(batcher, "Heat    :", leftMargin + 251, 150);
			font.draw(batcher, "Beam  :", leftMargin + 251, 120);

			font.draw(batcher, "Rail     :", leftMargin + 502, 180);
			font.draw(batcher, "SDU   :", leftMargin + 502, 150);
			font.draw(batcher, "Armor :", leftMargin + 502, 120);

			batcher.end();

			shape.setColor(0, 1, 0, 1);
			shape.begin(ShapeType.Filled);
			// Column i starts at 101 + 251 * i, which lines up with the labels at leftMargin + 251
			// * i. Stat index i * 3 + j fills column i, row j, so index 0 is Shield, 1 Plasma, 2
			// Energy, 3 Speed. The bar width is the stat minus 50, so a stat of 150 gives a
			// 100-pixel bar.
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					shape.rect(
							leftMargin * i + 101 + i * 150 + fontLength * i, 170 - j * 30,
							revive_tempStat[i * 3 + j] - 50, 10);
				}
			}
			shape.end();

			if (lives[shipPrefer]) {
				batcher.begin();
				batcher.setColor(0.2f, 0.2f, 0.2f, 0.8f);
				batcher.draw(AssetLoader.roundRec, 500, 50, 100, 37);
				batcher.draw(AssetLoader.roundRec, 200, 50, 100, 37);
				batcher.setColor(1, 1, 1, 1);

				font.setColor(1, 1, 1, 1);
				font.setScale(1.2f, 1f);

				font.draw(batcher, "Continue", continueRec.x + 15, continueRec.y + 25);
				font.draw(batcher, "GiveUp", giveupRec.x + 17, giveupRec.y + 25);
				batcher.end();
			}

			return;

		} else if (loseMode) {

			// animColor ping-pongs between 0 and 1 in steps of 0.03, about 34 frames each way.
			if (forward) {
				animColor += 0.03;
				if (animColor >= 1) {
					forward = false;
					animColor = 1;
				}
			} else {
				animColor -= 0.03;
				if (animColor <= 0) {
					forward = true;
					animColor = 0;
				}
			}

			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

			ScreenCam.position.set(player.x + camShakeX, player.y + camShakeY, 0);
			ScreenCam.update();

			batcher.setProjectionMatrix(ScreenCam.combined);
			shape.setProjectionMatrix(ScreenCam.combined);

			batcher.begin();
			// A 3 by 3 tiling of the map covers x from -3840 to 7680 and y from -2160 to 4320, so
			// the background still shows when the camera nears a map edge.
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					batcher.draw(AssetLoader.spaceMap, i * 3840 - 3840, j * 2160 - 2160, 3840, 2160);
				}
			}
			batcher.end();

			drawEnemyShipPix();

			// The camera and matrices are reapplied after drawEnemyShipPix so that the shapes
			// below use the shaken camera whatever that call left set.
			ScreenCam.position.set(player.x + camShakeX, player.y + camShakeY, 0);
			ScreenCam.update();

			batcher.setProjectionMatrix(ScreenCam.combined);
			shape.setProjectionMatrix(ScreenCam.combined);

			shape.begin(ShapeType.Line);
			shape.setColor(1, 1, 1, 1);
			// This is a 3840-square border whose vertical centre, (-840 + 3000) / 2 = 1080,
			// matches the map's vertical centre.
			shape.rect(0, -840, 3840, 3840);

			shape.setColor(1, 1, 1, 1);

			for (int i = 0; i < railIndex.size(); i++) {

				Rail r = railIndex.get(i);

				rainbow(r.color);

				// Each frame adds 0 to 9 units of jitter to the rail end point.
				shape.line(r.from.x, r.from.y, r.to.x + new Random().nextInt(10), r.to.y + new Random().nextInt(10));

				r.duration -= delta;

				if (r.duration <= 0) {
					railIndex.remove(i);
				}
			}

			for (int i = 0; i < beamIndex.size(); i++) {

				Rail r = beamIndex.get(i);

				rainbow(r.color);

				r.duration -= delta;

				// Beam alpha steps down as duration runs out: 0.75 below 0.75 s, 0.5 below 0.5 s,
				// and 0.25 below 0.25 s.
				if (r.duration < 0.25f) {
					shape.setColor(shape.getColor().r, shape.getColor().g, shape.getColor().b, 0.25f);
				} else if (r.duration < 0.5f) {
					shape.setColor(shape.getColor().r, shape.getColor().g, shape.getColor().b, 0.5f);
				} else if (r.duration < 0.75f) {
					shape.setColor(shape.getColor().r, shape.getColor().g, shape.getColor().b, 0.75f);
				}

				// Eight lines offset by 1 or 2 units make the beam about 5 units thick.
				shape.line(r.from.x + 1, r.from.y + 1, r.to.x - 1, r.to.y - 1);
				shape.line(r.from.x + 1, r.from.y - 1, r.to.x - 1, r.to.y + 1);
				shape.line(r.from.x - 1, r.from.y - 1, r.to.x + 1, r.to.y + 1);
				shape.line(r.from.x - 1, r.from.y + 1, r.to.x + 1, r.to.y - 1);

				shape.line(r.from.x - 2, r.from.y, r.to.x + 2, r.to.y);
				shape.line(r.from.x + 2, r.from.y, r.to.x - 2, r.to.y);
				shape.line(r.from.x, r.from.y + 2, r.to.x, r.to.y - 2);
				shape.line(r.from.x, r.from.y - 2, r.to.x, r.to.y + 2);

				if (r.duration <= 0) {
					beamIndex.remove(i);
				}

			}

			shape.end();
			shape.setColor(1, 1, 1, 1);

			batcher.begin();
			for (int i = 0; i < explosionAnim.size(); i++) {

				SDUTrail r = explosionAnim.get(i);
				r.elapsedTime -= delta;

				// elapsedTime counts down. Above 0.5 nothing is drawn, between 0.5 and 0.25 the
				// typed explosion sprite is shown, and at 0.25 or below the end sprite is shown.
				if (r.elapsedTime <= 0.25f) {
					batcher.draw(AssetLoader.explodeEnd, r.x - 50, r.y - 50, 100, 100);
				} else if (r.elapsedTime <= 0.5f) {
					batcher.draw(AssetLoader.explosion[r.type], r.x - 50, r.y - 50, 100, 100);
				}

				if (r.elapsedTime <= 0) {
					explosionAnim.remove(i);
				}
			}

			font.setColor(1, 0.25f, 0.25f, 1);
			font.setScale(3.6f, 3f);

			for (int i = 0; i < dmgIndicator.size(); i++) {
				dmgIndicator s = dmgIndicator.get(i);

				s.elapse -= delta;

				// The number rises as elapse falls: at elapse 0.4 it sits at p.y + 20, and at 0 it
				// reaches p.y + 50.
				font.draw(batcher, Integer.toString(s.dmg), s.p.x - 20,
						s.p.y + 50 - (s.elapse * 75));

				if (s.elapse <= 0) {
					dmgIndicator.remove(i);
				}
			}

			font.setScale(1.2f, 2f);

			font.setColor(1, 1, 1, 1);

			batcher.end();

			drawHUD(delta);

			loseElapse -= delta;

			boolean checkRevives = false;
			int livesLeft = 0;

			// A ship counts as a remaining life if its entry in lives is true. Any true entry
			// allows a revive.
			for (int i = 0; i < lives.length; i++) {
				if (lives[i]) {
					checkRevives = true;
					livesLeft++;
				}
			}

			String message = "Lives : " + Integer.toString(livesLeft);

			shape.setColor(0.25f, 0.25f, 0.25f, 1);

			batcher.setColor(1, 1, 1, 1);

			font.setColor(1, 1, 1, 1);

			// Messages appear in stages as loseElapse counts down: the lives count at 4, the next
			// message at 3, and the mode or input switch at 2.
			if (loseElapse <= 4) {
				batcher.begin();
				font.draw(batcher, message, 360, 250);
				batcher.end();
			}

			if (loseElapse <= 3) {

				if (checkRevives) {
					batcher.begin();
					font.draw(batcher, "Choose your next Warship.", 300, 215);
					batcher.end();
				} else {
					batcher.setColor(1, 0, 0, 1);
					batcher.begin();
					font.draw(batcher, "Game   Over.", 340, 215);
					batcher.end();
				}

			}

			if (loseElapse <= 2) {

				if (checkRevives) {

					// From here, touches go to the revive handler, and the next frame renders
					// revive mode.
					Gdx.input.setInputProcessor(ReviveInput);
					reviveMode = true;
					loseMode = false;
					return;
				} else {

					batcher.setColor(1, 1, 1, 1);
					shape.setColor(1, 1, 1, 1);

					batcher.begin();
					font.setColor(1, 1, 1, 1);
					font.draw(batcher, "Tap anywhere to return. >>", 30, 50);
					batcher.end();

					// When no lives remain, the screen stays in lose mode and EndInput handles the
					// tap.
					Gdx.input.setInputProcessor(EndInput);
				}

			}

			return;
		} else if (rewardMode) {
			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

			batcher.setProjectionMatrix(cam.combined);
			shape.setProjectionMatrix(cam.combined);

			rewardAnimElapse += delta;

			// The reward timer wraps every 5 seconds.
			if (rewardAnimElapse > 5) {
				rewardAnimElapse = 0;
			}

			float a = rewardAnimElapse;

			// a is the fractional part of the timer, for example 3.4 gives 0.4, so star alpha
			// pulses once per second. A whole value such as 2.0 gives 1.0.
			while (a > 1) {
				a--;
			}

			font.setScale(2.4f, 2f);
			font.setColor(1, 1, 1, 1);

			shape.begin(ShapeType.Line);
			shape.setColor(0.2f, 1f, 0.2f, 1);
			shape.rect(ARec.x + 1, ARec.y, ARec.width, ARec.height);
			shape.rect(BRec.x, BRec.y, BRec.width, BRec.height);
			shape.rect(CRec.x, CRec.y, CRec.width - 1, CRec.height);
			shape.end();

			batcher.begin();
			font.draw(batcher, "Choose Your Reward", 240, 370);
			batcher.end();

			font.setScale(1.2f, 1f);

			// Reward columns are 315 apart, and names and stars are centred on i * 315 + 85. For
			// example, three 20-wide stars at 55, 75 and 95 span 55 to 115, centred on 85.
			for (int i = 0; i < 3; i++) {
				// Type 28 draws a warship from model rewardSize[i] with five stars. Types above 17
				// are T3 modules with part id type - 18, types 9 to 17 are T2 with id type - 9,
				// and lower types are T1 with id equal to the type.
				if (rewardType[i] == 28) {

					shape.begin(ShapeType.Line);
					shape.setColor(1, 1, 1, 1);

					ArrayList<ArrayList<bodyParts>> bodyLists = Profile.shipModel.get(rewardSize[i]).parts;

					for (int j = 0; j < bodyLists.size(); j++) {
						for (int k = 0; k < bodyLists.get(j).size(); k++) {
							bodyParts bodyPart = bodyLists.get(j).get(k);

							shape.rect(i * 315 + bodyPart.x * 4 - 120, 40 + bodyPart.y * 4, bodyPart.size * 4, bodyPart.size * 4);
						}
					}

					shape.end();

					batcher.begin();

					font.setColor(0.75f, 0.75f, 0, 1);
					font.draw(batcher, "Warship", i * 315 + 52, 145);

					font.setColor(0, 1, 1, 1);
					// Subtracting half the text width centres the name on the column.
					font.draw(batcher, shipModelProcessor.ShipName[rewardSize[i]], i * 315 + 85 - font.getBounds(shipModelProcessor.ShipName[rewardSize[i]]).width / 2f, 180);

					// Stars
					batcher.setColor(1, 1, 1, a);
					batcher.draw(AssetLoader.scoreStar, i * 315 + 35, 110, 20, 20);
					batcher.draw(AssetLoader.scoreStar, i * 315 + 55, 110, 20, 20);
					batcher.draw(AssetLoader.scoreStar, i * 315 + 75, 110, 20, 20);
					batcher.draw(AssetLoader.scoreStar, i * 315 + 95, 110, 20, 20);
					batcher.draw(AssetLoader.scoreStar, i * 315 + 115, 110, 20, 20);

					batcher.setColor(1, 1, 1, 1);
					batcher.end();

				} else if (rewardType[i] > 17) {
					int id = rewardType[i] - 18;

					batcher.begin();
					batcher.draw(AssetLoader.parts[id], i * 315 + 25, 175, 120, 120);

					font.setColor(0.75f, 0.75f, 0, 1);
					font.draw(batcher, "T3 Module x" + Integer.toString(rewardSize[i]), i * 315 + 38, 145);

					font.setColor(0, 1, 1, 1);
					font.draw(batcher, AssetLoader.shortName[id],
							i * 315 + 85 - font.getBounds(AssetLoader.shortName[id]).width / 2f, 180);

					// Stars
					batcher.setColor(1, 1, 1, a);
					batcher.draw(AssetLoader.scoreStar, i * 315 + 55, 110, 20, 20);
					batcher.draw(AssetLoader.scoreStar, i * 315 + 75, 110, 20, 20);
					batcher.draw(AssetLoader.scoreStar, i * 315 + 95, 110, 20, 20);

					batcher.setColor(1, 1, 1, 1);
					batcher.end();

				} else if (rewardType[i] > 8) {
					int id = rewardType[i] - 9;

					batcher.begin();
					batcher.draw(AssetLoader.parts[id], i * 315 + 25, 175, 120, 120);

					font.setColor(0.8f, 0.9f, 1, 1);
					font.draw(batcher, "T2 Module x" + Integer.toString(rewardSize[i]), i * 315 + 38, 145);

					font.setColor(0, 1, 1, 1);
					font.draw(batcher, AssetLoader.shortName[id],
							i * 315 + 85 - font.getBounds(AssetLoader.shortName[id]).width / 2f, 180);

					// Stars
					batcher.setColor(1, 1, 1, a);
					batcher.draw(AssetLoader.scoreStar, i * 315 + 65, 110, 20, 20);
					batcher.draw(AssetLoader.scoreStar, i * 315 + 85, 110, 20, 20);

					batcher.setColor(1, 1, 1, 1);
					batcher.end();

				} else {
					int id = rewardType[i];

					batcher.begin();
					batcher.draw(AssetLoader.parts[id], i * 315 + 25, 175, 120, 120);

					font.setColor(0.5f, 0.1f, 0.1f, 1);
					font.draw(batcher, "T1 Module x" + Integer.toString(rewardSize[i]), i * 315 + 38, 145);

					font.setColor(0, 1, 1, 1);
					font.draw(batcher, AssetLoader.shortName[id],
							i * 315 + 85 - font.getBounds(AssetLoader.shortName[id]).width / 2f, 180);

					// Stars
					batcher.setColor(1, 1, 1, a);
					batcher.draw(AssetLoader.scoreStar, i * 315 + 75, 110, 20, 20);

					batcher.setColor(1, 1, 1, 1);
					batcher.end();
				}
			}

			return;
		}else{
			gameUpdate(delta);
		}
	}

}
