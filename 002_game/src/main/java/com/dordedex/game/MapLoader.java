package com.dordedex.game;

import com.badlogic.gdx.files.FileHandle;

import squidpony.squidmath.Coord;

/**
 * Reads a map file: the description lines joined by '#', the next map's name (END after the last),
 * the realm's wave as comma-separated values, then rows of comma-separated cells where '@' and 'C'
 * mark the starts of the player and the creature.
 */
public class MapLoader {
	private String description, nextMap;
	private Coord playerStart, creatureStart;
	private Wave realmWave;

	/** Returns the map as char[width][height], '@' and 'C' read as floor. */
	public char[][] LoadMap(FileHandle file) {
		// The optional \r lets files with either line ending load.
		String[] lines = file.readString("UTF-8").split("\r?\n");
		description = lines[0];
		nextMap = lines[1].trim();
		String[] waveValues = lines[2].split(",");
		float[] values = new float[waveValues.length];
		for (int i = 0; i < values.length; i++) {
			values[i] = Float.parseFloat(waveValues[i].trim());
		}
		realmWave = new Wave(values);
		// Width is the first map row's cell count and height is every line after the three
		// headers; a later row with fewer cells throws.
		char[][] map = new char[lines[3].split(",").length][lines.length - 3];
		for (int y = 0; y < map[0].length; y++) {
			String[] cells = lines[y + 3].split(",");
			for (int x = 0; x < map.length; x++) {
				map[x][y] = cells[x].trim().charAt(0);
				if (map[x][y] == '@') {
					playerStart = Coord.get(x, y);
					// The start is kept apart and the cell becomes floor, so the map holds no '@'
					// or 'C'; if a mark repeats, the last one read wins.
					map[x][y] = '.';
				} else if (map[x][y] == 'C') {
					creatureStart = Coord.get(x, y);
					map[x][y] = '.';
				}
			}
		}
		return map;
	}

	public String getDescription() {
		return description;
	}

	public String getNextMap() {
		return nextMap;
	}

	public Coord getPlayerStart() {
		return playerStart;
	}

	public Coord getCreatureStart() {
		return creatureStart;
	}

	public Wave getRealmWave() {
		return realmWave;
	}
}
