package org.brinorel.qms.expression.engine.data;

/**
 * A value that an expression reads, with its type.
 */
public interface Data {
	/**
	 * Read by expressions; getType tells a Date value from a String value.
	 */
	public Object getValue();

	public DataTypes.Type getType();
}
