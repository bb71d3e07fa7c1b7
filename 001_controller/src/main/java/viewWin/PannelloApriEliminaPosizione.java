/*
 * Shows the local archive's positions in a read-only, single-selection table and runs one
 * operation on the selected row. Rows flagged as deleted are never listed, and in transfer mode
 * rows already transferred are left out too. The Esegui button or a double click calls esegui,
 * which takes the row's key, locks it through the owning FrmApriEliminaPosizione and then starts
 * phase two or calls the controller. After a delete or transfer, aggiorna reloads the list. The
 * no-argument constructor builds an empty panel for the new-position form: with no table model,
 * aggiorna does nothing and stampa returns false.
 */
package viewWin;

import common.Messaggio;

import controller.MainCtrl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import libreria.io.SystemPath;

import modelEntity.MacchinaSet;
import modelEntity.PosizioneSet;
import modelEntity.RigaPosizioneSet;

import modelSession.ChiaveStudio;

import view.IConstGraphics;

import viewReport.RptLibro;
import viewReport.RptPagina;
import viewReport.RptTesto;

/**
 * Elenco delle posizioni dell'archivio locale non eliminate (per il trasferimento, anche non
 * ancora trasferite), con il bottone dell'operazione: apertura, eliminazione o predisposizione
 * per il trasferimento della posizione selezionata.
 */
public class PannelloApriEliminaPosizione extends JPanel implements ActionListener {

	/**
	 * The operation codes are also indexes into TITOLI, so the constructor accepts only 0, 1 or 2.
	 */
	public static final int APRI = 0;
	public static final int ELIMINA = 1;
	public static final int TRASFERISCI = 2;

	private static final String[] TITOLI = { "Apri posizione", "Elimina posizione", "Elenco posizioni trasferibili" };

	private static final String[] COLONNE = { "Codice fiscale", "Denominazione/Cognome-Nome", "Codice studio",
			"Codice attivita'", "Progressivo", "Anno modello", "Importi in", "Note" };

	/** ascissa di ogni colonna nella stampa */
	private static final int[] X_STAMPA = { 0, 92, 240, 280, 322, 352, 385, 455 };

	private FrmApriEliminaPosizione frm;
	private int operazione;

	/** righe mostrate (RigaPosizioneSet), nell'ordine della tabella */
	private Vector righe = new Vector();

	/**
	 * The model and table stay null only in the no-argument constructor; aggiorna checks the model
	 * for null to tell the two kinds of panel apart.
	 */
	private DefaultTableModel modelloTabella;
	private JTable tabella;

	/**
	 * Pannello senza elenco, per il modulo della nuova posizione: come gli elenchi si mostra con il
	 * menu vuoto, e la sua stampa non ha posizioni da stampare.
	 */
	PannelloApriEliminaPosizione() {
		// frm stays null and operazione stays 0 here, but no buttons are created, so
		// actionPerformed and esegui are never reached.
		super(new GridBagLayout());
	}

