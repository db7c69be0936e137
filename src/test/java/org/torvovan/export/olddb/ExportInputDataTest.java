/*
 * Runs ExportInputData end to end against a local MySQL database and checks the XML it writes. The
 * export helper builds the command line, captures the log4j output in the log field, validates the
 * file against the bundled XSD, and returns the file path. The helpers sql and deleteUuids read
 * and reset uuid_mapping directly, so the tests can check which sample UUIDs the export creates,
 * copies and stores. Other tests check the per-source sample counts, UTF-8 output under another
 * default charset, one sample that fails to marshal, and reading an export back.
 */
package org.torvovan.export.olddb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.bravefen.utils.StAXtoDOM;
import org.torvovan.bde.model.MetaDataType;
import org.torvovan.bde.model.PersonType;
import org.torvovan.bde.model.PersonsType;
import org.torvovan.bde.model.SampleType;
import org.torvovan.export.StreamingXMLWriter;
import org.torvovan.importer.StreamingXMLReader;
import org.w3c.dom.Document;

/**
 * Runs the export as a user does, against the example rows of db/floradaten.sql.
 */
class ExportInputDataTest {

	/**
	 * The same database is used by the export and by the direct queries, so all tests share its
	 * state.
	 */
	private static final String JDBC = "jdbc:mysql://localhost:3306/floradaten?user=root&useSSL=false";

	@TempDir
	Path dir;
	/**
	 * The log of the most recent export call, which tests search for skip counts such as
	 * "Blocklist: 1".
	 */
	private String log;

