/*
 * Exercises the event system through its singletons: posting an event to behaviours registered by
 * type and group, sending a notification to listeners, and a behaviour whose delivery depends on
 * the state currently set for a named scope. The event types in the 41000 range and the EMT names
 * are used only here, so registrations from other tests on the same singletons do not match these
 * events.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class EventManagerTest {

    /**
     * Test behaviour that records the name of the thread it ran on, counts down its latch on the
     * first run and returns the result given to it, which decides whether delivery goes on to
     * lower-priority behaviours.
     */
    static class Recorder extends AbstractBehavior {
        final CountDownLatch ran = new CountDownLatch(1);
        String thread;
        boolean result;

        Recorder(int priority, boolean result) {
            // priority is inherited from AbstractBehavior and orders delivery, highest first.
            this.priority = priority;
            this.result = result;
        }

        public boolean execute(Event event) {
            thread = Thread.currentThread().getName();
            ran.countDown();
            return result;
        }
    }

    /**
     * Event source whose identification carries the group that registrations are matched against.
     */
    static class Source implements ExtraInfoHolder {
        final Identification id = new Identification("EMT_SOURCE");

        Source(String group) {
            id.addGroup(group);
        }

        public java.util.HashMap getExtraInfo() {
            return new java.util.HashMap();
        }

        public Identification getIdentification() {
            return id;
        }
    }

    /**
     * A posted event reaches the behaviours registered for its type and group on the event
     * manager's own thread, highest priority first; a behaviour returning false stops delivery.
     */
    @Test
    public void postedEventRunsOnTheManagerThreadAndFalseStopsDelivery() throws Exception {
        Recorder first = new Recorder(20, false);
        Recorder second = new Recorder(10, true);
        Recorder otherGroup = new Recorder(30, true);
        // first (priority 20) stops delivery by returning false; second (10) is in the same group;
        // otherGroup (30) has the highest priority but a different group.
        EventManager.getInstance().register(first, new Event(41001, "EMT_GROUP"));
        EventManager.getInstance().register(second, new Event(41001, "EMT_GROUP"));
        EventManager.getInstance().register(otherGroup, new Event(41001, "EMT_OTHER"));

        // post hands the event to the manager's own thread and returns without waiting for
        // delivery.
        EventManager.getInstance().post(new Event(new Source("EMT_GROUP"), 41001));

        assertTrue(first.ran.await(5, TimeUnit.SECONDS));
        assertFalse(Thread.currentThread().getName().equals(first.thread));
        // second is given 300 ms in which it must not run, since first returned false before it.
        assertFalse(second.ran.await(300, TimeUnit.MILLISECONDS));
        // The latch is still at 1 because otherGroup's group does not match, its higher priority
        // notwithstanding.
        assertEquals(1, otherGroup.ran.getCount());
    }

    /** A notification reaches the receivers registered for its type, with its data. */
    @Test
    public void notificationReachesItsReceivers() {
        final Object[] got = new Object[1];
        NotificationCenter.getInstance().addListener(41002, new EventReceiver() {
            public int[] listeningOn() {
                return new int[] { 41002 };
            }

            public boolean receive(int type, Object data) {
                got[0] = data;
                return true;
            }
        });
        // The assertion follows at once with no waiting, so the notification has to be delivered
        // within this call.
        NotificationCenter.getInstance().sendNotification(41002, "payload");
        assertEquals("payload", got[0]);
    }

    /**
     * A behaviour bound to a state rule runs only while the scope's current state matches the
     * rule: a state recorded earlier that matched no longer counts once another one is current.
     */
    @Test
    public void ruleBoundBehaviourFollowsTheCurrentState() {
        final int[] runs = new int[1];
        AbstractBehavior counter = new AbstractBehavior() {
            public boolean execute(Event event) {
                runs[0]++;
                return true;
            }
        };
        ItemStack playing = new ItemStack();
        playing.pushName("EMT_PL");
        // The behaviour counts only while the scope EMT_SCOPE holds the state named EMT_PL with
        // event 41003.
        EventManager.getInstance().register(counter, new Event(41004, "EMT_GROUP"),
                new QuondamState(playing, new Event(41003)), "EMT_SCOPE");
        SystemStateManager scope = SystemStateManager.getScope("EMT_SCOPE");

        scope.restoreState(playing, new Event(41003));
        // dispatch delivers on the calling thread, so the count can be checked right after.
        EventManager.getInstance().dispatch(new Event(new Source("EMT_GROUP"), 41004));
        assertEquals(1, runs[0]);

        ItemStack menu = new ItemStack();
        menu.pushName("EMT_MENU");
        // Setting the menu state replaces the playing state, so the next dispatch is ignored and
        // the count stays at 1.
        scope.restoreState(menu, new Event(41005));
        EventManager.getInstance().dispatch(new Event(new Source("EMT_GROUP"), 41004));
        assertEquals(1, runs[0]);
    }
}
