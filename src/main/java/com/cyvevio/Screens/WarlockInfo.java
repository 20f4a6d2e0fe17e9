/*
 * Shows the briefing for the current episode of the warlock mission and routes taps from it. It
 * draws the map, a 2x preview of the ship model for the current species coloured by
 * WarlockInfoSource.colorSet, pulsing resource stars, the story text, progress, days left and ally
 * count. The touch handler and render share `isContactOpen`, `contactCode` and `codeIndex`: the
 * handler fills a four-digit contact code from a 3x3 keypad and render draws the digits entered so
 * far. Other taps lead to the menu, start WarlockScreen, or reload the mission through change().
 * Short messages set through notify() are shown for two seconds.
 */
package com.cyvevio.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Align;
import com.cyvevio.WarlockGame.ResourceStar;
import com.cyvevio.asset.AssetLoader;
import com.cyvevio.asset.Profile;
import com.cyvevio.framework.TouchHandler;
import com.cyvevio.objects.bodyParts;
import com.cyvevio.projectlimit.IOprototypo;

import java.util.ArrayList;
import java.util.Random;

public class WarlockInfo implements Screen {
	/**
	 * Tap areas in the 800x480 camera space, each matching a button or panel drawn in render.
	 */
	Rectangle startRec = new Rectangle(600, 50, 200, 100);
	Rectangle exitRec = new Rectangle(760, 440, 40, 40);
	Rectangle changeRec = new Rectangle(599, 0, 200, 45);
	Rectangle contactRec = new Rectangle(10, 15, 100, 25);
	Rectangle boxRec = new Rectangle(0, 45, 240, 290);
	OrthographicCamera cam;
	SpriteBatch batcher;
	ShapeRenderer shape;
	BitmapFont font;
	TouchHandler PlayerInput;
	ArrayList<ArrayList<bodyParts>> bodyPart;
	Color fontColor;
	String notifier;
	String warDays;
	float warDayTextWidth;
	Color red;
	Color green;
	float notifierLifeSpan;
	Color allyCountColor;
	IOprototypo game;
	boolean isContactOpen;
	boolean isProgressRise;
	boolean starBloom;
	boolean isWarlockEnd;
	/**
	 * Entered digits accumulate here in base ten. `codeIndex` counts the digits still missing,
	 * from 4 down to 0.
	 */
	int contactCode;
	/**
	 * Counts down from 1 once per second; the "Enter contact code" prompt is drawn while it is
	 * below 0.5, so the prompt blinks.
	 */
	float rate;
	int codeIndex;
	int resolutionX;
	int resolutionY;
	/**
	 * Swings between 0 and 1 second. It sets star alpha between 0.5 and 1 and slides the ">>"
	 * arrow by up to 50 px.
	 */
	float starElapsed;
	int layerSize;
	int allyCount;
	String allyCountText;
	

	public WarlockInfo(IOprototypo game) {
		this.game = game;
	}

