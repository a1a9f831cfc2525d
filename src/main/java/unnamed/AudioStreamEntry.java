/*
 * Holds one stream entry: its type, id and a StreamDescriptor, which is either passed to the
 * constructor or looked up lazily from StreamInfo_ID. It also says whether the entry's dynamic
 * conditions allow it to be added.
 */
package unnamed;

public class AudioStreamEntry implements Playable
{
    public LocaleSettings[] Dynamic_Stream_If;
    public String Name;
    public String StreamInfo_ID;
    public int StreamID;
    protected String mStreamType;
    protected StreamDescriptor mStreamInfo;

    public AudioStreamEntry()
    {

    }

    public AudioStreamEntry(String strm, int bpid, StreamDescriptor str)
    {
        mStreamType = strm;
        StreamID = bpid;
        mStreamInfo = str;
    }

    public String getStreamType()
    {
        return mStreamType;
    }

    public int getBluPrintID()
    {
        return StreamID;
    }

    public LanguageInfo getLangInfo()
    {
        return getStreamInfo().getLangInfo();
    }

    public boolean IsAddedValue()
    {
        return getStreamInfo().IsAddedValue();
    }

    /**
     * The lookup runs only while mStreamInfo is null, and its result is cached. AudioStream
     * instances use GetAudioStreamInfo and every other instance uses GetSubStreamInfo. If the
     * lookup returns null, the next call tries again.
     */
    public StreamDescriptor getStreamInfo()
    {
        if (mStreamInfo == null)
        {
            if( this instanceof  AudioStream)
                mStreamInfo =StreamSelector2.GetAudioStreamInfo(StreamInfo_ID);
            else
                mStreamInfo =StreamSelector2.GetSubStreamInfo(StreamInfo_ID);
        }


        return mStreamInfo;
    }

    public boolean checkDynamicAddCondition()
    {
        boolean addCondition =true;
        if(Dynamic_Stream_If != null)
        {

            for(int i =0;i<Dynamic_Stream_If.length;i++)
            {
                // The &= applies matchesStream to every condition, so a single mismatch makes the
                // result false. A null or empty array yields true.
                addCondition &= BookmarkManager.matchesStream(this,Dynamic_Stream_If[i]);
            }
        }

        return addCondition;
    }
}
