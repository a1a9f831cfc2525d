package unnamed;

/**
 * Creates the stream handler of one feature stream profile.
 */
public class FeatureHandlerFactory {

	/**
	 * Each call returns a new handler, so every feature profile keeps its own subtitle state.
	 */
	public static PlayerEventHandler create() {
		return new SubtitleStateHandler();
	}
}
