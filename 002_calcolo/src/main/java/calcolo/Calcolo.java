package calcolo;

import calcolo.correttivi.CalcoloConRiduzione;
import calcolo.minimiCircondariali.MinimoCircondariale;
import calcolo.minimiCircondariali.MinimoCircondarialeVK04U;
import calcolo.normalita.IndiceNE;

import common.CalcoliUtili;
import common.GestisciFormule;
import common.MetodiUtili;
import common.fsm.FSMMotoreCalcolo;
import common.fsm.StatoMotoreCalcolo;

import jalbelix.Motore;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import libreria.gerico.CodiciRegionali;
import libreria.gerico.GericoConstants;
import libreria.gerico.UtilityGerico;
import libreria.io.SystemPath;

import modelEntity.CalcoloSet;

/**
 * Base delle classi di calcolo degli studi (calcolo.Calcolo<codice studio>).
 * <p>
 * Il costruttore esegue l'intero calcolo di congruita': variabili di analisi discriminante
 * (getAD) e di regressione (getRegressione, ponderata sui mesi di attivita'), motore con le
 * matrici dello studio, ricavi puntuale e minimo scritti nella posizione (KGRIST, KGRIMI),
 * aliquota media IVA (KIALME) e indicatori di coerenza (campi codice+A/B/C/D/E/F).
 * <p>
 * La posizione e' la tabella codice campo -> valore (String). I campi dei quadri multipli (unita'
 * locali) hanno il codice del quadro 0 seguito dal numero dell'unita' su due cifre (B0040101,
 * B0040102, ...); senza quadri multipli vale il codice semplice per l'unica unita'.
 * <p>
 * File di territorialita' e dei differenziali (risorse/dati/): una riga per chiave, campi separati
 * da '*', "chiave*valore1*valore2...". La chiave e' un codice catastale, una sigla di provincia
 * o un codice di regione: un comune si cerca prima per codice catastale, poi per la sua provincia
 * (terzo campo di comtr.txt, "codiceCatastale*cluster*provincia") e infine per la sua regione
 * (sg50treg.txt, "provincia*regione"). Nei file di territorialita' valore1 e' il cluster (da 1),
 * nei differenziali e' il differenziale; minimiCircondariali.txt e i minimi provinciali portano
 * nella riga tutti i valori della chiave.
 */
public abstract class Calcolo implements GericoConstants {

	/** I valori degli indicatori di coerenza sono scritti in centesimi. */
	private static final double PRECISIONE = 100;

	/** Slot minimi dei vettori di cluster territoriali. */
	private static final int NUM_CLUSTER_TERRITORIALI = 7;

	/** Volume d'affari e imposta sulle operazioni imponibili, quadro F (imprese) e G (lavoro autonomo). */
	private static final String[] CAMPI_IVA_F = {"F03001", "F03301"};
	private static final String[] CAMPI_IVA_G = {"G02001", "G02301"};

	/**
	 * Built on first use and then shared by every instance for the life of the JVM; it is never
	 * rebuilt.
	 */
	private static Hashtable tabellaIndicatori = null;

	/**
	 * This is the caller's table itself. Results (KGRIST, KGRIMI, KIALME, indicator fields) are
	 * written into it.
	 */
	protected Hashtable posizione;

	/** 1 = reddito d'impresa, 2 = lavoro autonomo. */
	public int tipoReddito = 1;
	/** Vero per il lavoro autonomo (quadro G). */
	public boolean quadroG = false;

	protected double[] clustersTerritoriali = null;
	protected int[] arrayClusterTerr = null;
	protected double terrCoerenza = 0;

	private String codiceStudio;
	private Vector valoriAD = new Vector();
	private Vector valoriRegressione = new Vector();
	private String[] valoriProbabilitaCluster = new String[0];
	private double ricavoStimato = 0;
	private double ricavoMinimo = 0;
	private double ricavoDichiarato = 0;
	private double aliquotaMedia = 0;
	private double maggiorRicavoTotale = 0;
	private boolean presenzaNaN = false;
	private String messaggioRicavi = "";
	private Hashtable valoriCampiSenzaAggi = null;
	private Indice[] indici = new Indice[0];
	private IndiceNE[] indiciNormalitaNE = new IndiceNE[0];
	private Vector terrPonderate = new Vector();
	private Vector terrSemplici = new Vector();

	/** Tabelle gia' lette: nome file -> (chiave -> String[] valori). */
	private Hashtable tabelle = new Hashtable();
	private Hashtable<String, String> comuneProvincia = null;
	private Hashtable<String, String> provinciaRegione = null;

