package org.brinorel.qms.edit.engine.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The failed edits of a question.
 */
public class EditResult {

	/**
	 * This list is returned as is; validate adds the failed edits through getData.
	 */
	private final List<ValidationError> data = new ArrayList<ValidationError>();

	public List<ValidationError> getData() {
		return data;
	}
}
