package unnamed;

import java.util.ArrayList;

/**
 * Timed records of one playlist group (wr.txt through GroupRecordSink). The first group event
 * (the playlist start) starts a watcher that follows the media time and posts 1051 when a record's
 * time span begins and 1052 when it ends, with the record as source; the second group event (the
 * playlist end) stops the watcher and ends the records still shown.
 */
class GroupRecordStore implements EventListener2, Runnable
{
    /**
     * The watcher reads the media time every 100 ms, so a record's 1051 or 1052 can come up to
     * that much after its span begins or ends.
     */
    private static final long POLL_MS = 100L;

    private final ArrayList records = new ArrayList();
    private final ArrayList shown = new ArrayList();
    private int firstGroupId = -1;
    private int secondGroupId = -1;
    private boolean headerEnabled = false;
    private volatile Thread watcher;

    public GroupRecordStore()
    {
    }

    public synchronized void add(ContentEntry entry)
    {
        records.add(entry);
    }

    public void setFirstGroupId(int id)
    {
        firstGroupId = id;
    }

    public void setSecondGroupId(int id)
    {
        secondGroupId = id;
    }

    /**
     * The records are announced only while this is set.
     */
    public void setHeaderEnabled(boolean enabled)
    {
        headerEnabled = enabled;
    }

    public boolean checkPrecondition(Event event)
    {
        return headerEnabled
            && (event.getEventType() == firstGroupId || event.getEventType() == secondGroupId);
    }

    public boolean execute(Event event)
    {
        if (event.getEventType() == firstGroupId)
        {
            // A new playlist start replaces any running watcher instead of adding a second one.
            stopWatcher();
            Thread t = new Thread(this, "Group records");
            watcher = t;
            t.start();
        }
        else if (event.getEventType() == secondGroupId)
        {
            // Stopped before the records are ended, so the watcher is asked to stop before
            // endShown sends the 1052s.
            stopWatcher();
            // Every record still shown gets its 1052 here, so each 1051 is followed by a 1052.
            endShown();
        }
        return true;
    }

    public int scoreFor(Event event)
    {
        // Every event gets a score of 0.
        return 0;
    }

    public void run()
    {
        Thread self = Thread.currentThread();
        try
        {
            // Runs only while this thread is still the watcher. stopWatcher clears the field, so
            // an old watcher also ends on its next check when the interrupt misses the sleep.
            while (watcher == self)
            {
                update(PlayerController.getInstance().getMediaTimeNanos());
                Thread.sleep(POLL_MS);
            }
        }
        catch (InterruptedException e)
        {
            // stopped
        }
    }

    /**
     * Posts 1051 for each record whose span [start, end) now holds the time and 1052 for each
     * shown record whose span no longer does.
     */
    synchronized void update(long mediaTimeNanos)
    {
        for (int i = 0; i < records.size(); i++)
        {
            ContentEntry entry = (ContentEntry) records.get(i);
            // The span is half-open: a record ending at 5 s and one starting at 5 s are never
            // shown together.
            boolean inside = mediaTimeNanos >= entry.getStartTime() && mediaTimeNanos < entry.getEndTime();
            if (inside && !shown.contains(entry))
            {
                shown.add(entry);
                EventManager.getInstance().post(new Event(entry, 1051));
            }
            else if (!inside && shown.contains(entry))
            {
                shown.remove(entry);
                EventManager.getInstance().post(new Event(entry, 1052));
            }
        }
    }

    private synchronized void endShown()
    {
        for (int i = 0; i < shown.size(); i++)
        {
            EventManager.getInstance().post(new Event((ContentEntry) shown.get(i), 1052));
        }
        shown.clear();
    }

    private void stopWatcher()
    {
        Thread t = watcher;
        watcher = null;
        if (t != null)
        {
            t.interrupt();
        }
    }
}
