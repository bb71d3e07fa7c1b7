package calcolo;

import common.CalcoliUtili;

/**
 * Computes the per-worker value-added indicator through several variant formulas. Each one leaves
 * its result in valoreCalcolato and raises the segno, calcolabile and coerente flags; a flag is
 * only ever set to 1 here, never reset.
 */
public class ValAdd extends Indice {

  /**
   * Builds revenue minus par minus service purchases, then divides by the FORMULA_6 count times
   * 1000.
   */
  private void formula1N_760() throws Exception {
    try {
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());

      // Non-positive construction revenue goes straight to the not-calculable path, even if the
      // division itself would have produced a finite number.
      if (CalcoliUtili.getRicaviEdilizia(calcolo_2.getPosizione()) <= 0.0) {
        throw new ArithmeticException();
      }

      // Unlike the P and R variants, this value is not clamped at zero. Large remainders can make
      // par negative and so raise the quotient.
      double par = CalcoliUtili.getCvProd(calcolo_2.getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(
          calcolo_2.getPosizione()) - CalcoliUtili.getRimanenzeUltraArt93(calcolo_2.getPosizione());

      this.valoreCalcolato = (CalcoliUtili.getRicaviEdilizia(calcolo_2.getPosizione()) - par - CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione())) / (numeroAddetti.calcola(
          numeroAddetti.FORMULA_6,
          calcolo_2.getPosizione(),
          calcolo_2.getPonderazioneMesi()) * 1000);

      // Dividing doubles by zero in Java yields Infinity or NaN instead of throwing. This check
      // turns those results into an ArithmeticException so they reach the same catch path as a
      // real failure.
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      // A negative result is kept as it is and only flagged in segno. It still goes through the
      // range check below.
      if (valoreCalcolato < 0.0) {
        segno = 1;
      }

      // The bounds are inclusive, so a value exactly equal to min or max counts as coherent.
      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      // When a value cannot be computed it becomes 0.0 and is marked both not calculable and not
      // coherent. Callers must read calcolabile before trusting the 0.0.
      valoreCalcolato = 0.0;
      calcolabile = 1;
      coerente = 1;
    }
  }

  /**
   * The numerator is divided by the FORMULA_3 count, which is called without the month weighting.
   * The 760 variant below passes that weighting to FORMULA_8.
   */
  private void formula1P_740() throws Exception {
    try {
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      // A negative getCv is treated as 0 here, so a negative value never increases the numerator.
      double par = max(CalcoliUtili.getCv(calcolo_2.getPosizione()), 0.0) + CalcoliUtili.getCostoProduzioneServizi(
          calcolo_2.getPosizione());

      valoreCalcolato = (CalcoliUtili.getRicavi(calcolo_2.getPosizione()) - par - CalcoliUtili.getSpeseAcquistiServizi(
            calcolo_2.getPosizione())) / (numeroAddetti.calcola(numeroAddetti.FORMULA_3,
                calcolo_2.getPosizione()) * 1000);

      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      if (valoreCalcolato < 0.0) {
        segno = 1;
      }

      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      valoreCalcolato = 0.0;
      calcolabile = 1;
      coerente = 1;
    }
  }

  private void formula1P_760() throws Exception {
    try {
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      double par = max(CalcoliUtili.getCv(calcolo_2.getPosizione()), 0.0) + CalcoliUtili.getCostoProduzioneServizi(
          calcolo_2.getPosizione());

      valoreCalcolato = (CalcoliUtili.getRicavi(calcolo_2.getPosizione()) - par - CalcoliUtili.getSpeseAcquistiServizi(
            calcolo_2.getPosizione())) / (numeroAddetti.calcola(numeroAddetti.FORMULA_8,
                calcolo_2.getPosizione(),
                calcolo_2.getPonderazioneMesi()) * 1000);

      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      if (valoreCalcolato < 0.0) {
        segno = 1;
      }

      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      valoreCalcolato = 0.0;
      calcolabile = 1;
      coerente = 1;
    }
  }

  private void formula1Q_740() throws Exception {
    try {
      double pond = calcolo_2.getPonderazioneMesi();
      NumeroAddetti.getInstance(pond);
      double numeratore = (CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione()) + getDoubleValue("D01401"));
      // Weighted denominator. For example, with pond 1.0, A00101..A00801 summing to 624 (624/312 =
      // 2), A00901 = 1 and A01102..A01402 summing to 50 (50/100 = 0.5), the total is 1 + 2 + 1 +
      // 0.5 = 4.5.
      double denominatore =
          (1.0 * pond
              + (getDoubleValue("A00101")
              + getDoubleValue("A00201")
              + getDoubleValue("A00301")
              + getDoubleValue("A00401")
              + getDoubleValue("A00501")
              + getDoubleValue("A00601")
              + getDoubleValue("A00701")
              + getDoubleValue("A00801")
          ) / 312.0
              + getDoubleValue("A00901") * pond
              + (getDoubleValue("A01102")
              + getDoubleValue("A01202")
              + getDoubleValue("A01302")
              + getDoubleValue("A01402")
          ) / 100.0);

      // The denominator is floored at pond so it can never fall below the weighting. With pond
      // 0.5, a computed 0.3 becomes 0.5. This also stops a zero count from dividing by zero unless
      // pond itself is zero.
      if (denominatore < pond) {
        denominatore = pond;
      }
      // Example: a numerator of 90000 over a denominator of 4.5 gives 90000 / 4500 = 20.
      valoreCalcolato = numeratore / (denominatore * 1000);

      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      if (valoreCalcolato < 0.0) {
        segno = 1;
      }

      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      valoreCalcolato = 0.0;
      calcolabile = 1;
      coerente = 1;
    }
  }

  private void formula1Q_760() throws Exception {
    try {
      double pond = calcolo_2.getPonderazioneMesi();
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
      // The numerator has the same shape as in the 740 variant, but the worker count here comes
      // from FORMULA_6 and is floored at pond in the same way.
      double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione()) + getDoubleValue("D01401");
      double denominatore = numeroAddetti.calcola(numeroAddetti.FORMULA_6, calcolo_2.getPosizione(),
          calcolo_2.getPonderazioneMesi());

      if (denominatore < pond) {
        denominatore = pond;
      }
      valoreCalcolato = numeratore / (denominatore * 1000);

      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      if (valoreCalcolato < 0.0) {
        segno = 1;
      }

      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      valoreCalcolato = 0.0;
      calcolabile = 1;
      coerente = 1;
    }
  }

  private void formula1R_740() throws Exception {
    try {
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      // par is the margin left after subtracting the clamped getCv, production service costs and
      // service purchases. It is divided by the count without any further clamp.
      double par = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) - max(CalcoliUtili.getCv(calcolo_2.getPosizione()),
          0.0) - CalcoliUtili.getCostoProduzioneServizi(calcolo_2.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(
          calcolo_2.getPosizione());

      valoreCalcolato = par / (numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo_2.getPosizione()) * 1000);

      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      if (valoreCalcolato < 0.0) {
        segno = 1;
      }

      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      valoreCalcolato = 0.0;
      calcolabile = 1;
      coerente = 1;
    }
  }

  private void formula1R_760() throws Exception {
    try {
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      double par = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) - max(CalcoliUtili.getCv(calcolo_2.getPosizione()),
          0.0) - CalcoliUtili.getCostoProduzioneServizi(calcolo_2.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(
          calcolo_2.getPosizione());

      valoreCalcolato = par / (numeroAddetti.calcola(numeroAddetti.FORMULA_8,
          calcolo_2.getPosizione(),
          calcolo_2.getPonderazioneMesi()) * 1000);

      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      if (valoreCalcolato < 0.0) {
        segno = 1;
      }

      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      valoreCalcolato = 0.0;
      calcolabile = 1;
      coerente = 1;
    }
  }

  private void formula1T_740() throws Exception {
    try {
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      double par;

      // The comparison ignores case, so both "TD17U" and "td17u" also subtract other service
      // costs. A null study code would throw NullPointerException, which is not caught here.
      if (calcolo_2.getCodiceStudio().equalsIgnoreCase("td17u")) {
        par = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) - CalcoliUtili.getCvProdCond(calcolo_2.getPosizione())
            - CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione());
      } else {
        par = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) - CalcoliUtili.getCvProdCond(calcolo_2.getPosizione())
            - CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione());
      }

      // FORMULA_25 takes no month weighting, while the 760 variant uses FORMULA_26 with the
      // weighting.
      double numadd = numeroAddetti.calcola(numeroAddetti.FORMULA_25, calcolo_2.getPosizione());
      valoreCalcolato = par / (numadd * 1000);

      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      if (valoreCalcolato < 0.0) {
        segno = 1;
      }

      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      valoreCalcolato = 0.0;
      calcolabile = 1;
      coerente = 1;
    }
  }

  private void formula1T_760() throws Exception {
    try {
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      double par;

      if (calcolo_2.getCodiceStudio().equalsIgnoreCase("td17u")) {
        par = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) - CalcoliUtili.getCvProdCond(calcolo_2.getPosizione())
            - CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione());
      } else {
        par = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) - CalcoliUtili.getCvProdCond(calcolo_2.getPosizione())
            - CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione());
      }

      double numadd = numeroAddetti.calcola(numeroAddetti.FORMULA_26,
          calcolo_2.getPosizione(),
          calcolo_2.getPonderazioneMesi());
      valoreCalcolato = par / (numadd * 1000);

      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      if (valoreCalcolato < 0.0) {
        segno = 1;
      }

      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      valoreCalcolato = 0.0;
      calcolabile = 1;
      coerente = 1;
    }
  }

  private void formula1U_740() throws Exception {
    try {
      // The first group is divided by 312 and is not weighted. The second group, which includes a
      // fixed 1.0 plus percentages /100, is scaled by ponderazione/365. Example: a sum of 312
      // gives 1, and (1 + 0 + 50/100) with ponderazione 365 gives 1.5, for 2.5 in total.
      double numAdd = (getDoubleValue("A00101")
          + getDoubleValue("A00201")
          + getDoubleValue("A00301")
          + getDoubleValue("A00401")) / 312.0
          + (1.0
          + getDoubleValue("A00501")
          + (getDoubleValue("A00702")
          + getDoubleValue("A00802")
          + getDoubleValue("A00902")
          + getDoubleValue("A01002")
      ) / 100) * (calcolo_2.getPonderazione() / 365.0);
      // The count is floored at the share of year, ponderazione/365. With ponderazione 182.5 the
      // minimum is 0.5.
      if (numAdd < (calcolo_2.getPonderazione() / 365.0)) {
        numAdd = (calcolo_2.getPonderazione() / 365.0);
      }

      // Uses the 2005 value-added figure, whereas the Q formulas use the 2007 figure.
      valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo_2.getPosizione()) / (numAdd * 1000);

      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      if (valoreCalcolato < 0.0) {
        segno = 1;
      }

      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      valoreCalcolato = 0.0;
      calcolabile = 1;
      coerente = 1;
    }
  }

  private void formula1U_760() throws Exception {
    try {
      // Unlike the 740 variant, there is no fixed 1.0 term here. Instead A01301 is added inside
      // the weighted group, and the percentage fields are A00802..A01202.
      double numAdd = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue(
          "A00401")) / 312.0 + (getDoubleValue("A00501") + (getDoubleValue("A00802") + getDoubleValue(
          "A00902") + getDoubleValue("A01002") + getDoubleValue("A01102") + getDoubleValue("A01202")) / 100 + getDoubleValue(
          "A01301")) * (calcolo_2.getPonderazione() / 365.0);
      if (numAdd < (calcolo_2.getPonderazione() / 365.0)) {
        numAdd = (calcolo_2.getPonderazione() / 365.0);
      }

      valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo_2.getPosizione()) / (numAdd * 1000);

      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      if (valoreCalcolato < 0.0) {
        segno = 1;
      }

      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      valoreCalcolato = 0.0;
      calcolabile = 1;
      coerente = 1;
    }
  }

  private void formula1X_740() throws Exception {
    try {
      double numAdd = 0.0;
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      // Here FORMULA_3 is called with the month weighting, while formula1P_740 and formula1R_740
      // call it without.
      numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo_2.getPosizione(),
          calcolo_2.getPonderazioneMesi());
      // This variant subtracts getCvCond as returned, without clamping. The 760 variant clamps
      // getCv at 0 instead.
      double par = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) - CalcoliUtili.getCvCond(calcolo_2.getPosizione())
          - CalcoliUtili.getCostoProduzioneServizi(calcolo_2.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(
          calcolo_2.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione());

      valoreCalcolato = par / (numAdd * 1000);

      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      if (valoreCalcolato < 0.0) {
        segno = 1;
      }

      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      valoreCalcolato = 0.0;
      calcolabile = 1;
      coerente = 1;
    }
  }

  private void formula1X_760() throws Exception {
    try {
      double numAdd = 0.0;
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
      double par = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) - max(CalcoliUtili.getCv(calcolo_2.getPosizione()),
          0.0) - CalcoliUtili.getCostoProduzioneServizi(calcolo_2.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(
          calcolo_2.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione());

      valoreCalcolato = par / (numAdd * 1000);

      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      if (valoreCalcolato < 0.0) {
        segno = 1;
      }

      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      valoreCalcolato = 0.0;
      calcolabile = 1;
      coerente = 1;
    }
  }

}
