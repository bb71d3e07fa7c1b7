package beansModel;

/**
 * Campo numerico intero compreso tra un minimo e un massimo (estremi inclusi). Il testo vuoto
 * vale 0 ed e' controllato come ogni altro valore.
 */
public class RangeNumericModel extends NumericModel {

	private long minimo;
	private long massimo;

	public RangeNumericModel(String code, String description, int lunghezza, long minimo, long massimo) {
		// The fourth argument is true only for a negative minimum, for example -5.
		super(code, description, lunghezza, minimo < 0);
		this.minimo = minimo;
		this.massimo = massimo;
	}

	protected void controllaNumero(long numero) throws ControlloFormaleException {
		if (numero < minimo || numero > massimo) {
			// Equal bounds give the shorter message, for example "deve valere 1".
			if (minimo == massimo)
				throw errore("deve valere " + minimo + " (valore indicato: " + numero + ")");
			throw errore("deve essere compreso tra " + minimo + " e " + massimo + " (valore indicato: "
					+ numero + ")");
		}
	}
}
