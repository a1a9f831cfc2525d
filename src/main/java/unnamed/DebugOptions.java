package unnamed;

/**
 * Drawing options for DirtyRectCanvas. Debug drawing follows the launcher's -dr flag, which it
 * records as DebugLog2's verbose flag.
 */
public class DebugOptions {

    /**
     * Created on the first getInstance call and kept from then on.
     */
    private static DebugOptions instance = null;

    private boolean scaleToScreen = false;
    private boolean drawFullOutline = false;

    private DebugOptions() {
    }

    public static DebugOptions getInstance() {
        if (instance == null) {
            instance = new DebugOptions();
        }
        return instance;
    }

    public boolean isDebugDraw() {
        // Not stored here: read from DebugLog2 on every call, so a later change of the verbose
        // flag shows at once.
        return DebugLog2.getInstance().getVerbose();
    }

    /**
     * When set, an HD frame is stretched from 1920x1080 to the screen size while the window is
     * full screen.
     */
    public boolean isScaleToScreen() {
        return scaleToScreen;
    }

    public void setScaleToScreen(boolean scaleToScreen) {
        this.scaleToScreen = scaleToScreen;
    }

    /**
     * Debug clip outlines are drawn on the clip edge when set, else 2 pixels inside it.
     */
    public boolean isDrawFullOutline() {
        return drawFullOutline;
    }

    public void setDrawFullOutline(boolean drawFullOutline) {
        this.drawFullOutline = drawFullOutline;
    }
}
