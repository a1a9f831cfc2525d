package unnamed;

/**
 * Receives the "id=text" lines of a strings file from FileIo.loadConfig and stores each text in
 * the TextResources under the language being loaded.
 */
public class PropertyHandler implements ResultCallback {
	private TextResources resources;

	public PropertyHandler(TextResources resources) {
		this.resources = resources;
	}

	/**
	 * A line without "=" gives a single field; it carries no text and is skipped with a warning.
	 */
	public void setEntry(int index, String[] entry) {
		if (entry.length < 2) {
			Log.warn("Text line " + index + " has no '=': " + entry[0]);
			return;
		}
		// Only the id is trimmed; the text keeps its spaces. Fields after the second are ignored.
		resources.setText(entry[0].trim(), entry[1]);
	}
}
