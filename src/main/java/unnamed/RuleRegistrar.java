/*
 * On reset, adds two keyframe tracks to the inherited task list.
 */
package unnamed;

public class RuleRegistrar extends TaskGroup {

   public RuleRegistrar(AnimationContext prt) {
      super(prt);
   }
	
   /**
    * Reads optional DUR and SLS overrides from the owner, which default to 500 and 300; a value
    * that is not numeric throws NumberFormatException. The slide track splits the fade duration
    * into two halves around a zero-length event: with the default 500, each half is 250.
    */
   public void onReset()
   {      
      long fadeDuration = 500L;
      if(owner.get("DUR") != null)
      {
         fadeDuration = Long.parseLong(owner.get("DUR").toString());
      }
      
      int slideDuration = 300;
      if(owner.get("SLS") != null)
      {
         slideDuration = Integer.parseInt(owner.get("SLS").toString());
      }
            
      ActionSpec fadeFlags = new ActionSpec();		
      fadeFlags.addFlag(2);
      fadeFlags.addFlag(16);
      fadeFlags.addFlag(8192);
      fadeFlags.setCount(-1);
      
      KeyframeTrack fadeIn = new KeyframeTrack();
      fadeIn.setAnimationFlags(fadeFlags);
      fadeIn.setAnimatorClass(RegisterValueHandler.class);            
      fadeIn.addEvent(3, null, fadeDuration);
      tasks.add(fadeIn);

      ActionSpec slideFlags = new ActionSpec();		
      slideFlags.addFlag(2);
      slideFlags.addFlag(8);
      slideFlags.addFlag(4);
      slideFlags.setCount(2);
      
      KeyframeTrack slide = new KeyframeTrack();
      slide.setAnimationFlags(slideFlags);
      slide.setAnimatorClass(RegisterValueHandler.class);         
      // Passes the negated slide value, so an SLS of 300 yields -300.
      slide.addEvent(1, new int[] { -slideDuration }, fadeDuration / 2);
      slide.addEvent(2, new int[] { 1920 }, 0);      
      slide.addEvent(3, null, fadeDuration / 2);
      tasks.add(slide);
                        
   }
}
