/*
 * Model whose name and categories are the EMF features "name" and "category" of its EClass, read
 * by feature name through get and cast to their types.
 */
package org.brinorel.qms.datamodel.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.brinorel.qms.datamodel.Category;
import org.brinorel.qms.datamodel.Model;

public class ModelImpl extends QMSObjectImpl implements Model {

	public ModelImpl(EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return (String) get("name");
	}

	@SuppressWarnings("unchecked")
	public EList<Category> getCategory() {
		return (EList<Category>) get("category");
	}
}
