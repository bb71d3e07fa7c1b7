package controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import libreria.io.SystemPath;
import modelSession.ChiaveStudio;
import modelSession.Fornitura;
import modelSession.Posizione;
import modelSession.StatoElaborazione;
import viewWin.FrmPosizione;

/**
 * Il programma avviato nella JVM dei test e comandato come dai menu, con i dati di prova. Ogni
 * classe di test delle finestre lo avvia allo stesso modo, in una cartella di installazione pulita
 * (quella di lavoro); le finestre di dialogo che i comandi aprono ricevono le risposte da questo
 * thread mentre il thread grafico le mostra. Il main esegue l'uscita in un processo a parte (vedi
 * PosizioneGuiTest.esciChiudeLaPosizione...).
 */
final class Programma {

	/**
	 * These two codes are not in ARCHIVIO, so positions made through the window never collide with
	 * supply records.
	 */
	static final String CF = "RSSMRA70A01H501S";
	static final String CF2 = "BNCLCU80A01F205T";

	/** posizioni di prova: codice fiscale, codice attivita', studio, ricavi dichiarati */
	static final String[][] ARCHIVIO = { { "RSSMRA80A01H501U", "464920", "UM36U", "9000000" },
			{ "VRDGPP75B02F205E", "476100", "UM12U", "160000" }, { "BNCLCU70C03L219R", "464920", "UM36U", "160000" },
			{ "NREPLA72D10L219B", "464920", "UM36U", "160000" } };

	/** il controller principale dell'ultimo avvio */
	static MainCtrl main;

	private Programma() {
	}

	/** avvia il programma nella cartella di lavoro, tolti archivi, stampe e file di sistema */
	static void avvia() throws Exception {
		// Windows left over from the previous start are disposed first, so lookups and dialog
		// answers only meet the new start.
		chiudiFinestre();
		// These paths are relative to the working directory, which is the installation folder
		// under test.
		for (String f : new String[] { "archivi", "archiviperunico", "stampe", "sistema" })
			elimina(new File(f));
		riavvia();
	}

	/**
	 * Avvia il programma sulla cartella di lavoro com'e'.
	 * 
	 * @return i testi dei messaggi mostrati all'avvio
	 */
	static List<String> riavvia(Object... risposte) throws Exception {
		chiudiFinestre();
		// The start runs through esegui so that dialogs shown at startup, such as the recovery
		// offer, can be answered.
		List<String> testi = esegui(() -> MainCtrl.main(new String[0]), risposte);
		// ascoltatore delle voci: il MainCtrl o il controller attivo, che lo conosce
		main = null;
		// The Esci item is heard either by MainCtrl itself or by the active Controller, whose
		// owner is the MainCtrl.
		for (ActionListener l : voce("JMenuItemEsci").getActionListeners())
			main = l instanceof MainCtrl ? (MainCtrl) l : l instanceof Controller ? ((Controller) l).owner : main;
		assertNotNull(main);
		return testi;
	}

