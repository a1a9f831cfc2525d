/*
 * Drives a chapter menu that pairs a row of chapter buttons with a timeline. execute reacts to
 * numbered events and switches between a time-based mode, where the timeline follows playback of
 * the feature playlist and a TimePulser worker keeps calling updateTimeline, and a chapter mode,
 * where events 37 and 39 step through the chapter buttons. selectChapter and moveToAdjacentChapter
 * pick the chapter from the PSR5 register, from saved resume info, or fall back to 0, and then
 * position the timeline and thumbnail. Three images in the timeline's indicator panel (children 0,
 * 1 and 2) are shown or hidden to match the current mode. The fields timeBased, firstEnabled,
 * chapterMap, currentMenu and timePulser carry state from one execute call to the next.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Hashtable;

public class TimelineChapterController extends AbstractBehavior {

    /**
     * Maps a chapter number (the CHAPTER_NUMBER extra info of a button) to the ButtonGroup added
     * to the menu when that chapter is selected; execute reloads it from the menu's
     * TIMELINE_CHAPTERS_MAP on each call, so setChapterMap only holds until then.
     */
    private Hashtable chapterMap;

    /**
     * Whether the active chapter button was active when the current event arrived; execute
     * recomputes it for every event that is not handled by the setup branch.
     */
    private boolean firstEnabled = false;

    private boolean gotoVisible = true;

    /**
     * True while the timeline follows playback; updateTimeline does nothing while it is false.
     */
    private boolean timeBased = true;

    private ConfigurableScreen currentMenu;

    /**
     * At most one pulser exists: execute creates it only on event 1002 when none is running, and
     * stop cancels it and sets it back to null.
     */
    private TimePulser timePulser;

    private boolean jumpPending;

    public TimelineChapterController(ConfigurableScreen inparamMenu) {
        currentMenu = inparamMenu;
    }

    /**
     * Returns the inherited enabled flag when there is no usable menu or when a stop event (1005
     * or 1009) arrives; the other branches return true or false as noted below, always after the
     * state changes for that event.
     */
    public boolean execute(Event event) {
        // Most events use the default scope's menu, but a 1010 event carries its own menu as the
        // source.
        MenuPage menu = SystemStateManager.getDefaultScope().getMenuObject();
        String featurePlName = null;
        if (event.getEventType() == 1010) {
            menu = (MenuPage) event.getSource();
        }
        if (menu == null) {
            return enabled;
        }
        if (!(menu instanceof ConfigurableScreen)) {
            return enabled;
        }
        currentMenu = (ConfigurableScreen) menu;
        // Refreshed on every call, so chapter moves always use the map of the menu that is
        // currently shown.
        chapterMap = (Hashtable) currentMenu.getExtraInfo().get("TIMELINE_CHAPTERS_MAP");
        if (menu != null) {
            featurePlName = (String) menu.getExtraInfo().get("FEATURE_PL_ID");
        }
        if (featurePlName == null) {
            // A menu without FEATURE_PL_ID uses the disc's default feature playlist.
            featurePlName = ProjectModel.getInstance().getActiveDisc().getDefaultFeaturePLName();
        }
        // These lookups expect the chapter group and at least one BOOKMARK_LABEL to exist; only
        // the first label is used.
        ButtonGroup chapterGroup = (ButtonGroup) menu.findFirstById("CHAPTERS_BUTTON_GROUP_GROUP");
        StateContainer activeChapter = ((ConfigurableScreen) menu).getChapterButtons().getActiveButton();
        StateContainer activeGroupButton = chapterGroup.getActiveButton();
        StateContainer bookmarkLabel = (StateContainer) menu.findAllById("BOOKMARK_LABEL").get(0);
        String currentPlName = ProjectModel.getInstance().getCurrentPLName();
        // Stop events cancel the pulser and end handling before any widget state changes.
        if (event.getEventType() == 1005 || event.getEventType() == 1009) {
            stop();
            return enabled;
        }
        // If a different playlist is playing, the pulser is stopped for any event, but handling
        // goes on.
        if (!featurePlName.equals(currentPlName)) {
            stop();
        }
        // Menu shown or reopened: set up the timeline for the feature playlist
        if (event.getEventType() == 1002 || event.getEventType() == 1010) {
            // The feature playlist is current: the timeline becomes time-based, with the indicator
            // shown and the track at alpha 0.5. Otherwise the indicator is hidden and the track is
            // fully opaque.
            if (featurePlName.equals(currentPlName) && (featurePlName == null || featurePlName.equals(currentPlName))) {
                currentMenu.getTimeline().invalidate();
                currentMenu.getTimeline().getIndicatorPanel().setVisible(true);
                currentMenu.getTimeline().getTrack().setAlpha(0.5f);
                timeBased = true;
            } else {
                currentMenu.getTimeline().getIndicatorPanel().setVisible(false);
                currentMenu.getTimeline().getTrack().setAlpha(1.0f);
                timeBased = false;
            }
            // On 1010 with the feature playing, the timeline jumps to the current playback second,
            // the chapter button drops to normal, and indicator images 0 and 2 show while 1 hides.
            if (featurePlName.equals(currentPlName) && event.getEventType() == 1010) {
                long currentTime = BookmarkManager.getCurrentTimeSeconds();
                currentMenu.getTimeline().setPosition(currentTime);
                activeChapter.deactivate("NORMAL_STATE");
                ((ImageComponent) ((ConfigurableScreen) menu).getTimeline().getIndicatorPanel().listChildren().get(0)).setVisible(true);
                Widget gotoImage = (ImageComponent) ((ConfigurableScreen) menu).getTimeline().getIndicatorPanel().listChildren().get(2);
                if (featurePlName == null || featurePlName.equals(currentPlName)) {
                    gotoImage.setVisible(true);
                    ((ImageComponent) ((ConfigurableScreen) menu).getTimeline().getIndicatorPanel().listChildren().get(1)).setVisible(false);
                    gotoVisible = true;
                } else {
                    gotoImage.setVisible(false);
                }
            } else if (!featurePlName.equals(currentPlName) && event.getEventType() == 1010) {
                // On 1010 with another playlist playing, selectChapter highlights the chapter from
                // the saved resume point (or index 0). The active button is read again afterwards
                // because selectChapter may switch it before it is focused.
                activeChapter.changeState("SELECTED_STATE", false);
                ((ImageComponent) ((ConfigurableScreen) menu).getTimeline().getIndicatorPanel().listChildren().get(0)).setVisible(true);
                ((ImageComponent) ((ConfigurableScreen) menu).getTimeline().getIndicatorPanel().listChildren().get(2)).setVisible(false);
                ((ImageComponent) ((ConfigurableScreen) menu).getTimeline().getIndicatorPanel().listChildren().get(1)).setVisible(false);
                selectChapter((ConfigurableScreen) menu, event.getEventType(), currentPlName);
                activeChapter = ((ConfigurableScreen) menu).getChapterButtons().getActiveButton();
                activeChapter.focus();
            }
            if (!featurePlName.equals(currentPlName) && event.getEventType() == 1002) {
                activeChapter.activate("SELECTED_STATE");
            }
            // The group's active button returns to its normal or disabled look, depending on
            // whether it is enabled.
            if (activeGroupButton.isEnabled()) {
                activeGroupButton.deactivate("NORMAL_STATE");
            } else {
                activeGroupButton.deactivate("DISABLED_STATE");
            }
            // The null check stops repeated 1002 events from submitting a second pulser.
            if (featurePlName.equals(currentPlName) && event.getEventType() == 1002 && timePulser == null) {
                timePulser = new TimePulser(this, null);
                WorkerPool.submit(timePulser, "Time Pulser");
            }
            EventManager.getInstance().requestResume();
            return true;
        }
        // Only events that did not return above get this far; their handling depends on whether
        // focus is on the chapter button, the group button, or neither.
        firstEnabled = activeChapter.isActive();
        // The topmost selectable group button is active: the first, or the second after a
        // disabled first.
        boolean topGroupButtonActive = chapterGroup.getActiveIndex() == 0 || chapterGroup.getActiveIndex() == 1 && !((ActionButton) chapterGroup.getButtons().get(0)).isEnabled();
        // When neither button is active, the timeline itself holds focus.
        boolean noneActive = !firstEnabled && !activeGroupButton.isActive();
        // On 1200 while the feature plays and a button is active, the menu goes back to time-based
        // mode and the pulser is scheduled with 500.
        if (featurePlName.equals(currentPlName) && event.getEventType() == 1200 && !noneActive) {
            if (featurePlName == null || featurePlName.equals(currentPlName)) {
                resetChapterState(menu, activeChapter, activeGroupButton, bookmarkLabel);
                if (timePulser != null) {
                    timePulser.schedule(500L);
                }
            }
        } else if (firstEnabled && event.getEventType() == 1001) {
            // Handles 1001 with the chapter active: it does the same reset as 1200 and also sets
            // jumpPending.
            jumpPending = true;
            resetChapterState(menu, activeChapter, activeGroupButton, bookmarkLabel);
            if (timePulser != null) {
                timePulser.schedule(500L);
            }
        } else if (firstEnabled && event.getEventType() == 40) {
            // Moves focus down from the chapter into the group, but only if the group's active
            // button is enabled; it returns false either way.
            if (chapterGroup.getActiveButton().isEnabled()) {
                if (activeChapter != null) {
                    activeChapter.deactivate("DISABLED_STATE");
                }
                chapterGroup.getActiveButton().activate("SELECTED_STATE");
                EventManager.getInstance().requestResume();
            }
            return false;
        } else if (event.getEventType() == 38 && topGroupButtonActive && activeGroupButton.isActive()) {
            // Leaving the topmost group button: chapter mode restores the remembered chapter, or
            // the first button if there is none, and time-based mode shows indicator images 0 and
            // 2.
            activeGroupButton.deactivate("NORMAL_STATE");
            if (!timeBased && activeChapter != null) {
                activeChapter.activate("SELECTED_STATE");
            } else if (!timeBased) {
                ((ActionButton) ((ConfigurableScreen) menu).getChapterButtons().getButtons().get(0)).activate("SELECTED_STATE");
            } else {
                ((ImageComponent) ((ConfigurableScreen) menu).getTimeline().getIndicatorPanel().listChildren().get(0)).setVisible(true);
                ((ImageComponent) ((ConfigurableScreen) menu).getTimeline().getIndicatorPanel().listChildren().get(2)).setVisible(true);
                ((ImageComponent) ((ConfigurableScreen) menu).getTimeline().getIndicatorPanel().listChildren().get(1)).setVisible(false);
                ((ConfigurableScreen) menu).getTimeline().getIndicatorPanel().invalidate();
            }
            EventManager.getInstance().requestResume();
            return false;
        } else if (noneActive && (event.getEventType() == 39 || event.getEventType() == 37)) {
            // A false result means no chapter lies in that direction, and the event ends with
            // nothing changed. On success the menu switches to chapter mode, activates the new
            // button and adds that chapter's group from chapterMap unless the menu already
            // contains it.
            boolean moved = moveToAdjacentChapter((ConfigurableScreen) menu, event.getEventType(), currentPlName);
            if (!moved) {
                return false;
            }
            gotoVisible = false;
            timeBased = false;
            StateContainer selected = ((ConfigurableScreen) menu).getChapterButtons().getActiveButton();
            selected.activate("SELECTED_STATE");
            Integer chapterNumber = (Integer) selected.getExtraInfo().get("CHAPTER_NUMBER");
            ButtonGroup chapterTimeline = (ButtonGroup) chapterMap.get(chapterNumber);
            if (!menu.listChildren().contains(chapterTimeline)) {
                menu.addGroup(chapterTimeline);
            }
            NavigationUtil.refreshControlState(menu, 4, true);
            ((ImageComponent) ((ConfigurableScreen) menu).getTimeline().getIndicatorPanel().listChildren().get(0)).setVisible(false);
            ((ImageComponent) ((ConfigurableScreen) menu).getTimeline().getIndicatorPanel().listChildren().get(1)).setVisible(true);
            ((ImageComponent) ((ConfigurableScreen) menu).getTimeline().getIndicatorPanel().listChildren().get(1)).setVisible(false);
            EventManager.getInstance().requestResume();
            return false;
        } else if (noneActive && event.getEventType() == 40) {
            // If the group's active button is disabled, this branch does nothing and control falls
            // through to return true.
            if (chapterGroup.getActiveButton().isEnabled()) {
                gotoVisible = false;
                ((ImageComponent) ((ConfigurableScreen) menu).getTimeline().getIndicatorPanel().listChildren().get(0)).setVisible(false);
                ((ImageComponent) ((ConfigurableScreen) menu).getTimeline().getIndicatorPanel().listChildren().get(2)).setVisible(true);
                ((ImageComponent) ((ConfigurableScreen) menu).getTimeline().getIndicatorPanel().listChildren().get(1)).setVisible(true);
                ((ConfigurableScreen) menu).getTimeline().getIndicatorPanel().invalidate();
                chapterGroup.getActiveButton().activate("SELECTED_STATE");
                EventManager.getInstance().requestResume();
                return false;
            }
        } else if ((event.getEventType() == 1001 || event.getEventType() == 39 || event.getEventType() == 37) && timeBased) {
            ((ImageComponent) ((ConfigurableScreen) menu).getTimeline().getIndicatorPanel().listChildren().get(0)).setVisible(true);
            ((ImageComponent) ((ConfigurableScreen) menu).getTimeline().getIndicatorPanel().listChildren().get(2)).setVisible(true);
            ((ImageComponent) ((ConfigurableScreen) menu).getTimeline().getIndicatorPanel().listChildren().get(1)).setVisible(false);
            ((ConfigurableScreen) menu).getTimeline().getIndicatorPanel().invalidate();
            menu.getSelectedButton().deactivate("NORMAL_STATE");
            EventManager.getInstance().clearFocus();
            if (event.getEventType() == 1001) {
                return true;
            }
            EventManager.getInstance().requestResume();
            return false;
        } else if ((event.getEventType() == 1001 || event.getEventType() == 39 || event.getEventType() == 37) && !firstEnabled) {
            menu.getSelectedButton().deactivate("NORMAL_STATE");
            EventManager.getInstance().clearFocus();
            ((ImageComponent) ((ConfigurableScreen) menu).getTimeline().getIndicatorPanel().listChildren().get(0)).setVisible(false);
            ((ImageComponent) ((ConfigurableScreen) menu).getTimeline().getIndicatorPanel().listChildren().get(1)).setVisible(true);
            ((ImageComponent) ((ConfigurableScreen) menu).getTimeline().getIndicatorPanel().listChildren().get(1)).setVisible(false);
            ((ConfigurableScreen) menu).getTimeline().getIndicatorPanel().invalidate();
            if (activeChapter != null) {
                activeChapter.activate("SELECTED_STATE");
            } else {
                ((ActionButton) ((ConfigurableScreen) menu).getChapterButtons().getButtons().get(0)).activate("SELECTED_STATE");
            }
            EventManager.getInstance().requestResume();
            if (event.getEventType() == 37) return false;
            return true;
        } else if (noneActive && timeBased && event.getEventType() == 38 && event.getSource().getIdentification().hasGroup("SYS_OBJECT")) {
            EventManager.getInstance().post(new Event(38, "BOOKMARKS_GROUP"));
        }
        return true;
    }

    /**
     * Puts the menu back in time-based mode: indicator images 0 and 2 show, 1 hides, and the
     * bookmark label hides. An active chapter is deactivated; otherwise the chapter's state is
     * reset and the group button is deactivated. Callers reschedule the pulser afterwards.
     */
    private void resetChapterState(MenuPage menu , StateContainer activeChapter , StateContainer activeGroupButton , StateContainer bookmarkLabel) {
        ((ImageComponent)((ConfigurableScreen)menu).getTimeline().getIndicatorPanel().listChildren().get(0)).setVisible(true);
        ((ImageComponent)((ConfigurableScreen)menu).getTimeline().getIndicatorPanel().listChildren().get(2)).setVisible(true);
        ((ImageComponent)((ConfigurableScreen)menu).getTimeline().getIndicatorPanel().listChildren().get(1)).setVisible(false);
        ((ConfigurableScreen)menu).getTimeline().getIndicatorPanel().invalidate();
        bookmarkLabel.setVisible(false);
        gotoVisible = true;
        timeBased = true;
        if(activeChapter.isActive()) {
            activeChapter.deactivate("NORMAL_STATE");
        } else {
            activeChapter.changeState("NORMAL_STATE", false);
            activeGroupButton.deactivate("NORMAL_STATE");
        }

    }

    /**
     * Does nothing when no pulser runs; setting the field to null lets the next 1002 event start a
     * new one.
     */
    public void stop() {
        if(timePulser != null) {
            timePulser.cancel();
            timePulser = null;
        }

    }

    /**
     * Called by the TimePulser while the feature plays: in time-based mode the timeline moves to
     * the current playback time.
     */
    void updateTimeline() {
        if (!timeBased) {
            return;
        }
        // The animation thread is suspended only around setPosition and is resumed right after it.
        AnimationThread.getInstance().suspend();
        currentMenu.getTimeline().setPosition(BookmarkManager.getCurrentTimeSeconds());
        AnimationThread.getInstance().Resume();
        EventManager.getInstance().requestResume();
    }

    // Selects the chapter button matching the current or saved playback position
    private void selectChapter(ConfigurableScreen screen, int eventType, String currentPlName) {
        // Scanning order depends on the event: 39 starts at the last button and moves toward the
        // first, and any other event starts at the first and moves toward the last.
        int index = 0;
        ActionButton previous = null;
        Playlist playlist = null;
        Object unusedRef = null;
        String featurePlName = (String)screen.getExtraInfo().get("FEATURE_PL_ID");
        if(featurePlName == null) {
            featurePlName = ProjectModel.getInstance().getActiveDisc().getDefaultFeaturePLName();
        }

        Integer chapterIndex;
        // The chapter number comes from PSR5 while the feature plays, or else from the saved
        // resume startTime minus 1 (a saved 4 becomes 3). BookmarkManager.indexOfChapterNumber
        // turns either one into the index that buttons are compared with; without saved info the
        // index is 0.
        if(featurePlName.equals(currentPlName)) {
            Integer chapterNumber = new Integer(RegisterAccess.getPsr5(true));
            playlist = ProjectModel.getInstance().getActiveDisc().GetPL(featurePlName);
            chapterIndex = new Integer(BookmarkManager.indexOfChapterNumber(playlist, chapterNumber.intValue()));
        } else if(ProjectModel.getInstance().getActiveDisc().GetPL(featurePlName).getCurrentResumeInfoSaved()) {
            Integer savedChapter = new Integer((int)ProjectModel.getInstance().getActiveDisc().GetPL(featurePlName).getSavedState().startTime - 1);
            playlist = ProjectModel.getInstance().getActiveDisc().GetPL(featurePlName);
            chapterIndex = new Integer(BookmarkManager.indexOfChapterNumber(playlist, savedChapter.intValue()));
        } else {
            chapterIndex = new Integer(0);
        }

        ArrayList buttons = screen.getChapterButtons().getButtons();
        ActionButton active = (ActionButton)screen.getChapterButtons().getActiveButton();
        if(eventType == 39) {
            index = buttons.size() - 1;
        }

        // For example, 12 chapter times give lastChapter 11.
        int lastChapter = BookmarkManager.getChapterTimesByName(featurePlName).length - 1;
        int chapterCount = 0;

        // Only buttons outside PERSISTABLE_GROUP are counted and can match. A button also matches
        // when the count reaches lastChapter and the target index lies beyond this button's
        // chapter, so a position past the last button still selects the last one.
        while(index >= 0 && index < buttons.size()) {
            ActionButton candidate = (ActionButton)buttons.get(index);
            if(!candidate.getIdentification().hasGroup("PERSISTABLE_GROUP")) {
                ++chapterCount;
            }

            Integer buttonChapter = (Integer)candidate.getExtraInfo().get("CHAPTER_NUMBER");
            boolean matches = !candidate.getIdentification().hasGroup("PERSISTABLE_GROUP") && chapterIndex.intValue() == buttonChapter.intValue();
            boolean pastLast = chapterCount == lastChapter && chapterIndex.intValue() > buttonChapter.intValue();
            if(matches || pastLast) {
                // When scanning backwards for 39, the button chosen is the one visited just before
                // the match, which is the next non-persistable button at a higher index.
                if(eventType == 39 && previous != null) {
                    candidate = previous;
                }

                // The old active button is deactivated if it was active; otherwise only its state
                // is reset to normal.
                if(candidate != active) {
                    if(active.isActive()) {
                        active.deactivate("NORMAL_STATE");
                    } else {
                        active.changeState("NORMAL_STATE", false);
                    }
                }

                screen.getChapterButtons().setActiveButtonNotify(candidate);
                long currentTime;
                // While the feature is current, the timeline shows the live playback second;
                // otherwise it shows the candidate's SCENE_TIME.
                if(featurePlName.equals(ProjectModel.getInstance().getActiveDisc().getCurrentPL().Name)) {
                    currentTime = BookmarkManager.getCurrentTimeSeconds();
                    screen.getTimeline().setPosition(currentTime);
                } else {
                    Long sceneTime = (Long)candidate.getExtraInfo().get("SCENE_TIME");
                    screen.getTimeline().setPosition(sceneTime);
                }

                Integer thumbnailIndex = (Integer)candidate.getExtraInfo().get("THUMBNAIL_INDEX");
                screen.getThumbnailMovie().showFrame(thumbnailIndex);
                // Only the first match is used; if nothing matches, the active button and timeline
                // stay as they were.
                break;
            }

            if(!candidate.getIdentification().hasGroup("PERSISTABLE_GROUP")) {
                previous = candidate;
            }

            if(eventType == 39) {
                --index;
            } else {
                ++index;
            }
        }

    }

    public void setChapterMap(Hashtable inparamChapterMap) {
        chapterMap = inparamChapterMap;
    }

    /**
     * Returns false only when no target is found: either no scene lies in the requested direction
     * in time-based mode, or the event is neither 37 nor 39 in chapter mode. It returns true after
     * a move, at either end of the list without moving, and after logging any exception.
     */
    private boolean moveToAdjacentChapter(ConfigurableScreen screen, int eventType, String currentPlName) {
        Playlist playlist = null;
        Object unusedRef = null;

        try {
            String featurePlName = (String)screen.getExtraInfo().get("FEATURE_PL_ID");
            if(featurePlName == null) {
                featurePlName = ProjectModel.getInstance().getActiveDisc().getDefaultFeaturePLName();
            }

            Integer chapterIndex;
            if(featurePlName.equals(currentPlName)) {
                Integer chapterNumber = new Integer(RegisterAccess.getPsr5(true));
                playlist = ProjectModel.getInstance().getActiveDisc().GetPL(featurePlName);
                chapterIndex = new Integer(BookmarkManager.indexOfChapterNumber(playlist, chapterNumber.intValue()));
            } else if(ProjectModel.getInstance().getActiveDisc().GetPL(featurePlName).getCurrentResumeInfoSaved()) {
                Integer savedChapter = new Integer((int)ProjectModel.getInstance().getActiveDisc().GetPL(featurePlName).getSavedState().startTime - 1);
                playlist = ProjectModel.getInstance().getActiveDisc().GetPL(featurePlName);
                chapterIndex = new Integer(BookmarkManager.indexOfChapterNumber(playlist, savedChapter.intValue()));
            } else {
                chapterIndex = new Integer(0);
            }

            ArrayList buttons = screen.getChapterButtons().getButtons();
            ActionButton active = (ActionButton)screen.getChapterButtons().getActiveButton();
            int activeIndex = screen.getChapterButtons().getButtons().indexOf(active);
            int targetIndex = -1;
            long currentTime;
            // Time-based mode picks the scene time closest to playback in the requested direction.
            // With playback at 100 and scenes at 0, 90, 150 and 300, event 39 picks 150 (offset
            // 50) and event 37 picks 90 (offset -10). An offset of exactly 0 is never chosen.
            if(timeBased) {
                // Pick the nearest chapter before or after the current playback time
                long nearestDistance = Long.MAX_VALUE;
                currentTime = BookmarkManager.getCurrentTimeSeconds();

                for(int i = 0; i < buttons.size(); ++i) {
                    ActionButton candidate = (ActionButton)buttons.get(i);
                    long offset = ((Long)candidate.getExtraInfo().get("SCENE_TIME")).longValue();
                    offset -= currentTime;
                    if((eventType == 39 && offset > 0L || eventType == 37 && offset < 0L) && Math.abs(offset) < nearestDistance) {
                        nearestDistance = Math.abs(offset);
                        targetIndex = buttons.indexOf(candidate);
                    }
                }
            } else if(eventType == 39) {
                // Chapter mode moves by one button; at the end of the list it reports success
                // without changing anything.
                if(activeIndex == buttons.size() - 1) {
                    return true;
                }

                targetIndex = activeIndex + 1;
            } else if(eventType == 37) {
                if(activeIndex == 0) {
                    return true;
                }

                targetIndex = activeIndex - 1;
            }

            if(targetIndex == -1) {
                return false;
            }

            ActionButton target = (ActionButton)buttons.get(targetIndex);
            ActionButton chapterButton = null;
            Integer targetChapter = (Integer)target.getExtraInfo().get("CHAPTER_NUMBER");

            // The thumbnail comes from the first non-persistable button with the target's chapter
            // number, so a persistable target shows its chapter's frame.
            for(int i = 0; i < buttons.size(); ++i) {
                ActionButton candidate = (ActionButton)buttons.get(i);
                if(!candidate.getIdentification().hasGroup("PERSISTABLE_GROUP")) {
                    Integer candidateChapter = (Integer)candidate.getExtraInfo().get("CHAPTER_NUMBER");
                    if(targetChapter.intValue() == candidateChapter.intValue()) {
                        chapterButton = candidate;
                        break;
                    }
                }
            }

            if(target != active) {
                if(active.isActive()) {
                    active.deactivate("NORMAL_STATE");
                } else {
                    active.changeState("NORMAL_STATE", false);
                }
            }

            screen.getChapterButtons().setActiveButtonNotify(target);
            // The timeline is positioned the same way as in selectChapter: the live time while the
            // feature is current, otherwise the target's SCENE_TIME.
            if(featurePlName.equals(ProjectModel.getInstance().getActiveDisc().getCurrentPL().Name)) {
                currentTime = BookmarkManager.getCurrentTimeSeconds();
                screen.getTimeline().setPosition(currentTime);
            } else {
                Long sceneTime = (Long)target.getExtraInfo().get("SCENE_TIME");
                screen.getTimeline().setPosition(sceneTime);
            }

            Integer thumbnailIndex = (Integer)chapterButton.getExtraInfo().get("THUMBNAIL_INDEX");
            screen.getThumbnailMovie().showFrame(thumbnailIndex);
            return true;
        } catch (Exception e) {
            Log.error(e.toString());
            return true;
        }
    }
}
