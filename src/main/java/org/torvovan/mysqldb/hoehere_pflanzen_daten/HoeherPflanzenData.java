/*
 * Holds one higher-plant observation record as a mutable bean that other code reads through the
 * SpatialData and FloraData interfaces. HoeherePflanzenDataIterator and MVBioDataIterator build
 * instances through the single all-fields constructor from database rows, and pass null or 0 for
 * whatever their query does not select. Setters let callers overwrite any field afterwards. No
 * value is checked or copied, so the Date objects and the ExternalRef are shared with whoever
 * passed them in. toString renders every field for log and error output.
 */
package org.torvovan.mysqldb.hoehere_pflanzen_daten;

import java.util.Date;

import org.torvovan.mysqldb.types.ExternalRef;
import org.torvovan.mysqldb.types.FloraData;
import org.torvovan.mysqldb.types.SpatialData;

public class HoeherPflanzenData implements SpatialData, FloraData {
    /**
     * Value of the global_ID column; both mappers read it from row[0], and the iterator's error
     * message quotes it to identify a failing row.
     */
    private long globalId;

    /**
     * Separate ID column; MVBioDataIterator does not select it and passes 0.
     */
    private int id;

    /**
     * Taxon number; the DAO query inner-joins LorraTec1_2 on it, so records from that query always
     * have a TAXNR with a matching taxon entry.
     */
    private Integer taxNr;

    private String status;

    private String user;

    /**
     * Rows from the DAO query carry an empty string here because the query selects the literal ''
     * as LEGNAM_; MVBioDataIterator passes null.
     */
    private String legnam;

    /**
     * Parsed from the text form of LEGNAM_ID, so any column type whose toString reads as a long
     * works; a NULL column makes the mapping fail.
     */
    private long legnamId;

    private String finder;

    private String weitereFinder;

    private String zeitraum;

    /**
     * Kept as Integer but exposed as text through getMtb.
     */
    private Integer mtb;

    private String qu;

    /**
     * Both shown mappers pass null.
     */
    private String toponym;

    private String fundort;

    /**
     * hw, rw and unsch are rounded to whole numbers from double columns by the mappers, e.g.
     * 5934.6 becomes 5935.
     */
    private Integer hw;

    private Integer rw;

    private Integer unsch;

    private String menge;

    private String flaeche;

    private String sonst;

    /**
     * Rounded from a double when the column is present; a NULL column stays null.
     */
    private Integer titc;

    private String titcs;

    /**
     * Both shown mappers pass null.
     */
    private Integer titsek;

    private String herbar;

    private String belgnr;

    private String detnam;

    /**
     * 0 when the DETNAM_ID column is NULL, otherwise parsed from its text form.
     */
    private long detnamId;

    private String detdat;

    private String detTaxnr;

    private String revnam;

    private String revdat;

    /**
     * Both shown mappers pass null.
     */
    private String revTaxnr;

    private String atyp;

    private String erfnam;

    /**
     * Both shown mappers pass 0.
     */
    private int erfnamId;

    private Date erfdat;

    /**
     * lage and gemeinde are passed as null by both shown mappers.
     */
    private String lage;

    private String gemeinde;

    private String erheber;

    /**
     * Both shown mappers pass 0.
     */
    private int erheberId;

    private Integer jahr;

    private Date datumBeginn;

    private Date datumEnde;

    private String userComments;

    /**
     * Built with String.valueOf, so a database NULL arrives as the four-letter string "null" and a
     * number as its digits, e.g. 1 becomes "1".
     */
    private String geprueft;

    /**
     * True only when the DAO query found an MTBQ row whose MTB, QU, RW_4 and HW_4 equal this
     * record's MTB, QU, RW and HW. MVBioDataIterator passes false for every row.
     */
    private boolean MTBentered;
    
    /**
     * The DAO query builds it as TAXNAME, a comma and a space, then AUTOR. Because SQL CONCAT
     * yields NULL when any part is NULL, a missing author leaves the whole name null.
     */
    private String taxname;

    /**
     * Only MVBioDataIterator fills it, as an MVBIO-GISCODE reference built from a non-blank
     * flurname; the other mapper passes null.
     */
    private ExternalRef externalLocationRef;

