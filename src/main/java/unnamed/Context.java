package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.Hashtable;

/**
 * Per-thread state of the script engine: the call stack, the regular expression state and the
 * engine's message texts.
 */
public class Context {

    /**
     * One Context per thread; a ThreadLocal is not inherited, so a new thread starts without one.
     */
    private static final ThreadLocal current = new ThreadLocal();

    /**
     * Message texts by id; "{0}" and "{1}" take the arguments of format and formatPair.
     */
    private static final String[][] MESSAGES = {
        { "msg.script.is.not.constructor", "A Script object cannot be used with new." },
        { "msg.cant.call.indirect", "\"{0}\" may only be called by its own name." },
        { "msg.only.from.new", "\"{0}\" can only be used with new." },
        { "msg.deprec.ctor", "The \"{0}\" constructor is deprecated." },
        { "msg.incompat.call", "\"{0}\" was called on an object of the wrong type." },
        { "msg.no.function.id", "{0} has no function with id {1}." },
        { "msg.not.ctor", "\"{0}\" is not a constructor." },
        { "msg.no.properties", "{0} has no properties." },
        { "msg.default.value", "Cannot find a default value for {0}." },
        { "msg.modify.sealed", "Cannot modify \"{0}\" of a sealed object." },
        { "msg.not.scriptable.class", "{0} is not a script object class." },
        { "msg.bad.getter", "Getter {0} must take one ScriptValue parameter." },
        { "msg.bad.setter", "Setter {0} must take a ScriptValue and an Object parameter." },
        { "msg.bad.regexp.flags", "Flags \"{0}\" cannot be given with a regular expression." },
        { "msg.invalid.re.flag", "Invalid regular expression flag \"{0}\"." },
        { "msg.bad.regexp", "Invalid regular expression /{0}/: {1}." },
        { "msg.bad.version", "Bad language version: {0}." },
        { "msg.bad.opt.level", "Bad optimization level: {0}." },
        { "msg.context.sealed", "The settings of a sealed context cannot be changed." },
        { "msg.cant.convert", "Cannot convert {0} to {1}." },
        { "msg.java.member.missing", "Java class {0} has no public member \"{1}\"." },
        { "msg.java.array.index", "Array index {0} is out of bounds." },
        { "msg.no.java.ctor", "No constructor of {0} takes these arguments." },
        { "msg.no.java.method", "No method \"{0}\" of {1} takes these arguments." },
        { "msg.only.interfaces", "{0} is not a Java interface." },
        { "msg.adapter.no.object", "The last argument must be the object that implements {0}." },
    };

    private static final Hashtable messages = new Hashtable();

    static {
        // With a duplicated id the later entry wins.
        for (int i = 0; i < MESSAGES.length; i++) {
            messages.put(MESSAGES[i][0], MESSAGES[i][1]);
        }
    }

    /** Innermost frame of the running calls, null when no script function runs. */
    CallFrame currentFrame;

    /** Regular expression state, made on first use (ScriptRuntime.getRegExpProxy). */
    Object regExpProxy;

    /** Names of the deprecated constructors already reported on this context. */
    Hashtable reportedNames = new Hashtable();

    private boolean sealed;

    /**
     * The context of the calling thread, or null if it has none.
     */
    public static Context getCurrent()
    {
        return (Context)current.get();
    }

    /**
     * The context of the calling thread; one is made and bound to the thread if it has none.
     */
    public static Context getCurrentContext()
    {
        Context cx = getCurrent();
        if (cx == null) {
            // The new context has default settings and stays bound until release is called.
            cx = new Context();
            current.set(cx);
        }
        return cx;
    }

    /**
     * Unbinds the calling thread's context; the next getCurrentContext makes a fresh one.
     */
    public static void release()
    {
        // Drops the thread's context with all its settings, the sealed state included.
        current.set(null);
    }

    /**
     * A sealed context keeps its settings; whoever changes them releases it instead.
     */
    public final boolean isSealed()
    {
        return sealed;
    }

    public final void seal()
    {
        // Nothing in this class clears sealed again; only release and a fresh context undo it.
        sealed = true;
    }

// Compiler settings (copied by ParserState.copyFrom)

    /** Receives the warnings and errors of compiling. */
    private RecordStore errorReporter = ThrowingStreamListener.INSTANCE;

    /** 0 for the default, else 100 to 150 for versions 1.0 to 1.5. */
    private int languageVersion;

    private boolean trackTypes;

    private boolean dynamicScope;

    private boolean dynamicScopeSet;

    /** Bit n set: feature n is on. */
    private int features;

    /** -1 for interpreted code, 0 to 9 for compiled code. */
    private int optimizationLevel;

    private boolean generatingSource = true;

    /** Properties that compiled code of this context shares; null when there are none. */
    Hashtable properties;

    public final RecordStore getErrorReporter()
    {
        return errorReporter;
    }

    public final void setErrorReporter(RecordStore reporter)
    {
        // The sealed check comes first, so a sealed context throws IllegalStateException even for
        // a null reporter.
        checkSettable();
        if (reporter == null) {
            throw new IllegalArgumentException();
        }
        errorReporter = reporter;
    }

    public final int getLanguageVersion()
    {
        return languageVersion;
    }

