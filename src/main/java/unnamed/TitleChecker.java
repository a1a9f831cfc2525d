package unnamed;

/**
 * The BD-Live title check made before the trailers are read.
 */
public class TitleChecker {

    /**
     * Checks the binding state and jumps to the bound title if necessary (BdLiveStatus).
     */
    public static void checkTitle() {
        // All the work, including any title jump, happens in BdLiveStatus.
        BdLiveStatus.openTitleJumpIfBdLive();
    }
}
