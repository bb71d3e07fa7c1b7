package libreria.gerico;

/**
 * Informazioni sugli studi e sui modelli di dichiarazione.
 */
public class UtilityGerico {

	// studi con doppio quadro contabile: F (impresa) e G (lavoro autonomo), scelto da TipRedd
	private static final String[] STUDI_DOPPIO_QUADRO = { "SK30U", "UK23U", "VK21U" };

	// studi con il fattore correttivo 2010 (campi KNFCDI e KNFCNO)
	private static final String[] STUDI_FATTORE_CORRETTIVO_2010 = { "UG40U", "UG69U", "UK23U" };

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
				return prefisso + "000".substring(numero.length()) + numero;
			}
		}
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

}
