package unnamed;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.tv.xlet.XletContext;

import org.havi.ui.HGraphicsDevice;
import org.havi.ui.HScene;
import org.havi.ui.HSceneFactory;
import org.havi.ui.HScreen;

/**
 * Owns the screen and the loading of the menu resources. initXlet takes the screen (the launcher
 * frame on the PC, the graphics device and the default HScene on a player), builds the 1920x1080
 * back buffer with its DirtyRectCanvas, loads the configuration and the project settings, shows
 * the loading screen while the resources load and loads the disc model. Clients added with
 * addClient (the menu build) are notified once all of this is done, at once if it already is.
 * END_LOADER (1002) follows the first client: the project then applies the settings that client
 * loaded, starts the disc over the built menus and takes the loading screen down.
 */
public class ResourceOwner {
	private static ResourceOwner instance;

	private static final int SCREEN_WIDTH = 1920;
	private static final int SCREEN_HEIGHT = 1080;

	private final ArrayList clients = new ArrayList();
	private boolean loaded = false;
	private boolean endLoaderSent = false;

	private Container container;
	private Image backBuffer;
	private Graphics2D backGraphics;
	private Graphics2D frontGraphics;
	private DirtyRectCanvas canvas;
	private KeyListener keyHandler;

	// player only
	private HScene scene;
	private HGraphicsDevice graphicsDevice;
	private ResourceReleaseHandler releaseHandler;

	private ResourceOwner() {
	}

	/**
	 * Synchronized so that concurrent first calls still create one instance.
	 */
	public static synchronized ResourceOwner getInstance() {
		if (instance == null) {
			instance = new ResourceOwner();
		}
		return instance;
	}

	public void initXlet(XletContext context) {
		AppMode mode = AppMode.getInstance();
		boolean pc = mode.isPcMode();
		if (pc) {
			container = findLauncherFrame();
		} else {
			container = createScene();
		}
		// Nothing loads and loaded stays false, so waiting clients are never notified.
		if (container == null) {
			Log.error("ResourceOwner: no screen to draw on");
			return;
		}

		// A player shows the video through the transparent parts; the PC has no video, so black.
		backBuffer = new BufferedImage(SCREEN_WIDTH, SCREEN_HEIGHT, pc ? BufferedImage.TYPE_INT_RGB
				: BufferedImage.TYPE_INT_ARGB);
		backGraphics = (Graphics2D) backBuffer.getGraphics();
		frontGraphics = (Graphics2D) container.getGraphics();
		// The frame's graphics start at its outer corner; the menus are drawn inside the border.
		Insets insets = container.getInsets();
		// Without this shift the menus would be drawn under the frame's title bar and left border.
		frontGraphics.translate(insets.left, insets.top);
		canvas = new DirtyRectCanvas(backBuffer, backGraphics, frontGraphics, SCREEN_WIDTH, SCREEN_HEIGHT);

		// The loader mode set by the launcher is kept, not reset by init and initSettings.
		boolean loaderMode = mode.isLoaderMode();
		mode.init(context, canvas, container, frontGraphics, backGraphics, backBuffer, SCREEN_WIDTH, SCREEN_HEIGHT,
				loaderMode);
		mode.initSettings(context, loaderMode);
		mode.LoadProjectSettings();
		// Config2 is loaded now, so Locks picks the graphics engine the project asks for.
		Locks.getInstance().onEvent(canvas);

		mode.initRepository();
		mode.showLoader();
		// Null leaves the state handler unset and mode.start not called; loading still goes on.
		PlaybackControl loader = createLoader();
		if (loader != null) {
			mode.setStateHandler(loader);
			mode.start();
			Log.info("ResourceOwner: loading screen " + ProjectSettings.getInstance().loadertype + " shown");
		}
		// The loading screen is already running while the resources load.
		mode.loadResources();

		if (pc) {
			registerKeys();
			AppContainer.getInstance().hostTitles();
		} else {
			Startup.init();
			container.requestFocus();
		}

		// The disc model is needed by the menus and by the project at END_LOADER.
		PlaybackManager.initialize();
		// The menu texts, in the language the menus are shown in; the menus are built from them.
		TextResources.getInstance().loadFile(MenuLanguageManager.getCurrentDisplayMenuLanguage().getLanguage(),
				Config2.getInstance().GetResourcePath() + "Project/" + Config2.getInstance().StringTableFilePath);
		Log.info("ResourceOwner: resources loaded");

		ArrayList waiting;
		// The list is copied and cleared under the lock and notified outside it. A client added
		// after loaded is set is notified by addClient instead, so none is notified twice.
		synchronized (this) {
			loaded = true;
			waiting = new ArrayList(clients);
			clients.clear();
		}
		for (int i = 0; i < waiting.size(); i++) {
			notifyClient((PlaybackNotifier) waiting.get(i));
		}
		// END_LOADER is sent here only if a client was waiting; otherwise the first addClient
		// after the load sends it.
		if (!waiting.isEmpty()) {
			endLoader();
		}
	}

