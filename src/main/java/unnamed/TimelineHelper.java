package unnamed;

public class TimelineHelper
{

    public TimelineHelper()
    {
    }

    /**
     * Clamps l to [0, TOTAL_TIME], reading TOTAL_TIME from the parent if it is missing here. With
     * no total, or a negative l, the time is set to 0.
     */
    public static void updateTimelinePosition(long l, StateContainer statecontainer)
    {
        Long long1 = (Long)statecontainer.getExtraInfo().get("TOTAL_TIME");
        if(long1 == null && statecontainer.getParent() != null && statecontainer.getParent().getExtraInfo().containsKey("TOTAL_TIME"))
            long1 = (Long)statecontainer.getParent().getExtraInfo().get("TOTAL_TIME");
        if(long1 != null && l >= 0L)
        {
            if(l > long1.longValue())
                l = long1.longValue();
        } else
        {
            l = 0L;
        }
        statecontainer.getExtraInfo().put("CURRENT_TIME", new Long(l));
        int i = long1 != null ? computeTimelineOffset(l, statecontainer) : 0;
        Boolean boolean1 = (Boolean)statecontainer.getExtraInfo().get("AUTO_SIZE_TIMELINE_IMAGE");
        Widget widget = statecontainer.findFirstById("TIMELINE_IMAGE_GROUP");
        // The marker is positioned below only when the image group exists.
        if(boolean1 != null && boolean1.booleanValue() && widget != null)
            widget.setWidth(i);
        Widget widget1 = statecontainer.findFirstById("TIMELINE_MARKER_GROUP");
        // Centres the marker on the offset point of the image group.
        if(widget1 != null && widget != null)
            widget1.setX((widget.getX() + i) - widget1.getWidth() / 2);
        Widget widget2 = statecontainer.findFirstById("TIMELINE_TIME_INDICATOR_GROUP");
        if(widget2 != null && (widget2 instanceof LabelComponent))
        {
            ((LabelComponent)widget2).setText(TimeFormat.formatTime(l));
            ((LabelComponent)widget2).resizeToContent();
        } else
        if(widget2 != null && (widget2 instanceof TextInputBox))
        {
            ((TextInputBox)widget2).setTextAndNotify(TimeFormat.formatTime(l), false);
            ((TextInputBox)widget2).resizeToContent();
        }
    }

    /**
     * Offset equals l / TOTAL_TIME * TOTAL_IMAGE_WIDTH, for example 30 of 120 with width 400 gives
     * 100. A missing total throws, and a zero total yields NaN or infinity before the int cast.
     */
    public static int computeTimelineOffset(long l, StateContainer statecontainer)
    {
        Long long1 = (Long)statecontainer.getExtraInfo().get("TOTAL_TIME");
        if(long1 == null && statecontainer.getParent() != null && statecontainer.getParent().getExtraInfo().containsKey("TOTAL_TIME"))
            long1 = (Long)statecontainer.getParent().getExtraInfo().get("TOTAL_TIME");
        Integer integer = (Integer)statecontainer.getExtraInfo().get("TOTAL_IMAGE_WIDTH");
        float f = (float)l / (float)long1.longValue();
        int i = 0;
        if(integer != null)
            i = (int)(f * (float)integer.longValue());
        return i;
    }

    /**
     * ConfigurableScreen containers also push the duration into their timeline model.
     */
    public static void setTotalTime(long l, StateContainer statecontainer)
    {
        statecontainer.getExtraInfo().put("TOTAL_TIME", new Long(l));
        if(statecontainer instanceof ConfigurableScreen)
            ((ConfigurableScreen)statecontainer).getTimeline().setDuration(l);
    }
}
