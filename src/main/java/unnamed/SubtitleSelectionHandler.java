/*
 * Turns subtitles on or off when an ActionButton fires, ignoring buttons in the SELECTION_SKIN
 * group. Otherwise it posts a queued 2004 or 2006 event with the language code for each feature
 * playlist's stream profile. The current playlist, if it is a PrimaryPlayItem with subtitles, then
 * gets a direct notification with the same id.
 */
package unnamed;

import java.util.ArrayList;

public class SubtitleSelectionHandler extends AbstractBehavior 
{  
  public boolean execute(Event event) 
   {
     ActionButton eventsrc = (ActionButton) event.getSource();

    if (((ButtonData)eventsrc.getState()).getGroupName().equals("SELECTION_SKIN"))
        return enabled;

    // With langCode set to STRS, the string test below is false, so the choice rests on the
    // SUBTITLE_OFF entry being true.
    String langCode = "STRS";
    
    Boolean subtitleoff = (Boolean) event.getExtraInfo().get("SUBTITLE_OFF");
    
    try {
     if (subtitleoff != null && subtitleoff.booleanValue() || "SUBTITLE_OFF".equals(langCode)) 
        {
            sendSubtitleEvents(langCode, 2006);
            sendSubtitleOff();
        } 
        else 
        {
             sendSubtitleEvents(langCode, 2004);
             sendSubtitleOn();
             
             // Only turning subtitles on asks PreferenceUpdateHandler to write to cache.
             PreferenceUpdateHandler.setWriteToCache(true);
        }
    } catch (Exception e) {
       // Any failure is logged, and the handler still returns enabled.
       Log.print("Exception in OnOkTargetSetStream: " + e.toString());
    }
    
    return enabled;
  }

    /**
     * Posts one queued event per feature playlist, each carrying that playlist's profile id and
     * the language. An empty list sends nothing.
     */
    private void sendSubtitleEvents(String langID, int notificationID) {
        ArrayList pls = ProjectModel.getInstance().getActiveDisc().getFeaturePLs();
        int index=0;  
        String profileID="";
        
        while (pls.size() > index) {
            profileID = ((FeaturePlaylist)pls.get(index)).PlStreamProfile_ID;
            NotificationCenter.getInstance().postQueuedEvent(new IdDataMessage(notificationID, new ResourceDescriptor(profileID, langID)));
            index++;
        }
    }
    
    private void sendSubtitleOn() {

        Playlist pl= ProjectModel.getInstance().getActiveDisc().getActualPL();
        if (pl==null || !(pl instanceof PrimaryPlayItem))
            return;
        // The on message carries the playlist's current subtitle stream setting, while the 2006
        // off message carries null in its place.
        if (pl.getStreamSettings()!=null && pl.getStreamSettings().getSubtitles() != null  && pl.getStreamSettings().getSubtitles().size()>0)
                NotificationCenter.getInstance().sendNotification(2004, new ResourceDescriptor(pl.getStreamSettings().getID(), pl.getStreamSettings().getSubtitleStreamSetting()));
        else return;
    }    
    
     private void sendSubtitleOff() {

        Playlist pl= ProjectModel.getInstance().getActiveDisc().getActualPL();
        if (pl==null || !(pl instanceof PrimaryPlayItem))
            return;
        if (pl.getStreamSettings()!=null && pl.getStreamSettings().getSubtitles() != null  && pl.getStreamSettings().getSubtitles().size()>0)
                NotificationCenter.getInstance().sendNotification(2006, new ResourceDescriptor(pl.getStreamSettings().getID(), null));
        else return;
    }     
}