	PannelloApriEliminaPosizione(FrmApriEliminaPosizione frm, int operazione) {
		this.frm = frm;
		this.operazione = operazione;
		setName("PannelloApriEliminaPosizione");
		getAccessibleContext().setAccessibleName(TITOLI[operazione]);
		getAccessibleContext().setAccessibleDescription("Elenco delle posizioni");
		setLayout(new BorderLayout(0, 10));
		setBackground(Color.white);
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JLabel titolo = new JLabel(TITOLI[operazione]);
		titolo.setFont(titolo.getFont().deriveFont(Font.BOLD, 14f));
		add(titolo, BorderLayout.NORTH);

		// Overriding isCellEditable to return false makes the table display-only, so the model's
		// values always match righe.
		modelloTabella = new DefaultTableModel(COLONNE, 0) {
			public boolean isCellEditable(int riga, int colonna) {
				return false;
			}
		};
		tabella = new JTable(modelloTabella);
		tabella.setName("TabellaPosizioni");
		tabella.getAccessibleContext().setAccessibleName("Tabella delle posizioni");
		tabella.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tabella.setBackground(IConstGraphics.AZZURRO_CHIARO);
		tabella.setSelectionBackground(IConstGraphics.AZZURRO_INTERMEDIO_CHIARO);
		tabella.setSelectionForeground(Color.black);
		tabella.getTableHeader().setReorderingAllowed(false);
		tabella.getColumnModel().getColumn(0).setPreferredWidth(140);
		tabella.getColumnModel().getColumn(1).setPreferredWidth(250);
		// il doppio clic su una riga equivale al bottone dell'operazione
		tabella.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The check rowAtPoint >= 0 ignores double clicks on the empty area below the
				// rows. The first click of a double click has already selected the row that esegui
				// reads.
				if (e.getClickCount() == 2 && tabella.rowAtPoint(e.getPoint()) >= 0)
					esegui();
			}
		});
		JScrollPane scorrimento = new JScrollPane(tabella);
		scorrimento.getViewport().setBackground(Color.white);
		add(scorrimento, BorderLayout.CENTER);

		JPanel bottoni = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 0));
		bottoni.setOpaque(false);
		if (operazione == APRI)
			bottoni.add(FrmSceltaPosizione.creaBottone("Apri", SystemPath.ICONA_APRIMODIFICA,
					SystemPath.ICONA_APRIMODIFICA_ROLL, "Esegui", this));
		else if (operazione == ELIMINA)
			bottoni.add(FrmSceltaPosizione.creaBottone("Elimina", SystemPath.ICONA_ELIMINA_P,
					SystemPath.ICONA_ELIMINA_ROLL, "Esegui", this));
		else
			bottoni.add(FrmSceltaPosizione.creaBottone("Trasferisci", SystemPath.ICONA_TRASFERISCI,
					SystemPath.ICONA_TRASFERISCI_ROLL, "Esegui", this));
		bottoni.add(FrmSceltaPosizione.creaBottone("Annulla", SystemPath.ICONA_ANNULLARE,
				SystemPath.ICONA_ANNULLARE_ROLL, "Annulla", this));
		add(bottoni, BorderLayout.SOUTH);

		// Fills the table at once and selects the first row, if there is one.
		aggiorna();
	}

	/**
	 * @return il numero delle posizioni in elenco
	 */
	int getNumeroPosizioni() {
		return righe.size();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Esegui"))
			esegui();
		else if (e.getActionCommand().equals("Annulla"))
			frm.annulla(e.getSource());
	}

	/**
	 * Stampa l'elenco nel file stampe/liste.pdf.
	 * 
	 * @return false se l'elenco e' vuoto
	 */
	public boolean stampa() {
		// Returns false before a book or file is created, which also covers the empty new-position
		// panel.
		if (righe.isEmpty())
			return false;
		RptLibro libro = new RptLibro(new File(SystemPath.GERICO_STAMPE.concat("liste.pdf")), MainCtrl.getFinestra());
		Dimension dimensioni = libro.getDimensioniPagina();
		Font fontTitolo = new Font("dialog", Font.BOLD, 14);
		Font fontIntestazione = new Font("dialog", Font.BOLD, 8);
		Font fontTesto = new Font("dialog", Font.PLAIN, 8);
		// Each printed row takes the height of the text font plus 4 points of spacing.
		int passo = RptTesto.getAltezza(fontTesto) + 4;
		String data = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
		RptPagina pagina = null;
		int y = 0;
		for (int i = 0; i < righe.size(); i++) {
			// A page is started on the first row and whenever the next row would pass the page
			// height. Each page repeats the title with the print timestamp and the column
			// headings.
			if (pagina == null || y + passo > dimensioni.height) {
				if (pagina != null)
					libro.aggiungiPagina(pagina);
				pagina = new RptPagina(dimensioni, new Dimension(0, 0));
				y = 0;
				pagina.aggiungiTesto(new RptTesto(TITOLI[operazione] + " - " + data, fontTitolo, 0, y));
				y += RptTesto.getAltezza(fontTitolo) + 10;
				for (int c = 0; c < COLONNE.length; c++)
					aggiungiCella(pagina, COLONNE[c], fontIntestazione, c, y, dimensioni.width);
				y += RptTesto.getAltezza(fontIntestazione) + 6;
			}
			for (int c = 0; c < COLONNE.length; c++)
				aggiungiCella(pagina, (String) modelloTabella.getValueAt(i, c), fontTesto, c, y, dimensioni.width);
			y += passo;
		}
		// pagina is never null here, because righe is not empty, so the last partly filled page is
		// always added.
		libro.aggiungiPagina(pagina);
		libro.stampa();
		return true;
	}

	// scrive il testo nella colonna, tagliato alla larghezza della colonna
	private static void aggiungiCella(RptPagina pagina, String testo, Font font, int colonna, int y, int larghezzaPagina) {
		// Width example: column 1 starts at 92 and column 2 at 240, giving 240 - 92 - 4 = 144. The
		// last column, at 455, runs to the page width minus 4.
		int larghezza = (colonna + 1 < X_STAMPA.length ? X_STAMPA[colonna + 1] : larghezzaPagina) - X_STAMPA[colonna] - 4;
		// Removes one character at a time until the text fits. At least one character is always
		// kept, even if it is wider than the column.
		while (testo.length() > 1 && RptTesto.getLunghezza(testo, font) > larghezza)
			testo = testo.substring(0, testo.length() - 1);
		pagina.aggiungiTesto(new RptTesto(testo, font, X_STAMPA[colonna], y));
	}

	/**
	 * Esegue l'operazione dell'elenco sulla posizione selezionata.
	 */
	private void esegui() {
		int indice = tabella.getSelectedRow();
		if (indice < 0) {
			messaggio("I", "Selezionare una posizione dall'elenco");
			return;
		}
		RigaPosizioneSet riga = (RigaPosizioneSet) righe.elementAt(indice);
		// The key is built from the selected row's fields. Integer.parseInt throws
		// NumberFormatException if the trimmed model year is not numeric.
		ChiaveStudio chiave = new ChiaveStudio(riga.getCodFiscale(), Integer.parseInt(riga.getAnnomodello().trim()),
				riga.getCodiceAttivita(), riga.getProgressivo(), riga.getCodStudio());
		// The key is stored on frm before the branch, because the controller calls below receive
		// only frm.
		frm.setChiaveSelezionata(chiave);
		if (operazione == APRI) {
			// Open path: after the lock, it requests "ApriElenchi" phase two with the key.
			// avviaFase2 releases the lock if the choice controller is still on top of the stack.
			if (frm.bloccaDocumento(MacchinaSet.DOCUMENTO, chiave)) {
				Vector richiesta = new Vector();
				richiesta.addElement("ApriElenchi");
				richiesta.addElement(chiave);
				richiesta.addElement("fase2");
				frm.avviaFase2(richiesta);
			}
		} else if (operazione == ELIMINA) {
			// Deletion needs a Yes answer. Any other answer returns before anything is locked.
			if (messaggio("Q", "Si vuole eliminare la posizione (C.F. " + riga.getCodFiscale() + ", Cod. att. "
					+ riga.getCodiceAttivita() + ", Prog. " + riga.getProgressivo() + ", Anno "
					+ riga.getAnnomodello() + ")?") != JOptionPane.YES_OPTION)
				return;
			if (frm.bloccaDocumento(MacchinaSet.DOCUMENTO, chiave)) {
				frm.ctrl.eliminaPosizione(frm);
				// Runs only after the lock succeeds, reloading the list so a deleted position
				// disappears.
				aggiorna();
			}
		} else if (frm.bloccaDocumento(MacchinaSet.TRANSF, null)) {
			frm.ctrl.trasferimentoPosizione(frm);
			aggiorna();
		}
	}

	/**
	 * Rilegge l'archivio e ricarica l'elenco (il modulo della nuova posizione non ne ha).
	 */
	public void aggiorna() {
		// Guard for the empty new-position panel, which has neither model nor table.
		if (modelloTabella == null)
			return;
		righe.removeAllElements();
		modelloTabella.setRowCount(0);
		Vector documenti = new PosizioneSet().getDocumenti();
		for (int i = 0; i < documenti.size(); i++) {
			RigaPosizioneSet riga = (RigaPosizioneSet) documenti.elementAt(i);
			// The deleted and transferred flags are compared with the string "1". Any other value
			// counts as not set.
			if (riga.getFlagEliminato().equals("1"))
				continue;
			boolean trasferita = riga.getFlagTrasferito().equals("1");
			if (operazione == TRASFERISCI && trasferita)
				continue;
			String denominazione = riga.getDenominazione();
			righe.addElement(riga);
			// A null or blank name is shown as "--". A FlagEuro of "0" is shown as thousands of
			// lire, and any other value as euro.
			modelloTabella.addRow(new Object[] { riga.getCodFiscale(),
					denominazione == null || denominazione.trim().length() == 0 ? "--" : denominazione,
					riga.getCodStudio(), riga.getCodiceAttivita(), riga.getProgressivo(), riga.getAnnomodello(),
					riga.getFlagEuro().equals("0") ? "Migliaia di Lire" : "Euro",
					trasferita ? "trasferita" : "non trasferita" });
		}
		// Selects the first row so that Esegui works without a click first.
		if (!righe.isEmpty())
			tabella.setRowSelectionInterval(0, 0);
	}

	private int messaggio(String tipo, String testo) {
		Vector v = new Vector();
		v.addElement(tipo);
		v.addElement(testo);
		// Returns the dialog result from Messaggio; for a "Q" question, esegui compares it with
		// JOptionPane.YES_OPTION.
		return new Messaggio().lanciaMessaggio(MainCtrl.getFinestra(), v);
	}
}
