/*
 * Four-cell piece: three cells (row+1, col to col+2) along the second index, plus (row, col+2)
 * beside the last of them. Its tiles mirror this, three at x 216 with y 108, 216 and 324 and one
 * at (108, 324), with the first board index following x. canPlace and place share one test, and
 * place pulses the four board cells when it passes.
 */
package net.galtavan.sonic.woodblockpuzzle.shapes;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.actors.Placement;
import net.galtavan.sonic.woodblockpuzzle.actors.Tile;

public class JTetrominoPiece extends BasePiece {
    public JTetrominoPiece(Game game, float x, float y) {
        super(game, x, y);
    }

    @Override
    public boolean canPlace(Tile[][] tiles, int row, int col) {
        // col < 8 keeps col+2 at most 9 and row < 9 keeps row+1 at most 9, and both run before any
        // indexing. Cells (row, col) and (row, col+1) are outside the shape and are not tested.
        // Example: row 0, col 5 checks (0, 7), (1, 5), (1, 6) and (1, 7), while col 8 is rejected.
        return col < 8 && row < 9 && !tiles[row][col + 2].isFilled() && !tiles[row + 1][col].isFilled() && !tiles[row + 1][col + 1].isFilled() && !tiles[row + 1][col + 2].isFilled();
    }

    @Override
    public void place(Tile[][] tiles, int rowIndex, int colIndex) {
        // The same condition as canPlace is written out again here, so a change to the shape needs
        // both edited alike.
        if (colIndex < 8 && rowIndex < 9 && !tiles[rowIndex][colIndex + 2].isFilled() && !tiles[rowIndex + 1][colIndex].isFilled() && !tiles[rowIndex + 1][colIndex + 1].isFilled() && !tiles[rowIndex + 1][colIndex + 2].isFilled()) {
            // Only the four shape cells are touched, in the same order as the check.
            tiles[rowIndex][colIndex + 2].startPulse();
            tiles[rowIndex + 1][colIndex].startPulse();
            tiles[rowIndex + 1][colIndex + 1].startPulse();
            tiles[rowIndex + 1][colIndex + 2].startPulse();
        }
    }

    @Override
    protected void createBlocks() {
        this.slots = new Placement[4];
        this.createSlots();
        // Returned first by getShapeInfo.
        this.shapeId = 21;
        this.blocks = new Tile[4];
        this.blocks[0] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[0].setValue(1);
        this.blocks[0].setSize(108.0f, 108.0f);
        this.blocks[0].setOrigin(54.0f, 54.0f);
        // Tiles 0 to 2 form the line at x 216. Tile 3 at (108, 324) is the lone cell matching
        // board cell (row, col+2).
        this.blocks[0].setPosition(216.0f, 108.0f);
        this.addActor(this.blocks[0]);
        this.blocks[1] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[1].setValue(1);
        this.blocks[1].setSize(108.0f, 108.0f);
        this.blocks[1].setOrigin(54.0f, 54.0f);
        this.blocks[1].setPosition(216.0f, 216.0f);
        this.addActor(this.blocks[1]);
        this.blocks[2] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[2].setValue(1);
        this.blocks[2].setSize(108.0f, 108.0f);
        this.blocks[2].setOrigin(54.0f, 54.0f);
        this.blocks[2].setPosition(216.0f, 324.0f);
        this.addActor(this.blocks[2]);
        this.blocks[3] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[3].setValue(1);
        this.blocks[3].setSize(108.0f, 108.0f);
        this.blocks[3].setOrigin(54.0f, 54.0f);
        this.blocks[3].setPosition(108.0f, 324.0f);
        this.addActor(this.blocks[3]);
    }
}
