package org.torvovan.osm;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.AvailableSettings;
import org.hibernate.cfg.Configuration;
import org.postgresql.ds.PGSimpleDataSource;

/**
 * Hibernate access to the OSM database, configured by osm.cfg.xml.
 */
public class NewHibernateUtil {

	private static final SessionFactory SESSION_FACTORY;
	static {
		// Runs once when the class loads; if it fails, every later use of the class throws
		// NoClassDefFoundError.
		Configuration configuration = new Configuration().configure("osm.cfg.xml");
		// a plain DataSource: the thread of Hibernate's own pool would keep Import from ending
		PGSimpleDataSource dataSource = new PGSimpleDataSource();
		dataSource.setURL(configuration.getProperty(AvailableSettings.URL));
		// Given as a property object, the DataSource takes the place of the pool Hibernate would
		// build from the URL.
		configuration.getProperties().put(AvailableSettings.DATASOURCE, dataSource);
		SESSION_FACTORY = configuration.buildSessionFactory();
	}

	/**
	 * The current session of this thread, shared by Import's transaction and the DAOs.
	 */
	public static Session getSession() {
		return SESSION_FACTORY.getCurrentSession();
	}
}
