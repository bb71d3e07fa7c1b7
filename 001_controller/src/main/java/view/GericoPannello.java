package view;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * Pannello dei quadri di una posizione: ricorda l'ultimo componente che ha avuto il fuoco.
 */
public class GericoPannello extends JPanel {

	private static final long serialVersionUID = 1L;

	/** componente a cui ridare il fuoco quando il pannello torna visibile */
	public Component ultimoComponenteConFuoco = null;

	public GericoPannello() {
		// With a null layout, children appear only where their own bounds put them.
		super(null);
		setBackground(IConstGraphics.AZZURRO_CHIARO);
	}
}
