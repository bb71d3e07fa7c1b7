package beansModel;

/**
 * Testo libero lungo al piu' length() caratteri, allineato a sinistra nel record. Con
 * soloLettere accetta solo lettere e spazi e li riporta in maiuscolo.
 */
public class AlfaNumericModel extends GericoModel {

	private boolean soloLettere;

	public AlfaNumericModel(String code, String description, int lunghezza) {
		this(code, description, lunghezza, false);
	}

	public AlfaNumericModel(String code, String description, int lunghezza, boolean soloLettere) {
		super(code, description, lunghezza, "");
		this.soloLettere = soloLettere;
	}

	/**
	 * Trims first, so the trailing spaces of the fixed-width record never count toward length().
	 * An empty text is accepted and stays empty.
	 */
	protected String normalizza(String valore) throws ControlloFormaleException {
		String testo = valore.trim();
		if (testo.length() > length())
			throw errore("supera la lunghezza massima di " + length() + " caratteri");
		if (soloLettere) {
			testo = testo.toUpperCase();
			for (int i = 0; i < testo.length(); i++) {
				char c = testo.charAt(i);
				// Spaces anywhere in the text are allowed; digits and punctuation are rejected,
				// and the check runs on the uppercased text.
				if (c != ' ' && !Character.isLetter(c))
					throw errore("ammette solo lettere (valore indicato: '" + testo + "')");
			}
		}
		return testo;
	}
}
