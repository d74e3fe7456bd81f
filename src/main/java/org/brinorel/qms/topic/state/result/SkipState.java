/*
 * Records an enabled flag per question code.
 */
package org.brinorel.qms.topic.state.result;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Whether each question, by its code, is enabled.
 */
public class SkipState {

	/**
	 * LinkedHashMap keeps getAllQuestions in the order in which codes were first set.
	 */
	private final Map<String, Boolean> states = new LinkedHashMap<String, Boolean>();

	public Set<String> getAllQuestions() {
		return states.keySet();
	}

	public boolean isEnabled(String code) {
		// Unknown codes count as disabled, since a missing entry is null and not TRUE.
		return Boolean.TRUE.equals(states.get(code));
	}

	public void setEnabled(String code, boolean enabled) {
		states.put(code, enabled);
	}
}
