/*
 * Plays the game end to end through Device's launch, frame, touch and query calls, then checks the
 * board, the labels, the tray and the counters for sounds and ads. intoGame gets past the tutorial
 * into GameScreen. The helpers piece, cells and corner turn a tray piece's block positions into
 * board cells, so a drop can be aimed at a known corner. fill sets a cell directly, and grid
 * flattens the board into a 100-character string for comparison. The tests then drive drags, taps,
 * pauses and relaunches through these helpers.
 */
package net.galtavan.sonic.woodblockpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import net.galtavan.sonic.woodblockpuzzle.actors.SkinButton;
import net.galtavan.sonic.woodblockpuzzle.actors.Tile;
import net.galtavan.sonic.woodblockpuzzle.screens.GameScreen;
import net.galtavan.sonic.woodblockpuzzle.screens.TutorialScreen;
import net.galtavan.sonic.woodblockpuzzle.shapes.BasePiece;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Device;

/** Jobs 3 to 12 and 16, played through AndroidLauncher and the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameplayTest {
    private final Device device = new Device();

    /**
     * Waits within until's limit of 20 for the tutorial and runs half a second of frames before
     * playing it; the tutorial must then hand over to GameScreen within a limit of 5.
     */
    private void intoGame() {
        device.launch();
        assertTrue(device.until(() -> device.game().getScreen() instanceof TutorialScreen, 20));
        device.frames(0.5);
        device.playTutorial();
        assertTrue(device.until(() -> device.game().getScreen() instanceof GameScreen, 5));
        device.frames(0.5);
    }

    /**
     * The tray's children are read by position, so once a piece is placed and leaves the tray, the
     * indexes of the pieces after it shift down by one.
     */
    private BasePiece piece(int i) {
        return (BasePiece) device.tray().getChildren().get(i);
    }

    /** The cells piece i covers with its first block on x, y: one x, y pair a block. */
    private int[][] cells(int i, int x, int y) {
        Tile[] blocks = piece(i).getBlocks();
        int[][] cells = new int[blocks.length][];
        for (int b = 0; b < blocks.length; b++) {
            // Each offset of 108 from the first block counts as one cell; for example, a block 216
            // to the right of the first block and level with it maps to x + 2, y.
            cells[b] = new int[] {x + Math.round((blocks[b].getX() - blocks[0].getX()) / 108),
                    y + Math.round((blocks[b].getY() - blocks[0].getY()) / 108)};
        }
        return cells;
    }

    /** The cell for piece i's first block that puts the piece's lowest, leftmost corner at x, y. */
    private int[] corner(int i, int x, int y) {
        // The minimums start at 0 because the first block maps to 0, 0; for example, blocks at
        // 0,0, -1,0 and -1,1 give minX -1, so a corner x of 2 becomes a first-block x of 3.
        int minX = 0, minY = 0;
        for (int[] cell : cells(i, 0, 0)) {
            minX = Math.min(minX, cell[0]);
            minY = Math.min(minY, cell[1]);
        }
        return new int[] {x - minX, y - minY};
    }

    /**
     * Sets the tile directly, bypassing the game's placing rules; the value is stored as given.
     */
    private void fill(int x, int y, int value) {
        Tile tile = device.board().getCells()[x][y];
        tile.setFilled(true);
        tile.setValue(value);
    }

    private String grid() {
        StringBuilder grid = new StringBuilder();
        // x is the outer loop and y the inner one, so character 10*x + y stands for cell x, y.
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                grid.append(device.cell(x, y));
            }
        }
        return grid.toString();
    }

    /** A new empty board, a new tray and score 0. */
    private void assertNewGame() {
        assertEquals("0", device.label(1595));
        assertEquals(3, device.tray().getChildren().size);
        // One dot for each of the 100 cells: the test expects device.cell to report '.' for every
        // cell.
        assertEquals(new String(new char[100]).replace('\0', '.'), grid());
    }

    @Test
    public void theTutorialSquareClearsALineAndHandsOverToTheGameForGood() {
        device.launch();
        device.until(() -> device.game().getScreen() instanceof TutorialScreen, 20);
        // In the tutorial only the middle piece, shape 36, is expected to be touchable; the pieces
        // on either side are disabled.
        assertEquals(Touchable.disabled, piece(0).getTouchable());
        assertEquals(36, piece(1).shapeId);
        assertEquals(Touchable.disabled, piece(2).getTouchable());
        device.frames(0.5);
        device.playTutorial();
        assertTrue(device.until(() -> device.game().getScreen() instanceof GameScreen, 5));
        // Finishing the tutorial stores the flag but leaves the best score at 0, and a relaunch
        // then goes straight to GameScreen.
        assertTrue(device.game().store.isTutorialDone());
        assertEquals("0", device.game().store.getMaxScore());
        device.relaunch();
        assertTrue(device.until(() -> device.game().getScreen() instanceof GameScreen, 20));
    }

    @Test
    public void aDraggedPieceShowsItsGhostAndLandsOnFreeCellsOrGoesBack() {
        intoGame();
        int[] at = corner(0, 2, 2);
        int[][] cells = cells(0, at[0], at[1]);
        BasePiece piece = piece(0);
        // The touches start 135 to the right of and above the piece's stored tray position.
        float x = piece.positionX + 135, y = piece.positionY + 135;
        float[] to = device.dropPoint(0, at[0], at[1]);
        float toX = to[0], toY = to[1];
        device.touch(MotionEvent.ACTION_DOWN, x, y);
        device.touch(MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2);
        device.frames(0.2);
        device.touch(MotionEvent.ACTION_MOVE, toX, toY);
        device.touch(MotionEvent.ACTION_MOVE, toX, toY);
        // While the drag is still held, the piece is at scale 1 and every target cell shows 'o';
        // after the release and 0.4 of frames, those cells show '#'.
        assertEquals(1f, piece.getScaleX(), 0.01f);
        for (int[] cell : cells) {
            assertEquals('o', device.cell(cell[0], cell[1]));
        }
        device.touch(MotionEvent.ACTION_UP, toX, toY);
        device.frames(0.4);
        for (int[] cell : cells) {
            assertEquals('#', device.cell(cell[0], cell[1]));
        }
        // No line is completed, so the score equals the number of blocks placed, and two pieces
        // remain in the tray.
        assertEquals(String.valueOf(cells.length), device.label(1595));
        assertEquals(2, device.tray().getChildren().size);

        // over a filled cell, and off the board: back to the tray at half size, board unchanged
        int[] over = corner(0, 6, 6);
        // Fills only the cell under the piece's first block when the piece is aimed at corner 6,
        // 6, so the drop overlaps exactly one filled cell.
        fill(cells(0, over[0], over[1])[0][0], cells(0, over[0], over[1])[0][1], 1);
        String before = grid();
        int sounds = device.soundsPlayed();
        device.dropPiece(0, over[0], over[1]);
        device.drag(piece(1).positionX + 135, piece(1).positionY + 135, 900, 300);
        device.frames(0.3);
        assertEquals(before, grid());
        // Both remaining pieces must be back at their stored tray x, at y 170 and at half scale,
        // with the grid equal to the snapshot taken before the drops.
        for (int i = 0; i < 2; i++) {
            assertEquals(piece(i).positionX, piece(i).getX(), 0.01f);
            assertEquals(170f, piece(i).getY(), 0.01f);
            assertEquals(0.5f, piece(i).getScaleX(), 0.01f);
        }
        // drag and wrong, twice
        assertEquals(sounds + 4, device.soundsPlayed());
    }

    @Test
    public void aFullRowAndColumnClearAtOnceCountingTheirCrossingOnce() {
        intoGame();
        // Fills the whole row y and the whole column x that pass through the first block's cell,
        // then frees the piece's own cells, so it is the drop that completes both lines.
        int[] at = corner(0, 3, 3);
        int[][] cells = cells(0, at[0], at[1]);
        int x = cells[0][0], y = cells[0][1];
        for (int i = 0; i < 10; i++) {
            fill(i, y, 1);
            fill(x, i, 1);
        }
        for (int[] cell : cells) {
            device.board().getCells()[cell[0]][cell[1]].setFilled(false);
            device.board().getCells()[cell[0]][cell[1]].setValue(0);
        }
        int sounds = device.soundsPlayed();
        device.dropPiece(0, at[0], at[1]);
        for (int i = 0; i < 10; i++) {
            assertEquals('.', device.cell(i, y));
            assertEquals('.', device.cell(x, i));
        }
        // Piece cells that lie off the cleared row and column stay filled.
        for (int[] cell : cells) {
            if (cell[0] != x && cell[1] != y) {
                assertEquals('#', device.cell(cell[0], cell[1]));
            }
        }
        // The row and the column share one cell, so together they hold 19 distinct cells, and the
        // expected bonus of 190 is 10 for each; for example, a 4-block piece gives 194.
        assertEquals(String.valueOf(cells.length + 190), device.label(1595));
        // drag, put and crush
        assertEquals(sounds + 3, device.soundsPlayed());
    }

    @Test
    public void placingTheThirdPieceDealsANewTray() {
        intoGame();
        int[][] corners = {{0, 0}, {4, 0}, {0, 4}};
        // piece(0) is used each time because each placed piece leaves the tray.
        for (int i = 0; i < 3; i++) {
            int[] at = corner(0, corners[i][0], corners[i][1]);
            device.dropPiece(0, at[0], at[1]);
        }
        // After the third drop a full tray of three pieces is dealt, each at y 170.
        assertEquals(3, device.tray().getChildren().size);
        for (Actor actor : device.tray().getChildren()) {
            assertEquals(170f, actor.getY(), 0.01f);
        }
    }

    @Test
    public void whenNothingFitsTheGameIsOverAndPlayStartsAnew() {
        intoGame();
        int[] at = corner(0, 3, 3);
        // Marks every cell filled with value 0, then frees only the piece's own cells, so they are
        // the one free spot on the board.
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                fill(x, y, 0);
            }
        }
        for (int[] cell : cells(0, at[0], at[1])) {
            device.board().getCells()[cell[0]][cell[1]].setFilled(false);
        }
        device.dropPiece(0, at[0], at[1]);
        device.frames(0.5);
        assertTrue(device.gameOverShown());
        float x = piece(0).getX();
        // While game over is shown, dragging the remaining piece must leave it where it was.
        device.drag(piece(0).positionX + 135, piece(0).positionY + 135, 540, 1000);
        assertEquals(x, piece(0).getX(), 0.01f);

        // A tap at 540, 550 must close game over, show one interstitial and start a new game.
        device.tap(540, 550);
        device.frames(0.5);
        assertFalse(device.gameOverShown());
        assertEquals(1, device.interstitial().shows);
        assertNewGame();
    }

    @Test
    public void theBestScoreIsKeptAcrossLaunches() {
        intoGame();
        // After one scoring drop, the label at 1800 equals the score. The tap at 980, 1748 resets
        // the score label to 0, but after a relaunch the 1800 label still holds the earlier score.
        device.dropPiece(0, corner(0, 0, 0)[0], corner(0, 0, 0)[1]);
        String score = device.label(1595);
        assertNotEquals("0", score);
        assertEquals(score, device.label(1800));
        device.tap(980, 1748);
        device.frames(0.5);
        assertEquals("0", device.label(1595));
        device.relaunch();
        device.until(() -> device.game().getScreen() instanceof GameScreen, 20);
        assertEquals(score, device.label(1800));
    }

    @Test
    public void soundOffSwapsTheButtonsLastsAndSilencesEverySound() {
        intoGame();
        // The tap at 100, 1748 stores sound off, and the setting must survive the relaunch.
        device.tap(100, 1748);
        assertFalse(device.game().store.isSoundEnabled());
        device.relaunch();
        device.until(() -> device.game().getScreen() instanceof GameScreen, 20);
        device.frames(0.5);
        int visible = 0;
        for (Actor actor : device.stage().getActors()) {
            // Of the SkinButtons at x 25, exactly one may be visible, and it must use the
            // sound_off_up drawable.
            if (actor instanceof SkinButton && actor.getX() == 25 && actor.isVisible()) {
                visible++;
                assertTrue(device.game().skins.getSkin().getDrawable("sound_off_up") == ((SkinButton) actor).getStyle().imageUp);
            }
        }
        assertEquals(1, visible);
        int sounds = device.soundsPlayed();
        // A drop, a drag away from the board and the tap at 980, 1748 together must add no sound.
        device.dropPiece(0, corner(0, 0, 0)[0], corner(0, 0, 0)[1]);
        device.drag(piece(0).positionX + 135, piece(0).positionY + 135, 900, 300);
        device.tap(980, 1748);
        device.frames(0.5);
        assertEquals(sounds, device.soundsPlayed());
    }

    @Test
    public void shuffleBringsANewEmptyBoardAndAnInterstitialOnTheSecondAndFourth() {
        intoGame();
        device.dropPiece(0, corner(0, 0, 0)[0], corner(0, 0, 0)[1]);
        Stage first = device.stage();
        // Records the cumulative number of interstitials shown after each of four taps; the
        // expected [0, 1, 1, 2] means shows on the second and fourth taps only.
        int[] shows = new int[4];
        for (int i = 0; i < 4; i++) {
            device.tap(980, 1748);
            device.frames(0.5);
            shows[i] = device.interstitial().shows;
        }
        assertEquals("[0, 1, 1, 2]", java.util.Arrays.toString(shows));
        assertNewGame();
        // the stage a shuffle replaces is disposed, which clears it
        assertEquals(0, first.getActors().size);
    }

    @Test
    public void afterEightIdleSecondsAFittingPiecePulsesUntilATouch() {
        intoGame();
        Tile block = piece(0).getBlocks()[0];
        // The first block of piece 0 must shrink below 0.95 within until's limit of 10, and some
        // board cell must then be running an action with a scale below 0.99.
        assertTrue(device.until(() -> block.getScaleX() < 0.95f, 10));
        boolean cellPulses = false;
        for (Tile[] column : device.board().getCells()) {
            for (Tile cell : column) {
                cellPulses |= cell.getActions().size > 0 && cell.getScaleX() < 0.99f;
            }
        }
        assertTrue(cellPulses);
        // Holding a touch at 540, 60 for 0.7 of frames brings the block back to scale 1; after the
        // release the shrinking must start again.
        device.touch(MotionEvent.ACTION_DOWN, 540, 60);
        device.frames(0.7);
        assertEquals(1f, block.getScaleX(), 0.001f);
        device.touch(MotionEvent.ACTION_UP, 540, 60);
        assertTrue(device.until(() -> block.getScaleX() < 0.95f, 10));
    }

    @Test
    public void pauseSavesBoardTrayAndScoreAndTheNextLaunchRestoresThem() {
        intoGame();
        // Placing piece 1 leaves the former pieces 0 and 2, now at indexes 0 and 1. After pause,
        // resume and relaunch they must come back with the same shape ids at x 48 and x 750, along
        // with the board and the score.
        device.dropPiece(1, corner(1, 2, 2)[0], corner(1, 2, 2)[1]);
        String board = grid();
        String score = device.label(1595);
        int first = piece(0).shapeId, last = piece(1).shapeId;
        device.pause();
        device.resume();
        device.relaunch();
        device.until(() -> device.game().getScreen() instanceof GameScreen, 20);
        device.frames(0.5);
        assertEquals(board, grid());
        assertEquals(score, device.label(1595));
        assertEquals(2, device.tray().getChildren().size);
        assertEquals(first, piece(0).shapeId);
        assertEquals(48f, piece(0).getX(), 0.01f);
        assertEquals(last, piece(1).shapeId);
        assertEquals(750f, piece(1).getX(), 0.01f);
    }

    @Test
    public void aSecondFingerReachesNoPiece() {
        intoGame();
        int[] at = corner(0, 2, 2);
        BasePiece first = piece(0), other = piece(2);
        float[] to = device.dropPoint(0, at[0], at[1]);
        // The first finger drags piece 0 to its drop point while a second finger drags piece 2
        // toward 700, 1200. Piece 2 must stay at x 750, y 170 and half scale, and a tray of two
        // shows that the first piece was placed.
        device.twoFingers(first.positionX + 135, 305, to[0], to[1], other.positionX + 135, 305, 700, 1200);
        assertEquals(750f, other.getX(), 0.01f);
        assertEquals(170f, other.getY(), 0.01f);
        assertEquals(0.5f, other.getScaleX(), 0.01f);
        assertEquals(2, device.tray().getChildren().size);
    }
}
