package unnamed;

public class AudioSubtitleSelector extends ClipProfileHandler
{

   static AudioSubtitleSelector instance = null;


   /**
    * Lazily creates a single shared instance; the check is unsynchronized, so concurrent first
    * calls can each construct one.
    */
   static ClipProfileHandler getInstance()
   {
      if( instance == null )
         instance = new AudioSubtitleSelector();
      return instance;
   }

   /**
    * Default Implementation applies default profile on the clip
    */

   protected void applyDefaultProfile( Playlist playlist)
   {
      StreamProfile defaultStreamProfile = ProjectModel.getInstance().getActiveDisc().getDefaultFeatureStreamProfile();
      if ( streamProfile != null && streamProfile.getAudioStreamSetting() != null && defaultStreamProfile != null )
      {
         String subStreamId = null;
         String audioStreamId = null;
         boolean subtitleFlag = false;
         // The disc-level profile is applied only when the clip's audio setting already matches
         // it; otherwise streams are chosen afresh by dialogue track.
         if ( !streamProfile.getAudioStreamSetting().equals(defaultStreamProfile.getAudioStreamSetting()) )
         {
            //If internal streams substream id is different from disc level profile reset the streams
            //by finding the dialogue track.
            int languageAttribute = LanguageRegistry.ENGLISH_CODE_INT;
            audioStreamId =
            StreamSelector3.findAudioStreamId(streamProfile.getAudios(), languageAttribute, -1L, "DIALOGUE");
            //Find subtitle stream
            subStreamId = StreamSelector3.findSubtitleStreamId(streamProfile.getSubtitles(), defaultStreamProfile, true, "DIALOGUE", StreamSelector2.PerformMatchSettingToAudio(defaultStreamProfile, true));
            // The subtitle flag follows whether a matching subtitle stream was found.
            subtitleFlag = subStreamId != null;
         }
         else
         {
            // The disc subtitle setting is used only if the clip actually carries that subtitle
            // stream; otherwise the flag stays false and no stream is set.
            SubtitleInfo subtitleInfo =  StreamSelector2.GetSubStreamInfo(defaultStreamProfile.getSubtitleStreamSetting() );
            //Apply disc level profile
            if ( streamProfile.getSubtitles().contains( subtitleInfo  ) )
            {
               subtitleFlag = defaultStreamProfile.getSubtitleFlagSetting();
               subStreamId = defaultStreamProfile.getSubtitleStreamSetting();
            }
         }

         //Set audio and subtitles on the clip
         if ( audioStreamId != null )
            streamProfile.setAudioStream(audioStreamId);

         // The flag is always written, so a clip with no matching subtitle ends up with subtitles
         // off.
         streamProfile.setSubtitlesFlag(subtitleFlag);
         if ( subStreamId != null )
            streamProfile.setSubtitlesStream(subStreamId);
      }

      // Pass the playlist on to the subtitle controller.
      SubtitleController.getInstance().applyPlaylist(playlist);

   }

   protected int[] getEventCodes()
   {
      return new int[]{ 3012, 3005, 3007, 2000, 3015 };
   }
}
