/*
 * Copies a LorraTec taxon tree from a dBase file into an Indicia taxon list. One transaction first
 * makes sure the user, the taxon list and a fixed set of taxon groups are present. The tree is
 * then walked depth first, and each accepted taxon is written in its own transaction as a Latin
 * record, together with its synonyms and an optional German common name, and linked under its
 * parent. Records are looked up by list, species number and language, so a match is updated in
 * place and otherwise a new one is created. Because each node is committed separately, a failure
 * part-way leaves the earlier nodes stored.
 */
package lorratec.indicia;

import lorratec.LorraTec;
import lorratec.Tax;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.torvovan.indicia.Languages;
import org.torvovan.indicia.Taxa;
import org.torvovan.indicia.TaxonGroups;
import org.torvovan.indicia.TaxonLists;
import org.torvovan.indicia.Users;
import org.torvovan.indicia.controller.TaxonGroupController;
import org.torvovan.indicia.controller.TaxonListControler;
import org.torvovan.indicia.dao.DAOFactory;
import org.torvovan.indicia.dao.TaxonListDAO;
import org.torvovan.indicia.dao.UserDAO;
import org.torvovan.indicia.dao.hibernate.HibernateDAOFactory;
import org.torvovan.tools.persitence.HibernateUtil;
import org.xBaseJ.xBaseJException;

/**
 * Copies a LorraTec taxon tree into an Indicia taxon list, with Latin names, synonyms and German
 * common names.
 */
public class Migrator
{
	private static final Logger log = LoggerFactory.getLogger(Migrator.class);
	/**
	 * Login recorded as creator and updater on every record; createUser fetches it or creates it.
	 */
	private String username = "AutoImportUser";
	/**
	 * Used only when a new list is created; when null or empty, createTaxonList generates a title.
	 */
	private String taxonListTitle;

	private DAOFactory daoFactory;
	private UserDAO userDAO;
	private TaxonListDAO taxonListDAO;
	private Users user;

	private String taxfile;
	private LorraTec lorraTec;

	/**
	 * This field and the other group fields are filled by createTaxonGroups and must be set before
	 * any taxon is written, because the group mapping assigns them directly.
	 */
	private TaxonGroups algen;

	private TaxonGroups flechten;

	private TaxonGroups moose;
	private TaxonGroups spermatophya;
	private TaxonGroups pteridophyta;

	private TaxonGroups rest;

	private TaxonLists taxonList;

	private TaxonListControler taxonListControler;
	/**
	 * Running count of taxa handed to the list, used only for logging.
	 */
	private int addedCount;

	public Migrator(String lorraTecFilename)
	{
		daoFactory = new HibernateDAOFactory();
		userDAO = daoFactory.getUserDAO();
		taxonListDAO = daoFactory.getTaxonListDAO();
		// This default path is replaced by the argument two lines below.
		taxfile = "src/main/resources/LorraTec 1.2/tax.dbf";
		taxonListControler = new TaxonListControler();
		addedCount = 0;
		taxfile = lorraTecFilename;

	}

	public Migrator()
	{
		daoFactory = new HibernateDAOFactory();
		userDAO = daoFactory.getUserDAO();
		taxonListDAO = daoFactory.getTaxonListDAO();
		// Default path, resolved against the current working directory.
		taxfile = "src/main/resources/LorraTec 1.2/tax.dbf";
		taxonListControler = new TaxonListControler();
		addedCount = 0;

	}

	public void migrate() throws xBaseJException, IOException
	{
		lorraTec = new LorraTec();
		lorraTec.fillTaxMap(taxfile);

		Tax tax = lorraTec.getRoot();
		log.info("Found {} taxa", lorraTec.getTaxMap().size());
		// The parameterless migrate always loads into list id 1.
		migrate(tax, lorraTec.getTaxMap(), 1);
	}

