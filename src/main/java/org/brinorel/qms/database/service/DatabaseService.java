/*
 * Saves and restores the selected answers of a model in one JDBC table, one row per selected
 * answer. start opens the shared connection with auto-commit off and creates the table. save
 * flattens the model through getTopicDAO and hands it to saveTopic, which replaces the model's
 * rows in one transaction. load reads them back in stored order and rebuilds each question's
 * selection. start must run before save or load, and shutdown closes and forgets the connection.
 */
package org.brinorel.qms.database.service;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.brinorel.qms.datamodel.Answer;
import org.brinorel.qms.datamodel.Model;
import org.brinorel.qms.datamodel.Question;
import org.brinorel.qms.exception.ExceptionHandler;
import org.brinorel.qms.expression.service.util.TopicUtil;
import org.brinorel.qms.service.IQMSService;
import org.brinorel.qms.service.exceptions.ServiceException;
import org.brinorel.qms.util.ProjectUtils;

/**
 * Stores the answers of models, by model name and question name, in a JDBC database: the system
 * property qms.db.url, by default the H2 database "qms" in the workspace folder.
 */
public class DatabaseService implements IQMSService {

	/**
	 * The one connection used by every call: null before start and after shutdown, which is what
	 * isShutdown reports. Because auto-commit is off, writes stay pending until a commit.
	 */
	private Connection connection;

	/**
	 * The rows that stand for a model's answers: question name and value, in order.
	 */
	public static class TopicDAO {
		/**
		 * Name of the model the rows belong to; saveTopic deletes and inserts under this key.
		 */
		private final String model;
		/**
		 * Each entry is {question name, answer value}, in the order of getQuestions and then of
		 * each question's selection.
		 */
		private final List<String[]> rows = new ArrayList<String[]>();

		private TopicDAO(String model) {
			this.model = model;
		}
	}

	public void start() throws ServiceException {
		// The system property wins when set; otherwise an H2 file database named qms under the
		// workspace folder is used.
		String url = System.getProperty("qms.db.url",
				"jdbc:h2:" + new File(ProjectUtils.getWorkspace(), "qms").getAbsolutePath());
		try {
			connection = DriverManager.getConnection(url);
			// With auto-commit off, the delete and inserts of saveTopic are committed together or
			// left pending together.
			connection.setAutoCommit(false);
			try (Statement statement = connection.createStatement()) {
				// IF NOT EXISTS lets start run again on an existing database without losing stored
				// rows.
				statement.execute("CREATE TABLE IF NOT EXISTS QMS_ANSWER (MODEL VARCHAR(255), "
						+ "QUESTION VARCHAR(255), POSITION INT, ANSWER VARCHAR(4000))");
			}
			// The table creation must be committed explicitly, since auto-commit is off.
			connection.commit();
		} catch (SQLException e) {
			throw new ServiceException(e.getMessage());
		}
	}

	public void shutdown() {
		if (connection != null) {
			try {
				connection.close();
			} catch (SQLException e) {
				// A failed close is reported without telling the user; the connection is still
				// dropped below, so the service counts as shut down.
				ExceptionHandler.handleException(e, false);
			}
			connection = null;
		}
	}

	public boolean isShutdown() {
		return connection == null;
	}

	/**
	 * A question with no selection adds no row. Example: q1 with selected a and b and q2 with c
	 * give rows (q1,a), (q1,b), (q2,c).
	 */
	public TopicDAO getTopicDAO(Model m) {
		TopicDAO dao = new TopicDAO(m.getName());
		for (Question question : TopicUtil.getQuestions(m)) {
			for (String value : TopicUtil.getSelectedAnswers(question)) {
				dao.rows.add(new String[] { question.getName(), value });
			}
		}
		return dao;
	}

	public void save(Model m, boolean commit) throws ServiceException {
		saveTopic(getTopicDAO(m), commit);
	}

	/**
	 * Writes the rows of a TopicDAO in place of the model's earlier rows; commit false leaves the
	 * transaction for a later commit.
	 */
	public void saveTopic(Object dao, boolean commit) throws ServiceException {
		// The argument must be a TopicDAO, as built by getTopicDAO, or the cast throws.
		TopicDAO topic = (TopicDAO) dao;
		try (PreparedStatement delete = connection.prepareStatement("DELETE FROM QMS_ANSWER WHERE MODEL = ?");
				PreparedStatement insert = connection.prepareStatement("INSERT INTO QMS_ANSWER VALUES (?, ?, ?, ?)")) {
			delete.setString(1, topic.model);
			// The model's old rows are deleted first, so saving replaces them rather than
			// appending; a DAO with no rows leaves the model with none.
			delete.executeUpdate();
			// The list index is stored as POSITION, so load can restore the order: (q1,a), (q1,b),
			// (q2,c) get positions 0, 1 and 2.
			for (int position = 0; position < topic.rows.size(); position++) {
				insert.setString(1, topic.model);
				insert.setString(2, topic.rows.get(position)[0]);
				insert.setInt(3, position);
				insert.setString(4, topic.rows.get(position)[1]);
				insert.executeUpdate();
			}
			// With commit false the delete and inserts stay pending on the shared connection until
			// some later commit, such as another saveTopic with commit true.
			if (commit) {
				connection.commit();
			}
		} catch (SQLException e) {
			throw new ServiceException(e.getMessage());
		}
	}

	/**
	 * Sets each question's selected answers from the stored rows.
	 */
	public void load(Model m) throws ServiceException {
		// Maps each question name to its stored values, in position order.
		Map<String, List<String>> stored = new HashMap<String, List<String>>();
		try (PreparedStatement select = connection.prepareStatement(
				"SELECT QUESTION, ANSWER FROM QMS_ANSWER WHERE MODEL = ? ORDER BY POSITION")) {
			select.setString(1, m.getName());
			try (ResultSet rows = select.executeQuery()) {
				while (rows.next()) {
					// Rows arrive ordered by POSITION, so each question's list keeps its stored
					// order; for example q1 gets [a, b].
					stored.computeIfAbsent(rows.getString(1), q -> new ArrayList<String>()).add(rows.getString(2));
				}
			}
		} catch (SQLException e) {
			throw new ServiceException(e.getMessage());
		}
		for (Question question : TopicUtil.getQuestions(m)) {
			// Cleared even when nothing is stored for the question, so such questions end with no
			// selection.
			question.getSelected().clear();
			// Stored rows whose question name matches no question of the model are ignored.
			for (String value : stored.getOrDefault(question.getName(), Collections.<String>emptyList())) {
				// The new answer's class is the type of the question's selected reference, and it
				// is built through that class's package factory.
				Answer answer = (Answer) EcoreUtil.create(
						((EReference) question.eClass().getEStructuralFeature("selected")).getEReferenceType());
				// Only the value is set; the answer's other features are left unset.
				answer.eSet(answer.eClass().getEStructuralFeature("value"), value);
				question.getSelected().add(answer);
			}
		}
	}
}