	@Override
	public void show() {
		contactCode = 0;
		rate = 0;
		codeIndex = 4;
		red = new Color(1, 0, 0, 1);
		green = new Color(0, 1, 0, 1);
		isContactOpen = false;
		isProgressRise = false;
		starElapsed = 1f;
		starBloom = true;
		// Starting a mission needs at least 10 allies, so the count is drawn in red below that.
		allyCount = Profile.ally_counter.size();
		if (allyCount > 9) {
			allyCountColor = new Color(1f, 1f, 1f, 1f);
		} else {
			allyCountColor = new Color(1f, 0f, 0f, 1f);
		}
		allyCountText = Integer.toString(allyCount);
		// Model parts are indexed by species, with one list of parts per colour layer.
		bodyPart = Profile.shipModel.get(WarlockInfoSource.species.value).parts;
		layerSize = bodyPart.size();
		cam = new OrthographicCamera();
		cam.setToOrtho(false, 800, 480);
		batcher = new SpriteBatch();
		batcher.setProjectionMatrix(cam.combined);
		shape = new ShapeRenderer();
		shape.setProjectionMatrix(cam.combined);
		shape.setAutoShapeType(true);
		font = new BitmapFont();
		font.getRegion().getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		PlayerInput = new TouchHandler() {

			@Override
			public boolean touchDown(int x, int y, int nPointer, int nButton) {
				setXY(x, y, nPointer);
				return true;
			}

			@Override
			public boolean touchUp(int screenX, int screenY, int nPointer, int nButton) {
				setXY(screenX, screenY, nPointer);
				if (isContactOpen) {
					// A tap inside the panel is tested against the keypad cells; a tap outside it
					// closes the panel and clears the code.
					if (bind(boxRec, 0)) {
						int tempRow = 0;
						int tempCol = 0;
						boolean alligned = false;
						// Cell (i,j) spans x 35+60j to 85+60j and y 185-60i to 235-60i, and the
						// cells do not overlap. For example, a tap at (100,140) hits i=1, j=1,
						// giving choice 4. Row 0 is the top row, matching the order in which
						// render draws the letters.
						for (int i = 0; i < 3; i++) {
							for (int j = 0; j < 3; j++) {
								if (x[0] > 35 + j * 60
										&& y[0] > 185 - i * 60
										&& x[0] < 85 + j * 60
										&& y[0] < 235 - i * 60) {
									alligned = true;
									tempRow = i;
									tempCol = j;
									break;
								}
							}
						}
						if (alligned) {
							AssetLoader.playBeep();
							int choice = tempRow * 3 + tempCol;
							// Digits fill from the most significant place, so tapping 4, 0, 7, 2
							// gives 4000+0+70+2 = 4072.
							if (codeIndex != 0) {
								codeIndex -= 1;
								contactCode += choice
										* Math.pow(10, codeIndex);
								if (codeIndex == 0) {
									isContactOpen = false;
									// The player's own warlockCode is refused. Any other code is
									// compared with each entry of Profile.contactCode. Each match
									// adds 10 to 34 progress, capped at 99, marks the request as
									// made and saves.
									if (contactCode != Profile.warlockCode.value) {
										boolean success = false;
										for(int i = 0; i < Profile.contactCode.length; i++){
											if(contactCode ==  Profile.contactCode[i]){
												success = true;
												WarlockInfoSource.warlockProgress.add(new Random().nextInt(25) + 10);
												if (WarlockInfoSource.warlockProgress
														.getData() >= 100) {
													WarlockInfoSource.warlockProgress
															.setData(99);
												}
												WarlockInfoSource.requestMade.bool = true;
												Profile.saveSet();
											}
										}
										if (success)
											WarlockInfo.this.notify("Successful. ", green);
										else
											WarlockInfo.this.notify("Contact code is not in service.", red);
									} else {
										WarlockInfo.this.notify(
												"You should use contact code from other device.",
												red);
									}
									// Reset so the panel starts a fresh four-digit code the next
									// time it opens.
									contactCode = 0;
									codeIndex = 4;
								}
								// Both returns leave before the reset below, so a keypad tap keeps
								// the partial code.
								return true;
							}
						}
						return true;
					} else {
						isContactOpen = false;
					}
					contactCode = 0;
					codeIndex = 4;
				} else {
					// The contact panel opens only while the war is running and no request has
					// been made yet.
					if (bind(contactRec, 0)) {
						AssetLoader.playNotify();
						if (isWarlockEnd) {
							WarlockInfo.this.notify("War has been ended. Please update new patch.", red);
						} else if (WarlockInfoSource.requestMade.bool) {
							WarlockInfo.this.notify("Contact is made.", red);
						} else {
							isContactOpen = true;
							contactCode = 0;
							codeIndex = 4;
						}
					}
					if (bind(exitRec, 0)) {
						AssetLoader.playNotify();
						game.setScreen(new MenuScreen(game));
					}
					// Starting requires the war to still be running, at least 10 allies and
					// progress below 100.
					if (bind(startRec, 0)) {
						if(isWarlockEnd){
							WarlockInfo.this.notify("War has been ended. Please update new patch.", red);
						}else if (allyCount > 9) {
							AssetLoader.stopMusic();
							if (WarlockInfoSource.warlockProgress.getData() < 100) {
								game.setScreen(new WarlockScreen(game,
										WarlockInfoSource.enemy,
										WarlockInfoSource.star,
										WarlockInfoSource.warlockProgress,
										WarlockInfoSource.species.value,
										WarlockInfoSource.colorSet));
							} else {
								WarlockInfo.this.notify("You had complete this mission.", green);
							}
						} else {
							WarlockInfo.this.notify("You should have at least 10 allies.", red);
						}
					}
					if (bind(changeRec, 0)) {
						AssetLoader.playNotify();
						change();
					}
				}
				return true;
			}

			@Override
			public boolean touchDragged(int x, int y, int nPointer) {
				setXY(x, y, nPointer);
				return true;
			}
		};
		Gdx.input.setInputProcessor(PlayerInput);
		
		font.setColor(1f, 1f, 1f, 1f);
		font.getData().setScale(1.2f, 1f);
		// Once the end time has passed, isWarlockEnd blocks both contact and start. Example: 36
		// hours left gives 1 whole day plus 1, shown as "2day".
		if(Profile.WarlockDateEnd > TimeUtils.millis()){
			isWarlockEnd = false;
			// days left until the war ends, counting the current day
			int warDay = (int) ((Profile.WarlockDateEnd - TimeUtils.millis()) / 86400000) + 1;
			warDays = Integer.toString(warDay)+"day";
			warDayTextWidth = new GlyphLayout(font, warDays).width;
		} else {
			isWarlockEnd = true;
			warDays = "End";
			warDayTextWidth = new GlyphLayout(font, warDays).width;
		}
	}

