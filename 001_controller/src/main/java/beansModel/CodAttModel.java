package beansModel;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;
import modelEntity.CalcoloSet;

/**
 * Codice attivita' di sei caratteri, che deve comparire nella tabella dei codici attivita'
 * (SystemPath.FILE_GRC, righe "codiceAttivita*descrizione*codiceStudio"). Il modello conosce lo
 * studio di settore del codice accettato (la prima riga del codice).
 */
public class CodAttModel extends GericoModel {

	/** codice attivita' -> codice studio */
	private static Hashtable studiPerCodice = null;

	private String codiceStudio = "";

	public CodAttModel(String code, String description) {
		this(code, description, 6);
	}

	public CodAttModel(String code, String description, int lunghezza) {
		super(code, description, lunghezza, "");
	}

	/**
	 * Unlike the other code models, an empty activity code is rejected here.
	 */
	protected String normalizza(String valore) throws ControlloFormaleException {
		String testo = valore.trim().toUpperCase();
		if (testo.length() == 0)
			throw errore("non e' indicato");
		// The six-character rule is fixed and does not follow length(), so a model built with
		// another length still needs six characters.
		if (testo.length() != 6)
			throw errore("deve essere di 6 caratteri (valore indicato: '" + testo + "')");
		if (!getTabella().containsKey(testo))
			throw errore("contiene un codice attivita' non previsto: " + testo);
		return testo;
	}

	/**
	 * Overridden so the study code follows every write, setDefaultValue included. The empty
	 * default finds no entry, so the study code is cleared.
	 */
	protected void impostaValore(String nuovo) {
		String studio = (String) getTabella().get(nuovo);
		codiceStudio = studio == null ? "" : studio;
		super.impostaValore(nuovo);
	}

	/**
	 * @return il codice dello studio del codice attivita' impostato; vuoto se non impostato
	 */
	public String getCodiceStudio() {
		return codiceStudio;
	}

	/**
	 * Loaded from the file on first use and shared by all instances; synchronized so two first
	 * uses do not load it twice. Lines with fewer than three fields are skipped, and for a
	 * repeated code the first line wins.
	 */
	private static synchronized Hashtable getTabella() {
		if (studiPerCodice == null) {
			studiPerCodice = new Hashtable();
			Vector righe = CalcoloSet.leggi(SystemPath.FILE_GRC);
			for (int i = 0; i < righe.size(); i++) {
				String[] campi = ((String) righe.elementAt(i)).split("\\*");
				if (campi.length > 2) {
					String codice = campi[0].trim().toUpperCase();
					if (!studiPerCodice.containsKey(codice))
						studiPerCodice.put(codice, campi[2].trim());
				}
			}
		}
		return studiPerCodice;
	}
}
