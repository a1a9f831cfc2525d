package unnamed;

/**
 * Supplies the router's default subtitle controller for this disc.
 */
public class FactoryHolder {

	/**
	 * The features of this disc follow the language choice of the default feature profile, so
	 * the feature policy is the default for every playlist.
	 */
	public static SubtitleController getFactory() {
		return FeatureSubtitleSelector.getInstance();
	}
}
