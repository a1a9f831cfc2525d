package unnamed;

import javax.media.ControllerEvent;

/**
 * The menu xlet's application controller. Menu commands (a sound id such as "ss_select" given to a
 * navigation, a cycle, a skin toggle or an animation key) play the project's audio clip of that
 * id; media events of a player go to the player controller; a title start from the title-bound
 * xlet re-opens event delivery for the new title.
 */
public class AppController {
	private static AppController instance;

	private AppController() {
	}

	public static synchronized AppController getInstance() {
		if (instance == null) {
			instance = new AppController();
		}
		return instance;
	}

	/**
	 * Same instance as getInstance.
	 */
	public static AppController getController() {
		return getInstance();
	}

	/**
	 * A title has started (the title-bound xlet's start message): events are accepted again, in
	 * case the previous title ended in player mode with delivery paused.
	 */
	public void onTitleStarted() {
		RegisterAccess.getInstance();
		Log.info("Title " + RegisterAccess.getPsr4() + " started");
		// Delivery is switched on for every started title, whether or not it was paused.
		EventManager.getInstance().setAcceptingEvents(true);
	}

	/**
	 * Runs a menu command at once.
	 */
	public void runCommand(String command) {
		// A null command plays nothing.
		if (command == null) {
			return;
		}
		// The command string itself is the sound id passed to the player controller.
		PlayerController2.getInstance().playSound(command);
	}

	/**
	 * Runs the command of a menu cycle; same as runCommand.
	 */
	public void dispatchCommand(String command) {
		runCommand(command);
	}

	/**
	 * Selects the resource bundle (audio clip) of a focus move or an animation key and plays it.
	 */
	public void selectBundle(String resourceKey) {
		runCommand(resourceKey);
	}

	/**
	 * Media events of a player go to the player controller, which dispatches them to its
	 * handlers.
	 */
	public void handleEvent(ControllerEvent event) {
		PlayerController.getInstance().controllerUpdate(event);
	}
}
