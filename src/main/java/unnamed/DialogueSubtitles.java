/*
 * Lazily created singleton handler that picks a subtitle stream id. It tries the inherited
 * subtitle type first and falls back to the "DIALOGUE" type.
 */
package unnamed;

public class DialogueSubtitles extends MediaBaseHandler {
	
     static DialogueSubtitles instance = null;
    /**
     * getInstance
     * 
     * @return instance
     */
     static MediaBaseHandler getInstance() {
         
         if (DialogueSubtitles.instance == null) {
             DialogueSubtitles.instance = new DialogueSubtitles();
         }
         return DialogueSubtitles.instance;
     }
     
     public String getSubtitleStreamId() {
         String style = super.getSubtitleType();
         // Both lookups pass the Japanese language code and -1L. A null from the first means no
         // stream matched the current style, so the second retries with "DIALOGUE". If that is
         // also null, null is returned.
         String stream = StreamSelector3.findAudioStreamId(streamProfile.getSubtitles(),
                 LanguageRegistry.JAPANESE_CODE_INT, -1L, style);
         if (stream == null) {
             stream = StreamSelector3.findAudioStreamId(streamProfile.getSubtitles(),
                     LanguageRegistry.JAPANESE_CODE_INT, -1L, "DIALOGUE");
         }
         return stream;

     }
}
