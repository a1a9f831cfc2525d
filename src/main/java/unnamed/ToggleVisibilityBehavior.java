/*
 * Makes a control, found in the ObjectRegistry by target ID, visible when a registered trigger
 * event arrives. Show triggers act at once. Toggle triggers act either at once or, when a delay is
 * set, through a delayed event of type 1101 that the behavior registered for in its constructor. A
 * hidden flag, set by setInitiallyVisible and recomputed after every event, gates the show
 * triggers.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Shows or hides a target control when one of its trigger events arrives,
 * optionally after a delay.
 */
public class ToggleVisibilityBehavior extends AbstractBehavior {
    private static int instanceCounter = 0;
    
    private long delayMs = 0;
    private String targetId;
    
    private ArrayList showTriggers;
    private ArrayList hideTriggers;
    private ArrayList toggleTriggers;
    
    private boolean pendingShow = false;
    private boolean hidden = false;
    
    private boolean notifyOnChange = false;
    
    public ToggleVisibilityBehavior() {
        showTriggers = new ArrayList();
        hideTriggers = new ArrayList();
        toggleTriggers = new ArrayList();
        
        // The static counter gives every instance a distinct ID; for example, the third one is
        // ToggleControlVisibilityBehavior2.
        String name = "ToggleControlVisibilityBehavior" + instanceCounter++;
        id.setID(name);
        // 1101 is the delayed-action event type
        EventManager.getInstance().register(this, new Event(this, 1101));
    }
    
    public boolean execute(Event e) {
        if (StringUtil.isEmpty(targetId))
            return enabled;
        
        StateContainer c = (StateContainer) ObjectRegistry.getInstance().getObject(targetId);
        if (c == null)
            return enabled;
        
        // Triggers are matched with List.contains, so an event counts when it equals a registered
        // trigger event.
        boolean doShow = showTriggers.contains(e);
        boolean doHide = hideTriggers.contains(e);
        boolean doToggle = toggleTriggers.contains(e);
        
        // A show trigger acts only while the flag says hidden.
        if (doShow && hidden) {
            c.setVisible(true);
            if (notifyOnChange)
                c.register();
            EventManager.getInstance().requestResume();
        }
        
        if (doToggle) {
            if (delayMs == 0) {
                c.setVisible(true);
                if (notifyOnChange)
                    c.register();
                EventManager.getInstance().requestResume();
            } else {
                // The pending flag ensures a later 1101 event shows the control only if a toggle
                // asked for it.
                pendingShow = true;
                EventManager.getInstance().postDelayed(delayMs, new Event(this, 1101));
            }
        }
        
        if (pendingShow && e.getEventType() == 1101) {
            pendingShow = false;
            c.setVisible(true);
            if (notifyOnChange)
                c.register();
            EventManager.getInstance().requestResume();
        }
        
        // With no hide triggers the flag stays true, so every show trigger shows the control;
        // otherwise it is true only right after a hide trigger event.
        if (hideTriggers.size() == 0 || doHide)
            hidden = true;
        else 
            hidden = false;
        
        return enabled;
    }
    
    /**
     * Delay before a toggle trigger makes the target visible.
     * @param delayMs
     */
    public void setDelayMs(long delayMs) {
        this.delayMs = delayMs;
    }
    
    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
    
    public void addHideTrigger(Event e) {
        hideTriggers.add(e);
    }
    
    public void addShowTrigger(Event e) {
        showTriggers.add(e);
    }
    
    public void addToggleTrigger(Event e) {
        toggleTriggers.add(e);
    }
    
    public void setNotifyOnChange(boolean notify) {
        notifyOnChange = notify;
    }
    
    /**
     * The state the behavior starts from, before any trigger has arrived.
     */
    public void setInitiallyVisible(boolean visible) {
        hidden = !visible;
    }
}
