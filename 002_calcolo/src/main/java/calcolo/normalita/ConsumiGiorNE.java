package calcolo.normalita;

import common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Consumo medio giornaliero di carburanti: costo per carburanti (D02701) diviso per i giorni
 * lavorativi (D02601). Sotto la soglia minima il maggior costo, (soglia - valore) per i giorni,
 * e' memorizzato in KNCARB e si aggiunge agli acquisti nel ricalcolo del ricavo teorico.
 */
public class ConsumiGiorNE extends IndiceNormalitaNE implements IndiceNE {

	double costoCarb;
	double numeroTurni;
	double ricavoNormalizzato;

	public ConsumiGiorNE(String codiceIndice, String descrizione, Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO,
			String formulaMR, double minimoSogliaVentile, double massimoSogliaVentile, double indRiferimento,
			double coeffMR, double pondMesi, int progressivoIndicatore, boolean mRSeCalcolabile) {
		super(codiceIndice, descrizione, hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, formulaCO,
				formulaMR, minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi,
				progressivoIndicatore, mRSeCalcolabile);
	}

	@Override
	public void valorizzaProprieta() {
		costoCarb = CalcoliUtili.getDoubleValue("D02701", hashcampi);
		numeroTurni = CalcoliUtili.getDoubleValue("D02601", hashcampi);
		// The indicator is anomalous below the minimum, so the minimum is the reference threshold.
		sogliaRiferimento = minimoSogliaVentile;
	}

	protected void formulaCA01_740() {
		// Zero working days give Infinity or NaN. The exception stops the value from being stored.
		valoreCalcolato = costoCarb / numeroTurni;
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new ArithmeticException();
		// Rounded to 2 decimals before the threshold comparison in formulaCO01_740.
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}

	protected void formulaCO01_740() {
		// 1 marks a computable value below the minimum threshold.
		coerente = (isCalcolabile() && valoreCalcolato < minimoSogliaVentile) ? 1 : 0;
	}

	protected void formulaMR01_740() throws Exception {
		// The theoretical revenue before normalisation is the baseline for the difference.
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);
		valoreNormale = minimoSogliaVentile;
		// per esempio soglia 30, valore 25 e 200 giorni danno 1000
		double maggiorCosto = CalcoliUtili.roundSas8((minimoSogliaVentile - valoreCalcolato) * numeroTurni, 0);
		// IncCosCarNE writes the same KNCARB key.
		hashcampi.put("KNCARB", String.valueOf(maggiorCosto));
		// The mapped purchases field is replaced by the declared purchases plus the higher cost.
		ricavoNormalizzato = ricalcolaConIncrementoRegressione(CalcoliUtili.getCodiceCampoDaMappatura("ACQUISTI"),
				CalcoliUtili.getAcquisti(hashcampi) + maggiorCosto);
		// A recalculated revenue that is not higher gives 0.
		maggiorRicavo = CalcoliUtili.roundSas8(Math.max(0, ricavoNormalizzato - RIC_TEO), 0);
	}

	public double getCostoCarb() {
		return costoCarb;
	}

	public double getNumeroTurni() {
		return numeroTurni;
	}

	/**
	 * @return ricavo teorico ricalcolato con il costo per carburanti normale
	 */
	public double getRicavoNormalizzato() {
		return ricavoNormalizzato;
	}
}
