/*
 * Three-cell piece on corners of a 3 by 3 square: (row, col+2), (row+2, col) and (row+2, col+2),
 * with (row, col) and the cells between left out. Tiles at (108, 324), (324, 108) and (324, 324)
 * match these with the first board index along x and a 216 step for two cells. canPlace and place
 * test the same cells, and place pulses them when the test passes.
 */
package net.galtavan.sonic.woodblockpuzzle.shapes;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.actors.Placement;
import net.galtavan.sonic.woodblockpuzzle.actors.Tile;

public class TriominoTopRightPiece extends BasePiece {
    public TriominoTopRightPiece(Game game, float x, float y) {
        super(game, x, y);
    }

    @Override
    public boolean canPlace(Tile[][] tiles, int rowIndex, int colIndex) {
        // Written as a negated || chain, equal by De Morgan to the && test in place. || also stops
        // at the first true term, so the bound tests guard the indexing. Example: row 2, col 2
        // checks (2, 4), (4, 2) and (4, 4), while row 8 returns false at once.
        return !(rowIndex >= 8 || colIndex >= 8 || tiles[rowIndex][colIndex + 2].isFilled() || tiles[rowIndex + 2][colIndex].isFilled() || tiles[rowIndex + 2][colIndex + 2].isFilled());
    }

    @Override
    public void place(Tile[][] tiles, int rowIndex, int colIndex) {
        // Same cells as canPlace in positive form, so a change to the shape must be made in both.
        if (rowIndex < 8 && colIndex < 8 && !tiles[rowIndex][colIndex + 2].isFilled() && !tiles[rowIndex + 2][colIndex].isFilled() && !tiles[rowIndex + 2][colIndex + 2].isFilled()) {
            tiles[rowIndex][colIndex + 2].startPulse();
            tiles[rowIndex + 2][colIndex].startPulse();
            tiles[rowIndex + 2][colIndex + 2].startPulse();
        }
    }

    @Override
    protected void createBlocks() {
        // Returned first by getShapeInfo.
        this.shapeId = 14;
        this.slots = new Placement[3];
        this.createSlots();
        this.blocks = new Tile[3];
        this.blocks[0] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[0].setValue(1);
        this.blocks[0].setSize(108.0f, 108.0f);
        this.blocks[0].setOrigin(54.0f, 54.0f);
        // Stands for board cell (row, col+2). The two tiles at x 324 are the cells at row+2.
        this.blocks[0].setPosition(108.0f, 324.0f);
        this.addActor(this.blocks[0]);
        this.blocks[1] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[1].setValue(1);
        this.blocks[1].setSize(108.0f, 108.0f);
        this.blocks[1].setOrigin(54.0f, 54.0f);
        this.blocks[1].setPosition(324.0f, 108.0f);
        this.addActor(this.blocks[1]);
        this.blocks[2] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[2].setValue(1);
        this.blocks[2].setSize(108.0f, 108.0f);
        this.blocks[2].setOrigin(54.0f, 54.0f);
        this.blocks[2].setPosition(324.0f, 324.0f);
        this.addActor(this.blocks[2]);
    }
}
