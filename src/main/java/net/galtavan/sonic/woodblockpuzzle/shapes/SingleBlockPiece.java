/*
 * One-tile piece: canPlace tests only (row, col), and place pulses that cell when it is empty. Its
 * lone tile sits at local (216, 216).
 */
package net.galtavan.sonic.woodblockpuzzle.shapes;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.actors.Placement;
import net.galtavan.sonic.woodblockpuzzle.actors.Tile;

public class SingleBlockPiece extends BasePiece {
    public SingleBlockPiece(Game game, float x, float y) {
        super(game, x, y);
    }

    @Override
    public boolean canPlace(Tile[][] tiles, int row, int col) {
        // There is no bound check, so row and col must already index the board; an out-of-range
        // pair throws rather than returning false.
        return !tiles[row][col].isFilled();
    }

    @Override
    public void place(Tile[][] tiles, int row, int col) {
        if (!tiles[row][col].isFilled()) {
            tiles[row][col].startPulse();
        }
    }

    @Override
    protected void createBlocks() {
        this.slots = new Placement[1];
        this.createSlots();
        // Reported first by getShapeInfo.
        this.shapeId = 0;
        this.blocks = new Tile[1];
        this.blocks[0] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[0].setValue(1);
        this.blocks[0].setSize(108.0f, 108.0f);
        this.blocks[0].setOrigin(54.0f, 54.0f);
        this.blocks[0].setPosition(216.0f, 216.0f);
        this.addActor(this.blocks[0]);
    }
}
