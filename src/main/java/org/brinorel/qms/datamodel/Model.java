package org.brinorel.qms.datamodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A module's questionnaire: its categories of questions.
 */
public interface Model extends EObject {
	/**
	 * The name that keys this model's rows in QMS_ANSWER.
	 */
	public String getName();

	public EList<Category> getCategory();
}
