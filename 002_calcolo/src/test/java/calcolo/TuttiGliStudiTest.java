package calcolo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controller.MotoreCtrl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Vector;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * Calcolo completo (MotoreCtrl) di una posizione per ognuno dei 38 studi, sui dati di prova: il
 * ricavo stimato e' la somma delle variabili di regressione calcolate dalla posizione per il
 * coefficiente medio dei cluster, cambia con gli importi dichiarati, il correttivo anticrisi 2 si
 * applica dove la specifica lo prevede e il calcolo non registra eccezioni.
 */
class TuttiGliStudiTest {

	/** Importi di base del quadro F (imprese) e G (lavoro autonomo), moltiplicati per il fattore della prova. */
	private static final String[] IMPORTI = { "F00101", "300000", "F01201", "20000", "F01301", "20000", "F01401", "150000",
			"F01601", "10000", "F01701", "5000", "F01801", "12000", "F01901", "30000", "F02901", "40000", "G00101", "120000",
			"G00501", "3000", "G00601", "20000", "G00701", "5000", "G01201", "10000", "G01401", "30000" };

	/** Studi la cui specifica prevede il correttivo anticrisi 2 (KACOR2). */
	private static final String CORRETTIVO2 = "UD31U UG46U UG69U UG81U UM06B UM11U UM12U UM22C UM23U UM24U UM25A UM25B "
			+ "UM28U UM29U UM35U UM36U UM37U UM39U UM42U UM43U UM44U VK21U";

	@BeforeAll
	static void installazione() {
		CalcoloStudiTest.installazione();
	}

	/** Studio, modello di dichiarazione (2 impresa, 1 lavoro autonomo), comune dell'unita' locale, altri campi. */
	private static Arguments studio(String codice, String modello, String comune, String... campi) {
		// campi is passed as a single String[] argument, matching the fourth parameter of
		// calcolaStudio.
		return Arguments.of(codice, modello, comune, campi);
	}

	static Stream<Arguments> studi() {
		return Stream.of(studio("UD31U", "2", "H501"), studio("UG46U", "2", "F205"),
				studio("UG46U", "2", "F205", "F00101", "1000"), studio("UG48U", "2", "L219"),
				// UG69U: una regressione per regione (D00A01_NEW)
				studio("UG69U", "2", "H501", "D00A01_NEW", "12", "D00B01_NEW", "H501", "KNFCNO", "-1", "D00C01_NEW", "60"),
				studio("UG69U", "2", "G702", "D00A01_NEW", "9", "D00B01_NEW", "G702", "KNFCNO", "-1", "D00D01_NEW", "50"),
				studio("UG69U", "2", "F205", "D00A01_NEW", "3", "D00B01_NEW", "F205", "KNFCNO", "-1", "D00E01_NEW", "40"),
				studio("UG79U", "2", "D612"), studio("UG81U", "2", "H501"), studio("UG83U", "2", "F205"),
				studio("UG85U", "2", "H501"), studio("UM03C", "2", "H501", "D06001", "20", "D07201", "30"),
				studio("UM03D", "2", "F205", "D06101", "40"), studio("UM04U", "2", "H501"), studio("UM06A", "2", "F205"),
				studio("UM06B", "2", "H501"), studio("UM07U", "2", "D612"), studio("UM11U", "2", "H501"),
				studio("UM12U", "2", "G702"),
				// nessuna unita' locale compilata, unita' senza superficie di vendita
				studio("UM12U", "2", "", "QuadriMultipli", "0", "B00401", "0"), studio("UM40B", "2", "F205", "B00401", "0"),
				studio("UM22C", "2", "H501"), studio("UM23U", "2", "F205"),
				studio("UM24U", "2", "H501"), studio("UM25A", "2", "H501"), studio("UM25B", "2", "L219"),
				studio("UM27A", "2", "H501"), studio("UM27B", "2", "F205"), studio("UM28U", "2", "H501"),
				studio("UM29U", "2", "D612"), studio("UM35U", "2", "H501"), studio("UM36U", "2", "H501"),
				studio("UM37U", "2", "F205"), studio("UM39U", "2", "H501"), studio("UM40A", "2", "H501"),
				studio("UM40B", "2", "F205"), studio("UM42U", "2", "H501"), studio("UM43U", "2", "G702"),
				studio("UM44U", "2", "H501"), studio("UM45U", "2", "F205"),
				studio("VK04U", "1", "H501", "D005NEW0101", "10", "D005NEW0102", "60", "D005NEW0301", "5", "D005NEW0302", "40"),
				studio("VK18U", "1", "F205", "D00901", "5", "D00902", "40", "D01001", "3", "D01002", "20"),
				// VK21U: matrici professionali (lavoro autonomo) e ordinarie
				studio("VK21U", "1", "H501", "TipRedd", "2"),
				studio("VK21U", "1", "H501", "TipRedd", "2", "G00101", "1000", "F00101", "0"), studio("VK21U", "2", "D612", "TipRedd", "1"));
	}

