/*
 * Lays out a button group as a carousel around the selected button. The horizontalAdd and
 * verticalAdd slots place the selected button inside the group. As many neighbours as fit are then
 * packed before and after it along one axis, which is vertical when the inherited verticalSlot is
 * enabled. Every remaining button is parked outside the group's bounds. The result is a
 * RenderContext mapping each button to an {x, y} pair, and the first and last buttons decide
 * whether UP_ARROW_GRP and DOWN_ARROW_GRP are visible.
 */
package unnamed;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class CarouselLayout extends Controller2
{
    /**
     * These two slots place only the selected button, each along its own axis and with its label's
     * alignment.
     */
    protected LayoutSlot horizontalAdd;
    protected LayoutSlot verticalAdd;
    protected String groupName;
    /**
     * This is the least number of neighbours accepted on each side, even when they overflow the
     * space there. With 0, packing stops at the first neighbour that does not fit.
     */
    private int minItems = 0;
    private boolean vertical;

    public CarouselLayout()
    {
        horizontalAdd = new LayoutSlot(this);
        verticalAdd = new LayoutSlot(this);
    }

    /**
     * selIndex must be a valid index into the group's buttons. A null or empty list hides both
     * arrows and returns a RenderContext whose positions were never set. addCondition is only
     * stored in vertical, and the axis is chosen by verticalSlot.enabled.
     */
    public RenderContext layout(ButtonGroup grp, int selIndex, boolean addCondition, boolean repositionBounded)
    {
        RenderContext rc = new RenderContext();
        vertical = addCondition;
        List buttons = grp.getButtons();
        if (buttons == null || buttons.size() == 0)
        {
            setArrowVisible(grp, false, "UP_ARROW_GRP");
            setArrowVisible(grp, false, "DOWN_ARROW_GRP");
            return rc;
        }
        int itemCount = buttons.size();
        Widget selButton = (Widget) buttons.get(selIndex);
        int selWidth, selHeight;
        int[] selHorizontalPoses;
        int[] selVerticalPoses;
        Map rm = new Hashtable();

        // the group size is stored in the inherited fields
        groupWidth = grp.getWidth();
        groupHeight = grp.getHeight();
        selWidth = selButton.getWidth();
        selHeight = selButton.getHeight();
        selHorizontalPoses = computePositions(new int[]{selWidth}, groupWidth, horizontalAdd, horizontalAdd.label.getHorizontalAlignment());
        selVerticalPoses = computePositions(new int[]{selHeight}, groupHeight, verticalAdd, verticalAdd.label.getVerticalAlignment());
        rm.put(selButton, new int[]{selHorizontalPoses[0], selVerticalPoses[0]});

        // For the vertical axis, the main size is the height and the cross size is the width. The
        // horizontal call swaps them.
        if (verticalSlot.enabled)
            layoutSides(grp, selIndex, buttons, itemCount, rm, selHeight, selVerticalPoses, verticalSlot, groupHeight, groupWidth, repositionBounded, true);
        else
            layoutSides(grp, selIndex, buttons, itemCount, rm, selWidth, selHorizontalPoses, horizontalSlot, groupWidth, groupHeight, repositionBounded, false);
        rc.setPositions(rm);
        return rc;
    }

    /**
     * selPoses[0] is where the selected button starts along the main axis. groupSize and
     * groupOtherSize are the group's extent along and across that axis. addCond true means
     * vertical, and each stored pair is {x, y} in both cases.
     */
    private void layoutSides(ButtonGroup grp, int selIndex, List buttons, int itemCount, Map rm, int selSize, int[] selPoses, LayoutSlot slot, int groupSize, int groupOtherSize, boolean repositionBounded, boolean addCond)
    {
        Widget selButton = (Widget) buttons.get(selIndex);
        int pos;
        int startSize;
        int endSize;
        int lastVisible;
        Widget b;
        int move = 0;
        int leftCount;
        int totalLeftSize;
        int availLeftSize;
        int[] leftSizes;
        int[] leftPoses;
        int rightCount;
        int totalRightSize;
        int availRightSize;
        int[] rightSizes;
        int[] rightPoses;

        // L A Y O U T   B E F O R E   S E L E C T E D
        startSize = selPoses[0];
        pos = selIndex - 1;
        lastVisible = pos;
        totalLeftSize = 0;
        // leftCount starts at 2, so leftCount - 1 counts the buttons tried so far, including the
        // current one, and leftCount - 2 counts those already accepted.
        leftCount = 2;
        leftSizes = new int[itemCount];
        while (pos >= 0)
        {
            b = (Widget) buttons.get(pos);
            if (addCond)
                leftSizes[pos] = b.getHeight();
            else
                leftSizes[pos] = b.getWidth();
            totalLeftSize += leftSizes[pos];
            // Each counted button adds one slot.y gap. Example: startSize 300, heights 100, slot.y
            // 20: the first button needs 120 and the second needs 240, both accepted. The third
            // needs 360, so it is dropped and leftCount ends as 2.
            availLeftSize = totalLeftSize + slot.y * (leftCount - 1);
            // Overflow ends the walk only after minItems buttons are accepted, so a nonzero
            // minItems can run buttons past the group's start.
            if (availLeftSize > startSize && leftCount - 2 >= minItems)
            {
                totalLeftSize -= leftSizes[pos];
                break;
            }
            leftCount++;
            pos--;
        }
        leftCount -= 2;
        if (leftCount > 0)
        {
            // sliceSizes takes the leftCount sizes ending at lastVisible. computeRunPositions then
            // places them within the startSize space before the selected button.
            int[] layoutLeftSizes = sliceSizes(lastVisible - leftCount + 1, leftSizes, leftCount);
            leftPoses = computeRunPositions(layoutLeftSizes, totalLeftSize, startSize, slot, addCond ? Alignment.BEFORE : Alignment.RIGHT);
            for (int i = lastVisible; i > lastVisible - leftCount; i--)
            {
                b = (Widget) buttons.get(i);
                if (addCond)
                {
                    int dim1 = computePositions(new int[]{b.getWidth()}, groupOtherSize, horizontalSlot, horizontalSlot.label.getHorizontalAlignment())[0];
                    // The button at lastVisible takes the last computed position, and the farthest
                    // accepted button takes index 0.
                    int pos1 = leftPoses[i - lastVisible + leftCount - 1] + move;
                    rm.put(buttons.get(i), new int[]{dim1, pos1});
                }
                else
                {
                    int dim = computePositions(new int[]{b.getHeight()}, groupOtherSize, verticalSlot, verticalSlot.label.getVerticalAlignment())[0];
                    pos = leftPoses[i - lastVisible + leftCount - 1] + move;
                    rm.put(buttons.get(i), new int[]{pos, dim});
                }
            }
        }

        // L A Y O U T   A F T E R   S E L E C T E D
        startSize += selSize;
        // endSize is the room left after the selected button's far edge.
        endSize = groupSize - startSize;
        pos = selIndex + 1;
        totalRightSize = 0;
        rightCount = 2;
        int rightPos;
        rightSizes = new int[itemCount];
        rightPos = itemCount;
        // An open group wraps past the end, and rightPos limits the walk to itemCount - 1 steps.
        // Example with 5 buttons: selIndex 2 visits 3, 4, 0, 1, and selIndex 4 visits 0 to 3. A
        // closed group tries only the buttons after the selected one.
        if (grp.isOpen())
        {
            pos %= itemCount;
            rightPos += pos - 1;
        }
        lastVisible = pos;
        for (int i = pos; i < rightPos; i++)
        {
            int modindex = i % itemCount;
            b = (Widget) buttons.get(modindex);
            if (addCond)
                rightSizes[modindex] = b.getHeight();
            else
                rightSizes[modindex] = b.getWidth();
            totalRightSize += rightSizes[modindex];
            availRightSize = totalRightSize + slot.y * (rightCount - 1);
            if (availRightSize > endSize && rightCount - 2 >= minItems)
            {
                totalRightSize -= rightSizes[modindex];
                break;
            }
            rightCount++;
        }
        rightCount -= 2;
        if (rightCount > 0)
        {
            rightSizes = sliceSizes(lastVisible, rightSizes, rightCount);
            rightPoses = computeRunPositions(rightSizes, totalRightSize, endSize, slot, Alignment.AFTER);
            for (int i = lastVisible; i < lastVisible + rightCount; i++)
            {
                int modIndex = i % itemCount;
                b = (Widget) buttons.get(modIndex);
                if (addCond)
                {
                    int dim1 = computePositions(new int[]{b.getWidth()}, groupOtherSize, horizontalSlot, horizontalSlot.label.getHorizontalAlignment())[0];
                    // startSize now points at the selected button's far edge, so after-side
                    // positions are offset from there.
                    int pos1 = rightPoses[i - lastVisible] + startSize;
                    rm.put(buttons.get(modIndex), new int[]{dim1, pos1});
                }
                else
                {
                    int dim = computePositions(new int[]{b.getHeight()}, groupOtherSize, verticalSlot, verticalSlot.label.getVerticalAlignment())[0];
                    pos = rightPoses[i - lastVisible] + startSize;
                    rm.put(buttons.get(modIndex), new int[]{pos, dim});
                }
            }
        }

        // A L L   B A C K   L A Y O U T
        for (int i = 0; i < itemCount; i++)
        {
            b = (Widget) buttons.get(i);
            // Buttons still without a position are parked outside the group, spaced by slot.width.
            // Only buttons 0 and itemCount - 1 touch the arrows. The vertical case shows an arrow
            // when its button is parked, and either case hides it when the button is placed.
            if (rm.get(b) == null)
            {
                if (addCond)
                {
                    int dim = computePositions(new int[]{b.getWidth()}, groupOtherSize, horizontalSlot, horizontalSlot.label.getHorizontalAlignment())[0];
                    if (i < selIndex)
                    {
                        if (i == 0)
                            setArrowVisible(grp, true, "UP_ARROW_GRP");
                        // Example: selIndex 5, button 2 of height 100, slot.width 40 gives -100 -
                        // 2*40 = -180, so the button spans -180 to -80.
                        pos = -b.getHeight() - (selIndex - i - 1) * slot.width;
                        // With repositionBounded false and existing bounds, the button keeps its
                        // current gap to the selected button, pushed one slot.width further out.
                        if (!repositionBounded && b.getBounds() != null)
                        {
                            pos = -(selButton.getY() - b.getY()) - slot.width;
                        }
                    }
                    else
                    {
                        if (i == itemCount - 1)
                            setArrowVisible(grp, true, "DOWN_ARROW_GRP");
                        // Example: groupSize 600, selIndex 5, button 8 gives 600 + 2*40 = 680.
                        pos = groupSize + (i - selIndex - 1) * slot.width;
                        if (!repositionBounded && b.getBounds() != null)
                        {
                            pos = groupSize + slot.width + (b.getY() - selButton.getY() - selButton.getHeight());
                        }
                    }
                    rm.put(b, new int[]{dim, pos});
                }
                else
                {
                    int dim = computePositions(new int[]{b.getHeight()}, groupOtherSize, verticalSlot, verticalSlot.label.getVerticalAlignment())[0];
                    pos = i < selIndex ? -b.getWidth() - (selIndex - i - 1) * slot.width : groupSize + (i - selIndex - 1) * slot.width;
                    // In the horizontal case, a button that has no bounds yet also has the parked
                    // x set on it directly.
                    if (b.getBounds() == null)
                    {
                        b.setX(pos);
                    }
                    rm.put(b, new int[]{pos, dim});
                }
            }
            else
            {
                if (i == 0)
                    setArrowVisible(grp, false, "UP_ARROW_GRP");

                if (i == itemCount - 1)
                    setArrowVisible(grp, false, "DOWN_ARROW_GRP");
            }
        }
    }


    /**
     * Uses the first widget with that id in the group, otherwise in its parent. If neither has
     * one, nothing changes.
     */
    private void setArrowVisible(ButtonGroup grp, boolean show, String arrowId)
    {
        Widget widget = null;
        List buttons = grp.findAllById(arrowId);
        if (buttons != null && buttons.size() > 0)
        {
            widget = (Widget) buttons.get(0);
        }
        if (widget == null && grp.getParent() != null)
        {
            buttons = grp.getParent().findAllById(arrowId);
            if (buttons != null && buttons.size() > 0)
            {
                widget = (Widget) buttons.get(0);
            }
        }
        if (widget != null)
            widget.setVisible(show);
    }

    public LayoutSlot getVerticalAdd()
    {
        return this.verticalAdd;
    }

    public LayoutSlot getHorizontalAdd()
    {
        return this.horizontalAdd;
    }

    public void setMinItems(int minItems)
    {
        this.minItems = minItems;
    }
}
