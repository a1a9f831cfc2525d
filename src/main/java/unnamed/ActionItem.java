package unnamed;

public class ActionItem extends PropertyAdapter {
	private String command;

	/**
	 * The widget argument is ignored, and command stays null, so applyPoints does nothing.
	 */
	public ActionItem(Widget item) {
		super(null);
	}

	public ActionItem(String command) {
		super(null);
		this.command = command;
	}

	public int[] computePoints() {
		int[] result = new int[1];
		result[0] = 0;
		return result;
	}

	public void applyPoints(int[] newState) {
		// Acts only when the new state's first value is 1. computePoints always reports 0.
		if (newState[0] == 1 &&  command != null) {
			AppController.getInstance().selectBundle(command);
		}
	}
}
