/*
 * Resumes the shared animation thread and returns the inherited enabled flag.
 */
package unnamed;

public class ResumePlaybackAction extends AbstractBehavior {
   public boolean execute(Event evt) {

	   AnimationThread.getInstance().Resume();
      
      return enabled;
   }
}
