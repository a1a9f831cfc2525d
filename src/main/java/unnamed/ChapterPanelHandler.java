package unnamed;

import java.util.ArrayList;

/**
 * Keeps the track buttons of the audio gallery on the track that plays. A track press
 * (1001 on PLAY_AUDIO_GALLERY_GROUP) or the start of an AUDIO_GALLERY_PL playlist (1004) marks
 * the gallery as playing; the end of that playlist (1109) or the start of another one ends it.
 * While it plays, a register change (1011) moves the highlight to the button whose MARK_NUMBER is
 * the chapter now playing (PSR 5 less one). When the gallery menu is shown again (1002 on
 * AUDIO_GALLERY_PARENT_MENU) the highlight goes to that chapter, or to the track remembered by
 * ChapterMenuHandler; hiding it (1009) changes nothing but the menu in use.
 */
public class ChapterPanelHandler extends AbstractBehavior {
    private boolean playing = false;

    private MenuPage galleryMenu;

    public boolean execute(Event e) {
        // Any MenuPage source, 1009 included, becomes the menu selectTrack works on, so the last
        // one seen wins.
        if (e.getSource() instanceof MenuPage) {
            galleryMenu = (MenuPage) e.getSource();
        }
        switch (e.getEventType()) {
            case 1001:
                playing = true;
                break;
            case 1004:
                Playlist current = ProjectModel.getInstance().getActiveDisc().getCurrentPL();
                // Another playlist starting ends gallery play, so later 1011 events leave the
                // buttons alone.
                playing = current != null && current.getIdentification().hasGroup("AUDIO_GALLERY_PL");
                break;
            case 1109:
                playing = false;
                break;
            case 1011:
                if (playing) {
                    // PSR 5 is one-based while MARK_NUMBER is zero-based: chapter 3 selects the
                    // button marked 2.
                    selectTrack(RegisterAccess.getPsr5(true) - 1);
                }
                break;
            case 1002:
                if (playing) {
                    selectTrack(RegisterAccess.getPsr5(true) - 1);
                } else if (SharedValueStore.getValue("AUDIO_GALLERY_TRACK") instanceof Integer) {
                    selectTrack(((Integer) SharedValueStore.getValue("AUDIO_GALLERY_TRACK")).intValue());
                }
                break;
            default:
                break;
        }
        return enabled;
    }

    /**
     * Makes the button with MARK_NUMBER mark the active one of the gallery menu's group; without
     * such a button nothing changes.
     */
    private void selectTrack(int mark) {
        // Falls back to the default scope's menu when no MenuPage source has been seen yet.
        MenuPage menu = galleryMenu;
        if (menu == null) {
            menu = SystemStateManager.getDefaultScope().getMenuObject();
        }
        if (menu == null || menu.getActiveGroup() == null) {
            return;
        }
        ButtonGroup group = menu.getActiveGroup();
        ArrayList buttons = group.getButtons();
        // Only the first button with the mark is taken.
        for (int i = 0; i < buttons.size(); i++) {
            StateContainer button = (StateContainer) buttons.get(i);
            Integer buttonMark = (Integer) button.getExtraInfo().get("MARK_NUMBER");
            if (buttonMark != null && buttonMark.intValue() == mark) {
                // The previous button goes back to normal without notification, and only then is
                // the new one set with notification.
                if (group.getActiveButton() != null && group.getActiveButton() != button) {
                    group.getActiveButton().changeState("NORMAL_STATE", false);
                }
                group.setActiveButtonNotify(button);
                EventManager.getInstance().requestResume();
                return;
            }
        }
    }
}
