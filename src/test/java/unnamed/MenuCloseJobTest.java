package unnamed;

import org.junit.Test;

public class MenuCloseJobTest {

    /**
     * LEFT in film1M's vertical buttons closes the open menus one level at a time (film1M, then
     * the top menu), which end hidden; the keys work again afterwards, T brings the top menu back.
     */
    @Test
    public void leftClosesTheMenusAndInputResumes() throws Exception {
        LauncherHarness.start();
        // Enter on the top menu opens film1M.
        LauncherHarness.key(10);
        LauncherHarness.waitForMenu("film1M");

        final MenuPage film = (MenuPage) ObjectRegistry.getInstance().getObject("film1M");
        final MenuPage top = (MenuPage) ObjectRegistry.getInstance().getObject(LauncherHarness.TOP_MENU);

        // 37 is VK_LEFT.
        LauncherHarness.key(37);
        LauncherHarness.waitFor("no menu on screen", new LauncherHarness.Condition() {
            public boolean holds() {
                return LauncherHarness.menuId() == null && !film.isVisible() && !top.isVisible();
            }
        });

        // 'T' has the same code as VK_T.
        LauncherHarness.key('T');
        LauncherHarness.waitForMenu(LauncherHarness.TOP_MENU);
    }
}
