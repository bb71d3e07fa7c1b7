package calcolo;

import common.CalcoliUtili;
import java.util.Vector;

/**
 * Builds the regression variables for this study from the declared values and the df2*
 * coefficients held in the fields below. The fields must be set before calcolaRegressioneToscana
 * runs, since it reads them directly.
 */
public class CalcoloUG69U extends Calcolo {

  double VBS_EURO;

  double CV_COSTR_EURO;

  double CV_PROD_POS_COSTR_EURO;

  double df2prco;

  double df2prpv;

  double df2prre;

  double df2prar1;

  double df2prar2;

  double df2prar3;

  double df2prar4;

  double df2prar5;

  double df2red1;

  double df2red2;

  double df2red3;

  double df2red4;

  double df2red5;

  double df2red;

  double df2red_pro;

  double df2red_reg;

  double df2ret;

  double FC;
 
  /**
   * Returns the variables as an unnamed Vector, so each value is identified only by its position.
   * Adding, removing or reordering any addElement call shifts every later value. If any step
   * throws, the exception is caught and the method returns only the values added before the
   * failure.
   */
  private Vector calcolaRegressioneToscana() {

    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

    Vector<Double> variabiliReg = new Vector();

    try {

      /** VARIABILI POSIZIONE */
      double DRF_COST_POS =
          Calcolo.max(getDoubleValue("D05301")
              + getDoubleValue("D02801")
              + CalcoliUtili.getEsistenzeUltraArt93(getPosizione())
              - (getDoubleValue("D05401")
                  + getDoubleValue("D02901") + CalcoliUtili
                  .getRimanenzeUltraArt93(getPosizione())), 0d);

      variabiliReg.addElement(Double.valueOf(DRF_COST_POS));

      // FC scales only the cost items inside the parentheses. DRF_COST_POS is added unscaled
      // afterwards.
      double DRF_TOTCOSTI =
          new Double((CV_PROD_POS_COSTR_EURO
              + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
              + CalcoliUtili.getCeServiziEuroMax(getPosizione()) + CalcoliUtili
              .getAltsCanOmagLibEuro(getPosizione()))
              * FC + DRF_COST_POS).doubleValue();

      variabiliReg.addElement(Double.valueOf(DRF_TOTCOSTI));

      // Each D00x01_NEW value is read as a percentage share, so 40 means 0.40 of DRF_TOTCOSTI
      // weighted by its df2pr coefficient. The D01901 + D02001 share takes the largest of
      // df2prar1..df2prar5 rather than a coefficient of its own.
      variabiliReg
          .addElement(Double
              .valueOf(
              (getDoubleValue("D00C01_NEW") / 100 * DRF_TOTCOSTI * df2prco
              )
              + (getDoubleValue("D00D01_NEW") / 100
                  * DRF_TOTCOSTI
                  * df2prpv
                  )
              + (getDoubleValue("D00E01_NEW") / 100
                  * DRF_TOTCOSTI
                  * df2prre
                  )
              + (getDoubleValue("D00F01_NEW") / 100
                  * DRF_TOTCOSTI
                  * df2prar1
                  )
              + (getDoubleValue("D00G01_NEW") / 100
                  * DRF_TOTCOSTI
                  * df2prar2
                  )
              + (getDoubleValue("D00H01_NEW") / 100
                  * DRF_TOTCOSTI
                  * df2prar3
                  )
              + (getDoubleValue("D00I01_NEW") / 100
                  * DRF_TOTCOSTI
                  * df2prar4
                  )
              + (getDoubleValue("D00L01_NEW") / 100
                  * DRF_TOTCOSTI
                  * df2prar5
                  )
              + ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100
                  * DRF_TOTCOSTI * max(new double[]{
                      df2prar1, df2prar2, df2prar3, df2prar4,
                      df2prar5}))
                  ));

      // Power 0.9 of total costs. A negative DRF_TOTCOSTI would give NaN here, since Math.pow of a
      // negative base with a non-integer exponent is NaN.
      variabiliReg.addElement(Double.valueOf(Math.pow(DRF_TOTCOSTI, 0.9d)));

      variabiliReg
          .addElement(Double
              .valueOf((CalcoliUtili.getCeServiziEuroMax(posizione)
                  + CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione)
                  + CalcoliUtili.getAltsCanOmagLibEuro(posizione))
                  * FC));

