package controller;
import calcolo.normalita.IndiceNE;

import common.CalcoliUtili;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import libreria.gerico.UtilityGerico;
import libreria.io.LettoreRisorse;
import libreria.io.SystemPath;

import modelSession.Esito;

import viewWin.FrmEsito;

/**
 * Fills the FrmEsito outcome window from the Esito calculation position and its IndiceNE normality
 * indices.
 */
public class EsitoCtrl extends Controller implements ActionListener {

	private FrmEsito myMP = null;

	private Esito es = null;

	private IndiceNE[] indiciNormalitaNE = null;

	/**
	 * Removes tab index 3 for isProfPrest studies or studies without normality for this
	 * tipoReddito; otherwise fills one row per index. A null indiciNormalitaNE leaves the rows
	 * untouched but keeps the tab.
	 */
	private void impostaNormalita(String codStudio, int tipoReddito) {
		// Uses the default locale, with at least two decimals. The default maximum of three
		// decimals still applies, so 1234.5 becomes 1,234.50 in an English locale.
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);
		String stringApp = "";

		boolean isUK = UtilityGerico.isProfPrest(codStudio) || UtilityGerico.isNoNormalita(codStudio, tipoReddito);

		if (!isUK) {
			// The row count comes from the form, not the array, so the array must hold at least
			// getNumIndNormalita() entries or elementAt and the array access will throw.
			for (int i = 0; i < myMP.getNumIndNormalita(); i++) {

				if (indiciNormalitaNE != null) {
					((JLabel) myMP.getNomeIndicatoreNormVect().elementAt(i)).setText(indiciNormalitaNE[i]
							.getDescrizione());
					stringApp = numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato());
					((JLabel) myMP.getLabelValoreCalcolatoNormVect().elementAt(i)).setText(stringApp);

					// The threshold is shown only when the position holds the indicator code plus
					// the "G" suffix; otherwise the cell shows " --- ".
					if (es.getIstanzaCalcolo().getPosizione().containsKey(
							UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), false)
									+ "G"))
						stringApp = numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento());
					else
						stringApp = " --- ";

					((JLabel) myMP.getLabelValoreMinimoNormVect().elementAt(i)).setText(stringApp);
					stringApp = numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo());
					((JLabel) myMP.getLabelValoreMassimoNormVect().elementAt(i)).setText(stringApp);

					String normaleCalcolabile = "";
					// The warning icon is set only for non-coherent indices; a coherent index
					// keeps whatever icon the label already had.
					if (indiciNormalitaNE[i].isCalcolabile()) {
						if (indiciNormalitaNE[i].isCoerente())
							normaleCalcolabile = "NORMALE";
						else {
							normaleCalcolabile = "NON NORMALE";
							((JLabel) myMP.getNormaleVect().elementAt(i)).setIcon(new ImageIcon(new LettoreRisorse()
									.leggiUrlDaJar(SystemPath.ICONA_ATTENZ)));
						}
					} else {
						((JLabel) myMP.getLabelValoreCalcolatoNormVect().elementAt(i)).setText(" --- ");
						// When the index is not calculable, the value set above is replaced with "
						// --- ".
						if (indiciNormalitaNE[i].isCoerente())
							normaleCalcolabile = "NORMALE / NON CALCOLABILE";
						else {
							normaleCalcolabile = "NON NORMALE / NON CALCOLABILE";
							// For UG44U, a maggiorRicavo of exactly 0 changes the text to normal,
							// but the warning icon below is still applied.
							if (codStudio.equalsIgnoreCase("UG44U") && indiciNormalitaNE[i].getMaggiorRicavo() == 0)
								normaleCalcolabile = "NORMALE / NON CALCOLABILE";

							((JLabel) myMP.getNormaleVect().elementAt(i)).setIcon(new ImageIcon(new LettoreRisorse()
									.leggiUrlDaJar(SystemPath.ICONA_ATTENZ)));
						}
					}

					((JLabel) myMP.getNormaleVect().elementAt(i)).setText(normaleCalcolabile);
				}
			}
		} else {
			// The tab is removed by position, so a second call would remove whichever tab then
			// sits at index 3.
			myMP.giveJTabbedPane().removeTabAt(3);
		}
	}

	private void impostaAnalisiNormalitaImpr(int tipoReddito) {
		Hashtable posizione = es.getIstanzaCalcolo().getPosizione();
		String app = null;

		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);

		double ricavi = CalcoliUtili.getRicaviEdilizia(posizione);
		app = numberFormat.format(ricavi);
		myMP.getJLabelRicaviVal().setText("\u20AC " + app);

		double adeguamento = CalcoliUtili.getAdeguamento(posizione);
		app = numberFormat.format(adeguamento);
		myMP.getJLabelAdeguamentoVal().setText("\u20AC " + app);

		double aggi = CalcoliUtili.getRicaviAggi(posizione) - CalcoliUtili.getCvAggi(posizione);
		app = numberFormat.format(aggi);
		myMP.getJLabelAggiVal().setText("\u20AC " + app);

		// For example, 100,000 + 5,000 + 2,000 in net aggi gives 107,000.
		double totRicavi = ricavi + adeguamento + aggi;
		app = numberFormat.format(totRicavi);
		myMP.getJLabelTotRicaviVal().setText("\u20AC " + app);

		double costoVenduto = CalcoliUtili.getCvProdDeltaArt93(posizione);
		// KNMACV must be present as a numeric String. A missing key or non-numeric text throws
		// here, and the rest of the panel is left unfilled.
		double mCV = new Double((String) posizione.get("KNMACV")).doubleValue();
		costoVenduto -= mCV;
		app = numberFormat.format(costoVenduto);
		myMP.getJLabelCostoDelVendutoVal().setText("\u20AC " + app);

		double spese = CalcoliUtili.getSpeseAcquistiServizi(posizione);
		app = numberFormat.format(spese);
		myMP.getJLabelSpeseAcquisiVal().setText("\u20AC " + app);

		double altriCosti = CalcoliUtili.getAltriCostiServizi(posizione);
		// For studies evolved in 2009 or 2010, OneriGiornaliOmaggio moves from oneri (subtracted
		// below) to altriCosti. The total cost, and so valAgg, stays the same: altriCosti 3,000 +
		// 500 and oneri 1,000 − 500 still sum to 4,000.
		if (UtilityGerico.isStudioEvolutoAnno(es.getIstanzaCalcolo().getCodiceStudio(), 2009)
				|| UtilityGerico.isStudioEvolutoAnno(es.getIstanzaCalcolo().getCodiceStudio(), 2010))
			altriCosti += CalcoliUtili.getOneriGiornaliOmaggio(posizione);
		app = numberFormat.format(altriCosti);
		myMP.getJLabelAltriCostiVal().setText("\u20AC " + app);

		double costiTerzi = CalcoliUtili.getCostoGodBeniTer(posizione);
		app = numberFormat.format(costiTerzi);
		myMP.getJLabelCostiTerziVal().setText("\u20AC " + app);

		double oneri = CalcoliUtili.getOneriDiversi(posizione) + CalcoliUtili.getComponentiNegativeNettoUtili(posizione);
		if (UtilityGerico.isStudioEvolutoAnno(es.getIstanzaCalcolo().getCodiceStudio(), 2009)
				|| UtilityGerico.isStudioEvolutoAnno(es.getIstanzaCalcolo().getCodiceStudio(), 2010))
			oneri -= CalcoliUtili.getOneriGiornaliOmaggio(posizione);
		app = numberFormat.format(oneri);
		myMP.getJLabelOneriDiversiVal().setText("\u20AC " + app);

		// For example, 107,000 − (60,000 + 10,000 + 4,000 + 3,000 + 5,000) = 25,000.
		double valAgg = totRicavi - (costoVenduto + spese + altriCosti + costiTerzi + oneri);
		app = numberFormat.format(valAgg);
		myMP.getJLabelValAggVal().setText("\u20AC " + app);

		double speseLavDip = CalcoliUtili.getSpeseLavDip(posizione);
		app = numberFormat.format(speseLavDip);
		myMP.getJLabelSpeseLavDipVal().setText("\u20AC " + app);

		double mol = valAgg - speseLavDip;
		app = numberFormat.format(mol);
		myMP.getJLabelMolVal().setText("\u20AC " + app);

		double ammorEaccant = CalcoliUtili.getAmmortamenti(posizione) + CalcoliUtili.getAccantonamenti(posizione);
		app = numberFormat.format(ammorEaccant);
		myMP.getJLabelAmmorEAccanVal().setText("\u20AC " + app);

		double risGest = CalcoliUtili.getRisultGestFinanzStraord(posizione);
		app = numberFormat.format(risGest);
		myMP.getJLabelRisGestVal().setText("\u20AC " + app);

		double utili = CalcoliUtili.getUtili(posizione);
		app = numberFormat.format(utili);
		myMP.getJLabelUtiliVal().setText("\u20AC " + app);

		// For example, mol 15,000 − 2,000 + 500 − 1,000 = 12,500.
		double redditoImpresa = mol - ammorEaccant + risGest - utili;
		app = numberFormat.format(redditoImpresa);
		myMP.getJLabelRedditoImprVal().setText("\u20AC " + app);

		// For 2009 or 2010 evolved studies, this value is overwritten below with the owned-assets
		// figure.
		double valBenStrum = CalcoliUtili.getBeniStrumentaliMobili(posizione);
		app = numberFormat.format(valBenStrum);
		myMP.getJLabelValBeniStrumVal1().setText("\u20AC " + app);

		// Unlike impostaNormalita, this loop assumes indiciNormalitaNE is not null.
		for (int k = 0; k < indiciNormalitaNE.length; k++) {
			if (indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("ResaConsumiNE")) {
				myMP.getJLabelConsumiEnerg().setVisible(true);
				myMP.getJLabelConsumiEnergVal().setVisible(true);
			}

			// Reuses the CostiCarb label to show hours, rounded to a whole number, so 1234.6 shows
			// as 1,235.
			if (indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("RendOraNE")) {
				NumberFormat numberFormatZeroDigit = NumberFormat.getInstance();
				numberFormatZeroDigit.setMinimumFractionDigits(0);
				myMP.getJLabelCostiCarb().setText("NUMERO DELLE ORE LAVORATE DAGLI ADDETTI NON DIPENDENTI");
				myMP.getJLabelCostiCarb().setVisible(true);
				myMP.getJLabelCostiCarbVal().setVisible(true);
				double numero_ore_appo = indiciNormalitaNE[k].getNumOreNonAzzerate();
				double numero_ore = Math.round(numero_ore_appo);
				app = numberFormatZeroDigit.format(numero_ore);
				myMP.getJLabelCostiCarbVal().setText(app + "");
			}

			// Only visibility changes here. The caption keeps its current text, including the
			// hours caption if RendOraNE came earlier in the loop.
			if (indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("IncCosCarNE")
					|| indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("PercGiorNE")) {
				myMP.getJLabelCostiCarb().setVisible(true);
				myMP.getJLabelCostiCarbVal().setVisible(true);
			}

			if (indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("ConsumiGiorNE")) {
				myMP.getJLabelConsumiEnerg().setVisible(true);
				myMP.getJLabelConsumiEnergVal().setVisible(true);
			}
		}

		if (UtilityGerico.isStudioEvolutoAnno(es.getIstanzaCalcolo().getCodiceStudio(), 2009)
				|| UtilityGerico.isStudioEvolutoAnno(es.getIstanzaCalcolo().getCodiceStudio(), 2010)) {
			myMP.getJLabelValBeniStrum1().setText("VALORE DEI BENI STRUMENTALI MOBILI IN PROPRIETA'");
			double valBenStrumProp = CalcoliUtili.getBeniStrumentaliMobiliProp(posizione);
			app = numberFormat.format(valBenStrumProp);
			myMP.getJLabelValBeniStrumVal1().setText("\u20AC " + app);

			double valBenStrumFin = CalcoliUtili.getBeniStrumentaliMobLocFin(posizione);
			app = numberFormat.format(valBenStrumFin);
			myMP.getJLabelValBeniStrumVal2().setText("\u20AC " + app);
			myMP.getJLabelValBeniStrumVal2().setVisible(true);
			myMP.getJLabelValBeniStrum3().setVisible(true);

			double valCostiBenNFin = CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
			app = numberFormat.format(valCostiBenNFin);
			myMP.getJLabelValBeniStrum2().setVisible(true);
			myMP.getJLabelCostoBeniNFinVal().setVisible(true);
			myMP.getJLabelCostoBeniNFinVal().setText("\u20AC " + app);

			if (es.getIstanzaCalcolo().getCodiceStudio().equalsIgnoreCase("UG72B")) {
				double contrOrd = 0;
				// Any failure to read D01401 leaves contrOrd at 0, which is shown as 0,00 or 0.00
				// depending on the locale.
				try {
					contrOrd = CalcoliUtili.getDoubleValue("D01401", posizione);
				} catch (Exception e) {
				}
				app = numberFormat.format(contrOrd);
				myMP.getJLabelContrOrd().setVisible(true);
				myMP.getJLabelContrOrdVal().setVisible(true);
				myMP.getJLabelContrOrdVal().setText("\u20AC " + app);
			}
		}
	}

	/**
	 * Builds the professional income summary: redd_perd = compensi_tot − costi_tot + gest_straord.
	 * For example, 80,000 − 50,000 + 1,000 gives 31,000.
	 */
	private void impostaAnalisiNormalitaProf(int tipoReddito) {
		Hashtable posizione = es.getIstanzaCalcolo().getPosizione();
		String app = null;
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);

		NumberFormat numberFormatZeroDigit = NumberFormat.getInstance();
		numberFormatZeroDigit.setMinimumFractionDigits(0);

		double compensi = CalcoliUtili.getCompensiDichiaratiG(posizione);
		app = numberFormat.format(compensi);
		myMP.getJLabelCompensiVal().setText("\u20AC " + app);

		double adeguamento = CalcoliUtili.getAdeguamentoStudiSettore(posizione);
		app = numberFormat.format(adeguamento);
		myMP.getJLabelAdeguamentoVal().setText("\u20AC " + app);

		double altri_prov = CalcoliUtili.getAltriProventiLordi(posizione);
		app = numberFormat.format(altri_prov);
		myMP.getJLabelAltriProventiVal().setText("\u20AC " + app);

		double compensi_tot = compensi + adeguamento + altri_prov;
		app = numberFormat.format(compensi_tot);
		myMP.getJLabelTotCompensiVal().setText("\u20AC " + app);

		double spese_lav_dip = CalcoliUtili.getSpeseLavDipG(posizione);
		app = numberFormat.format(spese_lav_dip);
		myMP.getJLabelSpesePrestVal().setText("\u20AC " + app);

		double spese_lav_cococo = CalcoliUtili.getSpeseCoCoCoG(posizione);
		app = numberFormat.format(spese_lav_cococo);
		myMP.getJLabelSpesePrestCoCoCoVal().setText("\u20AC " + app);

		double spese_compensi_terzi = CalcoliUtili.getCompensiTerziG(posizione);
		app = numberFormat.format(spese_compensi_terzi);
		myMP.getJLabelCompensiTerziVal().setText("\u20AC " + app);

		double consumi = CalcoliUtili.getConsumiG(posizione);
		app = numberFormat.format(consumi);
		myMP.getJLabelConsumiVal().setText("\u20AC " + app);

		double altre_spese = CalcoliUtili.getAltreSpeseG(posizione);
		app = numberFormat.format(altre_spese);
		myMP.getJLabelAltreSpeseVal().setText("\u20AC " + app);

		double ammortamenti = CalcoliUtili.getAmmortamentiG(posizione);
		app = numberFormat.format(ammortamenti);
		myMP.getJLabelAmmortVal().setText("\u20AC " + app);

		double altre_comp_neg = CalcoliUtili.getAltreComponentiNegativeG(posizione);
		app = numberFormat.format(altre_comp_neg);
		myMP.getJLabelAltreCompNegVal().setText("\u20AC " + app);

		double costi_tot = spese_lav_dip + spese_lav_cococo + spese_compensi_terzi + consumi + altre_spese
				+ ammortamenti + altre_comp_neg;
		app = numberFormat.format(costi_tot);
		myMP.getJLabelCostiTotVal().setText("\u20AC " + app);

		double gest_straord = CalcoliUtili.getGestioneStraordinariaG(posizione);
		app = numberFormat.format(gest_straord);
		myMP.getJLabelGestStraordVal().setText("\u20AC " + app);

		double redd_perd = compensi_tot - costi_tot + gest_straord;
		app = numberFormat.format(redd_perd);
		myMP.getJLabelReddPerdVal().setText("\u20AC " + app);

		// Shows the value of movable instrumental goods with the leased part subtracted.
		double val_ben_strum = CalcoliUtili.getValBeniStrumMobG(posizione)
				- CalcoliUtili.getValBeniStrumMobLocazioneG(posizione);
		app = numberFormat.format(val_ben_strum);
		myMP.getJLabelValBeniStrumVal1().setText("\u20AC " + app);

		for (int i = 0; i < indiciNormalitaNE.length; i++) {
			if (indiciNormalitaNE[i].getCodiceIndice().equalsIgnoreCase("RendOraNE")) {
				myMP.getJLabelNumeroOre().setVisible(true);
				myMP.getJLabelNumeroOreVal().setVisible(true);
				double numero_ore_appo = indiciNormalitaNE[i].getNumOreNonAzzerate();
				double numero_ore = Math.round(numero_ore_appo);
				app = numberFormatZeroDigit.format(numero_ore);
				myMP.getJLabelNumeroOreVal().setText(app + "");
			}

			if (indiciNormalitaNE[i].getCodiceIndice().equalsIgnoreCase("RendGiorNE")) {
				myMP.getJLabelNumeroGiorni().setVisible(true);
				myMP.getJLabelNumeroGiorniVal().setVisible(true);
				double numero_giorni_appo = indiciNormalitaNE[i].getNumGiorni();
				double numero_giorni = Math.round(numero_giorni_appo);
				app = numberFormatZeroDigit.format(numero_giorni);
				myMP.getJLabelNumeroGiorniVal().setText(app + "");
			}

		}
	}
}
