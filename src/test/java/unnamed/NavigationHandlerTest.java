/*
 * Checks that a NavigationHandler registered for events 37 and 39 in the H_NAVI_GRP group moves a
 * menu group's active button back and forward one place, and that it stops at the end when looping
 * is off. Keys are dispatched as events whose source is tagged SYS_OBJECT. The test polls the
 * active button instead of checking it right after dispatch.
 */
package unnamed;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class NavigationHandlerTest {

    private static void press(int key) {
        Identification sys = new Identification();
        sys.addGroup("SYS_OBJECT");
        EventManager.getInstance().dispatch(new Event(key, sys));
    }

    private static void waitForActive(ButtonGroup group, StateContainer expected) throws InterruptedException {
        // Up to 100 tries at 20 ms each; assertSame then fails, naming the button that is actually
        // active.
        for (int i = 0; i < 100 && group.getActiveButton() != expected; i++) {
            Thread.sleep(20);
        }
        assertSame(expected, group.getActiveButton());
    }

    @Test
    public void leftAndRightMoveTheFocusAcrossAThreeButtonGroup() throws Exception {
        MenuPage page = new MenuPage("NAV_TEST_MENU");
        ButtonGroup group = page.getActiveGroup();
        ActionButton[] buttons = new ActionButton[3];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new ActionButton(group, "NAV_TEST_BTN" + i, "DEFAULT_SKIN");
            buttons[i].getIdentification().addGroup("H_NAVI_GRP");
            group.addButton(buttons[i]);
        }
        NavigationHandler navigation = new NavigationHandler();
        // Ties the handler to the page created above through its id, NAV_TEST_MENU.
        navigation.setGroupId("NAV_TEST_MENU");
        navigation.setLoop(false);
        EventManager.getInstance().register(navigation, new Event(37, "H_NAVI_GRP"), null);
        EventManager.getInstance().register(navigation, new Event(39, "H_NAVI_GRP"), null);
        // Starting with the first button focused means two RIGHT presses reach the last one.
        buttons[0].activate("SELECTED_STATE");

        press(39);
        waitForActive(group, buttons[1]);
        press(39);
        waitForActive(group, buttons[2]);
        // Without loop, RIGHT on the last button keeps the focus there.
        press(39);
        // A fixed wait, since there is no change to poll for when the focus should stay put.
        Thread.sleep(200);
        assertSame(buttons[2], group.getActiveButton());
        press(37);
        waitForActive(group, buttons[1]);
    }
}
