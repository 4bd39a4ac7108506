/*
 * Creates the playable pieces for three fixed slots at x 48, 400 and 750 (y 170). Pieces come from
 * random shape ids, from ids restored from a save, or from a fixed layout in which only the middle
 * piece can be dragged. Every fill path ends in animateIn, which fades the pieces in at half scale
 * and gives each one a BlockDragListener. Those listeners read and set the public locked flag.
 * createBlock turns a shape id into a piece class.
 */
package net.galtavan.sonic.woodblockpuzzle.utils;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.IntArray;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.actors.Board;
import net.galtavan.sonic.woodblockpuzzle.shapes.BasePiece;
import net.galtavan.sonic.woodblockpuzzle.shapes.BigCornerPiece;
import net.galtavan.sonic.woodblockpuzzle.shapes.CornerTrominoA;
import net.galtavan.sonic.woodblockpuzzle.shapes.CornerTrominoB;
import net.galtavan.sonic.woodblockpuzzle.shapes.CornerTrominoC;
import net.galtavan.sonic.woodblockpuzzle.shapes.CornerTrominoD;
import net.galtavan.sonic.woodblockpuzzle.shapes.DiagonalDomino;
import net.galtavan.sonic.woodblockpuzzle.shapes.DiagonalDominoPiece;
import net.galtavan.sonic.woodblockpuzzle.shapes.HorizontalDominoPiece;
import net.galtavan.sonic.woodblockpuzzle.shapes.HorizontalTriple;
import net.galtavan.sonic.woodblockpuzzle.shapes.JTetrominoPiece;
import net.galtavan.sonic.woodblockpuzzle.shapes.LTetrominoPiece;
import net.galtavan.sonic.woodblockpuzzle.shapes.ShapeDomino;
import net.galtavan.sonic.woodblockpuzzle.shapes.ShapeL1;
import net.galtavan.sonic.woodblockpuzzle.shapes.ShapeL2;
import net.galtavan.sonic.woodblockpuzzle.shapes.ShapeL3;
import net.galtavan.sonic.woodblockpuzzle.shapes.ShapeL4;
import net.galtavan.sonic.woodblockpuzzle.shapes.ShapeS;
import net.galtavan.sonic.woodblockpuzzle.shapes.ShapeSquare;
import net.galtavan.sonic.woodblockpuzzle.shapes.ShapeT;
import net.galtavan.sonic.woodblockpuzzle.shapes.SingleBlockPiece;
import net.galtavan.sonic.woodblockpuzzle.shapes.SplitDomino;
import net.galtavan.sonic.woodblockpuzzle.shapes.TriominoBottomLeftPiece;
import net.galtavan.sonic.woodblockpuzzle.shapes.TriominoBottomRightPiece;
import net.galtavan.sonic.woodblockpuzzle.shapes.TriominoTopLeftPiece;
import net.galtavan.sonic.woodblockpuzzle.shapes.TriominoTopRightPiece;
import net.galtavan.sonic.woodblockpuzzle.shapes.VerticalTriple;

