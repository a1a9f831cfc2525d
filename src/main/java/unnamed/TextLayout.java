package unnamed;

import java.awt.Graphics2D;
import java.awt.Image;

public class TextLayout {




    /**
     * Properties:
     */

    /** The title. */
    public String title;

    /** The ID. */
    public String ID;

    /** The time stamps of the frames. */
    public float[] times;

    /** The durations of the frames. */
    public float[] durations;

    /**
     * An array of offset values
     */
    public float[] offsets;

    /** The text lines of the frames. */
    public char[][] lines;

    /** The images of the frames. */
    public Image[] images;

    /** The graphics objects of the images. */
    public Graphics2D[] graphics;

    /** The first characters of each lines in the subtitle. */
    protected char[] firstChars;

    /** The last characters of each lines in the subtitle. */
    protected char[] lastChars;

    /** The image cache. */
    public FrameCache cache;

    /** The number of frames in this TextLayout. */
    protected int count;




    /**
     * Constructor:
     */

    /**
     * @param ID
     * @param title
     */
    public TextLayout(String ID, String title) {
        this.title = title;
        this.ID = ID;
    }




    /**
     * Accessors:
     */

    /**
     * Returns the number of frames in this TextLayout.
     * @return the number of frames in this TextLayout
     */
    public int getCount() {
        return count;
    }




    /**
     * Mutators:
     */

    /**
     * Allocates the per-frame arrays and the image cache.
     * @param count
     */
    public void allocate(int count) {
        // All per-frame arrays share this length; prefetch reads times[count - 1], so count must
        // be at least 1.
        this.count = count;

        // Initialize the array of subtitle text line arrays.
        times = new float[count];
        durations = new float[count];
        offsets = new float[count];
        lines = new char[count][];

        // The subtitle images.
        images = new Image[count];

        // The subtitle graphics objects.
        graphics = new Graphics2D[count];

        // Subtitle line demarcaters.
        firstChars = new char[count];
        lastChars = new char[count];

        cache = new FrameCache();
    }

    /**
     * @param text The text for the subtitle.
     */
    public void setSubtitle(String text) {
    }

    /**
     * @param timer
     * @return
     */
    public int indexOf(float timer) {
        // Always returns 0, so prefetching begins at the first frame whatever the time.
        return 0;
    }

    /**
     * Loads up to ten frames starting at the given time.
     * @param timer
     * @return
     */
    public boolean prefetchMany(float timer) {
        return prefetch(timer, 10);
    }

    /**
     * Loads the frame at the given time.
     * @param timer
     * @return
     */
    public boolean prefetchOne(float timer) {
        return prefetch(timer, 1);
    }

    /**
     * Releases the cached frames, then loads up to count frames starting at
     * the given time.
     * @param timer
     * @return
     */
    public boolean prefetch(float timer, int count) {
        
        // Release the oldest frames in the cache.
        releaseAll();

        // Put in new frames.
        if (timer <= times[this.count - 1]) {
            // Only times at or before the last frame's time load anything; later times return
            // false.
            int i = indexOf(timer);
            if (i >= 0) {
                // Loading is capped at the last frame: with i = 5, count 10 and 8 frames, end = 7.
                int end = Math.min(this.count - 1, i + count - 1);
                for (int j = i; j <= end; ++ j) {
                    loadImage(j);
                    cache.add(j);
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Loads the frame after the newest cached one.
     * @return
     */
    protected boolean prefetchNextFrame() {
        if (!cache.isEmpty()) {
            int i = cache.newestIndex() + 1;
            // Loading stops before the last index, so the final frame is never added here.
            if (i < this.count - 1) {
                loadImage(i);
                cache.add(i);
                return true;
            }
        }

        return false;
    }

    /**
     * Load (or reload) an image in the buffer.
     * @param i The index of the image to load (reload).
     */
    private void loadImage(int i) {
    }

    /**
     * Flush an image in the buffer.
     * @param i The index of the image to flush.
     */
    protected void release(int i) {
        if (images[i] != null) {
            // graphics[i] must be set whenever images[i] is, otherwise this call throws.
            graphics[i].dispose();
            ImageLoader.flush(images[i]);
            images[i] = null;
        }
    }

    /**
     * Release the current buffer.
     */
    protected void releaseAll() {
        // cache.size() is read again on each pass; if releasing shrinks the cache, fewer than all
        // frames are released.
        for (int i = 0; i < cache.size(); ++ i) {
            releaseOldest();
        }
    }

    /**
     * Release the least recently loaded image in the buffer.
     */
    protected void releaseOldest() {
        release(cache.oldestIndex());
    }

}
