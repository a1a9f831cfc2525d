package unnamed;

public class FocusAnimationBuilder extends TaskGroup {

	public FocusAnimationBuilder(final AnimationContext context) {
		super(context);
	}
	
    /**
     * Durations are in the same unit as the keyframe times. With no "DUR" the defaults give 500 in
     * total, or 250 for each half of the slide.
     */
    public void onReset() {
        
        long transitionDur = 500;
        if (this.owner.get("DUR") != null) {
            transitionDur = Long.parseLong(this.owner.get("DUR").toString());
        }
        int slideLeftStep = 300;
        // A "SLS" entry replaces the default slideLeftStep of 300.
        if (this.owner.get("SLS") != null) {
            slideLeftStep = Integer.parseInt(this.owner.get("SLS").toString());
        }
        
        // TRANSITION FINAL MENU (IN + OUT)

        //Grab the expected finishing states
        ActionSpec endState = new ActionSpec();
        
        endState.addFlag(2);
        endState.addFlag(16);
        endState.addFlag(4);
        
        // Make the animation including duration
        final KeyframeTrack finalAnim = new KeyframeTrack();
        finalAnim.setAnimationFlags(endState);
        finalAnim.setAnimatorClass(RegisterValueHandler.class);
        
        finalAnim.addEvent(3, null, transitionDur);
        
        //Add the image animation to the list
        this.tasks.add(finalAnim);
        
        // TRANSITION TO SIDE MENU
        
        // Grab the final state
        ActionSpec pos = new ActionSpec();
        pos.addFlag(1);
        
        final KeyframeTrack posAnim = new KeyframeTrack();
        posAnim.setAnimationFlags(pos);
        posAnim.setAnimatorClass(RegisterValueHandler.class);
        // Prepare the animation
    	posAnim.addEvent(2, new int[]{1920}, transitionDur/2);
    	posAnim.addEvent(2, new int[]{-slideLeftStep}, 0);
    	posAnim.addEvent(3, null, transitionDur/2);
        
        //Add the image animation to the list
        this.tasks.add(posAnim);
        
    }
    
}
