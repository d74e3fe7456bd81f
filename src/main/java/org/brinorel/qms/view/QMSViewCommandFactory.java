package org.brinorel.qms.view;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.brinorel.qms.exception.ExceptionHandler;

/**
 * Creates the view command contributed for a view id and a perspective.
 */
public class QMSViewCommandFactory {

	/**
	 * @return the command whose id and perspective match, or null when none is contributed
	 */
	public IViewCommand createViewCommand(String viewId, String perspectiveId) {
		try {
			for (IConfigurationElement config : Platform.getExtensionRegistry()
					.getConfigurationElementsFor("org.brinorel.qms.view.viewCommand")) {
				// The first contribution matching both attributes wins; one lacking either
				// attribute never matches.
				if (viewId.equals(config.getAttribute("id"))
						&& perspectiveId.equals(config.getAttribute("perspective"))) {
					// A new command instance is created on every call.
					return (IViewCommand) config.createExecutableExtension("class");
				}
			}
		} catch (Exception e) {
			// Any failure, such as a class that cannot be loaded, is reported and the method
			// returns null.
			ExceptionHandler.handleException(e, true);
		}
		return null;
	}
}
