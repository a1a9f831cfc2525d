package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * A StateContainer which can host ButtonGroups.
 * @see ButtonGroup
 */
public class MenuPage extends StateContainer {

    /**
     * Resizes the menu page every time a child is added using <code>addChild()</code>
     */
    public static boolean autoResize = true;


    /**
     * The ButtonGroups contained by this page
     * @see #getGroups()
     */
    protected ArrayList buttonGroups;

    /**
     * The active ButtonGroup on this page.
     * @see #setCurrentGroup(ButtonGroup)
     * @see #getActiveGroup()
     */
    protected ButtonGroup currentGroup; 

    /**
     * True if only one group in this page can be visible.
     *
     * @see #setSingleSelect(boolean)
     * @see #isSingleSelect()
     */
    protected boolean singleSelect = false;

    /**
     * The default ButtonGroup which this menu created automatically on instantiation.
     */
    protected ButtonGroup defaultGroup;

    /**
     * Whether focus goes around the ends. i.e., pressing DOWN at the last button goes back to the first.
     */
    private boolean wrapEnabled = true;


    /**
     * whether to loop repeatedly
     */
    private boolean loopEnabled = true;

    /**
     * Items hidden from the active group.
     * @see #getHiddenItems()
     */
    private ArrayList hiddenItems = new ArrayList();

    /**
     * initMenu runs after the superclass constructor, so the default group is created before
     * anything on this page uses currentGroup.
     */
    public MenuPage(Widget aParent, String groupName) {
        super(aParent,groupName);
        initMenu(groupName);
    }

    public MenuPage(String groupName) {
        super(groupName);
        initMenu(groupName);
    }

    /**
     * Copies size, position, clipping, visibility and baseline from other. When b is true, a group
     * built from other's active group replaces the default group that initMenu created.
     */
    public MenuPage(MenuPage other, String name, boolean b) {
        super(name);
        initMenu(name);

        // setWidth and setHeight also resize the current group. At this point that is the default
        // group.
        this.setWidth(other.getWidth());
        this.setHeight(other.getHeight());
        this.setX(other.getX());
        this.setY(other.getY());
        this.setClipToParent(other.isClipToParent());
        this.setVisible(other.isVisible());
        this.setBaseline(other.getBaseline());

        // The page still holds only its default group here, so setActiveGroup takes the replacing
        // branch and the new group becomes both default and current.
        if (b)
            this.setActiveGroup(new ButtonGroup(other, other.getActiveGroup(), name+"_BTN_GRP"));
    }

    /**
     * The default group starts out as both the current group and the only entry in buttonGroups.
     * Its name is groupName plus "BTN_GRP", with no separator. The page itself starts hidden.
     */
    private void initMenu(String groupName) {
        currentGroup = new ButtonGroup(this, groupName+"BTN_GRP");
        currentGroup.setBaseline(1);
        currentGroup.setDynamicArrows(true);
        defaultGroup = currentGroup;
        buttonGroups = new ArrayList();
        buttonGroups.add(currentGroup);
        id.addGroup("MENU");
        setVisible(false);
    }

    /**
     * Returns the buttons in the activegroup.
     */
    public ArrayList getButtons() {
        return currentGroup.getButtons();
    }

    /**
     * Adds a button (an ActionButton or a nested group) to the ActiveGroup. Other items, such as
     * a background image or a label, are listed and drawn with the group but take no focus.
     */
    public void addButton(StateContainer aButton) {
        if (aButton instanceof ActionButton || aButton instanceof ButtonGroup) {
            currentGroup.addButton(aButton);
        } else {
            currentGroup.getSecondaryButtons().add(aButton);
            currentGroup.addComponent(aButton);
        }
    }

    /**
     * Adds a TextInputBox to the ActiveGroup.
     */
    public void addToGroup(TextInputBox aTextBox) {
        currentGroup.addButton(aTextBox);
    }

    /**
     * Add a group to this page.
     * If singleSelect is true, the group will be hidden as it is added.
     * @see #setSingleSelect(boolean)
     */
    public void addGroup(ButtonGroup aGroup) {
        // A group that is already present is ignored, so no group is ever listed twice. In
        // single-select mode only a group added to an empty list stays visible.
        if (!buttonGroups.contains(aGroup)) {
            if (singleSelect && buttonGroups.size() > 0) {
                aGroup.setVisible(false);
            }
            buttonGroups.add(aGroup);
            aGroup.setParent(this);
        }
    }

