/*
 * On execute, switches all text modes of the default scope's menu object to target, requests a
 * resume and returns enabled.
 */
package unnamed;

public class LaunchTitleAction extends AbstractBehavior {
	private String target;
	
    public boolean execute(Event e) {
    	ModeSwitcher.toggleAllTextModes(SystemStateManager.getDefaultScope().getMenuObject(),target);
    	EventManager.getInstance().requestResume();
    	return enabled;
    }
    
    public void setTarget(String target){
    	this.target = target;
    }
}
