/*
 * Holds a 10 by 10 grid of Tile actors and two floating score labels, and runs the life of a
 * dragged piece on them. While a piece hovers, snapPiece tints the free cells under its blocks and
 * records them in the piece's slots. isPlaced then says whether the drop is valid, and placePiece
 * fills those slots, scores and calls markCompleteLines, which flags full lines for
 * clearCheckedCells. returnPiece instead removes the tint. A preview board adds no score and saves
 * nothing, and any clear on it sets the spawner's locked flag.
 */
package net.galtavan.sonic.woodblockpuzzle.actors;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.shapes.BasePiece;

public class Board extends Group {
    private Game game;
    private boolean preview;
    /**
     * Row-major grid. A tile value of -1 keeps the tile out of line checks, 0 means empty and
     * placePiece sets 1, while the filled flag separates committed blocks from the hover tint.
     */
    private Tile[][] cells;
    /**
     * Index 0 shows the points for a placement and index 1 the points for a clear; both start
     * fully transparent and only show while their animation runs.
     */
    private Label[] scoreLabels = new Label[2];
    /**
     * getSnapPosition returns this field itself, so every call hands back the same vector and
     * overwrites what the previous caller got.
     */
    private Vector2 hoverPosition = new Vector2(-1f, -1f);
    private Vector2 scratch = new Vector2(0f, 0f);

