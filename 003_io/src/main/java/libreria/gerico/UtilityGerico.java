package libreria.gerico;

import common.MetodiUtili;

import java.io.InputStream;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import libreria.io.LettoreRisorse;
import libreria.io.SystemPath;
import libreria.xml.normalita.CodiceStudioType;
import libreria.xml.normalita.FormuleIndiciNormalitaType;
import libreria.xml.normalita.IndiceType;

/**
 * Informazioni sugli studi e sui modelli di dichiarazione.
 */
public class UtilityGerico {

	// studi con doppio quadro contabile: F (impresa) e G (lavoro autonomo), scelto da TipRedd
	private static final String[] STUDI_DOPPIO_QUADRO = { "SK30U", "UK23U", "VK21U" };

	// studi con il fattore correttivo 2010 (campi KNFCDI e KNFCNO)
	private static final String[] STUDI_FATTORE_CORRETTIVO_2010 = { "UG40U", "UG69U", "UK23U" };

	/**
	 * The search ignores case. A null code never matches, because equalsIgnoreCase(null) is false.
	 */
	private static boolean contiene(String[] elenco, String codiceStudio) {
		for (int i = 0; i < elenco.length; i++) {
			if (elenco[i].equalsIgnoreCase(codiceStudio))
				return true;
		}
		return false;
	}

	/**
	 * Indica se lo studio ha sia il quadro contabile d'impresa sia quello di lavoro autonomo. Il
	 * codice e' confrontato senza distinguere maiuscole e minuscole.
	 */
	public static boolean hasDoppioQuadroContabile(String codiceStudio) {
		return contiene(STUDI_DOPPIO_QUADRO, codiceStudio);
	}

	/**
	 * Indica se lo studio applica il fattore correttivo 2010.
	 */
	public static boolean isStudioFattoreCorrettivo2010(String codiceStudio) {
		return contiene(STUDI_FATTORE_CORRETTIVO_2010, codiceStudio);
	}

	/**
	 * Tipologia di reddito del modello di dichiarazione: 2 (lavoro autonomo) per i modelli 1, 4 e
	 * 8, 1 (impresa) per gli altri.
	 */
	public static int modelloDichiarazioneToTipologiaReddito(int modello) {
		// Any model number not listed here, including 0 and negative values, counts as business
		// income (1).
		switch (modello) {
		case 1:
		case 4:
		case 8:
			return 2;
		default:
			return 1;
		}
	}

	// indicatori di normalita' economica, nell'ordine dei codici KN001, KN002, ...
	private static final String[] INDICATORI_NORMALITA = { "DuScorteNE", "IncCvProdNE", "IncCosCarNE", "ConsumiGiorNE",
			"PercGiorNE", "PerformanceNE", "ResaConsumiNE", "RendOraPrestNE", "RendOraNE", "RendGiorNE", "IncCosLocNFNE",
			"IncCosLocFNE", "IncCosGestValProdNE", "IncCosGestRicNE", "IncOnDivRicNE", "AmmBeniNE", "IncCosDispNE",
			"IncCnCompNE" };

	// indicatori di coerenza, nell'ordine dei codici KC001, KC002, ...
	private static final String[] INDICATORI_COERENZA = { "CompImAmmin", "CompImGest", "CompMedLav", "DuScorte",
			"IncCosComp", "IncCvProd", "IncSpeCom", "MolVen", "ProdAdd", "ProdCap", "ProdTeo", "ProvAutoN", "ProvAutoU",
			"Reddit", "RendPer", "ResaBeniMob", "ResaCap", "ResaOra", "Ricarico", "ValAdd" };

	// codice a 5 caratteri: prefisso e numero d'ordine dell'indicatore nell'elenco
	private static String codiceIndicatore(String prefisso, String[] elenco, String nome) {
		for (int i = 0; i < elenco.length; i++) {
			if (elenco[i].equals(nome)) {
				String numero = String.valueOf(i + 1);
				// The number is padded to three digits. Position 0 becomes "KN001" and position 17
				// becomes "KN018". The order of the arrays fixes the codes, so inserting a name
				// shifts every code after it.
				return prefisso + "000".substring(numero.length()) + numero;
			}
		}
		// An unknown name throws instead of returning null, and the match is case-sensitive.
		throw new IllegalArgumentException("Indicatore sconosciuto: " + nome);
	}

	/**
	 * Prefisso dei campi di un indicatore di normalita' (seguito da M, A, B, C, D, G, L, H, S, I):
	 * KN per i valori della dichiarazione, KR per quelli ricalcolati.
	 */
	public static String getCodiceIndicatoreNormalita(String nomeIndice, boolean ricalcolo) {
		return codiceIndicatore(ricalcolo ? "KR" : "KN", INDICATORI_NORMALITA, nomeIndice);
	}

