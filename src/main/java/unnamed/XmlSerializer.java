/*
 * Writes an object graph as indented XML to a FileWriter, keeping a copy of the same text in a
 * string buffer that is printed and logged when the write completes. toXML2 writes the header and
 * a root tag named after the object's short class name, then hands the object to writeFields.
 * writeFields walks the object's public instance fields through reflection and recurses into
 * nested objects and array elements. The indent level, writer, buffer and in-progress object set
 * are static, so every call shares them.
 */
package unnamed;

import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public class XmlSerializer {
    private static final String NEWLINE = "\n";
    private static final String TAB = "\t";
    /**
     * Number of tabs that newlineIndent puts after each newline; the writing branches raise it and
     * lower it around the tags they emit.
     */
    private static int indentLevel = 0;
    private static String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    private static FileWriter writer = null;
    /**
     * Mirror of everything sent to the writer during a toXML2 call; it is reset to the header at
     * the start of each call.
     */
    private static String xmlBuffer = "";
    static java.lang.Class stringClass;
    static java.lang.Class integerClass;
    /** The objects whose fields are being written, from the root down to the current one. */
    private static java.util.IdentityHashMap writing = new java.util.IdentityHashMap();

    /**
     * An IOException from the writer stops the rest of the output and is only logged and printed,
     * so the file may be left partly written.
     */
    public static void toXML2(java.lang.Object p, FileWriter f) {
        try {
            // Reset first so the buffer holds only this call's output.
            xmlBuffer = XML_HEADER;
            writer = f;
            writer.write(XML_HEADER);
            writer.write(XmlSerializer.newlineIndent() + "<" + XmlSerializer.shortName(p.getClass()
                                                                   .getName()) + ">");
            xmlBuffer = xmlBuffer +
                XmlSerializer.newlineIndent() + "<" +
                XmlSerializer.shortName(p.getClass().getName()) + ">";
            writeFields(p);
            xmlBuffer = xmlBuffer +
                XmlSerializer.newlineIndent() + "</" +
                XmlSerializer.shortName(p.getClass().getName()) + ">";
            writer.write(XmlSerializer.newlineIndent() + "</" +
                XmlSerializer.shortName(p.getClass().getName()) + ">");
            System.out.println(xmlBuffer);
            Log.debug("toXML done " + xmlBuffer);
        } catch (IOException e) {
            Log.debug("exception caught inside toXML()" + e);
            e.printStackTrace();
        }
    }

    /**
     * An object that is already being written further up, such as a parent that its child
     * references, gives an empty tag instead of being written again.
     */
    private static void writeFields(java.lang.Object p) {
        // Checking identity rather than equals means two distinct but equal objects are both
        // written, while a real back-reference stops here and leaves its enclosing tag empty.
        if (p == null || writing.containsKey(p)) {
            return;
        }
        // Simple values become escaped text. This covers array elements of primitive arrays, which
        // Array.get returns boxed, so an int[] of 1 and 2 gives two tags holding 1 and 2.
        if (p instanceof String || p instanceof Number || p instanceof Boolean ||
                p instanceof Character || p instanceof Enum) {
            try {
                String text = XmlSerializer.escapeText(p.toString());
                writer.write(XmlSerializer.newlineIndent() + text);
                xmlBuffer = xmlBuffer + XmlSerializer.newlineIndent() + text;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }
        ArrayList f = XmlSerializer.getInstanceFields(p.getClass());
        // Marked before the fields are visited so that any path leading back to this object is cut
        // off; the entry is removed once all its fields are done.
        writing.put(p, p);

        for (int i = 0; i < f.size(); i++) {
            Field next = (Field)f.get(i);

            try {
                Object fieldP = next.get(p);

                if (fieldP != null) {
                    // Each array element is written under the field's tag, simple values as text
                    // and others through their public fields; a null element gives an empty tag.
                    if (fieldP.getClass().isArray()) {
                        Object array = next.get(p);

                        // Each element gets its own open and close tag named after the field, one
                        // level deeper than the current indent; the finally block restores the
                        // level even if writing fails.
                        for (int k = 0; k < Array.getLength(array); k++) {
                            indentLevel++;
                            try {
                            writer.write(XmlSerializer.newlineIndent() + "<" +
                                XmlSerializer.shortName(next.toString()) + ">");
                            xmlBuffer = xmlBuffer +
                                XmlSerializer.newlineIndent() + "<" +
                                XmlSerializer.shortName(next.toString()) + ">";
                            writeFields(Array.get(array, k));
                            xmlBuffer = xmlBuffer +
                                XmlSerializer.newlineIndent() + "</" +
                                XmlSerializer.shortName(next.toString()) + ">";
                            writer.write(XmlSerializer.newlineIndent() + "</" +
                                XmlSerializer.shortName(next.toString()) + ">");
                            } finally {
                                indentLevel--;
                            }
                        }
                    } else if (fieldP.getClass()
                                         .isAssignableFrom((stringClass == null)
                            ? (stringClass = XmlSerializer.class$(
                                    "java.lang.String"))
                            : stringClass)) {
                        // Reached when the value's runtime class is String or a supertype of it,
                        // so a plain Object instance also lands here and is written through its
                        // toString.
                        writer.write(XmlSerializer.newlineIndent() + "<" +
                            XmlSerializer.shortName(next.toString()) + ">");
                        indentLevel++;
                        xmlBuffer = xmlBuffer +
                            XmlSerializer.newlineIndent() + "<" +
                            XmlSerializer.shortName(next.toString()) + ">";
                        writer.write(XmlSerializer.newlineIndent() +
                            XmlSerializer.escapeText(fieldP.toString()));
                        xmlBuffer = xmlBuffer +
                            XmlSerializer.newlineIndent() + XmlSerializer.escapeText(fieldP.toString());
                        xmlBuffer = xmlBuffer +
                            XmlSerializer.newlineIndent() + "</" +
                            XmlSerializer.shortName(next.toString()) + ">";
                        indentLevel--;
                        writer.write(XmlSerializer.newlineIndent() + "</" +
                            XmlSerializer.shortName(next.toString()) + ">");
                    } else if (fieldP.getClass()
                                         .isAssignableFrom((integerClass == null)
                            ? (integerClass = XmlSerializer.class$(
                                    "java.lang.Integer"))
                            : integerClass)) {
                        // Unlike the String branch, the indent is raised before the open tag, and
                        // the value is written without escaping.
                        indentLevel++;
                        writer.write(XmlSerializer.newlineIndent() + "<" +
                            XmlSerializer.shortName(next.toString()) + ">");
                        xmlBuffer = xmlBuffer +
                            XmlSerializer.newlineIndent() + "<" +
                            XmlSerializer.shortName(next.toString()) + ">";
                        writer.write(XmlSerializer.newlineIndent() +
                            fieldP.toString());
                        xmlBuffer = xmlBuffer +
                            XmlSerializer.newlineIndent() + fieldP.toString();
                        xmlBuffer = xmlBuffer +
                            XmlSerializer.newlineIndent() + "</" +
                            XmlSerializer.shortName(next.toString()) + ">";
                        writer.write(XmlSerializer.newlineIndent() + "</" +
                            XmlSerializer.shortName(next.toString()) + ">");
                        indentLevel--;
                    } else {
                        // Any other value gets a tag named after the field, and its own public
                        // fields are written inside it by the recursive call.
                        indentLevel++;
                        writer.write(XmlSerializer.newlineIndent() + "<" +
                            XmlSerializer.shortName(next.toString()) + ">");
                        xmlBuffer = xmlBuffer +
                            XmlSerializer.newlineIndent() + "<" +
                            XmlSerializer.shortName(next.toString()) + ">";
                        writeFields(fieldP);
                        xmlBuffer = xmlBuffer +
                            XmlSerializer.newlineIndent() + "</" +
                            XmlSerializer.shortName(next.toString()) + ">";
                        writer.write(XmlSerializer.newlineIndent() + "</" +
                            XmlSerializer.shortName(next.toString()) + ">");
                        indentLevel--;
                    }
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached even when a field failed, because each field's exceptions are caught inside the
        // loop and printed before it moves on to the next field.
        writing.remove(p);
    }

    private static String escapeText(String s) {
        // The ampersand is replaced first so that the entities added by the later replacements are
        // not escaped again; "a<b&c" becomes "a&lt;b&amp;c".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String shortName(String s) {
        // Keeps the text after the last dot. For a class name "a.b.C" this gives "C". For a
        // Field's toString such as "public java.lang.String a.b.C.name" it gives "name", which is
        // how field tags get their names.
        int i = s.lastIndexOf(".");

        if (i >= 0) {
            s = s.substring(i + 1);
        }

        return s;
    }

    private static ArrayList getInstanceFields(Class c) {
        ArrayList ins = new ArrayList();
        // getFields returns only public fields, inherited ones included, in an order the platform
        // does not fix. Non-public fields are never written.
        Field[] fields = c.getFields();

        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            int mods = f.getModifiers();

            if (!Modifier.isStatic(mods)) {
                ins.add(f);
            }
        }

        return ins;
    }

    /**
     * Builds a newline followed by one tab per indent level; at level 2 this gives "\n\t\t".
     */
    private static String newlineIndent() {
        String res = NEWLINE;

        for (int i = 0; i < indentLevel; i++) {
            res = res + TAB;
        }

        return res;
    }

    /**
     * Resolves a class by name for the lazily cached stringClass and integerClass, turning a
     * missing class into a NoClassDefFoundError.
     */
    static java.lang.Class class$(java.lang.String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
