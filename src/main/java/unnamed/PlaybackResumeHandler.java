/*
 * Event behavior that resets the menu layer and resumes processing. Except for event 1200 at rate
 * 1 or 0, execute prunes animation tasks, returns every menu of the default scope to a default,
 * hidden state, notifies the active playlist, resumes animation and applies the suspended flag.
 * The setters choose which optional steps run.
 */
package unnamed;

public class PlaybackResumeHandler extends AbstractBehavior {

	/**
	 * Value passed to EventManager.setPaused at the end of execute.
	 */
	private boolean suspended = false;
	private boolean refreshOnResume = true;
	private boolean alternateMode = false;
	private boolean notifyDisplay = true;
	private boolean restorePosition = false;

	public boolean execute(Event e) {

		float rate = BookmarkManager.getRate();
		// Event 1200 at normal or zero rate changes nothing; execute still returns enabled.
		if (e.getEventType() == 1200 && (rate == 1.0F || rate == 0.0F)) {
		} else {
			// Tasks are changed while the animation thread is paused: all are cleared in alternate
			// mode, only finished ones otherwise.
			AnimationThread.getInstance().setPaused(true);
			if (alternateMode) {
				AnimationThread.getInstance().clearTasks();
			} else {
				AnimationThread.getInstance().removeFinishedTasks();
			}
			AnimationThread.getInstance().setPaused(false);
			int count = SystemStateManager.getDefaultScope().getMenuCount();
			MenuPage menu = null;
			for (int m=1; m<=count; m++) {
				menu = SystemStateManager.getDefaultScope().getMenuAt(m);
				menu.setMode(MenuRenderState.DEFAULT_STATE);

				EventManager.getInstance().dispatch(new Event(menu, 1009));

				if (notifyDisplay) {
					EventManager.getInstance().post(new Event(menu, 1297));
				}
				menu.setVisible(false);
				if (menu.getSelectedButton() != null) {
					menu.getSelectedButton().changeState("NORMAL_STATE", false);
				}
				menu.resetState();
				// Menus moved while shown go back to their saved positions.
				if (restorePosition) {
					menu.restorePosition();
				}
			}

			// After the loop, menu is the one at index count, and it stays null when the scope has
			// no menus.
			if (menu != null) {
				if (menu.getSelectedButton() != null) {
					menu.getSelectedButton().changeState("NORMAL_STATE", false);
				}
			}

			if (SystemStateManager.getDefaultScope().getSystemIdentifier() != null) {
				SystemStateManager.getDefaultScope().getSystemIdentifier().changeState("NORMAL_STATE", false);
			}

			// With refreshOnResume set, Locks.onExit runs twice, here and after animation resumes.
			if (refreshOnResume) {
				Locks.getInstance().onExit();
			}

			Playlist playlist;
			Event event = new Event(1400);
			playlist = ProjectModel.getInstance().getActiveDisc().getActualPL();
			if (playlist != null && (e.getEventType() != 1401 && e.getEventType() != 1109 && e.getEventType() != 1005)) {
				event.setSource(playlist);
				EventManager.getInstance().dispatch(event);
			}

			AnimationThread.getInstance().Resume();

			Locks.getInstance().onExit();

			if (e.getEventType()==1001) {
				// For event 1001, the pause state is applied only when the event has no ID or its
				// ID differs from the active playlist's name.
				if (e.getExtraInfo().get("ID")==null || !e.getExtraInfo().get("ID").equals(ProjectModel.getInstance().getActiveDisc().getActualPL().Name))
					EventManager.getInstance().setPaused(suspended);
			} else {
				EventManager.getInstance().setPaused(suspended);
			}

		}

		return enabled;

	}

	public boolean isSuspended() {
		return suspended;
	}

	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
	}

	public void setRefreshOnResume(boolean refreshOnResume) {
		this.refreshOnResume = refreshOnResume;
	}

	public void setAlternateMode(boolean alternateMode) {
		this.alternateMode = alternateMode;
	}

	public void setNotifyDisplay(boolean b) {
		this.notifyDisplay = b;
	}

	public void setRestorePosition(boolean restorePosition) {
		this.restorePosition = restorePosition;
	}	
}
