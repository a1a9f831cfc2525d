package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.EventObject;

import org.bluray.media.StreamNotAvailableException;
import org.bluray.media.SubtitleStyleNotAvailableException;
import org.bluray.media.SubtitlingControl;
import org.bluray.media.TextSubtitleNotAvailableException;
import org.bluray.ti.CodingType;
import org.davic.media.LanguageNotAvailableException;
import org.davic.media.NotAuthorizedException;
import org.dvb.media.SubtitleListener;
import org.dvb.media.SubtitleNotSelectedEvent;
import org.dvb.media.SubtitleSelectedEvent;

/**
 * Subtitle control of the simulated player, kept in PSR 2 as a real player does: the low 12 bits
 * hold the stream number, bit 31 the display flag and bit 30 the PiP subtitle mode. Stream numbers
 * are checked against the subtitle streams of the playlist in playback; changes are reported to
 * the subtitle listeners.
 */
public class SubtitlingControlImpl extends StreamHelper implements SubtitlingControl
{
    /**
     * Example: PSR 2 of 0x80000005 means subtitles shown, stream 5, PiP mode off. Each write below
     * passes one of these masks, so it changes only its own field.
     */
    private static final int STREAM_MASK = 0x00000FFF;
    private static final int DISPLAY_FLAG = 0x80000000;
    private static final int PIP_FLAG = 0x40000000;

    /**
     * Each listener is held at most once. Null is never added.
     */
    private ArrayList listeners = new ArrayList();

    public SubtitlingControlImpl()
    {
    }

    public void addSubtitleListener(SubtitleListener listener)
    {
        if (listener != null && !listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    public void removeSubtitleListener(SubtitleListener listener)
    {
        listeners.remove(listener);
    }

    private void notifyListeners(EventObject event)
    {
        // The loop runs over a copy, so a listener may add or remove listeners from within its
        // callback.
        Object[] current = listeners.toArray();
        for (int i = 0; i < current.length; i++)
        {
            ((SubtitleListener) current[i]).subtitleStatusChanged(event);
        }
    }

    /**
     * Writes the stream number to PSR 2 if the playlist in playback has a subtitle stream with
     * that number; otherwise StreamNotAvailableException and PSR 2 is left as it was.
     */
    public void selectStreamNumber(int stream) throws StreamNotAvailableException
    {
        Playlist p = getCurrentStream();
        // A null stream list, or a number with no stream in the playlist, throws before PSR 2 is
        // written. No listener is told.
        if (p == null || p.SubtitlesStreams == null || p.getSubtitleStreamByBluprintID(stream) == null)
        {
            throw new StreamNotAvailableException();
        }
        ((PsrAdapter) RegisterAccess.getInstance()).setPSR(2, stream, STREAM_MASK);
        // The selection is reported even when the display flag is off.
        notifyListeners(new SubtitleSelectedEvent(this));
    }

    public void selectSubtitle(int stream) throws StreamNotAvailableException
    {
        selectStreamNumber(stream);
    }

    public int getCurrentStreamNumber()
    {
        return RegisterAccess.getPsr2Low();
    }

    /**
     * The stream numbers of the playlist in playback; none without a playlist.
     */
    public int[] listAvailableStreamNumbers()
    {
        Playlist p = getCurrentStream();
        if (p == null)
        {
            return new int[0];
        }
        return getBlueprintIds(p.SubtitlesStreams);
    }

    public boolean isSubtitlingOn()
    {
        return RegisterAccess.isPsr2FlagSet();
    }

    /**
     * Sets the display flag of PSR 2 and returns the previous state. Switching on reports the
     * current stream as selected, switching off reports that no subtitle is shown.
     */
    public boolean setSubtitling(boolean on)
    {
        // The previous state is read before the write, so the return value reflects the state
        // before this call.
        boolean wasOn = isSubtitlingOn();
        ((PsrAdapter) RegisterAccess.getInstance()).setPSR(2, on ? DISPLAY_FLAG : 0, DISPLAY_FLAG);
        // Listeners are told on every call, even when the state did not change.
        if (on)
        {
            notifyListeners(new SubtitleSelectedEvent(this));
        }
        else
        {
            notifyListeners(new SubtitleNotSelectedEvent(this));
        }
        return wasOn;
    }

    public boolean setPipSubtitleMode(boolean on)
    {
        ((PsrAdapter) RegisterAccess.getInstance()).setPSR(2, on ? PIP_FLAG : 0, PIP_FLAG);
        // This returns true whatever the previous mode was, and it tells no listener.
        return true;
    }

    public boolean isPipSubtitleMode()
    {
        return RegisterAccess.isPipPgSubtitlesValid();
    }

    public String getCurrentLanguage()
    {
        Playlist p = getCurrentStream();
        if (p == null)
        {
            return null;
        }
        // This is the language of the stream number now in PSR 2, looked up in the playlist in
        // playback.
        return getLanguageCode(p.getSubtitleStreamByBluprintID(getCurrentStreamNumber()));
    }

    public String[] listAvailableLanguages()
    {
        Playlist p = getCurrentStream();
        if (p == null)
        {
            return new String[0];
        }
        return getLanguageCodes(p.SubtitlesStreams);
    }

    /**
     * Selects the first subtitle stream of the playlist with the given language code.
     */
    public void selectLanguage(String language) throws LanguageNotAvailableException, NotAuthorizedException
    {
        Playlist p = getCurrentStream();
        if (p != null && p.SubtitlesStreams != null && language != null)
        {
            for (int i = 0; i < p.SubtitlesStreams.length; i++)
            {
                // Language codes must match exactly, as compared by equals.
                if (p.SubtitlesStreams[i] != null && language.equals(getLanguageCode(p.SubtitlesStreams[i])))
                {
                    try
                    {
                        selectStreamNumber(p.SubtitlesStreams[i].getBluPrintID());
                        return;
                    }
                    catch (StreamNotAvailableException e)
                    {
                        // Only the first matching stream is tried. If it cannot be selected,
                        // LanguageNotAvailableException follows, and later streams of that
                        // language are not tried.
                        break;
                    }
                }
            }
        }
        // This is also thrown for a null language, when there is no playlist, or when the playlist
        // has no subtitle streams.
        throw new LanguageNotAvailableException(language);
    }

    /**
     * Selects the playlist's first subtitle stream and returns its language, or null when the
     * playlist has none.
     */
    public String selectDefaultLanguage() throws NotAuthorizedException
    {
        int[] streams = listAvailableStreamNumbers();
        if (streams.length == 0)
        {
            return null;
        }
        try
        {
            selectStreamNumber(streams[0]);
        }
        catch (StreamNotAvailableException e)
        {
            // A stream that cannot be selected gives null, the same as a playlist with no streams.
            return null;
        }
        return getCurrentLanguage();
    }

    /**
     * The simulated player shows presentation graphics subtitles only.
     */
    public CodingType getCurrentSubtitleType()
    {
        return CodingType.PRESENTATION_GRAPHICS;
    }

    public void setSubtitleStyle(int style) throws TextSubtitleNotAvailableException, SubtitleStyleNotAvailableException
    {
        // Both style methods always throw, because only presentation graphics subtitles are shown.
        throw new TextSubtitleNotAvailableException("no text subtitles in the simulated player");
    }

    public int getSubtitleStyle() throws TextSubtitleNotAvailableException, SubtitleStyleNotAvailableException
    {
        throw new TextSubtitleNotAvailableException("no text subtitles in the simulated player");
    }

    public Component getControlComponent()
    {
        return null;
    }
}
