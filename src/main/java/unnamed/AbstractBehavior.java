/*
 * Base for event-driven behaviors: a subclass supplies execute, while this class decides whether
 * and how strongly it answers an event. scoreFor yields the priority set for an event equal to the
 * given one, and otherwise the general priority. checkPrecondition combines, with AND, the filter
 * tied to a matching event and every filter added through addBehavior. Each instance gets a
 * sequential identification and an empty extra-info map at construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Base class for behaviors that respond to events, with per-event priorities and filters.
 */
public abstract class AbstractBehavior implements EventListener2, ExtraInfoHolder {
    /** Results of execute: BLOCK stops delivery to the listeners after this one. */
    public static final boolean BLOCK = false;
    public static final boolean DONT_BLOCK = true;

    protected int priority = 0;
    /**
     * Maps Event to an Integer priority; it is created on the first setPriorityFor call, so it
     * stays null until then.
     */
    protected HashMap priorityByCondition;
    /**
     * Maps Event to the Filter that applies only when the evaluated event equals that key; it is
     * also created lazily.
     */
    protected HashMap conditionBehaviors;
    /** What execute returns by default: false keeps the event from the listeners after this one. */
    protected boolean enabled = true;
    /**
     * Filters checked for every event; the constructor creates the list, so addBehavior and
     * checkPrecondition need no null check.
     */
    protected ArrayList behaviorList;
    protected HashMap extraInfo;

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPriorityFor(Event condition, int priority) {
        if (this.priorityByCondition == null) {
            this.priorityByCondition = new HashMap();
        }
        this.priorityByCondition.put(condition, new Integer(priority));
    }

    /**
     * With priority 0 and setPriorityFor(e, 5), an event equal to e scores 5 and any other event
     * scores 0; keys are compared with equals, not by identity.
     */
    public int scoreFor(Event toRespond) {
        int filterPriority = this.priority;

        if (this.priorityByCondition != null) {
            Iterator iter = this.priorityByCondition.keySet().iterator();
            while (iter.hasNext()) {
                Event condition = (Event) iter.next();
                if (condition.equals(toRespond)) {
                    filterPriority = ((Integer) this.priorityByCondition.get(condition)).intValue();
                    break;
                }
            }
        }

        return filterPriority;
    }

    /**
     * Starts true, so a behavior with no filters accepts every event; because &= does not
     * short-circuit, every applicable filter is evaluated even after one has failed.
     */
    public boolean checkPrecondition(Event event) {
        boolean result = true;

        Event toEvaluate = event;

        if (this.conditionBehaviors != null) {
            Set conditionsil = this.conditionBehaviors.keySet();

            Iterator iter = conditionsil.iterator();
            while (iter.hasNext()) {
                Event notEffecting = (Event) iter.next();

                if (notEffecting.equals(toEvaluate)) {
                    Filter filter = (Filter) this.conditionBehaviors.get(notEffecting);
                    result &= filter.evaluate(event);
                }
            }
        }

        Iterator iter = this.behaviorList.iterator();
        while (iter.hasNext()) {
            Filter filter = (Filter) iter.next();
            result &= filter.evaluate(event);
        }

        return result;
    }

    public void addBehavior(Filter filter) {
        this.behaviorList.add(filter);
    }

    public void addConditionBehavior(Event condition, Filter filter) {
        if (this.conditionBehaviors == null) {
            this.conditionBehaviors = new HashMap();
        }

        this.conditionBehaviors.put(condition, filter);
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    protected Identification id;

    /**
     * @return the extra info map
     */
    public HashMap getExtraInfo() {
        return this.extraInfo;
    }

    public Identification getIdentification() {
        return this.id;
    }

    private static int nextBehaviorId = 0;

    public AbstractBehavior() {
        super();
        // The static counter names instances Behavior0, Behavior1 and so on in construction order;
        // toString returns this name.
        this.id = new Identification("Behavior" + AbstractBehavior.nextBehaviorId++);
        this.extraInfo = new HashMap();
        this.behaviorList = new ArrayList();
    }

    public abstract boolean execute(Event event) throws CloneNotSupportedException;

    public String toString() {
        return this.id.getID();
    }
}
