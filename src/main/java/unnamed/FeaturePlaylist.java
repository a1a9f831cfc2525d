package unnamed;

/**
 * A main feature playlist. Features are registered for scene jumps while they are not playing,
 * belong to the GROUP_FEATURE_PL group, and the last one started is remembered so that a resume
 * request (notification 2010) can return to it.
 */
public class FeaturePlaylist extends Playlist
{
	/**
	 * Name of the feature started last; null until a feature has started.
	 */
	protected static String mCurrentFeaturePLID = null;

	public FeaturePlaylist()
	{
		super();
	}

	public FeaturePlaylist(int id, String name, Disc2 disc, String streamProfileId)
	{
		super(id, name, disc);
		PlStreamProfile_ID = streamProfileId;
	}

	/**
	 * The feature started last, or the default feature of the active disc while no feature has
	 * started yet.
	 */
	public static String getCurrentFeaturePLID()
	{
		// With no active disc and no feature started, this returns null.
		if (mCurrentFeaturePLID == null && ProjectModel.getInstance().getActiveDisc() != null) {
			return ProjectModel.getInstance().getActiveDisc().getDefaultFeaturePLName();
		}
		return mCurrentFeaturePLID;
	}

	/**
	 * Called once when the disc builds its playlist table. The identification puts the feature in
	 * the object registry, and the scene change notifications (2011 by mark, 2018 by time) reach it
	 * even while another playlist plays; neither is in listeningOn, so leaving the playlist keeps
	 * these registrations.
	 */
	public void Register()
	{
		getIdentification();
		NotificationCenter.getInstance().addListener(2011, this);
		NotificationCenter.getInstance().addListener(2018, this);
	}

	protected void OnStart()
	{
		// Recorded before super.OnStart, so code run by the start already sees this feature as
		// current.
		mCurrentFeaturePLID = Name;
		super.OnStart();
	}

	/**
	 * Built once on the first call, with both feature groups and any MemberofGroup entries.
	 */
	public Identification getIdentification()
	{
		// The first call also registers the playlist. Later calls neither register again nor add
		// groups twice.
		if (id == null) {
			id = new Identification(Name);
			id.addGroup("GROUP_FEATURE_PL");
			id.addGroup("CONTENT_PL");
			if (MemberofGroup != null && MemberofGroup.length > 0) {
				for (int i = 0; i < MemberofGroup.length; i++) {
					id.addGroup(MemberofGroup[i]);
				}
			}
			ObjectRegistry.getInstance().register(this, id);
		}
		return id;
	}
}
