/*
 * Checks PDF printing of a calculated position and of position lists, and the filtered list views,
 * driving the main window's menu items through the Programma helpers. Before each test the archive
 * holds four test positions built by fornitura and loaded by memorizza, the fourth then deleted,
 * so each list can be compared with a known set of fiscal codes. Printed files are read back with
 * PDFBox and searched for the same codes; the last list view is then used to open, change and save
 * a position and see the list reread.
 */
package controller;

import static controller.Programma.ARCHIVIO;
import static controller.Programma.avvia;
import static controller.Programma.chiave;
import static controller.Programma.cima;
import static controller.Programma.esegui;
import static controller.Programma.fornitura;
import static controller.Programma.imposta;
import static controller.Programma.main;
import static controller.Programma.memorizza;
import static controller.Programma.menu;
import static controller.Programma.posizione;
import static controller.Programma.trova;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import libreria.io.SystemPath;
import modelEntity.PosizioneSet;
import modelSession.ChiaveStudio;
import modelSession.FiltraListe;
import modelSession.Posizione;
import viewWin.FrmListePannello;
import viewWin.FrmPosizione;
import viewWin.PannelloApriEliminaPosizione;

/**
 * Stampa in pdf di una posizione calcolata e dell'elenco dell'archivio, elenchi delle posizioni
 * (tutte, non congrue, per codice attivita'), loro stampa e apertura di una posizione, guidati
 * dalle voci di menu della finestra principale come li usa l'utente.
 */
public class StampaElenchiTest {

	/** posizione eliminata dall'archivio; la prima e' congrua, le altre no */
	private static final int ELIMINATA = 3;

	/** archivio delle quattro posizioni di prova, elaborate, con la quarta eliminata */
	@BeforeEach
	void avvio() throws Exception {
		// Empty folders first, then four positions loaded as the batch program does.
		avvia();
		memorizza(fornitura("stampaelenchi", 4));
		// Deletes ARCHIVIO[3] by its key; the test fails if eliminaStudio reports false.
		assertTrue(new PosizioneSet().eliminaStudio(chiave(ARCHIVIO[ELIMINATA])));
	}

	/**
	 * The PDF must show the fiscal code, the calculation outcome, each filled field with its
	 * value, and the point value KGRIST as the number formatter prints it.
	 */
	@Test
	public void laPosizioneCalcolataSiStampaInPdfConIDatiELEsito() throws Exception {
		String cf = "VRDLGU85M15F205D";
		FrmPosizione frm = Programma.nuova(cf);
		Controller ctrl = cima();
		imposta(frm, "Denominazione", "VERDI LUIGI", "CodiceCatastale", "F205", "Provincia", "MI", "MesiAttPerImp", "12",
				"F01401", "100000", "F00101", "20000");
		// calcolata con Applica studio, chiuso l'esito
		menu("JMenuItemApplicaStudio");
		// Closes the outcome, leaving the position on top for Print.
		menu("JMenuItemChiudi");

		File pdf = new File(SystemPath.GERICO_STAMPE, cf + ".pdf");
		// Print reports the written file in a message answered with Ok.
		assertTrue(menu("JMenuItemStampa", "Ok").get(0).contains("Stampa in formato pdf"));
		String testo = testoPdf(pdf);
		Posizione posizione = posizione(ctrl);
		assertFalse(posizione.getCampo("KFCONG").getValue().equals("0"));
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		// Default locale, at least two decimals: 1234.5 becomes 1,234.50 in an English locale.
		String kgrist = nf.format(Double.parseDouble((String) posizione.getHashCampiMotore().get("KGRIST")));
		assertTrue(testo.contains("Codice Fiscale : " + cf), testo);
		assertTrue(testo.contains("Esito del Calcolo"), testo);
		// Pattern.quote takes the number's separators literally; (?s) lets .* cross line breaks.
		assertTrue(testo.matches("(?s).*Valore puntuale\\s+" + Pattern.quote(kgrist) + "\\s.*"),
				kgrist + "\n" + testo);
		// i campi compilati, ciascuno con il suo valore, e l'esito
		assertTrue(testo.matches("(?s).*Denominazione o cognome e nome\\s+VERDI LUIGI\\s.*"), testo);
		assertTrue(testo.matches("(?s).*F00101\\s+20000\\s.*") && testo.matches("(?s).*F01401\\s+100000\\s.*"), testo);
		assertTrue(testo.contains("NON CONGRUO"), testo);

		// chiusura senza salvare: la posizione non entra in archivio
		menu("JMenuItemChiudi", "Si'", "No");
		// Si' to close and No to save leave no archive entry for this key.
		assertFalse(new PosizioneSet().posizioneInArchivio(new ChiaveStudio(cf, 2010, "464920", "01", "UM36U")));
	}

