package common;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Aggregati degli elementi contabili della dichiarazione (quadro F, impresa; quadro G, lavoro
 * autonomo) usati dal motore di calcolo. Ogni metodo legge la tabella del motore (codice campo
 * &rarr; valore testuale); un campo assente o vuoto vale 0.
 * <p>
 * Campi letti (rigo e colonna del quadro), tramite la mappatura {@link #MAPPATURA}:
 * <ul>
 * <li>F00101 ricavi art. 85 c.1 lett. a) e b); F00201 altri proventi considerati ricavi, F00202
 * di cui art. 85 c.1 lett. f); F00501 ricavi da beni soggetti ad aggio o ricavo fisso;</li>
 * <li>F00601/F00701 esistenze iniziali/rimanenze finali di opere, forniture e servizi di durata
 * ultrannuale, F00602/F00702 di cui valutate ai sensi dell'art. 93;</li>
 * <li>F00901/F01001/F01101 esistenze, rimanenze e acquisti di beni soggetti ad aggio;</li>
 * <li>F01201/F01301 esistenze iniziali/rimanenze finali di merci e materie, F01401 acquisti,
 * F01501 costi per la produzione di servizi, F01601 spese per acquisti di servizi, F01701 altri
 * costi per servizi;</li>
 * <li>F01801 costo per il godimento di beni di terzi, F01802 di cui canoni di locazione
 * finanziaria di beni mobili; F01901 spese per lavoro dipendente, F01902 di cui quota abbattuta
 * (apprendisti, disabili, contratti di formazione e inserimento);</li>
 * <li>F02301 oneri diversi di gestione, F02302 di cui abbonamenti, giornali, libri e omaggi;
 * F02501 altre componenti negative, F02502 di cui utili spettanti agli associati;</li>
 * <li>F02901 valore dei beni strumentali, F02902 di cui beni in locazione non finanziaria;</li>
 * <li>G00101 compensi, G00501 consumi, G00601 spese per lavoro dipendente, G00701 compensi
 * corrisposti a terzi, G00901 spese per collaborazioni coordinate e continuative, G01201 altre
 * spese, G01401 valore dei beni strumentali.</li>
 * </ul>
 */
public class CalcoliUtili {

	/** nome logico della voce contabile &rarr; codice del campo */
	private static final Hashtable<String, String> MAPPATURA = new Hashtable<String, String>();

	static {
		// Both static blocks run in textual order when the class loads, so every name resolves
		// before the first call. A repeated name would keep the later code.
		MAPPATURA.put("RICAVI_85AB", "F00101");
		MAPPATURA.put("ALTRI_PROVENTI", "F00201");
		MAPPATURA.put("ALTRI_PROVENTI_85F", "F00202");
		MAPPATURA.put("RICAVI_AGGI", "F00501");
		MAPPATURA.put("ESISTENZE_ULTRA", "F00601");
		MAPPATURA.put("ESISTENZE_ULTRA_ART93", "F00602");
		MAPPATURA.put("RIMANENZE_ULTRA", "F00701");
		MAPPATURA.put("RIMANENZE_ULTRA_ART93", "F00702");
		MAPPATURA.put("ESISTENZE_AGGI", "F00901");
		MAPPATURA.put("RIMANENZE_AGGI", "F01001");
		MAPPATURA.put("ACQUISTI_AGGI", "F01101");
		MAPPATURA.put("ESISTENZE_NON_ULTRA", "F01201");
		MAPPATURA.put("RIMANENZE_NON_ULTRA", "F01301");
		MAPPATURA.put("ACQUISTI", "F01401");
		MAPPATURA.put("COSTO_PRODUZIONE_SERVIZI", "F01501");
		MAPPATURA.put("SPESE_ACQUISTI_SERVIZI", "F01601");
		MAPPATURA.put("ALTRI_COSTI_SERVIZI", "F01701");
		MAPPATURA.put("COSTO_GOD_BENI_TER", "F01801");
		MAPPATURA.put("COSTO_GOD_BENI_LOC_FIN", "F01802");
		MAPPATURA.put("SPESE_LAV_DIP", "F01901");
		MAPPATURA.put("SPESE_LAV_DIP_ABBATTIMENTO", "F01902");
		MAPPATURA.put("ONERI_DIVERSI", "F02301");
		MAPPATURA.put("ONERI_GIORNALI_OMAGGIO", "F02302");
		MAPPATURA.put("COMPONENTI_NEGATIVE", "F02501");
		MAPPATURA.put("UTILI", "F02502");
		MAPPATURA.put("BENI_STRUMENTALI", "F02901");
		MAPPATURA.put("BENI_STRUMENTALI_LOCAZIONE", "F02902");
		MAPPATURA.put("G_COMPENSI_DICHIARATI", "G00101");
		MAPPATURA.put("G_CONSUMI", "G00501");
		MAPPATURA.put("G_SPESE_LAV_DIP", "G00601");
		MAPPATURA.put("G_COMPENSI_TERZI", "G00701");
		MAPPATURA.put("G_SPESE_COCOCO", "G00901");
		MAPPATURA.put("G_ALTRE_SPESE", "G01201");
		MAPPATURA.put("G_BENI_STRUMENTALI", "G01401");
	}

