package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuLoadJobTest {

    /** First start and menu load: title 0, the first playback, then the top menu is built and shown. */
    @Test
    public void launcherStartsTheDiscAndShowsTheTopMenu() throws Exception {
        LauncherHarness.start();

        assertEquals(0, RegisterAccess.getPsr4());
        assertTrue(Config2.resourcesLoaded);
        assertEquals("TMPL_Main Menu", LauncherHarness.playlistName());
        MenuPage top = (MenuPage) ObjectRegistry.getInstance().getObject(LauncherHarness.TOP_MENU);
        assertNotNull(top);
        assertTrue(top.isVisible());
    }
}