    /**
     * Removes the group.
     * If it is the current Group, updates the current Group to the first on the list.
     */
    public void removeGroup(ButtonGroup aGroup) {
        // If this leaves the list empty, currentGroup keeps referring to the removed group.
        // defaultGroup is never changed here.
        buttonGroups.remove(aGroup);
        if (currentGroup == aGroup && buttonGroups.size() > 0) {
            currentGroup  = (ButtonGroup)buttonGroups.get(0);
        }
    }

    /**
     * Set the currentGroup.
     * If singleSelect is true, shows aGroup but hides the old one.
     * @see #setSingleSelect(boolean)
     */
    public void setCurrentGroup(ButtonGroup aGroup) {
        // aGroup is not added to buttonGroups. In single-select mode a null aGroup throws when it
        // is made visible.
        if (singleSelect) {
            if ((currentGroup != aGroup)) {
                currentGroup.setVisible(false);
            }
            aGroup.setVisible(true);
        }
        currentGroup = aGroup;
    }

    /**
     * Return the groups in this page.
     * @see ButtonGroup
     */
    public ArrayList getGroups() {
        // This is the page's own list, so changes made by callers change the page's groups.
        return buttonGroups;
    }

    /**
     * Activates the current Button
     */
    public void activate(String aState) {
        if (currentGroup.getActiveButton() != null)
            currentGroup.getActiveButton().activate(aState);
    }

    /**
     * Deactivates the current Button
     */
    public void deactivate(String aState) {
        if (currentGroup.getActiveButton() != null)
            currentGroup.getActiveButton().deactivate(aState);
    }

    /**
     * Returns all the children, including the buttonroups.
     */
    public ArrayList listChildren() {
        // In cached mode the TreeSet orders entries with ObjectOrderComparator and keeps only one
        // of any entries the comparator ranks equal. Otherwise groups come first, then the
        // inherited children, and repeats are kept.
        if (Config2.menusAutoCachingEnabled && mode == MenuRenderState.CACHED) {
            TreeSet tempChildren = new TreeSet(new ObjectOrderComparator());
            //Add the buttonGroups
            tempChildren.addAll(buttonGroups);
            //Add inherited children
            tempChildren.addAll(super.listChildren());
            return new ArrayList(tempChildren);
        } else {
            ArrayList aList = new ArrayList(buttonGroups);
            aList.addAll(super.listChildren());
            return aList;
        }
    }

    /**
     * Returns the position of the active button within the active group.
     * (The first button is at index 0)
     */
    public int getSelectedIndex() {
        return currentGroup.getActiveIndex();
    }

    /**
     * Registers the page, through the cache or together with all its children.
     */
    public void register() {
        if (Config2.menusAutoCachingEnabled && mode == MenuRenderState.CACHED) {
            super.register();
        } else {
            this.activateAll();
        }
    }

    /**
     * Unregisters the page, through the cache or together with all its children.
     */
    public void unregister() {
        if (Config2.menusAutoCachingEnabled && mode == MenuRenderState.CACHED) {
            super.unregister();
        } else {
            this.deactivateAll();
        }
    }

    /**
     * Add the page and all its children to the screen.
     */
    public void activateAll() {
        // Each child and group is parented to this page before it registers. Plain children
        // register before the button groups.
        cacheable = true;
        //Activate the children
        for (int i = 0 ; i < children2.size() ; i ++) {
            Widget aWidget = (Widget)children2.get(i);
            aWidget.setParent(this);
            aWidget.register();
        }

        //Activate the buttongroups
        for (int i = 0 ; i < buttonGroups.size() ; i++) {
            ButtonGroup group = (ButtonGroup)buttonGroups.get(i);
            group.setParent(this);
            group.register();
        }
    }

