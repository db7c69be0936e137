/*
 * Imports each chara_inputdata row, largest UNSCH first, into Indicia through Hibernate DAOs as
 * one sample and one occurrence, committing one transaction per row. The sample keeps the raw
 * RW/HW as an entered reference in system 31468. Its geometry is a buffer of UNSCH around that
 * point, computed by Transformation. Taxon numbers are collected along the way. After the import,
 * any number that getTaxBy cannot find in taxon list 3 under "lat" is printed.
 */
package org.BrideVio;

import de.lordarel.commons.datetime.DateTimeHelper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.Set;

import org.torvovan.indicia.Occurrences;
import org.torvovan.indicia.Samples;
import org.torvovan.indicia.Surveys;
import org.torvovan.indicia.TaxonLists;
import org.torvovan.indicia.Users;
import org.torvovan.indicia.Websites;
import org.torvovan.indicia.dao.DAOFactory;
import org.torvovan.indicia.dao.OccurenceDAO;
import org.torvovan.indicia.dao.SampleDAO;
import org.torvovan.indicia.dao.TaxaDAO;
import org.torvovan.indicia.dao.TaxaTaxonListDAO;
import org.torvovan.indicia.dao.hibernate.HibernateDAOFactory;
import org.torvovan.tools.persitence.HibernateUtil;

public class App {

	private static final int taxonListId = 3;
	private static final int surveyId = 1;

	public static void main(String[] args) throws Exception {

		DAOFactory daoFactory = new HibernateDAOFactory();
		TaxaDAO taxaDAO = daoFactory.getTaxaDAO();
		SampleDAO sampleDAO = daoFactory.getSampleDAO();
		OccurenceDAO occurenceDAO = daoFactory.getOccurenceDAO();
		TaxaTaxonListDAO taxaTaxonListDAO = daoFactory.getTaxaTaxonListDAO();
		TaxonLists taxonList = daoFactory.getTaxonListDAO().findById(taxonListId, false);

		Class.forName("com.mysql.jdbc.Driver").newInstance();
		Connection connection = DriverManager.getConnection(
				System.getProperty("floradaten.url", "jdbc:mysql://db-host.example/floradaten?user=dbuser&password=PASSWORD"));
		Statement stmt = connection.createStatement();
		ResultSet rs = stmt.executeQuery(
				"SELECT d.TAXNR, d.ZEITRAUM, d.RW, d.HW, d.UNSCH FROM chara_inputdata AS d ORDER BY d.unsch DESC");

		int i = 0;
		Set<String> taxNrs = new HashSet<String>();
		Surveys survey = daoFactory.getSurveyDAO().findById(surveyId, false);
		Users user = survey.getUsersByCreatedById();
		// A single timestamp taken before the loop serves as created and updated time for every
		// record of the run.
		LocalDateTime timestamp = LocalDateTime.now();
		Websites website = survey.getWebsites();
		Transformation transform = new Transformation();
		while (rs.next()) {
			HibernateUtil.beginTransaction();
			i++;
			System.out.println(i);
			Samples sample = new Samples();
			Occurrences occurrence = new Occurrences();
			sample.setDateType("D");
			// getLong drops any fractional part of the coordinates before they are joined as
			// "RW,HW".
			sample.setEnteredSref(rs.getLong("d.RW") + "," + rs.getLong("d.HW"));
			sample.setEnteredSrefSystem("31468");
			sample.setCreatedOn(timestamp);
			sample.setUsersByCreatedById(user);
			sample.setUpdatedOn(timestamp);
			sample.setUsersByUpdatedById(user);
			// Start and end are the same ZEITRAUM date, which matches the date type "D" set above.
			sample.setDateStart(DateTimeHelper.convertDateToLocalDate(rs.getDate("d.ZEITRAUM")));
			sample.setDateEnd(DateTimeHelper.convertDateToLocalDate(rs.getDate("d.ZEITRAUM")));
			sample.setSurveys(survey);

			taxNrs.add(rs.getString("d.TAXNR"));

			sample.setGeom(transform.transform(rs.getLong("d.RW"),
					rs.getLong("d.HW"), rs.getLong("d.UNSCH")));

			occurrence.setCreatedOn(timestamp);
			occurrence.setUpdatedOn(timestamp);
			occurrence.setUsersByCreatedById(user);
			occurrence.setUsersByUpdatedById(user);
			occurrence.setWebsites(website);
			occurrence.setTaxaTaxonLists(
					taxaTaxonListDAO.getByExternalKey(rs.getString("d.TAXNR"), taxonList));
			occurrence.setSamples(sample);

			// The sample is made persistent before the occurrence that refers to it, both inside
			// the same transaction.
			sampleDAO.makePersistent(sample);
			occurenceDAO.makePersistent(occurrence);
			HibernateUtil.commitTransaction();
			// Prints the number of distinct taxon numbers seen so far, since the set ignores
			// duplicates.
			System.out.println(taxNrs.size());
		}
		for (String taxon : taxNrs) {
			if (taxaDAO.getTaxBy(taxonList, taxon, "lat") == null) {
				System.out.println(taxon + " ist nicht in der LorraTec");
			}
		}

	}
}
