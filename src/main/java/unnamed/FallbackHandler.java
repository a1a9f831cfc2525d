/*
 * A behavior with priority 1000 whose execute always returns false.
 */
package unnamed;

public class FallbackHandler extends AbstractBehavior {
   public FallbackHandler() {
      priority = 1000;
   }

   public boolean execute(Event event) {
      return false;
   }
}
