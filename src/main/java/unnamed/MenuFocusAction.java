/*
 * When an event fires, this resets a menu page and moves the focus to one button. execute finds
 * the page in ObjectRegistry by the event's MENU_ID or ID extra, or uses the event source, and
 * leaves an inactive page untouched. It returns the previous selection and every enabled button to
 * NORMAL_STATE and makes the first group active. It then picks a target index: 0, or the first
 * group's active index, or the PSR5 register value when the page matches chapterId or the first
 * button is linked to the current playlist. chapterLookup can narrow that value to a chapter
 * button's place in its own group. The chosen button is selected, linked groups move to the same
 * index, and the indicator widgets are updated. Every return yields the enabled field.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MenuFocusAction extends AbstractBehavior {
    /**
     * When true, the active group's first PREV_INDIC widget is hidden and its first NEXT_INDIC
     * widget is shown.
     */
    private boolean showIndicators = false;
    /**
     * When true, the indicators are changed only while the page is not at its end.
     */
    private boolean hideIndicatorsAtEnd = false;
    /**
     * Group name that the page's identification must contain before the PSR5 register picks the
     * target.
     */
    private String chapterId;
    /**
     * When true, the register value is treated as a chapter number and matched against each
     * button's CHAPTER_NUMBER.
     */
    private boolean chapterLookup = false;
    /**
     * When true, the focused button is also put into SELECTED_STATE.
     */
    private boolean selectedState = true;
    /**
     * When true, the first button can link the page to the current playlist without chapterId.
     */
    private boolean markLookup = false;
    /** When false, the button last active in the first group keeps the focus instead of the first one. */
    private boolean focusFirst = true;

    public boolean execute(Event arg0) {
        MenuPage menuPage = null;
        String targetButtonId = null;

        // MENU_ID wins over ID when both are present.
        if (arg0.getExtraInfo().containsKey("MENU_ID")) {
            targetButtonId = (String) arg0.getExtraInfo().get("MENU_ID");
        }
        else {
            targetButtonId = (String) arg0.getExtraInfo().get("ID");
        }

        // A registry hit is preferred, and the event source is used only when the lookup returns
        // null and the source is a MenuPage.
        menuPage = (MenuPage) ObjectRegistry.getInstance().getObject(targetButtonId);
        if (menuPage == null && arg0.getSource() instanceof MenuPage) {
            menuPage = (MenuPage) arg0.getSource();
        }

        if (menuPage != null && !menuPage.isActive()) {
            return enabled;
        }

        if (menuPage != null) {
            if (menuPage.getSelectedButton() != null && menuPage.getSelectedButton().isEnabled()) {
                menuPage.getSelectedButton().deactivate("NORMAL_STATE");
            }

            // The first group becomes active before the target is computed, so a target taken from
            // getActiveIndex refers to that group.
            menuPage.setActiveGroup((ButtonGroup) menuPage.getGroups().get(0));


            ArrayList buttonList = menuPage.getButtons();
            for (int i = 0; i < buttonList.size(); i++) {
                StateContainer container = (StateContainer) buttonList.get(i);
                if (container.isEnabled()) {
                    container.changeState("NORMAL_STATE", false);
                }
            }
        }

        StateContainer focusedButton = null;

        if (menuPage != null && menuPage.getButtons().size() > 0) {
            List buttons = menuPage.getButtons();
            // Math.max turns a negative active index, such as -1, into 0.
            int target = focusFirst ? 0 : Math.max(0, menuPage.getActiveGroup().getActiveIndex());
            int defaultStart = 0;
            boolean isLinkedId = false;
            if (markLookup) {
                // The first button is linked when it carries a mark and names the current playlist
                Widget widget = (StateContainer) buttons.get(0);
                String widgetId = null;
                if (widget.getExtraInfo().containsKey("MENU_ID")) {
                    widgetId = (String) widget.getExtraInfo().get("MENU_ID");
                }
                else {
                    widgetId = (String) widget.getExtraInfo().get("ID");
                }
                // Linked only if MARK_NUMBER is present and the current playlist's Name equals the
                // button's own id.
                if (widget.getExtraInfo().get("MARK_NUMBER") != null && (ProjectModel.getInstance().getActiveDisc().getCurrentPL().Name.equals(widgetId))) {
                    isLinkedId = true;
                }
            }
            if ((chapterId != null && !chapterId.trim().equals("")) || isLinkedId) {
                // The empty id makes Identification.equals skip the id rules. The page therefore
                // matches exactly when its groups contain chapterId.
                Identification identification = new Identification();
                identification.addGroup(chapterId);
                
                if (menuPage.getIdentification().equals(identification) || isLinkedId) {
                    defaultStart = RegisterAccess.getPsr5(true);
                    target = defaultStart;
                    // An out-of-range register value falls back to the first button. Example: with
                    // 3 buttons in the active group and a value of 5, 2 < 5, so the target becomes
                    // 0, while a value of 2 is kept.
                    if (menuPage.getActiveGroup().getButtons().size() - 1 < target) {
                        target = 0;
                    }
                    if (chapterLookup) {
                        // Focus the button of the current chapter within its own group
                        ArrayList matchedButtons = collectButtons(menuPage);
                        Widget chapterWidget = null;
                        if (matchedButtons != null) {
                            for (int i = 0; i < matchedButtons.size(); i++) {
                                Widget widget = (ActionButton) matchedButtons.get(i);
                                if (widget.getExtraInfo().get("CHAPTER_NUMBER") != null && widget.getExtraInfo().get("CHAPTER_NUMBER").equals(new Integer(defaultStart))) {
                                    chapterWidget = widget;
                                    break;
                                }
                            }
                        }
                        // When no button carries the current chapter number, the register target
                        // is kept.
                        if (chapterWidget != null) {
                            ButtonGroup widgetGroup = (ButtonGroup) chapterWidget.getParent();
                            menuPage.setCurrentGroup(widgetGroup);
                            for (int i = 0; i < widgetGroup.getButtons().size(); i++) {
                                if (widgetGroup.getButtons().get(i).equals(chapterWidget)) {
                                    target = i;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // Target indexes the current group.
            focusedButton = (StateContainer) menuPage.getActiveGroup().getButtons().get(target);
            // If the target is disabled, the first enabled button of the whole page is used and
            // its group becomes active. If no button is enabled, nothing is selected.
            if (!focusedButton.isEnabled()) {
                focusedButton = findFirstEnabled(menuPage);
                if (focusedButton == null) {
                    return enabled;
                }
                menuPage.setActiveGroup((ButtonGroup) focusedButton.getParent());
            }
            
            // The previous selection is reset only when it differs from the new one, so
            // re-focusing the same button does not flicker its state.
            if (menuPage.getSelectedButton() != focusedButton) {
                if (menuPage.getSelectedButton() != null && menuPage.getSelectedButton().isEnabled()) {
                    menuPage.getSelectedButton().changeState("NORMAL_STATE", false);
                }
            }
            menuPage.selectButton(focusedButton);
            if (selectedState) {
                focusedButton.changeState("SELECTED_STATE", false);
            }
            
            // Linked groups are moved to the index held in target, even when the fallback above
            // picked a button elsewhere.
            ArrayList buttonGroups = menuPage.getActiveGroup().getLinkedGroups();
            for (int i = 0; i < buttonGroups.size(); i++) {
                ButtonGroup group = (ButtonGroup) buttonGroups.get(i);
                group.setActiveButton((StateContainer) group.getButtons().get(target), false);
            }
            List previousList = menuPage.getActiveGroup().findAllById("PREV_INDIC");
            Widget widget = null;
            if (showIndicators && previousList != null && previousList.size() > 0) {
                if (hideIndicatorsAtEnd) {
                    if (!menuPage.isAtEnd()) {
                        widget = (Widget) previousList.get(0);
                        widget.setVisible(false);
                    }
                }
                else {
                    widget = (Widget) previousList.get(0);
                    widget.setVisible(false);
                }
            }
            
            List nextList = menuPage.getActiveGroup().findAllById("NEXT_INDIC");
            widget = null;
            if (showIndicators && nextList != null && nextList.size() > 0) {
                if (hideIndicatorsAtEnd) {
                    if (!menuPage.isAtEnd()) {
                        widget = (Widget) nextList.get(0);
                        widget.setVisible(true);
                    }
                }
                else {
                    widget = (Widget) nextList.get(0);
                    widget.setVisible(true);
                }
            }
        }
        
        return enabled;
    }

    /**
     * Used to find the first button of the menu that is enabled
     * @return The first enabled button
     */
    private StateContainer findFirstEnabled(MenuPage menu) {
        ArrayList groups = menu.getGroups();
        for (int i = 0; i < groups.size(); i++) {
            ButtonGroup group = (ButtonGroup) groups.get(i);
            ArrayList buttons = group.getButtons();
            for (int j = 0; j < buttons.size(); j++) {
                StateContainer container = (StateContainer) buttons.get(j);
                if (container.isEnabled()) {
                    return container;
                }
            }
        }
        return null;
    }

    public boolean getShowIndicators() {
        return showIndicators;
    }

    public void setShowIndicators(boolean showIndicatorsParma) {
        showIndicators = showIndicatorsParma;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterIdParam) {
        chapterId = chapterIdParam;
    }

    public boolean getSelectedState() {
        return selectedState;
    }

    public void setSelectedState(boolean selectedStateParm) {
        selectedState = selectedStateParm;
    }

    public boolean getHideIndicatorsAtEnd() {
        return hideIndicatorsAtEnd;
    }

    public void setHideIndicatorsAtEnd(boolean hideIndicatorsAtEndParam) {
        hideIndicatorsAtEnd = hideIndicatorsAtEndParam;
    }
    
    /**
     * Flattens the buttons of every group in order, skipping groups with a null or empty list. The
     * result may be empty but is never null.
     */
    private ArrayList collectButtons(MenuPage page) {
        ArrayList ret = new ArrayList();
        for (int i = 0; i < page.getGroups().size(); i++) {
            ButtonGroup group = (ButtonGroup) page.getGroups().get(i);
            if (group.getButtons() != null && group.getButtons().size() > 0) {
                ret.addAll(group.getButtons());
            }
        }
        return ret;
    }

    public void setChapterLookup(boolean val) {
        chapterLookup = val;
    }
    
    public void setMarkLookup(boolean value) {
        markLookup = value;
    }

    /**
     * False makes execute start from the first group's active index instead of index 0.
     */
    public void setFocusFirst(boolean value) {
        focusFirst = value;
    }
}
