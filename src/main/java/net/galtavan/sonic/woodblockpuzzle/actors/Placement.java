/*
 * A mutable row and column pair with an optional drawable. Board uses (-1, -1) to mean no cell,
 * and copies the drawable into the tile when a piece is placed.
 */
package net.galtavan.sonic.woodblockpuzzle.actors;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class Placement {
    private int row, col;
    private Drawable drawable;

    public Placement(int row, int col) {
        this.row = row;
        this.col = col;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getRow() {
        return row;
    }
    public int getCol() {
        return col;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setPosition(int row, int col) {
        this.row = row;
        this.col = col;
    }
}
