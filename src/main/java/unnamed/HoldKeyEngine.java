/*
 * Generates repeat key events for holdable keys. keyPressed dispatches the first press and queues
 * a timestamped KeyEventEntry. A worker loop, submitted in the constructor, re-dispatches each
 * entry once repeatDelay has passed and then again after each repeatRate. keyReleased removes the
 * entry and posts a system event and a notification. Keys that are not holdable are dispatched at
 * once, and the loop waits on this object's monitor while nothing is pending.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

/**
 * This class holds the main functionality to generate repeat events for a set of defined keys.
 * 
 */
class HoldKeyEngine extends KeyInputHandler2 implements Downloadable
{
    private ArrayList pendingKeys = new ArrayList();
    
    protected HoldKeyEngine()
    {
        WorkerPool.submit(this, "Hold Generator Key Engine");
    }
    
    public void run() throws InterruptedException
    {
         for(;;)
         {
            if(pendingKeys.size() > 0)
            {
                // Works on a snapshot, so entries added or removed during a pass are handled on
                // the next pass.
                ArrayList keys = new ArrayList(pendingKeys);
                
                for(int i= 0 ; i < keys.size(); i++)
                {
                    KeyEventEntry entry = (KeyEventEntry) keys.get(i);
                    
                    if(entry != null)
                    {
                        long delta = 0;
                        // With repeatDelay 500 and repeatRate 100 and a key pressed at t=0, the
                        // first repeat fires at the first pass at or after 500. Later repeats then
                        // come about 100 ms after the previous one.
                        if(entry.consumed)
                        {
                            delta = System.currentTimeMillis() - entry.timestamp - repeatRate;
                        }
                        else
                        {
                            delta = System.currentTimeMillis() - entry.timestamp - repeatDelay;
                        }
                        
                        if(delta >= 0)
                        {
                            entry.consumed = true;
                            entry.timestamp = System.currentTimeMillis();
                            dispatchRepeatKey(entry.keyEvent);
                        }
                    }
                }
            
                // Sleeping one repeatRate between passes means a repeat can fire up to that much
                // later than it is due.
                Thread.sleep(repeatRate);
            }
            else
            {
                synchronized (this)
                {
                    // Re-checked under the lock: keyPressed notifies while holding this monitor,
                    // so a key added after this check still wakes the wait.
                    if (pendingKeys.size() == 0)
                    {
                        this.wait();
                    }
                }
            }
         }
        
     
    }
    
    public void keyPressed(KeyEvent keyEvent)
    {
       if (!HoldKeys.isHoldable(keyEvent.getKeyCode()))
       {
            dispatchKeyEvent(keyEvent, false);
       }
       else
       {
        KeyEventEntry entry = new KeyEventEntry(this);
        entry.keyEvent = keyEvent;
        entry.timestamp = System.currentTimeMillis();
        
        // Duplicate presses of a key that is already pending are neither re-dispatched nor
        // re-queued; KeyEventEntry equality decides what counts as the same key.
        if(!pendingKeys.contains(entry)) //check if that key is already stored
        {
            dispatchKeyEvent(keyEvent, false);
            
            pendingKeys.add(entry);
        }
        
        synchronized (this)
        {
            this.notify();
        }
       }
    }
    
    public void keyReleased(KeyEvent keyEvent)
    {
        KeyEventEntry entry = new KeyEventEntry(this);
        entry.keyEvent = keyEvent;
        
        // Only pending keys produce release events, so releases of keys that are not holdable are
        // ignored here.
        int idx = pendingKeys.indexOf(entry);
        if(idx >= 0)
        {
            entry = (KeyEventEntry) pendingKeys.remove(idx);
            
            // post the key release as a system event
            Identification id = new Identification();
            id.addGroup("SYS_OBJECT");
            // The release event id is the key code plus 2000000; for example, key code 38 gives
            // 2000038.
            Event systemEvent = new Event(keyEvent.getKeyCode() + 2000000, id);
            systemEvent.getExtraInfo().put("KEY_PRESSED_ARG", keyEvent);
            EventManager.getInstance().post(systemEvent);
            
            NotificationCenter.getInstance().sendNotification(keyEvent.getKeyCode(), keyEvent);
        }
    }
    
    public void keyTyped(KeyEvent keyEvent)
    {
      
    }
}
