/*
 * Mutable bean saying which module to open and how: module id, editor part, perspective, view,
 * project name and the persistable flag. Identity rests on the module id alone. equals accepts any
 * IModuleRequest with an equal id, and hashCode hashes the id, so changing the id of a request
 * used as a hash key loses it.
 */
package org.brinorel.qms.module.request;

import java.util.Objects;

import org.eclipse.ui.IEditorPart;

/**
 * A request for a module; two requests for the same module id are equal.
 */
public class ModuleRequest implements IModuleRequest {

	private String moduleId;
	private IEditorPart editorPart;
	private String perspectiveId;
	private boolean persistable;
	private String viewId;
	private String projectName;

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String id) {
		moduleId = id;
	}

	public IEditorPart getEditorPart() {
		return editorPart;
	}

	public void setEditorPart(IEditorPart editorPart) {
		this.editorPart = editorPart;
	}

	public String getPerspectiveId() {
		return perspectiveId;
	}

	public void setPerspectiveId(String id) {
		perspectiveId = id;
	}

	public void setPersistable(boolean b) {
		persistable = b;
	}

	public boolean getPersistable() {
		return persistable;
	}

	public String getViewId() {
		return viewId;
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public boolean equals(Object o) {
		// The other fields, and any dates or measures of a subclass, do not count; two null ids
		// are equal.
		return o instanceof IModuleRequest
				&& Objects.equals(moduleId, ((IModuleRequest) o).getModuleId());
	}

	public int hashCode() {
		return Objects.hashCode(moduleId);
	}
}
