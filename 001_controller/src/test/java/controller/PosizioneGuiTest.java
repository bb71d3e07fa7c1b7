/*
 * Drives the Posizione menu, the position tabs and the lists of archived positions through the
 * main window's menu items and buttons, as a user would, using the shared helpers of Programma.
 * Each test starts from avvia, so the archive, recovery and machines files begin empty and only
 * MainCtrl is on the controller stack. Results are checked in three places: the widgets at the
 * window's center, the controller stack (top at index 0), and the files under SystemPath that the
 * program writes. The extra arguments of menu, clic, scheda and riavvia answer, in order, the
 * dialogs a step raises, and a step given no answers fails if any dialog appears.
 */
package controller;

import static controller.Programma.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import libreria.io.SystemPath;
import modelEntity.PosizioneSet;
import modelEntity.RigaPosizioneSet;
import modelSession.ChiaveStudio;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import viewWin.FrmPosizione;

/**
 * I lavori del menu Posizione e dell'elenco delle posizioni trasferibili, comandati dalla finestra
 * principale come farebbe l'utente; poi le regole su cui poggiano: la pila dei controller e le
 * voci di menu abilitate.
 */
class PosizioneGuiTest {

	/**
	 * Must equal the tab title exactly, apostrophe included, because scheda finds the tab with
	 * indexOfTab and the first test compares it with getTitleAt.
	 */
	private static final String LOCALI = "Unita' locali";

	@BeforeEach
	void avvio() throws Exception {
		// Disposes every window, deletes the archivi, archiviperunico, stampe and sistema folders
		// and starts the program again, so no test sees files or locks left by another.
		avvia();
	}

	/**
	 * Same fiscal code, year, activity code, progressive and study that nuova(cf) chooses, so riga
	 * can look up the rows these tests archive.
	 */
	private static ChiaveStudio chiave(String cf) {
		return new ChiaveStudio(cf, 2010, "464920", "1", "UM36U");
	}

	/**
	 * Reads the archived row through a new PosizioneSet, so the tests can check the deleted and
	 * transferred flags written by the menu commands.
	 */
	private static RigaPosizioneSet riga(String cf) {
		return new PosizioneSet().getDocumento(chiave(cf));
	}

	/**
	 * Row count of the TabellaPosizioni table in the center panel; trova fails the test if the
	 * center holds no such table.
	 */
	private static int righe() {
		return ((JTable) trova((Container) centro(), "TabellaPosizioni")).getRowCount();
	}

	/**
	 * New shows the choice panel; confirming it opens the five tabs filled from the chosen key,
	 * puts the fiscal code and study in the window title and records the position in the machines
	 * file.
	 */
	@Test
	void nuovaApreLeSchedeDelloStudioEBloccaIlDocumento() throws Exception {
		menu("JMenuItemNuova");
		assertEquals("PannelloNuovaPosizione", centro().getName());
		// nuova clicks New again, which is disabled while the choice panel is shown (see
		// leVociDiMenuSonoQuelleDellaPaginaAttiva), so it fills in this same panel.
		FrmPosizione frm = nuova(CF);
		assertSame(frm, centro());
		assertEquals(List.of("Dati generali", "Personale", LOCALI, "Elementi specifici", "elementi contabili"),
				List.of(frm.getTitleAt(0), frm.getTitleAt(1), frm.getTitleAt(2), frm.getTitleAt(3), frm.getTitleAt(4)));
		assertEquals(CF, campo(frm, "CodiceFiscale").getText());
		assertEquals("UM36U", campo(frm, "CodiceStudio").getText());
		// The activity code comes from the choice panel and cannot be edited in the form.
		assertFalse(campo(frm, "CodiceAttivita").isEnabled());
		assertTrue(MainCtrl.getFinestra().getTitle().contains("C.F.: " + CF + ", Studio: UM36U"));
		// While the position is open its key appears in the machines file; the tests that close,
		// delete or refuse restoring expect that file to be empty again.
		assertTrue(leggi(SystemPath.FILE_MACCHINE).contains("*1*UM36U" + CF + "46492012010*"));
	}