      variabiliReg
          .addElement(Double
              .valueOf(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) * FC));
      
      // CV_COSTR_EURO plus production service cost, clamped at zero and scaled by FC. The
      // inventory variation is then added again unscaled, computed the same way as DRF_COST_POS.
      variabiliReg
          .addElement(Double
            .valueOf( Calcolo.max(CV_COSTR_EURO
                  + CalcoliUtili.getCostoProduzioneServizi(getPosizione()), 0d)
                  * FC
                  + Calcolo
                  .max(
                      getDoubleValue("D05301")
                          + getDoubleValue("D02801")
                          + CalcoliUtili.getEsistenzeUltraArt93(getPosizione())
                          - (getDoubleValue("D05401")
                      + getDoubleValue("D02901")
                      + CalcoliUtili
                          .getRimanenzeUltraArt93(getPosizione())), 0d)));
      
      // Same clamped cost term as the previous one, without the inventory variation.
      variabiliReg
	  .addElement(Double
	    .valueOf(Calcolo.max(CV_COSTR_EURO
                  + CalcoliUtili.getCostoProduzioneServizi(getPosizione()), 0d)
                  * FC));

      // Only the FORMULA_99 count is clamped at zero, and the FORMULA_98 count is added as
      // returned. The sum is scaled by FC and df2ret.
      variabiliReg
         .addElement(Double
              .valueOf((Calcolo.max(numeroAddetti.calcola(numeroAddetti.FORMULA_99, getPosizione()), 0d)
                  + numeroAddetti.calcola(numeroAddetti.FORMULA_98, getPosizione())) * FC * df2ret));

      // Base for the VBS caps. Only CV_COSTR_EURO is clamped at zero, and FC is not applied,
      // unlike the FC-scaled cost totals above.
      double TOT_COSTI_IND =
          Calcolo.max(CV_COSTR_EURO, 0d)
              + CalcoliUtili.getCostoProduzioneServizi(getPosizione())
              + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
              + CalcoliUtili.getCeServiziEuroMax(getPosizione())
              + CalcoliUtili.getAltriCostiServizi(getPosizione());

      // Each maxvbs_k is VBS_EURO capped so that VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND
      // does not exceed k/100. For example, with TOT_COSTI_IND = 120000, ponderazione 12 and
      // VBS_EURO = 20000, the ratio is 2. That gives maxvbs_100 = 120000 / 12 = 10000, maxvbs_50 =
      // 5000, and leaves maxvbs_200, maxvbs_300 and maxvbs_500 at 20000.
      double maxvbs_50 = 0d;
      double maxvbs_100 = 0d;
      double maxvbs_200 = 0d;
      double maxvbs_300 = 0d;
      double maxvbs_500 = 0d;

      // The caps need a positive divisor. When TOT_COSTI_IND is zero or negative, every maxvbs_k
      // takes VBS_EURO unchanged instead of dividing by zero or flipping the sign of the ratio.
      if (TOT_COSTI_IND > 0) {
        // The comparison is strict, so a ratio exactly equal to the threshold keeps VBS_EURO,
        // which there equals the cap anyway.
        if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 5d)
          maxvbs_500 = 5d * TOT_COSTI_IND / getPonderazioneMesi();
        else
          maxvbs_500 = VBS_EURO;

        if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 3d)
          maxvbs_300 = 3d * TOT_COSTI_IND / getPonderazioneMesi();
        else
          maxvbs_300 = VBS_EURO;

        if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 2d)
          maxvbs_200 = 2d * TOT_COSTI_IND / getPonderazioneMesi();
        else
          maxvbs_200 = VBS_EURO;

        if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 1d)
          maxvbs_100 = 1d * TOT_COSTI_IND / getPonderazioneMesi();
        else
          maxvbs_100 = VBS_EURO;

        if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 0.5d)
          maxvbs_50 = 0.5d * TOT_COSTI_IND / getPonderazioneMesi();
        else
          maxvbs_50 = VBS_EURO;
      }
      else {
        // No cap applies without positive indirect costs, so all five variants are the same value.
        maxvbs_50 = VBS_EURO;
        maxvbs_100 = VBS_EURO;
        maxvbs_200 = VBS_EURO;
        maxvbs_300 = VBS_EURO;
        maxvbs_500 = VBS_EURO;
      }

      // The floor of 1000 keeps the square root defined and bounded below when maxvbs_100 is
      // small, zero or negative. The minimum value of this term is sqrt(1000) * ponderazione * FC.
      variabiliReg.addElement(Double.valueOf(Math.pow(max(maxvbs_100, 1000D), 0.5D) * getPonderazioneMesi() * FC));

      // Same variable as the previous one but with a 10000 floor, so the square root is never
      // below 100.
      variabiliReg.addElement(Double.valueOf(Math.pow(max(maxvbs_100, 10000D), 0.5D)
          * getPonderazioneMesi() * FC));

      variabiliReg.addElement(Double.valueOf(Math.pow(max(maxvbs_200, 1000D), 0.5D) * getPonderazioneMesi() * FC));

      variabiliReg.addElement(Double.valueOf(Math.pow(max(maxvbs_300, 1000D), 0.5D) * getPonderazioneMesi() * FC));

      variabiliReg.addElement(Double.valueOf(Math.pow(max(maxvbs_300, 10000D), 0.5D)
          * getPonderazioneMesi() * FC));

      // FC-scaled sum of two of the three cost items used in the earlier line at 120, leaving out
      // the employee expense item.
      variabiliReg.addElement(Double
          .valueOf((CalcoliUtili.getCeServiziEuroMax(getPosizione()) + CalcoliUtili
              .getAltsCanOmagLibEuro(getPosizione())) * FC));

      // Linear counterparts of the square-root terms. The floors of 1000, 10000 and 100000 set the
      // minimum value before scaling by ponderazione and FC.
      variabiliReg.addElement(Double.valueOf(max(maxvbs_100, 1000D)
          * getPonderazioneMesi() * FC));

      variabiliReg.addElement(Double.valueOf(max(maxvbs_100, 10000D)
          * getPonderazioneMesi() * FC));

      variabiliReg.addElement(Double.valueOf(max(maxvbs_100, 100000D)
          * getPonderazioneMesi() * FC));

      variabiliReg.addElement(Double.valueOf(max(maxvbs_200, 1000D) * getPonderazioneMesi() * FC));

      variabiliReg.addElement(Double.valueOf(max(maxvbs_500, 10000D) * getPonderazioneMesi() * FC));

      variabiliReg.addElement(Double.valueOf(max(maxvbs_50, 1000D) * getPonderazioneMesi() * FC));

      // Weighted sum of log10 of capped VBS, with a 100000 floor so the log is at least 5 and
      // never undefined. Each D00x01_NEW share is divided by 100 and multiplied by its own df2red
      // coefficient. The combined D01901 + D02001 share uses the largest of df2red1..df2red5.
      variabiliReg
          .addElement(Double
              .valueOf((getDoubleValue("D00C01_NEW") / 100
                  * (log10(max(maxvbs_100, 100000D)) * getPonderazioneMesi()
                      * FC) * df2red)
                  + (getDoubleValue("D00D01_NEW") / 100
                      * (log10(max(maxvbs_100, 100000D))
                          * getPonderazioneMesi() * FC) * df2red_pro)
                  + (getDoubleValue("D00E01_NEW") / 100
                      * (log10(max(maxvbs_100, 100000D))
                          * getPonderazioneMesi() * FC) * df2red_reg)
                  + (getDoubleValue("D00F01_NEW") / 100
                      * (log10(max(maxvbs_100, 100000D))
                          * getPonderazioneMesi() * FC) * df2red1)
                  + (getDoubleValue("D00G01_NEW") / 100
                      * (log10(max(maxvbs_100, 100000D))
                          * getPonderazioneMesi() * FC) * df2red2)
                  + (getDoubleValue("D00H01_NEW") / 100
                      * (log10(max(maxvbs_100, 100000D))
                          * getPonderazioneMesi() * FC) * df2red3)
                  + (getDoubleValue("D00I01_NEW") / 100
                      * (log10(max(maxvbs_100, 100000D))
                          * getPonderazioneMesi() * FC) * df2red4)
                  + (getDoubleValue("D00L01_NEW") / 100
                      * (log10(max(maxvbs_100, 100000D))
                          * getPonderazioneMesi() * FC) * df2red5)
                  + ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100
                      * (log10(max(maxvbs_100, 100000D))
                          * getPonderazioneMesi() * FC) * max(new double[]{
                          df2red1, df2red2, df2red3, df2red4,
                          df2red5}))));

      // Same weighted log sum as the previous one but with a 10000 floor, so the minimum log10 is
      // 4.
      variabiliReg
          .addElement(Double
              .valueOf((getDoubleValue("D00C01_NEW") / 100
                  * (log10(max(maxvbs_100, 10000D)) * getPonderazioneMesi()
                      * FC) * df2red)
                  + (getDoubleValue("D00D01_NEW") / 100
                      * (log10(max(maxvbs_100, 10000D))
                          * getPonderazioneMesi() * FC) * df2red_pro)
                  + (getDoubleValue("D00E01_NEW") / 100
                      * (log10(max(maxvbs_100, 10000D))
                          * getPonderazioneMesi() * FC) * df2red_reg)
                  + (getDoubleValue("D00F01_NEW") / 100
                      * (log10(max(maxvbs_100, 10000D))
                          * getPonderazioneMesi() * FC) * df2red1)
                  + (getDoubleValue("D00G01_NEW") / 100
                      * (log10(max(maxvbs_100, 10000D))
                          * getPonderazioneMesi() * FC) * df2red2)
                  + (getDoubleValue("D00H01_NEW") / 100
                      * (log10(max(maxvbs_100, 10000D))
                          * getPonderazioneMesi() * FC) * df2red3)
                  + (getDoubleValue("D00I01_NEW") / 100
                      * (log10(max(maxvbs_100, 10000D))
                          * getPonderazioneMesi() * FC) * df2red4)
                  + (getDoubleValue("D00L01_NEW") / 100
                      * (log10(max(maxvbs_100, 10000D))
                          * getPonderazioneMesi() * FC) * df2red5)
                  + ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100
                      * (log10(max(maxvbs_100, 10000D))
                          * getPonderazioneMesi() * FC) * max(new double[]{
                          df2red1, df2red2, df2red3, df2red4,
                          df2red5}))));

      // Same weighted log sum with a 1000 floor, so the minimum log10 is 3.
      variabiliReg
          .addElement(Double
              .valueOf((getDoubleValue("D00C01_NEW") / 100
                  * (log10(max(maxvbs_100, 1000D)) * getPonderazioneMesi()
                      * FC) * df2red)
                  + (getDoubleValue("D00D01_NEW") / 100
                      * (log10(max(maxvbs_100, 1000D))
                          * getPonderazioneMesi() * FC) * df2red_pro)
                  + (getDoubleValue("D00E01_NEW") / 100
                      * (log10(max(maxvbs_100, 1000D))
                          * getPonderazioneMesi() * FC) * df2red_reg)
                  + (getDoubleValue("D00F01_NEW") / 100
                      * (log10(max(maxvbs_100, 1000D))
                          * getPonderazioneMesi() * FC) * df2red1)
                  + (getDoubleValue("D00G01_NEW") / 100
                      * (log10(max(maxvbs_100, 1000D))
                          * getPonderazioneMesi() * FC) * df2red2)
                  + (getDoubleValue("D00H01_NEW") / 100
                      * (log10(max(maxvbs_100, 1000D))
                          * getPonderazioneMesi() * FC) * df2red3)
                  + (getDoubleValue("D00I01_NEW") / 100
                      * (log10(max(maxvbs_100, 1000D))
                          * getPonderazioneMesi() * FC) * df2red4)
                  + (getDoubleValue("D00L01_NEW") / 100
                      * (log10(max(maxvbs_100, 1000D))
                          * getPonderazioneMesi() * FC) * df2red5)
                  + ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100
                      * (log10(max(maxvbs_100, 1000D))
                          * getPonderazioneMesi() * FC) * max(new double[]{
                          df2red1, df2red2, df2red3, df2red4,
                          df2red5}))));

      // Same weighted log sum, built on the 200 cap with a 1000 floor.
      variabiliReg
          .addElement(Double
              .valueOf((getDoubleValue("D00C01_NEW") / 100
                  * (log10(max(maxvbs_200, 1000D)) * getPonderazioneMesi()
                      * FC) * df2red)
                  + (getDoubleValue("D00D01_NEW") / 100
                      * (log10(max(maxvbs_200, 1000D))
                          * getPonderazioneMesi() * FC) * df2red_pro)
                  + (getDoubleValue("D00E01_NEW") / 100
                      * (log10(max(maxvbs_200, 1000D))
                          * getPonderazioneMesi() * FC) * df2red_reg)
                  + (getDoubleValue("D00F01_NEW") / 100
                      * (log10(max(maxvbs_200, 1000D))
                          * getPonderazioneMesi() * FC) * df2red1)
                  + (getDoubleValue("D00G01_NEW") / 100
                      * (log10(max(maxvbs_200, 1000D))
                          * getPonderazioneMesi() * FC) * df2red2)
                  + (getDoubleValue("D00H01_NEW") / 100
                      * (log10(max(maxvbs_200, 1000D))
                          * getPonderazioneMesi() * FC) * df2red3)
                  + (getDoubleValue("D00I01_NEW") / 100
                      * (log10(max(maxvbs_200, 1000D))
                          * getPonderazioneMesi() * FC) * df2red4)
                  + (getDoubleValue("D00L01_NEW") / 100
                      * (log10(max(maxvbs_200, 1000D))
                          * getPonderazioneMesi() * FC) * df2red5)
                  + ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100
                      * (log10(max(maxvbs_200, 1000D))
                          * getPonderazioneMesi() * FC) * max(new double[]{
                          df2red1, df2red2, df2red3, df2red4,
                          df2red5}))));

      // Same weighted log sum, built on the 300 cap with a 1000 floor.
      variabiliReg
          .addElement(Double
              .valueOf((getDoubleValue("D00C01_NEW") / 100
                  * (log10(max(maxvbs_300, 1000D)) * getPonderazioneMesi()
                      * FC) * df2red)
                  + (getDoubleValue("D00D01_NEW") / 100
                      * (log10(max(maxvbs_300, 1000D))
                          * getPonderazioneMesi() * FC) * df2red_pro)
                  + (getDoubleValue("D00E01_NEW") / 100
                      * (log10(max(maxvbs_300, 1000D))
                          * getPonderazioneMesi() * FC) * df2red_reg)
                  + (getDoubleValue("D00F01_NEW") / 100
                      * (log10(max(maxvbs_300, 1000D))
                          * getPonderazioneMesi() * FC) * df2red1)
                  + (getDoubleValue("D00G01_NEW") / 100
                      * (log10(max(maxvbs_300, 1000D))
                          * getPonderazioneMesi() * FC) * df2red2)
                  + (getDoubleValue("D00H01_NEW") / 100
                      * (log10(max(maxvbs_300, 1000D))
                          * getPonderazioneMesi() * FC) * df2red3)
                  + (getDoubleValue("D00I01_NEW") / 100
                      * (log10(max(maxvbs_300, 1000D))
                          * getPonderazioneMesi() * FC) * df2red4)
                  + (getDoubleValue("D00L01_NEW") / 100
                      * (log10(max(maxvbs_300, 1000D))
                          * getPonderazioneMesi() * FC) * df2red5)
                  + ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100
                      * (log10(max(maxvbs_300, 1000D))
                          * getPonderazioneMesi() * FC) * max(new double[]{
                          df2red1, df2red2, df2red3, df2red4,
                          df2red5}))));

      // Same weighted log sum, built on the 500 cap with a 10000 floor.
      variabiliReg
          .addElement(Double
              .valueOf((getDoubleValue("D00C01_NEW") / 100
                  * (log10(max(maxvbs_500, 10000D)) * getPonderazioneMesi()
                      * FC) * df2red)
                  + (getDoubleValue("D00D01_NEW") / 100
                      * (log10(max(maxvbs_500, 10000D))
                          * getPonderazioneMesi() * FC) * df2red_pro)
                  + (getDoubleValue("D00E01_NEW") / 100
                      * (log10(max(maxvbs_500, 10000D))
                          * getPonderazioneMesi() * FC) * df2red_reg)
                  + (getDoubleValue("D00F01_NEW") / 100
                      * (log10(max(maxvbs_500, 10000D))
                          * getPonderazioneMesi() * FC) * df2red1)
                  + (getDoubleValue("D00G01_NEW") / 100
                      * (log10(max(maxvbs_500, 10000D))
                          * getPonderazioneMesi() * FC) * df2red2)
                  + (getDoubleValue("D00H01_NEW") / 100
                      * (log10(max(maxvbs_500, 10000D))
                          * getPonderazioneMesi() * FC) * df2red3)
                  + (getDoubleValue("D00I01_NEW") / 100
                      * (log10(max(maxvbs_500, 10000D))
                          * getPonderazioneMesi() * FC) * df2red4)
                  + (getDoubleValue("D00L01_NEW") / 100
                      * (log10(max(maxvbs_500, 10000D))
                          * getPonderazioneMesi() * FC) * df2red5)
                  + ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100
                      * (log10(max(maxvbs_500, 10000D))
                          * getPonderazioneMesi() * FC) * max(new double[]{
                          df2red1, df2red2, df2red3, df2red4,
                          df2red5}))));

      // Same weighted log sum, built on the 50 cap with a 1000 floor. The extra parentheses only
      // group the first eight terms and do not change the total.
      variabiliReg
          .addElement(Double
              .valueOf(((getDoubleValue("D00C01_NEW") / 100
                  * (log10(max(maxvbs_50, 1000D)) * getPonderazioneMesi()
                      * FC) * df2red)
                  + (getDoubleValue("D00D01_NEW") / 100
                      * (log10(max(maxvbs_50, 1000D))
                          * getPonderazioneMesi() * FC) * df2red_pro)
                  + (getDoubleValue("D00E01_NEW") / 100
                      * (log10(max(maxvbs_50, 1000D))
                          * getPonderazioneMesi() * FC) * df2red_reg)
                  + (getDoubleValue("D00F01_NEW") / 100
                      * (log10(max(maxvbs_50, 1000D))
                          * getPonderazioneMesi() * FC) * df2red1)
                  + (getDoubleValue("D00G01_NEW") / 100
                      * (log10(max(maxvbs_50, 1000D))
                          * getPonderazioneMesi() * FC) * df2red2)
                  + (getDoubleValue("D00H01_NEW") / 100
                      * (log10(max(maxvbs_50, 1000D))
                          * getPonderazioneMesi() * FC) * df2red3)
                  + (getDoubleValue("D00I01_NEW") / 100
                      * (log10(max(maxvbs_50, 1000D))
                          * getPonderazioneMesi() * FC) * df2red4)
                  + (getDoubleValue("D00L01_NEW") / 100
                      * (log10(max(maxvbs_50, 1000D))
                          * getPonderazioneMesi() * FC) * df2red5))
                  + ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100
                      * (log10(max(maxvbs_50, 1000D))
                          * getPonderazioneMesi() * FC) * max(new double[]{
                          df2red1, df2red2, df2red3, df2red4,
                          df2red5}))));
      } catch (Exception e) {
    }

    return variabiliReg;
  }

}
