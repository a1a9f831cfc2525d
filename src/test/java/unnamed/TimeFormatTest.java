/*
 * Checks that TimeFormat.formatTime renders seconds as zero-padded HH:MM:SS (3725 is 1 h, 2 min, 5
 * s) and shows negatives as zero.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeFormatTest {

    @Test
    public void formatsSecondsAsHoursMinutesSeconds() {
        assertEquals("01:02:05", TimeFormat.formatTime(3725L));
        assertEquals("00:00:00", TimeFormat.formatTime(0L));
    }

    @Test
    public void negativeTimeShowsZero() {
        assertEquals("00:00:00", TimeFormat.formatTime(-5L));
    }
}
