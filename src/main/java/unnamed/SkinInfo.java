/*
 * Public-field record whose getImageName scans the Att pairs for an "ImageName" key.
 */
package unnamed;

public class SkinInfo implements Playable
{
	public String id;
	public MetadataAttribute[] Att;
	public MetadataAttribute[] ExtraInfo; //generic key/value pair
	public SkinReference[] SkinRef;
	public NamedEntry[] GIDInfo;


	public String getImageName()
	{
		// Returns the first match, or null when none matches; a null Att array or null key throws
		// NullPointerException.
		for (int i = 0; i < Att.length; i++)
		{
			if (Att[i].key.equals("ImageName"))
			{
				return Att[i].value;
			}
		}
		return null;
	}
}
