/*
 * Stores the class name, method name, line and column of a frame behind FrameInfo getters and
 * setters. The copy constructor reads each value through the getters of the given FrameInfo and
 * stores it through these setters, so a subclass that overrides a setter also sees the copied
 * values.
 */
package unnamed;

public class StackFrameInfo implements FrameInfo 
{
	private String className;
	private String methodName;
	private int lineNumber;
	private int columnNumber;

	public StackFrameInfo() 
	{
	}

	/**
	 * A null sf throws NullPointerException at the first getter call.
	 */
	public StackFrameInfo(FrameInfo sf) 
	{
		setClassName(sf.getClassName());
		setMethodName(sf.getMethodName());
		setLineNumber(sf.getLineNumber());
		setColumnNumber(sf.getColumnNumber());
	}

	public String getClassName() {
		return className;
	}

	public String getMethodName() {
		return methodName;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public int getColumnNumber() {
		return columnNumber;
	}

	public void setClassName(String className) 
	{
		this.className = className;
	}

	public void setMethodName(String methodName) 
	{
		this.methodName = methodName;
	}

	public void setLineNumber(int lineNumber) 
	{
		this.lineNumber = lineNumber;
	}

	public void setColumnNumber(int columnNumber) 
	{
		this.columnNumber = columnNumber;
	}
}
