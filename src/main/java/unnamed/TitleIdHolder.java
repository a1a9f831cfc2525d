package unnamed;

/**
 * Holds a single public title id.
 */
public class TitleIdHolder implements KerningProvider {

	public int id;

}
