/*
 * Fills a Playable object graph from XML: parse installs a new loader as the XmlParser handler,
 * onElement matches element names to public fields of the current object, onCharacters gathers
 * text, and onEndElement converts it and climbs back out. An element naming a Playable field, an
 * array of Playables or a HashContainer field makes a nested object current after pushing the
 * enclosing object, field and depth on parallel stacks; these are popped once depth returns to
 * zero. Primitive and String fields, and arrays of them, take one text value per element. The
 * prefix and class caches are static.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Stack;

/**
 * This class will take an XML file and an object and populate the object's public fields
 * by reflection.
 *
 * Element names select the fields of the current object. Nested {@code Playable} objects, arrays,
 * primitives, strings and {@code HashContainer} fields are supported. Attributes of the top
 * level element and of nested objects are assigned to the fields of the same name, with the
 * field prefix prepended.
 */
public class ReflectiveXmlLoader extends NullCallbackListener {
    /**
     * Object whose fields the next element names; null while an element with no matching field is
     * open, with the real object parked in savedRoot.
     */
    private Playable current;
    /**
     * Objects pushed on entering a nested object, array entry, container or hash entry;
     * onEndElement pops the top back into current when that level closes.
     */
    private Stack objectStack;
    /**
     * Field through which each nested object or container was reached; its top decides in
     * onEndElement whether a closing element ends a nested level.
     */
    private Stack fieldStack;
    /**
     * Boxed depth of the enclosing level, pushed each time depth is reset to zero and restored
     * when that level is left.
     */
    private Stack countStack;
    /**
     * Count of open elements relative to the current object. Example: the root start makes it 1; a
     * nested object element saves 1, resets to 0 and then becomes 1; its end brings it to 0, which
     * returns to the root with depth 1 again.
     */
    private int depth;
    /**
     * Field matched by the latest start element; onEndElement writes text into it and then clears
     * it, so it is null again before the next sibling starts.
     */
    private Field currentField;
    /**
     * Target of the attribute being applied, set just before each assignFieldValue call.
     */
    private Field pendingField;
    /**
     * Non-null only while an element mapped to a scalar field or to a primitive or String array is
     * open, so onCharacters drops text anywhere else.
     */
    private StringBuffer textBuffer;
    /**
     * True until the first start element, whose attributes are then applied to the root object.
     */
    private boolean initialized;
    /**
     * HashContainers being filled; a HashElement puts its new entry into the top one.
     */
    private Stack hashContainerStack;
    /**
     * Hash entry objects currently open; while non-empty, onEndElement treats a close at depth
     * zero as leaving an entry.
     */
    private Stack elementStack;
    /**
     * Position in objectStack of the latest hash entry, compared with the stack top to decide when
     * inHashElement is cleared.
     */
    private int entryIndex;  //TODO: Make this a stack since HashContainers can be nested
    /**
     * Lets field lookup continue on the entry object while elementStack is non-empty.
     */
    private boolean inHashElement;

    /**
     * Static, so one value serves every loader; parse overwrites it on each call and it keeps that
     * value afterwards.
     */
    private static String fieldPrefix = "";


    /** Creates a new instance of ReflectiveXmlLoader */
    private ReflectiveXmlLoader(Playable root) {
        // The root object becomes current with empty stacks and depth 0; initialized makes the
        // first start element apply its attributes to the root.
        current = root;
        objectStack = new Stack();
        countStack = new Stack();
        fieldStack = new Stack();
        hashContainerStack = new Stack();
        elementStack = new Stack();
        depth = 0;
        currentField = null;
        textBuffer = null;
        initialized = true;
        inHashElement = false;
    }


