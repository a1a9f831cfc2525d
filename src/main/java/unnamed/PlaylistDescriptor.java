package unnamed;

/**
 * Describes a playlist used as an asset (logo, warning, error card...); when present it overrides
 * the asset fields of the playlist itself.
 */
public class PlaylistDescriptor implements Playable
{
	public String AssetType = null;
	public String Language = null;
	/**
	 * MPAARating and Qualifier stay -1 until set, so -1 reads as unset.
	 */
	public int MPAARating = -1;
	public int Qualifier = -1;

	public PlaylistDescriptor()
	{
	}

	public String getAssetType()
	{
		return AssetType;
	}

	public String getLanguage()
	{
		return Language;
	}

	public int getMPAARating()
	{
		return MPAARating;
	}

	public int getQualifier()
	{
		return Qualifier;
	}
}
