package unnamed;

import java.util.List;

/**
 * Clears the chapter state of a timeline screen when it is hidden (1009 on TIMELINE_GROUP): the
 * BOOKMARK label is hidden and the active chapter button is put back to its normal state without
 * notification, so the screen opens clean the next time.
 */
public class ChapterHandler extends AbstractBehavior {

    public boolean execute(Event e) {
        MenuPage menu;
        // The hidden screen is the event source when that is a MenuPage; otherwise the default
        // scope's menu is cleared.
        if (e.getSource() instanceof MenuPage) {
            menu = (MenuPage) e.getSource();
        } else {
            menu = SystemStateManager.getDefaultScope().getMenuObject();
        }
        // Only a ConfigurableScreen has chapter buttons; other menus are left alone.
        if (!(menu instanceof ConfigurableScreen)) {
            return enabled;
        }
        List labels = menu.findAllById("BOOKMARK_LABEL");
        for (int i = 0; i < labels.size(); i++) {
            ((Widget) labels.get(i)).setVisible(false);
        }
        ButtonGroup chapters = ((ConfigurableScreen) menu).getChapterButtons();
        if (chapters != null && chapters.getActiveButton() != null) {
            chapters.getActiveButton().changeState("NORMAL_STATE", false);
        }
        return enabled;
    }
}
