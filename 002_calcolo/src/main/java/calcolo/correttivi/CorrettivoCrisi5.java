/*
 * Applies crisis corrective 5: it works out RF_CRISI, the growth in closing stock capped by the
 * fall in declared revenue, and uses it to widen or shrink ventile thresholds and a reference
 * value. All adjustments take effect only when the "vc" setting is on and isCrisiApplicabile()
 * holds; otherwise each input is returned unchanged. calcolaRfCrisi() must run before
 * getMaxSogliaVentileCrisi() and getMinSogliaVentileCrisi(), because both read RfCrisi through
 * getRfCrisi(). Shared inputs are hashCampi, RIC_CONG_2007 and RIC_CONG_2008 from the superclass,
 * and each method writes its own trace to the corrective trace file when logCorrettivoAnticrisi is
 * set.
 */
package calcolo.correttivi;

import common.CalcoliUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SettaggiSviluppo;
import libreria.io.SystemPath;

import modelEntity.CorrettiviSet;

/**
 * Correttivo crisi 5, attivo in base al settaggio "vc".
 */
public class CorrettivoCrisi5 extends CorrettivoCrisi {

	/**
	 * Stays 0 unless calcolaRfCrisi() finds the corrective applicable; it is rounded to whole
	 * units at the end of that method.
	 */
	private double RfCrisi; // deve essere arrotondato a zero decimali
	private Vector<String> localTraceCorrettivo;
	/**
	 * Read once, when the object is built, so later changes to the "vc" setting do not affect this
	 * instance.
	 */
	boolean richiestaApplicazioneCrisi = SettaggiSviluppo.getEsito("vc");

	public CorrettivoCrisi5(Hashtable hashCampi) {
		// definisco il correttivo utilizzato usando il costruttore della
		// superclasse
		super(hashCampi, "CORR5"); // <----- NUMERO CORRETTIVO
	}

	public double getRfCrisi() {
		return RfCrisi;
	}

	/**
	 * Calcola RF_CRISI a partire da rimanenze finali ed esistenze iniziali totali.
	 * 
	 * @throws Exception
	 */
	public void calcolaRfCrisi() throws Exception {
		double rimanenze = 0;
		double esistenze = 0;

		rimanenze = CalcoliUtili.getRimanenzeFinaliTotali(hashCampi);
		esistenze = CalcoliUtili.getEsistenzeInizialiTotali(hashCampi);

		double Ricarico_2008 = 0;
		boolean applicabile = false;

		// controllo sul flag di applicabilita' del correttivo
		if (richiestaApplicazioneCrisi) {
			// isCrisiApplicabile() is consulted only when the setting is on; otherwise applicabile
			// stays false and the trace reports false.
			applicabile = this.isCrisiApplicabile();
		}

		if (logCorrettivoAnticrisi) {
			localTraceCorrettivo = new Vector<String>();
			localTraceCorrettivo.addElement(" ");
			localTraceCorrettivo.addElement("----- inizio correttivo 5 -------- ");
			localTraceCorrettivo.addElement("@CORR5, Ric. dich. 2008   : " + RIC_CONG_2008);
			localTraceCorrettivo.addElement("@CORR5, Ric. dich. storici: " + RIC_CONG_2007);
			localTraceCorrettivo.addElement("@CORR5, Correttivo 5 applicabile = " + applicabile);
			localTraceCorrettivo.addElement("@CORR5, " + "(Correttivo 5 applicabile è true se Ric. dich. storici > Ric. dich. 2008)");
			CorrettiviSet.scriviTrace(localTraceCorrettivo, SystemPath.FILE_TRACE_CORRETTIVO, true);
		}

		// controllo sul settaggio dell'utente
		if (richiestaApplicazioneCrisi && applicabile) {
			double CVPROD = CalcoliUtili.getCvProdCondDeltaArt93(hashCampi);

			// The markup ratio is floored at 1, and a non-positive CVPROD gives 10e15, which makes
			// the capped revenue term almost zero. Example: rimanenze 30000, esistenze 20000,
			// RIC_CONG_2007 100000, RIC_CONG_2008 80000, CVPROD 50000 give Ricarico_2008 = 1.6 and
			// cap 20000 / 1.6 = 12500, so RfCrisi = max(0, min(10000, 12500)) = 10000.
			Ricarico_2008 = ((CVPROD > 0) ? (Math.max(RIC_CONG_2008 / CVPROD, 1)) : 10e15);

			// rfCrisi: totale rimanenze finali al netto delle rimanenze
			// iniziali. Non puo' essere negativo.
			RfCrisi = Math.max(0, Math.min(rimanenze - esistenze, (RIC_CONG_2007 - RIC_CONG_2008) / Ricarico_2008));

			if (logCorrettivoAnticrisi) {
				localTraceCorrettivo = new Vector<String>();
				localTraceCorrettivo.addElement(" ");
				localTraceCorrettivo.addElement("@CORR5, Rimanenze: " + rimanenze);
				localTraceCorrettivo.addElement("@CORR5, Esistenze: " + esistenze);
				localTraceCorrettivo.addElement("@CORR5, CVPROD: " + CVPROD);
				localTraceCorrettivo
						.addElement("@CORR5, Ricarico_2008 -> MAX(1, Ric. dich. 2008 / CVPROD): "
								+ Ricarico_2008);
				localTraceCorrettivo
						.addElement("@CORR5, RF_CRISI -> MAX(0; MIN(Rimanenze-Esistenze; (Ric. dich. storici"
								+ " - Ric. dich. 2008) / Ricarico_2008)): " + RfCrisi);

				CorrettiviSet.scriviTrace(localTraceCorrettivo, SystemPath.FILE_TRACE_CORRETTIVO, true);
			}
		}

		// arrotondamento
		RfCrisi = CalcoliUtili.roundSas8(RfCrisi, 0);
	}

