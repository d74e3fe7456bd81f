/*
 * Data holding one value and its declared type, both fixed at construction; the type is not
 * checked against the value.
 */
package org.brinorel.qms.expression.engine.data;

public class SingleData implements Data {

	private final Object value;
	private final DataTypes.Type type;

	public SingleData(Object value, DataTypes.Type type) {
		this.value = value;
		this.type = type;
	}

	public Object getValue() {
		return value;
	}

	public DataTypes.Type getType() {
		return type;
	}
}
