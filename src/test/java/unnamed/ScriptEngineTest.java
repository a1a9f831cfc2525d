/*
 * Unit tests of the script runtime: number and truth conversions, the Error constructor and its
 * source form, the context store found through parent scopes, RegExp flag checks, call frames, the
 * Java bridge wrappers for interfaces, constructors and arrays, and parser state copied from a
 * context. Each test works on the context fetched when its test instance is built and on a fresh
 * Global scope, and the context is released after every test. Failures raised as EcmaError are
 * recognised by the prefix of their string form, which names the script error type.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class ScriptEngineTest {

    /** A top-level scope. */
    private static final class Global extends ScriptValue {
        public String getClassName() {
            return "global";
        }
    }

    /**
     * JUnit builds a new instance for each test method, so this is fetched once per test and
     * paired with the release in releaseContext.
     */
    private final Context cx = Context.getCurrentContext();

    private final Global global = new Global();

    /**
     * Runs after every test, failing ones included, so a context taken for one test is not left in
     * place for the next.
     */
    @After
    public void releaseContext() {
        Context.release();
    }

    @Test
    public void toIntTruncatesAndWrapsAndToBooleanFollowsScriptRules() {
        // The string "3.9" truncates to 3, and -3.9 truncates toward zero to -3.
        assertEquals(3, ScriptRuntime.toInt("3.9"));
        assertEquals(-3, ScriptRuntime.toInt(new Double(-3.9)));
        // 4294967297 is 2^32 + 1, which wraps modulo 2^32 to 1; NaN converts to 0.
        assertEquals(1, ScriptRuntime.toInt(new Double(4294967297.0)));
        assertEquals(0, ScriptRuntime.toInt(new Double(Double.NaN)));
        // Only the empty string is false; "0" is a non-empty string and so true, while NaN and
        // undefined are false.
        assertFalse(ScriptRuntime.toBoolean(""));
        assertTrue(ScriptRuntime.toBoolean("0"));
        assertFalse(ScriptRuntime.toBoolean(new Double(Double.NaN)));
        assertFalse(ScriptRuntime.toBoolean(Undefined.instance));
    }

    @Test
    public void errorObjectShowsNameAndMessageAndRebuildsItsSource() throws Exception {
        // Error has to be installed on the global before it can be read back as a property there.
        ErrorObject.install(cx, global, false);
        ConstructibleFunction ctor = (ConstructibleFunction)ScriptValue.getProperty(global, "Error");
        // Arguments are message, file name and line number, the line given here as the string "3".
        Scriptable err = ctor.construct(cx, global, new Object[] { "bad \"x\"", "f.js", "3" });
        assertEquals("Error: bad \"x\"", err.toString());
        Invocable toSource = (Invocable)ScriptValue.getProperty(err, "toSource");
        // The quotes in the message are escaped again in the source, and the line appears as the
        // bare number 3 even though it was passed as a string.
        assertEquals("(new Error(\"bad \\\"x\\\"\", \"f.js\", 3))",
            toSource.invoke(cx, global, err, ScriptRuntime.EMPTY_ARGS));
        // Line 0 is left out of the source.
        Scriptable noLine = ctor.construct(cx, global, new Object[] { "m", "f", new Integer(0) });
        assertEquals("(new Error(\"m\", \"f\"))",
            toSource.invoke(cx, global, noLine, ScriptRuntime.EMPTY_ARGS));
    }

    @Test
    public void contextStoreIsFoundFromAChildScopeAndOwnedOnce() {
        // The store is not yet seen as owned elsewhere; getOrCreate on the child then returns this
        // same store, reached through the child's parent scope, and any second store now sees the
        // global as owned by another.
        ContextStore store = new ContextStore();
        assertFalse(store.isOwnedElsewhere(global));
        Global child = new Global();
        child.setParentScope(global);
        assertSame(store, ContextStore.getOrCreate(child));
        assertTrue(new ContextStore().isOwnedElsewhere(global));
    }

    @Test
    public void regExpRejectsUnknownAndRepeatedFlags() {
        RegExpConstructor ctor = new RegExpConstructor();
        try {
            // The flag g appears twice, which must raise a SyntaxError.
            ctor.construct(cx, global, new Object[] { "a", "gg" });
            fail();
        }
        catch (EcmaError e) {
            assertTrue(e.toString().startsWith("SyntaxError: "));
        }
    }

    @Test
    public void callFrameBindsParametersAndArgumentsAndIsPoppedAfterTheCall() throws Exception {
        // The frame is only reachable inside execute, so the values it reads are kept here and
        // asserted after the call returns.
        final Object[] seen = new Object[5];
        FunctionTemplate fn = new FunctionTemplate() {
            protected Object execute(Context cx, CallFrame frame) {
                seen[0] = frame.get("a", frame);
                seen[1] = frame.get("b", frame);
                seen[2] = frame.get("tmp", frame);
                Scriptable arguments = (Scriptable)frame.get("arguments", frame);
                seen[3] = ScriptValue.getProperty(arguments, "length");
                // The arguments element of a named parameter follows the variable.
                frame.put("a", frame, "changed");
                seen[4] = arguments.get(0, arguments);
                return (cx.currentFrame == frame) ? "top" : "not top";
            }
        };
        // Three names with a count of 2; called below with one argument, a receives it while b and
        // tmp both read as undefined.
        fn.initialize(150, "f", new String[] { "a", "b", "tmp" }, 2);
        fn.setParentScope(global);
        // Returning "top" shows the call's own frame is the context's current frame while execute
        // runs.
        assertEquals("top", fn.invoke(cx, global, global, new Object[] { new Integer(1) }));
        assertEquals(new Integer(1), seen[0]);
        assertSame(Undefined.instance, seen[1]);
        assertSame(Undefined.instance, seen[2]);
        assertEquals(new Integer(1), seen[3]);
        assertEquals("changed", seen[4]);
        // After the call returns the frame has been popped and no frame is current.
        assertNull(cx.currentFrame);
    }

    @Test
    public void javaBridgeLetsAScriptObjectImplementAnInterface() throws Exception {
        Global impl = new Global();
        // compare returns the difference in string length as a Double, so sorting with it orders
        // the words by length: "a", "bb", "ccc".
        impl.put("compare", impl, new ScriptFunction("compare", 2) {
            public Object invoke(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                return new Double(ScriptRuntime.toString(args[0]).length()
                                  - ScriptRuntime.toString(args[1]).length());
            }
        });
        // Given an interface and a script object, the bridge returns a wrapper whose javaObject
        // implements that interface by calling the object's functions.
        JavaObjectWrapper wrapped = (JavaObjectWrapper)JavaBridge.invoke(cx, global,
            new Object[] { Comparator.class, impl });
        List words = new ArrayList(Arrays.asList(new String[] { "ccc", "a", "bb" }));
        Collections.sort(words, (Comparator)wrapped.javaObject);
        assertEquals(Arrays.asList(new String[] { "a", "bb", "ccc" }), words);
        try {
            // String is a class, not an interface, and is refused with a TypeError.
            JavaBridge.invoke(cx, global, new Object[] { String.class, impl });
            fail();
        }
        catch (EcmaError e) {
            assertTrue(e.toString().startsWith("TypeError: "));
        }
    }

    @Test
    public void javaConstructorFieldsAndMethodsConvertScriptValues() throws Exception {
        JavaConstructorWrapper ctor = new JavaConstructorWrapper(
            new ConstructorInfo(Point.class.getConstructor(new Class[] { int.class, int.class })));
        // The name joins "<init>" with the parameter descriptor, II for the two int parameters.
        assertEquals("<init>(II)", ctor.getFunctionName());
        // The Doubles 3 and 4 are converted to the int parameters of the Point constructor.
        Scriptable p = (Scriptable)ctor.invoke(cx, global, null,
            new Object[] { new Double(3), new Double(4) });
        // x is an int field: 7.9 is stored as 7, so after translate(1, 1) x reads 8 and y reads 4
        // + 1 = 5.
        p.put("x", p, new Double(7.9));
        Invocable translate = (Invocable)p.get("translate", p);
        translate.invoke(cx, global, p, new Object[] { new Integer(1), new Integer(1) });
        assertEquals(new Integer(8), p.get("x", p));
        assertEquals(new Integer(5), p.get("y", p));
        try {
            // Strings cannot convert to the int parameters of translate, so the call fails with a
            // TypeError.
            translate.invoke(cx, global, p, new Object[] { "one", "two" });
            fail();
        }
        catch (EcmaError e) {
            assertTrue(e.toString().startsWith("TypeError: "));
        }
    }

    @Test
    public void javaArrayElementsTakeOnlyValuesOfTheirType() {
        int[] numbers = new int[] { 1, 2 };
        // Writes through the wrapper land in the Java array itself; 5.0 is stored as the int 5.
        Scriptable array = ArrayWrapper.wrap(global, numbers);
        array.put(0, array, new Double(5.0));
        assertEquals(5, numbers[0]);
        assertEquals(new Integer(2), array.get("length", array));
        assertEquals("5,2", ScriptRuntime.toString(array));
        try {
            // "x" is not an int, so the write is refused and element 1 keeps its old value 2.
            array.put(1, array, "x");
            fail();
        }
        catch (EcmaError e) {
            assertEquals(2, numbers[1]);
        }
    }

    @Test
    public void parserStateTakesContextSettingsAndReportsErrors() {
        cx.setFeature(3, true);
        cx.setDynamicScope(false);
        cx.setOptimizationLevel(-1);
        ParserState state = new ParserState();
        // copyFrom takes the context's settings as they stand now, which is why they are set
        // first.
        state.copyFrom(cx);
        assertTrue(state.optionThree);
        assertFalse(state.optionTwo);
        assertFalse(state.isDynamicScope());
        assertEquals(-1, state.getOptimizationLevel());
        // The default reporter ignores warnings and throws on errors; both errors are counted.
        state.reportError("msg.w", "a.js", 1, "x", 0);
        try {
            state.reportSyntaxError("msg.e", "a.js", 2, "y", 0);
            fail();
        }
        catch (SourceLocationException e) {
            // Only the syntax error was counted; the warning reported above left the count at
            // zero.
            assertEquals(1, state.getErrorCount());
        }
        // With throwOnError the same error arrives as a SyntaxError EcmaError instead of a
        // SourceLocationException.
        state.setThrowOnError(true);
        try {
            state.reportSyntaxError("msg.e", "a.js", 2, "y", 0);
            fail();
        }
        catch (EcmaError e) {
            assertTrue(e.toString().startsWith("SyntaxError: "));
            assertEquals(2, state.getErrorCount());
        }
        try {
            // 125 is refused, and the language version keeps its previous value 0.
            state.setLanguageVersion(125);
            fail();
        }
        catch (IllegalArgumentException e) {
            assertEquals(0, state.getLanguageVersion());
        }
    }
}
