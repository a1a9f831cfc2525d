/*
 * Contract for items that report a name, a code, a rank and a short flags value.
 */
package unnamed;

public interface Describable
{
    String getName();
    
    String getCode();
    
    int getRank();
    
    short getFlags();
}
