/*
 * Holder that bundles a parent listener, a handler, a track, a path and an event with an index.
 * Every field is set by the constructor, and only the index can change afterwards, through
 * setIndex.
 */
package unnamed;

public class RankedItem {

	private EventListener2 parent;

	private ExtraInfoHolder handler;

	private QuondamState track;

	private int index = 0;

	private String path = null;

	private Event event;

	/**
	 * @return Event
	 */
	public Event getEvent() {
		return this.event;
	}

	public RankedItem(EventListener2 parent, ExtraInfoHolder handler,
			QuondamState track, int index, String path, Event event) {
		this.parent = parent;
		this.handler = handler;
		this.track = track;
		this.index = index;
		this.path = path;
		this.event = event;
	}

	/**
	 * @return parent
	 */
	public EventListener2 getParent() {
		return this.parent;
	}

	/**
	 * @return track
	 */
	public QuondamState getTrack() {
		return this.track;
	}

	/**
	 * @return handler
	 */
	public ExtraInfoHolder getHandler() {
		return this.handler;
	}

	/**
	 * @return index
	 */
	public int getIndex() {
		return this.index;
	}

	public void setIndex(int i) {
		this.index = i;
	}

	/**
	 * @return path
	 */
	public String getPath() {
		return this.path;
	}

}
