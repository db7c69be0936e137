package org.torvovan.tools.persitence;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.AvailableSettings;
import org.hibernate.cfg.Configuration;
import org.postgresql.ds.PGSimpleDataSource;
import org.torvovan.indicia.Languages;
import org.torvovan.indicia.Occurrences;
import org.torvovan.indicia.Samples;
import org.torvovan.indicia.Surveys;
import org.torvovan.indicia.Taxa;
import org.torvovan.indicia.TaxaTaxonLists;
import org.torvovan.indicia.TaxonGroups;
import org.torvovan.indicia.TaxonLists;
import org.torvovan.indicia.TaxonMeanings;
import org.torvovan.indicia.Users;
import org.torvovan.indicia.Websites;

/**
 * Hibernate for the Indicia warehouse database. Each thread has one session that stays open
 * across its transactions, so entities loaded in one transaction can be used in the next.
 */
public class HibernateUtil {
	private static final Logger LOGGER = Logger.getLogger(HibernateUtil.class);
	/**
	 * Used when init was not called: the Indicia database of this machine.
	 */
	private static final String DEFAULT_PROPERTIES = "indicia-db.properties";
	/**
	 * Only these classes are mapped; an entity left out cannot be queried or saved.
	 */
	private static final Class<?>[] ENTITIES = { Users.class, Languages.class, Websites.class,
			Surveys.class, TaxonGroups.class, TaxonLists.class, TaxonMeanings.class, Taxa.class,
			TaxaTaxonLists.class, Samples.class, Occurrences.class };
	/**
	 * Opened on the first getCurrentSession of a thread and closed only by init on that same
	 * thread.
	 */
	private static final ThreadLocal<Session> SESSION = new ThreadLocal<>();
	private static SessionFactory sessionFactory;

	/**
	 * Builds the session factory from Hibernate properties (connection url, username, password,
	 * dialect, default_schema); a factory built before is closed.
	 */
	public static synchronized void init(Properties properties) {
		// The session goes before its factory, and only this thread's session; the next
		// getCurrentSession here opens one from the new factory.
		if (SESSION.get() != null) {
			SESSION.get().close();
			SESSION.remove();
		}
		if (sessionFactory != null) {
			sessionFactory.close();
		}
		Configuration configuration = new Configuration();
		for (Class<?> entity : ENTITIES) {
			configuration.addAnnotatedClass(entity);
		}
		configuration.addProperties(properties);
		// Hibernate's own pool runs a thread that keeps the program from ending after main; the
		// data source is asked with user and password, and each session holds its connection
		PGSimpleDataSource dataSource = new PGSimpleDataSource();
		dataSource.setURL(properties.getProperty(AvailableSettings.URL));
		configuration.getProperties().put(AvailableSettings.DATASOURCE, dataSource);
		// In this mode a session that never runs a query takes no connection, and one that did
		// keeps it until it is closed.
		configuration.setProperty(AvailableSettings.CONNECTION_HANDLING, "DELAYED_ACQUISITION_AND_HOLD");
		sessionFactory = configuration.buildSessionFactory();
	}

	/**
	 * Synchronized so two threads asking first cannot both load the defaults and build two
	 * factories.
	 */
	private static synchronized SessionFactory getSessionFactory() {
		if (sessionFactory == null) {
			Properties properties = new Properties();
			// Read from the classpath, not from the working directory.
			try (InputStream in = HibernateUtil.class.getClassLoader().getResourceAsStream(DEFAULT_PROPERTIES)) {
				properties.load(in);
			} catch (IOException e) {
				String message = "Failure reading " + DEFAULT_PROPERTIES;
				LOGGER.error(message, e);
				throw new RuntimeException(message, e);
			}
			// init takes the same class lock again, which is allowed because Java monitors are
			// reentrant.
			init(properties);
		}
		return sessionFactory;
	}

	public static Session getCurrentSession() {
		// No lock is needed because the ThreadLocal only holds this thread's session.
		Session session = SESSION.get();
		if (session == null) {
			session = getSessionFactory().openSession();
			SESSION.set(session);
		}
		return session;
	}

	public static void beginTransaction() {
		// Begins on this thread's session, opening the session and the factory on first use.
		getCurrentSession().beginTransaction();
	}

	public static void commitTransaction() {
		getCurrentSession().getTransaction().commit();
	}
}