    /**
     * A utility function for parsing XML configuration files.
     * @param source The XML document.
     * @param config The object to populate
     * @param namespace The prefix prepended to attribute names when looking up fields
     * @throws WrappedException2
     * @throws IOException
     */
    public static void parse(XmlInputSource source, Playable config, String namespace)
            throws WrappedException2, IOException {
        // Set before parsing, so any value from setFieldPrefix is replaced; the two-argument form
        // clears it.
        fieldPrefix = namespace;
        XmlParser parser = new XmlParser();

        // A new loader per call, so stacks, depth and the parked object never carry over between
        // documents; only the static fields do.
        ReflectiveXmlLoader loader = new ReflectiveXmlLoader(config);

        parser.setHandler(loader);
        parser.parse(source);

        // Both the byte stream and the character stream are closed when present, so the caller
        // cannot reuse them; this is not reached if parser.parse throws.
        InputStream in = source.getByteStream();
        if (in != null) {
            in.close();
        }

        Reader reader = source.getCharacterStream();
        if (reader != null) {
            reader.close();
        }
    }//parse

    /**
     * Parses with no attribute prefix; it still overwrites the static prefix for later calls.
     */
    public static void parse(XmlInputSource source, Playable config)
            throws WrappedException2, IOException {
        parse(source, config, "");
    }//parse

    /**
     * Uses Class.getField, so only public fields, inherited ones included, match. On failure it
     * parks current in savedRoot with the current depth and sets current to null, which makes
     * onElement skip everything nested in the unknown element. Example: an unknown element opened
     * at depth 1 saves 1; its children move depth between 2 and 3, and its own end lowers it to 1,
     * which restores the object.
     */
    private Field lookupField(Class type, String field) {
        Field f = null;
        try {
            f = type.getField(field);
        }
        catch (Exception e) {
            savedRoot = current;
            savedDepth = depth;
            current = null;
            System.err.println("missing field " + field);
        }
        return f;
    }//lookupField

    /**
     * Same lookup without side effects, used for attributes: a missing field just means the
     * attribute is ignored, because assignFieldValue does nothing for a null field.
     */
    private Field findFieldQuietly(Class type, String field) {
        Field f = null;
        try {
            f = type.getField(field);
        }
        catch (Exception e) {

        }
        return f;
    }//findFieldQuietly


