package beansModel;

/**
 * Campo numerico intero. Il testo vuoto vale 0; il valore interno e' il numero senza zeri
 * iniziali, nel record e' allineato a destra e completato con zeri.
 */
public abstract class NumericModel extends GericoModel {

	private boolean negativiAmmessi;

	protected NumericModel(String code, String description, int lunghezza, boolean negativiAmmessi) {
		super(code, description, lunghezza, "0");
		this.negativiAmmessi = negativiAmmessi;
	}

	protected String normalizza(String valore) throws ControlloFormaleException {
		String testo = valore.trim();
		if (testo.length() == 0)
			testo = "0";
		boolean negativo = false;
		String cifre = testo;
		// Only one leading sign is allowed; "+" is dropped, and "--5" fails as not digits.
		if (cifre.startsWith("-") || cifre.startsWith("+")) {
			negativo = cifre.charAt(0) == '-';
			cifre = cifre.substring(1);
		}
		if (!isCifre(cifre))
			throw errore("deve contenere un numero intero (valore indicato: '" + testo + "')");
		// gli zeri iniziali del record non contano per la lunghezza
		int i = 0;
		// Stops before the last character, so "000" becomes "0" and never empty.
		while (i < cifre.length() - 1 && cifre.charAt(i) == '0')
			i++;
		cifre = cifre.substring(i);
		// "-0" becomes "0", so it is accepted even without negativiAmmessi.
		if (cifre.equals("0"))
			negativo = false;
		if (negativo && !negativiAmmessi)
			throw errore("non puo' essere negativo (valore indicato: '" + testo + "')");
		// The minus sign takes one character: length 3 allows "-99" but not "-100". The 18-digit
		// cap keeps Long.parseLong from overflowing.
		if (cifre.length() + (negativo ? 1 : 0) > length() || cifre.length() > 18)
			throw errore("supera la lunghezza massima di " + length() + " caratteri (valore indicato: '"
					+ testo + "')");
		long numero = Long.parseLong(cifre);
		if (negativo)
			numero = -numero;
		// Runs after the length checks, so subclasses always receive a number that fits.
		controllaNumero(numero);
		return Long.toString(numero);
	}

	/**
	 * Controlli ulteriori sul numero letto; di base nessuno.
	 */
	protected void controllaNumero(long numero) throws ControlloFormaleException {
	}

	public long getNumericValue() {
		return Long.parseLong(getValue());
	}

	/**
	 * @return il numero allineato a destra con zeri (segno meno in testa) su length() caratteri
	 */
	public String getFormattedValue() {
		long numero = getNumericValue();
		if (numero < 0)
			return "-" + riempiSinistra(Long.toString(-numero), length() - 1, '0');
		return riempiSinistra(Long.toString(numero), length(), '0');
	}
}
