package controller;

import common.Messaggio;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import libreria.io.LettoreRisorse;
import libreria.io.SystemPath;
import modelEntity.InizializzaFileDalJar;
import modelEntity.MacchinaSet;
import modelEntity.PosizioneSet;
import modelEntity.RecoverySet;
import modelEntity.SistemaSet;
import viewWin.FrmMain;
import viewWin.PannelloApriEliminaPosizione;

/**
 * Avvio del programma con interfaccia grafica e gestione dei pannelli della finestra principale.
 * <p>
 * I controller dei pannelli aperti stanno in una pila (getVecController): in cima, all'indice 0,
 * quello attivo, il cui pannello e' mostrato al centro della finestra e che riceve i comandi dei
 * menu e della barra; in fondo resta sempre il MainCtrl stesso, che con la copertina gestisce i
 * comandi della pagina iniziale. Chiudere un pannello riattiva quello sottostante.
 */
public class MainCtrl implements ActionListener {

	// finestra principale
	private static FrmMain finestra = null;

	/** voci di menu della pagina iniziale */
	private static final String[] MENU_HOME = { "JMenuItemNuova", "JMenuItemApri", "JMenuItemElimina",
			"JMenuItemEsci", "JMenuItemNuovaAcquisizione", "JMenuItemPredisposizione",
			"JMenuItemVisualizzazioneElenchi", "JMenuItemSalvataggioArchivi", "JMenuItemRipristinoArchivi",
			"JMenuItemModalitaOperative" };

	/** comandi della pagina iniziale che aprono un pannello */
	private static final List RICHIESTE_HOME = Arrays.asList(new String[] { "Nuova", "Apri", "Elimina",
			"Predisposizione", "Elenchi", "Aquisizione", "SalvataggioArchivi", "RipristinoArchivi" });

	/** richieste gestite dal controller della posizione */
	private static final List RICHIESTE_POSIZIONE = Arrays.asList(new String[] { "Nuova", "Apri", "Elimina",
			"Predisposizione", "ApriElenchi", "Recovery" });

	/** pila dei controller: in cima (0) quello attivo, in fondo questo oggetto */
	private Vector vecController = new Vector();

	/** pannello mostrato al centro della finestra */
	private JComponent pannelloMostrato = null;

	/** immagine della pagina iniziale */
	private JLabel copertina = null;

	public static void main(String[] args) {
		new SystemPath();
		// controlli del sistema
		if (!new SistemaSet().controlloDatiSistema()) {
			Vector v = new Vector();
			v.addElement("E");
			v.addElement("Errore nella gestione del file system.");
			new Messaggio().lanciaMessaggio(null, v);
			// The program exits with status 0 on this error too.
			System.exit(0);
		}
		// The files are aligned and PosizioneSet created before the window exists.
		new InizializzaFileDalJar().allinea();
		new PosizioneSet();

		finestra = new FrmMain();
		final MainCtrl mainCtrl = new MainCtrl();
		// MainCtrl sits at the bottom of its own stack. rimuoviPannello never removes it, so
		// attivaCima always finds an element.
		mainCtrl.vecController.addElement(mainCtrl);
		mainCtrl.attivaCima();
		finestra.addWindowListener(new java.awt.event.WindowAdapter() {

			public void windowClosing(java.awt.event.WindowEvent e) {
				mainCtrl.esci();
			}
		});
		finestra.setVisible(true);
		// Recovery is offered only after the window is visible, since it is the parent of the
		// dialog and of any panel opened.
		mainCtrl.offriRecovery();
	}

	/**
	 * @return la finestra principale
	 */
	public static FrmMain getFinestra() {
		// le finestre avviate da sole (FrmPosizione.main) ne chiedono una anche senza l'avvio
		if (finestra == null)
			finestra = new FrmMain();
		return finestra;
	}

	/**
	 * @return la pila dei controller, con quello attivo all'indice 0
	 */
	public Vector getVecController() {
		return vecController;
	}

	/**
	 * Esegue una richiesta: crea il controller che la gestisce, gli fa preparare il pannello e, se
	 * c'e' qualcosa da mostrare, lo mette in cima alla pila e lo rende attivo.
	 * 
	 * @param filtro nome della richiesta (elemento 0) seguito dai suoi dati
	 */
	public void aggiungiController(Vector filtro) {
		Controller nuovo = creaController((String) filtro.elementAt(0));
		// A controller with nothing to show (ArchiviCtrl, an empty list, a studio without
		// reductions) is dropped. The current top stays active untouched.
		if (nuovo == null || !nuovo.estraiDati(filtro) || !nuovo.isVisualizzabile())
			return;
		// le voci sono chieste prima dell'inserimento: il controller vede in cima quello sotto di lui
		String[] voci = nuovo.menuItemsDaAttivare();
		// The old top stops receiving menu and toolbar commands before the new one is registered.
		Controller.disattiva((ActionListener) vecController.elementAt(0));
		vecController.insertElementAt(nuovo, 0);
		mostraPannello(nuovo.getPannelloAttivo());
		Controller.attiva(nuovo, voci);
	}

	/**
	 * Chiude il pannello attivo e riattiva quello sottostante (o la pagina iniziale).
	 */
	public void rimuoviPannello() {
		// With only MainCtrl left there is nothing to close.
		if (vecController.size() <= 1)
			return;
		// The removed controller's listeners come off the menu items before the one below is
		// reactivated.
		Controller.disattiva((ActionListener) vecController.remove(0));
		attivaCima();
	}

