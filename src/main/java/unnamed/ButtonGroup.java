package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The focusable buttons of a {@link MenuPage}, kept in navigation order, with the group's other
 * widgets (labels, arrows) as plain children.
 * @see MenuPage
 */
public class ButtonGroup extends StateContainer {

    /**
     * Resizes the group every time a button is added using <code>addButton()</code>
     */
    public static boolean autoResize = true;

    /**
     * The focusable buttons, in navigation order.
     * @see #getButtons()
     */
    protected ArrayList buttons;

    /**
     * Items listed with the group that take no focus, such as a title button.
     * @see #getSecondaryButtons()
     */
    protected ArrayList secondaryButtons;

    /**
     * Groups that step together with this one.
     * @see #getLinkedGroups()
     */
    protected ArrayList linkedGroups;

    /**
     * Position of the active button in buttons, -1 while the group holds no button.
     */
    protected int activeIndex = -1;

    /**
     * Whether the highlight is shown; navigation wraps around the ends only in an open group.
     */
    protected boolean open = true;

    public ButtonGroup(Widget aParent, String groupName) {
        super(aParent, groupName);
        // The lists exist only once super returns; until then listChildren sees buttons as null
        // and skips them.
        initGroup();
    }

    /**
     * Builds a group for the page other from src: size, position, clipping, visibility, baseline,
     * flags and the buttons and items of src are taken over. The buttons themselves are shared.
     */
    public ButtonGroup(MenuPage other, ButtonGroup src, String groupName) {
        super(other, groupName);
        initGroup();
        if (src != null) {
            setWidth(src.getWidth());
            setHeight(src.getHeight());
            setX(src.getX());
            setY(src.getY());
            setClipToParent(src.isClipToParent());
            setVisible(src.isVisible());
            setBaseline(src.getBaseline());
            setDynamicArrows(src.hasDynamicArrows());
            open = src.open;
            // The button objects are shared, not copied, and setParent is not called, so they keep
            // src as their parent.
            buttons.addAll(src.buttons);
            secondaryButtons.addAll(src.secondaryButtons);
            linkedGroups.addAll(src.linkedGroups);
            children2.addAll(src.children2);
            // Valid as copied because the button list is the same as in src.
            activeIndex = src.activeIndex;
        }
    }

    private void initGroup() {
        buttons = new ArrayList();
        secondaryButtons = new ArrayList();
        linkedGroups = new ArrayList();
        // Lets a search by the group name "BTN_GRP" find this widget.
        id.addGroup("BTN_GRP");
        // Puts both extraInfo keys in place, so hasDynamicArrows never unboxes a missing value.
        setDynamicArrows(false);
    }

    /**
     * Adds a button at the end of the group; the first button added becomes the active one. A
     * button navigated with UP/DOWN (V_NAV_GRP) is placed below the group's last such button,
     * stepping by that button's height and the row spacing.
     */
    public void addButton(StateContainer aButton) {
        if (aButton.getIdentification().hasGroup("V_NAV_GRP")) {
            for (int i = buttons.size() - 1; i >= 0; i--) {
                StateContainer above = (StateContainer) buttons.get(i);
                if (above.getIdentification().hasGroup("V_NAV_GRP")) {
                    // Only the nearest earlier V_NAV_GRP button counts. For example, above at y
                    // 100 with height 40 and a row spacing of 0.5 gives y 100 + 60 = 160. With no
                    // such button, y is kept.
                    aButton.setY(above.getY() + Math.round(above.getHeight() * (1 + Constants.rowSpacing)));
                    break;
                }
            }
        }
        insertButton(aButton, buttons.size());
    }

