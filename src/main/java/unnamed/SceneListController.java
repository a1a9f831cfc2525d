package unnamed;

import java.util.ArrayList;

/**
 * Keeps a scene list on the chapter that plays: when a menu is shown (1010) or a register
 * changes (1011), the button of the menu's active group whose CHAPTER_NUMBER is the chapter now
 * playing (PSR 5 less one) becomes the active one.
 */
public class SceneListController extends AbstractBehavior {

    public boolean execute(Event e) {
        MenuPage menu;
        // The event's own menu is used only for 1010; any other event uses the current menu.
        if (e.getEventType() == 1010 && e.getSource() instanceof MenuPage) {
            menu = (MenuPage) e.getSource();
        } else {
            menu = SystemStateManager.getDefaultScope().getMenuObject();
        }
        if (menu == null || menu.getActiveGroup() == null) {
            return enabled;
        }
        // PSR 5 is 1-based and CHAPTER_NUMBER 0-based, so chapter 3 matches the button with
        // CHAPTER_NUMBER 2.
        int chapter = RegisterAccess.getPsr5(true) - 1;
        ButtonGroup group = menu.getActiveGroup();
        ArrayList buttons = group.getButtons();
        for (int i = 0; i < buttons.size(); i++) {
            StateContainer button = (StateContainer) buttons.get(i);
            Integer number = (Integer) button.getExtraInfo().get("CHAPTER_NUMBER");
            if (number != null && number.intValue() == chapter) {
                if (group.getActiveButton() != null && group.getActiveButton() != button) {
                    // The old button is set back to normal before the new one becomes active.
                    group.getActiveButton().changeState("NORMAL_STATE", false);
                }
                group.setActiveButtonNotify(button);
                EventManager.getInstance().requestResume();
                // Only the first button with a matching number is used.
                break;
            }
        }
        return enabled;
    }
}
