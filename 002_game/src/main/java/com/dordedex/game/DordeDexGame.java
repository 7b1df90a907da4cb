package com.dordedex.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import squidpony.GwtCompatibility;
import squidpony.squidai.DijkstraMap;
import squidpony.squidgrid.gui.gdx.DefaultResources;
import squidpony.squidgrid.gui.gdx.SColor;
import squidpony.squidgrid.gui.gdx.SquidInput;
import squidpony.squidgrid.gui.gdx.SquidLayers;
import squidpony.squidgrid.gui.gdx.SquidMouse;
import squidpony.squidgrid.mapping.DungeonGenerator;
import squidpony.squidgrid.mapping.DungeonUtility;
import squidpony.squidmath.Coord;
import squidpony.squidmath.CoordPacker;
import squidpony.squidmath.RNG;

public class DordeDexGame extends ApplicationAdapter {
	SpriteBatch batch;

	private RNG rng;

	private SquidLayers display;

	private DungeonGenerator dungeonGen;
	private char[][] decoDungeon, bareDungeon, lineDungeon, spaces, mWaveDisplay, realmDisplay;
	private int[][] colorIndices, bgColorIndices, languageBG, languageFG, wvBG, wvFG; 
	private Wave mWave, realmWave;
	private int castCounter;
	private List<Wave> sigilWaves;
	private int gridWidth, gridHeight, cellWidth, cellHeight, waveHeight;
	private SquidInput input;
	private Color bgColor;
	private Stage stage;
	private DijkstraMap playerToCursor, creatureToPlayer;
	private Coord cursor, player, creature;
	PlayerCharacterEntity playerEntity;
	private CharacterEntity creatureEntity;
	private ArrayList<Coord> toCursor, ToPlayerCreature, awaitedMoves,awaitedMovesCreature;
	private float secondsWithoutMoves;
	private String[] lang;
	private int langIndex = 0;
	private String NextMap = "Map0.csv";
	private MapLoader MapLoad;
	private ArrayList<String> bottomText;
	private boolean done;