    /**
     * Remove the page and all its children from the screen.
     */
    public void deactivateAll() {
        cacheable = false;
        for(int i = 0; i < children2.size(); i++){
            Widget aWidget = (Widget)children2.get(i);
            aWidget.unregister();
        }
        for (int i = 0; i < buttonGroups.size(); i++) {
            ((ButtonGroup)buttonGroups.get(i)).unregister();
        }
    }

    /**
     * Assumes super.getState() returns ButtonData. The active group's identification is stored so
     * setState can switch back to that group.
     */
    public Placeholder getState() {
        ButtonData state = (ButtonData)super.getState();
        state.setGroupId(currentGroup.getIdentification());
        return state;
    }


    /**
     * Restores the state and, if one is stored, the active group.
     */
    public void setState(Placeholder state) {
        super.setState(state);
        Identification grpID = ((ButtonData)state).getGroupId();
        // With no stored group id the current group is left unchanged. A found group that is not
        // one of several held groups replaces the default group.
        if (grpID != null) {
            setActiveGroup((ButtonGroup)ObjectRegistry.getInstance().findObject(grpID));
        }
    }

    public boolean isActive2() {
        return(currentGroup.isOpen());
    }

    /**
     * Sets a highlight on the active button.
     */
    public void setHighlighted(boolean aFlag) {
        currentGroup.setOpen(aFlag);
    }

    /**
     * Only the current group follows the page size. Other groups keep their own size.
     */
    public void setHeight(int h) {
        super.setHeight(h);
        currentGroup.setHeight(h);
    }

    public void setWidth(int w) {
        super.setWidth(w);
        currentGroup.setWidth(w);
    }

    public void selectButton(StateContainer btn) {
        currentGroup.setActiveButtonNotify(btn);
    }

    /**
     * Same as <code>currentGroup.getActiveButton()</code>
     */
    public StateContainer getSelectedButton() {
        return currentGroup.getActiveButton();
    }

    /**
     * Add a stateContainer to the regular (non-button) children.
     */
    public void addChild(StateContainer child) {
        child.setParent(this);
        children2.add(child);
        // Auto-resize only grows the page and ignores detached children. For example, a page 100
        // wide with a child at x 80 and width 40 becomes 120 wide.
        if (autoResize && !child.detached) {
            if (getWidth() < child.getX() + child.getWidth()) {
                setWidth(child.getX() + child.getWidth());
            }
            if (getHeight() < child.getY() + child.getHeight()) {
                setHeight(child.getY() + child.getHeight());
            }
        }
    }

    /**
     * Return the children with the matching id.
     */
    public java.util.List findChildren(Identification anID) {
        // Searches only the current group's items plus the page itself. Neither children2 nor the
        // other groups are searched. Walking backwards keeps removals from shifting indices that
        // are still to be checked.
        List aChildList = new ArrayList(getGroupItems());
        aChildList.add(this);
        for(int i = aChildList.size()-1; i >=0; i--){
            if(aChildList.get(i) instanceof StateContainer
               && ((StateContainer)aChildList.get(i)).getIdentification().equals(anID)){
                //do nothing
            } else {
                aChildList.remove(i);
            }
        }
        return(aChildList);
    }

    /**
     * Return the children in the currentGroup with the matching id.
     */
    public java.util.List findGroupChildren(Identification anID) {
        // Same search as findChildren, over the current group's buttons plus the page itself.
        List aChildList = new ArrayList(currentGroup.getButtons());
        aChildList.add(this);
        for(int i = aChildList.size()-1; i >=0; i--){
            if(aChildList.get(i) instanceof StateContainer
               && ((StateContainer)aChildList.get(i)).getIdentification().equals(anID)){
                //do nothing
            } else {
                aChildList.remove(i);
            }
        }
        return(aChildList);
    }

