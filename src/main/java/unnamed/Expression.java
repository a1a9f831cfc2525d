/*
 * Declares an expression that is parsed from text, evaluated to a string, value or node set, and
 * turned into new expressions by arithmetic, negation and conversion.
 */
package unnamed;

public interface Expression{
	public short TYPE_1 = 1;
	public short TYPE_2 = 2;
	public short TYPE_3 = 3;
	public short TYPE_4 = 4;
	public short TYPE_5 = 5;
	public short TYPE_6 = 6;
	public short TYPE_7 = 7;
	public short TYPE_8 = 8;
	public short TYPE_9 = 9;
	public short TYPE_10 = 10;
	public short TYPE_11 = 11;
	public short TYPE_12 = 12;

	public String asString();

	public String evaluateString() throws ResourceException;

	/**
	 * Parsing and string evaluation report errors as ResourceException, as do the four arithmetic
	 * methods and setLabel.
	 */
	public void parse(String xpathExpression) throws ResourceException;

	public short getType();

	public Expression copy();

	public ExpressionValue toValue();

	public Expression negate();

	public Expression not();

	public Expression toNumber();

	public Expression toBoolean();

	public NodeSet getNodes();

	public ProjectAccess getResource();

	/**
	 * add and subtract take both operands as arguments, while multiply and divide take only the
	 * right-hand one.
	 */
	public Expression add(Expression left, Expression right) throws ResourceException;

	public Expression subtract(Expression left, Expression right) throws ResourceException;

	public Expression multiply(Expression y) throws ResourceException;

	public Expression divide(Expression y) throws ResourceException;

	public boolean isConstant();

	public Expression withFlag(boolean f);

	public void reset();

	public boolean matches(String name, String value);

	public String toSource();

	public String getLabel();

	public void setLabel(String cp) throws ResourceException;

	public String getDescription();

	public boolean isResolved();
}
