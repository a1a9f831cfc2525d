/*
 * Maps a time value to an int index; implementors define the mapping.
 */
package unnamed;

public interface Animation2 {
    int indexOf(long time);
}
