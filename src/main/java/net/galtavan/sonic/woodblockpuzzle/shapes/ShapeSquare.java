/*
 * Models a 2 by 2 square piece covering rows row and row + 1 and columns col and col + 1 of a Tile
 * grid indexed [row][col]. canPlace checks bounds and that all four cells are empty, place repeats
 * that check and pulses the four tiles, and createBlocks builds four Tile actors in a square.
 */
package net.galtavan.sonic.woodblockpuzzle.shapes;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.actors.Placement;
import net.galtavan.sonic.woodblockpuzzle.actors.Tile;

public class ShapeSquare extends BasePiece {
  public ShapeSquare(Game game, float x, float y) {
    super(game, x, y);
  }

  @Override
  public boolean canPlace(Tile[][] tiles, int row, int col) {
    boolean able = true;
    // Both row and col must be below 9 so that row + 1 and col + 1 are at most 9; anchor (8, 8) is
    // the last one accepted.
    if (row >= 9 || col >= 9 || tiles[row][col].isFilled() || tiles[row][col + 1].isFilled()
        || tiles[row + 1][col].isFilled() || tiles[row + 1][col + 1].isFilled()) {
      able = false;
    }

    return able;
  }

  @Override
  public void place(Tile[][] fields, int row, int col) {
    if (row < 9 && col < 9 && !fields[row][col].isFilled() && !fields[row][col + 1].isFilled()
            && !fields[row + 1][col].isFilled() && !fields[row + 1][col + 1].isFilled()) {
      // Nothing is pulsed if any of the four cells is filled.
      fields[row][col].startPulse();
      fields[row][col + 1].startPulse();
      fields[row + 1][col].startPulse();
      fields[row + 1][col + 1].startPulse();
    }
  }

  @Override
  protected void createBlocks() {
    shapeId = 36;
    slots = new Placement[4];
    createSlots();

    blocks = new Tile[4];

    blocks[0] = new Tile(game.skins.getBlockSkin().getDrawable("1"));
    blocks[0].setValue(1);
    // Each block is 108 units square with its origin at 54, 54, the block's centre.
    blocks[0].setSize(108, 108);
    blocks[0].setOrigin(54, 54);
    blocks[0].setPosition(108, 108);
    addActor(blocks[0]);

    blocks[1] = new Tile(game.skins.getBlockSkin().getDrawable("1"));
    blocks[1].setValue(1);
    blocks[1].setSize(108, 108);
    blocks[1].setOrigin(54, 54);
    blocks[1].setPosition(108, 216);
    addActor(blocks[1]);

    blocks[2] = new Tile(game.skins.getBlockSkin().getDrawable("1"));
    blocks[2].setValue(1);
    blocks[2].setSize(108, 108);
    blocks[2].setOrigin(54, 54);
    blocks[2].setPosition(216, 108);
    addActor(blocks[2]);

    blocks[3] = new Tile(game.skins.getBlockSkin().getDrawable("1"));
    blocks[3].setValue(1);
    blocks[3].setSize(108, 108);
    blocks[3].setOrigin(54, 54);
    blocks[3].setPosition(216, 216);
    addActor(blocks[3]);
  }
}
