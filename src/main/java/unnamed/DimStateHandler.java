package unnamed;

import java.util.ArrayList;

/**
 * Puts buttons into a dim state (or back to normal): the button that sent the event with
 * dimSelf, the other buttons of its group with dimOthers. When the event comes from a menu
 * page, the buttons of a page on the menu stack are used instead: the current one for a dim
 * level below 1, else the page at that level.
 */
public class DimStateHandler extends AbstractBehavior {
    private boolean dimOthers = false;
    private boolean dimSelf = false;
    private int dimLevel = -1;
    private String stateName;
    private boolean animated = true;

    /**
     * Without animation the state changes are made with the animation thread suspended, so they
     * show at once.
     */
    public boolean execute(Event e) {
        // Without a state name there is nothing to switch to, so the event is passed on untouched.
        if (stateName == null) {
            return enabled;
        }
        StateContainer self = null;
        ButtonGroup group = null;
        if (e.getSource() instanceof MenuPage) {
            // getMenuAt may give null for a level with no page. That leaves self and group null,
            // so no button changes.
            MenuPage page = dimLevel < 1 ? SystemStateManager.getDefaultScope().getMenuObject()
                    : SystemStateManager.getDefaultScope().getMenuAt(dimLevel);
            if (page != null) {
                self = page.getSelectedButton();
                group = page.getActiveGroup();
            }
        } else if (e.getSource() instanceof StateContainer) {
            self = (StateContainer) e.getSource();
            if (self.getParent() instanceof ButtonGroup) {
                group = (ButtonGroup) self.getParent();
            }
        }
        // Suspend and Resume test the same flag, so each suspend is matched by one Resume.
        if (!animated) {
            AnimationThread.getInstance().suspend();
        }
        if (dimSelf && self != null) {
            self.changeState(stateName, false);
        }
        if (dimOthers && group != null) {
            ArrayList buttons = group.getButtons();
            for (int i = 0; i < buttons.size(); i++) {
                StateContainer button = (StateContainer) buttons.get(i);
                // The sender is skipped because dimSelf alone decides its state. Disabled buttons
                // keep theirs.
                if (button != self && button.isEnabled()) {
                    button.changeState(stateName, false);
                }
            }
        }
        if (!animated) {
            AnimationThread.getInstance().Resume();
        }
        // Requested on every path past the state-name check, even when no button changed.
        EventManager.getInstance().requestResume();
        return enabled;
    }

    public void setDimOthers(boolean dimOthers) {
        this.dimOthers = dimOthers;
    }

    public void setDimSelf(boolean dimSelf) {
        this.dimSelf = dimSelf;
    }

    public void setDimLevel(int dimLevel) {
        this.dimLevel = dimLevel;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }
}
