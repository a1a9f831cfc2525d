/*
 * Keeps one shared Rectangle for the video area, sizes it by integer zoom factors or to a fixed
 * snap position, recentres it in the scene and passes it to PlayerController after each change.
 * Notification ids 6000 to 6005 drive zooming, snapping and background changes; zooming and
 * snapping happen only when the active playlist reports IsResizable. A second group of static
 * fields holds the still-image background setup, and setBackgroundImage must run before
 * redrawBackground because the latter reuses its configTemplate and bgImage. All state is static,
 * so the singleton and the static methods share it.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

import org.havi.ui.HBackgroundConfigTemplate;
import org.havi.ui.HBackgroundConfiguration;
import org.havi.ui.HBackgroundDevice;
import org.havi.ui.HBackgroundImage;
import org.havi.ui.HScene;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenDevice;
import org.havi.ui.HScreenRectangle;
import org.havi.ui.HStillImageBackgroundConfiguration;

/**
 * Singleton that tracks the video scene rectangle and pushes every change to PlayerController. zoomLevel is
 * positive after enlargeBy and negative after shrinkBy, so its sign records the last direction.
 */
public class SceneResizer implements EventReceiver {
	static public float scale = 0.5f;
	protected static int offsetX;
	protected static int offsetY;
	protected static int height;
	protected static int width;
	protected static Rectangle sceneRect;

	/**
	 * Magnitude is the last factor applied; both 1 and -1 mean full scene size.
	 */
	private static int zoomLevel = 1;
	// Preset Values for min video
	public static int scaledWidth = (int) (AppMode.getInstance().screenWidth * scale);
	public static int scaledHeight = (int) (AppMode.getInstance().screenHeight * scale);
	/**
	 * Default top-left corner used by resizeToSnap; getSnapX and getSnapY prefer the player's
	 * reported position over these values.
	 */
	private static int snapX = 749;
	private static int snapY = 162;

	private static final int ALIGN_START = 0;
	private static final int ALIGN_CENTER = 1;
	private static final int ALIGN_END = 2;

	protected static boolean delayEnabled = true;

	private static SceneResizer instance = null;

	// Background state
	public static HStillImageBackgroundConfiguration stillConfig = null;
	public static HBackgroundConfigTemplate configTemplate = null;
	public static HBackgroundConfiguration bgConfig = null;
	public static HBackgroundImage bgImage = null;
	public static HBackgroundImage defaultBgImage = null;
	public static byte[] imageData = null;
	public static HScreenRectangle screenRect = null;
	public static boolean bgPending = true;

	public static SceneResizer getInstance() {
		if (instance == null)
			instance = new SceneResizer();
		return instance;
	}

	private SceneResizer() {
		// reset runs before registration so sceneRect already exists when the first notification
		// reaches receive.
		reset();
		NotificationCenter.getInstance().addListenerForAll(this);
	}

	public void reset() {
		offsetX = 0;
		offsetY = 0;
		width = AppMode.getInstance().screenWidth;
		height = AppMode.getInstance().screenHeight;
		zoomLevel = 1;
		// reset replaces sceneRect with a new object and does not tell PlayerController, unlike
		// resetScene.
		sceneRect = new Rectangle(offsetX, offsetY, width, height);
	}

	/**
	 * Shrinks the scene by one step; returns false once it has the snapped size.
	 **/
	public boolean zoomIn() {
		// With a 1920x1080 scene and scale 0.5, the first zoomIn from level 1 shrinks by 2 to
		// 960x540, which equals the scaled size, so the next call returns false. From level -2 it
		// shrinks by 3, and from an enlarged level 2 it calls shrinkBy(1), which restores full
		// size.
		if (sceneRect.width == scaledWidth && sceneRect.height == scaledHeight) {
			return false;
		} else if (zoomLevel > 1)
			applyZoom(zoomLevel - 1, true);
		else
			applyZoom(Math.abs(zoomLevel) + 1, true);
		return true;

	}

	/**
	 * Enlarges the scene by one step.
	 **/
	public boolean zoomOut() {

		// Levels -1 and above enlarge by |level|+1, so 1 or -1 gives 2x and 2 gives 3x. Lower
		// levels shrink by one factor less: -3 shrinks by 2, and -2 shrinks by 1, which is full
		// size at level -1.
		if (zoomLevel >= -1)
			applyZoom(Math.abs(zoomLevel) + 1, false);
		else
			applyZoom(Math.abs(zoomLevel) - 1, true);
		return true;
	}

	public void resizeToSnap() {
		Log.debug("onSnapDown()");
		// Uses the stored snap fields rather than getSnapX and getSnapY, and leaves zoomLevel
		// unchanged.
		resize(snapX, snapY, scaledWidth, scaledHeight);
	}

	public void resetScene() {
		reset();
		PlayerController.getInstance().setVideoSize(sceneRect);
	}

	public void animateZoomIn() {

		// Shrinks by factors 2 to 5 in turn, and each step is centred and pushed to the player;
		// with delayEnabled, StringUtil.sleep(500) runs after each of the four steps on the
		// calling thread.
		for (int i = 2; i <= 5; i++) {
			applyZoom(i, true);
			if (delayEnabled)
				StringUtil.sleep(500);
		}
	}

