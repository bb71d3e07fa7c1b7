package controller;

import static controller.Programma.ARCHIVIO;
import static controller.Programma.fornitura;
import static controller.Programma.leggi;
import static controller.Programma.processo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import libreria.io.SystemPath;

/**
 * Il programma batch (InvisibileCtrl) in un processo a parte, su una fornitura di tre posizioni di
 * due studi, con elaborazione e memorizzazione: la terza posizione ha 13 mesi di attivita' e viene
 * scartata.
 */
public class InvisibileCtrlTest {

	@Test
	public void laFornituraVieneControllataElaborataEMemorizzata() throws Exception {
		new SystemPath();
		File file = fornitura("batch", 3);
		File dir = file.getParentFile();
		List<String> righe = Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1);
		// terza posizione: MesiAttPerImp (dopo ModelloDichiarazione e Riservato1) a 13
		righe.set(4, righe.get(4).substring(0, 104) + "13" + righe.get(4).substring(106));
		// The file is written back with the same charset and CRLF endings, so every other byte
		// stays as generated.
		Files.write(file.toPath(), (String.join("\r\n", righe) + "\r\n").getBytes(StandardCharsets.ISO_8859_1));

		// un'altra postazione, col nome che comincia con quello di questa, ha un elenco aperto
		String altra = InetAddress.getLocalHost().getHostName() + "0*2*";
		new File(dir, "sistema").mkdirs();
		Files.write(new File(dir, "sistema/macchine.txt").toPath(), (altra + "\n").getBytes());

		File uscita = new File(dir, "uscita.txt");
		// The exit code is 0 even though one position is discarded.
		assertEquals(0, processo(dir, uscita, "controller.InvisibileCtrl", "x", "-elabora", "-memorizza", file.getPath()));
		// riepilogo: verifica ed elaborazione, con la percentuale fino a 100, poi i conteggi
		String testo = leggi(uscita.getPath());
		for (String riga : new String[] { "Verifica della fornitura in corso", "Elaborazione della fornitura in corso",
				"100%", "Posizioni presenti in archivio: 3", "Posizioni elaborate: 2", "non congrue: 1",
				"Posizioni memorizzate: 2" })
			assertTrue(testo.contains(riga), riga + "\n" + testo);
		assertEquals(altra, leggi(new File(dir, "sistema/macchine.txt").getPath()).trim());

		String esito = leggi(new File(dir, SystemPath.FILE_ESITO).getPath());
		assertTrue(esito.startsWith("Esito della fornitura fornitura.txt"));
		// Splitting on the position headers gives the preamble plus one block per position, 4 in
		// all.
		String[] blocchi = esito.split("Posizione \\d \\(C\\.F\\. :");
		assertEquals(4, blocchi.length);
		assertTrue(blocchi[1].contains("Posizione elaborata con successo"));
		assertTrue(blocchi[2].contains("Posizione memorizzata con successo"));
		assertTrue(blocchi[3].startsWith(ARCHIVIO[2][0]));
		assertTrue(blocchi[3].contains("Posizione non conforme alle specifiche"));
		assertTrue(blocchi[3].contains("(MesiAttPerImp) deve essere compreso tra 0 e 12 (valore indicato: 13)"));

		// record elaborati: S e T di ogni posizione, con l'esito di congruita' nei T
		List<String> out = Files.readAllLines(new File(dir, SystemPath.FILE_GERICOUT).toPath(), StandardCharsets.ISO_8859_1);
		// Two fixed-length records, S then T, for each of the three positions, the discarded one
		// included.
		assertEquals(6, out.size());
		for (int i = 0; i < 6; i++) {
			assertEquals(1898, out.get(i).length());
			// The first 17 characters are the record type followed by the tax code.
			assertEquals((i % 2 == 0 ? "S" : "T") + ARCHIVIO[i / 2][0], out.get(i).substring(0, 17));
		}
		// Only the second position is non congruous.
		assertTrue(!out.get(1).contains("KFCONG          1") && out.get(3).contains("KFCONG          1"));
		assertTrue(out.get(5).contains("KFCALC          1"));

		// archivio: le due posizioni elaborate
		List<String> archiviati = new ArrayList<String>();
		for (String r : leggi(new File(dir, "archivi/studi.txt").getPath()).split("\n"))
			archiviati.add(r.split("\\*")[0]);
		assertEquals(List.of(ARCHIVIO[0][0], ARCHIVIO[1][0]), archiviati);
	}

}
