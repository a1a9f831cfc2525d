package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.NoSuchElementException;

/**
 * The lazy singleton is not synchronized.
 */
public class TextResources implements TextProvider {
	private Hashtable texts;
	private Object language;

	private static TextResources instance;

	private TextResources() {
		texts = new Hashtable();
	}

	public static TextResources getInstance() {
		if (instance == null) {
			instance = new TextResources();
		}
		return instance;
	}

	/**
	 * Sets the current language before parsing, so that the handler's setText calls land under
	 * lang_code. The language stays set afterwards, and load failures are only printed.
	 */
	public void loadFile(Object lang_code, String text_res_filename) {
		try {
			setLanguage(lang_code);
			PropertyHandler propHandler = new PropertyHandler(this);
			FileIo.loadConfig(text_res_filename, propHandler, "=", false);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setText(String id, String text) {
		addText(language, id, text);
	}

	/**
	 * Null ids are ignored. An existing id gains or replaces the text for this language, and other
	 * languages are kept.
	 */
	public void addText(Object lang_code, String id, String text) {
		if (id == null) {
			return;
		}
		if (texts.containsKey(id)) {
			TextEntry entry = (TextEntry) texts.get(id);
			entry.setText(lang_code, text);
		}
		else {
			TextEntry entry = new TextEntry(id);
			entry.setText(lang_code, text);
			texts.put(id, entry);
		}
	}

    /*
    *   Helper method to return the string for the language set by
    *   the setLanguage method of this instance.
    *   @param id    Id associated to a specific text string.
    *   @return String  Returns the string associated with
    *                    the set language.
    *   @throws RuntimeException  Thrown if the program cannot
    *                              find a string with the input
    *                              id for the set language.
    */
	public String getText(String id) {
		return getTextFor(language, id);
	}

    /*
    *   Method to return the string for a specific language.
    *   @param lang_code  Language code for the language of
    *                     the content we want to return.
    *   @param id    Id associated to a specific text string.
    *   @return String  Returns the string associated with
    *                    the set language and id.
    *   @throws RuntimeException  Thrown if the program cannot
    *                              find a string with the input
    *                              id for the set language.
    */
	public String getTextFor(Object lang_code, String id) throws NoSuchElementException {
		// Null and empty ids yield the empty string and never throw.
		if ((id == null) || (id.equals(""))) {          // Quick bailout
			return "";
		}
		TextEntry entry = (TextEntry) texts.get(id);
		if (entry == null) {
			throw new NoSuchElementException("Couldn't retrieve text element for id (" + id + "), lang_code (" + lang_code + ")");
		}
		String text = entry.getText(lang_code);
		if (text == null) {
			throw new NoSuchElementException("Couldn't retrieve text element translation for id (" + id + "), lang_code (" + lang_code + ")");
		}
		return text;
	}

    /*
    *   Method to return whether or not there is a string
    *   with this id.
    *   @param id  String identifier for message.
    *   @return boolean  Returns true if a string with
    *                    the input id exists.
    */
	public boolean hasText(String id) {
		// Checks only whether the id exists. A translation for the current language may still be
		// missing.
		return texts.containsKey(id);
	}

    /*
    *   Method to set the language for this instance.
    *   @param language_code  Object to specify the language code.
    */
	public void setLanguage(Object language_code) {
		this.language = language_code;
	}

}
