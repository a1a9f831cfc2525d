package unnamed;

public class ActionItem extends PropertyAdapter {
	private String command;

	/**
	 * The widget argument is ignored, and command stays null, so run does nothing.
	 */
	public ActionItem(Widget item) {
		super(null);
	}

	public ActionItem(String command) {
		super(null);
		this.command = command;
	}

	public int[] getState() {
		int[] result = new int[1];
		result[0] = 0;
		return result;
	}

	public void run(int[] newState) {
		// Acts only when the new state's first value is 1. getState always reports 0.
		if (newState[0] == 1 &&  command != null) {
			AppController.getInstance().selectBundle(command);
		}
	}
}
