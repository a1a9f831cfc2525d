package unnamed;

import java.util.ArrayList;

/**
 * Stream choice of the feature menus. The primary handler serves the subtitle buttons
 * (OPEN_SUBS_BTN, UPDATE_SUBTITLE_GROUP), the secondary one the audio buttons (OPEN_AUD_BTN,
 * UPDATE_AUDIO_GROUP). An open button marks, in the menu named by its "ID", the button of the
 * stream in use; a button of the group selects the stream named by its "ID".
 */
public class FeatureStreamHandler extends AbstractBehavior {
    public static final int PRIMARY_STREAM = 0;
    public static final int SECONDARY_STREAM = 1;

    private int streamType = PRIMARY_STREAM;
    private String profileName;

    public boolean execute(Event event) {
        if (!(event.getSource() instanceof StateContainer)) {
            // Sources other than buttons are ignored; either way the result is the behavior's
            // enabled state.
            return enabled;
        }
        StateContainer button = (StateContainer) event.getSource();
        String profile = (String) button.getExtraInfo().get("STREAM_PROFILE");
        // A button's own STREAM_PROFILE takes precedence over the profile set on the handler.
        if (profile == null) {
            profile = profileName;
        }
        // Open buttons only mark the current stream in their target menu and select nothing.
        if (button.getIdentification().hasGroup("OPEN_SUBS_BTN") || button.getIdentification().hasGroup("OPEN_AUD_BTN")) {
            Object target = ObjectRegistry.getInstance().getObject((String) button.getExtraInfo().get("ID"));
            if (target instanceof MenuPage) {
                markStream((MenuPage) target, currentStream(profile));
            }
        } else if (event.getEventType() == 1001) {
            String streamId = (String) button.getExtraInfo().get("ID");
            // The off flag counts only when the extra info is Boolean.TRUE itself.
            selectStream(profile, streamId, Boolean.TRUE.equals(button.getExtraInfo().get("SUBTITLE_OFF")));
            // A button with no MenuPage among its ancestors still selects its stream but marks
            // nothing.
            MenuPage menu = menuOf(button);
            if (menu != null) {
                markStream(menu, streamId);
            }
        }
        return enabled;
    }

    /**
     * The stream in use on the profile: "SUBTITLE_OFF" while subtitles are off.
     */
    private String currentStream(String profile) {
        StreamProfile sp = StreamSelector2.getPLStreamProfile(profile);
        if (sp == null) {
            return null;
        }
        if (streamType == SECONDARY_STREAM) {
            return sp.getCurrentAudioStreamID();
        }
        // While subtitles are off this returns the literal "SUBTITLE_OFF", so an off button whose
        // ID is SUBTITLE_OFF is the one marked.
        return sp.getCurrentSubtitlesFlag() ? sp.getCurrentSubtitlesStreamID() : "SUBTITLE_OFF";
    }

    /**
     * Audio goes through 2003; subtitles through 2004, or 2006 for the off button.
     */
    private void selectStream(String profile, String streamId, boolean subtitleOff) {
        if (streamType == SECONDARY_STREAM) {
            if (streamId != null) {
                NotificationCenter.getInstance().postQueuedEvent(new IdDataMessage(2003, new ResourceDescriptor(profile, streamId)));
            }
        } else if (subtitleOff || "SUBTITLE_OFF".equals(streamId)) {
            NotificationCenter.getInstance().postQueuedEvent(new IdDataMessage(2006, new ResourceDescriptor(profile, streamId)));
        } else if (streamId != null) {
            NotificationCenter.getInstance().postQueuedEvent(new IdDataMessage(2004, new ResourceDescriptor(profile, streamId)));
        }
    }

    /**
     * The button whose "ID" is the stream gets the selection skin and the focus; the others get
     * the default skin.
     */
    private void markStream(MenuPage menu, String streamId) {
        ArrayList buttons = menu.getButtons();
        // A null stream, as when the profile is not found, leaves every skin unchanged.
        if (buttons == null || streamId == null) {
            return;
        }
        for (int i = 0; i < buttons.size(); i++) {
            if (!(buttons.get(i) instanceof StateContainer)) {
                continue;
            }
            StateContainer button = (StateContainer) buttons.get(i);
            if (streamId.equals(button.getExtraInfo().get("ID"))) {
                button.switchGroup("SELECTION_SKIN");
                menu.selectButton(button);
            } else {
                button.switchGroup("DEFAULT_SKIN");
            }
        }
        EventManager.getInstance().requestResume();
    }

    private static MenuPage menuOf(Widget widget) {
        Widget w = widget;
        while (w != null && !(w instanceof MenuPage)) {
            w = w.getParent();
        }
        // Null when no ancestor is a MenuPage.
        return (MenuPage) w;
    }

    /**
     * SECONDARY_STREAM means audio; every other value means subtitles.
     */
    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }
}
