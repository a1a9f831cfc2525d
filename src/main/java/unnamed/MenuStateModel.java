package unnamed;

/**
 * Menu-side state shared by the key handlers: whether a digit entry is under way. The pop-up
 * forwarder leaves the top menu closed while the key sequence detector collects digits.
 */
public class MenuStateModel {
    private boolean entryActive = false;

    public boolean isEntryActive() {
        return entryActive;
    }

    public void setEntryActive(boolean entryActive) {
        this.entryActive = entryActive;
    }
}
