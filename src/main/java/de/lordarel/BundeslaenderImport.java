/*
 * Turns each row of the bundeslaender.csv resource into an SQL INSERT for the indicia.locations
 * table and writes the whole script to /tmp/locations.sql. Columns are read by header name: code,
 * name, geom, centroid, centroid_sref and centroid_sref_system.
 */
package de.lordarel;

import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;
import org.apache.commons.io.IOUtils;

public class BundeslaenderImport {

	public static void main(String[] args) throws Exception {
		
		ClassLoader classLoader = BundeslaenderImport.class.getClassLoader();
		InputStream inputStream = classLoader.getResourceAsStream("bundeslaender.csv");
		
		String bundeslaenderCSV = IOUtils.toString(inputStream);
		
		// withHeader takes the column names from the first record, so record.get works by name; a
		// header lacking one of the names used below makes get fail for every row.
		try (CSVParser records = CSVParser.parse(bundeslaenderCSV, CSVFormat.EXCEL.withHeader())) {
			
			StringBuilder sql = new StringBuilder();
			
			for (CSVRecord record : records) {
				String insert = "INSERT INTO indicia.locations (code, name, updated_by_id, created_by_id, boundary_geom, centroid_geom, public, centroid_sref,"
						+ "centroid_sref_system, created_on, updated_on) VALUES (\n"
						+ "\t'%s',\n"
						+ "\t'%s',\n"
						+ "\t%d,\n"
						+ "\t%d,\n"
						+ "\t%s,\n"
						+ "\t%s,\n"
						+ "\t%s,\n"
						+ "\t'%s',\n"
						+ "\t%s,\n"
						+ "\t%s,\n"
						+ "\t%s);\n";
				
				// Values are pasted in as text. code, name and centroid_sref go inside single
				// quotes, both geometries become ST_GeomFromText calls tagged with SRID 900913,
				// both user ids are fixed at 1, and created_on/updated_on use the database's
				// now().
				String q = String.format(insert, 
					record.get("code"), 
					record.get("name"), 
					1, 
					1, 
					"ST_GeomFromText('"+record.get("geom")+"', 900913)", 
					"ST_GeomFromText('"+record.get("centroid")+"', 900913)", 
					"true", 
					record.get("centroid_sref"), 
					record.get("centroid_sref_system"), 
					"now()", 
					"now()");
				
				sql.append(q);
				
				
			}
			
			// The script is written only after every row has been formatted, so a failing row
			// leaves no partial file.
			try (FileOutputStream out = new FileOutputStream("/tmp/locations.sql")) {
				IOUtils.write(sql, out);
			}
			
			
		}

	}

}
