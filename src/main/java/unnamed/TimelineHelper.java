package unnamed;

public class TimelineHelper
{

    public TimelineHelper()
    {
    }

    /**
     * Clamps time to [0, TOTAL_TIME], reading TOTAL_TIME from the parent if it is missing here.
     * With no total, or a negative time, the time is set to 0.
     */
    public static void updateTimelinePosition(long time, StateContainer container)
    {
        Long totalTime = (Long)container.getExtraInfo().get("TOTAL_TIME");
        if(totalTime == null && container.getParent() != null && container.getParent().getExtraInfo().containsKey("TOTAL_TIME"))
            totalTime = (Long)container.getParent().getExtraInfo().get("TOTAL_TIME");
        if(totalTime != null && time >= 0L)
        {
            if(time > totalTime.longValue())
                time = totalTime.longValue();
        } else
        {
            time = 0L;
        }
        container.getExtraInfo().put("CURRENT_TIME", new Long(time));
        int offset = totalTime != null ? computeTimelineOffset(time, container) : 0;
        Boolean autoSize = (Boolean)container.getExtraInfo().get("AUTO_SIZE_TIMELINE_IMAGE");
        Widget imageGroup = container.findFirstById("TIMELINE_IMAGE_GROUP");
        if(autoSize != null && autoSize.booleanValue() && imageGroup != null)
            imageGroup.setWidth(offset);
        Widget marker = container.findFirstById("TIMELINE_MARKER_GROUP");
        // Centres the marker on the offset point of the image group, when there is one.
        if(marker != null && imageGroup != null)
            marker.setX((imageGroup.getX() + offset) - marker.getWidth() / 2);
        Widget timeIndicator = container.findFirstById("TIMELINE_TIME_INDICATOR_GROUP");
        if(timeIndicator != null && (timeIndicator instanceof LabelComponent))
        {
            ((LabelComponent)timeIndicator).setText(TimeFormat.formatTime(time));
            ((LabelComponent)timeIndicator).resizeToContent();
        } else
        if(timeIndicator != null && (timeIndicator instanceof TextInputBox))
        {
            ((TextInputBox)timeIndicator).setTextAndNotify(TimeFormat.formatTime(time), false);
            ((TextInputBox)timeIndicator).resizeToContent();
        }
    }

    /**
     * Offset equals time / TOTAL_TIME * TOTAL_IMAGE_WIDTH, for example 30 of 120 with width 400
     * gives 100. A missing total throws, and a zero total yields NaN or infinity before the int
     * cast.
     */
    public static int computeTimelineOffset(long time, StateContainer container)
    {
        Long totalTime = (Long)container.getExtraInfo().get("TOTAL_TIME");
        if(totalTime == null && container.getParent() != null && container.getParent().getExtraInfo().containsKey("TOTAL_TIME"))
            totalTime = (Long)container.getParent().getExtraInfo().get("TOTAL_TIME");
        Integer imageWidth = (Integer)container.getExtraInfo().get("TOTAL_IMAGE_WIDTH");
        float fraction = (float)time / (float)totalTime.longValue();
        int offset = 0;
        if(imageWidth != null)
            offset = (int)(fraction * (float)imageWidth.longValue());
        return offset;
    }

    /**
     * ConfigurableScreen containers also push the duration into their timeline model.
     */
    public static void setTotalTime(long totalTime, StateContainer container)
    {
        container.getExtraInfo().put("TOTAL_TIME", new Long(totalTime));
        if(container instanceof ConfigurableScreen)
            ((ConfigurableScreen)container).getTimeline().setDuration(totalTime);
    }
}
