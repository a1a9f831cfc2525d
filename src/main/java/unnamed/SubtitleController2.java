package unnamed;

/**
 * Renderer of Java (card) subtitles. Selecting a stream loads its cards from the file
 * "<playback resources>/<stream id>.txt" (the format CardLoader reads) and starts a
 * SubtitleEngine thread that follows the media time; the engine runs while isRunning holds and
 * shows cards while isEnabled holds.
 */
public class SubtitleController2 {

    private static SubtitleController2 instance;

    /**
     * Volatile because the engine thread reads both flags.
     */
    private static volatile boolean running = false;

    private static volatile boolean enabled = false;

    private String selectedId;

    private TextLayout layout;

    private SubtitleEngine engine;

    /**
     * Created lazily and not synchronized.
     */
    public static SubtitleController2 getInstance() {
        if (instance == null) {
            instance = new SubtitleController2();
        }
        return instance;
    }

    /**
     * Shows the cards of the stream. Selecting the stream already loaded only enables it again;
     * a stream whose cards cannot be loaded leaves Java subtitles off. A null id clears them.
     */
    public synchronized void selectSubtitle(String id) {
        if (id == null) {
            clearSubtitle();
            return;
        }
        // Same id with its cards loaded: the engine keeps running and only the enabled flag is
        // set; nothing is reloaded.
        if (id.equals(selectedId) && layout != null) {
            enabled = true;
            return;
        }
        // The old engine is stopped before loading, so a failed load leaves no engine running.
        stopEngine();
        TextLayout cards = new TextLayout(id, id);
        if (!CardLoader.loadCard(getCardPath(id), cards)) {
            // On failure the earlier selection is forgotten too, not kept.
            selectedId = null;
            layout = null;
            enabled = false;
            return;
        }
        selectedId = id;
        layout = cards;
        enabled = true;
        // Set before start, so the new thread's loop does not end at once.
        running = true;
        engine = new SubtitleEngine(layout);
        // Daemon, so the engine never keeps the VM running.
        engine.setDaemon(true);
        engine.start();
    }

    /**
     * Stops the engine and forgets the selected stream.
     */
    public synchronized void clearSubtitle() {
        // Cleared first, so cards stop showing before the engine is stopped.
        enabled = false;
        selectedId = null;
        stopEngine();
        // Dropped after stopEngine, which needs the layout to release its cached frames.
        layout = null;
    }

    /**
     * Clears the Java subtitles when the playlist now playing does not carry the selected stream.
     */
    public synchronized void refresh() {
        if (selectedId != null) {
            Playlist pl = PlayerController.getInstance().getCurrentPL();
            if (pl == null || pl.getSubtitleStreamByID(selectedId) == null) {
                clearSubtitle();
            }
        }
    }

    /**
     * Cards are shown only at normal speed while a stream is loaded; trick play hides them.
     */
    public synchronized void refreshState() {
        // Needs a rate of exactly 1.0, so pause (0) or any trick speed hides the cards.
        enabled = layout != null && PlayerController.getInstance().getRate() == 1.0f;
    }

    private String getCardPath(String id) {
        return Config2.getInstance().GetPlaybackResourcePath() + id + ".txt";
    }

    /**
     * Ends the engine thread, waiting up to half a second, and releases its cached frames.
     */
    private void stopEngine() {
        // Cleared before the interrupt, so handleInterrupt on the engine thread sees a stop and
        // keeps the interrupt.
        running = false;
        if (engine != null) {
            engine.interrupt();
            try {
                // An engine still alive after 500 ms is no longer referenced but is not waited
                // for.
                engine.join(500);
            } catch (InterruptedException e) {
                // The caller's own interrupt is restored so it is not lost.
                Thread.currentThread().interrupt();
            }
            engine = null;
        }
        if (layout != null && layout.cache != null) {
            layout.releaseAll();
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isRunning() {
        return running;
    }

    public static void debug(String message) {
        Log.debug("Java subtitles: " + message);
    }

    /**
     * Logs the error with the message, when one is given.
     */
    public static void reportError(Exception e, String message) {
        // A message of "load" gives "Java subtitles: load: " followed by the exception; a null
        // message leaves that part out.
        Log.error("Java subtitles: " + (message != null ? message + ": " : "") + e);
    }

    /**
     * An interrupt while the engine is stopping is kept on the thread so its loop ends; any
     * other interrupt is only logged.
     */
    public static void handleInterrupt(InterruptedException e) {
        if (!running) {
            Thread.currentThread().interrupt();
        } else {
            debug("engine interrupted: " + e);
        }
    }
}
