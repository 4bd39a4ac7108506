/*
 * Defines a four-tile piece whose tiles sit on the four sides of an empty middle cell inside a 3
 * by 3 area anchored at (x, y). canPlace checks that those four board cells are unfilled. place
 * runs the same check and, only if it passes, starts a pulse on each cell. createBlocks builds
 * four tile actors whose local positions follow the same cell pattern.
 */
package net.galtavan.sonic.woodblockpuzzle.shapes;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.actors.Placement;
import net.galtavan.sonic.woodblockpuzzle.actors.Tile;

/**
 * Four tiles around an empty centre:
 * board cells (x, y + 1), (x + 1, y), (x + 1, y + 2) and (x + 2, y + 1).
 */
public class BigCornerPiece extends BasePiece {


    public BigCornerPiece(Game game, float originX, float originY) {
        super(game, originX, originY);
    }

    @Override
    public boolean canPlace(Tile[][] board, int x, int y) {
        // The bounds test comes before any board read, so short-circuit && returns false for x = 8
        // before board[10] is touched. With x and y below 8, the largest index used is x + 2 or y
        // + 2, which is 9.
        return x < 8 && y < 8 && !board[x][y + 1].isFilled() && !board[x + 2][y + 1].isFilled() && !board[x + 1][y].isFilled() && !board[x + 1][y + 2].isFilled();
    }

    @Override
    public void place(Tile[][] board, int x, int y) {

        // This is the same condition as canPlace, so an out-of-range or occupied anchor leaves
        // every tile unchanged.
        if (x < 8 && y < 8 && !board[x][y + 1].isFilled() && !board[x + 2][y + 1].isFilled() && !board[x + 1][y].isFilled() && !board[x + 1][y + 2].isFilled()) {
            board[x][y + 1].startPulse();
            board[x + 1][y].startPulse();
            board[x + 1][y + 2].startPulse();
            board[x + 2][y + 1].startPulse();
        }

    }

    @Override
    protected void createBlocks() {
        // The slot array is sized to the four tiles before createSlots() is called.
        this.slots = new Placement[4];
        createSlots();
        shapeId = 3;
        this.blocks = new Tile[4];

        this.blocks[0] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[0].setValue(1);
        this.blocks[0].setSize(108, 108);
        // Setting the origin to half of the 108 size makes any rotation or scaling turn about the
        // tile's centre.
        this.blocks[0].setOrigin(54, 54);
        // Positions step by one tile width: board offset (dx, dy) goes to local (108 + 108·dx, 108
        // + 108·dy). Here (0, 1) gives (108, 216), the cell (x, y + 1).
        this.blocks[0].setPosition(108,216);
        this.addActor(this.blocks[0]);

        this.blocks[1] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[1].setValue(1);
        this.blocks[1].setSize(108, 108);
        this.blocks[1].setOrigin(54, 54);
        this.blocks[1].setPosition(324,216);
        this.addActor(this.blocks[1]);

        this.blocks[2] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[2].setValue(1);
        this.blocks[2].setSize(108, 108);
        this.blocks[2].setOrigin(54, 54);
        this.blocks[2].setPosition(216,108);
        this.addActor(this.blocks[2]);

        this.blocks[3] = new Tile(this.game.skins.getBlockSkin().getDrawable("1"));
        this.blocks[3].setValue(1);
        this.blocks[3].setSize(108, 108);
        this.blocks[3].setOrigin(54, 54);
        this.blocks[3].setPosition(216,324);
        this.addActor(this.blocks[3]);
    }
}
