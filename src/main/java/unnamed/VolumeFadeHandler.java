package unnamed;

import org.bluray.media.PrimaryGainControl;

/**
 * Fades the primary audio to the configured level (0.0 to 1.0) when the menu asks for it
 * ("op-update" events 1351 and 1352). The fade runs in steps on its own thread; without a gain
 * control (the PC simulation) only the request is logged.
 */
public class VolumeFadeHandler extends AbstractBehavior {
    private static final int STEPS = 10;
    private static final long STEP_MILLIS = 50L;

    private float volume = 1.0F;

    public boolean execute(Event event) {
        final PrimaryGainControl gain = PlayerController.getInstance().getPrimaryGainControl();
        if (gain == null) {
            Log.debug("VolumeFadeHandler: no gain control, volume " + volume + " not applied");
            return enabled;
        }
        // The fade starts from the current level, not from the last configured volume.
        final float from = gain.getLevel();
        final float to = volume;
        Thread fade = new Thread("VolumeFade") {
            public void run() {
                for (int i = 1; i <= STEPS; i++) {
                    // Linear steps: from 0.2 to 1.0 goes 0.28, 0.36 and so on up to 1.0, over
                    // about 500 ms.
                    gain.setLevel(from + (to - from) * i / STEPS);
                    try {
                        Thread.sleep(STEP_MILLIS);
                    } catch (InterruptedException e) {
                        // An interrupted fade jumps straight to the target level.
                        gain.setLevel(to);
                        return;
                    }
                }
            }
        };
        // Each call starts a new thread; an earlier fade still running is not stopped.
        fade.start();
        return enabled;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
