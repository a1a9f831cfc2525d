/*
 * Checks the message text for known error codes and the fallback text for a code with no entry.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ErrorCodesTest {

    @Test
    public void knownTrailerCodesHaveTheirOwnTextAndOthersAreUnknown() {
        assertEquals("Could not create the temporary file (2)", ErrorCodes.getMessage(2));
        assertEquals("Download failed or checksum mismatch (3)", ErrorCodes.getMessage(3));
        assertEquals("Could not enable the clip (6)", ErrorCodes.getMessage(6));
        // Code 4 has no text of its own and gets the generic message with its number.
        assertEquals("Unknown error (4)", ErrorCodes.getMessage(4));
    }
}
