/*
 * Media timeline widget. A fill image's width tracks position/duration, an optional marker sits
 * centred on the fill's end, and an optional label shows the formatted position. setPosition
 * clamps to [0, duration] and lays out all three, and refresh reruns it. Children live in
 * children2 and are reported to Locks by registerWidgets and unregisterWidgets. Duration should be
 * set before position, because both clamping and scaling read it.
 */
package unnamed;

public class TimeLineSlider extends StateContainer {
    private long duration, position;
    private Widget timelineImage;
    private Widget markerImage;
    private LabelComponent timeLabel;
    /**
     * Full width of the image, captured once, because setPosition later shrinks the image's own
     * width to the filled part.
     */
    private int imageWidth;
    private boolean imageVisible;

    public TimeLineSlider(Widget parent, String id0, String iname) {
        super(parent, id0);
        timelineImage = new MovieItem(this, id0 + " TimeLineImage", iname);
        setWidth(timelineImage.getWidth());
        setHeight(timelineImage.getHeight());
        imageWidth = timelineImage.getWidth();
        children2.add(timelineImage);
        imageVisible = true;
    }

    public void activate(String sceneName) {
    }

    public void deactivate(String sceneName) {
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        // Clamped to the range, e.g. duration 1000 and position 1500 store 1000.
        if (position < 0) {
            position = 0;
        } else if (position > duration) {
            position = duration;
        }
        this.position = position;
        // e.g. duration 1000, position 250 and imageWidth 400 give 100 pixels.
        int imageX = toPixelX(position);
        // When hidden, the fill keeps its width but the marker and label still update.
        if (imageVisible == true) {
            timelineImage.setWidth(imageX);
        }
        if (markerImage != null) {
            // Centres the marker on the fill's end: image x 10, fill 100 and marker width 20 give
            // 10 + 100 - 10 + 1 = 101.
            int markerX = timelineImage.getX() + imageX
                    - markerImage.getWidth() / 2 + 1;
            markerImage.setX(markerX);
        }

        if (timeLabel != null) {
            timeLabel.setText(TimeFormat.formatTime(position));
            timeLabel.resizeToContent();
        }
    }

    // convert media time to image x offset
    public int toPixelX(long time) {
        // With duration 0, float division gives NaN for time 0, which casts to 0, and infinity for
        // positive time, which casts to Integer.MAX_VALUE.
        return (int) (((float) time / duration) * imageWidth);
    }

    public void registerWidgets() {
        for (int i = 0; i < children2.size(); i++) {
            Widget widget = (Widget) children2
                    .get(i);
            widget.setParent(this);
            // Each child is reparented to this slider before Locks is told it was added.
            Locks.getInstance().onWidgetAdded(widget);
        }
    }

    public void unregisterWidgets() {
        for (int i = 0; i < children2.size(); i++) {
            Locks.getInstance().onWidgetRemoved((Widget) children2
                    .get(i));
        }
    }

    public void setMarkerImage(MovieItem mkImage) {
        markerImage = mkImage;
        // Each call appends to children2; a previously set marker stays in the list.
        children2.add(markerImage);
        markerImage.setParent(this);
    }

    public Widget getMarkerImage() {
        return markerImage;
    }

    /**
     * Returns the marker, whose children are the indicator images: 0 the time marker, 1 the
     * inactive (chapter) marker and 2 the current (goto) marker.
     */
    public Widget getIndicatorPanel() {
        return markerImage;
    }

    /**
     * Returns the timeline image that shows the played part.
     */
    public Widget getTrack() {
        return timelineImage;
    }

    /**
     * Lays out the fill, the marker and the label again for the current position and duration.
     */
    public void refresh() {
        setPosition(position);
    }

    public void setTimeLabel(LabelComponent timeLabel) {
        setTimeLabel(timeLabel, true);
    }

    public void setTimeLabel(LabelComponent timeLabel,
            boolean addToChildLst) {

        this.timeLabel = timeLabel;
        // With false, the label is updated by setPosition but is not parented or registered with
        // the children.
        if (addToChildLst) {
            children2.add(this.timeLabel);
            this.timeLabel.setParent(this);
        }
    }

    public Widget getTimelineImage() {
        return timelineImage;
    }

    public void setTimelineImage(Widget timelineImage) {
        this.timelineImage = timelineImage;
        // The new image is not added to children2, and the old one is not removed from it; only
        // the width is re-captured.
        imageWidth = this.timelineImage.getWidth();
    }

    public void setImageVisible(boolean visible) {
        imageVisible = visible;
    }

    public LabelComponent getTimeLabel() {
        return timeLabel;
    }

}
