/*
 * Mutable description of a stream selection for a feature: the audio, video and subtitle stream
 * names plus an offset, with a language, a state, an enabled flag and an index. Each new instance
 * takes the next value of the static id counter as its index, so instances are numbered 0, 1, 2 in
 * creation order until setIndex overrides one. The feature and profile names start at fixed
 * defaults, and the language starts at Config.defaultLanguage.
 */
package unnamed;

public class StreamDescriptor2
{

	String featureName;
	String profileName;
	
	
	 String videoStream;
	 String subtitleStream;
	 int offset;
	 String audioStream;
	 String language;
	 int state;
	 boolean enabled;	 
	 int index;
	 static int id = 0;
     
         
	
	
	public StreamDescriptor2(String audioStream, String videoStream, String subtitleStream, int offset)
	{
		this.featureName = "FPL_Main Feature 1";
		this.profileName = "FeaturePL_StreamProfile";
		// These nulls and the zero index are overwritten below by the arguments, the default
		// language and the counter.
		this.videoStream = null;
		this.subtitleStream = null;
		this.audioStream = null;
		this.state = 0;
		this.language = null;
		this.enabled = true;
		this.index = 0;
		
		this.audioStream = audioStream;
		this.videoStream = videoStream;
		this.subtitleStream = subtitleStream;
		this.offset = offset;
		this.language = Config.defaultLanguage;
		// The index takes the shared counter's value and then advances it, so the third descriptor
		// built gets index 2.
		this.index=id;
		id++;
	}
	
	public String getFeatureName() {
		return featureName;
	}
	public void setFeatureName(String featureName) {
		this.featureName = featureName;
	}
	public String getProfileName() {
		return profileName;
	}
	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
	public String getVideoStream() {
		return videoStream;
	}
	public void setVideoStream(String videoStream) {
		this.videoStream = videoStream;
	}
	public String getSubtitleStream() {
		return subtitleStream;
	}
	public void setSubtitleStream(String subtitleStream) {
		this.subtitleStream = subtitleStream;
	}
	
	public int getOffset() {
		return offset;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}	
	
	public String getAudioStream() {
		return audioStream;
	}
	public void setAudioStream(String audioStream) {
		this.audioStream = audioStream;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	

	
	
}
