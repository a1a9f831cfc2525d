package unnamed;

/**
 * Source of the menu texts, looked up by text id in the current language.
 */
public interface TextProvider {
	/**
	 * Callers pass only the text id. The provider picks the language.
	 */
	public String getText(String id);
}
