package unnamed;

import java.util.Hashtable;
import java.util.List;

/**
 * Moves the chapter focus of a timeline screen between the chapter buttons and the bookmarks.
 * When a saved bookmark (PERSISTABLE_GROUP) gains focus (1114 on BOOKMARKS_GROUP), the BOOKMARK
 * label is shown and the active chapter button loses its highlight; focus on a timeline mark
 * hides the label again. When the screen is shown (1010 on TIMELINE_GROUP) the label is hidden,
 * and a screen without a chapter map is given the one this navigator was built with.
 */
public class ChapterNavigator extends AbstractBehavior {
    /**
     * The screen used when neither the event nor the default scope names one.
     */
    private MenuPage chapterMenu;

    /**
     * Chapter number to chapter ButtonGroup, used for a screen holding no TIMELINE_CHAPTERS_MAP;
     * ignored unless it is a Hashtable.
     */
    private Object chapterData;

    public ChapterNavigator(MenuPage chapterMenu, Object chapterData) {
        this.chapterMenu = chapterMenu;
        this.chapterData = chapterData;
    }

    public boolean execute(Event e) {
        MenuPage menu;
        // For 1010 the source must be the shown MenuPage; other events use the menu of the default
        // scope.
        if (e.getEventType() == 1010) {
            menu = (MenuPage) e.getSource();
        } else {
            menu = SystemStateManager.getDefaultScope().getMenuObject();
        }
        // The navigator's own screen is the fallback when neither names a menu.
        if (menu == null) {
            menu = chapterMenu;
        }
        if (!(menu instanceof ConfigurableScreen)) {
            return enabled;
        }
        ConfigurableScreen screen = (ConfigurableScreen) menu;
        if (e.getEventType() == 1010) {
            // An existing map is kept; the navigator's map only fills a gap, and only when it is a
            // Hashtable.
            if (screen.getExtraInfo().get("TIMELINE_CHAPTERS_MAP") == null && chapterData instanceof Hashtable) {
                screen.getExtraInfo().put("TIMELINE_CHAPTERS_MAP", chapterData);
            }
            showBookmarkLabel(screen, false);
            return enabled;
        }
        // A 1114 without a source is ignored.
        if (e.getEventType() == 1114 && e.getSource() != null) {
            // A saved bookmark shows the label; any other focused item hides it.
            boolean bookmark = e.getSource().getIdentification().hasGroup("PERSISTABLE_GROUP");
            showBookmarkLabel(screen, bookmark);
            ButtonGroup chapters = screen.getChapterButtons();
            if (bookmark && chapters != null && chapters.getActiveButton() != null) {
                chapters.getActiveButton().changeState("NORMAL_STATE", false);
            }
            // Requested for every 1114 that has a source, whether or not it is a bookmark.
            EventManager.getInstance().requestResume();
        }
        return enabled;
    }

    /**
     * Every BOOKMARK_LABEL of the screen is set, not only the first.
     */
    private void showBookmarkLabel(ConfigurableScreen screen, boolean show) {
        List labels = screen.findAllById("BOOKMARK_LABEL");
        for (int i = 0; i < labels.size(); i++) {
            ((Widget) labels.get(i)).setVisible(show);
        }
    }
}
