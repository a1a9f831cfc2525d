package unnamed;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.media.Player;
import javax.tv.media.AWTVideoSize;
import javax.tv.media.AWTVideoSizeControl;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenConfigTemplate;
import org.havi.ui.HVideoConfigTemplate;
import org.havi.ui.HVideoConfiguration;
import org.havi.ui.HVideoDevice;

/**
 * Sets the video device resolution and the video position for playlists of other sizes. Used only
 * when the player's AutoSD setting is on; without a video device (the PC) nothing changes.
 */
public class VideoSizeManager implements ResourceClient
{
    /**
     * The screen every video rectangle is fitted into and centred on.
     */
    public static final int SCREEN_WIDTH = 1920;
    public static final int SCREEN_HEIGHT = 1080;

    private static VideoSizeManager instance;

    private VideoSizeManager()
    {
    }

    public static VideoSizeManager getInstance()
    {
        if (instance == null)
        {
            instance = new VideoSizeManager();
        }
        return instance;
    }

    /**
     * Switches the video device to a configuration with the given pixel resolution, preferring the
     * given pixel aspect ratio. Returns false when there is no such configuration or the device
     * can't be reserved or set.
     */
    public boolean fitSize(int width, int height, int aspectWidth, int aspectHeight)
    {
        try
        {
            HVideoDevice device = HScreen.getDefaultHScreen().getDefaultHVideoDevice();
            HVideoConfigTemplate template = new HVideoConfigTemplate();
            // The resolution is REQUIRED, so only exact matches count; the aspect ratio may
            // differ.
            template.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(width, height), HScreenConfigTemplate.REQUIRED);
            template.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(aspectWidth, aspectHeight), HScreenConfigTemplate.PREFERRED);
            HVideoConfiguration config = device.getBestConfiguration(template);
            if (config == null)
            {
                return false;
            }
            // Already in this configuration: no reservation is needed, and it counts as success.
            if (config.equals(device.getCurrentConfiguration()))
            {
                return true;
            }
            // A device held by another client makes this fail at once rather than wait.
            if (!device.reserveDevice(this))
            {
                return false;
            }
            try
            {
                // The finally gives the device back even when setting the configuration throws.
                return device.setVideoConfiguration(config);
            }
            finally
            {
                device.releaseDevice();
            }
        }
        catch (Throwable t)
        {
            // Any failure, errors from the HAVi stack included, is logged and reported as false.
            Log.warn("fitSize " + width + "x" + height + " failed: " + t);
            return false;
        }
    }

    /**
     * True when the video device offers a 1920x1080 configuration.
     */
    public boolean isHdAllowed()
    {
        try
        {
            HVideoDevice device = HScreen.getDefaultHScreen().getDefaultHVideoDevice();
            HVideoConfigTemplate template = new HVideoConfigTemplate();
            template.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(SCREEN_WIDTH, SCREEN_HEIGHT), HScreenConfigTemplate.REQUIRED);
            // Only asks for a configuration; the device is neither reserved nor changed.
            return device.getBestConfiguration(template) != null;
        }
        catch (Throwable t)
        {
            // Any failure counts as HD not being allowed.
            return false;
        }
    }

    /**
     * Screen rectangle for a width x height picture of display aspect aspectWidth:aspectHeight,
     * fitted into the 1920x1080 screen, scaled by scale and centred. For example 720x480 at 4:3
     * and scale 1 gives 1440x1080 at x 240. A missing aspect uses the picture's own proportions.
     */
    public static Rectangle computeRect(int width, int height, int aspectWidth, int aspectHeight, float scale)
    {
        double aspect;
        // The display aspect wins over the pixel size, since the pixels need not be square.
        if (aspectWidth > 0 && aspectHeight > 0)
        {
            aspect = (double) aspectWidth / aspectHeight;
        }
        else if (width > 0 && height > 0)
        {
            aspect = (double) width / height;
        }
        else
        {
            // With no usable size either, the picture fills the whole 16:9 screen.
            aspect = (double) SCREEN_WIDTH / SCREEN_HEIGHT;
        }
        // Fitted by height first; a picture wider than the screen is fitted by width instead. For
        // example 2.35:1 gives 1920x817 at y 131.
        double w = SCREEN_HEIGHT * aspect;
        double h = SCREEN_HEIGHT;
        if (w > SCREEN_WIDTH)
        {
            w = SCREEN_WIDTH;
            h = SCREEN_WIDTH / aspect;
        }
        // Scaling comes after fitting: scale 0.5 of 1440x1080 gives 720x540 at 600, 270. A scale
        // above 1 gives negative offsets.
        int destWidth = (int) Math.round(w * scale);
        int destHeight = (int) Math.round(h * scale);
        // Integer division, so an odd leftover pixel goes to the right or bottom.
        return new Rectangle((SCREEN_WIDTH - destWidth) / 2, (SCREEN_HEIGHT - destHeight) / 2, destWidth, destHeight);
    }

    /**
     * Shows the source part of the video in the destination rectangle through the player's
     * AWTVideoSizeControl; a player without one is left as it is.
     */
    public void applyRects(Player player, Rectangle source, Rectangle dest)
    {
        if (player == null || source == null || dest == null)
        {
            return;
        }
        // getControl returns null when the player has no such control.
        AWTVideoSizeControl control = (AWTVideoSizeControl) player.getControl("javax.tv.media.AWTVideoSizeControl");
        if (control != null)
        {
            // The result is only logged, never returned to the caller.
            boolean result = control.setSize(new AWTVideoSize(source, dest));
            Log.debug("video size " + source + " -> " + dest + ": " + result);
        }
    }

    /**
     * Shows the source at scaledWidth x scaledHeight, centred on the screen.
     */
    public void applyScaled(Player player, int scaledWidth, int scaledHeight, Rectangle source)
    {
        // No clipping: sizes larger than the screen give negative offsets.
        Rectangle dest = new Rectangle((SCREEN_WIDTH - scaledWidth) / 2, (SCREEN_HEIGHT - scaledHeight) / 2, scaledWidth, scaledHeight);
        applyRects(player, source, dest);
    }

    public boolean requestRelease(ResourceProxy proxy, Object requestData)
    {
        // Refuses to give up the device while it is held for a change.
        return false;
    }

    public void release(ResourceProxy proxy)
    {
    }

    public void notifyRelease(ResourceProxy proxy)
    {
    }
}
