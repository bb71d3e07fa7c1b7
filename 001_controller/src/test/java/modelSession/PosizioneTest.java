/*
 * Runs Posizione end to end, as the window and the batch use it. `giro` fills a position, runs the
 * document checks, computes and saves it, and reopens it from the archive. It then feeds its S and
 * T records to ElaboraRecord and checks that the batch writes the same records back and stores the
 * same values. The other tests cover a failed calculation, field validation messages, each family
 * of control specifications, and adding and removing local units. Every test shares the paths and
 * the studies archive prepared once in `installazione`.
 */
package modelSession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import beansModel.ControlloFormaleException;
import beansModel.GericoModel;
import beansModel.ValutaNumericModel;

import controlli.GericoControllo;
import controlli.GericoWarning;

import java.io.File;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import libreria.io.SystemPath;

import modelEntity.ElaboraRecord;
import modelEntity.PosizioneSet;
import modelEntity.SistemaSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Una posizione costruita dalle specifiche dello studio, compilata come dalla finestra,
 * controllata, calcolata, salvata in archivio e rielaborata dal batch dai suoi record S e T.
 */
class PosizioneTest {

	/**
	 * Codice fiscale used by every ChiaveStudio built here, so archived positions differ only in
	 * the other key parts.
	 */
	private static final String CF = "RSSMRA70A01H501S";

	@BeforeAll
	static void installazione() {
		// The working directory becomes the system root, and mkdirs ensures it exists before
		// SystemPath is set on it.
		File radice = new File("").getAbsoluteFile();
		radice.mkdirs();
		// The instance is discarded; the tests rely on this constructor setting the static paths
		// read later, such as FILE_STUDI.
		new SystemPath(radice.getPath());
		// System data must be valid before any position is built, or every test would fail later
		// for an unrelated reason.
		assertTrue(new SistemaSet().controlloDatiSistema());
		// Removing the studies file makes each run start with an empty archive; a missing file is
		// not an error here.
		new File(SystemPath.FILE_STUDI).delete();
	}

	/**
	 * Builds a key for fiscal year 2010 with euro amounts; `giro` later asserts that
	 * ValutaNumericModel.flagEuro is set.
	 */
	private static ChiaveStudio chiave(String studio, String codAtt, int tipoReddito, String modello) {
		ChiaveStudio k = new ChiaveStudio(CF, 2010, codAtt, "01", studio);
		k.setTipoReddito(tipoReddito);
		k.setModelloDic(modello);
		k.setEuro(true);
		return k;
	}

	/**
	 * Arguments are code/value pairs; an odd count throws ArrayIndexOutOfBoundsException, and a
	 * rejected value throws and leaves the remaining pairs unset.
	 */
	private static void imposta(Posizione p, String... cv) throws ControlloFormaleException {
		for (int i = 0; i < cv.length; i += 2)
			p.getCampo(cv[i]).setValue(cv[i + 1]);
	}

	/**
	 * Snapshot of every field as code to value; the TreeMap keeps failure messages sorted by code.
	 */
	private static Map<String, String> valori(Posizione p) {
		Map<String, String> m = new TreeMap<String, String>();
		for (Object o : p.getCampi().values())
			m.put(((GericoModel) o).getCode(), ((GericoModel) o).getValue());
		return m;
	}

