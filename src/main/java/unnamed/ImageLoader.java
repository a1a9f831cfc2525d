package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads images synchronously through the AWT toolkit and keeps track of every image it handed
 * out (image to name), so the memory they take can be shown and given back.
 */
public class ImageLoader {

	// MediaTracker needs a component; it is only used to wait for the image data.
	private static final Component trackerComponent = new Container();

	private static final Map imageCache = new HashMap();

	private static long cacheSize = 0L;

	private static int nextId = 0;

	/**
	 * Loads an image file and waits until its data is complete. Returns null when the file cannot
	 * be read or decoded.
	 */
	public static Image loadImage(String path) {
		return track(Toolkit.getDefaultToolkit().createImage(path), path);
	}

	/**
	 * Loads an image from a URL, for example a downloaded thumbnail, and waits until it is
	 * complete. Returns null when it cannot be loaded.
	 */
	public static Image load(URL url) {
		return track(Toolkit.getDefaultToolkit().createImage(url), url.toString());
	}

	/**
	 * Loads the image at path relative to the context URL and tracks it under the given name.
	 */
	public static Image load(String name, String path, URL context) throws MalformedURLException {
		URL url = new URL(context, path);
		return track(Toolkit.getDefaultToolkit().createImage(url), name);
	}

	/**
	 * Creates an empty, fully transparent image to draw into.
	 */
	public static Image createImage(int width, int height) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		synchronized (imageCache) {
			// Created images count toward the total like loaded ones.
			imageCache.put(image, "created " + width + "x" + height);
			cacheSize += sizeOf(image);
		}
		return image;
	}

	/**
	 * Stops tracking the image and frees its pixel data. A null image or one not loaded here is
	 * only flushed.
	 */
	public static void release(Image image) {
		if (image == null) {
			return;
		}
		synchronized (imageCache) {
			// Only tracked images are subtracted, so releasing an untracked one leaves the total
			// unchanged.
			if (imageCache.remove(image) != null) {
				cacheSize -= sizeOf(image);
			}
		}
		image.flush();
	}

	/** Gives back an image loaded for a widget; same as release. */
	public static void unload(Image image) {
		release(image);
	}

	/** Gives back an off-screen buffer image; same as release. */
	public static void flush(Image image) {
		release(image);
	}

	/** The images handed out and not yet released, image to name. */
	public static Map getImageCache() {
		// This is the live map, updated under its own lock.
		return imageCache;
	}

	/** Estimated bytes taken by the tracked images, four bytes per pixel. */
	public static long getCacheSize() {
		return cacheSize;
	}

	private static Image track(Image image, String name) {
		if (image == null) {
			Log.error("Cannot load image " + name);
			return null;
		}
		int id;
		synchronized (trackerComponent) {
			// Each load gets its own id, so loads sharing one component wait only for their own
			// image.
			id = nextId++;
		}
		MediaTracker tracker = new MediaTracker(trackerComponent);
		tracker.addImage(image, id);
		try {
			tracker.waitForID(id);
		} catch (InterruptedException e) {
			// An interrupted wait falls through to the error check below.
			Log.error("Interrupted while loading image " + name, e);
		}
		// A width of -1 means the size never became known.
		boolean failed = tracker.isErrorID(id) || image.getWidth(null) < 0;
		// Removed from the tracker so it does not keep a reference to the image.
		tracker.removeImage(image, id);
		if (failed) {
			Log.error("Cannot load image " + name);
			image.flush();
			return null;
		}
		synchronized (imageCache) {
			imageCache.put(image, name);
			cacheSize += sizeOf(image);
		}
		return image;
	}

	private static long sizeOf(Image image) {
		int w = image.getWidth(null);
		int h = image.getHeight(null);
		// An image without a known size counts as 0 bytes.
		if (w <= 0 || h <= 0) {
			return 0L;
		}
		// The long factor avoids int overflow. A 100 x 50 image counts 4 * 100 * 50 = 20000 bytes.
		return 4L * w * h;
	}
}