	// valore del campo associato al nome logico
	private static double voce(String nome, Hashtable posizione) {
		// The name must be in MAPPATURA. An unmapped name gives a null key, and Hashtable.get
		// throws NullPointerException on it.
		return getDoubleValue(MAPPATURA.get(nome), posizione);
	}

	/**
	 * Valore numerico di un campo della tabella del motore; un campo assente o vuoto vale 0.
	 *
	 * @throws NumberFormatException se il valore presente non e' numerico
	 */
	public static double getDoubleValue(String codice, Hashtable posizione) {
		// posizione must not be null.
		Object valore = posizione.get(codice);
		if (valore == null)
			return 0;
		// Numeric objects are read directly. Any other object goes through toString.
		if (valore instanceof Number)
			return ((Number) valore).doubleValue();
		String testo = valore.toString().trim();
		if (testo.length() == 0)
			return 0;
		return Double.parseDouble(testo);
	}

	/**
	 * Arrotondamento come la ROUND di SAS: il valore viene prima ricondotto a 8 decimali (per
	 * assorbire l'errore della rappresentazione binaria) e poi arrotondato a <code>decimali</code>
	 * cifre, con la meta' lontano da zero. NaN e infiniti restano invariati.
	 */
	public static double roundSas8(double valore, int decimali) {
		if (Double.isNaN(valore) || Double.isInfinite(valore))
			return valore;
		// Double.toString gives the shortest decimal form. 2.675, stored just below itself,
		// becomes "2.675" and rounds to 2.68 at 2 decimals. The 8-decimal step turns 1.00499999999
		// into 1.00500000, then 1.01. HALF_UP on BigDecimal rounds -2.5 to -3.
		BigDecimal bd = new BigDecimal(Double.toString(valore)).setScale(8, RoundingMode.HALF_UP);
		// A negative decimali rounds to the left of the point. With -3, 12500 becomes 13000.
		return bd.setScale(decimali, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * Tabella con le chiavi della posizione: i valori senza aggi sostituiscono quelli della
	 * posizione dove presenti. Senza valori senza aggi restituisce la posizione.
	 */
	public static Hashtable mergeHashtable(Hashtable posizione, Hashtable valoriSenzaAggi) {
		if (valoriSenzaAggi == null)
			return posizione;
		// Builds a new table, leaving posizione untouched. Keys present only in valoriSenzaAggi
		// are dropped. When valoriSenzaAggi is null, the caller gets posizione itself, so writes
		// go to it.
		Hashtable unione = new Hashtable(posizione.size());
		for (Enumeration en = posizione.keys(); en.hasMoreElements();) {
			Object chiave = en.nextElement();
			if (valoriSenzaAggi.containsKey(chiave))
				unione.put(chiave, valoriSenzaAggi.get(chiave));
			else
				unione.put(chiave, posizione.get(chiave));
		}
		return unione;
	}

	// ----------------------------------------------------------- ricavi (quadro F)

	/** Ricavi di cui alle lettere a) e b) del comma 1 dell'art. 85 (F00101). */
	public static double getRicaviArt85ab(Hashtable h) {
		return voce("RICAVI_85AB", h);
	}

	/** Altri proventi considerati ricavi (F00201). */
	public static double getAltriProventi(Hashtable h) {
		return voce("ALTRI_PROVENTI", h);
	}

	/** Parte degli altri proventi di cui all'art. 85 comma 1 lettera f) (F00202). */
	public static double getAltriProventi85F(Hashtable h) {
		return voce("ALTRI_PROVENTI_85F", h);
	}

	/** Ricavi: art. 85 a) e b) piu' altri proventi considerati ricavi. */
	public static double getRicavi(Hashtable h) {
		return getRicaviArt85ab(h) + getAltriProventi(h);
	}

	/** Ricavi secondo la definizione 2007: esclusi gli altri proventi della lettera f). */
	public static double getRicavi2007(Hashtable h) {
		return getRicavi(h) - getAltriProventi85F(h);
	}

	/** Ricavi dichiarati: ricavi 2007 piu' la variazione delle opere ultrannuali non art. 93. */
	public static double getRicavoDichiarato(Hashtable h) {
		// Example: ricavi 2007 = 100000, F00701 = 30000 with 10000 under art. 93, F00601 = 20000
		// with 5000 under art. 93. The result is 100000 + 20000 - 15000 = 105000.
		return getRicavi2007(h) + getRimanenze(h) - getEsistenze(h);
	}

	/** Ricavi dell'edilizia: ricavi piu' la variazione delle opere ultrannuali non art. 93. */
	public static double getRicaviEdilizia(Hashtable h) {
		return getRicavi(h) + getRimanenze(h) - getEsistenze(h);
	}

	/** Ricavi per la vendita di beni soggetti ad aggio o ricavo fisso (F00501). */
	public static double getRicaviAggi(Hashtable h) {
		return voce("RICAVI_AGGI", h);
	}

	// ------------------------------------------------------- esistenze e rimanenze

	/** Esistenze iniziali di opere, forniture e servizi ultrannuali (F00601). */
	public static double getEsistenzeUltra(Hashtable h) {
		return voce("ESISTENZE_ULTRA", h);
	}

	/** Di cui esistenze ultrannuali valutate ai sensi dell'art. 93 (F00602). */
	public static double getEsistenzeUltraArt93(Hashtable h) {
		return voce("ESISTENZE_ULTRA_ART93", h);
	}

	/** Rimanenze finali di opere, forniture e servizi ultrannuali (F00701). */
	public static double getRimanenzeUltra(Hashtable h) {
		return voce("RIMANENZE_ULTRA", h);
	}

	/** Di cui rimanenze ultrannuali valutate ai sensi dell'art. 93 (F00702). */
	public static double getRimanenzeUltraArt93(Hashtable h) {
		return voce("RIMANENZE_ULTRA_ART93", h);
	}

	/** Esistenze ultrannuali non valutate ai sensi dell'art. 93. */
	public static double getEsistenze(Hashtable h) {
		return getEsistenzeUltra(h) - getEsistenzeUltraArt93(h);
	}

	/** Rimanenze ultrannuali non valutate ai sensi dell'art. 93. */
	public static double getRimanenze(Hashtable h) {
		return getRimanenzeUltra(h) - getRimanenzeUltraArt93(h);
	}

	/** Esistenze iniziali di merci, prodotti e materie (F01201). */
	public static double getEsistenzeNonUltra(Hashtable h) {
		return voce("ESISTENZE_NON_ULTRA", h);
	}

	/** Rimanenze finali di merci, prodotti e materie (F01301). */
	public static double getRimanenzeNonUltra(Hashtable h) {
		return voce("RIMANENZE_NON_ULTRA", h);
	}

	/** Esistenze iniziali di magazzino: merci piu' opere ultrannuali art. 93. */
	public static double getEsistenzeInizialiTotali(Hashtable h) {
		return getEsistenzeNonUltra(h) + getEsistenzeUltraArt93(h);
	}

	/** Rimanenze finali di magazzino: merci piu' opere ultrannuali art. 93. */
	public static double getRimanenzeFinaliTotali(Hashtable h) {
		return getRimanenzeNonUltra(h) + getRimanenzeUltraArt93(h);
	}

	/** Esistenze iniziali di beni soggetti ad aggio o ricavo fisso (F00901). */
	public static double getEsistenzeAggi(Hashtable h) {
		return voce("ESISTENZE_AGGI", h);
	}

	/** Rimanenze finali di beni soggetti ad aggio o ricavo fisso (F01001). */
	public static double getRimanenzeAggi(Hashtable h) {
		return voce("RIMANENZE_AGGI", h);
	}

	/** Giacenza media delle merci: (esistenze + rimanenze) / 2. */
	public static double getGm(Hashtable h) {
		// Example: esistenze 20000 and rimanenze 40000 give 30000.
		return (getEsistenzeNonUltra(h) + getRimanenzeNonUltra(h)) / 2;
	}

	/** Giacenza media del magazzino, comprese le opere ultrannuali art. 93. */
	public static double getGmMagazzino(Hashtable h) {
		return (getEsistenzeInizialiTotali(h) + getRimanenzeFinaliTotali(h)) / 2;
	}

	// ---------------------------------------------------------------- costi (quadro F)

	/** Costi per l'acquisto di materie prime, semilavorati e merci (F01401). */
	public static double getAcquisti(Hashtable h) {
		return voce("ACQUISTI", h);
	}

	/** Costi per l'acquisto di beni soggetti ad aggio o ricavo fisso (F01101). */
	public static double getAcquistiAggi(Hashtable h) {
		return voce("ACQUISTI_AGGI", h);
	}

	/** Costi per la produzione di servizi (F01501). */
	public static double getCostoProduzioneServizi(Hashtable h) {
		return voce("COSTO_PRODUZIONE_SERVIZI", h);
	}

	/** Spese per acquisti di servizi (F01601). */
	public static double getSpeseAcquistiServizi(Hashtable h) {
		return voce("SPESE_ACQUISTI_SERVIZI", h);
	}

	/** Altri costi per servizi (F01701). */
	public static double getAltriCostiServizi(Hashtable h) {
		return voce("ALTRI_COSTI_SERVIZI", h);
	}

	/** Costo per il godimento di beni di terzi (F01801). */
	public static double getCostoGodBeniTer(Hashtable h) {
		return voce("COSTO_GOD_BENI_TER", h);
	}

	/** Canoni di locazione non finanziaria e noleggio: godimento beni di terzi meno il leasing. */
	public static double getCostoGodBeniTerLocazione(Hashtable h) {
		// Leasing (F01802) is removed, leaving rentals and hire. For example, 12000 with 2000 of
		// leasing gives 10000.
		return getCostoGodBeniTer(h) - voce("COSTO_GOD_BENI_LOC_FIN", h);
	}

	/** Oneri diversi di gestione (F02301). */
	public static double getOneriDiversi(Hashtable h) {
		return voce("ONERI_DIVERSI", h);
	}

	/** Di cui abbonamenti a riviste e giornali, libri, cancelleria e omaggi (F02302). */
	public static double getOneriGiornaliOmaggio(Hashtable h) {
		return voce("ONERI_GIORNALI_OMAGGIO", h);
	}

	/** Altre componenti negative al netto degli utili spettanti agli associati. */
	public static double getComponentiNegativeNettoUtili(Hashtable h) {
		return voce("COMPONENTI_NEGATIVE", h) - voce("UTILI", h);
	}

	/** Altri costi per servizi, canoni di locazione e noleggio, giornali, libri e omaggi. */
	public static double getAltsCanOmagLibEuro(Hashtable h) {
		return getAltriCostiServizi(h) + getCostoGodBeniTerLocazione(h) + getOneriGiornaliOmaggio(h);
	}

	/** Costi per servizi del conto economico: spese per acquisti di servizi. */
	public static double getCeServiziEuro(Hashtable h) {
		return getSpeseAcquistiServizi(h);
	}

	/** Costi per servizi non negativi. */
	public static double getCeServiziEuroMax(Hashtable h) {
		// A negative amount counts as 0. The other service costs are not clamped.
		return Math.max(getCeServiziEuro(h), 0);
	}

	/** Spese per lavoro dipendente (F01901). */
	public static double getSpeseLavDip(Hashtable h) {
		return voce("SPESE_LAV_DIP", h);
	}

	/** Spese per lavoro dipendente del conto economico. */
	public static double getCeSpsDipEuro(Hashtable h) {
		return getSpeseLavDip(h);
	}

	/** Spese per lavoro dipendente (rigo F12 dei vecchi modelli) al netto della quota abbattuta. */
	public static double calcolaAbbattimentoF12(Hashtable h) {
		// Example: F01901 = 30000 with F01902 = 5000 gives 25000.
		return getSpeseLavDip(h) - voce("SPESE_LAV_DIP_ABBATTIMENTO", h);
	}

	/** Spese per lavoro dipendente del conto economico, con abbattimento. */
	public static double getCeSpsDipEuroAbbattimento(Hashtable h) {
		return calcolaAbbattimentoF12(h);
	}

	// ------------------------------------------------------------ costo del venduto

	/** Costo del venduto: esistenze + acquisti - rimanenze (merci). */
	public static double getCv(Hashtable h) {
		// Negative when rimanenze exceed esistenze plus acquisti.
		return getEsistenzeNonUltra(h) + getAcquisti(h) - getRimanenzeNonUltra(h);
	}

	/** Costo del venduto non negativo. */
	public static double getCvCond(Hashtable h) {
		return Math.max(getCv(h), 0);
	}

	/** Costo del venduto dei beni soggetti ad aggio: esistenze + acquisti - rimanenze. */
	public static double getCvAggi(Hashtable h) {
		return getEsistenzeAggi(h) + getAcquistiAggi(h) - getRimanenzeAggi(h);
	}

	/**
	 * Costo del venduto piu' costo per la produzione di servizi, con il maggior costo del venduto
	 * KNMACV dell'indicatore di durata delle scorte.
	 */
	public static double getCvProd(Hashtable h) {
		// KNMACV is not in MAPPATURA and is read by code. While it is absent it counts as 0, so
		// this equals getCvProdSenzaMagMag.
		return getCvProdSenzaMagMag(h) + getDoubleValue("KNMACV", h);
	}

	/**
	 * Costo del venduto non negativo piu' costo per la produzione di servizi, con il maggior costo
	 * del venduto KNMACV che l'indicatore di durata delle scorte da' al ricalcolo del ricavo.
	 */
	public static double getCvProdCond(Hashtable h) {
		// Only the costo del venduto is floored. With cv = -5000 and servizi = 3000, the result is
		// 3000, not -2000.
		return getCvCond(h) + getCostoProduzioneServizi(h) + getDoubleValue("KNMACV", h);
	}

	// variazione delle opere ultrannuali art. 93: esistenze - rimanenze
	private static double deltaArt93(Hashtable h) {
		// Added to costs. Art. 93 work growing during the year lowers the cost. For example, 5000
		// at the start and 15000 at the end give -10000.
		return getEsistenzeUltraArt93(h) - getRimanenzeUltraArt93(h);
	}

	/** Costo del venduto con la variazione delle opere art. 93. */
	public static double getCvDeltaArt93(Hashtable h) {
		return getCv(h) + deltaArt93(h);
	}

	/** Costo del venduto e della produzione di servizi con la variazione delle opere art. 93. */
	public static double getCvProdDeltaArt93(Hashtable h) {
		return getCvProd(h) + deltaArt93(h);
	}

	/** Come getCvProdCond, con la variazione delle opere art. 93. */
	public static double getCvProdCondDeltaArt93(Hashtable h) {
		return getCvProdCond(h) + deltaArt93(h);
	}

	// ----------------------------------------------------------------- valore aggiunto

	// costi per servizi, godimento beni di terzi e oneri diversi
	private static double costiEsterni(Hashtable h) {
		return getSpeseAcquistiServizi(h) + getAltriCostiServizi(h) + getCostoGodBeniTer(h) + getOneriDiversi(h);
	}

	/** Valore aggiunto: ricavi - costo del venduto e della produzione - costi esterni. */
	public static double getValoreAggiunto(Hashtable h) {
		// Includes KNMACV through getCvProd, so the value changes once the inventory indicator has
		// written it.
		return getRicavi(h) - getCvProd(h) - costiEsterni(h);
	}

	/** Valore aggiunto 2005: con le opere ultrannuali, senza aggi. */
	public static double getValoreAggiunto2005(Hashtable h) {
		// Non-art. 93 ultra-annual work enters through revenue. Art. 93 work enters through costs.
		return getRicavi(h) + getRimanenze(h) - getEsistenze(h) - getCvProdDeltaArt93(h) - costiEsterni(h);
	}

	/** Valore aggiunto 2007: ricavi 2007, aggi netti e altre componenti negative. */
	public static double getValoreAggiunto2007(Hashtable h) {
		return getRicavi2007(h) + getRimanenze(h) - getEsistenze(h) + getRicaviAggi(h) - getCvAggi(h)
				- getCvProdDeltaArt93(h) - costiEsterni(h) - getComponentiNegativeNettoUtili(h);
	}

	/** Valore aggiunto 2010: costo del venduto non negativo e costi per servizi non negativi. */
	public static double getValoreAggiunto2010(Hashtable h) {
		// Differs from 2007 in two places. The costo del venduto is floored, and purchased
		// services enter as getCeServiziEuroMax, floored at 0, instead of unclamped in
		// costiEsterni.
		return getRicavi2007(h) + getRimanenze(h) - getEsistenze(h) + getRicaviAggi(h) - getCvAggi(h)
				- (getCvProdCondDeltaArt93(h) + getComponentiNegativeNettoUtili(h) + getCeServiziEuroMax(h)
						+ getAltriCostiServizi(h) + getCostoGodBeniTer(h) + getOneriDiversi(h));
	}

	// --------------------------------------------------------------- beni strumentali

	/** Valore dei beni strumentali (F02901). */
	public static double getBeniStrumentaliMobili(Hashtable h) {
		return voce("BENI_STRUMENTALI", h);
	}

	/** Di cui beni strumentali in locazione non finanziaria (F02902). */
	public static double getValBeniStrumMobLocazione(Hashtable h) {
		return voce("BENI_STRUMENTALI_LOCAZIONE", h);
	}

	/** Capitale investito: valore dei beni strumentali non negativo. */
	public static double getStock(Hashtable h) {
		return Math.max(getBeniStrumentaliMobili(h), 0);
	}

	// ------------------------------------------------------------------------ quadro G

	/** Compensi dichiarati (G00101). */
	public static double getCompensiDichiaratiG(Hashtable h) {
		return voce("G_COMPENSI_DICHIARATI", h);
	}

	/** Consumi (G00501). */
	public static double getConsumiG(Hashtable h) {
		return voce("G_CONSUMI", h);
	}

	/** Spese per lavoro dipendente (G00601). */
	public static double getSpeseLavDipG(Hashtable h) {
		return voce("G_SPESE_LAV_DIP", h);
	}

	/** Compensi corrisposti a terzi per prestazioni afferenti l'attivita' (G00701). */
	public static double getCompensiTerziG(Hashtable h) {
		return voce("G_COMPENSI_TERZI", h);
	}

	/** Spese per collaborazioni coordinate e continuative (G00901). */
	public static double getSpeseCoCoCoG(Hashtable h) {
		return voce("G_SPESE_COCOCO", h);
	}

	/** Altre spese (G01201). */
	public static double getAltreSpeseG(Hashtable h) {
		return voce("G_ALTRE_SPESE", h);
	}

	/** Valore dei beni strumentali (G01401). */
	public static double getValBeniStrumMobG(Hashtable h) {
		return voce("G_BENI_STRUMENTALI", h);
	}

	// ------------------------------------------------------------------ coefficienti

	/**
	 * Coefficiente di scorporo dell'attivita' ad aggio: quota dei ricavi da aggi sul totale dei
	 * ricavi; 0 se il totale non e' positivo.
	 */
	public static double calcolaCoefficente(Hashtable h) {
		double totale = getRicavi(h) + getRicaviAggi(h);
		// A total that is zero or negative would make the share undefined or flip its sign, so 0
		// is returned instead. Example: ricavi 80000 and aggi 20000 give 0.2.
		if (totale <= 0)
			return 0;
		return getRicaviAggi(h) / totale;
	}

	/**
	 * Numeratore del fattore correttivo UG69U: aumento delle rimanenze di immobili (D02901,
	 * D05401) e di opere art. 93 rispetto alle esistenze (D02801, D05301), cioe' la parte dei costi
	 * dell'anno rimasta in magazzino; 0 se le rimanenze non aumentano.
	 */
	public static double getnumFC_UG69U(Hashtable h) {
		double rimanenze = getDoubleValue("D05401", h) + getDoubleValue("D02901", h) + getRimanenzeUltraArt93(h);
		double esistenze = getDoubleValue("D05301", h) + getDoubleValue("D02801", h) + getEsistenzeUltraArt93(h);
		// Example: rimanenze 50000 against esistenze 30000 gives 20000. A fall in the stock gives
		// 0, never a negative value.
		return Math.max(rimanenze - esistenze, 0);
	}

	/**
	 * Denominatore del fattore correttivo UG69U: costi dell'anno (costo del venduto al netto degli
	 * immobili, produzione di servizi, lavoro dipendente, servizi, altri costi e canoni). Con
	 * <code>abbattimento</code> il lavoro dipendente e' preso al netto della quota abbattuta.
	 */
	public static double getdenomFC_UG69U(Hashtable h, boolean abbattimento) {
		// The property stocks (D05301, D02801, D05401, D02901) are removed from both esistenze and
		// rimanenze. Only non-property goods enter the cost of sales.
		double cvCostruzioni = getEsistenzeNonUltra(h) - getDoubleValue("D05301", h) - getDoubleValue("D02801", h)
				+ getAcquisti(h) - (getRimanenzeNonUltra(h) - getDoubleValue("D05401", h) - getDoubleValue("D02901", h));
		double lavoroDipendente = abbattimento ? getCeSpsDipEuroAbbattimento(h) : getCeSpsDipEuro(h);
		return cvCostruzioni + getCostoProduzioneServizi(h) + lavoroDipendente + getCeServiziEuroMax(h)
				+ getAltsCanOmagLibEuro(h);
	}

	/** Codice del campo associato al nome logico della voce contabile (null se non mappato). */
	public static String getCodiceCampoDaMappatura(String nomeLogico) {
		return MAPPATURA.get(nomeLogico);
	}

	/** Totale dei correttivi anticrisi applicati (KACOR1, KACOR2, KACOR3). */
	public static double getTotaleCorrettiviAnticrisi(Hashtable h) {
		// Absent correctives count as 0, so the total is valid before any corrective has been
		// computed.
		return getDoubleValue("KACOR1", h) + getDoubleValue("KACOR2", h) + getDoubleValue("KACOR3", h);
	}

	/**
	 * Denominatore del fattore correttivo UG40U: i costi dell'anno, come per UG69U.
	 */
	public static double getdenomFC_UG40U(Hashtable h, boolean abbattimento) {
		// Shares the UG69U formula. Any change there also changes UG40U.
		return getdenomFC_UG69U(h, abbattimento);
	}

	/**
	 * Denominatore del fattore correttivo UK23U (lavoro autonomo): le spese dell'anno del quadro G.
	 */
	public static double getdenomFC_UK23U(Hashtable h) {
		return getConsumiG(h) + getSpeseLavDipG(h) + getCompensiTerziG(h) + getSpeseCoCoCoG(h) + getAltreSpeseG(h);
	}

	// ------------------------------------------- aggregati del prospetto economico dell'esito

	static {
		// Runs after the first static block. Names added here must not repeat earlier ones, or
		// they would replace the earlier code.
		MAPPATURA.put("ADEGUAMENTO", "F00301");
		MAPPATURA.put("ALTRI_COMPONENTI_POSITIVI", "F00401");
		MAPPATURA.put("PROVENTI_STRAORDINARI", "F00801");
		MAPPATURA.put("AMMORTAMENTI_MOB_STRUM", "F02001");
		MAPPATURA.put("AMMORTAMENTI_ALTRI", "F02101");
		MAPPATURA.put("ACCANTONAMENTI", "F02201");
		MAPPATURA.put("PROVENTI_FINANZIARI", "F02401");
		MAPPATURA.put("ALTRI_PROVENTI_FIN_STRAORD", "F02601");
		MAPPATURA.put("ONERI_FIN_STRAORD", "F02701");
		MAPPATURA.put("BENI_STRUMENTALI_LOC_FIN", "F02903");
		MAPPATURA.put("ESENZIONE_IVA", "F03101");
		MAPPATURA.put("G_ALTRI_PROVENTI_LORDI", "G00201");
		MAPPATURA.put("G_PLUSVALENZE", "G00301");
		MAPPATURA.put("G_ADEGUAMENTO", "G00401");
		MAPPATURA.put("G_AMMORTAMENTI", "G00801");
		MAPPATURA.put("G_MINUSVALENZE", "G01001");
		MAPPATURA.put("G_ALTRE_COMPONENTI_NEGATIVE", "G01101");
		MAPPATURA.put("G_BENI_STRUMENTALI_LOCAZIONE", "G01402");
		MAPPATURA.put("G_ESENZIONE_IVA", "G02101");
	}

	/** Adeguamento agli studi di settore (F00301). */
	public static double getAdeguamento(Hashtable h) {
		return voce("ADEGUAMENTO", h);
	}

	/** Utili spettanti agli associati in partecipazione con apporti di solo lavoro (F02502). */
	public static double getUtili(Hashtable h) {
		return voce("UTILI", h);
	}

	/** Quote di ammortamento dei beni mobili strumentali (F02001). */
	public static double getAmmortamentiMobStrum(Hashtable h) {
		return voce("AMMORTAMENTI_MOB_STRUM", h);
	}

	/** Ammortamenti: beni mobili strumentali (F02001) e altri ammortamenti (F02101). */
	public static double getAmmortamenti(Hashtable h) {
		return getAmmortamentiMobStrum(h) + voce("AMMORTAMENTI_ALTRI", h);
	}

	/** Accantonamenti (F02201). */
	public static double getAccantonamenti(Hashtable h) {
		return voce("ACCANTONAMENTI", h);
	}

	/**
	 * Risultato della gestione finanziaria e straordinaria: altri componenti positivi (F00401,
	 * F00801), proventi finanziari e straordinari (F02401, F02601) meno i relativi oneri (F02701).
	 */
	public static double getRisultGestFinanzStraord(Hashtable h) {
		return voce("ALTRI_COMPONENTI_POSITIVI", h) + voce("PROVENTI_STRAORDINARI", h) + voce("PROVENTI_FINANZIARI", h)
				+ voce("ALTRI_PROVENTI_FIN_STRAORD", h) - voce("ONERI_FIN_STRAORD", h);
	}

	/** Costi residuali: oneri diversi di gestione e altre componenti negative al netto degli utili. */
	public static double getCostiResiduali(Hashtable h) {
		return getOneriDiversi(h) + getComponentiNegativeNettoUtili(h);
	}

	/** Canoni di locazione finanziaria di beni mobili (F01802). */
	public static double getCostoGodBeniLocFin(Hashtable h) {
		return voce("COSTO_GOD_BENI_LOC_FIN", h);
	}

	/** Costi di disponibilita' dei beni mobili strumentali: ammortamenti e canoni di leasing. */
	public static double getCostiDispBeniStrMob(Hashtable h) {
		return getAmmortamentiMobStrum(h) + getCostoGodBeniLocFin(h);
	}

	/** Di cui beni strumentali acquisiti con contratti di locazione finanziaria (F02903). */
	public static double getBeniStrumentaliMobLocFin(Hashtable h) {
		return voce("BENI_STRUMENTALI_LOC_FIN", h);
	}

	/** Beni strumentali in proprieta': il valore meno quelli in locazione finanziaria e non. */
	public static double getBeniStrumentaliMobiliProp(Hashtable h) {
		// Not floored. It goes negative if the leased and rented values exceed the declared total.
		return getBeniStrumentaliMobili(h) - getValBeniStrumMobLocazione(h) - getBeniStrumentaliMobLocFin(h);
	}

	/** Costo del venduto e della produzione di servizi dichiarato, senza il maggior costo KNMACV. */
	public static double getCvProdSenzaMagMag(Hashtable h) {
		// Not floored and without KNMACV. getCvProd is this value plus KNMACV.
		return getCv(h) + getCostoProduzioneServizi(h);
	}

	/** Casella di esenzione IVA del quadro F (F03101): 1 se barrata. */
	public static double getEsenzioneIva(Hashtable h) {
		return voce("ESENZIONE_IVA", h);
	}

	/** Casella di esenzione IVA del quadro G (G02101): 1 se barrata. */
	public static double getEsenzioneIvaG(Hashtable h) {
		return voce("G_ESENZIONE_IVA", h);
	}

	/** Altri proventi lordi (G00201). */
	public static double getAltriProventiLordi(Hashtable h) {
		return voce("G_ALTRI_PROVENTI_LORDI", h);
	}

	/** Adeguamento agli studi di settore del lavoro autonomo (G00401). */
	public static double getAdeguamentoStudiSettore(Hashtable h) {
		return voce("G_ADEGUAMENTO", h);
	}

	/** Quote di ammortamento del quadro G (G00801). */
	public static double getAmmortamentiG(Hashtable h) {
		return voce("G_AMMORTAMENTI", h);
	}

	/** Ammortamenti dei beni mobili strumentali del quadro G: le quote di ammortamento (G00801). */
	public static double getAmmortamentiMobStrumG(Hashtable h) {
		return getAmmortamentiG(h);
	}

	/** Altre componenti negative del quadro G (G01101). */
	public static double getAltreComponentiNegativeG(Hashtable h) {
		return voce("G_ALTRE_COMPONENTI_NEGATIVE", h);
	}

	/** Gestione straordinaria del quadro G: plusvalenze (G00301) meno minusvalenze (G01001). */
	public static double getGestioneStraordinariaG(Hashtable h) {
		return voce("G_PLUSVALENZE", h) - voce("G_MINUSVALENZE", h);
	}

	/** Di cui beni strumentali in locazione non finanziaria del quadro G (G01402). */
	public static double getValBeniStrumMobLocazioneG(Hashtable h) {
		return voce("G_BENI_STRUMENTALI_LOCAZIONE", h);
	}

}
