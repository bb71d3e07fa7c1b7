package jalbelix;

/**
 * Indice di riga fuori dai limiti della matrice.
 */
public class IndiceRigaMatriceOutOfRange extends MatriceException {

	/**
	 * Throwable is serializable, so the version is fixed here.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Carries no message; the type alone tells the error.
	 */
	public IndiceRigaMatriceOutOfRange() {
		super();
	}
}
