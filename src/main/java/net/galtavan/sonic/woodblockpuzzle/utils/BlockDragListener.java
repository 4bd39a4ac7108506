/*
 * Drag handler attached to each spawned piece. While the piece is dragged it keeps it floating
 * above the pointer. On release it either sends the piece back to its slot at half scale, or
 * slides it onto the board and commits it there. The spawner's shared lock gates both moving and
 * releasing. After a successful placement the piece leaves its container, an emptied container is
 * refilled through the spawner, and the spawner is locked when the board reports that no remaining
 * piece fits.
 */
package net.galtavan.sonic.woodblockpuzzle.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.actors.Board;
import net.galtavan.sonic.woodblockpuzzle.shapes.BasePiece;
import net.galtavan.sonic.woodblockpuzzle.shapes.BigCornerPiece;
import net.galtavan.sonic.woodblockpuzzle.shapes.CornerTrominoB;
import net.galtavan.sonic.woodblockpuzzle.shapes.DiagonalDominoPiece;
import net.galtavan.sonic.woodblockpuzzle.shapes.HorizontalDominoPiece;
import net.galtavan.sonic.woodblockpuzzle.shapes.HorizontalTriple;
import net.galtavan.sonic.woodblockpuzzle.shapes.JTetrominoPiece;
import net.galtavan.sonic.woodblockpuzzle.shapes.ShapeDomino;
import net.galtavan.sonic.woodblockpuzzle.shapes.ShapeS;
import net.galtavan.sonic.woodblockpuzzle.shapes.ShapeT;
import net.galtavan.sonic.woodblockpuzzle.shapes.SingleBlockPiece;
import net.galtavan.sonic.woodblockpuzzle.shapes.SplitDomino;
import net.galtavan.sonic.woodblockpuzzle.shapes.TriominoTopRightPiece;
import net.galtavan.sonic.woodblockpuzzle.shapes.VerticalTriple;

public class BlockDragListener extends DragListener {
    /**
     * The piece under the pointer, re-read from the event in each callback and read again later by
     * the placement action.
     */
    private BasePiece draggedBlock;
    /**
     * Board location returned for the dropped piece, shifted in place by the per-shape offset
     * before the move-to.
     */
    private Vector2 snapPosition;
    private Board board;
    private Game game;
    /**
     * Group holding the slot pieces; it is refilled once it becomes empty, and its children are
     * what the fit check tests.
     */
    private Group container;

    public BlockDragListener(Game game, Board board, Group container) {
        this.game = game;
        this.board = board;
        this.container = container;
    }

    @Override
    public void drag(InputEvent event, float x, float y, int pointer) {
        try {
            // While the spawner is locked, drag events leave the piece where it is.
            if (!this.game.spawner.locked) {
                this.draggedBlock = (BasePiece) event.getListenerActor();
                this.board.snapPiece(this.draggedBlock);
                // Local x, y already include the previous lift, so the 125 does not pile up: with
                // the pointer at stage y 900 and a touch-down at local y 40, the piece's y becomes
                // 900 - 40 + 125 = 985 on every call.
                this.draggedBlock.setPosition(this.draggedBlock.getX() + x - this.getTouchDownX(), (this.draggedBlock.getY() + y - this.getTouchDownY()) + 125.0f);
            }
        } catch (Exception e) {
            // Any failure is printed and that drag event is dropped.
            e.printStackTrace();
        }
    }

    @Override
    public void dragStart(InputEvent event, float x, float y, int pointer) {
        // Only the sound depends on the lock; the scale-up below runs even while locked.
        if (!this.game.spawner.locked) {
            this.game.sounds.playDrag();
        }
        this.draggedBlock = (BasePiece) event.getListenerActor();
        // Grows the piece from the half scale it waits at in its slot.
        this.draggedBlock.addAction(Actions.scaleTo(1.0f, 1.0f, 0.1f));
    }

