/*
 * Captures what code prints to System.out: of swaps in a UTF-8 buffer, runs the Program, restores
 * the old stream in finally, and decodes the buffer as UTF-8.
 */
package org.torvovan;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * What a program prints to stdout while it runs.
 */
public class Stdout {

	public interface Program {
		void run() throws Exception;
	}

	public static String of(Program program) throws Exception {
		PrintStream original = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			program.run();
		} finally {
			System.setOut(original);
		}
		return out.toString("UTF-8");
	}
}
