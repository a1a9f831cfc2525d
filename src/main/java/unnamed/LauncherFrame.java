/*
 * A desktop launcher window that hosts the disc menu Xlet. main parses flags, with parseArgs
 * loading the binary config file between its two passes over the arguments. It can then store the
 * config and builds the frame around StandardMenuXlet. The constructor places the frame on a
 * screen chosen from the saved location file and may open a separate "Playback Pad" frame that
 * receives debug overlay drawing and mirrored key listeners. It then either jumps to title 0xFFFF
 * or initialises and starts the Xlet. Launch flags are static fields. Config booleans must be
 * written and read in one order, and the location file holds two ints plus four pad ints only when
 * the external pad is on.
 */
package unnamed;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.tv.xlet.Xlet;

public class LauncherFrame extends java.awt.Frame implements KeyListener {

    /**
     * Becomes true only after the Xlet start or title jump finishes without an exception; until
     * then paint does nothing.
     */
    private boolean initialized = false;
    /**
     * Static so the help text prints at most once per process, whether reached from --help or from
     * main after a parse failure.
     */
    private static boolean helpShown = false;
    private Frame playbackPad;

    /**
     * Indexes into screenDevices set by locateScreen; they stay 0, the first device, when no
     * screen matches.
     */
    private int displayIndex = 0;
    private int padDisplayIndex = 0;

    /**
     * resetConfig restores these defaults; the location and config paths are not stored in the
     * config file.
     */
    private final static String DEFAULT_LOCATION_PATH = "C:\\BDJ\\location.txt";
    private final static String DEFAULT_CONFIG_PATH = "C:\\BDJ\\config";

    private static boolean repaint = false;
    private static boolean updateLocation = false;
    private static boolean forceSd = false;
    private static boolean forceHd = false;
    private static boolean useConfigFile = true;
    private static boolean storeConfig = false;
    private static boolean debugRectangles = false;
    /**
     * Defaults to on, so without a config file or flag a separate pad frame is opened.
     */
    private static boolean externalPad = true;
    private static boolean logEvents = false;

    private static String locationFilePath = DEFAULT_LOCATION_PATH;
    private static String configFilePath = DEFAULT_CONFIG_PATH;

    /**
     * Results of the last hasLayoutChanged call; the pad flags stay false when there is no
     * external pad.
     */
    private boolean locationChanged = false;
    private boolean padMoved = false;
    private boolean padResized = false;

    /**
     * First the location read from the file, then replaced by the shown frame's location so it
     * serves as the baseline for hasLayoutChanged.
     */
    private static java.awt.Point windowLocation;

    /**
     * Read from the location file only when the external pad is on; a missing file gives (100,100)
     * and 400x200.
     */
    private static java.awt.Point padLocation;
    private static java.awt.Dimension padSize;

    private static java.awt.GraphicsDevice[] screenDevices;

    private static final long serialVersionUID = 0;

    /**
     * Writes the flags in writeConfig order; any exception only prints a warning, so main still
     * launches the frame.
     */
    public static void saveConfig() {
        try {
            File configFile = new File(getConfigFile());
            FileOutputStream fos = new FileOutputStream(configFile);
            DataOutputStream dos = new DataOutputStream(fos);
            writeConfig(dos);
        } catch (Exception e) {
            System.out.println("WARNING: could not store configuration params to file");
        }
    }

    /**
     * Reads eight booleans in exactly the order writeConfig writes them; a shorter file ends in an
     * IOException, which parseArgs turns into a warning.
     */
    public static void loadConfig(DataInputStream dis) throws IOException {
        setRepaint(dis.readBoolean());
        setUpdateLocation(dis.readBoolean());
        setUseConfigFile(dis.readBoolean());
        setDebugRectangles(dis.readBoolean());
        setForceSd(dis.readBoolean());
        setExternalPad(dis.readBoolean());
        setLogEvents(dis.readBoolean());
        setForceHd(dis.readBoolean());
    }