	/**
	 * Values are checked one key event at a time: rejected text stays red until it is complete or
	 * the field is left, and leaving the general-data tab with an invalid quadro asks whether to
	 * stay.
	 */
	@Test
	void iValoriErratiSonoRossiEIlCambioSchedaNeControllaIQuadro() throws Exception {
		FrmPosizione frm = nuova(CF);
		// Typing 13 sends 1 and then 13: the 1 is accepted into the model and the 13 is not, which
		// is why the field later falls back to 1.
		JTextField mesi = campo(frm, "MesiAttPerImp");
		// un codice si scrive un tasto alla volta: i testi incompleti restano, in rosso, fino al codice intero
		JTextField comune = campo(frm, "CodiceCatastale");
		scrivi(comune, "H50");
		assertEquals(List.of("H50", Color.red), List.of(comune.getText(), comune.getForeground()));
		scrivi(comune, "H501");
		// Only the complete code reaches the model of the Posizione held by the top controller,
		// read through its private field.
		assertEquals(List.of("H501", "H501", Color.black), List.of(comune.getText(),
				posizione(cima()).getCampo("CodiceCatastale").getValue(), comune.getForeground()));
		scrivi(mesi, "13");
		assertEquals(List.of("13", Color.red), List.of(mesi.getText(), mesi.getForeground()));
		// uscendo dal campo il "13" rifiutato lascia il "1" del modello, col messaggio
		scheda(frm, LOCALI);
		// The revert after the focus loss is queued on the event thread; waiting on an empty task
		// lets it run before the text is read.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("1", mesi.getText());
		assertTrue(mesi.getToolTipText().contains("compreso tra 0 e 12"), mesi.getToolTipText());
		scheda(frm, "Dati generali");
		scrivi(mesi, "");
		// Si': si resta sul quadro, con il campo in rosso; No: si passa comunque alla scheda
		List<String> msg = scheda(frm, LOCALI, "Si'");
		// The message starts with the title of the tab being left and names the missing field
		// code.
		assertTrue(msg.get(0).startsWith("Dati generali:") && msg.get(0).contains("MesiAttPerImp deve essere presente"), msg.get(0));
		// Answering Si' keeps the general-data tab, index 0, selected.
		assertEquals(0, frm.getSelectedIndex());
		assertEquals(Color.red, mesi.getForeground());
		scheda(frm, LOCALI, "No");
		assertEquals(LOCALI, frm.getTitleAt(frm.getSelectedIndex()));
		scheda(frm, "Dati generali");
		// With 12 in range, the switch below passes without a dialog, since scheda given no
		// answers fails on any dialog.
		scrivi(mesi, "12");
		scheda(frm, "Elementi specifici");
		assertEquals("Elementi specifici", frm.getTitleAt(frm.getSelectedIndex()));
		assertEquals(Color.black, mesi.getForeground());
	}

	/**
	 * Add clears the fields for a new unit, the selection buttons change which unit the fields
	 * show, and Remove asks before dropping the selected unit and renumbers the rest.
	 */
	@Test
	void leUnitaLocaliSiAggiungonoSelezionanoERimuovono() throws Exception {
		FrmPosizione frm = nuova(CF);
		// On a fresh form the general data fail their checks, so the switch asks; No moves to the
		// tab anyway.
		scheda(frm, LOCALI, "No");
		Container tab = (Container) frm.getSelectedComponent();
		// Town, employees and unit-number fields of the unit being shown.
		JTextField comune = campo(frm, "B00101"), addetti = campo(frm, "B00301"), numero = campo(frm, "B00001");
		scrivi(comune, "H501");
		scrivi(addetti, "3");
		clic(tab, "Aggiungi");
		// After Add the fields show the new unit two, with an empty town and 0 employees.
		assertEquals(List.of("", "0", "2"), List.of(comune.getText(), addetti.getText(), numero.getText()));
		scrivi(comune, "F205");
		// F205, typed into unit two, must be kept when unit one is shown, as the next two steps
		// prove.
		clic(tab, "SelezioneQM_0");
		assertEquals(List.of("H501", "3"), List.of(comune.getText(), addetti.getText()));
		clic(tab, "SelezioneQM_1");
		assertEquals("F205", comune.getText());
		clic(tab, "SelezioneQM_0");
		// No keeps both units, so the number field still shows 2.
		assertTrue(clic(tab, "Rimuovi", "No").get(0).contains("Unita' 1"));
		assertEquals("2", numero.getText());
		clic(tab, "Rimuovi", "Si'");
		// la seconda unita' diventa la prima
		assertEquals(List.of("F205", "1"), List.of(comune.getText(), numero.getText()));
		// With one unit left, the selector of a second unit is disabled.
		assertFalse(((AbstractButton) trova(tab, "SelezioneQM_1")).isEnabled());
	}

