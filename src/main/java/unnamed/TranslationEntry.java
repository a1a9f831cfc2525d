package unnamed;

/**
 * Playable pair of a language code and its translation text.
 */
public class TranslationEntry implements Playable {

	public String languageCode;

	public String translation;

}