	public String migrate(Tax root, Map<Integer, Tax> taxmap, int listId)
	{
		// Setup runs in a single transaction that is committed before the tree walk, which then
		// opens one transaction per taxon.
		HibernateUtil.beginTransaction();
		// find or create User
		createUser(this.username);
		// load taxonlist
		loadTaxonList(listId);
		// find or create taxongroups
		createTaxonGroups();
		HibernateUtil.commitTransaction();
		recurAdd(root, null);
		return taxonListTitle;
	}

	public String migrate(Tax root, Map<Integer, Tax> taxmap)
	{
		// This overload creates a new list rather than loading one, and it returns the title that
		// was actually used.
		HibernateUtil.beginTransaction();
		// find or create User
		createUser(this.username);
		// create taxonlist
		createTaxonList(this.taxonListTitle);
		// find or create taxongroups
		createTaxonGroups();
		HibernateUtil.commitTransaction();
		recurAdd(root, null);
		return taxonListTitle;
	}

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getTaxonListTitle()
	{
		return taxonListTitle;
	}

	public void setTaxonListTitle(String taxonListTitle)
	{
		this.taxonListTitle = taxonListTitle;
	}

	private void createUser(String login)
	{
		this.user = userDAO.getOrCreateByLogin(login);

	}

	private void createTaxonList(String title)
	{
		// A null or empty title gets a numbered default, e.g. 3 existing lists gives
		// "LorraTec-AutoImport-3".
		if (title == null || title.isEmpty())
		{
			this.taxonListTitle = "LorraTec-AutoImport-" + this.taxonListDAO.findAll().size();
		}
		TaxonListControler taxonListControler = new TaxonListControler();
		this.taxonList = taxonListControler.createTaxonList(user,
		    taxonListTitle);
	}

	private void loadTaxonList(int listId)
	{
		TaxonListControler taxonListControler = new TaxonListControler();
		this.taxonList = taxonListControler.load(listId);
	}

	private void createTaxonGroups()
	{
		TaxonGroupController taxonGroupController = new TaxonGroupController();
		algen = taxonGroupController.findByTitleOrCreate("Algen");
		flechten = taxonGroupController.findByTitleOrCreate("Flechten");
		// This group is found or created but not kept in a field, so no taxon is assigned to it
		// here.
		taxonGroupController.findByTitleOrCreate("Gefäßpflanzen");
		moose = taxonGroupController.findByTitleOrCreate("Moose");
		spermatophya = taxonGroupController.findByTitleOrCreate("Spermatophyta");
		pteridophyta = taxonGroupController.findByTitleOrCreate("Pteridophyta");
		rest = taxonGroupController.findByTitleOrCreate("Rest");

	}

	/**
	 * Adds one taxon and then recurses into its children. A parent is committed before any of its
	 * children, so the parent Taxa passed down is already stored. The recursion depth equals the
	 * depth of the tree.
	 */
	private void recurAdd(Tax gSLtax, Taxa parent)
	{
		log.info("Migriere: {}", gSLtax);
		// Synonym nodes are skipped together with anything under them; synonyms reach the list
		// only through their accepted taxon's synonym list.
		if (gSLtax.isSynonym())
			return;

		HibernateUtil.beginTransaction();
		log.debug("Liste für " + gSLtax + " ist: " + taxonList);
		Taxa indiciaTax = createOrUpdateIndiciaTax(gSLtax);
		List<Taxa> indiciaSynonyme = new ArrayList<>();
		// When the taxon already has list links, its stored synonyms are loaded, so that they are
		// passed to addTaxaToList again together with the new ones.
		if (indiciaTax.getTaxaTaxonListses().iterator().hasNext())
		{
			indiciaSynonyme = daoFactory.getTaxaDAO().findSynonyms(indiciaTax);
		}
		for (Tax synonym : gSLtax.getSynoyme())
		{
			indiciaSynonyme.add(createOrUpdateIndiciaTax(synonym));
		}

		// A common name is added only when it is neither blank nor the literal "NA".
		if (!StringUtils.equals(gSLtax.getNativename(), "NA")
		    && StringUtils.isNotBlank(gSLtax.getNativename()))
		{
			indiciaSynonyme.add(createOrUpdateIndiciaCommonName(gSLtax));
		}
		// The parent is null for the root, which places the root at the top of the list.
		taxonListControler.addTaxaToList(user, indiciaTax, taxonList, parent,
		    indiciaSynonyme);
		addedCount++;
		log.info("added {}", addedCount);
		HibernateUtil.commitTransaction();
		for (Tax childTax : gSLtax.getKinder())
		{
			recurAdd(childTax, indiciaTax);
		}

	}

