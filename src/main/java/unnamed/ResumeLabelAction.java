/*
 * Suspends the animation thread, deactivates the menu's active button, the event source when it is
 * a state container, and the first active LABEL_GROUP button, then resumes the thread and returns
 * enabled.
 */
package unnamed;

import java.util.ArrayList;

public class ResumeLabelAction extends AbstractBehavior {

    public boolean execute(Event arg) {
        AnimationThread.getInstance().suspend();
        ConfigurableScreen menu = (ConfigurableScreen) SystemStateManager.getDefaultScope().getMenuObject();
        if (menu != null) {
            menu.getActiveGroup().getActiveButton().deactivate();
        }
        if (arg.getSource() instanceof StateContainer) {
            ((StateContainer) arg.getSource()).deactivate();
        }
        if (menu != null) {
            ArrayList mbuttonBank = (ArrayList) menu.findAllById("LABEL_GROUP");
            // Only the first LABEL_GROUP entry is checked, and only when the list is non-empty.
            if (mbuttonBank.size() > 0) {
                ActionButton labelButton = (ActionButton) (mbuttonBank.get(0));
                if (labelButton.isActive()) {
                    labelButton.deactivate();
                }
            }
        }
        AnimationThread.getInstance().Resume();
        return enabled;
    }
}
