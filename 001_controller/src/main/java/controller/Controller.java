package controller;

import common.Messaggio;
import common.MetodiUtili;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;

import libreria.io.LettoreRisorse;
import libreria.io.SystemPath;

/**
 * Base dei controller dei pannelli della finestra principale.
 * <p>
 * Il MainCtrl crea il controller per una richiesta, gli fa preparare il pannello con
 * estraiDati e, se riesce, lo mette in cima alla pila: mostra pannelloAttivo, abilita le voci di
 * menu di menuItemsDaAttivare e registra il controller come ascoltatore delle voci di menu e dei
 * pulsanti della barra, cosi' che i comandi arrivano al pannello attivo.
 */
public abstract class Controller implements ActionListener {

	/** controller principale, che tiene la pila dei pannelli */
	protected MainCtrl owner;

	/** pannello mostrato dal controller nella finestra principale */
	protected JComponent pannelloAttivo = null;

	public Controller(MainCtrl owner) {
		this.owner = owner;
	}

	/**
	 * Comandi comuni a tutti i pannelli: la guida operativa. Le sottoclassi chiamano prima questo
	 * metodo e gestiscono poi i propri comandi, compreso "Chiudi".
	 */
	public void actionPerformed(ActionEvent evt) {
		// This is the only command handled here. Every other command, "Chiudi" included, is left
		// to the subclass.
		if ("ModalitaOperative".equals(evt.getActionCommand()))
			apriGuidaOperativa();
	}

	/**
	 * Esegue la richiesta e prepara pannelloAttivo.
	 * 
	 * @param filtro nome della richiesta (elemento 0) seguito dai suoi dati
	 * @return false se non c'e' nulla da mostrare
	 */
	protected abstract boolean estraiDati(Vector filtro);

	/**
	 * @return i nomi delle voci di menu (chiavi di FrmMain.getAllMenuItems) da abilitare mentre il
	 *         controller e' attivo
	 */
	protected String[] menuItemsDaAttivare() {
		// This is the default set. Subclasses replace it to narrow the enabled items, as
		// RiduzioniCtrl drops Stampa.
		return new String[] { "JMenuItemChiudi", "JMenuItemStampa", "JMenuItemModalitaOperative" };
	}

	/**
	 * @return false se, dopo estraiDati, il controller non ha un pannello da mostrare
	 */
	public boolean isVisualizzabile() {
		return true;
	}

	/**
	 * @return il pannello mostrato dal controller
	 */
	public JComponent getPannelloAttivo() {
		return pannelloAttivo;
	}

	/**
	 * Apre la guida operativa generale.
	 */
	static void apriGuidaOperativa() {
		String path = SystemPath.GERICO_GUIDA_GEN_GUIDAOPERATIVA;
		// The guide runs only if its file is on disk. A launch failure is only logged, with no
		// message to the user.
		if (new LettoreRisorse().fileEsistenteSuDisco(path)) {
			try {
				MetodiUtili.exec(path);
			} catch (IOException ioe) {
				MetodiUtili.logEccezioni(ioe);
			}
			return;
		}
		messaggio("I", "Componente non presente. Installare la guida operativa.");
	}

	/**
	 * Mostra sulla finestra principale un messaggio del tipo dato ("I", "E", ...).
	 */
	static void messaggio(String tipo, String testo) {
		Vector v = new Vector();
		v.addElement(tipo);
		v.addElement(testo);
		messaggio(v);
	}

	/**
	 * Mostra sulla finestra principale un messaggio nella forma di Messaggio (tipo, righe).
	 */
	static void messaggio(Vector v) {
		new Messaggio().lanciaMessaggio(MainCtrl.getFinestra(), v);
	}

	/**
	 * Rende attivo un ascoltatore: abilita solo le voci di menu date (e i pulsanti della barra
	 * corrispondenti) e lo registra su tutte le voci di menu e i pulsanti della barra.
	 */
	static void attiva(ActionListener ascoltatore, String[] voci) {
		List nomi = Arrays.asList(voci);
		for (Enumeration en = MainCtrl.getFinestra().getAllMenuItems().elements(); en.hasMoreElements();) {
			AbstractButton voce = (AbstractButton) en.nextElement();
			// Only menu items are enabled or disabled here. Other buttons in the collection are
			// just re-registered.
			if (voce instanceof JMenuItem)
				voce.setEnabled(nomi.contains(voce.getName()));
			// Removing first keeps the listener registered once, so a repeated attiva does not
			// make one click run the command twice.
			voce.removeActionListener(ascoltatore);
			voce.addActionListener(ascoltatore);
		}
		MainCtrl.getFinestra().settaToolBar();
	}

	/**
	 * Toglie dalle voci di menu e dai pulsanti della barra l'ascoltatore e i controller che vi
	 * avesse registrato.
	 */
	static void disattiva(ActionListener ascoltatore) {
		for (Enumeration en = MainCtrl.getFinestra().getAllMenuItems().elements(); en.hasMoreElements();) {
			AbstractButton voce = (AbstractButton) en.nextElement();
			ActionListener[] ascoltatori = voce.getActionListeners();
			for (int i = 0; i < ascoltatori.length; i++)
				if (ascoltatori[i] == ascoltatore || ascoltatori[i] instanceof Controller)
					voce.removeActionListener(ascoltatori[i]);
		}
	}

}
