package libreria.gerico;

/**
 * Costanti comuni dell'applicazione.
 */
public interface GericoConstants {

	// titolo della finestra principale
	public static final String TITOLO_FINESTRA = "Applicazione studi di settore";

}
