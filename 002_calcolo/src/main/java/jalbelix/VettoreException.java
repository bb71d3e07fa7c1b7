package jalbelix;

/**
 * Eccezione base delle operazioni sui vettori.
 */
public class VettoreException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries no message or cause; the exception type alone tells callers that a vector operation
	 * failed.
	 */
	public VettoreException() {
		super();
	}
}
