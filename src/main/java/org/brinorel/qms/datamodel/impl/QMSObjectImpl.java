package org.brinorel.qms.datamodel.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * An object of the data model whose features are defined by datamodel.ecore.
 */
public class QMSObjectImpl extends DynamicEObjectImpl {

	public QMSObjectImpl(EClass eClass) {
		super(eClass);
	}

	/**
	 * The feature is looked up by name on every call; an unknown name yields a null feature, and
	 * eGet fails on it.
	 */
	protected Object get(String feature) {
		return eGet(eClass().getEStructuralFeature(feature));
	}

	protected void set(String feature, Object value) {
		eSet(eClass().getEStructuralFeature(feature), value);
	}
}
