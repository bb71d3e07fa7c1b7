package calcolo;

import common.CalcoliUtili;
import java.util.Vector;

public class CalcoloUG69U extends Calcolo
{
    /** Variabili di calcolo
     */
    double VBS_EURO = 0;
    double CV_COSTR_EURO = 0;
    double CV_PROD_POS_COSTR_EURO = 0;

    /** Variabili di aggiornamento sui voti di riskness**/
    double df2prco = 0; double df2prpv = 0; double df2prre = 0;
    double df2prar1 = 0; double df2prar2 = 0; double df2prar3 = 0; double df2prar4 = 0; double df2prar5 = 0;

    double df2red1 = 0; double df2red2 = 0; double df2red3 = 0;double df2red4 = 0; double df2red5;

    double df2red   = 0;
    double df2red_pro   = 0;
    double df2red_reg   = 0;
    double df2ret = 0;
    double FC = 0;

    /** Calcola le variabili da passare al modello di regressione
     *  @return Vector della variabili pesate
     */
    private Vector calcolaRegressioneLiguria()
    {
        // The instance is obtained for the current month weighting, and later counts are computed
        // for the current position.
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
        // The order of addElement calls defines the positional layout read by the regression
        // model; inserting, removing or reordering an element shifts every later variable.
        Vector variabiliReg = new Vector();
        try{
            // ------------------------------------------------
            // Variabili Ponderate
            //-------------------------------------------------
            // costo pesato delle lavorazioni
            double DRF_COST_POS = 0;
            // Input purchases plus opening stocks minus closing stocks, clamped at zero so a stock
            // increase cannot give a negative weighted processing cost.
            DRF_COST_POS = max((getDoubleValue("D05301") + getDoubleValue("D02801") +
                CalcoliUtili.getEsistenzeUltraArt93(getPosizione())) -
                (getDoubleValue("D05401") + getDoubleValue("D02901") +
                CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),0);
            variabiliReg.addElement(new Double(DRF_COST_POS));
            // costo totale ponderato
            double DRF_TOTCOSTI = new Double((CV_PROD_POS_COSTR_EURO+
                                             CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())+
                                             CalcoliUtili.getCeServiziEuroMax(getPosizione())+
                                             CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()))*FC + DRF_COST_POS ).doubleValue();
            variabiliReg.addElement(new Double(DRF_TOTCOSTI));
            // valore della produzione ponderato
             double DRF_VP = new Double((getDoubleValue("D00C01_NEW")/100)*DRF_TOTCOSTI*df2prco+
                                               (getDoubleValue("D00D01_NEW")/100)*DRF_TOTCOSTI*df2prpv+
                                               (getDoubleValue("D00E01_NEW")/100)*DRF_TOTCOSTI*df2prre+
                                               (getDoubleValue("D00F01_NEW")/100)*DRF_TOTCOSTI*df2prar1+
                                               (getDoubleValue("D00G01_NEW")/100)*DRF_TOTCOSTI*df2prar2+
                                               (getDoubleValue("D00H01_NEW")/100)*DRF_TOTCOSTI*df2prar3+
                                               (getDoubleValue("D00I01_NEW")/100)*DRF_TOTCOSTI*df2prar4+
                                               (getDoubleValue("D00L01_NEW")/100)*DRF_TOTCOSTI*df2prar5+
                                               ((getDoubleValue("D01901"))+(getDoubleValue("D02001")))/100 * DRF_TOTCOSTI * max(new double[] {df2prar1,df2prar2,df2prar3,df2prar4,df2prar5})).doubleValue();
              variabiliReg.addElement(new Double(DRF_VP));
              // Powers 0.8 and 0.9 of the total cost are separate regressors; a negative total
              // gives NaN here.
              variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI,.8)));
              variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI,.9)));
              // costi_serv_man
              variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())*FC));

            // -----------------------------------------------------
            // Variabili non Ponderate
            // -----------------------------------------------------
            variabiliReg.addElement(new Double((CalcoliUtili.getCeServiziEuroMax(posizione)+
                                                        CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione)+
                                                        CalcoliUtili.getAltsCanOmagLibEuro(posizione))*FC));
            // costi esterni di lavorazione
            variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax(posizione)*FC));
            // spesa addetti
            variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione)*FC));
            //costo pesato lavorazin
            variabiliReg.addElement(new Double((max((CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione())),0)*FC)+
                max((getDoubleValue("D05301") + getDoubleValue("D02801")+
                  CalcoliUtili.getEsistenzeUltraArt93(getPosizione())) -
                  (getDoubleValue("D05401") + getDoubleValue("D02901") +
                  CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),0)));
            // costi esterni produzione pesati
             variabiliReg.addElement(new Double(max((CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione())),0)*FC));
            // numero addetti ponderato
             variabiliReg.addElement(new Double(
               (max(numeroAddetti.calcola(numeroAddetti.FORMULA_99,getPosizione()),0)+
               numeroAddetti.calcola(numeroAddetti.FORMULA_98,getPosizione()))*FC*df2ret));
            // Only CV_COSTR_EURO is clamped at zero here; the other indirect cost components are
            // added with their own sign.
            double TOT_COSTI_IND =max(CV_COSTR_EURO, 0)+
                             CalcoliUtili.getCostoProduzioneServizi(getPosizione())+
                             CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())+
                             CalcoliUtili.getCeServiziEuroMax(getPosizione())+
                             CalcoliUtili.getAltriCostiServizi(getPosizione());
            double maxvbs_100 = 0;
            double maxvbs_200 = 0;
            double maxvbs_300 = 0;
            double maxvbs_500 = 0;
            // The ratio test divides by TOT_COSTI_IND, so it only runs when that total is
            // positive; on zero or negative costs every cap falls back to the raw VBS_EURO.
            if (TOT_COSTI_IND > 0)
                {
                    // Each maxvbs_N caps VBS_EURO at N times the indirect costs per weighted
                    // month; e.g. costs 12000 and 12 months with VBS 5000 gives ratio 5 > 3, so
                    // maxvbs_300 = 3000 and maxvbs_500 = 5000. The cap is the ratio limit times
                    // TOT_COSTI_IND divided by getPonderazioneMesi().
                    if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 5 )
                       maxvbs_500 = 5 * TOT_COSTI_IND / getPonderazioneMesi();
                    else
                       maxvbs_500 = VBS_EURO;

                    if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 3 )
                      maxvbs_300 = 3 * TOT_COSTI_IND / getPonderazioneMesi();
                   else
                     maxvbs_300 = VBS_EURO;

                    if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 2 )
                      maxvbs_200 = 2 * TOT_COSTI_IND / getPonderazioneMesi();
                    else
                      maxvbs_200 = VBS_EURO;

                    if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 1 )
                      maxvbs_100 = 1 * TOT_COSTI_IND / getPonderazioneMesi();
                    else
                      maxvbs_100 = VBS_EURO;

                }
            else
               {
                maxvbs_100 = VBS_EURO;
                maxvbs_200 = VBS_EURO;
                maxvbs_300 = VBS_EURO;
                maxvbs_500 = VBS_EURO;
               }

          // The floor of 1000 keeps the square root on a minimum base even when VBS is zero or
          // negative; e.g. maxvbs_100 = 400 is taken as 1000, giving about 31.6 before weighting.
          double RIS1_VBS1 = Math.pow(max(maxvbs_100,1000),.5)
                * getPonderazioneMesi()*FC;
          variabiliReg.addElement(new Double(RIS1_VBS1));

           double RIS2_VBS2 = Math.pow(max(maxvbs_200,1000),.5)
                 * getPonderazioneMesi()*FC;
           variabiliReg.addElement(new Double(RIS2_VBS2));

           double RIS3 = (CalcoliUtili.getCeServiziEuroMax(getPosizione()) +
                          CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) )
                    *FC;
           variabiliReg.addElement(new Double(RIS3));

           // This term and RIS6 and RIS9 use a floor of 10000 instead of 1000, so the floors
           // differ by variable and must match the coefficients they feed.
           double RIS4_VBS1 = Math.pow(max(maxvbs_100,10000),.7)
                * getPonderazioneMesi()*FC;
           variabiliReg.addElement(new Double(RIS4_VBS1));

           double RIS5_VBS1 = max(maxvbs_100,1000)
                  * getPonderazioneMesi()*FC;
           variabiliReg.addElement(new Double(RIS5_VBS1));

           double RIS6_VBS1 = max(maxvbs_100,10000)
                  * getPonderazioneMesi()*FC;
           variabiliReg.addElement(new Double(RIS6_VBS1));

           double RIS7_VBS2 = max(maxvbs_200,1000)
                  * getPonderazioneMesi()*FC;
           variabiliReg.addElement(new Double(RIS7_VBS2));

           double RIS8_VBS3 = max(maxvbs_300,1000)
                  * getPonderazioneMesi()*FC;
           variabiliReg.addElement(new Double(RIS8_VBS3));

           double RIS9_VBS5 = max(maxvbs_500,10000)
                * getPonderazioneMesi()*FC;
           variabiliReg.addElement(new Double(RIS9_VBS5));

           // Area commerciale
           double RIS10 = (getDoubleValue("D00C01_NEW")/ 100) *
                    (log10(max(maxvbs_100,1000)) * getPonderazioneMesi() * FC) * df2red +
                    (getDoubleValue("D00D01_NEW") /100) *
                    (log10(max(maxvbs_100,1000)) * getPonderazioneMesi() * FC) * df2red_pro +
                    (getDoubleValue("D00E01_NEW")/100) *
                    (log10(max(maxvbs_100,1000)) * getPonderazioneMesi() * FC) * df2red_reg +
                    (getDoubleValue("D00F01_NEW")/100) *
                    (log10(max(maxvbs_100,1000)) * getPonderazioneMesi() * FC) * df2red1 +
                    (getDoubleValue("D00G01_NEW")/100) *
                    (log10(max(maxvbs_100,1000)) * getPonderazioneMesi() * FC) * df2red2 +
                    (getDoubleValue("D00H01_NEW")/100) *
                    (log10(max(maxvbs_100,1000)) * getPonderazioneMesi() * FC) * df2red3 +
                    (getDoubleValue("D00I01_NEW")/100) *
                    (log10(max(maxvbs_100,1000)) * getPonderazioneMesi() * FC) * df2red4 +
                    (getDoubleValue("D00L01_NEW")/100) *
                    (log10(max(maxvbs_100,1000)) * getPonderazioneMesi() * FC) * df2red5 +
                    ((getDoubleValue("D01901")+getDoubleValue("D02001"))/ 100) *
                    (log10(max(maxvbs_100,1000)) * getPonderazioneMesi() * FC) * max(new double[] {df2red1,df2red2,df2red3,df2red4,df2red5});
                variabiliReg.addElement(new Double(RIS10));

           double RIS11_VBS2 = (getDoubleValue("D00C01_NEW")/ 100) *
                (log10(max(maxvbs_200,1000)) * getPonderazioneMesi() * FC) * df2red +
                (getDoubleValue("D00D01_NEW")/ 100) *
                (log10(max(maxvbs_200,1000)) * getPonderazioneMesi() * FC) * df2red_pro +
                (getDoubleValue("D00E01_NEW")/ 100) *
                (log10(max(maxvbs_200,1000)) * getPonderazioneMesi() * FC) * df2red_reg +
                (getDoubleValue("D00F01_NEW")/ 100) *
                (log10(max(maxvbs_200,1000)) * getPonderazioneMesi() * FC) * df2red1 +
                (getDoubleValue("D00G01_NEW")/ 100) *
                (log10(max(maxvbs_200,1000)) * getPonderazioneMesi() * FC) * df2red2 +
                (getDoubleValue("D00H01_NEW")/ 100) *
                (log10(max(maxvbs_200,1000)) * getPonderazioneMesi() * FC) * df2red3 +
                (getDoubleValue("D00I01_NEW")/ 100) *
                (log10(max(maxvbs_200,1000)) * getPonderazioneMesi() * FC) * df2red4 +
                (getDoubleValue("D00L01_NEW")/ 100) *
                (log10(max(maxvbs_200,1000)) * getPonderazioneMesi() * FC) * df2red5 +
                ((getDoubleValue("D01901")+getDoubleValue("D02001"))/ 100) *
                (log10(max(maxvbs_200,1000)) * getPonderazioneMesi() * FC) * max(new double[] {df2red1,df2red2,df2red3,df2red4,df2red5});
              variabiliReg.addElement(new Double(RIS11_VBS2));

          double RIS12_VBS3 = (getDoubleValue("D00C01_NEW")/ 100) *
              (log10(max(maxvbs_300,1000)) * getPonderazioneMesi() * FC) * df2red +
              (getDoubleValue("D00D01_NEW")/ 100) *
              (log10(max(maxvbs_300,1000)) * getPonderazioneMesi() * FC) * df2red_pro +
              (getDoubleValue("D00E01_NEW")/ 100) *
              (log10(max(maxvbs_300,1000)) * getPonderazioneMesi() * FC) * df2red_reg +
              (getDoubleValue("D00F01_NEW")/ 100) *
              (log10(max(maxvbs_300,1000)) * getPonderazioneMesi() * FC) * df2red1 +
              (getDoubleValue("D00G01_NEW")/ 100) *
              (log10(max(maxvbs_300,1000)) * getPonderazioneMesi() * FC) * df2red2 +
              (getDoubleValue("D00H01_NEW")/ 100) *
              (log10(max(maxvbs_300,1000)) * getPonderazioneMesi() * FC) * df2red3 +
              (getDoubleValue("D00I01_NEW")/ 100) *
              (log10(max(maxvbs_300,1000)) * getPonderazioneMesi() * FC) * df2red4 +
              (getDoubleValue("D00L01_NEW")/ 100) *
              (log10(max(maxvbs_300,1000)) * getPonderazioneMesi() * FC) * df2red5 +
              ((getDoubleValue("D01901")+getDoubleValue("D02001"))/ 100) *
              (log10(max(maxvbs_300,1000)) * getPonderazioneMesi() * FC) * max(new double[] {df2red1,df2red2,df2red3,df2red4,df2red5});
             variabiliReg.addElement(new Double(RIS12_VBS3));

        // This block applies a floor of 10000 to maxvbs_500, so its logarithm is never below 4,
        // unlike the 1000 floor of RIS10 to RIS12.
        double RIS14_VBS5 = (getDoubleValue("D00C01_NEW")/ 100) *
                            (log10(max(maxvbs_500,10000)) * getPonderazioneMesi() * FC) * df2red +
                            (getDoubleValue("D00D01_NEW")/ 100) *
                            (log10(max(maxvbs_500,10000)) * getPonderazioneMesi() * FC) * df2red_pro +
                            (getDoubleValue("D00E01_NEW")/ 100) *
                            (log10(max(maxvbs_500,10000)) * getPonderazioneMesi() * FC) * df2red_reg +
                            (getDoubleValue("D00F01_NEW")/ 100) *
                            (log10(max(maxvbs_500,10000)) * getPonderazioneMesi() * FC) * df2red1 +
                            (getDoubleValue("D00G01_NEW")/ 100) *
                            (log10(max(maxvbs_500,10000)) * getPonderazioneMesi() * FC) * df2red2 +
                            (getDoubleValue("D00H01_NEW")/ 100) *
                            (log10(max(maxvbs_500,10000)) * getPonderazioneMesi() * FC) * df2red3 +
                            (getDoubleValue("D00I01_NEW")/ 100) *
                            (log10(max(maxvbs_500,10000)) * getPonderazioneMesi() * FC) * df2red4 +
                            (getDoubleValue("D00L01_NEW")/ 100) *
                            (log10(max(maxvbs_500,10000)) * getPonderazioneMesi() * FC) * df2red5 +
                            ((getDoubleValue("D01901")+getDoubleValue("D02001"))/ 100) *
                            (log10(max(maxvbs_500,10000)) * getPonderazioneMesi() * FC) * max(new double[] {df2red1,df2red2,df2red3,df2red4,df2red5});
            variabiliReg.addElement(new Double(RIS14_VBS5));
           } catch(Exception e){}
           return variabiliReg;

    }


}
