/*
 * Each test drives the main window the way a user would: it restarts the program, opens menu
 * items, finds components by name in the central panel and clicks them, with the trailing
 * arguments of menu and clic serving as the replies to the dialogs that follow. Results are
 * checked on disk and in the Apri list. elencoApri opens that list and closes it again, so it can
 * sit between menu steps without leaving a panel open.
 */
package controller;

import static controller.Programma.ARCHIVIO;
import static controller.Programma.avvia;
import static controller.Programma.cartella;
import static controller.Programma.centro;
import static controller.Programma.clic;
import static controller.Programma.fornitura;
import static controller.Programma.memorizza;
import static controller.Programma.menu;
import static controller.Programma.trova;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import libreria.io.SystemPath;

/**
 * Le funzioni di menu Acquisizione archivi esterni, Salvataggio/Ripristino archivi e Aiuto,
 * eseguite dalla finestra principale come farebbe l'utente.
 */
public class ArchiviEsterniGuidaTest {

	@BeforeEach
	void avvio() throws Exception {
		avvia();
	}

	@Test
	public void lAcquisizioneDiUnaFornituraNeMemorizzaLePosizioni() throws Exception {
		File fornitura = fornitura("acquisizione", 3);
		menu("JMenuItemNuovaAcquisizione");
		Container pannello = (Container) centro();
		clic(pannello, "SfogliaFornitura", fornitura.getPath());
		clic(pannello, "AvviaAcquisizione");
		JTextArea riepilogo = trova(pannello, JTextArea.class, "Riepilogo");
		String[] testo = new String[1];
		// The acquisition runs on its own thread, so the summary is read every 100 ms on the event
		// thread until it reports the stored positions or 60 seconds pass. If the wait runs out,
		// the assertions below fail on the last text read.
		for (long fine = System.currentTimeMillis() + 60000; testo[0] == null || !testo[0].contains("Posizioni memorizzate")
				&& System.currentTimeMillis() < fine; Thread.sleep(100))
			SwingUtilities.invokeAndWait(() -> testo[0] = riepilogo.getText());
		assertTrue(testo[0].contains("Posizioni lette dalla fornitura: 3"), testo[0]);
		assertTrue(testo[0].contains("Posizioni elaborate: 3"), testo[0]);
		assertTrue(testo[0].contains("Posizioni memorizzate: 3"), testo[0]);
		assertTrue(new File(fornitura.getParentFile(), SystemPath.FILE_ESITO).exists());
		assertTrue(trova(pannello, "VisualizzaEsito").isEnabled());
		// A zero-length machines file means this station is left with no open list once the
		// acquisition ends.
		assertEquals(0, new File(SystemPath.FILE_MACCHINE).length());

		menu("JMenuItemChiudi");
		// The three positions read from the supply file show up in the Apri list in the same order
		// as ARCHIVIO.
		assertEquals(List.of(ARCHIVIO[0][0], ARCHIVIO[1][0], ARCHIVIO[2][0]), elencoApri());
	}

	@Test
	public void unaPosizioneEliminataTornaColRipristinoDegliArchivi() throws Exception {
		memorizza(fornitura("archivi", 3));
		File salvataggio = cartella("salvataggio");
		// The folder path answers the save prompt and "Ok" closes the confirmation; studi.txt in
		// that folder shows the archive was copied.
		menu("JMenuItemSalvataggioArchivi", salvataggio.getPath(), "Ok");
		assertTrue(new File(salvataggio, "studi.txt").exists());

		menu("JMenuItemElimina");
		// Confirming the deletion with "Si'" removes one position, so the list drops from 3 to 2.
		clic((Container) centro(), "JButtonEsegui", "Si'");
		menu("JMenuItemChiudi");
		assertEquals(2, elencoApri().size());

		// Restoring from the same folder brings back the state saved before the deletion, so the
		// list is back to 3.
		menu("JMenuItemRipristinoArchivi", salvataggio.getPath(), "Si'", "Ok");
		assertEquals(3, elencoApri().size());
	}

	@Test
	public void laGuidaOperativaELePagineDelloStudioSiAprono() throws Exception {
		// le pagine si aprono con il visualizzatore del sistema; una pagina assente da' un messaggio
		assertTrue(new File(SystemPath.GERICO_GUIDA_GEN_GUIDAOPERATIVA).isFile());
		menu("JMenuItemModalitaOperative");
		memorizza(fornitura("guida", 1));
		menu("JMenuItemApri");
		clic((Container) centro(), "JButtonEsegui");
		// le pagine dello studio sono installate all'avvio; UM36U non ha territorialita'
		assertTrue(new File(SystemPath.GERICO_GUIDA + "um36u", "cluster.htm").isFile());
		menu("JMenuItemCluster");
		// menu returns the texts of the dialogs it answered; the first one says the territoriality
		// page is missing for UM36U.
		assertTrue(menu("JMenuItemTerritorialita", "Ok").get(0).contains("non presente"));

		// chiusura della posizione, senza salvarla: libera il documento
		menu("JMenuItemChiudi", "Si'", "No");
		assertEquals(0, new File(SystemPath.FILE_MACCHINE).length());
	}

	/** codici fiscali dell'elenco Apri, che poi viene chiuso */
	private static List<String> elencoApri() throws Exception {
		menu("JMenuItemApri");
		JTable t = trova((Container) centro(), JTable.class, "TabellaPosizioni");
		List<String> cf = new ArrayList<String>();
		for (int i = 0; i < t.getRowCount(); i++)
			cf.add((String) t.getValueAt(i, 0));
		menu("JMenuItemChiudi");
		return cf;
	}

}
