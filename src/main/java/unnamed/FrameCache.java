package unnamed;

/**
 * Ring of the indexes of the frames a TextLayout holds loaded, oldest first. Frames are added
 * newest last and released oldest first.
 */
public class FrameCache {
	private int[] ring;
	private int first;
	private int count;

	public FrameCache() {
		// Starts at 16 slots and only grows, by doubling.
		ring = new int[16];
		first = 0;
		count = 0;
	}

	/**
	 * Appends a frame index as the newest; the ring doubles when full.
	 */
	public void add(int index) {
		if (count == ring.length) {
			int[] bigger = new int[ring.length * 2];
			for (int i = 0; i < count; i++) {
				// Copied in age order to slot 0; a plain array copy would scramble the order once
				// the ring has wrapped.
				bigger[i] = ring[(first + i) % ring.length];
			}
			ring = bigger;
			first = 0;
		}
		// With first 14 and count 3 in 16 slots, the new index goes to slot 1.
		ring[(first + count) % ring.length] = index;
		count++;
	}

	public int size() {
		return count;
	}

	public boolean isEmpty() {
		return count == 0;
	}

	/**
	 * The most recently added index, which stays in the ring. Throws when the ring is empty.
	 */
	public int newestIndex() {
		checkNotEmpty();
		return ring[(first + count - 1) % ring.length];
	}

	/**
	 * Removes the oldest index from the ring and returns it, so that the frame can be released.
	 * Throws when the ring is empty.
	 */
	public int oldestIndex() {
		checkNotEmpty();
		int index = ring[first];
		first = (first + 1) % ring.length;
		count--;
		return index;
	}

	/**
	 * The oldest index, which stays in the ring; -1 when the ring is empty.
	 */
	public int getFirstIndex() {
		if (count == 0) {
			return -1;
		}
		return ring[first];
	}

	private void checkNotEmpty() {
		if (count == 0) {
			throw new IllegalStateException("frame cache is empty");
		}
	}
}
