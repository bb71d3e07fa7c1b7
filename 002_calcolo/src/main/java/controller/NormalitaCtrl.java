package controller;

import calcolo.Calcolo;
import calcolo.normalita.IndiceNE;
import calcolo.normalita.IndiceNormalitaNE;
import calcolo.normalita.LettoreCoeffNE;
import calcolo.normalita.MaggiorRicavo;
import calcolo.normalita.MappaturaNormalita;
import calcolo.ventili.SogliaMinimaMassima;
import calcolo.ventili.VentilatoreNormalita;

import common.MetodiUtili;

import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import libreria.gerico.CodiciRegionali;
import libreria.gerico.UtilityGerico;
import libreria.io.SystemPath;

/**
 * Calcolo degli indicatori di normalita' economica dello studio: per ogni indicatore previsto da
 * {@link MappaturaNormalita} ricava soglie, coefficiente del maggior ricavo e valore di
 * riferimento, istanzia per riflessione la classe calcolo.normalita.&lt;nome&gt;, ne scrive i
 * risultati nella posizione e somma i maggiori ricavi.
 * <p>
 * Campi scritti per ogni indicatore, con il codice di UtilityGerico.getCodiceIndicatoreNormalita
 * (nome, false): A calcolabilita' ("1" non calcolabile), B normalita' ("1" non normale), C segno
 * ("1" negativo), D valore assoluto in centesimi, G soglia di riferimento in centesimi (solo per gli
 * indicatori con ventili), L maggior ricavo.
 */
public class NormalitaCtrl {

	/**
	 * Must match, in order, a public constructor of every indicator class; getConstructor needs
	 * exactly these types.
	 */
	private static final Class[] PARAMETRI_INDICATORE = { String.class, String.class, Hashtable.class, double.class,
			MaggiorRicavo.class, String.class, String.class, String.class, double.class, double.class, double.class,
			double.class, double.class, int.class, boolean.class };

	private Calcolo calcolo;

	/**
	 * Empty until calcolaNormalita runs, replaced on every call.
	 */
	private String[] nomiIndiciNormalita = new String[0];

	public NormalitaCtrl(Calcolo calcolo) {
		this.calcolo = calcolo;
	}

