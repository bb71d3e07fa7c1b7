package view;

import javax.swing.JScrollPane;

/**
 * Contenitore a scorrimento di una scheda della posizione: la vista (componente 0 della
 * viewport) e' un PannelloPerTabbed.
 */
public class GericoScrollPane extends JScrollPane {

	private static final long serialVersionUID = 1L;

	public GericoScrollPane() {
		super();
		// Each scroll step moves 16 pixels instead of Swing's default of 1.
		getVerticalScrollBar().setUnitIncrement(16);
		getHorizontalScrollBar().setUnitIncrement(16);
	}
}
