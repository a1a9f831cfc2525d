/*
 * Public-field record pairing ManifestEntry files with two strings and an int.
 */
package unnamed;

public class TitleInfo2 implements Playable{

	public ManifestEntry [] file;
	public String bumf;
	public String busf;
	public int titlejump;
}
