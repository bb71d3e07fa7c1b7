package view;

import javax.swing.BorderFactory;

import viewWin.Navigatore;

/**
 * Riquadro del quadro multiplo: il navigatore dei quadri in alto e, sotto, i campi del quadro
 * mostrato.
 */
public class PannelloNavigatoreBase extends GericoPannello {

	private static final long serialVersionUID = 1L;

	protected Navigatore navigatore;

	protected PannelloMultiplo pannelloMultiplo;

	public PannelloNavigatoreBase(Navigatore navigatore, PannelloMultiplo pannelloMultiplo) {
		super();
		this.navigatore = navigatore;
		this.pannelloMultiplo = pannelloMultiplo;
		setBackground(IConstGraphics.AZZURRO_INTERMEDIO_CHIARO);
		setBorder(BorderFactory.createLineBorder(IConstGraphics.TABBED_SELECTED_COLOR));
		// With a null layout, both children need their bounds set before they show. The navigator
		// is added first, so it is component 0.
		add(navigatore);
		add(pannelloMultiplo);
	}
}
