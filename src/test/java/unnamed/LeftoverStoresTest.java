package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Vector;

import org.junit.Test;

public class LeftoverStoresTest {

    /** Ids arrive out of order and past the first capacity; each name is still found by id. */
    @Test
    public void nameIdMapFindsNamesByIdPastInitialCapacity() {
        NameIdMap map = new NameIdMap();
        // Stores ids 90 down to 3 in steps of 3, highest first, so ids arrive out of order and
        // beyond the first capacity.
        for (int i = 30; i > 0; i--) {
            map.put("name" + i, i * 3);
        }
        assertEquals("name7", map.getName(21));
        assertEquals("name30", map.getName(90));
        // Id 4 is within range but was never stored; an unknown name gives -1.
        assertNull(map.getName(4));
        assertEquals(21, map.getId("name7"));
        assertEquals(-1, map.getId("other"));
    }

    /** A key or value stored again drops its old partner in both directions. */
    @Test
    public void mapStoreKeepsBothDirectionsInStep() {
        CacheHolder store = new CacheHolder();
        store.put("a", "x");
        store.put("a", "y");
        assertEquals("y", store.getValue("a"));
        assertNull(store.getKey("x"));
        // Taking value "y" for "b" leaves "a" with no value at all.
        store.put("b", "y");
        assertNull(store.getValue("a"));
        assertEquals("b", store.getKey("y"));
    }

    /** Entries keep the index of their first store; storing a key again replaces only the entry. */
    @Test
    public void entryStoreKeepsFirstIndex() {
        SortedEntryStore store = new SortedEntryStore();
        store.put("k2", "first");
        store.put("k1", "second");
        // Storing k2 again keeps its index 0 and only replaces the entry.
        store.put("k2", "third");
        assertEquals("third", store.getAt(0));
        assertEquals("second", store.getAt(1));
        // An index past the end gives null.
        assertNull(store.getAt(2));
        assertEquals(2, store.size());
    }

    /** Provider names come from every file in order; comments and blank lines are dropped. */
    @Test
    public void resourceEnumerationListsProviderNames() throws Exception {
        Vector urls = new Vector();
        // "#" starts a comment that runs to the end of the line; surrounding spaces and blank
        // lines are dropped.
        urls.add(serviceFile("# providers\na.One\n\n  b.Two # second\n"));
        urls.add(serviceFile("c.Three"));
        ResourceEnumeration names = new ResourceEnumeration(urls.elements());
        assertEquals("a.One", names.nextElement());
        assertEquals("b.Two", names.nextElement());
        // Stays true between files while a later URL still has names.
        assertTrue(names.hasMoreElements());
        assertEquals("c.Three", names.nextElement());
        assertFalse(names.hasMoreElements());
    }

    private static URL serviceFile(String text) throws Exception {
        File f = File.createTempFile("service", ".txt");
        // Each service file is removed when the JVM exits.
        f.deleteOnExit();
        FileOutputStream out = new FileOutputStream(f);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return f.toURI().toURL();
    }

    /** A thread's task is its own; finishing it on that thread wakes a waiter on another thread. */
    @Test
    public void xletTaskFinishWakesWaiter() throws Exception {
        // Arrays carry values out of the anonymous thread.
        final XletTask[] made = new XletTask[1];
        final Object[] seen = new Object[1];
        final java.util.concurrent.CountDownLatch started = new java.util.concurrent.CountDownLatch(1);
        Thread worker = new Thread() {
            public void run() {
                made[0] = new XletTask("worker");
                seen[0] = XletTask.getCurrent();
                started.countDown();
                try {
                    // The delay makes waitFor below really block; an interrupt ends the thread
                    // without finishing the task.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
                XletTask.finish();
            }
        };
        worker.start();
        // The latch makes sure made[0] is set before this thread reads it.
        started.await();
        // The task belongs to the worker thread, so this thread has none.
        assertNull(XletTask.getCurrent());
        assertFalse(made[0].isFinished());
        made[0].waitFor(5000);
        assertTrue(made[0].isFinished());
        assertSame(made[0], seen[0]);
        worker.join();
    }
}
