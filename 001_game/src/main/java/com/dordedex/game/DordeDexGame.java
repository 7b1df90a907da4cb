/*
 * Runs a grid-based encounter game on libGDX and SquidLib, where each map file supplies a dungeon,
 * start cells, a six-line description and a target wave. Arrow keys move the player, and each move
 * or sigil cast passes a turn in which the creature steps toward the player and hits it when they
 * are adjacent. Sigil keys add one of nine preset waves at low or high intensity into the player's
 * wave. Enter turns the gap between that wave and the map's wave into damage on the creature's BP
 * or GP. When either pool drops below zero the encounter is done and karma shifts; the next key
 * loads the next map, and after the last map karma picks the ending.
 */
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
    /**
     * The primary component of this game, the place where most things you see get drawn.
     */
    private SquidLayers display;
    private DungeonGenerator dungeonGen;
    /**
     * decoDungeon holds the loaded map, whose '#' cells block movement; bareDungeon is the same
     * array, and lineDungeon is its drawing form.
     */
    private char[][] decoDungeon, bareDungeon, lineDungeon, spaces;
    private char[][] mWaveDisplay;
    private char[][] realmDisplay;
    /**
     * Per-cell palette indices for foreground and background, computed in create from the first
     * map.
     */
    private int[][] colorIndices, bgColorIndices;
    /**
     * languageBG and languageFG color the blank strip under the map; wvBG and wvFG color both
     * 30-column wave panels.
     */
    private int[][] languageBG, languageFG, wvBG, wvFG;
    /**
     * mWave is the wave the player shapes with sigils and starts fresh on each map; realmWave is
     * the map's target that mWave is compared against.
     */
    private Wave mWave, realmWave;
    private int castCounter;
    
    /**
     * Nine preset 30-sample waves indexed 0 to 8 by castSigil; the key handler binds two keys to
     * each index.
     */
    private List<Wave> sigilWaves; 
    /**
     * In number of cells
     */
    private int gridWidth;
    /**
     * In number of cells
     */
    private int gridHeight;

    /**
     * The pixel width of a cell
     */
    private int cellWidth;
    /**
     * The pixel height of a cell
     */
    private int cellHeight;
    
    /**
     * Text rows per wave panel: with 12, the realm panel fills rows 0 to 11, the difference line
     * sits on row 12 and the player's wave starts on row 13.
     */
    private int waveHeight;
    /**
     * Handles input for this program.
     */
    private SquidInput input;
    /**
     * The color used for the background of the display.
     */
    private Color bgColor;
    private Stage stage;
    private DijkstraMap playerToCursor, creatureToPlayer;
    /**
     * cursor starts at (-1, -1), off the grid; creature only changes to a step taken from its
     * path.
     */
    private Coord cursor, player, creature;
    PlayerCharacterEntity playerEntity;
    private CharacterEntity creatureEntity;

    private ArrayList<Coord> toCursor, ToPlayerCreature;
    /**
     * awaitedMoves is a queue of target cells that render plays one at a time;
     * awaitedMovesCreature is a working copy of the creature's path.
     */
    private ArrayList<Coord> awaitedMoves, awaitedMovesCreature;
    /**
     * Time accumulated since the last queued move was played; reset to zero each time one plays.
     */
    private float secondsWithoutMoves;
    private String[] lang;
    private int langIndex = 0;
    
    /**
     * File name of the map to load next, taken from each loaded map; the value "END" makes
     * isItOver pick an ending instead.
     */
    private String NextMap = "Map0.csv";
    private MapLoader MapLoad;
    /**
     * Six lines shown under the map: first the map description, then messages pushed in by
     * DisplayMessage.
     */
    private ArrayList<String> bottomText;
    /**
     * Set once the creature's BP or GP is below zero; while set, any key advances through isItOver
     * instead of acting.
     */
    private boolean done;
    
    
    @Override
    public void create() {
        playerEntity = new PlayerCharacterEntity(10,10);
        creatureEntity = new CharacterEntity(10,10);
        bottomText = new ArrayList<String>(6);
        done = false;
        castCounter = 0;
        
        gridWidth = 80;
        gridHeight = 24;

        cellWidth = 11;
        cellHeight = 22;
        // A fixed seed gives the same random sequence on every run.
        rng = new RNG("SquidLib!");

        batch = new SpriteBatch();

        // the map area plus room for the wave displays on the right and the message lines below
        stage = new Stage(new StretchViewport((gridWidth + 30) * cellWidth, (gridHeight + 8) * cellHeight), batch);

        // The display is 110 by 32 cells, matching the stage viewport, so each cell covers an 11
        // by 22 pixel area.
        display = new SquidLayers(gridWidth + 30, gridHeight + 8, cellWidth, cellHeight, DefaultResources.getStretchableFont());
        display.setTextSize(cellWidth, cellHeight + 1);
        display.setAnimationDuration(0.03f);
        display.setPosition(0, 0);

        dungeonGen = new DungeonGenerator(gridWidth, gridHeight, rng);
        MapLoad = new MapLoader();
        decoDungeon = MapLoad.LoadMap(Gdx.files.internal(NextMap));
        // NextMap must be read right after loading, since it is what '/' and isItOver load next.
        NextMap = MapLoad.getNextMap();
        // the map description is six lines separated by '#'
        String[] descriptionLines = MapLoad.getDescription().split("#");
        // Exactly six description lines are taken; a description with fewer than six '#'-separated
        // parts makes this loop throw, and DisplayMessage counts on the list starting with six
        // entries.
        for(int x = 0; x < 6; x++)
        {
        	bottomText.add(descriptionLines[x]);
        }
        // An alias, not a copy: both names refer to the same array.
        bareDungeon = decoDungeon ;
        lineDungeon = DungeonUtility.hashesToLines(decoDungeon);
        CoordPacker.pack(bareDungeon, '.');

        cursor = Coord.get(-1, -1);

        player = MapLoad.getPlayerStart();
        creature = MapLoad.getCreatureStart();
        toCursor = new ArrayList<Coord>(100);
        awaitedMoves = new ArrayList<Coord>(100);
        awaitedMovesCreature = new ArrayList<Coord>(100);
        // Manhattan measurement limits paths to orthogonal steps.
        playerToCursor = new DijkstraMap(decoDungeon, DijkstraMap.Measurement.MANHATTAN);
        creatureToPlayer = new DijkstraMap(decoDungeon, DijkstraMap.Measurement.MANHATTAN);

        colorIndices = DungeonUtility.generatePaletteIndices(decoDungeon);
        bgColorIndices = DungeonUtility.generateBGPaletteIndices(decoDungeon);
        bgColor = SColor.DARK_SLATE_GRAY;

        // An 80 by 8 block of spaces, used to blank the area below the map each frame.
        spaces = GwtCompatibility.fill2D(' ', gridWidth, 8);
        languageBG = GwtCompatibility.fill2D(1, gridWidth, 8);
        languageFG = GwtCompatibility.fill2D(0, gridWidth, 8);
        waveHeight = 12;
        mWave = new Wave();
        
        sigilWaves = new ArrayList<Wave>() ;
        
        
        // Index 0 is a positive bump over the first 13 samples and flat after; index 1 below is
        // its negative.
        float[] sigilWaveValues = {0.05f, 0.15f, 0.3f, 0.5f, 0.75f, 0.85f, 0.95f, 0.85f, 0.75f, 0.5f, 0.3f, 0.15f, 0.05f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f}; 
        Wave sigilWave = new Wave(sigilWaveValues, 15, 30);
        sigilWaves.add(sigilWave);
        
        float[] sigil2WaveValues = {-0.05f, -0.15f, -0.3f, -0.5f, -0.75f, -0.85f, -0.95f, -0.85f, -0.75f, -0.5f, -0.3f, -0.15f, -0.05f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f}; 
        sigilWave = new Wave(sigil2WaveValues, 15, 30);
        sigilWaves.add(sigilWave);
        
        // Index 2 is a ramp rising by about 0.033 per sample from 0 to 0.966.
        float[] sigil3WaveValues = {0.0f, 0.033f, 0.066f, 0.099f, 0.133f, 0.166f, 0.199f, 0.233f, 0.266f, 0.299f,
        						0.333f, 0.366f, 0.399f, 0.433f, 0.466f, 0.499f, 0.533f, 0.566f, 0.599f, 0.633f,
        						0.666f, 0.699f, 0.733f, 0.766f, 0.799f, 0.833f, 0.866f, 0.899f, 0.933f, 0.966f};
        sigilWave = new Wave(sigil3WaveValues);
        sigilWaves.add(sigilWave);
        
        
        // Index 3 is the same bump moved to samples 7 to 19; index 4 is its negative.
        float[] sigil4WaveValues = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,  0.05f, 0.15f, 0.3f, 0.5f, 0.75f, 0.85f, 0.95f, 0.85f, 0.75f, 0.5f, 0.3f, 0.15f, 0.05f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        sigilWave = new Wave(sigil4WaveValues, 0, 7, 22, 30);
        sigilWaves.add(sigilWave);
        
        float[] sigil5WaveValues = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, -0.05f, -0.15f, -0.3f, -0.5f, -0.75f, -0.85f, -0.95f, -0.85f, -0.75f, -0.5f, -0.3f, -0.15f, -0.05f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f}; 
        sigilWave = new Wave(sigil5WaveValues, 0, 7, 22, 30);
        sigilWaves.add(sigilWave);
        
        // Index 5 is flat zero.
        float[] sigil6WaveValues = new float[30];
        Arrays.fill(sigil6WaveValues, 0.0f);
        sigilWaves.add(new Wave (sigil6WaveValues));
        
       // Index 6 puts the bump in the last 13 samples; index 7 is its negative.
       float[] sigil7WaveValues = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,  0.0f,  0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,  0.0f,  0.0f,  0.0f,  0.0f, 0.05f, 0.15f, 0.3f, 0.5f, 0.75f, 0.85f, 0.95f, 0.85f, 0.75f, 0.5f, 0.3f, 0.15f, 0.05f};
          sigilWave = new Wave(sigil7WaveValues, 0, 15);
          sigilWaves.add(sigilWave);
          
          float[] sigil8WaveValues = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,  0.0f,  0.0f,  0.0f, -0.05f, -0.15f, -0.3f, -0.5f, -0.75f, -0.85f, -0.95f, -0.85f, -0.75f, -0.5f, -0.3f, -0.15f, -0.05f}; 
          sigilWave = new Wave(sigil8WaveValues, 0, 15);
          sigilWaves.add(sigilWave);
          
          // Index 8 is the falling ramp that mirrors index 2.
          float[] sigil9WaveValues = {-0.0f, -0.033f, -0.066f, -0.099f, -0.133f, -0.166f, -0.199f, -0.233f, -0.266f, -0.299f,
											-0.333f, -0.366f, -0.399f, -0.433f, -0.466f, -0.499f, -0.533f, -0.566f, -0.599f, -0.633f,
											-0.666f, -0.699f, -0.733f, -0.766f, -0.799f, -0.833f, -0.866f, -0.899f, -0.933f, -0.966f}; 
          sigilWave = new Wave(sigil9WaveValues, 0, 15);
          sigilWaves.add(sigilWave);
        
        realmWave = MapLoad.getRealmWave();
        // The realm wave does not change within a map, so its text is built once here and in
        // NewMap.
        realmDisplay = realmWave.getTextRepresentation(waveHeight, 30);
        mWaveDisplay = mWave.getTextRepresentation(waveHeight, 30);
        
        wvBG = GwtCompatibility.fill2D(1, 30, waveHeight);
        wvFG = GwtCompatibility.fill2D(0, 30, waveHeight);
        // create the component that handles input and delegates actions.
        // This uses SquidMouse, a helper class that efficiently converts screen coordinates to cell coordinates.
        input = new SquidInput(new SquidInput.KeyHandler() {
            @Override
            public void handle(char key, boolean alt, boolean ctrl, boolean shift) {
            	// once the encounter is over, any key moves on to the next map
            	if (done)
            	{
            		isItOver();
            	}
            	else
            	{
                // Letter keys come in pairs, one sigil per pair, the first key at intensity 0.2
                // and the second at 0.6; for example 'q' casts sigil 0 weakly and 'w' casts it
                // strongly.
                switch (key) {
                    case SquidInput.DOWN_ARROW:
                        move(0, 1);
                        break;
                    case SquidInput.RIGHT_ARROW:
                        move(1, 0);
                        break;
                    case SquidInput.UP_ARROW:
                        move(0, -1);
                        break;
                    case SquidInput.LEFT_ARROW:
                        move(-1, 0);
                        break;
                    case 'z':
                    	castSigil(2, 0.2f);
                    	break;
                    case 'x':
                    	castSigil(2, 0.6f);
                    	break;
                    case 'c':
                    	castSigil(5, 0.2f);
                    	break;
                    case 'v':
                    	castSigil(5, 0.6f);
                    	break;
                    case 'b':
                    	castSigil(8, 0.2f);
                    	break;
                    case 'n':
                    	castSigil(8, 0.6f);
                    	break;
                    case 'e':
                    	castSigil(3, 0.2f);
                    	break;
                    case 'q':
                    	castSigil(0, 0.2f);
                    	break;
                    case 'r':
                    	castSigil(3, 0.6f);
                    	break;
                    case 'w':
                    	castSigil(0, 0.6f);
                    	break;
                    case 'a':
                    	castSigil(1, 0.2f);
                    	break;
                    case 's':
                    	castSigil(1, 0.6f);
                    	break;
                    case 'd':
                    	castSigil(4, 0.2f);
                    	break;
                    case 'f':
                    	castSigil(4, 0.6f);
                    	break;
                    case 'g':
                    	castSigil(7, 0.2f);
                    	break;
                    case 'h':
                    	castSigil(7, 0.6f);
                    	break;
                    case 't':
                    	castSigil(6, 0.2f);
                    	break;
                    case 'y':
                    	castSigil(6, 0.6f);
                    	break;
                    // '/' jumps to the next map without finishing the encounter.
                    case '/':
                    	NewMap(NextMap);
                    	break;
                    // Enter strikes with the current wave and then passes two turns, so the
                    // creature gets two steps and two chances to hit.
                    case SquidInput.ENTER:
                    	damageCreature();
                    	move(0, 0);
                    	move(0,0);
                    	break;
                    // This key code exits the application.
                    case (char) 9760:
                    	Gdx.app.exit();
                    	break;
                    	
                }
            	}
            }
        }, new SquidMouse(cellWidth, cellHeight, gridWidth, gridHeight, 0, 0, new InputAdapter() {
        }));
        // and then add display, which is an actor, to the stage.
        
        Gdx.input.setInputProcessor(new InputMultiplexer(stage, input));
        stage.addActor(display);
    }

    /**
     * Passes one turn. The hit check runs before anyone moves, using last turn's positions; then
     * the player steps if the target is inside the grid, not '#' and not the creature's Coord;
     * then the creature steps. move(0, 0) therefore passes a turn with the player standing still.
     */
    private void move(int xmod, int ymod)
    {
    	
    	AmIHit();
        int newX = player.x + xmod;
        int newY = player.y + ymod;
        if (newX >= 0 && newY >= 0 && newX < gridWidth && newY < gridHeight && bareDungeon[newX][newY] != '#' && (Coord.get(newX,newY)!= creature)) {
            player = player.translate(xmod, ymod);
        }
        // the creature takes one step along its path toward the player
    	ToPlayerCreature = creatureToPlayer.findPath(100, null, null, creature, player);
    	// Copied so that removing the first step leaves ToPlayerCreature untouched.
    	awaitedMovesCreature = new ArrayList<>(ToPlayerCreature);
    	// An empty path leaves the creature where it is.
    	if(awaitedMovesCreature.size() > 0)
    	{
    		
    		Coord mC = awaitedMovesCreature.remove(0);
    		// A step onto the player's Coord, compared by reference, is skipped.
    		if(mC != player)
    		{
    			creature = mC;
    		}
    	}
    }
    
    /**
     * Rebuilds the whole display from current state each frame: terrain, highlights, both actors,
     * the strip under the map with its six text lines, and the two wave panels with their
     * difference between them.
     */
    public void putMap() {
        for (int i = 0; i < gridWidth; i++) {
            for (int j = 0; j < gridHeight; j++) {
                    display.put(i, j, lineDungeon[i][j], colorIndices[i][j], bgColorIndices[i][j], 40);
            }
        }
        for (Coord pt : toCursor) {
            display.highlight(pt.x, pt.y, 100);
        }

        // Drawn after the terrain so '@' and 'C' overwrite the map glyph at those cells.
        display.put(player.x, player.y, '@', 6);
        display.put(creature.x, creature.y, 'C', 1);
        display.put(0, gridHeight, spaces, languageFG, languageBG);
        display.put(gridWidth,0, realmDisplay, wvFG, wvBG);
        display.put(gridWidth, 13, mWaveDisplay, wvFG, wvBG);
        
         // The same difference that damageCreature turns into damage.
         float difference = mWave.getDifference(realmWave);
        String diff = "Diff: " + difference;
        display.putString(gridWidth, 12,  diff, 0, 1);
        // The text lines land on rows 25 to 30, over the blank strip drawn above.
        for(int i = 0; i < 6; i++)
        {
        	display.putString(1, gridHeight + i + 1,  bottomText.get(i), 0, 1);
        }

    }
    /**
     * Adds sigil sigilIndex, scaled by intensity, into the player's wave and rebuilds its panel;
     * an index of 9 or more is ignored. castCounter starts at zero and is reset to zero here, so
     * every cast also passes a turn through move(0, 0).
     */
    public void castSigil(int sigilIndex, float intensity)
    {
    	 if (sigilWaves.size() > sigilIndex) {
         	  mWave.applyWave(sigilWaves.get(sigilIndex), intensity);
         	  mWaveDisplay = mWave.getTextRepresentation(waveHeight, 30);
         	  if(castCounter >= 0)
         	  {
         		 move(0,0);
         		 castCounter = 0;
         	  }
         	  else
         	  {
         		  castCounter++;
         	  }
           }
    }
    /**
     * Each frame clears the screen, rebuilds the display, then either plays one queued move or
     * handles pending input, and finally draws and advances the stage.
     */
    public void render() {
        // standard clearing of the screen
        Gdx.gl.glClearColor(bgColor.r / 255.0f, bgColor.g / 255.0f, bgColor.b / 255.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        	putMap();
        // queued moves are played one every tenth of a second; otherwise pending input is processed
        if (!awaitedMoves.isEmpty()) {
            secondsWithoutMoves += Gdx.graphics.getDeltaTime();
            if(secondsWithoutMoves >= 0.1) {
                secondsWithoutMoves = 0f;
                // The queued cell becomes a step relative to the player, and toCursor is shortened
                // alongside so both lists stay in step.
                Coord m = awaitedMoves.remove(0);
                toCursor.remove(0);
                move(m.x - player.x, m.y - player.y);
            }
        } 
        else if(input.hasNext()) {
	            input.next();
	    }

        stage.draw();
        stage.act();
    }
    /**
     * Turns the gap between mWave and realmWave into damage. Above the threshold of 13, BP drops
     * by ceil(diff / 30 * 5): a diff of 20 gives 3.33, so 4. At or below it, GP drops by ceil((1 -
     * diff / 13) * 15), so closer waves hit harder: diff 0 gives 15, diff 6.5 gives 8, diff 13
     * gives 0.
     */
    public void damageCreature()
    {
		float diff = mWave.getDifference(realmWave);
		int threshold = 13;
		if(diff > threshold)
		{
			float normDamage = (diff - 0.0f)/(30.f);
			float damage = (float)Math.ceil(normDamage * 5.0f);
			DisplayMessage("Bad damage: " + damage);
			creatureEntity.setBP(creatureEntity.getBP() - damage);
			DisplayMessage("You howl discordantly, tearing at the creature's identity");
		}
		else
		{
			float normDamage = (diff - 0.0f)/(threshold - 0.f);

			float damage = (float)Math.ceil((1.0f - normDamage) * 15.0f);
			System.out.println("Good damage: " + damage);
			DisplayMessage("Good damage: " + damage);
			creatureEntity.setGP(creatureEntity.getGP() - damage);
			DisplayMessage("You guide the creature closer to Harmony");
		}
		System.out.println("BP: " + creatureEntity.getBP() + "; GP: " + creatureEntity.getGP());
		// The two outcome checks run independently, and a pool must go below zero, so landing
		// exactly on zero does not end the encounter. Silencing lowers karma by one and restoring
		// raises it by one.
		if(creatureEntity.getBP() < 0.f)
		{
			DisplayMessage("You have Silenced the creature forever");
			DisplayMessage("Press any key to continue");
			done = true;
			playerEntity.setKarma(playerEntity.getKarma() - 1);
		}
		if(creatureEntity.getGP() < 0.f)
		{
			DisplayMessage("You have Restored the creature to Harmony");
			DisplayMessage("Press any key to continue");
			done = true;
			playerEntity.setKarma(playerEntity.getKarma() + 1);
		}
	
    }
    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // The mouse's cell size is the window size divided by the grid, with 8 extra rows for the
        // area below the map.
        input.getMouse().reinitialize((float) width / gridWidth, (float) height / (gridHeight+8),
                gridWidth, gridHeight, 0, 0);
    }
    /**
     * Loads mapName and resets everything tied to a map: dungeon, positions, both pathfinders,
     * both waves, a new creature and the six text lines. playerEntity is kept, so its BP and karma
     * carry across maps.
     */
    public void NewMap(String mapName)
    {
    	done = false;
	    MapLoad = new MapLoader();
	    decoDungeon = MapLoad.LoadMap(Gdx.files.internal(mapName));
	    // Read from each new map, so '/' and isItOver follow the chain that each map names.
	    NextMap = MapLoad.getNextMap();
	    bareDungeon = decoDungeon ;
	
	    lineDungeon = DungeonUtility.hashesToLines(decoDungeon);
	    player = MapLoad.getPlayerStart();
	    creature = MapLoad.getCreatureStart();
	    realmWave = MapLoad.getRealmWave();
	    realmDisplay = realmWave.getTextRepresentation(waveHeight, 30);
	    mWave = new Wave();
	    mWaveDisplay = mWave.getTextRepresentation(waveHeight, 30);
	    playerToCursor = new DijkstraMap(decoDungeon, DijkstraMap.Measurement.MANHATTAN);
	    creatureToPlayer = new DijkstraMap(decoDungeon, DijkstraMap.Measurement.MANHATTAN);
	      creatureEntity = new CharacterEntity(10,10);
	      // Cleared and refilled with exactly six description lines, as in create.
	      bottomText.clear();
	      String[] descriptionLines = MapLoad.getDescription().split("#");
	      for(int x = 0; x < 6; x++)
	      {
	    	bottomText.add(descriptionLines[x]);
	      }
	      System.out.println(MapLoad.getDescription());
	      for(int i = 0; i < 6; i++)
	      {
	      	display.putString(1, gridHeight + i + 1,  bottomText.get(i), 0, 1);
	      }
    	}

	/**
	 * Takes 1 BP from the player when it is adjacent to the creature, and loads the death map once
	 * BP is 0 or less. It runs at the start of every move, before either actor steps.
	 */
	public void AmIHit()
	{
		if(player.isAdjacent(creature))
		{
			System.out.println("You are hit");
			playerEntity.setBP(playerEntity.getBP() - 1);
			DisplayMessage("You are hit!");
		}
		if(playerEntity.getBP() <= 0)
		{
			GameOver();
		}
	}
	
	public void DisplayMessage(String msg)
	{
		// keep the message area at six lines by dropping the oldest one
		if(bottomText.get(5)!=null)
		{
			bottomText.remove(0);
		}
		bottomText.add(msg);
	}
	/**
	 * Karma above 5 loads GoodEnding.csv; 5 or lower loads BadEnding.csv.
	 */
	public void GameWin()
	{
		if(playerEntity.getKarma() > 5)
		{
			this.NewMap("GoodEnding.csv");
		}
		else
		{
			this.NewMap("BadEnding.csv");
		}
	}
	/**
	 * Shows the death message, then loads Dead.csv as the current map.
	 */
	public void GameOver()
	{
		DisplayMessage("You died, the Wave collapses, everything is terrible forever");
		NewMap("Dead.csv");
	}
  	/**
  	 * Runs on the first key after an encounter ends: a next-map name of "END" means the chain is
  	 * finished and GameWin picks the ending; any other name is loaded.
  	 */
  	public void isItOver()
  	{
  		if(NextMap.equals("END"))
  		{
  			GameWin();
  		}
  		else
  		{
  			NewMap(NextMap);
  		}
  	}
   
}
