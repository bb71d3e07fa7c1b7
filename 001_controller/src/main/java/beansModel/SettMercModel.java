package beansModel;

import libreria.io.SystemPath;

/**
 * Settore merceologico: scelta dai codici di settore del file indicato nella specifica o,
 * se manca, di SystemPath.FILE_SETTMERCTM03 (righe "codice*descrizione", la prima e' il default).
 */
public class SettMercModel extends ListModel {

	public SettMercModel(String code, String description, int lunghezza, String file) {
		// A null file falls back to FILE_SETTMERCTM03; the entries are read once, here in the
		// constructor.
		super(code, description, lunghezza,
				vociDaFile(file == null ? SystemPath.FILE_SETTMERCTM03 : file));
	}
}
