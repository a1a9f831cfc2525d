package unnamed;

/**
 * Placement settings of one axis of a Controller2 layout.
 */
public class LayoutSlot {

	/** The controller this slot belongs to. */
	public final Controller2 owner;

	/** Alignment of the items inside the group on this axis. */
	public Alignment label = new Alignment();

	/** Distance of an aligned item from the edge it is aligned to. */
	public int x = 0;

	/** Gap left next to each item of a run. */
	public int y = 0;

	/** Step between the items parked outside the group. */
	public int width = 0;

	/** Whether the items run along this axis. */
	public boolean enabled = false;

	public LayoutSlot(Controller2 owner) {
		this.owner = owner;
	}
}
