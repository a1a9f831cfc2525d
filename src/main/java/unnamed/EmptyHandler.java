/*
 * Adds nothing to Placeholder, so it behaves exactly like its superclass.
 */
package unnamed;

public class EmptyHandler extends Placeholder {
}
