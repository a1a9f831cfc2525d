package unnamed;

/**
 * A set of commonly-used screen sizes.
 */
public abstract class ScreenSizes {

    /**
     * Plain int constants. The class is abstract, so it is never instantiated.
     */
    public static final int SIZE_560 = 560;


    public static final int SIZE_576 = 576;

    public static final int SIZE_512 = 512;
}