	/**
	 * calcola is called from this constructor, so the subclass's getAD and getRegressione run
	 * before the subclass's own field initializers and constructor body. They can rely only on the
	 * position and on this class.
	 */
	public Calcolo(Hashtable posizione) {
		this.posizione = posizione;
		// The study code is the class name minus "calcolo.Calcolo": for example,
		// calcolo.CalcoloUM25A gives "UM25A". A subclass must follow this naming.
		codiceStudio = getClass().getName().substring(Calcolo.class.getName().length());
		try {
			// If ModelloDichiarazione is missing or not numeric, the error is logged and
			// tipoReddito stays 1.
			tipoReddito = UtilityGerico.modelloDichiarazioneToTipologiaReddito(Integer.parseInt(getStringValue("ModelloDichiarazione").trim()));
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		quadroG = (tipoReddito == 2);
		calcola();
	}

	public abstract Vector getAD() throws Exception;

	public abstract Vector getRegressione() throws Exception;

	public abstract String[] getDescrizioniGruppiOmogenei();

	/**
	 * Sequenza del calcolo: scorporo degli aggi, variabili, motore, risultati nella posizione,
	 * indicatori di coerenza.
	 */
	private void calcola() {
		// The values are reduced only when there are aggi revenues and the coefficient lies in
		// [0,1]. A coefficient of 0.25 multiplies A and F values by 0.75. On failure the error is
		// logged and the calculation goes on with unreduced values.
		try {
			if (CalcoliUtili.getRicaviAggi(posizione) > 0 && aggiCalcolabili())
				scorporaValoriQuadroAF(1 - CalcoliUtili.calcolaCoefficente(posizione));
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		// The declared revenue and the VAT rate are computed before the engine, so they are set
		// even if the engine fails.
		ricavoDichiarato = calcolaRicavoDichiarato();
		aliquotaMedia = calcolaAliquotaMedia();
		// Every cluster starts at "000000". If the engine fails, the array still has one entry per
		// homogeneous group.
		int numCluster = getDescrizioniGruppiOmogenei().length;
		valoriProbabilitaCluster = new String[numCluster];
		for (int i = 0; i < numCluster; i++)
			valoriProbabilitaCluster[i] = formattaProbabilita(0);
		try {
			valoriAD = getAD();
			Vector regressione = getRegressione();
			// Regression variables are weighted by months in place, before they are stored,
			// checked for NaN and turned into a matrix.
			new PonderazioneMesi(codiceStudio, tipoReddito == 2).ponderaPerMesi(regressione, getPonderazioneMesi());
			valoriRegressione = regressione;
			// Only records the condition; the engine still runs with NaN or infinite values.
			presenzaNaN = contieneNaN(valoriAD) || contieneNaN(valoriRegressione);

			Motore motore = new Motore();
			motore.setNumCluster(numCluster);
			if (CodiciRegionali.isCodiceStudioRegionale(codiceStudio))
				motore.setCodiceRegione(CodiciRegionali.getValoreCodiceRegione(codiceStudio, posizione));
			// Studies with two accounting frames load the professional matrices only for
			// self-employment income.
			if (UtilityGerico.hasDoppioQuadroContabile(codiceStudio) && tipoReddito == 2)
				motore.caricaMatriciProf(codiceStudio);
			else
				motore.caricaMatrici(codiceStudio);
			motore.setMatriceInput(Motore.vector2matrix(valoriAD));
			motore.setMatriceVariabiliRegressione(Motore.vector2matrix(valoriRegressione));
			// The declared revenue must be set before motore.calcola.
			motore.getEsito().setRicavoDichiarato(ricavoDichiarato);
			motore.calcola();

			ricavoStimato = motore.getEsito().getRicavoAtteso();
			ricavoMinimo = motore.getEsito().getRicavoMinimo();
			Vector cluster = motore.getEsito().getVettoreCluster();
			// slot 1 di ogni cluster: probabilita' percentuale con tre decimali
			for (int i = 0; i < cluster.size() && i < numCluster; i++)
				valoriProbabilitaCluster[i] = formattaProbabilita(Double.parseDouble(((String[]) cluster.elementAt(i))[1]) / 100);
		} catch (Exception e) {
			// A failure before the engine result leaves the estimated and minimum revenue at 0.
			// Those values are still written below.
			MetodiUtili.logEccezioni(e);
		}
		// Written with String.valueOf(double), for example "190000.0".
		posizione.put("KGRIST", String.valueOf(ricavoStimato));
		posizione.put("KGRIMI", String.valueOf(ricavoMinimo));
		// KIALME is the rate times 100, rounded: 22.0 gives "2200".
		posizione.put("KIALME", String.valueOf(Math.round(aliquotaMedia * 100)));
		// Indicators are built last, because they read this object after the results are in the
		// position.
		creaIndici();
	}

	/**
	 * Probabilita' in [0,1] come cifre con la virgola implicita dopo la prima: 0.87654 -> "087654".
	 */
	private String formattaProbabilita(double p) {
		// p = 1 gives "100000" and p = 0.00012 gives "000012". Only values under 10 fit in six
		// digits.
		StringBuffer s = new StringBuffer(String.valueOf(Math.round(p * 100000)));
		while (s.length() < 6)
			s.insert(0, '0');
		return s.toString();
	}

	private boolean contieneNaN(Vector v) {
		for (int i = 0; i < v.size(); i++) {
			Object o = v.elementAt(i);
			// Only Double elements are checked. Elements of other types never count as NaN.
			if (o instanceof Double && (((Double) o).isNaN() || ((Double) o).isInfinite()))
				return true;
		}
		return false;
	}

	/** Ricavi dichiarati per le imprese, compensi dichiarati per il lavoro autonomo; mai negativi. */
	private double calcolaRicavoDichiarato() {
		try {
			// A negative amount becomes 0, and a failure is logged and gives 0.
			if (tipoReddito == 2)
				return Math.max(0, CalcoliUtili.getCompensiDichiaratiG(posizione));
			return Math.max(0, CalcoliUtili.getRicavoDichiarato(posizione));
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
			return 0;
		}
	}

	/** Aliquota media IVA (percentuale) = imposta sulle operazioni imponibili / volume d'affari. */
	private double calcolaAliquotaMedia() {
		// Index 0 is the turnover and index 1 is the tax. Turnover 100000 with tax 22000 gives
		// 22.0. Zero or negative turnover gives 0.
		String[] campi = quadroG ? CAMPI_IVA_G : CAMPI_IVA_F;
		try {
			double volumeAffari = getDoubleValue(campi[0]);
			if (volumeAffari > 0)
				return CalcoliUtili.roundSas8(getDoubleValue(campi[1]) / volumeAffari * 100, 2);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return 0;
	}

	/**
	 * Crea gli indicatori di coerenza dello studio, nell'ordine della tabella, e ne scrive i
	 * risultati nella posizione: codice+D valore, C segno, E minimo, F massimo (in centesimi),
	 * A calcolabilita', B coerenza (0 = si').
	 */
	private void creaIndici() {
		String[] nomi = (String[]) getTabellaIndicatoriEconomici().get(codiceStudio);
		// A study missing from the table gets no indicators. indici stays empty and studioCoerente
		// returns true.
		if (nomi == null)
			return;
		Vector v = new Vector();
		for (int i = 0; i < nomi.length; i++) {
			try {
				// Each name must be a class in package calcolo with a public constructor taking
				// Calcolo. If one indicator fails, it is logged and left out of indici, while the
				// others go on. Fields written before the failure stay in the position.
				Indice indice = (Indice) Class.forName("calcolo." + nomi[i]).getConstructor(new Class[] {Calcolo.class}).newInstance(new Object[] {this});
				v.addElement(indice);
				String codice = UtilityGerico.getCodiceIndicatoreCoerenza(nomi[i]);
				// Hashtable rejects null values, so an indicator that returns null here ends in
				// the catch.
				posizione.put(codice + "D", indice.getValoreCalcolato());
				posizione.put(codice + "C", String.valueOf(indice.segno()));
				posizione.put(codice + "E", indice.getValoreMinimo());
				posizione.put(codice + "F", indice.getValoreMassimo());
				posizione.put(codice + "A", String.valueOf(indice.calcolabile()));
				posizione.put(codice + "B", String.valueOf(indice.coerente()));
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}
		}
		indici = (Indice[]) v.toArray(new Indice[v.size()]);
	}

	/**
	 * Indicatori di coerenza di ogni studio: codice studio -> nomi delle classi Indice.
	 */
	public Hashtable getTabellaIndicatoriEconomici() {
		if (tabellaIndicatori == null) {
			Hashtable t = new Hashtable();
			// This one array is shared by all the studies listed below, so callers must not modify
			// the arrays they get.
			String[] dsRicVal = {"DuScorte", "Ricarico", "ValAdd"};
			String[] studiDsRicVal = {"UM04U", "UM06A", "UM06B", "UM07U", "UM11U", "UM12U", "UM22C", "UM23U", "UM24U", "UM25A",
					"UM25B", "UM27A", "UM27B", "UM28U", "UM29U", "UM35U", "UM36U", "UM37U", "UM39U", "UM40A", "UM42U",
					"UM43U", "UM44U", "UM45U"};
			for (int i = 0; i < studiDsRicVal.length; i++)
				t.put(studiDsRicVal[i], dsRicVal);
			t.put("UD31U", new String[] {"DuScorte", "MolVen", "ResaCap", "ValAdd"});
			t.put("UG46U", new String[] {"ValAdd"});
			t.put("UG48U", new String[] {"DuScorte", "ValAdd"});
			t.put("UG69U", new String[] {"Reddit", "ValAdd"});
			t.put("UG79U", new String[] {"ResaCap", "ValAdd"});
			t.put("UG81U", new String[] {"ResaCap", "ValAdd"});
			t.put("UG83U", new String[] {"ValAdd"});
			t.put("UG85U", new String[] {"DuScorte", "ValAdd"});
			t.put("UM03C", new String[] {"DuScorte", "Ricarico"});
			t.put("UM03D", new String[] {"DuScorte", "Ricarico"});
			t.put("UM40B", new String[] {"DuScorte", "Ricarico"});
			t.put("VK04U", new String[] {"IncSpeCom", "ResaOra"});
			t.put("VK18U", new String[] {"IncSpeCom", "ResaOra"});
			t.put("VK21U", new String[] {"ResaOra", "ValAdd"});
			tabellaIndicatori = t;
		}
		return tabellaIndicatori;
	}

	// ---------------------------------------------------------------- valori della posizione

	public Hashtable getPosizione() {
		return posizione;
	}

	public String getCodiceStudio() {
		return codiceStudio;
	}

	public int getTipoReddito() {
		return tipoReddito;
	}

	/** Valore del campo, "" se assente. */
	public String getStringValue(String codice) {
		Object valore = posizione.get(codice);
		return valore == null ? "" : valore.toString();
	}

	/** Valore numerico del campo: 0 se assente o vuoto. */
	public double getDoubleValue(String codice) {
		return numero(posizione.get(codice));
	}

	/**
	 * Surrounding spaces are ignored. Non-numeric text throws NumberFormatException.
	 */
	private static double numero(Object valore) {
		if (valore == null || valore.toString().trim().length() == 0)
			return 0;
		return Double.parseDouble(valore.toString().trim());
	}

	/** Vero se il valore e' presente e diverso da zero. */
	private static boolean isValorizzato(Object valore) {
		if (valore == null || valore.toString().trim().length() == 0)
			return false;
		try {
			return Double.parseDouble(valore.toString().trim()) != 0;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	/** Persona fisica (codice fiscale alfanumerico) invece di societa' (codice numerico). */
	public boolean isCodFisc() {
		// An empty code also counts as a natural person, since the empty string does not match the
		// digits pattern.
		return !getStringValue("CodiceFiscale").trim().matches("[0-9]+");
	}

	/** Quota dell'anno di attivita': mesi di attivita' nel periodo d'imposta / 12 (1 se non indicati). */
	public double getPonderazioneMesi() {
		double mesi = 0;
		try {
			mesi = getDoubleValue("MesiAttPerImp");
		} catch (NumberFormatException e) {
			MetodiUtili.logEccezioni(e);
		}
		// 6 months gives 0.5. Zero, negative or missing months give 1. Values above 12 are not
		// capped: 13 gives about 1.083.
		return (mesi > 0) ? mesi / 12.0 : 1.0;
	}

	/** Giorni di attivita' nell'anno. */
	public double getPonderazione() {
		// 6 months gives 182.5 days.
		return getPonderazioneMesi() * 365;
	}

	// ---------------------------------------------------------------- risultati

	public Vector getValoriCalcolatiAnalisiDiscriminante() {
		return valoriAD;
	}

	public Vector getValoriCalcolatiRegressione() {
		return valoriRegressione;
	}

	/** Probabilita' dei cluster, cifre con la virgola dopo la prima ("087654" = 0,87654). */
	public String[] getValoriProbabilitaCluster() {
		return valoriProbabilitaCluster;
	}

	public double getRicavoStimato() {
		return ricavoStimato;
	}

	public double getRicavoMinimo() {
		return ricavoMinimo;
	}

	public double getRicavoDichiarato() {
		return ricavoDichiarato;
	}

	/** Aliquota media IVA in percentuale (KIALME la contiene moltiplicata per 100). */
	public double getAliquotaMedia() {
		return aliquotaMedia;
	}

	public double getMaggiorRicavoTotale() {
		return maggiorRicavoTotale;
	}

	public void setMaggiorRicavoTotale(double maggiorRicavoTotale) {
		this.maggiorRicavoTotale = maggiorRicavoTotale;
	}

	/** Congruita': KFCONG "0" quando presente, altrimenti ricavo dichiarato non inferiore al puntuale. */
	public boolean getFlagCongruita() {
		Object flag = posizione.get("KFCONG");
		if (flag != null)
			return flag.toString().trim().equals("0");
		return ricavoDichiarato >= ricavoStimato;
	}

	public Indice[] getIndici() {
		return indici;
	}

	/** Vero se tutti gli indicatori di coerenza sono coerenti. */
	public boolean studioCoerente() {
		for (int i = 0; i < indici.length; i++)
			if (indici[i].coerente() != 0)
				return false;
		return true;
	}

	public double getPrecisione() {
		return PRECISIONE;
	}

	public boolean isPresenzaNaN() {
		return presenzaNaN;
	}

	public IndiceNE[] getIndiciNormalitaNE() {
		return indiciNormalitaNE;
	}

	public void setIndiciNormalitaNE(IndiceNE[] indiciNormalitaNE) {
		this.indiciNormalitaNE = indiciNormalitaNE;
	}

	public String[] creaElencoNomiIndiciNE() {
		String[] nomi = new String[indiciNormalitaNE.length];
		for (int i = 0; i < nomi.length; i++)
			nomi[i] = indiciNormalitaNE[i].getCodiceIndice();
		return nomi;
	}

	public String getMessaggioRicavi() {
		return messaggioRicavi;
	}

	public void setMessaggiRicavi(String messaggioRicavi) {
		this.messaggioRicavi = messaggioRicavi;
	}

	// ---------------------------------------------------------------- aggi

	/** Vero se il coefficiente di scorporo degli aggi e' un numero tra 0 e 1. */
	public boolean aggiCalcolabili() throws Exception {
		double c = CalcoliUtili.calcolaCoefficente(posizione);
		// Rejects NaN (for example 0/0), infinity and values outside [0,1].
		return !Double.isNaN(c) && !Double.isInfinite(c) && c >= 0 && c <= 1;
	}

	/**
	 * Valori dei campi dei quadri A e F (codici lettera + 5 cifre) ridotti alla quota non dovuta
	 * agli aggi; gli indicatori li sovrappongono alla posizione.
	 */
	protected void scorporaValoriQuadroAF(double coeff_sc) {
		valoriCampiSenzaAggi = new Hashtable();
		for (Enumeration en = posizione.keys(); en.hasMoreElements();) {
			String codice = (String) en.nextElement();
			// Only codes of exactly one letter A or F plus five digits qualify. Unit codes such as
			// F0140102 and K fields are excluded. The position itself is not changed.
			if (codice.matches("[AF][0-9]{5}")) {
				try {
					valoriCampiSenzaAggi.put(codice, String.valueOf(getDoubleValue(codice) * coeff_sc));
				} catch (NumberFormatException e) {
					MetodiUtili.logEccezioni(e);
				}
			}
		}
	}

	/** Valori dei quadri A e F senza aggi, null se lo scorporo non e' stato fatto. */
	public Hashtable getValoriCampiSenzaAggi() {
		return valoriCampiSenzaAggi;
	}

	// ---------------------------------------------------------------- soci e collaboratori

	/** Soci e familiari: soci (getSociNew) piu' collaboratori (getColNew). */
	protected double getSociFam(int mattone) throws Exception {
		return getSociNew(mattone) + getColNew(mattone);
	}

	/** Soci oltre la ponderazione sui mesi piu' associati; solo il mattone 3 ha un valore. */
	protected double getSociNew(int mattone) throws Exception {
		if (mattone != 3)
			return 0;
		NumeroAddetti na = NumeroAddetti.getInstance(getPonderazioneMesi());
		// Partners minus the months weighting, never below 0, plus associates. With 1.5 partners
		// and a weighting of 1, this part is 0.5.
		return max(0, na.calcola(na.getSoci(16), posizione) - getPonderazioneMesi()) + na.calcola(na.getAssociati(16), posizione);
	}

	/** Collaboratori familiari e familiari diversi; solo il mattone 3 ha un valore. */
	protected double getColNew(int mattone) throws Exception {
		if (mattone != 3)
			return 0;
		NumeroAddetti na = NumeroAddetti.getInstance(getPonderazioneMesi());
		return na.calcola(na.getCoFamiliari(16) + "+" + na.getFamiliariDiversi(16), posizione);
	}

	// ---------------------------------------------------------------- unita' locali

	/** Numero di quadri multipli (unita' locali) dichiarati. */
	public int getNumeroQuadriMultipli() {
		try {
			// "3.0" gives 3, and non-numeric text gives 0.
			return (int) getDoubleValue("QuadriMultipli");
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Unita' da scorrere: almeno una, quella dei codici semplici. */
	private int getNumeroUnita() {
		return Math.max(getNumeroQuadriMultipli(), 1);
	}

	/** Valore del campo dell'unita' i (da 0); "0.0" se assente. */
	public String getStringValueQuadroMultiplo(String codice, int i) {
		// i = 0 gives suffix 01, i = 8 gives 09, i = 9 gives 10. Only unit 0 falls back to the
		// plain code. "0.0" makes missing fields read as 0 and as not filled.
		Object valore = posizione.get(codice + (i < 9 ? "0" : "") + (i + 1));
		if (valore == null && i == 0)
			valore = posizione.get(codice);
		return valore == null ? "0.0" : valore.toString();
	}

	public double getDoubleValueQuadroMultiplo(String codice, int i) {
		return numero(getStringValueQuadroMultiplo(codice, i));
	}

	public double getSommaUnitaLocali(String codice) {
		double somma = 0;
		for (int i = 0; i < getNumeroUnita(); i++)
			somma += getDoubleValueQuadroMultiplo(codice, i);
		return somma;
	}

	/** Somma di campoSomma sulle unita' in cui campoCondizione vale valore. */
	public double getSommaCondizionataUnitaLocali(String campoSomma, String campoCondizione, String valore) {
		double somma = 0;
		for (int i = 0; i < getNumeroUnita(); i++) {
			String v = getStringValueQuadroMultiplo(campoCondizione, i).trim();
			boolean uguale;
			try {
				// Values are compared numerically when both parse, so "2" matches "2.0". Otherwise
				// the trimmed field text is compared with valore as given.
				uguale = Double.parseDouble(v) == Double.parseDouble(valore);
			} catch (NumberFormatException e) {
				uguale = v.equals(valore);
			}
			if (uguale)
				somma += getDoubleValueQuadroMultiplo(campoSomma, i);
		}
		return somma;
	}

	/** Massimo sulle unita' del maggiore tra i due campi. */
	public double getMaxUnitaLocali(String campo1, String campo2) {
		// Starts from 0, so all-negative values give 0.
		double massimo = 0;
		for (int i = 0; i < getNumeroUnita(); i++)
			massimo = Math.max(massimo, Math.max(getDoubleValueQuadroMultiplo(campo1, i), getDoubleValueQuadroMultiplo(campo2, i)));
		return massimo;
	}

	/**
	 * tutti = true requires every field and tutti = false requires any field. With no fields, the
	 * AND form is true and the OR form is false.
	 */
	private boolean isUnitaCompilata(int i, String[] campi, boolean tutti) {
		for (int j = 0; j < campi.length; j++) {
			boolean compilato = isValorizzato(getStringValueQuadroMultiplo(campi[j], i));
			if (tutti && !compilato)
				return false;
			if (!tutti && compilato)
				return true;
		}
		return tutti;
	}

	/** Unita' con almeno uno dei campi compilato. */
	public double getUnitaLocaliCompilate(String[] campi) {
		double n = 0;
		for (int i = 0; i < getNumeroUnita(); i++)
			if (isUnitaCompilata(i, campi, false))
				n++;
		return n;
	}

	/** Unita' con tutti i campi compilati. */
	public double getUnitaLocaliCompilateAnd(String[] campi) {
		double n = 0;
		for (int i = 0; i < getNumeroUnita(); i++)
			if (isUnitaCompilata(i, campi, true))
				n++;
		return n;
	}

	/** Vero se una sola unita' ha i campi compilati. */
	public boolean isMonopunto(String[] campi) {
		return getUnitaLocaliCompilate(campi) == 1;
	}

	// ---------------------------------------------------------------- tabelle territoriali

	/** Tabella di un file di risorse "chiave*valori...": chiave -> String[] valori (prima riga vince). */
	private Hashtable getTabella(String file) {
		// Cached per instance and per file. For a repeated key the first line wins, blank keys are
		// skipped, and a line holding only a key gives an empty array.
		Hashtable t = (Hashtable) tabelle.get(file);
		if (t == null) {
			t = new Hashtable();
			Vector righe = CalcoloSet.leggi(file);
			for (int i = 0; i < righe.size(); i++) {
				String[] campi = ((String) righe.elementAt(i)).split("\\*");
				String chiave = campi[0].trim();
				if (chiave.length() == 0 || t.containsKey(chiave))
					continue;
				String[] valori = new String[campi.length - 1];
				for (int j = 1; j < campi.length; j++)
					valori[j - 1] = campi[j].trim();
				t.put(chiave, valori);
			}
			tabelle.put(file, t);
		}
		return t;
	}

	private String getProvincia(String comune) {
		if (comuneProvincia == null) {
			comuneProvincia = new Hashtable<String, String>();
			CalcoloSet.caricaHtProvincia(SystemPath.FILE_COMTR, comuneProvincia);
		}
		return comuneProvincia.get(comune);
	}

	private String getRegione(String provincia) {
		if (provinciaRegione == null) {
			provinciaRegione = new Hashtable<String, String>();
			CalcoloSet.caricaHtRegione(SystemPath.FILE_SG50TREG, provinciaRegione);
		}
		return provinciaRegione.get(provincia);
	}

	/**
	 * Chiave della tabella per un comune e/o una provincia, partendo dal livello indicato
	 * (0 comune, 1 provincia, 2 regione) e salendo; null se non trovata.
	 */
	private String cercaChiave(Hashtable tabella, String comune, String provincia, int livello) {
		// Lookup order is municipality, then province, then region. An explicit province takes
		// precedence over the one derived from comtr.txt. Level 2 skips the first two lookups, but
		// it still needs a province to reach the region. A value "0" counts as absent.
		comune = isValorizzato(comune) ? comune.trim() : null;
		provincia = isValorizzato(provincia) ? provincia.trim() : null;
		if (livello <= 0 && comune != null && tabella.containsKey(comune))
			return comune;
		if (provincia == null && comune != null)
			provincia = getProvincia(comune);
		if (provincia == null)
			return null;
		if (livello <= 1 && tabella.containsKey(provincia))
			return provincia;
		String regione = getRegione(provincia);
		return (regione != null && tabella.containsKey(regione)) ? regione : null;
	}

	/** Valore numerico della colonna per la chiave trovata, 0 se assente. */
	private double getValore(String file, String comune, String provincia, int livello, int colonna) {
		Hashtable t = getTabella(file);
		String chiave = cercaChiave(t, comune, provincia, livello);
		if (chiave == null)
			return 0;
		String[] valori = (String[]) t.get(chiave);
		// A column beyond the row gives 0, as does a missing key.
		return (colonna < valori.length) ? numero(valori[colonna]) : 0;
	}

	private static int livello(String livello) {
		if ("provinciale".equalsIgnoreCase(livello))
			return 1;
		if ("regionale".equalsIgnoreCase(livello))
			return 2;
		// Any other text, null included, means municipality level.
		return 0;
	}

	/** Campo del comune delle unita' locali. */
	private String getCampoComune() {
		// The position may name the units' municipality field; B00101 is used when it does not.
		Object campo = posizione.get("comune1QuadroMultiplo");
		return campo == null ? "B00101" : campo.toString();
	}

	/** Campo della provincia delle unita' locali, usato quando il comune e' dato con la provincia. */
	private String getCampoProvincia(boolean isComunePiuProvincia) {
		Object campo = posizione.get("provincia1QuadroMultiplo");
		return (isComunePiuProvincia && campo != null) ? campo.toString() : null;
	}

	/** Cluster territoriale dell'unita' i, 0 se non trovato. */
	private int getClusterUnita(String file, String campoComune, String campoProvincia, int i, int livello) {
		String comune = (campoComune == null) ? null : getStringValueQuadroMultiplo(campoComune, i);
		String provincia = (campoProvincia == null) ? null : getStringValueQuadroMultiplo(campoProvincia, i);
		// The value is truncated: 2.7 gives cluster 2. A missing key gives 0.
		return (int) getValore(file, comune, provincia, livello, 0);
	}

	/** Numero di unita' compilate per cluster territoriale (slot k = cluster k+1). */
	private double[] contaClusters(String file, String campoComune, String campoProvincia, String[] campi, int livello) {
		// Units that are not filled and clusters below 1 are skipped. The array grows when a
		// cluster is above 7: cluster 9 gives length 9.
		double[] n = new double[NUM_CLUSTER_TERRITORIALI];
		for (int i = 0; i < getNumeroUnita(); i++) {
			if (!isUnitaCompilata(i, campi, false))
				continue;
			int cluster = getClusterUnita(file, campoComune, campoProvincia, i, livello);
			if (cluster < 1)
				continue;
			if (cluster > n.length) {
				double[] m = new double[cluster];
				System.arraycopy(n, 0, m, 0, n.length);
				n = m;
			}
			n[cluster - 1]++;
		}
		return n;
	}

	/**
	 * Unita' locali compilate (uno dei campi) per cluster territoriale, dal comune delle unita';
	 * isProvinciale per i file per provincia.
	 */
	public double[] getClustersTerritoriali(String file, String[] campi, boolean isComunePiuProvincia, boolean isProvinciale) {
		return contaClusters(file, getCampoComune(), getCampoProvincia(isComunePiuProvincia), campi, isProvinciale ? 1 : 0);
	}

	/** Come sopra, con il comune nel campo campoComune. */
	public double[] getClustersTerritoriali(String file, String campoComune, String[] campi, boolean isComunePiuProvincia, boolean isProvinciale) {
		return contaClusters(file, campoComune, getCampoProvincia(isComunePiuProvincia), campi, isProvinciale ? 1 : 0);
	}

	/**
	 * Unita' per cluster di un file provinciale: il campo contiene la provincia, oppure un comune
	 * di cui si cerca la provincia se isComune.
	 */
	public double[] getClustersTerritorialiProvinciali(String file, String campo, String[] campi, boolean isComune) {
		return isComune ? contaClusters(file, campo, null, campi, 1) : contaClusters(file, null, campo, campi, 1);
	}

	/**
	 * Cluster di ogni unita' locale (0 se non compilata o non trovata); se nessuna unita' ha un
	 * cluster lo slot 0 vale -1.
	 */
	public int[] getClustersTerritoriali(String file, String campoComune, String[] campi, String livello) {
		// One slot per unit. Only when no unit has a cluster is slot 0 set to -1.
		int[] cluster = new int[getNumeroUnita()];
		boolean trovato = false;
		for (int i = 0; i < cluster.length; i++) {
			if (isUnitaCompilata(i, campi, false))
				cluster[i] = Math.max(0, getClusterUnita(file, campoComune, null, i, livello(livello)));
			trovato = trovato || cluster[i] > 0;
		}
		if (!trovato)
			cluster[0] = -1;
		return cluster;
	}

	/** Cluster della sede (CodiceCatastale e Provincia della posizione, o comune della prima unita'). */
	public int getClusterAnagrafico(String file, String livello) {
		String comune = getStringValue("CodiceCatastale");
		// When the position has no cadastral code, the first unit's municipality is used.
		if (!isValorizzato(comune))
			comune = getStringValueQuadroMultiplo(getCampoComune(), 0);
		return (int) getValore(file, comune, getStringValue("Provincia"), livello(livello), 0);
	}

	/** Cluster territoriale prevalente tra le unita' compilate (a parita', il minore); 0 se nessuno. */
	public double getCluster(String file, String[] campi, boolean isComunePiuProvincia, boolean isProvinciale) {
		return getCluster(file, campi, isComunePiuProvincia, isProvinciale, 1, Integer.MAX_VALUE);
	}

	/** Cluster prevalente considerando solo i cluster da "da" ad "a". */
	public double getCluster(String file, String[] campi, boolean isComunePiuProvincia, boolean isProvinciale, int da, int a) {
		double[] n = getClustersTerritoriali(file, campi, isComunePiuProvincia, isProvinciale);
		int cluster = 0;
		// Strict > keeps the smallest cluster on a tie: counts {0,2,2} give 2. The range is
		// clamped to 1..length.
		for (int k = Math.max(da, 1); k <= Math.min(a, n.length); k++)
			if (n[k - 1] > 0 && (cluster == 0 || n[k - 1] > n[cluster - 1]))
				cluster = k;
		return cluster;
	}

	/** Valore della colonna indicata (0 = primo cluster) per il comune dato. */
	public double getClusterTerritoriale(String file, String codiceComune, int colonna) {
		return getValore(file, codiceComune, null, 0, colonna);
	}

	/** Somma del campo sulle unita' il cui comune ha cluster tra "da" e "a". */
	public double getSommaUnitaLocaliTerritoriale(String file, String campo, int da, int a) {
		double somma = 0;
		for (int i = 0; i < getNumeroUnita(); i++) {
			// Every unit counts here, filled or not, and only the municipality is used.
			int cluster = getClusterUnita(file, getCampoComune(), null, i, 0);
			if (cluster >= da && cluster <= a)
				somma += getDoubleValueQuadroMultiplo(campo, i);
		}
		return somma;
	}

	/** Registra il primo insieme di pesi territoriali. */
	public void impostaTerrPonderata(double[] pesi) {
		impostaTerrPonderata(pesi, 1);
	}

	/** Registra l'insieme n (da 1) di pesi territoriali (ne conserva una copia). */
	public void impostaTerrPonderata(double[] pesi, int n) {
		// n must be at least 1. Earlier slots are padded with null. A copy is kept, so later
		// changes to pesi have no effect.
		while (terrPonderate.size() < n)
			terrPonderate.addElement(null);
		terrPonderate.setElementAt(pesi == null ? null : pesi.clone(), n - 1);
	}

	public int getNumeroTerrPond() {
		return terrPonderate.size();
	}

	public boolean hasTerritorialitaPonderata() {
		return getNumeroTerrPond() > 0;
	}

	public int getNumeroTerrSempl() {
		return terrSemplici.size();
	}

	public boolean hasTerritorialitaSemplice() {
		return getNumeroTerrSempl() > 0;
	}

	/** Scrive un valore calcolato (per esempio KTGENE) nella posizione. */
	public void setValueInGericoModel(String codice, double valore) {
		posizione.put(codice, String.valueOf(valore));
	}

	/** Riferimento al campo della posizione (il suo codice), null se assente. */
	public Object getModel(String codice) {
		// Returns the code itself, not a model object.
		return posizione.containsKey(codice) ? codice : null;
	}

	/** Aggiunge una territorialita' semplice. */
	public void addTerr(Object model) {
		if (model != null)
			terrSemplici.addElement(model);
	}

	// ---------------------------------------------------------------- differenziali

	private double getDifferenzialeUnita(String file, String campoComune, boolean isComunePiuProvincia, int i) {
		String campoProvincia = getCampoProvincia(isComunePiuProvincia);
		return getValore(file, getStringValueQuadroMultiplo(campoComune, i),
				campoProvincia == null ? null : getStringValueQuadroMultiplo(campoProvincia, i), 0, 0);
	}

	/** Differenziale per il comune contenuto nel campo (o per la sua provincia o regione). */
	public double getDifferenziale(String file, String campo) {
		// Reads the position field, not a unit field.
		return getValore(file, getStringValue(campo), null, 0, 0);
	}

	/** Somma dei differenziali dei comuni delle unita' compilate. */
	public double getSommaDifferenzialiComunali(String file, String campoComune, String[] campi, boolean isComunePiuProvincia) {
		double somma = 0;
		for (int i = 0; i < getNumeroUnita(); i++)
			if (isUnitaCompilata(i, campi, false))
				somma += getDifferenzialeUnita(file, campoComune, isComunePiuProvincia, i);
		return somma;
	}

	/** Media dei differenziali dei comuni delle unita' compilate (0 senza unita'). */
	public double getMediaDifferenzialiComunali(String file, String campoComune, String[] campi, boolean isComunePiuProvincia) {
		double n = getUnitaLocaliCompilate(campi);
		// The divisor counts the same filled units as the sum.
		return n > 0 ? getSommaDifferenzialiComunali(file, campoComune, campi, isComunePiuProvincia) / n : 0;
	}

	/** Somma sulle unita' compilate del differenziale per il valore di campoPeso. */
	public double getProdottoDifferenzialiComunali(String file, String campoComune, String[] campi, String campoPeso) {
		double somma = 0;
		for (int i = 0; i < getNumeroUnita(); i++)
			if (isUnitaCompilata(i, campi, false))
				somma += getDifferenzialeUnita(file, campoComune, false, i) * getDoubleValueQuadroMultiplo(campoPeso, i);
		return somma;
	}

	/** Tabella chiave -> differenziale (testo) del file. */
	public Hashtable leggiFileDifferenzialeComunale(String file) {
		Hashtable risultato = new Hashtable();
		Hashtable t = getTabella(file);
		for (Enumeration en = t.keys(); en.hasMoreElements();) {
			String chiave = (String) en.nextElement();
			String[] valori = (String[]) t.get(chiave);
			// Only the first value is kept, and keys with no values are dropped.
			if (valori.length > 0)
				risultato.put(chiave, valori[0]);
		}
		return risultato;
	}

	// ---------------------------------------------------------------- minimi tariffari

	/**
	 * Minimi per modalita' di attivita' del circondario di ogni unita' compilata, da
	 * minimiCircondariali.txt: "chiave*" seguita dai 15 valori nell'ordine dei campi di
	 * MinimoCircondarialeVK04U.
	 */
	public Vector<MinimoCircondariale> getVettoreMinimiCircondariali(String campoComune, String[] campi, boolean isComunePiuProvincia) {
		// A row shorter than 15 values throws, and that unit is logged and skipped. The
		// circondario is the key found, which may be a province or a region.
		Vector<MinimoCircondariale> minimi = new Vector<MinimoCircondariale>();
		Hashtable t = getTabella(SystemPath.FILE_GENERICO_MINIMI_CIRC);
		String campoProvincia = getCampoProvincia(isComunePiuProvincia);
		for (int i = 0; i < getNumeroUnita(); i++) {
			if (!isUnitaCompilata(i, campi, false))
				continue;
			String chiave = cercaChiave(t, getStringValueQuadroMultiplo(campoComune, i),
					campoProvincia == null ? null : getStringValueQuadroMultiplo(campoProvincia, i), 0);
			if (chiave == null)
				continue;
			try {
				String[] v = (String[]) t.get(chiave);
				MinimoCircondarialeVK04U m = new MinimoCircondarialeVK04U();
				m.setCircondario(chiave);
				m.setModatt_giudiz_merito_civ_trib_tr(numero(v[0]));
				m.setModatt_giudiz_merito_ammin_tr(numero(v[1]));
				m.setModatt_giudiz_merito_penale_tr(numero(v[2]));
				m.setModatt_giudiz_merito_altro_tr(numero(v[3]));
				m.setModatt_giurisd_sup_ci_am_tr_tr(numero(v[4]));
				m.setModatt_giurisd_sup_penale_tr(numero(v[5]));
				m.setModatt_giurisd_sup_altro_tr(numero(v[6]));
				m.setModatt_stagiudiziale_tr(numero(v[7]));
				m.setModatt_arbitrale_tr(numero(v[8]));
				m.setModatt_liqidatore_tr(numero(v[9]));
				m.setModatt_coll_prof_forf_tr(numero(v[10]));
				m.setModatt_partecipaz_tr(numero(v[11]));
				m.setModatt_altro_tr(numero(v[12]));
				m.setModatt_domiciliazione_tr(numero(v[13]));
				m.setModatt_lettera_diffida_tr(numero(v[14]));
				minimi.addElement(m);
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}
		}
		return minimi;
	}

	/**
	 * Media sulle unita' compilate dei minimi della provincia di ciascuna (riga "provincia*v1*v2...");
	 * il vettore ha la lunghezza delle righe del file.
	 */
	public double[] getMinimiProvincialiQuadroMultiplo(String file, String campoComune, String[] campi) {
		Hashtable t = getTabella(file);
		// The column count is the longest row in the file. Shorter rows add only to their first
		// columns but still count in n. For two units with 100 and 200 in column 0, the mean is
		// 150.
		int colonne = 0;
		for (Enumeration en = t.elements(); en.hasMoreElements();)
			colonne = Math.max(colonne, ((String[]) en.nextElement()).length);
		double[] media = new double[colonne];
		int n = 0;
		for (int i = 0; i < getNumeroUnita(); i++) {
			if (!isUnitaCompilata(i, campi, false))
				continue;
			// The lookup starts at province level, deriving the province from the municipality.
			String chiave = cercaChiave(t, getStringValueQuadroMultiplo(campoComune, i), null, 1);
			if (chiave == null)
				continue;
			String[] v = (String[]) t.get(chiave);
			for (int j = 0; j < v.length; j++)
				media[j] += numero(v[j]);
			n++;
		}
		// With no matched unit, every mean stays 0.
		for (int j = 0; n > 0 && j < colonne; j++)
			media[j] = media[j] / n;
		return media;
	}

	// ---------------------------------------------------------------- settori merceologici

	/**
	 * Percentuali per settore merceologico della classificazione "codice" (UM03C, TM03C, ...), da
	 * settmerctm03.txt: righe "codice*settore*espressione", dove l'espressione somma campi della
	 * posizione (per esempio "D05001+D05101"). Restituisce settore (Integer) -> percentuale (Double).
	 */
	public Hashtable sommaVarCode(String codice) {
		Hashtable settori = new Hashtable();
		Vector righe = CalcoloSet.leggi(SystemPath.FILE_SETTMERCTM03);
		for (int i = 0; i < righe.size(); i++) {
			StringTokenizer st = new StringTokenizer((String) righe.elementAt(i), "*");
			// Lines with fewer than three tokens or another code are skipped, and the code
			// comparison ignores case. A repeated sector is summed.
			if (st.countTokens() < 3 || !st.nextToken().trim().equalsIgnoreCase(codice))
				continue;
			try {
				Integer settore = Integer.valueOf(st.nextToken().trim());
				double valore = GestisciFormule.calcolaEspressione(st.nextToken().trim(), posizione);
				Double precedente = (Double) settori.get(settore);
				settori.put(settore, Double.valueOf(valore + (precedente == null ? 0 : precedente.doubleValue())));
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}
		}
		return settori;
	}

	/** Somma delle percentuali dei settori da "da" ad "a". */
	public double sommaSetMerc(Hashtable settori, int da, int a) {
		double somma = 0;
		// A null table gives 0, and the bounds are inclusive.
		for (int s = da; settori != null && s <= a; s++) {
			Double valore = (Double) settori.get(Integer.valueOf(s));
			if (valore != null)
				somma += valore.doubleValue();
		}
		return somma;
	}

	// ---------------------------------------------------------------- funzioni matematiche

	public static double max(double a, double b) {
		return Math.max(a, b);
	}

	public static double min(double a, double b) {
		return Math.min(a, b);
	}

	public static double max(double[] valori) {
		// An empty array gives negative infinity.
		double massimo = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < valori.length; i++)
			massimo = Math.max(massimo, valori[i]);
		return massimo;
	}

	/** Arrotondamento all'intero (mezzo verso l'alto). */
	public static double round(double valore) {
		// 2.5 gives 3 and -2.5 gives -2.
		return Math.round(valore);
	}

	public static double log10(double valore) {
		return Math.log10(valore);
	}

	public static double pow2(double valore) {
		return valore * valore;
	}

	/** Media aritmetica (0 per un vettore vuoto). */
	public double mediaValori(Vector<Double> valori) {
		double somma = 0;
		for (int i = 0; i < valori.size(); i++)
			somma += valori.elementAt(i).doubleValue();
		// An empty vector gives 0 rather than NaN.
		return valori.isEmpty() ? 0 : somma / valori.size();
	}

	// ------------------------------------------------------------- riduzioni

	/**
	 * Esito delle riduzioni: presente solo nel calcolo eseguito nello stato SIMULAZIONE_RICAVI (la
	 * simulazione dei ricavi con le riduzioni), o quando vi e' stato riportato con
	 * setCalcoloConRiduzioni.
	 */
	private CalcoloConRiduzione calcoloConRiduzione = (FSMMotoreCalcolo.getIstance().getStatoCalcolo() == StatoMotoreCalcolo.SIMULAZIONE_RICAVI)
			? new CalcoloConRiduzione("") : null;

	public CalcoloConRiduzione getCalcoloConRiduzione() {
		return calcoloConRiduzione;
	}

	public void setCalcoloConRiduzioni(CalcoloConRiduzione calcoloConRiduzione) {
		this.calcoloConRiduzione = calcoloConRiduzione;
	}
}
