package calcolo;

import common.CalcoliUtili;

public class ValAdd extends Indice {

    /**
     * The quotient is divided by numAdd * 1000, so with a value added of 150000 and 2.5 workers
     * the result is 150000 / 2500 = 60.
     */
    private void formulaA17_740() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_117, calcolo_2.getPosizione());
            // Double division never throws in Java. With zero workers this gives Infinity, or NaN
            // when the numerator is also zero, so the check below turns those results into the
            // failure path.
            valoreCalcolato = numeratore / (numAdd * 1000);
            // This check must run before the sign and range tests, because NaN compares false with
            // everything and would otherwise slip through as coherent.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            // Flags are only ever set to 1 here and never cleared, so any value already set before
            // the call is kept.
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            // The bounds are exclusive, so a value equal to min or max still counts as coherent.
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * This follows the same rule as formulaA17_760 and differs only in the worker formula and the
     * arguments passed to it. The 740 and 760 pairs below follow the same pattern.
     */
    private void formulaA17_760() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_118, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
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

    private void formulaUG53U_740() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_103, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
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

    private void formulaUG53U_760() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_104, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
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

    private void formulaTK30U_740() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_106, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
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

    private void formulaTK30U_760() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_107, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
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

    private void formulaA12_740() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            // The divisor is the larger of the month weighting and the formula result. With a
            // weighting of 1 and a formula result of 0.4, it divides by 1 * 1000, which avoids a
            // near-zero denominator. A zero from the formula still fails if the weighting is also
            // 0.
            double numAdd = max(calcolo_2.getPonderazioneMesi(), numeroAddetti.calcola(numeroAddetti.FORMULA_93, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi()));
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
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

    private void formulaA12_760() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            // The divisor is floored at the month weighting in the same way as formulaA12_740,
            // here using FORMULA_94.
            double numAdd = max(calcolo_2.getPonderazioneMesi(), numeroAddetti.calcola(numeroAddetti.FORMULA_94, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi()));
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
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

    private void formulaUG82U_740() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_108, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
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

    private void formulaUG82U_760() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_109, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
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

    private void formulaUK19U_740() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_111, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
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

    private void formulaUK19U_760() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_112, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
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

    private void formulaA16_740() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_115, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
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

    private void formulaA16_760() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_116, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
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

    /**
     * Unlike the other formulas, this builds the numerator from individual items instead of the
     * shared value-added figure. It takes revenues, adds commissions net of their cost, then
     * subtracts costs of goods, change in stock, services, other charges and negative components.
     */
    private void formulaUG69U_740() throws Exception {
        try {
            double ricavi = CalcoliUtili.getRicavi2007(calcolo_2.getPosizione());
            // Commissions enter only as revenue minus their own cost, so the net figure can be
            // negative and lower the numerator.
            double aggi = CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione()) - CalcoliUtili.getCvAggi(calcolo_2.getPosizione());
            // costo del venduto per produzione, costruzione e abbigliamento, mai negativo
            double CVPROD_POS_COSTR_ABB_EURO = new Double(max(getDoubleValue("F01201") - getDoubleValue("D05301") - getDoubleValue("D02801") + getDoubleValue("F01401") - (getDoubleValue("F01301") - getDoubleValue("D05401") - getDoubleValue("D02901")) + getDoubleValue("F01501"), 0));
            // This is opening stock minus closing stock, including the values from the two
            // CalcoliUtili helpers. Opening stock of 500 and closing stock of 800 give -300, which
            // raises the numerator.
            double costr = getDoubleValue("D02801") + getDoubleValue("D05301") + CalcoliUtili.getEsistenzeUltraArt93(calcolo_2.getPosizione()) - (getDoubleValue("D02901") + getDoubleValue("D05401") + CalcoliUtili.getRimanenzeUltraArt93(calcolo_2.getPosizione()));
            // The numerator can come out negative, and segno then records it below. Only the
            // clamped cost term is kept at zero or more.
            double numeratore = ricavi + aggi - CVPROD_POS_COSTR_ABB_EURO - costr - CalcoliUtili.getCeServiziEuroMax(calcolo_2.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione()) - CalcoliUtili.getOneriDiversi(calcolo_2.getPosizione()) - CalcoliUtili.getComponentiNegativeNettoUtili(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_96, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
            // Zero workers from FORMULA_96 makes this Infinity or NaN, which is handled by the
            // catch like every other formula.
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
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

    /**
     * This uses the same numerator as formulaUG69U_740, with FORMULA_97 for the workers. The two
     * must be kept identical if either is changed.
     */
    private void formulaUG69U_760() throws Exception {
        try {
            double ricavi = CalcoliUtili.getRicavi2007(calcolo_2.getPosizione());
            double aggi = CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione()) - CalcoliUtili.getCvAggi(calcolo_2.getPosizione());
            // costo del venduto per produzione, costruzione e abbigliamento, mai negativo
            double CVPROD_POS_COSTR_ABB_EURO = new Double(max(getDoubleValue("F01201") - getDoubleValue("D05301") - getDoubleValue("D02801") + getDoubleValue("F01401") - (getDoubleValue("F01301") - getDoubleValue("D05401") - getDoubleValue("D02901")) + getDoubleValue("F01501"), 0));
            // This is opening stock minus closing stock, matching formulaUG69U_740.
            double costr = getDoubleValue("D02801") + getDoubleValue("D05301") + CalcoliUtili.getEsistenzeUltraArt93(calcolo_2.getPosizione()) - (getDoubleValue("D02901") + getDoubleValue("D05401") + CalcoliUtili.getRimanenzeUltraArt93(calcolo_2.getPosizione()));
            // The numerator can be negative here too, and segno then records it below.
            double numeratore = ricavi + aggi - CVPROD_POS_COSTR_ABB_EURO - costr - CalcoliUtili.getCeServiziEuroMax(calcolo_2.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione()) - CalcoliUtili.getOneriDiversi(calcolo_2.getPosizione()) - CalcoliUtili.getComponentiNegativeNettoUtili(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_97, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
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