    public final void setLanguageVersion(int version)
    {
        checkSettable();
        checkLanguageVersion(version);
        languageVersion = version;
    }

    /**
     * Throws unless version is 0 (the default) or one of 100, 110, ..., 150.
     */
    static void checkLanguageVersion(int version)
    {
        // For example 0, 100, 120 and 150 pass; 99, 105 and 160 fail.
        if (version != 0 && (version < 100 || version > 150 || version % 10 != 0)) {
            throw new IllegalArgumentException(format("msg.bad.version", String.valueOf(version)));
        }
    }

    public final boolean isTrackTypes()
    {
        return trackTypes;
    }

    public final void setTrackTypes(boolean value)
    {
        checkSettable();
        trackTypes = value;
    }

    /**
     * True once setDynamicScope was called; until then compiled functions use dynamic scope.
     */
    public final boolean isDynamicScopeSet()
    {
        return dynamicScopeSet;
    }

    public final boolean isDynamicScope()
    {
        return dynamicScope;
    }

    public final void setDynamicScope(boolean value)
    {
        checkSettable();
        dynamicScope = value;
        // The flag tells an explicit false apart from never having been set.
        dynamicScopeSet = true;
    }

    /**
     * True when feature (0 to 31) was switched on by setFeature.
     */
    public boolean hasFeature(int feature)
    {
        // A feature outside 0 to 31 reads as off instead of throwing as setFeature does; feature 3
        // tests the mask 8.
        return feature >= 0 && feature < 32 && (features & (1 << feature)) != 0;
    }

    public final void setFeature(int feature, boolean on)
    {
        checkSettable();
        if (feature < 0 || feature >= 32) {
            throw new IllegalArgumentException(String.valueOf(feature));
        }
        // For example features 0101 binary: setFeature(1, true) gives 0111, then setFeature(0,
        // false) gives 0110.
        features = on ? (features | (1 << feature)) : (features & ~(1 << feature));
    }

    public final int getOptimizationLevel()
    {
        return optimizationLevel;
    }

    public final void setOptimizationLevel(int level)
    {
        checkSettable();
        checkOptimizationLevel(level);
        optimizationLevel = level;
    }

    /**
     * Throws unless level is -1 (interpreted) or 0 to 9.
     */
    static void checkOptimizationLevel(int level)
    {
        if (level < -1 || level > 9) {
            throw new IllegalArgumentException(format("msg.bad.opt.level", String.valueOf(level)));
        }
    }

    /**
     * True when compiled functions keep their source text (for toString and decompiling).
     */
    public final boolean isGeneratingSource()
    {
        return generatingSource;
    }

    public final void setGeneratingSource(boolean value)
    {
        checkSettable();
        generatingSource = value;
    }

    private void checkSettable()
    {
        if (sealed) {
            throw new IllegalStateException(getText("msg.context.sealed"));
        }
    }

    /**
     * The text of a message id; an unknown id is returned as it is.
     */
    static String getText(String id)
    {
        String text = (String)messages.get(id);
        // An unknown id is used as the text itself, so the message still names what failed.
        return (text == null) ? id : text;
    }

    static String format(String id, Object arg)
    {
        // MessageFormat treats a single quote as a quoting character, so an apostrophe in a
        // message text would be dropped and could hide a placeholder.
        return MessageFormat.format(getText(id), new Object[] { arg });
    }

    static String formatPair(String id, Object arg1, Object arg2)
    {
        return MessageFormat.format(getText(id), new Object[] { arg1, arg2 });
    }

    /**
     * An error of the engine, located at the running script's file and line.
     */
    static RuntimeException createError(String id, Object arg)
    {
        return new SourceLocationException(format(id, arg));
    }

    /**
     * A script "TypeError", located at the running script's file and line.
     */
    static RuntimeException typeError(String id, Object arg)
    {
        // One-element array used to return the line next to the file name.
        int[] linep = new int[1];
        String file = getCurrentFile(linep);
        return new EcmaError("TypeError", format(id, arg), file, linep[0], null, 0);
    }

    /**
     * Returns an unchecked exception for t: runtime exceptions as they are, the target of a
     * reflective call unwrapped, anything else inside a WrappedException.
     */
    static RuntimeException wrapException(Throwable t)
    {
        // Nested reflective wrappers are unwrapped one by one; one with a null target stops the
        // loop and is itself put into a WrappedException.
        while (t instanceof InvocationTargetException
               && ((InvocationTargetException)t).getTargetException() != null)
        {
            t = ((InvocationTargetException)t).getTargetException();
        }
        if (t instanceof RuntimeException) {
            return (RuntimeException)t;
        }
        return new WrappedException(t);
    }

    /**
     * File name of the innermost running script code, with its line in linep[0]; null (line 0)
     * when no script code is on the stack. Script code is recognised by a source file that is
     * not a Java file.
     */
    static String getCurrentFile(int[] linep)
    {
        // Builds a stack trace of the calling thread on each call.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (int i = 0; i < stack.length; i++) {
            String file = stack[i].getFileName();
            int line = stack[i].getLineNumber();
            // Frames with no file name or a negative (unknown) line are skipped; the first
            // non-Java file is the innermost script frame.
            if (file != null && line >= 0 && !file.endsWith(".java")) {
                linep[0] = line;
                return file;
            }
        }
        linep[0] = 0;
        return null;
    }
}
