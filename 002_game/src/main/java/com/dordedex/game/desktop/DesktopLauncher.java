package com.dordedex.game.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.dordedex.game.DordeDexGame;

/** Starts the game in a desktop window the stage's size: (80 + 30) * 11 by (24 + 8) * 22 pixels. */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("DordeDex");
		// GameWindow opens the same size, so the cell pixels it reads line up.
		config.setWindowedMode((80 + 30) * 11, (24 + 8) * 22);
		new Lwjgl3Application(new DordeDexGame(), config);
	}
}
