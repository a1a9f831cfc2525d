package unnamed;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * A regular expression object: its source and flags (g, i, m) as read-only properties, and
 * lastIndex, where a global expression continues matching. The pattern is compiled with
 * java.util.regex.
 */
class NativeRegExp extends ScriptValue {

    /**
     * source and the flags cannot be changed, deleted or enumerated. lastIndex stays writable.
     */
    private static final int FLAG_ATTRIBUTES = READONLY | DONTENUM | PERMANENT;

    private String source = "";
    private boolean global;
    private boolean ignoreCase;
    private boolean multiline;
    private Pattern pattern;

    NativeRegExp()
    {
    }

    public String getClassName()
    {
        return "RegExp";
    }

    /**
     * Compiles args[0] with the flags in args[1]. A missing or undefined pattern matches the
     * empty string; a regular expression as pattern is copied and then takes no flags. An
     * unknown or repeated flag or a pattern that does not compile is a SyntaxError.
     */
    void init(Context cx, Scriptable scope, Object[] args)
    {
        Object patternArg = (args.length > 0) ? args[0] : Undefined.instance;
        Object flagsArg = (args.length > 1) ? args[1] : Undefined.instance;
        String flags;
        if (patternArg instanceof NativeRegExp) {
            // Passing flags with a RegExp pattern throws a TypeError, not a SyntaxError.
            if (flagsArg != Undefined.instance) {
                throw Context.typeError("msg.bad.regexp.flags", ScriptRuntime.toString(flagsArg));
            }
            NativeRegExp other = (NativeRegExp)patternArg;
            source = other.source;
            flags = other.flagString();
        }
        else {
            source = (patternArg == Undefined.instance) ? "" : ScriptRuntime.toString(patternArg);
            flags = (flagsArg == Undefined.instance) ? "" : ScriptRuntime.toString(flagsArg);
        }
        // Each of g, i and m may appear once, in any order. "gi" is accepted, while "gg" or "x"
        // throws.
        boolean g = false, i = false, m = false;
        for (int k = 0; k < flags.length(); k++) {
            char c = flags.charAt(k);
            if (c == 'g' && !g) {
                g = true;
            }
            else if (c == 'i' && !i) {
                i = true;
            }
            else if (c == 'm' && !m) {
                m = true;
            }
            else {
                throw syntaxError(Context.format("msg.invalid.re.flag", String.valueOf(c)));
            }
        }
        try {
            // Only the i flag is passed to Pattern.compile.
            pattern = Pattern.compile(source, i ? Pattern.CASE_INSENSITIVE : 0);
        }
        catch (PatternSyntaxException e) {
            throw syntaxError(Context.formatPair("msg.bad.regexp", source, e.getDescription()));
        }
        // The flag fields are set only after compilation succeeds. source, however, is already
        // replaced by then.
        global = g;
        ignoreCase = i;
        multiline = m;
        defineProperty("source", source, FLAG_ATTRIBUTES);
        defineProperty("global", wrapBoolean(global), FLAG_ATTRIBUTES);
        defineProperty("ignoreCase", wrapBoolean(ignoreCase), FLAG_ATTRIBUTES);
        defineProperty("multiline", wrapBoolean(multiline), FLAG_ATTRIBUTES);
        defineProperty("lastIndex", new Integer(0), DONTENUM | PERMANENT);
    }

    /**
     * "/source/flags".
     */
    public Object getDefaultValue(Class hint)
    {
        // The flags always come out in g, i, m order. For source "a+" with flags "ig" this gives
        // "/a+/gi".
        return "/" + source + "/" + flagString();
    }

    private String flagString()
    {
        return (global ? "g" : "") + (ignoreCase ? "i" : "") + (multiline ? "m" : "");
    }

    private static Boolean wrapBoolean(boolean b)
    {
        return b ? Boolean.TRUE : Boolean.FALSE;
    }

    private static RuntimeException syntaxError(String message)
    {
        // Context.getCurrentFile reports the line through linep[0].
        int[] linep = new int[1];
        String file = Context.getCurrentFile(linep);
        return ScriptRuntime.constructError("SyntaxError", message, file, linep[0], null, 0);
    }
}
