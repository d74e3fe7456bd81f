package org.brinorel.qms.datamodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A question; its name is its ID in the model file. The selected answers are the ones given.
 */
public interface Question extends EObject {
	/**
	 * Stored answers, rule keys and expression variables are all found by this name.
	 */
	public String getName();

	public String getDescription();

	public String getShortdescription();

	public String getExportName();

	public Display getDisplayType();

	public Decision getEnable();

	public void setEnable(Decision value);

	public EList<Answer> getAnswer();

	/**
	 * The answers given. load replaces them, and expressions read only the first.
	 */
	public EList<Answer> getSelected();

	public EList<Answer> getRow();
}