	/**
	 * Prefisso dei campi di un indicatore di coerenza (seguito da A, B, C, D, E, F).
	 */
	public static String getCodiceIndicatoreCoerenza(String nomeIndice) {
		return codiceIndicatore("KC", INDICATORI_COERENZA, nomeIndice);
	}

	/**
	 * Studi delle attivita' professionali: la seconda lettera del codice e' K (per esempio UK23U,
	 * VK04U). Per questi studi i valori ricalcolati della normalita' sono quelli dichiarati.
	 */
	public static boolean isProfPrest(String codiceStudio) {
		// A null code or a one-character code is never professional.
		return codiceStudio != null && codiceStudio.length() > 1 && Character.toUpperCase(codiceStudio.charAt(1)) == 'K';
	}

	/**
	 * Studi di solo lavoro autonomo (quadro G): gli studi professionali senza doppio quadro
	 * contabile.
	 */
	public static boolean isLavoroAutonomo(String codiceStudio) {
		return isProfPrest(codiceStudio) && !hasDoppioQuadroContabile(codiceStudio);
	}

	/**
	 * Indica se lo studio e' stato evoluto con il modello dell'anno dato. La lettera iniziale del
	 * codice indica la versione dello studio e avanza di una a ogni evoluzione: U per gli studi
	 * evoluti nel 2009, V per quelli del 2010.
	 */
	public static boolean isStudioEvolutoAnno(String codiceStudio, int anno) {
		// The year is mapped to a letter: 2010 gives 'V', 2009 gives 'U' and 2011 gives 'W'. The
		// first letter is compared without case.
		return codiceStudio != null && codiceStudio.length() > 0
				&& Character.toUpperCase(codiceStudio.charAt(0)) == (char) ('V' + anno - 2010);
	}

	// file delle formule di normalita', letto alla prima richiesta
	private static FormuleIndiciNormalitaType formuleNormalita;

	/**
	 * Indica se lo studio non prevede indicatori di normalita' economica per la tipologia di
	 * reddito data (2 lavoro autonomo, altrimenti impresa; conta solo per gli studi a doppio
	 * reddito), secondo il file delle formule di normalita'. Uno studio assente dal file non ne
	 * prevede.
	 */
	public static boolean isNoNormalita(String codiceStudio, int tipoReddito) {
		// The file is read on the first call and kept for the whole run. A failed read is not
		// kept, so the next call tries again.
		if (formuleNormalita == null) {
			try {
				Unmarshaller unmarshaller = JAXBContext.newInstance("libreria.xml.normalita").createUnmarshaller();
				InputStream is = new LettoreRisorse().creaInputStreamDaJar(SystemPath.FILE_FORMULE_NORMALITA_XML);
				formuleNormalita = unmarshaller.unmarshal(new StreamSource(is), FormuleIndiciNormalitaType.class).getValue();
			} catch (JAXBException e) {
				MetodiUtili.logEccezioni(e);
				// If the file cannot be read, every study is treated as having no normality
				// indicators.
				return true;
			}
		}
		for (CodiceStudioType studio : formuleNormalita.getCodiceStudio()) {
			if (!studio.getNome().equalsIgnoreCase(codiceStudio))
				continue;
			boolean doppioReddito = "true".equalsIgnoreCase(studio.getDoppioReddito());
			for (IndiceType indice : studio.getIndice()) {
				// For a study without double income, any indicator is enough. Otherwise isImpresa
				// must be "true" when the income type is not 2 and "false" when it is 2. For
				// example, type 1 needs "true".
				if (!doppioReddito || String.valueOf(tipoReddito != 2).equalsIgnoreCase(indice.getIsImpresa()))
					return false;
			}
			// The study is listed but has no indicator for this income type, or no indicators at
			// all.
			return true;
		}
		return true;
	}

	/**
	 * Indica se lo studio ha nel quadro del personale il campo degli apprendisti, per il quale si
	 * applicano le riduzioni: lo studio e' il primo elemento ("*") di una riga del file degli
	 * sconti per gli apprendisti (appr.txt).
	 */
	public static boolean isStudioConCampoApprendista(String codiceStudio) {
		// The file is read again on every call, not cached.
		Vector righe = MetodiUtili.leggiFile(SystemPath.FILE_SCONTI_APPRENDISTI);
		for (int i = 0; i < righe.size(); i++) {
			String riga = (String) righe.elementAt(i);
			int fine = riga.indexOf('*');
			// Only the text before the first '*' is compared, trimmed and ignoring case. "UG69U *
			// ..." yields "UG69U". A line without '*' is compared whole.
			if ((fine < 0 ? riga : riga.substring(0, fine)).trim().equalsIgnoreCase(codiceStudio))
				return true;
		}
		return false;
	}

}
