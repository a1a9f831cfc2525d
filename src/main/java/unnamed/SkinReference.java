package unnamed;

/**
 * SkinReference stores a reference together with the skin to use.
 * 
 */
public class SkinReference implements Playable
{
    /**
     * reference
     */
    public String ref;

    /**
     * skin to use
     */
    public String useSkin;
}
