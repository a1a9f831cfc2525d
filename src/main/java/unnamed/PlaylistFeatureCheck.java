package unnamed;

/**
 * Enabled when the playlist identification belongs to the feature group.
 */
public class PlaylistFeatureCheck implements Filter
{
	public boolean evaluate(Object arg_message)
	{
		// Disabled when no identification is stored under this key.
		Identification id = (Identification) SharedValueStore.getValue("$PL&&ID");
		if (id != null && id.hasGroup("GROUP_FEATURE_PL"))
		{
			return true;
		}
		return false;
	}

	
}
