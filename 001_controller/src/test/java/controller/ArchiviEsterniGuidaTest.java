package controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FilePermission;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import libreria.io.SystemPath;
import modelSession.ChiaveStudio;
import modelSession.Fornitura;
import modelSession.Posizione;
import modelSession.StatoElaborazione;

/**
 * Le funzioni di menu Acquisizione archivi esterni, Salvataggio/Ripristino archivi e Aiuto,
 * eseguite dalla finestra principale come farebbe l'utente: le finestre di scelta e di messaggio
 * sono gestite da questo thread mentre il thread grafico le mostra.
 */
public class ArchiviEsterniGuidaTest {

	private static final String[][] POSIZIONI = { { "RSSMRA80A01H501U", "464920", "UM36U" },
			{ "VRDGPP75B02F205E", "476100", "UM12U" }, { "BNCLCU70C03L219R", "464920", "UM36U" } };

	@Test
	public void lAcquisizioneDiUnaFornituraNeMemorizzaLePosizioni() throws Exception {
		avvia();
		File fornitura = fornitura("fornitura-acquisizione");
		menu("JMenuItemNuovaAcquisizione");
		clicca(componente("SfogliaFornitura"));
		scegli(fornitura);
		clicca(componente("AvviaAcquisizione"));
		JTextArea riepilogo = (JTextArea) componente("Riepilogo");
		attendi(() -> riepilogo.getText().contains("Posizioni memorizzate"));
		String testo = riepilogo.getText();
		assertTrue(testo.contains("Posizioni lette dalla fornitura: 3"), testo);
		assertTrue(testo.contains("Posizioni elaborate: 3"), testo);
		assertTrue(testo.contains("Posizioni memorizzate: 3"), testo);
		assertTrue(new File(fornitura.getParentFile(), SystemPath.FILE_ESITO).exists());
		Component esito = componente("VisualizzaEsito");
		assertTrue(edt(() -> esito.isEnabled()));
		assertEquals(0, new File(SystemPath.FILE_MACCHINE).length());

		menu("JMenuItemChiudi");
		assertEquals(List.of(POSIZIONI[0][0], POSIZIONI[1][0], POSIZIONI[2][0]), elencoApri());
	}

	@Test
	public void unaPosizioneEliminataTornaColRipristinoDegliArchivi() throws Exception {
		avvia();
		memorizza(fornitura("fornitura-archivi"));
		File salvataggio = cartella("salvataggio");
		menu("JMenuItemSalvataggioArchivi");
		scegli(salvataggio);
		rispondi("Ok");
		assertTrue(new File(salvataggio, "studi.txt").exists());

		menu("JMenuItemElimina");
		clicca(bottone("PannelloApriEliminaPosizione", "Elimina"));
		rispondi("Si'");
		menu("JMenuItemChiudi");
		assertEquals(2, elencoApri().size());

		menu("JMenuItemRipristinoArchivi");
		scegli(salvataggio);
		rispondi("Si'");
		rispondi("Ok");
		assertEquals(3, elencoApri().size());
	}

