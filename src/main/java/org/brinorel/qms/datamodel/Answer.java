package org.brinorel.qms.datamodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * An answer of a question, with the sub-questions it opens.
 */
public interface Answer extends EObject {
	/**
	 * The text stored for a selected answer. If it is in yyyy-MM-dd form, expressions receive it
	 * as a Date.
	 */
	public String getValue();

	public String getExportName();

	public EList<Question> getQuestion();
}
