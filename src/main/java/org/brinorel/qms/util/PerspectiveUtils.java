package org.brinorel.qms.util;

/**
 * Stands in for the workbench's active perspective: the caller sets the current perspective id.
 */
public class PerspectiveUtils {

	/**
	 * Null until set; one static value shared by all threads, without synchronization.
	 */
	private static String currentPerspectiveId;

	private PerspectiveUtils() {
	}

	public static String getCurrentPerspectiveId() {
		return currentPerspectiveId;
	}

	public static void setCurrentPerspectiveId(String perspectiveId) {
		currentPerspectiveId = perspectiveId;
	}
}
