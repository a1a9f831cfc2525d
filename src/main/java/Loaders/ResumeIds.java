package Loaders;

import unnamed.Event;

/**
 * Disc resume identifiers shared by MenuRegistrar and RestoreStateHandler.
 */
public class ResumeIds {

    /**
     * Id of the YES button of the disc resume prompt, whose OK (1001) resumes the disc. Null until
     * ProjectBootstrap.initialize sets it.
     */
    public static String discResumeGroup;

    /**
     * The event that opens the resume prompt (storedMenuTransition listens for 1451). A restore
     * posts it, and a reset of the resumed title takes the pending ones off the queue again.
     */
    public static Event resumeEvent = new Event(1451);
}
