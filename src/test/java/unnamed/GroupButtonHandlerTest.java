/*
 * Builds a button group with one plain button and one tagged GROUP_PU_BUTTONS, then runs a
 * GroupButtonHandler set to that tag and checks that tagged buttons are shown and enabled, the
 * others are hidden and disabled, and the active button moves to a visible one.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GroupButtonHandlerTest {

    @Test
    public void showsTheTaggedButtonsAndHidesTheOthers() {
        // The group is made with no parent widget.
        ButtonGroup group = new ButtonGroup((Widget) null, "GBH_TEST_GRP");
        ActionButton main = new ActionButton(group, "GBH_TEST_MAIN", "DEFAULT_SKIN");
        ActionButton popupOnly = new ActionButton(group, "GBH_TEST_MOVIE", "DEFAULT_SKIN");
        popupOnly.getIdentification().addGroup("GROUP_PU_BUTTONS");
        group.addButton(main);
        group.addButton(popupOnly);
        // The tagged button starts hidden and disabled, so the handler has to turn it on.
        popupOnly.setVisible(false);
        popupOnly.setEnabled(false);

        GroupButtonHandler handler = new GroupButtonHandler();
        handler.setGroupName("GROUP_PU_BUTTONS");
        handler.setButtonGroup(group);
        // Wrapping is switched off before the handler runs.
        handler.setWrapping(false);
        handler.execute(new Event(1004, "GROUP_FEATURE_PL"));

        assertTrue(popupOnly.isVisible());
        assertTrue(popupOnly.isEnabled());
        assertFalse(main.isVisible());
        assertFalse(main.isEnabled());
        assertFalse(group.isOpen());
        // The hidden button was the active one: the first button left visible takes its place.
        assertSame(popupOnly, group.getActiveButton());
    }
}
