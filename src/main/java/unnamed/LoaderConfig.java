/*
 * Holds public loader settings that start as null strings, a zero interval and -1 positions.
 */
package unnamed;

public class LoaderConfig implements Playable {

    public String loadertype = null;

    public String[] loaderregions = null;
    public int loaderinterval = 0;
    public int loaderPosX = -1;
    public int loaderPosY = -1;
    public String loaderProgressText = null;
}
