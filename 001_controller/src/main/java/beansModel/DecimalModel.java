package beansModel;

import java.math.BigDecimal;

import common.MetodiUtili;

/**
 * Numero con un numero massimo di decimali; accetta la virgola o il punto come separatore.
 * Nel record e' scritto con il punto, i decimali completi e zeri a sinistra (per esempio
 * "00012.50").
 */
public class DecimalModel extends GericoModel {

	private int decimali;

	public DecimalModel(String code, String description, int lunghezza, int decimali) {
		super(code, description, lunghezza, "0");
		this.decimali = decimali;
	}

	protected String normalizza(String valore) throws ControlloFormaleException {
		// The comma becomes a point, so "12,5" and "12.5" give the same value.
		String testo = valore.trim().replace(',', '.');
		if (testo.length() == 0)
			testo = "0";
		BigDecimal numero;
		try {
			numero = new BigDecimal(testo);
		} catch (NumberFormatException e) {
			throw errore("deve contenere un numero (valore indicato: '" + valore.trim() + "')");
		}
		// Trailing zeros are stripped so "12.50" counts as one decimal. A value like "1000" then
		// gets a negative scale, which is reset to 0 below so toPlainString prints "1000".
		numero = numero.stripTrailingZeros();
		if (numero.scale() > decimali)
			throw errore("ammette al massimo " + decimali + " decimali (valore indicato: '" + valore.trim() + "')");
		if (numero.scale() < 0)
			numero = numero.setScale(0);
		// The length is measured on the record formatting, with all decimals, not on the typed
		// text.
		if (MetodiUtili.trasformaComeDaSpecifica(0, numero.doubleValue(), decimali).length() > length())
			throw errore("supera la lunghezza massima di " + length() + " caratteri (valore indicato: '"
					+ valore.trim() + "')");
		// The internal value has no trailing zeros, e.g. "12.5".
		return numero.toPlainString();
	}

	public String getFormattedValue() {
		return MetodiUtili.trasformaComeDaSpecifica(length(), Double.parseDouble(getValue()), decimali);
	}
}
