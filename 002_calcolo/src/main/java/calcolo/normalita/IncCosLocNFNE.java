package calcolo.normalita;

import common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Incidenza dei canoni per beni mobili in locazione non finanziaria sul valore dei beni stessi.
 * Sotto la soglia minima (canoni nulli o quasi) i canoni normali, valore dei beni per la soglia,
 * prendono il posto di quelli dichiarati: il maggior ricavo e' la differenza tra il ricavo teorico
 * calcolato sul valore dei beni e quello calcolato sui canoni.
 */
public class IncCosLocNFNE extends IndiceNormalitaNE implements IndiceNE {

	double canoni;
	double valoreBeni;
	double ricavoTeoricoCanoni;
	double ricavoTeoricoVal;

	public IncCosLocNFNE(String codiceIndice, String descrizione, Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO,
			String formulaMR, double minimoSogliaVentile, double massimoSogliaVentile, double indRiferimento,
			double coeffMR, double pondMesi, int progressivoIndicatore, boolean mRSeCalcolabile) {
		super(codiceIndice, descrizione, hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, formulaCO,
				formulaMR, minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi,
				progressivoIndicatore, mRSeCalcolabile);
	}

	@Override
	public void valorizzaProprieta() {
		canoni = CalcoliUtili.getCostoGodBeniTerLocazione(hashcampi);
		valoreBeni = CalcoliUtili.getValBeniStrumMobLocazione(hashcampi);
		// The indicator is anomalous below the minimum, so the minimum is the reference threshold.
		sogliaRiferimento = minimoSogliaVentile;
	}

	protected void formulaCA01_740() {
		// With no rented goods the division throws, so the indicator applies only when goods are
		// rented.
		valoreCalcolato = canoni / valoreBeni * 100;
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new ArithmeticException();
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}

	protected void formulaCO01_740() {
		coerente = (isCalcolabile() && valoreCalcolato < minimoSogliaVentile) ? 1 : 0;
	}

	protected void formulaMR01_740() throws Exception {
		// canoni normali: per esempio beni per 50000 e soglia 10 danno 5000
		valoreNormale = CalcoliUtili.roundSas8(valoreBeni * minimoSogliaVentile / 100, 0);
		// The baseline is recomputed here rather than read from KGRIST.
		ricavoTeoricoCanoni = ricalcolaConIncrementoRegressione();
		// Only the rental share of the field changes. For example, costs 20000, rentals 1000 and
		// normal rentals 5000 give 24000.
		ricavoTeoricoVal = ricalcolaConIncrementoRegressione(CalcoliUtili.getCodiceCampoDaMappatura("COSTO_GOD_BENI_TER"),
				CalcoliUtili.getCostoGodBeniTer(hashcampi) + valoreNormale - canoni);
		// A recalculated revenue that is not higher gives 0.
		maggiorRicavo = CalcoliUtili.roundSas8(Math.max(0, ricavoTeoricoVal - ricavoTeoricoCanoni), 0);
	}

	/**
	 * @return ricavo teorico calcolato sui canoni dichiarati
	 */
	public double getRicavoTeoricoCanoni() {
		return ricavoTeoricoCanoni;
	}

	/**
	 * @return ricavo teorico calcolato sui canoni normali, dal valore dei beni
	 */
	public double getRicavoTeoricoVal() {
		return ricavoTeoricoVal;
	}
}
