/*
 * Models a four-block S-like piece covering (row, col + 1), (row + 1, col + 1), (row + 2, col) and
 * (row + 2, col + 1) of a Tile grid indexed [row][col]. canPlace checks those cells, place repeats
 * the check and pulses them, and createBlocks builds four Tile actors in the same pattern.
 */
package net.galtavan.sonic.woodblockpuzzle.shapes;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.actors.Placement;
import net.galtavan.sonic.woodblockpuzzle.actors.Tile;

public class ShapeS extends BasePiece {
  public ShapeS(Game game, float x, float y) {
    super(game, x, y);
  }

  @Override
  public boolean canPlace(Tile[][] tiles, int row, int col) {
    boolean able = true;
    // (row, col) itself is not part of the footprint, so only col + 1 and row + 2 need range
    // tests; col < 9 and row < 8 keep both at most 9.
    if (row >= 8 || col >= 9 || tiles[row][col + 1].isFilled() || tiles[row + 1][col + 1].isFilled()
            || tiles[row + 2][col].isFilled() || tiles[row + 2][col + 1].isFilled()) {
      able = false;
    }

    return able;
  }

  @Override
  public void place(Tile[][] fields, int row, int col) {
    if (row < 8 && col < 9 && !fields[row][col + 1].isFilled() && !fields[row + 1][col + 1].isFilled()
            && !fields[row + 2][col].isFilled() && !fields[row + 2][col + 1].isFilled()) {
      fields[row][col + 1].startPulse();
      fields[row + 1][col + 1].startPulse();
      fields[row + 2][col].startPulse();
      fields[row + 2][col + 1].startPulse();
    }
  }

  @Override
  protected void createBlocks() {
    shapeId = 39;
    slots = new Placement[4];
    createSlots();

    blocks = new Tile[4];

    blocks[0] = new Tile(game.skins.getBlockSkin().getDrawable("1"));
    blocks[0].setValue(1);
    blocks[0].setSize(108, 108);
    blocks[0].setOrigin(54, 54);
    // The local layout is offset one column step: y 216 stands for col and y 324 for col + 1, with
    // x 108 to 324 for row to row + 2.
    blocks[0].setPosition(108, 324);
    addActor(blocks[0]);

    blocks[1] = new Tile(game.skins.getBlockSkin().getDrawable("1"));
    blocks[1].setValue(1);
    blocks[1].setSize(108, 108);
    blocks[1].setOrigin(54, 54);
    blocks[1].setPosition(216, 324);
    addActor(blocks[1]);

    blocks[2] = new Tile(game.skins.getBlockSkin().getDrawable("1"));
    blocks[2].setValue(1);
    blocks[2].setSize(108, 108);
    blocks[2].setOrigin(54, 54);
    blocks[2].setPosition(324, 216);
    addActor(blocks[2]);

    blocks[3] = new Tile(game.skins.getBlockSkin().getDrawable("1"));
    blocks[3].setValue(1);
    blocks[3].setSize(108, 108);
    blocks[3].setOrigin(54, 54);
    blocks[3].setPosition(324, 108 * 3);
    addActor(blocks[3]);
  }
}
