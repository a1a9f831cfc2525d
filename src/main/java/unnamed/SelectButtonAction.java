package unnamed;

import java.util.ArrayList;

/** 
 * An action which selects the button of a menu whose ID matches the current subtitle stream.
 */
public class SelectButtonAction extends AbstractBehavior
{
    /**
     * If set, the no-ID string is used when no button matches the current subtitle ID.
     */
    private boolean requireSelection = false;
    
    /**
     * The ID used when no subtitle button is to be selected
     */
    private String noIdString = "STR_NO_ID";
    
    /**
     * @see unnamed.AbstractBehavior#execute(unnamed.Event)
     */
    @Override
    public boolean execute(Event event) 
    {
        // Reference to the menu to be processed
        MenuPage menu = null;
        
        // Id of the subtitle which will be used to find the corresponding button
        String subtitleId = null;
        
        // Get the current subtitles id.
        // The subtitle is taken from the default feature playlist, which may differ from the one currently playing.
        StreamProfile subProfile = ProjectModel.getInstance().getActiveDisc().getDefaultFeatureStreamProfile();

        // Without a profile, subtitleId stays null, which no button ID equals.
        if (subProfile != null)
        {
            subtitleId = subProfile.getCurrentSubtitlesStreamID();
        
            // Subtitles switched off map to the no-ID button.
            if(!subProfile.getCurrentSubtitlesFlag())
            {
                subtitleId = noIdString;
            }

            // If main PL is playing and subtitle override is active then no subtitle should be selected
            if ((PlayerController.getInstance().getCurrentPL() == ProjectModel.getInstance().getActiveDisc().getDefaultFeaturePL())
                    && (SubtitleOverrideHandler.isOverrideActive()))
            {
                subtitleId = noIdString;
            }
        }
           
        // A button source names its menu through its "ID" extra info. Without one, menu stays null
        // and the action ends below.
        if (event.getSource() instanceof ActionButton  && (event.getSource()!=null))
        {
            // The source of the event is the menu button which has a reference to the subtitle menu
            
            if(((ActionButton)event.getSource()).getExtraInfo().get("ID")!=null)
            {
                menu = (MenuPage) ObjectRegistry.getInstance().getObject(
                            (String) ((ActionButton)event.getSource()).getExtraInfo().get("ID"));
            }
        }
        else if (event.getSource() instanceof MenuPage)
        {
            // The source of the event
            menu = (MenuPage) event.getSource();
        }
        else
        {
            // If menu is not defined, do not perform any action
            return enabled;
        }
        
        // If menu is not defined, do not perform any action
        if (menu == null)
        {
            return enabled;
        }
        
        // Buttons to process
        ArrayList buttons = null;
        
        // For a single select menu with several groups, the buttons of all groups are collected
        
        if (((MenuPage)menu).isSingleSelect() && ((MenuPage) menu).getGroups().size() > 1)
        {
            buttons = new ArrayList();
            for (int j = 0; j < ((MenuPage) menu).getGroups().size(); ++j)
            {
                buttons.addAll(((ButtonGroup) ((MenuPage) menu).
                        getGroups().get(j)).getButtons());
            }
        }
        else
        {
            buttons = menu.getButtons();
        }
        
        // If the list is empty, there is nothing to do
        if (buttons == null || buttons.size() == 0)
        {
            return enabled;
        }
        
        // Guarantees some button is selected: if no ID matches, the no-ID string is used, so a
        // button carrying that ID gets picked.
        if (requireSelection == true)
        {
            boolean idFound = false;
            
            for (int i = 0; i < buttons.size(); ++i)
            {
                if (((ActionButton)buttons.get(i)).getExtraInfo().get("ID") != null && 
                        ((ActionButton) buttons.get(i)).getExtraInfo().get("ID").equals(subtitleId))
                {
                    idFound = true;
                    break;
                }
            }
            if ((idFound == false))
            {
                subtitleId = noIdString;
            }
        } 
        
        // Each button is reset to the default skin and normal state, including one that then
        // matches. With duplicate IDs each match is selected in turn, and the last one is stored
        // as MENU_SELECTED_BUTTON.
        for (int i = 0; i < buttons.size(); ++i)
        {
            
            // All buttons are set to default state
            
            if (((ActionButton) buttons.get(i)) != null)
            {
                ((ActionButton) buttons.get(i)).switchGroup("DEFAULT_SKIN");
                ((ActionButton) buttons.get(i)).deactivate("NORMAL_STATE");
            }

            // The button whose ID matches the subtitle ID is selected
            if (((ActionButton)buttons.get(i)).getExtraInfo().get("ID") != null && 
                    ((ActionButton) buttons.get(i)).getExtraInfo().get("ID").equals(subtitleId))
            {
                // Read before any change so the old selection can be cleared.
                StateContainer previousSelected = menu.getSelectedButton();

                // Get a refrence to the button to select
                StateContainer currentSelected = (ActionButton) buttons.get(i);
                
                if (previousSelected != null)
                {
                    // De-select the selected button
                    previousSelected.switchGroup("DEFAULT_SKIN");
                    previousSelected.deactivate("NORMAL_STATE");
                }
                
                if (currentSelected != null)
                {
                    // Select the new button
                    currentSelected.switchGroup("SELECTION_SKIN");
                    
                    currentSelected.changeState("SELECTED_STATE",false);
                    
                    // Multi-select menus record the choice through selectButton. Single-select
                    // ones only return the button to SELECTED_STATE.
                    if (((MenuPage)menu).isSingleSelect() == false)
                    {
                        menu.selectButton(currentSelected);
                    }
                    else
                    {
                        currentSelected.returnToState("SELECTED_STATE");
                    }
                    // The selected button is registered into the extra info. 
                    
                    menu.getExtraInfo().remove("MENU_SELECTED_BUTTON");
                    // Removed first and then put, so the entry refers to the latest match.
                    menu.getExtraInfo().put("MENU_SELECTED_BUTTON", currentSelected);
                    
                }
                
                // Requested once per matching button.
                EventManager.getInstance().requestResume();
            }
        }
        // Every path returns enabled.
        return enabled;
    }
    
    /**
     * Set the flag which defines if selection is required
     * 
     * @param value
     */
    public void setRequireSelection(boolean value)
    {
        requireSelection = value;
    }
    
    /**
     * Set the value of NoIdString 
     * 
     * @param noId
     */
    public void setNoIdString(String noId)
    {
        noIdString = noId;
    }
}
