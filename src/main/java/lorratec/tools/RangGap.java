/*
 * Loads the LorraTec 1.3 taxon file and prints every taxon whose aggregate's rank lies more than
 * two steps from its own rank, as measured by Rang.distance. Read errors are printed as stack
 * traces.
 */
package lorratec.tools;

import lorratec.LorraTec;
import lorratec.Tax;

import java.io.IOException;
import java.util.Map;

import org.xBaseJ.xBaseJException;

public class RangGap
{
	public static void main(String[] args)
	{
		LorraTec lorraTec = new LorraTec();
		try
		{
			Map<Integer, Tax> taxamap = lorraTec
				.fillTaxMap("src/main/resources/LorraTec 1.3/tax.dbf");
			// Taxa without an aggregate are filtered out before the distance is computed.
			taxamap
			.values().stream()
				.filter(tax -> tax.getAgg() != null && tax.getAgg().getRang().distance(tax.getRang()) > 2)
				.forEach(System.out::println);

		} catch (xBaseJException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

}
