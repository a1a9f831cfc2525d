/*
 * Switches every button on the source MenuPage to the DEFAULT_SKIN group, then returns the enabled
 * flag.
 */
package unnamed;

import java.util.ArrayList;

public class DefaultSkinAction extends AbstractBehavior {
    @Override
    public boolean execute(final Event event) {
        final MenuPage menuPage = (MenuPage)event.getSource();
        final ArrayList buttons = menuPage.getButtons();
        for (int i = 0; i < buttons.size(); ++i) {
            ((StateContainer)buttons.get(i)).switchGroup("DEFAULT_SKIN");
        }
        return this.enabled;
    }
}
