package jalbelix;

/**
 * Dimensioni di una matrice non valide o non compatibili con l'operazione richiesta.
 */
public class DimensioneMatriceErrataException extends MatriceException {

	/**
	 * Throwable is serializable, so the version is fixed here.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Carries no message; the type alone tells the error.
	 */
	public DimensioneMatriceErrataException() {
		super();
	}
}
