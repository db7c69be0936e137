/*
 * Converts coordinates from SRID 31468 to 900913 with PostGIS queries over one JDBC connection.
 * The constructor opens it from the indicia.url, indicia.user and indicia.password system
 * properties. One overload returns the transformed point, the other a buffer polygon of a given
 * radius around it; both are read from the WKT text PostGIS returns. Each call puts a fresh
 * Statement in the shared field and closes it before returning.
 */
package org.BrideVio;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.PrecisionModel;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Transformation {
	PreparedStatement preparedStatement;
	String query = "select ST_AsText(ST_Transform(ST_GeomFromText('POINT(? ?)', 31468),900913))";
	Connection connection;
	Statement statement;
		
	public Transformation() throws ClassNotFoundException, SQLException{
		
		Class.forName("org.postgresql.Driver");
	    String url = System.getProperty("indicia.url", "jdbc:postgresql://webserver:5432/indicia");
	    connection = DriverManager.getConnection(url, System.getProperty("indicia.user", "indicia_user"), System.getProperty("indicia.password", "PASSWORD"));
		preparedStatement = connection.prepareStatement(query);
		
	
	}

	public Point transform(long x, long y) throws SQLException{
		statement = connection.createStatement();
	    ResultSet r = statement.executeQuery("select ST_AsText(ST_Transform(ST_GeomFromText('POINT("+x+" "+y+")', 31468),900913))");
	    Point toReturn = null;
	    // The query yields one row; if none comes back, the method returns null.
	    while (r.next()) {
	        System.out.println(r.getString(1));
	        toReturn = new Point (parseText(r.getString(1)), new PrecisionModel(PrecisionModel.FLOATING), 900913);
	    }
	    statement.close();
	    return toReturn;

	}
	

	// Strips the leading "POINT(" and trailing ")" from a WKT point and reads its two coordinates
	protected Coordinate parseText(String wkt) {
		// Offset 6 is the length of "POINT(", so "POINT(1.5 2.5)" becomes "1.5 2.5" and then
		// splits into x 1.5 and y 2.5.
		String coordinates = wkt.substring(6, wkt.length()-1);
		System.out.println(coordinates);
		String [] split = coordinates.split(" ");
		return new Coordinate(Double.valueOf(split[0]),Double.valueOf(split[1]));
	}
	
	
	
	/**
	 * Manual check that transforms one fixed point and prints the resulting point and its SRID.
	 */
	public static void main (String [] args) throws ClassNotFoundException, Exception{
		
		Transformation testPostGis = new Transformation();
		Point test = testPostGis.transform(4502721, 6004775);
		System.out.println(test);
		System.out.println(test.getSRID());
	
			
		
	}

	public Geometry transform(long x, long y, long unsch) throws SQLException {
		statement = connection.createStatement();
	    // The buffer is applied before the transform, so UNSCH is a radius in the units of SRID
	    // 31468 and the returned polygon is in 900913.
	    ResultSet r = statement.executeQuery("select ST_AsText(ST_Transform(ST_Buffer(ST_GeomFromText('POINT("+x+" "+y+")', 31468)"+", "+unsch+")"+",900913))");
	    Geometry geom = null;
	    while (r.next()) {
	        System.out.println(r.getString(1));
	        WKTReader reader = new WKTReader();
	        try {
				geom = reader.read(r.getString(1));
				geom.setSRID(900913);
			} catch (ParseException e) {
				throw new RuntimeException ("Not a WKT string:" + r.getString(1));
			}
	    }
	    statement.close();
	    return geom;		
	}
}
