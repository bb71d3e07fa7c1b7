package modelSession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import libreria.io.SystemPath;
import modelEntity.ElaboraRecord;
import modelEntity.PosizioneSet;
import modelEntity.SistemaSet;

/**
 * Acquisizione batch di una fornitura di tre posizioni di due studi, come la esegue
 * InvisibileCtrl (Fornitura + StatoElaborazione), con elaborazione e memorizzazione: la terza
 * posizione ha 13 mesi di attivita' e viene scartata.
 */
public class FornituraTest {

	private static final String[][] POSIZIONI = { { "RSSMRA80A01H501U", "464920", "UM36U" },
			{ "VRDGPP75B02F205E", "476100", "UM12U" }, { "BNCLCU70C03L219R", "464920", "UM36U" } };

	/** record S e T di una posizione compilata attraverso i suoi model */
	private static List<String> records(String[] p) throws Exception {
		Posizione posizione = new Posizione(new ChiaveStudio(p[0], 2010, p[1], "01", p[2]));
		String[][] valori = { { "CodiceFiscale", p[0] }, { "Denominazione", "PROVA " + p[2] },
				{ "CodiceAttivita", p[1] }, { "Anno", "2010" }, { "Progressivo", "1" }, { "CodiceStudio", p[2] },
				{ "ModelloDichiarazione", "2" }, { "MesiAttPerImp", "12" }, { "CodiceCatastale", "H501" },
				{ "Provincia", "RM" }, { "Euro", "1" }, { "F00101", "150000" }, { "F02801", "150000" } };
		for (String[] v : valori)
			posizione.getCampo(v[0]).setValue(v[1]);
		List<String> r = new ArrayList<String>();
		r.add(posizione.getRecordPosizionale().toString());
		for (StringBuffer t : posizione.getRecordTabellari())
			r.add(t.toString());
		return r;
	}

	@Test
	public void laFornituraVieneControllataElaborataEMemorizzata() throws Exception {
		File dir = new File("fornitura").getAbsoluteFile();
		if (dir.exists())
			Files.walk(dir.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile)
					.forEach(File::delete);
		dir.mkdirs();
		new SystemPath(dir.getPath());
		assertTrue(new SistemaSet().controlloDatiSistema());
		new PosizioneSet();

		List<String> righe = new ArrayList<String>();
		for (String[] p : POSIZIONI)
			righe.addAll(records(p));
		// terza posizione: MesiAttPerImp (dopo ModelloDichiarazione e Riservato1) a 13
		int s3 = righe.size() - 2;
		righe.set(s3, righe.get(s3).substring(0, 104) + "13" + righe.get(s3).substring(106));
		File file = new File(dir, "fornitura.txt");
		Files.write(file.toPath(), (String.join("\r\n", righe) + "\r\n").getBytes(StandardCharsets.ISO_8859_1));

		StatoElaborazione stato = new StatoElaborazione(1);
		Fornitura fornitura = new Fornitura(stato, file.getPath(), true, true, false);
		Vector<Integer> stati = new Vector<Integer>();
		fornitura.addObserver((o, arg) -> stati.add(stato.getStato()));
		fornitura.start();
		fornitura.join(120000);
		assertEquals(2, stato.getStato());
		assertTrue(fornitura.getMessaggiErrore().isEmpty());
		assertTrue(stati.contains(1) && stati.contains(5));
		assertEquals(100, stato.getPercAvanzamento());

		// riepilogo: lette, elaborate, non elaborate, congrue, non congrue, memorizzate, non memorizzate
		ElaboraRecord er = fornitura.getElaboraRecord();
		int[] r = er.arrayDatiRiepilogo();
		assertEquals(3, er.contaStudi());
		assertEquals(2, r[1]);
		assertEquals(1, r[2]);
		assertEquals(2, r[3] + r[4]);
		assertEquals(2, r[5]);
		assertEquals(1, r[6]);
		Vector terza = (Vector) er.getConsuntivoStudi().elementAt(2);
		assertEquals("non elaborato", terza.elementAt(5));
		assertEquals("non memorizzato", terza.elementAt(7));

		String esito = new String(Files.readAllBytes(new File(dir, SystemPath.FILE_ESITO).toPath()),
				StandardCharsets.ISO_8859_1);
		assertTrue(esito.startsWith("Esito della fornitura fornitura.txt"));
		String[] blocchi = esito.split("Posizione \\d \\(C\\.F\\. :");
		assertEquals(4, blocchi.length);
		assertTrue(blocchi[1].contains("Posizione elaborata con successo"));
		assertTrue(blocchi[2].contains("Posizione memorizzata con successo"));
		assertTrue(blocchi[3].startsWith("BNCLCU70C03L219R"));
		assertTrue(blocchi[3].contains("Posizione non conforme alle specifiche"));
		assertTrue(blocchi[3].contains("(MesiAttPerImp) deve essere compreso tra 0 e 12 (valore indicato: 13)"));

		// record elaborati: S e T di ogni posizione, con l'esito di congruita' nei T
		List<String> uscita = Files.readAllLines(new File(dir, SystemPath.FILE_GERICOUT).toPath(),
				StandardCharsets.ISO_8859_1);
		assertEquals(6, uscita.size());
		for (int i = 0; i < 6; i++) {
			assertEquals(1898, uscita.get(i).length());
			assertEquals((i % 2 == 0 ? "S" : "T") + POSIZIONI[i / 2][0], uscita.get(i).substring(0, 17));
		}
		for (int i = 0; i < 2; i++) {
			boolean congruo = ((Vector) er.getConsuntivoStudi().elementAt(i)).elementAt(6).equals("congruo");
			assertEquals(!congruo, uscita.get(2 * i + 1).contains("KFCONG          1"));
		}
		assertTrue(uscita.get(5).contains("KFCALC          1"));

		PosizioneSet archivio = new PosizioneSet();
		assertEquals(2, archivio.getDocumenti().size());
		for (int i = 0; i < 3; i++)
			assertEquals(i < 2, archivio.posizioneInArchivio(
					new ChiaveStudio(POSIZIONI[i][0], 2010, POSIZIONI[i][1], "01", POSIZIONI[i][2])));
	}

}
