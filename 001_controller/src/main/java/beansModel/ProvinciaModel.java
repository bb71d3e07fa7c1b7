/*
 * Checks a province code field. normalizza trims the text and upper-cases it, and accepts an empty
 * value as it is. Any other value must be exactly two letters. When the table check is on, the
 * code must also be a key in a province table that is loaded once from a file and shared by every
 * instance.
 */
package beansModel;

import java.util.Hashtable;

import libreria.io.SystemPath;
import modelEntity.CalcoloSet;

/**
 * Sigla di provincia di due lettere, vuota per default. Con il controllo sulla tabella la sigla
 * deve comparire nella tabella province/regioni (SystemPath.FILE_SG50TREG).
 */
public class ProvinciaModel extends GericoModel {

	/**
	 * Stays null until the first table check. From then on, every instance uses the same loaded
	 * table.
	 */
	private static Hashtable provinceRegioni = null;

	private boolean controlloTabella;

	public ProvinciaModel(String code, String description, int lunghezza, boolean controlloTabella) {
		super(code, description, lunghezza, "");
		this.controlloTabella = controlloTabella;
	}

	protected String normalizza(String valore) throws ControlloFormaleException {
		// For example, " rm " becomes "RM" before any of the checks below run.
		String testo = valore.trim().toUpperCase();
		if (testo.length() == 0)
			return "";
		// "R1" or "ROM" fail here, so the table lookup only ever sees two-letter upper-case codes.
		if (testo.length() != 2 || !Character.isLetter(testo.charAt(0)) || !Character.isLetter(testo.charAt(1)))
			throw errore("deve contenere la sigla di due lettere di una provincia (valore indicato: '" + testo + "')");
		if (controlloTabella && !getProvince().containsKey(testo))
			throw errore("contiene una sigla di provincia inesistente: " + testo);
		return testo;
	}

	/**
	 * Because the method is synchronized, two first calls cannot both build and load the table.
	 */
	private static synchronized Hashtable getProvince() {
		if (provinceRegioni == null) {
			provinceRegioni = new Hashtable();
			CalcoloSet.caricaHtRegione(SystemPath.FILE_SG50TREG, provinceRegioni);
		}
		return provinceRegioni;
	}
}
