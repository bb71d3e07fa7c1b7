package calcolo.normalita;

import common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Incidenza del costo del venduto e del costo per la produzione di servizi sui ricavi. Non e'
 * normale se non e' positiva: il costo viene allora stimato sui ricavi con l'incidenza normale
 * del cluster (coefficiente ponderato, in percentuale), memorizzato in KNNUCV e usato al posto
 * di quello dichiarato nel ricalcolo del ricavo teorico.
 */
public class IncCvProdNE extends IndiceNormalitaNE implements IndiceNE {

	/**
	 * Declared cost net of KNMACV, set by valorizzaProprieta and read by the formulas.
	 */
	double cvProd;
	double ricavi;
	double ricavoNormalizzato;

	public IncCvProdNE(String codiceIndice, String descrizione, Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO,
			String formulaMR, double minimoSogliaVentile, double massimoSogliaVentile, double indRiferimento,
			double coeffMR, double pondMesi, int progressivoIndicatore, boolean mRSeCalcolabile) {
		super(codiceIndice, descrizione, hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, formulaCO,
				formulaMR, minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi,
				progressivoIndicatore, mRSeCalcolabile);
	}

	@Override
	public void valorizzaProprieta() {
		// il costo dichiarato, senza il maggior costo KNMACV della durata delle scorte
		cvProd = CalcoliUtili.getCvProdDeltaArt93(hashcampi) - CalcoliUtili.getDoubleValue("KNMACV", hashcampi);
		ricavi = CalcoliUtili.getRicavi(hashcampi);
		// la soglia e' lo zero: l'incidenza deve essere positiva
		sogliaRiferimento = 0;
	}

	protected void formulaCA01_740() {
		// percentuale sui ricavi; ricavi nulli rendono l'indicatore non calcolabile
		valoreCalcolato = cvProd / ricavi * 100;
		// A zero revenue gives NaN or infinity; the ArithmeticException makes calcola set the
		// indicator not computable with value 0, without logging it.
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new ArithmeticException();
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}

	protected void formulaCO01_740() {
		// Non-normal (1) only when computable and the incidence is zero or negative, matching the
		// threshold 0.
		coerente = (isCalcolabile() && valoreCalcolato <= 0) ? 1 : 0;
	}

	protected void formulaMR01_740() throws Exception {
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);
		// costo normale = ricavi * incidenza normale; per esempio 100000 al 70% da' 70000
		valoreNormale = CalcoliUtili.roundSas8(ricavi * coeff / 100, 0);
		// The normal cost replaces KNNUCV in a full recalculation; the first call also saves the
		// starting KNNUCV under JKNNUCV in the position.
		ricavoNormalizzato = ricalcolaConIncrementoRegressione("KNNUCV", valoreNormale);
		// Only a gain over the current KGRIST counts; a lower recalculated revenue gives 0.
		maggiorRicavo = CalcoliUtili.roundSas8(Math.max(0, ricavoNormalizzato - RIC_TEO), 0);
	}

	/**
	 * @return ricavo teorico ricalcolato con il costo del venduto normale
	 */
	public double getRicavoNormalizzato() {
		// Stays 0 unless formulaMR ran, which happens only for a non-normal indicator.
		return ricavoNormalizzato;
	}
}
