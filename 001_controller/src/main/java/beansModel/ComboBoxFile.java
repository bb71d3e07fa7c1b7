package beansModel;

/**
 * Scelta da un elenco letto da un file di righe "codice*descrizione" (per esempio le regioni);
 * la prima riga e' il default.
 */
public class ComboBoxFile extends ListModel {

	/**
	 * Items come through the vociDaFile cache, so models on the same file share one Vector.
	 */
	public ComboBoxFile(String code, String description, int lunghezza, String file) {
		super(code, description, lunghezza, vociDaFile(file));
	}
}
