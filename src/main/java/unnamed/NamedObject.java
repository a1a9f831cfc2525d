/*
 * Serializable holder of a name string, set once at construction.
 */
package unnamed;

import java.io.Serializable;

class NamedObject implements Serializable
{
    private String name;

    NamedObject(String name)
    {
        this.name = name;
    }
    
    String getName()
    {
        return name;
    }
}
