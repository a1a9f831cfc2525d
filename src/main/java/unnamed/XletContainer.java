/*
 * Holds an Xlet that getXlet creates on first use from the configured class. start calls initXlet
 * with a null context, then startXlet, and marks the container started. destroy calls
 * destroyXlet(true), clears started, and drops the instance so the next getXlet builds a new one.
 * Failures are printed rather than thrown.
 */
package unnamed;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletStateChangeException;

public class XletContainer {

    private Xlet xlet;
    private Class xletClass;
    private boolean autoStart;
    private String name;
    private boolean started;
    public XletContainer(String name_, boolean autoStart_) {
        this.name = name_;
        this.autoStart = autoStart_;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAutoStart() {
        return this.autoStart;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setXlet(Xlet xlet) {
        this.xlet = xlet;
    }

    /**
     * Returns null if no class is set or instantiation fails; the exception is printed and a later
     * call tries again.
     */
    public Xlet getXlet() {
        if (this.xlet == null) {
            try {
                this.xlet = (Xlet)getXletClass().newInstance();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return this.xlet;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isStarted() {
        return this.started;
    }

    /**
     * If destroyXlet throws, started and the instance are left unchanged.
     */
    public void destroy() {
        try {
            getXlet().destroyXlet(true);

            setStarted(false);
            setXlet(null);
        } catch (XletStateChangeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * started becomes true only after both calls succeed.
     */
    public void start() {
        try {
            getXlet().initXlet(null);

            getXlet().startXlet();

            setStarted(true);
        } catch (XletStateChangeException ex) {
            ex.printStackTrace();
        }
    }

    public void setXletClass(Class clazz) {
        this.xletClass = clazz;
    }

    public Class getXletClass() {
        return this.xletClass;
    }

}
