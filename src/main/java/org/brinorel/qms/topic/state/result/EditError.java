/*
 * Collects validation results per question name and turns them into display text. Callers add one
 * EditResult per question, and later queries look it up by name and read its ValidationError list.
 * Each error's code and message are formatted through the shared message pattern, or the list is
 * reduced to its highest severity. An absent question gives null from the message methods, an
 * empty list from getErrorListFor and -1 from getSeverityFor.
 */
package org.brinorel.qms.topic.state.result;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.brinorel.qms.edit.engine.data.EditResult;
import org.brinorel.qms.edit.engine.data.ValidationError;
import org.brinorel.qms.view.handlers.Messages;

public class EditError {

	private Map<String, EditResult> errors = new HashMap<String, EditResult>();

	public void add(String question, EditResult result) {
		// A second add for the same question replaces the earlier result.
		errors.put(question, result);
	}

	public List<String> getQuestions() {
		// Returns a new list in the map's unspecified order, so callers can change it without
		// touching the stored keys.
		return new ArrayList<String>(errors.keySet());
	}

	public String getMessagesFor(String question) {
		StringBuilder sb = new StringBuilder();
		String replace = Messages.getString("EditError.error_message_format");
		EditResult result = errors.get(question);
		if (result == null) {
			return null;
		}
		@SuppressWarnings("unchecked")
		final List<ValidationError> elist = getErrorListFor(question);
		for (final Iterator<ValidationError> ite = elist.iterator(); ite
				.hasNext();) {
			final ValidationError error = ite.next();
			sb.append(MessageFormat.format(replace, error.getCode(), error
					.getMessage()));
			// The newline goes only between entries, so two errors give two lines with no trailing
			// newline.
			if (ite.hasNext()) {
				sb.append("\n");
			}
		}
		return sb.toString();
	}

	public List<String> getMessagesList(String question) {
		List<String> returnList = new ArrayList<String>();
		String replace = Messages.getString("EditError.error_message_format");
		EditResult result = errors.get(question);
		if (result == null) {
			return null;
		}
		@SuppressWarnings("unchecked")
		final List<ValidationError> elist = getErrorListFor(question);
		for (final Iterator<ValidationError> ite = elist.iterator(); ite
				.hasNext();) {
			final ValidationError error = ite.next();
			returnList.add(MessageFormat.format(replace, error.getCode(), error
					.getMessage()));

		}
		return returnList;
	}

	public int getSeverityFor(String question) {
		// Starting at -1 means a question with no errors reports -1; severities 1, 3 and 2 give 3.
		int severity = -1;
		@SuppressWarnings("unchecked")
		final List<ValidationError> elist = getErrorListFor(question);
		for (final ValidationError error : elist) {
			final int temp = error.getSeverity();
			if (temp > severity) {
				severity = temp;
			}
		}
		return severity;
	}

	@SuppressWarnings("unchecked")
	public List<ValidationError> getErrorListFor(String question) {
		final EditResult result = errors.get(question);
		return (result != null ? result.getData()
				: Collections.EMPTY_LIST);
	}

	public EditResult getEditResult(String question) {
		return errors.get(question);
	}
}
