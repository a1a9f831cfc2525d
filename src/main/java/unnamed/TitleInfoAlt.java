/*
 * Public-field record pairing FileEntry2 files with two strings and an int.
 */
package unnamed;

public class TitleInfoAlt implements Playable{

	public FileEntry2 [] file;
	public String bumf;
	public String busf;
	public int titlejump;
}
