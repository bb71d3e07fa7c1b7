package controller;

import static controller.Programma.avvia;
import static controller.Programma.cima;
import static controller.Programma.esegui;
import static controller.Programma.imposta;
import static controller.Programma.main;
import static controller.Programma.menu;
import static controller.Programma.posizione;
import static controller.Programma.privato;
import static controller.Programma.trova;
import static controller.Programma.voce;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import beansView.GericoTextField;
import calcolo.Calcolo;
import calcolo.normalita.IndiceNE;
import libreria.gerico.UtilityGerico;
import modelSession.Esito;
import modelSession.Posizione;
import viewWin.FrmEsito;
import viewWin.FrmPosizione;
import viewWin.FrmRiduzioni;

/**
 * Applica studio e Applica riduzioni su posizioni aperte dal menu, come le usa l'utente: l'esito
 * (probabilita' dei cluster, coerenza, normalita', ricavi, congruita'), il ricalcolo di un
 * indicatore di normalita' e il suo ripristino, le riduzioni per gli apprendisti, le ore di uno
 * studio professionale.
 */
public class ApplicaStudioTest {

	/** dati di una posizione UM36U, con i ricavi da indicare */
	private static final String[] UM36U = { "Denominazione", "ROSSI MARIO", "CodiceCatastale", "H501", "Provincia", "RM",
			"MesiAttPerImp", "12", "D00802", "1", "D00902", "1", "A00101", "312", "A00702", "50", "B00101", "H501",
			"B00301", "3", "F01201", "20000", "F01301", "20000", "F01401", "100000", "F01601", "10000", "F01701",
			"5000", "F01801", "12000", "F01901", "30000" };

	/** dati di una posizione UM25A, con i ricavi da indicare */
	private static final String[] UM25A = { "Denominazione", "BIANCHI LUCA", "CodiceCatastale", "L219", "Provincia", "TO",
			"MesiAttPerImp", "12", "D00101", "10", "A00101", "312", "B00101", "L219", "B00301", "100", "F01401", "100000",
			"F01901", "30000" };

	/** dati di una posizione VK18U (modello 1): 150000 di compensi in 100 ore annue */
	private static final String[] VK18U = { "Denominazione", "VERDI ANNA", "CodiceCatastale", "H501", "Provincia", "RM",
			"MesiAttPerImp", "12", "A00101", "312", "D04101", "10", "D04201", "10", "D03301", "100", "G00101", "150000",
			"G00501", "20000", "G01301", "130000" };

	/**
	 * Every test starts from a freshly started program, so that cima() and the menu see only what
	 * the test itself opens.
	 */
	@BeforeEach
	void avvio() throws Exception {
		avvia();
	}

