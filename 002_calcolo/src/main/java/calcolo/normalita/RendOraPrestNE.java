package calcolo.normalita;

import common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Rendimento orario delle prestazioni: compensi per ora annua lavorata dal professionista (ore
 * settimanali D04101 per settimane D04201). Sopra la soglia massima le ore dichiarate sono troppo
 * poche: le ore che mancano a quelle normali (compensi / soglia) si aggiungono al tempo di lavoro
 * (MaggiorTempo) nel ricalcolo dei compensi teorici.
 */
public class RendOraPrestNE extends IndiceNormalitaNE implements IndiceNE {

	double compensi;
	double settimane;
	double oreAnnueValoreNormale;

	public RendOraPrestNE(String codiceIndice, String descrizione, Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO,
			String formulaMR, double minimoSogliaVentile, double massimoSogliaVentile, double indRiferimento,
			double coeffMR, double pondMesi, int progressivoIndicatore, boolean mRSeCalcolabile) {
		super(codiceIndice, descrizione, hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, formulaCO,
				formulaMR, minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi,
				progressivoIndicatore, mRSeCalcolabile);
	}

	@Override
	public void valorizzaProprieta() {
		compensi = CalcoliUtili.getCompensiDichiaratiG(hashcampi);
		settimane = CalcoliUtili.getDoubleValue("D04201", hashcampi);
		// Annual hours are weekly hours times weeks; for example 40 hours for 46 weeks give 1840.
		numOre = CalcoliUtili.getDoubleValue("D04101", hashcampi) * settimane;
		valoreDich = numOre;
		sogliaRiferimento = massimoSogliaVentile;
	}

	protected void formulaCA01_740() {
		// Zero hours make the indicator not computable.
		valoreCalcolato = compensi / numOre;
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new ArithmeticException();
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}

	protected void formulaCO01_740() {
		// ore normali: per esempio compensi 90000 e soglia 60 danno 1500 ore
		oreAnnueValoreNormale = massimoSogliaVentile > 0 ? CalcoliUtili.roundSas8(compensi / massimoSogliaVentile, 0) : 0;
		// Non-normal only when computable and the compensation per hour exceeds the maximum
		// threshold.
		coerente = (isCalcolabile() && valoreCalcolato > massimoSogliaVentile) ? 1 : 0;
	}

	protected void formulaMR01_740() throws Exception {
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);
		valoreNormale = oreAnnueValoreNormale;
		// le ore mancanti entrano nel tempo di lavoro della regressione (MaggiorTempo)
		double ricavoNormalizzato = ricalcolaConIncrementoRegressione("MaggiorTempo", oreAnnueValoreNormale - numOre);
		// A negative gap gives 0.
		maggiorRicavo = CalcoliUtili.roundSas8(Math.max(0, ricavoNormalizzato - RIC_TEO), 0);
	}

	/**
	 * @return ore annue lavorate che renderebbero normale l'indicatore
	 */
	public double getOreAnnueValoreNormale() {
		return oreAnnueValoreNormale;
	}
}
