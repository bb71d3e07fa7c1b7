package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

public class ValAdd extends Indice {

	private void formulaA02_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_7, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			// Double division never throws, so a zero denominator yields Infinity (for example
			// 5000 / 0) or NaN (0 / 0) rather than an exception. The check below turns both into
			// an ArithmeticException so the catch block can mark the index as not computable.
			valoreCalcolato = numeratore / (numAdd * 1000);
			// The result must be finite before the sign and range flags are set. Only the catch
			// path writes a value of 0.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			// The bounds are exclusive: a value exactly equal to min or max still counts as
			// coherent. Nothing in this method resets coerente or segno, so a flag set elsewhere
			// stays set.
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			// When the value cannot be computed, it is forced to 0 and both calcolabile and
			// coerente are set to 1, regardless of what was set before the failure.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formulaPERSONALE16_740() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_65, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formulaPERSONALE16_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_66, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formulaA06_740() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_5, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formulaA06_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_10, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formulaA04_740() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_4, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formulaA09_740() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_1, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			double pond = calcolo_2.getPonderazioneMesi();
			// This floor stops the headcount from dropping below the month weighting. For example,
			// numAdd 0.2 with pond 0.5 divides by 500 instead of 200. If both are 0, the division
			// still produces Infinity or NaN and ends in the catch.
			if (numAdd < pond)
				numAdd = pond;
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formulaA04_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_9, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formulaA09_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_6, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			double pond = calcolo_2.getPonderazioneMesi();
			if (numAdd < pond)
				numAdd = pond;
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}


	private void formulaUG58U_740() throws Exception {
		try {
			double pond = calcolo_2.getPonderazioneMesi();
			double pond_stag = getPondStag();
			// The smaller of the month weighting and the seasonal day ratio is used both to build
			// NumeroAddetti and as the floor for numAdd. If getPondStag failed and returned 0,
			// nuovoPond becomes 0 as well.
			double nuovoPond = Math.min(pond, pond_stag);
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(nuovoPond);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo_2.getPosizione(), nuovoPond);
			// nuovoPond is the floor here, not the plain month weighting.
			if ( numAdd < nuovoPond){ numAdd = nuovoPond;}
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formulaUG58U_760() throws Exception {
		try {
			double pond = calcolo_2.getPonderazioneMesi();
			double pond_stag = getPondStag();
			double nuovoPond = Math.min(pond, pond_stag);
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(nuovoPond);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo_2.getPosizione(), nuovoPond);
			if ( numAdd < nuovoPond){ numAdd = nuovoPond;}
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Returns the capped day count divided by 365. A day count of 180 gives about 0.493, and 400
	 * is capped to 365, giving 1.0. Any exception is logged and 0 is returned instead of being
	 * propagated.
	 */
	protected double getPondStag() {
		double val = 0d;
		double pond_stag = 0d;
		try {
			// Days are capped at 365 so that the ratio never exceeds 1.
			val = Math.min(calcolo_2.getMaxUnitaLocali("B00901", "B00901"), 365d);
			pond_stag = val / 365d;
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
			pond_stag = 0d;
		}
		return pond_stag;
	}

	private void formulaUG60U_740() throws Exception {
		try {
			double pond = calcolo_2.getPonderazioneMesi();
			// getMaxVBS is called twice, once for the comparison and once for the value. A result
			// above 365 is capped at 365.
			final double MAX_DAYS = getMaxVBS() > 365 ? 365 : getMaxVBS();
			// For example, 73 days gives 73 / 365 = 0.2.
			double pond_stag = MAX_DAYS / 365d;
			double nuovoPond = Math.min(pond, pond_stag);
			// Several terms are floored at 0 with max before being added or subtracted, so a
			// negative difference in those groups cannot raise or lower the numerator beyond that
			// term. The remaining cost items are subtracted as they come, even if they are
			// negative.
			double numeratore = CalcoliUtili.getRicaviArt85ab(calcolo_2.getPosizione())
					+ max((CalcoliUtili.getAltriProventi(calcolo_2.getPosizione()) - CalcoliUtili.getAltriProventi85F(calcolo_2
							.getPosizione())), 0)
					+ max(CalcoliUtili.getRimanenze(calcolo_2.getPosizione()), 0)
					- max(CalcoliUtili.getEsistenze(calcolo_2.getPosizione()), 0) + CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione())
					- max(0,
							(CalcoliUtili.getEsistenzeAggi(calcolo_2.getPosizione())
									+ CalcoliUtili.getAcquistiAggi(calcolo_2.getPosizione()) - CalcoliUtili.getRimanenzeAggi(calcolo_2
									.getPosizione())))
					- max(
							(CalcoliUtili.getAcquisti(calcolo_2.getPosizione())
									+ CalcoliUtili.getEsistenzeNonUltra(calcolo_2.getPosizione())
									+ CalcoliUtili.getEsistenzeUltraArt93(calcolo_2.getPosizione())
									- CalcoliUtili.getRimanenzeNonUltra(calcolo_2.getPosizione())
									- CalcoliUtili.getRimanenzeUltraArt93(calcolo_2.getPosizione()) + CalcoliUtili
									.getCostoProduzioneServizi(calcolo_2.getPosizione())), 0)
					- CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione())
					- CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione())
					- CalcoliUtili.getCostoGodBeniTer(calcolo_2.getPosizione())
					- CalcoliUtili.getOneriDiversi(calcolo_2.getPosizione())
					- CalcoliUtili.getComponentiNegativeNettoUtili(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(nuovoPond);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo_2.getPosizione(), nuovoPond);
			if ( numAdd < nuovoPond){ numAdd = nuovoPond;}
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formulaUG60U_760() throws Exception {
		try {
			double pond = calcolo_2.getPonderazioneMesi();
			final double MAX_DAYS = getMaxVBS() > 365 ? 365 : getMaxVBS();
			double pond_stag = MAX_DAYS / 365d;
			double nuovoPond = Math.min(pond, pond_stag);
			// Unlike the 740 variant, this variant takes its numerator from getValoreAggiunto2007.
			// Only the seasonal weighting logic is shared between the two.
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(nuovoPond);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo_2.getPosizione(), nuovoPond);
			if ( numAdd < nuovoPond){ numAdd = nuovoPond;}
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * For each multiple frame, this takes the largest of (B02901 + B02902), B02501 and B02801, and
	 * returns the largest of these across all frames. With no frames it returns 0. Because max
	 * starts at 0, a maximum that is negative in every frame also returns 0. Exceptions are
	 * logged, and the value found so far is returned.
	 */
	protected double getMaxVBS() throws Exception {
		double max = 0d;
		int nNumeroQuadri = 0;
		double maxTemp = 0d;
		double val = 0d;
		try {
			double maxB02901 = 0d, maxB02902 = 0d, maxB29 = 0d, maxB02501 = 0d, maxB02801 = 0d;
			nNumeroQuadri = calcolo_2.getNumeroQuadriMultipli();
			for (int i = 0; i < nNumeroQuadri; i++) {
				maxB02901 = calcolo_2.getDoubleValueQuadroMultiplo("B02901", i);
				maxB02902 = calcolo_2.getDoubleValueQuadroMultiplo("B02902", i);
				// The two B029 fields are added together before the comparison, not compared
				// separately. For example, 100 + 50 = 150 beats a B02501 value of 120.
				maxB29 = maxB02901 + maxB02902;
				maxB02501 = calcolo_2.getDoubleValueQuadroMultiplo("B02501", i);
				maxB02801 = calcolo_2.getDoubleValueQuadroMultiplo("B02801", i);
				maxTemp = max(max(maxB29, maxB02501), maxB02801);
				// Using >= means an equal maximum still updates val. That leaves the same value,
				// so which frame holds the maximum does not matter.
				if (maxTemp >= max) {
					val = maxTemp;
					max = maxTemp;
				}
			}
			return val;
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return val;
	}

	private void formulaUM04U_740() throws Exception {
		try {
			// The cost group inside max(0, ...) can only reduce the numerator. If it is negative,
			// that group contributes nothing.
			double numeratore = CalcoliUtili.getRicavi(calcolo_2.getPosizione())
					+ CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione()) - CalcoliUtili.getCvAggi(calcolo_2.getPosizione())
					- max(0, (CalcoliUtili.getCvProd(calcolo_2.getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(calcolo_2.getPosizione())
							- CalcoliUtili.getRimanenzeUltraArt93(calcolo_2.getPosizione()) - CalcoliUtili
								.getDoubleValue("D05401", calcolo_2.getPosizione())))
					- CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione())
					- CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione())
					- CalcoliUtili.getCostoGodBeniTer(calcolo_2.getPosizione())
					- CalcoliUtili.getOneriDiversi(calcolo_2.getPosizione())
					- CalcoliUtili.getComponentiNegativeNettoUtili(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			// When D00101 is exactly 1 or 2, one person is removed from the headcount. The floor
			// applied afterwards keeps the result from going below the month weighting. For
			// example, numAdd 1 becomes 0, which is then raised to pond.
			if (CalcoliUtili.getDoubleValue("D00101", calcolo_2.getPosizione()) == 1
					|| CalcoliUtili.getDoubleValue("D00101", calcolo_2.getPosizione()) == 2)
				numAdd = numAdd - 1;
			// The floor must come after the subtraction above; reversing the order could leave
			// numAdd below pond or at zero.
			if ( numAdd < calcolo_2.getPonderazioneMesi()){ numAdd = calcolo_2.getPonderazioneMesi();}
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formulaUM04U_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getRicavi(calcolo_2.getPosizione())
					+ CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione()) - CalcoliUtili.getCvAggi(calcolo_2.getPosizione())
					- max(0, (CalcoliUtili.getCvProd(calcolo_2.getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(calcolo_2.getPosizione())
							- CalcoliUtili.getRimanenzeUltraArt93(calcolo_2.getPosizione()) - CalcoliUtili
								.getDoubleValue("D05401", calcolo_2.getPosizione())))
					- CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione())
					- CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione())
					- CalcoliUtili.getCostoGodBeniTer(calcolo_2.getPosizione())
					- CalcoliUtili.getOneriDiversi(calcolo_2.getPosizione())
					- CalcoliUtili.getComponentiNegativeNettoUtili(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			// Same rule as the 740 variant: a D00101 value of 1 or 2 subtracts one before the
			// floor.
			if (CalcoliUtili.getDoubleValue("D00101", calcolo_2.getPosizione()) == 1
					|| CalcoliUtili.getDoubleValue("D00101", calcolo_2.getPosizione()) == 2)
				numAdd = numAdd - 1;
			// The floor uses the unadjusted month weighting here; the seasonal ratio is not
			// applied in this formula.
			if (numAdd < calcolo_2.getPonderazioneMesi()){ numAdd = calcolo_2.getPonderazioneMesi();}
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

}