	/**
	 * Save writes a *-separated record to the archive and empties the recovery file; closing after
	 * a save first shows the outcome, and closing that returns to the choice panel with the lock
	 * released.
	 */
	@Test
	void salvaScriveLaPosizioneNellArchivioEChiudiTornaAllaScelta() throws Exception {
		FrmPosizione frm = nuova(CF);
		compila(frm, "ROSSI MARIO");
		scheda(frm, "Elementi specifici");
		// Switching tab writes the open values to the recovery file.
		assertTrue(leggi(SystemPath.FILE_RECOVERY).contains("B00301=3"));
		menu("JMenuItemSalva");
		String archivio = leggi(SystemPath.FILE_STUDI);
		// The record starts with fiscal code, study, activity code, progressive, year and name;
		// the 2009 copy test reads the year as field 4.
		assertTrue(archivio.startsWith(CF + "*UM36U*464920*1*2010*ROSSI MARIO*"), archivio);
		// Each code=value must be a whole * item, or the last item of the record once the trailing
		// newline is trimmed.
		for (String v : new String[] { "MesiAttPerImp=12", "CodiceCatastale=H501", "B00101=H501", "B00301=3", "B00001=1" })
			assertTrue(archivio.contains("*" + v + "*") || archivio.trim().endsWith("*" + v), v);
		assertEquals("", leggi(SystemPath.FILE_RECOVERY));
		// salvata ma con l'esito non ancora visto: la chiusura mostra l'esito
		assertTrue(menu("JMenuItemChiudi", "Si'").get(0).contains("chiudere la posizione"));
		// Closing pushed the outcome controller above the position instead of closing it.
		assertEquals(List.of("EsitoCtrl", "PosizioneCtrl", "MainCtrl"), pila());
		// Closing the outcome also closes the saved position, leaving the choice panel.
		menu("JMenuItemChiudi");
		assertEquals("PannelloNuovaPosizione", centro().getName());
		assertEquals("", leggi(SystemPath.FILE_MACCHINE).trim());
	}

	/**
	 * Close asks first whether to close (No keeps the form) and then whether to save; refusing the
	 * save leaves the archive empty and releases the lock.
	 */
	@Test
	void chiudiChiedeConfermaESalvataggio() throws Exception {
		FrmPosizione frm = nuova(CF);
		scrivi(campo(frm, "Denominazione"), "ROSSI MARIO");
		menu("JMenuItemChiudi", "No");
		assertSame(frm, centro());
		List<String> msg = menu("JMenuItemChiudi", "Si'", "No");
		assertTrue(msg.get(1).contains("salvare la posizione"), msg.get(1));
		assertEquals(List.of("PosizioneCtrl", "MainCtrl"), pila());
		assertEquals("PannelloNuovaPosizione", centro().getName());
		assertEquals("", leggi(SystemPath.FILE_STUDI));
		assertEquals("", leggi(SystemPath.FILE_MACCHINE).trim());
		// Closing the choice panel leaves only MainCtrl and the default window title.
		menu("JMenuItemChiudi");
		assertEquals(List.of("MainCtrl"), pila());
		assertEquals(MainCtrl.getFinestra().TITOLO_FINESTRA, MainCtrl.getFinestra().getTitle());
	}

