/*
 * Puzzle pieces are built on this class: each is a hidden 540 by 540 scene2d group whose
 * constructor calls the overridable createBlocks. In createBlocks a subclass sets shapeId,
 * allocates slots and fills them through createSlots, and adds its Tile actors to blocks.
 * startPulse and stopPulse forward to every tile in blocks. getShapeInfo pairs shapeId with a
 * column index worked out from the x the piece was created at.
 */
package net.galtavan.sonic.woodblockpuzzle.shapes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.IntArray;
import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.api.BoardPlacer;
import net.galtavan.sonic.woodblockpuzzle.actors.Placement;
import net.galtavan.sonic.woodblockpuzzle.actors.Tile;

public abstract class BasePiece extends Group implements BoardPlacer {
    /**
     * Filled only by createBlocks. startPulse, stopPulse and getBlocks use it as is, so a subclass
     * that keeps the empty createBlocks leaves it null.
     */
    Tile[] blocks;
    protected Game game;
    public int shapeId;
    public Placement[] slots;
    /**
     * Kept apart from the actor position: later setPosition calls on the group leave it unchanged,
     * and getColumnIndex reads this copy.
     */
    public float positionX;
    public float positionY;

    public BasePiece(Game game, float xPos, float yPos) {
        this.game = game;
        this.positionX = xPos;
        this.positionY = yPos;
        this.setPosition(xPos, yPos);
        // Only the size changes here, since x and y were just set; every subclass tile lies within
        // 0 to 432 on each axis (324 plus 108), inside this square.
        this.setBounds(this.getX(), this.getY(), 540.0f, 540.0f);
        this.setVisible(false);
        // Runs inside the superclass constructor, before any subclass field initializer, so an
        // override may rely only on game and the fields set above.
        this.createBlocks();
    }

    public void startPulse() {
        for (Tile block : this.blocks) {
            block.startPulse();
        }
    }

    // Returns the backing array: shape id first, then the column index.
    public int[] getShapeInfo() {
        // The capacity 8 sizes the backing array, so callers get an int[8] whose entries past
        // index 1 stay zero.
        IntArray info = new IntArray(8);
        info.add(this.shapeId);
        info.add(this.getColumnIndex());
        return info.items;
    }

    // The column is derived from the x position the piece was created at.
    public int getColumnIndex() {
        // Exact float match: an x of 400 gives 1, 750 gives 2, and any other value, say 50 or
        // 400.5, gives 0.
        if (this.positionX == 400.0f) {
            return 1;
        }
        if (this.positionX == 750.0f) {
            return 2;
        }
        return 0;
    }

    public Tile[] getBlocks() {
        return this.blocks;
    }

    public void clearSlots() {
        for (Placement slot : this.slots) {
            // Writes the same (-1, -1) that createSlots starts each slot with, returning every
            // slot to its initial state.
            slot.setPosition(-1, -1);
        }
    }

    protected void createBlocks() {
    }

    protected void createSlots() {
        // Needs slots already allocated at the right length; it replaces every element with a new
        // Placement.
        for (int i = 0; i < this.slots.length; i++) {
            this.slots[i] = new Placement(-1, -1);
        }
    }

    /**
     * Undoes startPulse by stopping the pulse on each tile.
     */
    public void stopPulse() {
        for (Tile block : this.blocks) {
            block.stopPulse();
        }
    }
}
