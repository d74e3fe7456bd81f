/*
 * Looks up display strings in a resource bundle that is loaded once, when the class initialises.
 */
package org.brinorel.qms.view.handlers;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "org.brinorel.qms.view.handlers.messages";

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key yields the key between exclamation marks, so abc gives !abc!.
			return '!' + key + '!';
		}
	}
}
