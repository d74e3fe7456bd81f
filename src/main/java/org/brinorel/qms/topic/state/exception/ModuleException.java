package org.brinorel.qms.topic.state.exception;

/**
 * Exception for all errors within the StateEngine
 *
 */
public class ModuleException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Only a wrapping constructor exists, so every instance carries the underlying cause.
	 */
	public ModuleException(Throwable t) {
		super(t);
	}
}
