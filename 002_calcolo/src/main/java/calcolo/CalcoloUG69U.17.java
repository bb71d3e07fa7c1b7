package calcolo;

import common.CalcoliUtili;
import java.util.Vector;

public class CalcoloUG69U extends Calcolo
{

  /**
   * These fields are read by calcolaRegressioneCalabria and must be assigned before it runs. Left
   * unassigned they stay 0.0, which zeroes every term multiplied by FC.
   */
  double VBS_EURO, CV_COSTR_EURO, CV_PROD_POS_COSTR_EURO;
  /**
   * The df2* factors weight each D00x01_NEW percentage; FC scales the euro amounts, and df2ret
   * scales only the worker-count variable.
   */
  double df2prco, df2prpv, df2prre, df2prar1, df2prar2, df2prar3, df2prar4, df2prar5, df2red1, df2red2, df2red3, df2red4, df2red5, df2red, df2red_pro, df2red_reg, df2ret, FC;

  /**
   * Builds the regression variables as a Vector in a fixed order: each addElement appends one
   * variable, so inserting, removing or reordering a step shifts every later position. Fields FC,
   * VBS_EURO, CV_* and df2* are read, not set, here.
   */
  private Vector calcolaRegressioneCalabria() {
    //definisco l'oggetto per il calcolo della formula del numero addetti
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

    // On any exception the elements already appended stay and the rest are missing, because the
    // catch below is empty and the same Vector is returned.
    Vector<Double> variabiliReg = new Vector<>();
    try
    {

      //DRF_COST_POS: Differenza tra esistenze e rimanenze
      double DRF_COST_POS = max(getDoubleValue("D05301") + getDoubleValue("D02801") + CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) - (getDoubleValue("D05401") + getDoubleValue("D02901") + CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),0);
      // This is the first element of the Vector.
      variabiliReg.addElement(new Double(DRF_COST_POS));

      //DRF_TOTCOSTI: Totale costi
      double  DRF_TOTCOSTI = new Double( (CV_PROD_POS_COSTR_EURO  + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) + CalcoliUtili.getCeServiziEuroMax(getPosizione()) + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()))* FC + DRF_COST_POS).doubleValue();
      // DRF_TOTCOSTI is also the base for the capped, the df2-weighted and the squared variables
      // that follow, so they all shift together if it changes.
      variabiliReg.addElement(new Double(DRF_TOTCOSTI));

      //DRF_TOTCOSTI_tras: Totale costi TRASFORMAZIONE
      variabiliReg.addElement(new Double(min(DRF_TOTCOSTI,2000000)));

      //DRF_TOTCOSTI_DF2: costi totali a cui sia stata inserita percentuale di riduzione ex df2
      variabiliReg.addElement(new Double( getDoubleValue("D00C01_NEW")/100 * DRF_TOTCOSTI *df2prco
                  + getDoubleValue("D00D01_NEW")/100 * DRF_TOTCOSTI *df2prpv
                  + getDoubleValue("D00E01_NEW")/100 * DRF_TOTCOSTI *df2prre
                  + getDoubleValue("D00F01_NEW")/100 * DRF_TOTCOSTI *df2prar1
                  + getDoubleValue("D00G01_NEW")/100 * DRF_TOTCOSTI *df2prar2
                  + getDoubleValue("D00H01_NEW")/100 * DRF_TOTCOSTI *df2prar3
                  + getDoubleValue("D00I01_NEW")/100 * DRF_TOTCOSTI *df2prar4
                  + getDoubleValue("D00L01_NEW")/100 * DRF_TOTCOSTI *df2prar5
                  + (getDoubleValue("D01901") +getDoubleValue("D02001"))/100 * DRF_TOTCOSTI *max(new double[]{df2prar1,df2prar2,df2prar3,df2prar4,df2prar5})));

      //DRF_TOTCOSTI_QUADRATO: costi totali al quadrato TRASFORMAZIONE
      variabiliReg.addElement(new Double(DRF_TOTCOSTI * DRF_TOTCOSTI/1000000));

      // DRF_COSTI_OM Costi di omaggio
      variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())* FC));

      //DRF_COSTI_SER Altri costi per servizi e oneri per giornali e omaggi
      variabiliReg.addElement(new Double(( CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione))* FC));

      //DRF_COST_SPD: Costi dipendenti + servizi + altri costi
      variabiliReg.addElement(new Double( (CalcoliUtili.getCeServiziEuroMax(posizione) + CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione) + CalcoliUtili.getAltsCanOmagLibEuro(posizione))* FC));

      //DRF_COST_SER_MAX: Costi per servizi
      variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione())* FC));

      //DRF_COST_SPD_ABB: Costi per il personale ABBATTIMENTO
      variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())* FC));

      //Costi della produzione con differenza tra esistenze e rimanenze
      variabiliReg.addElement(new Double(max(CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()),0) * FC  + max(getDoubleValue("D05301") + getDoubleValue("D02801") + CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) - (getDoubleValue("D05401") + getDoubleValue("D02901") + CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),0)));

      //Costi della produzione
      variabiliReg.addElement(new Double(max(CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()),0) * FC  ));

      //Canoni di locazione
      variabiliReg.addElement(new Double(CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione())*FC));

      //TRASF_NUM_ADD_df2: DRF_ADD_LIV1 numero addetti 1 liv - numero addetti 2 liv a cui sia stata inserita percentuale di riduzione ex df2
      variabiliReg.addElement(new Double((max(numeroAddetti.calcola(numeroAddetti.FORMULA_99, getPosizione()),0) + numeroAddetti.calcola(numeroAddetti.FORMULA_98, getPosizione()))*FC*df2ret));

      //Totale dei costi: i ricavi vengono limitati a 0.5, 1, 2, 3 e 5 volte questo totale
      double TOT_COSTI_IND = max(CV_COSTR_EURO ,0) + CalcoliUtili.getCostoProduzioneServizi(getPosizione())  + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) + CalcoliUtili.getCeServiziEuroMax(getPosizione()) +CalcoliUtili.getAltriCostiServizi(getPosizione());
      // Each cap is overwritten in both branches below, so these initial zeros are never used.
      double maxvbs_500 = 0;
      double maxvbs_300 = 0;
      double maxvbs_200 = 0;
      double maxvbs_100 = 0;
      double maxvbs_50 = 0;
      // The guard keeps the ratios below from dividing by zero or by a negative total. With
      // non-positive costs every cap falls back to the uncapped revenue.
      if (TOT_COSTI_IND > 0)
      {
        // The revenue-to-cost ratio uses VBS_EURO multiplied by getPonderazioneMesi(), and the cap
        // is divided by it. The later variables multiply it back, so the capped value comes out at
        // 5 times the costs. With TOT_COSTI_IND 100000, ponderazione 1 and VBS_EURO 700000, the
        // ratio is 7 and maxvbs_500 becomes 500000.
        if(VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND > 5)
          maxvbs_500 = 5*TOT_COSTI_IND/getPonderazioneMesi();
        else
          maxvbs_500 = VBS_EURO;

        // Same rule with factor 3. In the example above, maxvbs_300 becomes 300000.
        if(VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND > 3)
          maxvbs_300 = 3*TOT_COSTI_IND/getPonderazioneMesi();
        else
          maxvbs_300 = VBS_EURO;

        // Same rule with factor 2. Revenue below 2 times the costs is kept as it is.
        if(VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND > 2)
          maxvbs_200 = 2*TOT_COSTI_IND/getPonderazioneMesi();
        else
          maxvbs_200 = VBS_EURO;

        // Same rule with factor 1. With VBS_EURO 80000 and costs 100000, the ratio is 0.8, so
        // maxvbs_100 stays 80000.
        if(VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND > 1)
          maxvbs_100 = 1*TOT_COSTI_IND/getPonderazioneMesi();
        else
          maxvbs_100 = VBS_EURO;

        // Factor 0.5 is the tightest cap, so maxvbs_50 is never above any other cap.
        if(VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND > 0.5)
          maxvbs_50 = 0.5*TOT_COSTI_IND/getPonderazioneMesi();
        else
          maxvbs_50 = VBS_EURO;

      }
      else
      {
        // With no positive costs there is nothing to scale against, so all five caps take the
        // uncapped revenue.
        maxvbs_50 = VBS_EURO;
        maxvbs_100 = VBS_EURO;
        maxvbs_200 = VBS_EURO;
        maxvbs_300 = VBS_EURO;
        maxvbs_500 = VBS_EURO;
      }

      //DRF_COST_SERV_G5092_D2801: Costi per servizi e costo del personale ABBATTIMENTO
      variabiliReg.addElement(new Double((CalcoliUtili.getCeServiziEuroMax(posizione) + CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione)) * FC));

      //DRF_COST_SERV_G5092_D280: Costi per servizi e altri costi
      variabiliReg.addElement(new Double((CalcoliUtili.getCeServiziEuroMax(posizione) + CalcoliUtili.getAltsCanOmagLibEuro(posizione)) * FC));

      //Ricavi limitati al 100% dei costi, minimo 1000
      variabiliReg.addElement(new Double( max(maxvbs_100, 1000) * getPonderazioneMesi() * FC));

      //Ricavi limitati al 100% dei costi, minimo 10000
      variabiliReg.addElement(new Double( max(maxvbs_100, 10000) * getPonderazioneMesi() * FC));

      //Ricavi limitati al 200% dei costi, minimo 1000
      variabiliReg.addElement(new Double( max(maxvbs_200, 1000) * getPonderazioneMesi() * FC));

      //Ricavi limitati al 500% dei costi, minimo 10000
      variabiliReg.addElement(new Double( max(maxvbs_500, 10000) * getPonderazioneMesi() * FC));

      //Ricavi limitati al 50% dei costi, minimo 1000
      variabiliReg.addElement(new Double( max(maxvbs_50, 1000) * getPonderazioneMesi() * FC));

      //log10 dei ricavi limitati al 100% (minimo 10000) a cui sia stata inserita percentuale di riduzione ex df2
      variabiliReg.addElement(new Double( getDoubleValue("D00C01_NEW")/100 * (log10 (max( maxvbs_100, 10000)) * getPonderazioneMesi()* FC) *df2red
          + getDoubleValue("D00D01_NEW")/100 * (log10 (max( maxvbs_100, 10000)) * getPonderazioneMesi()* FC) *df2red_pro
          + getDoubleValue("D00E01_NEW")/100 * (log10 (max( maxvbs_100, 10000)) * getPonderazioneMesi()* FC) *df2red_reg
          + getDoubleValue("D00F01_NEW")/100 * (log10 (max( maxvbs_100, 10000)) * getPonderazioneMesi()* FC) *df2red1
          + getDoubleValue("D00G01_NEW")/100 * (log10 (max( maxvbs_100, 10000)) * getPonderazioneMesi()* FC) *df2red2
          + getDoubleValue("D00H01_NEW")/100 * (log10 (max( maxvbs_100, 10000)) * getPonderazioneMesi()* FC) *df2red3
          + getDoubleValue("D00I01_NEW")/100 * (log10 (max( maxvbs_100, 10000)) * getPonderazioneMesi()* FC) *df2red4
          + getDoubleValue("D00L01_NEW")/100 * (log10 (max( maxvbs_100, 10000)) * getPonderazioneMesi()* FC) *df2red5
          + (getDoubleValue("D01901") +getDoubleValue("D02001"))/100 * (log10 (max( maxvbs_100, 10000)) * getPonderazioneMesi()* FC) *max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));

      //log10 dei ricavi limitati al 100% (minimo 1000) a cui sia stata inserita percentuale di riduzione ex df2
      variabiliReg.addElement(new Double( getDoubleValue("D00C01_NEW")/100 * (log10 (max( maxvbs_100, 1000)) * getPonderazioneMesi()* FC) *df2red
          + getDoubleValue("D00D01_NEW")/100 * (log10 (max( maxvbs_100, 1000)) * getPonderazioneMesi()* FC) *df2red_pro
          + getDoubleValue("D00E01_NEW")/100 * (log10 (max( maxvbs_100, 1000)) * getPonderazioneMesi()* FC) *df2red_reg
          + getDoubleValue("D00F01_NEW")/100 * (log10 (max( maxvbs_100, 1000)) * getPonderazioneMesi()* FC) *df2red1
          + getDoubleValue("D00G01_NEW")/100 * (log10 (max( maxvbs_100, 1000)) * getPonderazioneMesi()* FC) *df2red2
          + getDoubleValue("D00H01_NEW")/100 * (log10 (max( maxvbs_100, 1000)) * getPonderazioneMesi()* FC) *df2red3
          + getDoubleValue("D00I01_NEW")/100 * (log10 (max( maxvbs_100, 1000)) * getPonderazioneMesi()* FC) *df2red4
          + getDoubleValue("D00L01_NEW")/100 * (log10 (max( maxvbs_100, 1000)) * getPonderazioneMesi()* FC) *df2red5
          + (getDoubleValue("D01901") +getDoubleValue("D02001"))/100 * (log10 (max( maxvbs_100, 1000)) * getPonderazioneMesi()* FC) *max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));


      //(LOG10_VBS_EURO_200_redf2): log10 dei ricavi limitati al 200% a cui sia stata inserita percentuale di riduzione ex df2
      variabiliReg.addElement(new Double( getDoubleValue("D00C01_NEW")/100 * (log10 (max( maxvbs_200, 1000)) * getPonderazioneMesi()* FC) *df2red
          + getDoubleValue("D00D01_NEW")/100 * (log10 (max( maxvbs_200, 1000)) * getPonderazioneMesi()* FC) *df2red_pro
          + getDoubleValue("D00E01_NEW")/100 * (log10 (max( maxvbs_200, 1000)) * getPonderazioneMesi()* FC) *df2red_reg
          + getDoubleValue("D00F01_NEW")/100 * (log10 (max( maxvbs_200, 1000)) * getPonderazioneMesi()* FC) *df2red1
          + getDoubleValue("D00G01_NEW")/100 * (log10 (max( maxvbs_200, 1000)) * getPonderazioneMesi()* FC) *df2red2
          + getDoubleValue("D00H01_NEW")/100 * (log10 (max( maxvbs_200, 1000)) * getPonderazioneMesi()* FC) *df2red3
          + getDoubleValue("D00I01_NEW")/100 * (log10 (max( maxvbs_200, 1000)) * getPonderazioneMesi()* FC) *df2red4
          + getDoubleValue("D00L01_NEW")/100 * (log10 (max( maxvbs_200, 1000)) * getPonderazioneMesi()* FC) *df2red5
          + (getDoubleValue("D01901") +getDoubleValue("D02001"))/100 * (log10 (max( maxvbs_200, 1000)) * getPonderazioneMesi()* FC) *max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));

      //(LOG10_VBS_EURO_300_redf2): log10 dei ricavi limitati al 300% a cui sia stata inserita percentuale di riduzione ex df2
      variabiliReg.addElement(new Double( getDoubleValue("D00C01_NEW")/100 * (log10 (max( maxvbs_300, 1000)) * getPonderazioneMesi()* FC) *df2red
          + getDoubleValue("D00D01_NEW")/100 * (log10 (max( maxvbs_300, 1000)) * getPonderazioneMesi()* FC) *df2red_pro
          + getDoubleValue("D00E01_NEW")/100 * (log10 (max( maxvbs_300, 1000)) * getPonderazioneMesi()* FC) *df2red_reg
          + getDoubleValue("D00F01_NEW")/100 * (log10 (max( maxvbs_300, 1000)) * getPonderazioneMesi()* FC) *df2red1
          + getDoubleValue("D00G01_NEW")/100 * (log10 (max( maxvbs_300, 1000)) * getPonderazioneMesi()* FC) *df2red2
          + getDoubleValue("D00H01_NEW")/100 * (log10 (max( maxvbs_300, 1000)) * getPonderazioneMesi()* FC) *df2red3
          + getDoubleValue("D00I01_NEW")/100 * (log10 (max( maxvbs_300, 1000)) * getPonderazioneMesi()* FC) *df2red4
          + getDoubleValue("D00L01_NEW")/100 * (log10 (max( maxvbs_300, 1000)) * getPonderazioneMesi()* FC) *df2red5
          + (getDoubleValue("D01901") +getDoubleValue("D02001"))/100 * (log10 (max( maxvbs_300, 1000)) * getPonderazioneMesi()* FC) *max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));

      //(LOG10_VBS_EURO_500_redf2): log10 dei ricavi limitati al 500% a cui sia stata inserita percentuale di riduzione ex df2
      variabiliReg.addElement(new Double( getDoubleValue("D00C01_NEW")/100 * (log10 (max( maxvbs_500, 10000)) * getPonderazioneMesi()* FC) *df2red
          + getDoubleValue("D00D01_NEW")/100 * (log10 (max( maxvbs_500, 10000)) * getPonderazioneMesi()* FC) *df2red_pro
          + getDoubleValue("D00E01_NEW")/100 * (log10 (max( maxvbs_500, 10000)) * getPonderazioneMesi()* FC) *df2red_reg
          + getDoubleValue("D00F01_NEW")/100 * (log10 (max( maxvbs_500, 10000)) * getPonderazioneMesi()* FC) *df2red1
          + getDoubleValue("D00G01_NEW")/100 * (log10 (max( maxvbs_500, 10000)) * getPonderazioneMesi()* FC) *df2red2
          + getDoubleValue("D00H01_NEW")/100 * (log10 (max( maxvbs_500, 10000)) * getPonderazioneMesi()* FC) *df2red3
          + getDoubleValue("D00I01_NEW")/100 * (log10 (max( maxvbs_500, 10000)) * getPonderazioneMesi()* FC) *df2red4
          + getDoubleValue("D00L01_NEW")/100 * (log10 (max( maxvbs_500, 10000)) * getPonderazioneMesi()* FC) *df2red5
          + (getDoubleValue("D01901") +getDoubleValue("D02001"))/100 * (log10 (max( maxvbs_500, 10000)) * getPonderazioneMesi()* FC) *max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));

      //(LOG10_VBS_EURO_50_redf2): log10 dei ricavi limitati al 50% a cui sia stata inserita percentuale di riduzione ex df2
      variabiliReg.addElement(new Double( getDoubleValue("D00C01_NEW")/100 * (log10 (max( maxvbs_50, 1000)) * getPonderazioneMesi()* FC) *df2red
          + getDoubleValue("D00D01_NEW")/100 * (log10 (max( maxvbs_50, 1000)) * getPonderazioneMesi()* FC) *df2red_pro
          + getDoubleValue("D00E01_NEW")/100 * (log10 (max( maxvbs_50, 1000)) * getPonderazioneMesi()* FC) *df2red_reg
          + getDoubleValue("D00F01_NEW")/100 * (log10 (max( maxvbs_50, 1000)) * getPonderazioneMesi()* FC) *df2red1
          + getDoubleValue("D00G01_NEW")/100 * (log10 (max( maxvbs_50, 1000)) * getPonderazioneMesi()* FC) *df2red2
          + getDoubleValue("D00H01_NEW")/100 * (log10 (max( maxvbs_50, 1000)) * getPonderazioneMesi()* FC) *df2red3
          + getDoubleValue("D00I01_NEW")/100 * (log10 (max( maxvbs_50, 1000)) * getPonderazioneMesi()* FC) *df2red4
          + getDoubleValue("D00L01_NEW")/100 * (log10 (max( maxvbs_50, 1000)) * getPonderazioneMesi()* FC) *df2red5
          + (getDoubleValue("D01901") +getDoubleValue("D02001"))/100 * (log10 (max( maxvbs_50, 1000)) * getPonderazioneMesi()* FC) *max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));

    }
    catch (Exception e)
    {

    }

    // The Vector is returned even if the try block stopped early. Its length then tells how many
    // variables were computed.
    return variabiliReg;
  }

}