	/** exports the source, checks it against the XSD and returns the XML */
	private Path export(String source, String... more) throws Exception {
		// Each file is named after its source, so several exports in one test don't overwrite each
		// other and can be read again by name.
		Path out = dir.resolve(source + ".xml");
		// The extra options go after the fixed -t, -j and -o, for example "-i" with an ignore
		// file.
		List<String> args = new ArrayList<>(List.of("-t", source, "-j", JDBC, "-o", out.toString()));
		args.addAll(List.of(more));
		StringWriter sw = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), sw);
		// The appender is attached only while main runs and is removed in finally, so appenders
		// don't pile up on the root logger across exports.
		Logger.getRootLogger().addAppender(appender);
		try {
			ExportInputData.main(args.toArray(new String[0]));
		} finally {
			Logger.getRootLogger().removeAppender(appender);
		}
		log = sw.toString();
		try (Reader xml = new FileReader(out.toFile())) {
			// validate takes a file path, so the XSD's classpath URL is turned into a path first.
			StreamingXMLReader.validate(Paths.get(getClass().getResource("/MBCS_XML_FloraMV_V1.0.xsd").toURI()).toString(), xml);
		}
		return out;
	}

	private static String sql(String query) throws Exception {
		try (Connection c = DriverManager.getConnection(JDBC); ResultSet rs = c.createStatement().executeQuery(query)) {
			// Gives the first column of the first row, or null when the query returns no rows.
			return rs.next() ? rs.getString(1) : null;
		}
	}

	private static void deleteUuids(String ids) throws Exception {
		try (Connection c = DriverManager.getConnection(JDBC)) {
			// ids is put into the SQL as given, as a comma-separated list such as "2001"; removing
			// a mapping makes the next export create or copy that row's UUIDs again.
			c.createStatement().executeUpdate("DELETE FROM uuid_mapping WHERE global_id IN (" + ids + ")");
		}
	}

	@Test
	void everySourceExportsValidXml() throws Exception {
		String[] sources = { "CHARA_INPUT_DATA", "HOEHEREPFLANZEN_INPUT_DATA", "MOOSE_INPUT_DATA", "CHARA_DATA",
				"HOEHERE_PFLANZEN_DATA", "MOOSE_DATA", "MVBIO_HOEHERE_PFLANZEN", "MVBIO_MOOSE" };
		// Expected sample counts, at the same index as their source in sources.
		int[] samples = { 2, 4, 4, 2, 7, 2, 2, 1 };
		for (int i = 0; i < sources.length; i++) {
			String xml = Files.readString(export(sources[i]));
			// Splitting on the opening tag gives one more piece than there are tags, e.g. 3 pieces
			// for 2 samples; the document never ends with the tag, so split's dropping of trailing
			// empty pieces doesn't affect the count.
			assertEquals(samples[i], xml.split("<sample>").length - 1, sources[i]);
		}
		// MVBio rows carry their FLURNAME as location code
		assertTrue(Files.readString(dir.resolve("MVBIO_HOEHERE_PFLANZEN.xml"))
				.contains("<code system=\"MVBIO-GISCODE\">MV-0815</code>"));
	}

	@Test
	void inputDataResolvesPersonsAndSkipsBadSamples() throws Exception {
		deleteUuids("2001");
		Path ignore = dir.resolve("ignore.txt");
		// One UUID per line; the sample with this UUID must be skipped and counted as Blocklist.
		Files.writeString(ignore, "11111111-1111-4111-8111-000000002008\n");
		String xml = Files.readString(export("HOEHEREPFLANZEN_INPUT_DATA", "-i", ignore.toString()));

		// the three id forms of UserFacade: pseudo user, joomla user, unknown; umlauts repaired
		assertTrue(xml.contains("<person id=\"p13\">"), xml);
		assertTrue(xml.contains("<lastName>Weiß</lastName>"));
		assertTrue(xml.contains("<workingPeriod type=\"Y-\">1971-</workingPeriod>"));
		assertTrue(xml.contains("<workingPeriod type=\"-Y\">-1989</workingPeriod>"));
		assertTrue(xml.contains("<person id=\"r5\">"));
		assertTrue(xml.contains("<lastName>Schröder</lastName>"));
		assertTrue(xml.contains("<person id=\"uMeier_44__32_K.\">"));
		assertTrue(xml.contains("<recorders>p13</recorders>"));
		assertTrue(xml.contains("<determiners>p12</determiners>"));
		// Matches the exact newline and tab indentation of the written XML, so a change of
		// formatting fails this check.
		assertTrue(xml.contains("<srefSystem>DE-MTB</srefSystem>\n\t\t\t\t<mtb>1938</mtb>"));

		// skipped: POINT( 0 0 ), Bavaria, the listed UUID; not selected: userid 0, no date
		assertEquals(3, xml.split("<sample>").length - 1);
		assertFalse(xml.contains("POINT( 0 0 )") || xml.contains("5334000") || xml.contains("000000002008"));
		assertTrue(log.contains("Blocklist: 1"), log);
		assertTrue(log.contains("Invalid position: 1"));
		assertTrue(log.contains("Not in Mecklenburg-Vorpommern: 1"));

		// new UUIDs were created and stored
		String created = sql("SELECT ToGuid(uuid_sample) FROM uuid_mapping WHERE global_id = 2001");
		assertTrue(xml.contains("<uuid>" + created + "</uuid>"));
	}

	@Test
	void datenCopiesUuidsOfTheReplacedRecord() throws Exception {
		deleteUuids("4010");
		String xml = Files.readString(export("HOEHERE_PFLANZEN_DATA"));

		// With its mapping deleted, row 4010 gets both UUIDs of the record it replaces, and the
		// sample UUID is stored again under 4010.
		assertTrue(xml.contains("<uuid>11111111-1111-4111-8111-000000004099</uuid>"));
		assertTrue(xml.contains("<uuid>22222222-2222-4222-8222-000000004099</uuid>"));
		assertEquals("11111111-1111-4111-8111-000000004099",
				sql("SELECT ToGuid(uuid_sample) FROM uuid_mapping WHERE global_id = 4010"));
		assertTrue(xml.contains("<date type=\"DD\">2016-11-18 to 2016-11-23</date>"));
		// The sample with the unreadable date is dropped rather than written, which the log
		// confirms as Invalid date: 1.
		assertFalse(xml.contains("unbekannt"));
		assertTrue(log.contains("Invalid date: 1"), log);
		assertTrue(log.contains("Invalid position: 1"));
	}

	@Test
	void exportIsUtf8WhateverTheDefaultCharset() throws Exception {
		Path out = dir.resolve("latin1.xml");
		// A child JVM with ISO-8859-1 as default charset and the same classpath runs the export,
		// so the UTF-8 output can't depend on this JVM's charset.
		Process process = new ProcessBuilder("java", "-Dfile.encoding=ISO-8859-1", "-cp", System.getProperty("java.class.path"),
				ExportInputData.class.getName(), "-t", "HOEHEREPFLANZEN_INPUT_DATA", "-j", JDBC, "-o", out.toString())
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		assertEquals(0, process.waitFor());
		try (Reader xml = Files.newBufferedReader(out)) {
			StreamingXMLReader.validate(Paths.get(getClass().getResource("/MBCS_XML_FloraMV_V1.0.xsd").toURI()).toString(), xml);
		}
		// Files.readString decodes as UTF-8, so finding the ß shows that the file is UTF-8
		// encoded.
		assertTrue(Files.readString(out).contains("<lastName>Weiß</lastName>"));
	}

	@Test
	void aSampleThatFailsToMarshalIsLeftOutWhole() throws Exception {
		MetaDataType metaData = new MetaDataType();
		metaData.setPersons(new PersonsType());
		SampleType good = new SampleType();
		good.setUuid("11111111-1111-4111-8111-000000000001");
		SampleType bad = new SampleType();
		bad.setUuid("11111111-1111-4111-8111-000000000002");
		bad.getRecorders().add(new PersonType()); // a person without id cannot be referenced
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The bad sample comes first, so the check also covers a good sample written after a
		// failure.
		new StreamingXMLWriter(out, metaData, List.of(bad, good).iterator()).writeDocument();

		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(out.toByteArray()));
		// Parsing shows the document is still well formed with exactly one sample, so the failed
		// sample left no partial element behind.
		assertEquals(1, doc.getElementsByTagName("sample").getLength());
		assertFalse(out.toString("UTF-8").contains("000000000002"));
	}

	@Test
	void exportReadsBack() throws Exception {
		Path out = export("CHARA_INPUT_DATA");
		try (Reader xml = new FileReader(out.toFile())) {
			// a reader still at the start of the document gives the whole document
			XMLEventReader reader = XMLInputFactory.newInstance().createXMLEventReader(xml);
			assertEquals("bioDataExchange", StAXtoDOM.getElement(reader).getDocumentElement().getLocalName());
		}
		Map<String, PersonType> persons = new HashMap<>();
		try (Reader xml = new FileReader(out.toFile())) {
			// The map from id to person is passed to extractSamples so that references in samples
			// resolve to these metadata persons.
			StreamingXMLReader.parseMetaData(xml).getPersons().getPerson().forEach(p -> persons.put(p.getId(), p));
		}
		assertEquals("Müller", persons.get("p12").getLastName());
		List<SampleType> samples = new ArrayList<>();
		try (Reader xml = new FileReader(out.toFile())) {
			// extractSamples gives each sample to samples::add and returns how many it read.
			assertEquals(2, StreamingXMLReader.extractSamples(xml, samples::add, persons));
		}
		SampleType first = samples.get(0);
		assertEquals("11111111-1111-4111-8111-000000001001", first.getUuid());
		// Recorders and determiners must equal the metadata's persons p12 and r5, not copies built
		// from the references.
		assertEquals(List.of(persons.get("p12")), first.getRecorders());
		assertEquals(List.of(persons.get("r5")), first.getOccurrences().getOccurrence().get(0).getDeterminers());
		assertEquals("1938/2", samples.get(1).getPosition().getMtb());
	}
}
