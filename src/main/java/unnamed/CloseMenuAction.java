/*
 * Behavior that closes open menus one per execute call. The first call pauses EventManager,
 * suspends AnimationThread and sets immediate mode. Unless items were added, it also builds one
 * default close step per open menu. Each following call deactivates the selected buttons and
 * advances the step. It then registers itself for the next event from the last menu, or for event
 * 1400, and posts menuEventId with the step's button as source. The call after the last step
 * resets the index and undoes the pause, immediate mode and suspension.
 */
package unnamed;

import java.util.ArrayList;

public class CloseMenuAction extends AbstractBehavior {

    /**
     * Steps run by index; buildCloseItems replaces this list when usesDefaultItems is set.
     */
    private ArrayList pendingSteps = new ArrayList();

    /**
     * addItem and addItemByName clear this so custom steps are never replaced by default ones.
     */
    private boolean usesDefaultItems = true;

    private String menuGroup = "CLOSE_MENU_GROUP";

    private int menuEventId = 1001;

    private boolean keepNormalState = true;

    /**
     * Next step to run; 0 means a new close run.
     */
    private int index = 0;

    /** Close mode; MenuCloseAction passes it to its animations. */
    protected int m_closeIndex = 0;

    /** A forced request restarts a close already under way, so every menu open now closes. */
    private boolean forced = false;

    @Override
    public boolean execute(Event evt) throws CloneNotSupportedException {
        // Events 1002 and 1400 are the follow-ups this action registers for itself below, so only
        // an outside trigger resets the run.
        if (this.forced && evt.getEventType() != 1002 && evt.getEventType() != 1400) {
            this.index = 0;
        }
        EventManager.getInstance().setPaused(true);
        AnimationThread.getInstance().suspend();
        // In immediate mode, AnimationThread skips its frame sleep.
        AppMode.getInstance().setImmediate(this.keepNormalState);
        if (this.usesDefaultItems && this.index == 0) {
            // Built only at the start of a run, so the step count equals the menu count at that
            // moment; e.g. 3 open menus give 3 steps, and the 4th call finishes.
            buildCloseItems();
        }
        if (evt.getEventType() == 1002 || evt.getEventType() == 1400) {
            // Its own follow-up event is unregistered, so each registration fires once per step.
            EventManager.getInstance().unregister(this, evt.getEventType());
        } else if (evt.getSource() != null && (evt.getSource() instanceof StateContainer)) {
            ((StateContainer) evt.getSource()).deactivate("NORMAL_STATE");
        }
        // Closes one menu per call; the call after the last step restores the normal state.
        if (this.index < this.pendingSteps.size()) {
            ActionButton action = ((CloseStep) this.pendingSteps.get(this.index)).action;
            if (evt.getEventType() == 1002) {
                MenuPage obj = (MenuPage) evt.getSource();
                if (obj.getSelectedButton() != null) {
                    obj.getSelectedButton().deactivate("NORMAL_STATE");
                }
            } else {
                MenuPage obj = SystemStateManager.getDefaultScope().getMenuObject();
                if (obj.getSelectedButton() != null) {
                    obj.getSelectedButton().deactivate("NORMAL_STATE");
                }
            }
            this.index++;
            int count = SystemStateManager.getDefaultScope().getMenuCount();
            // The menu at index count - 1, if there is one, is the one whose next 1002 event
            // continues the run.
            MenuPage lastMenu = SystemStateManager.getDefaultScope().getMenuAt(count - 1);
            if (this.index < this.pendingSteps.size() && lastMenu != null && lastMenu.getSelectedButton() != null) {
                lastMenu.getSelectedButton().deactivate("NORMAL_STATE");
            }
            if (lastMenu != null) {
                // Chains the next step onto an event from that menu, or onto event 1400 when there
                // is no such menu.
                EventManager.getInstance().register(this, new Event(lastMenu, 1002), null);
            } else {
                EventManager.getInstance().register(this, new Event(1400), null);
            }
            // Returns false while steps remain; the source of the posted event is the step's
            // button.
            EventManager.getInstance().postWithSource(new Event(this.menuEventId), action);
            return false;
        }
        // Undoes the settings made at the start of the run and returns the enabled flag.
        this.index = 0;
        AppMode.getInstance().setImmediate(false);
        Locks.getInstance().onExit();
        EventManager.getInstance().setPaused(false);
        AnimationThread.getInstance().Resume();
        return this.enabled;
    }

    /**
     * Every default step shares one ActionButton placed in menuGroup and has no menu of its own.
     */
    private void buildCloseItems() {
        this.pendingSteps = new ArrayList();
        ActionButton defaultAction = new ActionButton("Close Button", "DEFAULT_SKIN");
        ObjectRegistry.getInstance().unregister("Close Button");
        defaultAction.getIdentification().addGroup(this.menuGroup);
        for (int i = 0; i < SystemStateManager.getDefaultScope().getMenuCount(); i++) {
            this.pendingSteps.add(new CloseStep(this, null, defaultAction));
        }
    }

    public void addItem(MenuPage menu, ActionButton act) {
        this.pendingSteps.add(new CloseStep(this, menu, act));
        this.usesDefaultItems = false;
    }

    public void addItemByName(String actionId) {
        ActionButton item = (ActionButton) ObjectRegistry.getInstance().getObject(actionId);
        this.pendingSteps.add(new CloseStep(this, null, item));
        this.usesDefaultItems = false;
    }

    public void setMenuGroup(String menuGroupName) {
        this.menuGroup = menuGroupName;
    }

    public void setMenuEventId(int id) {
        this.menuEventId = id;
    }

    public void setKeepNormalState(boolean keepNormal) {
        this.keepNormalState = keepNormal;
    }

    public void setCloseMode(int mode) {
        this.m_closeIndex = mode;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }
}
