/*
 * Pairs a public boolean flag with a text, both set by the constructor.
 */
package unnamed;

public class StringFlag{
	public boolean flag = false;
	public String text;

	public StringFlag(boolean flag, String text){
		this.flag = flag;
		this.text = text;
	}


}
