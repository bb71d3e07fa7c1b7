package calcolo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controller.MotoreCtrl;

import jalbelix.Matrice;
import jalbelix.Motore;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Calcolo di congruita' e normalita' sui dati di prova degli studi UM36U e UM25A (covarianza
 * identita', centroidi t in ogni variabile del cluster t, coefficienti di regressione 1 + 0,1 (t-1),
 * matrici R nulle, RMSE 1): il ricavo puntuale del cluster t e' la somma delle variabili di
 * regressione per il suo coefficiente, e con R nulla il ricavo minimo coincide con il puntuale.
 */
public class CalcoloStudiTest {

	/**
	 * Runs before any test. SystemPath is rooted in the working directory, and the sistema folder
	 * must exist first. The other test classes reuse this setup.
	 */
	@BeforeAll
	public static void installazione() {
		File radice = new File("").getAbsoluteFile();
		new File(radice, "sistema").mkdirs();
		new SystemPath(radice.getPath());
	}

	/** posizione di prova dello studio, modello 2, con i campi dati (coppie codice, valore) */
	public static Hashtable<String, String> posizione(String studio, String... campi) {
		// The pairs in campi are applied last and replace the defaults. campi must have an even
		// length, or campi[i + 1] goes out of bounds.
		Hashtable<String, String> h = new Hashtable<String, String>();
		h.put("CodiceStudio", studio);
		h.put("ModelloDichiarazione", "2");
		h.put("CodiceFiscale", "RSSMRA70A01H501U");
		h.put("MesiAttPerImp", "12");
		h.put("KNNUCV", "-1");
		for (int i = 0; i < campi.length; i += 2)
			h.put(campi[i], campi[i + 1]);
		return h;
	}

	/**
	 * Coefficiente medio dei dati di prova, ponderato con le probabilita' dei cluster: distanza
	 * dal centroide t, probabilita' proporzionale a exp(-d/2), coefficiente 1 + 0,1 (t-1).
	 */
	public static double coefficienteMedio(Vector ad, int numCluster) {
		double[] d = new double[numCluster];
		double min = Double.MAX_VALUE, somma = 0, media = 0;
		for (int t = 0; t < numCluster; t++) {
			// Cluster t (zero-based) has its centroid at t + 1 in every variable. d[t] is the
			// squared distance from it.
			for (int i = 0; i < ad.size(); i++)
				d[t] += Math.pow((Double) ad.elementAt(i) - (t + 1), 2);
			min = Math.min(min, d[t]);
		}
		for (int t = 0; t < numCluster; t++) {
			// Subtracting the smallest distance keeps the largest weight at exp(0) = 1, so large
			// distances cannot underflow every weight to 0. The ratio is unchanged. For example,
			// distances 0 and 1 give weights 1 and 0.607, and a mean of (1 + 0.607 * 1.1) / 1.607
			// = 1.038.
			somma += Math.exp(-0.5 * (d[t] - min));
			media += Math.exp(-0.5 * (d[t] - min)) * (1 + 0.1 * t);
		}
		return media / somma;
	}

	/** Ricavo puntuale UM36U: soci e collaboratori, costi limitati, costi, costi^0,9. */
	private static double stimaUM36U(Calcolo calcolo, double sociCol, double costi) {
		// The second slot caps costs at 200000. With costs of 157000, the slots are sociCol,
		// 157000, 157000 and 157000^0.9.
		return Math.round((sociCol + Math.min(costi, 200000) + costi + Math.pow(costi, 0.9))
				* coefficienteMedio(calcolo.getValoriCalcolatiAnalisiDiscriminante(), 3));
	}

	public static double valore(Hashtable h, String campo) {
		return Double.parseDouble((String) h.get(campo));
	}

	@Test
	void calcoloCompletoUM36U() {
		// costi: acquisti 100000 (esistenze = rimanenze), servizi 10000, altri servizi 5000,
		// godimento beni di terzi 12000, lavoro dipendente 30000; familiare al 50%
		double costi = 100000 + 10000 + 5000 + 12000 + 30000;
		Hashtable<String, String> h = posizione("UM36U", "D00802", "1", "D00902", "1", "A00101", "312",
				"A00702", "50", "B00301", "3", "F01201", "20000", "F01301", "20000", "F01401", "100000",
				"JF01401", "110000", "F01601", "10000", "F01701", "5000", "F01801", "12000", "F01901", "30000");
		Calcolo calcolo = new CalcoloUM36U(h);
		double stima = stimaUM36U(calcolo, 0.5, costi);
		// ricavo sui valori dichiarati (JF01401: acquisti 110000) per l'indicatore PerformanceNE
		double stimaDichiarati = stimaUM36U(calcolo, 0.5, costi + 10000);
		h.put("F00101", String.valueOf(stima + 10000));

		calcolo = new MotoreCtrl(h).calcola();

		assertEquals(stima, valore(h, "KGRIST"));
		assertEquals(stima, valore(h, "KGRIMI"));
		// le scorte non crescono: DuScorteNE normale, nessun maggior ricavo
		assertEquals("0", h.get("KN001B"));
		assertEquals(stimaDichiarati - stima, valore(h, "KN006L"));
		assertEquals(stimaDichiarati, valore(h, "KNRIST"));
		// il dichiarato supera il ricavo di congruita' ma non quello con la normalita'
		assertEquals(stima + 10000, calcolo.getRicavoDichiarato());
		assertEquals("1", h.get("KFCONG"));
	}

