/*
 * Whether a question is enabled; EnumLiteral gives its EMF name and value.
 */
package org.brinorel.qms.datamodel;

import org.brinorel.qms.datamodel.util.EnumLiteral;

public enum Decision implements EnumLiteral {
	TRUE, FALSE
}
