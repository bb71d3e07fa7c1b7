package calcolo.normalita;

import common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Incidenza del costo per carburanti e lubrificanti (D04501) sui ricavi al netto dei costi di
 * subvezione (D04601). Sotto la soglia minima il costo viene stimato con l'incidenza normale del
 * cluster (coefficiente ponderato, in percentuale): il maggior costo (KNCARB) si aggiunge agli
 * acquisti nel ricalcolo del ricavo teorico.
 */
public class IncCosCarNE extends IndiceNormalitaNE implements IndiceNE {

	double costoCarb;
	double costiSubvezione;
	double ricavi;
	double ricavoNormalizzato;

	public IncCosCarNE(String codiceIndice, String descrizione, Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO,
			String formulaMR, double minimoSogliaVentile, double massimoSogliaVentile, double indRiferimento,
			double coeffMR, double pondMesi, int progressivoIndicatore, boolean mRSeCalcolabile) {
		super(codiceIndice, descrizione, hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, formulaCO,
				formulaMR, minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi,
				progressivoIndicatore, mRSeCalcolabile);
	}

	@Override
	public void valorizzaProprieta() {
		costoCarb = CalcoliUtili.getDoubleValue("D04501", hashcampi);
		costiSubvezione = CalcoliUtili.getDoubleValue("D04601", hashcampi);
		ricavi = CalcoliUtili.getRicavi(hashcampi);
		// The indicator is anomalous below the minimum, so the minimum is the reference threshold.
		sogliaRiferimento = minimoSogliaVentile;
		// incidenza normale del cluster
		valoreNormale = coeff;
	}

	protected void formulaCA01_740() {
		// A percentage of the net revenue. For example, 6000 / (110000 - 10000) * 100 = 6.00.
		// Revenue equal to the subvection costs divides by zero and throws.
		valoreCalcolato = costoCarb / (ricavi - costiSubvezione) * 100;
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new ArithmeticException();
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}

	protected void formulaCO01_740() {
		coerente = (isCalcolabile() && valoreCalcolato < minimoSogliaVentile) ? 1 : 0;
	}

	protected void formulaMR01_740() throws Exception {
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);
		// costo normale (ricavi - subvezione) * incidenza normale, meno il dichiarato
		double maggiorCosto = CalcoliUtili.roundSas8(Math.max(0, (ricavi - costiSubvezione) * valoreNormale / 100 - costoCarb), 0);
		// ConsumiGiorNE writes the same KNCARB key.
		hashcampi.put("KNCARB", String.valueOf(maggiorCosto));
		ricavoNormalizzato = ricalcolaConIncrementoRegressione(CalcoliUtili.getCodiceCampoDaMappatura("ACQUISTI"),
				CalcoliUtili.getAcquisti(hashcampi) + maggiorCosto);
		// A recalculated revenue that is not higher gives 0.
		maggiorRicavo = CalcoliUtili.roundSas8(Math.max(0, ricavoNormalizzato - RIC_TEO), 0);
	}

	public double getCostoCarb() {
		return costoCarb;
	}

	public double getCostiSubvezione() {
		return costiSubvezione;
	}

	/**
	 * @return ricavo teorico ricalcolato con il costo per carburanti normale
	 */
	public double getRicavoNormalizzato() {
		return ricavoNormalizzato;
	}
}
