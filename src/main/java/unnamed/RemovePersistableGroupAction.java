/*
 * Removes the active button of a configurable menu's group when it belongs to PERSISTABLE_GROUP,
 * then moves the selection to a neighbor. The removed button is hidden, unlocked, dropped from the
 * group's list and unregistered. The nearest remaining persistable item is then selected,
 * searching forward first and then backward, and the timeline is positioned. Bookmarks are
 * restored from the remaining persistable objects and event 1007 is posted. Animation is suspended
 * and the event manager paused during the change.
 */
package unnamed;

import java.util.ArrayList;

public class RemovePersistableGroupAction extends AbstractBehavior {

    public boolean execute(Event e) {

        MenuPage menu = SystemStateManager.getDefaultScope().getMenuObject();
        // Each missing precondition ends the action early, returning enabled with nothing changed.
        if (menu == null) return enabled;
        if (!(menu instanceof ConfigurableScreen)) return enabled;
        if (((ConfigurableScreen) menu).getGroup() == null) return enabled;

        int index = ((ConfigurableScreen) menu).getGroup().getActiveIndex();
        StateContainer obj = (StateContainer) ((ConfigurableScreen) menu).getGroup().getActiveButton();

        Identification id = new Identification();
        id.addGroup("PERSISTABLE_GROUP");

        if (!obj.getIdentification().equals(id)) return enabled;

        AnimationThread.getInstance().suspend();

        EventManager.getInstance().setPaused(true);
        obj.deactivate("NORMAL_STATE");
        obj.setVisible(false);

        Locks.getInstance().unlock(obj); // unlock the locks

        boolean goDown = true;
        ArrayList persistables = ((ConfigurableScreen) menu).getGroup().getButtons();
        // Items after the removed one move down a place in this list, so the forward search starts
        // at index itself.
        persistables.remove(index);
        StateContainer item = null;
        for (int i = index; i < persistables.size(); i++) {
            StateContainer si = (StateContainer) persistables.get(i);
            if (si.getIdentification().equals(id)) {
                goDown = false;
                item = si;
                break;
            }
        }
        if (goDown) {
            for (int i = index - 1; i >= 0; i--) {
                StateContainer si = (StateContainer) persistables.get(i);
                if (si.getIdentification().equals(id)) {
                    item = si;
                    break;
                }
            }
        }

        // If no persistable item is found, the item just before is used, else the one now at
        // index: removing index 0 of three picks the new item 0.
        if (item == null && index > 0) {
            item = (StateContainer) persistables.get(index - 1);
        } else if (item == null && index < persistables.size()) {
            item = (StateContainer) persistables.get(index);
        }

        // When nothing remains to select, the timeline goes back to 0 instead.
        if (item != null) {
            item.activate("SELECTED_STATE");

            String current = ProjectModel.getInstance().getCurrentPLName();
            // Outside the main feature playlist, the timeline jumps to the chosen item's
            // SCENE_TIME.
            if (!ProjectModel.getInstance().getActiveDisc().IsMainFeaturePL(current)) {
                Long ss = ((Long) item.getExtraInfo().get("SCENE_TIME"));
                ((ConfigurableScreen) menu).getTimeline().setPosition(ss);
            }
        } else {
            ((ConfigurableScreen) menu).getTimeline().setPosition(0L);
        }

        AnimationThread.getInstance().Resume();

        Locks.getInstance().onExit();

        // remove PersistableItem from registry
        ObjectRegistry.getInstance().unregister(((StateContainer) obj).getIdentification().getID());

        // now restore bookmarks

        Identification id2 = new Identification();
        id2.addGroup("PERSISTABLE_GROUP");

        BookmarkManager.restoreBookmarks(ObjectRegistry.getInstance().findObjects(id2));

        EventManager.getInstance().post(new Event(1007));

        EventManager.getInstance().setPaused(false);

        return enabled;
    }
}
