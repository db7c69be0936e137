/*
 * Command-line entry point that reads two required options, a LorraTec file path and a database
 * properties file, hands the properties to HibernateUtil and then runs a Migrator over the
 * LorraTec file. A parse failure prints usage and exits with status 1, and an unreadable
 * properties file is logged and also exits with status 1. Failures during migration are only
 * logged.
 */
package lorratec.indicia;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.log4j.Logger;
import org.torvovan.tools.persitence.HibernateUtil;
import org.xBaseJ.xBaseJException;

public class MigrateLorraTec
{
	private static final Logger LOGGER = Logger
	    .getLogger(MigrateLorraTec.class);

	public static void main(String[] args)
	{
		// OptionBuilder keeps its settings in static state until create is called, so each chain
		// of calls must end in create before the next option is started.
		OptionBuilder.withArgName("lorraTecFile");
		OptionBuilder.withLongOpt("lorraTecFile");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("LorraTec file");
		OptionBuilder.isRequired();
		Option lorraTecFilenameOption = OptionBuilder.create("g");

		OptionBuilder.withArgName("databaseProperties");
		OptionBuilder.hasArg();
		OptionBuilder.withLongOpt("databaseProperties");
		OptionBuilder.withDescription("Database properties file");
		OptionBuilder.isRequired();
		Option hibernatePropertiesFilenameOption = OptionBuilder.create("d");

		// create the command line parser
		Options options = new Options();
		options.addOption(lorraTecFilenameOption);
		options.addOption(hibernatePropertiesFilenameOption);
		CommandLineParser parser = new GnuParser();

		String lorraTecFilename = null;
		String hibernatePropertiesFilename = null;
		try
		{
			// A missing required option makes parse throw a ParseException, which leads to the
			// usage text below.
			CommandLine line = parser.parse(options, args);
			// Values are read by long name; the short names "g" and "d" refer to the same two
			// options.
			lorraTecFilename = line.getOptionValue("lorraTecFile");
			hibernatePropertiesFilename = line
			    .getOptionValue("databaseProperties");
		}
		catch (ParseException e)
		{
			HelpFormatter formatter = new HelpFormatter();
			formatter.printHelp("MigrateLorraTec", options);
			// Exiting here keeps the still-null filenames from reaching the file read below.
			System.exit(1);
		}
		Properties hibernateProperties = new Properties();

		try (FileInputStream hibernatePropertiesStream = new FileInputStream(
		    hibernatePropertiesFilename))
		{
			hibernateProperties.load(hibernatePropertiesStream);
		}
		catch (IOException ioException)
		{
			LOGGER.error("Failure reading database properties.", ioException);
			System.exit(1);
		}
		// This must run before migrate, which opens and commits its transactions through
		// HibernateUtil.
		HibernateUtil.init(hibernateProperties);
		Migrator migrator = new Migrator(lorraTecFilename);

		try
		{
			migrator.migrate();
		}
		catch (xBaseJException e)
		{
			// Both failure kinds are only logged, so main returns normally instead of exiting with
			// a non-zero status.
			LOGGER.error("Failure to migrate", e);
		}
		catch (IOException e)
		{
			LOGGER.error("Failure to migrate", e);
		}
	}
}
