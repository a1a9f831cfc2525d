package unnamed;

import java.awt.event.MouseEvent;

/**
 * Turns a mouse drag into an arrow key: the press and release of the drag (extra info
 * MOUSE_EVENTS, as MouseController reports them with code 50004) give the direction, and the
 * matching key event (37 to 40) is posted from SYS_OBJECT like a key of the remote.
 */
public class GestureProcessor extends AbstractBehavior {
    /** Shortest drag, in pixels, taken as a gesture. */
    private static final int MIN_DISTANCE = 20;

    public boolean execute(Event e) {
        Object data = e.getExtraInfo().get("MOUSE_EVENTS");
        // Other data, or fewer than two events, posts nothing.
        if (!(data instanceof MouseEvent[]) || ((MouseEvent[]) data).length < 2) {
            return enabled;
        }
        MouseEvent[] drag = (MouseEvent[]) data;
        int dx = drag[1].getX() - drag[0].getX();
        int dy = drag[1].getY() - drag[0].getY();
        // Only the longer axis counts: 15 across and 25 down is a gesture, 15 and 15 is not.
        if (Math.max(Math.abs(dx), Math.abs(dy)) < MIN_DISTANCE) {
            return enabled;
        }
        int key;
        // A tie goes horizontal; screen y grows downward, so a positive dy is the down key, 40.
        if (Math.abs(dx) >= Math.abs(dy)) {
            key = dx > 0 ? 39 : 37;
        } else {
            key = dy > 0 ? 40 : 38;
        }
        Event arrow = new Event(key, "SYS_OBJECT");
        arrow.setUserEvent(true);
        EventManager.getInstance().post(arrow);
        return enabled;
    }
}
