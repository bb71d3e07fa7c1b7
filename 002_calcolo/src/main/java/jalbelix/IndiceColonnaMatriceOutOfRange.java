package jalbelix;

/**
 * Indice di colonna fuori dai limiti della matrice.
 */
public class IndiceColonnaMatriceOutOfRange extends MatriceException {

	/**
	 * Throwable is serializable, so the version is fixed here.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Carries no message; the type alone tells the error.
	 */
	public IndiceColonnaMatriceOutOfRange() {
		super();
	}
}
