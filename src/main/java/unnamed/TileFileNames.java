/*
 * Appends suffixes to an image path: for /x/a.jpg the lock is /x/a.jpg.lock and tile row 2, column
 * 3 is /x/a.jpg.2-3.
 */
package unnamed;

public class TileFileNames {
    public static String lockFileName(String path) {
        return path + ".lock";
    }

    public static String tileFileName(String path, int row, int col) {
        return path + "." + row + "-" + col;
    }

    public static String doneFileName(String path) {
        return path + ".done";
    }
}