    @Override
    public void dragStop(InputEvent event, float x, float y, int pointer) {
        // While locked, a release does nothing at all, not even a return to the slot.
        if (!this.game.spawner.locked) {
            this.draggedBlock = (BasePiece) event.getListenerActor();
            this.snapPosition = this.board.getSnapPosition(this.draggedBlock);
            // The drop is rejected if the snap y lies outside 500 to 1580, or if the board says
            // the piece can't go there; for example, a snap y of 1600 sends the piece back even if
            // it would fit.
            if (this.snapPosition.y > 1580.0f || this.snapPosition.y < 500.0f || !this.board.isPlaced(this.draggedBlock)) {
                this.board.returnPiece(this.draggedBlock);
                // Back to the half scale that pieces use in their slots.
                this.draggedBlock.addAction(Actions.scaleTo(0.5f, 0.5f, 0.1f));
                this.game.sounds.playWrong();
            } else {
                this.game.sounds.playPut();
                // shift the snap position by the offset of the piece's shape
                if (this.draggedBlock instanceof SingleBlockPiece) {
                    // Offsets are whole 108-unit tiles; for example, a single block shifts two
                    // tiles on each axis, so a snap of (540, 860) becomes (324, 644).
                    this.snapPosition.x -= 216.0f;
                    this.snapPosition.y -= 216.0f;
                } else if ((this.draggedBlock instanceof HorizontalDominoPiece) || (this.draggedBlock instanceof ShapeDomino) || (this.draggedBlock instanceof BigCornerPiece)) {
                    this.snapPosition.x -= 108.0f;
                    this.snapPosition.y -= 216.0f;
                } else if (this.draggedBlock instanceof SplitDomino) {
                    this.snapPosition.x -= 216.0f;
                    this.snapPosition.y -= 108.0f;
                } else if ((this.draggedBlock instanceof CornerTrominoB) || (this.draggedBlock instanceof DiagonalDominoPiece)) {
                    this.snapPosition.x -= 108.0f;
                    this.snapPosition.y -= 216.0f;
                } else if (this.draggedBlock instanceof TriominoTopRightPiece) {
                    this.snapPosition.x -= 108.0f;
                    this.snapPosition.y -= 324.0f;
                } else if (this.draggedBlock instanceof JTetrominoPiece) {
                    this.snapPosition.x -= 216.0f;
                    this.snapPosition.y -= 108.0f;
                } else if (this.draggedBlock instanceof ShapeT) {
                    this.snapPosition.x -= 108.0f;
                    this.snapPosition.y -= 216.0f;
                } else if (this.draggedBlock instanceof ShapeS) {
                    this.snapPosition.x -= 108.0f;
                    this.snapPosition.y -= 324.0f;
                } else if (this.draggedBlock instanceof HorizontalTriple) {
                    this.snapPosition.x -= 216.0f;
                    this.snapPosition.y -= 108.0f;
                } else if (this.draggedBlock instanceof VerticalTriple) {
                    this.snapPosition.x -= 108.0f;
                    this.snapPosition.y -= 216.0f;
                } else {
                    // A piece that matches none of the checks above shifts one tile on each axis.
                    this.snapPosition.x -= 108.0f;
                    this.snapPosition.y -= 108.0f;
                }
                // The piece slides to the shifted spot in 0.05 s, and only then is it committed to
                // the board.
                this.draggedBlock.addAction(Actions.sequence(Actions.moveTo(this.snapPosition.x, this.snapPosition.y, 0.05f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            board.placePiece(draggedBlock);
                            // Removing the actor before the size check means the check counts only
                            // pieces not yet played.
                            draggedBlock.remove();
                            // A fresh set is spawned before the fit test, so once all pieces are
                            // used the new set is what gets tested.
                            if (container.getChildren().size == 0) {
                                game.spawner.fillStartBlocks(container, board);
                            }
                            // If no remaining piece fits, the lock stops all further drags and
                            // drops.
                            if (!board.hasFittablePiece(container)) {
                                game.spawner.locked = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })));
            }
        }
    }
}