	@Override
	public void create() {
		// instantiate playerEntity
		playerEntity = new PlayerCharacterEntity(10, 10);
		// instantiate creatureEntity
		creatureEntity = new CharacterEntity(10,10);
		//instantiate bottom text
		bottomText = new ArrayList<String>(6);
		//Set done to false
		done = false;
		castCounter = 0;
		// gridHeight is the number of rows to display on-screen at once to show the dungeon.
		// gridWidth is the number of columns to display on-screen at once.
		gridWidth = 80;
		gridHeight = 24;

		// these need to match the width and height of the container for the display, in this demo the entire screen,
		// but if there were other things to display, you might make the cell width smaller to use more horizontal
		// space or the cell height smaller to use more vertical space, while adjusting gridWidth and gridHeight to
		// match the cellWidth and cellHeight you use here.
		cellWidth = 11;
		cellHeight = 22;

		// setting the seed means that any time we get a random number, that number will be the same every time.
		rng = new RNG("SquidLib!");

		// a SpriteBatch is a way to manage drawing output in libGDX; we let the stage we use for input callbacks manage
		// this because every Stage takes a SpriteBatch.
		batch = new SpriteBatch();
		// StretchViewport expects a width and height; this can cause non-square pixels when the window is resized
		stage = new Stage(new StretchViewport((gridWidth + 30) * cellWidth, (gridHeight + 8) * cellHeight), batch);

		// The display has the same 110 x 32 cells as the viewport.
		display = new SquidLayers(gridWidth + 30, gridHeight + 8, cellWidth, cellHeight,
				DefaultResources.getStretchableFont ());
		// a bit of a hack to increase the text height.
		display.getTextFactory().width(cellWidth).height(cellHeight + 1).initBySize();
		display.setAnimationDuration(0.03f);

		display.setPosition(0, 0);

		dungeonGen = new DungeonGenerator(gridWidth, gridHeight, rng);
		MapLoad = new MapLoader();
		decoDungeon = MapLoad.LoadMap(Gdx.files.internal(NextMap));
		NextMap=MapLoad.getNextMap(); //Load next map from CSV
		// the description holds the bottom text lines separated by '#'
		String [] lines = MapLoad.getDescription().split("#");
		// The map description must split on '#' into at least six parts, or lines[x] throws.
		for (int x=0; x<6; x++) {
			bottomText.add (lines[x]);
			
		}

		// bareDungeon is the same array as decoDungeon, not a copy.
		bareDungeon = decoDungeon;

		// when we draw, we may want to use a nicer representation of walls. DungeonUtility has lots of useful methods
		// for modifying char[][] dungeon grids, and this one takes each '#' and replaces it with a box-drawing
		// character on the appropriate line.
		lineDungeon = DungeonUtility.hashesToLines(decoDungeon);
		CoordPacker.pack(bareDungeon, '.');

		// cursor is used to display a highlighted path to the mouse's location.
		// in this demo, it will have coordinates with both negative x and y, which in
		// a real game could be used when the mouse is outside the displayable dungeon grid.
		cursor = Coord.get(-1, -1);
		player = MapLoad.getPlayerStart();
		creature = MapLoad.getCreatureStart();

		toCursor = new ArrayList<Coord>(100);
		awaitedMoves = new ArrayList<Coord>(100);
		awaitedMovesCreature = new ArrayList<Coord>(100);
		playerToCursor = new DijkstraMap(decoDungeon, DijkstraMap.Measurement.MANHATTAN);
		creatureToPlayer = new DijkstraMap(decoDungeon, DijkstraMap.Measurement.MANHATTAN);

		bgColor = SColor.DARK_SLATE_GRAY;

		colorIndices = DungeonUtility.generatePaletteIndices(decoDungeon);
		bgColorIndices = DungeonUtility.generateBGPaletteIndices(decoDungeon);
		// The 80 x 8 blank strip and its colors fill the text area at row gridHeight.
		spaces = GwtCompatibility.fill2D(' ', gridWidth, 8);		
		languageBG = GwtCompatibility.fill2D(1, gridWidth, 8);
		languageFG = GwtCompatibility.fill2D(0, gridWidth, 8);

		// Wave panels are 30 columns by waveHeight rows: the realm wave at row 0, the diff line at
		// row 12, the player's wave from row 13.
		waveHeight = 12;
		mWave = new Wave();

		//			   	 0     1     2     3     4     5     6     7     8     9     
		float[] sigilWaveValues = new float[]{0.050f,0.150f,0.300f,0.500f,0.750f,0.850f,0.950f,0.850f,0.750f,0.500f,
				//   10    11    12    13    14    15    16    17    18    19
				0.300f,0.150f,0.050f,0.000f,0.000f,0.000f,0.000f,0.000f,0.000f,0.000f,
				//   20    21    22    23    24    25
				0.000f,0.000f,0.000f,0.000f,0.000f,0.000f, 0.000f,0.000f, 0.000f, 0.000f };
		// The order things are added here is the index castSigil uses.
		sigilWaves = new ArrayList<Wave>();
		Wave sigilWave = new Wave(sigilWaveValues,15,30);
		sigilWaves.add(sigilWave);
		// This is the first sigil negated.
		float[] sigil2WaveValues = new float[]{-0.050f,-0.150f,-0.300f,-0.500f,-0.750f,-0.850f,-0.950f,-0.850f,-0.750f,-0.500f,
				-0.300f,-0.150f,-0.050f,0.000f,0.000f,0.000f,0.000f,0.000f,0.000f,0.000f,
				0.000f,0.000f,0.000f,0.000f,0.000f,0.000f, 0.000f,0.000f, 0.000f, 0.000f };
		sigilWave = new Wave(sigil2WaveValues,15,30);
		sigilWaves.add(sigilWave);
		float[] sigil3WaveValues = new float[]{0.000f,0.033f,0.066f,0.099f,0.133f,0.166f,0.199f,0.233f,0.266f,
				0.299f,0.333f,0.366f,0.399f,0.433f,0.466f,0.499f,
				0.533f,0.566f,0.599f,0.633f,0.666f,0.699f,
				0.733f,0.766f,0.799f,0.833f,0.866f,0.899f,
				0.933f,0.966f};
		sigilWave = new Wave(sigil3WaveValues);
		sigilWaves.add(sigilWave);
		float[] sigil4WaveValues = new float[]{0.000f,0.000f,0.000f,0.000f,0.000f,0.000f,0.000f,
				0.050f,0.150f,0.300f,0.500f,0.750f,0.850f,0.950f,0.850f,0.750f,
				0.500f,0.300f,0.150f,0.050f,
				0.000f,
				0.000f,
				0.000f,0.000f,0.000f,0.000f,0.000f,0.000f,0.000f,0.000f};
		sigilWave = new Wave(sigil4WaveValues,0,7,22,30);
		sigilWaves.add(sigilWave);
		float[] sigil5WaveValues = new float[]{0.000f,0.000f,0.000f,0.000f,0.000f,0.000f,0.000f,
				-0.050f,-0.150f,-0.300f,-0.500f,-0.750f,-0.850f,-0.950f,-0.850f,-0.750f,
				-0.500f,-0.300f,-0.150f,-0.050f,
				0.000f,
				0.000f,
				0.000f,0.000f,0.000f,0.000f,0.000f,0.000f,0.000f,0.000f};
		sigilWave = new Wave(sigil5WaveValues,0,7,22,30);
		sigilWaves.add(sigilWave);
		float[] sigil6WaveValues = new float[30];
		Arrays.fill(sigil6WaveValues, 0);
		// This all-zero wave sits at index 5, used by 'c' and 'v'.
		sigilWaves.add(new Wave(sigil6WaveValues));
		//								0     1     2     3     4     5     6     7     8     9     
		float[] sigil7WaveValues = new float[]{0.000f,0.000f,0.000f,0.000f,0.000f,0.000f,0.000f,0.000f,0.000f,0.000f,
				//   10    11    12    13    14    15    16    17    18    19
				0.000f,0.000f,0.000f,0.000f,0.000f,0.000f,0.000f,0.050f,0.150f,0.300f,
				//   20    21    22    23    24    25
				0.500f,0.750f,0.850f,0.950f,0.850f,0.750f,0.500f,0.300f,0.150f,0.050f};
		sigilWave = new Wave(sigil7WaveValues,0,15);
		sigilWaves.add(sigilWave);
		float[] sigil8WaveValues = new float[]{0.000f,0.000f,0.000f,0.000f,0.000f,0.000f,0.000f,0.000f,0.000f,0.000f,
				0.000f,0.000f,0.000f,0.000f,0.000f,0.000f,0.000f,-0.050f,-0.150f,-0.300f,-0.500f,
				-0.750f,-0.850f,-0.950f,-0.850f,-0.750f,-0.500f,-0.300f,-0.150f,-0.050f};
		sigilWave = new Wave(sigil8WaveValues,0,15);
		sigilWaves.add(sigilWave);
		float[] sigil9WaveValues = new float[]{-0.000f,-0.033f,-0.066f,-0.099f,-0.133f,-0.166f,-0.199f,
				-0.233f,-0.266f,-0.299f,-0.333f,-0.366f,-0.399f,-0.433f,-0.466f,-0.499f,
				-0.533f,-0.566f,-0.599f,-0.633f,-0.666f,-0.699f,
				-0.733f,-0.766f,-0.799f,-0.833f,-0.866f,-0.899f,
				-0.933f,-0.966f};
		sigilWave = new Wave(sigil9WaveValues,0,15);
		sigilWaves.add(sigilWave);

		realmWave = MapLoad.getRealmWave();
		realmDisplay = realmWave.getTextRepresentation(waveHeight, 30);
		mWaveDisplay = mWave.getTextRepresentation(waveHeight,30);
		// The colors are 30 x waveHeight to match the wave panels.
		wvBG = GwtCompatibility.fill2D(1, 30, waveHeight);
		wvFG = GwtCompatibility.fill2D(0, 30, waveHeight);
		input = new SquidInput(new SquidInput.KeyHandler() {
			@Override
			public void handle(char key, boolean alt, boolean ctrl, boolean shift) {
				// Once the encounter is over, any key loads the next map.
				if (done) {
					isItOver();					
				} else {
					switch (key) {

					// '/' skips straight to the next map.
					case '/':
					{
						isItOver();
						break;
					}
					case SquidInput.DOWN_ARROW:
					{
						move(0,1);
						break;
					}
					case SquidInput.UP_ARROW:
					{
						move(0,-1);
						break;
					}
					case SquidInput.LEFT_ARROW:
					{
						move(-1,0);
						break;
					}
					case SquidInput.RIGHT_ARROW:
					{
						move(1,0);
						break;
					}
					// An attack costs two turns: each zero move gives the creature a step and a
					// hit check.
					case SquidInput.ENTER:
					{
						damageCreature();
						move(0,0);
						move(0,0);
						break;
					}
					case SquidInput.ESCAPE:
					{
						Gdx.app.exit();
						break;
					}
					// The first key row casts at 0.2 intensity and the second at 0.6; the number
					// is the position in sigilWaves.
					case 'a': {castSigil(1,0.2f);}
					break;
					case 'z': {castSigil(2,0.2f);}
					break;
					case 'e': {castSigil(3,0.2f);}
					break;
					case 'd': {castSigil(4,0.2f);}
					break;
					case 'c': {castSigil(5,0.2f);}
					break;
					case 'g': {castSigil(7,0.2f);
						break;}
					case 'b': {castSigil(8,0.2f);
						break;}
					case 'q': {castSigil(0,0.2f);
						break;}
					case 't': {castSigil(6,0.2f);
						break;}
					case 'w': {castSigil(0,0.6f);
						break;}
					case 's': {castSigil(1,0.6f);
						break;}
					case 'x': {castSigil(2,0.6f);
						break;}
					case 'r': {castSigil(3,0.6f);
						break;}
					case 'f': {castSigil(4,0.6f);
						break;}
					case 'v': {castSigil(5,0.6f);
						break;}
					case 'h': {castSigil(7,0.6f);
						break;}
					case 'n': {castSigil(8,0.6f);
						break;}
					case 'y': {castSigil(6,0.6f);
						break;}					
					}
				}
			}



		}, new SquidMouse(cellWidth, cellHeight, gridWidth, gridHeight, 0, 0, new InputAdapter() {
		}));



		Gdx.input.setInputProcessor(new InputMultiplexer(stage, input));
		// add display, which is an actor, to the Stage.
		stage.addActor(display);
	}

