package unnamed;

import java.util.ArrayList;

/**
 * A timeline/scene screen ("Slider", "Slider2", "Slider3", "InmovieSlider"): a MenuPage with a
 * header label, one group over the timeline holding its chapter marks and bookmarks (the bookmark
 * hit area), the timeline slider and one ButtonGroup of chapter buttons shown at a time.
 */
public class ConfigurableScreen extends MenuPage {

    /**
     * The screen's title label.
     */
    protected LabelComponent header;

    /**
     * The group of the chapter marks and bookmarks placed on the timeline.
     */
    protected ButtonGroup markerGroup;

    /**
     * The chapter group now shown, or null before the first focusGroup.
     */
    protected ButtonGroup chapterGroup;

    /**
     * @param anId the screen id
     * @param code the short code of the screen, kept in extraInfo under SCREEN_CODE and as a
     *        group of the header
     */
    public ConfigurableScreen(String anId, String code) {
        super(anId);
        // getData("SCREEN_CODE") returns this code.
        getExtraInfo().put("SCREEN_CODE", code);

        header = new LabelComponent(FontManager.getInstance().getFont(ResourceSkins.gothamFont));
        header.getIdentification().setID(anId + "_HEADER");
        header.getIdentification().addGroup(code);
        addChild(header);

        // The marks are the page's own group, so the focus starts on them (StateSelectHandler
        // moves it across them); a chapter group added as a button becomes a group of its own.
        markerGroup = getDefaultGroup();
    }

    public void addButton(StateContainer aButton) {
        if (aButton instanceof ButtonGroup) {
            // A ButtonGroup becomes a group of the page, not a button of markerGroup, so
            // focusGroup can show and hide it by itself.
            addGroup((ButtonGroup) aButton);
        } else {
            super.addButton(aButton);
        }
    }

    public LabelComponent getHeader() {
        return header;
    }

    /**
     * getBookmarkButton, getGroup and getChapterButtons all return the same markerGroup.
     */
    public ButtonGroup getBookmarkButton() {
        return markerGroup;
    }

    /**
     * Returns the group of the timeline markers.
     */
    public ButtonGroup getGroup() {
        return markerGroup;
    }

    /**
     * Returns the first TimeLineSlider child, or null before one is added.
     */
    public TimeLineSlider getTimeline() {
        // Children are scanned in order, so with several sliders the first one wins.
        for (int i = 0; i < children2.size(); i++) {
            if (children2.get(i) instanceof TimeLineSlider) {
                return (TimeLineSlider) children2.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the group of the chapter marks (CHAPTER_NUMBER, SCENE_TIME) and bookmarks.
     */
    public ButtonGroup getChapterButtons() {
        return markerGroup;
    }

    /**
     * Shows aGroup in place of the chapter group shown before; aGroup is added to the page's
     * groups when it is not one of them.
     */
    public void focusGroup(ButtonGroup aGroup) {
        ButtonGroup old = chapterGroup;
        // Showing the group already shown only makes it visible again; its active button keeps its
        // state.
        if (old == aGroup) {
            aGroup.setVisible(true);
            return;
        }
        if (old != null) {
            StateContainer oldButton = old.getActiveButton();
            if (oldButton != null) {
                // The hidden group's active button goes back to NORMAL_STATE and is deactivated,
                // so no button of a hidden group stays active.
                oldButton.changeState("NORMAL_STATE", false);
                oldButton.deactivate();
            }
            old.setVisible(false);
        }
        // Both lists are checked so a group added earlier, in either way, is not added a second
        // time.
        if (!getGroups().contains(aGroup) && !getButtons().contains(aGroup)) {
            addGroup(aGroup);
        }
        aGroup.setVisible(true);
        chapterGroup = aGroup;
        invalidate();
    }

    /**
     * Returns the MovieItem with the group SCENE_IMAGE, or null when the screen has none.
     */
    public MovieItem getSceneImage() {
        return findMovie("SCENE_IMAGE");
    }

    /**
     * Returns the MovieItem with the group LOCKED_FEATURE, or null when the screen has none.
     */
    public MovieItem getLockedFeature() {
        return findMovie("LOCKED_FEATURE");
    }

    /**
     * Returns the MovieItem with the group THUMBNAIL_MOVIE, or null when the screen has none.
     */
    public MovieItem getThumbnailMovie() {
        return findMovie("THUMBNAIL_MOVIE");
    }

    private MovieItem findMovie(String group) {
        // The name is looked up as an ID; a child with that ID that is not a MovieItem also gives
        // null.
        Widget w = findFirstById(group);
        if (w instanceof MovieItem) {
            return (MovieItem) w;
        }
        return null;
    }

    /**
     * Returns the value stored in extraInfo under key, or null.
     */
    public Object getData(String key) {
        return getExtraInfo().get(key);
    }

    /**
     * Returns the length of the feature the timeline spans, 0 without a timeline.
     */
    public long getSliderValue() {
        TimeLineSlider slider = getTimeline();
        if (slider == null) {
            return 0L;
        }
        // The value is the timeline's duration, not the slider's current position.
        return slider.getDuration();
    }
}
