package unnamed;

/**
 * Base of the group layouts: the group size, one slot per axis and the arithmetic that places
 * items along an axis.
 */
public abstract class Controller2 {

	/** Size of the group being laid out. */
	protected int groupWidth;
	protected int groupHeight;

	/** Placement of the items on the horizontal and on the vertical axis. */
	protected LayoutSlot horizontalSlot;
	protected LayoutSlot verticalSlot;

	public Controller2() {
		// Each slot is made with a reference to this controller.
		horizontalSlot = new LayoutSlot(this);
		verticalSlot = new LayoutSlot(this);
	}

	/**
	 * Aligns each size on its own inside space, slot.x away from the aligned edge; CENTER ignores
	 * slot.x. For example a size of 40 in a space of 100 gives 30 when centred and 60 - slot.x
	 * when aligned right.
	 */
	protected int[] computePositions(int[] sizes, int space, LayoutSlot slot, int align) {
		int[] poses = new int[sizes.length];
		for (int i = 0; i < sizes.length; i++) {
			if (align == Alignment.LEFT || align == Alignment.TOP) {
				poses[i] = slot.x;
			}
			else if (align == Alignment.RIGHT || align == Alignment.BOTTOM) {
				poses[i] = space - sizes[i] - slot.x;
			}
			else {
				// Integer division rounds down: a size of 41 in a space of 100 gives 29.
				poses[i] = (space - sizes[i]) / 2;
			}
		}
		return poses;
	}

	/**
	 * Places sizes one after the other inside space with a gap of slot.y next to each item.
	 * BEFORE, RIGHT and BOTTOM pack the run against the end of space, leaving one gap there; AFTER,
	 * LEFT and TOP start it one gap after 0; anything else centres it. For example sizes 100 and
	 * 100 with a gap of 10 give 80 and 190 in a space of 300 packed to the end, and 10 and 120
	 * packed to the start.
	 */
	protected int[] computeRunPositions(int[] sizes, int total, int space, LayoutSlot slot, int align) {
		int count = sizes.length;
		int start;
		if (align == Alignment.BEFORE || align == Alignment.RIGHT || align == Alignment.BOTTOM) {
			// The run ends one gap before space, so the gap is counted once for every item.
			start = space - total - slot.y * count;
		}
		else if (align == Alignment.AFTER || align == Alignment.LEFT || align == Alignment.TOP) {
			start = slot.y;
		}
		else {
			// Centred runs count only the gaps between items, so none is left at either end: sizes
			// 100 and 100 with a gap of 10 in a space of 300 give 45 and 155.
			start = (space - total - slot.y * (count - 1)) / 2;
		}
		int[] poses = new int[count];
		int pos = start;
		for (int i = 0; i < count; i++) {
			poses[i] = pos;
			pos += sizes[i] + slot.y;
		}
		return poses;
	}

	/**
	 * Returns count sizes starting at index first, wrapping past the end of the array.
	 */
	protected int[] sliceSizes(int first, int[] sizes, int count) {
		int[] slice = new int[count];
		for (int i = 0; i < count; i++) {
			// Wraps with the modulus: first 3, four sizes and count 3 read indices 3, 0 and 1. An
			// empty sizes array with count above 0 throws ArithmeticException.
			slice[i] = sizes[(first + i) % sizes.length];
		}
		return slice;
	}
}