	/**
	 * Calcola gli indicatori di normalita' dello studio e li consegna al calcolo.
	 * @param codiceStudio codice dello studio
	 * @param tipoReddito 1 impresa, 2 lavoro autonomo
	 * @param isRicalcolo true nel ricalcolo: il maggior ricavo degli indicatori con flag di
	 * applicazione (codice di ricalcolo + "M") uguale a "1", non applicato, non entra nel totale
	 * @return la somma dei maggiori ricavi da normalita'
	 */
	public double calcolaNormalita(String codiceStudio, int tipoReddito, boolean isRicalcolo) {
		// Any value other than 2, 0 included, counts as a business.
		boolean isImpresa = tipoReddito != 2;
		Hashtable<String, String> posizione = calcolo.getPosizione();
		MappaturaNormalita mappatura = new MappaturaNormalita();
		Vector<String> nomi = new Vector<String>();
		try {
			nomi = mappatura.getTabellaIndicatoriPerStudio(codiceStudio, isImpresa);
		} catch (Exception e) {
			// mappatura non leggibile: nessun indicatore di normalita'
			MetodiUtili.logEccezioni(e);
		}
		// Still set, as an empty array, when the mapping could not be read.
		nomiIndiciNormalita = nomi.toArray(new String[nomi.size()]);

		boolean pf = isPersonaFisica();
		String modello = posizione.get("ModelloDichiarazione");
		// One slot per indicator, at its index in the list; the same index reaches the indicator
		// as progressivoIndicatore.
		MaggiorRicavo beanMaggiorRicavo = new MaggiorRicavo(nomi.size());
		Vector<IndiceNE> indici = new Vector<IndiceNE>();
		for (int i = 0; i < nomi.size(); i++) {
			String nome = nomi.elementAt(i);
			// lo slot resta a zero se l'indicatore non si calcola
			beanMaggiorRicavo.setMaggiorRicavo(0, i);
			try {
				SogliaMinimaMassima soglie = new SogliaMinimaMassima(0, 0);
				boolean conSoglie = false;
				try {
					VentilatoreNormalita ventilatore = new VentilatoreNormalita(calcolo, codiceStudio, isImpresa, nome);
					// G is written only when the file has some distribution for the indicator; the
					// thresholds stay 0 if anything here fails.
					conSoglie = ventilatore.trovaIndiceDiDistribuzioneMinimo(nome) != 9999;
					soglie = ventilatore.individuaSoglie(modello);
				} catch (Exception e) {
					MetodiUtili.logEccezioni(e);
				}
				Constructor costruttore = Class.forName("calcolo.normalita." + nome).getConstructor(PARAMETRI_INDICATORE);
				// The partial sum covers the slots before i, so list order matters; all indicators
				// share the same position, so a K field changed by one recalculation is seen by
				// the next.
				IndiceNormalitaNE indice = (IndiceNormalitaNE) costruttore.newInstance(new Object[] { nome,
						mappatura.getDescrizione(codiceStudio, nome, isImpresa), posizione,
						beanMaggiorRicavo.calcolaSommaMaggiorRicavi(i), beanMaggiorRicavo,
						mappatura.getFormula(codiceStudio, nome, MappaturaNormalita.FORMULE_CALCOLO, pf, isImpresa),
						mappatura.getFormula(codiceStudio, nome, MappaturaNormalita.FORMULE_COERENZA, pf, isImpresa),
						mappatura.getFormula(codiceStudio, nome, MappaturaNormalita.FORMULE_MAGGIOR_RICAVO, pf, isImpresa),
						soglie.getMinimo(), soglie.getMassimo(), indiceRiferimento(codiceStudio, nome),
						coefficienteMR(mappatura, codiceStudio, nome, pf, isImpresa), calcolo.getPonderazioneMesi(),
						i, mappatura.getMRSeCalcolabile(codiceStudio, nome, isImpresa) });
				indice.calcola();
				// The M flag is read under the recalculation code (true), results are written
				// under the other one; only the bean slot is zeroed, so L still shows the computed
				// amount.
				if (isRicalcolo && "1".equals(valore(posizione, UtilityGerico.getCodiceIndicatoreNormalita(nome, true) + "M")))
					beanMaggiorRicavo.setMaggiorRicavo(0, i);
				scriviRisultati(posizione, nome, indice, conSoglie);
				indici.addElement(indice);
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}
		}
		calcolo.setIndiciNormalitaNE(indici.toArray(new IndiceNE[indici.size()]));
		return beanMaggiorRicavo.calcolaSommaMaggiorRicavi(nomi.size());
	}

	/**
	 * @return i nomi degli indicatori di normalita' dello studio dell'ultimo calcolo
	 */
	public String[] getNomiIndiciNormalita() {
		return nomiIndiciNormalita;
	}

	// persona fisica (formule del modello 740) o societa' (750/760)
	private boolean isPersonaFisica() {
		try {
			return calcolo.isCodFisc();
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
			// If the check fails the 740 formulas are used.
			return true;
		}
	}

	private static String valore(Hashtable<String, String> posizione, String codice) {
		String valore = posizione.get(codice);
		// Trimmed so a padded flag such as " 1" still matches.
		return valore == null ? null : valore.trim();
	}

