package unnamed;

/**
 * Payload of the scene change notification (2011) for episodic discs: the scene to jump to in an
 * episode.
 */
public class SceneEvent
{
	private int episodeIndex;
	private int sceneIndex;

	/**
	 * The indexes are stored as given; no range is checked.
	 */
	public SceneEvent(int episodeIndex, int sceneIndex)
	{
		this.episodeIndex = episodeIndex;
		this.sceneIndex = sceneIndex;
	}

	public int getEpisodeIndex()
	{
		return episodeIndex;
	}

	public int getSceneIndex()
	{
		return sceneIndex;
	}
}
