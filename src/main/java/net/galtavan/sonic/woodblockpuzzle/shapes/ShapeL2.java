/*
 * Models a four-block L piece covering (row, col), (row, col + 1), (row, col + 2) and (row + 1,
 * col + 2) of a Tile grid indexed [row][col]. canPlace checks the footprint, place repeats that
 * check and starts a pulse on each covered tile, and createBlocks builds four matching Tile
 * actors.
 */
package net.galtavan.sonic.woodblockpuzzle.shapes;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.actors.Placement;
import net.galtavan.sonic.woodblockpuzzle.actors.Tile;

public class ShapeL2 extends BasePiece {
  public ShapeL2(Game game, float x, float y) {
    super(game, x, y);
  }

  @Override
  public boolean canPlace(Tile[][] tiles, int row, int col) {
    boolean able = true;
    // row < 9 and col < 8 are tested before any read, so the largest indices, row + 1 and col + 2,
    // stay at most 9.
    if (row >= 9 || col >= 8 || tiles[row][col].isFilled() || tiles[row][col + 1].isFilled()
            || tiles[row][col + 2].isFilled() || tiles[row + 1][col + 2].isFilled()) {
      able = false;
    }
    return able;
  }

  @Override
  public void place(Tile[][] fields, int row, int col) {
    if (row < 9 && col < 8 && !fields[row][col].isFilled() && !fields[row][col + 1].isFilled()
            && !fields[row][col + 2].isFilled() && !fields[row + 1][col + 2].isFilled()) {
      // If any cell is filled or the anchor is out of range, no tile is pulsed.
      fields[row][col].startPulse();
      fields[row][col + 1].startPulse();
      fields[row][col + 2].startPulse();
      fields[row + 1][col + 2].startPulse();
    }
  }

  @Override
  protected void createBlocks() {
    // The slots array is sized to the four blocks before createSlots runs.
    slots = new Placement[4];
    createSlots();

    shapeId = 23;
    blocks = new Tile[4];

    blocks[0] = new Tile(game.skins.getBlockSkin().getDrawable("1"));
    blocks[0].setValue(1);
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
    blocks[2].setPosition(108, 324);
    addActor(blocks[2]);

    blocks[3] = new Tile(game.skins.getBlockSkin().getDrawable("1"));
    blocks[3].setValue(1);
    blocks[3].setSize(108, 108);
    blocks[3].setOrigin(54, 54);
    blocks[3].setPosition(216, 324);
    addActor(blocks[3]);
  }
}