public class BlockSpawner {
    /**
     * The ids a random draw may return: 26 of the 42 values from 0 to 41. The other values are
     * never drawn at random, though createBlock still accepts them.
     */
    private final IntArray blockTypes = new IntArray(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 13, 14, 15, 16, 20, 21, 22, 23, 24, 36, 37, 38, 39, 40, 41});
    /**
     * Starts at zero; nothing in this class changes it.
     */
    public long score;
    /**
     * Set by BlockDragListener when no piece fits, after which drags and drops are ignored; in
     * this class only the constructor clears it.
     */
    public boolean locked;
    private Game game;

    public BlockSpawner(Game game) {
        this.game = game;
        this.score = 0L;
        this.locked = false;
    }

    private void animateIn(final Group container, final Board board) {
        // Each call attaches another listener to every child, so it is meant to follow a fill of a
        // container that held no pieces; BlockDragListener calls fillStartBlocks only once its
        // container is empty.
        for (Actor actor : container.getChildren()) {
            // Pieces start transparent at half scale and fade in over 0.75 s; dragStart undoes
            // that half scale, and a rejected drop returns to it.
            actor.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.scaleTo(0.5f, 0.5f), Actions.visible(true), Actions.fadeIn(0.75f)));
            actor.addListener(new BlockDragListener(this.game, board, container));
        }
    }

    private BasePiece newRandomBlock(float x, float y) {
        return pickRandomBlock(x, y);
    }

    private BasePiece pickRandomBlock(float x, float y) {
        int n;
        do {
            // MathUtils.random(0, 41) includes both ends. A draw such as 12 is thrown away and
            // retried, so each allowed id is equally likely (1 in 26).
            n = MathUtils.random(0, 41);
        } while (!this.blockTypes.contains(n));
        return createBlock(x, y, n);
    }

    public void fillStartBlocks(Group container, Board board) {
        // Fills all three slots with random pieces.
        container.addActor(newRandomBlock(48.0f, 170.0f));
        container.addActor(newRandomBlock(400.0f, 170.0f));
        container.addActor(newRandomBlock(750.0f, 170.0f));
        animateIn(container, board);
    }

    public void restoreOrFill(Group container, Board board, boolean isSaved) {
        if (isSaved) {
            int[][] restorePieces = this.game.store.getSavedPieces();
            // A -1 in a row's first entry marks a slot that was used before saving; only the first
            // three rows are read.
            boolean allUsed = restorePieces[0][0] == -1 && restorePieces[1][0] == -1 && restorePieces[2][0] == -1;
            // When all three slots were used, a new random set is dealt instead of restoring
            // nothing.
            if (allUsed) {
                container.addActor(newRandomBlock(48.0f, 170.0f));
                container.addActor(newRandomBlock(400.0f, 170.0f));
                container.addActor(newRandomBlock(750.0f, 170.0f));
            } else {
                // Restored pieces keep their slots and used slots stay empty; for example, saved
                // ids 5, -1, 38 give a CornerTrominoA at x 48, nothing at 400 and a ShapeT at 750.
                BasePiece[] newBlocks = new BasePiece[3];
                if (restorePieces[0][0] != -1) {
                    newBlocks[0] = createBlock(48.0f, 170.0f, restorePieces[0][0]);
                }
                if (restorePieces[1][0] != -1) {
                    newBlocks[1] = createBlock(400.0f, 170.0f, restorePieces[1][0]);
                }
                if (restorePieces[2][0] != -1) {
                    newBlocks[2] = createBlock(750.0f, 170.0f, restorePieces[2][0]);
                }
                for (int i = 0; i < 3; i++) {
                    if (newBlocks[i] != null) {
                        container.addActor(newBlocks[i]);
                    }
                }
            }
        } else {
            container.addActor(newRandomBlock(48.0f, 170.0f));
            container.addActor(newRandomBlock(400.0f, 170.0f));
            container.addActor(newRandomBlock(750.0f, 170.0f));
        }
        animateIn(container, board);
    }

    public void fillFixedLayout(Group container, Board board) {
        container.addActor(newRandomBlock(48.0f, 170.0f));
        // The middle slot is always a ShapeSquare (id 36); the two outer pieces are random and are
        // made untouchable below.
        container.addActor(createBlock(400.0f, 170.0f, 36));
        container.addActor(newRandomBlock(750.0f, 170.0f));
        // Indexes 0 and 2 are the outer pieces only if the container was empty before this call.
        container.getChild(0).setTouchable(Touchable.disabled);
        container.getChild(2).setTouchable(Touchable.disabled);
        animateIn(container, board);
    }

    public BasePiece createBlock(float x, float y, int id) {
        // Ids that are never drawn at random (11, 12, 17 to 19, 25 to 35) and any id outside 0 to
        // 41, negatives included, all give a SingleBlockPiece, so every stored id builds some
        // piece.
        switch (id) {
            case 0:
            case 11:
            case 12:
            case 17:
            case 18:
            case 19:
            case 25:
            case 26:
            case 27:
            default:
                return new SingleBlockPiece(this.game, x, y);
            case 1:
                return new HorizontalDominoPiece(this.game, x, y);
            case 2:
                return new ShapeDomino(this.game, x, y);
            case 3:
                return new BigCornerPiece(this.game, x, y);
            case 4:
                return new SplitDomino(this.game, x, y);
            case 5:
                return new CornerTrominoA(this.game, x, y);
            case 6:
                return new CornerTrominoB(this.game, x, y);
            case 7:
                return new CornerTrominoC(this.game, x, y);
            case 8:
                return new CornerTrominoD(this.game, x, y);
            case 9:
                return new DiagonalDomino(this.game, x, y);
            case 10:
                return new DiagonalDominoPiece(this.game, x, y);
            case 13:
                return new TriominoBottomLeftPiece(this.game, x, y);
            case 14:
                return new TriominoTopRightPiece(this.game, x, y);
            case 15:
                return new TriominoTopLeftPiece(this.game, x, y);
            case 16:
                return new TriominoBottomRightPiece(this.game, x, y);
            case 20:
                return new LTetrominoPiece(this.game, x, y);
            case 21:
                return new JTetrominoPiece(this.game, x, y);
            case 22:
                return new ShapeL1(this.game, x, y);
            case 23:
                return new ShapeL2(this.game, x, y);
            case 24:
                return new ShapeL3(this.game, x, y);
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
                return new SingleBlockPiece(this.game, x, y);
            case 36:
                return new ShapeSquare(this.game, x, y);
            case 37:
                return new ShapeL4(this.game, x, y);
            case 38:
                return new ShapeT(this.game, x, y);
            case 39:
                return new ShapeS(this.game, x, y);
            case 40:
                return new HorizontalTriple(this.game, x, y);
            case 41:
                return new VerticalTriple(this.game, x, y);
        }
    }
}
