package unnamed;

public class StreamControlBuilder extends TaskGroup
{
    public StreamControlBuilder(AnimationContext owner_)
    {
        super(owner_);
    }

    public void onReset()
    {
        // Duration of animation defaults to 500ms
        long dur = 500;
        if (owner.get("DUR")!= null)
            dur = Long.parseLong(owner.get("DUR").toString());

        long sts = 100;
        if (owner.get("STS")!= null)
            sts = Long.parseLong(owner.get("STS").toString());

        int stp = 1920;
        if (owner.get("STP")!= null)
            stp = Integer.parseInt(owner.get("STP").toString());

        int fsv = 0;
        if (owner.get("FSV")!= null)
            fsv = Integer.parseInt(owner.get("FSV").toString());

        int fev = 0xff;
        if (owner.get("FEV")!= null)
            fev = Integer.parseInt(owner.get("FEV").toString());

        // If the FIF param is given add a fade track for the sprite
        if (owner.get("FIF")!= null)
        {
            ActionSpec sp;

            // Add an object to the list of tasks to be run
            KeyframeTrack fadein;
            sp = new ActionSpec();

            sp.addFlag(1);

            fadein = new KeyframeTrack();
            fadein.setAnimationFlags(sp);
            // Set the class to be animated
            fadein.setAnimatorClass(TrackSetting.class);
            // Start at the FSV value
            fadein.addEvent(4, new int[] {fsv}, 0);
            // Reach the FEV value after dur
            fadein.addEvent(2, new int[] {fev}, dur);
            tasks.add(fadein);
        }

        ActionSpec sp;

        // Add an object to the list of tasks to be run
        sp = new ActionSpec();
        sp.addFlag(1);
        sp.addFlag(256);

        sp.setName("MENU");

        // Add an object to the list of tasks to be run
        KeyframeTrack fadein;
        fadein = new KeyframeTrack();
        fadein.setAnimationFlags(sp);
        // Set the class to be animated
        fadein.setAnimatorClass(VisibilityTrack.class);
        // Set the menu to show
        fadein.addEvent(2, new int[] {1}, 0);
        tasks.add(fadein);

        sp = new ActionSpec();
        // Allow a minimum delay for the effect to start
        sp.setDelay(sts);

        sp.addFlag(2);
        sp.addFlag(16);

        // if ctls-C is set, apply that color
        if (owner.get("ctls-C")!= null)
        {
            sp.addFlag(8);
            // ctls-C must be a decimal integer string, or the Integer constructor throws.
            sp.setCount(new Integer(owner.get("ctls-C").toString()));
        }

        if (owner.get("FCI")!= null)
            sp.addFlag(4);

        // Add an object to move the control into position
        KeyframeTrack control;
        control = new KeyframeTrack();
        control.setAnimationFlags(sp);
        // Set the class to be animated
        control.setAnimatorClass(RegisterValueHandler.class);
        // Starts the control at position stp and reaches keyframe type 3 after dur.
        control.addEvent(4, new int[] {stp},0);
        control.addEvent(3, null,dur);
        tasks.add(control);
    }
}
