package beansModel;

import java.util.Hashtable;

import libreria.io.SystemPath;
import modelEntity.CalcoloSet;

/**
 * Codice catastale del comune (una lettera e tre cifre, per esempio F205), vuoto per default.
 * Con il controllo sulla tabella il codice deve comparire nella tabella dei comuni
 * (SystemPath.FILE_COMTR). Porta anche la chiave dell'etichetta della provincia collegata.
 */
public class CodiceCatastaleModel extends GericoModel {

	/**
	 * Shared by all instances and filled on the first table check; normalizza only looks up the
	 * code as a key.
	 */
	private static Hashtable comuniProvince = null;

	private String descrizioneProvincia;
	private boolean controlloTabella;

	public CodiceCatastaleModel(String code, String description, int lunghezza, String descrizioneProvincia,
			boolean controlloTabella) {
		super(code, description, lunghezza, "");
		this.descrizioneProvincia = descrizioneProvincia;
		this.controlloTabella = controlloTabella;
	}

	/**
	 * Empty is accepted with no table check at all.
	 */
	protected String normalizza(String valore) throws ControlloFormaleException {
		String testo = valore.trim().toUpperCase();
		if (testo.length() == 0)
			return "";
		// The shape is always checked; the table check runs only when controlloTabella was passed
		// as true.
		if (testo.length() != 4 || !Character.isLetter(testo.charAt(0)) || !isCifre(testo.substring(1)))
			throw errore("deve contenere un codice catastale di comune, una lettera e tre cifre (valore indicato: '"
					+ testo + "')");
		if (controlloTabella && !getComuni().containsKey(testo))
			throw errore("contiene un codice catastale inesistente: " + testo);
		return testo;
	}

	/**
	 * @return la chiave dell'etichetta della provincia collegata al comune
	 */
	public String getDescriptionProvincia() {
		// Returned as given to the constructor; empty when the spec row has no fourth token.
		return descrizioneProvincia;
	}

	/**
	 * synchronized so two first uses do not fill the table twice; later calls reuse it.
	 */
	private static synchronized Hashtable getComuni() {
		if (comuniProvince == null) {
			comuniProvince = new Hashtable();
			CalcoloSet.caricaHtProvincia(SystemPath.FILE_COMTR, comuniProvince);
		}
		return comuniProvince;
	}
}
