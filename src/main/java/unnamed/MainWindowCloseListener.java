/*
 * Listener for the main launcher window. On activation it brings the companion window, if one
 * exists, to the front. On closing it saves bounds when enabled, shuts down the managed app
 * container or destroys the xlet, then disposes the window and exits the JVM.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.tv.xlet.Xlet;

class MainWindowCloseListener extends WindowAdapter
{
    final LauncherFrame owner;
    private final Xlet xlet;

    MainWindowCloseListener(LauncherFrame owner, Xlet xlet)
    {
        super();
        this.owner = owner;
        this.xlet = xlet;
    }

    public void windowActivated(WindowEvent windowevent)
    {
        super.windowActivated(windowevent);
        // Skipped when the owner has no companion window.
        if(LauncherFrame.getCompanionWindow(owner) != null)
            LauncherFrame.getCompanionWindow(owner).toFront();
    }

    public void windowClosing(WindowEvent windowevent)
    {
        try
        {
            if(LauncherFrame.isBoundsSaveEnabled(owner))
                LauncherFrame.saveBounds(owner);
            if(AppContainer.getInstance().isManaged())
                AppContainer.getInstance().shutdown();
            else
                xlet.destroyXlet(true);
        }
        catch(Exception exception)
        {
            // Any exception from saving or shutting down only prints this message; closing still
            // continues to System.exit(0).
            System.out.println("Error: cannot write location and/or size");
        }
        owner.setVisible(false);
        owner.dispose();
        System.exit(0);
    }
}
