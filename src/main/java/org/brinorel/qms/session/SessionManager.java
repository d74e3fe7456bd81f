package org.brinorel.qms.session;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the workbench's sessions: one ISession a perspective id, kept for the life of the
 * program.
 */
public class SessionManager {

	private static final SessionManager INSTANCE = new SessionManager();

	private final Map<String, ISession> sessions = new HashMap<String, ISession>();

	private SessionManager() {
	}

	/**
	 * Always returns the same shared instance; nothing new is created.
	 */
	public static SessionManager newInstance() {
		return INSTANCE;
	}

	/**
	 * Synchronized because HashMap is not thread-safe; the first call for an id creates an empty
	 * session, later calls return it.
	 */
	public synchronized ISession getSession(String perspectiveId) {
		return sessions.computeIfAbsent(perspectiveId, id -> new Session());
	}

	/**
	 * A plain HashMap, unsynchronized; null names and values are stored as given.
	 */
	private static class Session extends HashMap<String, Object> implements ISession {

		private static final long serialVersionUID = 1L;

		public Object getAttribute(String name) {
			return get(name);
		}

		public void setAttribute(String name, Object value) {
			put(name, value);
		}
	}
}