	/**
	 * Corregge l'estremo superiore della soglia del ventile in base al magazzino
	 * medio, calcolato dai ricavi storici e 2008 e da RF_CRISI.
	 * 
	 * @param maxSogliaVentile estremo superiore dei ricavi attraverso il maxVentile
	 */
	public double getMaxSogliaVentileCrisi(double maxSogliaVentile) throws Exception {

		// The trace vector is recreated here, so the else branch below relies on this when logging
		// is on.
		if (logCorrettivoAnticrisi) {
			localTraceCorrettivo = new Vector<String>();
			localTraceCorrettivo.addElement("@CORR5, soglia: " + maxSogliaVentile);
		}

		if (richiestaApplicazioneCrisi && isCrisiApplicabile()) {

			double CVPROD = CalcoliUtili.getCvProdCondDeltaArt93(hashCampi);
			// Estimates average stock from the threshold scaled by the revenue ratio, plus half of
			// RfCrisi. Example: soglia 36.5, CVPROD 50000, revenues 100000 and 80000, RfCrisi 7500
			// give 0.1 * 62500 + 3750 = 10000.
			double Mag_medio = ((maxSogliaVentile / 365) * (CVPROD * RIC_CONG_2007 / RIC_CONG_2008)) + (getRfCrisi() / 2);

			// arrotondamento Mag
			Mag_medio = CalcoliUtili.roundSas8(Mag_medio, 0);

			// The threshold can only rise. Continuing the example, 365 * 10000 / 50000 = 73.0
			// replaces 36.5; with CVPROD not positive the candidate is 0, so the original soglia
			// is kept.
			double maxSogliaVentileCorretta = Math.max(maxSogliaVentile,(CVPROD > 0) ? 365 * Mag_medio / CVPROD : 0 );

			// arrotondamento a due decimali
			maxSogliaVentileCorretta = CalcoliUtili.roundSas8(maxSogliaVentileCorretta, 2);

			if (logCorrettivoAnticrisi) {
				localTraceCorrettivo
						.addElement("@CORR5, Mag_medio -> ((soglia/365)*(CVPROD*Ric. dich. storici"
								+ "/ Ric. dich. 2008)+ RF_CRISI/2): " + Mag_medio);
				localTraceCorrettivo
						.addElement("@CORR5, soglia corretta -> MAX(soglia; SE(CVPROD>0, 365*Mag_medio/CVPROD,"
								+ " 0)): " + maxSogliaVentileCorretta);
				CorrettiviSet.scriviTrace(localTraceCorrettivo, SystemPath.FILE_TRACE_CORRETTIVO, true);
			}
			return maxSogliaVentileCorretta;

		} else {
			if (logCorrettivoAnticrisi) {
				localTraceCorrettivo.addElement("@CORR5, soglia corretta (correttivo non applicato): "
								+ maxSogliaVentile);
				CorrettiviSet.scriviTrace(localTraceCorrettivo, SystemPath.FILE_TRACE_CORRETTIVO, true);
			}

			return maxSogliaVentile;
		}

	}