    /**
     * Takes every field in declaration order. Many neighbouring parameters share a type (hw and rw
     * are both Integer, several names are String), so a swapped argument still compiles and stores
     * the value in the wrong field; callers must match the order exactly.
     */
    public HoeherPflanzenData(long globalId, int id, Integer taxNr, String status, String user, String legnam, long legnamId,
            String finder, String weitereFinder, String zeitraum, Integer mtb, String qu, String toponym, String fundort,
            Integer hw, Integer rw, Integer unsch, String menge, String flaeche, String sonst, Integer titc, String titcs,
            Integer titsek, String herbar, String belgnr, String detnam, long detnamId, String detdat, String detTaxnr,
            String revnam, String revdat, String revTaxnr, String atyp, String erfnam, int erfnamId, Date erfdat, String lage,
            String gemeinde, String erheber, int erheberId, Integer jahr, Date datumBeginn, Date datumEnde, String userComments,
            String geprueft, boolean mTBentered, String taxname, ExternalRef externalLocationRef) {
        super();
        this.globalId = globalId;
        this.id = id;
        this.taxNr = taxNr;
        this.status = status;
        this.user = user;
        this.legnam = legnam;
        this.legnamId = legnamId;
        this.finder = finder;
        this.weitereFinder = weitereFinder;
        this.zeitraum = zeitraum;
        this.mtb = mtb;
        this.qu = qu;
        this.toponym = toponym;
        this.fundort = fundort;
        this.hw = hw;
        this.rw = rw;
        this.unsch = unsch;
        this.menge = menge;
        this.flaeche = flaeche;
        this.sonst = sonst;
        this.titc = titc;
        this.titcs = titcs;
        this.titsek = titsek;
        this.herbar = herbar;
        this.belgnr = belgnr;
        this.detnam = detnam;
        this.detnamId = detnamId;
        this.detdat = detdat;
        this.detTaxnr = detTaxnr;
        this.revnam = revnam;
        this.revdat = revdat;
        this.revTaxnr = revTaxnr;
        this.atyp = atyp;
        this.erfnam = erfnam;
        this.erfnamId = erfnamId;
        this.erfdat = erfdat;
        this.lage = lage;
        this.gemeinde = gemeinde;
        this.erheber = erheber;
        this.erheberId = erheberId;
        this.jahr = jahr;
        this.datumBeginn = datumBeginn;
        this.datumEnde = datumEnde;
        this.userComments = userComments;
        this.geprueft = geprueft;
        // The field is named MTBentered, so it is assigned without this.; the parameter differs
        // only in the case of its first letter.
        MTBentered = mTBentered;
        this.taxname = taxname;
        this.externalLocationRef = externalLocationRef;
    }

    /**
     * @return the taxname
     */
    public String getTaxname() {
        return taxname;
    }

    /**
     * @param taxname the taxname to set
     */
    public void setTaxname(String taxname) {
        // Overwrites the joined name and author string built by the query.
        this.taxname = taxname;
    }

    @Override
    public long getGlobalId() {
        return globalId;
    }