	@Test
	void probabilitaClusterERicavoMinimo() throws Exception {
		// due cluster; distanze dal centroide 0 e 1
		Motore motore = new Motore();
		motore.setMatriceInput(matrice(1, 2, 1, 2));
		motore.setMatriceCovarianza(matrice(2, 2, 1, 0, 0, 1));
		motore.setMatriciMedie(vettore(matrice(1, 2, 1, 2), matrice(1, 2, 2, 2)));
		motore.setMatriceVariabiliRegressione(matrice(1, 2, 100, 50));
		motore.setMatriciCoefficientiRegressione(vettore(matrice(1, 2, 1, 1), matrice(1, 2, 2, 0)));
		motore.setMatriciRegressione(vettore(matrice(2, 2, 0.01, 0, 0, 0.01), matrice(2, 2, 1, 0, 0, 1)));
		motore.setMatriceRmse(matrice(1, 2, 2, 1));

		Vector p = motore.calcolaAnalisiDiscriminante();
		// Distances 0 and 1 give p1 = exp(0) / (exp(0) + exp(-0.5)) = 1 / (1 + exp(-0.5)), about
		// 0.6225.
		double p1 = 1 / (1 + Math.exp(-0.5)), p2 = 1 - p1;
		assertEquals(1, (Double) p.elementAt(0) + (Double) p.elementAt(1), 1e-12);
		assertEquals(p1, (Double) p.elementAt(0), 1e-12);

		motore.calcola();
		// puntuali 150 e 200; minimo = puntuale - RMSE * 2 * 1,96 * radice(v R v'), non negativo
		double minimo1 = 150 - 2 * 3.92 * Math.sqrt(0.01 * (100 * 100 + 50 * 50));
		// 200 - 3.92 * 111.8 is about -238. The floor at 0 applies.
		double minimo2 = Math.max(0, 200 - 1 * 3.92 * Math.sqrt(100 * 100 + 50 * 50));
		assertEquals(0, minimo2);
		assertEquals(Math.round(p1 * 150 + p2 * 200), motore.getEsito().getRicavoAtteso());
		assertEquals(Math.round(p1 * minimo1 + p2 * minimo2), motore.getEsito().getRicavoMinimo());
		assertTrue(motore.getEsito().getRicavoMinimo() <= motore.getEsito().getRicavoAtteso());
	}

	@Test
	void ponderazioneMesiUM36U() throws Exception {
		// sei mesi: il primo slot (soci e collaboratori) e' ponderato (pondreg.txt), gli altri no
		Hashtable<String, String> h = posizione("UM36U", "MesiAttPerImp", "6", "A00702", "50", "A00802", "100",
				"F01401", "80000");
		Calcolo calcolo = new CalcoloUM36U(h);

		Vector reg = calcolo.getValoriCalcolatiRegressione();
		// 1.5 is the two family members at 50% and 100%. 0.5 is six months out of twelve.
		assertEquals(1.5 * 0.5, (Double) reg.elementAt(0), 1e-9);
		assertEquals(80000, (Double) reg.elementAt(2), 1e-9);
		// addetti: titolare per meta' anno piu' i due familiari in percentuale
		assertEquals(0.5 + 1.5, (Double) calcolo.getValoriCalcolatiAnalisiDiscriminante().elementAt(1), 1e-9);
		assertEquals(stimaUM36U(calcolo, 0.75, 80000), calcolo.getRicavoStimato());
	}

	@Test
	void coerenzaRicaricoUM36U() {
		// ricarico = ricavi / costo del venduto; intervalli dei cluster tra 1,10 e 1,80
		String[][] casi = { { "140000", "0" }, { "250000", "1" } };
		for (String[] caso : casi) {
			Hashtable<String, String> h = posizione("UM36U", "F00101", caso[0], "F01401", "100000");
			new CalcoloUM36U(h);
			double ricarico = valore(h, "KC019D");
			// Purchases of 100000 are the whole costo del venduto. KC019D is ricavi / cv * 100, so
			// 140000 gives 140 and 250000 gives 250.
			assertEquals(Double.parseDouble(caso[0]) / 1000, ricarico);
			assertEquals(caso[1], h.get("KC019B"));
			assertEquals(ricarico >= valore(h, "KC019E") && ricarico <= valore(h, "KC019F"), caso[1].equals("0"));
		}
	}

	@Test
	void territorialitaUM25A() {
		// costi 95000; l'ultima variabile vale i costi se il comune cade nel cluster territoriale 1
		// o 4 (Roma: provincia nel cluster 1; Milano: cluster 2; Pisa: dalla regione, cluster 4)
		double costi = 60000 + 20000 + 15000;
		// With costs of 95000, only the 90000 cap bites. That gives 95000 + 90000 + 95000 + 95000
		// = 375000.
		double base = costi + Math.min(costi, 90000) + Math.min(costi, 100000) + Math.min(costi, 120000);
		String[][] casi = { { "H501", "1" }, { "F205", "0" }, { "G702", "1" } };
		for (String[] caso : casi) {
			Hashtable<String, String> h = posizione("UM25A", "B00101", caso[0], "B00301", "1", "F01401", "60000",
					"F01601", "20000", "F01901", "15000");
			Calcolo calcolo = new CalcoloUM25A(h);
			double media = coefficienteMedio(calcolo.getValoriCalcolatiAnalisiDiscriminante(), 4);
			assertEquals(Math.round((base + costi * Integer.parseInt(caso[1])) * media), calcolo.getRicavoStimato(), caso[0]);
		}
	}

	private static Matrice matrice(int righe, int colonne, double... valori) throws Exception {
		Matrice m = new Matrice(righe, colonne);
		// Values fill the matrix row by row. Index i goes to row i / colonne and column i %
		// colonne.
		for (int i = 0; i < valori.length; i++)
			m.setElementAt(i / colonne, i % colonne, valori[i]);
		return m;
	}

	private static Vector vettore(Object... elementi) {
		Vector v = new Vector();
		for (Object o : elementi)
			v.addElement(o);
		return v;
	}
}
