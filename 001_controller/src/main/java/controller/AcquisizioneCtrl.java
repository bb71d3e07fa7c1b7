/*
 * Runs the acquisition of an external supply file from a panel. estraiDati checks the machine file
 * and builds the form. avvia validates the file and the options, reserves the file's folder,
 * registers the operation and starts a Fornitura thread. That thread notifies update, which hands
 * the progress to the event thread, while a 200 ms Timer polls the shared StatoElaborazione until
 * it reaches state 2 or 4. controllaFine then closes the operation, writes the summary and
 * re-enables the form. statoElab is non-null exactly while a run is going, and chiudi relies on it
 * to refuse closing.
 */
package controller;

import common.MetodiUtili;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import libreria.gerico.GericoConstants;
import libreria.io.SystemPath;

import modelEntity.ElaboraRecord;
import modelEntity.MacchinaSet;

import modelSession.Fornitura;
import modelSession.StatoElaborazione;

import view.IConstGraphics;

/**
 * Acquisizione di un archivio esterno (fornitura) dalla finestra principale, come la esegue il
 * programma batch (InvisibileCtrl): l'utente sceglie il file e se elaborare e/o memorizzare le
 * posizioni; la fornitura e' eseguita in un thread (Fornitura) di cui il pannello mostra
 * l'avanzamento e, al termine, il riepilogo e il file di esito.
 * <p>
 * Durante l'esecuzione l'operazione e' registrata nel file macchine (operazione 3, acquisizione);
 * la cartella della fornitura mostrata nel pannello e' riservata con winfornitura.
 */
public class AcquisizioneCtrl extends Controller implements Observer, GericoConstants {

	private JTextField jTextFile;
	private JButton jButtonSfoglia;
	private JCheckBox jCheckElabora;
	private JCheckBox jCheckMemorizza;
	private JButton jButtonAvvia;
	private JLabel jLabelFase;
	private JProgressBar jProgressBar;
	private JTextArea jTextRiepilogo;
	private JButton jButtonEsito;

	private MacchinaSet macchinaSet = new MacchinaSet();

	/** cartella riservata con winfornitura.flg, null se nessuna */
	private String cartellaRiservata = null;

	/**
	 * Set in avvia and cleared in controllaFine. aggiornaAvanzamento, controllaFine and chiudi all
	 * test it to decide whether a run is active.
	 */
	private volatile StatoElaborazione statoElab = null;
	private Fornitura fornitura = null;
	private Timer controlloFine = null;
	/**
	 * Copied from the check boxes when the run starts, then read again by riepilogo to choose
	 * which counts to print.
	 */
	private boolean elabora;
	private boolean memorizza;

	/** file di esito dell'ultima acquisizione */
	private File fileEsito = null;

	public AcquisizioneCtrl(MainCtrl owner) {
		super(owner);
	}

	/**
	 * Prepara il pannello, se nessuna operazione bloccante e' in corso.
	 */
	protected boolean estraiDati(Vector filtro) {
		// If the BATCH operation cannot be run, the panel is not built and the error messages are
		// shown instead.
		if (!macchinaSet.operazioneFileMacchine(MacchinaSet.BATCH, null)) {
			messaggio(macchinaSet.getMessaggiErrore());
			return false;
		}
		// libera le cartelle rimaste riservate da questa postazione
		macchinaSet.controlloWinFornitura();
		pannelloAttivo = creaPannello();
		return true;
	}

	protected String[] menuItemsDaAttivare() {
		return new String[] { "JMenuItemChiudi", "JMenuItemModalitaOperative" };
	}

	public void actionPerformed(ActionEvent evt) {
		super.actionPerformed(evt);
		String comando = evt.getActionCommand();
		if (comando.equals("Chiudi"))
			chiudi();
		else if (comando.equals("SfogliaFornitura"))
			scegliFile();
		else if (comando.equals("AvviaAcquisizione"))
			avvia();
		else if (comando.equals("VisualizzaEsito"))
			visualizzaEsito();
	}

