/*
 * A stream state whose qualifier is 2; it loads and applies the subtitle stream id and accepts
 * only non-null streams that are not language-less.
 */
package unnamed;

public class AudioLanguageItem extends PlayerStreamState
{

    public AudioLanguageItem(StreamProfile streamProfile)
    {
        super(streamProfile);
    }

    @Override
    public int getQualifier()
    {
        return 2;
    }

    @Override
    public void loadAll()
    {
        loadSubtitleStreamId();
    }

    @Override
    public void applyAll()
    {
        applySubtitleStreamId();
    }

    protected boolean isStreamValid(StreamDescriptor desc)
    {
        return desc != null ? !desc.isLanguageLess() : false;
    }
}