	@Test
	public void applicaStudioMostraLEsitoDiUnaPosizioneNonCongruaEDiUnaCongrua() throws Exception {
		// UM36U con le rimanenze cresciute da 20000 a 120000: durata delle scorte non normale
		String[][] casi = { { "464920", "RSSMRA70A01H501S", "UM36U", "NON CONGRUO", "F00101", "190000", "F01301", "120000",
				"F01401", "300000" }, { "464910", "BNOEQM24A46U799F", "UM25A", "CONGRUO", "F00101", "900000" } };
		for (String[] caso : casi) {
			// Each case restarts the program, so the second position is not opened on top of the
			// first case's esito.
			avvia();
			// Only UM36U selects the UM36U data; any other code gets UM25A.
			PosizioneCtrl ctrl = nuova(caso[0], caso[1], caso[2].equals("UM36U") ? UM36U : UM25A,
					Arrays.copyOfRange(caso, 4, caso.length));
			menu("JMenuItemApplicaStudio");
			EsitoCtrl esito = (EsitoCtrl) cima();
			FrmEsito frm = (FrmEsito) esito.getPannelloAttivo();
			Posizione p = posizione(ctrl);
			// The expected values are read from the Calcolo held by the esito, so the form is
			// checked against the same computation it shows.
			Calcolo calcolo = ((Esito) privato(esito, "es")).getIstanzaCalcolo();
			NumberFormat nf = formato(2);

			// analisi discriminante: probabilita' dei cluster, che sommano a 1
			double somma = 0;
			assertTrue(frm.getNumGruppiOmogenei() > 1);
			for (int i = 0; i < frm.getNumGruppiOmogenei(); i++) {
				// Probabilities are stored scaled by 100000: "35000" becomes 0.35000.
				double pr = Double.parseDouble(calcolo.getValoriProbabilitaCluster()[i]) / 100000;
				assertEquals(formato(5).format(pr), testo(frm.getLabelProbVect(), i));
				assertTrue(testo(frm.getGruppiOmogeneiVect(), i).endsWith(calcolo.getDescrizioniGruppiOmogenei()[i]));
				somma += pr;
			}
			// The tolerance absorbs rounding in the scaled probabilities.
			assertEquals(1, somma, 0.001);

			// coerenza: valore, minimo e massimo dai campi K dell'indicatore, esito dal valore
			String[] coerenza = (String[]) calcolo.getTabellaIndicatoriEconomici().get(caso[2]);
			assertEquals(coerenza.length, frm.getCoerenteVect().size());
			for (int i = 0; i < coerenza.length; i++) {
				String k = UtilityGerico.getCodiceIndicatoreCoerenza(coerenza[i]);
				// Field D holds the value in hundredths and C = 1 marks it negative: D = 1525 with
				// C = 1 gives -15.25.
				double v = (valore(p, k + "C") == 1 ? -1 : 1) * valore(p, k + "D") / 100;
				double min = valore(p, k + "E") / 100, max = valore(p, k + "F") / 100;
				// A = 0 means the coherence indicator was computed.
				assertEquals(valore(p, k + "A"), 0, k);
				assertEquals(nf.format(v), testo(frm.getLabelValoreCalcolatoCoVect(), i), k);
				assertEquals(nf.format(min), testo(frm.getLabelValoreMinimoCoVect(), i), k);
				assertEquals(nf.format(max), testo(frm.getLabelValoreMassimoCoVect(), i), k);
				assertEquals(v >= min && v <= max ? "COERENTE" : "NON COERENTE", testo(frm.getCoerenteVect(), i), k);
				// The outcome must agree both with the min/max range and with the stored B flag.
				assertEquals(valore(p, k + "B") == 0 ? "COERENTE" : "NON COERENTE", testo(frm.getCoerenteVect(), i), k);
			}

			// normalita': descrizione, valore, maggior ricavo ed esito dai campi K dell'indicatore
			IndiceNE[] ne = calcolo.getIndiciNormalitaNE();
			assertTrue(frm.getNumIndNormalita() > 0);
			for (int i = 0; i < frm.getNumIndNormalita(); i++) {
				String k = UtilityGerico.getCodiceIndicatoreNormalita(ne[i].getCodiceIndice(), false);
				boolean calcolabile = valore(p, k + "A") == 0, normale = valore(p, k + "B") == 0;
				assertEquals(ne[i].getDescrizione(), testo(frm.getNomeIndicatoreNormVect(), i));
				// A non-computable indicator shows " --- " instead of a value.
				assertEquals(calcolabile ? nf.format((valore(p, k + "C") == 1 ? -1 : 1) * valore(p, k + "D") / 100) : " --- ",
						testo(frm.getLabelValoreCalcolatoNormVect(), i), k);
				// Field L is compared as it stands, without the division by 100 applied to C, D, E
				// and F.
				assertEquals(nf.format(valore(p, k + "L")), testo(frm.getLabelValoreMassimoNormVect(), i), k);
				assertEquals((normale ? "NORMALE" : "NON NORMALE") + (calcolabile ? "" : " / NON CALCOLABILE"),
						testo(frm.getNormaleVect(), i), k);
			}

			// ricavi dichiarati, puntuale e minimo; messaggio di congruita'
			double ricavi = Double.parseDouble(caso[5]);
			assertEquals("\u20ac " + nf.format(ricavi), frm.getJLabelRicaviDichValue().getText());
			assertEquals("\u20ac " + nf.format(valore(p, "KGRIST")), frm.getJLabelRicaviPuntualeValue().getText());
			assertEquals("\u20ac " + nf.format(valore(p, "KGRIMI")), frm.getJLabelRicaviMinimiValue().getText());
			assertEquals(caso[3], frm.getJLabelMessaggioCongruita().getText());
			// KFCONG is "0" exactly when the label says CONGRUO.
			assertEquals(caso[3].equals("CONGRUO"), p.getCampo("KFCONG").getValue().equals("0"));
			if (caso[3].equals("NON CONGRUO")) {
				assertTrue(valore(p, "KARIST") > ricavi);
				assertEquals("\u20ac " + nf.format(valore(p, "KARIST")), frm.getJLabelRicPuntCorrVal().getText());
				// ai fini delle imposte dirette e dell'IRAP il maggior ricavo e' ridotto del maggior
				// costo del venduto delle scorte (KNMACV) e del costo del venduto normale (KNNUCV)
				assertTrue(valore(p, "KNMACV") > 0);
				// The reduced amount is KARIST minus declared revenue, minus KNMACV, minus KNNUCV.
				assertEquals("\u20ac " + nf.format(valore(p, "KARIST") - ricavi - valore(p, "KNMACV") - valore(p, "KNNUCV")),
						frm.getJLabelMAggRicPuntIRAPVal().getText());
				// il prospetto contabile mostra il costo del venduto dichiarato: 20000 + 300000 - 120000
				assertEquals("\u20ac " + nf.format(200000), frm.getJLabelCostoDelVendutoVal().getText());
			}
		}
	}

