/*
 * Plain field holder for scan layout: source, size, tile grid, slots and offsets.
 */
package unnamed;

class ScanState {

	boolean ready;

	ScanSource source;

	int width;

	int height;

	PlaybackPosition[] tiles;

	int columns;

	int rows;

	ScanSlot[] slots;

	int offsetX;

	int offsetY;

}
