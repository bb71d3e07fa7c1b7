package jalbelix;

/**
 * I due vettori di un prodotto scalare hanno lunghezze diverse.
 */
public class DimensioniVettoreNonCongruentiException extends VettoreException {

	/**
	 * Throwable is serializable, so the version is fixed here.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Carries no message; the type alone tells the error.
	 */
	public DimensioniVettoreNonCongruentiException() {
		super();
	}
}