	/**
	 * Comandi della pagina iniziale.
	 */
	public void actionPerformed(ActionEvent evt) {
		String comando = evt.getActionCommand();
		if (comando.equals("Esci"))
			esci();
		else if (comando.equals("ModalitaOperative"))
			Controller.apriGuidaOperativa();
		else if (RICHIESTE_HOME.contains(comando)) {
			Vector filtro = new Vector();
			filtro.addElement(comando);
			aggiungiController(filtro);
		}
	}

	// mostra il pannello e attiva menu e ascoltatore dell'elemento in cima alla pila
	private void attivaCima() {
		// The top is either a Controller or MainCtrl itself, which shows the cover.
		Object cima = vecController.elementAt(0);
		if (cima instanceof Controller) {
			Controller attivo = (Controller) cima;
			// un elenco mostrato di nuovo rilegge le sue righe dall'archivio
			if (attivo instanceof ElenchiCtrl)
				((ElenchiCtrl) attivo).aggiorna();
			else if (attivo.getPannelloAttivo() instanceof PannelloApriEliminaPosizione)
				((PannelloApriEliminaPosizione) attivo.getPannelloAttivo()).aggiorna();
			mostraPannello(attivo.getPannelloAttivo());
			Controller.attiva(attivo, attivo.menuItemsDaAttivare());
		} else {
			mostraPannello(null);
			Controller.attiva(this, MENU_HOME);
		}
	}

	// mette il pannello al centro della finestra (null: la copertina)
	private void mostraPannello(JComponent pannello) {
		JPanel contenuto = finestra.getJFrameContentPane();
		if (pannelloMostrato != null)
			contenuto.remove(pannelloMostrato);
		// A null panel shows the cover image.
		pannelloMostrato = (pannello != null) ? pannello : getCopertina();
		contenuto.add(pannelloMostrato, BorderLayout.CENTER);
		contenuto.revalidate();
		contenuto.repaint();
	}

	private JLabel getCopertina() {
		if (copertina == null) {
			copertina = new JLabel();
			copertina.setHorizontalAlignment(SwingConstants.CENTER);
			URL url = new LettoreRisorse().leggiUrlDaJar(SystemPath.IMMAGINE_SFONDO);
			if (url != null)
				copertina.setIcon(new ImageIcon(url));
			copertina.getAccessibleContext().setAccessibleName("Copertina");
		}
		return copertina;
	}

	// controller della richiesta; null se nessuno la gestisce
	private Controller creaController(String richiesta) {
		// Position requests are checked first, so "Nuova", "Apri" and the others always go to
		// PosizioneCtrl.
		if (RICHIESTE_POSIZIONE.contains(richiesta))
			return new PosizioneCtrl(this);
		if (richiesta.equals("Esito"))
			return new EsitoCtrl(this);
		if (richiesta.equals("Elenchi"))
			return new ElenchiCtrl(this);
		if (richiesta.equals("CalcoloRiduzioni"))
			return new RiduzioniCtrl(this);
		if (richiesta.equals("Aquisizione"))
			return new AcquisizioneCtrl(this);
		if (richiesta.equals("SalvataggioArchivi") || richiesta.equals("RipristinoArchivi"))
			return new ArchiviCtrl(this);
		return null;
	}

	/**
	 * Uscita (menu Esci o chiusura della finestra): chiude i pannelli aperti, dall'alto, con il
	 * loro comando Chiudi; se l'utente ne annulla uno resta tutto aperto. Poi libera le
	 * operazioni registrate dalla postazione ed esce.
	 */
	private void esci() {
		while (vecController.size() > 1) {
			Controller attivo = (Controller) vecController.elementAt(0);
			attivo.actionPerformed(new ActionEvent(finestra, ActionEvent.ACTION_PERFORMED, "Chiudi"));
			// A close that leaves the same controller on top means the user cancelled. The exit
			// stops with no operation released.
			if (vecController.elementAt(0) == attivo)
				return;
		}
		// Operations are released only once every panel has closed.
		new MacchinaSet().chiudiOperazione();
		System.exit(0);
	}

	// propone il ripristino della posizione lasciata nel file di recovery
	private void offriRecovery() {
		RecoverySet recovery = new RecoverySet();
		if (!recovery.getEsistenzaRecovery())
			return;
		Vector v = new Vector();
		v.addElement("Q");
		v.addElement("E' presente una posizione non salvata (codice fiscale " + recovery.getCodFiscale() + ", studio "
				+ recovery.getCodiceStudio() + ", codice attivita' " + recovery.getCodiceAttivita() + ").");
		v.addElement("Vuoi ripristinarla?");
		if (new Messaggio().lanciaMessaggio(finestra, v) == JOptionPane.YES_OPTION) {
			Vector filtro = new Vector();
			filtro.addElement("Recovery");
			filtro.addElement(recovery);
			filtro.addElement("fase2");
			aggiungiController(filtro);
		} else {
			// Declining discards the recovery file. Only this branch releases operations here;
			// accepting leaves them to the opened position.
			recovery.cancellaRecovery();
			// le operazioni rimaste registrate da questa macchina si liberano, come all'uscita
			new MacchinaSet().chiudiOperazione();
		}
	}

}
