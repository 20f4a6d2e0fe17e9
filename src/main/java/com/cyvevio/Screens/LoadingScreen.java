/*
 * Runs the game's start-up loading and a daily greeting before handing off to the tutorial or the
 * menu. show() runs loading phase one, picks a random daily speech and tooltip, measures their
 * widths and installs a touch handler. Each render() call draws the loading art and progress bar
 * and advances the frame counter `step`. Phases two, three and four run at steps 0, 25 and 50.
 * From step 75 on, the screen either shows the day greeting until a tap sets `confirmation`, or
 * goes straight to the menu.
 */
package com.cyvevio.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Align;
import com.cyvevio.asset.AssetLoader;
import com.cyvevio.asset.Profile;
import com.cyvevio.framework.TouchHandler;
import com.cyvevio.projectlimit.IOprototypo;

import java.util.Random;

public class LoadingScreen implements Screen {
	
	/**
	 * `step` counts rendered frames and drives the loading schedule. `progress` is the filled bar
	 * width in pixels, where 198 fills the inner bar completely.
	 */
	private int step = 0, progress = 0;
	/**
	 * Holds the result of Profile.recordPlayingDays() from step 50. When true, the day greeting is
	 * shown and a tap is needed before leaving.
	 */
	private boolean dailyCounter = false;
	private boolean confirmation = false;
	/**
	 * Moves between 0 and 1 by 0.03 per frame and tints the speech from (1,0,1) at 0 to (1,1,0) at
	 * 1.
	 */
	private float animColor;
	private boolean forward = false;
	/**
	 * Width of the daily speech measured at font scale 2. render uses it to choose between
	 * wrapping and centering.
	 */
	private int speechLength;
	private int tooltipLength;

	private String dailySpeech;
	private String tooltip;

	private OrthographicCamera cam;
	private SpriteBatch batcher;
	private ShapeRenderer shape;
	private BitmapFont font;

	private TouchHandler readyInput;

	private IOprototypo game;

	public LoadingScreen(IOprototypo game) {
		this.game = game;
	}

