package org.brinorel.qms.util;

/**
 * Stands in for the workbench's project locations.
 */
public class SessionUtils {

	private SessionUtils() {
	}

	/**
	 * The URL of the current module's project folder, ending in '/'.
	 */
	public static String getProjectArtifactsURL() {
		// File.toURI adds a trailing slash only when the folder exists as a directory.
		String url = ProjectUtils.getProject().getAbsoluteFile().toURI().toString();
		// Appends the slash otherwise, so relative URLs resolve inside the folder.
		return url.endsWith("/") ? url : url + "/";
	}
}
