/*
 * Tests the game rules below the UI, on a launched game whose stored tutorial flag is set. It
 * covers where each shape can be placed on an empty board, which cells of a line clear and what
 * they score, what BoardModel writes and reads back, and on which maybeShowAd calls an
 * interstitial shows.
 */
package net.galtavan.sonic.woodblockpuzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;
import java.util.List;

import net.galtavan.sonic.woodblockpuzzle.actors.Board;
import net.galtavan.sonic.woodblockpuzzle.actors.Tile;
import net.galtavan.sonic.woodblockpuzzle.screens.GameScreen;
import net.galtavan.sonic.woodblockpuzzle.shapes.BasePiece;
import net.galtavan.sonic.woodblockpuzzle.utils.BoardModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Device;

/** The rules the jobs rest on: where a shape fits, which lines clear, the saved state, the ads. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Device device = new Device();

    private Game loaded() {
        device.launch();
        // The flag is set after launch, so the wait that follows must land on GameScreen.
        device.game().store.setTutorialDone(true);
        device.until(() -> device.game().getScreen() instanceof GameScreen, 20);
        device.frames(0.5);
        return device.game();
    }

    private static Tile[][] emptyCells() {
        Tile[][] cells = new Tile[10][10];
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                // Each Tile is built with null and then used only for its filled flag, which the
                // test expects to start false.
                cells[x][y] = new Tile(null);
            }
        }
        return cells;
    }

    @Test
    public void eachShapeFitsExactlyWhereItsBlocksCoverFreeCellsOnTheBoard() {
        Game game = loaded();
        // Builds shape ids 0 to 41 at 0, 0. Each block's offset is divided by 108 and rounded to a
        // cell, the cells are shifted so the lowest is 0, 0, and width and height are the largest
        // shifted offsets.
        for (int id = 0; id <= 41; id++) {
            BasePiece piece = game.spawner.createBlock(0, 0, id);
            List<int[]> shape = new ArrayList<>();
            int minX = 9, minY = 9;
            for (Tile block : piece.getBlocks()) {
                int[] cell = {Math.round(block.getX() / 108), Math.round(block.getY() / 108)};
                shape.add(cell);
                minX = Math.min(minX, cell[0]);
                minY = Math.min(minY, cell[1]);
            }
            int width = 0, height = 0;
            for (int[] cell : shape) {
                cell[0] -= minX;
                cell[1] -= minY;
                width = Math.max(width, cell[0]);
                height = Math.max(height, cell[1]);
            }
            for (int x = 0; x < 10; x++) {
                for (int y = 0; y < 10; y++) {
                    String where = piece.getClass().getSimpleName() + " at " + x + "," + y;
                    Tile[][] cells = emptyCells();
                    // A shape fits only when its far cells stay within index 9; for example, a
                    // shape of width 2 fits at x 7 but not at x 8. Where it fits, filling any one
                    // covered cell must make canPlace false.
                    boolean inside = x + width <= 9 && y + height <= 9;
                    assertEquals(where, inside, piece.canPlace(cells, x, y));
                    if (inside) {
                        for (int[] cell : shape) {
                            cells[x + cell[0]][y + cell[1]].setFilled(true);
                            assertFalse(where, piece.canPlace(cells, x, y));
                            cells[x + cell[0]][y + cell[1]].setFilled(false);
                        }
                    } else {
                        // where the shape does not fit, place looks up no cell off the board
                        piece.place(cells, x, y);
                    }
                }
            }
        }
    }

    @Test
    public void aLineClearsWhenEveryPlayableCellHoldsABlockAndMinusOneCellsAreLeftOut() {
        Game game = loaded();
        // Row 0 is all filled, with -1 in cells 0 and 1 and 1 elsewhere. Row 1 has -1 in cell 0, 1
        // in cells 1 to 8, and an unfilled cell 9, so row 1 cannot clear.
        Board board = new Board(game, true, false);
        Tile[][] cells = board.getCells();
        for (int x = 0; x < 10; x++) {
            cells[x][0].setValue(x < 2 ? -1 : 1);
            cells[x][0].setFilled(true);
            cells[x][1].setValue(x == 0 ? -1 : x == 9 ? 0 : 1);
            cells[x][1].setFilled(x != 9);
        }
        BasePiece single = game.spawner.createBlock(0, 0, 0);
        single.slots[0].setPosition(5, 5);
        long score = game.spawner.score;
        // Placing single-block shape 0 clears row 0 but leaves its -1 cells alone. The score rises
        // by 1 for the block plus 80 for the eight cleared cells, 10 apiece.
        board.placePiece(single);
        for (int x = 0; x < 10; x++) {
            assertEquals(x < 2 ? -1 : 0, cells[x][0].getValue());
            assertEquals(x == 0 ? -1 : x == 9 ? 0 : 1, cells[x][1].getValue());
        }
        assertEquals(score + 1 + 80, game.spawner.score);
    }

    @Test
    public void theSavedStateReadsBack() {
        Game game = loaded();
        BoardModel store = game.store;
        assertTrue(store.isSoundEnabled());
        // With nothing saved, sound defaults to on, each tray row starts with -1, and the board is
        // all zeros.
        assertEquals(-1, store.getSavedPieces()[0][0]);
        assertArrayEquals(new int[10][10], store.generateLayout(false));

        int[][] board = new int[10][10];
        board[3][4] = 1;
        int[][] pieces = {{-1, -1}, {36, 1}, {22, 2}};
        // saveBoard at score 40 raises the best score to 40. The later save at 12 overwrites the
        // score but not the best, as a new BoardModel reading the same preferences shows.
        game.spawner.score = 40;
        store.saveBoard(new Json().toJson(board), new Json().toJson(pieces));
        game.spawner.score = 12;
        store.save();
        BoardModel again = new BoardModel(game.spawner);
        assertArrayEquals(board, again.generateLayout(false));
        // generateLayout(true) ignores the saved board and returns an empty one.
        assertArrayEquals(new int[10][10], again.generateLayout(true));
        assertArrayEquals(pieces, again.getSavedPieces());
        assertEquals(12, again.getSavedScore());
        assertEquals("40", again.getMaxScore());
    }

    @Test
    public void interstitialsFollowTheSchedule() {
        Game game = loaded();
        List<Integer> shown = new ArrayList<>();
        // Of 30 calls with false, only calls 2, 4, 8, 12, 20 and 25 may show an ad; the call with
        // true afterwards shows one more, for 7 in all.
        for (int call = 1; call <= 30; call++) {
            int before = device.interstitial().shows;
            game.maybeShowAd(false);
            if (device.interstitial().shows > before) {
                shown.add(call);
            }
        }
        assertEquals("[2, 4, 8, 12, 20, 25]", shown.toString());
        game.maybeShowAd(true);
        assertEquals(7, device.interstitial().shows);
    }
}
