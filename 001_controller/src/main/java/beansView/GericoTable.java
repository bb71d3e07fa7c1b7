package beansView;

import java.util.Vector;

import javax.swing.JTable;

/**
 * Tabella di sola consultazione: le celle non si modificano.
 */
public class GericoTable extends JTable {

	public GericoTable(Vector righe, Vector colonne) {
		super(righe, colonne);
	}

	/**
	 * Always false, so no cell ever opens an editor.
	 */
	public boolean isCellEditable(int riga, int colonna) {
		return false;
	}

}