    /**
     * Makes aGroup the current group if this page already holds it among several groups.
     * Otherwise aGroup replaces the default group.
     */
    public void setActiveGroup(ButtonGroup aGroup) {
        // There are two paths. If the page holds several groups including aGroup, it switches to
        // aGroup after the old active button is reset to NORMAL_STATE and deactivated. Otherwise
        // aGroup replaces the default group at index 0.
        if(currentGroup == aGroup)
            return;

        if (buttonGroups.size() > 1 && buttonGroups.contains(aGroup)) {

            ButtonGroup newGroup = aGroup;
            StateContainer oldButton = getActiveGroup().getActiveButton();
            if (oldButton!= null) {
                //un-focus the button if it has focus
                oldButton.changeState("NORMAL_STATE", false);
                oldButton.deactivate();
            }

            //set the new group other than the default
            this.setCurrentGroup(newGroup);
            getActiveGroup().setVisible(true);

        } else { //otherwise set as only group
            // The current group follows the replacement only if it was the default group. A
            // different current group stays current.
            if (currentGroup == defaultGroup) {
                currentGroup = aGroup;
            }

            if (defaultGroup != null) {
                defaultGroup.setVisible(false);
                defaultGroup.unregister();
                buttonGroups.remove(defaultGroup);
            }

            defaultGroup = aGroup;
            buttonGroups.add(0, defaultGroup);
            // A zero width or height is taken from the page. The group is registered only while
            // the page is cacheable.
            if (defaultGroup.getWidth() == 0)
                defaultGroup.setWidth(getWidth());
            if (defaultGroup.getHeight() == 0)
                defaultGroup.setHeight(getHeight());
            defaultGroup.setParent(this);
            if (isCacheable()) {
                defaultGroup.register();
            }

            //set the only group visible
            defaultGroup.setVisible(true);
        }
    }

    /**
     * Returns the activeGroup.
     */
    public ButtonGroup getActiveGroup() {
        return currentGroup;
    }

    /**
     * Returns the default groups.
     */
    public ButtonGroup getDefaultGroup() {
        return defaultGroup;
    }

    /**
     * Get the group members
     */
    public ArrayList getGroupItems() {
        return currentGroup.getGroupItems();
    }

    /**
     * Return all the children and all the group items.
     */
    public ArrayList getAllChildren() {

        // Only StateContainer entries of listChildren are kept. Nothing removes repeats, so a
        // widget may appear more than once.
        ArrayList children = listChildren();
        ArrayList aList = new ArrayList();
        for(int i=0; i < children.size(); i++){
            Widget child = (Widget)children.get(i);
            if(child instanceof StateContainer){
                aList.add(child);
            }
        }
        for(int i=0; i < buttonGroups.size(); i++){
            ButtonGroup group = (ButtonGroup)buttonGroups.get(i);
            aList.addAll(group.listChildren());
            aList.addAll(group.getGroupItems());
        }
        return aList;
    }

    /**
     * Select the 'first' element and deselect the last selected button.
     */

    public void resetSelection() {
        // Requires a selected button and at least one button, and every button must be an
        // ActionButton. The second button is used only if the first is disabled, and its own
        // enabled state is not checked.
        getSelectedButton().deactivate("NORMAL_STATE");
        StateContainer aButton = ((ActionButton)getButtons().get(0));
        if(aButton.isEnabled() == false) {
            if (getButtons().size() > 1) {
                aButton = ((ActionButton)getButtons().get(1));
            }
        }
        this.selectButton(aButton);
    }

    /**
     * @see #singleSelect
     */
    public boolean isSingleSelect() {
        return singleSelect;
    }

    /**
     * Hides all groups except the first one.
     * @see #addGroup(ButtonGroup)
     * @see #removeGroup(ButtonGroup)
     * @see #setActiveGroup(ButtonGroup)
     * @see #setCurrentGroup(ButtonGroup)
     * @see #singleSelect
     */
    public void setSingleSelect(boolean singleSelect) {
        // The visibility reset runs whether the flag is turned on or off. The first group is shown
        // even when another group is current.
        this.singleSelect = singleSelect;
        if (buttonGroups.size() > 1) {
            ((ButtonGroup)buttonGroups.get(0)).setVisible(true);
            for (int i = 1;i < buttonGroups.size(); i ++) {
                ((ButtonGroup)buttonGroups.get(i)).setVisible(false);
            }
        }
    }

    /**
     * Set whether focus goes around the ends. i.e., pressing DOWN at the last button goes back to the first.
     * @see #isWrapEnabled()
     */
    public void setWrapEnabled(boolean enable) {
        this.wrapEnabled = enable;
    }

