package calcolo;

import common.CalcoliUtili;
import java.util.Vector;

/**
 * Calcolo studi di settore Regione Veneto
 */
public class CalcoloUG69U extends Calcolo {

  /**
   * These inputs are only read in this method and never assigned here. Every monetary term is
   * multiplied by FC, and the df2* factors weight the activity percentages.
   */
  double VBS_EURO,
         CV_COSTR_EURO,
         CV_PROD_POS_COSTR_EURO,
         df2prco,
         df2prpv,
         df2prre,
         df2prar1,
         df2prar2,
         df2prar3,
         df2prar4,
         df2prar5,
         df2red1,
         df2red2,
         df2red3,
         df2red4,
         df2red5,
         df2red,
         df2red_pro,
         df2red_reg,
         df2ret,
         FC;

  /**
   * Calcolo dei dati di regressione del Veneto.
   *
   * @return     Ritorna le variabili regressive calcolate, nell'ordine in cui sono aggiunte
   */
  private Vector calcolaRegressioneVeneto() {
    // The instance is built from the same month weighting that later scales the VBS terms, so the
    // staff count is weighted consistently with them.
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
    // Each element is added once, in the order of the numbered steps. The caller receives the
    // vector as a raw Vector.
    Vector<Double> variabiliReg = new Vector<Double>();

    // Any exception ends the computation silently: the method then returns only the elements added
    // so far, so later positions are simply absent rather than zero.
    try {
      // 1) DRF Costi pos (costruz. o servizi prestati): esistenze - rimanenze, non negativo
      double DRF_COST_POS = max(
                          ( getDoubleValue("D05301") + getDoubleValue("D02801") + CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) -
                            (getDoubleValue("D05401") + getDoubleValue("D02901") + CalcoliUtili.getRimanenzeUltraArt93(getPosizione())) ),
                             0d);
      // Clamping at zero stops a negative stock variation from lowering costs. The same expression
      // is rebuilt inline in item 9, so both places must change together.
      variabiliReg.addElement(new Double(DRF_COST_POS));

      // 2) DRF TOT COSTI = (costi produzione + spese dip. abbattute + servizi + altri servizi) x FC + DRF Costi Pos.
      double DRF_TOTCOSTI = new Double( ( ( CV_PROD_POS_COSTR_EURO    +
                                            CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())  +
                                            CalcoliUtili.getCeServiziEuroMax(getPosizione())          +
                                            CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) ) * FC + DRF_COST_POS )
                                         );
      // Only the service and staff costs are scaled by FC; DRF_COST_POS is added unscaled. If this
      // sum is negative, the power 0.9 in item 4 yields NaN.
      variabiliReg.addElement(new Double(DRF_TOTCOSTI));

      // 3) DRF TOTCOSTI ripartito per percentuali di attività, pesato con i rispettivi coefficienti
      variabiliReg.addElement(new Double( ( (getDoubleValue("D00C01_NEW") / 100d * DRF_TOTCOSTI * df2prco) +
                                            (getDoubleValue("D00D01_NEW") / 100d * DRF_TOTCOSTI * df2prpv) +
                                            (getDoubleValue("D00E01_NEW") / 100d * DRF_TOTCOSTI * df2prre) +
                                            (getDoubleValue("D00F01_NEW") / 100d * DRF_TOTCOSTI * df2prar1) +
                                            (getDoubleValue("D00G01_NEW") / 100d * DRF_TOTCOSTI * df2prar2) +
                                            (getDoubleValue("D00H01_NEW") / 100d * DRF_TOTCOSTI * df2prar3) +
                                            (getDoubleValue("D00I01_NEW") / 100d * DRF_TOTCOSTI * df2prar4) +
                                            (getDoubleValue("D00L01_NEW") / 100d * DRF_TOTCOSTI * df2prar5) +
                                            ( (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100d * DRF_TOTCOSTI *
                                              max( new double [] { df2prar1, df2prar2, df2prar3, df2prar4, df2prar5 } ) )
                                          )
                                       ) );

      // 4) DRF TOTCOSTI^0,9
      variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI, 0.9)));

      // 5) Altri servizi x FC
      variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) * FC));

      // 6) Totale servizi x FC
      variabiliReg.addElement(new Double((CalcoliUtili.getCeServiziEuroMax(posizione) +
                                          CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione) +
                                          CalcoliUtili.getAltsCanOmagLibEuro(posizione)) * FC));

      // 7) Servizi x FC
      variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax(posizione) * FC));

      // 8) Spese dipendenti abbattute x FC
      variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione) * FC));

      // 9) Costi di costruzione x FC + DRF Costi pos
      variabiliReg.addElement(new Double((
         max(CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()),0d) * FC + max(getDoubleValue("D05301") + getDoubleValue("D02801") + CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) -
                            ( getDoubleValue("D05401") + getDoubleValue("D02901") + CalcoliUtili.getRimanenzeUltraArt93(getPosizione()) ), 0d )
         )));

      // Costi di costruzione x FC
      variabiliReg.addElement(new Double(
         max ( CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()),0d ) * FC
         ));

      // 10) Numero addetti x FC
      variabiliReg.addElement(new Double(
      ( max( numeroAddetti.calcola(numeroAddetti.FORMULA_99, getPosizione()), 0d ) + numeroAddetti.calcola(numeroAddetti.FORMULA_98, getPosizione()) ) * FC * df2ret
      ));

      // TOTCOSTI IND.
      double TOT_COSTI_IND = max(CV_COSTR_EURO, 0) + CalcoliUtili.getCostoProduzioneServizi(getPosizione()) + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) +
                           CalcoliUtili.getCeServiziEuroMax(getPosizione()) + CalcoliUtili.getAltriCostiServizi(getPosizione());

      // These initial zeros are always overwritten in one of the two branches below.
      double maxvbs_50 = 0.0,
             maxvbs_100 = 0.0,
             maxvbs_200 = 0.0,
             maxvbs_300 = 0.0,
             maxvbs_500 = 0.0;

      // MAXVBS_XX: VBS limitato a XX/100 volte TOT COSTI IND rapportato alla ponderazione;
      // se TOT COSTI IND non e' positivo vale il VBS
      if (TOT_COSTI_IND > 0) {
        // MAXVBS_500
        if ( VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 5 ) {
          // The test scales VBS by the month weighting before comparing, and the cap divides by
          // it, so the cap stays on the same scale as VBS_EURO. With VBS 100000, weighting 1 and
          // TOT_COSTI_IND 10000, the ratio is 10 > 5, so the cap is 5 * 10000 / 1 = 50000.
          maxvbs_500 = 5 * TOT_COSTI_IND / getPonderazioneMesi();
        } else {
          // If the ratio does not exceed the multiple, VBS is kept unchanged. A cap therefore
          // never raises VBS above its own value.
          maxvbs_500 = VBS_EURO;
        }

        // MAXVBS_300
        if ( VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 3 ) {
          // Same rule with a multiple of 3. With the example figures above this gives 30000.
          maxvbs_300 = 3 * TOT_COSTI_IND / getPonderazioneMesi();
        } else {
          maxvbs_300 = VBS_EURO;
        }
        // MAXVBS_200
        if ( VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 2 ) {
          // Same rule with a multiple of 2. With the example figures above this gives 20000.
          maxvbs_200 = 2 * TOT_COSTI_IND / getPonderazioneMesi();
        } else {
          maxvbs_200 = VBS_EURO;
        }
        // MAXVBS_100
        if ( VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 1 ) {
          // Same rule with a multiple of 1. The cap equals TOT_COSTI_IND divided by the weighting.
          maxvbs_100 = 1 * TOT_COSTI_IND / getPonderazioneMesi();
        } else {
          maxvbs_100 = VBS_EURO;
        }
        // MAXVBS_50
        if ( VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 0.5 ) {
          // Same rule with a multiple of 0.5. With the example figures above this gives 5000.
          maxvbs_50 = 0.5 * TOT_COSTI_IND / getPonderazioneMesi();
        } else {
          maxvbs_50 = VBS_EURO;
        }
      } else {
        // When TOT_COSTI_IND is zero or negative, the ratio tests above would divide by zero or
        // flip sign. Every cap therefore falls back to the plain VBS_EURO.
        maxvbs_50 = VBS_EURO;
        maxvbs_100 = VBS_EURO;
        maxvbs_200 = VBS_EURO;
        maxvbs_300 = VBS_EURO;
        maxvbs_500 = VBS_EURO;
      }
      // SQRT(max(MAXVBS_100, 1000)) * ponderaz. x FC
      variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100,1000),0.5) * getPonderazioneMesi() * FC));
      // SQRT(max(MAXVBS_100, 10000)) * ponderaz. x FC
      variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100,10000),0.5) * getPonderazioneMesi() * FC));
      // SQRT(max(MAXVBS_200, 1000)) * ponderaz. x FC
      variabiliReg.addElement(new Double(Math.pow(max(maxvbs_200,1000),0.5) * getPonderazioneMesi() * FC));
      // SQRT(max(MAXVBS_300, 1000)) * ponderaz. x FC
      variabiliReg.addElement(new Double(Math.pow(max(maxvbs_300,1000),0.5) * getPonderazioneMesi() * FC));
      // SQRT(max(MAXVBS_300, 10000)) * ponderaz. x FC
      variabiliReg.addElement(new Double(Math.pow(max(maxvbs_300,10000),0.5) * getPonderazioneMesi() * FC));
      // SQRT(max(MAXVBS_50, 1000)) * ponderaz. x FC
      variabiliReg.addElement(new Double(Math.pow(max(maxvbs_50,1000),0.5) * getPonderazioneMesi() * FC));
      // (servizi + altri servizi) x FC
      variabiliReg.addElement(new Double((CalcoliUtili.getCeServiziEuroMax(getPosizione()) + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())) * FC));
      // max(MAXVBS_100, 1000) * ponderaz. x FC
      variabiliReg.addElement(new Double(max(maxvbs_100, 1000) * getPonderazioneMesi() * FC));
      // max(MAXVBS_100, 10000) * ponderaz. x FC
      variabiliReg.addElement(new Double(max(maxvbs_100, 10000) * getPonderazioneMesi() * FC));
      // max(MAXVBS_100, 100000) * ponderaz. x FC
      variabiliReg.addElement(new Double(max(maxvbs_100, 100000) * getPonderazioneMesi() * FC));
      // max(MAXVBS_200, 1000) * ponderaz. x FC
      variabiliReg.addElement(new Double(max(maxvbs_200, 1000) * getPonderazioneMesi() * FC));
      // max(MAXVBS_500, 10000) * ponderaz. x FC
      variabiliReg.addElement(new Double(max(maxvbs_500, 10000) * getPonderazioneMesi() * FC));

      // 11) log10(max(MAXVBS_100, 1000)) * ponderaz. x FC ripartito per percentuali di attività,
      //     pesato con i rispettivi coefficienti
      variabiliReg.addElement(new Double(
                                        ( (getDoubleValue("D00C01_NEW")/100d) * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red ) +
                                        ( (getDoubleValue("D00D01_NEW")/100d) * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red_pro ) +
                                        ( (getDoubleValue("D00E01_NEW")/100d) * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red_reg ) +
                                        ( (getDoubleValue("D00F01_NEW")/100d) * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red1 ) +
                                        ( (getDoubleValue("D00G01_NEW")/100d) * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red2 ) +
                                        ( (getDoubleValue("D00H01_NEW")/100d) * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red3 ) +
                                        ( (getDoubleValue("D00I01_NEW")/100d) * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red4 ) +
                                        ( (getDoubleValue("D00L01_NEW")/100d) * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red5 ) +
                                        ( (getDoubleValue("D01901") + getDoubleValue("D02001"))/100d *
                                            (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) *
                                                max( new double [] { df2red1, df2red2, df2red3, df2red4, df2red5 } )
                                             )
                                        ));

      // Come sopra con log10(max(MAXVBS_200, 1000))
      variabiliReg.addElement(new Double(
                                        ( (getDoubleValue("D00C01_NEW")/100d) * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red ) +
                                        ( (getDoubleValue("D00D01_NEW")/100d) * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red_pro ) +
                                        ( (getDoubleValue("D00E01_NEW")/100d) * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red_reg ) +
                                        ( (getDoubleValue("D00F01_NEW")/100d) * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red1 ) +
                                        ( (getDoubleValue("D00G01_NEW")/100d) * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red2 ) +
                                        ( (getDoubleValue("D00H01_NEW")/100d) * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red3 ) +
                                        ( (getDoubleValue("D00I01_NEW")/100d) * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red4 ) +
                                        ( (getDoubleValue("D00L01_NEW")/100d) * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red5 ) +
                                        ( (getDoubleValue("D01901") + getDoubleValue("D02001"))/100d *
                                            (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) *
                                                max( new double [] { df2red1, df2red2, df2red3, df2red4, df2red5 } )
                                             )
                                        ));

      // Come sopra con log10(max(MAXVBS_300, 1000))
      variabiliReg.addElement(new Double(
                                        ( (getDoubleValue("D00C01_NEW")/100d) * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red ) +
                                        ( (getDoubleValue("D00D01_NEW")/100d) * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red_pro ) +
                                        ( (getDoubleValue("D00E01_NEW")/100d) * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red_reg ) +
                                        ( (getDoubleValue("D00F01_NEW")/100d) * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red1 ) +
                                        ( (getDoubleValue("D00G01_NEW")/100d) * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red2 ) +
                                        ( (getDoubleValue("D00H01_NEW")/100d) * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red3 ) +
                                        ( (getDoubleValue("D00I01_NEW")/100d) * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red4 ) +
                                        ( (getDoubleValue("D00L01_NEW")/100d) * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red5 ) +
                                        ( (getDoubleValue("D01901") + getDoubleValue("D02001"))/100d *
                                            (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) *
                                                max( new double [] { df2red1, df2red2, df2red3, df2red4, df2red5 } )
                                             )
                                        ));

      // Come sopra con log10(max(MAXVBS_500, 10000))
      variabiliReg.addElement(new Double(
                                         ( (getDoubleValue("D00C01_NEW")/100d) * (log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red ) +
                                         ( (getDoubleValue("D00D01_NEW")/100d) * (log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red_pro ) +
                                         ( (getDoubleValue("D00E01_NEW")/100d) * (log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red_reg ) +
                                         ( (getDoubleValue("D00F01_NEW")/100d) * (log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red1 ) +
                                         ( (getDoubleValue("D00G01_NEW")/100d) * (log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red2 ) +
                                         ( (getDoubleValue("D00H01_NEW")/100d) * (log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red3 ) +
                                         ( (getDoubleValue("D00I01_NEW")/100d) * (log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red4 ) +
                                         ( (getDoubleValue("D00L01_NEW")/100d) * (log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red5 ) +
                                         ( (getDoubleValue("D01901") + getDoubleValue("D02001"))/100d *
                                              (log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) *
                                                  max( new double [] { df2red1, df2red2, df2red3, df2red4, df2red5 } )
                                          )
                                         ));
    } catch (Exception e) {
    }
    // With no exception the vector holds 27 values in a fixed order: the eleven cost and staff
    // terms, six square-root terms, the services term, five capped-VBS terms and four logarithmic
    // terms. Inserting or reordering an element moves every later position.
    return variabiliReg;
  }


}
