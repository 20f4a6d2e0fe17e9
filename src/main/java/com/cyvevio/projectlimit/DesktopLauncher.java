package com.cyvevio.projectlimit;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: an 800x480 window, the game's virtual touch space.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("IOInterstellar");
		config.setWindowedMode(800, 480);
		new Lwjgl3Application(new IOprototypo(), config);
	}
}
