package view;

import viewWin.Navigatore;

/**
 * Riquadro del quadro multiplo di una scheda (per esempio le unita' locali).
 */
public class PannelloNavigatore extends PannelloNavigatoreBase {

	private static final long serialVersionUID = 1L;

	public PannelloNavigatore(Navigatore navigatore, PannelloMultiplo pannelloMultiplo) {
		super(navigatore, pannelloMultiplo);
	}

	/**
	 * Returns the navigator passed to the constructor; this class never replaces it.
	 */
	public Navigatore getNavigatore() {
		return navigatore;
	}

	/**
	 * Returns the frame panel passed to the constructor; this class never replaces it.
	 */
	public PannelloMultiplo getPannelloMultiplo() {
		return pannelloMultiplo;
	}
}
