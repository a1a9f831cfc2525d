/*
 * Turns a button press into queued stream-selection messages. It reads a stream id, a profile id
 * and a flag from the event's extra info. It then posts either one message per feature playlist of
 * the active disc or a single message for the named profile. Exceptions raised while posting are
 * logged, and the behavior's enabled value is returned either way.
 */
package unnamed;

import java.util.ArrayList;

public class AudioStreamTargetAction extends AbstractBehavior
{

    /**
     * Execute behavior
     */
    public boolean execute(Event event)
    {

        // The source must be an ActionButton; this cast runs outside the try, so other sources
        // throw.
        ButtonData buttonData = (ButtonData) ((ActionButton) event.getSource()).getState();

        // The stream id comes from AUDIO_ID_KEY and falls back to ID. These lookups and casts run
        // before the try, so a missing map or a value of the wrong type throws to the caller.
        String streamID = (String) event.getExtraInfo().get("AUDIO_ID_KEY");
        if (streamID == null)
        {
            streamID = (String) event.getExtraInfo().get("ID");
        }
        String profileIdToApply = (String) event.getExtraInfo().get(
                "STREAM_PROFILE");
        Boolean syncAllPL = (Boolean) event.getExtraInfo().get(
                "AUDIO_COMM_FLAG");

        try
        {
            // A missing or false flag posts message 2003 for every feature playlist's profile,
            // each with the same stream id.
            if (syncAllPL == null || !syncAllPL.booleanValue())
            {
                ArrayList featuresInProject = ProjectModel
                        .getInstance().getActiveDisc()
                        .getFeaturePLs();

                for (int i = 0; featuresInProject.size() > i; i++)
                {
                    FeaturePlaylist feature = (FeaturePlaylist) featuresInProject
                            .get(i);
                    String profileId = feature.PlStreamProfile_ID;
                    NotificationCenter
                            .getInstance()
                            .postQueuedEvent(
                                    new IdDataMessage(2003,
                                            new ResourceDescriptor(
                                                    profileId, streamID)));
                }
            }
            else
            {
                // post a message for a given stream in the given profile
                NotificationCenter
                        .getInstance()
                        .postQueuedEvent(
                                new IdDataMessage(
                                        3002,
                                        new ResourceDescriptor(
                                                profileIdToApply, streamID)));
            }

        }
        catch (Exception x)
        {
            Log.error(new StringBuffer("Exception in OnOkTargetSetStream: ").append(
                    x.toString()).toString());
        }

        return enabled;
    }
}