	/**
	 * Open lists both archived positions; running it on a selected row pushes a second
	 * PosizioneCtrl above the list and loads the saved values.
	 */
	@Test
	void apriElencaLArchivioERiapreLaPosizioneConISuoiValori() throws Exception {
		archivia(CF, "ROSSI MARIO");
		archivia(CF2, "BIANCHI LUCA");
		menu("JMenuItemApri");
		assertEquals(2, righe());
		JTable tabella = (JTable) trova((Container) centro(), "TabellaPosizioni");
		// The row order is not fixed, so the row of CF is found from column 0.
		int r = tabella.getValueAt(0, 0).equals(CF) ? 0 : 1;
		// The selection changes on the event thread through esegui, which also fails if that opens
		// a dialog.
		esegui(() -> tabella.setRowSelectionInterval(r, r));
		assertEquals("ROSSI MARIO", tabella.getValueAt(r, 1));
		clic((Container) centro(), "JButtonEsegui");
		FrmPosizione frm = (FrmPosizione) centro();
		assertEquals(List.of("PosizioneCtrl", "PosizioneCtrl", "MainCtrl"), pila());
		assertEquals(List.of("ROSSI MARIO", "12", "H501", "H501", "3"),
				List.of(campo(frm, "Denominazione").getText(), campo(frm, "MesiAttPerImp").getText(),
						campo(frm, "CodiceCatastale").getText(), campo(frm, "B00101").getText(),
						campo(frm, "B00301").getText()));
		// Reopening locks the position again in the machines file.
		assertTrue(leggi(SystemPath.FILE_MACCHINE).contains("*1*UM36U" + CF));
	}

	/**
	 * Delete asks before acting; Si' removes the row and sets the deleted flag to 1, the other
	 * position keeps 0, and Open no longer lists it.
	 */
	@Test
	void eliminaTogliLaPosizioneDallElenco() throws Exception {
		archivia(CF, "ROSSI MARIO");
		archivia(CF2, "BIANCHI LUCA");
		menu("JMenuItemElimina");
		assertEquals(2, righe());
		List<String> msg = clic((Container) centro(), "JButtonEsegui", "No");
		assertTrue(msg.get(0).startsWith("Si vuole eliminare la posizione"), msg.get(0));
		assertEquals(2, righe());
		clic((Container) centro(), "JButtonEsegui", "Si'");
		assertEquals(1, righe());
		// The test selects no row, so the deleted one is read back from the flags: CF if its flag
		// is 1, otherwise CF2.
		String eliminata = riga(CF).getFlagEliminato().equals("1") ? CF : CF2;
		assertEquals("1", riga(eliminata).getFlagEliminato());
		assertEquals("0", riga(eliminata.equals(CF) ? CF2 : CF).getFlagEliminato());
		assertEquals("", leggi(SystemPath.FILE_MACCHINE).trim());
		menu("JMenuItemChiudi");
		menu("JMenuItemApri");
		assertEquals(1, righe());
	}

	/**
	 * Transfer setup lists untransferred positions; running it drops the row, sets the transferred
	 * flag and writes the position to the declaration folder, from which it can be loaded back.
	 */
	@Test
	void predisposizioneSegnaLaPosizioneTrasferita() throws Exception {
		archivia(CF, "ROSSI MARIO");
		menu("JMenuItemPredisposizione");
		assertEquals(1, righe());
		clic((Container) centro(), "JButtonEsegui");
		assertEquals(0, righe());
		assertEquals("1", riga(CF).getFlagTrasferito());
		assertEquals("", leggi(SystemPath.FILE_MACCHINE).trim());
		menu("JMenuItemChiudi");
		menu("JMenuItemApri");
		// Column 7 of the Open list shows the transferred state.
		assertEquals("trasferita", ((JTable) trova((Container) centro(), "TabellaPosizioni")).getValueAt(0, 7));
		// i record S e T della posizione sono negli archivi per la dichiarazione e si riacquisiscono
		File trasferito = new File(SystemPath.GERICO_ARCHIVI_PER_UNICO, CF + "_464920_1_2010.txt");
		// The file starts with an S record, as the files written by Programma.fornitura do.
		assertTrue(leggi(trasferito.getPath()).startsWith("S"), trasferito.getPath());
		new File(SystemPath.FILE_STUDI).delete();
		// With the archive deleted, memorizza loads the transferred file as the batch program
		// would, and the name comes back.
		memorizza(trasferito);
		assertEquals("ROSSI MARIO", riga(CF).getDenominazione().trim());
	}

	/**
	 * Save to current year copies a 2009 position into 2010; a second attempt finds the copy and
	 * shows a message with only Ok.
	 */
	@Test
	void salvaAnno2010CopiaUnaPosizione2009UnaSolaVolta() throws Exception {
		FrmPosizione frm = nuova("464920", CF, 1, "2009");
		compila(frm, "ROSSI MARIO");
		menu("JMenuItemSalva");
		menu("JMenuItemSalvaAnnoAttuale");
		List<String> anni = new ArrayList<String>();
		for (String r : leggi(SystemPath.FILE_STUDI).split("\n"))
			anni.add(r.split("\\*")[4]);
		// The 2009 record and its 2010 copy make two archive lines, in that order.
		assertEquals(List.of("2009", "2010"), anni);
		List<String> msg = menu("JMenuItemSalvaAnnoAttuale", "Ok");
		assertTrue(msg.get(0).contains("gia' presente"), msg.get(0));
	}

