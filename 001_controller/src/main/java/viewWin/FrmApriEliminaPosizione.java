package viewWin;

import controller.MainCtrl;
import controller.PosizioneCtrl;

import java.util.Vector;

import modelSession.ChiaveStudio;

/**
 * Scelta di una posizione dall'elenco dell'archivio locale, per aprirla, eliminarla o
 * predisporla per il trasferimento. La posizione scelta e' quella che il controller legge con
 * getChiaveSelezionata.
 */
public class FrmApriEliminaPosizione extends FrmSceltaPosizione {

	public FrmApriEliminaPosizione(MainCtrl owner, PosizioneCtrl ctrl) {
		super(owner, ctrl);
	}

	/**
	 * @return l'elenco delle posizioni da aprire; null se non ce ne sono
	 */
	public PannelloApriEliminaPosizione visualizzaApri() {
		return visualizza(PannelloApriEliminaPosizione.APRI);
	}

	/**
	 * @return l'elenco delle posizioni da eliminare; null se non ce ne sono
	 */
	public PannelloApriEliminaPosizione visualizzaElimina() {
		return visualizza(PannelloApriEliminaPosizione.ELIMINA);
	}

	/**
	 * @return l'elenco delle posizioni trasferibili; null se non ce ne sono
	 */
	public PannelloApriEliminaPosizione visualizzaTrasferisci() {
		return visualizza(PannelloApriEliminaPosizione.TRASFERISCI);
	}

	void setChiaveSelezionata(ChiaveStudio chiave) {
		chiaveSelezionata = chiave;
	}

	private PannelloApriEliminaPosizione visualizza(int operazione) {
		// Cleared first, so a key chosen in an earlier call is never read back. This holds even
		// when the list turns out to be empty.
		chiaveSelezionata = null;
		PannelloApriEliminaPosizione pannello = new PannelloApriEliminaPosizione(this, operazione);
		// With no positions a message is shown and null is returned. Every caller of the three
		// visualizza methods must handle null.
		if (pannello.getNumeroPosizioni() == 0) {
			Vector v = new Vector();
			v.addElement("I");
			v.addElement("Nessuna posizione con i requisiti richiesti presente");
			messaggio(v);
			return null;
		}
		return pannello;
	}
}
