package unnamed;

/**
 * Base of the sequential group layouts: per-axis settings, the container size and the arithmetic
 * that places item sizes along an axis.
 */
public abstract class BaseLayout {

	/**
	 * Settings of one axis. The primary axis is the one the items are laid out along.
	 */
	public static class Axis {

		/** Whether the items run along this axis. */
		public boolean primary;

		/** Shift of every position on this axis. */
		public int offset = 0;

		/** Space before, between and after the items of a sequence. */
		public int gap = 0;

		/** Distance at which items outside the visible range are parked. */
		public int margin = 0;

		/** Alignment inside the container; starts at left and top. */
		public Alignment alignment = new Alignment();

		public Axis(boolean primary) {
			this.primary = primary;
			alignment.setVerticalAlignment(Alignment.TOP);
		}
	}

	/** The item axes; by default the items run top to bottom. */
	protected Axis xAxis = new Axis(false);
	/**
	 * Only yAxis is primary, so items run top to bottom until a layout changes it.
	 */
	protected Axis yAxis = new Axis(true);

	/** Alignment of the selector inside the current item. */
	protected Axis selectorXAxis = new Axis(false);
	protected Axis selectorYAxis = new Axis(false);

	/** Alignment of the "previous" and "next" indicators inside the container. */
	protected Axis prevIndicatorXAlign = new Axis(false);
	protected Axis prevIndicatorYAlign = new Axis(false);
	protected Axis nextIndicatorXAlign = new Axis(false);
	protected Axis nextIndicatorYAlign = new Axis(false);

	/** Size of the container being laid out. */
	protected int containerWidth;
	protected int containerHeight;

	/** Space on the primary axis kept for each visible indicator. */
	protected int indicatorSize = 0;

	/** When set, an index inside the visible range keeps every item where it is. */
	protected boolean cachePositions = false;

	/** When set, the indicators are placed by their alignments. */
	protected boolean layoutIndicators = false;

	/** When set, the indicators are shown or hidden by the visible range. */
	protected boolean showIndicators = false;

	/** When set, the selector follows the group's selected item rather than the index. */
	protected boolean useSelectedIndex = false;

	/**
	 * Returns count sizes starting at index first, wrapping past the end of the array.
	 */
	protected int[] extractRange(int first, int[] sizes, int count) {
		// An empty sizes array gives an empty range. This also keeps the modulo below from
		// dividing by zero.
		if (count <= 0 || sizes.length == 0) {
			return new int[0];
		}
		int[] range = new int[count];
		for (int i = 0; i < count; i++) {
			// first must not be negative. For sizes {10, 20, 30}, first 2 and count 4 give 30, 10,
			// 20, 30.
			range[i] = sizes[(first + i) % sizes.length];
		}
		return range;
	}

	/**
	 * Aligns each size on its own inside space and adds the axis offset. For example a size of
	 * 40 in a space of 100 gives 0, 30 or 60 for left, centre or right, plus the offset.
	 */
	protected int[] alignEach(int[] sizes, int space, Axis axis, int align) {
		int[] poses = new int[sizes.length];
		for (int i = 0; i < sizes.length; i++) {
			poses[i] = axis.offset + alignIn(space, sizes[i], align);
		}
		return poses;
	}

	/**
	 * Places sizes one after the other with axis.gap before, between and after them, and aligns
	 * the whole run inside space. For example sizes 30 and 30 with a gap of 5 in a space of 100
	 * give 5 and 40 aligned to the start, and 30 and 65 aligned to the end.
	 */
	protected int[] alignSequence(int[] sizes, int total, int space, Axis axis, int align) {
		int count = sizes.length;
		// total must be the sum of sizes. The span counts only the gaps between items.
		int span = total + axis.gap * (count - 1);
		int start = axis.offset + alignIn(space, span, align);
		// Only start and end alignment add the outer gap. Centred, the example's span of 65 in 100
		// starts at 17, giving 17 and 52.
		if (align == Alignment.LEFT || align == Alignment.TOP) {
			start += axis.gap;
		}
		else if (align == Alignment.RIGHT || align == Alignment.BOTTOM) {
			start -= axis.gap;
		}
		int[] poses = new int[count];
		int pos = start;
		for (int i = 0; i < count; i++) {
			poses[i] = pos;
			pos += sizes[i] + axis.gap;
		}
		return poses;
	}

	private int alignIn(int space, int size, int align) {
		if (align == Alignment.LEFT || align == Alignment.TOP) {
			return 0;
		}
		if (align == Alignment.RIGHT || align == Alignment.BOTTOM) {
			// A size larger than the space gives a negative position; a size of 120 in 100
			// right-aligned gives -20.
			return space - size;
		}
		// Integer division rounds towards zero, for example (100 - 65) / 2 is 17.
		return (space - size) / 2;
	}
}
