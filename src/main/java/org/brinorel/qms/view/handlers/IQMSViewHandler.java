/*
 * Marks view handlers as property-change listeners and defines codes for the skip, edit, status
 * and measure kinds.
 */
package org.brinorel.qms.view.handlers;

import java.beans.PropertyChangeListener;

public interface IQMSViewHandler extends PropertyChangeListener{
	public static final int SKIP    = 0;
	public static final int EDIT    = 1;
	public static final int STATUS  = 2;
	public static final int MEASURE = 3;
}
