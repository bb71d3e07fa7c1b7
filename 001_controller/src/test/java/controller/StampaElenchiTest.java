package controller;

import static controller.Dialoghi.clic;
import static controller.Dialoghi.trova;
import static controller.Dialoghi.voce;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import libreria.io.SystemPath;
import modelEntity.PosizioneSet;
import modelEntity.SistemaSet;
import modelSession.ChiaveStudio;
import modelSession.FiltraListe;
import modelSession.Posizione;
import viewWin.FrmListeDialog;
import viewWin.FrmListePannello;
import viewWin.FrmPosizione;
import viewWin.PannelloApriEliminaPosizione;

/**
 * Stampa in pdf di una posizione calcolata e dell'elenco dell'archivio, elenchi delle posizioni
 * (tutte, non congrue, per codice attivita'), loro stampa e apertura di una posizione, guidati
 * dalle voci di menu della finestra principale come li usa l'utente.
 */
public class StampaElenchiTest {

	/** archivio: codice fiscale, codice attivita', studio, ricavi dichiarati, congrua (1/0) */
	private static final String[][] ARCHIVIO = { { "RSSMRA80A01H501U", "464920", "UM36U", "9000000", "1" },
			{ "VRDGPP75B02F205E", "476100", "UM12U", "1000", "0" }, { "BNCLCU70C03L219R", "464920", "UM36U", "1000", "0" },
			{ "NREPLA72D10L219B", "464920", "UM36U", "1000", "0" } };

	/** installazione del test e cartella delle stampe */
	private static final File RADICE = new File("stampaelenchi").getAbsoluteFile(), STAMPE = new File(RADICE, "stampe");

	/** posizione eliminata dall'archivio */
	private static final int ELIMINATA = 3;

	private static MainCtrl main;

	/** scelta nel dialogo degli elenchi */
	private static Consumer<FrmListeDialog> sceltaElenco;

	@BeforeAll
	static void avvio() throws Exception {
		// il programma avviato da un altro test, o avviato qui
		main = programma();
		if (main == null) {
			esegui(() -> MainCtrl.main(new String[0]), "ripristinarla", "No");
			main = programma();
		}
		assertNotNull(main);
		chiudiTutto();

		// installazione propria, con un archivio salvato dalla posizione stessa
		if (RADICE.exists())
			Files.walk(RADICE.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile)
					.forEach(File::delete);
		RADICE.mkdirs();
		new SystemPath(RADICE.getPath());
		assertTrue(new SistemaSet().controlloDatiSistema());
		new PosizioneSet();
		for (String[] a : ARCHIVIO) {
			Posizione p = new Posizione(chiave(a));
			String[][] valori = { { "CodiceFiscale", a[0] }, { "Denominazione", "PROVA " + a[0].substring(0, 6) },
					{ "CodiceAttivita", a[1] }, { "Anno", "2010" }, { "Progressivo", "1" }, { "CodiceStudio", a[2] },
					{ "ModelloDichiarazione", "2" }, { "MesiAttPerImp", "12" }, { "CodiceCatastale", "H501" },
					{ "Provincia", "RM" }, { "Euro", "1" }, { "F01401", "100000" }, { "F01601", "50000" },
					{ "F00101", a[3] }, { "F02801", String.valueOf(Long.parseLong(a[3]) - 150000) } };
			for (String[] v : valori)
				p.getCampo(v[0]).setValue(v[1]);
			if (a[2].equals("UM12U")) {
				// un'unita' locale con la superficie di vendita
				p.setNumeroQuadriMultipli(1);
				p.getCampo("B00101").setValue("H501");
				p.getCampo("B00401").setValue("100");
			}
			assertTrue(p.eseguiControlliDocumento(), p.getVecMsgErrori().toString());
			assertNotNull(p.calcola());
			assertEquals(a[4].equals("1"), p.getCampo("KFCONG").getValue().equals("0"), a[0]);
			p.salva();
		}
		assertTrue(new PosizioneSet().eliminaStudio(chiave(ARCHIVIO[ELIMINATA])));
	}

	@AfterAll
	static void fine() throws Exception {
		chiudiTutto();
		new SystemPath();
	}

	@AfterEach
	void pulizia() throws Exception {
		chiudiTutto();
	}

