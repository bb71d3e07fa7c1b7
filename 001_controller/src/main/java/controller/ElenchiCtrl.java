package controller;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ListSelectionModel;

import beansView.GericoTable;

import modelSession.AbstractFiltraListe;
import modelSession.ChiaveStudio;
import modelSession.FiltraListe;

import viewWin.FrmListePannello;

/**
 * Controller degli elenchi delle posizioni dell'archivio locale: l'elenco scelto nel dialogo,
 * la sua stampa e l'apertura della posizione di una riga (doppio click).
 */
public class ElenchiCtrl extends ListeCtrl {

	private FiltraListe filtroListe = null;

	public ElenchiCtrl(MainCtrl owner) {
		super(owner);
	}

	protected AbstractFiltraListe getFiltroListe() {
		// The filter is built lazily from the current rows. aggiorna resets it so it is rebuilt
		// from the reloaded archive.
		if (filtroListe == null) {
			filtroListe = new FiltraListe(righeDocumento);
		}
		return filtroListe;
	}

	/**
	 * Le righe dell'elenco scelto: tutte o per codice attivita' come la classe base, gli altri
	 * elenchi dal filtro.
	 */
	protected Vector creaRigheTabella(Vector righeDocumento, Vector listaTipoElenco, String tipoElenco,
			String codiceAttivita) {
		Vector righe = super.creaRigheTabella(righeDocumento, listaTipoElenco, tipoElenco, codiceAttivita);
		// A null from the base class means it does not handle this type of list.
		if (righe == null) {
			righe = getFiltroListe().filtra(righeDocumento, tipoElenco);
		}
		return righe;
	}

	/**
	 * Un elenco senza posizioni non viene mostrato.
	 */
	protected boolean estraiDati(Vector parametri) {
		if (!super.estraiDati(parametri)) {
			return false;
		}
		// An empty list returns false, so it is never put on the stack; the user only sees the
		// message.
		return !nessunaPosizione();
	}

	// dice all'utente se l'elenco non ha posizioni
	private boolean nessunaPosizione() {
		// A null table means no row matched.
		boolean vuoto = getDatiTabella() == null;
		if (vuoto)
			messaggio("I", "Nessuna posizione con i requisiti richiesti presente");
		return vuoto;
	}

	/**
	 * Rilegge le posizioni dall'archivio e ricostruisce il pannello dell'elenco scelto, quando
	 * l'elenco torna in cima.
	 */
	void aggiorna() {
		caricaElencoRiga();
		filtroListe = null;
		// un elenco rimasto vuoto si stampa come uno che si apre vuoto
		datiTabella = null;
		Vector dati = getDatiTabella();
		// An empty list gets an empty Vector so the panel is still built, since this panel is
		// already on the stack.
		pannelloAttivo = new FrmListePannello(dati == null ? new Vector() : dati, getNomiColonne(), getTestoLabel());
		impostaTabella(((FrmListePannello) pannelloAttivo).getTabellaEsterno());
	}

	protected void impostaTabella(GericoTable tabella) {
		tabella.setDefaultRenderer(Object.class, this);
		tabella.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tabella.getTableHeader().setReorderingAllowed(false);
		tabella.getColumnModel().getColumn(CHECK_BOX).setMaxWidth(30);
		tabella.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					GericoTable t = (GericoTable) e.getSource();
					int riga = t.rowAtPoint(e.getPoint());
					// rowAtPoint gives -1 for a click below the last row.
					if (riga >= 0) {
						apri(t, riga);
					}
				}
			}
		});
	}

	/**
	 * Apre la posizione della riga della tabella.
	 */
	private void apri(GericoTable tabella, int riga) {
		// The year is trimmed before parsing; a non-numeric value throws NumberFormatException.
		ChiaveStudio chiave = new ChiaveStudio((String) tabella.getValueAt(riga, CODICE_FISCALE),
				Integer.parseInt(((String) tabella.getValueAt(riga, ANNO_MODELLO)).trim()),
				(String) tabella.getValueAt(riga, CODICE_ATTIVITA), (String) tabella.getValueAt(riga, PROGRESSIVO),
				(String) tabella.getValueAt(riga, CODICE_STUDIO));
		Vector filtro = new Vector();
		filtro.addElement("ApriElenchi");
		filtro.addElement(chiave);
		filtro.addElement("fase2");
		// The position opens above this list. When it closes, attivaCima calls aggiorna so the
		// list reflects any change.
		owner.aggiungiController(filtro);
	}

	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		if (e.getActionCommand().equals("Chiudi")) {
			owner.rimuoviPannello();
		}
		else if (e.getActionCommand().equals("Stampa") && !nessunaPosizione()) {
			stampa();
		}
	}

}
