package unnamed;

import org.junit.Test;

public class ProbeSubsJobTest {
    @Test
    public void probe() throws Exception {
        LauncherHarness.start();
        System.err.println("TEST start psr1 " + RegisterAccess.getPsr(1) + " psr2 " + Long.toHexString(RegisterAccess.getPsr(2)) + " psr16 " + Long.toHexString(RegisterAccess.getPsr(16)) + " psr17 " + Long.toHexString(RegisterAccess.getPsr(17)));
        LauncherHarness.key(40);
        LauncherHarness.key(40);
        LauncherHarness.key(40);
        MenuPage top = (MenuPage) ObjectRegistry.getInstance().getObject("Main Menu");
        System.err.println("TEST sel " + top.getSelectedButton().getIdentification().getID());
        LauncherHarness.key(10);
        Thread.sleep(1500);
        System.err.println("TEST menu " + LauncherHarness.menuId());
        MenuPage m = SystemStateManager.getDefaultScope().getMenuObject();
        System.err.println("TEST sel " + m.getSelectedButton().getIdentification().getID() + " " + m.getSelectedButton().getExtraInfo());
        LauncherHarness.key(40);
        System.err.println("TEST sel " + m.getSelectedButton().getIdentification().getID() + " " + m.getSelectedButton().getExtraInfo());
        LauncherHarness.key(10);
        Thread.sleep(1500);
        System.err.println("TEST menu " + LauncherHarness.menuId() + " psr2 " + Long.toHexString(RegisterAccess.getPsr(2)));
        LauncherHarness.key(38);
        LauncherHarness.key(10);
        Thread.sleep(1500);
        System.err.println("TEST menu " + LauncherHarness.menuId() + " psr2 " + Long.toHexString(RegisterAccess.getPsr(2)));
    }
}
