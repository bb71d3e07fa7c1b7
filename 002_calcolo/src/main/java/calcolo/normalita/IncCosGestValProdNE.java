package calcolo.normalita;

import common.CalcoliUtili;

import java.util.Hashtable;

import libreria.gerico.UtilityGerico;

/**
 * Incidenza dei costi residuali di gestione (oneri diversi senza giornali e omaggi, altre
 * componenti negative senza gli utili degli associati) sul valore della produzione (ricavi e
 * variazione delle opere ultrannuali). Sopra la soglia massima l'eccedenza sul valore normale,
 * per il coefficiente di determinazione e per il fattore di abbattimento normalizzato (KNFCNO,
 * solo per gli studi che lo prevedono), si aggiunge alla differenza tra il ricavo teorico
 * ricalcolato con gli oneri diversi ridotti dell'eccedenza e quello dichiarato.
 */
public class IncCosGestValProdNE extends IndiceNormalitaNE implements IndiceNE {

	double costiResiduali;
	double valoreProduzione;
	double ricavoNormalizzato;

	public IncCosGestValProdNE(String codiceIndice, String descrizione, Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO,
			String formulaMR, double minimoSogliaVentile, double massimoSogliaVentile, double indRiferimento,
			double coeffMR, double pondMesi, int progressivoIndicatore, boolean mRSeCalcolabile) {
		super(codiceIndice, descrizione, hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, formulaCO,
				formulaMR, minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi,
				progressivoIndicatore, mRSeCalcolabile);
	}

	@Override
	public void valorizzaProprieta() {
		costiResiduali = CalcoliUtili.getOneriDiversi(hashcampi) - CalcoliUtili.getOneriGiornaliOmaggio(hashcampi)
				+ CalcoliUtili.getComponentiNegativeNettoUtili(hashcampi);
		valoreProduzione = CalcoliUtili.getRicavi(hashcampi) + CalcoliUtili.getRimanenze(hashcampi)
				- CalcoliUtili.getEsistenze(hashcampi);
		// This indicator is anomalous above the maximum, so the maximum is the reference
		// threshold.
		sogliaRiferimento = massimoSogliaVentile;
	}

	protected void formulaCA01_740() {
		// A zero production value divides by zero and throws.
		valoreCalcolato = costiResiduali / valoreProduzione * 100;
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new ArithmeticException();
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}

	protected void formulaCO01_740() {
		// Unlike the other indicators, the test is above the maximum threshold.
		coerente = (isCalcolabile() && valoreCalcolato > massimoSogliaVentile) ? 1 : 0;
	}

	protected void formulaMR01_740() throws Exception {
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);
		// Here valoreNormale becomes an amount, not a percentage. For example, production 200000
		// and threshold 5 give 10000.
		valoreNormale = CalcoliUtili.roundSas8(valoreProduzione * massimoSogliaVentile / 100, 0);
		double eccedenza = Math.max(0, costiResiduali - valoreNormale);
		// Defaults to a neutral 1. A missing KNFCNO or "-1", with or without spaces, leaves it
		// unchanged.
		double fattore = 1;
		String fcNormalizzato = hashcampi.get("KNFCNO");
		if (UtilityGerico.isStudioFattoreCorrettivo2010(hashcampi.get("CodiceStudio")) && fcNormalizzato != null
				&& !fcNormalizzato.trim().equals("-1"))
			fattore = CalcoliUtili.getDoubleValue("KNFCNO", hashcampi);
		// The excess can exceed oneri diversi because it also counts other negative components.
		// The reduced value is floored at 0.
		ricavoNormalizzato = ricalcolaConIncrementoRegressione(CalcoliUtili.getCodiceCampoDaMappatura("ONERI_DIVERSI"),
				Math.max(0, CalcoliUtili.getOneriDiversi(hashcampi) - eccedenza));
		// per esempio eccedenza 4000, coefficiente 1,25, fattore 1 e ricavo invariato: 5000
		maggiorRicavo = CalcoliUtili.roundSas8(Math.max(0, eccedenza * coeff * fattore + ricavoNormalizzato - RIC_TEO), 0);
	}

	/**
	 * @return ricavo teorico ricalcolato con i costi residuali normali
	 */
	public double getRicavoNormalizzato() {
		return ricavoNormalizzato;
	}
}
