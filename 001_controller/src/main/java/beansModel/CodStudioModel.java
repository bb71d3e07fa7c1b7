package beansModel;

/**
 * Codice dello studio di settore (per esempio UM36U): lettere e cifre, vuoto per default.
 */
public class CodStudioModel extends GericoModel {

	public CodStudioModel(String code, String description, int lunghezza) {
		super(code, description, lunghezza, "");
	}

	/**
	 * Empty is accepted. Only letters and digits are allowed, with no inner spaces, and the case
	 * is kept as given.
	 */
	protected String normalizza(String valore) throws ControlloFormaleException {
		String testo = valore.trim();
		if (testo.length() > length())
			throw errore("supera la lunghezza massima di " + length() + " caratteri (valore indicato: '" + testo + "')");
		for (int i = 0; i < testo.length(); i++)
			if (!Character.isLetterOrDigit(testo.charAt(i)))
				throw errore("deve contenere un codice studio di lettere e cifre (valore indicato: '" + testo + "')");
		return testo;
	}
}