	/**
	 * Moves the player by the given offsets if the target cell is free, then lets the
	 * creature take one step along its path toward the player.
	 *
	 * @param xmod horizontal offset, negative for left.
	 * @param ymod vertical offset, negative for up.
	 */
	private void move(int xmod, int ymod) {
		// Hits are checked against positions from before this step, so starting a turn next to the
		// creature costs one BP even if the player then steps away.
		AmIHit();
		int newX = player.x + xmod, newY = player.y + ymod;
		// Check bounds before indexing bareDungeon, which is indexed [x][y]; the move is refused
		// on walls and on the creature's cell.
		if (newX >= 0 && newY >= 0 && newX < gridWidth && newY < gridHeight && bareDungeon[newX][newY] != '#' && Coord.get(newX,newY) != creature) {
			player = player.translate(xmod, ymod);
		}

		// The path runs from the creature to the player, up to 100 steps; its first entry is the
		// creature's next cell.
		ToPlayerCreature = creatureToPlayer.findPath(100,null,null, creature,player);
		awaitedMovesCreature = new ArrayList<Coord>(ToPlayerCreature);
		if (awaitedMovesCreature.size() > 0 ) {
			Coord mC = awaitedMovesCreature.remove(0);
			// The creature never steps onto the player's cell; when adjacent it stays put and
			// AmIHit does the damage on the next move.
			if(mC != player) {
				creature = mC;
			}
		}
	}