	public void animateZoomOut() {

		// Shrink factors 4, 3, 2 and then 1, so it ends at full scene size with zoomLevel -1.
		for (int i = 4; i > 0; i--) {
			applyZoom(i, true);
			if (delayEnabled)
				StringUtil.sleep(500);
		}
	}

	protected void resize(int x, int y, int width, int height) {
		Log.debug("resizeAction");
		// Sets position and size directly without centring, so the given x and y are kept.
		sceneRect.width = width;
		sceneRect.height = height;
		sceneRect.x = x;
		sceneRect.y = y;
		Log.debug("scene rect = " + sceneRect.x + " , " + sceneRect.y + " , "
				+ sceneRect.width + " , " + sceneRect.height);
		PlayerController.getInstance().setVideoSize(sceneRect);
	}

	protected void applyZoom(int zoom, boolean toShrink) {

		if (toShrink)
			shrinkBy(zoom);
		else
			enlargeBy(zoom);

		// Centring must follow the resize because the offsets are derived from the new width and
		// height.
		alignScene(ALIGN_CENTER);
	}

	protected void adjustSize(int x, int y) {

		resizeBy(x, y);

		// Works like applyZoom but with pixel deltas, which may be negative; zoomLevel is not
		// changed.
		alignScene(ALIGN_CENTER);
	}

	public void shrinkBy(int factor) {
		zoomLevel = 0 - factor;
		// Uses integer division by a factor that must be nonzero; for example, a 1920-wide scene
		// shrunk by 3 gives 640. Sizes come from the scene component, not from the screen size
		// that reset uses.
		sceneRect.width = AppMode.getInstance().scene.getWidth() / factor;
		sceneRect.height = AppMode.getInstance().scene.getHeight() / factor;

	}

	public void enlargeBy(int factor) {
		zoomLevel = factor;
		// An enlarged rectangle is bigger than the scene, so centring gives negative offsets; for
		// example, 1920 x 2 = 3840 wide ends up at x -960.
		sceneRect.width = AppMode.getInstance().scene.getWidth() * factor;
		sceneRect.height = AppMode.getInstance().scene.getHeight() * factor;

	}

	public void resizeBy(int x, int y) {

		sceneRect.width += x;
		sceneRect.height += y;

	}

	protected void alignScene(int alignment) {

		switch (alignment) {
		case ALIGN_START:
			offsetX = 0;
			offsetY = 0;
			break;
		case ALIGN_CENTER:
			// Splits the leftover space evenly on both sides; a scene width of 1920 and a
			// rectangle width of 640 give x 640.
			offsetX = (AppMode.getInstance().scene.getWidth() - sceneRect.width) / 2;
			offsetY = (AppMode.getInstance().scene.getHeight() - sceneRect.height) / 2;
			break;
		case ALIGN_END:
			offsetX = (AppMode.getInstance().scene.getWidth() - sceneRect.width);
			offsetY = (AppMode.getInstance().scene.getHeight() - sceneRect.height);
			break;
		}

		sceneRect.x = offsetX;
		sceneRect.y = offsetY;

		// The same sceneRect object is passed on every change.
		PlayerController.getInstance().setVideoSize(sceneRect);

	}

	private Playlist getCurrentPlaylist() {
		return ProjectModel.getInstance().getActiveDisc().getActualPL();
	}

	public Rectangle getSceneRect() {

		return sceneRect;
	}

	public boolean receive(int eventId, Object arg) {

		switch (eventId) {

		// zoom in
		case 6000:
			// Each getCurrentPlaylist call reads the active disc again, and both checks must pass
			// before zooming.
			if (getCurrentPlaylist() != null && getCurrentPlaylist().IsResizable())
				zoomIn();

			break;

		// zoom out
		case 6001:
			if (getCurrentPlaylist() != null && getCurrentPlaylist().IsResizable())
				zoomOut();

			break;

		// minimised video notification
		case 6002:
			onMinVideoNotify();
			break;

		// remove background image notification
		case 6003:
			onRemoveBackgroundNotify();
			break;

		// animated zoom in
		case 6004:
			if (getCurrentPlaylist() != null && getCurrentPlaylist().IsResizable())
				animateZoomIn();

			break;

		// animated zoom out
		case 6005:
			if (getCurrentPlaylist() != null && getCurrentPlaylist().IsResizable())
				animateZoomOut();

			break;

		}
		// Returns true for every id, whether or not it was handled.
		return true;
	}

	public void onMinVideoNotify() {
		Log.debug("min vdo ntfcn recvd");
		// The background is redrawn before the snap, whether or not the playlist is resizable.
		redrawBackground();
		Log.debug("bkgrnd img set again");
		if (getCurrentPlaylist() != null)
			Log.debug("getCurrentPl() = " + getCurrentPlaylist().Name);
		if (getCurrentPlaylist() != null && getCurrentPlaylist().IsResizable())
			resizeToSnap();

	}