	/**
	 * Giro completo; <code>atteso</code> = campo di risultato e valore atteso (null: positivo).
	 */
	private static Posizione giro(ChiaveStudio k, int unita, String[] atteso, String... campi) throws Exception {
		// `atteso` holds the result field and its expected value; a null value only requires a
		// positive number.
		Posizione p = new Posizione(k);
		imposta(p, "Denominazione", "ROSSI MARIO", "CodiceCatastale", "H501", "Provincia", "RM");
		imposta(p, campi);
		// With unita = 2, one frame is declared and the loop adds one more, filled with comune
		// F205 and 2 in its third element; with unita = 0 there are no multiple frames.
		if (unita > 0)
			p.setNumeroQuadriMultipli(1);
		for (int u = 1; u < unita; u++) {
			Vector m = p.getModelNuovoQuadroMultiplo();
			p.costruisciControlloQM(p.getControlliQM().size());
			((GericoModel) m.elementAt(0)).setValue("F205");
			((GericoModel) m.elementAt(2)).setValue("2");
		}
		// campo obbligatorio vuoto: segnalato, poi corretto
		assertFalse(p.eseguiControlliDocumento());
		assertTrue(p.getVecMsgErrori().toString().contains("MesiAttPerImp"), p.getVecMsgErrori().toString());
		imposta(p, "MesiAttPerImp", "12");
		assertTrue(p.eseguiControlliDocumento(), p.getVecMsgErrori().toString());

		// A null result means the calculation failed; the study code is the failure message.
		assertNotNull(p.calcola(), k.getCodiceStudio());
		Hashtable motore = p.getHashCampiMotore();
		// KFCONG "0" means the position is congruous.
		boolean congruo = motore.get("KFCONG").equals("0");
		assertEquals(motore.get("KFCONG"), p.getCampo("KFCONG").getValue());
		// risultati riportati nei campi K; una posizione congrua ha i ricavi azzerati
		for (String r : new String[] { "KGRIST", "KGRIMI", "KNRIST", "KARIST" })
			assertEquals(congruo && !r.equals("KGRIST") ? 0 : Math.round(Double.parseDouble((String) motore.get(r))),
					Long.parseLong(p.getCampo(r).getValue()), r);
		if (atteso[1] == null)
			assertTrue(Long.parseLong(p.getCampo(atteso[0]).getValue()) > 0, atteso[0]);
		else
			assertEquals(atteso[1], p.getCampo(atteso[0]).getValue(), atteso[0]);
		assertTrue(ValutaNumericModel.flagEuro);
		// Snapshot taken after the calculation and before saving; both the archive reload and the
		// batch reload are compared with it.
		Map<String, String> attesi = valori(p);

		p.salva();
		Posizione archiviata = new Posizione(k);
		assertTrue(archiviata.apriPosizione(k));
		Map<String, String> riletti = valori(archiviata);
		// il salvataggio scrive il segno degli importi negativi nel campo _02 accanto
		for (String segno : new String[] { "KNNU02", "KRNU02" })
			attesi.put(segno, riletti.get(segno));
		assertEquals(attesi, riletti);

		// il batch rilegge i record S e T, ricalcola, riscrive gli stessi record e memorizza
		assertTrue(new PosizioneSet().eliminaStudio(k));
		ElaboraRecord batch = new ElaboraRecord('S', 'T', true, true);
		// `record` collects the same lines, each ending in CRLF, in the order they are fed: the
		// positional record first, then each tabular one.
		StringBuffer record = new StringBuffer(p.getRecordPosizionale()).append("\r\n");
		batch.elabora(p.getRecordPosizionale().toString());
		for (StringBuffer t : p.getRecordTabellari()) {
			batch.elabora(t.toString());
			record.append(t).append("\r\n");
		}
		// Flushes the records still held after the last line, which completes the position.
		batch.processaRecordResidui();
		String esito = batch.getDiagnosticaSB().toString();
		assertTrue(esito.contains("elaborata con successo") && esito.contains("memorizzata con successo"), esito);
		// The positional record has a fixed length of 1898 characters.
		assertEquals(1898, p.getRecordPosizionale().length());
		// The batch must reproduce the input exactly.
		assertEquals(record.toString(), batch.getOutputSB().toString());
		Posizione riletta = new Posizione(k);
		assertTrue(riletta.apriPosizione(k));
		assertEquals(attesi, valori(riletta));
		return p;
	}

	@Test
	void posizioniDiQuattroStudiCompilateCalcolateSalvateERilette() throws Exception {
		// rimanenze finali ricalcolate per la durata delle scorte (KR001M = 2): ricalcolo
		giro(chiave("UM36U", "464920", 1, "2"), 1, new String[] { "KRRIST", null }, "KR001M", "2", "KR001E", "15000",
				"D00802", "1", "D00902", "1", "A00101", "312", "A00702", "50", "B00101", "H501", "B00301", "3", "F01201", "20000", "F01301", "20000",
				"F01401", "100000", "F01601", "10000", "F01701", "5000", "F01801", "12000", "F01901", "30000", "F00101",
				"190000", "F02801", "33000");
		Posizione um25a = giro(chiave("UM25A", "464910", 1, "2"), 2, new String[] { "KACOR2", null }, "D00101", "10",
				"A00101", "312", "B00101", "H501", "B00301", "100", "F01401", "100000", "F01901", "30000", "F00101",
				"190000", "F02801", "60000");
		// ricalcolo sui dati dichiarati: la colonna del ricalcolo e' quella normale, correttivi compresi
		um25a.ricalcola();
		assertEquals(um25a.getCampo("KNRIST").getValue(), um25a.getCampo("KRRIST").getValue());
		assertEquals(um25a.getCampo("KARIST").getValue(), um25a.getCampo("KRRISA").getValue());
		// professionisti: rendimento orario 150000 / (40 ore * 46 settimane) = 81,52
		giro(chiave("VK21U", "862300", 2, "1"), 1, new String[] { "KN008D", "8152" }, "TipRedd", "2", "A00101", "312",
				"D04101", "40", "D04201", "46", "D05101", "40", "D05201", "46", "B00101", "H501", "B00501", "100",
				"G00101", "150000", "G00501", "20000", "G01301", "130000");
		// Income type 0 with unita 0: no multiple frames are declared.
		giro(chiave("VK18U", "711100", 0, "1"), 0, new String[] { "KN008D", "8152" }, "A00101", "312", "D04101", "40",
				"D04201", "46", "D03301", "100", "G00101", "150000", "G00501", "20000", "G01301", "130000");
	}