	public void putMap() {
		for (int i = 0; i < gridWidth; i++) {
			for (int j = 0; j < gridHeight; j++) {
				display.put(i, j, lineDungeon[i][j], colorIndices[i][j], bgColorIndices[i][j], 40);
			}
		}

		for (Coord pt : toCursor) {
			// highlight the path to the cursor.
			display.highlight(pt.x, pt.y, 100);
		}

		// places the player as an '@' and the creature as a 'C' at their positions.
		display.put(player.x, player.y, '@', 6);
		display.put(creature.x, creature.y, 'C', 1);

		display.put(0, gridHeight, spaces, languageFG, languageBG);
		// The realm wave is drawn to the right of the map, starting at column gridWidth.
		display.put(gridWidth, 0, realmDisplay, wvFG, wvBG);
		display.put(gridWidth, 13, mWaveDisplay, wvFG, wvBG);
		float difference = mWave.getDifference(realmWave);
		String diff = "Diff: "+ difference;
		// Padding to 30 columns overwrites any longer text left from the previous frame.
		display.putString(gridWidth, waveHeight, String.format("%-30s", diff), 0, 1);
		for (int i=0; i < 6; i++) {
			display.putString(1, gridHeight+i+1, bottomText.get(i), 0, 1);	
		}

	}

