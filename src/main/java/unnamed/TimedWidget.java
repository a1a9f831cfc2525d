/*
 * A widget container with a start/close lifecycle. start activates the children, starts a tick
 * thread if running is already set, hands the timer to AnimationThread, tells HdChecker, and
 * attaches to WidgetScene when shown. close undoes this, joins the thread, and clears children and
 * maps. The values map (key to image name) is the wanted set, and syncValues brings the loaded
 * images map in line with it. Menu entries are kept by id and in insertion order, and are saved to
 * a per-id properties file. Three monitors are in use: lock guards start and close, this guards
 * child-list changes, and pauseLock pauses the tick loop.
 */
package unnamed;

import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

public class TimedWidget extends StateContainer implements Runnable {

    /**
     * The saved settings file is directoryName/<id>.prp in PersistentStorage.
     */
    private static final String fileExtension = ".prp";
    public final static String directoryName = "widgets";
    public final static Integer CODE_0 = new Integer(0);
    public final static Integer CODE_1 = new Integer(1);
    public final static Integer CODE_2 = new Integer(2);
    public final static Integer CODE_3 = new Integer(3);
    public final static Integer CODE_4 = new Integer(4);
    public final static Integer CODE_5 = new Integer(5);
    public final static Integer CODE_6 = new Integer(6);
    public final static Integer CODE_7 = new Integer(7);
    public final static Integer CODE_8 = new Integer(8);

    public final static int INDEX_0 = 0;
    public final static int INDEX_1 = 1;
    public final static int INDEX_2 = 2;
    public final static int INDEX_3 = 3;
    public final static int INDEX_4 = 4;
    public final static int INDEX_5 = 5;
    /**
     * images holds the loaded Image for each key; values holds the image name wanted for each key.
     * syncValues reconciles the two.
     */
    HashMap images;
    HashMap values;

    /**
     * Set true only by onCommand with CODE_7, and false by close. start spawns the tick thread
     * only if this is already true.
     */
    protected boolean running = false;

    /**
     * Set by start and cleared by close. It is separate from the inherited active flag, which
     * attach and deactivate use for scene membership.
     */
    protected boolean active2 = false;
    protected boolean enabled3 = true;
    protected boolean shown = false;

    protected Animation timer;
    protected boolean autoStart;
    protected long sleepInterval;

    protected int width;
    protected int height;
    protected float alpha;
    protected String name;

    HashMap attributes;

    protected HashMap entries;
    protected LinkedList entryList;
    protected String title;

    /**
     * Guards start and close so activation and teardown never interleave.
     */
    protected Object lock = new Object();
    protected Thread thread = null;

    protected boolean paused = false;
    /**
     * Monitor the tick thread waits on while paused; resume notifies it.
     */
    protected Object pauseLock;

    /**
     * Appends " Widget Timer" to the timer's ID on every call, so setting the same timer twice
     * appends the suffix twice.
     */
    public void setTimer(Animation newTimer) {
        if (newTimer!= null) {
            newTimer.getIdentification().setID(newTimer.getIdentification().getID()+" Widget Timer");
        }
        this.timer = newTimer;
    }

    public void forwardEvent(Animation2 event) {
        if (this.timer != null) {
            this.timer.addTask(event);
        }
    }

    /**
     * Also empties values and the child list. Loaded images stay in images until the next
     * syncValues unloads them.
     */
    public void setTitle(String newTitle) {
        this.title = newTitle;
        //Key Values l\u00f6schen
        this.values.clear();

        //Alte Inhalte l\u00f6schen
        clearChildren();
    }

    /**
     * Unregisters each child and removes it through the iterator. A failure on one child is
     * printed and the loop moves on. super.clearChildren runs only when children2 is non-null.
     */
    public void clearChildren() {
        synchronized (this) {
            Object object;

            if (this.children2 != null) {
                Iterator iterator = this.children2.iterator();

                while (iterator.hasNext()) {
                    try {
                        LayoutWidget component = (LayoutWidget) iterator.next();

                        component.unregister();
                        iterator.remove();

                        component = null;

                    } catch (Exception ex) {
                        // remove failed
                        ex.printStackTrace();
                    }
                }

                super.clearChildren();
            }
        }
    }

    /**
     * Only records the wanted image. Nothing loads until syncValues runs.
     */
    public void putValue(String titleName, String imageName) {
        if (this.values != null) {
            //key value paar in hashmap=ablegen
            this.values.put(titleName, imageName);

        }
    }

    public void removeValue(String name) {
        if (this.values != null) {
            //key value paar aus hashmap entfernen
            this.values.remove(name);
        }
    }

