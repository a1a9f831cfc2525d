/*
 * Reacts to events only while the current playlist carries the AUDIO_GALLERY_PL group. An event of
 * type 1009 sets a flag, and a later 1002 while the flag is set pauses the event manager and
 * registers handlers for the next 1004 event. Each of those handlers is paired with a
 * ListenerDetacher registered for 1004, and a 2025 notification is sent last.
 */
package unnamed;

/**
 * Handler for launching the audio gallery when the current playlist
 * belongs to the "AUDIO_GALLERY_PL" group.
 */
public class AudioGalleryLauncher extends AbstractBehavior {
    private boolean awaitingGallery = false;

    public boolean execute(Event event) {
        // Leaving the group clears the flag, so a 1009 seen earlier cannot act on a 1002 after the
        // playlist changes; this path returns true whatever enabled holds.
        if (!PlayerController.getInstance().getCurrentPL().getIdentification().hasGroup("AUDIO_GALLERY_PL")) {
            awaitingGallery = false;
            return true;
        }

        if (event.getEventType() == 1009) {
            awaitingGallery = true;
        }

        // The flag is cleared first, so a second 1002 does not register a second set of handlers.
        if (event.getEventType() == 1002 &&
                awaitingGallery) {
            // pause, then register behaviors for the next 1004 event, each
            // paired with a detacher
            awaitingGallery = false;
            EventManager.getInstance().setPaused(true);
            AbstractBehavior stopTrackAndResume = new ResumePlaybackBehavior();
            stopTrackAndResume.setPriority(1);
            EventManager.getInstance().register(stopTrackAndResume,
                    new Event(1004), null);

            ListenerDetacher tempHandler = new ListenerDetacher(stopTrackAndResume);
            EventManager.getInstance().register(tempHandler, new Event(1004),
                    null);

            MenuAction switchToAudioGallery = new MenuAction();
            // Unlike the other registrations, the menu action listens only for a 1004 event
            // carrying the TM_PL_GROUP identification.
            EventManager.getInstance().register(switchToAudioGallery,
                    new Event(1004, "TM_PL_GROUP"), null);

            ListenerDetacher anotherDetacher = new ListenerDetacher(switchToAudioGallery);
            EventManager.getInstance().register(anotherDetacher, new Event(1004),
                    null);

            NotificationCenter.getInstance().sendNotificationNoData(2025);
        }

        return enabled;
    }
}
