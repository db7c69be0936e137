/*
 * Exports the rows of one chosen source table from a MySQL database as a streamed XML document,
 * written to a file or to standard output. `main` parses the command line and reads an optional
 * list of sample UUIDs to skip. It then builds the exporter, whose constructor connects both
 * connectors, and calls `export`. `export` picks the DAO for the source and loads the people the
 * rows refer to into the metadata header. It then wraps the rows in a sample iterator and hands
 * everything to `StreamingXMLWriter`, disconnecting only after the document is written.
 */
package org.torvovan.export.olddb;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.bind.JAXBException;
import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLStreamException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.opengis.geometry.MismatchedDimensionException;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.referencing.operation.TransformException;
import org.torvovan.bde.model.MetaDataType;
import org.torvovan.bde.model.PersonType;
import org.torvovan.bde.model.PersonsType;
import org.torvovan.bde.model.SampleType;
import org.torvovan.bde.model.VagueDateType;
import org.torvovan.export.StreamingXMLWriter;
import org.torvovan.mysqldb.DataDao;
import org.torvovan.mysqldb.InputDataDao;
import org.torvovan.mysqldb.MysqlConnector;
import org.torvovan.mysqldb.User;
import org.torvovan.mysqldb.UserFacade;
import org.torvovan.mysqldb.exception.PseudeUserNotFoundException;
import org.torvovan.mysqldb.hoehere_pflanzen_daten.DatenDao;
import org.torvovan.mysqldb.hoehere_pflanzen_daten.SpeciesGroup;

public class ExportInputData {

	private static final Logger LOGGER = Logger
			.getLogger(ExportInputData.class);

	/**
	 * Supplies the user facade and the row DAO chosen in `export`.
	 */
	private MysqlConnector mysqlConnector;
    /**
     * Used only to obtain the UUID DAO handed to the sample iterators, alongside the connector
     * that serves the rows.
     */
    private MysqlConnector uuidConnector;

    private OutputStream os;

	/**
	 * UUIDs of samples to leave out of the export; passed to the `DefaultSkipHandler`, never an
	 * empty-or-null mix since `fillSkipList` always returns a set.
	 */
	private Set<UUID> skipSamples;

	/**
	 * Any failure while parsing options, resolving the table name or reading the skip file lands
	 * in the catch block, which prints usage plus the accepted table names and exits with status
	 * 1.
	 */
	public static void main(String[] args) throws IOException,
			XMLStreamException, FactoryConfigurationError, JAXBException,
			MismatchedDimensionException, NoSuchAuthorityCodeException,
			FactoryException, TransformException {
		OptionBuilder.withArgName("file");
		OptionBuilder.withLongOpt("outFileName");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("output file name");
		final Option outFileOption = OptionBuilder.create("o");
		OptionBuilder.withArgName("table");
		OptionBuilder.withLongOpt("tableName");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("table name");
		// A missing `-t` makes `parse` throw, so the usage text is shown instead of a null table
		// name reaching `toUpperCase`.
		OptionBuilder.isRequired();
		final Option tableOption = OptionBuilder.create("t");
		OptionBuilder.withArgName("jdbcurl");
		OptionBuilder.withLongOpt("jdbcURL");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("jdbc url");
		final Option jdbcUrlOption = OptionBuilder.create("j");
		OptionBuilder.withArgName("sampleIgnore");
		OptionBuilder.withLongOpt("sampleIgnore");
		OptionBuilder.isRequired(false);
		OptionBuilder.hasArg();
		final Option sampleIgnoreOption = OptionBuilder.create("i");
		final Options options = new Options();
		options.addOption(outFileOption);
		options.addOption(tableOption);
		options.addOption(jdbcUrlOption);
		options.addOption(sampleIgnoreOption);
		OutputStream os = null;
		String tableName = null;
		String connectionURL = null;
		Source source = null;
		Set<UUID> skipSamples = null;
		CommandLineParser parser = new GnuParser();
		try {
			// parse the command line arguments
			final CommandLine line = parser.parse(options, args);

			// Options are looked up by their long names; `-t` and `--tableName` give the same
			// value.
			tableName = line.getOptionValue("tableName");
			connectionURL = line.getOptionValue("jdbcURL");
			if (line.hasOption("outFileName")) {
				LOGGER.info("write to file "
						+ line.getOptionValue("outFileName"));
				os = new FileOutputStream(new File(
						line.getOptionValue("outFileName")));
			} else {
				// Without `-o` the XML goes to standard output.
				os = System.out;
			}

			// Input is upper-cased before matching, so "chara_data" resolves to `CHARA_DATA`; an
			// unknown name throws `IllegalArgumentException`, which is caught below.
			source = Source.valueOf(tableName.toUpperCase());
			
			String skipListFileName = line.getOptionValue("sampleIgnore");
			// Without `-i` the value is null and `fillSkipList` returns an empty set.
			skipSamples = fillSkipList(skipListFileName);
		} catch (final Exception e) {
			// A file opened before the failure is closed, while standard output is left open.
			if (os != null && os != System.out) {
				os.close();
			}
			final HelpFormatter formatter = new HelpFormatter();
			formatter.printHelp("ExportInputData", options);
			System.out.println("tableName must be one of: ");
			final StringBuilder sb = new StringBuilder();
			for (final Source sourcetype : Source.values()) {
				sb.append('\t');
				sb.append(sourcetype);
				sb.append('\n');
			}
			System.out.println(sb.toString());
			// Exiting here means the export below never runs with an unset source or stream.
			System.exit(1);
		}
		final ExportInputData exporter = new ExportInputData(os,
				connectionURL, skipSamples);
		exporter.export(source);
		os.close();

	}

