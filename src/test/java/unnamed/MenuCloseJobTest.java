package unnamed;

import org.junit.Test;

public class MenuCloseJobTest {

    /**
     * LEFT in film1M's vertical buttons closes the open menus one level at a time (film1M, then
     * the top menu); the keys work again afterwards, T brings the top menu back.
     */
    @Test
    public void leftClosesTheMenusAndInputResumes() throws Exception {
        LauncherHarness.start();
        LauncherHarness.key(10);
        LauncherHarness.waitForMenu("film1M");

        LauncherHarness.key(37);
        LauncherHarness.waitFor("no menu on screen", new LauncherHarness.Condition() {
            public boolean holds() {
                return LauncherHarness.menuId() == null;
            }
        });

        LauncherHarness.key('T');
        LauncherHarness.waitForMenu(LauncherHarness.TOP_MENU);
    }
}
