/*
 * True only when the default scope's menu has a selected button that is active; a missing menu or
 * selection yields false.
 */
package unnamed;

public class ReadyStateCondition implements Filter {
	public boolean evaluate(Object target) {
		MenuPage mi = SystemStateManager.getDefaultScope().getMenuObject();
		return (mi == null || mi.getSelectedButton() == null || !mi.getSelectedButton().isActive()) ? false : true;
	}
}
