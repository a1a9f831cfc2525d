/*
 * Builds the JVM descriptor of a parameter list: descriptorOf wraps the parameters in parentheses,
 * and appendType writes each one as its array prefixes followed by a primitive letter or a class
 * name.
 */
package unnamed;

/**
 * Writes Java types as JVM descriptors.
 */
final class SignatureUtil {

    private SignatureUtil()
    {
    }

    /**
     * The descriptor of a parameter list: (int, String[]) gives "(I[Ljava/lang/String;)".
     */
    static String descriptorOf(Class[] parameterTypes)
    {
        StringBuffer sb = new StringBuffer();
        sb.append('(');
        // An empty parameter array gives "()".
        for (int i = 0; i < parameterTypes.length; i++) {
            appendType(sb, parameterTypes[i]);
        }
        sb.append(')');
        return sb.toString();
    }

    private static void appendType(StringBuffer sb, Class type)
    {
        // Each array dimension adds one '[' before the element type, so int[][] becomes "[[I".
        while (type.isArray()) {
            sb.append('[');
            type = type.getComponentType();
        }
        if (!type.isPrimitive()) {
            // getName is dotted, so dots become slashes; a nested class keeps its '$' name.
            sb.append('L').append(type.getName().replace('.', '/')).append(';');
        }
        else if (type == Integer.TYPE) {
            sb.append('I');
        }
        else if (type == Boolean.TYPE) {
            sb.append('Z');
        }
        else if (type == Long.TYPE) {
            sb.append('J');
        }
        else if (type == Double.TYPE) {
            sb.append('D');
        }
        else if (type == Float.TYPE) {
            sb.append('F');
        }
        else if (type == Short.TYPE) {
            sb.append('S');
        }
        else if (type == Byte.TYPE) {
            sb.append('B');
        }
        else if (type == Character.TYPE) {
            sb.append('C');
        }
        else {
            // Only void is left after the eight other primitives, so it writes 'V'.
            sb.append('V');
        }
    }
}