    /**
     * Adds a button at the given position; the active button stays the same.
     */
    public void insertButton(StateContainer aButton, int index) {
        aButton.setParent(this);
        buttons.add(index, aButton);
        // The first button becomes active wherever it is inserted.
        if (activeIndex < 0) {
            activeIndex = 0;
        } else if (index <= activeIndex) {
            activeIndex++;
        }
        // Auto-resize only grows the group and ignores detached buttons.
        if (autoResize && !aButton.isDetached()) {
            // The group only grows, to the button's far edge: x 30 with width 100 gives a width of
            // at least 130.
            if (getWidth() < aButton.getX() + aButton.getWidth()) {
                setWidth(aButton.getX() + aButton.getWidth());
            }
            if (getHeight() < aButton.getY() + aButton.getHeight()) {
                setHeight(aButton.getY() + aButton.getHeight());
            }
        }
    }

    /**
     * Removes a button. When it was the active one, the button now at its place (or the last one)
     * becomes active.
     */
    public void removeButton(StateContainer aButton) {
        int index = buttons.indexOf(aButton);
        if (index < 0) {
            return;
        }
        buttons.remove(index);
        // With three buttons and active 1, removing 0 gives active 0, the same button. Removing
        // the last button while it is active moves the index to the new last one. Removing the
        // only button gives -1. The removed button's parent and state are left as they are.
        if (index < activeIndex || activeIndex >= buttons.size()) {
            activeIndex--;
        }
    }

    /**
     * Adds a widget that is drawn with the group but takes no focus.
     */
    public void addComponent(Widget aWidget) {
        addChild(aWidget);
    }

    /**
     * Removes every button, item and component.
     */
    public void clear() {
        // Linked groups are kept.
        buttons.clear();
        secondaryButtons.clear();
        clearChildren();
        activeIndex = -1;
    }

    /**
     * Returns the group's own list of buttons, so changes made by callers change the group.
     */
    public ArrayList getButtons() {
        // Edits through this list do not adjust activeIndex; an index left past the end makes
        // getActiveButton return null.
        return buttons;
    }

    /**
     * Same as <code>getButtons()</code>
     */
    public ArrayList getButtonsRef() {
        return buttons;
    }

    public ArrayList getSecondaryButtons() {
        return secondaryButtons;
    }

    public ArrayList getLinkedGroups() {
        return linkedGroups;
    }

    /**
     * Returns the buttons followed by the secondary items, in a new list.
     */
    public ArrayList getGroupItems() {
        ArrayList items = new ArrayList(buttons);
        items.addAll(secondaryButtons);
        return items;
    }

    /**
     * Returns the components followed by the buttons, so buttons are drawn above the components.
     * While the superclass constructor runs, the buttons do not exist yet.
     */
    public ArrayList listChildren() {
        ArrayList result = super.listChildren();
        if (buttons != null) {
            result.addAll(buttons);
        }
        return result;
    }

    /**
     * Returns the active button, or null when the group holds no button.
     */
    public StateContainer getActiveButton() {
        if (activeIndex < 0 || activeIndex >= buttons.size()) {
            return null;
        }
        return (StateContainer) buttons.get(activeIndex);
    }

    /**
     * Same as <code>getActiveButton()</code>
     */
    public StateContainer getSelectedButton() {
        return getActiveButton();
    }

    /**
     * Returns the position of the active button (the first button is at index 0).
     */
    public int getActiveIndex() {
        return activeIndex;
    }

    /**
     * Same as <code>getActiveIndex()</code>
     */
    public int getSelectedIndex() {
        return activeIndex;
    }

    /**
     * Makes btn the active button. With doActivate the old active button goes back to
     * NORMAL_STATE and btn is activated in SELECTED_STATE; otherwise only the index moves. A
     * button that is not in this group is ignored.
     */
    public void setActiveButton(StateContainer btn, boolean doActivate) {
        int index = buttons.indexOf(btn);
        if (index < 0) {
            return;
        }
        StateContainer old = getActiveButton();
        activeIndex = index;
        if (doActivate) {
            // Reselecting the active button does not deactivate it; it is only activated again.
            if (old != null && old != btn) {
                old.deactivate("NORMAL_STATE");
            }
            btn.activate("SELECTED_STATE");
        }
    }

