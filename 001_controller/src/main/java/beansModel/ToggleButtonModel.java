package beansModel;

/**
 * Modello delle caselle di scelta dei pannelli e dei flag di esito (per esempio KFCONG).
 */
public class ToggleButtonModel extends ButtonModel {

	/**
	 * All behaviour comes from ButtonModel; this class only gives it its own type.
	 */
	public ToggleButtonModel(String code, String description, int lunghezza) {
		super(code, description, lunghezza);
	}
}
