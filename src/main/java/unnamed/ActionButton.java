package unnamed;

/**
 * A StateContainer which acts as a menu button and carries an action string.
 */

public class ActionButton extends StateContainer {
    /**
     * A string representing what action to take on activation of this button 
     */
     protected String action;


   /**
    * Instantiates a new action button with the given parent and name (i.e. identification)
    * @param aParent The parent of this button
    * @param aName The name of this button
    * @param anAction The group this button switches to
    */
    public ActionButton(Widget aParent, String aName, String anAction){
	super(aParent,aName);
	initButton(anAction);
    }

    /**
     * Instantiates a new actionbutton with the given name (i.e. identification)
     * @param aName The name of this button
     * @param anAction The group this button switches to
     */
    public ActionButton(String aName, String anAction){
	super(aName);
	initButton(anAction);
    }

    /**
     * Instantiates this button
     * @param aGroup The group this button switches to
     */
    private void initButton(String aGroup){
        // Tags the button's identification with the "BTN" group.
        id.addGroup("BTN");
        switchGroup(aGroup);
    }

   /**
     * Activates this button in the given state
     * @see ActionButton#deactivate deactivate
     * @param aState The state that this button should be in
     */
    public void activate(String aState){      
        // Repeated calls while active do nothing, so state, focus and parent selection change only
        // once. The parent, when set, must be a StateContainer or the cast fails.
        if (active) return;
        super.activate(aState);

        active = true;
        changeState(aState, false);
        EventManager.getInstance().setFocus(this);
        if (getParent() != null)
            ((StateContainer)getParent()).selectButton(this);
    }

    /**
     * De-activates this button into the given state
     * @see ActionButton#activate activate
     * @param aState The state to deactivate into
     */
    public void deactivate(String aState) {
        // The state changes even when the button is inactive. Only the focus clearing in
        // deactivate() is skipped in that case.
        changeState(aState, false);
        deactivate();
    }

    /**
     * Do a properly clean deactivation of this button
     */
    public void deactivate() {
        // Focus is cleared only for an active button, so deactivating an inactive button leaves
        // focus elsewhere untouched.
        if(!active) return;
        super.deactivate();
        EventManager.getInstance().clearFocus();
    }

    /**
     * Returns the action that this button performs when selected
     */
    public String getAction() {
        return action;
    }

    /**
     * Sets the current action this button executes on selection
     */
    public void setAction(String anAction) {
        action = anAction;
    }


}
