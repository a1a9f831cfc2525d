/*
 * Checks how chapter labels put a zero-padded chapter number, set off by a marker character on
 * each side, before the title.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChapterLabelsTest {

    @Test
    public void numberIsPaddedToTheDigitsOfTheCountAndSetInTheNumbersFont() {
        // With 13 chapters the count has two digits, so index 0 becomes chapter 1 padded to 01;
        // with 5 chapters, index 2 becomes a single-digit 3.
        assertEquals("\u03b701\u03b7 Opening", ChapterLabels.format(13, 0, "Opening"));
        assertEquals("\u03b713\u03b7 Color Bars", ChapterLabels.format(13, 12, "Color Bars"));
        assertEquals("\u03b73\u03b7 Finale", ChapterLabels.format(5, 2, "Finale"));
    }
}
