/*
 * Loads locality rows from a bundled Excel sheet into Solr. Each data row becomes an ExcelLocality
 * and then a SolrLocalityDoc, which is collected in a set. All documents are sent and committed in
 * one batch to the Solr URL given as the first argument.
 */
package org.torvovan.excel;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.solr.client.solrj.SolrServer;
import org.apache.solr.client.solrj.impl.HttpSolrServer;
import org.torvovan.osm.solr.ExcelLocality;
import org.torvovan.osm.solr.SolrLocalityDoc;

public class Import {

	public static void main(String[] args) throws Exception {
		InputStream inputStream = ClassLoader
				.getSystemResourceAsStream("FLURNAME.XLS.xls");
		POIFSFileSystem fs = new POIFSFileSystem(inputStream);
		Workbook wb = new HSSFWorkbook(fs);
		Sheet sheet = wb.getSheet("FLURNAME");
		int lastRow = sheet.getLastRowNum();
		int firstRow = sheet.getFirstRowNum();
		Set<SolrLocalityDoc> localityDocs = new HashSet<SolrLocalityDoc>(
				15000);
		// Starts one past the first row, which is treated as the header.
		for (int rowNum = firstRow + 1; rowNum <= lastRow; rowNum++) {
			Row row = sheet.getRow(rowNum);
			try {
				// Takes the first four characters of the cell text, e.g. 1943.0 becomes 1943;
				// shorter text throws StringIndexOutOfBoundsException, which the catch below does
				// not handle.
				String mtb = row.getCell(0).toString().substring(0, 4);

				String quad = row.getCell(1).toString().substring(0, 1);
				String name = row.getCell(5).toString();
				ExcelLocality excelLocality = new ExcelLocality(mtb, quad, name);
				if (row.getCell(7) != null) {
					excelLocality.setHw(Math.round(row.getCell(7)
							.getNumericCellValue()));
				}
				if (row.getCell(8) != null) {
					excelLocality.setRw(Math.round(row.getCell(8)
							.getNumericCellValue()));
				}
				System.out
						.println(excelLocality + " - "
								+ excelLocality.getCentroid());
				SolrLocalityDoc localityDoc = new SolrLocalityDoc(excelLocality);
				localityDocs.add(localityDoc);
			} catch (NullPointerException e) {
				// A missing row or cell gives a NullPointerException; the stack trace is printed
				// and that row is left out of the set.
				e.printStackTrace();
			}
		}
		// Nothing is sent until every row has been read; addBeans and commit then run once for the
		// whole set.
		SolrServer server = new HttpSolrServer(args[0]);
		server.addBeans(localityDocs);
		server.commit();
	}

}