	/**
	 * Avanzamento della fornitura (dal suo thread).
	 */
	public void update(Observable o, Object arg) {
		// Fornitura calls this from its own thread. Swing components may only be touched on the
		// event thread, so the refresh is queued there.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				aggiornaAvanzamento();
			}
		});
	}

	private JComponent creaPannello() {
		JPanel modulo = new JPanel(new GridBagLayout());
		modulo.setBackground(IConstGraphics.AZZURRO_CHIARO);
		modulo.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder("Acquisizione archivi esterni"),
				BorderFactory.createEmptyBorder(10, 10, 10, 10)));
		jTextFile = new JTextField(40);
		jTextFile.setName("FileFornitura");
		jTextFile.getAccessibleContext().setAccessibleName("File della fornitura");
		jButtonSfoglia = bottone("Sfoglia...", "SfogliaFornitura");
		JPanel file = new JPanel(new GridBagLayout());
		file.setOpaque(false);
		file.add(jTextFile);
		file.add(jButtonSfoglia);
		// Both boxes start selected, because casella creates them with true.
		jCheckElabora = casella("Elabora le posizioni (calcolo della congruita')", "Elabora");
		jCheckMemorizza = casella("Memorizza le posizioni nell'archivio locale", "Memorizza");
		jButtonAvvia = bottone("Avvia acquisizione", "AvviaAcquisizione");
		jLabelFase = new JLabel(" ");
		jProgressBar = new JProgressBar(0, 100);
		jProgressBar.setName("Avanzamento");
		jProgressBar.setStringPainted(true);
		jTextRiepilogo = new JTextArea(9, 50);
		jTextRiepilogo.setName("Riepilogo");
		jTextRiepilogo.getAccessibleContext().setAccessibleName("Riepilogo dell'acquisizione");
		jTextRiepilogo.setEditable(false);
		jButtonEsito = bottone("Visualizza file esito", "VisualizzaEsito");
		jButtonEsito.setEnabled(false);

		riga(modulo, 0, new JLabel("File della fornitura"), file);
		riga(modulo, 1, null, jCheckElabora);
		riga(modulo, 2, null, jCheckMemorizza);
		riga(modulo, 3, null, jButtonAvvia);
		riga(modulo, 4, null, jLabelFase);
		riga(modulo, 5, new JLabel("Avanzamento"), jProgressBar);
		riga(modulo, 6, new JLabel("Riepilogo"), new JScrollPane(jTextRiepilogo));
		riga(modulo, 7, null, jButtonEsito);

		JPanel pannello = new JPanel(new GridBagLayout());
		pannello.setName("PannelloAcquisizione");
		pannello.getAccessibleContext().setAccessibleName("Acquisizione archivi esterni");
		pannello.setBackground(Color.white);
		pannello.add(modulo);
		return pannello;
	}

	private JButton bottone(String testo, String comando) {
		JButton b = new JButton(testo);
		b.setName(comando);
		b.setActionCommand(comando);
		b.addActionListener(this);
		return b;
	}

	private static JCheckBox casella(String testo, String nome) {
		JCheckBox c = new JCheckBox(testo, true);
		c.setName(nome);
		c.setOpaque(false);
		return c;
	}

	/**
	 * Puts an optional label in column 0 and the component in column 1 of the given row.
	 * Everything except buttons stretches horizontally, so buttons keep their natural width.
	 */
	private static void riga(JPanel pannello, int riga, JComponent etichetta, JComponent componente) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridy = riga;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(4, 4, 4, 4);
		if (etichetta != null)
			pannello.add(etichetta, gbc);
		gbc.gridx = 1;
		if (!(componente instanceof JButton))
			gbc.fill = GridBagConstraints.HORIZONTAL;
		pannello.add(componente, gbc);
	}

	private void scegliFile() {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle("Scelta della fornitura");
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		if (chooser.showOpenDialog(MainCtrl.getFinestra()) != JFileChooser.APPROVE_OPTION)
			return;
		File scelto = chooser.getSelectedFile();
		// The path is shown only when its folder could be reserved; otherwise the field keeps its
		// previous text.
		if (riservaCartella(scelto))
			jTextFile.setText(scelto.getPath());
	}

	/**
	 * Riserva la cartella della fornitura (winfornitura), liberando quella riservata prima.
	 * 
	 * @return false, con il messaggio, se la cartella e' in uso presso un'altra postazione
	 */
	private boolean riservaCartella(File fileFornitura) {
		// Reservation works per folder. Choosing another file in the same folder reuses the
		// current reservation without touching winfornitura again.
		String cartella = fileFornitura.getAbsoluteFile().getParent();
		if (cartella.equals(cartellaRiservata))
			return true;
		// The previous folder is freed before the new one is tried, so if the new reservation
		// fails, no folder remains reserved.
		liberaCartella();
		MacchinaSet m = new MacchinaSet();
		if (!m.apriWinFornitura(cartella)) {
			messaggio(m.getMessaggiErrore());
			return false;
		}
		cartellaRiservata = cartella;
		return true;
	}

	private void liberaCartella() {
		if (cartellaRiservata != null)
			new MacchinaSet().chiudiWinFornitura(cartellaRiservata);
		cartellaRiservata = null;
	}

	/**
	 * Controlla file e opzioni, registra l'acquisizione e avvia la fornitura.
	 */
	private void avvia() {
		// The field can be edited by hand after using Sfoglia, so the path is checked again here.
		// Empty text, a missing file or a directory are all refused.
		File file = new File(jTextFile.getText().trim());
		if (jTextFile.getText().trim().length() == 0 || !file.exists() || file.isDirectory()) {
			messaggio("I", "Il file digitato e' inesistente");
			return;
		}
		elabora = jCheckElabora.isSelected();
		memorizza = jCheckMemorizza.isSelected();
		if (!elabora && !memorizza) {
			messaggio("I", "Scegliere se elaborare e/o memorizzare le posizioni");
			return;
		}
		// This covers a path typed by hand. For the folder that is already reserved, the call
		// returns true at once.
		if (!riservaCartella(file))
			return;
		// Each run gets a fresh MacchinaSet. controllaFine later calls chiudiOperazione on this
		// same instance.
		macchinaSet = new MacchinaSet();
		if (!macchinaSet.operazioneFileMacchine(MacchinaSet.BATCH, null)) {
			messaggio(macchinaSet.getMessaggiErrore());
			return;
		}
		macchinaSet.registraUtente(MacchinaSet.BATCH, null);
		// The esito file is looked for in the supply file's folder. For example, a supply
		// C:\dati\forn.txt gives its esito in C:\dati.
		fileEsito = new File(file.getAbsoluteFile().getParentFile(), SystemPath.FILE_ESITO);
		// Disabling the form prevents a second start, and any change of file or options, while the
		// thread runs.
		abilita(false);
		jTextRiepilogo.setText("");
		jProgressBar.setValue(0);
		jLabelFase.setText("Verifica della fornitura in corso");
		statoElab = new StatoElaborazione(1);
		fornitura = new Fornitura(statoElab, file.getAbsolutePath(), elabora, memorizza, false);
		fornitura.addObserver(this);
		// lo stato finale e' impostato dopo l'ultimo avviso: lo si controlla periodicamente
		controlloFine = new Timer(200, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				controllaFine();
			}
		});
		controlloFine.start();
		fornitura.start();
	}

	private void aggiornaAvanzamento() {
		// A queued refresh can run after controllaFine has cleared statoElab. Such late refreshes
		// are simply dropped.
		if (statoElab == null)
			return;
		// State 5 switches the phase label from the check phase to the processing phase. Other
		// states only move the bar.
		if (statoElab.getStato() == 5)
			jLabelFase.setText("Elaborazione della fornitura in corso");
		jProgressBar.setValue((int) statoElab.getPercAvanzamento());
	}

	/**
	 * Al termine (stato 2) o all'interruzione (stato 4) della fornitura chiude l'operazione e
	 * mostra il riepilogo.
	 */
	private void controllaFine() {
		int stato = statoElab.getStato();
		// For any other state the timer keeps polling on its next tick.
		if (stato != 2 && stato != 4)
			return;
		// The timer is stopped first, so no later tick can run this end handling a second time.
		controlloFine.stop();
		macchinaSet.chiudiOperazione();
		jTextRiepilogo.setText(riepilogo(stato));
		jTextRiepilogo.setCaretPosition(0);
		jLabelFase.setText(stato == 2 ? "Acquisizione terminata" : "Acquisizione interrotta");
		// Clearing the state tells chiudi the run is over and makes aggiornaAvanzamento ignore any
		// late refresh.
		statoElab = null;
		abilita(true);
		// The esito button is enabled only if the run actually left the file on disk.
		jButtonEsito.setEnabled(fileEsito.exists());
	}

	/**
	 * Il riepilogo, con i conteggi che il programma batch stampa.
	 */
	private String riepilogo(int stato) {
		StringBuffer sb = new StringBuffer();
		ElaboraRecord er = fornitura.getElaboraRecord();
		// For an interrupted run, the warning is followed by the fornitura's error messages, one
		// per line.
		if (stato == 4) {
			sb.append("Attenzione! L'elaborazione e' stata interrotta. Controllare il file ").append(
					SystemPath.FILE_ESITO);
			for (int i = 0; i < fornitura.getMessaggiErrore().size(); i++)
				sb.append(LINE_SEPARATOR).append(fornitura.getMessaggiErrore().elementAt(i));
		} else if (er.getConsuntivoStudi().isEmpty()) {
			sb.append("Attenzione! Non e' stata individuata nessuna posizione da elaborare. Controllare il file ")
					.append(SystemPath.FILE_ESITO);
		} else {
			sb.append("Posizioni lette dalla fornitura: ").append(er.contaStudi());
			if (elabora) {
				// For example, 10 positions read with 2 not processed gives 8 processed. If 6 of
				// them are congrue, 2 are reported as non congrue.
				int elaborate = er.contaStudi() - er.contaStudiNonElaborati();
				int congrue = er.contaStudiCongrui();
				sb.append(LINE_SEPARATOR).append("Posizioni elaborate: ").append(elaborate);
				sb.append(LINE_SEPARATOR).append("          congrue: ").append(congrue);
				sb.append(LINE_SEPARATOR).append("          non congrue: ").append(elaborate - congrue);
			}
			// For example, 10 positions read with 1 not stored reports 9 stored.
			if (memorizza)
				sb.append(LINE_SEPARATOR).append("Posizioni memorizzate: ").append(
						er.contaStudi() - er.contaStudiNonMemorizzati());
		}
		sb.append(LINE_SEPARATOR).append(LINE_SEPARATOR).append("File di esito: ").append(fileEsito.getPath());
		// The path of the processed records is added only when the run completed and processing
		// was chosen.
		if (elabora && stato == 2)
			sb.append(LINE_SEPARATOR).append("Record elaborati: ").append(
					new File(fileEsito.getParentFile(), SystemPath.FILE_GERICOUT).getPath());
		return sb.toString();
	}

	private void abilita(boolean abilitato) {
		jTextFile.setEnabled(abilitato);
		jButtonSfoglia.setEnabled(abilitato);
		jCheckElabora.setEnabled(abilitato);
		jCheckMemorizza.setEnabled(abilitato);
		jButtonAvvia.setEnabled(abilitato);
		// Here the esito button is only ever disabled. It is re-enabled in controllaFine, and only
		// if the file exists.
		if (!abilitato)
			jButtonEsito.setEnabled(false);
	}

	private void visualizzaEsito() {
		try {
			// An IOException is logged, and the user is told the file could not be shown.
			MetodiUtili.exec(fileEsito.getPath());
		} catch (IOException ioe) {
			MetodiUtili.logEccezioni(ioe);
			messaggio("E", "Impossibile visualizzare il file " + fileEsito.getPath());
		}
	}

	/**
	 * Chiude il pannello, se l'acquisizione non e' in corso.
	 */
	private void chiudi() {
		// Closing during a run is refused. Otherwise the thread, the timer and the registered
		// machine operation would be left running.
		if (statoElab != null) {
			messaggio("I", "Acquisizione in corso: attendere la fine dell'elaborazione");
			return;
		}
		// The folder reservation is released before the panel is removed.
		liberaCartella();
		owner.rimuoviPannello();
	}

}
