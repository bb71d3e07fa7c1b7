package beansModel;

/**
 * Importo che puo' essere negativo. Nei record e nell'archivio il segno e' portato dal campo
 * compagno con suffisso 02 (valore "1" se negativo).
 */
public class ValutaNumericModelConSegno extends ValutaNumericModel {

	public ValutaNumericModelConSegno(String code, String description, int lunghezza) {
		super(code, description, lunghezza, true);
	}

	public boolean isNegative() {
		// The sign comes from the numeric value, so zero is never negative.
		return getNumericValue() < 0;
	}

	/**
	 * @return il valore senza segno
	 */
	public String valoreAssoluto() {
		// For -1500 this gives "1500"; the sign travels in the companion field.
		return Long.toString(Math.abs(getNumericValue()));
	}
}
