/*
 * When a text input box raises an event, the named MenuPage is looked up in ObjectRegistry. Each
 * input box on that page switches to the secondary skin group if its content equals the source
 * box's content, and to the default group otherwise. A resume is then requested. The enabled flag
 * is returned whether or not the page exists.
 */
package unnamed;

import java.util.ArrayList;

public class SkinSwitcher extends AbstractBehavior {

    private String skinName;

    public boolean execute(Event event) {
        MenuPage menuPage = (MenuPage)ObjectRegistry.getInstance().getObject(this.skinName);
        if(menuPage==null) {
            return this.enabled;
        }

        String activeName = ((TextInputBox) event.getSource()).getContent();

        // Skin Auswahl updaten
        ArrayList inputs = menuPage.getInputs();
        for(int i=0;i<inputs.size();i++) {
            TextInputBox box = (TextInputBox) inputs.get(i);
            // Compared with equals, so every box whose text matches is highlighted, not only the
            // source box itself.
            if(box.getContent().equals(activeName)) {
                box.switchGroup("CONTROL_SECONDARY_SKIN");
            } else {
                box.switchGroup("DEFAULT_SKIN");
            }
        }

        EventManager.getInstance().requestResume();
        return this.enabled;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }

}
