/*
 * Builds the 10 by 10 grid of 108-unit tiles from a layout array taken from the store. Each tile
 * gets its block drawable by the cell's value and is marked as filled or not. Tiles start hidden
 * at zero scale and pop in along a diagonal wave.
 */
package net.galtavan.sonic.woodblockpuzzle.utils;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.actors.Tile;

public class BoardDrawer {
    private Game game;
    private int[][] grid;

    public BoardDrawer(Game game) {
        this.game = game;
    }

    public Tile[][] createCells(final boolean generate, final boolean fixed) {
        Tile[][] cells = new Tile[10][10];
        // When fixed is true the generate flag is ignored.
        this.grid = fixed ? this.game.store.getFixedLayout() : this.game.store.generateLayout(generate);
        this.game.sounds.playShuffle();
        for (int x = 0; x < 10; x++) {
            // grid[x][y] is column x, row y; tile (x, y) sits at (108x, 108y), so the board spans
            // 1080 units each way.
            for (int y = 0; y < 10; y++) {
                cells[x][y] = new Tile(this.game.skins.getBlockSkin().getDrawable(String.valueOf(this.grid[x][y])));
                // In the fixed layout, zero cells outside rows and columns 4 and 5 still count as
                // filled; otherwise a cell is filled exactly when its value is nonzero.
                if (fixed) {
                    // empty cells on the two middle rows and columns stay unfilled
                    if (!((x == 4 || x == 5 || y == 4 || y == 5) && this.grid[x][y] == 0)) {
                        cells[x][y].setFilled(true);
                    } else {
                        cells[x][y].setFilled(false);
                    }
                } else {
                    if (this.grid[x][y] != 0) {
                        cells[x][y].setFilled(true);
                    } else {
                        cells[x][y].setFilled(false);
                    }
                }
                cells[x][y].setValue(this.grid[x][y]);
                cells[x][y].setSize(108.0f, 108.0f);
                // The origin is the tile's centre, so the scale-in grows from the middle.
                cells[x][y].setOrigin(54.0f, 54.0f);
                cells[x][y].setPosition(x * 108.0f, y * 108.0f);
                cells[x][y].setVisible(false);
                // The delay grows by 1/65 s per diagonal step: tile (0, 0) starts at once and (9,
                // 9) after 18/65, about 0.28 s.
                cells[x][y].addAction(Actions.sequence(Actions.alpha(0.0f), Actions.scaleTo(0.0f, 0.0f), Actions.delay((x + y) / 65.0f), Actions.visible(true), Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.3f), Actions.fadeIn(0.3f))));
            }
        }
        return cells;
    }
}
