package unnamed;

/**
 * Render-state constants of the widget tree.
 * <p>
 * Widget.mode takes DIRECT, CACHED or CACHED_CHILD. The other mode names are the same values seen
 * from their callers: CACHING and VISIBLE put a menu into its cache image, DEFAULT_STATE draws it
 * directly again, and StateContainer's MODE_NORMAL, MODE_ACTIVE and MODE_FOCUSED are a direct
 * widget, a cached one and one painted into a cached ancestor.
 * <p>
 * LayoutWidget.renderState takes UNSET, PENDING or ACTIVE.
 */
public class MenuRenderState {

	/** Painted straight onto the screen graphics. */
	public static final int DIRECT = 0;

	/** Painted once into its own cache image, which is then drawn with the widget's alpha. */
	public static final int CACHED = 1;

	/** Painted into the cache image of a cached ancestor. */
	public static final int CACHED_CHILD = 2;

	/** A menu being built into its cache. */
	public static final int CACHING = CACHED;

	/** A menu shown from its cache. */
	public static final int VISIBLE = CACHED;

	/** A menu drawn directly, as it is after playback resumes. */
	public static final int DEFAULT_STATE = DIRECT;

	public static final int MODE_NORMAL = DIRECT;

	public static final int MODE_ACTIVE = CACHED;

	public static final int MODE_FOCUSED = CACHED_CHILD;

	/** The layout state of a widget that was never set. */
	public static final int UNSET = -1;

	/** Waiting to become active. */
	public static final int PENDING = 3;

	/** Taking part in the layout. */
	public static final int ACTIVE = 4;

	private MenuRenderState() {
	}
}