    /**
     * The order here defines the file layout: repaint, updateLocation, useConfigFile,
     * debugRectangles, forceSd, externalPad, logEvents, forceHd.
     */
    private static void writeConfig(DataOutputStream dos) throws IOException {
        dos.writeBoolean(isRepaint());
        dos.writeBoolean(isUpdateLocation());
        dos.writeBoolean(isUseConfigFile());
        dos.writeBoolean(isDebugRectangles());
        dos.writeBoolean(isForceSd());
        dos.writeBoolean(isExternalPad());
        dos.writeBoolean(isLogEvents());
        dos.writeBoolean(isForceHd());
    }

    /**
     * Writes window x and y, then pad x, y, width and height only while externalPad is on; I/O
     * errors reach the caller of saveBounds.
     */
    private void saveLocation() throws java.io.FileNotFoundException, java.io.IOException {
            File locationFile = new File(locationFilePath);
            java.io.FileOutputStream fos = new java.io.FileOutputStream(locationFile);
            java.io.DataOutputStream dos = new java.io.DataOutputStream(fos);
            // This local hides the static baseline, which saving leaves unchanged.
            java.awt.Point windowLocation = getLocation();
            dos.writeInt(windowLocation.x);
            dos.writeInt(windowLocation.y);
            if (externalPad) {
                dos.writeInt(playbackPad.getX());
                dos.writeInt(playbackPad.getY());
                dos.writeInt(playbackPad.getWidth());
                dos.writeInt(playbackPad.getHeight());
            }
            dos.close();
    }

    /**
     * Leaves debugRectangles and storeConfig as they are.
     */
    public static void resetConfig() {
        setLocationFile(DEFAULT_LOCATION_PATH);
        setConfigFile(DEFAULT_CONFIG_PATH);
        setRepaint(false);
        setUpdateLocation(false);
        setUseConfigFile(false);
        setForceSd(false);
        setExternalPad(false);
        setLogEvents(false);
        setForceHd(false);
    }

    @Override
    public void paint(Graphics g) {
        // Only with the repaint flag and after launch: a black fill covering the clip rectangle is
        // reported to Locks as added and then removed, and onExit is called, before the AWT
        // children are painted.
        if (initialized && repaint) {
            Widget debugFill = new ColorFill(Color.black);
            java.awt.Rectangle clip = g.getClipBounds();
            debugFill.setX(clip.x);
            debugFill.setY(clip.y);
            debugFill.setWidth(clip.width);
            debugFill.setHeight(clip.height);
            Locks.getInstance().onWidgetAdded(debugFill);
            Locks.getInstance().onWidgetRemoved(debugFill);

            Locks.getInstance().onExit();
            super.paint(g);
        }
    }

    public static void main(String[] args) {
        // Any unknown or incomplete argument prints help and ends the process with status 1.
        if (!parseArgs(args)) {
            printHelp();
            System.exit(1);
        }
        // Runs after parsing, so flags given on the command line are written over the values
        // loaded from the file.
        if (isStoreConfig()) {
            saveConfig();
        }
        new LauncherFrame(StandardMenuXlet.class);
    }

