/*
 * Turns AWT mouse callbacks into numbered notifications for the NotificationCenter. The listener
 * methods only record state and append QueuedEvents to the shared pending list, which they lock
 * before changing. run() drains that list in FIFO order and waits on it while it is empty. A press
 * and release at the same point arm a flag, so the next click posts 4001. A release at a different
 * point posts 50004 with the press and release events, and moves and drags post 50005. The single
 * instance is built in a static initializer, and its constructor submits it to the WorkerPool.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

public class MouseController implements Downloadable, MouseListener, MouseMotionListener {
    private static MouseController instance;
    private NotificationCenter dispatcher;
    private ArrayList pending;
    private MouseEvent lastEvent;
    private boolean pendingClick;
    
    static {
        MouseController.instance = new MouseController();
    }
    
    private MouseController() {
        this.pendingClick = false;
        this.pending = new ArrayList();
        this.dispatcher = NotificationCenter.getInstance();
        WorkerPool.submit(this, "Mouse Controller");
    }
    
    public static MouseController getInstance() {
        return MouseController.instance;
    }
    
    public void mouseClicked(final MouseEvent mouseEvent) {
        // A click counts only after a release that matched its press point. Clearing the flag
        // means one release yields at most one 4001.
        if (this.pendingClick) {
            this.postEvent(4001, mouseEvent);
            this.pendingClick = false;
        }
    }
    
    public void mouseEntered(final MouseEvent mouseEvent) {
    }
    
    public void mouseExited(final MouseEvent mouseEvent) {
    }
    
    public void mousePressed(final MouseEvent lastEvent) {
        this.lastEvent = lastEvent;
    }
    
    public void mouseReleased(final MouseEvent mouseEvent) {
        // This relies on an earlier mousePressed, because lastEvent is read here. Equal points
        // mean the press and release happened at the same spot.
        if (mouseEvent.getPoint().equals(this.lastEvent.getPoint())) {
            this.pendingClick = true;
        }
        else {
        	MouseEvent[] evt = new MouseEvent[2];
        	evt[0]=this.lastEvent;
        	evt[1]=mouseEvent;
            this.postEvent(50004, evt);
        }
    }
    
    public void mouseDragged(final MouseEvent mouseEvent) {
        this.postEvent(50005, mouseEvent);
    }
    
    public void mouseMoved(final MouseEvent mouseEvent) {
        this.postEvent(50005, mouseEvent);
    }
    
    public void run() {
        while (true) {
            try {
                if (this.pending.size() > 0) {
                    final QueuedEvent queuedEvent;
                    synchronized (this.pending) {
                        queuedEvent = (QueuedEvent) this.pending.remove(0);
                    }
                    this.dispatcher.postNotification(queuedEvent.code, queuedEvent.data);
                }
                else {
                    try {
                        // The size is checked under the lock, so a notify sent before the wait
                        // is not missed.
                        synchronized (this.pending) {
                            if (this.pending.size() <= 0) {
                                this.pending.wait();
                            }
                        }
                    }
                    catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
                continue;
            }
        }
    }
    
    private void postEvent(final int n, final Object data) {
        final QueuedEvent e = new QueuedEvent(this, null);
        e.data = data;
        e.code = n;
        synchronized (this.pending) {
            // Once more than three events are waiting, a new event replaces the newest queued one
            // when both share a code. For example, with four events queued and 50005 last, a new
            // 50005 takes its place, and the queue stays at four.
            if (this.pending.size() > 3) {
                final QueuedEvent queuedEvent = (QueuedEvent) this.pending.get(this.pending.size() - 1);
                if (queuedEvent.code == e.code) {
                    this.pending.remove(queuedEvent);
                }
            }
            this.pending.add(e);
            this.pending.notifyAll();
        }
    }
}