	/**
	 * Scales a reference value down by the ratio of 2008 revenue to past revenue when the
	 * corrective applies, rounded to two decimals.
	 */
	public double getIndMinCrisi(double valoreRiferimento) throws Exception {

		if (logCorrettivoAnticrisi) {
			localTraceCorrettivo = new Vector<String>();
			localTraceCorrettivo.addElement("@CORR5, soglia : " + valoreRiferimento);
		}

		// riduco il valore di riferimento in proporzione al rapporto tra i
		// ricavi dichiarati nel 2008 e quelli storici
		if (richiestaApplicazioneCrisi && isCrisiApplicabile()) {

			// Example: valoreRiferimento 200 with RIC_CONG_2008 80000 and RIC_CONG_2007 100000
			// gives 200 * 0.8 = 160.
			double valoreRiferimentoCorretto = valoreRiferimento * RIC_CONG_2008 / RIC_CONG_2007;

			valoreRiferimentoCorretto = CalcoliUtili.roundSas8(valoreRiferimentoCorretto, 2);

			if (logCorrettivoAnticrisi) {
				localTraceCorrettivo.addElement("@CORR5, Ric. dich. 2008 / Ric. dich. storici: "
						+ RIC_CONG_2008 / RIC_CONG_2007);
				localTraceCorrettivo.addElement("@CORR5, soglia corretta : " + valoreRiferimentoCorretto);
				CorrettiviSet.scriviTrace(localTraceCorrettivo, SystemPath.FILE_TRACE_CORRETTIVO, true);
			}

			return valoreRiferimentoCorretto;

		} else {

			if (logCorrettivoAnticrisi) {
				localTraceCorrettivo
						.addElement("@CORR5, soglia corretta (correttivo non applicato): "
								+ valoreRiferimento);
				CorrettiviSet.scriviTrace(localTraceCorrettivo, SystemPath.FILE_TRACE_CORRETTIVO, true);
			}

			return valoreRiferimento;
		}
	}

	/**
	 * Lower-threshold counterpart of getMaxSogliaVentileCrisi(): it uses the reciprocal of the
	 * threshold and can only lower it.
	 */
	public double getMinSogliaVentileCrisi(double minSogliaVentile) throws Exception {

		if (logCorrettivoAnticrisi) {
			localTraceCorrettivo = new Vector<String>();
			localTraceCorrettivo.addElement("@CORR5, soglia: " + minSogliaVentile);
		}

		double new_minSoglia = 0;
		if (richiestaApplicazioneCrisi && isCrisiApplicabile()) {
			double CVPROD = CalcoliUtili.getCvProdCondDeltaArt93(hashCampi);
			// Example: soglia 4, CVPROD 50000, revenues 100000 and 80000, RfCrisi 7500 give 0.25 *
			// 62500 + 3750 = 19375.
			double Mag_medio = (1 / minSogliaVentile) * (CVPROD * RIC_CONG_2007 / RIC_CONG_2008) + (getRfCrisi() / 2);

			// arrotondamento Mag
			Mag_medio = CalcoliUtili.roundSas8(Mag_medio, 0);

			// When Mag_medio is zero or negative, new_minSoglia stays 0, so the min below yields
			// at most 0.
			if (Mag_medio > 0) {
				new_minSoglia = CVPROD / Mag_medio;
			}

			// Continuing the example, 50000 / 19375 ≈ 2.58 is below 4, so 2.58 is returned after
			// rounding.
			double minSogliaVentileCorretto = Math.min(minSogliaVentile, new_minSoglia);

			minSogliaVentileCorretto = CalcoliUtili.roundSas8(minSogliaVentileCorretto, 2);

			if (logCorrettivoAnticrisi) {
				localTraceCorrettivo.addElement("@CORR5, Mag_medio -> =((1/soglia)*(CVPROD*Ric."
						+ " dich. storici/ Ric. dich. 2008) + RF_CRISI/2): " + Mag_medio);
				localTraceCorrettivo
						.addElement("@CORR5, soglia corretta -> MIN(soglia;SE(Mag_medio>0;"
								+ " CVPROD / Mag_medio; 0): " + minSogliaVentileCorretto);
				CorrettiviSet.scriviTrace(localTraceCorrettivo, SystemPath.FILE_TRACE_CORRETTIVO, true);
			}

			return minSogliaVentileCorretto;
		} else {

			if (logCorrettivoAnticrisi) {
				localTraceCorrettivo.addElement("@CORR5, soglia corretta (correttivo non applicato):"
						+ minSogliaVentile);
				CorrettiviSet.scriviTrace(localTraceCorrettivo, SystemPath.FILE_TRACE_CORRETTIVO, true);
			}
			return minSogliaVentile;
		}
	}
}
