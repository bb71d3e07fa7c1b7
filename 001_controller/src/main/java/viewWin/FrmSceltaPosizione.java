package viewWin;

import beansModel.CodAttModel;
import beansModel.CodFiscModel;
import beansModel.ControlloFormaleException;
import beansModel.GericoModel;
import beansModel.NonCoerenzaException;
import beansModel.ProgressivoStudioModel;

import common.Messaggio;

import controller.MainCtrl;
import controller.PosizioneCtrl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import libreria.gerico.UtilityGerico;
import libreria.io.LettoreRisorse;
import libreria.io.SystemPath;

import modelEntity.CalcoloSet;
import modelEntity.MacchinaSet;
import modelEntity.PosizioneSet;
import modelEntity.RigaPosizioneSet;

import modelSession.ChiaveStudio;

import view.IConstGraphics;

/**
 * Scelta dei dati di una nuova posizione: codice attivita' (da cui deriva lo studio di settore),
 * codice fiscale, modello di dichiarazione, anno modello e progressivo. Alla conferma chiede al
 * controller principale la seconda fase della richiesta "Nuova", che legge la chiave scelta con
 * getChiaveSelezionata.
 */
public class FrmSceltaPosizione implements ActionListener {

	/** descrizioni dei modelli di dichiarazione, da 1 a 10 */
	private static final String[] MODELLI = { "1 - UNICO - Persone fisiche - Quadro RE",
			"2 - UNICO - Persone fisiche - Quadro RF", "3 - UNICO - Persone fisiche - Quadro RG",
			"4 - UNICO - Societa' di persone - Quadro RE", "5 - UNICO - Societa' di persone - Quadro RF",
			"6 - UNICO - Societa' di persone - Quadro RG", "7 - UNICO - Societa' di capitali",
			"8 - UNICO - Enti non commerciali - Quadro RE", "9 - UNICO - Enti non commerciali - Quadro RF",
			"10 - UNICO - Enti non commerciali - Quadro RG" };

	/** anni modello ammessi per una nuova posizione */
	private static final String[] ANNI = { "2010", "2009" };

	/** righe della tabella dei codici attivita': {codice, descrizione, studio} */
	private static Vector tabellaCodici = null;

	protected MainCtrl owner;
	protected PosizioneCtrl ctrl;

	/** chiave scelta dall'utente, null finche' non ne e' stata scelta una */
	protected ChiaveStudio chiaveSelezionata = null;

	private JTextField jTextCodiceAttivita = null;
	private JLabel jLabelDescrizione = null;
	private JLabel jLabelStudio = null;
	private JTextField jTextCodiceFiscale = null;
	private JComboBox jComboModello = null;
	private JComboBox jComboAnno = null;
	private JTextField jTextProgressivo = null;

	public FrmSceltaPosizione(MainCtrl owner, PosizioneCtrl ctrl) {
		this.owner = owner;
		this.ctrl = ctrl;
	}

	/**
	 * @return la chiave della posizione scelta; null se non e' stata scelta
	 */
	public ChiaveStudio getChiaveSelezionata() {
		return chiaveSelezionata;
	}

