package com.dordedex.game;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/** Runs a DordeDexGame in a window as DesktopLauncher does, and presses keys between its frames. */
class GameWindow implements AutoCloseable {
	final DordeDexGame game = new DordeDexGame();
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private final PrintStream out = System.out;
	private final Thread loop;
	private volatile Throwable failure;

	GameWindow() throws InterruptedException {
		// Autoflush makes what the game prints readable at once through printed().
		System.setOut(new PrintStream(printed, true));
		// Cleared so the wait below sees this window's application, not one left by an earlier
		// test.
		Gdx.app = null;
		loop = new Thread(() -> {
			try {
				Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
				config.setWindowedMode((80 + 30) * 11, (24 + 8) * 22);
				new Lwjgl3Application(game, config);
			} catch (Throwable t) {
				failure = t;
			}
		});
		loop.start();
		// The isAlive check ends the wait if the application threw before setting Gdx.app.
		while (Gdx.app == null && loop.isAlive()) {
			Thread.sleep(10);
		}
		frame();
	}

	/** Waits until the game has drawn a frame. */
	private void frame() throws InterruptedException {
		CountDownLatch ran = new CountDownLatch(1);
		Gdx.app.postRunnable(ran::countDown);
		// A frozen or crashed loop fails after 20 seconds, with the loop's throwable as the cause.
		if (!ran.await(20, TimeUnit.SECONDS)) {
			throw new AssertionError("the game stopped", failure);
		}
	}

	void press(int... keys) throws InterruptedException {
		for (int key : keys) {
			Gdx.app.postRunnable(() -> Gdx.input.getInputProcessor().keyDown(key));
			// One frame runs the key and a second lets what it drew or printed settle before the
			// test looks.
			frame();
			frame();
		}
	}

	/** Strikes until the creature is restored or silenced; returns the karma then. */
	int strikeUntilTheEncounterEnds() throws InterruptedException {
		int karma = game.playerEntity.getKarma();
		// At most ten strikes, so an encounter that never ends returns the unchanged karma.
		for (int i = 0; i < 10 && game.playerEntity.getKarma() == karma; i++) {
			press(Keys.ENTER);
		}
		return game.playerEntity.getKarma();
	}

	/** The colour that the game draws down the middle of a map cell, near its top, where a wall's line runs. */
	int colourAt(int x, int y) throws InterruptedException {
		ByteBuffer rgba = ByteBuffer.allocateDirect(4);
		Gdx.app.postRunnable(() -> {
			// Rendered first so the read holds this frame's pixels.
			game.render();
			// Cells are 11 by 22 pixels, and GL counts rows from the bottom. Cell (40, 1) reads
			// pixel x 445 at height - 26.
			Gdx.gl.glReadPixels(x * 11 + 5, Gdx.graphics.getHeight() - y * 22 - 4, 1, 1, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, rgba);
		});
		frame();
		return rgba.getInt(0);
	}

	String printed() {
		return printed.toString();
	}

	/** Whether the game closed by itself within a few seconds. */
	boolean closed() throws InterruptedException {
		loop.join(5000);
		return !loop.isAlive();
	}

	@Override
	public void close() throws Exception {
		// Exits only a game still running, and restores System.out before any failure from the
		// loop is thrown.
		if (!closed()) {
			Gdx.app.postRunnable(() -> Gdx.app.exit());
			loop.join();
		}
		System.setOut(out);
		if (failure != null) {
			throw new AssertionError(failure);
		}
	}
}
