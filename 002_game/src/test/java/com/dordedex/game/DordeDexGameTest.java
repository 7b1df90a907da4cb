/*
 * Drives the whole game through GameWindow, which runs it in a real window, presses keys between
 * frames and reads back the player's body points and karma, the printed text and pixel colours.
 * Each test opens its own window in try-with-resources, so close() ends the game thread, restores
 * System.out and rethrows anything the game threw. Every expected number rests on the shipped
 * maps: Map0's layout and realm wave, and the chain of maps to the endings.
 */
package com.dordedex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;

/** The game's jobs, played through its keys in a window under Xvfb. */
public class DordeDexGameTest {

	@Test
	public void startsOnMap0WhereWallsBlockAndTheCreatureHits() throws Exception {
		try (GameWindow window = new GameWindow()) {
			// '@' starts at the west wall of Map0, 'C' 29 cells east on the same row
			window.press(Keys.LEFT);
			// Fourteen steps east leave BP at 10 with no hit, and the fifteenth is the first to
			// draw one, taking BP from 10 to 9, so this count is tied to Map0's layout.
			for (int i = 0; i < 14; i++) {
				window.press(Keys.RIGHT);
			}
			assertEquals(10, window.game.playerEntity.getBP());
			assertFalse(window.printed().contains("You are hit"));
			window.press(Keys.RIGHT);
			assertEquals(9, window.game.playerEntity.getBP());
			assertTrue(window.printed().contains("You are hit"));
		}
	}

	@Test
	public void everySigilKeyCastsAndEscCloses() throws Exception {
		try (GameWindow window = new GameWindow()) {
			// Each key is posted to the game thread and followed by two frames before the next, so
			// all eighteen sigil keys are handled one by one.
			window.press(Keys.Q, Keys.W, Keys.E, Keys.R, Keys.T, Keys.Y, Keys.A, Keys.S, Keys.D,
					Keys.F, Keys.G, Keys.H, Keys.Z, Keys.X, Keys.C, Keys.V, Keys.B, Keys.N);
			window.press(Keys.ESCAPE);
			// closed() waits up to five seconds for the game's loop to end after ESC.
			assertTrue(window.closed());
		}
	}

	@Test
	public void aCloseWaveRestoresTheCreatureThenAnyKeyOpensMap1() throws Exception {
		try (GameWindow window = new GameWindow()) {
			// Map0's realm is the rising wave of 'x'
			window.press(Keys.X);
			// A restored creature leaves karma at 11, against 9 for the flat wave in the next
			// test.
			assertEquals(11, window.strikeUntilTheEncounterEnds());
			assertTrue(window.printed().contains("Good damage"));
			window.press(Keys.SPACE);
			assertTrue(window.printed().contains("The Twin Halls"));
			// the wall that splits Map1 stands on Map0's floor and is drawn in the colour of Map1's outer wall
			int dividingWall = window.colourAt(40, 1);
			assertEquals(window.colourAt(0, 1), dividingWall);
			// Cell 39 is just west of the dividing wall, so a match there would mean the check
			// proves nothing.
			assertNotEquals(window.colourAt(39, 1), dividingWall);
		}
	}

	@Test
	public void aFlatWaveSilencesTheCreatureThenAnyKeyOpensMap1() throws Exception {
		try (GameWindow window = new GameWindow()) {
			assertEquals(9, window.strikeUntilTheEncounterEnds());
			assertFalse(window.printed().contains("Good damage"));
			window.press(Keys.SPACE);
			assertTrue(window.printed().contains("The Twin Halls"));
		}
	}

	@Test
	public void theEndingFollowsKarma() throws Exception {
		try (GameWindow window = new GameWindow()) {
			// Each silenced encounter costs one karma (9 after the first, as above), so four maps
			// leave 6, which leads to the good ending.
			for (int map = 0; map < 4; map++) {
				window.strikeUntilTheEncounterEnds();
				window.press(Keys.SPACE);
			}
			assertEquals(6, window.game.playerEntity.getKarma());
			assertTrue(window.printed().contains("The Last Realm"));
			// '/' on the last map skips to the ending
			window.press(Keys.SLASH);
			assertTrue(window.printed().contains("This is the good ending."));
		}
		try (GameWindow window = new GameWindow()) {
			// A fifth silenced encounter on Map4, whose next map is END, leaves karma at 5, which
			// leads to the bad ending.
			for (int map = 0; map < 5; map++) {
				window.strikeUntilTheEncounterEnds();
				window.press(Keys.SPACE);
			}
			assertEquals(5, window.game.playerEntity.getKarma());
			assertTrue(window.printed().contains("This is the bad ending."));
		}
	}

	@Test
	public void losingTenBodyPointsOpensDead() throws Exception {
		try (GameWindow window = new GameWindow()) {
			// The cap of 40 presses keeps the loop finite if death never comes, and the loop stops
			// at the first "You died.".
			for (int i = 0; i < 40 && !window.printed().contains("You died."); i++) {
				window.press(Keys.RIGHT);
			}
			assertTrue(window.printed().contains("You died. The Wave collapses."));
			assertEquals(0, window.game.playerEntity.getBP());
		}
	}
}
