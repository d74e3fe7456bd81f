package org.brinorel.qms.view;

/**
 * A view that a module manager builds for its module.
 */
public interface IQMSView {
	/**
	 * Called when the module manager stops; afterwards the manager gives no view.
	 */
	public void dispose();
}
