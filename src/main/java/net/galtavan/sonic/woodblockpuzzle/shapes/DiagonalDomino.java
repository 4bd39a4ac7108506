/*
 * Defines a two-tile piece on the diagonal cells (x, y) and (x + 1, y + 1). canPlace checks both
 * cells. place repeats the check before pulsing them. createBlocks puts two tile actors one cell
 * apart on each axis.
 */
package net.galtavan.sonic.woodblockpuzzle.shapes;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.actors.Placement;
import net.galtavan.sonic.woodblockpuzzle.actors.Tile;

/**
 * Diagonal domino:
 * board cells (x, y) and (x + 1, y + 1).
 */
public class DiagonalDomino extends BasePiece {

    public DiagonalDomino(Game game, float originX, float originY) {
        super(game, originX, originY);
    }

    @Override
    public boolean canPlace(Tile[][] board, int x, int y) {
        // x < 9 and y < 9 keep x + 1 and y + 1 at most 9. The off-diagonal cells (x + 1, y) and
        // (x, y + 1) are not read, so filled tiles there do not block it.
        return x < 9 && y < 9 && !board[x][y].isFilled() && !board[x + 1][y + 1].isFilled();
    }

    @Override
    public void place(Tile[][] board, int x, int y) {
        // Same test as canPlace; on failure the board is left unchanged.
        if (x < 9 && y < 9 && !board[x][y].isFilled() && !board[x + 1][y + 1].isFilled()) {
            board[x][y].startPulse();
            board[x + 1][y + 1].startPulse();
        }
    }

    @Override
    protected void createBlocks() {
        this.slots = new Placement[2];
        createSlots();

        shapeId = 9;
        this.blocks = new Tile[2];

        this.blocks[0] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[0].setValue(1);
        this.blocks[0].setSize(108, 108);
        this.blocks[0].setOrigin(54, 54);
        this.blocks[0].setPosition(108,108);
        this.addActor(this.blocks[0]);

        this.blocks[1] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[1].setValue(1);
        this.blocks[1].setSize(108, 108);
        this.blocks[1].setOrigin(54, 54);
        // (216, 216) is offset (1, 1) at 108 units per cell, so the two tiles touch only at a
        // corner.
        this.blocks[1].setPosition(216,216);
        this.addActor(this.blocks[1]);
    }
}
