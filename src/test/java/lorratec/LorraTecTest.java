/*
 * Tests for the LorraTec loader and its tools, run on the dBase files under src/main/resources.
 * The printed output of the main programs is captured through Stdout.of and searched for sample
 * lines. fillTaxMap is checked for how it links synonyms, aggregates, children and groups, and
 * Rang distances are checked. PrintFields runs in a child JVM so that its working directory can be
 * set.
 */
package lorratec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lorratec.tools.RangGap;
import lorratec.tools.RangGraph;

import org.junit.jupiter.api.Test;
import org.torvovan.Stdout;

class LorraTecTest {

	private static final String LORRATEC_1_3 = "src/main/resources/LorraTec 1.3/tax.dbf";

	@Test
	void lorraTecPrintsRootTaxaGroupsAndSynonyms() throws Exception {
		String out = Stdout.of(() -> LorraTec.main(new String[0]));
		assertTrue(out.startsWith("Root: Tax [abbreviat=Plantae"));
		assertTrue(out.contains("\nTax [abbreviat=Ranunculus acris, agg=Tax [abbreviat=Ranunculus,"));
		assertTrue(out.contains("\nP\n"));
		assertTrue(out.contains("\n\tTax [abbreviat=Bryophyta,"));
		assertTrue(out.contains("Gruppen:\n"));
		assertTrue(out.contains("[Tax [abbreviat=Equisetum "));
		assertTrue(out.contains("abbreviat=Equisetum campestre") && out.contains("abbreviat=Equisetum boreale"));
	}

	@Test
	void fillTaxMapLinksSynonymsAggregatesAndGroups() throws Exception {
		LorraTec lorraTec = new LorraTec();
		// Keys are species numbers. In this file 94712 is the valid name, and 94713 and 94714 are
		// its synonyms.
		Map<Integer, Tax> taxa = lorraTec.fillTaxMap(LORRATEC_1_3);
		Tax arvense = taxa.get(94712);
		Tax campestre = taxa.get(94713);

		assertSame(arvense, campestre.getValidTax());
		assertTrue(campestre.isSynonym());
		assertFalse(arvense.isSynonym());
		assertEquals(Set.of(campestre, taxa.get(94714)), arvense.getSynoyme());
		assertNull(campestre.getAgg());
		assertEquals(Set.of(arvense), taxa.get(41).getKinder());

		// an aggregate missing from the list and an empty AGG both leave the taxon without aggregate
		assertNull(taxa.get(60020).getAgg());
		// An empty AGG is read as number 0 and leaves agg null instead of failing the test.
		assertEquals(0, taxa.get(60021).getAggNr());
		assertNull(taxa.get(60021).getAgg());
		// a synonym whose valid name is missing from the list is loaded but linked to nothing
		assertNull(taxa.get(60040).getValidTax());

		// the root is its own aggregate and is not linked; the AG2 taxa under it are the groups
		assertEquals(1, lorraTec.getRoot().getSpeciesNr());
		assertNull(lorraTec.getRoot().getAgg());
		// The groups are compared as a set of species numbers, so their order does not matter. The
		// root's four children match the four groups.
		assertEquals(Set.of(2, 3, 4, 5),
				lorraTec.getGruppen().stream().map(Tax::getSpeciesNr).collect(Collectors.toSet()));
		assertEquals(4, lorraTec.getRoot().getKinder().size());
	}

	@Test
	void rangDistanceIsAbsoluteLevelDifference() {
		// distance is symmetric: GAT to SPE and SPE to GAT both give 2, and AGG and SEC, which
		// share a level, give 0.
		assertEquals(2, Rang.GAT.distance(Rang.SPE));
		assertEquals(2, Rang.SPE.distance(Rang.GAT));
		assertEquals(0, Rang.AGG.distance(Rang.SEC));
	}

	@Test
	void printFieldsListsTheFieldsOfTaxDbfInTheWorkingDirectory() throws Exception {
		// A separate JVM with the same class path runs PrintFields, because the running JVM cannot
		// change its own working directory. Discarding stderr means a full error pipe cannot stall
		// the child.
		Process process = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
				PrintFields.class.getName()).directory(new File("src/main/resources/LorraTec 1.2"))
				.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		// Stdout is read to its end before waitFor, so the child cannot block on a full output
		// pipe.
		String out = new String(process.getInputStream().readAllBytes(), "UTF-8");
		assertEquals(0, process.waitFor());
		// Each field prints as a name line followed by its dBase type letter, for example
		// ABBREVIAT then C for character and SPECIES_NR then N for numeric.
		assertTrue(out.contains("\nABBREVIAT\nC\n"));
		assertTrue(out.contains("\nSPECIES_NR\nN\n"));
		assertTrue(out.contains("\nEDITSTATUS\nC\n"));
	}

	@Test
	void rangGapPrintsTaxaFarFromTheirAggregatesRank() throws Exception {
		String out = Stdout.of(() -> RangGap.main(new String[0]));
		assertTrue(out.contains("Tax [abbreviat=Chara, agg=Tax [abbreviat=Charophyta,"));
		assertTrue(out.contains("Tax [abbreviat=Ranunculaceae, agg=Tax [abbreviat=Spermatophyta,"));
		assertEquals(4, out.lines().count());
	}

	@Test
	void rangGraphCountsRankPairsAndPrintsSameRankTaxaButSpe() throws Exception {
		String out = Stdout.of(() -> RangGraph.main(new String[0]));
		// The DOT edge lines carry the number of rank pairs as their label: 7 for SPE with GAT and
		// 1 for SPE with SPE.
		assertTrue(out.contains("\nSPE -> GAT[label = \"7\"]\n"));
		assertTrue(out.contains("\nSPE -> SPE[label = \"1\"]\n"));
		// Same-rank pairs are listed with " * " unless the rank is SPE. The SSP taxon 60031 must
		// appear, and 60030 must not appear in such a line.
		assertTrue(out.contains(" * [60031, 60031: Ranunculus acris subsp. borealis - SSP] Aggregat: [60003, 60003:"));
		assertFalse(out.contains(" * [60030"));
	}
}
