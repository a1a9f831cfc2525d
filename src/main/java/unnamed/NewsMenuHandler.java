package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the news menu from the news feed: the items the feed client left in SharedValueStore
 * under NEWS_ITEMS (a List of DiscDetails) go one per button into its "MYXER_ITEM_ID" extra, which
 * NewsItemUpdater shows; buttons without an item are hidden and take no focus. Without a feed
 * nothing changes.
 */
public class NewsMenuHandler extends AbstractBehavior {
    private String menuId;

    public boolean execute(Event event) {
        Object feed = SharedValueStore.getValue("NEWS_ITEMS");
        Object menu = ObjectRegistry.getInstance().getObject(menuId);
        // Nothing changes before the feed has loaded, or when menuId names no MenuPage.
        if (!(feed instanceof List) || !(menu instanceof MenuPage)) {
            return enabled;
        }
        List items = (List) feed;
        ArrayList buttons = ((MenuPage) menu).getButtons();
        if (buttons == null) {
            return enabled;
        }
        for (int i = 0; i < buttons.size(); i++) {
            // Every button of the page is taken to be a StateContainer.
            StateContainer button = (StateContainer) buttons.get(i);
            // Button i shows item i. With 3 items and 5 buttons, the last 2 buttons are hidden and
            // disabled.
            if (i < items.size()) {
                button.getExtraInfo().put("MYXER_ITEM_ID", items.get(i));
                button.setVisible(true);
                button.setEnabled(true);
            } else {
                button.getExtraInfo().remove("MYXER_ITEM_ID");
                button.setVisible(false);
                button.setEnabled(false);
            }
        }
        EventManager.getInstance().requestResume();
        return enabled;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }
}
