package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The NotificationCenter is our centralized mechanism for sending out
 * notifications of significant system events to Widgets that want to
 * receive them.  A Widget may register itself using the addListener()
 * method, passing in a class that implements EventReceiver.  Whenever
 * postNotification is called in the NotificationCenter, the Widgets
 * will receive their event on the notification thread.
 */
public class NotificationCenter implements Downloadable {
    private static NotificationCenter instance = null;
    /**
     * Static fields are reassigned by the private constructor, so creating the instance resets all
     * listener and queue state.
     */
    private static Hashtable listenersByKey;

    public static NotificationCenter getInstance() {
        if (instance == null)
            instance = new NotificationCenter();

        return instance;
    }

    private boolean synchronous = false;

    private static ArrayList savedListeners;
    private static ArrayList eventQueue;
    
    /**
     * Maps each observed object (weakly referenced) to the list of
     * observers that are notified when an event happens on it.
     */
    private static Map observersByKey;
    
    private NotificationCenter() {
        listenersByKey = new Hashtable();
        savedListeners = new ArrayList();
        eventQueue = new ArrayList();
        observersByKey = Collections.synchronizedMap(new WeakHashMap());
        
        // Starts the thread that runs run(), draining the queue for asynchronous posts.
        WorkerPool.submit(this, "Notification Controller", 4);
    }

    public void run() throws InterruptedException {
        PendingNotification event;
        while (true) {
            try {
                event = null;
                synchronized (eventQueue) {
                    if (eventQueue.size() > 0) {
                        // Removes under the lock but dispatches outside it, so posters are not
                        // blocked while listeners run.
                        event = ((PendingNotification) eventQueue.remove(0));
                    }
                }
                
                // Get the first event
                if (event != null)
                    sendNotification(event.notificationType, event.data);
                else {
                    synchronized (eventQueue) {
                        // The size is checked again under the lock to avoid waiting when an event
                        // arrived after the first check.
                        if (eventQueue.size() <= 0)
                            eventQueue.wait();
                    }
                }
            } catch (InterruptedException ie) {
                // Interruption ends the loop; any other exception is logged and the loop keeps
                // going.
                throw ie;
            } catch (Exception e) {
            
                // Catch + Log the exception
                e.printStackTrace();
            }
        }
    }

    public void setSynchronous(boolean b) {
        synchronous = b;
    }

