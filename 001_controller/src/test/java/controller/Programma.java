package controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import libreria.io.SystemPath;
import viewWin.FrmPosizione;

/**
 * Il programma avviato nella JVM dei test, comandato come dai menu, con le risposte ai messaggi
 * date da un thread che trova la finestra di messaggio aperta e ne preme il pulsante.
 * <p>
 * Ogni avvio chiude le finestre del precedente (la finestra principale e' statica in MainCtrl). Il
 * main esegue l'uscita in un processo a parte (vedi PosizioneGuiTest.esciChiudeLaPosizione...).
 */
final class Programma {

	static final String CF = "RSSMRA70A01H501S";
	static final String CF2 = "BNCLCU80A01F205T";

	/** il controller principale dell'ultimo avvio */
	static MainCtrl main;

	private Programma() {
	}

	/**
	 * Avvia il programma nella cartella di lavoro.
	 * 
	 * @param pulisci svuota prima archivio, recovery e registro dei blocchi
	 * @param risposte pulsanti dei messaggi mostrati all'avvio
	 * @return i testi dei messaggi mostrati
	 */
	static List<String> avvia(boolean pulisci, String... risposte) throws Exception {
		chiudiFinestre();
		new SystemPath();
		if (pulisci)
			for (String f : new String[] { SystemPath.FILE_STUDI, SystemPath.FILE_RECOVERY, SystemPath.FILE_MACCHINE })
				svuota(f);
		List<String> testi = esegui(() -> MainCtrl.main(new String[0]), risposte);
		// ascoltatore delle voci: il MainCtrl o il controller attivo, che lo conosce
		main = null;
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

	static void svuota(String file) throws Exception {
		new File(file).getParentFile().mkdirs();
		Files.write(new File(file).toPath(), new byte[0]);
	}

	static String leggi(String file) throws Exception {
		return new File(file).exists() ? new String(Files.readAllBytes(new File(file).toPath())) : "";
	}

	/**
	 * Esegue l'azione nel thread degli eventi; intanto risponde, nell'ordine, ai messaggi che si
	 * aprono. Un messaggio in piu' viene chiuso e fa fallire il controllo finale.
	 * 
	 * @return i testi dei messaggi mostrati
	 */
	static List<String> esegui(Runnable azione, String... risposte) throws Exception {
		List<String> testi = new Vector<String>();
		AtomicBoolean finito = new AtomicBoolean();
		Thread risponditore = new Thread(() -> {
			while (!finito.get()) {
				for (Window w : Window.getWindows()) {
					JOptionPane pane = w instanceof JDialog && w.isShowing() ? (JOptionPane) trova(w, JOptionPane.class, null) : null;
					if (pane == null)
						continue;
					Object m = pane.getMessage();
					testi.add(m instanceof String ? (String) m : ((JTextArea) trova((Container) m, JTextArea.class, null)).getText());
					int i = testi.size() - 1;
					JButton b = i < risposte.length ? (JButton) trova(pane, JButton.class, risposte[i]) : null;
					SwingUtilities.invokeLater(b != null ? b::doClick : w::dispose);
					while (w.isShowing())
						pausa(20);
				}
				pausa(20);
			}
		});
		risponditore.start();
		try {
			SwingUtilities.invokeAndWait(azione);
		} finally {
			finito.set(true);
			risponditore.join();
		}
		assertEquals(risposte.length, testi.size(), "messaggi: " + testi);
		return new ArrayList<String>(testi);
	}

	private static void pausa(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** primo componente della classe data (e col testo dato, per i pulsanti) o col nome dato */
	static Component trova(Container c, Class<?> classe, String nome) {
		for (Component f : c.getComponents()) {
			boolean tipo = classe == null || classe.isInstance(f);
			String testo = classe == null ? f.getName() : f instanceof AbstractButton ? ((AbstractButton) f).getText() : null;
			if (tipo && (nome == null || nome.equals(testo)))
				return f;
			Component r = f instanceof Container ? trova((Container) f, classe, nome) : null;
			if (r != null)
				return r;
		}
		return null;
	}

	static Component trova(Container c, String nome) {
		Component r = trova(c, null, nome);
		assertNotNull(r, nome);
		return r;
	}

	static AbstractButton voce(String nome) {
		return (AbstractButton) MainCtrl.getFinestra().getAllMenuItems().get(nome);
	}

	/** sceglie una voce di menu */
	static List<String> menu(String nome, String... risposte) throws Exception {
		return esegui(() -> voce(nome).doClick(), risposte);
	}

	static List<String> clic(Container c, String nome, String... risposte) throws Exception {
		return esegui(((AbstractButton) trova(c, nome))::doClick, risposte);
	}

	/** cambia scheda della posizione */
	static List<String> scheda(FrmPosizione frm, String titolo, String... risposte) throws Exception {
		return esegui(() -> frm.setSelectedIndex(frm.indexOfTab(titolo)), risposte);
	}

	/** scrive il testo un carattere alla volta, al posto di quello presente */
	static void scrivi(JTextComponent campo, String testo) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			campo.selectAll();
			campo.replaceSelection("");
			for (char c : testo.toCharArray())
				campo.replaceSelection(String.valueOf(c));
		});
	}

	static JTextField campo(FrmPosizione frm, String codice) {
		return (JTextField) frm.getComponenteView(codice);
	}

	static Controller cima() {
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

	/**
	 * Posizione &gt; Nuova: sceglie studio UM36U (codice 464920) e codice fiscale e conferma.
	 * 
	 * @return le schede della posizione
	 */
	static FrmPosizione nuova(String cf) throws Exception {
		menu("JMenuItemNuova");
		Container scelta = (Container) centro();
		scrivi((JTextComponent) trova(scelta, "CodiceAttivita"), "464920");
		scrivi((JTextComponent) trova(scelta, "CodiceFiscale"), cf);
		// modello 2 (quadro RF), quello dello studio
		SwingUtilities.invokeAndWait(() -> ((JComboBox) trova(scelta, "ModelloDichiarazione")).setSelectedIndex(1));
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
		menu("JMenuItemChiudi", "Si'");
		assertEquals("EsitoCtrl", pila().get(0));
		menu("JMenuItemChiudi");
		menu("JMenuItemChiudi");
	}

	/**
	 * Processo a parte: apre una nuova posizione, la modifica e chiude la finestra principale
	 * rispondendo Si' (chiudere) e No (non salvare); il programma deve uscire con codice 0.
	 */
	public static void main(String[] args) {
		try {
			avvia(true);
			compila(nuova(CF), "ROSSI MARIO");
			// aperta, bloccata e nel recovery (il cambio di scheda lo scrive)
			if (leggi(SystemPath.FILE_MACCHINE).contains(CF) && leggi(SystemPath.FILE_RECOVERY).contains(CF))
				esegui(() -> MainCtrl.getFinestra().dispatchEvent(new WindowEvent(MainCtrl.getFinestra(),
						WindowEvent.WINDOW_CLOSING)), "Si'", "No");
		} catch (Throwable t) {
			t.printStackTrace();
		}
		System.exit(3);
	}
}
