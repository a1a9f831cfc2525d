package unnamed;

/**
 * Conversions between script values and the checks the engine's objects share.
 */
final class ScriptRuntime {

    /**
     * One shared zero-length array serves every call made without arguments; it has no elements
     * that a caller could change.
     */
    static final Object[] EMPTY_ARGS = new Object[0];

    private ScriptRuntime()
    {
    }

    /**
     * The string value of a script value: "undefined", "null", "true", "12", "0.5", "NaN", or the
     * default value of an object taken as a string.
     */
    static String toString(Object value)
    {
        // Script null is Java null here. Undefined.instance has no branch of its own and reaches
        // value.toString() below.
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            return (String)value;
        }
        if (value instanceof Number) {
            return numberToString(((Number)value).doubleValue());
        }
        if (value instanceof Scriptable) {
            // The String hint asks for "toString" before "valueOf".
            Object primitive = ((Scriptable)value).getDefaultValue(String.class);
            // A default value must be a primitive. Without this check, the recursive call below
            // would ask an object for its default value again.
            if (primitive instanceof Scriptable) {
                throw Context.typeError("msg.default.value", ((Scriptable)primitive).getClassName());
            }
            return toString(primitive);
        }
        return value.toString();
    }

    /**
     * The string value of args[index], or "undefined" when there is no such argument.
     */
    static String h(Object[] args, int index)
    {
        // The index must not be negative: a negative index passes the length check and then fails
        // on the array access. For example, h(new Object[] { "a" }, 1) converts
        // Undefined.instance.
        return toString(index < args.length ? args[index] : Undefined.instance);
    }

    private static String numberToString(double d)
    {
        // Only NaN is unequal to itself.
        if (d != d) {
            return "NaN";
        }
        if (d == Double.POSITIVE_INFINITY) {
            return "Infinity";
        }
        if (d == Double.NEGATIVE_INFINITY) {
            return "-Infinity";
        }
        // Whole numbers below 1e21 print without a fraction: 12.0 gives "12", and -0.0 gives "0"
        // because (long)-0.0 is 0. Fractions and larger values use Java's form: 0.5 gives "0.5",
        // and 1e21 gives "1.0E21".
        if (d == (long)d && Math.abs(d) < 1e21) {
            return Long.toString((long)d);
        }
        return Double.toString(d);
    }

    /**
     * The number value of a script value: NaN for undefined and for text that is not a number.
     */
    static double toNumber(Object value)
    {
        if (value instanceof Number) {
            return ((Number)value).doubleValue();
        }
        // Script null counts as 0, while undefined gives NaN.
        if (value == null) {
            return 0.0;
        }
        if (value == Undefined.instance) {
            return Double.NaN;
        }
        if (value instanceof Boolean) {
            return ((Boolean)value).booleanValue() ? 1.0 : 0.0;
        }
        if (value instanceof Scriptable) {
            return toNumber(((Scriptable)value).getDefaultValue(Number.class));
        }
        // Other values are converted through their Java string form. Text that is empty or only
        // whitespace gives 0.
        String s = value.toString().trim();
        if (s.length() == 0) {
            return 0.0;
        }
        try {
            // "0x1F" gives 31. A bare "0x" or a non-hex digit makes parseLong throw, which gives
            // NaN below.
            if (s.startsWith("0x") || s.startsWith("0X")) {
                return Long.parseLong(s.substring(2), 16);
            }
            if (s.equals("Infinity") || s.equals("+Infinity")) {
                return Double.POSITIVE_INFINITY;
            }
            if (s.equals("-Infinity")) {
                return Double.NEGATIVE_INFINITY;
            }
            char last = s.charAt(s.length() - 1);
            if (!Character.isDigit(last) && last != '.') {
                // Java would accept suffixes such as "d" or "f"; a script number has none.
                return Double.NaN;
            }
            return Double.parseDouble(s);
        }
        catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /**
     * The value as a 32-bit integer: NaN and infinities give 0, larger numbers wrap around.
     */
    static int toInt(Object value)
    {
        // An Integer already fits and skips the double arithmetic.
        if (value instanceof Integer) {
            return ((Integer)value).intValue();
        }
        double d = toNumber(value);
        if (d != d || Double.isInfinite(d)) {
            return 0;
        }
        // Truncates toward zero: 2.7 gives 2, and -2.7 gives -2.
        d = (d >= 0) ? Math.floor(d) : Math.ceil(d);
        // % keeps the sign of d, and the int cast keeps the low 32 bits: 4294967297 gives 1, and
        // 2147483648 gives -2147483648.
        return (int)(long)(d % 4294967296.0);
    }

    /**
     * False for undefined, null, false, 0, NaN and ""; true for everything else.
     */
    static boolean toBoolean(Object value)
    {
        if (value == null || value == Undefined.instance) {
            return false;
        }
        if (value instanceof Boolean) {
            return ((Boolean)value).booleanValue();
        }
        if (value instanceof Number) {
            double d = ((Number)value).doubleValue();
            // d == d rules out NaN. -0.0 equals 0.0, so it is false as well.
            return d == d && d != 0.0;
        }
        if (value instanceof String) {
            return ((String)value).length() != 0;
        }
        return true;
    }

    /**
     * The value as an object: objects as they are, strings, numbers and booleans in a wrapper
     * whose delegate is the prototype of their class in scope.
     */
    static Scriptable toObject(Context cx, Scriptable scope, Object value)
    {
        if (value instanceof Scriptable) {
            return (Scriptable)value;
        }
        // Undefined and null have no object form.
        if (value == null || value == Undefined.instance) {
            throw Context.typeError("msg.no.properties", toString(value));
        }
        String className;
        if (value instanceof String) {
            className = "String";
        }
        else if (value instanceof Number) {
            className = "Number";
        }
        else if (value instanceof Boolean) {
            className = "Boolean";
        }
        else {
            // Any other Java object is wrapped as the String of its toString() text.
            value = value.toString();
            className = "String";
        }
        PrimitiveObject obj = new PrimitiveObject(className, value);
        Scriptable top = ScriptValue.getTopLevelScope(scope);
        obj.setParentScope(top);
        // Null when the scope has no such constructor or prototype; the wrapper then has no
        // delegate.
        obj.setDelegate(ScriptValue.getClassPrototype(top, className));
        return obj;
    }

    /**
     * Source text that evaluates to the value: strings quoted and escaped, objects through their
     * own "toSource" function when they have one.
     */
    static String toSource(Context cx, Scriptable scope, Object value)
        throws ScriptException
    {
        if (value == null) {
            return "null";
        }
        if (value == Undefined.instance) {
            return "undefined";
        }
        if (value instanceof String) {
            return quote((String)value);
        }
        if (value instanceof Scriptable) {
            Scriptable obj = (Scriptable)value;
            // Looked up along the delegate chain. When it is missing or not callable, the value
            // falls through to its string value.
            Object fn = ScriptValue.getProperty(obj, "toSource");
            if (fn instanceof Invocable) {
                return toString(((Invocable)fn).invoke(cx, scope, obj, EMPTY_ARGS));
            }
        }
        return toString(value);
    }

    private static String quote(String s)
    {
        StringBuffer sb = new StringBuffer(s.length() + 2);
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
              case '"':  sb.append("\\\""); break;
              case '\\': sb.append("\\\\"); break;
              case '\n': sb.append("\\n"); break;
              case '\r': sb.append("\\r"); break;
              case '\t': sb.append("\\t"); break;
              case '\b': sb.append("\\b"); break;
              case '\f': sb.append("\\f"); break;
              default:
                if (c < ' ' || c > '~') {
                    String hex = Integer.toHexString(c);
                    sb.append("\\u");
                    for (int k = hex.length(); k < 4; k++) {
                        sb.append('0');
                    }
                    sb.append(hex);
                }
                else {
                    sb.append(c);
                }
            }
        }
        sb.append('"');
        return sb.toString();
    }

    /**
     * A script error of the named kind ("SyntaxError", "TypeError", ...) at the given place.
     */
    static EcmaError constructError(String error, String message, String sourceName,
                                    int lineNumber, String lineSource, int columnNumber)
    {
        return new EcmaError(error, message, sourceName, lineNumber, lineSource, columnNumber);
    }

    /**
     * The regular expression state of cx (last match, input, multiline), made on first use.
     */
    static Object getRegExpProxy(Context cx)
    {
        // Locking on cx means two threads on one context make only one proxy.
        synchronized (cx) {
            if (cx.regExpProxy == null) {
                cx.regExpProxy = new RegExpImpl();
            }
            return cx.regExpProxy;
        }
    }

    /**
     * Called by deprecated constructors ("With", "Call"): the first use on a context is reported
     * on standard error.
     */
    static void checkConstruct(Context cx, String name)
    {
        // Map.put returns the earlier value, which is null only the first time a name is seen. So
        // each name is reported once per context.
        if (cx.reportedNames.put(name, name) == null) {
            System.err.println(Context.format("msg.deprec.ctor", name));
        }
    }

    /**
     * True when name is usable as a script identifier.
     */
    static boolean isValidName(String name)
    {
        // Uses Java's identifier rules: "$a" and "_x" pass, and "1a" fails.
        if (name == null || name.length() == 0
            || !Character.isJavaIdentifierStart(name.charAt(0)))
        {
            return false;
        }
        for (int i = 1; i < name.length(); i++) {
            if (!Character.isJavaIdentifierPart(name.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Object form of a string, number or boolean.
     */
    private static final class PrimitiveObject extends ScriptValue {

        private final String className;
        private final Object value;

        PrimitiveObject(String className, Object value)
        {
            this.className = className;
            this.value = value;
        }

        public String getClassName()
        {
            return className;
        }

        /**
         * Ignores the hint and always returns the wrapped primitive; conversion to the hinted type
         * is left to the caller.
         */
        public Object getDefaultValue(Class hint)
        {
            return value;
        }
    }
}
