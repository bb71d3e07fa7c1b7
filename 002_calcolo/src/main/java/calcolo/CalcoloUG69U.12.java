package calcolo;

import common.CalcoliUtili;
import java.util.Vector;

/**
 * Regression inputs for this study. The df2* coefficients, FC and the EURO amounts are fields that
 * must be set before calcolaRegressioneLazio runs, since the method reads them and never assigns
 * them.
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

   // Builds the regression variables, in order; any failure leaves the vector as filled so far
   private Vector calcolaRegressioneLazio()
   {
      // NumeroAddetti is obtained for the current month weighting and is used only by VAR_9.
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

      Vector<Double> variabiliReg = new Vector<Double>();

      try{
         // Existences minus remainders, floored at zero. This value is added to the FC-scaled
         // costs in VAR_1 without itself being scaled by FC.
         double DRF_COST_POS = max(getDoubleValue("D05301") + getDoubleValue("D02801") + CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) -
            (getDoubleValue("D05401") + getDoubleValue("D02901") + CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),0.0);
               
        variabiliReg.addElement(new Double(DRF_COST_POS)); //VAR_0
               
        // Total costs: the four cost components are scaled by FC, then the unscaled DRF_COST_POS
        // is added.
        double DRF_TOTCOSTI =  new Double(
                  (CV_PROD_POS_COSTR_EURO +
                  CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) + 
                  CalcoliUtili.getCeServiziEuroMax(getPosizione()) + 
                  CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())) 
                  * FC
                  + DRF_COST_POS).doubleValue();
            
        variabiliReg.addElement(new Double(DRF_TOTCOSTI)); //VAR_1
            
        // Each percentage field, divided by 100, takes its share of DRF_TOTCOSTI and weights it by
        // its coefficient. D01901 plus D02001 gets the largest of df2prar1 to df2prar5.
        variabiliReg.addElement(new Double(
                 getDoubleValue("D00C01_NEW") / 100.0 * DRF_TOTCOSTI * df2prco + 
                 getDoubleValue("D00D01_NEW") / 100.0 * DRF_TOTCOSTI * df2prpv + 
                 getDoubleValue("D00E01_NEW") / 100.0 * DRF_TOTCOSTI * df2prre + 
                 getDoubleValue("D00F01_NEW") / 100.0 * DRF_TOTCOSTI * df2prar1 + 
                 getDoubleValue("D00G01_NEW") / 100.0 * DRF_TOTCOSTI * df2prar2 + 
                 getDoubleValue("D00H01_NEW") / 100.0 * DRF_TOTCOSTI * df2prar3 + 
                 getDoubleValue("D00I01_NEW") / 100.0 * DRF_TOTCOSTI * df2prar4 +
                 getDoubleValue("D00L01_NEW") / 100.0 * DRF_TOTCOSTI * df2prar5 + 
                 (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100.0 * DRF_TOTCOSTI * 
                 max(new double[]{df2prar1, df2prar2, df2prar3, df2prar4, df2prar5}))); //VAR_2
            
        // Example: DRF_TOTCOSTI 2000 gives 2000 * 2000 / 1000000 = 4.
        variabiliReg.addElement(new Double(DRF_TOTCOSTI * DRF_TOTCOSTI / 1000000)); //VAR_3
        
        // Math.pow gives NaN here if DRF_TOTCOSTI is negative, which can happen when the scaled
        // components sum below zero.
        variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI, 0.9))); //VAR_4
               
        variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) * FC)); //VAR_5
 
        variabiliReg.addElement(new Double(
                 (CalcoliUtili.getCeServiziEuroMax(posizione)+
                  CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione) + 
                  CalcoliUtili.getAltsCanOmagLibEuro(posizione)) * FC)); //VAR_6
            
        // Differs from VAR_8 only by adding the floored existences-minus-remainders term, the same
        // expression as DRF_COST_POS.
        variabiliReg.addElement(new Double(
                 max(CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()),0.0) * FC + max(getDoubleValue("D05301") + getDoubleValue("D02801")
               + CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) -
                  (getDoubleValue("D05401") + getDoubleValue("D02901") + CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),0.0))); //VAR_7
            
        variabiliReg.addElement(new Double(max(CV_COSTR_EURO+CalcoliUtili.getCostoProduzioneServizi(getPosizione()),0.0) * FC)); //VAR_8
            
        // Only FORMULA_99 is floored at zero. FORMULA_98 is added as returned, and the sum is then
        // scaled by FC and df2ret.
        variabiliReg.addElement(new Double((max(numeroAddetti.calcola(numeroAddetti.FORMULA_99,getPosizione()),0.0) + 
               numeroAddetti.calcola(numeroAddetti.FORMULA_98, getPosizione())) * FC * df2ret)); //VAR_9
        
        // Only CV_COSTR_EURO is floored here, unlike VAR_7 and VAR_8, which floor its sum with the
        // production service cost. A negative service cost can therefore make TOT_COSTI_IND zero
        // or negative.
        double TOT_COSTI_IND = max(CV_COSTR_EURO,0.0)+CalcoliUtili.getCostoProduzioneServizi(getPosizione())+
                               CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())+CalcoliUtili.getCeServiziEuroMax(getPosizione())+
                               CalcoliUtili.getAltriCostiServizi(getPosizione());

        double maxvbs_50=0;
        double maxvbs_100=0;
        double maxvbs_200=0;
        double maxvbs_300=0;
        double maxvbs_500=0;

        // Caps VBS_EURO at a multiple of the indirect costs
        if(TOT_COSTI_IND>0)
        {
           // The ratio compares VBS scaled by getPonderazioneMesi() against indirect costs, and
           // the cap is divided back by the same factor. Example: VBS_EURO 600, ponderazione 1,
           // costs 100 gives ratio 6 > 5, so maxvbs_500 becomes 500.
           if((VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND)>5)
           {
              maxvbs_500 = 5*TOT_COSTI_IND/getPonderazioneMesi();
           }
           else
           {
              maxvbs_500 = VBS_EURO;
           }
               
           if((VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND)>3)
           {
              maxvbs_300 = 3*TOT_COSTI_IND/getPonderazioneMesi();
           }
           else
           {
              maxvbs_300 = VBS_EURO;
           }

           if((VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND)>2)
           {
              maxvbs_200 = 2*TOT_COSTI_IND/getPonderazioneMesi();
           }
           else
           {
              maxvbs_200 = VBS_EURO;
           }
               
           // A ratio exactly equal to a threshold keeps VBS_EURO, because the test is strictly
           // greater. With ratio 1, maxvbs_100 equals VBS_EURO, which is the same value as the cap
           // would give.
           if((VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND)>1)
           {
              maxvbs_100 = 1*TOT_COSTI_IND/getPonderazioneMesi();
           }
           else
           {
              maxvbs_100 = VBS_EURO;
           }
               
           if((VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND)>0.5)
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
           maxvbs_50  = VBS_EURO;
           maxvbs_100 = VBS_EURO;
           maxvbs_200 = VBS_EURO;
           maxvbs_300 = VBS_EURO;
           maxvbs_500 = VBS_EURO;
        }
            
        variabiliReg.addElement(new Double((CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
              + CalcoliUtili.getCeServiziEuroMax(getPosizione())) * FC)); //VAR_10
            
        // The floor of 1000 is applied before the square root, so small or negative capped values
        // never reach Math.pow with a negative base. Example: maxvbs_100 of 400 is raised to 1000,
        // then sqrt gives about 31.6.
        variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100,1000),0.5) * getPonderazioneMesi() * FC)); //VAR_11
            
        variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100,10000),0.5) * getPonderazioneMesi() * FC)); //VAR_12
            
        variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100,100000),0.5) * getPonderazioneMesi() * FC)); //VAR_13
        
        variabiliReg.addElement(new Double(Math.pow(max(maxvbs_200,1000),0.5) * getPonderazioneMesi() * FC)); //VAR_14
            
        variabiliReg.addElement(new Double(Math.pow(max(maxvbs_300,1000),0.5) * getPonderazioneMesi() * FC)); //VAR_15
        
        variabiliReg.addElement(new Double(Math.pow(max(maxvbs_50,1000),0.5) * getPonderazioneMesi() * FC)); //VAR_16
            
        variabiliReg.addElement(new Double((CV_PROD_POS_COSTR_EURO + 
                  CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + 
                  CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) + 
                  CalcoliUtili.getCeServiziEuroMax(getPosizione())) * FC)); //VAR_17
            
        variabiliReg.addElement(new Double(max(maxvbs_100,1000) * getPonderazioneMesi() * FC)); //VAR_18
            
        variabiliReg.addElement(new Double(max(maxvbs_200,1000) * getPonderazioneMesi() * FC)); //VAR_19
            
        variabiliReg.addElement(new Double(max(maxvbs_300,1000) * getPonderazioneMesi() * FC)); //VAR_20
            
        variabiliReg.addElement(new Double(max(maxvbs_300,10000) * getPonderazioneMesi() * FC)); //VAR_21
           
        variabiliReg.addElement(new Double(max(maxvbs_500,10000) * getPonderazioneMesi() * FC)); //VAR_22
            
        // Each term weights log10 of the floored capped VBS by a percentage field divided by 100
        // and by its own coefficient. The last term pairs D01901 plus D02001 with the largest of
        // df2red1 to df2red5. The floor keeps log10 at 3 or more, so its argument is always
        // positive.
        variabiliReg.addElement(new Double(getDoubleValue("D00C01_NEW")/100.0 * (log10(max(maxvbs_100,1000))*getPonderazioneMesi() * FC) * df2red + 
               getDoubleValue("D00D01_NEW")/100.0 * (log10(max(maxvbs_100,1000))*getPonderazioneMesi() * FC) * df2red_pro+
               getDoubleValue("D00E01_NEW")/100.0 * (log10(max(maxvbs_100,1000))*getPonderazioneMesi() * FC) * df2red_reg+
               getDoubleValue("D00F01_NEW")/100.0 * (log10(max(maxvbs_100,1000))*getPonderazioneMesi() * FC) * df2red1+
               getDoubleValue("D00G01_NEW")/100.0 * (log10(max(maxvbs_100,1000))*getPonderazioneMesi() * FC) * df2red2+
               getDoubleValue("D00H01_NEW")/100.0 * (log10(max(maxvbs_100,1000))*getPonderazioneMesi() * FC) * df2red3+
               getDoubleValue("D00I01_NEW")/100.0 * (log10(max(maxvbs_100,1000))*getPonderazioneMesi() * FC) * df2red4+
               getDoubleValue("D00L01_NEW")/100.0 * (log10(max(maxvbs_100,1000))*getPonderazioneMesi() * FC) * df2red5+
               (getDoubleValue("D01901") + getDoubleValue("D02001"))/100.0 * (log10(max(maxvbs_100,1000))*getPonderazioneMesi() * FC) * 
               max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5}))); //VAR_23
        
        variabiliReg.addElement(new Double(getDoubleValue("D00C01_NEW")/100.0 * (log10(max(maxvbs_200,1000))*getPonderazioneMesi() * FC) * df2red+
               getDoubleValue("D00D01_NEW")/100.0 * (log10(max(maxvbs_200,1000))*getPonderazioneMesi() * FC) * df2red_pro+
               getDoubleValue("D00E01_NEW")/100.0 * (log10(max(maxvbs_200,1000))*getPonderazioneMesi() * FC) * df2red_reg+
               getDoubleValue("D00F01_NEW")/100.0 * (log10(max(maxvbs_200,1000))*getPonderazioneMesi() * FC) * df2red1+
               getDoubleValue("D00G01_NEW")/100.0 * (log10(max(maxvbs_200,1000))*getPonderazioneMesi() * FC) * df2red2+
               getDoubleValue("D00H01_NEW")/100.0 * (log10(max(maxvbs_200,1000))*getPonderazioneMesi() * FC) * df2red3+
               getDoubleValue("D00I01_NEW")/100.0 * (log10(max(maxvbs_200,1000))*getPonderazioneMesi() * FC) * df2red4+
               getDoubleValue("D00L01_NEW")/100.0 * (log10(max(maxvbs_200,1000))*getPonderazioneMesi() * FC) * df2red5+
               (getDoubleValue("D01901") + getDoubleValue("D02001"))/100.0 * (log10(max(maxvbs_200,1000))*getPonderazioneMesi() * FC) * 
               max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5}))); //VAR_24
        
        // This variable and VAR_27 floor at 10000, so their log10 is at least 4, while VAR_23,
        // VAR_24 and VAR_26 floor at 1000.
        variabiliReg.addElement(new Double(getDoubleValue("D00C01_NEW")/100.0 * (log10(max(maxvbs_300,10000))*getPonderazioneMesi() * FC) * df2red+
               getDoubleValue("D00D01_NEW")/100.0 * (log10(max(maxvbs_300,10000))*getPonderazioneMesi() * FC) * df2red_pro+
               getDoubleValue("D00E01_NEW")/100.0 * (log10(max(maxvbs_300,10000))*getPonderazioneMesi() * FC) * df2red_reg+
               getDoubleValue("D00F01_NEW")/100.0 * (log10(max(maxvbs_300,10000))*getPonderazioneMesi() * FC) * df2red1+
               getDoubleValue("D00G01_NEW")/100.0 * (log10(max(maxvbs_300,10000))*getPonderazioneMesi() * FC) * df2red2+
               getDoubleValue("D00H01_NEW")/100.0 * (log10(max(maxvbs_300,10000))*getPonderazioneMesi() * FC) * df2red3+
               getDoubleValue("D00I01_NEW")/100.0 * (log10(max(maxvbs_300,10000))*getPonderazioneMesi() * FC) * df2red4+
               getDoubleValue("D00L01_NEW")/100.0 * (log10(max(maxvbs_300,10000))*getPonderazioneMesi() * FC) * df2red5+
               (getDoubleValue("D01901") + getDoubleValue("D02001"))/100.0 * (log10(max(maxvbs_300,10000))*getPonderazioneMesi() * FC) * 
               max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5}))); //VAR_25
        
        variabiliReg.addElement(new Double(getDoubleValue("D00C01_NEW")/100.0 * (log10(max(maxvbs_300,1000))*getPonderazioneMesi() * FC) * df2red+
               getDoubleValue("D00D01_NEW")/100.0 * (log10(max(maxvbs_300,1000))*getPonderazioneMesi() * FC) * df2red_pro+
               getDoubleValue("D00E01_NEW")/100.0 * (log10(max(maxvbs_300,1000))*getPonderazioneMesi() * FC) * df2red_reg+
               getDoubleValue("D00F01_NEW")/100.0 * (log10(max(maxvbs_300,1000))*getPonderazioneMesi() * FC) * df2red1+
               getDoubleValue("D00G01_NEW")/100.0 * (log10(max(maxvbs_300,1000))*getPonderazioneMesi() * FC) * df2red2+
               getDoubleValue("D00H01_NEW")/100.0 * (log10(max(maxvbs_300,1000))*getPonderazioneMesi() * FC) * df2red3+
               getDoubleValue("D00I01_NEW")/100.0 * (log10(max(maxvbs_300,1000))*getPonderazioneMesi() * FC) * df2red4+
               getDoubleValue("D00L01_NEW")/100.0 * (log10(max(maxvbs_300,1000))*getPonderazioneMesi() * FC) * df2red5+
               (getDoubleValue("D01901") + getDoubleValue("D02001"))/100.0 * (log10(max(maxvbs_300,1000))*getPonderazioneMesi() * FC) * 
               max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5}))); //VAR_26
        
        variabiliReg.addElement(new Double(getDoubleValue("D00C01_NEW")/100.0 * (log10(max(maxvbs_500,10000))*getPonderazioneMesi() * FC) * df2red+
               getDoubleValue("D00D01_NEW")/100.0 * (log10(max(maxvbs_500,10000))*getPonderazioneMesi() * FC) * df2red_pro+
               getDoubleValue("D00E01_NEW")/100.0 * (log10(max(maxvbs_500,10000))*getPonderazioneMesi() * FC) * df2red_reg+
               getDoubleValue("D00F01_NEW")/100.0 * (log10(max(maxvbs_500,10000))*getPonderazioneMesi() * FC) * df2red1+
               getDoubleValue("D00G01_NEW")/100.0 * (log10(max(maxvbs_500,10000))*getPonderazioneMesi() * FC) * df2red2+
               getDoubleValue("D00H01_NEW")/100.0 * (log10(max(maxvbs_500,10000))*getPonderazioneMesi() * FC) * df2red3+
               getDoubleValue("D00I01_NEW")/100.0 * (log10(max(maxvbs_500,10000))*getPonderazioneMesi() * FC) * df2red4+
               getDoubleValue("D00L01_NEW")/100.0 * (log10(max(maxvbs_500,10000))*getPonderazioneMesi() * FC) * df2red5+
               (getDoubleValue("D01901") + getDoubleValue("D02001"))/100.0 * (log10(max(maxvbs_500,10000))*getPonderazioneMesi() * FC) * 
               max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5}))); //VAR_27

        
      } 
      catch(Exception elv){}
      // The vector is returned even when an exception stops the calculation, so callers can get
      // fewer than 28 elements, and positions past the failure are missing rather than zero.
      return variabiliReg;
   }   
}
