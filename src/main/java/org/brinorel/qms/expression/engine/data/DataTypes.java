/*
 * The types a Data value may declare: a date or a string.
 */
package org.brinorel.qms.expression.engine.data;

public class DataTypes {

	public enum Type {
		Date, String
	}
}