	@Test
	public void unIndicatoreDiNormalitaSiRicalcolaESiRipristina() throws Exception {
		// rimanenze finali oltre esistenze e acquisti: costo del venduto negativo, incidenza non normale
		nuova("464920", "VRONPA95Z24C102A", UM36U, "F00101", "190000", "F01301", "130000");
		menu("JMenuItemApplicaStudio");
		FrmEsito frm = (FrmEsito) ((EsitoCtrl) cima()).getPannelloAttivo();
		JButton ricalcolo = trova(frm, JButton.class, "IncCvProdNE");
		assertEquals("RicalcolaIndicatore_IncCvProdNE", ricalcolo.getActionCommand());
		assertTrue(ricalcolo.isEnabled());
		// esegui runs the click and waits for its effects before the assertions read the form.
		esegui(ricalcolo::doClick);
		JTabbedPane schede = frm.giveJTabbedPane();
		assertEquals("Ricalcolo normalita'", schede.getTitleAt(schede.getSelectedIndex()));
		// il campo proposto parte dal dichiarato; i risultati ricalcolati sono quelli dichiarati
		GericoTextField campo = (GericoTextField) frm.getGericoTextFieldValRicalcoloVect().elementAt(0);
		assertEquals("KR002F", campo.getName());
		assertEquals("130000", campo.getText());
		// These declared results are kept to check later that Ripristina restores them exactly.
		String[] dichiarati = risultatiRicalcolo(frm);
		assertEquals("NON NORMALE", dichiarati[3]);
		assertEquals(frm.getJLabelValoreCalcolatoValRN().getText(), dichiarati[0]);
		assertEquals(frm.getJLabelMaggiorRicavoValRN().getText(), dichiarati[2]);
		assertTrue(formato(2).parse(dichiarati[2]).doubleValue() > 0);

		// rimanenze proposte a 90000: costo del venduto 30000 su 190000 di ricavi, 15,79%
		SwingUtilities.invokeAndWait(() -> campo.setText("90000"));
		esegui(() -> frm.giveJButtonRicalcola().doClick());
		String[] ricalcolati = risultatiRicalcolo(frm);
		// With 90000 the cost of goods sold is 20000 + 100000 - 90000 = 30000, and 30000 / 190000
		// = 15.79%.
		assertEquals(formato(2).format(15.79), ricalcolati[0]);
		assertEquals(formato(2).format(0), ricalcolati[2]);
		assertEquals("NORMALE", ricalcolati[3]);
		// The recalculation is written back into the position itself: its KR002M field becomes
		// "2".
		assertEquals("2", posizione((Controller) main.getVecController().elementAt(1)).getCampo("KR002M").getValue());

		esegui(() -> frm.giveJButtonRipristina().doClick());
		assertEquals("130000", campo.getText());
		assertEquals(java.util.Arrays.asList(dichiarati), java.util.Arrays.asList(risultatiRicalcolo(frm)));

		// la barra chiude la scheda di ricalcolo, senza salvarne i dati
		String domanda = esegui(() -> MainCtrl.getFinestra().giveJToolBarButtonChiudi().doClick(), "No").get(0);
		assertTrue(domanda.contains("salvare i dati del ricalcolo"), domanda);
		assertEquals(-1, schede.indexOfTab("Ricalcolo normalita'"));
		// Once the recalculation tab is gone, the toolbar button returns to its ordinary "Chiudi"
		// command.
		assertEquals("Chiudi", MainCtrl.getFinestra().giveJToolBarButtonChiudi().getActionCommand());
	}

