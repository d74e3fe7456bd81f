package org.brinorel.qms.session;

/**
 * The attributes that the workbench keeps for a perspective, such as "CURRENT_MODULE".
 */
public interface ISession {
	public Object getAttribute(String name);

	/**
	 * Values are untyped; "CURRENT_MODULE" holds a ModuleRequest in the shown callers.
	 */
	public void setAttribute(String name, Object value);
}
