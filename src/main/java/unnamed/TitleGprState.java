package unnamed;

/**
 * Pairs a title with a GPR value.
 */
public class TitleGprState implements KerningProvider {

	public int title;
    
    public int gpr;
}