	@Test
	public void leRiduzioniPerGliApprendistiCambianoIlRisultato() throws Exception {
		// 3120 giornate di apprendisti (10 apprendisti per l'anno)
		PosizioneCtrl ctrl = nuova("464920", "RSRLWX43Y41X667P", UM36U, "F00101", "190000", "A00301", "3120");
		menu("JMenuItemCalcoloRiduzioni");
		FrmRiduzioni frm = (FrmRiduzioni) ((RiduzioniCtrl) cima()).getPannelloAttivo();
		// While the reductions panel is open, Chiudi is enabled and Applica studio is not.
		assertTrue(voce("JMenuItemChiudi").isEnabled());
		assertTrue(!voce("JMenuItemApplicaStudio").isEnabled());
		GericoTextField riduzione = trova(frm, GericoTextField.class, "A00301");
		NumberFormat nf = formato(2);

		// senza riduzione la stima non cambia
		esegui(() -> trova(frm, JButton.class, "JButtonApplicaRiduzioni").doClick());
		Posizione p = posizione(ctrl);
		String puntuale = "\u20ac " + nf.format(valore(p, "KARIST")), minimo = "\u20ac " + nf.format(valore(p, "KARIMI"));
		assertEquals("\u20ac " + nf.format(190000), frm.getJLabelRicaviDichiaratiVal().getText());
		assertEquals(puntuale, frm.getJLabelPuntualeVal().getText());
		assertEquals(puntuale, frm.getJLabelPuntualeRidVal().getText());
		assertEquals(minimo, frm.getJLabelMinimoRidVal().getText());
		assertTrue(frm.getJLabelRiduzioniTitle().getText().startsWith("RIDUZIONI NON APPLICABILI"));

		// riduzione su tutte le giornate: la stima scende a quella di una posizione senza apprendisti
		SwingUtilities.invokeAndWait(() -> riduzione.setText("3120"));
		esegui(() -> trova(frm, JButton.class, "JButtonApplicaRiduzioni").doClick());
		assertEquals(puntuale, frm.getJLabelPuntualeVal().getText());
		// substring(2) drops the leading euro sign and space before parsing.
		double ridotto = nf.parse(frm.getJLabelPuntualeRidVal().getText().substring(2)).doubleValue();
		assertTrue(ridotto < valore(p, "KARIST"), frm.getJLabelPuntualeRidVal().getText());
		// The reduction is shown as a negative amount: the reduced estimate minus the full one.
		assertEquals("\u20ac " + nf.format(ridotto - valore(p, "KARIST")), frm.getJLabelRiduzionePuntualeVal().getText());
		assertEquals("RIDUZIONI APPLICABILI ALLA STIMA DEI RICAVI (campi A00301)", frm.getJLabelRiduzioniTitle().getText());
		assertEquals("Esito con le riduzioni: NON CONGRUO", frm.getJLabelEsito().getText());
		assertEquals("3120", p.getCampo("A00301").getValue());
		esegui(() -> trova(frm, JButton.class, "JButtonChiudi").doClick());
		// Closing the panel brings the position controller back to the top.
		assertSame(ctrl, cima());

		// la stessa posizione senza apprendisti ha la stima ridotta
		SwingUtilities.invokeAndWait(() -> {
			((JTextComponent) ((FrmPosizione) ctrl.getPannelloAttivo()).getComponenteView("A00301")).setText("0");
			assertNotNull(p.calcola());
		});
		// Exact equality: a full reduction must give exactly the estimate of a position with no
		// apprentices.
		assertEquals(ridotto, valore(p, "KARIST"));
	}