    /**
     * Dispatches on the field the element name selects. Every call ends with depth incremented, so
     * each start pairs with one decrement in onEndElement. Only security, instantiation and access
     * failures are caught and logged here; other runtime exceptions, such as a failed cast to
     * Playable, reach the parser.
     */
    public void onElement(String uri, String name, String qName, AttributeList attrs) throws WrappedException2 {

        /*
         * Allow attributes of the top level element to be set.
         */
        if (initialized) {
            // Root attributes are mapped, with the prefix, onto fields of the root object, which
            // is current at this point.
            if (attrs.getLength() != 0) {
                for (int i = 0; i < attrs.getLength(); i++) {
                    String key = attrs.qualifiedNameAt(i);
                    String value = attrs.valueAt(i);
                    try {
                        pendingField = findFieldQuietly(current.getClass(), fieldPrefix + key);
                        assignFieldValue(pendingField, value);
                    }
                    catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Cleared so attributes of later elements are handled only by the nested-object
            // branches.
            initialized = false;
        }

        // The root element itself selects no field, since it stands for the object passed to
        // parse.
        if (depth > 0) {
            try {
                // A new field is looked up only when there is an object to look in, no hash entry
                // is open or its fields are being read, and the open field is not a HashContainer;
                // while a HashContainer field is open its children fall through to the HashElement
                // test instead.
                if ((current != null) && ((elementStack.isEmpty()) || (inHashElement)) && ((currentField == null) || ((currentField != null) && (currentField.getType() != HashContainer.class)))) {

                    currentField = lookupField(current.getClass(), name);
                } else
                //Create a value for the hashtable
                if ("HashElement".equals(name)) {
                    // A HashElement inside an open HashContainer field adds one entry to the top
                    // container and makes that entry current.
                    HashContainer hc = (HashContainer) (hashContainerStack.lastElement());
                    Object o = null;
                    try {
                        Object obj = null;
                        // Key and Value must be the first two attributes, in that order; Value is
                        // a fully qualified class name loaded with Class.forName and built with
                        // its public no-argument constructor.
                        if (attrs.qualifiedNameAt(0).equals("Key") && attrs.qualifiedNameAt(1).equals("Value")) {
                            Object rObject;
                            Class rClass = Class.forName(attrs.valueAt(1).toString());
                            rObject = rClass.newInstance();

                            current = (Playable) rObject;
                            currentField = null;

                            // The key is the Key attribute's text; an existing entry with the same
                            // key is replaced, as Hashtable.put does.
                            hc.put(attrs.valueAt(0).toString(), rObject);

                            objectStack.push(rObject);

                            // Records where the entry sits in objectStack; onEndElement compares
                            // the stack top with this index to know when the entry itself closes.
                            entryIndex = objectStack.indexOf(current);

                            countStack.push(new Integer(depth));
                            elementStack.push(rObject);
                            // depth restarts at 0 for the entry as for any nested object, and
                            // inHashElement lets the entry's child elements look up fields on it.
                            depth = 0;
                            inHashElement = true;
                        }
                    }
                    catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }
                }

                if (currentField != null) {
                    if (currentField.getType() == HashContainer.class) {
                        HashContainer hc = null;
                        try {
                            hc = (HashContainer) currentField.get(current);
                        }
                        catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }

                        // A null container field is filled first; the field is read again below,
                        // so the fresh container is the one used.
                        if (hc == null) {
                            try {
                                currentField.set(current, new HashContainer());
                            }
                            catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                            catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }

                        // Enclosing object, field and depth are saved as for a nested Playable, so
                        // onEndElement can return when the container element closes; depth
                        // restarts at 0 inside it.
                        objectStack.push(current);
                        fieldStack.push(currentField);

                        current = (Playable) currentField.get(current);
                        hashContainerStack.push(current);

                        countStack.push(new Integer(depth));
                        depth = 0;
                    } else if (currentField.getType().isArray()) {
                        /* The field is an array */
                        Class assignable = zrClass;

                        // zrClass is filled lazily with Playable.class and shared by all loaders.
                        if (assignable == null) {
                            assignable = Playable.class;
                            zrClass = assignable;
                        }

                        /* Is the component type a Playable? */
                        if (assignable.isAssignableFrom(currentField.getType().getComponentType())) {
                            // The enclosing object and field are saved so onEndElement can return
                            // to them once this entry's element closes.
                            objectStack.push(current);
                            fieldStack.push(currentField);

                            /*
                             * Grow the array of objects by one and put a new instance of the
                             * component type in the last slot; it becomes the current object
                             * for the fields that follow.
                             */
                            Playable[] arr = (Playable[]) currentField.get(current);
                            Playable[] n;
                            if (arr == null) {
                                n = (Playable[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                            } else {
                                // Example: an array of length 2 becomes length 3; slots 0 and 1
                                // keep their entries and slot 2 takes the new instance.
                                n = (Playable[]) Array.newInstance(currentField.getType().getComponentType(), arr.length + 1);
                                System.arraycopy(arr, 0, n, 0, arr.length);
                            }

                            // The longer array is stored before the new instance exists; the last
                            // slot is filled through n, the same array object.
                            currentField.set(current, n);
                            // Needs a public no-argument constructor on the component type; if
                            // that fails the outer catch logs it and the array stays one longer
                            // with a null last slot.
                            current = (Playable) currentField.getType().getComponentType().newInstance();
                            n[n.length - 1] = current;
                            countStack.push(new Integer(depth));
                            depth = 0;

                            // Fields are looked up on the component type, and assignFieldValue
                            // writes to current, which is already the new entry.
                            if (attrs.getLength() != 0) {
                                for (int i = 0; i < attrs.getLength(); i++) {
                                    String key = attrs.qualifiedNameAt(i);
                                    String value = attrs.valueAt(i);
                                    try {
                                        pendingField = findFieldQuietly(currentField.getType().getComponentType(), fieldPrefix + key);
                                        assignFieldValue(pendingField, value);
                                    }
                                    catch (SecurityException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                            /* Is the base type one of the primitive types? */
                        else {
                            // Arrays of a primitive type or String grow by one per element,
                            // leaving a default value in the last slot, and a text buffer is
                            // opened so onEndElement can parse the text into that slot. Example:
                            // three sibling elements named after an int array field, each holding
                            // one number, give an array of length 3. Other component types open no
                            // buffer, so their text is dropped.
                            Class t = currentField.getType().getComponentType();
                            if (t.getName().equals("byte")) {
                                byte[] a = (byte[]) currentField.get(current);
                                byte[] n;
                                if (a == null) {
                                    n = (byte[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                                } else {
                                    n = (byte[]) Array.newInstance(currentField.getType().getComponentType(), a.length + 1);
                                    System.arraycopy(a, 0, n, 0, a.length);
                                }
                                currentField.set(current, n);
                                textBuffer = new StringBuffer();
                            } else if (t.getName().equals("short")) {
                                short[] a = (short[]) currentField.get(current);
                                short[] n;
                                if (a == null) {
                                    n = (short[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                                } else {
                                    n = (short[]) Array.newInstance(currentField.getType().getComponentType(), a.length + 1);
                                    System.arraycopy(a, 0, n, 0, a.length);
                                }
                                currentField.set(current, n);
                                textBuffer = new StringBuffer();
                            } else if (t.getName().equals("int")) {
                                int[] a = (int[]) currentField.get(current);
                                int[] n;
                                if (a == null) {
                                    n = (int[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                                } else {
                                    n = (int[]) Array.newInstance(currentField.getType().getComponentType(), a.length + 1);
                                    System.arraycopy(a, 0, n, 0, a.length);
                                }
                                currentField.set(current, n);
                                textBuffer = new StringBuffer();
                            } else if (t.getName().equals("long")) {
                                long[] a = (long[]) currentField.get(current);
                                long[] n;
                                if (a == null) {
                                    n = (long[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                                } else {
                                    n = (long[]) Array.newInstance(currentField.getType().getComponentType(), a.length + 1);
                                    System.arraycopy(a, 0, n, 0, a.length);
                                }
                                currentField.set(current, n);
                                textBuffer = new StringBuffer();
                            } else if (t.getName().equals("float")) {
                                float[] a = (float[]) currentField.get(current);
                                float[] n;
                                if (a == null) {
                                    n = (float[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                                } else {
                                    n = (float[]) Array.newInstance(currentField.getType().getComponentType(), a.length + 1);
                                    System.arraycopy(a, 0, n, 0, a.length);
                                }
                                currentField.set(current, n);
                                textBuffer = new StringBuffer();
                            } else if (t.getName().equals("double")) {
                                double[] a = (double[]) currentField.get(current);
                                double[] n;
                                if (a == null) {
                                    n = (double[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                                } else {
                                    n = (double[]) Array.newInstance(currentField.getType().getComponentType(), a.length + 1);
                                    System.arraycopy(a, 0, n, 0, a.length);
                                }
                                currentField.set(current, n);
                                textBuffer = new StringBuffer();
                            } else if (t.getName().equals("char")) {
                                char[] a = (char[]) currentField.get(current);
                                char[] n;
                                if (a == null) {
                                    n = (char[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                                } else {
                                    n = (char[]) Array.newInstance(currentField.getType().getComponentType(), a.length + 1);
                                    System.arraycopy(a, 0, n, 0, a.length);
                                }
                                currentField.set(current, n);
                                textBuffer = new StringBuffer();
                            } else if (t.getName().equals("boolean")) {
                                boolean[] a = (boolean[]) currentField.get(current);
                                boolean[] n;
                                if (a == null) {
                                    n = (boolean[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                                } else {
                                    n = (boolean[]) Array.newInstance(currentField.getType().getComponentType(), a.length + 1);
                                    System.arraycopy(a, 0, n, 0, a.length);
                                }
                                currentField.set(current, n);
                                textBuffer = new StringBuffer();
                            } else {
                                // String.class is resolved by name once and cached in the static
                                // stringClass.
                                Class stringVal = stringClass;
                                if (stringVal == null) {
                                    try {
                                        stringVal = Class.forName("java.lang.String");
                                    }
                                    catch (ClassNotFoundException x) {
                                        throw new NoClassDefFoundError(x.getMessage());
                                    }
                                    stringClass = stringVal;
                                }
                                if (t == stringVal) {
                                    String[] a = (String[]) currentField.get(current);
                                    String[] n;
                                    if (a == null) {
                                        n = (String[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                                    } else {
                                        n = (String[]) Array.newInstance(currentField.getType().getComponentType(), a.length + 1);
                                        System.arraycopy(a, 0, n, 0, a.length);
                                    }
                                    currentField.set(current, n);
                                    textBuffer = new StringBuffer();
                                }
                            }
                        }
                    } else {
                        Class assignable = zrClass;
                        if (assignable == null) {
                            assignable = Playable.class;
                            zrClass = assignable;
                        }

                        // Any other field type, String or not, only buffers its text; onEndElement
                        // converts primitives and String and leaves other types unchanged.
                        if (assignable.isAssignableFrom(currentField.getType())) {
                            objectStack.push(current);
                            fieldStack.push(currentField);

                            // Needs a public no-argument constructor; the new object replaces any
                            // value the field held, so a repeated element keeps only the last
                            // instance.
                            Playable newPlayerObject = (Playable) currentField.getType().newInstance();
                            currentField.set(current, newPlayerObject);
                            current = newPlayerObject;

                            countStack.push(new Integer(depth));
                            depth = 0;

                            if (attrs.getLength() != 0) {
                                for (int i = 0; i < attrs.getLength(); i++) {
                                    String key = attrs.qualifiedNameAt(i);
                                    String value = attrs.valueAt(i);
                                    try {
                                        // Attribute fields are looked up on the field's type, and
                                        // assignFieldValue writes to current, which is already the
                                        // new object.
                                        pendingField = findFieldQuietly(currentField.getType(), fieldPrefix + key);
                                        assignFieldValue(pendingField, value);
                                    }
                                    catch (SecurityException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            /* The field must be a primitive type */
                            textBuffer = new StringBuffer();
                        }
                    }
                }
            } catch (SecurityException e) {
                // The element is skipped after logging, but depth is still incremented below so
                // the pairing with onEndElement holds.
                Log.error("Security Exception during reflection: " + e.toString());
            }
            catch (InstantiationException e) {
                Log.error("InstantiationException Exception during reflection: " + e.toString());
            }
            catch (IllegalAccessException e) {
                Log.error("IllegalAccessException Exception during reflection: " + e.toString());
            }
        }
        // Runs for every element, including the root and skipped ones.
        depth++;
    }//onElement

    /**
     * Text can arrive in several chunks per element, so it is appended rather than replaced.
     */
    public void onCharacters(char[] data, int start, int length) throws WrappedException2 {
        if (null != textBuffer) {
            textBuffer.append(data, start, length);
        }
    }//onCharacters


    /**
     * First converts the buffered text into currentField; then, in the finally block, clears
     * per-element state, decrements depth and, when depth reaches zero inside a nested level,
     * returns to the enclosing object. The finally part runs even when conversion throws, which
     * keeps depth and the stacks in step with the document.
     */
    public void onEndElement(String i, String j, String k) throws WrappedException2 {
        try {
            // textBuffer is null for nested-object and container fields, so their closing writes
            // nothing.
            if ((currentField != null) && (textBuffer != null)) {
                if (currentField.getType().getName().equals("byte")) {
                    // Numeric text is trimmed before parsing; a malformed number is logged below
                    // and the field keeps its value.
                    currentField.setByte(current, Byte.parseByte(textBuffer.toString().trim()));
                } else if (currentField.getType().getName().equals("short")) {
                    currentField.setShort(current, Short.parseShort(textBuffer.toString().trim()));
                } else if (currentField.getType().getName().equals("int")) {
                    currentField.setInt(current, Integer.parseInt(textBuffer.toString().trim()));
                } else if (currentField.getType().getName().equals("long")) {
                    currentField.setLong(current, Long.parseLong(textBuffer.toString().trim()));
                } else if (currentField.getType().getName().equals("float")) {
                    currentField.setFloat(current, Float.parseFloat(textBuffer.toString().trim()));
                } else if (currentField.getType().getName().equals("double")) {
                    currentField.setDouble(current, Double.parseDouble(textBuffer.toString().trim()));
                } else if (currentField.getType().getName().equals("char")) {
                    // Takes the first buffered character untrimmed, so leading whitespace becomes
                    // the value; empty text raises StringIndexOutOfBoundsException, which is not
                    // among the caught types.
                    currentField.setChar(current, textBuffer.charAt(0));
                } else if (currentField.getType().getName().equals("boolean")) {
                    // The words true and false match in any case but untrimmed; any other text
                    // must be an integer.
                    if (textBuffer.toString().toLowerCase().equals("true")) {
                        currentField.setBoolean(current, true);
                    } else if (textBuffer.toString().toLowerCase().equals("false")) {
                        currentField.setBoolean(current, false);
                    } else {
                        // Example: text 1 sets true, while 0 or 5 set false; text such as yes, or
                        // true with surrounding spaces, fails parseInt and is logged, leaving the
                        // field unchanged.
                        currentField.setBoolean(current, (Integer.parseInt(textBuffer.toString().trim()) == 1 ? true : false));
                    }
                } else {
                    Class stringVal = stringClass;
                    if (stringVal == null) {
                        try {
                            stringVal = Class.forName("java.lang.String");
                        }
                        catch (ClassNotFoundException x) {
                            throw new NoClassDefFoundError(x.getMessage());
                        }
                        stringClass = stringVal;
                    }

                    // Scalar String text is trimmed; a field that is neither String nor an array
                    // is left as it is.
                    if (currentField.getType() == stringVal) {
                        currentField.set(current, textBuffer.toString().trim());
                    } else if (currentField.getType().isArray()) {
                        Class t = currentField.getType().getComponentType();
                        if (t.getName().equals("byte")) {
                            byte[] a = (byte[]) currentField.get(current);
                            a[a.length - 1] = Byte.parseByte(textBuffer.toString().trim());
                        } else if (t.getName().equals("short")) {
                            short[] a = (short[]) currentField.get(current);
                            a[a.length - 1] = Short.parseShort(textBuffer.toString().trim());
                        } else if (t.getName().equals("int")) {
                            int[] a = (int[]) currentField.get(current);
                            a[a.length - 1] = Integer.parseInt(textBuffer.toString().trim());
                        } else if (t.getName().equals("long")) {
                            long[] a = (long[]) currentField.get(current);
                            a[a.length - 1] = Long.parseLong(textBuffer.toString().trim());
                        } else if (t.getName().equals("float")) {
                            float[] a = (float[]) currentField.get(current);
                            a[a.length - 1] = Float.parseFloat(textBuffer.toString().trim());
                        } else if (t.getName().equals("double")) {
                            double[] a = (double[]) currentField.get(current);
                            a[a.length - 1] = Double.parseDouble(textBuffer.toString().trim());
                        } else if (t.getName().equals("char")) {
                            char[] a = (char[]) currentField.get(current);
                            a[a.length - 1] = textBuffer.charAt(0);
                        } else if (t.getName().equals("boolean")) {
                            boolean[] a = (boolean[]) currentField.get(current);
                            // Boolean array entries accept only integers, 1 meaning true, unlike
                            // scalar booleans, which also take the words.
                            a[a.length - 1] = (Integer.parseInt(textBuffer.toString().trim()) == 1 ? true : false);
                        } else {
                            stringVal = stringClass;
                            if (stringVal == null) {
                                try {
                                    stringVal = Class.forName("java.lang.String");
                                }
                                catch (ClassNotFoundException x) {
                                    throw new NoClassDefFoundError(x.getMessage());
                                }
                                stringClass = stringVal;
                            }
                            if (t == stringVal) {
                                String[] a = (String[]) currentField.get(current);
                                // String array entries keep their surrounding whitespace, unlike
                                // scalar String fields.
                                a[a.length - 1] = textBuffer.toString();
                            }
                        }
                    }
                }
            }
        } catch (NumberFormatException e) {
            Log.error("XML Exception:" + e.toString());
        } catch (IllegalArgumentException e) {
            Log.error("XML Exception:" + e.toString());
        } catch (IllegalAccessException e) {
            Log.error("XML Exception:" + e.toString());
        } finally {
            // cf keeps the field of the element just closed for the tests below, while
            // currentField is cleared for the next sibling.
            Field cf = currentField;
            currentField = null;
            textBuffer = null;
            boolean popObj = false;
            boolean isObjectPerEntry = false;
            Object p = null;
            Class assignable = null;
            Playable nObj = null;
            int nDepth = 0;

            // Undoes the increment from onElement, giving the depth relative to the current object
            // after this element.
            depth--;
            // Leaving the unknown element that lookupField recorded: its end brings depth back to
            // savedDepth, so the parked object becomes current again.
            if ((null == current) && (null != savedRoot) && (savedDepth == depth)) {
                current = savedRoot;
                savedRoot = null;
            }


            // Inside a hash entry every close at depth zero counts as leaving an object;
            // inHashElement is cleared when the entry is the top of objectStack, the closed field
            // is a Playable and only one entry is open.
            if (elementStack.size() > 0) {
                if (((objectStack.size() - 1) == entryIndex) && (cf != null)) {
                    assignable = zrClass;
                    if (assignable == null) {
                        assignable = Playable.class;
                        zrClass = assignable;
                    }

                    if ((assignable.isAssignableFrom(cf.getType())) && (elementStack.size() < 2)) {
                        inHashElement = false;
                    }
                }

                isObjectPerEntry = true;
                popObj = true;
            } else {
                // Outside hash entries, the top of fieldStack tells whether the level being left
                // came from a Playable field or an array of Playables.
                if (fieldStack.size() > 0) {
                    Field f = (Field) fieldStack.lastElement();
                    boolean atype = f.getType().isArray();
                    assignable = zrClass;
                    if (assignable == null) {
                        assignable = Playable.class;
                        zrClass = assignable;
                    }
                    if (((atype) && (assignable.isAssignableFrom(f.getType().getComponentType()))) || ((!atype) && (assignable.isAssignableFrom(f.getType())))) {
                        popObj = true;
                    }
                }
            }
            // Special case for HashContainer

            if ((cf != null) && (fieldStack.size() > 0) && (((Field) (fieldStack.lastElement())) != null) && ((((Field) (fieldStack.lastElement())).getType() == HashContainer.class))) {
                // Drops the top container when an element closes with a field still set while the
                // innermost saved field is a HashContainer.
                hashContainerStack.pop();
            }

            currentField = null;

            // Both tests need depth zero, meaning the element that opened the current level is the
            // one closing; a non-empty fieldStack alone is enough, so a container level also
            // returns.
            if (((popObj) && (depth == 0)) || ((fieldStack.size() > 0) && (depth == 0))) {
                /* Return to the enclosing object */

                if (((objectStack.size() - 1) == entryIndex) && (elementStack.size() < 2)) {
                    // Leaving the hash entry itself clears inHashElement, provided no outer entry
                    // is still open.
                    inHashElement = false;
                }

                // Restores the object on top of objectStack and the depth saved on countStack.
                // Example: a child object entered at depth 1 closes with depth 0, and current
                // returns to the stacked object with depth 1.
                nObj = (Playable) objectStack.pop();
                nDepth = ((Integer) countStack.pop()).intValue();
                current = nObj;
                depth = nDepth;

                // A container level pops its field; a hash entry pops elementStack and leaves
                // fieldStack as it is; any other level pops its field.
                if ((((Field) (fieldStack.lastElement())).getType() == HashContainer.class)) {
                    fieldStack.pop();
                } else {
                    if (isObjectPerEntry) {
                        elementStack.pop();
                    } else {
                        p = fieldStack.pop();
                    }
                }
            }
        }
    }//onEndElement


    /**
     * Writes an attribute value into field on current, so callers make the owning object current
     * first; a null field or value does nothing. Numbers are parsed untrimmed, so a padded value
     * is logged as a NumberFormatException and skipped. Strings are trimmed, char takes the first
     * character, booleans accept only integers with 1 meaning true, and other field types are
     * ignored.
     */
    private void assignFieldValue(Field field, String value) {
        try {
            if ((field != null) && (value != null)) {
                if (field.getType().getName().equals("byte")) {
                    field.setByte(current, Byte.parseByte(value.toString()));
                } else if (field.getType().getName().equals("short")) {
                    field.setShort(current, Short.parseShort(value.toString()));
                } else if (field.getType().getName().equals("int")) {
                    field.setInt(current, Integer.parseInt(value.toString()));
                } else if (field.getType().getName().equals("long")) {
                    field.setLong(current, Long.parseLong(value.toString()));
                } else if (field.getType().getName().equals("float")) {
                    field.setFloat(current, Float.parseFloat(value.toString()));
                } else if (field.getType().getName().equals("double")) {
                    field.setDouble(current, Double.parseDouble(value.toString()));
                } else if (field.getType().getName().equals("char")) {
                    field.setChar(current, value.charAt(0));
                } else if (field.getType().getName().equals("boolean")) {
                    //TODO: add support for "true" and "false"
                    field.setBoolean(current, (Integer.parseInt(value.toString()) == 1 ? true : false));
                } else {
                    Class stringVal = stringClass;
                    if (stringVal == null) {
                        try {
                            stringVal = Class.forName("java.lang.String");
                        }
                        catch (ClassNotFoundException x) {
                            throw new NoClassDefFoundError(x.getMessage());
                        }
                        stringClass = stringVal;
                    }

                    if (field.getType() == stringVal) {
                        field.set(current, value.toString().trim());
                    }
                }
            }
        } catch (NumberFormatException e) {
            Log.error("XML Exception:" + e.toString());
        } catch (IllegalArgumentException e) {
            Log.error("XML Exception:" + e.toString());
        } catch (IllegalAccessException e) {
            Log.error("XML Exception:" + e.toString());
        }
    }


    /**
     * Static caches of Playable.class and String.class, filled on first use and shared by every
     * loader.
     */
    static Class zrClass;
    static Class stringClass;


    /**
     * Object parked by lookupField while an unknown element is skipped, with the depth at which it
     * was parked; onEndElement restores it when depth falls back to that value.
     */
    Playable savedRoot;
    int savedDepth;


    public void onFieldAssigned(Field f, Playable w) {
    }//onFieldAssigned


    /**
     * Returns the field prefix value that is being used
     * while mapping the XML to the configuration class.
     * @return fieldPrefix
     */
    public static String getFieldPrefix() {
        return fieldPrefix;
    }


    /**
     * Sets the prefix that will be used when mapping the XML
     * to the configuration class.  It is prepended to attribute
     * names when looking up the matching fields.
     * @param fieldPrefix The prefix to apply to attribute names.
     */
    public static void setFieldPrefix(String fieldPrefix) {
        // A value set here is replaced by the next parse call, which assigns its namespace
        // argument first.
        ReflectiveXmlLoader.fieldPrefix = fieldPrefix;
    }//setFieldPrefix
}//class ReflectiveXmlLoader
