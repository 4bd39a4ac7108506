package net.galtavan.sonic.woodblockpuzzle.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

/**
 * The saved state, kept in libGDX Preferences: the sound and tutorial flags, the current and best
 * score, and the board and tray left at the last pause.
 */
public class BoardModel {
    private Preferences preferences;
    private BlockSpawner spawner;
    private Json json = new Json();

    /**
     * The spawner holds the current score that save stores.
     */
    public BoardModel(BlockSpawner spawner) {
        this.spawner = spawner;
        // Every key lives in this one preferences file; another name starts again from the
        // defaults.
        this.preferences = Gdx.app.getPreferences("woodblockpuzzle");
    }

    public boolean isSoundEnabled() {
        // Sound is on until switched off.
        return preferences.getBoolean("sound", true);
    }

    public void setSoundOn(boolean on) {
        preferences.putBoolean("sound", on);
        // Flushed at once, so the choice is written without waiting for a save.
        preferences.flush();
    }

    public boolean isTutorialDone() {
        return preferences.getBoolean("tutorialDone", false);
    }

    public void setTutorialDone(boolean done) {
        preferences.putBoolean("tutorialDone", done);
        preferences.flush();
    }

    public String getMaxScore() {
        // Returned as text for the label: "0" when nothing is saved.
        return String.valueOf(preferences.getLong("maxScore", 0L));
    }

    public long getSavedScore() {
        return preferences.getLong("score", 0L);
    }

    /**
     * Stores the current score and raises the best score when it is beaten.
     */
    public void save() {
        preferences.putLong("score", spawner.score);
        // The best score only rises: saving 40 and then 12 leaves score 12 and best 40.
        if (spawner.score > preferences.getLong("maxScore", 0L)) {
            preferences.putLong("maxScore", spawner.score);
        }
        preferences.flush();
    }

    /**
     * Both values are Json: the 10x10 cell values and the three tray rows. The score is saved with
     * them.
     */
    public void saveBoard(String board, String pieces) {
        preferences.putString("board", board);
        preferences.putString("pieces", pieces);
        // The flush in save also writes the two strings put above.
        save();
    }

    /**
     * With nothing saved, every row starts with -1, so a new tray is dealt.
     */
    public int[][] getSavedPieces() {
        if (!preferences.contains("pieces")) {
            // Three rows, one per tray slot.
            return new int[][] {{-1}, {-1}, {-1}};
        }
        return json.fromJson(int[][].class, preferences.getString("pieces"));
    }

    /**
     * Without generate, the saved board, or an empty one if none is saved; with it, a new empty
     * board.
     */
    public int[][] generateLayout(boolean generate) {
        // generate wins over a saved board.
        if (!generate && preferences.contains("board")) {
            return json.fromJson(int[][].class, preferences.getString("board"));
        }
        return new int[10][10];
    }

    /**
     * The tutorial board: the two middle rows and columns are free, every other cell holds a block,
     * so a square dropped on the free cross off its centre completes a line.
     */
    public int[][] getFixedLayout() {
        int[][] layout = new int[10][10];
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                // Indexed [x][y]: 36 cells are free (20 in the rows, 20 in the columns, 4 shared)
                // and 64 filled.
                layout[x][y] = (x == 4 || x == 5 || y == 4 || y == 5) ? 0 : 1;
            }
        }
        return layout;
    }
}