	@Override
	public void show() {
		cam = new OrthographicCamera();
		cam.setToOrtho(false, 800, 480);
		batcher = new SpriteBatch();
		batcher.setProjectionMatrix(cam.combined);
		shape = new ShapeRenderer();
		shape.setProjectionMatrix(cam.combined);

		font = new BitmapFont();
		font.getRegion().getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		// Only phase one loads here; the other phases are spread over separate frames so the bar
		// can be redrawn between them.
		AssetLoader.loadPhaseOne();
		dailySpeech = AssetLoader.dailySpeech[new Random()
				.nextInt(AssetLoader.dailySpeech.length)];
		// Scale 2 is set only to measure the speech. The scale is then returned to 1.2, which is
		// the size the tooltip is both measured and drawn at.
		font.getData().setScale(2f, 2f);
		speechLength = (int) new GlyphLayout(font, dailySpeech).width;
		font.getData().setScale(1.2f, 1f);
		tooltip = AssetLoader.tooltip[new Random().nextInt(AssetLoader.tooltip.length)];
		tooltipLength = (int) new GlyphLayout(font, tooltip).width;

		readyInput = new TouchHandler() {

			@Override
			public boolean touchDown(int x, int y, int nPointer, int nButton) {
				return true;
			}

			@Override
			public boolean touchUp(int x, int y, int nPointer, int nButton) {
				// Taps before step 75 are ignored, so tapping during loading cannot skip the
				// greeting.
				if (step >= 75) {
					confirmation = true;
				}
				return true;
			}

			@Override
			public boolean touchDragged(int x, int y, int nPointer) {
				return true;
			}
		};

		Gdx.input.setInputProcessor(readyInput);
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void render(float delta) {
		// Bounces animColor between the limits, clamping and reversing direction at each end.
		if (forward) {
			animColor += 0.03;
			if (animColor >= 1f) {
				forward = false;
				animColor = 1f;
			}
		} else {
			animColor -= 0.03;
			if (animColor <= 0f) {
				forward = true;
				animColor = 0f;
			}
		}

		batcher.begin();
		Gdx.gl.glClearColor(0, 0, 0, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		// The white 202x24 rectangle with a black 198x20 inset forms a 2-pixel border, and the
		// white fill of width `progress` grows inside it.
		batcher.draw(AssetLoader.LoadingScreen, 0, 0, 800, 480);
		batcher.draw(AssetLoader.roundRec, 308, 153, 202, 24);
		batcher.setColor(0, 0, 0, 1f);
		batcher.draw(AssetLoader.roundRec, 310, 155, 198, 20);
		batcher.setColor(1f, 1f, 1f, 1f);
		batcher.draw(AssetLoader.roundRec, 310, 155, progress, 20);
		batcher.end();
		batcher.begin();
		font.setColor(0f, 0f, 0f, 1f);
		font.draw(batcher, "IOInterstellar", 365, 171);
		font.setColor(1f, 1f, 1f, 1f);
		// Tooltips wider than 450 px wrap in a 450-wide box at x=200. Shorter ones are centered on
		// x=400, so a 300-px tooltip starts at x=250.
		if(tooltipLength > 450){
			font.draw(batcher, tooltip, 200, 130, 450, Align.left, true);
		} else {
			font.draw(batcher, tooltip, 400 - tooltipLength / 2, 130);
		}
		batcher.end();
		// Each phase runs after this frame's bar was drawn, so the bar lags one frame behind. At
		// step 0 the bar is drawn empty, then phase two loads and sets 67, which appears on the
		// next frame. The steps in between only redraw, giving about 25 frames per stage.
		if (step == 0) {
			AssetLoader.loadPhaseTwo();
			progress = 67;
		} else if (step == 25) {
			AssetLoader.loadPhaseThree();
			progress = 133;
			WarlockInfoSource.load();
		} else if (step == 50) {
			AssetLoader.loadPhaseFour();
			progress = 198;
			dailyCounter = Profile.recordPlayingDays();
			Profile.recordRank();
			game.initiateMarket();
		} else if (step >= 75) {
			if (dailyCounter) {
				if (confirmation) {
					Gdx.gl.glClearColor(0, 0, 0, 1f);
					Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
					if(Profile.tutorial) {
						game.setScreen(new TutorialScreen(game));
					} else {
						goMenu();
					}
				} else {
					Gdx.gl.glClearColor(0, 0, 0, 1f);
					Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
					batcher.begin();
					font.getData().setScale(1.2f, 1f);
					font.setColor(1f, 1f, 1f, 1f);
					font.draw(batcher, "Tap to continue...", 600, 50);
					font.getData().setScale(2.4f, 2f);
					font.draw(batcher, "Day " + Profile.playTimer, 330, 450);
					font.setColor(1f, animColor, 1f - animColor, 1f);
					// Speeches wider than 550 px wrap from x=150. Shorter ones are centered on
					// x=300, so a 400-px speech starts at x=100.
					if (speechLength > 550) {
						font.draw(batcher, dailySpeech, 150, 400, 550, Align.left, true);
					} else {
						font.draw(batcher, dailySpeech, 300 - speechLength / 2,
								400);
					}
					batcher.end();
				}
			} else {
				goMenu();
			}
		}
		// Incremented after the checks, so each exact phase step (0, 25, 50) is seen on exactly
		// one frame.
		step++;
	}
	
	/**
	 * Opens the menu, adding a thank-you message when Profile.updateGift is set.
	 */
	public void goMenu(){
		if (Profile.updateGift) {
			game.setScreen(new MenuScreen(game,
					"Thank you for updating, your reward is sent to your garage."));
		} else {
			game.setScreen(new MenuScreen(game));
		}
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

	@Override
	public void hide() {

	}

	@Override
	public void dispose() {

	}

}
