package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A menu item that stands for a button without being drawn, for example the entry that opens the
 * top menu. It registers itself under its id like a StateContainer, and an OK sent to it posts
 * the 1001 event a pressed button posts, carrying its extra info.
 */
public class MenuEntry extends MenuItem implements ExtraInfoHolder {

    private Identification id = new Identification();

    private HashMap extraInfo = new HashMap();

    private Widget parent;

    public MenuEntry(Widget aParent, String anId, String aValue) {
        super(anId, 0, "MENU_ENTRY", new ArrayList(), aValue);
        parent = aParent;
        id.setID(anId);
        ObjectRegistry.getInstance().register(this, id);
    }

    public Identification getIdentification() {
        return id;
    }

    public HashMap getExtraInfo() {
        return extraInfo;
    }

    public Widget getParent() {
        return parent;
    }

    /**
     * OK (type 10) posts Event(this, 1001), keeping the user-event flag; other events are
     * ignored.
     */
    public void handleEvent(Event evt) {
        if (evt.getEventType() == 10) {
            Event event = new Event(this, 1001);
            event.setUserEvent(evt.isUserEvent());
            EventManager.getInstance().postWithSource(event, this);
        }
    }
}
