package controller;

import static calcolo.CalcoloStudiTest.valore;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import calcolo.Calcolo;
import calcolo.CalcoloStudiTest;
import calcolo.CalcoloUM25A;
import calcolo.CalcoloUM36U;
import calcolo.correttivi2010.CorrettivoCrisi5;
import calcolo.normalita.IncCosGestValProdNE;
import calcolo.normalita.MaggiorRicavo;
import calcolo.ventili.SogliaMinimaMassima;
import calcolo.ventili.VentilatoreNormalita;

import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Properties;

import libreria.io.SettaggiSviluppo;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Normalita' economica e correttivi anticrisi sui dati di prova di UM36U (regressione: soci e
 * collaboratori, costi limitati a 200000, costi, costi^0,9, per il coefficiente medio dei cluster)
 * e UM25A.
 */
class NormalitaCorrettiviTest {

	// costi di UM36U senza canoni: acquisti 100000 (esistenze = rimanenze), servizi 15000, lavoro 30000
	private static final double COSTI = 100000 + 10000 + 5000 + 30000;

	/** Coefficiente medio dei cluster per l'analisi discriminante delle posizioni UM36U della prova. */
	private static double media;

	@BeforeAll
	static void installazione() {
		CalcoloStudiTest.installazione();
		media = CalcoloStudiTest.coefficienteMedio(new CalcoloUM36U(posizioneUM36U()).getValoriCalcolatiAnalisiDiscriminante(), 3);
	}

	private static Hashtable<String, String> posizioneUM36U(String... campi) {
		Hashtable<String, String> h = CalcoloStudiTest.posizione("UM36U", "D00802", "1", "D00902", "1", "A00101", "312",
				"A00702", "50", "B00301", "3", "F01201", "20000", "F01301", "20000", "F01401", "100000", "F01601", "10000",
				"F01701", "5000", "F01901", "30000", "CodiceCatastale", "H501");
		for (int i = 0; i < campi.length; i += 2)
			h.put(campi[i], campi[i + 1]);
		return h;
	}

	private static double stimaUM36U(double costi) {
		return Math.round((0.5 + Math.min(costi, 200000) + costi + Math.pow(costi, 0.9)) * media);
	}

	@Test
	void maggiorRicavoDaCanoniSottoSoglia() {
		// beni in locazione non finanziaria per 100000: canoni al 2% sotto la soglia minima del
		// 10%, al 20% sopra; sotto soglia la stima usa i canoni normali (10000)
		Hashtable<String, String> sotto = posizioneUM36U("F01801", "2000", "F02902", "100000", "F00101", "300000");
		new MotoreCtrl(sotto).calcola();
		double stima = stimaUM36U(COSTI + 2000), normale = stimaUM36U(COSTI + 10000);
		assertEquals(stima, valore(sotto, "KGRIST"));
		assertEquals("1", sotto.get("KN011B"));
		assertEquals(normale - stima, valore(sotto, "KN011L"));
		assertEquals(normale, valore(sotto, "KNRIST"));

		Hashtable<String, String> sopra = posizioneUM36U("F01801", "20000", "F02902", "100000", "F00101", "300000");
		new MotoreCtrl(sopra).calcola();
		assertEquals("0", sopra.get("KN011B"));
		assertEquals(stimaUM36U(COSTI + 20000), valore(sopra, "KNRIST"));
	}

	@Test
	void calcoloConLaNormalitaSpenta() throws Exception {
		// interruttore n spento: i ricavi con la normalita' sono quelli di congruita'
		SettaggiSviluppo.getEsito("n");
		Field campo = SettaggiSviluppo.class.getDeclaredField("settaggi");
		campo.setAccessible(true);
		Properties settaggi = (Properties) campo.get(null);
		settaggi.setProperty("n", "false");
		try {
			Hashtable<String, String> h = posizioneUM36U("F01801", "2000", "F02902", "100000", "F00101", "300000");
			new MotoreCtrl(h).calcola();
			assertEquals(stimaUM36U(COSTI + 2000), valore(h, "KNRIST"));
			assertEquals(valore(h, "KNRIST"), valore(h, "KARIST"));
			assertEquals("1", h.get("KFCONG"));
		} finally {
			settaggi.setProperty("n", "true");
		}
	}

	@Test
	void correttiviAnticrisiNelCalcoloENelRicalcolo() {
		// dichiarato appena sotto la stima: il correttivo 2 (dal 3% al 5% della stima nei cluster)
		// lo rende congruo; storici assenti, correttivo 3 non applicabile
		double stima = stimaUM36U(COSTI);
		Hashtable<String, String> h = posizioneUM36U("F00101", String.valueOf(stima - 1000), "KACOR1", "0",
				"KACOR2", "0", "KACOR3", "0");
		MotoreCtrl motore = new MotoreCtrl(h);
		Calcolo calcolo = motore.calcola();
		double corr2 = valore(h, "KACOR2");
		assertTrue(corr2 >= Math.round(0.03 * stima) && corr2 <= Math.round(0.05 * stima), "KACOR2 " + corr2);
		assertEquals(0, valore(h, "KACOR3"));
		assertEquals(stima - corr2, valore(h, "KARIST"));
		assertEquals("0", h.get("KFCONG"));
		assertEquals("1", h.get("KFCOCR"));

		// il ricalcolo della normalita' non ricalcola i correttivi: li sottrae chi lo chiama
		// (Posizione) dai valori memorizzati
		motore.ricalcolaNormalita("UM36U", calcolo);
		assertEquals(stima, valore(h, "KARIST"));
		assertEquals(corr2, valore(h, "KACOR2"));
	}

