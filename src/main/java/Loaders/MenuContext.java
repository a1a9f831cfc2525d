/*
 * Static slots for the menu containers, screens and pages shared across the menu code; none is set
 * here, so each stays null until other code assigns it.
 */
package Loaders;

import unnamed.ConfigurableScreen;
import unnamed.MenuPage;
import unnamed.StateContainer;

public class MenuContext {

	public static StateContainer rootMenu;
	public static StateContainer subMenu;
	public static ConfigurableScreen mainMenuContext;
	
	public static StateContainer infoMenu;
	
	public static ConfigurableScreen infoMenuContext;
	public static MenuPage headerMenuAnim;
	public static MenuPage navMenu;
	public static MenuPage leftArrowMenu;
	public static MenuPage rightArrowMenu;

	public static MenuPage titleMenu;
	public static MenuPage footerMenu;

	public static StateContainer bookmarkFailedMessage;
	
}