	@Test
	void unCalcoloFallitoRipristinaLaValutaDegliImporti() throws Exception {
		Posizione p = new Posizione(chiave("UM36U", "464920", 1, "2"));
		// The unknown study code makes calcola return null.
		imposta(p, "F00101", "190000", "CodiceStudio", "XX99X");
		assertNull(p.calcola());
		// After the failure, the amount prints again with euro thousands separators.
		assertEquals("190.000", p.getCampo("F00101").getPrintValue());
	}

	@Test
	void iCampiRifiutanoUnValoreErratoConUnMessaggioLeggibile() throws Exception {
		Posizione p = new Posizione(chiave("UM36U", "464920", 1, "2"));
		// Each case lists the field, the rejected value and a fragment expected in the message.
		String[][] casi = { { "F01401", "12a", "numero intero" }, { "F01401", "-5", "negativo" },
				{ "CodiceFiscale", "RSSMRA70A01H501X", "carattere di controllo" },
				{ "MesiAttPerImp", "13", "compreso tra 0 e 12" }, { "CodiceAttivita", "999999", "non previsto" } };
		for (String[] c : casi) {
			String prima = p.getCampo(c[0]).getValue();
			ControlloFormaleException e = assertThrows(ControlloFormaleException.class, () -> p.getCampo(c[0]).setValue(c[1]));
			assertTrue(e.getMessage().startsWith("Il campo ") && e.getMessage().contains(c[0]) && e.getMessage().contains(c[2]),
					e.getMessage());
			// A rejected value must leave the previous value in place.
			assertEquals(prima, p.getCampo(c[0]).getValue());
		}
	}

