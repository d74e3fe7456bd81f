package org.brinorel.qms.datamodel;

import org.brinorel.qms.datamodel.util.EnumLiteral;

/**
 * How a question's answer is shown and read: as text or as a date (yyyy-MM-dd).
 */
public enum Display implements EnumLiteral {
	/**
	 * Keep this order, because register maps each literal value v of datamodel.ecore to
	 * values()[v].
	 */
	TEXT, DATE
}
