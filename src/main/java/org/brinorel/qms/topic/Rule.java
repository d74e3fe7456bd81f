package org.brinorel.qms.topic;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.brinorel.qms.datamodel.Decision;
import org.brinorel.qms.datamodel.Question;

/**
 * A measure of a topic and the questions it is computed from.
 */
public interface Rule extends EObject {
	/**
	 * Rules are looked up by this name ignoring case, so "fall2" finds FALL2.
	 */
	public String getName();

	public String getDescription();

	public Decision getWarehouse();

	public Decision getRequired();

	/**
	 * The questions this measure is computed from.
	 */
	public EList<Question> getItem();
}
