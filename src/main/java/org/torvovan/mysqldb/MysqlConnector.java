/*
 * Holds one MySQL connection and hands out data-access objects built on it. getInstance creates a
 * new connector on each call and loads the JDBC driver. connect must run before any getter,
 * because each getter passes the current connection field to a new DAO, and InputDataDao and the
 * user DAOs prepare their statements in their constructors. setGlobalId must come before the
 * getters that take the value, since those DAOs receive whatever value is current when they are
 * created. disconnect closes the single connection that every DAO from this connector shares.
 */
package org.torvovan.mysqldb;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.torvovan.mysqldb.hoehere_pflanzen_daten.CharaDatenDao;
import org.torvovan.mysqldb.hoehere_pflanzen_daten.HoeherePflanzenDatenDao;
import org.torvovan.mysqldb.hoehere_pflanzen_daten.MVBioDatenDao;
import org.torvovan.mysqldb.hoehere_pflanzen_daten.MooseDatenDao;
import org.torvovan.mysqldb.hoehere_pflanzen_daten.SpeciesGroup;

public class MysqlConnector {

	private static final Logger LOGGER = Logger.getLogger(MysqlConnector.class);

	public static MysqlConnector getInstance(String connectionURL) {
		return new MysqlConnector(connectionURL);
	}

	private String connectionURL;
	private Connection connection;

	private Integer globalId;

	private MysqlConnector(String connectionURL) {
		this.connectionURL = connectionURL;
		try {
			// Loading the driver class registers it with DriverManager, and any failure is wrapped
			// as a RuntimeException, so construction fails at once.
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (Exception e) {
			String message = "Failure loadind mysql driver";
			LOGGER.error(message, e);
			throw new RuntimeException(message, e);
		}
	}

	public void connect() {
		try {
			this.connection = DriverManager.getConnection(connectionURL);
		} catch (Exception e) {
			String message = "Failure open connection to mysql database";
			LOGGER.error(message, e);
			throw new RuntimeException(message, e);
		}
	}

	public void disconnect() {
		try {
			this.connection.close();
		} catch (SQLException e) {
			String message = "Failure closing connection to mysql database";
			LOGGER.error(message, e);
			throw new RuntimeException(message, e);
		}
	}

	public UUIDDao getUUIDDao() {
		return new UUIDDao(connection);
	}

	/**
	 * The three InputDataDao getters differ only in the table they read.
	 */
	public InputDataDao getCharaDao() {
		return new InputDataDao(connection, "chara_inputdata_withMTB");
	}

	public InputDataDao getHoeherPflanzenDao() {
		return new InputDataDao(connection, "hoeherePflanzen_inputData_withMTB");
	}

	public InputDataDao getMooseDao() {
		return new InputDataDao(connection, "moose_inputdata_withMTB");
	}

	public HoeherePflanzenDatenDao getHoeherePflanzenDatenDao() {
		return new HoeherePflanzenDatenDao(connection, globalId);
	}

	public MVBioDatenDao getMVBioDatenDao(SpeciesGroup... speciesGroups) {
		return new MVBioDatenDao(connection, globalId, speciesGroups);
	}

	public MooseDatenDao getMooseDatenDao() {
		return new MooseDatenDao(connection, globalId);
	}

	protected PseudoUserDao getPseudoUserDao() {
		return new PseudoUserDao(connection);
	}

	protected RealUserDao getRealUserDao() {
		return new RealUserDao(connection);
	}

	/**
	 * The facade receives new pseudo-user and real-user DAOs on the same connection.
	 */
	public UserFacade getUserFacade() {
		return new UserFacade(getPseudoUserDao(), getRealUserDao());
	}

	/**
	 * Only DAOs created after this call see the new value.
	 */
	public void setGlobalId(Integer globalId) {
		this.globalId = globalId;
	}

	public CharaDatenDao getCharaDatenDao() {
		return new CharaDatenDao(connection, globalId);
	}
}
