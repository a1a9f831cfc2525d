package unnamed;

/**
 * Top level class for locale settings.
 */

public class LocaleSettings implements Playable {

    /**
     * All fields are public and stay null until assigned. The constructor sets none of them.
     */
    public String Region, MenuLang, AudioLang, SubsLang, Rental, Profile, Action;

    public LocaleSettings() {

    }

}
