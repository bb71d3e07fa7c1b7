package beansModel;

/**
 * Numero progressivo dell'unita' produttiva (per esempio da 1 a 99, nel record "01").
 */
public class ProgressivoStudioModel extends RangeNumericModel {

	/**
	 * All checks are inherited; the caller gives the bounds, for example 1 and 99.
	 */
	public ProgressivoStudioModel(String code, String description, int lunghezza, long minimo, long massimo) {
		super(code, description, lunghezza, minimo, massimo);
	}
}
