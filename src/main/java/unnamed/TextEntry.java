package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One text id of the TextResources with its translations, keyed by language code.
 */
public class TextEntry {
	private String id;
	private Map translations;

	public TextEntry(String id) {
		this.id = id;
		translations = new HashMap();
	}

	/**
	 * A second text for the same language replaces the first. A null language is a key of its
	 * own (texts loaded before any language was set).
	 */
	public void setText(Object lang_code, String text) {
		// A null text is stored as well, and getText then returns null just as it does for a
		// missing language.
		translations.put(lang_code, text);
	}

	/**
	 * Returns null when the id has no text for this language.
	 */
	public String getText(Object lang_code) {
		return (String) translations.get(lang_code);
	}

	public String toString() {
		// Example: id T1 with one text "Bonjour" under "fr" gives T1{fr=Bonjour}.
		return id + translations;
	}
}
