package libreria.gerico;

import java.util.Hashtable;

/**
 * Studi con coefficienti distinti per regione. Le risorse di questi studi stanno nella cartella
 * "&lt;regione&gt;_&lt;studio&gt;" sotto quella dello studio, per esempio "ug69u/1_ug69u/".
 */
public class CodiciRegionali {

	// studi regionali e campo che contiene il codice della regione (1..20)
	private static final String[][] STUDI_REGIONALI = { { "UG69U", "D00A01_NEW" } };

	/**
	 * Returns the name of the position field that holds the region code, or null when the study
	 * has no regional coefficients. The match ignores case.
	 */
	private static String campoRegione(String codiceStudio) {
		for (int i = 0; i < STUDI_REGIONALI.length; i++) {
			if (STUDI_REGIONALI[i][0].equalsIgnoreCase(codiceStudio))
				return STUDI_REGIONALI[i][1];
		}
		return null;
	}

	/**
	 * Indica se lo studio e' regionale; il codice e' confrontato senza distinguere maiuscole e
	 * minuscole.
	 */
	public static boolean isCodiceStudioRegionale(String codiceStudio) {
		return campoRegione(codiceStudio) != null;
	}

	/**
	 * Codice della regione della posizione, senza zeri iniziali ("1".."20"), come compare nei nomi
	 * delle cartelle e negli attributi regione dei file XML. Stringa vuota per gli studi non
	 * regionali o se il campo manca.
	 */
	public static String getValoreCodiceRegione(String codiceStudio, Hashtable posizione) {
		String campo = campoRegione(codiceStudio);
		// For a non-regional study the position is never read. For a regional study it must not be
		// null.
		if (campo == null || posizione.get(campo) == null)
			return "";
		String valore = posizione.get(campo).toString().trim();
		try {
			// Parsing drops leading zeros, so "05" becomes "5" and matches folder names such as
			// "5_ug69u". A value that is not a number is returned trimmed but otherwise unchanged.
			return String.valueOf(Integer.parseInt(valore));
		} catch (NumberFormatException e) {
			return valore;
		}
	}

}
