package beansModel;

/**
 * Campo numerico intero senza limiti oltre la lunghezza; ammette il segno meno.
 */
public class DefaultNumericModel extends NumericModel {

	public DefaultNumericModel(String code, String description, int lunghezza) {
		// true allows negatives; the minus sign then takes one of the length() characters.
		super(code, description, lunghezza, true);
	}
}
