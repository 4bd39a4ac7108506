/*
 * Models a four-block L piece covering (row, col) and the three cells (row + 1, col) to (row + 1,
 * col + 2) of a Tile grid indexed [row][col]. canPlace tests bounds and emptiness, place repeats
 * that test inline and pulses the covered tiles, and createBlocks builds matching Tile actors.
 */
package net.galtavan.sonic.woodblockpuzzle.shapes;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.actors.Placement;
import net.galtavan.sonic.woodblockpuzzle.actors.Tile;

public class ShapeL1 extends BasePiece {
  public ShapeL1(Game game, float x, float y) {
    super(game, x, y);
  }

  @Override
  public boolean canPlace(Tile[][] tiles, int row, int col) {
    boolean able = true;
    // Bounds are tested first and short-circuit, so row < 9 keeps row + 1 at most 9 and col < 8
    // keeps col + 2 at most 9; row 8, col 7 passes and reads up to tiles[9][9].
    if (row >= 9 || col >= 8 || tiles[row][col].isFilled()
            || tiles[row + 1][col + 1].isFilled()
            || tiles[row + 1][col + 2].isFilled()
            || tiles[row + 1][col].isFilled()) {
      able = false;
    }

    return able;
  }

  @Override
  public void place(Tile[][] fields, int row, int col) {
    if (row < 9 && col < 8 && !fields[row][col].isFilled()
            && !fields[row + 1][col + 1].isFilled()
            && !fields[row + 1][col + 2].isFilled()
            && !fields[row + 1][col].isFilled()) {
      fields[row][col].startPulse();
      fields[row + 1][col + 2].startPulse();
      fields[row + 1][col + 1].startPulse();
      fields[row + 1][col].startPulse();
    }
  }

  @Override
  protected void createBlocks() {
    slots = new Placement[4];
    createSlots();

    shapeId = 22;
    blocks = new Tile[4];

    blocks[0] = new Tile(game.skins.getBlockSkin().getDrawable("1"));
    blocks[0].setValue(1);
    blocks[0].setSize(108, 108);
    blocks[0].setOrigin(54, 54);
    // Local x steps of 108 follow the row offset and y steps the column offset, so (216, 324)
    // matches (row + 1, col + 2).
    blocks[0].setPosition(108, 108);
    addActor(blocks[0]);

    blocks[1] = new Tile(game.skins.getBlockSkin().getDrawable("1"));
    blocks[1].setValue(1);
    blocks[1].setSize(108, 108);
    blocks[1].setOrigin(54, 54);
    blocks[1].setPosition(216, 108);
    addActor(blocks[1]);

    blocks[2] = new Tile(game.skins.getBlockSkin().getDrawable("1"));
    blocks[2].setValue(1);
    blocks[2].setSize(108, 108);
    blocks[2].setOrigin(54, 54);
    blocks[2].setPosition(216, 216);
    addActor(blocks[2]);

    blocks[3] = new Tile(game.skins.getBlockSkin().getDrawable("1"));
    blocks[3].setValue(1);
    blocks[3].setSize(108, 108);
    blocks[3].setOrigin(54, 54);
    blocks[3].setPosition(216, 324);
    addActor(blocks[3]);
  }
}
