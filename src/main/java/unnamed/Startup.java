package unnamed;

import org.dvb.event.EventManager;
import org.dvb.event.UserEvent;
import org.dvb.event.UserEventListener;
import org.dvb.event.UserEventRepository;

/**
 * Class Startup handles user events and translates them into new Events which
 * are then sent to the event dispatcher.
 */
public class Startup implements UserEventListener {
    private static Startup instance = null;

    /**
     * Lazy singleton with no synchronization; the first call also registers the key listener.
     */
    public static Startup getInstance() {
        if (instance == null) {
            instance = new Startup();
        }

        return instance;
    }

    /**
     * Registers the remote keys on a player. On the PC the keys come from the launcher frame, and
     * the platform's event manager is not reachable there.
     */
    public static void init() {
        if (!AppMode.getInstance().isPcMode()) {
            getInstance();
        }
    }

    private Startup() {
        registerKeys();
    }

    public void userEventReceived(UserEvent event) {
        try {
            // Only key presses are forwarded, and only once the player is initialized; earlier
            // presses are dropped.
            if (PlayerController.getInstance().isInitialized() &&
                    (event.getType() == java.awt.event.KeyEvent.KEY_PRESSED)) {
                Identification id = new Identification();
                id.addGroup("SYS_OBJECT");
                // The key code is passed on unchanged as the event code, tagged SYS_OBJECT.
                unnamed.EventManager.getInstance()
                            .dispatch(new Event(event.getCode(), id));
            }
        } catch (Throwable t) {
            // Every Throwable is logged and swallowed, so the listener stays registered.
            Log.error("Error in userEventReceived", t);
        }
    }

    private void registerKeys() {
        UserEventRepository repository = new UserEventRepository("");
        // Only the key codes added to this repository are delivered to userEventReceived.
        repository.addKey(415);
        repository.addKey(413);
        repository.addKey(462);
        repository.addKey(425);
        repository.addKey(424);
        repository.addKey(417);
        repository.addKey(412);
        repository.addKey(19);
        repository.addKey(464);
        repository.addKey(463);
        repository.addKey(465);

        // Without an EventManager, no keys are received and only a warning is logged.
        if (EventManager.getInstance() != null) {
            EventManager.getInstance()
                                      .addUserEventListener(this, repository);
        } else {
            Log.warn("EventManager.getInstance() == null");
        }
    }
}