	/**
	 * Open lists the three positions not deleted; Print writes liste.pdf titled Apri posizione
	 * with the same fiscal codes.
	 */
	@Test
	public void lElencoDellArchivioSiStampa() throws Exception {
		menu("JMenuItemApri");
		PannelloApriEliminaPosizione pannello = (PannelloApriEliminaPosizione) cima().getPannelloAttivo();
		JTable tabella = trova(pannello, JTable.class, "TabellaPosizioni");
		Set<String> attese = codici(0, 1, 2);
		assertEquals(attese, colonna(tabella, 0));

		File pdf = new File(SystemPath.GERICO_STAMPE, "liste.pdf");
		menu("JMenuItemStampa");
		String testo = testoPdf(pdf);
		assertTrue(testo.contains("Apri posizione"), testo);
		assertEquals(attese, codiciNelTesto(testo));
	}

	@Test
	public void gliElenchiMostranoLeLoroPosizioniSiStampanoEApronoUnaPosizione() throws Exception {
		// Expected codes: all four including the deleted one; activity 464920 gives rows 0, 2 and
		// 3; non-congruous gives 1 and 2, since 0 is congruous and 3 deleted.
		File pdf = new File(SystemPath.GERICO_STAMPE, "liste.pdf");
		// l'ultimo elenco resta aperto per aprirne una posizione
		Object[][] elenchi = { { FiltraListe.TUTTE, null, codici(0, 1, 2, 3) },
				{ FiltraListe.PER_CODICE_ATTIVITA, "464920", codici(0, 2, 3) },
				{ FiltraListe.NON_CONGRUE, null, codici(1, 2) } };
		for (Object[] e : elenchi) {
			// Answers the filter dialog: clicks the radio button named after the filter, picks the
			// activity code when the row gives one, and confirms.
			Consumer<JDialog> scelta = d -> {
				trova(d, JRadioButton.class, (String) e[0]).doClick();
				if (e[1] != null)
					trova(d, JComboBox.class, "CodiceAttivita").setSelectedItem(e[1]);
				trova(d, JButton.class, "Ok").doClick();
			};
			menu("JMenuItemVisualizzazioneElenchi", scelta);
			assertTrue(cima() instanceof ElenchiCtrl, String.valueOf(e[0]));
			FrmListePannello pannello = (FrmListePannello) cima().getPannelloAttivo();
			JTable t = pannello.getTabellaEsterno();
			assertEquals(e[2], colonna(t, ListeCtrl.CODICE_FISCALE), String.valueOf(e[0]));
			// The list's label text starts with the filter name.
			assertTrue(trova(pannello, JLabel.class, null).getText().startsWith((String) e[0]));
			// le note dicono lo stato di ogni posizione
			for (int r = 0; r < t.getRowCount(); r++) {
				String cf = (String) t.getValueAt(r, ListeCtrl.CODICE_FISCALE);
				String[] a = ARCHIVIO[0];
				// Finds the ARCHIVIO row of this fiscal code; a is compared below by reference,
				// which works because it is always one of ARCHIVIO's own rows.
				for (String[] x : ARCHIVIO)
					if (x[0].equals(cf))
						a = x;
				String nota = a == ARCHIVIO[ELIMINATA] ? "eliminato"
						: a == ARCHIVIO[0] ? "non trasferito - congruo" : "non trasferito - non congruo";
				assertTrue(((String) t.getValueAt(r, ListeCtrl.NOTE)).startsWith(nota), a[0]);
			}

			// Removing the previous print lets testoPdf's file check prove this print wrote
			// liste.pdf.
			pdf.delete();
			menu("JMenuItemStampa");
			String testo = testoPdf(pdf);
			assertTrue(testo.contains((String) e[0]), testo);
			assertEquals(e[2], codiciNelTesto(testo), testo);
			// Only the non-congruous list stays open, for the double click below.
			if (!e[0].equals(FiltraListe.NON_CONGRUE))
				menu("JMenuItemChiudi");
		}

		// doppio clic sulla riga della seconda posizione non congrua
		ElenchiCtrl elenchiCtrl = (ElenchiCtrl) cima();
		JTable tabella = ((FrmListePannello) elenchiCtrl.getPannelloAttivo()).getTabellaEsterno();
		String[] a = ARCHIVIO[2];
		int riga = righe(tabella, ListeCtrl.CODICE_FISCALE).indexOf(a[0]);
		// Sends a two-click MOUSE_CLICKED event two pixels inside the name cell of ARCHIVIO[2]'s
		// row, on the event thread.
		esegui(() -> {
			Rectangle r = tabella.getCellRect(riga, ListeCtrl.DENOMINAZIONE, true);
			tabella.dispatchEvent(new MouseEvent(tabella, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
					r.x + 2, r.y + 2, 2, false, MouseEvent.BUTTON1));
		});
		assertTrue(cima() instanceof PosizioneCtrl);
		// The opened position sits above the list controller, now at index 1.
		assertEquals(elenchiCtrl, main.getVecController().elementAt(1));
		Controller ctrl = cima();
		// The key equals Programma.chiave's, with model 2 and euro set.
		assertEquals(chiave(a), posizione(ctrl).getChiave());
		assertTrue(MainCtrl.getFinestra().getTitle()
				.startsWith("C.F.: " + a[0] + ", Studio: " + a[2] + ", Cod. Att.: " + a[1] + ", Prog.: 1"));
		FrmPosizione frm = (FrmPosizione) ctrl.getPannelloAttivo();
		assertEquals(a[0], ((JTextComponent) frm.getComponenteView("CodiceFiscale")).getText());
		// cambiata e salvata la posizione, chiusa (e l'esito, se mostrato) si torna all'elenco, riletto
		imposta(frm, "Denominazione", "NUOVA SRL");
		// Si' to close, Si' to save; an outcome may follow the save, so it is closed only if on
		// top.
		menu("JMenuItemChiudi", "Si'", "Si'");
		if (cima() instanceof EsitoCtrl)
			menu("JMenuItemChiudi");
		assertEquals(elenchiCtrl, cima());
		JTable riletta = ((FrmListePannello) elenchiCtrl.getPannelloAttivo()).getTabellaEsterno();
		// The list is reread after the close: ARCHIVIO[2]'s row shows the new name.
		assertEquals("NUOVA SRL", riletta.getValueAt(righe(riletta, ListeCtrl.CODICE_FISCALE).indexOf(a[0]), ListeCtrl.DENOMINAZIONE));
	}

