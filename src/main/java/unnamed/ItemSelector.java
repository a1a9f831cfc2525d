/*
 * Narrows getChild to return ItemSelector, so nested selectors can be walked by index.
 */
package unnamed;

public interface ItemSelector extends ChildProvider {

	ItemSelector getChild(int i) throws ResourceException;
}