	@Test
	void ogniFamigliaDiControlliPassaEFallisce() throws Exception {
		Posizione p = new Posizione(chiave("UM25A", "464910", 1, "2"));
		imposta(p, "B00101", "H501", "B00301", "100");
		p.setNumeroQuadriMultipli(1);
		imposta(p, "D00101", "100");
		Vector secondo = p.getModelNuovoQuadroMultiplo();
		((GericoModel) secondo.elementAt(0)).setValue("F205");
		((GericoModel) secondo.elementAt(2)).setValue("2");
		// specifica, valori con cui passa, valori con cui fallisce
		String[][][] casi = {
				{ { "CE*D00201*D00301%105&D00201&D00301" }, { "D00201", "1" }, { "D00201", "0" } },
				{ { "CP*D00201*D00301%102&D00201*D00301" }, { "D00201", "40", "D00301", "60" }, { "D00301", "50" } },
				{ { "CT*+D00201*+D00301_<=_+D00101%500&D00201+D00301&D00101" }, { "D00301", "60" }, { "D00301", "61" } },
				{ { "CT2*+D00301_>=_+D00101%500&D00301&D00101" }, { "D00301", "0" }, { "D00301", "5" } },
				{ { "CU*CodiceAttivita*464910*464920%500&CodiceAttivita" }, { "CodiceAttivita", "464920" },
						{ "CodiceAttivita", "477310" } },
				{ { "CUI*B00101*B00601%510&B00101&B00601" }, { "B00601", "F205" }, { "B00601", "H501" } },
				{ { "C2*D00201^CE*D00101^CE*D00201^%106&D00101&D00201" }, { "D00201", "30" }, { "D00201", "0" } },
				{ { "CPS*D00201_<=_30*D00101%157&D00201&D00101" }, { "D00201", "30" }, { "D00201", "31" } },
				{ { "CD*D00201*D00301*D00501*_1900-2010%300&D00201" }, { "D00201", "28", "D00301", "2", "D00501", "2009" },
						{ "D00201", "30" } },
				{ { "CEQMA*5*B00101*B00301%914&B00101*B00301" }, { "B00301", "100" }, { "B00301", "0", "B00801", "0" } },
				{ { "CNQMO*5*B00101*B00301_>=_2%911&B00101*B00301" }, { "B00301", "100", "B00801", "2" },
						{ "B00601", "", "B00801", "0" } },
				{ { "C2*CodiceAttivita^CU*CodiceAttivita*464910^C2QM*5*B00101*B00301^CE*B00101^CE*B00301^%928&B00101&B00301" },
						{ "CodiceAttivita", "464910", "B00301", "100" }, { "B00301", "0" } },
				{ { "WCT*+F01901_<=_+F00101%500&F01901&F00101" }, { "F00101", "190000", "F01901", "30000" },
						{ "F01901", "200000" } } };
		// Cases run in order on the same position, so values set by earlier cases carry over. For
		// example, the CT case passes with D00201 = 40 (from CP) and D00301 = 60 against D00101 =
		// 100, because 40 + 60 ≤ 100, and fails with 61, because 101 > 100.
		for (String[][] c : casi) {
			String[] spec = { c[0][0], "Elementi specifici" };
			imposta(p, c[1]);
			String messaggio;
			// Specifications starting with W are warnings and are built by GericoWarning rather
			// than GericoControllo.
			if (spec[0].startsWith("W")) {
				GericoWarning w = GericoWarning.getIstanza(spec, p.getCampi());
				assertTrue(w.verifica(), spec[0]);
				imposta(p, c[2]);
				assertFalse(w.verifica(), spec[0]);
				messaggio = w.getMessaggio();
			} else {
				GericoControllo g = GericoControllo.getIstanza(spec, p.getCampi());
				assertTrue(g.verifica(), spec[0]);
				imposta(p, c[2]);
				assertFalse(g.verifica(), spec[0]);
				messaggio = g.getMessaggio();
			}
			// A failed check must leave a non-blank message.
			assertTrue(messaggio.trim().length() > 0, spec[0]);
		}
	}

	@Test
	void leUnitaLocaliSiAggiungonoESiTolgonoConICodiciDelQuadro() throws Exception {
		Posizione p = new Posizione(chiave("UM25A", "464910", 1, "2"));
		assertEquals(10, p.getNumeroMaxQuadri());
		assertEquals(List.of("001", "002", "003", "004", "005"), p.getQuadroMultiplo(0, 3));
		imposta(p, "B00101", "H501", "B00301", "100");
		p.setNumeroQuadriMultipli(1);
		// Each call adds a frame after the one declared above, so two calls give three frames.
		for (String comune : new String[] { "F205", "L219" }) {
			Vector m = p.getModelNuovoQuadroMultiplo();
			((GericoModel) m.elementAt(0)).setValue(comune);
		}
		assertEquals(3, p.getNumeroQuadriMultipli());
		assertEquals(List.of("B01101", "B01201", "B01301", "B01401", "B01501"), p.getQuadroMultiplo(2, 2));
		// The engine table names the fields of unit n as the frame 0 code plus n on two digits, so
		// unit 3's comune is B0010103 and the plain code B01101 is absent.
		Hashtable motore = p.creaHashtablePerMotore();
		assertEquals("3", motore.get("QuadriMultipli"));
		assertEquals("L219", ((String) motore.get("B0010103")).trim());
		assertNull(motore.get("B01101"));

		// Removing frame 0 shifts the later frames down: the former second frame (F205) becomes
		// frame 0, L219 moves to B00601, and the engine key for L219 becomes B0010102.
		p.rimuoviQuadroMultiplo(0);
		assertEquals(2, p.getNumeroQuadriMultipli());
		assertEquals(List.of("F205", "0", "0", "0", "0"), p.getQuadroMultiplo(0, 0));
		assertEquals("L219", p.getCampo("B00601").getValue());
		assertNull(p.getCampo("B01101"));
		motore = p.creaHashtablePerMotore();
		assertEquals("L219", ((String) motore.get("B0010102")).trim());
		assertNull(motore.get("B0010103"));
	}
}
