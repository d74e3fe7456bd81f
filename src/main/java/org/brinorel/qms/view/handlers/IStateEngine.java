/*
 * Defines a state engine that runs an instruction, one of the SKIP, EDIT, STATUS or MEASURE codes,
 * on one question or on all of them, plus logging and a status report.
 */
package org.brinorel.qms.view.handlers;

import org.brinorel.qms.datamodel.Question;
import org.brinorel.qms.topic.state.exception.ModuleException;

public interface IStateEngine {
	public static final int SKIP    = 0;
	public static final int EDIT    = 1;
	public static final int STATUS  = 2;
	public static final int MEASURE = 3;
	
	public Object execute(int instruction, Question target) throws ModuleException;

	public Object executeAll(int instruction) throws ModuleException;

	public void enableLogging(boolean toTrue);
	
	public String executeStatus();

}
