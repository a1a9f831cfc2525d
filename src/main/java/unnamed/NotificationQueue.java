/*
 * Delivers delayed notifications one at a time on a worker thread. schedule clears the pause, sets
 * a delay counted in 100 ms loop passes, and enqueues the message, replacing any waiting one so
 * the queue holds at most one. run sends the message through NotificationCenter once the delay
 * reaches zero, and waits on the queue while it is empty or paused.
 */
package unnamed;

import java.util.ArrayList;

public final class NotificationQueue implements Downloadable
{
  static NotificationQueue instance;
 
  /**
   * Drops by one on each 100 ms loop pass, so a delay of 5 holds the message for about half a
   * second.
   */
  private static int pendingDelay;

  private static boolean paused = false;

  private NotificationCenter notificationController;

  private static ArrayList queue =
    new ArrayList();

  public static NotificationQueue getInstance()
  {
    if (instance == null)
    {
      instance = new NotificationQueue();
    }
    
    return instance;
  }

  private NotificationQueue()
  {
    // Submitting here starts the timer thread, so the first getInstance or schedule call starts
    // delivery.
    WorkerPool.submit(this, "Notification Timer");

    pendingDelay = 0;

    notificationController =
      NotificationCenter.getInstance();
  }

  public void run()
    throws InterruptedException
  {
    while (true)
    {
      IdDataMessage object = null;

      if (pendingDelay <= 0)
      {
        if (!paused && queue.size() > 0)
        {
          synchronized(queue)
          {
            object = (IdDataMessage) queue.remove(0);
          }

          notificationController.sendNotification(
            object.id, object.data);
        }
      }

      synchronized(queue)
      {
        // The thread blocks only when no countdown is running; a pending delay keeps it looping
        // until it reaches zero.
        if (pendingDelay <= 0 && (paused || queue.isEmpty()))
        {
          queue.wait();
        }
      }

      pendingDelay--;

      Thread.sleep(100);
    }
  }

  public static void schedule(int delay,
                              int id,
                              Object data)
  {
    paused = false;

    if (instance == null)
      instance = new NotificationQueue();

    setDelayAndEnqueue(delay, id, data);
  }

  // Replaces any waiting message with the new one
  private static void enqueue(int id, 
                              Object data)
  {
    IdDataMessage vo = new IdDataMessage(id, data);

    synchronized(queue)
    {
      if (queue.size() > 0)
      {
        queue.remove(0);
      }

      queue.add(vo);

      queue.notifyAll();
    }
  }

  public static void pause()
  {
    paused = true;
  }

  private static void setDelayAndEnqueue(int delay, int id, Object data)
  {
    pendingDelay = delay;
    enqueue(id, data);
  }
}
