/*
 * Models a two-block piece whose cells sit two rows apart in one column, at (row, col) and (row +
 * 2, col), on a Tile grid indexed [row][col]. canPlace tests those two cells, place repeats the
 * same test and starts a pulse on both, and createBlocks builds the piece's own two 108-unit Tile
 * actors, two x steps apart to match.
 */
package net.galtavan.sonic.woodblockpuzzle.shapes;

import net.galtavan.sonic.woodblockpuzzle.Game;
import net.galtavan.sonic.woodblockpuzzle.actors.Placement;
import net.galtavan.sonic.woodblockpuzzle.actors.Tile;

public class ShapeDomino extends BasePiece {
  public ShapeDomino(Game game, float x, float y) {
    super(game, x, y);
  }

  @Override
  public boolean canPlace(Tile[][] fields, int row, int col) {
    boolean able = true;
    // The row test is evaluated first and short-circuits, so row + 2 is never read past index 9.
    if (row >= 8 || fields[row][col].isFilled() || fields[row + 2][col].isFilled()) {
      able = false;
    }

    return able;
  }

  @Override
  public void place(Tile[][] fields, int row, int col) {
    if (row < 8 && !fields[row][col].isFilled() && !fields[row + 2][col].isFilled()) {
      fields[row][col].startPulse();
      fields[row + 2][col].startPulse();
    }
  }

  @Override
  protected void createBlocks() {
    slots = new Placement[2];
    createSlots();

    shapeId = 2;
    blocks = new Tile[2];

    blocks[0] = new Tile(game.skins.getBlockSkin().getDrawable("1"));
    blocks[0].setValue(1);
    blocks[0].setSize(108, 108);
    blocks[0].setOrigin(54, 54);
    blocks[0].setPosition(108, 216);
    addActor(blocks[0]);

    blocks[1] = new Tile(game.skins.getBlockSkin().getDrawable("1"));
    blocks[1].setValue(1);
    blocks[1].setSize(108, 108);
    blocks[1].setOrigin(54, 54);
    blocks[1].setPosition(324, 216);
    addActor(blocks[1]);
  }
}
