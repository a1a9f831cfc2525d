/*
 * Holds two sets, named added and removed, each created empty.
 */
package unnamed;

import java.util.HashSet;

public class ListPair {

    public HashSet addedSet;
    public HashSet removedSet;

    public ListPair() {
        addedSet = new HashSet();
        removedSet = new HashSet();
    }

}
