/*
 * Models a four-block piece covering (row, col) and three cells down column col + 1 from row, on a
 * Tile grid indexed [row][col]. canPlace checks those cells, place repeats the check and pulses
 * each one, and createBlocks builds four Tile actors in the same pattern.
 */
package net.galtavan.sonic.woodblockpuzzle.shapes;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.actors.Placement;
import net.galtavan.sonic.woodblockpuzzle.actors.Tile;

public class ShapeT extends BasePiece {
  public ShapeT(Game game, float x, float y) {
    super(game, x, y);
  }

  @Override
  public boolean canPlace(Tile[][] tiles, int row, int col) {
    boolean able = true;
    // row < 8 keeps row + 2 and col < 9 keeps col + 1 at most 9; the range tests run before any
    // tile read.
    if (row >= 8 || col >= 9 || tiles[row][col].isFilled() || tiles[row][col + 1].isFilled()
            || tiles[row + 1][col + 1].isFilled() || tiles[row + 2][col + 1].isFilled()) {
      able = false;
    }

    return able;
  }

  @Override
  public void place(Tile[][] fields, int row, int col) {
    if (row < 8 && col < 9 && !fields[row][col].isFilled() && !fields[row][col + 1].isFilled()
            && !fields[row + 1][col + 1].isFilled() && !fields[row + 2][col + 1].isFilled()) {
      fields[row][col].startPulse();
      fields[row][col + 1].startPulse();
      fields[row + 1][col + 1].startPulse();
      fields[row + 2][col + 1].startPulse();
    }
  }

  @Override
  protected void createBlocks() {
    shapeId = 38;
    slots = new Placement[4];
    createSlots();

    blocks = new Tile[4];

    blocks[0] = new Tile(game.skins.getBlockSkin().getDrawable("1"));
    blocks[0].setValue(1);
    blocks[0].setSize(108, 108);
    blocks[0].setOrigin(54, 54);
    // The layout is shifted one column step: y 216 stands for col and y 324 for col + 1, while x
    // 108, 216 and 324 are rows row to row + 2.
    blocks[0].setPosition(108, 216);
    addActor(blocks[0]);

    blocks[1] = new Tile(game.skins.getBlockSkin().getDrawable("1"));
    blocks[1].setValue(1);
    blocks[1].setSize(108, 108);
    blocks[1].setOrigin(54, 54);
    blocks[1].setPosition(108, 324);
    addActor(blocks[1]);

    blocks[2] = new Tile(game.skins.getBlockSkin().getDrawable("1"));
    blocks[2].setValue(1);
    blocks[2].setSize(108, 108);
    blocks[2].setOrigin(54, 54);
    blocks[2].setPosition(216, 324);
    addActor(blocks[2]);

    blocks[3] = new Tile(game.skins.getBlockSkin().getDrawable("1"));
    blocks[3].setValue(1);
    blocks[3].setSize(108, 108);
    blocks[3].setOrigin(54, 54);
    blocks[3].setPosition(324, 324);
    addActor(blocks[3]);
  }
}
