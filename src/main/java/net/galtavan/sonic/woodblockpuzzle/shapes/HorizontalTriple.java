/*
 * Defines a three-tile straight piece along the second board index, covering (x, y), (x, y + 1)
 * and (x, y + 2). canPlace checks those cells. place repeats the check and pulses each cell.
 * createBlocks stacks three tile actors along local y.
 */
package net.galtavan.sonic.woodblockpuzzle.shapes;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.actors.Placement;
import net.galtavan.sonic.woodblockpuzzle.actors.Tile;

/**
 * Horizontal triple:
 * board cells (x, y), (x, y + 1) and (x, y + 2).
 */
public class HorizontalTriple extends BasePiece {


    public HorizontalTriple(Game game, float originX, float originY) {
        super(game, originX, originY);
    }

    @Override
    public boolean canPlace(Tile[][] board, int x, int y) {
        // y < 8 keeps y + 2 at most 9. For example, y = 8 returns false before board[x][10] is
        // read. Only y is range-checked here.
        return y < 8 && !board[x][y].isFilled() && !board[x][y + 1].isFilled() && !board[x][y + 2].isFilled();
    }

    @Override
    public void place(Tile[][] board, int x, int y) {
        // Same test as canPlace, so pulses start only on a valid anchor.
        if (y < 8 && !board[x][y].isFilled() && !board[x][y + 1].isFilled() && !board[x][y + 2].isFilled()) {
            board[x][y].startPulse();
            board[x][y + 1].startPulse();
            board[x][y + 2].startPulse();
        }
    }

    @Override
    protected void createBlocks() {
        this.slots = new Placement[3];
        createSlots();
        // Slots, tiles and the shape number are set in this order before the tile actors are
        // added.
        shapeId = 40;
        this.blocks = new Tile[3];

        this.blocks[0] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[0].setValue(1);
        this.blocks[0].setSize(108, 108);
        this.blocks[0].setOrigin(54, 54);
        // The tiles share local x 216 and step 108 along local y (108, 216, 324), matching offsets
        // y, y + 1 and y + 2.
        this.blocks[0].setPosition(216,108);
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
        this.blocks[2].setPosition(216,324);
        this.addActor(this.blocks[2]);

    }
}
