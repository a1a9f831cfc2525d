/*
 * Public-field holder of a selection flag, index, state container and untyped child list.
 */
package unnamed;

import java.util.List;

class ChapterEntry {
    public boolean selected;
    public int index;
    public StateContainer item;
    public List children;
}
