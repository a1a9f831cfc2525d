package unnamed;

/**
 * Loads the optional data that comes after the playback XML: the timed group records of wr.txt
 * (GroupFeatureLoader). A project without the file loads nothing.
 */
public class ExtraDataLoader
{
    public ExtraDataLoader()
    {
    }

    public void load()
    {
        GroupFeatureLoader.init();
    }
}
