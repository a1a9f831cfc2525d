package unnamed;

/**
 * One cell of a ScanState grid: its column and row and the tile index shown in it (-1 for none).
 */
class ScanSlot {

	int column;

	int row;

	int tile = -1;

	ScanSlot(int column, int row) {
		this.column = column;
		this.row = row;
	}

	/**
	 * Every negative tile counts as empty, not just -1.
	 */
	boolean isEmpty() {
		return tile < 0;
	}
}