	static void chiudiFinestre() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	static void elimina(File f) throws Exception {
		if (f.exists())
			Files.walk(f.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
	}

	/** cartella vuota, con il percorso assoluto */
	static File cartella(String nome) throws Exception {
		File dir = new File(nome).getAbsoluteFile();
		elimina(dir);
		dir.mkdirs();
		return dir;
	}

	static String leggi(String file) throws Exception {
		// A missing file reads as "", the same as an empty one. Bytes are decoded with the
		// platform charset.
		return new File(file).exists() ? new String(Files.readAllBytes(new File(file).toPath())) : "";
	}

	/**
	 * Esegue l'azione nel thread grafico e intanto risponde, nell'ordine, alle finestre modali che
	 * si aprono: a un messaggio col testo del bottone da premere, alla scelta di un file col
	 * percorso da scegliere; una risposta Consumer riceve la finestra. Una finestra in piu' viene
	 * chiusa e fa fallire il test.
	 * 
	 * @return i testi dei messaggi (il titolo delle altre finestre)
	 */
	@SuppressWarnings("unchecked")
	static List<String> esegui(Runnable azione, Object... risposte) throws Exception {
		List<String> testi = new ArrayList<String>();
		// Windows already showing before the action are never answered. The set also keeps each
		// new dialog from being answered twice.
		Set<Window> viste = new HashSet<Window>();
		for (Window w : Window.getWindows())
			if (w.isShowing())
				viste.add(w);
		AtomicReference<Throwable> errore = new AtomicReference<Throwable>();
		CountDownLatch fatto = new CountDownLatch(1);
		// The action is only queued, not awaited, because a modal dialog blocks it inside the
		// event thread; this thread must stay free to answer it.
		SwingUtilities.invokeLater(() -> {
			try {
				azione.run();
			} catch (Throwable t) {
				errore.set(t);
			} finally {
				fatto.countDown();
			}
		});
		// The limit is two minutes, checked every 20 ms while dialogs are polled.
		long limite = System.currentTimeMillis() + 120000;
		while (!fatto.await(20, TimeUnit.MILLISECONDS)) {
			assertTrue(System.currentTimeMillis() < limite, "azione non terminata; finestre: " + testi);
			for (Window w : Window.getWindows()) {
				if (!(w instanceof JDialog) || !((JDialog) w).isModal() || !w.isShowing() || !viste.add(w))
					continue;
				JDialog d = (JDialog) w;
				JOptionPane pane = cerca(d, JOptionPane.class, null);
				JFileChooser scelta = cerca(d, JFileChooser.class, null);
				Object m = pane == null ? d.getTitle() : pane.getMessage();
				// A message can be a component holding a text area; its text is recorded instead
				// of its toString.
				JTextComponent area = m instanceof Container ? cerca((Container) m, JTextComponent.class, null) : null;
				testi.add(area != null ? area.getText() : String.valueOf(m));
				// Answers are used in order of appearance. A dialog beyond the list gets null and
				// is disposed, and the count check below then fails.
				Object r = testi.size() <= risposte.length ? risposte[testi.size() - 1] : null;
				// The reply runs on the event thread, which the modal dialog's own event loop
				// keeps serving.
				SwingUtilities.invokeAndWait(() -> {
					if (r instanceof Consumer)
						((Consumer<JDialog>) r).accept(d);
					else if (r != null && scelta != null) {
						scelta.setSelectedFile(new File((String) r));
						scelta.approveSelection();
					} else if (r != null)
						trova(d, AbstractButton.class, (String) r).doClick();
					else
						d.dispose();
				});
			}
		}
		if (errore.get() != null)
			throw new AssertionError(errore.get());
		assertEquals(risposte.length, testi.size(), "finestre: " + testi);
		return testi;
	}

	/** primo componente della classe data e, se nome non e' null, col nome (o testo del bottone) dato */
	@SuppressWarnings("unchecked")
	static <T> T cerca(Container c, Class<T> classe, String nome) {
		// The search is depth-first, and a parent is checked before its children, so the first
		// match in that order wins.
		for (Component f : c.getComponents()) {
			if (classe.isInstance(f) && (nome == null || nome.equals(f.getName())
					|| f instanceof AbstractButton && nome.equals(((AbstractButton) f).getText())))
				return (T) f;
			T r = f instanceof Container ? cerca((Container) f, classe, nome) : null;
			if (r != null)
				return r;
		}
		return null;
	}

	static <T> T trova(Container c, Class<T> classe, String nome) {
		T r = cerca(c, classe, nome);
		assertNotNull(r, nome);
		return r;
	}

	static Component trova(Container c, String nome) {
		return trova(c, Component.class, nome);
	}

	static AbstractButton voce(String nome) {
		return (AbstractButton) MainCtrl.getFinestra().getAllMenuItems().get(nome);
	}

	/** sceglie una voce di menu (disabilitata non fa nulla) */
	static List<String> menu(String nome, Object... risposte) throws Exception {
		// doClick on a disabled item does nothing, which the tests use to prove an item is inert.
		return esegui(() -> voce(nome).doClick(), risposte);
	}

	static List<String> clic(Container c, String nome, Object... risposte) throws Exception {
		return esegui(trova(c, AbstractButton.class, nome)::doClick, risposte);
	}

	/** cambia scheda della posizione */
	static List<String> scheda(FrmPosizione frm, String titolo, Object... risposte) throws Exception {
		return esegui(() -> frm.setSelectedIndex(frm.indexOfTab(titolo)), risposte);
	}

	/** entra nel campo e scrive il testo al posto di quello presente, un evento per carattere */
	static void scrivi(JTextComponent campo, String testo) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Selecting all and replacing with "" empties the field the way a user would, with
			// focus requested first.
			campo.requestFocusInWindow();
			campo.selectAll();
			campo.replaceSelection("");
		});
		// Each character is a separate event-thread task, so listeners see every intermediate
		// text, such as "H50" before "H501".
		for (char c : testo.toCharArray())
			SwingUtilities.invokeAndWait(() -> campo.replaceSelection(String.valueOf(c)));
	}

	/** scrive i valori (coppie codice, valore) nei campi della posizione */
	static void imposta(FrmPosizione frm, String... valori) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < valori.length; i += 2) {
				// Unlike scrivi, this sets the whole text at once without moving focus, and fails
				// on an unknown code.
				assertNotNull(frm.getComponenteView(valori[i]), valori[i]);
				((JTextComponent) frm.getComponenteView(valori[i])).setText(valori[i + 1]);
			}
		});
	}

	static JTextField campo(FrmPosizione frm, String codice) {
		return (JTextField) frm.getComponenteView(codice);
	}

	/** campo privato di un oggetto */
	static Object privato(Object o, String nome) throws Exception {
		// getDeclaredField looks only in the runtime class, not its superclasses.
		Field f = o.getClass().getDeclaredField(nome);
		f.setAccessible(true);
		return f.get(o);
	}

	static Posizione posizione(Controller ctrl) throws Exception {
		return (Posizione) privato(ctrl, "posizione");
	}

	static Controller cima() {
		// Element 0 of the controller vector is the top of the stack.
		return (Controller) main.getVecController().elementAt(0);
	}

	/** i nomi delle classi della pila dei controller, dalla cima */
	static List<String> pila() {
		List<String> nomi = new ArrayList<String>();
		for (Object o : main.getVecController())
			nomi.add(o.getClass().getSimpleName());
		return nomi;
	}

	/** il componente al centro della finestra principale */
	static Component centro() {
		Container c = MainCtrl.getFinestra().getJFrameContentPane();
		// This assumes the content pane uses a BorderLayout.
		return ((BorderLayout) c.getLayout()).getLayoutComponent(BorderLayout.CENTER);
	}

	/** le voci di menu abilitate */
	static TreeSet<String> abilitate() {
		TreeSet<String> nomi = new TreeSet<String>();
		for (Object o : MainCtrl.getFinestra().getAllMenuItems().values())
			if (o instanceof JMenuItem && ((JMenuItem) o).isEnabled())
				nomi.add(((JMenuItem) o).getName());
		return nomi;
	}

	/** Posizione &gt; Nuova: studio UM36U (codice 464920), modello 2, anno 2010 */
	static FrmPosizione nuova(String cf) throws Exception {
		// The model is list index 1.
		return nuova("464920", cf, 1, "2010");
	}

	/**
	 * Posizione &gt; Nuova: sceglie codice attivita', codice fiscale, modello (indice nella lista)
	 * e anno e conferma.
	 * 
	 * @return le schede della posizione
	 */
	static FrmPosizione nuova(String codAtt, String cf, int modello, String anno) throws Exception {
		menu("JMenuItemNuova");
		Container scelta = (Container) centro();
		scrivi(trova(scelta, JTextComponent.class, "CodiceAttivita"), codAtt);
		scrivi(trova(scelta, JTextComponent.class, "CodiceFiscale"), cf);
		SwingUtilities.invokeAndWait(() -> {
			trova(scelta, JComboBox.class, "ModelloDichiarazione").setSelectedIndex(modello);
			trova(scelta, JComboBox.class, "Anno").setSelectedItem(anno);
		});
		clic(scelta, "JButtonConferma");
		return (FrmPosizione) cima().getPannelloAttivo();
	}

	/** compila i dati generali e l'unita' locale 1 con dati che passano i controlli */
	static void compila(FrmPosizione frm, String denominazione) throws Exception {
		String[] valori = { "Denominazione", denominazione, "MesiAttPerImp", "12", "CodiceCatastale", "H501",
				"Provincia", "RM" };
		for (int i = 0; i < valori.length; i += 2)
			scrivi(campo(frm, valori[i]), valori[i + 1]);
		scheda(frm, "Unita' locali");
		scrivi(campo(frm, "B00101"), "H501");
		scrivi(campo(frm, "B00301"), "3");
	}

	/** crea, compila, salva e chiude una posizione (con l'esito), tornando alla pagina iniziale */
	static void archivia(String cf, String denominazione) throws Exception {
		compila(nuova(cf), denominazione);
		menu("JMenuItemSalva");
		// "Si'" confirms closing the saved position and the result appears. One Chiudi closes the
		// result, and the next closes the choice panel.
		menu("JMenuItemChiudi", "Si'");
		assertEquals("EsitoCtrl", pila().get(0));
		menu("JMenuItemChiudi");
		menu("JMenuItemChiudi");
	}

	static ChiaveStudio chiave(String[] posizione) {
		// The progressive here is "01", while the window-built key uses "1".
		ChiaveStudio k = new ChiaveStudio(posizione[0], 2010, posizione[1], "01", posizione[2]);
		k.setModelloDic("2");
		k.setEuro(true);
		return k;
	}

	/**
	 * Fornitura delle prime n posizioni di ARCHIVIO, compilate attraverso i loro model: i record
	 * S e T nel file fornitura.txt della cartella, svuotata.
	 */
	static File fornitura(String nomeCartella, int n) throws Exception {
		List<String> righe = new ArrayList<String>();
		for (int i = 0; i < n; i++) {
			String[] a = ARCHIVIO[i];
			Posizione p = new Posizione(chiave(a));
			String[] valori = { "CodiceFiscale", a[0], "Denominazione", "PROVA " + a[0].substring(0, 6),
					"CodiceAttivita", a[1], "Anno", "2010", "Progressivo", "1", "CodiceStudio", a[2],
					"ModelloDichiarazione", "2", "MesiAttPerImp", "12", "CodiceCatastale", "H501", "Provincia", "RM",
					"Euro", "1", "F01401", "100000", "F01601", "50000", "F00101", a[3], "F02801", String.valueOf(Long.parseLong(a[3]) - 150000) };
			for (int j = 0; j < valori.length; j += 2)
				p.getCampo(valori[j]).setValue(valori[j + 1]);
			// Only the UM12U record gets a local unit, with B00101 and B00401 set.
			if (a[2].equals("UM12U")) {
				// un'unita' locale con la superficie di vendita
				p.setNumeroQuadriMultipli(1);
				p.getCampo("B00101").setValue("H501");
				p.getCampo("B00401").setValue("100");
			}
			righe.add(p.getRecordPosizionale().toString());
			for (StringBuffer t : p.getRecordTabellari())
				righe.add(t.toString());
		}
		File file = new File(cartella(nomeCartella), "fornitura.txt");
		// Records are separated by CRLF with a final one, encoded in ISO-8859-1.
		Files.write(file.toPath(), (String.join("\r\n", righe) + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
		return file;
	}

	/** elaborazione e memorizzazione di una fornitura, come le esegue il programma batch */
	static void memorizza(File file) throws Exception {
		StatoElaborazione stato = new StatoElaborazione(1);
		Fornitura f = new Fornitura(stato, file.getPath(), true, true, false);
		f.start();
		// The thread gets up to 60 seconds; a run still going after that fails the state check
		// below.
		f.join(60000);
		assertEquals(2, stato.getStato());
	}

	/**
	 * Esegue una classe di questo classpath in un processo a parte, nella cartella data, con
	 * l'uscita nel file dato.
	 * 
	 * @return il codice di uscita
	 */
	static int processo(File cartella, File uscita, String... classeEArgomenti) throws Exception {
		List<String> comando = new ArrayList<String>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"))));
		comando.addAll(List.of(classeEArgomenti));
		Process p = new ProcessBuilder(comando).directory(cartella).redirectErrorStream(true).redirectOutput(uscita).start();
		// The test fails if the child process has not ended within 120 seconds.
		assertTrue(p.waitFor(120, TimeUnit.SECONDS));
		return p.exitValue();
	}

	/**
	 * Processo a parte: apre una nuova posizione, la modifica e chiude la finestra principale
	 * rispondendo Si' (chiudere) e No (non salvare); il programma deve uscire con codice 0.
	 */
	public static void main(String[] args) {
		try {
			avvia();
			compila(nuova(CF), "ROSSI MARIO");
			// aperta, bloccata e nel recovery (il cambio di scheda lo scrive)
			if (leggi(SystemPath.FILE_MACCHINE).contains(CF) && leggi(SystemPath.FILE_RECOVERY).contains(CF))
				esegui(() -> MainCtrl.getFinestra().dispatchEvent(new WindowEvent(MainCtrl.getFinestra(),
						WindowEvent.WINDOW_CLOSING)), "Si'", "No");
		} catch (Throwable t) {
			t.printStackTrace();
		}
		// Exit code 3 is reached only if the program's own close did not end the process,
		// including when the close was never attempted.
		System.exit(3);
	}
}
