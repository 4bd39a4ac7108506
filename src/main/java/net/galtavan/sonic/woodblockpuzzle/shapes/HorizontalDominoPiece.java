/*
 * Two-tile piece covering board cells (row, col) and (row+1, col), which differ only in the first
 * index. Its tiles at local (108, 216) and (216, 216) likewise differ only in x. canPlace tests
 * both cells, and place pulses them after the same test.
 */
package net.galtavan.sonic.woodblockpuzzle.shapes;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.actors.Placement;
import net.galtavan.sonic.woodblockpuzzle.actors.Tile;

public class HorizontalDominoPiece extends BasePiece {
    public HorizontalDominoPiece(Game game, float x, float y) {
        super(game, x, y);
    }

    @Override
    public boolean canPlace(Tile[][] tiles, int row, int col) {
        // Only row is bounded: row < 9 keeps row+1 at most 9. Col is used unchecked, so callers
        // must pass a valid, non-negative col. Example: row 4, col 0 checks (4, 0) and (5, 0),
        // while row 9 fails before row 10 is read.
        return row < 9 && !tiles[row][col].isFilled() && !tiles[row + 1][col].isFilled();
    }

    @Override
    public void place(Tile[][] tiles, int rowIndex, int colIndex) {
        // Repeats the canPlace condition, so place on an occupied cell pulses neither tile.
        if (rowIndex < 9 && !tiles[rowIndex][colIndex].isFilled() && !tiles[rowIndex + 1][colIndex].isFilled()) {
            tiles[rowIndex][colIndex].startPulse();
            tiles[rowIndex + 1][colIndex].startPulse();
        }
    }

    @Override
    protected void createBlocks() {
        // slots is allocated before createSlots, which fills the array it finds and needs its
        // length set.
        this.slots = new Placement[2];
        this.createSlots();
        this.shapeId = 1;
        this.blocks = new Tile[2];
        this.blocks[0] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[0].setValue(1);
        this.blocks[0].setSize(108.0f, 108.0f);
        this.blocks[0].setOrigin(54.0f, 54.0f);
        this.blocks[0].setPosition(108.0f, 216.0f);
        this.addActor(this.blocks[0]);
        this.blocks[1] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[1].setValue(1);
        this.blocks[1].setSize(108.0f, 108.0f);
        this.blocks[1].setOrigin(54.0f, 54.0f);
        this.blocks[1].setPosition(216.0f, 216.0f);
        this.addActor(this.blocks[1]);
    }
}
