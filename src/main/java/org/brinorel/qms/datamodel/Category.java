/*
 * A group of questions within a model, returned by getQuestion.
 */
package org.brinorel.qms.datamodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Category extends EObject {
	public EList<Question> getQuestion();
}
