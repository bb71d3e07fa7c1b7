package libreria.gerico;

/**
 * Costanti comuni dell'applicazione.
 */
public interface GericoConstants {

	// titolo della finestra principale
	public static final String TITOLO_FINESTRA = "Applicazione studi di settore";

	// separatore di riga del sistema
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");

	// suffissi del modello di dichiarazione nelle chiavi delle tabelle delle formule:
	// _740 per i modelli delle persone fisiche, _750 per quelli di societa' ed enti (750/760)
	public static final String _740 = "_740";
	/**
	 * The leading underscore is part of the suffix, so a key is the formula name followed directly
	 * by one of these values.
	 */
	public static final String _750 = "_750";

}
