/*
 * Prints the toString, name and type of every field in tax.dbf, opened relative to the working
 * directory.
 */
package lorratec;

import java.io.IOException;

import org.xBaseJ.DBF;
import org.xBaseJ.xBaseJException;

public class PrintFields {

	public static void main(String[] args) {
		try {

			DBF db = new DBF("tax.dbf");

			// Field indices are 1-based and run up to getFieldCount.
			for (int i = 1; i <= db.getFieldCount(); i++) {
				System.out.println(db.getField(i));
				System.out.println(db.getField(i).getName());
				System.out.println(db.getField(i).getType());

			}
			db.close();

		} catch (xBaseJException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
