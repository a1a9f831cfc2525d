/*
 * Exposes audio stream selection for the current playlist, using register PSR1 as the one record
 * of the selected stream number. Queries read PSR1 and the playlist's audio streams through
 * StreamHelper helpers. selectStreamNumber checks a number against the playlist before it writes
 * PSR1. Player events arrive at onEvent, and TimedController events are used to repair PSR1 when
 * it names a stream the playlist lacks.
 */
package unnamed;

import java.awt.Component;

import javax.media.ControllerEvent;

import org.bluray.media.AudioControl;
import org.bluray.media.StreamNotAvailableException;
import org.davic.media.LanguageNotAvailableException;
import org.davic.media.NotAuthorizedException;

public class AudioControlImpl extends StreamHelper implements ControllerEventListener, AudioControl
{
    public void controllerUpdate(ControllerEvent event)
    {
    }

    /**
     * Events of the simulated player; its controller events go to handleControllerEvent.
     */
    public void onEvent(ControllerEventBase e)
    {
        if (e instanceof MediaControllerEvent)
        {
            handleControllerEvent((MediaControllerEvent) e);
        }
    }

    public void handleControllerEvent(MediaControllerEvent e)
    {
        // On a TimedController event, if PSR1 names no stream of the current playlist but the
        // playlist has audio streams, this falls back to stream number 1. If stream 1 is also
        // absent, the exception is ignored and PSR1 keeps its value.
        if (e instanceof TimedController)
        {
            Playlist p = getCurrentStream();
            if (p != null &&
                    p.getAudioStreamByBluprintID(RegisterAccess.getPsr1()) == null &&
                    p.getAudioStreams() != null && p.getAudioStreams().length > 0)
            {
                try
                {
                    selectStreamNumber(1);
                }
                catch (StreamNotAvailableException e1)
                {
                }
            }
        }

    }

    public Component getControlComponent()
    {
        return null;
    }

    public String getCurrentLanguage()
    {
        Playlist p = getCurrentStream();
        if (p != null) {
            // The stream is looked up by the number in PSR1, so getLanguageCode receives null when
            // the playlist has no stream with that number.
            return getLanguageCode(p.getAudioStreamByBluprintID(getCurrentStreamNumber()));
        }

        return null;
    }

    public int getCurrentStreamNumber()
    {
        return RegisterAccess.getPsr1();
    }

    public String[] listAvailableLanguages()
    {
        // Without a current playlist, this and listAvailableStreamNumbers return an empty array.
        Playlist p = getCurrentStream();
        if (p == null) {
            return new String[0];
        }
        return getLanguageCodes(p.AudioStreams);
    }

    public int[] listAvailableStreamNumbers()
    {
        Playlist p = getCurrentStream();
        if (p == null) {
            return new int[0];
        }
        return getBlueprintIds(p.AudioStreams);
    }

    public String selectDefaultLanguage() throws NotAuthorizedException
    {
        return null;  // not implemented
    }

    public void selectLanguage(String language) throws LanguageNotAvailableException, NotAuthorizedException
    {
    }

    public void selectStreamNumber(int stream) throws StreamNotAvailableException
    {
        Playlist p = getCurrentStream();

        // PSR1 is written only for a stream number the current playlist contains. Otherwise the
        // register is left unchanged and StreamNotAvailableException is thrown.
        if (p == null || p.AudioStreams == null ||
                p.getAudioStreamByBluprintID(stream) == null)
        {
            throw new StreamNotAvailableException();
        }
        else
        {
            ((PsrAdapter) RegisterAccess.getInstance()).setPSR(1, stream);
        }
    }
}
