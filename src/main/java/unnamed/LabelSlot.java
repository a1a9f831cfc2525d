package unnamed;

/**
 * Simple class to describe a label slot of a LabelPanel.
 */
public class LabelSlot {
	public Alignment label;
	public boolean enabled;
	public int x, y;
	public int width;
	public int maxWidth;
	/**
	 * The panel this slot belongs to is fixed at construction.
	 */
	final LabelPanel owner;
	
	public LabelSlot(LabelPanel labels) {
		owner = labels;
		enabled = false;
		x = 0;
		y = 0;
		// A max width of Integer.MAX_VALUE means the width is unlimited until it is set.
		maxWidth = Integer.MAX_VALUE;
		label = new Alignment();
		label.setAlignment(Alignment.CENTER);
	}
}
