package beansModel;

import common.MetodiUtili;

/**
 * Importo in unita' di euro, non negativo.
 */
public class ValutaNumericModel extends NumericModel {

	/**
	 * Valuta degli importi, comune a tutti i campi: true euro. In euro gli importi si stampano
	 * con il punto delle migliaia.
	 */
	public static boolean flagEuro = true;

	public ValutaNumericModel(String code, String description, int lunghezza) {
		// Plain amounts reject negatives; only the signed subclass passes true to the protected
		// constructor.
		this(code, description, lunghezza, false);
	}

	protected ValutaNumericModel(String code, String description, int lunghezza, boolean negativiAmmessi) {
		super(code, description, lunghezza, negativiAmmessi);
	}

	public String getPrintValue() {
		// Only the printed form gets the thousands dots; getValue is returned unchanged.
		if (flagEuro)
			return MetodiUtili.aggiungiPunti(getValue());
		return getValue();
	}
}
