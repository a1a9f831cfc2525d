/*
 * Moves focus on a timeline screen to the button group of a chapter and, unless the event was
 * 1114, syncs that chapter's button, timeline position and thumbnail frame. execute first settles
 * which screen and chapter map to use. It then takes a chapter number from the event or, when none
 * comes with it, derives one from the feature playlist's saved resume point or from the player
 * register. Finally it walks that number down to a mapped chapter. The map and screen are shared
 * state: the constructors and addChapter fill them, and event 1010 replaces both.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Hashtable;

public class ChapterSelectHandler2 extends AbstractBehavior {
    /**
     * Keys are Integer chapter numbers and values are ButtonGroups; only mapped numbers can
     * receive focus.
     */
    private Hashtable chapterMap;
    private ConfigurableScreen timeline;

    /**
     * The group a source of a chapter event must belong to, or null for any source.
     */
    private String groupName;

    /**
     * Starts with an empty map that addChapter must fill before any chapter can be focused.
     */
    public ChapterSelectHandler2(final ConfigurableScreen timeline) {
        super();
        this.chapterMap = new Hashtable();
        this.timeline = timeline;
    }

    /**
     * Keeps the caller's map object itself, so later addChapter calls and the caller see the same
     * entries.
     */
    public ChapterSelectHandler2(final ConfigurableScreen timeline, final Hashtable chapterMap) {
        super();
        this.chapterMap = chapterMap;
        this.timeline = timeline;
    }

    @Override
    public boolean execute(final Event event) {
        // Rebinding comes first because every later step reads this.timeline and this.chapterMap.
        if (event.getEventType() == 1010) {
            this.timeline = (ConfigurableScreen)event.getSource();
            this.chapterMap = (Hashtable) this.timeline.getExtraInfo().get("TIMELINE_CHAPTERS_MAP");
        }

        // With a group name set, events 39 and 1001 count only from a source in that group.
        if (this.groupName != null && (event.getEventType() == 39 || event.getEventType() == 1001)
                && (event.getSource() == null || !event.getSource().getIdentification().hasGroup(this.groupName))) {
            // A filtered-out event changes nothing and only reports the enabled flag.
            return this.enabled;
        }

        // A null number means the event did not supply one; it is then derived further down.
        Integer chapterNumber = null;
        boolean animateThumbnail = true;

        // Event 39 counts only from a source outside BOOKMARKS_GROUP, while 1001 counts from any
        // source, even a null one; the pressed source then leaves its selected state.
        if ((event.getSource() != null && !event.getSource().getIdentification().hasGroup("BOOKMARKS_GROUP") && event.getEventType() == 39) || event.getEventType() == 1001) {
            chapterNumber = (Integer) event.getExtraInfo().get("CHAPTER_NUMBER");
            AnimationThread.getInstance().suspend();
            if (event.getSource() != null) {
                ((StateContainer)event.getSource()).deactivate("SELECTED_STATE");
            }
        } else if (event.getEventType() == 1114) {
            final StateContainer button = (StateContainer)event.getSource();
            animateThumbnail = false;
            chapterNumber = (Integer) button.getExtraInfo().get("CHAPTER_NUMBER");
            AnimationThread.getInstance().suspend();
        }

        // The screen's FEATURE_PL_ID wins over the disc default; restoreChapter resolves the id
        // the same way.
        String plId = (String) this.timeline.getExtraInfo().get("FEATURE_PL_ID");
        if (plId == null) {
            plId = ProjectModel.getInstance().getActiveDisc().getDefaultFeaturePLName();
        }

        final Playlist pl = ProjectModel.getInstance().getActiveDisc().GetPL(plId);
        if (chapterNumber == null) {
            final String currentPLId = ProjectModel.getInstance().getCurrentPLName();
            final Playlist activePL = ProjectModel.getInstance().getActiveDisc().GetPL(currentPLId);
            // When the playing playlist is not a feature one and the feature playlist has a saved
            // resume point, startTime is taken as a 1-based play item, e.g. startTime 3 gives
            // index 2 for the chapter lookup.
            if (!activePL.getIdentification().hasGroup("GROUP_FEATURE_PL") && pl.getCurrentResumeInfoSaved() && pl.getSavedState().startTime > 0L) {
                final int curPlayItemIdWith1BasedIndex = (int)pl.getSavedState().startTime;
                final Integer curPlayItemIndex1Based = new Integer(curPlayItemIdWith1BasedIndex - 1);
                int chapterIndex = BookmarkManager.indexOfChapterNumber(pl, curPlayItemIndex1Based);
                chapterNumber = new Integer(chapterIndex);
            } else if (!plId.equals(currentPLId)) {
                if (pl.getCurrentResumeInfoSaved() && pl.getSavedState().startTime > 0L) {
                    final int curPlayItemIdWith1BasedIndex = (int)pl.getSavedState().startTime;
                    final Integer curPlayItemIndex1Based = new Integer(curPlayItemIdWith1BasedIndex - 1);
                    final int chapterIndex = BookmarkManager.indexOfChapterNumber(pl, curPlayItemIndex1Based);
                    chapterNumber = new Integer(chapterIndex);
                } else {
                    chapterNumber = new Integer(0);
                }
            } else {
                // The feature playlist is playing, so the register value goes to the lookup as it
                // is.
                final int psrVal = RegisterAccess.getPsr5(true);
                final Integer curPlayItemIndex1Based = new Integer(psrVal);
                final int chapterIndex = BookmarkManager.indexOfChapterNumber(pl, curPlayItemIndex1Based);
                chapterNumber = new Integer(chapterIndex);
            }
        }

        // Walks down until a mapped chapter is found, e.g. 7 falls back to 5 when only 0 and 5 are
        // keys; the walk stops below 0 and nothing is focused if no key is at or below the start.
        if (chapterNumber != null) {
            // step back to the nearest chapter that has a group
            while (chapterNumber.intValue() >= 0 && !this.chapterMap.containsKey(chapterNumber)) {
                chapterNumber = new Integer(chapterNumber - 1);
            }
            // After a walk that found no key the number is -1, so a group comes back only if -1
            // itself was added.
            final ButtonGroup target = (ButtonGroup) this.chapterMap.get(chapterNumber);
            // Resume and requestResume run even when no group was found, so every suspend in this
            // method is matched.
            AnimationThread.getInstance().suspend();
            if (target != null) {
                this.timeline.focusGroup(target);
                NavigationUtil.refreshControlState(this.timeline, 4, true);
                if (animateThumbnail) {
                    this.restoreChapter(chapterNumber);
                }
            }
            AnimationThread.getInstance().Resume();
            EventManager.getInstance().requestResume();
        }
        return this.enabled;
    }

    /**
     * Takes the first chapter button that is not in PERSISTABLE_GROUP and carries this number,
     * then stops. Unless it is already active, the old active button is reset and this one becomes
     * active. The timeline moves to the live playback seconds when the feature playlist is
     * playing, else to the button's SCENE_TIME. The thumbnail frame is shown in both cases.
     */
    private void restoreChapter(final Integer chapterNumber) {
        String plId = (String)this.timeline.getExtraInfo().get("FEATURE_PL_ID");
        if (plId == null) {
            plId = ProjectModel.getInstance().getActiveDisc().getDefaultFeaturePLName();
        }
        final ArrayList buttons = this.timeline.getChapterButtons().getButtons();
        for (int i = 0; i < buttons.size(); ++i) {
            final ActionButton chapter = (ActionButton)buttons.get(i);
            // Buttons that are not persistable need a CHAPTER_NUMBER entry, since the comparison
            // unboxes it.
            final Integer chapNum = (Integer) chapter.getExtraInfo().get("CHAPTER_NUMBER");
            if (!chapter.getIdentification().hasGroup("PERSISTABLE_GROUP") && chapterNumber.intValue() == chapNum.intValue()) {
                final ActionButton activeButton = (ActionButton)this.timeline.getChapterButtons().getActiveButton();
                if (chapter != activeButton) {
                    // An active old button is deactivated into its normal state; an inactive one
                    // only has its state changed to normal.
                    if (activeButton != null) {
                        if (activeButton.isActive()) {
                            activeButton.deactivate("NORMAL_STATE");
                        } else {
                            activeButton.changeState("NORMAL_STATE", false);
                        }
                    }
                    this.timeline.getChapterButtons().setActiveButton(chapter, false);
                    final String currentPlId = ProjectModel.getInstance().getCurrentPLName();
                    if (plId.equals(currentPlId)) {
                        final long elapsedTime = BookmarkManager.getCurrentTimeSeconds();
                        this.timeline.getTimeline().setPosition(elapsedTime);
                    } else {
                        final Long sceneTime = (Long) chapter.getExtraInfo().get("SCENE_TIME");
                        this.timeline.getTimeline().setPosition(sceneTime);
                    }
                }
                final Integer thumbnailIndex = (Integer) chapter.getExtraInfo().get("THUMBNAIL_INDEX");
                this.timeline.getThumbnailMovie().showFrame(thumbnailIndex);
                break;
            }
        }
    }

    /**
     * Boxes the number as the map key; a second call with the same number replaces the earlier
     * group.
     */
    public void addChapter(final int chapterNumber, final ButtonGroup chapter) {
        this.chapterMap.put(new Integer(chapterNumber), chapter);
    }

    /**
     * Returns the live map, not a copy.
     */
    public Hashtable getChapterMap() {
        return this.chapterMap;
    }

    /**
     * Null turns the source-group filter for events 39 and 1001 off.
     */
    public void setGroupName(final String groupName) {
        this.groupName = groupName;
    }
}
