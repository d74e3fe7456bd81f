/*
 * One failed edit: the rule's code, its message and its integer severity, all fixed at
 * construction.
 */
package org.brinorel.qms.edit.engine.data;

public class ValidationError {

	private final String code;
	private final String message;
	private final int severity;

	public ValidationError(String code, String message, int severity) {
		this.code = code;
		this.message = message;
		this.severity = severity;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public int getSeverity() {
		return severity;
	}
}
