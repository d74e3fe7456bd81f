/*
 * Checked failure of expression evaluation; the cause constructor keeps both the cause and its
 * message.
 */
package org.brinorel.qms.expression.engine.exception;

public class ExpressionEngineException extends Exception {

	private static final long serialVersionUID = 1L;

	public ExpressionEngineException(String message) {
		super(message);
	}

	public ExpressionEngineException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