    public void setGlobalId(long globalId) {
        this.globalId = globalId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getTaxNr() {
        return taxNr;
    }

    public void setTaxNr(Integer taxNr) {
        this.taxNr = taxNr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * For records from HoeherePflanzenDataIterator this returns the empty string selected by the
     * query, not a stored name.
     */
    @Deprecated
    public String getLegnam() {
        return legnam;
    }

    public void setLegnam(String legnam) {
        this.legnam = legnam;
    }

    public long getLegnamId() {
        return legnamId;
    }

    public void setLegnamId(long legnamId) {
        this.legnamId = legnamId;
    }

    public String getFinder() {
        return finder;
    }

    public void setFinder(String finder) {
        this.finder = finder;
    }

    public String getWeitereFinder() {
        return weitereFinder;
    }

    public void setWeitereFinder(String weitereFinder) {
        this.weitereFinder = weitereFinder;
    }

    public String getZeitraum() {
        return zeitraum;
    }

    public void setZeitraum(String zeitraum) {
        this.zeitraum = zeitraum;
    }

    @Override
    public String getMtb() {
        // For an Integer argument String.valueOf picks its Object overload, so 1943 becomes "1943"
        // and a null mtb becomes the string "null" instead of null. Records built by
        // MVBioDataIterator therefore report "null".
        return String.valueOf(mtb);
    }

    public void setMtb(Integer mtb) {
        this.mtb = mtb;
    }

    @Override
    public String getQu() {
        return qu;
    }

    public void setQu(String qu) {
        this.qu = qu;
    }

    public String getToponym() {
        return toponym;
    }

    public void setToponym(String toponym) {
        this.toponym = toponym;
    }

    @Override
    public String getFundort() {
        return fundort;
    }

    public void setFundort(String fundort) {
        this.fundort = fundort;
    }

    @Override
    public Integer getHw() {
        return hw;
    }

    public void setHw(Integer hw) {
        this.hw = hw;
    }

    @Override
    public Integer getRw() {
        return rw;
    }

    public void setRw(Integer rw) {
        this.rw = rw;
    }

    @Override
    public Integer getUnsch() {
        return unsch;
    }

    public void setUnsch(Integer unsch) {
        this.unsch = unsch;
    }

    public String getMenge() {
        return menge;
    }

    public void setMenge(String menge) {
        this.menge = menge;
    }

    public String getFlaeche() {
        return flaeche;
    }

    public void setFlaeche(String flaeche) {
        this.flaeche = flaeche;
    }

    public String getSonst() {
        return sonst;
    }

    public void setSonst(String sonst) {
        this.sonst = sonst;
    }

    public Integer getTitc() {
        return titc;
    }

    public void setTitc(Integer titc) {
        this.titc = titc;
    }

    public String getTitcs() {
        return titcs;
    }

    public void setTitcs(String titcs) {
        this.titcs = titcs;
    }

    public Integer getTitsek() {
        return titsek;
    }

    public void setTitsek(Integer titsek) {
        this.titsek = titsek;
    }

    public String getHerbar() {
        return herbar;
    }

    public void setHerbar(String herbar) {
        this.herbar = herbar;
    }

    public String getBelgnr() {
        return belgnr;
    }

    public void setBelgnr(String belgnr) {
        this.belgnr = belgnr;
    }

    public String getDetnam() {
        return detnam;
    }

    public void setDetnam(String detnam) {
        this.detnam = detnam;
    }

    /**
     * Returns 0 when the source column was NULL.
     */
    public long getDetnamId() {
        return detnamId;
    }

    public void setDetnamId(long detnamId) {
        this.detnamId = detnamId;
    }

    public String getDetdat() {
        return detdat;
    }

    public void setDetdat(String detdat) {
        this.detdat = detdat;
    }

    public String getDetTaxnr() {
        return detTaxnr;
    }

    public void setDetTaxnr(String detTaxnr) {
        this.detTaxnr = detTaxnr;
    }

    public String getRevnam() {
        return revnam;
    }

    public void setRevnam(String revnam) {
        this.revnam = revnam;
    }

    public String getRevdat() {
        return revdat;
    }

    public void setRevdat(String revdat) {
        this.revdat = revdat;
    }

    public String getRevTaxnr() {
        return revTaxnr;
    }

    public void setRevTaxnr(String revTaxnr) {
        this.revTaxnr = revTaxnr;
    }

    public String getAtyp() {
        return atyp;
    }

    public void setAtyp(String atyp) {
        this.atyp = atyp;
    }

    public String getErfnam() {
        return erfnam;
    }

    public void setErfnam(String erfnam) {
        this.erfnam = erfnam;
    }

    public int getErfnamId() {
        return erfnamId;
    }

    public void setErfnamId(int erfnamId) {
        this.erfnamId = erfnamId;
    }

    /**
     * Returns the stored Date itself, so a caller that changes it changes this record; the same
     * holds for datumBeginn and datumEnde.
     */
    public Date getErfdat() {
        return erfdat;
    }

    public void setErfdat(Date erfdat) {
        this.erfdat = erfdat;
    }

    public String getLage() {
        return lage;
    }

    public void setLage(String lage) {
        this.lage = lage;
    }

    public String getGemeinde() {
        return gemeinde;
    }

    public void setGemeinde(String gemeinde) {
        this.gemeinde = gemeinde;
    }

    public String getErheber() {
        return erheber;
    }

    public void setErheber(String erheber) {
        this.erheber = erheber;
    }

    public int getErheberId() {
        return erheberId;
    }

    public void setErheberId(int erheberId) {
        this.erheberId = erheberId;
    }

    public Integer getJahr() {
        return jahr;
    }

    public void setJahr(Integer jahr) {
        this.jahr = jahr;
    }

    public Date getDatumBeginn() {
        return datumBeginn;
    }

    public void setDatumBeginn(Date datumBeginn) {
        this.datumBeginn = datumBeginn;
    }

    public Date getDatumEnde() {
        return datumEnde;
    }

    public void setDatumEnde(Date datumEnde) {
        this.datumEnde = datumEnde;
    }

    public String getUserComments() {
        return userComments;
    }

    public void setUserComments(String userComments) {
        this.userComments = userComments;
    }

    public String getGeprueft() {
        return geprueft;
    }

    public void setGeprueft(String geprueft) {
        this.geprueft = geprueft;
    }

    @Override
    public boolean isMTBentered() {
        // Reflects the isMTB column of the DAO query at read time; setting the coordinates
        // afterwards does not recompute it.
        return MTBentered;
    }

    public void setMTBentered(boolean mTBentered) {
        MTBentered = mTBentered;
    }

    @Override
    public ExternalRef getExternalLocationRef() {
        return externalLocationRef;
    }

    public void setExternalLocationRef(ExternalRef externalLocationRef) {
        this.externalLocationRef = externalLocationRef;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order. Null fields print as null, and Dates use
        // Date.toString.
        StringBuilder builder = new StringBuilder();
        builder.append("HoeherPflanzenData [globalId=");
        builder.append(globalId);
        builder.append(", id=");
        builder.append(id);
        builder.append(", taxNr=");
        builder.append(taxNr);
        builder.append(", status=");
        builder.append(status);
        builder.append(", user=");
        builder.append(user);
        builder.append(", legnam=");
        builder.append(legnam);
        builder.append(", legnamId=");
        builder.append(legnamId);
        builder.append(", finder=");
        builder.append(finder);
        builder.append(", weitereFinder=");
        builder.append(weitereFinder);
        builder.append(", zeitraum=");
        builder.append(zeitraum);
        builder.append(", mtb=");
        builder.append(mtb);
        builder.append(", qu=");
        builder.append(qu);
        builder.append(", toponym=");
        builder.append(toponym);
        builder.append(", fundort=");
        builder.append(fundort);
        builder.append(", hw=");
        builder.append(hw);
        builder.append(", rw=");
        builder.append(rw);
        builder.append(", unsch=");
        builder.append(unsch);
        builder.append(", menge=");
        builder.append(menge);
        builder.append(", flaeche=");
        builder.append(flaeche);
        builder.append(", sonst=");
        builder.append(sonst);
        builder.append(", titc=");
        builder.append(titc);
        builder.append(", titcs=");
        builder.append(titcs);
        builder.append(", titsek=");
        builder.append(titsek);
        builder.append(", herbar=");
        builder.append(herbar);
        builder.append(", belgnr=");
        builder.append(belgnr);
        builder.append(", detnam=");
        builder.append(detnam);
        builder.append(", detnamId=");
        builder.append(detnamId);
        builder.append(", detdat=");
        builder.append(detdat);
        builder.append(", detTaxnr=");
        builder.append(detTaxnr);
        builder.append(", revnam=");
        builder.append(revnam);
        builder.append(", revdat=");
        builder.append(revdat);
        builder.append(", revTaxnr=");
        builder.append(revTaxnr);
        builder.append(", atyp=");
        builder.append(atyp);
        builder.append(", erfnam=");
        builder.append(erfnam);
        builder.append(", erfnamId=");
        builder.append(erfnamId);
        builder.append(", erfdat=");
        builder.append(erfdat);
        builder.append(", lage=");
        builder.append(lage);
        builder.append(", gemeinde=");
        builder.append(gemeinde);
        builder.append(", erheber=");
        builder.append(erheber);
        builder.append(", erheberId=");
        builder.append(erheberId);
        builder.append(", jahr=");
        builder.append(jahr);
        builder.append(", datumBeginn=");
        builder.append(datumBeginn);
        builder.append(", datumEnde=");
        builder.append(datumEnde);
        builder.append(", userComments=");
        builder.append(userComments);
        builder.append(", geprueft=");
        builder.append(geprueft);
        builder.append(", MTBentered=");
        builder.append(MTBentered);
        builder.append(", taxname=");
        builder.append(taxname);
        // The external location reference is printed under the label flurname, the column
        // MVBioDataIterator builds it from.
        builder.append(", flurname=");
        builder.append(externalLocationRef);
        builder.append("]");
        return builder.toString();
    }

}