	@Override
	public void render(float delta) {
		if (starBloom) {
			starElapsed -= delta;
		} else {
			starElapsed += delta;
		}
		// Clamps the value and reverses direction at 0 and at 1, producing a one-second fade each
		// way.
		if (starElapsed < 0f) {
			starElapsed = 0;
			starBloom = !starBloom;
		}
		if (starElapsed > 1f) {
			starElapsed = 1f;
			starBloom = !starBloom;
		}
		rate -= delta;
		if (rate <= 0) {
			rate = 1;
		}
		AssetLoader.playMenuMusic(delta);
		Gdx.gl.glClearColor(0, 0, 0, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		batcher.begin();
		batcher.draw(AssetLoader.warlockmap, 0, 0, 800, 480);
		batcher.end();
		shape.begin(ShapeType.Filled);
		shape.setColor(0, 0, 0, 1f);
		shape.rect(599, 100, 200, 200);
		shape.set(ShapeType.Line);
		shape.setColor(1f, 1f, 1f, 1f);
		shape.rect(599, 100, 200, 200);
		shape.set(ShapeType.Filled);
		// Each layer takes colorSet[i], so colorSet needs at least layerSize entries. Part
		// coordinates are doubled and offset into the 200x200 box at (600,100).
		for (int i = 0; i < layerSize; i++) {
			ArrayList<bodyParts> BPs = bodyPart.get(i);
			shape.setColor(WarlockInfoSource.colorSet[i]);
			for (bodyParts BP : BPs) {
				int size = BP.size * 2;
				shape.rect(BP.x * 2 + 600, BP.y * 2 + 100, size, size);
			}
		}
		shape.end();
		
		// Blending is on only while drawing the translucent button backgrounds and stars.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		shape.begin(ShapeType.Filled);
		shape.setColor(0.2f, 0.2f, 0.2f, 0.8f);
		shape.rect(760, 441, 40, 40);
		shape.rect(599, 50, 200, 45);
		shape.rect(599, 0, 200, 45);
		shape.rect(10, 15, 100, 25);
		shape.end();
		batcher.begin();
		batcher.setColor(1, 1, 1, 0.5f + starElapsed / 2);
		for (int i = 0; i < WarlockInfoSource.star.size(); i++) {
			ResourceStar s = WarlockInfoSource.star.get(i);
			// Star positions are halved and moved 200 px. The 10*size square is shifted back by
			// 5*size so it is centered on the star.
			batcher.draw(AssetLoader.star[1], s.position.x / 2 - s.size * 5f
					+ 200, s.position.y / 2 - s.size * 5f + 200, s.size * 10f,
					s.size * 10f);
		}
		batcher.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);
		
		batcher.setColor(1f, 1f, 1f, 1f);
		batcher.begin();
		font.getData().setScale(2.4f, 2f);
		font.draw(batcher,
				"Episode    # "
						+ Integer.toString(WarlockInfoSource.currentEpisode.value),
				15, 465);
		font.draw(batcher, "   GO  ", 590, 85);
		font.draw(batcher, "Change", 640, 35);
		font.draw(batcher, "       >>", 610 + starElapsed * 50, 85);
		font.getData().setScale(1.2f, 1f);
		font.setColor(1f, 1f, 1f, 1f);
		font.draw(batcher, WarlockInfoSource.episodeStoryLine, 15, 415,
				580, Align.left, true);
		font.draw(batcher, WarlockInfoSource.storyLine, 15, 375, 580, Align.left, true);
		font.draw(
				batcher,
				"Progress: "
						+ Integer
								.toString(WarlockInfoSource.warlockProgress
										.getData()) + "%", 605, 295);
		// Right-aligned at x=790, using the width measured in show at the same 1.2 scale.
		font.draw(batcher, warDays, 790 - warDayTextWidth, 120);
		font.setColor(allyCountColor);
		font.draw(batcher, allyCountText + "/100   Allies is waiting for your instruction",
				115, 35);
		font.setColor(1f, 1f, 1f, 1f);
		if (WarlockInfoSource.requestMade.bool) {
			font.draw(batcher, "----", 40, 35);
		} else {
			font.draw(batcher, "Contact", 30, 35);
		}
		font.draw(batcher, "X", 775, 465);
		batcher.end();
		font.getData().setScale(1.8f, 1.6f);
		// Drawn until the two-second lifetime from notify() runs out, counting down by frame time.
		if (notifierLifeSpan > 0) {
			batcher.begin();
			font.setColor(fontColor);
			font.draw(batcher, notifier, 230, 100, 360, Align.left, true);
			notifierLifeSpan -= delta;
			font.setColor(1f, 1f, 1f, 1f);
			batcher.end();
		}
		if (isContactOpen) {
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shape.begin(ShapeType.Filled);
			shape.setColor(0, 0, 0, 0.75f);
			shape.rect(0, 45, 240, 290);
			shape.setColor(1f, 1f, 1f, 1f);
			shape.set(ShapeType.Line);
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					shape.rect(35 + j * 60, 185 - i * 60, 50, 50);
				}
			}
			shape.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
			batcher.begin();
			int counter = 0;
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					batcher.draw(AssetLoader.alienLetters[0][counter], 35 + j
							* 60, 185 - i * 60, 50, 50);
					counter++;
				}
			}
			batcher.setColor(0, 1, 1, 1f);
			// Splits the code into digits. With 4070 and codeIndex 1 (three digits entered), it
			// shows 4, 0 and 7. At codeIndex 4 nothing is shown, and 0 is never drawn because
			// reaching it closes the panel.
			int thousandDigit = contactCode / 1000;
			int hundredDigit = (contactCode - thousandDigit * 1000) / 100;
			int tenDigit = (contactCode - thousandDigit * 1000 - hundredDigit * 100) / 10;
			switch (codeIndex) {
			case 1:
				batcher.draw(AssetLoader.alienLetters[0][thousandDigit], 10,
						240, 50, 50);
				batcher.draw(AssetLoader.alienLetters[0][hundredDigit], 70,
						240, 50, 50);
				batcher.draw(AssetLoader.alienLetters[0][tenDigit], 130, 240,
						50, 50);
				break;
			case 2:
				batcher.draw(AssetLoader.alienLetters[0][thousandDigit], 10,
						240, 50, 50);
				batcher.draw(AssetLoader.alienLetters[0][hundredDigit], 70,
						240, 50, 50);
				break;
			case 3:
				batcher.draw(AssetLoader.alienLetters[0][thousandDigit], 10,
						240, 50, 50);
				break;
			}
			batcher.setColor(1f, 1f, 1f, 1f);
			if (rate < 0.5f) {
				font.setColor(0, 0.8f, 0, 1f);
				font.draw(batcher, "Enter contact code", 15, 315);
			}
			batcher.end();
			font.setColor(1f, 1f, 1f, 1f);
		}
	}
	
	/**
	 * Reloads WarlockInfoSource and resets the contact panel and star pulse. It then re-reads the
	 * model parts, since the species may have changed.
	 */
	public void change(){
		WarlockInfoSource.load();
		contactCode = 0;
		codeIndex = 4;
		isContactOpen = false;
		isProgressRise = false;
		starElapsed = 1f;
		starBloom = true;
		bodyPart = Profile.shipModel.get(WarlockInfoSource.species.value).parts;
		layerSize = bodyPart.size();
	}

	/**
	 * Shows the text in the given colour for two seconds; a later call replaces the current
	 * message.
	 */
	public void notify(String text, Color color) {
		notifierLifeSpan = 2f;
		notifier = text;
		fontColor = color;
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	/**
	 * Releases the batch, shape renderer and font; show creates new ones, so the screen can be
	 * shown again.
	 */
	@Override
	public void hide() {
		batcher.dispose();
		shape.dispose();
		font.dispose();
	}

	@Override
	public void dispose() {

	}

}
