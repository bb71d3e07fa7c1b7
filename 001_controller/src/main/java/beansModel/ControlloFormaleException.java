package beansModel;

/**
 * Errore formale sul valore di un campo: il messaggio e' un testo leggibile dall'utente
 * (finisce anche nel file esito.txt).
 */
public class ControlloFormaleException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * When built through GericoModel.errore, msg already starts with the field name.
	 */
	public ControlloFormaleException(String msg) {
		super(msg);
	}
}
