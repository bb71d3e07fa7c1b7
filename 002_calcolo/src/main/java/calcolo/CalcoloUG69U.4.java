package calcolo;

import common.CalcoliUtili;
import java.util.Vector;

public class CalcoloUG69U extends Calcolo
{

	double CV_COSTR_EURO;
	double CV_PROD_POS_COSTR_EURO;
	double VBS_EURO;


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
     * Builds the list of regressor values for this position from the fields CV_COSTR_EURO,
     * CV_PROD_POS_COSTR_EURO, VBS_EURO, FC and the df2 coefficients. Those fields are read and
     * never set here, so they must already hold their values when this runs.
     */
    private Vector calcolaRegressioneTrentino()
    {
        // The order of the elements is the only way a caller can tell the regressors apart, so
        // adding, removing or reordering an addElement call shifts every later index.
        Vector<Double> variabiliReg = new Vector<Double>();
        try
        {
            // Only the FORMULA_99 count is floored at 0 before FORMULA_98 is added, so a negative
            // FORMULA_98 result can still lower SOCI_COL_N.
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance (this.getPonderazioneMesi ());
            double SOCI_COL_N = new Double (max (0,numeroAddetti.calcola (numeroAddetti.FORMULA_99,posizione))
                                          + numeroAddetti.calcola (numeroAddetti.FORMULA_98,posizione)).doubleValue();
            // The change in stock (opening minus closing inventories) is floored at 0, so a net
            // increase in stock adds nothing to costs. The same expression is computed again
            // inline for AA81.
            double DRF_COST_POS = max (getDoubleValue ("D05301")
                                  + getDoubleValue("D02801")
                                  + CalcoliUtili.getEsistenzeUltraArt93 (this.getPosizione ())
                                  - (getDoubleValue ("D05401")
                                  + getDoubleValue("D02901")
                                  + CalcoliUtili.getRimanenzeUltraArt93 (this.getPosizione ())),0);
            // Only the bracketed cost items are scaled by FC. DRF_COST_POS is added after the
            // multiplication and so is never scaled.
            double DRF_TOTCOSTI = new Double ((CV_PROD_POS_COSTR_EURO
                            + CalcoliUtili.getCeSpsDipEuroAbbattimento (this.getPosizione ())
                            + CalcoliUtili.getCeServiziEuroMax (this.getPosizione ())
                            + CalcoliUtili.getAltsCanOmagLibEuro (this.getPosizione ())) * FC
                            + DRF_COST_POS).doubleValue ();


            //AA21 consumi correnti
            variabiliReg.addElement(new Double(DRF_COST_POS));

            //AA22 totale costi di esercizio
            variabiliReg.addElement(new Double(DRF_TOTCOSTI));

            //AA23 totale costi di esercizio ^2 /  1000000
            variabiliReg.addElement(new Double ((DRF_TOTCOSTI * DRF_TOTCOSTI) / 1000000));

            //AA37 totale costi di esercizio ^ 0.8
            variabiliReg.addElement(new Double(Math.pow (DRF_TOTCOSTI,0.8)));

            //AA107 variabile rinvenienze costo servizi
            variabiliReg.addElement(new Double((CalcoliUtili.getAltsCanOmagLibEuro (this.getPosizione ())) * FC));

            //AA113 Variabile spesa solo trasporto
            variabiliReg.addElement(new Double((CalcoliUtili.getCeSpsDipEuroAbbattimento (this.getPosizione ())
                                 + CalcoliUtili.getCeServiziEuroMax (this.getPosizione ())
                                 + CalcoliUtili.getAltsCanOmagLibEuro (this.getPosizione ())) * FC));
            //AA109
            variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax (this.getPosizione ()) * FC));

