package view;

/**
 * Pannello di una scheda costruito da CreaPannello: una riga per campo (etichetta e componente
 * con il nome del campo) e, per il quadro multiplo, il PannelloNavigatore in fondo.
 */
public class PannelloBase extends PannelloPerTabbed {

	private static final long serialVersionUID = 1L;

	public PannelloBase() {
		// The layout is inherited as null, so rows keep the bounds given by CreaPannello.
		super();
	}
}
