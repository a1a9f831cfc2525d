package unnamed;

/**
 * How DirtyRectCanvas scales the 1920x1080 menus down to SD: with keepRatio both axes are scaled
 * alike (16:9 kept, 853x480); without it the frame is squeezed to 720x480 (4:3 anamorphic).
 */
public class AspectSettings {

    private static AspectSettings instance = null;

    /**
     * This is a shared, writable flag. The default false gives the squeezed 720x480 frame.
     */
    public boolean keepRatio = false;

    private AspectSettings() {
    }

    public static AspectSettings getInstance() {
        if (instance == null) {
            instance = new AspectSettings();
        }
        return instance;
    }
}