	/**
	 * Reads one UUID per line into a set, so duplicates collapse. A blank or absent file name
	 * yields an empty set. A blank or malformed line makes `UUID.fromString` throw, which `main`
	 * reports as a usage error.
	 */
	private static Set<UUID> fillSkipList(String skipListFileName)
			throws IOException {
		Set<UUID> skipUUIDs = new HashSet<UUID>();
		if (StringUtils.isNotBlank(skipListFileName)) {
			final File file = new File(skipListFileName);
			try (BufferedReader br = new BufferedReader(new FileReader(file))) {
				String line;
				while((line = br.readLine())!= null){
					skipUUIDs.add(UUID.fromString(line));
				}
			}
		}
		return skipUUIDs;
	}

	/**
	 * Connects both connectors immediately, so `export` can be called straight after construction.
	 */
	public ExportInputData(OutputStream os, String connectionURL,
			Set<UUID> skipSamples) {
        this.mysqlConnector = MysqlConnector.getInstance(connectionURL);
        this.uuidConnector = MysqlConnector.getInstance(connectionURL);
		this.mysqlConnector.connect();
        this.uuidConnector.connect();
        this.os = os;
		this.skipSamples = skipSamples;
	}

	private void export(Source source) throws XMLStreamException,
			FactoryConfigurationError, JAXBException,
			MismatchedDimensionException, NoSuchAuthorityCodeException,
			IOException, FactoryException, TransformException {
		final UserFacade userFacade = this.mysqlConnector.getUserFacade();
		DataDao dataDao = null;
		// Each of the eight `Source` constants has its own case. The two MVBIO sources share one
		// DAO factory filtered by species group: higher plants use SPERMATOPHYTA plus
		// PTERIDOPHYTA, and mosses use MOOSE.
		switch (source) {
		case CHARA_DATA:
			dataDao = this.mysqlConnector.getCharaDatenDao();
			break;
		case CHARA_INPUT_DATA:
			dataDao = this.mysqlConnector.getCharaDao();
			break;
		case HOEHEREPFLANZEN_INPUT_DATA:
			dataDao = this.mysqlConnector.getHoeherPflanzenDao();
			break;
		case MOOSE_DATA:
			dataDao = this.mysqlConnector.getMooseDatenDao();
			break;
		case MOOSE_INPUT_DATA:
			dataDao = this.mysqlConnector.getMooseDao();
			break;
		case HOEHERE_PFLANZEN_DATA:
			dataDao = this.mysqlConnector.getHoeherePflanzenDatenDao();
			break;
		case MVBIO_HOEHERE_PFLANZEN:
			dataDao = this.mysqlConnector.getMVBioDatenDao(SpeciesGroup.SPERMATOPHYTA, SpeciesGroup.PTERIDOPHYTA);
			break;
		case MVBIO_MOOSE:
			dataDao = this.mysqlConnector.getMVBioDatenDao(SpeciesGroup.MOOSE);
			break;
		default:
			break;
		}
		// Only users referenced by the exported rows are loaded, each once. The map is keyed by
		// the raw id string, which the iterators use for finder and determiner lookups.
		final Set<String> userIds = dataDao.findInvolvedUserIds();
		final Map<String, PersonType> persons = new HashMap<String, PersonType>();
		for (final String userId : userIds) {
			try {
				final User user = userFacade.get(userId);
				final PersonType personType = new PersonType();
				personType.setId(user.getPrefixedId());
				personType.setFirstName(user.getFirstName());
				personType.setLastName(user.getLastName());
                // A blank email is omitted rather than written as an empty value.
                if(StringUtils.isNotBlank(user.getEmail())) {
                    personType.setEmail(user.getEmail());
                }
				personType.setJob(user.getJob());
                // The working period is optional. Its type comes from the type's string
                // representation, and its value from the period's `toString`.
                if(user.getWorkingPeriod() != null) {
                    VagueDateType workingPeriod = new VagueDateType();
                    workingPeriod.setType(user.getWorkingPeriod().getType().getStringRepresentation());
                    workingPeriod.setValue(user.getWorkingPeriod().toString());
                    personType.setWorkingPeriod(workingPeriod);
                }
				persons.put(userId, personType);
			} catch (final PseudeUserNotFoundException e) {
				LOGGER.error("User with ID: " + userId + " not found.");
			}
		}
		
		final MetaDataType metaDataType = new MetaDataType();
        // The creation date is the moment of export, with the local offset.
        metaDataType.setCreationDate(OffsetDateTime.now());
        metaDataType.setSourceSystem("Floristische Datenbank MV");
        metaDataType.setPersons(new PersonsType());
        // Each person appears once in the header. The order follows `HashMap` iteration and is
        // unspecified.
        metaDataType.getPersons().getPerson().addAll(persons.values());

        final Iterator<SampleType> sampleIterator;
		// The iterator type follows the DAO's interface. `InputDataDao` is checked first, so a DAO
		// implementing both interfaces is read as input data.
		if (dataDao instanceof InputDataDao) {
			sampleIterator = new InputDataSampleIterator(
					((InputDataDao) dataDao).findInputData(),this.uuidConnector.getUUIDDao(), persons);
		} else if (dataDao instanceof DatenDao) {
			sampleIterator = new HoeherePflanzenDataIterator(
					((DatenDao) dataDao).findData(),this.uuidConnector.getUUIDDao(), persons);
		} else {
			// A DAO matching neither interface stops the export before any XML is written.
			throw new RuntimeException("ERROR");
		}

		// The skip handler receives the UUID set, and its failure list is read back afterwards for
		// the log summary.
		final StreamingXMLWriter xmlWriter = new StreamingXMLWriter(this.os,
				metaDataType, sampleIterator, new DefaultSkipHandler(this.skipSamples));
		xmlWriter.writeDocument();

		LOGGER.info("Failure summary\n"
				+ xmlWriter.getSkipHandler().getFailures());
		// Connections are closed only after `writeDocument` has consumed the sample iterator,
		// which reads through both connectors.
		this.mysqlConnector.disconnect();
        this.uuidConnector.disconnect();
	}

	/**
	 * The constant names are the values accepted by `-t`, matched after upper-casing, and are
	 * listed in the usage output.
	 */
	private enum Source {
		CHARA_DATA, CHARA_INPUT_DATA, HOEHEREPFLANZEN_INPUT_DATA, MOOSE_DATA, MOOSE_INPUT_DATA, HOEHERE_PFLANZEN_DATA, MVBIO_HOEHERE_PFLANZEN, MVBIO_MOOSE
	}

}
