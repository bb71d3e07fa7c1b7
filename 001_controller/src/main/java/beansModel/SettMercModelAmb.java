package beansModel;

import libreria.io.SystemPath;

/**
 * Settore merceologico del commercio ambulante: scelta dai codici di settore del file indicato nella specifica o,
 * se manca, di SystemPath.FILE_SETTMERCTG61 (righe "codice*descrizione", la prima e' il default).
 */
public class SettMercModelAmb extends ListModel {

	public SettMercModelAmb(String code, String description, int lunghezza, String file) {
		// A null file falls back to FILE_SETTMERCTG61; the entries are read once, here in the
		// constructor.
		super(code, description, lunghezza,
				vociDaFile(file == null ? SystemPath.FILE_SETTMERCTG61 : file));
	}
}
