package unnamed;

import java.util.ArrayList;

/**
 * Shows the number typed on the remote (event 1103, RC_N_STR) in the entry field of the "Jump To
 * Chapter" panel, the last label of the panel.
 */
public class RemoteCaseHandler extends AbstractBehavior {

    public boolean execute(Event event) {
        String digits = (String) event.getExtraInfo().get("RC_N_STR");
        // Without RC_N_STR nothing is shown.
        if (digits == null) {
            return enabled;
        }
        Log.info("Number entered on the remote: " + digits);
        Object panel = ObjectRegistry.getInstance().getObject(Loaders.PlaybackMenuIds.chapterJumperName);
        // Anything other than a JumpPanel under that name is ignored.
        if (panel instanceof JumpPanel) {
            ArrayList children = ((JumpPanel) panel).listChildren();
            LabelComponent entry = null;
            // Each matching child overwrites entry, which leaves the last label.
            for (int i = 0; i < children.size(); i++) {
                if (children.get(i) instanceof LabelComponent) {
                    entry = (LabelComponent) children.get(i);
                }
            }
            if (entry != null) {
                entry.setText(digits);
                entry.resizeToContent();
                // Requested only when the text was set; without a label no resume is asked for.
                EventManager.getInstance().requestResume();
            }
        }
        return enabled;
    }
}
