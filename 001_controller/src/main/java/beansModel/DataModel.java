/*
 * Accepts empty text as is, or eight digits that a strict ddMMyyyy parse accepts; the trimmed text
 * is returned unchanged, and anything else raises the field's formal error.
 */
package beansModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Data nella forma ggmmaaaa; vuota per default.
 */
public class DataModel extends GericoModel {

	public DataModel(String code, String description, int lunghezza) {
		super(code, description, lunghezza, "");
	}

	protected String normalizza(String valore) throws ControlloFormaleException {
		String testo = valore.trim();
		if (testo.length() == 0)
			return "";
		boolean valida = testo.length() == 8 && isCifre(testo);
		if (valida) {
			SimpleDateFormat formato = new SimpleDateFormat("ddMMyyyy");
			// Strict parsing makes 30022024 fail instead of rolling over into March.
			formato.setLenient(false);
			try {
				formato.parse(testo);
			} catch (ParseException e) {
				valida = false;
			}
		}
		if (!valida)
			throw errore("deve contenere una data valida nella forma ggmmaaaa (valore indicato: '" + testo + "')");
		return testo;
	}
}
