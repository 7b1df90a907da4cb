package com.dordedex.game;

import java.util.Arrays;

/**
 * A wave of 30 points, each from -1 to 1. A sigil's wave may name dead zones, ranges [start, end)
 * of points that casting it leaves alone.
 */
public class Wave {
	private float[] values;
	private int[] deadZones;

	/** A flat wave, all 0. */
	public Wave() {
		this(new float[30]);
	}

	public Wave(float[] values, int... deadZones) {
		// Cloned so that casting into this wave never changes the caller's array; the dead zones
		// are kept as given.
		this.values = values.clone();
		this.deadZones = deadZones;
	}

	private boolean isDead(int point) {
		// Read as pairs; an odd last entry starts no zone and is ignored.
		for (int i = 0; i + 1 < deadZones.length; i += 2) {
			if (point >= deadZones[i] && point < deadZones[i + 1]) {
				return true;
			}
		}
		return false;
	}

	/** Moves each point outside the sigil's dead zones toward the sigil's value there by the fraction intensity. */
	public void applyWave(Wave sigil, float intensity) {
		for (int i = 0; i < values.length; i++) {
			if (!sigil.isDead(i)) {
				// For example, a point at 0 pulled toward 1 with intensity 0.5 ends at 0.5.
				values[i] += (sigil.values[i] - values[i]) * intensity;
			}
		}
	}

	/** The sum over the points of the absolute differences. */
	public float getDifference(Wave other) {
		float difference = 0;
		for (int i = 0; i < values.length; i++) {
			difference += Math.abs(values[i] - other.values[i]);
		}
		return difference;
	}

	/** A char[width][height] of blanks with one mark a column: +1 on the top row, -1 on the bottom row. */
	public char[][] getTextRepresentation(int height, int width) {
		char[][] text = new char[width][height];
		for (int x = 0; x < width; x++) {
			Arrays.fill(text[x], ' ');
			// On 11 rows, 1 lands on row 0, 0 on row 5 and -1 on row 10.
			text[x][Math.round((1 - values[x]) / 2 * (height - 1))] = '*';
		}
		return text;
	}
}
