package org.brinorel.qms.util;

import java.io.File;

import org.brinorel.qms.module.util.ModuleUtil;

/**
 * Stands in for the workbench's workspace: the folder named by the system property qms.workspace
 * (by default the working directory), holding a folder for each project.
 */
public class ProjectUtils {

	private ProjectUtils() {
	}

	public static File getWorkspace() {
		// Read on every call, so a later change to qms.workspace takes effect; a relative value
		// resolves against the working directory.
		return new File(System.getProperty("qms.workspace", System.getProperty("user.dir")));
	}

	/**
	 * The project folder of the current module.
	 */
	public static File getProject() {
		return new File(getWorkspace(), ModuleUtil.getCurrentModuleRequest().getProjectName());
	}
}
