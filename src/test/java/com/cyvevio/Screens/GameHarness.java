package com.cyvevio.Screens;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.cyvevio.asset.Profile;
import com.cyvevio.projectlimit.IOprototypo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Opens the real game in an 800x480 window, so touches map one to one (y flipped). A script runs on
 * its own thread; each of its steps runs on the render thread after one rendered frame.
 */
public class GameHarness extends ApplicationAdapter {

	public interface Script {
		void run(GameHarness h) throws Exception;
	}

	public final IOprototypo game = new IOprototypo();
	private final BlockingQueue<Runnable> steps = new LinkedBlockingQueue<>();
	private Thread script;
	private Throwable failure;

	/** Deletes the save files, so the next start is a first run. */
	public static void freshProfile() {
		File[] saves = new File("data").listFiles();
		if (saves != null) for (File f : saves) f.delete();
	}

	public static byte[] save(String name) throws IOException {
		return Files.readAllBytes(new File("data", name).toPath());
	}

	public static void play(Script s) throws Throwable {
		GameHarness h = new GameHarness();
		h.script = new Thread(() -> {
			try {
				s.run(h);
			} catch (Throwable e) {
				h.failure = e;
			}
			h.steps.add(() -> Gdx.app.exit());
		});
		h.script.setDaemon(true);
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(800, 480);
		config.setResizable(false);
		config.disableAudio(true);
		config.useVsync(false);
		config.setForegroundFPS(60);
		new Lwjgl3Application(h, config);
		if (h.failure != null) throw h.failure;
	}

	@Override
	public void create() {
		game.create();
		script.start();
	}

	@Override
	public void resize(int width, int height) {
		game.resize(width, height);
	}

	@Override
	public void render() {
		game.render();
		Runnable r = steps.poll();
		if (r != null) r.run();
	}

	@Override
	public void dispose() {
		game.dispose();
	}

	/** Runs c on the render thread after the next frame and returns its result. */
	public <T> T on(Callable<T> c) throws Exception {
		FutureTask<T> f = new FutureTask<>(c);
		steps.add(f);
		try {
			return f.get(60, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			throw (Exception) e.getCause();
		}
	}

	public void frames(int n) throws Exception {
		for (int i = 0; i < n; i++) on(() -> null);
	}

	/** Waits, frame by frame, until cond holds; fails after the given seconds of game time. */
	public void until(String what, float seconds, Callable<Boolean> cond) throws Exception {
		float waited = 0;
		while (!on(cond)) {
			waited += on(() -> Gdx.graphics.getDeltaTime());
			if (waited > seconds) throw new AssertionError("timed out waiting for " + what);
		}
	}

	public Screen screen() throws Exception {
		return on(game::getScreen);
	}

	public void down(int x, int y) throws Exception {
		on(() -> Gdx.input.getInputProcessor().touchDown(x, 480 - y, 0, 0));
	}

	public void drag(int x, int y) throws Exception {
		on(() -> Gdx.input.getInputProcessor().touchDragged(x, 480 - y, 0));
	}

	public void up(int x, int y) throws Exception {
		on(() -> Gdx.input.getInputProcessor().touchUp(x, 480 - y, 0, 0));
	}

	public void tap(int x, int y) throws Exception {
		down(x, y);
		up(x, y);
	}

	/** Starts on a fresh profile, goes through the day page and the Guide to the Menu, hides its first-run overlay. */
	public void toMenu() throws Exception {
		until("the day page", 30, () -> game.getScreen() instanceof LoadingScreen && Profile.playTimer > 0);
		frames(80);
		tap(400, 240);
		until("the Guide", 10, () -> game.getScreen() instanceof TutorialScreen);
		tap(780, 460);
		until("the Menu", 10, () -> game.getScreen() instanceof MenuScreen);
		tap(380, 450);
	}
}
