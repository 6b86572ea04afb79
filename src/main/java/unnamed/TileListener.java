/*
 * Receives the row and column of each tile generateTilesFromFile saves.
 */
package unnamed;

public interface TileListener {
    void onTileSaved(int row, int col);
}