	/**
	 * A position left open when the windows vanish is offered on the next start: Si' reopens it
	 * from the recovery file, No discards it, and either answer empties that file.
	 */
	@Test
	void unaPosizioneLasciataNelRecoveryEOffertaAllAvvio() throws Exception {
		FrmPosizione frm = nuova(CF);
		compila(frm, "ROSSI MARIO");
		scheda(frm, "Elementi specifici");
		// uscita anomala: la finestra sparisce con la posizione aperta
		List<String> msg = riavvia("Si'");
		// The startup message names the fiscal code and the study of the position left open.
		assertTrue(msg.get(0).contains(CF) && msg.get(0).contains("UM36U"), msg.get(0));
		assertEquals(List.of("PosizioneCtrl", "MainCtrl"), pila());
		frm = (FrmPosizione) centro();
		// A general-data value and a unit value both come back, so the recovery file held both
		// tabs.
		assertEquals(List.of("ROSSI MARIO", "3"), List.of(campo(frm, "Denominazione").getText(), campo(frm, "B00301").getText()));
		assertEquals("", leggi(SystemPath.FILE_RECOVERY));
		// The switch writes the recovery file again, giving the next start a position to offer.
		scheda(frm, LOCALI);
		riavvia("No");
		assertEquals(List.of("MainCtrl"), pila());
		assertEquals("", leggi(SystemPath.FILE_RECOVERY));
		// rifiutato il ripristino, la posizione non resta bloccata da questa macchina
		assertFalse(leggi(SystemPath.FILE_MACCHINE).contains(CF), leggi(SystemPath.FILE_MACCHINE));
		// Neither start saved the position to the archive.
		assertEquals("", leggi(SystemPath.FILE_STUDI));
	}

	/**
	 * Runs Programma.main in a separate JVM in a new folder; main ends with System.exit(3) if it
	 * gets back, so exit code 0 shows the program itself exited while closing the window.
	 */
	@Test
	void esciChiudeLaPosizioneRilasciaIBlocchiEdEsceConCodiceZero() throws Exception {
		File cartella = cartella("esci");
		File uscita = new File(cartella, "uscita.txt");
		// The process output becomes the failure message.
		assertEquals(0, processo(cartella, uscita, "controller.Programma"), leggi(uscita.getPath()));
		// Paths are relative to the process working folder, where that run keeps its sistema and
		// archivi folders.
		assertEquals("", leggi(new File(cartella, "sistema/macchine.txt").getPath()).trim());
		assertEquals("", leggi(new File(cartella, "sistema/recovery.txt").getPath()));
		assertEquals("", leggi(new File(cartella, "archivi/studi.txt").getPath()));
	}

	/**
	 * New pushes the choice panel, confirming it pushes the position, Apply study pushes the
	 * outcome, and each Close pops back to the previous page and title.
	 */
	@Test
	void laPilaDeiControllerHaInCimaQuelloAttivo() throws Exception {
		assertEquals(List.of("MainCtrl"), pila());
		menu("JMenuItemNuova");
		assertEquals(List.of("PosizioneCtrl", "MainCtrl"), pila());
		FrmPosizione frm = nuova(CF);
		assertEquals(List.of("PosizioneCtrl", "PosizioneCtrl", "MainCtrl"), pila());
		PosizioneCtrl posizione = (PosizioneCtrl) cima();
		// The field menuVuoto is false on the top position controller and true on the choice-panel
		// controller below it.
		assertTrue(!posizione.menuVuoto && ((PosizioneCtrl) main.getVecController().get(1)).menuVuoto);
		compila(frm, "ROSSI MARIO");
		String titolo = MainCtrl.getFinestra().getTitle();
		menu("JMenuItemApplicaStudio");
		assertEquals(List.of("EsitoCtrl", "PosizioneCtrl", "PosizioneCtrl", "MainCtrl"), pila());
		// l'esito passa alla posizione sottostante i comandi che non sono suoi (guida assente)
		new File(SystemPath.GERICO_GUIDA + "um36u", "territor.htm").delete();
		// The outcome does not handle Territoriality and passes it to the position below; with the
		// help file deleted, this message results.
		assertEquals(List.of("Territorialita' non presente"), menu("JMenuItemTerritorialita", "Ok"));
		menu("JMenuItemChiudi");
		// Closing the outcome restores the same controller, form and title as before Apply study.
		assertSame(posizione, cima());
		assertSame(frm, centro());
		assertEquals(titolo, MainCtrl.getFinestra().getTitle());
		menu("JMenuItemChiudi", "Si'", "No");
		assertEquals(List.of("PosizioneCtrl", "MainCtrl"), pila());
		menu("JMenuItemChiudi");
		assertEquals(List.of("MainCtrl"), pila());
		// The cover label is found by its accessible name.
		assertEquals("Copertina", ((JLabel) centro()).getAccessibleContext().getAccessibleName());
	}