    /**
     * postNotification - will add a notification to the queue, and
     * notify all other monitors to a notification being posted.<p>
     * 
     * If setSynchronous() has been set, processing is done immediately
     * synchronously.
     *
     * @see addListener
     */
    public void postNotification(int notificationType, Object data) {
        // In synchronous mode the caller's thread delivers straight away and the queue is
        // bypassed.
        if (synchronous) {
            sendNotification(notificationType, data);
        } else {
            // Create the event information record
            PendingNotification myEvent = new PendingNotification();
            myEvent.data = data;
            myEvent.notificationType = notificationType;

            // Request the notification
            synchronized (eventQueue) {
                try {
                    // If the last queued event has the same type, replace it
                    if (eventQueue.size() > 0) {
                        // Coalesces back-to-back posts of the same type: only the newest data
                        // survives, for example posting type 5 twice leaves one type-5 event.
                        if (((PendingNotification) eventQueue.get(eventQueue.size() - 1)).notificationType == myEvent.notificationType) {
                            eventQueue.remove(
                                ((PendingNotification) eventQueue.get(eventQueue.size() - 1)));
                        }
                    }
                    eventQueue.add(myEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Wakes the dispatcher even if adding failed.
                    eventQueue.notifyAll();
                }
            }
        }
    }

    public void clearQueue() {
        // Clears without taking the queue lock that other queue access uses.
        eventQueue.clear();
    }

    public void addListenerForAll(EventReceiver receiver) {
        int[] eventIDs = receiver.listeningOn();

        for (int i = eventIDs.length - 1; i >= 0; i--) {
            Integer key = new Integer(eventIDs[i]);

            ArrayList listeners = (ArrayList) listenersByKey.get(key);
            if (listeners == null) {
                listeners = new ArrayList();
                listenersByKey.put(key, listeners);
            }

            if (listeners.contains(receiver)) {
                Log.warn(receiver.toString() + "already exists.");
                continue;
            }

            listeners.add(receiver);
        }
    }

    /**
     * Registers the receiver for a single notification type.
     */
    public void addListener(int notificationType, EventReceiver receiver) {
        Integer key = new Integer(notificationType);

        ArrayList listeners = (ArrayList) listenersByKey.get(key);
        if (listeners == null) {
            listeners = new ArrayList();
            listenersByKey.put(key, listeners);
        }

        if (listeners.contains(receiver)) {
            Log.warn(receiver.toString() + "already exists.");
        } else {
            listeners.add(receiver);
        }
    }
    
    /**
     * Register the receiver to listen to an inclusive range of keys.
     * Duplicates are not checked here.
     */
    public void addListenerRange(int minKey, int maxKey, EventReceiver receiver) {
        // An inverted range, with minKey above maxKey, registers nothing; the same receiver can be
        // added twice.
        for (int i=minKey; i<=maxKey; i++) {
            Integer key = new Integer(i);

            ArrayList listeners = (ArrayList) listenersByKey.get(key);
            if (listeners == null) {
                listeners = new ArrayList();
                listenersByKey.put(key, listeners);
            }

            listeners.add(receiver);
        }
        
    }
    
    /**
     * Unregisters the receiver from an inclusive range of keys.
     * Stops at the first key that has no listeners.
     */
    public void removeListenerRange(int minKey, int maxKey, EventReceiver r) {
        for (int i=minKey; i<=maxKey; i++) {
            Integer key = new Integer(i);
    
            ArrayList listeners = (ArrayList) listenersByKey.get(key);
            if (listeners == null)
                return;
    
            listeners.remove(r);
        }
    }
    
    public void removeListenerForAll(EventReceiver receiver) {
        int[] eventIDs = receiver.listeningOn();
        if (eventIDs == null)
            return;
        
        for (int i = eventIDs.length - 1; i >= 0; i--) {
            Integer key = new Integer(eventIDs[i]);

            ArrayList listeners = (ArrayList) listenersByKey.get(key);
            if (listeners == null) {
                continue;
            }

            listeners.remove(receiver);
        }
    }

    public void removeListener(int notificationType, EventReceiver r) {
        Integer key = new Integer(notificationType);

        ArrayList listeners = (ArrayList) listenersByKey.get(key);
        if (listeners == null)
            return;

        listeners.remove(r);
    }

    /**
     * Sends the notification to a copy of the current listeners; EventListeners
     * also receive the index.
     */
    public synchronized void sendNotificationChecked(int notificationType, Object data, int index)
    {
        Integer key = new Integer(notificationType);
        ArrayList listeners = (ArrayList) listenersByKey.get(key);
        if (listeners == null)
            return;
    
        // Iterates a copy so listeners can add or remove registrations during dispatch without
        // disturbing this loop.
        listeners = new ArrayList(listeners);
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            try
            {
                // In development mode every delivery is recorded, apart from type 7000.
                if(Config2.getInstance().DevelopmentMode==1 && notificationType!=7000)
                {
                    EventHistory.getInstance().addEvent("Notificatoin: " + notificationType, listeners.get(i).toString());
                }

                // Call back
                if (listeners.get(i) instanceof EventListener)
                {
                    // A false return stops delivery to the remaining listeners; an exception is
                    // logged and delivery goes on.
                    if (!((EventListener) listeners.get(i)).onEvent(notificationType, data, index))
                    {
                        return;
                    }
                }
                else if (listeners.get(i) instanceof EventReceiver)
                {
                    if (!((EventReceiver) listeners.get(i)).receive(notificationType, data))
                    {
                        return;
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                Log.error("Exception in NC send: " + sw.toString());
                Log.error("Exception in NC send: " + notificationType + "  " + listeners.get(i) + " " + e.getMessage());
            }
        }
    }

    /**
     * A notification is being sent to all the receivers who are currently
     * listening to this notification.
     */
    public synchronized void sendNotification(int notificationType, Object data) {
        Integer key = new Integer(notificationType);
        ArrayList listeners = (ArrayList) listenersByKey.get(key);
        if (listeners == null)
            return;

        // Delivery order is registration order; a listener returning false stops the rest from
        // seeing the event.
        listeners = new ArrayList(listeners);
        int size = listeners.size();

        for (int i = 0; i < size; i++) {
            try {
                if(Config2.getInstance().DevelopmentMode==1 && notificationType!=7000)
                {
                    EventHistory.getInstance().addEvent("Notificatoin: " + notificationType, listeners.get(i).toString());
                }
                
                // if retval is false then don't notify anyone else -- this event
                // is eaten
                if (!((EventReceiver) listeners.get(i)).receive(notificationType, data)) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                Log.error("Exception in NC send: " + sw.toString());
                Log.error("Exception in NC send: " + notificationType+ "  " + listeners.get(i) + " " + e.getMessage());
            }
        }
    }

    /**
     * Sends a notification without data.
     * @param notificationType
     */
    public void sendNotificationNoData(int notificationType) {
        sendNotification(notificationType, null);
    }
    
    /**
     * Saves the current listeners, and creates a blank
     * internal set for use.
     */
    public void pushListeners() {
        // Pushes the whole current map; listeners added after this go into the new empty map until
        // popListeners restores the saved one.
        savedListeners.add(
            listenersByKey);
            
        listenersByKey = new Hashtable();
    }
    
    public void popListeners() {
        // Popping with nothing saved leaves the current listeners in place.
        if (savedListeners.size() > 0)
            listenersByKey = (Hashtable) savedListeners.remove(savedListeners.size() - 1);
    }

    /**
     * Tell all of the observers of this object, that this object has something
     * important to say.  The notificationType, and data payload are passed to
     * the observer.
     */
    public void notifyObservers(Object target, int notificationType, Object data) {
        // Targets are held weakly, so observers disappear once the target is garbage collected.
        ArrayList observers = (ArrayList) observersByKey.get(target);
        if (observers == null)
            return;
        
        // Iterates a copy so observers can add or remove registrations during notify without
        // disturbing this loop.
        observers = new ArrayList(observers);
        int size = observers.size();
        for (int i=0; i<size; i++) {
            ((EventCallback) observers.get(i)).onEvent(target, notificationType, data);
        }        
    }
    
    /**
     * Adds an observer for the target; a duplicate only dumps the stack.
     * @param target
     * @param observer
     */
    public void addObserver(Object target, EventCallback observer) {
        ArrayList observers = (ArrayList) observersByKey.get(target);
        if (observers == null) {
            observers = new ArrayList();
            observersByKey.put(target, observers);
        }
        
        if (observers.contains(observer)) {
            Thread.dumpStack();
            return;
        }
        
        observers.add(observer);
    }
    
    public void removeObserver(Object target, EventCallback observer) {
        ArrayList observers = (ArrayList) observersByKey.get(target);
        if (observers == null) {
            // Even removal creates an empty list for an unknown target.
            observers = new ArrayList();
            observersByKey.put(target, observers);
        }
        
        observers.remove(observer);
    }
    
    public boolean isSynchronous() {
        return synchronous;
    }

    public void postQueuedEvent(IdDataMessage e) {
        // Despite the name, this dispatches immediately on the calling thread and bypasses the
        // queue.
        sendNotification(e.id, e.data);
    }

    public static void postNotification(int notificationType, int data)
    {
        // Passes -1 as the last argument when no extra value is given.
        postNotificationWithParam(notificationType, data, -1);
    }
        
    public static void postNotificationWithParam(int notificationType, int param, int data)
    {
        postNotificationWithData(notificationType, param, data, null);
    }
    
    public static void postNotificationWithData(int notificationType, int param, int data, Object object)
    {        
        MenuState menuState = new MenuState(notificationType, param, data, object);
        NotificationCenter.getInstance().postQueuedEvent(menuState);

    }
}