    /**
     * Activates btn as the active button and tells the parent that its selection changed.
     */
    public void setActiveButtonNotify(StateContainer btn) {
        setActiveButton(btn, true);
        // Only a StateContainer parent is told.
        if (getParent() instanceof StateContainer) {
            ((StateContainer) getParent()).onChildChanged(this);
        }
    }

    /**
     * Activates the button at index in the given state.
     */
    public void activateButton(String aState, int index) {
        // An index out of range changes nothing.
        if (index < 0 || index >= buttons.size()) {
            return;
        }
        StateContainer old = getActiveButton();
        StateContainer btn = (StateContainer) buttons.get(index);
        activeIndex = index;
        if (old != null && old != btn) {
            old.deactivate("NORMAL_STATE");
        }
        btn.activate(aState);
    }

    /**
     * Called by a button of this group when it was activated: it becomes the active button and
     * any other active button goes back to NORMAL_STATE.
     */
    public void selectButton(StateContainer btn) {
        // A btn that is not in this group leaves activeIndex as it is, but still deactivates every
        // other active button.
        int index = buttons.indexOf(btn);
        if (index >= 0) {
            activeIndex = index;
        }
        for (int i = 0; i < buttons.size(); i++) {
            StateContainer child = (StateContainer) buttons.get(i);
            if (child != btn && child.isActive()) {
                child.deactivate("NORMAL_STATE");
            }
        }
        super.selectButton(btn);
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Shows or hides the highlight of the active button.
     */
    public void setOpen(boolean aFlag) {
        open = aFlag;
        StateContainer btn = getActiveButton();
        if (btn != null) {
            // A closed group always shows NORMAL_STATE; an open one shows SELECTED_STATE only when
            // the button is active.
            btn.changeState(aFlag && btn.isActive() ? "SELECTED_STATE" : "NORMAL_STATE", false);
        }
    }

    /**
     * True while the group is locked in place.
     */
    public boolean isLocked2() {
        return isLocked();
    }

    /**
     * True if the group shows PREV_INDIC/NEXT_INDIC arrows that follow the selection.
     */
    public boolean hasDynamicArrows() {
        // initGroup stores the key, so it is present from construction on.
        return ((Boolean) getExtraInfo().get("DYNAMIC_ARROWS_PLACEMENT")).booleanValue();
    }

    /**
     * Both extraInfo entries are always set, since the navigation reads them unboxed.
     */
    public void setDynamicArrows(boolean aFlag) {
        getExtraInfo().put("DYNAMIC_ARROWS_PLACEMENT", Boolean.valueOf(aFlag));
        // The shift is set only when absent, so an existing shift survives toggling the arrows.
        if (!getExtraInfo().containsKey("DYNAMIC_ARROWS_INDEX_SHIFT")) {
            getExtraInfo().put("DYNAMIC_ARROWS_INDEX_SHIFT", new Integer(0));
        }
    }

    /**
     * Returns the components and buttons whose id or group is name; with deep, the subtrees of
     * container children are searched as well.
     */
    public List findChildrenByName(String name, boolean deep) {
        List result = new ArrayList();
        ArrayList childList = listChildren();
        for (int i = 0; i < childList.size(); i++) {
            Widget child = (Widget) childList.get(i);
            // name must not be null; it is matched against the id and the groups.
            if (name.equals(child.getIdentification().getID())
                    || child.getIdentification().hasGroup(name)) {
                result.add(child);
            }
            if (deep && child instanceof StateContainer) {
                ArrayList sub = child.listChildren();
                for (int j = 0; j < sub.size(); j++) {
                    // Below the first level, matching is left to findById with deep false.
                    result.addAll(((Widget) sub.get(j)).findById(name, false));
                }
            }
        }
        return result;
    }
}
