/*
 * Removes a persistable button from a bookmarks button group shown on the current menu, then
 * refreshes that menu. With persistAll it removes every button in the group. The group is looked
 * up in the registry by the "BOOKMARKS_GROUP" key, then by groupKey, then by searching for the
 * "BOOKMARKS_BUTTON_GROUP" identification. The setters only store options that execute reads
 * later. Animation and event dispatch are paused only after every check has passed, and resumed at
 * the end. execute returns the enabled flag on every path.
 */
package unnamed;

import java.util.ArrayList;

public class BookmarksButtonAction extends RemoveItemAction
{
    /**
     * When true, a missing selection falls back to the group's first button, and after a
     * successful first removal the group's first button keeps being removed until the group is
     * empty.
     */
    public boolean persistAll;
    private String fallbackGroupId;
    private String groupKey;
    private boolean selectPrevious;
    
    public BookmarksButtonAction() {
        this.persistAll = false;
        this.fallbackGroupId = null;
        this.groupKey = null;
        this.selectPrevious = false;
    }
    
    public void setFallbackGroupId(final String id) {
        this.fallbackGroupId = id;
    }
    
    /**
     * Each early return happens before anything is paused, so the pause and resume calls always
     * run together or not at all.
     */
    public boolean execute(final Event arg0) {
        ArrayList bList = new ArrayList<>();
        ButtonGroup group = (ButtonGroup) ObjectRegistry.getInstance().getObject("BOOKMARKS_GROUP");
        if (group == null) {
            if (this.groupKey != null) {
                group = (ButtonGroup) ObjectRegistry.getInstance().getObject(this.groupKey);
            }
            else {
                final Identification id = new Identification();
                id.addGroup("BOOKMARKS_BUTTON_GROUP");
                group = (ButtonGroup)ObjectRegistry.getInstance().findObject(id);
            }
            if (group == null) {
                return this.enabled;
            }
        }
        ButtonGroup fallBack = null;
        if (this.fallbackGroupId != null) {
            fallBack = (ButtonGroup)ObjectRegistry.getInstance().getObject(this.fallbackGroupId);
        }
        final MenuPage menu = SystemStateManager.getDefaultScope().getMenuObject();
        if (menu == null) {
            return this.enabled;
        }
        // A group that belongs to a different page than the menu now shown is left untouched.
        if (!group.getParent().equals(menu)) {
            return this.enabled;
        }
        ActionButton button = (ActionButton)group.getSelectedButton();
        if (button == null) {
            // Without persistAll, having no selected button means there is nothing to remove.
            if (!this.persistAll || group.getButtons().size() <= 0) {
                return this.enabled;
            }
            button = (ActionButton)group.getButtons().get(0);
            if (button == null) {
                return this.enabled;
            }
        }
        // Only buttons tagged with the "PERSISTABLE_GROUP" group may be removed; any other button
        // ends the action.
        if (!button.getIdentification().hasGroup("PERSISTABLE_GROUP")) {
            return this.enabled;
        }
        // Paused here and resumed in reverse order after the refresh, so removal and refresh run
        // without animation or event dispatch in between.
        AnimationThread.getInstance().suspend();
        EventManager.getInstance().setPaused(true);
        if (this.removeItem(button)) {
            if (this.persistAll) {
                while (button != null) {
                    this.removeItem(button);
                    if (group.getButtons().size() == 0) {
                        break;
                    }
                    button = (ActionButton)group.getButtons().get(0);
                }
            }
            // Moves the selection one step back: a selected index of 3 hands SELECTED_STATE to the
            // button at index 2, while index 0 leaves the selection as it is.
            if (this.selectPrevious) {
                final int index = group.getSelectedIndex();
                if (index > 0) {
                    final StateContainer nextSel = (StateContainer)group.getButtons().get(index - 1);
                    if (group.getSelectedButton().isActive()) {
                        group.getSelectedButton().deactivate("NORMAL_STATE");
                        nextSel.activate("SELECTED_STATE");
                    }
                    else {
                        group.setActiveButton(nextSel, false);
                    }
                }
            }
            final ActionButton result = (ActionButton)group.getSelectedButton();
            // bList stays an empty list unless a removal succeeded, so restoreBookmarks below gets
            // either the group's live button list or nothing.
            bList = group.getButtonsRef();
            // When no button is left selected and a fallback group is set, the menu switches to it
            // and activates its first button, which requires the fallback group to hold at least
            // one button.
            if (result == null && fallBack != null) {
                menu.setActiveGroup(fallBack);
                fallBack.setAlpha(1.0f);
                ((ActionButton)menu.getActiveGroup().getButtons().get(0)).activate("SELECTED_STATE");
            }
        }
        // These refresh steps run whether or not the removal succeeded.
        NavigationUtil.refreshControlWith(menu, 0);
        BookmarkManager.restoreBookmarks(bList);
        EventManager.getInstance().post(new Event(this, 1007));
        AnimationThread.getInstance().Resume();
        EventManager.getInstance().requestResume();
        EventManager.getInstance().setPaused(false);
        return this.enabled;
    }
    
    public void setGroupKey(final String key) {
        this.groupKey = key;
    }
    
    public void setSelectPrevious(final boolean bool) {
        this.selectPrevious = bool;
    }
}
