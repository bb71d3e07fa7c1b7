package beansModel;

import java.util.EventListener;

/**
 * Ascoltatore delle modifiche di un GericoModel.
 */
public interface ModelListener extends EventListener {

	/**
	 * Chiamato dopo che il valore del modello e' stato scritto.
	 */
	void modelChanged(ModelEvent me);
}
