package beansModel;

import java.util.Vector;

/**
 * Scelta da un elenco di voci date nella specifica, con codici anche non numerici; nel record T
 * il valore e' allineato a sinistra.
 */
public class ComboBoxCustomModel extends ListModel {

	/**
	 * Validation and formatting come from ListModel; the items are the spec tokens from index 3.
	 */
	public ComboBoxCustomModel(String code, String description, int lunghezza, Vector voci) {
		super(code, description, lunghezza, voci);
	}
}
