package org.brinorel.qms.expression.engine.adapter;

import org.brinorel.qms.expression.engine.data.Data;

/**
 * The fields of the open patient, as the variable "resident" of an expression.
 */
public interface IResident {
	/**
	 * Called from expressions as resident.getFieldValue("field").
	 */
	public Data getFieldValue(String field);
}