	/**
	 * Crea il pannello di scelta della nuova posizione.
	 */
	public JComponent visualizzaNuova() {
		// Cleared so that a key chosen in an earlier use of the panel is not read after reopening
		// it.
		chiaveSelezionata = null;
		JPanel modulo = new JPanel(new GridBagLayout());
		modulo.setBackground(IConstGraphics.AZZURRO_CHIARO);
		modulo.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Nuova posizione"),
				BorderFactory.createEmptyBorder(10, 10, 10, 10)));

		jTextCodiceAttivita = creaCampo("CodiceAttivita", "Codice attivita'", 6);
		// Every insertion or removal refreshes the description and study, so partial codes blank
		// them while typing.
		jTextCodiceAttivita.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				aggiornaStudio();
			}

			public void removeUpdate(DocumentEvent e) {
				aggiornaStudio();
			}

			public void changedUpdate(DocumentEvent e) {
				aggiornaStudio();
			}
		});
		JPanel codice = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		codice.setOpaque(false);
		codice.add(jTextCodiceAttivita);
		codice.add(creaBottone("Ricerca", SystemPath.ICONA_RICERCA, SystemPath.ICONA_RICERCA_ROLL, "Ricerca", this));
		jLabelDescrizione = new JLabel(" ");
		jLabelDescrizione.setPreferredSize(new Dimension(420, 20));
		jLabelStudio = new JLabel(" ");
		jTextCodiceFiscale = creaCampo("CodiceFiscale", "Codice fiscale", 16);
		jComboModello = new JComboBox(MODELLI);
		jComboModello.setName("ModelloDichiarazione");
		jComboModello.getAccessibleContext().setAccessibleName("Modello dichiarazione");
		jComboAnno = new JComboBox(ANNI);
		jComboAnno.setName("Anno");
		jComboAnno.getAccessibleContext().setAccessibleName("Anno modello");
		jTextProgressivo = creaCampo("Progressivo", "Numero progressivo", 2);
		jTextProgressivo.setText("1");

		aggiungiRiga(modulo, 0, "Codice attivita'", codice);
		aggiungiRiga(modulo, 1, "Descrizione attivita'", jLabelDescrizione);
		aggiungiRiga(modulo, 2, "Studio di settore", jLabelStudio);
		aggiungiRiga(modulo, 3, "Codice fiscale", jTextCodiceFiscale);
		aggiungiRiga(modulo, 4, "Modello dichiarazione", jComboModello);
		aggiungiRiga(modulo, 5, "Anno modello", jComboAnno);
		aggiungiRiga(modulo, 6, "Numero progressivo", jTextProgressivo);

		JPanel bottoni = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 0));
		bottoni.setOpaque(false);
		bottoni.add(creaBottone("Conferma", SystemPath.ICONA_OK, SystemPath.ICONA_OK_ROLL, "Conferma", this));
		bottoni.add(creaBottone("Annulla", SystemPath.ICONA_ANNULLARE, SystemPath.ICONA_ANNULLARE_ROLL, "Annulla", this));
		GridBagConstraints gbc = new GridBagConstraints();
		// Row 7 comes after the seven field rows 0 to 6, and gridwidth 2 spans the label and field
		// columns.
		gbc.gridy = 7;
		gbc.gridwidth = 2;
		gbc.insets = new Insets(15, 0, 0, 0);
		modulo.add(bottoni, gbc);

		// il modulo sta al centro dell'area di lavoro
		JPanel pannello = new PannelloApriEliminaPosizione();
		pannello.setName("PannelloNuovaPosizione");
		pannello.getAccessibleContext().setAccessibleName("Pannello nuova posizione");
		pannello.getAccessibleContext().setAccessibleDescription("Scelta dei dati della nuova posizione");
		pannello.setBackground(Color.white);
		pannello.add(modulo);
		return pannello;
	}

	public void actionPerformed(ActionEvent e) {
		String comando = e.getActionCommand();
		if (comando.equals("Conferma"))
			conferma();
		else if (comando.equals("Annulla"))
			annulla(e.getSource());
		else if (comando.equals("Ricerca"))
			ricercaCodiceAttivita();
	}

	/**
	 * Controlla i dati indicati, blocca il documento e chiede la seconda fase della nuova
	 * posizione.
	 */
	private void conferma() {
		Vector errori = new Vector();
		// The first element is the message type and the real messages follow it, so size() > 1
		// below means at least one check failed.
		errori.addElement("E");
		CodAttModel codiceAttivita = new CodAttModel("CodiceAttivita", "Codice attivita'");
		CodFiscModel codiceFiscale = new CodFiscModel("CodiceFiscale", "Codice fiscale", (short) 16, true);
		ProgressivoStudioModel progressivo = new ProgressivoStudioModel("Progressivo", "Numero progressivo", 2, 1, 99);
		imposta(codiceAttivita, jTextCodiceAttivita.getText(), errori);
		boolean cfCorretto = imposta(codiceFiscale, jTextCodiceFiscale.getText(), errori);
		imposta(progressivo, jTextProgressivo.getText(), errori);
		// Combo indexes are 0-based, so the model number runs from 1 to 10, the same numbering as
		// MODELLI.
		int modello = jComboModello.getSelectedIndex() + 1;
		// The coherence check with the declaration model needs a formally valid code. When the
		// code failed, its own message is already in the list.
		if (cfCorretto) {
			try {
				codiceFiscale.setModelloDichiarazione(modello);
			} catch (NonCoerenzaException nce) {
				errori.addElement(nce.getMessage());
			}
		}
		// All formal errors are gathered first and shown together in one message.
		if (errori.size() > 1) {
			messaggio(errori);
			return;
		}
		// un codice con le lettere di omocodia non supera il controllo senza omocodia
		boolean omocodice = false;
		// Here the exception is not an error: it only marks the code as omocodice. It runs after
		// the error return, so it never reaches the message.
		try {
			codiceFiscale.setOmoCodice(false);
		} catch (NonCoerenzaException nce) {
			omocodice = true;
		}
		String studio = codiceAttivita.getCodiceStudio();
		// ANNI holds only numeric strings, so parseInt cannot fail here.
		ChiaveStudio chiave = new ChiaveStudio(codiceFiscale.getValue(), Integer.parseInt((String) jComboAnno
				.getSelectedItem()), codiceAttivita.getValue(), progressivo.getValue(), studio);
		chiave.setModelloDic(String.valueOf(modello));
		// New positions are always in euro.
		chiave.setEuro(true);
		chiave.setOmocodice(omocodice);
		chiave.setDescrCodAtt(descrizioneCodice(codiceAttivita.getValue()));
		// il tipo di reddito conta solo per gli studi con doppio quadro contabile
		if (UtilityGerico.hasDoppioQuadroContabile(studio))
			chiave.setTipoReddito(UtilityGerico.modelloDichiarazioneToTipologiaReddito(modello));

		// A stored document with the same key blocks the new one unless its deletion flag is "1".
		RigaPosizioneSet riga = new PosizioneSet().getDocumento(chiave);
		if (riga != null && !riga.getFlagEliminato().equals("1")) {
			errori.addElement("Una posizione con la stessa chiave e' gia' presente su base informativa locale");
			messaggio(errori);
			return;
		}
		// On refusal bloccaDocumento has already shown its message, and chiaveSelezionata stays
		// null.
		if (!bloccaDocumento(MacchinaSet.DOCUMENTO, chiave))
			return;
		// This is set before the request because the second phase reads the key through
		// getChiaveSelezionata.
		chiaveSelezionata = chiave;
		Vector richiesta = new Vector();
		richiesta.addElement("Nuova");
		richiesta.addElement(this);
		richiesta.addElement("fase2");
		avviaFase2(richiesta);
	}

	/**
	 * Chiude il pannello come la voce di menu Chiudi.
	 */
	protected void annulla(Object sorgente) {
		// Sends "Chiudi" to the position controller so that Annulla takes the same path as the
		// menu item.
		ctrl.actionPerformed(new ActionEvent(sorgente, ActionEvent.ACTION_PERFORMED, "Chiudi"));
	}

	/**
	 * Registra l'operazione nel file delle macchine.
	 * 
	 * @param operazione MacchinaSet.DOCUMENTO o MacchinaSet.TRANSF
	 * @return false, dopo il messaggio, se l'operazione non e' consentita (per esempio documento
	 *         gia' in uso presso un'altra postazione)
	 */
	protected boolean bloccaDocumento(int operazione, ChiaveStudio chiave) {
		MacchinaSet macchinaSet = new MacchinaSet();
		// The user is registered only after the operation is allowed, so a refusal leaves nothing
		// to release.
		if (!macchinaSet.operazioneFileMacchine(operazione, chiave)) {
			messaggio(macchinaSet.getMessaggiErrore());
			return false;
		}
		macchinaSet.registraUtente(operazione, chiave);
		return true;
	}

	/**
	 * Inoltra la richiesta della seconda fase; se non e' andata a buon fine (il controller
	 * in cima e' ancora quello della scelta) toglie il blocco registrato.
	 */
	protected void avviaFase2(Vector richiesta) {
		owner.aggiungiController(richiesta);
		Vector pila = owner.getVecController();
		// Element 0 is read as the top of the stack. If it is still ctrl, or the stack is null or
		// empty, the second phase did not take over, so the lock registered by bloccaDocumento is
		// released.
		if (pila == null || pila.isEmpty() || pila.elementAt(0) == ctrl)
			new MacchinaSet().chiudiOperazione();
	}

	protected void messaggio(Vector v) {
		new Messaggio().lanciaMessaggio(MainCtrl.getFinestra(), v);
	}

	/**
	 * Crea un bottone con testo e icona (e icona di rollover).
	 */
	protected static JButton creaBottone(String testo, String icona, String iconaRoll, String comando,
			ActionListener ascoltatore) {
		LettoreRisorse lettoreRisorse = new LettoreRisorse();
		JButton bottone = new JButton(testo, new ImageIcon(lettoreRisorse.leggiUrlDaJar(icona)));
		bottone.setRolloverIcon(new ImageIcon(lettoreRisorse.leggiUrlDaJar(iconaRoll)));
		bottone.setRolloverEnabled(true);
		bottone.setName("JButton" + comando);
		bottone.getAccessibleContext().setAccessibleName("Pulsante " + testo);
		bottone.getAccessibleContext().setAccessibleDescription(testo);
		bottone.setActionCommand(comando);
		bottone.addActionListener(ascoltatore);
		return bottone;
	}

	// imposta il valore nel model; in caso di errore ne aggiunge il messaggio
	private static boolean imposta(GericoModel model, String valore, Vector errori) {
		try {
			model.setValue(valore);
			return true;
		} catch (ControlloFormaleException cfe) {
			errori.addElement(cfe.getMessage());
			return false;
		}
	}

	private static JTextField creaCampo(String nome, String descrizione, int colonne) {
		// The field is two columns wider than the expected length.
		JTextField campo = new JTextField(colonne + 2);
		campo.setName(nome);
		campo.getAccessibleContext().setAccessibleName(descrizione);
		campo.getAccessibleContext().setAccessibleDescription(descrizione);
		return campo;
	}

	private static void aggiungiRiga(JPanel pannello, int riga, String etichetta, JComponent componente) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridy = riga;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(4, 0, 4, 10);
		pannello.add(new JLabel(etichetta), gbc);
		gbc.gridx = 1;
		gbc.insets = new Insets(4, 0, 4, 0);
		pannello.add(componente, gbc);
	}

	/**
	 * Mostra descrizione e studio del codice attivita' digitato (vuoti se il codice non e' in
	 * tabella).
	 */
	private void aggiornaStudio() {
		CodAttModel codiceAttivita = new CodAttModel("CodiceAttivita", "Codice attivita'");
		String studio = " ";
		String descrizione = " ";
		try {
			// An invalid code is expected while typing: the exception is swallowed and both labels
			// keep a single space.
			codiceAttivita.setValue(jTextCodiceAttivita.getText());
			studio = codiceAttivita.getCodiceStudio();
			descrizione = descrizioneCodice(codiceAttivita.getValue());
		} catch (ControlloFormaleException cfe) {
		}
		jLabelStudio.setText(studio);
		jLabelDescrizione.setText(descrizione);
		// A null tooltip removes it when there is no description.
		jLabelDescrizione.setToolTipText(descrizione.trim().length() > 0 ? descrizione : null);
	}

	/**
	 * Elenco dei codici attivita' con descrizione e studio: la scelta riporta il codice nel
	 * campo.
	 */
	private void ricercaCodiceAttivita() {
		Vector tabella = getTabellaCodici();
		Vector voci = new Vector();
		int attuale = -1;
		// The typed code is trimmed and upper-cased to match the table keys, which are upper-cased
		// at load. The first matching row is preselected.
		String digitato = jTextCodiceAttivita.getText().trim().toUpperCase();
		for (int i = 0; i < tabella.size(); i++) {
			String[] riga = (String[]) tabella.elementAt(i);
			voci.addElement(riga[0] + " - " + riga[1] + " (" + riga[2] + ")");
			if (attuale < 0 && riga[0].equals(digitato))
				attuale = i;
		}
		JList lista = new JList(voci);
		lista.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		lista.getAccessibleContext().setAccessibleName("Elenco codici attivita'");
		if (attuale >= 0) {
			lista.setSelectedIndex(attuale);
			lista.ensureIndexIsVisible(attuale);
		}
		JScrollPane scorrimento = new JScrollPane(lista);
		scorrimento.setPreferredSize(new Dimension(650, 300));
		int scelta = JOptionPane.showConfirmDialog(MainCtrl.getFinestra(), scorrimento, "Ricerca codice attivita'",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		// The list was built from the table in the same order, so the selected index addresses the
		// table row directly.
		if (scelta == JOptionPane.OK_OPTION && lista.getSelectedIndex() >= 0)
			jTextCodiceAttivita.setText(((String[]) tabella.elementAt(lista.getSelectedIndex()))[0]);
	}

	/**
	 * This is an exact match against the upper-cased keys and returns "" when no row matches.
	 */
	private static String descrizioneCodice(String codice) {
		Vector tabella = getTabellaCodici();
		for (int i = 0; i < tabella.size(); i++) {
			String[] riga = (String[]) tabella.elementAt(i);
			if (riga[0].equals(codice))
				return riga[1];
		}
		return "";
	}

	/**
	 * Tabella dei codici attivita' (SystemPath.FILE_GRC, righe codice*descrizione*studio).
	 */
	private static synchronized Vector getTabellaCodici() {
		if (tabellaCodici == null) {
			tabellaCodici = new Vector();
			Vector righe = CalcoloSet.leggi(SystemPath.FILE_GRC);
			for (int i = 0; i < righe.size(); i++) {
				String[] campi = ((String) righe.elementAt(i)).split("\\*");
				if (campi.length > 2)
					tabellaCodici.addElement(new String[] { campi[0].trim().toUpperCase(), campi[1].trim(),
							campi[2].trim() });
			}
		}
		return tabellaCodici;
	}
}
