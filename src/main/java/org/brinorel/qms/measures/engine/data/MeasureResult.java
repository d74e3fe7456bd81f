/*
 * Pairs a measure's code with the value its expression evaluated to, both fixed at construction.
 */
package org.brinorel.qms.measures.engine.data;

public class MeasureResult {

	private final String code;
	private final Object value;

	public MeasureResult(String code, Object value) {
		this.code = code;
		this.value = value;
	}

	public String getCode() {
		return code;
	}

	public Object getValue() {
		return value;
	}
}
