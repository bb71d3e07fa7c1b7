package view;

/**
 * Pannello dei campi del quadro multiplo mostrato: le etichette hanno il testo
 * "&lt;chiave&gt; - descrizione", dove la chiave e' la descrizione del modello del campo.
 */
public class PannelloMultiplo extends GericoPannello {

	private static final long serialVersionUID = 1L;

	/**
	 * The fields are named by code. Printing matches values to fields by these names.
	 */
	public PannelloMultiplo() {
		super();
	}
}
