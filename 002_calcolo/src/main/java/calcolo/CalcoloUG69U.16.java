package calcolo;

import common.CalcoliUtili;
import java.util.Vector;

/*
 * Builds the vector of regression variables for the Basilicata calculation,
 * from cost, production and value figures scaled by the monthly weighting and
 * a factor.
 */
public class CalcoloUG69U extends Calcolo  {

  double VBS_EURO;
  double CV_COSTR_EURO;
  double CV_PROD_POS_COSTR_EURO;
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
   * Builds the regression variables in a fixed order, where position matters: the trailing numbers
   * mark each entry's index, from 1 to 22. Entry 1 is the cost-side stock change and entries 2 and
   * 3 are total costs and their scaled square. Entries 11 to 22 derive from VBS_EURO capped at
   * multiples of indirect costs.
   */
  private Vector calcolaRegressioneBasilicata()
  {

    // The staff counter is obtained for the current monthly weighting and is used for variable 10.
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

    Vector<Double> variabiliReg = new Vector<Double>();

    try
    {

      // Cost-side stock change: opening amounts minus closing amounts, floored at zero so a stock
      // build-up never lowers the cost variables.
      double DRF_COST_POS = max(
                      getDoubleValue("D05301") +
                      getDoubleValue("D02801") +
                      CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) -

                      (getDoubleValue("D05401") +
                       getDoubleValue("D02901") +
                        CalcoliUtili.getRimanenzeUltraArt93(getPosizione()))
                      , 0.0);

       variabiliReg.addElement(new Double(DRF_COST_POS)); //1
       // Total costs scale only the cost components by FC; the stock change is added unscaled.
       double DRF_TOTCOSTI = new Double(
                       (CV_PROD_POS_COSTR_EURO
                        +
                         CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
                        +
                         CalcoliUtili.getCeServiziEuroMax(getPosizione())
                        +
                        CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())) * FC + DRF_COST_POS );
       variabiliReg.addElement(new Double(DRF_TOTCOSTI));                                //2
       // The square is divided by 1,000,000 to keep the value in a range comparable to the linear
       // terms.
       variabiliReg.addElement(new Double((DRF_TOTCOSTI * DRF_TOTCOSTI) / 1000000));
       variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())*FC));
       // This uses the posizione field directly, while the other lines call getPosizione().
       variabiliReg.addElement(new Double(
                  (CalcoliUtili.getCeServiziEuroMax( posizione) +
                   CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione) +
                   CalcoliUtili.getAltsCanOmagLibEuro( posizione))*FC)); //5
       variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione()) * FC));
       variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) * FC));
       // The stock-change expression is recomputed in full here and must stay in step with
       // DRF_COST_POS.
       variabiliReg.addElement(new Double(
                    max((
                  CV_COSTR_EURO +
                  CalcoliUtili.getCostoProduzioneServizi(getPosizione())
                  ),0.0)* FC  + max(
                      (getDoubleValue("D05301") +
                      getDoubleValue("D02801") +
                      CalcoliUtili.getEsistenzeUltraArt93(getPosizione())) -
                      (getDoubleValue("D05401") +
                       getDoubleValue("D02901") +
                        CalcoliUtili.getRimanenzeUltraArt93(getPosizione()))
                      , 0.0) // 8
                      ));
       variabiliReg.addElement(new Double(max((CV_COSTR_EURO +
                                 CalcoliUtili.getCostoProduzioneServizi(getPosizione())),0.0) *
                                  FC)); //9
       // Only the FORMULA_99 count is floored at zero; the FORMULA_98 count is added as returned.
       variabiliReg.addElement(new Double((max(numeroAddetti.calcola(numeroAddetti.FORMULA_99, getPosizione()),0.0) +
                       (numeroAddetti.calcola(numeroAddetti.FORMULA_98, getPosizione()))) * FC * df2ret));

       // Unlike the regression terms, TOT_COSTI_IND is not scaled by FC and also includes
       // getAltriCostiServizi.
       double TOT_COSTI_IND =
           max(CV_COSTR_EURO , 0.0)+
           CalcoliUtili.getCostoProduzioneServizi(getPosizione()) +
          CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())+
          CalcoliUtili.getCeServiziEuroMax(getPosizione()) +
          CalcoliUtili.getAltriCostiServizi(getPosizione());
      double maxvbs_50 = 0;
      double maxvbs_100 = 0;
      double maxvbs_200 = 0;
      double maxvbs_500 = 0;

      // The guard keeps the ratio from dividing by zero or by negative costs; with no positive
      // indirect costs every cap is just VBS_EURO.
      if (TOT_COSTI_IND > 0)
      {

      // Each cap limits VBS_EURO to a multiple of TOT_COSTI_IND per weighted month: when VBS_EURO
      // times the weighting exceeds k times the costs, the cap becomes k * TOT_COSTI_IND /
      // weighting, otherwise VBS_EURO is kept. Example: costs 12000, weighting 12, VBS 5000 gives
      // a ratio of 5, so the 500 cap stays 5000 while the 200 cap becomes 2000.
      if (VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND > 5)
      {
        maxvbs_500 = 5*TOT_COSTI_IND/getPonderazioneMesi();
      }
      else
      {
         maxvbs_500 = VBS_EURO;
      }
      if (VBS_EURO * getPonderazioneMesi()/TOT_COSTI_IND > 2)
      {
        maxvbs_200 = 2*TOT_COSTI_IND / getPonderazioneMesi();
      }
      else
      {
         maxvbs_200 = VBS_EURO;
      }

      if (VBS_EURO * getPonderazioneMesi() /TOT_COSTI_IND > 1)
      {
        maxvbs_100 = 1*TOT_COSTI_IND/getPonderazioneMesi();
      }
      else
      {
         maxvbs_100 = VBS_EURO;
      }

      if (VBS_EURO * getPonderazioneMesi()/TOT_COSTI_IND > 0.5)
      {
        maxvbs_50 = 0.5*TOT_COSTI_IND/getPonderazioneMesi();
      }
      else
      {
         maxvbs_50 = VBS_EURO;
      }
      }
      else
      {
         maxvbs_50 = VBS_EURO;
         maxvbs_100 = VBS_EURO;
         maxvbs_200 = VBS_EURO;
         maxvbs_500 = VBS_EURO;
      }

       // The floor of 1000 keeps the square root defined and gives a minimum of about 31.6 before
       // scaling, so small or negative turnover still yields a fixed floor.
       variabiliReg.addElement(
           new Double(Math.pow(max(maxvbs_100,1000.0),0.5)* getPonderazioneMesi() * FC)); //11
       variabiliReg.addElement(
           new Double(Math.pow(max(maxvbs_200,1000.0),0.5)* getPonderazioneMesi() * FC)); //12
       variabiliReg.addElement(
            new Double(Math.pow(max(maxvbs_50,1000.0),0.5)* getPonderazioneMesi() * FC)); //13
       variabiliReg.addElement(
              new Double((CalcoliUtili.getCeServiziEuroMax(getPosizione()) +
                          CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()))*FC)); //14
      variabiliReg.addElement(
          new Double(max(maxvbs_100,1000.0) *
                     getPonderazioneMesi()* FC));//15
      // The same 100 cap as variable 15, but with a floor of 10000 instead of 1000.
      variabiliReg.addElement(
          new Double(max(maxvbs_100,10000.0) *
                                 getPonderazioneMesi()* FC ));//16
      variabiliReg.addElement(
            new Double(max(maxvbs_200,1000.0) *
                     getPonderazioneMesi()* FC));//17

      variabiliReg.addElement(
       new Double(max(maxvbs_500,10000.0) *
                  getPonderazioneMesi()* FC ));//18

      // Each term weights the same log10 of the floored 100 cap by a percentage field divided by
      // 100 and by its own df2red factor. The combined D01901 + D02001 share takes the largest of
      // df2red1 to df2red5. The floor of 10000 keeps log10 at 4 or more.
      variabiliReg.addElement(

      new Double(
         getDoubleValue("D00C01_NEW") / 100.00 * (log10(max(maxvbs_100,10000.0))* getPonderazioneMesi() * FC)  *df2red+
         getDoubleValue("D00D01_NEW")/ 100.00 * (log10(max(maxvbs_100,10000.0))* getPonderazioneMesi() * FC)  *df2red_pro+
         getDoubleValue("D00E01_NEW")/ 100.00 * (log10(max(maxvbs_100,10000.0))* getPonderazioneMesi() * FC)  *df2red_reg+
         getDoubleValue("D00F01_NEW")/ 100.00 * (log10(max(maxvbs_100,10000.0))* getPonderazioneMesi() * FC)  *df2red1 +
         getDoubleValue("D00G01_NEW")/ 100.00 * (log10(max(maxvbs_100,10000.0))* getPonderazioneMesi() * FC)  *df2red2 +
         getDoubleValue("D00H01_NEW")/ 100.00 * (log10(max(maxvbs_100,10000.0))* getPonderazioneMesi() * FC)  *df2red3 +
         getDoubleValue("D00I01_NEW")/ 100.00 * (log10(max(maxvbs_100,10000.0))* getPonderazioneMesi() * FC)  *df2red4 +
         getDoubleValue("D00L01_NEW")/ 100.00 * (log10(max(maxvbs_100,10000.0))* getPonderazioneMesi() * FC)  *df2red5 +
         (getDoubleValue("D01901") + getDoubleValue("D02001"))/100.0 * (log10(max(maxvbs_100,10000.0))* getPonderazioneMesi() * FC) *
         max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));        //19

      // This matches variable 19 except for the lower floor of 1000, which keeps log10 at 3 or
      // more.
      variabiliReg.addElement( //20

      new Double(
     getDoubleValue("D00C01_NEW") / 100.00 * (log10(max(maxvbs_100,1000.0))* getPonderazioneMesi() * FC)  *df2red+
     getDoubleValue("D00D01_NEW")/ 100.00 * (log10(max(maxvbs_100,1000.0))* getPonderazioneMesi() * FC)  *df2red_pro+
     getDoubleValue("D00E01_NEW")/ 100.00 * (log10(max(maxvbs_100,1000.0))* getPonderazioneMesi() * FC)  *df2red_reg+
     getDoubleValue("D00F01_NEW")/ 100.00 * (log10(max(maxvbs_100,1000.0))* getPonderazioneMesi() * FC)  *df2red1 +
     getDoubleValue("D00G01_NEW")/ 100.00 * (log10(max(maxvbs_100,1000.0))* getPonderazioneMesi() * FC)  *df2red2 +
     getDoubleValue("D00H01_NEW")/ 100.00 * (log10(max(maxvbs_100,1000.0))* getPonderazioneMesi() * FC)  *df2red3 +
     getDoubleValue("D00I01_NEW")/ 100.00 * (log10(max(maxvbs_100,1000.0))* getPonderazioneMesi() * FC)  *df2red4 +
     getDoubleValue("D00L01_NEW")/ 100.00 * (log10(max(maxvbs_100,1000.0))* getPonderazioneMesi() * FC)  *df2red5 +
     (getDoubleValue("D01901") + getDoubleValue("D02001"))/100.0 * (log10(max(maxvbs_100,1000.0))* getPonderazioneMesi() * FC) *
     max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));      //20


     // Built like variable 20, but from the 200 cap.
     variabiliReg.addElement( //21

     new Double(
     getDoubleValue("D00C01_NEW") / 100.00 * (log10(max(maxvbs_200,1000.0))* getPonderazioneMesi() * FC)  *df2red+
     getDoubleValue("D00D01_NEW")/ 100.00 * (log10(max(maxvbs_200,1000.0))* getPonderazioneMesi() * FC)  *df2red_pro+
     getDoubleValue("D00E01_NEW")/ 100.00 * (log10(max(maxvbs_200,1000.0))* getPonderazioneMesi() * FC)  *df2red_reg+
     getDoubleValue("D00F01_NEW")/ 100.00 * (log10(max(maxvbs_200,1000.0))* getPonderazioneMesi() * FC)  *df2red1 +
     getDoubleValue("D00G01_NEW")/ 100.00 * (log10(max(maxvbs_200,1000.0))* getPonderazioneMesi() * FC)  *df2red2 +
     getDoubleValue("D00H01_NEW")/ 100.00 * (log10(max(maxvbs_200,1000.0))* getPonderazioneMesi() * FC)  *df2red3 +
     getDoubleValue("D00I01_NEW")/ 100.00 * (log10(max(maxvbs_200,1000.0))* getPonderazioneMesi() * FC)  *df2red4 +
     getDoubleValue("D00L01_NEW")/ 100.00 * (log10(max(maxvbs_200,1000.0))* getPonderazioneMesi() * FC)  *df2red5 +
     (getDoubleValue("D01901") + getDoubleValue("D02001"))/100.0 * (log10(max(maxvbs_200,1000.0))*
      getPonderazioneMesi() * FC) * max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));      //21

     // Built like variable 19, but from the 500 cap with the 10000 floor.
     variabiliReg.addElement(  //22

     new Double(
     getDoubleValue("D00C01_NEW") / 100.00 * (log10(max(maxvbs_500,10000.0))* getPonderazioneMesi() * FC)  *df2red+
     getDoubleValue("D00D01_NEW")/ 100.00 * (log10(max(maxvbs_500,10000.0))* getPonderazioneMesi() * FC)  *df2red_pro+
     getDoubleValue("D00E01_NEW")/ 100.00 * (log10(max(maxvbs_500,10000.0))* getPonderazioneMesi() * FC)  *df2red_reg+
     getDoubleValue("D00F01_NEW")/ 100.00 * (log10(max(maxvbs_500,10000.0))* getPonderazioneMesi() * FC)  *df2red1 +
     getDoubleValue("D00G01_NEW")/ 100.00 * (log10(max(maxvbs_500,10000.0))* getPonderazioneMesi() * FC)  *df2red2 +
     getDoubleValue("D00H01_NEW")/ 100.00 * (log10(max(maxvbs_500,10000.0))* getPonderazioneMesi() * FC)  *df2red3 +
     getDoubleValue("D00I01_NEW")/ 100.00 * (log10(max(maxvbs_500,10000.0))* getPonderazioneMesi() * FC)  *df2red4 +
     getDoubleValue("D00L01_NEW")/ 100.00 * (log10(max(maxvbs_500,10000.0))* getPonderazioneMesi() * FC)  *df2red5 +
     (getDoubleValue("D01901") + getDoubleValue("D02001"))/100.0 * (log10(max(maxvbs_500,10000.0))* getPonderazioneMesi() * FC) *
      max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));                          //22

    }
    catch (Exception e)
    {
    }

    // If any step throws, the exception is swallowed and the vector comes back holding only the
    // variables added so far, so callers can get fewer than 22 entries.
    return variabiliReg;

    }

}