	/**
	 * The client is notified once the resources are loaded; when they already are, before this
	 * call returns, and a failure of the client reaches the caller (END_LOADER then waits for a
	 * client that succeeds).
	 */
	public void addClient(PlaybackNotifier client) {
		synchronized (this) {
			if (!loaded) {
				clients.add(client);
				return;
			}
		}
		// Called outside the lock; if notifyListener throws, endLoader is skipped for this client.
		client.notifyListener();
		endLoader();
	}

	public void destroyXlet(boolean unconditional) {
		synchronized (this) {
			// Clients still waiting are dropped without being notified.
			clients.clear();
		}
		// keyHandler is set only by registerKeys, so on a player no listeners are removed.
		if (container != null && keyHandler != null) {
			container.removeKeyListener(keyHandler);
			if (container instanceof KeyListener) {
				container.removeKeyListener((KeyListener) container);
			}
			container.removeMouseListener(MouseController.getInstance());
			container.removeMouseMotionListener(MouseController.getInstance());
		}
		if (scene != null) {
			scene.setVisible(false);
			HSceneFactory.getInstance().dispose(scene);
			scene = null;
		}
		if (graphicsDevice != null) {
			// Only a device that was reserved is released.
			graphicsDevice.releaseDevice();
			graphicsDevice = null;
		}
		AppMode.getInstance().dispose();
	}

	/**
	 * Sends END_LOADER once.
	 */
	private void endLoader() {
		synchronized (this) {
			// The flag is set under the lock and the notification sent outside it, so concurrent
			// callers send 1002 once.
			if (endLoaderSent) {
				return;
			}
			endLoaderSent = true;
		}
		NotificationCenter.getInstance().sendNotificationNoData(1002);
	}

	/**
	 * A client waiting for the load; its failure is logged so the other clients still run.
	 */
	private void notifyClient(PlaybackNotifier client) {
		try {
			client.notifyListener();
		} catch (Exception e) {
			Log.error("ResourceOwner: client failed", e);
		}
	}

	/**
	 * The keyboard reaches the menus through the launcher frame (and its Playback Pad): the frame
	 * maps the colour and pop-up keys first, then the hold engine (when the launcher turned on hold
	 * and release) or the plain key handler sends them on.
	 */
	private void registerKeys() {
		// Only the exact value "yes" selects the hold engine.
		if ("yes".equals(System.getProperty("bluray.rccapability.holdandrelease"))) {
			keyHandler = new HoldKeyEngine();
		} else {
			keyHandler = new KeyInputHandler();
		}
		if (container instanceof KeyListener) {
			// The frame's own listener is added before keyHandler, so it maps the keys first.
			container.addKeyListener((KeyListener) container);
		}
		container.addKeyListener(keyHandler);
		container.addMouseListener(MouseController.getInstance());
		container.addMouseMotionListener(MouseController.getInstance());
		container.requestFocus();
	}

