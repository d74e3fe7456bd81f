package org.brinorel.qms.datamodel.util;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The EMF literal of a Java enum of the data model: its name.
 */
public interface EnumLiteral extends Enumerator {
	public String name();

	public int ordinal();

	/**
	 * The EMF value is the ordinal; register relies on the two being equal.
	 */
	public default int getValue() {
		return ordinal();
	}

	public default String getName() {
		return name();
	}

	/**
	 * The literal and the name are both the constant's name, for example "TRUE".
	 */
	public default String getLiteral() {
		return name();
	}
}
