/*
 * Gathers the string names of menu tabs as public constants, so callers compare tabs by the same
 * values. COMMENTARY and COMMENTARIES, like AUDIO and AUDIO_OPTIONS, are separate strings.
 */
package unnamed;

public class MenuTabNames
{
    public static final String MOVIE_TAB = "MOVIE";
    public static final String TIMELINE_TAB = "TIMELINE";
    public static final String CHAPTERS_TAB = "CHAPTERS";
    public static final String SUPPLEMENTS_TAB = "SUPPLEMENTS";
    public static final String SUBTITLES_TAB = "SUBTITLES";
    public static final String COMMENTARY_TAB = "COMMENTARY";
    public static final String COMMENTARIES_TAB = "COMMENTARIES";
    public static final String SETUP_TAB = "SETUP";
    public static final String AUDIO_TAB = "AUDIO";
    public static final String AUDIO_OPTIONS_TAB = "AUDIO_OPTIONS";
    public static final String MAIN_TAB = "MAIN";
}
