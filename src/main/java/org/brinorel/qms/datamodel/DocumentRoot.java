package org.brinorel.qms.datamodel;

import org.eclipse.emf.ecore.EObject;

/**
 * The root of a model file; it holds the one model of the file.
 */
public interface DocumentRoot extends EObject {
	/**
	 * The single model under the root, read from the feature "model".
	 */
	public Model getModel();
}
