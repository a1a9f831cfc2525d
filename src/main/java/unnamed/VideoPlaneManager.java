package unnamed;

import java.awt.Dimension;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenConfigTemplate;
import org.havi.ui.HVideoConfigTemplate;
import org.havi.ui.HVideoConfiguration;
import org.havi.ui.HVideoDevice;

/**
 * Puts the video plane back to the resolution of a restored playlist. The PC has no video plane,
 * so there only the request is logged.
 */
public class VideoPlaneManager implements ResourceClient {

	private static VideoPlaneManager instance;

	private VideoPlaneManager() {
	}

	public static synchronized VideoPlaneManager getInstance() {
		if (instance == null) {
			instance = new VideoPlaneManager();
		}
		return instance;
	}

	/**
	 * Selects the video configuration closest to width x height; the device is reserved only for
	 * the change. Failures are logged and leave the plane as it is.
	 */
	public void restoreVideoPlane(int width, int height, boolean isSD) {
		// Logged before the PC check, so the request shows up in both modes.
		Log.debug("restoreVideoPlane " + width + "x" + height + (isSD ? " SD" : ""));
		// The PC has no video device to configure, so only the log line remains.
		if (AppMode.getInstance().isPcMode()) {
			return;
		}
		HVideoDevice device = HScreen.getDefaultHScreen().getDefaultHVideoDevice();
		try {
			HVideoConfigTemplate template = new HVideoConfigTemplate();
			// PREFERRED, not REQUIRED: the closest configuration is taken when the exact size is
			// missing.
			template.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(width, height),
					HScreenConfigTemplate.PREFERRED);
			HVideoConfiguration config = device.getBestConfiguration(template);
			// The configuration is set only when one was found and the reservation succeeded.
			if (config != null && device.reserveDevice(this)) {
				device.setVideoConfiguration(config);
			}
		} catch (Exception e) {
			Log.error("restoreVideoPlane failed", e);
		} finally {
			device.releaseDevice();
		}
	}

	/**
	 * Gives the device up whenever another client asks, since it is held only for the change.
	 */
	public boolean requestRelease(ResourceProxy proxy, Object requestData) {
		return true;
	}

	public void release(ResourceProxy proxy) {
	}

	public void notifyRelease(ResourceProxy proxy) {
	}
}
