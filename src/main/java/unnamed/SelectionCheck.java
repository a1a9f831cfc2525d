/*
 * Filter that ignores its input and passes only when more than one bookmark exists.
 */
package unnamed;

public class SelectionCheck implements Filter {

    public boolean evaluate(Object in) {
    
    if (BookmarkManager.getBookmarks() != null && BookmarkManager.getBookmarks().size() > 1)
        return true;

    return false;
    }
    
}
