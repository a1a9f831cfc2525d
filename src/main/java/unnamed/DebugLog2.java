/*
 * Holds a lazily created shared instance with a set of plain boolean flags, and writes log lines.
 * log prints to standard output only when AppMode has console output on, and always hands the
 * line, prefixed with the current thread's name, to LogWriter; checkState uses it to flag pages
 * with more than one disabled item.
 */
package unnamed;

import java.util.ArrayList;

public class DebugLog2 {

    private static DebugLog2 instance = null;

    private boolean verbose;

    private boolean ready;
    private boolean active;
    private boolean dirty;
    private boolean initial;
    private boolean busy;
    private boolean paused;

    /**
     * Starts active and initial, everything else off; paused is not set here, so it starts at
     * Java's default false.
     */
    public DebugLog2() {
        verbose = false;
        ready = false;
        active = true;
        dirty = false;
        initial = true;
        busy = false;
    }

    public static DebugLog2 getInstance() {
        if (instance == null) {
            instance = new DebugLog2();
        }
        return instance;
    }
    
    public boolean getVerbose() {
        return this.verbose;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }
    
    public void log(String debug) {
        if (AppMode.getInstance().isConsoleOutput()) 
           System.out.println(debug);
        LogWriter.write(Thread.currentThread().getName() + " : " + debug + "\n");
    }
     
    public boolean getReady() {
        return this.ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Counts disabled children, so zero or one passes quietly and two or more log "Incorrect
     * State."; each child is cast to MenuItem.
     */
    public void checkState(MenuPage menuPage) {
        ArrayList ob = menuPage.listChildren();

        int count = 0;

        for (int i = 0; i < ob.size(); i++) {
            MenuItem item = (MenuItem) ob.get(i);
            if (item.isEnabled() == false) {
                count++;
            }
        }
        if (count > 1) {
            DebugLog2.getInstance().log("Incorrect State.");
        }
    }

    public boolean getPaused() {
        return this.paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean getDirty() {
        return this.dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean getInitial() {
        return initial;
    }

    /**
     * Clears the "initial" flag.
     */
    public void clearInitial() {
        this.initial = false;
    }

    /**
     * Nothing in this class sets active back to true.
     */
    public void deactivate() {
        this.active = false;
    }

    public boolean getActive() {
        return this.active;
    }

    public boolean getBusy() {
        return this.busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }
}
