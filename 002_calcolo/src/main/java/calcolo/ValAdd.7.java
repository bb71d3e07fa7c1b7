package calcolo;

import common.CalcoliUtili;

/**
 * Value-added-per-worker index. Each formula pair (_740 / _760) differs only in the NumeroAddetti
 * FORMULA constant used for the denominator. Every formula writes its result into valoreCalcolato
 * and flags the inherited segno, coerente and calcolabile fields.
 */
public class ValAdd extends Indice {

	private void formulaTM81U_740() throws Exception {
		try {
			// D04301 is added on top of the 2007 value added, unlike the 2010-based formulas
			// below, which use the value added alone or minus D04101.
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione()) + getDoubleValue("D04301");
			// The instance is obtained with the same getPonderazioneMesi() value that is passed
			// again to calcola.
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			// numAdd is multiplied by 1000 before dividing. For example, a numerator of 120000
			// with numAdd 2 gives 120000 / 2000 = 60.
			valoreCalcolato = numeratore / (numAdd * 1000);
			// Double division never throws. A zero denominator yields Infinity, or NaN when the
			// numerator is also zero, so this check raises ArithmeticException itself to reach the
			// catch below.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
				// Set only for a finite negative result. The flags are only ever set to 1 here and
				// never reset, so any earlier value carries over.
				segno = 1;
			}
			// NaN has already been diverted, so this comparison sees only finite values. The
			// bounds are inclusive: a value equal to min or max stays coherent.
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			// An incalculable value is stored as 0 and marked both not calculable and not
			// coherent. segno is left as it was, because the negative branch is never reached
			// here.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formulaTM81U_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione()) + getDoubleValue("D04301");
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	@Override
	public String getDescrizione() {
		return "Valore aggiunto per addetto";
	}

