/*
 * An event object that carries an integer type, a source holder, a map of extra info, a user flag
 * and a timestamp. Constructors can copy another event or take a holder and copy its extra info.
 * Others build an EventSource from an Identification template or from a single group name. equals
 * treats type -1 as matching any type and a null source as matching any source. save and load
 * write and read the type, the user flag and the source identification as text lines. Key presses
 * travel in the extra info under KEY_PRESSED_ARG, so consume and isConsumed can reach the AWT
 * KeyEvent.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Event {
    /**
     * The value -1 acts as a wildcard in equals.
     */
    private int eventType;

    private boolean userEvent = false;

    /**
     * Stays at -1 until setTimestamp is called; no constructor sets it.
     */
    private long timestamp = -1;

    boolean pending = false;

    private HashMap extraInfo;

    private ExtraInfoHolder source;

    /**
     * Shares the other event's extra-info map instead of copying it, so a put on either event
     * shows in both. The timestamp is left at -1.
     */
    public Event(Event event) {
        eventType = event.getEventType();
        extraInfo = event.getExtraInfo();
        source = event.getSource();
        userEvent = event.isUserEvent();
    }

    /**
     * Type 0, an empty map and a null source, so hashCode returns 0 and toString prints "source =
     * null".
     */
    public Event() {
        eventType = 0;
        extraInfo = new HashMap();
        source = null;
    }

    /**
     * putAll copies the holder's entries into a fresh map. Adding keys to this event later leaves
     * the holder's map unchanged, but the values themselves are shared.
     */
    public Event(ExtraInfoHolder object, int num) {
        eventType = num;
        extraInfo = new HashMap();
        source = object;

        if (source != null && source.getExtraInfo() != null) {
            extraInfo.putAll(source.getExtraInfo());
        }
    }

    /**
     * The source becomes a new EventSource built from this event and the template, so getSource is
     * never null after this constructor.
     */
    public Event(int number, Identification template) {
        eventType = number;
        extraInfo = new HashMap();
        setSourceFromTemplate(template);
    }

    /**
     * Wraps the group name in a one-group Identification and then follows the same path as the
     * template constructor.
     */
    public Event(int number, String group) {
        Identification id = new Identification();
        id.addGroup(group);

        eventType = number;
        extraInfo = new HashMap();
        setSourceFromTemplate(id);
    }

    /**
     * Delegates with a null holder, so the source stays null and the extra-info map starts empty.
     */
    public Event(int number) {
        this(null, number);
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public HashMap getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(HashMap extraInfo) {
        this.extraInfo = extraInfo;
    }

    public ExtraInfoHolder getSource() {
        return source;
    }

    public void setSource(ExtraInfoHolder source) {
        this.source = source;
    }

    /**
     * The cast has no type check, so a non-Event argument throws ClassCastException. Example:
     * types 5 and -1, with a null source on either side, compare equal.
     */
    public boolean equals(Object obj) {
        Event other = (Event) obj;
        if (eventType != -1 && other.eventType != -1 && eventType != other.eventType) {
            return false;
        }

        // Identifications are compared only when both sources exist. A missing source on either
        // side counts as a match.
        if (source != null && other.source != null &&
            !source.getIdentification().equals(other.source.getIdentification())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Adds the source's hash to the type. For example, type 1004 with no source hashes to 1004.
     */
    public int hashCode() {
        int result = eventType;
        if (source != null) {
            result += source.hashCode();
        }

        return result;
    }

    public void setSourceFromTemplate(Identification template) {
        source = new EventSource(this, template, null);
    }

    /**
     * In debug mode, looks for a public int field of the constants class whose value equals
     * eventType and prints that field's name next to the value. Otherwise prints only the number
     * and the source.
     */
    public String toString() {
        String result = "";

        if (AppMode.getInstance().isDebugEnabled()) {
            String className = "";
            Class cls = Event.eventConstantsClass;
            // ConstantsBase is looked up once and kept in eventConstantsClass for later calls.
            if (cls == null) {
                cls = ConstantsBase.class;

                Event.eventConstantsClass = cls;
            }
            Field[] fields = cls.getFields();

            for (int i = 0; i < fields.length; i++) {
                try {
                    // getInt(null) reads static fields only; a field it cannot read throws, is
                    // caught below and is skipped. The first match wins, so when two fields share
                    // a value, whichever one getFields lists first is printed.
                    if ((fields[i].getType()).equals(Integer.TYPE) && fields[i].getInt(null) == eventType) {
                        className = fields[i].getName();
                        break;
                    }
                }
                catch (IllegalArgumentException exception) {
                }
                catch (IllegalAccessException exception) {
                }
                catch (Exception exception) {
                }
            }

            result = new StringBuffer("Event =").append(className).append(", val=").append(eventType).append("\n source = ").append(source).toString();
        } else {
            result = new StringBuffer("Event Val= ").append(eventType).append("\n source = ").append(source).toString();
        }

        return result;
    }

    public boolean isUserEvent() {
        return userEvent;
    }

    public void setUserEvent(boolean userEvent) {
        this.userEvent = userEvent;
    }

    /**
     * Only works when a KeyEvent is stored under KEY_PRESSED_ARG; other events are left unchanged.
     * Any other kind of object under that key throws ClassCastException.
     */
    public void consume() {
        KeyEvent keyArg = (KeyEvent) getExtraInfo().get("KEY_PRESSED_ARG");
        if (keyArg != null) {
            keyArg.consume();
        }
    }

    /**
     * Returns false for events with no KeyEvent attached.
     */
    public boolean isConsumed() {
        boolean rval = false;
        KeyEvent keyArg = (KeyEvent) getExtraInfo().get("KEY_PRESSED_ARG");

        if (keyArg != null) {
            rval = keyArg.isConsumed();
        }

        return rval;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void putAllExtraInfo(Map info) {
        extraInfo.putAll(info);
    }

    /**
     * Writes a newline, the type, a newline, then 1 or 0 for the user flag, then passes the writer
     * to the source identification. When DebugLog2 is dirty, each value gets a label and a space
     * in front; load strips it again, so both sides need the same dirty setting. Extra info is not
     * written here. Any exception, including one from a null source, is logged, not thrown.
     */
    public void save(BufferedWriter bw) {
        try {
            if (bw != null) {
                bw.write("\n");
                if (DebugLog2.getInstance().getDirty()) {
                    bw.write("EventType ");
                }

                bw.write(new StringBuffer().append(eventType).toString());
                bw.write("\n");
                if (DebugLog2.getInstance().getDirty()) {
                    bw.write("UserEvent ");
                }

                bw.write(new StringBuffer().append(userEvent ? 1 : 0).toString());
                source.getIdentification().save(bw);
            } else {
                Log.error("ERROR: bw == null in SaveEvent");
            }
        }
        catch (Exception exception) {
            Log.error(new StringBuffer("exception in SaveEvent: ").append(exception.toString()).toString());
        }
    }

    /**
     * Writes a size line, then one "Info key class value" line per entry. Only String keys with
     * String, Integer, Boolean or Long values are written. Skipped entries still get an empty
     * line, so the line count matches the size. Example: key n holding Integer 3 gives "Info n
     * class java.lang.Integer 3", because Class.toString adds the "class " prefix.
     */
    private void saveExtraInfo(BufferedWriter bw) {
        try {
            int i = extraInfo.size();
            bw.write(new StringBuffer("\nExtraInfoSize ").append(i).toString());
            Set keys = extraInfo.keySet();
            Iterator iter = keys.iterator();
            while (iter.hasNext()) {
                Object tmp = iter.next();
                if (tmp instanceof String) {
                    String key = (String) tmp;
                    Object value = extraInfo.get(key);
                    if (!(value instanceof String) && !(value instanceof Integer) && !(value instanceof Boolean) && !(value instanceof Long)) {
                        bw.write("\n");
                        DebugLog2.getInstance().log("Value Skipped in persisting event extra info.");
                    } else {
                        bw.write(new StringBuffer("\nInfo ").append(key).append(" ").append(value.getClass().toString()).append(" ").append(value).toString());
                    }
                } else {
                    bw.write("\n");
                    DebugLog2.getInstance().log("Key Skipped in persisting event extra info.");
                }
            }
        }
        catch (Exception exception) {
            Log.error(new StringBuffer("exception in SaveExtraInfo: ").append(exception.toString()).toString());
        }
    }

    /**
     * Reads in the order save writes. If the loaded ID is not blank, the source is looked up in
     * ObjectRegistry under that ID; otherwise a new EventSource is built from the identification.
     * Only IOException is caught, so a bad number or a missing line throws to the caller.
     */
    public void load(BufferedReader br) {
        try {
            String line = br.readLine();
            if (DebugLog2.getInstance().getDirty()) {
                // Splits the labelled line on a space and keeps token 1. For example, "EventType
                // 1004" gives "1004".
                line = (FileIo.splitLine(line, " "))[1];
            }

            eventType = Integer.parseInt(line);
            line = br.readLine();
            if (DebugLog2.getInstance().getDirty()) {
                line = (FileIo.splitLine(line, " "))[1];
            }

            // Any text other than "1" reads as false.
            userEvent = line.equals("1");
            String id = null;
            Identification sourceID = new Identification();
            sourceID.load(br);
            if (!((id = sourceID.getID()).trim()).equals("")) {
                source = (ExtraInfoHolder) ObjectRegistry.getInstance().getObject(id);
            } else {
                source = new EventSource(this, sourceID, null);
            }
        }
        catch (IOException exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Parses what saveExtraInfo writes. The size comes from token 1 of the first line, followed by
     * that many lines; blank placeholder lines are passed over but still count. Each value is
     * rebuilt through its class's String constructor applied to token 4. The key is token 1 and
     * the class name is token 3, because token 2 is the "class" word. Example: "Info n class
     * java.lang.Integer 3" yields new Integer("3").
     */
    private void loadExtraInfo(BufferedReader br) {
        try {
            String line = FileIo.splitLine(br.readLine(), " ")[1];
            int size = Integer.parseInt(line);

            // The post-decrement runs the loop exactly size times; a size of zero or less reads
            // nothing more.
            while (size-- > 0) {
                line = br.readLine();
                if (line != null && !line.trim().equals("")) {
                    String[] tokenized = FileIo.splitLine(line, " ");
                    String key = tokenized[1];
                    String className = tokenized[3];
                    String infoString = tokenized[4];
                    Class cls = Class.forName(className);
                    Class[] types = new Class[1];

                    // String.class is found by name once and kept in stringClass.
                    Class type = Event.stringClass;
                    if (type == null) {
                        try {
                            type = Class.forName("java.lang.String");
                        }
                        catch (ClassNotFoundException exception) {
                            throw new NoClassDefFoundError(exception.getMessage());
                        }

                        Event.stringClass = type;
                    }
                    types[0] = type;
                    Constructor cons = cls.getConstructor(types);
                    String[] strings = new String[1];
                    strings[0] = infoString;
                    Object value = cons.newInstance(strings);
                    extraInfo.put(key, value);
                }

            }
        }
        catch (ClassNotFoundException exception) {
            exception.printStackTrace();
        }
        catch (SecurityException exception) {
            exception.printStackTrace();
        }
        catch (NoSuchMethodException exception) {
            exception.printStackTrace();
        }
        catch (IllegalArgumentException exception) {
            exception.printStackTrace();
        }
        catch (InstantiationException exception) {
            exception.printStackTrace();
        }
        catch (IllegalAccessException exception) {
            exception.printStackTrace();
        }
        catch (InvocationTargetException exception) {
            exception.printStackTrace();
        }
        catch (IOException exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Lazily filled caches: one for toString's field lookup, one for loadExtraInfo's constructor
     * lookup.
     */
    static Class eventConstantsClass;
    static Class stringClass;
}
