/*
 * Defines an L-shaped three-tile piece covering (x, y), (x, y + 1) and (x + 1, y + 1) of a 2 by 2
 * area. canPlace checks that those cells are unfilled. place repeats the check before pulsing each
 * cell. createBlocks lays out three tile actors at matching local offsets.
 */
package net.galtavan.sonic.woodblockpuzzle.shapes;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.actors.Placement;
import net.galtavan.sonic.woodblockpuzzle.actors.Tile;

/**
 * Corner tromino A:
 * board cells (x, y), (x, y + 1) and (x + 1, y + 1).
 */
public class CornerTrominoA extends BasePiece {

    public CornerTrominoA(Game game, float originX, float originY) {
        super(game, originX, originY);
    }

    @Override
    public boolean canPlace(Tile[][] board, int x, int y) {
        // x < 9 and y < 9 are tested before the board is read, so x + 1 and y + 1 stay at most 9.
        // An anchor coordinate of 9 returns false without indexing the board.
        return x < 9 && y < 9 && !board[x][y].isFilled() && !board[x][y + 1].isFilled() && !board[x + 1][y + 1].isFilled();
    }

    @Override
    public void place(Tile[][] board, int x, int y) {

        // Pulses start only when canPlace would return true, so a rejected anchor changes nothing.
        if (x < 9 && y < 9 && !board[x][y].isFilled() && !board[x][y + 1].isFilled() && !board[x + 1][y + 1].isFilled()) {
            board[x][y].startPulse();
            board[x][y + 1].startPulse();
            board[x + 1][y + 1].startPulse();
        }
    }

    @Override
    protected void createBlocks() {

        // Slot and tile arrays both hold three entries, one per covered cell.
        this.slots = new Placement[3];
        createSlots();

        shapeId = 5;
        this.blocks = new Tile[3];

        this.blocks[0] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[0].setValue(1);
        this.blocks[0].setSize(108, 108);
        this.blocks[0].setOrigin(54, 54);
        // With 108 units per cell, the positions (108, 108), (108, 216) and (216, 216) match
        // offsets (0, 0), (0, 1) and (1, 1).
        this.blocks[0].setPosition(108,108);
        this.addActor(this.blocks[0]);

        this.blocks[1] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[1].setValue(1);
        this.blocks[1].setSize(108, 108);
        this.blocks[1].setOrigin(54, 54);
        this.blocks[1].setPosition(108,216);
        this.addActor(this.blocks[1]);

        this.blocks[2] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[2].setValue(1);
        this.blocks[2].setSize(108, 108);
        this.blocks[2].setOrigin(54, 54);
        this.blocks[2].setPosition(216,216);
        this.addActor(this.blocks[2]);
    }
}
