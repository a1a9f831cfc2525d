package unnamed;

/**
 * Profile stream state with qualifier 1 that loads and applies audio, subtitle stream, subtitle
 * flag and angle in that order.
 */
public class StreamProfileHandler extends PlayerStreamState {

	public StreamProfileHandler(StreamProfile prf){ super(prf);}
	
	public int getQualifier() { return 1;}

	@Override
	public void loadAll() {
		loadAudioStreamId();
		loadSubtitleStreamId();
		loadSubtitlesFlag();
		loadAngle();
	}

	@Override
	public void applyAll() {
		applyAudioStreamId();
		applySubtitleStreamId();
		applySubtitlesFlag();
		applyAngle();
	}
	
	/**
	 * Null streams and non dialogue streams are both rejected.
	 */
	protected boolean isStreamValid(StreamDescriptor sInfo)
	{	
		// to be qualifierd as a valid profile stream 
		// we need to select a dialogue stream only
		return sInfo != null ? sInfo.IsDialogue() : false;
	}
	
}