            //AA111 Costo acquisto carburanti
            variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento (this.getPosizione ()) * FC));

            //AA81  CV*Semi-V: costo + merci + servizi - var rimanenze merci
            variabiliReg.addElement(new Double(
                max  (CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi (this.getPosizione ()),0) * FC
                   + max (getDoubleValue ("D05301")
                         + getDoubleValue("D02801")
                         + CalcoliUtili.getEsistenzeUltraArt93 (this.getPosizione ())
                         - (getDoubleValue("D05401")
                         + getDoubleValue("D02901")
                         + CalcoliUtili.getRimanenzeUltraArt93 (this.getPosizione ())),0)));

            //AA19
            variabiliReg.addElement(new Double(max (CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi (this.getPosizione ()),0) * FC));

            //AA97 N*BC
            variabiliReg.addElement(new Double(SOCI_COL_N * FC * df2ret));



            // CV_COSTR_EURO alone is floored at 0 here, while the other cost terms are added as
            // they come, so TOT_COSTI_IND can still be zero or negative.
            double TOT_COSTI_IND = max (CV_COSTR_EURO,0)
                            + CalcoliUtili.getCostoProduzioneServizi (this.getPosizione ())
                            + CalcoliUtili.getCeSpsDipEuroAbbattimento (this.getPosizione ())
                            + CalcoliUtili.getCeServiziEuroMax (this.getPosizione ())
                            + CalcoliUtili.getAltriCostiServizi (this.getPosizione ());

            //CALCOLO DEL VALORE DI BASE PER IL TETTO MASSIMO
            double maxvbs_100 = 0.0;
            // All four capped values stay at 0.0 only if an exception is thrown before the branch
            // below; both branches assign every one of them.
            double maxvbs_200 = 0.0;
            double maxvbs_300 = 0.0;
            double maxvbs_500 = 0.0;

            // The caps are applied only when TOT_COSTI_IND is positive, which also keeps the ratio
            // from dividing by zero; with zero or negative costs all four values stay uncapped at
            // VBS_EURO.
            if (TOT_COSTI_IND > 0)
            {
                // Each cap limits VBS_EURO to k times TOT_COSTI_IND, both taken per month: if
                // VBS_EURO * months / costs > k, the value becomes k * costs / months. With costs
                // 12000, months 12 and VBS_EURO 8000, the ratio is 8; maxvbs_500 = 5000,
                // maxvbs_300 = 3000, maxvbs_200 = 2000, maxvbs_100 = 1000.
                if ( (VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND > 5.0) maxvbs_500 = (5.0*TOT_COSTI_IND) / getPonderazioneMesi ();
                else maxvbs_500 = VBS_EURO;
                if ( (VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND > 3.0) maxvbs_300 = (3.0*TOT_COSTI_IND) / getPonderazioneMesi ();
                else maxvbs_300 = VBS_EURO;
                if ( (VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND > 2.0) maxvbs_200 = (2.0*TOT_COSTI_IND) / getPonderazioneMesi ();
                else maxvbs_200 = VBS_EURO;
                if ( (VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND > 1.0) maxvbs_100 = (1.0*TOT_COSTI_IND) / getPonderazioneMesi ();
                else maxvbs_100 = VBS_EURO;
            }
            else
            {
                    maxvbs_100 = VBS_EURO;
                    maxvbs_200 = VBS_EURO;
                    maxvbs_300 = VBS_EURO;
                    maxvbs_500 = VBS_EURO;
            }

            //DF34 ret 30
            variabiliReg.addElement(new Double(Math.pow (max (maxvbs_100,1000),0.50) * getPonderazioneMesi() * FC));

            //DF35 ret 100
            variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100,10000),0.50) * getPonderazioneMesi() * FC));

            //DF36 cor 30
            variabiliReg.addElement(new Double(Math.pow (max (maxvbs_200,1000),0.50) * getPonderazioneMesi() * FC));

            //DF37 cor 100
            variabiliReg.addElement(new Double(Math.pow(max(maxvbs_300,1000),0.50) * getPonderazioneMesi() * FC));

            //DF30 variabile di spesa per servizi
            variabiliReg.addElement(new Double((CalcoliUtili.getCeServiziEuroMax (this.getPosizione ())
                         + CalcoliUtili.getAltsCanOmagLibEuro(this.getPosizione ())) * FC));


            //variabili per il calcolo dei "ritardi" (lags) EX VARIABILI RITARDATE

       
            variabiliReg.addElement(new Double(max (maxvbs_100,1000) * getPonderazioneMesi () * FC));

            //iva_base a -1
            variabiliReg.addElement(new Double(max (maxvbs_200,1000) * getPonderazioneMesi () * FC));

            //iva_base a -2
            variabiliReg.addElement(new Double(max (maxvbs_500,10000) * getPonderazioneMesi () * FC));

            //piu o meno  log (maxvbs_regime) * getPonderazioneMesi () * FC * (le percentuali dei dipendenti seguiti a -1)
            // variabile -1
            variabiliReg.addElement(new Double (
                   ((getDoubleValue ("D00C01_NEW") / 100.00)
                    * (log10 (max (maxvbs_100,1000)) * getPonderazioneMesi () * FC) * df2red) +
                    ((getDoubleValue ("D00D01_NEW") / 100.00)
                    * (log10 (max (maxvbs_100,1000)) * getPonderazioneMesi () * FC) * df2red_pro) +
                    ((getDoubleValue ("D00E01_NEW") / 100.00)
                    * (log10 (max (maxvbs_100,1000)) * getPonderazioneMesi () * FC) * df2red_reg) +
                    ((getDoubleValue ("D00F01_NEW") / 100.00)
                    * (log10 (max (maxvbs_100,1000)) * getPonderazioneMesi () * FC) * df2red1) +
                    ((getDoubleValue ("D00G01_NEW") / 100.00)
                    * (log10 (max (maxvbs_100,1000)) * getPonderazioneMesi () * FC) * df2red2) +
                    ((getDoubleValue ("D00H01_NEW") / 100.00)
                    * (log10 (max (maxvbs_100,1000)) * getPonderazioneMesi () * FC) * df2red3) +
                    ((getDoubleValue ("D00I01_NEW") / 100.00)
                    * (log10 (max (maxvbs_100,1000)) * getPonderazioneMesi () * FC) * df2red4) +
                    ((getDoubleValue ("D00L01_NEW") / 100.00)
                    * (log10 (max (maxvbs_100,1000)) * getPonderazioneMesi () * FC) * df2red5) +
                    (((getDoubleValue ("D01901")
                    + getDoubleValue("D02001")) / 100.00)
                    * (log10 (max (maxvbs_100,1000)) * getPonderazioneMesi () * FC)
                    * (max (new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})))));


            // This is the same weighted sum as the previous element, but it uses maxvbs_200 in
            // place of maxvbs_100.
            variabiliReg.addElement(new Double (
                    ((getDoubleValue ("D00C01_NEW") / 100.00)
                    * (log10 (max (maxvbs_200,1000)) * getPonderazioneMesi () * FC) * df2red) +
                    ((getDoubleValue ("D00D01_NEW") / 100.00)
                    * (log10 (max (maxvbs_200,1000)) * getPonderazioneMesi () * FC) * df2red_pro) +
                    ((getDoubleValue ("D00E01_NEW") / 100.00)
                    * (log10 (max (maxvbs_200,1000)) * getPonderazioneMesi () * FC) * df2red_reg) +
                    ((getDoubleValue ("D00F01_NEW") / 100.00)
                    * (log10 (max (maxvbs_200,1000)) * getPonderazioneMesi () * FC) * df2red1) +
                    ((getDoubleValue ("D00G01_NEW") / 100.00)
                    * (log10 (max (maxvbs_200,1000)) * getPonderazioneMesi () * FC) * df2red2) +
                    ((getDoubleValue ("D00H01_NEW") / 100.00)
                    * (log10 (max (maxvbs_200,1000)) * getPonderazioneMesi () * FC) * df2red3) +
                    ((getDoubleValue ("D00I01_NEW") / 100.00)
                    * (log10 (max (maxvbs_200,1000)) * getPonderazioneMesi () * FC) * df2red4) +
                    ((getDoubleValue ("D00L01_NEW") / 100.00)
                    * (log10 (max (maxvbs_200,1000)) * getPonderazioneMesi () * FC) * df2red5) +
                    (((getDoubleValue ("D01901") + getDoubleValue("D02001")) / 100.00)
                    * (log10 (max (maxvbs_200,1000)) * getPonderazioneMesi () * FC)
                    * (max (new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})))));



            //variabile -3
            variabiliReg.addElement(new Double (
                           ((getDoubleValue ("D00C01_NEW") / 100.00)
                           * (log10 (max (maxvbs_500,10000)) * getPonderazioneMesi () * FC) * df2red) +
                           ((getDoubleValue ("D00D01_NEW") / 100.00)
                           * (log10 (max (maxvbs_500,10000)) * getPonderazioneMesi () * FC) * df2red_pro) +
                           ((getDoubleValue ("D00E01_NEW") / 100.00)
                           * (log10 (max (maxvbs_500,10000)) * getPonderazioneMesi () * FC) * df2red_reg) +
                           ((getDoubleValue ("D00F01_NEW") / 100.00)
                           * (log10 (max (maxvbs_500,10000)) * getPonderazioneMesi () * FC) * df2red1) +
                           ((getDoubleValue ("D00G01_NEW") / 100.00)
                           * (log10 (max (maxvbs_500,10000)) * getPonderazioneMesi () * FC) * df2red2) +
                           ((getDoubleValue ("D00H01_NEW") / 100.00)
                           * (log10 (max (maxvbs_500,10000)) * getPonderazioneMesi () * FC) * df2red3) +
                           ((getDoubleValue ("D00I01_NEW") / 100.00)
                           * (log10 (max (maxvbs_500,10000)) * getPonderazioneMesi () * FC) * df2red4) +
                           ((getDoubleValue ("D00L01_NEW") / 100.00)
                           * (log10 (max (maxvbs_500,10000)) * getPonderazioneMesi () * FC) * df2red5) +
                           (((getDoubleValue ("D01901")
                           + getDoubleValue("D02001")) / 100.00)
                           * (log10 (max (maxvbs_500,10000)) * getPonderazioneMesi () * FC)
                           * (max (new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})))));

        }

        catch (Exception ex) {}
    // Any exception thrown during the calculation is swallowed, and the vector is returned holding
    // only the elements added before the failure, which may be none. A caller has to check its
    // size before reading by index.
    return variabiliReg;
}


}
