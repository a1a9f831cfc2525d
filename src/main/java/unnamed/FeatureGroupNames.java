/*
 * Group name constants; each value equals its field's name.
 */
package unnamed;

public class FeatureGroupNames{

	public static final String FEATURE3_GROUP = "FEATURE3_GROUP";
	public static final String FEATURE4_GROUP = "FEATURE4_GROUP";	
	
}