	private void scriviRisultati(Hashtable<String, String> posizione, String nome, IndiceNE indice, boolean conSoglie) {
		String codice = UtilityGerico.getCodiceIndicatoreNormalita(nome, false);
		posizione.put(codice + "A", indice.isCalcolabile() ? "0" : "1");
		posizione.put(codice + "B", indice.isCoerente() ? "0" : "1");
		// Sign and absolute value are split: for example -12.34 gives C "1" and D "1234".
		posizione.put(codice + "C", indice.getValoreCalcolato() < 0 ? "1" : "0");
		posizione.put(codice + "D", String.valueOf(Math.round(Math.abs(indice.getValoreCalcolato()) * 100)));
		if (conSoglie)
			posizione.put(codice + "G", String.valueOf(Math.round(indice.getSogliaRiferimento() * 100)));
		posizione.put(codice + "L", String.valueOf(indice.getMaggiorRicavo()));
	}

	/**
	 * Coefficiente del maggior ricavo: dal file ne_coeff&lt;nome&gt; quando l'indicatore ne ha uno,
	 * altrimenti dalla mappatura delle formule (1 se assente).
	 */
	private double coefficienteMR(MappaturaNormalita mappatura, String codiceStudio, String nome, boolean pf,
			boolean isImpresa) {
		LettoreCoeffNE lettore = null;
		try {
			// The file name uses the lowercase indicator name; any failure here falls back to the
			// mapping.
			lettore = new LettoreCoeffNE("ne_coeff" + nome.toLowerCase());
		} catch (Exception e) {
			// l'indicatore non ha un file dei coefficienti
			String coeff = mappatura.getCoefficienteMR(codiceStudio, nome, pf, isImpresa);
			// A blank or missing coefficient means 1; a non-numeric one throws, and
			// calcolaNormalita skips the indicator.
			return (coeff == null || coeff.trim().length() == 0) ? 1 : Double.parseDouble(coeff.trim());
		}
		return lettore.calcolaCoeffMR(calcolo, codiceStudio, isImpresa);
	}

	/**
	 * Valore di riferimento dell'indicatore: media dei valori per cluster del file
	 * &lt;studio&gt;indRif.txt (righe nomeIndicatore*cluster*valore, nella cartella dei ventili),
	 * ponderata per le probabilita' dei cluster; 0 se il file o l'indicatore mancano.
	 */
	private double indiceRiferimento(String codiceStudio, String nome) {
		double riferimento = 0;
		try {
			String studio = codiceStudio.toLowerCase();
			// Regional studies keep the file in a subfolder named region code, "_" and study.
			String cartella = SystemPath.GERICO_DATI + studio + SystemPath.FILE_SEPARATOR_JAR;
			if (CodiciRegionali.isCodiceStudioRegionale(codiceStudio))
				cartella += CodiciRegionali.getValoreCodiceRegione(codiceStudio, calcolo.getPosizione()) + "_" + studio
						+ SystemPath.FILE_SEPARATOR_JAR;
			Vector righe = MetodiUtili.leggiFile(cartella + studio + SystemPath.FILE_IND_RIF);
			String[] probabilita = calcolo.getValoriProbabilitaCluster();
			for (int i = 0; righe != null && i < righe.size(); i++) {
				StringTokenizer st = new StringTokenizer((String) righe.elementAt(i), "*");
				// Rows with fewer than three fields or for another indicator are skipped.
				if (st.countTokens() < 3 || !st.nextToken().trim().equals(nome))
					continue;
				int cluster = Integer.parseInt(st.nextToken().trim());
				double valore = Double.parseDouble(st.nextToken().trim());
				// Clusters outside 1 to the number of probabilities are ignored; cluster 1 uses
				// the first probability.
				if (cluster >= 1 && cluster <= probabilita.length) {
					String p = probabilita[cluster - 1];
					// The decimal point is implied after the first digit: "0750" gives 0.750, so a
					// value 10 adds 7.5; the weighted values are summed, not divided.
					riferimento += valore * Double.parseDouble(p.substring(0, 1) + "." + p.substring(1));
				}
			}
		} catch (Exception e) {
			// A read or parse error keeps the sum reached so far.
			MetodiUtili.logEccezioni(e);
		}
		return riferimento;
	}
}
