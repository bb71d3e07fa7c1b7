package beansModel;

import java.util.EventObject;

/**
 * Evento di modifica di un GericoModel: la sorgente e' il modello.
 */
public class ModelEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public ModelEvent(GericoModel sorgente) {
		super(sorgente);
	}

	/**
	 * @return il modello che ha generato l'evento
	 */
	public GericoModel getModel() {
		// The cast holds because the only constructor takes a GericoModel.
		return (GericoModel) getSource();
	}
}