	@Test
	void scorteOltreLaDurataNormale() {
		// rimanenze cresciute da 20000 a 120000: durata delle scorte oltre la soglia, il maggior
		// costo del venduto (KNMACV) entra nel ricalcolo, da' un maggior ricavo e resta nella
		// posizione; il totale lo conta una volta sola
		Hashtable<String, String> h = posizioneUM36U("F01301", "120000", "F01401", "200000", "F00101", "300000");
		new MotoreCtrl(h).calcola();
		assertEquals("1", h.get("KN001B"));
		assertTrue(valore(h, "KN001L") > 0);
		assertTrue(valore(h, "KNMACV") > 0 && valore(h, "KNMACV") <= 100000, h.get("KNMACV"));
		double somma = 0;
		for (String k : h.keySet())
			somma += k.matches("KN\\d{3}L") ? valore(h, k) : 0;
		assertEquals(valore(h, "KN001L"), somma);
		assertEquals(valore(h, "KGRIST") + somma, valore(h, "KNRIST"));
	}

	@Test
	void sogliePonderatePerCluster() {
		// UM25A: soglie minime 8, 10, 12, 9 nei quattro cluster; il modello 2 non ha ventili
		// propri e si usa la distribuzione 1
		Hashtable<String, String> h = new Hashtable<String, String>();
		String[] campi = { "CodiceStudio", "UM25A", "ModelloDichiarazione", "2", "KNNUCV", "-1", "B00101", "H501",
				"B00301", "1", "F01401", "60000", "F01601", "20000", "F01901", "15000" };
		for (int i = 0; i < campi.length; i += 2)
			h.put(campi[i], campi[i + 1]);
		Calcolo calcolo = new CalcoloUM25A(h);
		SogliaMinimaMassima soglie = new VentilatoreNormalita(calcolo, "UM25A", true, "IncCosLocNFNE").individuaSoglie("2");
		double[] minimi = { 8, 10, 12, 9 };
		double atteso = 0;
		for (int i = 0; i < minimi.length; i++)
			atteso += minimi[i] * Double.parseDouble(calcolo.getValoriProbabilitaCluster()[i]) / 100000;
		assertEquals(Math.round(atteso * 100) / 100.0, soglie.getMinimo(), 1e-9);
	}

	@Test
	void costiResidualiOltreLaSogliaMassima() throws Exception {
		// valore della produzione 200000, soglia massima 5%: oneri diversi 16000 e altre componenti
		// negative 2000 (9%) eccedono il normale (10000) di 8000; al 4% l'indicatore e' normale
		String[][] casi = { { "16000", "9", "10000" }, { "6000", "4", "0" } };
		for (String[] caso : casi) {
			Hashtable<String, String> h = posizioneUM36U("F00101", "200000", "F02301", caso[0], "F02501", "2000");
			new CalcoloUM36U(h);
			IncCosGestValProdNE indice = new IncCosGestValProdNE("IncCosGestValProdNE", "", h, 0, new MaggiorRicavo(1),
					"formulaCA01_740", "formulaCO01_740", "formulaMR01_740", 0, 5, 0, 1.25, 1, 0, false);
			indice.calcola();
			assertEquals(Double.parseDouble(caso[1]), indice.getValoreCalcolato());
			assertEquals(indice.getValoreCalcolato() <= 5, indice.isCoerente());
			// gli oneri diversi non entrano nella stima di UM36U: maggior ricavo = eccedenza * 1,25
			assertEquals(Double.parseDouble(caso[2]), indice.getMaggiorRicavo());
		}
	}

	@Test
	void sogliaDelleScorteCorrettaPerLaCrisi() throws Exception {
		// ricavi da 150000 a 100000; costo del venduto 80000, scorte da 20000 a 40000:
		// RF_CRISI = min(20000, 50000 / 1,25) = 20000, magazzino medio = 90/365 * 120000 + 10000
		Hashtable<String, String> h = posizioneUM36U("F00101", "100000", "Ric2008", "150000", "F01301", "40000");
		CorrettivoCrisi5 correttivo = new CorrettivoCrisi5(h);
		correttivo.calcolaRfCrisi();
		assertEquals(20000, correttivo.getRfCrisi());
		double magazzino = Math.round(90.0 / 365 * 80000 * 1.5 + 10000);
		assertEquals(Math.round(365 * magazzino / 80000 * 100) / 100.0, correttivo.getMaxSogliaVentileCrisi(90));

		h.put("Ric2008", "90000");
		assertFalse(new CorrettivoCrisi5(h).isCrisiApplicabile());
		assertEquals(90, new CorrettivoCrisi5(h).getMaxSogliaVentileCrisi(90));
	}
}
