/*
 * Three-cell piece on corners of a 3 by 3 square: (row, col), (row, col+2) and (row+2, col+2),
 * with the in-between cells left out. The tiles at (108, 108), (108, 324) and (324, 324) give the
 * same layout with the first board index along x and a 216 step for two cells. place pulses the
 * three cells only after the same test canPlace makes.
 */
package net.galtavan.sonic.woodblockpuzzle.shapes;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.actors.Placement;
import net.galtavan.sonic.woodblockpuzzle.actors.Tile;

public class TriominoTopLeftPiece extends BasePiece {
    public TriominoTopLeftPiece(Game game, float x, float y) {
        super(game, x, y);
    }

    @Override
    public boolean canPlace(Tile[][] tiles, int row, int col) {
        // row < 8 and col < 8 keep the +2 offsets at most 9, and they come first so the && chain
        // stops before indexing. Example: row 0, col 6 checks (0, 6), (0, 8) and (2, 8).
        return row < 8 && col < 8 && !tiles[row][col].isFilled() && !tiles[row][col + 2].isFilled() && !tiles[row + 2][col + 2].isFilled();
    }

    @Override
    public void place(Tile[][] tiles, int rowIndex, int colIndex) {
        // Same condition as canPlace, so one occupied corner means nothing is pulsed.
        if (rowIndex < 8 && colIndex < 8 && !tiles[rowIndex][colIndex].isFilled() && !tiles[rowIndex][colIndex + 2].isFilled() && !tiles[rowIndex + 2][colIndex + 2].isFilled()) {
            tiles[rowIndex][colIndex].startPulse();
            tiles[rowIndex][colIndex + 2].startPulse();
            tiles[rowIndex + 2][colIndex + 2].startPulse();
        }
    }

    @Override
    protected void createBlocks() {
        // Returned first by getShapeInfo.
        this.shapeId = 15;
        this.slots = new Placement[3];
        this.createSlots();
        this.blocks = new Tile[3];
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
        // Stands for board cell (row+2, col+2), the corner diagonal from tile 0.
        this.blocks[1].setPosition(324.0f, 324.0f);
        this.addActor(this.blocks[1]);
        this.blocks[2] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[2].setValue(1);
        this.blocks[2].setSize(108.0f, 108.0f);
        this.blocks[2].setOrigin(54.0f, 54.0f);
        this.blocks[2].setPosition(108.0f, 324.0f);
        this.addActor(this.blocks[2]);
    }
}