	@Test
	public void laPosizioneCalcolataSiStampaInPdfConIDatiELEsito() throws Exception {
		String cf = "VRDLGU85M15F205D";
		esegui(() -> clic("JMenuItemNuova"));
		Container scelta = ((Controller) cima()).getPannelloAttivo();
		SwingUtilities.invokeAndWait(() -> {
			trova(scelta, JTextComponent.class, "CodiceAttivita").setText("464920");
			trova(scelta, JTextComponent.class, "CodiceFiscale").setText(cf);
			trova(scelta, JComboBox.class, "ModelloDichiarazione").setSelectedIndex(1);
			trova(scelta, JComboBox.class, "Anno").setSelectedItem("2010");
		});
		esegui(() -> trova(scelta, JButton.class, "JButtonConferma").doClick());
		PosizioneCtrl ctrl = (PosizioneCtrl) cima();
		FrmPosizione frm = (FrmPosizione) ctrl.getPannelloAttivo();
		assertTrue(MainCtrl.getFinestra().getTitle().contains("C.F.: " + cf + ", Studio: UM36U"));
		String[] campi = { "Denominazione", "VERDI LUIGI", "CodiceCatastale", "F205", "Provincia", "MI",
				"MesiAttPerImp", "12", "F01401", "100000", "F00101", "20000" };
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < campi.length; i += 2)
				scrivi(frm, campi[i], campi[i + 1]);
		});

		// Applica studio mostra l'esito; chiuso l'esito si torna alla posizione
		esegui(() -> clic("JMenuItemApplicaStudio"));
		assertTrue(cima() instanceof EsitoCtrl);
		esegui(() -> clic("JMenuItemChiudi"));
		assertTrue(cima() == ctrl);

		File pdf = new File(STAMPE, cf + ".pdf");
		List<String> dialoghi = esegui(() -> clic("JMenuItemStampa"), "Stampa in formato pdf", "Ok");
		assertEquals(1, dialoghi.size());
		String testo = testoPdf(pdf);
		Posizione posizione = posizione(ctrl);
		assertFalse(posizione.getCampo("KFCONG").getValue().equals("0"));
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		String kgrist = nf.format(Double.parseDouble((String) posizione.getHashCampiMotore().get("KGRIST")));
		assertTrue(testo.contains("Codice Fiscale : " + cf), testo);
		assertTrue(testo.contains("Esito del Calcolo"), testo);
		assertTrue(testo.matches("(?s).*Valore puntuale\\s+" + Pattern.quote(kgrist) + "\\s.*"),
				kgrist + "\n" + testo);
		// i campi compilati, ciascuno con il suo valore, e l'esito
		assertTrue(testo.matches("(?s).*Denominazione o cognome e nome\\s+VERDI LUIGI\\s.*"), testo);
		assertTrue(testo.matches("(?s).*F00101\\s+20000\\s.*") && testo.matches("(?s).*F01401\\s+100000\\s.*"), testo);
		assertTrue(testo.contains("NON CONGRUO"), testo);

		// chiusura senza salvare: la posizione non entra in archivio
		esegui(() -> clic("JMenuItemChiudi"), "chiudere", "Si'", "salvare", "No");
		assertFalse(new PosizioneSet().posizioneInArchivio(new ChiaveStudio(cf, 2010, "464920", "01", "UM36U")));
	}

	@Test
	public void lElencoDellArchivioSiStampa() throws Exception {
		esegui(() -> clic("JMenuItemApri"));
		PannelloApriEliminaPosizione pannello = (PannelloApriEliminaPosizione) ((Controller) cima())
				.getPannelloAttivo();
		JTable tabella = trova(pannello, JTable.class, "TabellaPosizioni");
		Set<String> attese = codici(0, 1, 2);
		assertEquals(attese, colonna(tabella, 0));

		File pdf = new File(STAMPE, "liste.pdf");
		pdf.delete();
		assertEquals(0, esegui(() -> clic("JMenuItemStampa")).size());
		String testo = testoPdf(pdf);
		assertTrue(testo.contains("Apri posizione"), testo);
		assertEquals(attese, codiciNelTesto(testo));
	}

	@Test
	public void gliElenchiMostranoLeLoroPosizioniSiStampanoEApronoUnaPosizione() throws Exception {
		File pdf = new File(STAMPE, "liste.pdf");
		// l'ultimo elenco resta aperto per aprirne una posizione
		Object[][] elenchi = { { FiltraListe.TUTTE, null, codici(0, 1, 2, 3) },
				{ FiltraListe.PER_CODICE_ATTIVITA, "464920", codici(0, 2, 3) },
				{ FiltraListe.NON_CONGRUE, null, codici(1, 2) } };
		for (Object[] e : elenchi) {
			sceltaElenco = d -> {
				trova(d, JRadioButton.class, (String) e[0]).doClick();
				if (e[1] != null)
					trova(d, JComboBox.class, "CodiceAttivita").setSelectedItem(e[1]);
				trova(d, JButton.class, "Ok").doClick();
			};
			List<String> dialoghi = esegui(() -> clic("JMenuItemVisualizzazioneElenchi"));
			assertEquals(List.of("elenchi"), dialoghi);
			assertTrue(cima() instanceof ElenchiCtrl, String.valueOf(e[0]));
			FrmListePannello pannello = (FrmListePannello) ((Controller) cima()).getPannelloAttivo();
			JTable t = pannello.getTabellaEsterno();
			assertEquals(e[2], colonna(t, ListeCtrl.CODICE_FISCALE), String.valueOf(e[0]));
			assertTrue(trova(pannello, JLabel.class, null).getText().startsWith((String) e[0]));
			// le note dicono lo stato di ogni posizione
			for (int r = 0; r < t.getRowCount(); r++) {
				String cf = (String) t.getValueAt(r, ListeCtrl.CODICE_FISCALE);
				String[] a = ARCHIVIO[0];
				for (String[] x : ARCHIVIO)
					if (x[0].equals(cf))
						a = x;
				String nota = a == ARCHIVIO[ELIMINATA] ? "eliminato"
						: a[4].equals("1") ? "non trasferito - congruo" : "non trasferito - non congruo";
				assertTrue(((String) t.getValueAt(r, ListeCtrl.NOTE)).startsWith(nota), a[0]);
			}

			pdf.delete();
			assertEquals(0, esegui(() -> clic("JMenuItemStampa")).size());
			String testo = testoPdf(pdf);
			assertTrue(testo.contains((String) e[0]), testo);
			assertEquals(e[2], codiciNelTesto(testo), testo);
			if (!e[0].equals(FiltraListe.NON_CONGRUE))
				esegui(() -> clic("JMenuItemChiudi"));
		}

		// doppio clic sulla riga della seconda posizione non congrua
		ElenchiCtrl elenchiCtrl = (ElenchiCtrl) cima();
		JTable tabella = ((FrmListePannello) elenchiCtrl.getPannelloAttivo()).getTabellaEsterno();
		String[] a = ARCHIVIO[2];
		int riga = righe(tabella, ListeCtrl.CODICE_FISCALE).indexOf(a[0]);
		esegui(() -> {
			Rectangle r = tabella.getCellRect(riga, ListeCtrl.DENOMINAZIONE, true);
			tabella.dispatchEvent(new MouseEvent(tabella, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
					r.x + 2, r.y + 2, 2, false, MouseEvent.BUTTON1));
		});
		assertTrue(cima() instanceof PosizioneCtrl);
		assertEquals(elenchiCtrl, main.getVecController().elementAt(1));
		PosizioneCtrl ctrl = (PosizioneCtrl) cima();
		assertEquals(chiave(a), posizione(ctrl).getChiave());
		assertTrue(MainCtrl.getFinestra().getTitle()
				.startsWith("C.F.: " + a[0] + ", Studio: " + a[2] + ", Cod. Att.: " + a[1] + ", Prog.: 1"));
		FrmPosizione frm = (FrmPosizione) ctrl.getPannelloAttivo();
		assertEquals(a[0], ((JTextComponent) frm.getComponenteView("CodiceFiscale")).getText());
		// cambiata e salvata la posizione, chiusa (e l'esito, se mostrato) si torna all'elenco, riletto
		SwingUtilities.invokeAndWait(() -> ((JTextComponent) frm.getComponenteView("Denominazione")).setText("NUOVA SRL"));
		esegui(() -> clic("JMenuItemChiudi"), "chiudere", "Si'", "salvare", "Si'");
		if (cima() instanceof EsitoCtrl)
			esegui(() -> clic("JMenuItemChiudi"));
		assertEquals(elenchiCtrl, cima());
		JTable riletta = ((FrmListePannello) elenchiCtrl.getPannelloAttivo()).getTabellaEsterno();
		assertEquals("NUOVA SRL", riletta.getValueAt(righe(riletta, ListeCtrl.CODICE_FISCALE).indexOf(a[0]), ListeCtrl.DENOMINAZIONE));
	}

	// ----------------------------------------------------------------------------------------

	private static ChiaveStudio chiave(String[] a) {
		ChiaveStudio k = new ChiaveStudio(a[0], 2010, a[1], "01", a[2]);
		k.setModelloDic("2");
		k.setEuro(true);
		return k;
	}

	private static Set<String> codici(int... indici) {
		Set<String> s = new TreeSet<String>();
		for (int i : indici)
			s.add(ARCHIVIO[i][0]);
		return s;
	}

	/** i codici fiscali dell'archivio che compaiono nel testo */
	private static Set<String> codiciNelTesto(String testo) {
		Set<String> s = new TreeSet<String>();
		for (String[] a : ARCHIVIO)
			if (testo.contains(a[0]))
				s.add(a[0]);
		return s;
	}

	private static List<String> righe(JTable tabella, int colonna) {
		List<String> l = new ArrayList<String>();
		for (int r = 0; r < tabella.getRowCount(); r++)
			l.add((String) tabella.getValueAt(r, colonna));
		return l;
	}

	private static Set<String> colonna(JTable tabella, int colonna) {
		List<String> l = righe(tabella, colonna);
		Set<String> s = new TreeSet<String>(l);
		assertEquals(l.size(), s.size(), l.toString());
		return s;
	}

	private static String testoPdf(File pdf) throws Exception {
		assertTrue(pdf.isFile(), pdf.getPath());
		byte[] inizio = new byte[5];
		try (InputStream in = new FileInputStream(pdf)) {
			in.read(inizio);
		}
		assertEquals("%PDF-", new String(inizio, "ISO-8859-1"));
		try (PDDocument doc = PDDocument.load(pdf)) {
			assertTrue(doc.getNumberOfPages() > 0);
			return new PDFTextStripper().getText(doc);
		}
	}

	private static Posizione posizione(PosizioneCtrl ctrl) throws Exception {
		Field f = PosizioneCtrl.class.getDeclaredField("posizione");
		f.setAccessible(true);
		return (Posizione) f.get(ctrl);
	}

	private static void scrivi(FrmPosizione frm, String codice, String valore) {
		Object v = frm.getComponenteView(codice);
		assertNotNull(v, codice);
		if (v instanceof JTextComponent)
			((JTextComponent) v).setText(valore);
		else if (v instanceof JCheckBox)
			((JCheckBox) v).setSelected(valore.equals("1"));
		else
			((JComboBox) v).setSelectedItem(valore);
	}

	/** il MainCtrl avviato: ascolta le voci di menu, o vi ascolta un suo controller */
	private static MainCtrl programma() {
		for (ActionListener l : voce("JMenuItemChiudi").getActionListeners())
			if (l instanceof MainCtrl)
				return (MainCtrl) l;
			else if (l instanceof Controller)
				return ((Controller) l).owner;
		return null;
	}

	private static Object cima() {
		return main.getVecController().elementAt(0);
	}

	/** chiude i pannelli aperti, senza salvare */
	private static void chiudiTutto() throws Exception {
		while (main.getVecController().size() > 1) {
			Object prima = cima();
			esegui(() -> ((Controller) prima)
					.actionPerformed(new ActionEvent(MainCtrl.getFinestra(), ActionEvent.ACTION_PERFORMED, "Chiudi")), "chiudere", "Si'", "salvare", "No");
			assertTrue(cima() != prima);
		}
	}

	private static List<String> esegui(Runnable azione, String... risposte) throws Exception {
		return Dialoghi.esegui(sceltaElenco, azione, risposte);
	}

}