    /**
     * First unloads and removes every image whose key is gone from values, using iterator.remove.
     * Then loads each value key missing from images. Example: images {a,b} and values {b:"x",
     * c:"y"} unloads a, loads c from "y", and keeps b even if its image name has changed.
     */
    public void syncValues() {
        if (this.values != null) {
            //Bilder entladen
            Iterator iterator = this.images.keySet().iterator();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();

                if (!this.values.containsKey(key)) {
                    unloadImage(key);
                    iterator.remove();
                }
            }

            //Bilder laden
            Iterator newKeys = this.values.keySet().iterator();

            while (newKeys.hasNext()) {
                String imageName = (String) newKeys.next();

                if (!this.images.containsKey(imageName)) {
                    loadImage(imageName, (String) this.values.get(imageName));
                }
            }
        }
    }

    /**
     * Resizes this widget to the placed image, so later centred placements (-1) use the image's
     * size.
     */
    public ImageComponent placeCachedImage(String objectName, int x, int y) {
        ImageComponent component = createCachedImage(objectName, x, y);
        if (component != null) {
            this.width = component.getWidth();
            this.height = component.getHeight();
        }

        return component;
    }

    public ImageComponent placeImage(String objectName, int x, int y) {
        ImageComponent component = createImageWidget(objectName, x, y);
        if (component != null) {
            this.width = component.getWidth();
            this.height = component.getHeight();
        }

        return component;
    }

    public ImageComponent createCachedImage(String key, int x, int y) {

        // Returns null when the key has no loaded image. The sprite covers the whole image.
        Image image = ((Image) this.images.get(key));

        if (image != null) {
            ImageSprite sprite = new ImageSprite(image, 0, 0,
                                                 image.getWidth(null),
                                                 image.getHeight(null));
            ImageComponent component = new ImageComponent(null, sprite);

            // An x of -1 centres within the current width using integer division. Example: width
            // 640 and component width 100 give x 270.
            if (x == -1) {
                component.setX((this.width - component.getWidth()) / 2);
            } else {
                component.setX(x);
            }

            if (y == -1) {
                component.setY((this.height - component.getHeight()) / 2);
            } else {
                component.setY(y);
            }

            addComponent(component);

            return component;
        }

        return null;
    }

    /**
     * Child-list changes share the monitor on this with clearChildren and activateChildren.
     */
    public void addComponentAt(int pos, LayoutWidget component) {
        synchronized (this) {
            super.addChild(pos, component);
        }
    }

    public void addComponent(LayoutWidget component) {
        synchronized (this) {
            super.addChild(component);
        }
    }

    /**
     * Removal holds the same monitor as clearChildren and the add methods.
     */
    public void removeComponent(LayoutWidget component) {
        synchronized (this) {
            super.removeChild(component);
        }
    }

    /**
     * Always builds a component from the repository region named by name, then applies the same -1
     * centring rule as createCachedImage.
     */
    public ImageComponent createImageWidget(String name, int x, int y) {

        ImageComponent component = new ImageComponent(null,
                                                         ImageRepository.
                                                         getInstance().
                                                         getRegion(name));

        if (x == -1) {
            component.setX((this.width - component.getWidth()) / 2);
        } else {
            component.setX(x);
        }

        if (y == -1) {
            component.setY((this.height - component.getHeight()) / 2);
        } else {
            component.setY(y);
        }

        addComponent(component);

        return component;
    }

    public LabelComponent createTextWidget(String text, String fontName, int x,
                                           int y, float fontSize) {
        LabelComponent label = new LabelComponent(FontManager.getInstance().getFont(fontName));
        label.setText(text);
        label.setFontSize(fontSize);
        // Sizing to the text first means centring below uses the label's real width and height.
        label.resizeToContent();

        if (x == -1) {
            label.setX((this.width - label.getWidth()) / 2);
        } else {
            label.setX(x);
        }

        if (y == -1) {
            label.setY((this.height - label.getHeight()) / 2);
        } else {
            label.setY(y);
        }

        addComponent(label);

        return label;
    }

    /**
     * running starts false and timer null, so start spawns no thread and schedules no timer until
     * onCommand or setTimer is called.
     */
    public TimedWidget(String name, String entry, float alpha,
                       boolean autoStart, long sleepInterval) {
        super(entry);

        this.name = name;
        this.alpha = alpha;
        this.autoStart = autoStart;
        this.sleepInterval = sleepInterval;

        this.pauseLock = new Object();

        this.images = new HashMap();
        this.values = new HashMap();
        this.attributes = new HashMap();
        this.entries = new HashMap();
        this.entryList = new LinkedList();
        this.timer = null;
    }

    public void register2() {
        HdChecker.registeredWidgets.add(this);
    }

    public void unregister2() {
        HdChecker.registeredWidgets.remove(this);
    }

    /**
     * Does nothing while already active. The order matters: children are registered before the
     * refresh, and the scene attach comes last and only if shown.
     */
    public void start() {
        synchronized (this.lock) {
            if (!this.active2) {
                this.active2 = true;
                activateChildren();

                refresh();

                // The thread exists only if CODE_7 arrived before start. Setting running later
                // does not start one.
                if (this.running) {
                    this.thread = new Thread(this, this.name);

                    this.thread.start();
                }

                if (this.timer != null) {
                    this.timer.setActive(true);
                    AnimationThread.getInstance().addTask(this.timer);

                    // The task was just added, so Resume wakes the animation thread to run it.
                    AnimationThread.getInstance().Resume();
                }

                HdChecker.widgetStarted(this);

                if (this.shown) {
                    attach();
                }
            }
        }
    }

    /**
     * Implementiere Aktivierung..
     */
    public void activateChildren() {
        // Registers and locks each child; an exception on one child is printed and the loop
        // continues.
        synchronized (this) {
            Object object;

            if (this.children2 != null) {
                Iterator iterator = this.children2.iterator();

                while (iterator.hasNext()) {
                    try {
                        Widget component = (LayoutWidget) iterator.next();

                        component.register();
                        component.setLocked(true);

                        component = null;

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Runs only while active. Teardown reverses start: tell HdChecker, stop and join the thread,
     * remove the timer, detach from the scene, clear children, refresh, then empty the maps.
     */
    public void close() {
        synchronized (this.lock) {
            if (this.active2) {
                try {
                    HdChecker.widgetClosed(this);
                    // Cleared before the interrupt so the run loop exits instead of going back to
                    // sleep.
                    this.running = false;

                    this.active2 = false;

                    if (this.thread != null) {
                        try {
                            this.thread.interrupt();
                            // Waits for run to return, which includes its XletTask.finish step.
                            this.thread.join();
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }

                        this.thread = null;
                    }
                } catch (Exception e) {
                    Log.error("Widget Close Problem: ", e);
                }

                if (this.timer != null) {
                    AnimationThread.getInstance().removeTask(this.timer);

                    AnimationThread.getInstance().Resume();
                }

                deactivate();

                clearChildren();

                refresh();

                // With values empty, syncValues inside resetMaps unloads every loaded image.
                resetMaps();

                if (this.images != null) {
                    this.images.clear();
                }

                if (this.values != null) {
                    this.values.clear();
                }

                if (this.attributes != null) {
                    this.attributes.clear();
                }
            }
        }
    }

    private void resetMaps() {
        this.values.clear();
        syncValues();
    }

    /**
     * The screen is repainted at once only while the animation thread is not suspended.
     */
    public void refresh() {
        invalidate();
        if (!AnimationThread.getInstance().isSuspended()) {
            Locks.getInstance().onExit();
        }
    }

    /**
     * The loader key is the widget ID plus the key. After a MalformedURLException the key stays
     * absent from images, so the next syncValues tries to load it again.
     */
    protected void loadImage(String key, String imageName) {
        try {
            this.images.put(key, ImageLoader.load(this.id.getID()+key, imageName, HdChecker.getImageContext()));
        } catch (MalformedURLException ex) {
            Log.error("Error loading image@"+imageName, ex);
        }
    }

    /**
     * Unloads only. The caller removes the map entry, as syncValues does through its iterator.
     */
    protected void unloadImage(String imageName) {
        ImageLoader.unload((Image) this.images.get(imageName));
    }

    /**
     * Only CODE_7 is handled, compared with equals so any Integer 7 matches. It only enables the
     * thread if it comes before start.
     */
    public void onCommand(Integer commandCode) {
        if (commandCode.equals(CODE_7)) {
            this.running = true;

        }
    }

    public void deactivate() {
        // Acts only while attached, so a widget that was never shown is not removed from
        // WidgetScene.
        if (this.active) {
            super.deactivate();
            WidgetScene.remove(this);
            HdChecker.widgetDetached(this);
        }
    }

    public void attach() {
        // Attaches only a started widget that is not yet in the scene, so repeated calls add it
        // once.
        if (this.active2 && !this.active) {
            //H\u00e4ngt das ausch\u00e4ltbare Widget in die Szene
            super.activate(null);
            WidgetScene.add(this);

            HdChecker.widgetAttached(this);
        }
    }

    public boolean execute(Event event) {
        // Codes 37 to 40 and 10 are routed to their HdChecker handlers. Any other code returns
        // enabled3.
        switch (event.getEventType()) {
        case 37:
            return HdChecker.handleLeft(this);
        case 39:
            return HdChecker.handleRight(this);

        case 38:
            return HdChecker.handleUp(this);

        case 40:
            return HdChecker.handleDown(this);
        case 10:
            return HdChecker.handleSelect(this);
        default:
            return this.enabled3;
        }

    }

    public boolean isEnabled2() {
        return this.enabled3;
    }

    public void setEnabled2(boolean enabled) {
        this.enabled3 = enabled;
    }

    /**
     * A repeated id replaces the map entry, but the list keeps both items; saveProperties iterates
     * the map and sees only the newest.
     */
    public void addEntry(String id, int type, String title, List items,
                         String value) {
        MenuItem item = new MenuItem(id, type, title, items, value);
        this.entries.put(id, item);
        this.entryList.add(item);
    }

    public void addEntryWithFlag(String id, int type, String title, List items,
                                 String value, boolean flag) {
        MenuItem item = new MenuItem(id, type, title, items, value, flag);
        this.entries.put(id, item);
        this.entryList.add(item);
    }

    /**
     * Saved under each item's title, not its id, so items that share a title overwrite each other
     * in the file. Any failure is printed and ignored.
     */
    public void saveProperties() {
        try {
            Iterator iterator = this.entries.values().iterator();
            Properties properties = new Properties();

            while (iterator.hasNext()) {
                MenuItem menuItem = (MenuItem) iterator.next();
                properties.put(menuItem.getTitle(), menuItem.getValue());
            }

            try {
                File file = PersistentStorage.getInstance().
                    getOutputFile(directoryName + File.separator +
                                                        this.id.getID() +
                                                        fileExtension,
                                                        false);

                FileOutputStream stream = new FileOutputStream(file);

                properties.store(stream, null);

                stream.flush();
                stream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing if the file is absent. An item whose title is missing from the file keeps its
     * current value, because that value is passed as the default.
     */
    public void loadProperties() {
        try {

            File file = PersistentStorage.getInstance().
                getFile(directoryName + File.separator +
                                                    this.id.getID() +
                                                    fileExtension,
                                                    false);

            if (file.exists()) {

                Properties properties = new Properties();

                FileInputStream stream = new FileInputStream(file);

                properties.load(stream);

                for (Iterator iterator = this.entries.values().iterator();
                             iterator.hasNext(); ) {
                    MenuItem menuItem = (MenuItem) iterator.next();

                    menuItem.setValue(properties.
                                      getProperty(menuItem.getTitle(),
                                                  menuItem.getValue()));
                }

                stream.close();
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getValue(String id) {
        MenuItem item = (MenuItem) this.entries.get(id);
        if (item != null) {
            return item.getValue();
        }
        return null;
    }

    /**
     * Each pass waits while paused, calls HdChecker.widgetTick, then sleeps sleepInterval ms. An
     * interrupt from close ends a wait or sleep early, and the loop then sees running false. After
     * the loop the current XletTask is finished, if there is one.
     */
    public void run() {
        while (this.running) {
            synchronized (this.pauseLock) {
                if (this.paused) {
                    try {
                        this.pauseLock.wait();
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }

            try {
                HdChecker.widgetTick(this);
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }

            try {
                if (this.running) {
                    Thread.sleep(this.sleepInterval);
                }
            } catch (InterruptedException ex) {
                // interrupted while sleeping; the loop checks running again
            }
        }

        try {
            if ((XletTask.getCurrent()) != null) {
                XletTask.finish();
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }

    }

    /**
     * Returns the live list in insertion order; changes made through it affect this widget.
     */
    public Collection getEntries() {
        return this.entryList;
    }

    public String getName() {
        return this.name;
    }

    public int getHeight2() {
        return this.height;
    }

    public void setHeight2(int height) {
        this.height = height;
    }

    public int getWidth2() {
        return this.width;
    }

    public void setWidth2(int width) {
        this.width = width;
    }

    public boolean isShown() {
        return this.shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void setAttribute(String key, Object value) {
        this.attributes.put(key, value);
    }

    /**
     * Removes by key alone; value is not used.
     */
    public void removeAttribute(String key, Object value) {
        this.attributes.remove(key);
    }

    public Object getAttribute(String key) {
        return this.attributes.get(key);
    }

    public void clearAttributes() {
        this.attributes.clear();
    }

    public boolean isPaused() {
        return this.paused;
    }

    /**
     * Takes effect at the top of the next loop pass; a sleep already under way is not cut short.
     */
    public void pause() {
        this.paused = true;
    }

    public void resume() {
        // The flag change and notify happen under pauseLock, so the waiting tick thread cannot
        // miss the wake-up.
        synchronized (this.pauseLock) {
            this.paused = false;
            this.pauseLock.notify();
        }
    }
}
