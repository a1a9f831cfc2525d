package unnamed;

import java.util.List;

/**
 * Layout values shared by the skins.
 */
public class Constants {

    /**
     * The items listed by the current menu, or null while none is listed.
     */
    public static List itemList = null;

    /**
     * Spacing between rows, as a fraction of the row height.
     */
    public static float rowSpacing = 0.3f;
}
