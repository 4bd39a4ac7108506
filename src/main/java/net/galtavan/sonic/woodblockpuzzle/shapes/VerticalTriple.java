/*
 * Defines a three-tile straight piece along the first board index, covering (x, y), (x + 1, y) and
 * (x + 2, y). canPlace checks those cells. place repeats the check and pulses each one.
 * createBlocks lines three tile actors up along local x.
 */
package net.galtavan.sonic.woodblockpuzzle.shapes;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.actors.Placement;
import net.galtavan.sonic.woodblockpuzzle.actors.Tile;

/**
 * Vertical triple:
 * board cells (x, y), (x + 1, y) and (x + 2, y).
 */
public class VerticalTriple extends BasePiece {

    public VerticalTriple(Game game, float originX, float originY) {
        super(game, originX, originY);
    }

    @Override
    public boolean canPlace(Tile[][] board, int x, int y) {
        // x < 8 keeps x + 2 at most 9. For example, x = 8 returns false before board[10] is read.
        // Only x is range-checked.
        return x < 8 && !board[x][y].isFilled() && !board[x + 1][y].isFilled() && !board[x + 2][y].isFilled();
    }

    @Override
    public void place(Tile[][] board, int x, int y) {
        // Same test as canPlace, so an invalid anchor leaves the board unchanged.
        if (x < 8 && !board[x][y].isFilled() && !board[x + 1][y].isFilled() && !board[x + 2][y].isFilled()) {
            board[x][y].startPulse();
            board[x + 1][y].startPulse();
            board[x + 2][y].startPulse();
        }
    }

    @Override
    protected void createBlocks() {
        // Here the shape number is assigned before the slot array is sized and createSlots() runs.
        shapeId = 41;
        this.slots = new Placement[3];
        createSlots();
        this.blocks = new Tile[3];

        this.blocks[0] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[0].setValue(1);
        this.blocks[0].setSize(108, 108);
        this.blocks[0].setOrigin(54, 54);
        // The tiles share local y 216 and step 108 along local x (108, 216, 324), matching offsets
        // x, x + 1 and x + 2.
        this.blocks[0].setPosition(108,216);
        this.addActor(this.blocks[0]);

        this.blocks[1] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[1].setValue(1);
        this.blocks[1].setSize(108, 108);
        this.blocks[1].setOrigin(54, 54);
        this.blocks[1].setPosition(216,216);
        this.addActor(this.blocks[1]);

        this.blocks[2] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[2].setValue(1);
        this.blocks[2].setSize(108, 108);
        this.blocks[2].setOrigin(54, 54);
        this.blocks[2].setPosition(324,216);
        this.addActor(this.blocks[2]);
    }
}
