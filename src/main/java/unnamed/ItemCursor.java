package unnamed;

import java.awt.Rectangle;

/**
 * Tracks one selected item of a TextLayout and a highlight flag. Index -1 means nothing is
 * selected, and the getters then return -1.0f.
 */
public class ItemCursor {

    private TextLayout layout;
    private int selectedIndex;
    private boolean highlighted;
    private Rectangle highlightBounds;
    
    public ItemCursor(TextLayout layout)
    {     
        this.layout = layout;
        selectedIndex = -1;        
        highlighted = false;
        highlightBounds = new Rectangle();
    }
    
    /** Sets the selected item and clears the highlight.
     *
     *  @param index the index of the item to be selected */
    public void setSelectedIndex( int index ) {
        // The index is not checked; any value other than -1 must be valid for the layout arrays.
        selectedIndex = index;
        highlighted = false;
    }
    
    /** Returns the index of the selected item, or <code>-1</code> if no
     *  item is selected
     *
     *  @return the index of the selected item, or <code>-1</code> if no
     *          item is selected
     *
     *  @see #setSelectedIndex
     */
    public int getSelectedIndex() {

        return selectedIndex;
    }
    
    // time points

    /** Retrieve the time of the selected item. If no item is
     *  selected, <code>-1.0f</code> is returned.
     *
     *  @return the time of the selected item, or <code>-1.0f</code>
     *          if nothing is selected
     *
     *  @see #getEnd
     *  @see #getSize
     */
    public float getStartValue() {

        if ( selectedIndex == -1 )
            return -1.0f;

        // Returns the raw layout time, unlike getStart, which scales it.
        return layout.times[selectedIndex];

    }

    /** Retrieve the duration of the selected item, or
     *  <code>-1.0f</code> if nothing is selected
     *
     *  @return the duration of the selected item, or
     *          <code>-1.0f</code> if nothing is selected
     *
     *  @see #getStartValue
     *  @see #getEnd
     */
    public float getSize() {

        // A -1 selection gives -1.0f through getSizeAt.
        return getSizeAt( layout, selectedIndex );

    }

    /** Retrieve the duration of the item at the given index, or
     *  <code>-1.0f</code> if the index is <code>-1</code>
     *
     *  @param index the index of the desired item
     *
     *  @return the duration of the item, or
     *          <code>-1.0f</code> if nothing is selected
     */
    public static float getSizeAt( TextLayout layout, int index ) {

        // Only -1 is checked; any other index reads durations directly.
        if ( index == -1 )
            return -1.0f;

        return layout.durations[index];

    }

    /** Retrieve the scaled end position of the selected item, or
     *  <code>-1.0f</code> if nothing is selected
     *
     *  @return the end position of the selected item, or
     *          <code>-1.0f</code> if nothing is selected
     *
     *  @see #getStartValue
     *  @see #getSize
     */
    public float getEnd() {

        if ( selectedIndex == -1 )
            return -1.0f;

        // The end comes from offsets, scaled; distanceToEnd uses the same offset unscaled.
        return scaleValue(layout.offsets[selectedIndex]);

    }

    /** Retrieve the scaled start position of the selected item.
     *  If no item is selected, <code>-1.0f</code> is returned.
     *
     *  @return the start position of the selected item, or
     *          <code>-1.0f</code> if nothing is selected
     *
     *  @see #getEnd
     *  @see #getSize
     */
    public float getStart() {

        if ( selectedIndex == -1 )
            return -1.0f;

        return scaleValue(layout.times[selectedIndex]);

    }
    
    /** Retrieve the scaled start position of the item before
     *  <code>index</code>, or <code>-1.0f</code> if <code>index</code>
     *  is the first item.
     *
     *  @param layout the layout holding the items
     *  @param index the index of the item
     *
     *  @return the start position of the previous item, or 
     *          <code>-1.0f</code> for the first item
     *
     *  @see #getEnd
     *  @see #getStart
     *  @see #getSize
     */
    public static float getPreviousStart(TextLayout layout, int index) {
        // Only index 0 is special. Any later index reads the previous item's time.
        if (index == 0)
            return -1;

        return scaleValue(layout.times[index-1]);
    }    
    
    protected static float scaleValue(float value) {
        // Returns 0 for every input, so getStart, getEnd and getPreviousStart give 0 whenever
        // there is an item to read.
        return 0;  
    }

    /** Find the distance from a value to the start of the selected
     *  item, or to its end if it is highlighted, or
     *  <code>Float.MAX_VALUE</code> if nothing is selected
     *
     *  @param value any value on the timeline
     *
     *  @return the distance from <code>value</code>, or
     *          <code>Float.MAX_VALUE</code> if nothing is selected
     *
     *  @see #distanceToEnd
     *  @see #distanceToStart
     */
    public float distanceToSelected( float value ) {

        if ( selectedIndex == -1 )
            return Float.MAX_VALUE;

        // A highlighted item is measured to its end offset, otherwise to its start time, both
        // unscaled.
        if ( highlighted )
            return distanceToEnd( value );
        else
            return distanceToStart( value );

    }

    private float distanceToStart( float value ) {

        // Positive when value lies before the start: time 10 and value 4 give 6.
        return layout.times[selectedIndex] - value;

    }

    private float distanceToEnd( float value ) {

        return layout.offsets[selectedIndex] - value;

    }

    /** Queries the highlight flag.
     *
     *  @return true if the selected item is highlighted
     *
     *  @see #setSelectedIndex
     */
    public boolean isHighlighted() {

        return highlighted;

    }

    /** Highlights the selected item if the position lies within it.
     *
     *  @param x the position on the timeline
     */
    public void hover( double x ) {

        if ( isHovering(x) )
            highlight();

    }

    private boolean isHovering( double x ) {

        // The index check stops x = -1 from matching the -1.0f that getStart and getEnd return
        // with no selection.
        return (selectedIndex >= 0) && (isWithinRange(x));

    }

    private boolean isWithinRange( double x ) {

        // Both bounds are inclusive. While scaleValue returns 0, only x = 0 counts as within
        // range.
        return (x >= getStart()) && (x <= getEnd());

    }

    private void highlight() {

        // x and y come from firstChars and lastChars, and the size from the item's image. With a
        // null observer, an image whose size is not yet known reports -1.
        highlightBounds.setBounds(layout.firstChars[selectedIndex] , layout.lastChars[selectedIndex], layout.images[selectedIndex].getWidth(null),layout.images[selectedIndex].getHeight(null));

        // Runs on every highlight call, even when the item is already highlighted.
        layout.releaseOldest();
        highlighted = true;

    }

    /** Clear the highlight when the position lies outside the
     *  selected item.
     *
     *  @param x the position on the timeline
     *
     *  @return true iff the highlight was cleared
     *
     *  @see #isHovering
     */
    public boolean unhover( double x ) {

        // Applies even with no selection, where the range is -1 to -1.
        if ( isOutsideRange(x) ) {
            clearHighlight();
            return true;
        }

        return false;

    }

    private boolean isOutsideRange( double x ) {

        return ! isWithinRange(x);

    }

    /** Removes the highlight from the selected item
     *
     *  @see #unhover
     */
    public void clearHighlight() {

        // Only the flag is cleared; highlightBounds keeps its last values.
        highlighted = false;

    }

}
