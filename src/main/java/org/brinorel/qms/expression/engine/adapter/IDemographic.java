package org.brinorel.qms.expression.engine.adapter;

import org.brinorel.qms.expression.engine.data.Data;

/**
 * The fields of the open assessment, as the variable "demographic" of an expression.
 */
public interface IDemographic {
	/**
	 * Called from expressions as demographic.getFieldValue("field").
	 */
	public Data getFieldValue(String field);
}
