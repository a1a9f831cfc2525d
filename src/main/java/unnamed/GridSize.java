/*
 * Holds a mutable pair of column and row counts, stored exactly as passed.
 */
package unnamed;

public class GridSize {
    public int columns;
    public int rows;

    public GridSize(int cols, int rows) {
        this.columns = cols;
        this.rows = rows;
    }
}
