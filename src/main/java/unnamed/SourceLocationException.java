package unnamed;

public class SourceLocationException extends RuntimeException
{
	/**
	 * Name of the file where the exception is thrown
	 * @uml.property name="fileName"
	 */
	private String fileName;
	/**
	 * Line number where the exception is thrown
	 * @uml.property name="lineNumber"
	 */
	private int lineNumber;
	/**
	 * Context in which the exception occurs
	 * @uml.property name="context"
	 */
	private String context;
	/**
	 * Column number where the exception is thrown
	 * @uml.property name="column"
	 */
	private int column;

	/**
	 * Constructs a new SourceLocationException with the name of the file
	 * and the line that are active at the time of construction.
	 * @param message Exception message
	 */
	public SourceLocationException(String message)
	{
		super(message);
		// Line data comes from the active Context; without one, file name stays null and line
		// zero.
		if (Context.getCurrent() != null)
		{
			int[] lineNumber = new int[1];
			fileName = Context.getCurrentFile(lineNumber);
			this.lineNumber = lineNumber[0];
		}
	}

	/**
	 * Constructs a new SourceLocationException.
	 * @param message Exception message
	 * @param fileName Name of the file that contains the exception
	 * @param lineNumber Line number of the exception
	 * @param context Context of the exception
	 * @param column Column number of the exception
	 */
	public SourceLocationException(String message, String fileName, int lineNumber, String context, int column)
	{
		super(formatMessage(message, fileName, lineNumber));
		this.fileName = fileName;
		this.lineNumber = lineNumber;
		this.context = context;
		this.column = column;
	}

	/**
	 * Returns the name of the file that was active at construction.
	 * @return A string containing the name of the file
	 */
	public String getFileName()
	{
		return fileName;
	}

	/**
	 * Returns the line number that was active at construction.
	 * @return The line number
	 */
	public int getLineNumber()
	{
		return lineNumber;
	}

	/**
	 * Returns the column number that was active at construction.
	 * @return The column number
	 */
	public int getColumn()
	{
		return column;
	}


	/**
	 * Returns the context in which the exception occured at the time.
	 * @return A string containing the context
	 */
	public String  getContext()
	{
		return context;
	}

	static String formatMessage(String message, String fileName, int lineNumber)
	{
		// Location is appended only with a file name and a positive line, e.g. "msg (a.xml#12)".
		if (fileName != null && lineNumber > 0)
		{
			StringBuffer s = new StringBuffer(message);
			s.append(" (");
			s.append(fileName);
			if (lineNumber > 0)
			{
				s.append('#');
				s.append(lineNumber);
			}
			s.append(')');
			return s.toString();
		}
		else
		{
			return message ;
		}
	}
}
