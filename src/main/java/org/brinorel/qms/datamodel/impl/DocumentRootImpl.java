/*
 * DocumentRoot that reads its one model from the EMF feature "model" of its EClass and casts it to
 * Model.
 */
package org.brinorel.qms.datamodel.impl;

import org.eclipse.emf.ecore.EClass;
import org.brinorel.qms.datamodel.DocumentRoot;
import org.brinorel.qms.datamodel.Model;

public class DocumentRootImpl extends QMSObjectImpl implements DocumentRoot {

	public DocumentRootImpl(EClass eClass) {
		super(eClass);
	}

	public Model getModel() {
		return (Model) get("model");
	}
}
