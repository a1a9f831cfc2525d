/*
 * Data holder pairing a state ID with its composites, looked up case-insensitively by
 * ProjectSettings.getStateByID.
 */
package unnamed;

public class ProjectState implements Playable
{
	public String ID;
	public CompositeInfo[] Composites;
}
