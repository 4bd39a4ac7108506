/*
 * Models a four-block L piece covering three cells down column col from row, plus (row, col + 1),
 * on a Tile grid indexed [row][col]. canPlace checks the footprint, place repeats the check and
 * pulses each covered tile, and createBlocks lays out four 108-unit Tile actors.
 */
package net.galtavan.sonic.woodblockpuzzle.shapes;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.actors.Placement;
import net.galtavan.sonic.woodblockpuzzle.actors.Tile;

public class ShapeL3 extends BasePiece {
  public ShapeL3(Game game, float x, float y) {
    super(game, x, y);
  }

  @Override
  public boolean canPlace(Tile[][] tiles, int row, int col) {
    boolean able = true;
    // row < 8 allows row + 2 and col < 9 allows col + 1, both at most 9; anchor (7, 8) is the
    // furthest accepted and reads tiles[9][8] and tiles[7][9].
    if (row >= 8 || col >= 9 || tiles[row][col].isFilled() || tiles[row + 1][col].isFilled()
        || tiles[row + 2][col].isFilled() || tiles[row][col + 1].isFilled()) {
      able = false;
    }

    return able;
  }

  @Override
  public void place(Tile[][] fields, int row, int col) {
    if (row < 8 && col < 9 && !fields[row][col].isFilled() && !fields[row + 1][col].isFilled()
            && !fields[row + 2][col].isFilled() && !fields[row][col + 1].isFilled()) {
      fields[row][col].startPulse();
      fields[row + 1][col].startPulse();
      fields[row + 2][col].startPulse();
      fields[row][col + 1].startPulse();
    }
  }

  @Override
  protected void createBlocks() {
    shapeId = 24;
    slots = new Placement[4];
    createSlots();

    blocks = new Tile[4];

    blocks[0] = new Tile(game.skins.getBlockSkin().getDrawable("1"));
    blocks[0].setValue(1);
    blocks[0].setSize(108, 108);
    blocks[0].setOrigin(54, 54);
    // Block (324, 108) sits two 108 steps along x from (108, 108), matching (row + 2, col), and
    // (108, 216) matches (row, col + 1).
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
    blocks[2].setPosition(108, 216);
    addActor(blocks[2]);

    blocks[3] = new Tile(game.skins.getBlockSkin().getDrawable("1"));
    blocks[3].setValue(1);
    blocks[3].setSize(108, 108);
    blocks[3].setOrigin(54, 54);
    blocks[3].setPosition(324, 108);
    addActor(blocks[3]);
  }
}
