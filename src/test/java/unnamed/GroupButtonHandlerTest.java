package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GroupButtonHandlerTest {

    @Test
    public void hidesTheTaggedButtonsAndShowsTheOthers() {
        ButtonGroup group = new ButtonGroup((Widget) null, "GBH_TEST_GRP");
        ActionButton popupOnly = new ActionButton(group, "GBH_TEST_MOVIE", "DEFAULT_SKIN");
        ActionButton other = new ActionButton(group, "GBH_TEST_MAIN", "DEFAULT_SKIN");
        popupOnly.getIdentification().addGroup("GROUP_PU_BUTTONS");
        group.addButton(popupOnly);
        group.addButton(other);
        other.setVisible(false);
        other.setEnabled(false);

        GroupButtonHandler handler = new GroupButtonHandler();
        handler.setGroupName("GROUP_PU_BUTTONS");
        handler.setButtonGroup(group);
        handler.setVisible(false);
        handler.execute(new Event(1004, "GROUP_FEATURE_PL"));

        assertFalse(popupOnly.isVisible());
        assertFalse(popupOnly.isEnabled());
        assertTrue(other.isVisible());
        assertTrue(other.isEnabled());
        // The hidden button was the active one: the first button left visible takes its place.
        assertSame(other, group.getActiveButton());
    }
}
