/*
 * Checks casting, drawing and the difference of Wave through its public methods. Point values are
 * read back as rows of the text drawing, because the value array is private.
 */
package com.dordedex.game;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class WaveTest {

	/** The row of the one mark in each column, on 11 rows: 0 for +1, 5 for 0, 10 for -1. */
	private static int[] rows(Wave wave) {
		char[][] text = wave.getTextRepresentation(11, 30);
		int[] rows = new int[30];
		for (int x = 0; x < 30; x++) {
			// Ten blanks left after removing '*' means each column of 11 holds exactly one mark.
			assertEquals("          ", new String(text[x]).replace("*", ""));
			rows[x] = new String(text[x]).indexOf('*');
		}
		return rows;
	}

	@Test
	public void castingPullsEachPointOutsideTheDeadZonesByTheIntensity() {
		float[] ones = new float[30];
		Arrays.fill(ones, 1);
		Wave wave = new Wave();
		wave.applyWave(new Wave(ones, 0, 7, 22, 30), 0.6f);
		wave.applyWave(new Wave(ones, 0, 7, 22, 30), 0.5f);
		wave.applyWave(new Wave(ones, 15, 30), 0.2f);
		// The row is round((1 - v) * 5): 0.2 gives row 4; 0.84 and 0.8 both give row 1 (0.8 and
		// 1.0 rounded); 0 gives row 5.
		int[] rows = rows(wave);
		for (int x = 0; x < 30; x++) {
			// 0.2 on the left; 0.6, 0.8, then 0.84 or 0.8 in the middle; 0 on the right
			assertEquals("point " + x, x < 7 ? 4 : x < 22 ? 1 : 5, rows[x]);
		}
	}

	@Test
	public void drawsPlusOneOnTheTopRowAndMinusOneOnTheBottom() {
		float[] values = new float[30];
		values[0] = 1;
		values[1] = -1;
		int[] rows = rows(new Wave(values));
		assertEquals(0, rows[0]);
		assertEquals(10, rows[1]);
		assertEquals(5, rows[2]);
	}

	@Test
	public void theDifferenceSumsTheAbsoluteDifferences() {
		float[] values = new float[30];
		Arrays.fill(values, 0, 10, -0.5f);
		Arrays.fill(values, 10, 30, 0.25f);
		// 10 points at 0.5 plus 20 points at 0.25 gives 5 + 5 = 10.
		assertEquals(10, new Wave(values).getDifference(new Wave()), 1e-4);
		assertEquals(10, new Wave().getDifference(new Wave(values)), 1e-4);
	}
}
