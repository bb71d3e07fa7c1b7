package beansModel;

/**
 * Casella di scelta si'/no: valore "1" se selezionata, "0" altrimenti. Accetta anche
 * true/false; il testo vuoto vale "0".
 */
public class ButtonModel extends GericoModel {

	public ButtonModel(String code, String description, int lunghezza) {
		super(code, description, lunghezza, "0");
	}

	/**
	 * Only the forms below are accepted. Anything else, such as "2" or "yes", is rejected and the
	 * previous value is kept.
	 */
	protected String normalizza(String valore) throws ControlloFormaleException {
		String testo = valore.trim();
		if (testo.length() == 0 || testo.equals("0") || testo.equalsIgnoreCase("false"))
			return "0";
		if (testo.equals("1") || testo.equalsIgnoreCase("true"))
			return "1";
		throw errore("deve valere 0 oppure 1 (valore indicato: '" + testo + "')");
	}

	public boolean isSelected() {
		return getValue().equals("1");
	}

	public void setSelected(boolean selezionato) {
		impostaValore(selezionato ? "1" : "0");
	}

	public String getFormattedValue() {
		// With length 1 the value is written as is; a wider field gets leading zeros, e.g. "001"
		// for length 3.
		return riempiSinistra(getValue(), length(), '0');
	}

	/**
	 * @return "X" se selezionata, vuoto altrimenti
	 */
	public String getPrintValue() {
		return isSelected() ? "X" : "";
	}
}