	/**
	 * An out-of-range index is ignored; a valid cast takes a turn, since castCounter starts at 0
	 * and is reset to 0 here.
	 */
	public void castSigil(int sigilIndex, float intensity){
		if (sigilWaves.size() > sigilIndex) {
			mWave.applyWave(sigilWaves.get(sigilIndex),intensity);
			mWaveDisplay = mWave.getTextRepresentation(waveHeight,30);
			if (castCounter >= 0) {
				//we've just cast a sigil
				//perform move by player of 0,0 to allow creature to do its thing
				move(0,0);
				castCounter = 0;
			}else{
				castCounter++;
			}
		}
	}


	@Override
	public void render() {
		// standard clear the background routine for libGDX
		Gdx.gl.glClearColor(bgColor.r / 255.0f, bgColor.g / 255.0f, bgColor.b / 255.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glEnable(GL20.GL_BLEND);
		// need to display the map every frame, since we clear the screen to avoid artifacts.
		putMap();

		// if the user clicked, we have a list of moves to perform.
		if (!awaitedMoves.isEmpty()) {
			// this doesn't check for input, but instead processes and removes Coords from awaitedMoves.
			secondsWithoutMoves += Gdx.graphics.getDeltaTime();
			// 0.1 seconds between moves gives a steady movement speed.
			if(secondsWithoutMoves >= 0.1) {
				secondsWithoutMoves = 0;
				Coord m = awaitedMoves.remove(0);
				toCursor.remove(0);
				// The queued entry is an absolute cell; move takes an offset from the current
				// position.
				move(m.x - player.x, m.y - player.y);
			}
		}
		// if we are waiting for the player's input and get input, process it.
		else if(input.hasNext()) {
			input.next();
		}
		// stage has the viewport and applies it when we call stage.draw() here.

		stage.draw();
		stage.act();
	}

	public void damageCreature() {
		float diff = mWave.getDifference(realmWave);
		int threshold = 13;
		// Above the threshold, damage hits BP and grows with the difference: diff 20 gives
		// ceil(20/30*5) = ceil(3.33) = 4.
		if (diff > threshold) {
			//bad clone
			float normDamage = (diff-0)/30;
			//30 is max wave difference
			float damage = (float) Math.ceil(normDamage*5);
			DisplayMessage("Bad damage: "+damage);
			//5 is maximum bad damage
			creatureEntity.setBP(creatureEntity.getBP()-damage);
			DisplayMessage("You howl discordantly, tearing at the creature's identity");
		} else {
			//good clone
			float normDamage = (diff-0)/(threshold-0);
			//min difference causes max damage, threshold causes min damage
			float damage =(float)  Math.ceil((1-normDamage)*15);
			//15 is maximum good damage
			System.out.println("Good damage: "+damage);
			DisplayMessage("Good damage: "+damage);
			creatureEntity.setGP(creatureEntity.getGP()-damage);
			DisplayMessage("You guide the creature closer to Harmony");
		}
		System.out.println("BP: "+creatureEntity.getBP()+"; GP: "+creatureEntity.getGP());
		// The encounter ends only once a value drops below zero, not at zero; done makes the next
		// key press advance the map.
		if (creatureEntity.getBP() < 0) {
				DisplayMessage("You have Silenced the creature forever");
				DisplayMessage("Press any key to continue");
				done = true;
				playerEntity.setKarma(playerEntity.getKarma() - 1);
		}
		if (creatureEntity.getGP() < 0) {
			DisplayMessage("You have Restored the creature to Harmony");
			DisplayMessage("Press any key to continue");
			done = true;
			playerEntity.setKarma(playerEntity.getKarma() + 1 );
		}
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		// this updates the mouse with a new cell size to go with the new pixel size when the window is resized.
		input.getMouse().reinitialize((float) width / gridWidth, (float) height / (gridHeight + 8),
				gridWidth, gridHeight, 0,
				0);
	}

	/**
	 * Reloads the map, the waves, the pathing and a fresh creature; playerEntity carries over, so
	 * karma and BP persist across maps.
	 */
	public void NewMap(String mapName) {
		done = false;
		MapLoad = new MapLoader();
		decoDungeon = MapLoad.LoadMap(Gdx.files.internal(mapName));
		NextMap=MapLoad.getNextMap(); //Load next map from CSV
		bareDungeon = decoDungeon;
		lineDungeon = DungeonUtility.hashesToLines(decoDungeon);
		colorIndices = DungeonUtility.generatePaletteIndices(decoDungeon);
		bgColorIndices = DungeonUtility.generateBGPaletteIndices(decoDungeon);
		player = MapLoad.getPlayerStart();
		creature = MapLoad.getCreatureStart();
		realmWave = MapLoad.getRealmWave();
		realmDisplay = realmWave.getTextRepresentation(waveHeight, 30);
		mWave = new Wave();
		mWaveDisplay = mWave.getTextRepresentation(waveHeight,30);
		playerToCursor = new DijkstraMap(decoDungeon, DijkstraMap.Measurement.MANHATTAN);
		creatureToPlayer = new DijkstraMap(decoDungeon, DijkstraMap.Measurement.MANHATTAN);
		creatureEntity = new CharacterEntity(10, 10);
		bottomText.clear();
		String [] lines = MapLoad.getDescription().split("#");
		for (int x=0; x<6; x++) {
			bottomText.add (lines[x]);	
		}
		System.out.println(MapLoad.getDescription());
				// This writes the text at once; putMap redraws it every frame anyway.
				for (int i=0; i < 6; i++) {
			display.putString(1, gridHeight+i+1, bottomText.get(i), 0, 1);	
		}
		


	}

	public void AmIHit() {
		if(player.isAdjacent(creature)) {
			System.out.println("You are hit");
			playerEntity.setBP((playerEntity.getBP()-1));
			DisplayMessage("You are hit!");

		}
		// BP at or below zero sends the player to the death map.
		if (playerEntity.getBP() <= 0) {
			GameOver();
		}
	}
	
	public void DisplayMessage(String msg) {
		
		// Assumes bottomText already holds six lines, as create and NewMap fill it; dropping the
		// oldest before appending keeps it at six.
		if (bottomText.get(5) != null) {
			bottomText.remove(0);
			}
		bottomText.add (msg);
			
		
	}
	
	public void GameWin() {
		// Needs karma above 5: each Restored creature adds one and each Silenced one takes one
		// away.
		if (playerEntity.getKarma()>5) {
			NewMap("GoodEnding.csv");
		}
		else {
			
			NewMap("BadEnding.csv");
		}
	}
	
	public void GameOver() {
		DisplayMessage("You died, the Wave collapses, everything is terrible forever");
		// The death map's own next-map field decides where play goes after dying.
		NewMap("Dead.csv");
	}
	
	public void isItOver() {
		// "END" in the next-map field ends the game and picks an ending by karma.
		if (NextMap.equals("END")) {
			GameWin();
		} else {
			NewMap(NextMap);

		}
	}
	
}
