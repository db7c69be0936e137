/*
 * Holds one taxon record with its raw numeric references (validNr, aggNr) and the object links a
 * loader resolves from them (validTax, agg). It also holds the reverse sets kinder and synoyme,
 * which callers fill through the getters. Tax does not override equals or hashCode, so these sets
 * hold objects by identity, while compareTo orders by species number alone.
 */
package lorratec;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.CompareToBuilder;

public class Tax implements Comparable<Tax> {

	private int speciesNr;

	private String lettercode;

	// Abkürzung des Namens: Genus+Epitheton
	private String abbreviat;

	private String author;

	private String nativename;

	/**
	 * The accepted taxon for this one; it is this object itself when the taxon is accepted.
	 */
	private Tax validTax;

	/**
	 * Species number of the accepted taxon, kept so that validTax can be looked up once all
	 * records are loaded.
	 */
	private int validNr;

	private String gruppe;

	// Taxonomischer Rang des Taxas
	private Rang rang;

	/**
	 * The aggregate (parent) this taxon belongs to, resolved from aggNr; null when that number
	 * matches no record.
	 */
	private Tax agg;

	/**
	 * Stays 0 unless set.
	 */
	private int aggNr;

	private String nachweis;

	private String secundum;

	private boolean hybrid;

	private String begruendung;

	private String inQuelle;

	private String autonym;

	private Tax eltern1;

	private Tax eltern2;

	private Tax eltern3;

	private String eltern1Name;

	private String eltern2Name;

	private String eltern3Name;

	private String editstatus;

	/**
	 * Taxa whose agg is this one; each instance starts with its own empty set, and callers add to
	 * it directly through getKinder.
	 */
	private Set<Tax> kinder = new HashSet<Tax>();

	/**
	 * Taxa whose validTax is this one, filled the same way as kinder.
	 */
	private Set<Tax> synoyme = new HashSet<Tax>();

	/**
	 * Leaves rang, validNr, aggNr and the other fields at their defaults, and does not add itself
	 * to agg's kinder or to validTax's synoyme.
	 */
	public Tax(int speciesNr, String abbreviat, Tax validTax, String gruppe, Tax agg) {
		super();
		this.speciesNr = speciesNr;
		this.abbreviat = abbreviat;
		this.validTax = validTax;
		this.gruppe = gruppe;
		this.agg = agg;
	}

	public Tax() {
	}

	public int getValidNr() {
		return validNr;
	}

	public void setValidNr(int validNr) {
		this.validNr = validNr;
	}

	public int getAggNr() {
		return aggNr;
	}

	public void setAggNr(int aggNr) {
		this.aggNr = aggNr;
	}

	public String getEltern1Name() {
		return eltern1Name;
	}

	public void setEltern1Name(String eltern1Name) {
		this.eltern1Name = eltern1Name;
	}

	public String getEltern2Name() {
		return eltern2Name;
	}

	public void setEltern2Name(String eltern2Name) {
		this.eltern2Name = eltern2Name;
	}

	public String getEltern3Name() {
		return eltern3Name;
	}

	public void setEltern3Name(String eltern3Name) {
		this.eltern3Name = eltern3Name;
	}

	public int getSpeciesNr() {
		return speciesNr;
	}

	public void setSpeciesNr(int speciesNr) {
		this.speciesNr = speciesNr;
	}

	public String getLettercode() {
		return lettercode;
	}

	public void setLettercode(String lettercode) {
		this.lettercode = lettercode;
	}

	public String getAbbreviat() {
		return abbreviat;
	}

	public void setAbbreviat(String abbreviat) {
		this.abbreviat = abbreviat;
	}

	public Tax getValidTax() {
		return validTax;
	}

	public void setValidTax(Tax validTax) {
		this.validTax = validTax;
	}

	public String getGruppe() {
		return gruppe;
	}

	public void setGruppe(String gruppe) {
		this.gruppe = gruppe;
	}

	public Rang getRang() {
		return rang;
	}

	public void setRang(Rang rang) {
		this.rang = rang;
	}

	public Tax getAgg() {
		return agg;
	}

	public void setAgg(Tax agg) {
		this.agg = agg;
	}

	public String getNachweis() {
		return nachweis;
	}

	public void setNachweis(String nachweis) {
		this.nachweis = nachweis;
	}

	public String getSecundum() {
		return secundum;
	}

	public void setSecundum(String secundum) {
		this.secundum = secundum;
	}

	public boolean isHybrid() {
		return hybrid;
	}

	public void setHybrid(boolean hybrid) {
		this.hybrid = hybrid;
	}

	public String getBegruendung() {
		return begruendung;
	}

	public void setBegruendung(String begruendung) {
		this.begruendung = begruendung;
	}

	public String getInQuelle() {
		return inQuelle;
	}

	public void setInQuelle(String inQuelle) {
		this.inQuelle = inQuelle;
	}

	public String getAutonym() {
		return autonym;
	}

	public void setAutonym(String autonym) {
		this.autonym = autonym;
	}

	public Tax getEltern1() {
		return eltern1;
	}

	public void setEltern1(Tax eltern1) {
		this.eltern1 = eltern1;
	}

	public Tax getEltern2() {
		return eltern2;
	}

	public void setEltern2(Tax eltern2) {
		this.eltern2 = eltern2;
	}

	public Tax getEltern3() {
		return eltern3;
	}

	public void setEltern3(Tax eltern3) {
		this.eltern3 = eltern3;
	}

	public String getEditstatus() {
		return editstatus;
	}

	public void setEditstatus(String editstatus) {
		this.editstatus = editstatus;
	}

	/**
	 * True whenever validTax is a different object, including null. A taxon whose valid name was
	 * never resolved therefore counts as a synonym.
	 */
	public boolean isSynonym() {
		return this.getValidTax() != this;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getNativename() {
		return nativename;
	}

	public void setNativename(String nativename) {
		this.nativename = nativename;
	}

	public Set<Tax> getKinder() {
		return kinder;
	}

	/**
	 * Stores the given set itself, so later changes the caller makes to it show up here.
	 */
	public void setKinder(Set<Tax> kinder) {
		this.kinder = kinder;
	}

	public Set<Tax> getSynoyme() {
		return synoyme;
	}

	/**
	 * Stores the given set itself, as setKinder does.
	 */
	public void setSynoyme(Set<Tax> synoyme) {
		this.synoyme = synoyme;
	}

	/**
	 * Two taxa with the same species number compare as 0 here, even though the inherited equals
	 * treats them as different.
	 */
	@Override
	public int compareTo(Tax other) {
		return new CompareToBuilder().append(speciesNr, other.speciesNr).toComparison();
	}

	/**
	 * Prints agg through its own toString, so each line contains the whole chain of aggregates up
	 * to the top. validTax, kinder and synoyme are left out.
	 */
	@Override
	public String toString() {
		return "Tax [abbreviat=" + abbreviat + ", agg=" + agg + ", aggNr=" + aggNr
				+ ", author=" + author + ", autonym=" + autonym + ", begruendung="
				+ begruendung + ", editstatus=" + editstatus + ", eltern1Name=" + eltern1Name
				+ ", eltern2Name=" + eltern2Name + ", eltern3Name=" + eltern3Name
				+ ", gruppe=" + gruppe + ", hybrid=" + hybrid + ", inQuelle=" + inQuelle
				+ ", lettercode=" + lettercode + ", nachweis=" + nachweis + ", nativename="
				+ nativename + ", rang=" + rang + ", secundum=" + secundum + ", speciesNr="
				+ speciesNr + ", validNr=" + validNr + "]";
	}

}