	@ParameterizedTest(name = "{0} modello {1} {2}")
	@MethodSource("studi")
	void calcolaStudio(String codice, String modello, String comune, String[] campi) {
		double stima = calcola(codice, modello, comune, campi, 1);
		// Doubling every amount must move the estimate. A study whose estimate ignores all the
		// declared amounts fails here.
		assertNotEquals(stima, calcola(codice, modello, comune, campi, 2), codice);
	}

	private static double calcola(String codice, String modello, String comune, String[] campi, int fattore) {
		// KACOR2: campo del correttivo 2 (presente nella specifica di 22 studi, escluso per gli altri)
		Hashtable<String, String> h = CalcoloStudiTest.posizione(codice, "ModelloDichiarazione", modello, "QuadriMultipli", "1",
				"B00101", comune, "B00301", "50", "B00401", "100", "B00501", "20", "A00101", "312", "KACOR2", "0");
		// Every study gets both the F and the G amounts, whatever its model. Long arithmetic keeps
		// them as integer text.
		for (int i = 0; i < IMPORTI.length; i += 2)
			h.put(IMPORTI[i], String.valueOf(Long.parseLong(IMPORTI[i + 1]) * fattore));
		// Applied after IMPORTI, so a case field such as F00101 "1000" overrides the scaled amount
		// and stays the same in both runs.
		for (int i = 0; i < campi.length; i += 2)
			h.put(campi[i], campi[i + 1]);

		// le eccezioni registrate (MetodiUtili.logEccezioni) finiscono su System.err
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		Calcolo calcolo;
		try {
			calcolo = new MotoreCtrl(h).calcola();
		} finally {
			System.setErr(err);
		}
		// Any output on stderr fails the test, not only stack traces.
		assertEquals("", log.toString(), codice + ": eccezioni registrate");
		// non congrua: il correttivo 2 riduce la stima dove la specifica lo prevede
		if (CORRETTIVO2.contains(codice) && "1".equals(h.get("KFCONG")))
			assertTrue(Double.parseDouble(h.get("KACOR2")) > 0, codice + " KACOR2");

		Vector regressione = calcolo.getValoriCalcolatiRegressione();
		double somma = 0;
		for (int i = 0; i < regressione.size(); i++)
			somma += ((Double) regressione.elementAt(i)).doubleValue();
		double stima = Double.parseDouble(h.get("KGRIST"));
		assertTrue(stima > 0, codice);
		// The cluster count comes from the study itself. The formula assumes the test data place
		// cluster t's centroid at t + 1 and give coefficient 1 + 0.1 (t-1).
		double media = CalcoloStudiTest.coefficienteMedio(calcolo.getValoriCalcolatiAnalisiDiscriminante(),
				calcolo.getDescrizioniGruppiOmogenei().length);
		// A tolerance of 1 absorbs the difference between rounding the sum here and in the engine.
		assertEquals(Math.round(somma * media), stima, 1, codice);
		return stima;
	}
}
