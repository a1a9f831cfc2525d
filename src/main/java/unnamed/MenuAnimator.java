/*
 * Builds the keyframe tracks for a menu from its owner's properties, and rebuilds them on each
 * reset so later property changes take effect. Every track shares one ActionSpec named MENU, and a
 * visibility track at time 0 always comes first. An optional start-adapter track follows, then
 * either a fade-in track or a fade-out track plus a closing visibility track.
 */
package unnamed;

import java.util.ArrayList;

public class MenuAnimator extends TaskGroup {

    public MenuAnimator(AnimationContext animationContext) {
        super(animationContext);
        buildAnimations();
    }
    
    public void onReset() {
        buildAnimations();
    }
    
    // Builds the keyframe tracks for the menu, including its fade in or fade out
    protected void buildAnimations() {
        tasks = new ArrayList();
        
        ActionSpec action; 
            
        {
            action = new ActionSpec();
            action.addFlag(1);
            action.addFlag(0x400);
            action.addFlag(0x100);
            action.setName("MENU");
            
            KeyframeTrack rvt = new KeyframeTrack();
            // The static class cache is filled with VisibilityTrack.class on first use and reused
            // afterwards; because it is package-visible, a class stored there earlier takes its
            // place.
            Class c = cachedAivClass;
            if (c == null) 
                c = VisibilityTrack.class;
                cachedAivClass = c;
            rvt.setAnimatorClass(c);
            rvt.setAnimationFlags(action);
            
            rvt.addEvent(0x02, new int[] {0x01}, 0L);
            tasks.add(rvt);
        }
        
        // Task to perform the animation
        Object startAdapterClass = owner.get("ANIM_START_ADAPTER");
        Object startAdapterState = owner.get("ANIM_START_STATE");
        
        // Both the adapter class and its int[] start state must be set in the owner for this track
        // to be added.
        if (startAdapterClass != null && startAdapterState != null) {
            KeyframeTrack rvt = new KeyframeTrack();
            rvt.setAnimatorClass((Class) startAdapterClass);
            rvt.setAnimationFlags(action);
            rvt.addEvent(0x04, (int[]) startAdapterState, 0L);
            tasks.add(rvt);
        }
        
        // F_IN_DURATION takes priority. When it is set, say to "500", the track runs from 0x00 at
        // time 0 to 0xff at 500; otherwise F_OUT_DURATION drives the reverse ramp.
        Object fin = owner.get("F_IN_DURATION");
        if (fin != null) {

            KeyframeTrack rvt = new KeyframeTrack();
            Class c = cachedJkClass;
            if (c == null) 
                c = TrackSetting.class;
            cachedJkClass = c;
            rvt.setAnimatorClass(c);                
            rvt.setAnimationFlags(action);
            long duration = Long.parseLong(fin.toString());
            rvt.addEvent(0x02, new int[] {0x00}, 0L);
            rvt.addEvent(0x02, new int[] {0xff}, duration);
            tasks.add(rvt);
        } else {
            Object fout = owner.get("F_OUT_DURATION");
            KeyframeTrack rvt = new KeyframeTrack();
            Class c = cachedJkClass;
            if (c == null) 
                c = TrackSetting.class;
            cachedJkClass = c;
            rvt.setAnimatorClass(c);
            rvt.setAnimationFlags(action);
            long duration = Long.parseLong(fout.toString());
            rvt.addEvent(0x02, new int[] {0xff}, 0L);
            rvt.addEvent(0x02, new int[] {0x00}, duration);
            tasks.add(rvt);


            // After the fade-out ramp, a second visibility track sets value 0x00 at time 0.
            rvt = new KeyframeTrack();
            c = cachedAivClass;
            if (c == null) 
                c = VisibilityTrack.class;
            cachedAivClass = c;
            rvt.setAnimatorClass(c);
            rvt.setAnimationFlags(action);
            rvt.addEvent(0x02, new int[] {0x00}, 0L);              
            
            tasks.add(rvt);            
        }
    }      
    
    static Class cachedAivClass;
    static Class cachedJkClass;
}
