package org.brinorel.qms.view;

import org.eclipse.ui.IEditorPart;
import org.brinorel.qms.datamodel.Model;

/**
 * Builds a view of a model in an editor; contributed to the extension point
 * org.brinorel.qms.view.viewCommand.
 */
public interface IViewCommand {
	/**
	 * The implementing class needs a public no-argument constructor, since the registry creates
	 * it.
	 */
	public IQMSView getView(IEditorPart editorPart, Model model);
}