    /**
     * Return whether focus goes around the ends. i.e., pressing DOWN at the last button goes back to the first.
     * @see #setWrapEnabled(boolean)
     */
    public boolean isWrapEnabled() {
        return wrapEnabled;
    }

    public boolean isLoopEnabled() {
        return loopEnabled;
    }

    public void setLoopEnabled(boolean enable) {
        this.loopEnabled = enable;
    }

    /**
     * True when the active button is the last button of the active group.
     */
    public boolean isAtEnd() {
        return currentGroup.getActiveIndex() == currentGroup.getButtons().size() - 1;
    }

    /**
     * True when the page holds more than one ButtonGroup.
     */
    public boolean isGrouped() {
        return buttonGroups.size() > 1;
    }

    /**
     * Sets clipToParent on every widget of the page that has the given group.
     */
    public void setFlag(String group, boolean flag) {
        List list = findAllById(group);
        for (int i = 0; i < list.size(); i++) {
            ((Widget) list.get(i)).setClipToParent(flag);
        }
    }

    /**
     * Readies the page to be drawn through its own cache image.
     */
    public void prepareCache() {
        setCacheable(true);
        setMode(MenuRenderState.CACHED);
    }

    /**
     * Puts the cached page on the screen.
     */
    public void activateCache() {
        register();
    }

    /**
     * Takes the page off the screen and back to direct drawing, so its cache image is not used.
     */
    public void releaseCache() {
        unregister();
        setMode(MenuRenderState.DIRECT);
        setCacheable(false);
    }

    /**
     * Readies the page to be drawn directly, with all its children on the screen.
     */
    public void prepareUncached() {
        setMode(MenuRenderState.DIRECT);
        activateAll();
    }

    /**
     * Sends the selected button back to NORMAL_STATE and makes the first button of every group
     * the active one again.
     */
    public void resetState() {
        StateContainer btn = getSelectedButton();
        if (btn != null) {
            btn.changeState("NORMAL_STATE", false);
            btn.deactivate();
        }
        for (int i = 0; i < buttonGroups.size(); i++) {
            ButtonGroup group = (ButtonGroup) buttonGroups.get(i);
            if (group.getButtons().size() > 0) {
                group.setActiveButton((StateContainer) group.getButtons().get(0), false);
            }
        }
    }

    /**
     * The buttons of the active group; VisibilitySwitcher hides items by taking them out of it.
     */
    public ArrayList getVisibleItems() {
        return currentGroup.getButtons();
    }

    /**
     * The items taken out of the visible items by hiding.
     */
    public ArrayList getHiddenItems() {
        return hiddenItems;
    }

    /**
     * Returns the visible items that match anID.
     */
    public List findItemsToHide(Identification anID) {
        return matching(getVisibleItems(), anID);
    }

    /**
     * Returns the hidden items that match anID.
     */
    public List findItemsToShow(Identification anID) {
        return matching(hiddenItems, anID);
    }

    private static List matching(List items, Identification anID) {
        List result = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            Widget w = (Widget) items.get(i);
            if (w.getIdentification().equals(anID)) {
                result.add(w);
            }
        }
        return result;
    }

    /**
     * Returns the buttons of all groups whose id is name.
     */
    public List getButtonsByName(String name) {
        List result = new ArrayList();
        for (int i = 0; i < buttonGroups.size(); i++) {
            ArrayList buttons = ((ButtonGroup) buttonGroups.get(i)).getButtons();
            for (int j = 0; j < buttons.size(); j++) {
                StateContainer btn = (StateContainer) buttons.get(j);
                if (name.equals(btn.getIdentification().getID())) {
                    result.add(btn);
                }
            }
        }
        return result;
    }

    /**
     * Returns the text boxes among the page's children and group items.
     */
    public ArrayList getInputs() {
        ArrayList all = getAllChildren();
        ArrayList result = new ArrayList();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof TextInputBox && !result.contains(all.get(i))) {
                result.add(all.get(i));
            }
        }
        return result;
    }

    /**
     * Returns the first text box of the page, or null.
     */
    public TextInputBox getInnerComponent() {
        ArrayList inputs = getInputs();
        return inputs.size() > 0 ? (TextInputBox) inputs.get(0) : null;
    }
}
