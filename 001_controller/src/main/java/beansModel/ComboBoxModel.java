package beansModel;

import java.util.Vector;

/**
 * Scelta da un elenco di voci date nella specifica del campo.
 */
public class ComboBoxModel extends ListModel {

	/**
	 * Validation and formatting come entirely from ListModel; the first item is the default.
	 */
	public ComboBoxModel(String code, String description, int lunghezza, Vector voci) {
		super(code, description, lunghezza, voci);
	}
}