	@Test
	public void unoStudioProfessionaleMostraLeOreLavorateESegnalaQuelleMancanti() throws Exception {
		nuova("711100", "VRPWPY24Y24R429F", VK18U);
		menu("JMenuItemApplicaStudio");
		FrmEsito frm = (FrmEsito) ((EsitoCtrl) cima()).getPannelloAttivo();
		// rendimento orario 1500 oltre la soglia massima: mancano ore rispetto al valore normale
		assertEquals("Numero delle ore annue lavorate dal professionista", testo(frm.getPrestazioneVect(), 0));
		assertEquals("100", testo(frm.getPrestazioneValVect(), 0));
		JLabel errore = (JLabel) frm.getPrestazioneErrorVect().elementAt(0);
		assertTrue(errore.isVisible() && errore.getText().contains("al di sotto del"), errore.getText());

		// VK21U con il modello 2 (reddito d'impresa): la stessa riga delle ore, 12 ore per 40 settimane
		avvia();
		nuova("862300", "BNOEQM24A46U799F", new String[] { "Denominazione", "BIANCHI LUCA", "CodiceCatastale", "H501",
				"Provincia", "RM", "MesiAttPerImp", "12", "D04101", "12", "D04201", "40", "F00101", "150000" });
		menu("JMenuItemApplicaStudio");
		FrmEsito impresa = (FrmEsito) ((EsitoCtrl) cima()).getPannelloAttivo();
		assertEquals("Numero delle ore annue lavorate dal professionista", testo(impresa.getPrestazioneVect(), 0));
		// 12 hours x 40 weeks = 480.
		assertEquals("480", testo(impresa.getPrestazioneValVect(), 0));
	}

	// ------------------------------------------------------------------------------ aiuti

	/** apre dal menu una nuova posizione (anno 2010; modello 2, 1 per VK18U) e ne scrive i campi */
	private static PosizioneCtrl nuova(String codAtt, String cf, String[] campi, String... altri) throws Exception {
		// This is an identity comparison, so only the VK18U array itself gets 0; a copy of it
		// would get 1.
		FrmPosizione frm = Programma.nuova(codAtt, cf, campi == VK18U ? 0 : 1, "2010");
		imposta(frm, campi);
		// The extra pairs are written after the base data and override fields it has already set.
		imposta(frm, altri);
		return (PosizioneCtrl) cima();
	}

	/** valore, riferimento, maggior ricavo ed esito ricalcolati della scheda di ricalcolo */
	private static String[] risultatiRicalcolo(FrmEsito frm) {
		return new String[] { frm.getJLabelValoreRicalcolatoRN().getText(), frm.getJLabelRiferimentoRicalcolatoValRN().getText(),
				frm.getJLabelMaggiorRicavoRicalcolatoRN().getText(), frm.getJLabelRisultatoRicalcolatoRN().getText() };
	}

	private static NumberFormat formato(int decimali) {
		// The default locale is used, so the expected strings match the form whatever the decimal
		// separator is.
		NumberFormat nf = NumberFormat.getInstance();
		// A minimum above the default maximum also raises the maximum, so formato(5) always gives
		// five decimals.
		nf.setMinimumFractionDigits(decimali);
		return nf;
	}

	private static String testo(Vector etichette, int i) {
		return ((JLabel) etichette.elementAt(i)).getText();
	}

	private static double valore(Posizione p, String codice) {
		// This fails with the field code instead of a NullPointerException when the field is
		// missing.
		assertNotNull(p.getCampo(codice), codice);
		return Double.parseDouble(p.getCampo(codice).getValue());
	}

}
