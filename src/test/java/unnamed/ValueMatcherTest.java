/*
 * Checks that ValueMatcher compares its expected value with whatever SharedValueStore holds under
 * its key at each evaluate call, so the result follows later changes to the store.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValueMatcherTest {

    @Test
    public void acceptsOnlyWhileTheSharedValueEqualsTheExpectedOne() {
        ValueMatcher matcher = new ValueMatcher();
        matcher.setKey("VALUE_MATCHER_TEST_FLAG");
        matcher.setExpectedValue(new Boolean(true));

        SharedValueStore.putValue("VALUE_MATCHER_TEST_FLAG", new Boolean(false));
        assertFalse(matcher.evaluate(null));
        // A fresh Boolean object, distinct from the expected one, so this passing shows the
        // comparison is by equality, not identity.
        SharedValueStore.putValue("VALUE_MATCHER_TEST_FLAG", new Boolean(true));
        assertTrue(matcher.evaluate(null));
    }

    @Test
    public void aMissingValueMatchesOnlyANullExpectation() {
        ValueMatcher matcher = new ValueMatcher();
        matcher.setKey("VALUE_MATCHER_TEST_UNSET");
        matcher.setExpectedValue(new Boolean(false));
        // Nothing is put under this key here, so the lookup finds no value and only a null
        // expectation matches.
        assertFalse(matcher.evaluate(null));
        matcher.setExpectedValue(null);
        assertTrue(matcher.evaluate(null));
    }
}
