/*
 * Loads a taxon list from a dBASE table into Tax objects keyed by species number and then links
 * them into a tree. fillTaxMap works in two passes: first it reads every record, then it resolves
 * valid names, aggregates, children and synonyms by number. That way a record can refer to one
 * that appears later in the file. The root taxon and the set of groups are filled as side effects,
 * so getRoot, getGruppen, getTaxMap and findTax give useful results only after fillTaxMap has run.
 */
package lorratec;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xBaseJ.DBF;
import org.xBaseJ.fields.CharField;
import org.xBaseJ.fields.NumField;
import org.xBaseJ.xBaseJException;

public class LorraTec {

	private final static Log log = LogFactory.getLog(LorraTec.class);

	/**
	 * Keyed by species number; a later record with the same number replaces the earlier one.
	 */
	private Map<Integer, Tax> taxamap;

	/**
	 * Taxa with rank AG2 whose aggregate is the root, collected during the second pass of
	 * fillTaxMap.
	 */
	private Set<Tax> gruppen = new HashSet<>();

	private Tax root;

	/**
	 * Returns the first taxon whose abbreviation ends with the given text, in HashMap iteration
	 * order. When several match, for example two genera sharing an epithet, which one comes back
	 * is not fixed; null if none match.
	 */
	public Tax findTax(String abbreviat) {
		for (Tax tax : taxamap.values()) {
			if (tax.getAbbreviat().endsWith(abbreviat)) {
				return tax;
			}
		}

		return null;

	}

	public Map<Integer, Tax> getTaxMap() {
		return taxamap;
	}

