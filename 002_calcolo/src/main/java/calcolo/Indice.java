package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import libreria.gerico.GericoConstants;
import libreria.io.SystemPath;

import modelEntity.CalcoloSet;

/**
 * Base degli indicatori di coerenza. Il costruttore prepara il calcolo di riferimento, il modello
 * di dichiarazione e l'intervallo di coerenza [min, max]; la sottoclasse esegue poi la formula
 * dello studio, che imposta valoreCalcolato e i flag segno, coerente e calcolabile (0 = si').
 */
public abstract class Indice implements GericoConstants {

	protected Calcolo calcolo;
	protected Calcolo calcolo_2;

	protected double valoreCalcolato = 0;
	protected double min = 0;
	protected double max = 0;
	protected int segno = 0;
	protected int coerente = 0;
	protected int calcolabile = 0;

	protected String modello740 = _740;
	protected String modello750 = _750;
	/** _740 per le persone fisiche, _750 per le societa' (modelli 750/760). */
	protected String modelloDichiarazione;

	public Indice(Calcolo calcolo) {
		this.calcolo = calcolo;
		// calcolo_2 is the same object as calcolo, not a copy. State read or changed through
		// either one is shared.
		this.calcolo_2 = calcolo;
		modelloDichiarazione = calcolo.isCodFisc() ? modello740 : modello750;
		// This runs before the subclass field initializers and constructor body, so it may use
		// only calcolo and the class name.
		impostaIntervallo();
	}

	/**
	 * Intervallo di coerenza: media dei valori minimo e massimo di ogni cluster pesati con le
	 * probabilita' di appartenenza. Le soglie sono lette da risorse/dati/<cs>/<cs>coeffcon.txt,
	 * righe nomeIndice*cluster*minimo*massimo (cluster da 1); un cluster assente vale 0.
	 */
	private void impostaIntervallo() {
		try {
			String cs = calcolo.getCodiceStudio().toLowerCase();
			Vector righe = CalcoloSet.leggi(SystemPath.GERICO_DATI + cs + SystemPath.FILE_SEPARATOR_JAR + cs + SystemPath.FILE_COEFFCON);
			// The simple name of the concrete subclass must equal the first field of the rows. A
			// nested class keeps its Outer$ prefix.
			String nome = getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1);
			String[] prob = calcolo.getValoriProbabilitaCluster();
			double minimo = 0, massimo = 0;
			for (int i = 0; i < righe.size(); i++) {
				StringTokenizer st = new StringTokenizer((String) righe.elementAt(i), "*");
				// countTokens is taken before any token is consumed. Rows with fewer than four
				// fields or another index name are skipped.
				if (st.countTokens() < 4 || !st.nextToken().trim().equals(nome))
					continue;
				int cluster = Integer.parseInt(st.nextToken().trim());
				if (cluster < 1 || cluster > prob.length)
					continue;
				// The probability is read as one integer digit followed by decimals: "0735" gives
				// 0.735 and "1" gives 1.0. An empty string throws and is caught below.
				double p = Double.parseDouble(prob[cluster - 1].substring(0, 1) + "." + prob[cluster - 1].substring(1));
				minimo += Double.parseDouble(st.nextToken().trim()) * p;
				massimo += Double.parseDouble(st.nextToken().trim()) * p;
			}
			// min and max are assigned only after the whole file is read, so any exception leaves
			// both at 0 rather than a partial sum.
			min = CalcoliUtili.roundSas8(minimo, 2);
			max = CalcoliUtili.roundSas8(massimo, 2);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	public abstract String getDescrizione();

	public int calcolabile() {
		return calcolabile;
	}

	public int segno() {
		return segno;
	}

	public int coerente() {
		return coerente;
	}

	/** Valore assoluto in unita' di 1/getPrecisione() (il segno e' in segno()). */
	public String getValoreCalcolato() {
		// Example: -12.345 with precision 100 gives "1235". The minimum and maximum below keep
		// their sign.
		return String.valueOf(Math.round(Math.abs(valoreCalcolato) * calcolo.getPrecisione()));
	}

	public String getValoreMinimo() {
		return String.valueOf(Math.round(min * calcolo.getPrecisione()));
	}

	public String getValoreMassimo() {
		return String.valueOf(Math.round(max * calcolo.getPrecisione()));
	}

	protected double getDoubleValue(String codice) {
		return calcolo.getDoubleValue(codice);
	}

	protected double max(double a, double b) {
		return Math.max(a, b);
	}

	/** Tabella dei valori senza aggi sovrapposti alla posizione, o la posizione se non ce ne sono. */
	private Hashtable getPosizioneSenzaAggi() throws Exception {
		if (calcolo.getValoriCampiSenzaAggi() == null)
			return calcolo.getPosizione();
		return CalcoliUtili.mergeHashtable(calcolo.getPosizione(), calcolo.getValoriCampiSenzaAggi());
	}

	/** Aggi netti: ricavi per aggi meno il relativo costo del venduto. */
	protected double getAggi() throws Exception {
		return CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) - CalcoliUtili.getCvAggi(calcolo.getPosizione());
	}

	/** Valore aggiunto 2005 calcolato sui valori depurati dagli aggi. */
	protected double getValoreAggiunto2005Aggi() throws Exception {
		return CalcoliUtili.getValoreAggiunto2005(getPosizioneSenzaAggi());
	}

	protected double getValoreAggiunto2007(Hashtable campi) throws Exception {
		return CalcoliUtili.getValoreAggiunto2007(campi);
	}

	/** Addetti TG44U per le persone fisiche. */
	protected double getNumAdd740_tg44u() throws Exception {
		NumeroAddetti na = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		return na.calcola(NumeroAddetti.FORMULA_3, calcolo.getPosizione());
	}

	/** Addetti TG44U per le societa'. */
	protected double getNumAdd750760_tg44u() throws Exception {
		NumeroAddetti na = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		return na.calcola(NumeroAddetti.FORMULA_8, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
	}

	/** Apporto del titolare al numero di addetti: un'unita' pesata sui mesi di attivita'. */
	protected double fattoreCorrettivoProf740() {
		return calcolo.getPonderazioneMesi();
	}

	/** Apporto di ciascun socio al numero di addetti: un'unita' pesata sui mesi di attivita'. */
	protected double fattoreCorrettivoProf750760() {
		return calcolo.getPonderazioneMesi();
	}
}