	@Test
	public void laGuidaOperativaELaPaginaDelClusterSonoAperte() throws Exception {
		avvia();
		memorizza(fornitura("fornitura-guida"));
		List<String> esecuzioni = new ArrayList<String>();
		// le pagine si aprono con il visualizzatore del sistema: qui si registra il tentativo
		// di eseguirlo, senza lanciarlo (e senza riportare l'eccezione che lo impedisce)
		Thread.UncaughtExceptionHandler gestore = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			if (!(e instanceof SecurityException))
				e.printStackTrace();
		});
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
				if (p instanceof FilePermission && p.getActions().contains("execute")) {
					esecuzioni.add(p.getName());
					throw new SecurityException("visualizzatore non lanciato nel test");
				}
			}

			public void checkPermission(Permission p, Object contesto) {
				checkPermission(p);
			}
		});
		try {
			assertTrue(new File(SystemPath.GERICO_GUIDA_GEN_GUIDAOPERATIVA).isFile());
			menu("JMenuItemModalitaOperative");
			attendi(() -> esecuzioni.size() == 1);

			menu("JMenuItemApri");
			clicca(bottone("PannelloApriEliminaPosizione", "Apri"));
			attendi(() -> ((AbstractButton) MainCtrl.getFinestra().getAllMenuItems().get("JMenuItemCluster")).isEnabled());
			// le pagine dello studio sono installate all'avvio; UM36U non ha territorialita'
			assertTrue(new File(SystemPath.GERICO_GUIDA + "um36u", "cluster.htm").isFile());
			menu("JMenuItemCluster");
			attendi(() -> esecuzioni.size() == 2);
			menu("JMenuItemTerritorialita");
			assertTrue(rispondi("Ok").contains("non presente"));
			assertEquals(2, esecuzioni.size());

			// chiusura della posizione, senza salvarla: libera il documento
			menu("JMenuItemChiudi");
			rispondi("Si'");
			rispondi("No");
			attendi(() -> new File(SystemPath.FILE_MACCHINE).length() == 0);
		} finally {
			System.setSecurityManager(null);
			Thread.setDefaultUncaughtExceptionHandler(gestore);
		}
	}

	/** finestra principale nuova, con archivio locale vuoto e nessuna operazione in corso */
	private static void avvia() throws Exception {
		if (MainCtrl.getFinestra() != null)
			edt(() -> {
				MainCtrl.getFinestra().dispose();
				return null;
			});
		new SystemPath();
		for (String f : new String[] { SystemPath.FILE_STUDI, SystemPath.FILE_MACCHINE, SystemPath.FILE_RECOVERY })
			if (new File(f).exists())
				Files.write(new File(f).toPath(), new byte[0]);
		Window vecchia = MainCtrl.getFinestra();
		SwingUtilities.invokeLater(() -> MainCtrl.main(new String[0]));
		attendi(() -> MainCtrl.getFinestra() != vecchia && MainCtrl.getFinestra().isShowing());
	}

	private static File cartella(String nome) throws Exception {
		File dir = new File(nome).getAbsoluteFile();
		if (dir.exists())
			Files.walk(dir.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile)
					.forEach(File::delete);
		dir.mkdirs();
		return dir;
	}

	/** fornitura delle tre posizioni, compilate attraverso i loro model */
	private static File fornitura(String nomeCartella) throws Exception {
		List<String> righe = new ArrayList<String>();
		for (String[] p : POSIZIONI) {
			Posizione posizione = new Posizione(new ChiaveStudio(p[0], 2010, p[1], "01", p[2]));
			String[][] valori = { { "CodiceFiscale", p[0] }, { "Denominazione", "PROVA " + p[2] },
					{ "CodiceAttivita", p[1] }, { "Anno", "2010" }, { "Progressivo", "1" }, { "CodiceStudio", p[2] },
					{ "ModelloDichiarazione", "2" }, { "MesiAttPerImp", "12" }, { "CodiceCatastale", "H501" },
					{ "Provincia", "RM" }, { "Euro", "1" }, { "F00101", "150000" }, { "F02801", "150000" } };
			for (String[] v : valori)
				posizione.getCampo(v[0]).setValue(v[1]);
			righe.add(posizione.getRecordPosizionale().toString());
			for (StringBuffer t : posizione.getRecordTabellari())
				righe.add(t.toString());
		}
		File file = new File(cartella(nomeCartella), "fornitura.txt");
		Files.write(file.toPath(), (String.join("\r\n", righe) + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
		return file;
	}

	/** memorizzazione della fornitura come la esegue il programma batch */
	private static void memorizza(File file) throws Exception {
		StatoElaborazione stato = new StatoElaborazione(1);
		Fornitura f = new Fornitura(stato, file.getPath(), false, true, false);
		f.start();
		f.join(60000);
		assertEquals(2, stato.getStato());
	}

	/** codici fiscali dell'elenco Apri, che poi viene chiuso */
	private static List<String> elencoApri() throws Exception {
		menu("JMenuItemApri");
		List<String> cf = edt(() -> {
			JTable t = (JTable) componente("TabellaPosizioni");
			List<String> l = new ArrayList<String>();
			for (int i = 0; i < t.getRowCount(); i++)
				l.add((String) t.getValueAt(i, 0));
			return l;
		});
		menu("JMenuItemChiudi");
		return cf;
	}

	private static void menu(String nome) throws Exception {
		clicca((Component) MainCtrl.getFinestra().getAllMenuItems().get(nome));
	}

	/** clic dal thread grafico, senza attendere: il comando puo' aprire una finestra modale */
	private static void clicca(Component bottone) throws Exception {
		edt(() -> {
			assertTrue(bottone.isEnabled(), bottone.getName());
			return null;
		});
		SwingUtilities.invokeLater(() -> ((AbstractButton) bottone).doClick());
		edt(() -> null);
	}

	/** sceglie il file (o la cartella) nella finestra di scelta mostrata */
	private static void scegli(File file) throws Exception {
		JDialog d = dialogo();
		edt(() -> {
			JFileChooser fc = (JFileChooser) cerca(d, JFileChooser.class, null);
			fc.setSelectedFile(file);
			fc.approveSelection();
			return null;
		});
	}

	/** preme il bottone del messaggio mostrato e ne restituisce il testo */
	private static String rispondi(String bottone) throws Exception {
		JDialog d = dialogo();
		return edt(() -> {
			JOptionPane op = (JOptionPane) cerca(d, JOptionPane.class, null);
			String testo = String.valueOf(op.getMessage());
			((AbstractButton) cerca(d, AbstractButton.class, bottone)).doClick();
			return testo;
		});
	}

	/** attende una finestra di dialogo mostrata */
	private static JDialog dialogo() throws Exception {
		AtomicReference<JDialog> trovato = new AtomicReference<JDialog>();
		attendi(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					trovato.set((JDialog) w);
			return trovato.get() != null;
		});
		return trovato.get();
	}

	/** componente della finestra principale con il nome dato (attende che sia mostrato) */
	private static Component componente(String nome) throws Exception {
		AtomicReference<Component> c = new AtomicReference<Component>();
		attendi(() -> {
			c.set(cerca(MainCtrl.getFinestra().getJFrameContentPane(), Component.class, nome));
			return c.get() != null && c.get().isShowing();
		});
		return c.get();
	}

	/** bottone con il testo dato nel pannello dato */
	private static Component bottone(String pannello, String testo) throws Exception {
		Container p = (Container) componente(pannello);
		return edt(() -> cerca(p, AbstractButton.class, testo));
	}

	/** primo componente della classe data con il nome (o il testo, se bottone) dato */
	private static Component cerca(Container contenitore, Class<?> classe, String nome) {
		for (Component c : contenitore.getComponents()) {
			if (classe.isInstance(c) && (nome == null || nome.equals(c.getName())
					|| (c instanceof AbstractButton && nome.equals(((AbstractButton) c).getText()))))
				return c;
			if (c instanceof Container) {
				Component trovato = cerca((Container) c, classe, nome);
				if (trovato != null)
					return trovato;
			}
		}
		return null;
	}

	private static void attendi(Callable<Boolean> condizione) throws Exception {
		long fine = System.currentTimeMillis() + 60000;
		while (!edt(condizione)) {
			assertFalse(System.currentTimeMillis() > fine, "condizione non raggiunta");
			Thread.sleep(100);
		}
	}

	private static <T> T edt(Callable<T> azione) throws Exception {
		if (SwingUtilities.isEventDispatchThread())
			return azione.call();
		AtomicReference<T> risultato = new AtomicReference<T>();
		AtomicReference<Exception> errore = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				risultato.set(azione.call());
			} catch (Exception e) {
				errore.set(e);
			}
		});
		if (errore.get() != null)
			throw errore.get();
		return risultato.get();
	}

}
