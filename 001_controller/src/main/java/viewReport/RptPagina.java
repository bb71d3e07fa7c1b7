package viewReport;

import java.awt.Dimension;
import java.util.Vector;

/**
 * Pagina di un libro di stampa: i testi con le loro posizioni e l'intestazione. I testi sono
 * nelle coordinate del componente stampato: se il componente e' piu' largo della pagina, la stampa
 * lo riduce alla larghezza della pagina. Una pagina piu' alta del foglio continua sui fogli seguenti.
 */
public class RptPagina {

	// area stampabile del foglio
	private Dimension pagina;

	// dimensioni del componente stampato (0, 0 se i testi sono gia' nelle coordinate del foglio)
	private Dimension componente;

	/**
	 * Texts are kept in the order they are added.
	 */
	private Vector testi = new Vector();

	private RptTesto[] intestazione = null;

	public RptPagina(Dimension pagina, Dimension componente) {
		this.pagina = pagina;
		this.componente = componente;
	}

	public void aggiungiTesto(RptTesto testo) {
		testi.addElement(testo);
	}

	/** Testi scritti in una riga in cima a ogni foglio della pagina. */
	public void setIntestazione(RptTesto[] intestazione) {
		this.intestazione = intestazione;
	}

	RptTesto[] getIntestazione() {
		return intestazione;
	}

	Vector getTesti() {
		return testi;
	}

	/** Riduzione del componente alla larghezza del foglio (1 se ci sta). */
	double getScala() {
		// A null size, or the 0, 0 of a page already in sheet coordinates, gives 1. Example: a
		// component 1000 wide on a page 500 wide gives 0.5.
		if (componente == null || componente.width <= pagina.width) {
			return 1;
		}
		return (double) pagina.width / componente.width;
	}

}
