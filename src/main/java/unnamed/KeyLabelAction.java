/*
 * On an event, finds a menu widget: the one named by setObjectName, or else the default scope's
 * menu object. It takes the first child with id KBD_LBL_GRP as a text box and appends text to it.
 * The text is the event's "ID" extra if present, otherwise the pressed key's character. It then
 * resizes the box and asks the event manager to resume. It returns the enabled field on every
 * path.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.util.List;

public class KeyLabelAction extends AbstractBehavior {

    private String objectName;

    public boolean execute(Event evt) {

        Widget object;
        if (objectName != null && objectName != "") {
            // A named object is cast to MenuPage, so a registered object of another type throws
            // ClassCastException.
            object = (MenuPage) ObjectRegistry.getInstance().getObject(
                    objectName);
        } else {
            object = SystemStateManager.getDefaultScope().getMenuObject();
        }

        if (object == null)
            return enabled;

        List itemList = object.findAllById("KBD_LBL_GRP");
        if (itemList.size() > 0) {
            TextInputBox textBox = (TextInputBox) itemList.get(0);
            String curText = "";
            String nextChar = "";
            // The "ID" extra takes priority; only without it is a KeyEvent expected under
            // KEY_PRESSED_ARG.
            if (evt.getExtraInfo().containsKey("ID")) {
                nextChar = evt.getExtraInfo().get("ID").toString();
            } else {

                KeyEvent keyEvent = (KeyEvent) evt.getExtraInfo().get(
                        "KEY_PRESSED_ARG");

                nextChar = curText + keyEvent.getKeyChar();
            }

            textBox.appendText(nextChar);
            textBox.resizeToContent();
            EventManager.getInstance().requestResume();
        }

        return enabled;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }
}
