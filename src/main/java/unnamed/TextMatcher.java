package unnamed;

/**
 * Text matching against a single string or a string with a script.
 */
public interface TextMatcher {

	public abstract boolean matchesOne(String s);

	public abstract boolean matches(String s,
		String script);
}
