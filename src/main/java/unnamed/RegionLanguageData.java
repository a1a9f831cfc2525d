package unnamed;

/**
 * List of all languages and regions.
 */
public class RegionLanguageData implements Playable{

	/**
	 * Array of all regions; it is public and mutable.
	 */
	public RegionInfo Regions[]; 

	/** Contains information about all languages across all regions */
	public LanguageInfo LanguageInfos[];
	
}
