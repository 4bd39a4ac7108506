/*
 * Defines a two-tile piece covering (x, y) and (x, y + 2), with (x, y + 1) neither checked nor
 * pulsed, so the piece can straddle a filled cell. canPlace tests the two end cells. place repeats
 * that test before pulsing them. createBlocks lays out the tiles with a one-cell gap.
 */
package net.galtavan.sonic.woodblockpuzzle.shapes;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.actors.Placement;
import net.galtavan.sonic.woodblockpuzzle.actors.Tile;

/**
 * Split domino, two tiles with a gap between them:
 * board cells (x, y) and (x, y + 2).
 */
public class SplitDomino extends BasePiece {

    public SplitDomino(Game game, float originX, float originY) {
        super(game, originX, originY);
    }

    @Override
    public boolean canPlace(Tile[][] board, int x, int y) {
        // y < 8 keeps y + 2 at most 9. Short-circuit && returns false before index 10 is read.
        return y < 8 && !board[x][y].isFilled() && !board[x][y + 2].isFilled();
    }

    @Override
    public void place(Tile[][] board, int x, int y) {

        // Same condition as canPlace; the middle cell is untouched either way.
        if (y < 8 && !board[x][y].isFilled() && !board[x][y + 2].isFilled()) {
            board[x][y].startPulse();
            board[x][y + 2].startPulse();
        }

    }

    @Override
    protected void createBlocks() {

        // The arrays hold two entries because the gap cell is not part of the piece.
        this.slots = new Placement[2];
        createSlots();

        shapeId = 4;
        this.blocks = new Tile[2];

        this.blocks[0] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[0].setValue(1);
        this.blocks[0].setSize(108, 108);
        this.blocks[0].setOrigin(54, 54);
        this.blocks[0].setPosition(216,108);
        this.addActor(this.blocks[0]);
        this.blocks[1] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[1].setValue(1);
        this.blocks[1].setSize(108, 108);
        this.blocks[1].setOrigin(54, 54);
        // Local y 324 is two cells above 108, leaving one 108-unit gap where the middle cell would
        // be.
        this.blocks[1].setPosition(216,324);
        this.addActor(this.blocks[1]);
    }
}