    public Board(Game game, boolean generate, boolean preview) {
        this.game = game;
        this.preview = preview;

        cells = game.layouts.createCells(generate, preview);

        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 10; col++) {
                // Assumes the grid from createCells is exactly 10 by 10.
                addActor(cells[row][col]);
            }
        }

        for (int i = 0; i < 2; i++) {
            scoreLabels[i] = new Label("0", game.fonts.getDarkStyle());
            scoreLabels[i].setAlignment(Align.center);
            scoreLabels[i].addAction(Actions.alpha(0));
            addActor(scoreLabels[i]);
        }
    }

    /**
     * Only the first cellsFilled slots are checked, so slots not yet written in the current snap
     * never match.
     */
    private boolean isCellInPiece(int row, int col, BasePiece piece, int cellsFilled) {
        for (int i = 0; i < cellsFilled; i++) {
            if (piece.slots[i].getRow() == row && piece.slots[i].getCol() == col) return true;
        }

        return false;
    }

    /**
     * A line is complete when every cell whose value is not -1 has a value above 0; for example, a
     * column with two -1 cells completes once its other eight hold 1. Columns and rows are only
     * flagged here and are cleared together afterwards, so a cell where a full row crosses a full
     * column is cleared and scored once.
     */
    private void markCompleteLines() {
        // check columns for clears
        int cellsInColumn, cellsMarked;
        for (int col = 0; col < 10; col++) {
            cellsInColumn = 0;
            for (int row = 0; row < 10; row++) {
                if (cells[row][col].getValue() != -1) cellsInColumn++;
            }

            cellsMarked = 0;
            for (int row = 0; row < 10; row++) {
                if (cells[row][col].getValue() > 0) cellsMarked++;
            }

            if (cellsMarked == cellsInColumn) {
                for (int row = 0; row < 10; row++) {
                    if (cells[row][col].getValue() > 0) cells[row][col].setChecked(true);
                }
            }
        }

        // check rows for clears
        int cellsInRow;
        for (int row = 0; row < 10; row++) {
            cellsInRow = 0;
            for (int col = 0; col < 10; col++) {
                if (cells[row][col].getValue() != -1) cellsInRow++;
            }

            cellsMarked = 0;
            for (int col = 0; col < 10; col++) {
                if (cells[row][col].getValue() > 0) cellsMarked++;
            }

            if (cellsMarked == cellsInRow) {
                for (int col = 0; col < 10; col++) {
                    if (cells[row][col].getValue() > 0) cells[row][col].setChecked(true);
                }
            }
        }

        // clear them all
        clearCheckedCells();
    }

    private void clearCheckedCells() {
        scratch.set(0f, 0f);
        int totalCleared = 0;
        float totalX = 0;
        float totalY = 0;

        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 10; col++) {
                if (cells[row][col].isChecked()) {
                    cells[row][col].setChecked(false);
                    cells[row][col].setFilled(false);

                    // Positions are summed so that the points label can sit at the average spot of
                    // the cleared tiles.
                    totalX += cells[row][col].getX();
                    totalY += cells[row][col].getY();

                    // The offsets of 54 reach the tile centre, and the 500 is the board's y on the
                    // stage, where the effects are drawn.
                    game.effects.spawnEffect(cells[row][col].getX() + 54, cells[row][col].getY() + 500 + 54);

                    // The anonymous Runnable can only capture effectively final locals, so the
                    // loop indices are copied.
                    int finalRow = row;
                    int finalCol = col;

                    // The tile shrinks to nothing, switches to the empty drawable "0" while it is
                    // invisible, then grows back, which hides the swap.
                    cells[row][col].addAction(Actions.sequence(
                            Actions.scaleTo(0f,0f, 0.05f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    cells[finalRow][finalCol].setDrawable(game.skins.getBlockSkin().getDrawable("0"));
                                }
                            }),
                            Actions.scaleTo(1f,1f, 0.15f)
                    ));

                    // Value and filled are reset at once rather than when the animation ends, so
                    // checks made right after this already see the cells as empty.
                    cells[row][col].setValue(0);

                    totalCleared++;
                }
            }
        }

        if (totalCleared > 0) {
            if (!preview) {
                // Ten points per cell: a full row crossing a full column clears 19 cells and adds
                // 190.
                game.spawner.score += (totalCleared * 10);
                game.store.save();
            }

            scoreLabels[1].setText(String.valueOf(totalCleared * 10));

            // For one full row of ten, x is the mean of the ten tile x values and y is the row's
            // shared y.
            scoreLabels[1].setBounds(
                totalX / totalCleared,
                totalY / totalCleared,
                216,
                108
            );

            scoreLabels[1].addAction(Actions.sequence(
                Actions.alpha(1f),
                Actions.scaleTo(1f, 1f),
                Actions.parallel(
                    Actions.fadeOut(1f),
                    Actions.moveBy(0f, 175f, 1f),
                    Actions.scaleTo(2f, 2f, 1f)
                )
            ));

            game.sounds.playCrush();

            // On a preview board, any clear ends the session through the locked flag.
            if (preview) game.spawner.locked = true;
        }
    }

    /**
     * Scans row by row and returns the first origin canPlace accepts; (-1, -1) means the piece
     * fits nowhere.
     */
    private Placement findFirstFit(BasePiece piece) {
        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 10; col++) {
                if (piece.canPlace(cells, row, col)) return new Placement(row, col);
            }
        }

        return new Placement(-1, -1);
    }

    // true when the stage origins of both images lie within 54 units of each other on both axes
    private boolean overlaps(Image a, Image b) {
        Vector2 aPos = a.localToStageCoordinates(new Vector2(0f, 0f));
        Vector2 bPos = b.localToStageCoordinates(new Vector2(0f, 0f));

        // The window is 108 wide and half-open, so an origin exactly 54 below counts and one
        // exactly 54 above does not.
        return ((aPos.x >= bPos.x - 54) && (aPos.x < bPos.x + 54)) &&
                ((aPos.y >= bPos.y - 54) && (aPos.y < bPos.y + 54));
    }

    /* PUBLIC */

    public boolean isPlaced(BasePiece piece) {
        // Any slot with -1 as its row or column makes the piece count as not placed. placePiece
        // needs every slot to be valid, because it indexes cells with them.
        for (Placement slot : piece.slots) {
            if (slot.getRow() == -1 || slot.getCol() == -1) return false;
        }

        return true;
    }

    /**
     * The piece glides back to its stored home position over 0.25 seconds. Every cell that is not
     * filled drops the hover tint and returns to the empty drawable at full opacity.
     */
    public void returnPiece(BasePiece piece) {
        piece.addAction(Actions.moveTo(piece.positionX, piece.positionY, 0.25f));
        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 10; col++) {
                if (!cells[row][col].isFilled()) {
                    cells[row][col].setDrawable(game.skins.getBlockSkin().getDrawable("0"));
                    cells[row][col].addAction(Actions.alpha(1f));
                    cells[row][col].setValue(0);
                }
            }
        }
    }

    /**
     * For each block, every free cell under it gets the block's drawable at 40% opacity and is
     * written into the next slot, in block order. Other free cells go back to the empty look. The
     * isCellInPiece guard stops the pass for a later block from wiping the tint that an earlier
     * block has just set.
     */
    public void snapPiece(BasePiece piece) {
        piece.clearSlots();
        int slotsAdded = 0;

        for (Image piecePart : piece.getBlocks()) {
            for (int row = 0; row < 10; row++) {
                for (int col = 0; col < 10; col++) {
                    if (!cells[row][col].isFilled()) {
                        if (overlaps(cells[row][col], piecePart)) {
                            cells[row][col].setDrawable(piecePart.getDrawable());
                            cells[row][col].addAction(Actions.alpha(0.4f));

                            piece.slots[slotsAdded].setPosition(row, col);
                            piece.slots[slotsAdded].setDrawable(piecePart.getDrawable());

                            slotsAdded++;
                        } else if (!isCellInPiece(row, col, piece, slotsAdded)) {
                            cells[row][col].setDrawable(game.skins.getBlockSkin().getDrawable("0"));
                            cells[row][col].addAction(Actions.alpha(1f));
                        }
                    }
                }
            }
        }
    }

    public boolean canFitAnywhere(BasePiece piece) {
        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 10; col++) {
                if (piece.canPlace(cells, row, col)) return true;
            }
        }
        return false;
    }

    public boolean hasFittablePiece(Group pieces) {
        for (Actor piece : pieces.getChildren()) {
            if (canFitAnywhere((BasePiece)piece)) return true;
        }
        return false;
    }

    public Tile[][] getCells() {
        return cells;
    }

    /**
     * Starts from the piece's home position and takes the stage origin of each cell that overlaps
     * the piece's first block. If several overlap, the last one in row-major order wins.
     */
    public Vector2 getSnapPosition(BasePiece piece) {
        hoverPosition.set(piece.positionX, piece.positionY);
        scratch.set(0f, 0f);

        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 10; col++) {
                if (overlaps(cells[row][col], piece.getBlocks()[0])) hoverPosition.set(cells[row][col].localToStageCoordinates(scratch));
            }
        }

        return hoverPosition;
    }

    /**
     * Expects slots that a prior snapPiece has filled with real cells, that is, isPlaced returns
     * true.
     */
    public void placePiece(BasePiece piece) {
        Placement[] slots = piece.slots;
        float totalX = 0, totalY = 0;

        for (Placement slot : slots)
        {
            int row = slot.getRow(), col = slot.getCol();
            totalX += cells[row][col].getX();
            totalY += cells[row][col].getY();

            cells[slot.getRow()][slot.getCol()].addAction(Actions.alpha(1f));
            cells[slot.getRow()][slot.getCol()].setDrawable(slot.getDrawable());
            cells[slot.getRow()][slot.getCol()].setFilled(true);
            cells[slot.getRow()][slot.getCol()].setValue(1);

            // One point per block, so a four-block piece adds 4, before any clear points from
            // markCompleteLines.
            if (!preview) game.spawner.score += 1;
        }

        if (!preview) game.store.save();

        scoreLabels[0].setText(String.valueOf(slots.length));

        scoreLabels[0].setBounds(
            totalX / slots.length,
            totalY / slots.length,
            216,
            108
        );

        scoreLabels[0].addAction(Actions.sequence(
            Actions.alpha(1f),
            Actions.scaleTo(1f, 1f),
            Actions.parallel(
                Actions.fadeOut(1f),
                Actions.moveBy(0f, 175f, 1f),
                Actions.scaleTo(2f, 2f, 1f)
            )
        ));

        markCompleteLines();
    }

    /**
     * Stops the pulse on every tile and every piece, which undoes the hint that placeFirstFit
     * starts.
     */
    public void resetPieces(Group pieces) {
        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 10; col++) {
                cells[row][col].stopPulse();
            }
        }

        if (pieces.getChildren().size > 0) {
            for (int i = 0; i < pieces.getChildren().size; i++) {
                ((BasePiece)pieces.getChildren().get(i)).stopPulse();
            }
        }
    }

    /**
     * Takes the first child, in group order, that fits anywhere, starts its pulse and passes the
     * first row-major fitting origin to its place method. At most one piece is handled per call.
     */
    public void placeFirstFit(Group pieces) {
        if (pieces.getChildren().size > 0) {
            for (int i = 0; i < pieces.getChildren().size; i++) {
                BasePiece piece = ((BasePiece)pieces.getChildren().get(i));

                if (canFitAnywhere(piece)) {
                    piece.startPulse();
                    piece.place(cells, findFirstFit(piece).getRow(), findFirstFit(piece).getCol());

                    break;
                }
            }
        }
    }
}
