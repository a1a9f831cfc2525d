package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class MenuLoadJobTest {

    /** First start and menu load: title 0, the first playback, then the top menu is built and shown. */
    @Test
    public void launcherStartsTheDiscAndShowsTheTopMenu() throws Exception {
        // start returns once the top menu is shown, so the checks below see the state at that
        // point.
        LauncherHarness.start();

        assertEquals(0, RegisterAccess.getPsr4());
        assertTrue(Config2.resourcesLoaded);
        assertEquals("TMPL_Main Menu", LauncherHarness.playlistName());
        final MenuPage top = (MenuPage) ObjectRegistry.getInstance().getObject(LauncherHarness.TOP_MENU);
        assertNotNull(top);
        assertTrue(top.isVisible());

        // E on the top menu ends its playlist; when it loops the top menu is shown again and DOWN
        // moves the focus.
        LauncherHarness.key(KeyEvent.VK_E);
        LauncherHarness.waitFor("top menu hidden by the loop", new LauncherHarness.Condition() {
            public boolean holds() {
                return !top.isVisible();
            }
        });
        LauncherHarness.waitFor("top menu shown again", new LauncherHarness.Condition() {
            public boolean holds() {
                // DOWN is only sent once the event manager is no longer paused.
                return top.isVisible() && !EventManager.getInstance().isPaused();
            }
        });
        // Kept for an identity check against the button focused after DOWN.
        final StateContainer focused = top.getSelectedButton();
        LauncherHarness.key(KeyEvent.VK_DOWN);
        LauncherHarness.waitFor("focus moved by DOWN", new LauncherHarness.Condition() {
            public boolean holds() {
                return top.getSelectedButton() != focused;
            }
        });
    }
}
