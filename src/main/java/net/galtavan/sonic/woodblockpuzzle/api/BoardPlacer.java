/*
 * Contract for testing and then performing a placement on a tile grid at x, y.
 */
package net.galtavan.sonic.woodblockpuzzle.api;

import net.galtavan.sonic.woodblockpuzzle.actors.Tile;

public interface BoardPlacer {
    boolean canPlace(Tile[][] cells, int x, int y);
    void place(Tile[][] cells, int x, int y);
}