	/**
	 * The loading screen named by ProjectSettings.loadertype, drawn with the loader regions; a
	 * loaderPosX of -1 centres it. Null when the type is unknown or its images are missing.
	 */
	private PlaybackControl createLoader() {
		ProjectSettings settings = ProjectSettings.getInstance();
		String type = settings.loadertype;
		ArrayList regions = new ArrayList();
		if (settings.loaderregions != null) {
			for (int i = 0; i < settings.loaderregions.length; i++) {
				regions.add(settings.loaderregions[i]);
			}
		}
		// Both coordinates must be 0 or more; otherwise each type places itself.
		boolean placed = settings.loaderPosX >= 0 && settings.loaderPosY >= 0;
		try {
			if ("LoaderRenderer".equals(type)) {
				if (placed) {
					return new LoaderRenderer(frontGraphics, backBuffer, container, backGraphics, canvas, SCREEN_WIDTH,
							SCREEN_HEIGHT, regions, settings.loaderPosX, settings.loaderPosY);
				}
				return new LoaderRenderer(frontGraphics, backBuffer, container, backGraphics, canvas, SCREEN_WIDTH,
						SCREEN_HEIGHT, regions);
			} else if ("ProgressBar".equals(type)) {
				if (placed) {
					return new ProgressBar(frontGraphics, backBuffer, container, backGraphics, canvas, SCREEN_WIDTH,
							SCREEN_HEIGHT, regions, settings.loaderPosX, settings.loaderPosY);
				}
				return new ProgressBar(frontGraphics, backBuffer, container, backGraphics, canvas, SCREEN_WIDTH,
						SCREEN_HEIGHT, regions);
			} else if ("LoadingProgressBar".equals(type)) {
				// The first two regions are the frame images, the rest the thumbnails.
				ArrayList frameNames = new ArrayList(regions.subList(0, Math.min(2, regions.size())));
				// With no regions and no position, frameNames.get(0) below throws, and the catch
				// returns null.
				ArrayList thumbNames = new ArrayList(regions.subList(Math.min(2, regions.size()), regions.size()));
				int x = settings.loaderPosX;
				int y = settings.loaderPosY;
				if (!placed) {
					ImageSprite first = ImageRepository.getInstance().getRegion((String) frameNames.get(0));
					// A 600-wide frame image gives x = (1920 - 600) / 2 = 660 and y = 1080 / 1.5 =
					// 720.
					x = (SCREEN_WIDTH - first.getWidth()) / 2;
					y = (int) (SCREEN_HEIGHT / 1.5);
				}
				return new LoadingProgressBar(frontGraphics, backBuffer, container, backGraphics, canvas, SCREEN_WIDTH,
						SCREEN_HEIGHT, frameNames, thumbNames, x, y);
			} else if ("ButtonAnimator".equals(type)) {
				// ButtonAnimator gets no container and no position; it uses loaderinterval
				// instead.
				return new ButtonAnimator(frontGraphics, backBuffer, backGraphics, canvas, settings.loaderinterval,
						SCREEN_WIDTH, SCREEN_HEIGHT, regions);
			}
			Log.warn("ResourceOwner: unknown loader type " + type);
		} catch (Exception e) {
			// Any failure building the loader leaves no loading screen, but initXlet still loads.
			Log.error("ResourceOwner: loader " + type + " not available", e);
		}
		return null;
	}

	/**
	 * The launcher frame hosting this xlet on the PC.
	 */
	private static Container findLauncherFrame() {
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++) {
			// Disposed frames are skipped; the first displayable LauncherFrame is used.
			if (frames[i] instanceof LauncherFrame && frames[i].isDisplayable()) {
				return frames[i];
			}
		}
		return null;
	}

	/**
	 * On a player: reserves the graphics device and shows the default scene at full size.
	 */
	private Container createScene() {
		releaseHandler = new ResourceReleaseHandler(this);
		HGraphicsDevice device = HScreen.getDefaultHScreen().getDefaultHGraphicsDevice();
		// When the reservation fails, the scene is still used, and graphicsDevice stays null so
		// destroyXlet releases nothing.
		if (device.reserveDevice(releaseHandler)) {
			graphicsDevice = device;
		} else {
			Log.warn("ResourceOwner: graphics device not reserved");
		}
		scene = HSceneFactory.getInstance().getDefaultHScene();
		scene.setBounds(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		scene.setVisible(true);
		return scene;
	}
}
