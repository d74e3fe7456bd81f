package org.brinorel.qms.expression.engine.adapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class AdapterUtil {

	private AdapterUtil() {
	}

	/**
	 * Answer text in the pattern yyyy-MM-dd becomes a java.util.Date; anything else passes
	 * unchanged.
	 */
	public static Object convertToReqdFormat(Object value) {
		// The pattern gates the parse: only four, two and two digits joined by hyphens reach it.
		if (value instanceof String && ((String) value).matches("\\d{4}-\\d{2}-\\d{2}")) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// Not lenient, so month 13 or a day past the month's end fails to parse, and the text
			// passes unchanged.
			format.setLenient(false);
			try {
				return format.parse((String) value);
			} catch (ParseException e) {
				// not a date of the calendar: passes unchanged
			}
		}
		return value;
	}
}
