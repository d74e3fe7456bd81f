/*
 * Describes a request to open a module: module id, editor part, perspective id, view id and
 * project name, plus a persistable flag, each with a getter and setter, and equals declared on the
 * interface.
 */
package org.brinorel.qms.module.request;

import org.eclipse.ui.IEditorPart;

public interface IModuleRequest {
	public String getModuleId();
	public void setModuleId(String id);

	public IEditorPart getEditorPart();
	public void setEditorPart(IEditorPart editorPart);
	
	public String getPerspectiveId();
	public void setPerspectiveId(String id);
	
	public void setPersistable(boolean b);
	public boolean getPersistable();
	
	public String getViewId();
	public void setViewId(String viewId);
	
	public String getProjectName();
	public void setProjectName(String projectName);
	
	public boolean equals(Object o);
	
}