	private void formulaUD15U_740() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			// The denominator is the sum of two calcola results. The second is built from
			// getGiornateSospensione(8) and takes no weighting argument.
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_52, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi()) + numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(8), calcolo_2.getPosizione());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}

	private void formulaUD15U_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			// Same sum as the _740 variant, with FORMULA_53 in place of FORMULA_52.
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_53, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi()) + numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(8), calcolo_2.getPosizione());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}

	private void formulaUM11U_740() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			// This unqualified max(...) is an inherited method call, distinct from the max field
			// used in the range check. The weighting is one of its two operands, in the opposite
			// order to the Math.max in UG42U.
			double numAdd = max(numeroAddetti.calcola(numeroAddetti.FORMULA_106, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi()), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}

	private void formulaUM11U_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = max(numeroAddetti.calcola(numeroAddetti.FORMULA_107, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi()), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}

	private void formulaUG42U_740() throws Exception {
		try {
			// D04101 is subtracted from the 2010 value added, the reverse of the addition used in
			// the TM81U formulas.
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione()) - getDoubleValue("D04101");
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			// calcola is called here without the weighting argument, unlike the other formulas.
			// The weighting enters only through the Math.max below.
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_93, calcolo_2.getPosizione());
			// Math.max makes getPonderazioneMesi() the lowest denominator base. For example,
			// numAdd 0.4 with a weighting of 1 divides by 1 * 1000, not 400. A zero denominator is
			// then possible only if both values are zero or less.
			valoreCalcolato = numeratore / (Math.max(calcolo_2.getPonderazioneMesi(), numAdd) * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formulaUG42U_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione()) - getDoubleValue("D04101");
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_94, calcolo_2.getPosizione());
			valoreCalcolato = numeratore / (Math.max(calcolo_2.getPonderazioneMesi(), numAdd) * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formulaUG46U_740() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_96, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formulaUG46U_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_97, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formulaUK23U_740() throws Exception {
		try {
			double ricavi2007 = CalcoliUtili.getRicavi2007(calcolo_2.getPosizione());
			// The getCvAggi amount is netted against getRicaviAggi before it joins the numerator.
			double ricaviAggi = CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione()) - CalcoliUtili.getCvAggi(calcolo_2.getPosizione());
			// The five-term F/D difference is passed through max with 0 and boxed as a Double. It
			// is unboxed again when subtracted in the numerator.
			Double CVPROD_POS_COSTR_ABB_EURO = new Double(max(getDoubleValue("F01201")
					- getDoubleValue("D06101") - getDoubleValue("D05301")
					+ getDoubleValue("F01401")
					- (getDoubleValue("F01301") - getDoubleValue("D06201") - getDoubleValue("D05401"))
					+ getDoubleValue("F01501"), 0));
			// costr adds the D05301 and D06101 amounts plus getEsistenzeUltraArt93, then subtracts
			// the D05401 and D06201 amounts plus getRimanenzeUltraArt93. The same D codes appear
			// with opposite signs in the expression above.
			double costr = (getDoubleValue("D05301") + getDoubleValue("D06101") + CalcoliUtili.getEsistenzeUltraArt93(calcolo_2.getPosizione())
					- (getDoubleValue("D05401") + getDoubleValue("D06201") + CalcoliUtili.getRimanenzeUltraArt93(calcolo_2.getPosizione())));
			// The numerator is the revenues minus costr, the max(...) term and four further cost
			// components. A negative result is kept and reported through segno.
			double numeratore = ricavi2007 + ricaviAggi - CVPROD_POS_COSTR_ABB_EURO - costr - CalcoliUtili.getCeServiziEuroMax(calcolo_2.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione()) - CalcoliUtili.getOneriDiversi(calcolo_2.getPosizione()) - CalcoliUtili.getComponentiNegativeNettoUtili(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_111, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formulaUK23U_760() throws Exception {
		try {
			double ricavi2007 = CalcoliUtili.getRicavi2007(calcolo_2.getPosizione());
			double ricaviAggi = CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione()) - CalcoliUtili.getCvAggi(calcolo_2.getPosizione());
			Double CVPROD_POS_COSTR_ABB_EURO = new Double(max(getDoubleValue("F01201")
					- getDoubleValue("D06101") - getDoubleValue("D05301")
					+ getDoubleValue("F01401")
					- (getDoubleValue("F01301") - getDoubleValue("D06201") - getDoubleValue("D05401"))
					+ getDoubleValue("F01501"), 0));
			double costr = (getDoubleValue("D05301") + getDoubleValue("D06101") + CalcoliUtili.getEsistenzeUltraArt93(calcolo_2.getPosizione())
					- (getDoubleValue("D05401") + getDoubleValue("D06201") + CalcoliUtili.getRimanenzeUltraArt93(calcolo_2.getPosizione())));
			double numeratore = ricavi2007 + ricaviAggi - CVPROD_POS_COSTR_ABB_EURO - costr - CalcoliUtili.getCeServiziEuroMax(calcolo_2.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione()) - CalcoliUtili.getOneriDiversi(calcolo_2.getPosizione()) - CalcoliUtili.getComponentiNegativeNettoUtili(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_112, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formulaUG40U_740() throws Exception {
		try {
			double ricavi2007 = CalcoliUtili.getRicavi2007(calcolo_2.getPosizione());
			double ricaviAggi = CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione()) - CalcoliUtili.getCvAggi(calcolo_2.getPosizione());
			// Same structure as UK23U, but with D07801, D08001, D07901 and D08101 in place of
			// D06101, D05301, D06201 and D05401. The order of the terms differs, but the total
			// does not.
			Double CVPROD_POS_COSTR_ABB_EURO = new Double(max(getDoubleValue("F01201")
					- getDoubleValue("D07801") - getDoubleValue("D08001")
					- (getDoubleValue("F01301") - getDoubleValue("D07901") - getDoubleValue("D08101"))
					+ getDoubleValue("F01401")
					+ getDoubleValue("F01501"), 0));
			// Must use the same four D codes as the expression above, or the two will no longer
			// match.
			double costr = (getDoubleValue("D07801") + getDoubleValue("D08001") + CalcoliUtili.getEsistenzeUltraArt93(calcolo_2.getPosizione())
					- (getDoubleValue("D07901") + getDoubleValue("D08101") + CalcoliUtili.getRimanenzeUltraArt93(calcolo_2.getPosizione())));
			double numeratore = ricavi2007 + ricaviAggi - CVPROD_POS_COSTR_ABB_EURO - costr - CalcoliUtili.getCeServiziEuroMax(calcolo_2.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione()) - CalcoliUtili.getOneriDiversi(calcolo_2.getPosizione()) - CalcoliUtili.getComponentiNegativeNettoUtili(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			// Unlike UG42U, which also uses FORMULA_93, this denominator gets no Math.max floor. A
			// zero count therefore ends in the catch branch.
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_93, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formulaUG40U_760() throws Exception {
		try {
			double ricavi2007 = CalcoliUtili.getRicavi2007(calcolo_2.getPosizione());
			double ricaviAggi = CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione()) - CalcoliUtili.getCvAggi(calcolo_2.getPosizione());
			Double CVPROD_POS_COSTR_ABB_EURO = new Double(max(getDoubleValue("F01201")
					- getDoubleValue("D07801") - getDoubleValue("D08001")
					- (getDoubleValue("F01301") - getDoubleValue("D07901") - getDoubleValue("D08101"))
					+ getDoubleValue("F01401")
					+ getDoubleValue("F01501"), 0));
			double costr = (getDoubleValue("D07801") + getDoubleValue("D08001") + CalcoliUtili.getEsistenzeUltraArt93(calcolo_2.getPosizione())
					- (getDoubleValue("D07901") + getDoubleValue("D08101") + CalcoliUtili.getRimanenzeUltraArt93(calcolo_2.getPosizione())));
			double numeratore = ricavi2007 + ricaviAggi - CVPROD_POS_COSTR_ABB_EURO - costr - CalcoliUtili.getCeServiziEuroMax(calcolo_2.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione()) - CalcoliUtili.getOneriDiversi(calcolo_2.getPosizione()) - CalcoliUtili.getComponentiNegativeNettoUtili(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_94, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formulaA11_740() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			// Same shape as UG46U, with FORMULA_119 as the count.
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_119, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formulaA11_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			// FORMULA_120 is the _760 counterpart of FORMULA_119.
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_120, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
}
