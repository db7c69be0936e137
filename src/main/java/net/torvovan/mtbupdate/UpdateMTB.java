/*
 * Fills in missing map-sheet numbers for every moose_inputdata row whose MTB is 0. Each RW/HW
 * coordinate is converted from EPSG 31468 to 900913 and sent to the Indicia API as a WKT point
 * with reference system "mtbqqq". The reply is split at "/" into sheet and quadrant, and the
 * quadrant is shortened by UNSCH. Results go to updateMTB_moose.sql as UPDATE statements and are
 * not run against the database.
 */
package net.torvovan.mtbupdate;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.indiciaConnector.IndiciaApi;
import org.indiciaConnector.IndiciaApiImpl;
import org.indiciaConnector.exception.IndiciaException;
import org.indiciaConnector.transform.CoordinateTransformer;
import org.indiciaConnector.transform.CoordinateTransformerImpl;

public class UpdateMTB {

	public static void main(String[] args) throws Exception {
		IndiciaApi indicia = new IndiciaApiImpl("api-host.example",
				"indicia", 2, "PASSWORD");
		Class.forName("com.mysql.jdbc.Driver");
		Connection connection = DriverManager.getConnection(
				System.getProperty("floradaten.url", "jdbc:mysql://db-host.example/floradaten?user=dbuser&password=PASSWORD"));
		PreparedStatement stmt = connection.prepareStatement("SELECT HW, RW, MTB, QU, ID, UNSCH FROM moose_inputdata where MTB = 0 order by UNSCH asc");
		ResultSet rs = stmt.executeQuery();
		CoordinateTransformer transformer = new CoordinateTransformerImpl();
		FileWriter outFile = new FileWriter("updateMTB_moose.sql");
		PrintWriter out = new PrintWriter(outFile);
		try {
			while (rs.next()) {
				double hw = rs.getDouble("HW");
				double rw = rs.getDouble("RW");
				double unsch = rs.getDouble("UNSCH");
				int id = rs.getInt("ID");
				System.out.println("id=" + id + ", " + rw + " / " + hw + ", unsch=" + unsch);
				// RW goes first as x and HW second as y, the order the transformer and the WKT
				// point below expect.
				double[] coordinate = new double[] { rw, hw };
				double[] point900913 = transformer.epsg31468to900913(coordinate);
				// A failing API call only skips this row: its message is printed and the loop goes
				// on.
				try {
					String response = indicia.wktToSref(
							"POINT(" + point900913[0] + " " + point900913[1] + ")", "mtbqqq");
					System.out.println("caluclated mtb: " + response);
					String[] splitMTB = response.split("/");
					String quad;
					// Larger UNSCH keeps fewer quadrant digits. With a reply of "5432/123", UNSCH
					// 500 gives "123", 1500 gives "12" and 5000 gives "1".
					if (unsch < 1000) {
						quad = splitMTB[1];
					} else if (unsch < 3000) {
						quad = splitMTB[1].substring(0, 2);
					} else {
						quad = splitMTB[1].substring(0, 1);
					}
					StringBuilder update = new StringBuilder("UPDATE moose_inputdata SET MTB = ");
					update.append(splitMTB[0]);
					update.append(", QU = ");
					update.append(quad);
					update.append(" WHERE ID = ");
					update.append(id);
					update.append(";");
					out.println(update.toString());
					System.out.println("MTB="+ splitMTB[0] + ", QUAD=" + quad);
				} catch (IndiciaException e) {
					System.out.println(e.getMessage());
				}
			}
		} finally {
			// Closing the writer flushes the statements written so far, also when the loop ends
			// with an exception.
			out.close();
			connection.close();
		}
    }

}