	public Map<Integer, Tax> fillTaxMap(String dbffile) throws xBaseJException, IOException {

		// Important line, before create the DBF object
		DBF.setEncodingType("CP850");

		DBF db = new DBF(dbffile, DBF.READ_ONLY);

		CharField abbreviat = (CharField) db.getField("ABBREVIAT");
		CharField author = (CharField) db.getField("AUTHOR");
		CharField nativename = (CharField) db.getField("NATIVENAME");
		NumField speciesNr = (NumField) db.getField("SPECIES_NR");
		NumField validNr = (NumField) db.getField("VALID_NR");
		CharField gruppe = (CharField) db.getField("GRUPPE");
		CharField rang = (CharField) db.getField("RANG");
		CharField nachweis = (CharField) db.getField("NACHWEIS");
		CharField secundum = (CharField) db.getField("SECUNDUM");
		NumField agg = (NumField) db.getField("AGG");
		CharField editstatus = (CharField) db.getField("EDITSTATUS");

		taxamap = new HashMap<>();

		try {
			for (int i = 1; i <= db.getRecordCount(); i++) {

				Tax tax = new Tax();

				// Lese aktuellen Record
				db.read();

				// Numeric fields may carry a decimal part, so only the text before the dot is
				// parsed; a value of "94712.0" gives 94712.
				String[] nr = speciesNr.get().trim().split("\\.");
				tax.setSpeciesNr(Integer.parseInt(nr[0]));

				tax.setAbbreviat(abbreviat.get().trim());
				tax.setAuthor(author.get().trim());
				tax.setNativename(nativename.get().trim());
				tax.setGruppe(gruppe.get().trim());
				// valueOf throws IllegalArgumentException for any code that is not a Rang
				// constant, including an empty one, and the exception ends the load after db is
				// closed in finally.
				tax.setRang(Rang.valueOf(rang.get().trim()));
				tax.setNachweis(nachweis.get().trim());
				tax.setSecundum(secundum.get().trim());
				tax.setEditstatus(editstatus.get().trim());
				tax.setValidNr(Integer.parseInt(validNr.get().trim().split("\\.")[0]));

				// An empty or unparsable AGG leaves aggNr at its default of 0.
				try {
					if (!agg.get().trim().isEmpty()) {
						tax.setAggNr(Integer.parseInt(agg.get().trim().split("\\.")[0]));
					}
				} catch (NumberFormatException e) {
				}

				taxamap.put(tax.getSpeciesNr(), tax);

				if (tax.getRang() == Rang.ROOT) {
					root = tax;
					log.debug("Root Element: " + root);

				}

			}
		} finally {
			db.close();
		}

		// Referenzen setzen
		for (Iterator<Tax> iterator = taxamap.values().iterator(); iterator.hasNext();) {
			Tax tax = iterator.next();

			// Gültigen Namen setzen
			tax.setValidTax(taxamap.get(tax.getValidNr()));

			if (!tax.isSynonym()) {

				// Entries whose aggregate number is their own are skipped, so no taxon becomes its
				// own child.
				if (tax.getSpeciesNr() != tax.getAggNr()) {

					log.debug("Setze Aggregat für Tax " + tax.getSpeciesNr() + " auf " + tax.getAggNr());
					tax.setAgg(taxamap.get(tax.getAggNr()));
					log.debug("Aggregat: " + tax.getAgg());

					// Es gibt Eintraege, die haben ein Aggregat, das es
					// nicht in der Liste gibt
					if (tax.getAgg() == null) {
						log.error("Aggregat für " + tax.getSpeciesNr() + " ist " + tax.getAggNr()
								+ ", aber dieses ist nicht in der Liste!");
					}
					// Verzeige auch rückwärts. Speichere alle Kinder in
					// 'kinder'
					else {

						log.debug("Füge " + tax.getSpeciesNr() + " zu den Kindern von " + tax.getAggNr() + " hinzu.");

						// Adds this taxon to the parent's kinder, giving the tree its downward
						// links.
						taxamap.get(tax.getAggNr()).getKinder().add(tax);
					}
				}
			}
			// Es ist ein Synonym, dessen gültiger Name nicht in der Liste ist
			else if (tax.getValidTax() == null) {
				log.error("Gültiger Name für " + tax.getSpeciesNr() + " ist " + tax.getValidNr()
						+ ", aber dieser ist nicht in der Liste!");
			}
			// Es ist ein Synonym
			else {
				tax.getValidTax().getSynoyme().add(tax);

			}

			// Prüfe, ob Rang leer ist
			if (!tax.isSynonym() && tax.getRang().equals("")) {
				log.warn("SpeciesNr.: " + tax.getSpeciesNr() + " hat keinen Rang und ist kein Synonym.");
			}

			// Prüfe, ob Gruppe ist
			if (tax.getAgg() == root && tax.getRang() == Rang.AG2) {
				gruppen.add(tax);
			}

		}

		return taxamap;

	}

	public Set<Tax> getGruppen() {
		return gruppen;
	}

	public Tax getRoot() {
		return root;
	}

	/**
	 * Demo run that loads the table from a fixed relative path and prints the root, the root's
	 * children, the groups and sample taxa; taxon 94712 must exist or the getGruppe call fails.
	 */
	public static void main(String[] args) {

		LorraTec lorraTec = new LorraTec();

		try {

			Map<Integer, Tax> taxamap = lorraTec.fillTaxMap("src/main/resources/LorraTec 1.2/tax.dbf");
			System.out.println("Root: " + lorraTec.getRoot());

			System.out.println(taxamap.get(60000));

			System.out.println(taxamap.get(94712).getGruppe());

			for (Iterator<Tax> iterator = lorraTec.getRoot().getKinder().iterator(); iterator.hasNext();) {
				Tax type = iterator.next();
				System.out.println("\t" + type);
			}

			System.out.println("Gruppen:");
			for (Iterator<Tax> iterator = lorraTec.getGruppen().iterator(); iterator.hasNext();) {
				Tax type = iterator.next();
				System.out.println(type);

			}

			Tax test = taxamap.get(94712);
			System.out.println(test.getSynoyme());

		} catch (xBaseJException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
