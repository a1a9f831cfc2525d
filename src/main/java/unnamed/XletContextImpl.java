/*
 * XletContext bound to one XletContainer. Its callbacks do nothing and getXletProperty returns
 * null for every key. The private constructor means only this class can create instances.
 */
package unnamed;

import javax.tv.xlet.XletContext;

class XletContextImpl implements XletContext {
    final XletContainer xlet;

    private XletContextImpl(final XletContainer xlet) {
        this.xlet = xlet;
    }

    public void notifyPaused() {
    }

    public void resumeRequest() {
    }

    public Object getXletProperty(final String key) {
        return null;
    }

    public void notifyDestroyed() {
    }
}
