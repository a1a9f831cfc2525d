/*
 * Adds a new identification in the MENU group to the default scope, then returns the enabled flag.
 */
package unnamed;

public class MenuAction extends AbstractBehavior{

	public boolean execute(final Event event){
		Identification menuId = new Identification();
		menuId.addGroup("MENU");
		SystemStateManager.getDefaultScope().addItem(menuId);

		return (enabled);
	}
}