    public LauncherFrame(Class clazz) {
        // Must run first so the screen, the SD or HD choice and the pad bounds are known before
        // the pad frame is built.
        initWindowBounds();
        // Loader mode makes FbiWarningFeature request its warning asset with the 2027 AssetInfo
        // message.
        AppMode.getInstance().setLoaderMode(true);
        this.setBackground(Color.blue);

        DebugLog2.getInstance().setVerbose(debugRectangles);
        DebugLog2.getInstance().setBusy(logEvents);

        // Set before the Xlet is instantiated so its code sees them from the start.
        System.setProperty("bluray.rccapability.release", "yes");
        System.setProperty("bluray.rccapability.holdandrelease", "yes");
        System.setProperty("bluray.rccapability.repeatonhold", "yes");

        Object xletObject = null;

        try {
            // On either failure xletObject stays null and no window, pad or Xlet is started.
            xletObject = clazz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (xletObject != null) {
            // A class that is not an Xlet throws ClassCastException here.
            Xlet movieXlet = (Xlet) xletObject;

            addWindowListener(new MainWindowCloseListener(this, movieXlet));

            // Until this point playbackPad is null, so key listeners added earlier reach only the
            // main frame.
            if (externalPad) {
                playbackPad = new Frame();
                playbackPad.setLocation(padLocation);
                playbackPad.setSize(padSize);
                playbackPad.show();
                playbackPad.addWindowListener(new ExitWindowListener(this, movieXlet));
                playbackPad.setTitle("Playback Pad");
                playbackPad.setBackground(Color.black);
                // DebugOverlay then draws into the pad's graphics, starting at (10,20).
                DebugOverlay.originX = 10;
                DebugOverlay.originY = 20;
                DebugOverlay.graphics = playbackPad.getGraphics();

                // Re-read after show so the baselines match the bounds the window manager actually
                // gave.
                padLocation = playbackPad.getLocation();
                padSize = playbackPad.getSize();
            }

            this.setVisible(true);

            windowLocation = getLocation();

            try {
                ImageRegionCache.getInstance().attachTo((Container) this);
                // When TitleManager already reports started, the Xlet is not initialised again;
                // the launcher jumps to title number 0xFFFF instead.
                if (TitleManager.getInstance().isStarted()) {
                    PlayerController.getInstance().jumpToTitleNumber(0xFFFF);
                } else {
                    movieXlet.initXlet(null);

                    movieXlet.startXlet();
                }
                // Skipped when either path throws, which keeps paint inactive.
                initialized = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            setTitle(ProjectModel.getInstance().Name);
        }
    }

    @SuppressWarnings("unused")
    private boolean hasLayoutChanged() {
        // Compares current bounds against the baselines taken in the constructor and stores each
        // result in its field.
        locationChanged = !windowLocation.equals(getLocation());
        if (externalPad) {
            padMoved = !padLocation.equals(playbackPad.getLocation());
            padResized = !padSize.equals(playbackPad.getSize());
        }
        return padMoved || locationChanged || padResized;
    }

    /**
     * The Playback Pad of the frame, null without an external pad. Used by the close listeners.
     */
    static Frame getCompanionWindow(LauncherFrame frame) {
        return frame.playbackPad;
    }

    /**
     * Bounds are saved on close only with location updates on and when a window was moved or
     * resized.
     */
    static boolean isBoundsSaveEnabled(LauncherFrame frame) {
        // Short-circuits, so hasLayoutChanged is not evaluated when location updates are off.
        return updateLocation && frame.hasLayoutChanged();
    }

    static void saveBounds(LauncherFrame frame) throws IOException {
        // Delegates to the instance method; its IOException is passed on unchanged.
        frame.saveLocation();
    }

    private void initWindowBounds() {
        try {
            // A missing file is turned into an IOException by loadLocation, which selects the
            // defaults below.
            loadLocation();
        } catch (IOException e) {
            windowLocation = new java.awt.Point(0, 0);
            padLocation = new java.awt.Point(100, 100);
            padSize = new java.awt.Dimension(400, 200);
        }
        loadScreenDevices();
        // The result is ignored, so a location matching no screen leaves displayIndex at 0.
        locateScreen(windowLocation, true);
        // padLocation is null when the pad fields were not read, which makes this false.
        boolean padLocated = locateScreen(padLocation, false);

        // forceHd wins over forceSd. Without either, a screen smaller than 1920x1080 (for example
        // 1280x1024) gets setPaused(true).
        if (isForceHd()) {
            DebugLog2.getInstance().setPaused(false);
        } else if (isForceSd()) {
            DebugLog2.getInstance().setPaused(true);
        } else if (!isFullHdScreen(displayIndex)) {
            DebugLog2.getInstance().setPaused(true);
        }

        // The frame covers the whole chosen screen; the saved x and y only select which screen.
        java.awt.Rectangle bounds = screenDevices[displayIndex].getDefaultConfiguration().getBounds();

        setLocation(bounds.getLocation());
        setSize(bounds.getSize());
        // An unplaced pad goes 100 pixels right and down from its screen's origin, which is screen
        // 0 unless locateScreen set padDisplayIndex.
        if (!padLocated) {
            java.awt.Point loc = screenDevices[padDisplayIndex].getDefaultConfiguration().getBounds().getLocation();
            padLocation = new java.awt.Point(loc.x + 100, loc.y + 100);
        }
    }

    private static boolean isFullHdScreen(int screenIndex) {
        java.awt.Rectangle bounds = screenDevices[screenIndex].getDefaultConfiguration().getBounds();
        // Both sides must reach the size: 1920x1200 qualifies, 1680x1050 does not.
        if (bounds.width >= 1920 && bounds.height >= 1080) {
            return true;
        }
        return false;
    }

    private boolean locateScreen(java.awt.Point loc, boolean mainWindow) {
        if (loc == null) {
            return false;
        }
        // The first screen whose range contains loc.x wins; y is not tested.
        for (int j = 0; j < screenDevices.length; j++) {
            java.awt.Rectangle bounds = screenDevices[j].getDefaultConfiguration().getBounds();
            // Each range runs from 9/10 of the screen's x to x plus 9/10 of its width. For a
            // screen at x 0 and width 1920 that is 0 to 1727; for one at x 1920 it is 1728 to
            // 3647. So x 1800 selects the second screen, and a negative x matches neither.
            if (((9 * bounds.x) / 10 <= loc.x) && (loc.x < bounds.x + (9 * bounds.width) / 10)) {
                if (mainWindow) {
                    displayIndex = j;
                } else {
                    padDisplayIndex = j;
                }
                return true;
            }
        }
        return false;
    }

    private void loadLocation() throws IOException {
        File locationFile = new File(locationFilePath);

        if (!locationFile.exists()) {
            throw new IOException();
        }

        java.io.FileInputStream fis = new java.io.FileInputStream(locationFile);
        java.io.DataInputStream dis = new java.io.DataInputStream(fis);

        windowLocation = new java.awt.Point();
        windowLocation.x = dis.readInt();
        windowLocation.y = dis.readInt();
        // Pad fields are read only with the pad on, mirroring saveLocation; the file must be read
        // with the same setting it was written with.
        if (externalPad) {
            padLocation = new java.awt.Point();
            padLocation.x = dis.readInt();
            padLocation.y = dis.readInt();
            padSize = new java.awt.Dimension();
            padSize.width = dis.readInt();
            padSize.height = dis.readInt();
        }
        dis.close();
    }

    private void loadScreenDevices() {
        // Kept static; displayIndex and padDisplayIndex index into this array.
        screenDevices = java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
    }

    @Override
    public void keyPressed(KeyEvent arg0) {
        // Press and release are both remapped, so listeners see matching remote codes; keyTyped is
        // left as it is.
        mapRemoteKey(arg0);
    }

    @Override
    public void keyReleased(KeyEvent arg0) {
        mapRemoteKey(arg0);
    }

    /**
     * PC keys for remote keys a keyboard lacks: F1 to F4 are the colour keys (403 to 406) and F5
     * the pop-up menu key (461). The frame is registered as the first key listener, so the
     * listeners after it see the remote key code.
     */
    private static void mapRemoteKey(KeyEvent e) {
        int code = e.getKeyCode();
        if (code >= KeyEvent.VK_F1 && code <= KeyEvent.VK_F4) {
            e.setKeyCode(403 + code - KeyEvent.VK_F1);
        } else if (code == KeyEvent.VK_F5) {
            e.setKeyCode(461);
        }
    }

    @Override
    public void keyTyped(KeyEvent arg0) {

    }

    @Override
    public void addKeyListener(KeyListener listener) {
        // Mirrored to the pad so key events while the pad has focus reach the same listeners; this
        // applies only once the pad exists.
        super.addKeyListener(listener);
        if (externalPad && playbackPad != null)
            playbackPad.addKeyListener(listener);
    }

    @Override
    public void removeKeyListener(KeyListener listener) {
        super.removeKeyListener(listener);
        if (externalPad && playbackPad != null)
            playbackPad.removeKeyListener(listener);
    }

    /**
     * The first pass lowercases the arguments and handles only the config-file flags, marking
     * consumed entries "used". The config file then loads. The second pass applies the remaining
     * flags over the loaded values and rejects anything unknown. For "-cf p -r": pass one marks
     * both entries used and sets the path p, the file loads, and pass two sets repaint.
     */
    public static boolean parseArgs(String[] args) {
        boolean result = true;
        for (int i = 0; i < args.length; i++) {
            // The array is changed in place. The path after -cf is read via ++i before its own
            // iteration, so it keeps its case; the -lf path is lowercased here.
            args[i] = args[i].toLowerCase();
            if (args[i].equals("--ignore-config-file") || args[i].equals("-nc")) {
                setUseConfigFile(false);
                args[i] = "used";
            } else if (args[i].equals("--config-file") || args[i].equals("-cf")) {
                if (i < args.length - 1) {
                    setUseConfigFile(true);
                    args[i] = "used";
                    setConfigFile(args[++i]);
                } else {
                    System.out.println("ERROR: you must specify a file path after the Config file var");
                    result = false;
                }
                // Marks the path entry, or the flag itself when the path is missing, so the second
                // pass does not reject it.
                args[i] = "used";
            }
        }

        if (isUseConfigFile()) {
            // Any failure only warns; flags keep their defaults or earlier values.
            try {
                File configFile = new File(getConfigFile());
                FileInputStream fos = new FileInputStream(configFile);
                DataInputStream dos = new DataInputStream(fos);
                loadConfig(dos);
            } catch (Exception e) {
                System.out.println("WARNING: could not load configuration from config file");
            }
        }
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--repaint") || args[i].equals("-r")) {
                setRepaint(true);
            } else if (args[i].equals("--debug-rectangles") || args[i].equals("-dr")) {
                setDebugRectangles(true);
            } else if (args[i].equals("--help") || args[i].equals("-h")) {
                // Help alone does not make result false, so launching continues after printing.
                printHelp();
            } else if (args[i].equals("--log-events") || args[i].equals("-le")) {
                setLogEvents(true);
            } else if (args[i].equals("--force-sd") || args[i].equals("-sd")) {
                // SD and HD clear each other, so the later flag wins: "-sd -hd" ends with forceHd.
                setForceSd(true);
                setForceHd(false);
            } else if (args[i].equals("--force-hd") || args[i].equals("-hd")) {
                setForceHd(true);
                setForceSd(false);
            } else if (args[i].equals("--external-pad") || args[i].equals("-ep")) {
                setExternalPad(true);
            } else if (args[i].equals("--update-location") || args[i].equals("-l")) {
                setUpdateLocation(true);
            } else if (args[i].equals("--location-file") || args[i].equals("-lf")) {
                // The path is consumed through ++i, so it is never checked as an unknown argument.
                if (i < args.length - 1) {
                    setUpdateLocation(true);
                    setLocationFile(args[++i]);
                } else {
                    System.out.println("ERROR: you must specify a file path after the Location file var");
                    result = false;
                }
            } else if (args[i].equals("--store-config") || args[i].equals("-s")) {
                setStoreConfig(true);
            } else if (!args[i].equals("used")) {
                // The loop keeps going after an unknown argument, so every valid flag is still
                // applied before main exits.
                result = false;
            }
        }
        return result;
    }

