package beansModel;

/**
 * Incoerenza tra valori di campi diversi o tra una specifica e i campi che cita.
 */
public class NonCoerenzaException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Raised by cross-field checks, after the field value itself has already passed normalizza.
	 */
	public NonCoerenzaException(String msg) {
		super(msg);
	}
}
