package jalbelix;

/**
 * Eccezione base delle operazioni sulle matrici.
 */
public class MatriceException extends Exception {

	/**
	 * Fixed serialization version; keep it unless the serialized form of the class changes.
	 */
	private static final long serialVersionUID = 1L;

	public MatriceException() {
		super();
	}
}
