/*
 * Two-tile piece on a diagonal: canPlace tests board cells (row, col+1) and (row+1, col), and
 * place, after the same test, pulses them. Its tiles at local (108, 216) and (216, 108) have the
 * same layout when the first board index follows x and the second follows y.
 */
package net.galtavan.sonic.woodblockpuzzle.shapes;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.actors.Placement;
import net.galtavan.sonic.woodblockpuzzle.actors.Tile;

public class DiagonalDominoPiece extends BasePiece {
    public DiagonalDominoPiece(Game game, float x, float y) {
        super(game, x, y);
    }

    @Override
    public boolean canPlace(Tile[][] board, int row, int col) {
        // The bound tests run first, so the && chain stops before any out-of-range index. Example:
        // row 2, col 3 checks (2, 4) and (3, 3). Col 9 fails before board[row][10] is read, and
        // (row, col) itself is never tested.
        return row < 9 && col < 9 && !board[row][col + 1].isFilled() && !board[row + 1][col].isFilled();
    }

    @Override
    public void place(Tile[][] board, int row, int col) {
        // Same condition as canPlace, so a blocked cell means nothing is pulsed.
        if (row < 9 && col < 9 && !board[row][col + 1].isFilled() && !board[row + 1][col].isFilled()) {
            board[row][col + 1].startPulse();
            board[row + 1][col].startPulse();
        }
    }

    @Override
    protected void createBlocks() {
        // Reported by getShapeInfo as its first value.
        this.shapeId = 10;
        this.slots = new Placement[2];
        this.createSlots();
        this.blocks = new Tile[2];
        this.blocks[0] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[0].setValue(1);
        this.blocks[0].setSize(108.0f, 108.0f);
        // Origin at the centre of the 108-unit tile, so any scale or rotation applied to the tile
        // turns about that point.
        this.blocks[0].setOrigin(54.0f, 54.0f);
        this.blocks[0].setPosition(108.0f, 216.0f);
        this.addActor(this.blocks[0]);
        this.blocks[1] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[1].setValue(1);
        this.blocks[1].setSize(108.0f, 108.0f);
        this.blocks[1].setOrigin(54.0f, 54.0f);
        this.blocks[1].setPosition(216.0f, 108.0f);
        this.addActor(this.blocks[1]);
    }
}
