package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches the text mode of buttons: each one shows its secondary text in place of its primary
 * text, and back on the next switch.
 */
public class ModeSwitcher {

    private ModeSwitcher() {
    }

    /**
     * Switches every state container of the page whose id or group is target; a null target
     * switches all of them. Containers without a secondary text keep their text.
     */
    public static void toggleAllTextModes(MenuPage page, String target) {
        if (page == null) {
            return;
        }
        // A non-null target goes to findAllById. A null target takes every child of the page.
        List items = target == null ? page.getAllChildren() : page.findAllById(target);
        // A container may be listed more than once; it is switched only once.
        List done = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            // Anything that is not a state container is skipped. A container already switched in
            // this call is skipped too.
            if (!(items.get(i) instanceof StateContainer) || done.contains(items.get(i))) {
                continue;
            }
            StateContainer item = (StateContainer) items.get(i);
            done.add(item);
            String primary = item.getPrimaryText();
            String secondary = item.getSecondaryText();
            // Without a secondary text nothing changes. Otherwise the old primary text is kept as
            // the new secondary text.
            if (secondary != null) {
                item.setText2(secondary);
                item.setSecondaryText(primary);
            }
        }
    }
}
