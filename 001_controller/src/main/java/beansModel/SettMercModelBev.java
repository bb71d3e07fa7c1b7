package beansModel;

import libreria.io.SystemPath;

/**
 * Settore merceologico delle bevande: scelta dai codici di settore del file indicato nella specifica o,
 * se manca, di SystemPath.FILE_SETTMERCBEVANDE (righe "codice*descrizione", la prima e' il default).
 */
public class SettMercModelBev extends ListModel {

	public SettMercModelBev(String code, String description, int lunghezza, String file) {
		// A null file falls back to FILE_SETTMERCBEVANDE; the entries are read once, here in the
		// constructor.
		super(code, description, lunghezza,
				vociDaFile(file == null ? SystemPath.FILE_SETTMERCBEVANDE : file));
	}
}