	// ----------------------------------------------------------------------------------------

	private static Set<String> codici(int... indici) {
		// Sorted fiscal codes at the given ARCHIVIO indexes: codici(1, 2) gives the codes of rows
		// 1 and 2.
		Set<String> s = new TreeSet<String>();
		for (int i : indici)
			s.add(ARCHIVIO[i][0]);
		return s;
	}

	/** i codici fiscali dell'archivio che compaiono nel testo */
	private static Set<String> codiciNelTesto(String testo) {
		// Only the four known codes are searched, so other PDF text does not matter.
		Set<String> s = new TreeSet<String>();
		for (String[] a : ARCHIVIO)
			if (testo.contains(a[0]))
				s.add(a[0]);
		return s;
	}

	/**
	 * One column's values in the table's row order.
	 */
	private static List<String> righe(JTable tabella, int colonna) {
		List<String> l = new ArrayList<String>();
		for (int r = 0; r < tabella.getRowCount(); r++)
			l.add((String) tabella.getValueAt(r, colonna));
		return l;
	}

	/**
	 * Fails on a repeated code, so comparing sets also proves each position is listed once.
	 */
	private static Set<String> colonna(JTable tabella, int colonna) {
		List<String> l = righe(tabella, colonna);
		Set<String> s = new TreeSet<String>(l);
		assertEquals(l.size(), s.size(), l.toString());
		return s;
	}

	/**
	 * Requires an existing file starting with the %PDF- header and with at least one page, then
	 * returns the text PDFTextStripper extracts.
	 */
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

}
