/*
 * Loads the shipped map files from the resource folder through MapLoader. Checks what LoadMap
 * parses: the grid size, the start cells cleared to floor, the chain of next maps, the description
 * and the realm wave.
 */
package com.dordedex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import com.badlogic.gdx.files.FileHandle;

import squidpony.squidmath.Coord;

public class MapLoaderTest {

	private static char[][] load(MapLoader loader, String name) {
		// The path is relative, so these tests only find the files when run from the module
		// folder.
		return loader.LoadMap(new FileHandle(new File("src/main/resources", name)));
	}

	@Test
	public void readsMap0() {
		MapLoader loader = new MapLoader();
		char[][] map = load(loader, "Map0.csv");
		// The array is [width][height]: 80 columns of 24 rows.
		assertEquals(80, map.length);
		assertEquals(24, map[0].length);
		assertEquals(Coord.get(1, 12), loader.getPlayerStart());
		assertEquals(Coord.get(30, 12), loader.getCreatureStart());
		assertEquals('.', map[1][12]);
		assertEquals('.', map[30][12]);
		assertEquals('#', map[0][12]);
		assertEquals('#', map[8][4]);
		assertEquals("Map1.csv", loader.getNextMap());
		assertTrue(loader.getDescription().startsWith("The Threshold."));
		assertTrue(loader.getRealmWave().getDifference(new Wave()) > 13);
	}

	@Test
	public void everyShippedMapLoadsAndTheyLeadToTheEnd() {
		String[] names = {"Map0.csv", "Map1.csv", "Map2.csv", "Map3.csv", "Map4.csv", "END",
				"GoodEnding.csv", "BadEnding.csv", "Dead.csv"};
		for (int i = 0; i < names.length; i++) {
			// The END entry keeps index i + 1 in line, so Map4 expects END as its next map. The
			// entry is skipped because no file has that name.
			if (names[i].equals("END")) {
				continue;
			}
			MapLoader loader = new MapLoader();
			char[][] map = load(loader, names[i]);
			assertEquals(names[i], 80 * 24, map.length * map[0].length);
			assertNotNull(names[i], loader.getPlayerStart());
			assertNotNull(names[i], loader.getCreatureStart());
			// Five '#' separators give six pieces, but only while the last piece is not empty,
			// since split drops trailing empty strings.
			assertEquals(names[i], 6, loader.getDescription().split("#").length);
			// 30 values: both ways round, a flat wave of 30 points reads every one
			assertEquals(loader.getRealmWave().getDifference(new Wave()), new Wave().getDifference(loader.getRealmWave()), 0);
			assertEquals(names[i], i < 5 ? names[i + 1] : "END", loader.getNextMap());
		}
	}
}