	private Taxa createOrUpdateIndiciaTax(Tax gSLtax)
	{
		Date now = new Date();

		// The Latin record is looked up by the species number as text and the language "lat". The
		// common name uses "deu" with the same number, so both records share one external key.
		Taxa tax = daoFactory.getTaxaDAO().getTaxBy(taxonList,
		    String.valueOf(gSLtax.getSpeciesNr()), "lat");
		if (tax == null)
		{
			tax = new Taxa();
			tax.setCreatedOn(now);
			tax.setUsersByCreatedById(user);
		}
		Languages latein = daoFactory.getLanguageDAO().findByISOCode("lat");

		tax.setAuthority(gSLtax.getAuthor());
		tax.setLanguages(latein);
		tax.setTaxon(gSLtax.getAbbreviat());
		tax.setUsersByUpdatedById(user);
		tax.setUpdatedOn(now);
		tax.setExternalKey(String.valueOf(gSLtax.getSpeciesNr()));

		// Group codes map as follows: M to Moose, F to Flechten, A to Algen, P to Pteridophyta and
		// S to Spermatophyta; any other code goes to Rest.
		String group = gSLtax.getGruppe();
		if (group.equals("M"))
			tax.setTaxonGroups(moose);
		else if (group.equals("F"))
			tax.setTaxonGroups(flechten);
		else if (group.equals("A"))
			tax.setTaxonGroups(algen);
		else if (group.equals("P"))
			tax.setTaxonGroups(pteridophyta);
		else if (group.equals("S"))
			tax.setTaxonGroups(spermatophya);
		else if (group.equals("P"))
			tax.setTaxonGroups(pteridophyta);
		else
			tax.setTaxonGroups(rest);
		log.debug("Taxon: {}", tax);
		// The record is persisted inside the transaction that recurAdd has open.
		daoFactory.getTaxaDAO().makePersistent(tax);
		return tax;
	}

	private Taxa createOrUpdateIndiciaCommonName(Tax gSLtax)
	{
		Date now = new Date();

		// Same lookup as for the Latin record, but with the language "deu".
		Taxa tax = daoFactory.getTaxaDAO().getTaxBy(taxonList,
		    String.valueOf(gSLtax.getSpeciesNr()), "deu");
		if (tax == null)
		{
			tax = new Taxa();
			tax.setCreatedOn(now);
			tax.setUsersByCreatedById(user);
		}
		Languages deutsch = daoFactory.getLanguageDAO().findByISOCode("deu");
		// The authority is copied from the LorraTec author for the common name as well.
		tax.setAuthority(gSLtax.getAuthor());
		tax.setLanguages(deutsch);
		tax.setTaxon(gSLtax.getNativename());
		tax.setUsersByUpdatedById(user);
		tax.setUpdatedOn(now);
		tax.setExternalKey(String.valueOf(gSLtax.getSpeciesNr()));

		String group = gSLtax.getGruppe();
		if (group.equals("M"))
			tax.setTaxonGroups(moose);
		else if (group.equals("F"))
			tax.setTaxonGroups(flechten);
		else if (group.equals("A"))
			tax.setTaxonGroups(algen);
		else if (group.equals("P"))
			tax.setTaxonGroups(pteridophyta);
		else if (group.equals("S"))
			tax.setTaxonGroups(spermatophya);
		else if (group.equals("P"))
			tax.setTaxonGroups(pteridophyta);
		else
			tax.setTaxonGroups(rest);
		log.debug("Taxon {}", tax);
		daoFactory.getTaxaDAO().makePersistent(tax);
		return tax;
	}

}
