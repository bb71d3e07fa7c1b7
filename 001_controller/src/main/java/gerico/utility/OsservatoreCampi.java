package gerico.utility;

import beansModel.GericoModel;
import beansModel.ModelEvent;
import beansModel.ModelListener;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Osserva i campi della posizione durante la sessione di lavoro e ricorda se l'utente ne ha
 * cambiato almeno uno. I campi del calcolo (codici che iniziano per "K", compresi quelli del
 * ricalcolo) non contano: li scrive il programma.
 */
public class OsservatoreCampi implements ModelListener {

	/**
	 * Set once and never reset, so it stays true for the life of this observer.
	 */
	private boolean campoCambiato = false;

	/**
	 * @param campi campi della posizione (codice &rarr; GericoModel)
	 */
	public OsservatoreCampi(Hashtable campi) {
		for (Enumeration en = campi.keys(); en.hasMoreElements();) {
			String codice = (String) en.nextElement();
			// Codes starting with "K" are written by the calculation, so changes to them must not
			// count as user changes.
			if (!codice.startsWith("K"))
				((GericoModel) campi.get(codice)).addModelListener(this, false);
		}
	}

	public void modelChanged(ModelEvent me) {
		campoCambiato = true;
	}

	/**
	 * @return true se dalla creazione e' cambiato il valore di almeno un campo
	 */
	public boolean getCampoCambiato() {
		return campoCambiato;
	}

}
