/*
 * Checked exception whose static factories build the message from Context, as plain looked-up text
 * or formatted with one or two arguments.
 */
package unnamed;

public class AppException2 extends Exception
{
	public AppException2(String s)
	{
		super(s);
	}

	static AppException2 create(String s)
	{
		return new AppException2(Context.getText(s));
	}

	static AppException2 create(String s, Object obj)
	{
		return new AppException2(Context.format(s, obj));
	}
	
	static AppException2 create(String s, Object obj, Object obj1)
	{
		return new AppException2(Context.formatPair(s, obj, obj1));
	}
}