    public static void printHelp() {
        if (!helpShown) {
            helpShown = true;
            System.out.println("PC Launcher Help");
            System.out.println("  --Flags:");
            System.out
                    .println("\t[-nc / --ignore-config-file]\tMakes the launcher ignore the config file and read ONLY command line params");
            System.out.println("\t[-cf / --config-file]\t\tSets the path for the config file to the next argument (example usage: -cF c:\\work\\config)");
            System.out.println("\t[-r  / --repaint]\t\tSets the launcher to repaint the Java window when needed, so menus dont get erased by invalidation");
            System.out.println("\t[-dr / --debug-rectangles]\tSets the graphics engine to draw debug rectangles");
            System.out.println("\t[-sd / --force-sd]\t\tForces the Engine to SD mode");
            System.out.println("\t[-hd / --force-hd]\t\tForces the Engine to HD mode");
            System.out.println("\t[-l  / --update-location]\tMakes the launcher read the location of the window from a location file");
            System.out.println("\t[-lf / --location-file]\t\tSets the path for the location file to the next argument (example usage: -lF c:\\work\\location)");
            System.out.println("\t[-s  / --store-config]\t\tWrites the command line flags and current launch params to the config file");
            System.out.println("\t[-h  / --help]\t\t\tPrints out this help page");
            System.out.println("\t[-ep  / --external-pad]\t\tMakes the playback pad an external window");
            System.out.println("\t[-le  / --log-events]\t\tSets the EventManager to log events to the console");
            System.out.println("  --Notes:");
            System.out.println("\t* Setting the [-lf/--location-file] flag automatically sets the launcher to load the location from the file");
            System.out.println("\t  ie: [-lf (file) -l] is the same as [-lf (file)]");
        }
    }