	/**
	 * Enabled menu items follow the active page (home, list or choice panel, position, outcome),
	 * and toolbar buttons follow the menu items.
	 */
	@Test
	void leVociDiMenuSonoQuelleDellaPaginaAttiva() throws Exception {
		Set<String> home = Set.of("JMenuItemNuova", "JMenuItemApri", "JMenuItemElimina", "JMenuItemEsci",
				"JMenuItemNuovaAcquisizione", "JMenuItemPredisposizione", "JMenuItemVisualizzazioneElenchi",
				"JMenuItemSalvataggioArchivi", "JMenuItemRipristinoArchivi", "JMenuItemModalitaOperative");
		Set<String> elenco = Set.of("JMenuItemModalitaOperative", "JMenuItemChiudi", "JMenuItemStampa");
		Set<String> aiuti = Set.of("JMenuItemIstruzioni", "JMenuItemCluster", "JMenuItemTerritorialita",
				"JMenuItemIndici", "JMenuItemNormalita");
		Set<String> posizione = new TreeSet<String>(aiuti);
		posizione.addAll(List.of("JMenuItemSalva", "JMenuItemStampa", "JMenuItemChiudi", "JMenuItemApplicaStudio",
				"JMenuItemCalcoloRiduzioni", "JMenuItemModalitaOperative"));
		Set<String> esito = new TreeSet<String>(aiuti);
		esito.addAll(List.of("JMenuItemChiudi", "JMenuItemModalitaOperative"));
		// abilitate collects only enabled JMenuItem names, so toolbar buttons are checked
		// separately.
		assertEquals(new TreeSet<String>(home), abilitate());
		menu("JMenuItemNuova");
		assertEquals(new TreeSet<String>(elenco), abilitate());
		// il modulo della nuova posizione non ha posizioni da stampare
		assertEquals(List.of("Nessuna posizione con i requisiti richiesti presente"), menu("JMenuItemStampa", "Ok"));
		// i pulsanti della barra seguono le voci di menu
		assertFalse(voce("JToolBarButtonNuova").isEnabled());
		assertTrue(voce("JToolBarButtonChiudi").isEnabled());
		compila(nuova(CF), "ROSSI MARIO");
		assertEquals(posizione, abilitate());
		assertTrue(voce("JToolBarButtonSalva").isEnabled());
		menu("JMenuItemApplicaStudio");
		assertEquals(esito, abilitate());
		// una voce disabilitata non fa nulla
		menu("JMenuItemNuova");
		// New is disabled under the outcome, so EsitoCtrl stays on top.
		assertEquals("EsitoCtrl", pila().get(0));
		menu("JMenuItemChiudi");
		assertEquals(posizione, abilitate());
		// Si' to close the position, No to saving; the next Close leaves the choice panel.
		menu("JMenuItemChiudi", "Si'", "No");
		menu("JMenuItemChiudi");
		assertEquals(new TreeSet<String>(home), abilitate());
		assertTrue(voce("JToolBarButtonNuova").isEnabled());
		archivia(CF, "ROSSI MARIO");
		menu("JMenuItemApri");
		// The Open list enables the same items as the choice panel.
		assertEquals(new TreeSet<String>(elenco), abilitate());
	}
}