	public void onRemoveBackgroundNotify() {
		removeBackgroundImage();
		// With no playlist, or a resizable one, the scene returns to full size; a non-resizable
		// playlist keeps its size, but the background is turned black in both cases.
		if (getCurrentPlaylist() == null
				|| (getCurrentPlaylist() != null && getCurrentPlaylist()
						.IsResizable())) {
			resetScene();
		}
	}

	public int[] listeningOn() {
		return new int[] { 6000, 6001, 6002, 6003, 6004, 6005 };
	}

	/**
	 * Recomputes the snap size from the screen size and truncates it, so 1080 x 0.5 gives 540.
	 */
	public static void setScale(float scale) {
		SceneResizer.scale = scale;
		scaledWidth = (int) (AppMode.getInstance().screenWidth * scale);
		scaledHeight = (int) (AppMode.getInstance().screenHeight * scale);
	}

	public static void setSnapX(int snapX) {
		SceneResizer.snapX = snapX;
	}

	public static void setSnapY(int snapY) {
		SceneResizer.snapY = snapY;
	}

	// Background Image
	public static void setBackgroundImage(String path) {
		// Does nothing on the emulator. Otherwise it reserves the default background device and
		// applies the best still-image configuration when one exists and the reservation succeeds,
		// storing it in stillConfig. bgImage and screenRect are set even when no configuration is
		// obtained.
		if (AppMode.getInstance().isEmulator())
			return;
		{
			Component scene = (HScene) AppMode.getInstance().scene;
			HBackgroundDevice bgDevice = HScreen.getDefaultHScreen()
					.getDefaultHBackgroundDevice();
			configTemplate = new HBackgroundConfigTemplate();
			configTemplate.setPreference(HBackgroundConfigTemplate.STILL_IMAGE,
					HBackgroundConfigTemplate.REQUIRED);
			bgConfig = bgDevice.getBestConfiguration(configTemplate);

			if (bgConfig != null) {

				boolean reserveSucceeded = ((HScreenDevice) bgDevice)
						.reserveDevice(new ResourceClientAdapter());
				if (reserveSucceeded) {
					try {
						bgDevice.setBackgroundConfiguration(bgConfig);
					} catch (Exception e) {
					}
					if (bgConfig instanceof HStillImageBackgroundConfiguration) {
						stillConfig = (HStillImageBackgroundConfiguration) bgConfig;
					}
				}
			}

			screenRect = new HScreenRectangle(0, 0, scene.getWidth(),
					scene.getHeight());
			bgImage = new HBackgroundImage(path);

		}
	}

	public static void setBackgroundColor(Color bgColor) {
		try {
			if (bgImage != null) {
				// Acts only after a background image has been set, and uses the stillConfig from
				// the last successful configuration; failures are logged.
				stillConfig.setColor(bgColor);
			}
		} catch (Exception e) {
			Log.error(e.toString());
		}
	}

	public static void redrawBackground() {
		// Without an earlier setBackgroundImage call, bgImage is null and nothing happens.
		if (bgImage != null) {
			try {

				HBackgroundDevice bgDevice = HScreen.getDefaultHScreen()
						.getDefaultHBackgroundDevice();
				((HScreenDevice) bgDevice).reserveDevice(new ResourceClientAdapter());
				// Reuses the configTemplate built by setBackgroundImage.
				bgConfig = bgDevice.getBestConfiguration(configTemplate);
				if (bgConfig != null) {

					boolean reserveSucceeded = ((HScreenDevice) bgDevice)
							.reserveDevice(new ResourceClientAdapter());
					if (reserveSucceeded) {
						try {
							bgDevice.setBackgroundConfiguration(bgConfig);
						} catch (Exception e) {
							Log.error(e.toString());
						}
						if (bgConfig instanceof HStillImageBackgroundConfiguration) {
							stillConfig = (HStillImageBackgroundConfiguration) bgConfig;
						}
					}
				}
				// Displays through whatever stillConfig holds, which can be one from an earlier
				// call if this configuration step did not succeed; errors are logged.
				stillConfig.displayImage(bgImage);
			} catch (Exception e) {
				Log.error(e.toString());
			}

			// Cleared after any attempt, whether it succeeded or failed.
			bgPending = false;
		}
	}

	public static void removeBackgroundImage() {
		DebugLog2.getInstance().log("inside RemoveBackgroundImage()");
		try {
			if (stillConfig != null) {
				// The image is not released; the still configuration is painted black instead.
				stillConfig.setColor(Color.black);
			}
		} catch (Exception e) {
			DebugLog2.getInstance().log("Exception " + e.toString());
			Log.error(e.toString());
		}
	}

	public static int getSnapX() {
		PlayerController instance = PlayerController.getInstance();

		Point position = instance.getVideoPosition();
		// The stored snapX is used only when the player reports no video position.
		if (position != null)
			return position.x;
		else
			return snapX;
	}

	public static int getSnapY() {
		PlayerController instance = PlayerController.getInstance();
		Point position = instance.getVideoPosition();
		if (position != null)
			return position.y;
		else
			return snapY;
	}
}