    /**
     * These are plain static accessors. Changes after construction matter only where a flag is
     * read later: repaint in paint, updateLocation in isBoundsSaveEnabled, and externalPad in the
     * key listener methods and saveLocation.
     */
    public static void setRepaint(boolean repaint) {
        LauncherFrame.repaint = repaint;
    }

    public static void setUpdateLocation(boolean updateLocation) {
        LauncherFrame.updateLocation = updateLocation;
    }

    public static void setLocationFile(String filePath) {
        LauncherFrame.locationFilePath = filePath;
    }

    public static void setUseConfigFile(boolean useConfigFile) {
        LauncherFrame.useConfigFile = useConfigFile;
    }

    public static void setConfigFile(String filePath) {
        LauncherFrame.configFilePath = filePath;
    }

    public static String getLocationFile() {
        return locationFilePath;
    }

    public static void setStoreConfig(boolean storeConfig) {
        LauncherFrame.storeConfig = storeConfig;
    }

    public static String getConfigFile() {
        return configFilePath;
    }

    public static void setExternalPad(boolean externalPad) {
        LauncherFrame.externalPad = externalPad;
    }

    public static boolean isExternalPad() {
        return externalPad;
    }

    public static boolean isRepaint() {
        return repaint;
    }

    public static boolean isUpdateLocation() {
        return updateLocation;
    }

    public static boolean isUseConfigFile() {
        return useConfigFile;
    }

    public static boolean isStoreConfig() {
        return storeConfig;
    }

    public static void setForceSd(boolean forceSd) {
        LauncherFrame.forceSd = forceSd;
    }

    public static boolean isForceSd() {
        return forceSd;
    }

    public static boolean isDebugRectangles() {
        return debugRectangles;
    }

    public static void setDebugRectangles(boolean debugRectangles) {
        LauncherFrame.debugRectangles = debugRectangles;
    }

    public static boolean isLogEvents() {
        return logEvents;
    }

    public static void setLogEvents(boolean logEvents) {
        LauncherFrame.logEvents = logEvents;
    }

    public static boolean isForceHd() {
        return forceHd;
    }

    public static void setForceHd(boolean forceHd) {
        LauncherFrame.forceHd = forceHd;
    }

}
