/*
 * Four-cell piece: three cells (row, col to col+2) along the second index, plus (row+1, col) next
 * to the first. Tiles at x 108 with y 108, 216 and 324, and one at (216, 108), give the same
 * layout with the first board index along x. canPlace tests the four cells, and place, after the
 * same test, starts their pulse.
 */
package net.galtavan.sonic.woodblockpuzzle.shapes;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.actors.Placement;
import net.galtavan.sonic.woodblockpuzzle.actors.Tile;

public class LTetrominoPiece extends BasePiece {
    public LTetrominoPiece(Game game, float x, float y) {
        super(game, x, y);
    }

    @Override
    public boolean canPlace(Tile[][] tiles, int row, int col) {
        // row < 9 bounds row+1 and col < 8 bounds col+2, both before indexing. Example: row 3, col
        // 6 checks (3, 6), (3, 7), (3, 8) and (4, 6), while col 8 fails because col+2 would be 10.
        return row < 9 && col < 8 && !tiles[row][col].isFilled() && !tiles[row][col + 1].isFilled() && !tiles[row][col + 2].isFilled() && !tiles[row + 1][col].isFilled();
    }

    @Override
    public void place(Tile[][] tiles, int row, int col) {
        // Duplicates the canPlace condition, so both must describe the same four cells.
        if (row < 9 && col < 8 && !tiles[row][col].isFilled() && !tiles[row][col + 1].isFilled() && !tiles[row][col + 2].isFilled() && !tiles[row + 1][col].isFilled()) {
            tiles[row][col].startPulse();
            tiles[row][col + 1].startPulse();
            tiles[row][col + 2].startPulse();
            tiles[row + 1][col].startPulse();
        }
    }

    @Override
    protected void createBlocks() {
        this.slots = new Placement[4];
        this.createSlots();
        // Returned as the first value of getShapeInfo.
        this.shapeId = 20;
        this.blocks = new Tile[4];
        this.blocks[0] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[0].setValue(1);
        this.blocks[0].setSize(108.0f, 108.0f);
        this.blocks[0].setOrigin(54.0f, 54.0f);
        this.blocks[0].setPosition(108.0f, 108.0f);
        this.addActor(this.blocks[0]);
        this.blocks[1] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[1].setValue(1);
        this.blocks[1].setSize(108.0f, 108.0f);
        this.blocks[1].setOrigin(54.0f, 54.0f);
        this.blocks[1].setPosition(108.0f, 216.0f);
        this.addActor(this.blocks[1]);
        this.blocks[2] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[2].setValue(1);
        this.blocks[2].setSize(108.0f, 108.0f);
        this.blocks[2].setOrigin(54.0f, 54.0f);
        this.blocks[2].setPosition(108.0f, 324.0f);
        this.addActor(this.blocks[2]);
        this.blocks[3] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[3].setValue(1);
        this.blocks[3].setSize(108.0f, 108.0f);
        this.blocks[3].setOrigin(54.0f, 54.0f);
        // The only tile off the x 108 line, standing for board cell (row+1, col).
        this.blocks[3].setPosition(216.0f, 108.0f);
        this.addActor(this.blocks[3]);
    }
}
