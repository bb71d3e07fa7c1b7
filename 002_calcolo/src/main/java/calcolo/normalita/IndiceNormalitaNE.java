package calcolo.normalita;

import common.MetodiUtili;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Base degli indicatori di normalita' economica. Le formule di calcolo (CA), coerenza (CO) e
 * maggior ricavo (MR) sono metodi senza argomenti della sottoclasse, indicati per nome da
 * {@link MappaturaNormalita} ed eseguiti per riflessione da {@link #calcola()} in quest'ordine:
 * valorizzaProprieta, CA, CO, MR.
 */
public abstract class IndiceNormalitaNE implements IndiceNE {

	protected String codiceIndice;
	protected String descrizione;
	/** Campi della posizione (condivisi con il calcolo di congruita'). */
	protected Hashtable<String, String> hashcampi;
	/** Somma dei maggiori ricavi degli indicatori precedenti. */
	protected double sommaParzialeMaggiorRicavi;
	protected MaggiorRicavo beanMaggiorRicavo;
	protected String formulaCA;
	protected String formulaCO;
	protected String formulaMR;
	protected double minimoSogliaVentile;
	protected double massimoSogliaVentile;
	protected double indRiferimento;
	/** Coefficiente di determinazione del maggior ricavo. */
	protected double coeff;
	protected double pondMesi;
	/** Posizione dell'indicatore nell'elenco dello studio e nel bean dei maggiori ricavi. */
	protected int progressivoIndicatore;
	/** Il maggior ricavo si calcola solo se l'indicatore e' calcolabile. */
	protected boolean mRSeCalcolabile;

	// risultati
	protected double valoreCalcolato = 0;
	/** 0 normale, 1 non normale. */
	protected int coerente = 0;
	/**
	 * Starts true; only a failing CA formula clears it, and azzera sets it back.
	 */
	protected boolean calcolabile = true;
	protected double sogliaRiferimento = 0;
	protected double maggiorRicavo = 0;
	protected double valoreNormale = 0;
	protected double valoreDich = 0;
	protected double consumi = 0;
	protected double numGiorni = 0;
	protected double numOre = 0;
	protected double numOreNonAzzerate = 0;
	protected double maggiorPrest = 0;

	public IndiceNormalitaNE(String codiceIndice, String descrizione, Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO,
			String formulaMR, double minimoSogliaVentile, double massimoSogliaVentile, double indRiferimento,
			double coeffMR, double pondMesi, int progressivoIndicatore, boolean mRSeCalcolabile) {
		this.codiceIndice = codiceIndice;
		this.descrizione = descrizione;
		this.hashcampi = hashcampi;
		this.sommaParzialeMaggiorRicavi = sommaParzialeMaggiorRicavi;
		this.beanMaggiorRicavo = beanMaggiorRicavo;
		this.formulaCA = formulaCA;
		this.formulaCO = formulaCO;
		this.formulaMR = formulaMR;
		this.minimoSogliaVentile = minimoSogliaVentile;
		this.massimoSogliaVentile = massimoSogliaVentile;
		this.indRiferimento = indRiferimento;
		this.coeff = coeffMR;
		this.pondMesi = pondMesi;
		this.progressivoIndicatore = progressivoIndicatore;
		this.mRSeCalcolabile = mRSeCalcolabile;
	}

	/**
	 * Legge dai campi della posizione i valori usati dalle formule e imposta la soglia di
	 * riferimento.
	 */
	public abstract void valorizzaProprieta();

	/**
	 * Calcola l'indicatore. Una formula CA che lancia ArithmeticException (o che manca) rende
	 * l'indicatore non calcolabile con valore 0. La formula MR si esegue solo per l'indicatore non
	 * normale e, con mRSeCalcolabile, solo se calcolabile; il maggior ricavo risultante e' registrato
	 * nel bean alla posizione dell'indicatore.
	 */
	public void calcola() {
		// Must run first: the formulas read the fields it sets, and the threshold is set even when
		// CA fails.
		valorizzaProprieta();
		try {
			esegui(formulaCA);
		} catch (Exception e) {
			// ArithmeticException is the expected signal of a zero or invalid denominator, so only
			// other failures are logged; a missing formula also ends here.
			if (!(e instanceof ArithmeticException))
				MetodiUtili.logEccezioni(e);
			calcolabile = false;
			valoreCalcolato = 0;
		}
		// CO runs even after CA failed, so a CO formula has to test isCalcolabile itself.
		try {
			esegui(formulaCO);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		// An MR failure is logged and leaves maggiorRicavo at whatever the formula had set, 0 if
		// nothing.
		if (coerente == 1 && (!mRSeCalcolabile || calcolabile)) {
			try {
				esegui(formulaMR);
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}
		}
		// Always written, also for a normal indicator, whose maggiorRicavo is still 0 on a new
		// instance.
		beanMaggiorRicavo.setMaggiorRicavo(maggiorRicavo, progressivoIndicatore);
	}

	// esegue il metodo della formula cercandolo nella classe e nelle superclassi
	private void esegui(String nomeFormula) throws Exception {
		Method metodo = null;
		// getDeclaredMethod finds non-public methods but only in one class, hence the walk up the
		// hierarchy; the match nearest the subclass wins.
		for (Class c = getClass(); metodo == null && c != null; c = c.getSuperclass()) {
			try {
				metodo = c.getDeclaredMethod(nomeFormula);
			} catch (NoSuchMethodException e) {
				// si cerca nella superclasse
			}
		}
		if (metodo == null)
			throw new NoSuchMethodException(codiceIndice + ": formula " + nomeFormula + " non trovata");
		// Needed to invoke protected or private formulas by reflection.
		metodo.setAccessible(true);
		try {
			metodo.invoke(this);
		} catch (InvocationTargetException e) {
			// Unwraps the formula's own exception so calcola sees an ArithmeticException as such;
			// an Error cause stays wrapped.
			if (e.getCause() instanceof Exception)
				throw (Exception) e.getCause();
			throw e;
		}
	}

	/**
	 * Ricalcola il ricavo puntuale sui valori dichiarati con <code>incremento</code> nel campo
	 * <code>codiceCampo</code>: una copia dei campi, con i valori dichiarati (chiavi con prefisso J)
	 * al posto di quelli ricalcolati, e' passata a una nuova istanza di calcolo.Calcolo&lt;studio&gt;,
	 * che la elabora con un nuovo motore e vi scrive KGRIST. Un campo K (risultato del calcolo)
	 * resta nella posizione con l'incremento, e il valore di partenza sotto J piu' il codice: i
	 * ricalcoli degli indicatori seguenti non lo contano di nuovo.
	 * @return il ricavo puntuale ricalcolato
	 */
	protected double ricalcolaConIncrementoRegressione(String codiceCampo, double incremento) throws Exception {
		// The new calculation writes into this copy, so the position changes only through the K
		// field handling below.
		Hashtable<String, String> copia = new Hashtable<String, String>(hashcampi);
		for (Enumeration<String> chiavi = hashcampi.keys(); chiavi.hasMoreElements();) {
			String chiave = chiavi.nextElement();
			// Declared values under J keys overwrite the recomputed ones; for example JKNNUCV puts
			// back the starting KNNUCV before the increment is applied.
			if (chiave.startsWith("J"))
				copia.put(chiave.substring(1), hashcampi.get(chiave));
		}
		// The increment replaces the field in the copy, it is not added to the value there.
		if (codiceCampo != null)
			copia.put(codiceCampo, String.valueOf(incremento));
		// The class name comes from CodiceStudio; a missing class makes Class.forName throw out to
		// the MR formula.
		Class classeCalcolo = Class.forName("calcolo.Calcolo" + copia.get("CodiceStudio"));
		classeCalcolo.getConstructor(new Class[] { Hashtable.class }).newInstance(new Object[] { copia });
		if (codiceCampo != null && codiceCampo.startsWith("K")) {
			// Only the first increment saves the starting value, 0.0 when the field is absent;
			// later calls keep it, so J holds the value before any normality increment.
			if (!hashcampi.containsKey("J" + codiceCampo))
				hashcampi.put("J" + codiceCampo, hashcampi.containsKey(codiceCampo) ? hashcampi.get(codiceCampo) : "0.0");
			hashcampi.put(codiceCampo, String.valueOf(incremento));
		}
		// A missing KGRIST in the copy makes parseDouble throw.
		return Double.parseDouble(copia.get("KGRIST"));
	}

	/**
	 * Ricalcola il ricavo puntuale sui valori dichiarati, senza incrementi.
	 */
	protected double ricalcolaConIncrementoRegressione() throws Exception {
		// With a null field the copy only gets the declared values and the position is left
		// unchanged.
		return ricalcolaConIncrementoRegressione(null, 0);
	}

	public boolean isNegativo() {
		return valoreCalcolato < 0;
	}

	/**
	 * Clears the bean slot too; the threshold and the values read by valorizzaProprieta are kept.
	 */
	public void azzera() {
		valoreCalcolato = 0;
		coerente = 0;
		calcolabile = true;
		maggiorRicavo = 0;
		valoreNormale = 0;
		beanMaggiorRicavo.setMaggiorRicavo(0, progressivoIndicatore);
	}

	public String getCodiceIndice() {
		return codiceIndice;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public double getCoeff() {
		return coeff;
	}

	public double getConsumi() {
		return consumi;
	}

	public double getIndRiferimento() {
		return indRiferimento;
	}

	public double getMaggiorPrest() {
		return maggiorPrest;
	}

	public double getMaggiorRicavo() {
		return maggiorRicavo;
	}

	public double getMassimoSogliaVentile() {
		return massimoSogliaVentile;
	}

	public double getNumGiorni() {
		return numGiorni;
	}

	public double getNumOre() {
		return numOre;
	}

	public double getNumOreNonAzzerate() {
		return numOreNonAzzerate;
	}

	public double getSogliaRiferimento() {
		return sogliaRiferimento;
	}

	public double getValoreCalcolato() {
		return valoreCalcolato;
	}

	public double getValoreDich() {
		return valoreDich;
	}

	public double getValoreNormale() {
		return valoreNormale;
	}

	public boolean isCalcolabile() {
		return calcolabile;
	}

	public boolean isCoerente() {
		// coerente 0 means normal, so this is true also before calcola.
		return coerente == 0;
	}
}
