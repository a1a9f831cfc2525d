/*
 * Exercises the position arithmetic of two layouts through empty anonymous subclasses. The
 * carousel packs a run of sizes before or after the selected slot, and the sequence layout places
 * items along an axis with gaps, centres single items and cuts ranges that wrap. The last test
 * builds a ButtonGroup and checks the Y position that addButton gives to buttons in the V_NAV_GRP
 * group.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LayoutArithmeticTest {

    /**
     * An empty anonymous subclass gives an instance whose inherited arithmetic can be called
     * directly.
     */
    private final Controller2 carousel = new Controller2() { };

    private final BaseLayout sequence = new BaseLayout() { };

    @Test
    public void carouselRunsPackAgainstTheSelectedButton() {
        LayoutSlot slot = new LayoutSlot(carousel);
        slot.y = 10;
        // With slot y 10 and two sizes of 100, BEFORE gives 80 and 190, starts 110 apart, which is
        // the size plus a gap of 10; AFTER starts at the slot's 10 and steps by the same 110.
        int[] sizes = new int[] { 100, 100 };
        // Buttons before the selection end one gap before it; buttons after it start one gap
        // after it.
        assertArrayEquals(new int[] { 80, 190 },
            carousel.computeRunPositions(sizes, 200, 300, slot, Alignment.BEFORE));
        assertArrayEquals(new int[] { 10, 120 },
            carousel.computeRunPositions(sizes, 200, 300, slot, Alignment.AFTER));
    }

    @Test
    public void sequenceKeepsGapsAroundItemsAndHonoursAlignment() {
        BaseLayout.Axis axis = new BaseLayout.Axis(true);
        axis.gap = 5;
        int[] sizes = new int[] { 30, 30 };
        // With gap 5 and two items of 30 within 100, TOP starts one gap in, at 5, and places the
        // next at 5+30+5=40; BOTTOM ends the last item at 95, one gap short of 100, which gives 65
        // and 30.
        assertArrayEquals(new int[] { 5, 40 },
            sequence.alignSequence(sizes, 60, 100, axis, Alignment.TOP));
        assertArrayEquals(new int[] { 30, 65 },
            sequence.alignSequence(sizes, 60, 100, axis, Alignment.BOTTOM));
        axis.offset = 20;
        // Centring 40 in 76 leaves 18 on each side, and the offset of 20 moves it to 38.
        assertArrayEquals(new int[] { 38 },
            sequence.alignEach(new int[] { 40 }, 76, axis, Alignment.CENTER));
    }

    @Test
    public void rangeWrapsPastTheLastItem() {
        // Taking three values from index 3 of a four-item array runs past the end and wraps: 4,
        // then 1 and 2; a count of 0 gives an empty array.
        assertArrayEquals(new int[] { 4, 1, 2 },
            sequence.extractRange(3, new int[] { 1, 2, 3, 4 }, 3));
        assertArrayEquals(new int[0], sequence.extractRange(0, new int[] { 1 }, 0));
    }

    /**
     * A menu's UP/DOWN buttons stand one below the other, each its height and the row spacing
     * below the one before; a timeline mark keeps the place its builder gave it.
     */
    @Test
    public void groupPlacesUpDownButtonsBelowEachOther() {
        ButtonGroup group = new ButtonGroup((Widget) null, "LAYOUT_TEST_GRP");
        ActionButton first = navButton(group, "LAYOUT_TEST_FIRST", 20);
        ActionButton mark = new ActionButton(group, "LAYOUT_TEST_MARK", "DEFAULT_SKIN");
        mark.setHeight(47);
        ActionButton second = navButton(group, "LAYOUT_TEST_SECOND", 0);
        group.addButton(first);
        group.addButton(mark);
        group.addButton(second);

        // first keeps its own y of 20, and mark, which is not in V_NAV_GRP, keeps 0; second
        // ignores its given 0 and lands at 20 plus its height 30 plus a spacing of 9, which is 59.
        assertEquals(20, first.getY());
        assertEquals(0, mark.getY());
        assertEquals(20 + 39, second.getY());
    }

    private static ActionButton navButton(ButtonGroup group, String id, int y) {
        ActionButton button = new ActionButton(group, id, "DEFAULT_SKIN");
        button.getIdentification().addGroup("V_NAV_GRP");
        button.setHeight(30);
        button.setY(y);
        return button;
    }
}
