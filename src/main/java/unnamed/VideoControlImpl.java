package unnamed;

import java.awt.Component;

import javax.media.Control;

/**
 * Video control of the simulated player. There is no video on the PC, so it has no component.
 */
public class VideoControlImpl implements Control
{
    public Component getControlComponent()
    {
        // Callers must handle a null component; there is nothing to display.
        return null;
    }
}
