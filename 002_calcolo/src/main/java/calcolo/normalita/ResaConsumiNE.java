package calcolo.normalita;

import common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Resa dei consumi di energia elettrica: ricavi per kWh consumato (D01501). Sopra la soglia
 * massima i consumi dichiarati sono troppo bassi: il consumo normale e' ricavi / soglia e i
 * maggiori consumi, per il coefficiente di determinazione (ricavo per kWh), danno il maggior
 * ricavo.
 */
public class ResaConsumiNE extends IndiceNormalitaNE implements IndiceNE {

	double ricavi;

	public ResaConsumiNE(String codiceIndice, String descrizione, Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO,
			String formulaMR, double minimoSogliaVentile, double massimoSogliaVentile, double indRiferimento,
			double coeffMR, double pondMesi, int progressivoIndicatore, boolean mRSeCalcolabile) {
		super(codiceIndice, descrizione, hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, formulaCO,
				formulaMR, minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi,
				progressivoIndicatore, mRSeCalcolabile);
	}

	@Override
	public void valorizzaProprieta() {
		consumi = CalcoliUtili.getDoubleValue("D01501", hashcampi);
		ricavi = CalcoliUtili.getRicavi(hashcampi);
		sogliaRiferimento = massimoSogliaVentile;
	}

	protected void formulaCA01_740() {
		// Zero consumption makes the indicator not computable.
		valoreCalcolato = ricavi / consumi;
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new ArithmeticException();
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}

	protected void formulaCO01_740() {
		// A value equal to the maximum threshold is normal.
		coerente = (isCalcolabile() && valoreCalcolato > massimoSogliaVentile) ? 1 : 0;
	}

	protected void formulaMR01_740() {
		// per esempio ricavi 300000 e soglia 2,5 danno un consumo normale di 120000 kWh
		valoreNormale = CalcoliUtili.roundSas8(ricavi / massimoSogliaVentile, 0);
		// For example 120000 normal kWh against 100000 declared with coeff 0.5 give 10000;
		// consumption above normal gives 0.
		maggiorRicavo = CalcoliUtili.roundSas8(Math.max(0, valoreNormale - consumi) * coeff, 0);
	}
}
