/*
 * Loads the LorraTec 1.3 taxon file and counts, for each accepted taxon whose aggregate has a
 * rank, the pair "own rank -> aggregate rank". While counting, it prints taxa marked with " * "
 * whose rank equals their aggregate's rank, except for SPE. It then prints each pair as a
 * DOT-style edge with its count as the label.
 */
package lorratec.tools;

import lorratec.LorraTec;
import lorratec.Rang;
import lorratec.Tax;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xBaseJ.xBaseJException;

public class RangGraph
{
	/**
	 * Renders a taxon as "[speciesNr, validNr: abbreviation - rank]", followed by its aggregate in
	 * the same format.
	 */
	private static String printTax(Tax tax) {
		return "[" + tax.getSpeciesNr() + ", " + tax.getValidNr() + ": " + tax.getAbbreviat() + " - " + tax.getRang() + "]"
				+ " Aggregat: " + printAggTax(tax);
	}

	private static String printAggTax(Tax tax) {
		if (tax.getAgg() != null) {
			Tax agg = tax.getAgg();
			return "[" + agg.getSpeciesNr() + ", " + agg.getValidNr() + ": " + agg.getAbbreviat() + " - " + agg.getRang() + "]";
		}
		// An empty string is returned for a taxon without an aggregate.
		return "";
	}

	public static void main(String[] args)
	{
		LorraTec lorraTec = new LorraTec();
		Map<String, Integer> graph = new HashMap<>();
		try
		{
			Map<Integer, Tax> taxamap = lorraTec
				.fillTaxMap("src/main/resources/LorraTec 1.3/tax.dbf");

			Iterator<Tax> iterator = taxamap
				.values().iterator();
			while (iterator.hasNext()) {
				Tax tax = iterator.next();
				if (!tax.isSynonym() && tax.getAgg() != null && tax.getAgg().getRang() != null) {
						String key = tax.getRang() + " -> " + tax.getAgg().getRang();
						// A key already counted 4 times is stored as 5; a key not yet seen starts
						// from 0 and is stored as 1.
						int value = graph.getOrDefault(key, 0);
						value++;
						graph.put(key, value);
						if (tax.getRang().equals(tax.getAgg().getRang()) && tax.getRang() != Rang.SPE) {
								System.out.println(" * " + printTax(tax));
						} else if (tax.getRang().equals("SSP") ) {
								tax.getAgg().getRang().equals("SPE");
						}

				}

			}
			// The keys come from a HashMap, so the order of the output lines is unspecified.
			for (String key : graph.keySet()) {
					System.out.println(key + "[label = \"" + graph.get(key) + "\"]");
			}

		} catch (xBaseJException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

}
