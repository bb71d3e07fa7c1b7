package view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * Disposizione di progetto: i componenti restano alle posizioni e dimensioni date quando il
 * pannello e' stato costruito; la dimensione preferita (e minima) del contenitore e' quella di
 * progetto, cosi' la scheda scorre quando la finestra e' piu' piccola.
 */
public class GericoLayout implements LayoutManager {

	private Dimension dimensioneProgetto;

	public GericoLayout(Dimension dimensioneProgetto) {
		// The size is copied, so later changes to the caller's Dimension have no effect.
		this.dimensioneProgetto = new Dimension(dimensioneProgetto);
	}

	/**
	 * No constraints are kept: components are placed only through their own bounds.
	 */
	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		// A new instance each time, so callers cannot alter the stored size.
		return new Dimension(dimensioneProgetto);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return new Dimension(dimensioneProgetto);
	}

	/**
	 * I componenti hanno gia' i bounds di progetto: nulla da spostare.
	 */
	public void layoutContainer(Container parent) {
	}
}
