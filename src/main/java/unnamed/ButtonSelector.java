package unnamed;

import java.util.List;

/**
 * Moves the selection among a page's "BTN" children to the button whose ID matches the event's ID
 * value, or the next one after it.
 */
public class ButtonSelector extends AbstractBehavior{
    
    private String idKey = "ID";
    private String selectedId;
    private boolean useSelectedId= false;
    private boolean wrapAround = true;
    private String skipId = null;
    private boolean refreshOnSelect = false;
    private boolean useResultList = false;
    
    public boolean execute(Event e) {
        
        MenuPage scene = (MenuPage)e.getSource();
        
        if(scene == null )
            return enabled;
        
        List btns = scene.findAllById("BTN");
        StateContainer selectedItem = null;
        Object selectedValue = e.getExtraInfo().get(idKey);

        // If there's a 'SelectedId' property value in the behavior component it wins over current or default
        if(useSelectedId){
            selectedValue = selectedId;
        }else{
            if(selectedValue == null){
                    if(selectedId != null ){
                        selectedValue = selectedId;
                    }else{
                        return enabled;
                    }
            }
        }
        
        // Find the selected item
        int i = 0;
        // After the loop, i is the index of the matching button, which the wrap-around step below
        // builds on.
        for(; i < btns.size();i++){
            selectedItem = (StateContainer)btns.get(i);
            Object btnValue = selectedItem.getExtraInfo().get(idKey);
            
            if(btnValue != null && btnValue.equals(selectedValue)){
                break;
            }
            selectedItem = null;
        }
        if(selectedItem != null){
            StateContainer cp = scene.getSelectedButton();
            // Nothing changes when the page has no current selection, even if a match was found.
            if(cp != null){
                
                // Reset the currently selected button to its normal state
                cp.changeState("NORMAL_STATE", false);
                
                // The list may be swapped for the group's buttons here, and i is then the matching
                // button's index in that group list.
                if(useResultList && (cp.getParent() instanceof ButtonGroup)){
                    btns = ((ButtonGroup)cp.getParent()).getButtons();
                    i = btns.indexOf(selectedItem);
                }
                
                // Find the next button in line and make it the new selected button, 
                // or check skip / stop on SkipId
                if(wrapAround && (skipId == null || !selectedItem.getIdentification().getID().equals(skipId))) {
                	
                    // The modulo wraps past the end, so with 3 buttons and a match at index 2 the
                    // next one is index 0.
                    i++;
                    selectedItem = (StateContainer) btns.get(i % btns.size());
                }
                
                // Only event 1010 makes the change stick on the page; other events just show the
                // selected look.
                if(e.getEventType() == 1010){
                    scene.selectButton(selectedItem);
                    selectedItem.activateState("SELECTED_STATE");
                }else{
                    selectedItem.showState("SELECTED_STATE");
                }
                
                Locks.getInstance().onExit();
                if(refreshOnSelect)
                	NavigationUtil.refreshControl(scene);
            }
        }
        return enabled;
    }
    
    public void setIdKey(String value){
        idKey = value;
    }
    
    public void setSelectedId(String value){
        selectedId = value;
    }
    
    public void setWrapAround(boolean value){
        wrapAround = value;
    }
    
    public void setSkipId(String value){
        skipId =  value;
    }
    
    public void setRefreshOnSelect(boolean value){
        refreshOnSelect = value;
    }
    
    public void setUseSelectedId(boolean value) {
        useSelectedId = value;
    }
    
    public void setUseResultList(boolean value){
        useResultList = value;
    }
    
}
