package calcolo;

import common.CalcoliUtili;
import java.util.Vector;

/**
 * Computes the regression variables for UG69U. The fields below are read, not written, by
 * calcolaRegressioneFriuli, so they must already hold their values when it runs.
 */
public class CalcoloUG69U extends Calcolo {

    /**
     * Classe che implementa le formule per l'algoritmo di calcolo dell'UG69U<br>
     */

    //Indicatori di struttura degli algoritmi di calcolo
    double VBS_EURO;
    double CV_COSTR_EURO;
    double CV_PROD_POS_COSTR_EURO;


    //Parametri di calcolo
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
    /**
     * FC multiplies almost every monetary regressor, so changing it rescales the whole Vector. The
     * only exceptions are the three DRF_ totals, the squared total and DRF_TOTCOSTI_PRESTAZ, where
     * FC enters only through DRF_TOTCOSTI.
     */
    double FC;

    //variabili di regressione per il calcolo dell'UG69U
    private Vector calcolaRegressioneFriuli()
    {

        // The instance is obtained with the month weighting, so headcount figures used below
        // depend on the same getPonderazioneMesi() as the VBS terms.
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance( getPonderazioneMesi());
        Vector variabiliReg = new Vector();

        // One try covers every step, so a failure in any getter stops the sequence at that point.
        try
        {

            //DRF_COST_POS
            double DRF_COST_POS =
                max((getDoubleValue("D05301") + getDoubleValue("D02801")
                        + CalcoliUtili.getEsistenzeUltraArt93(getPosizione()))

                        - (getDoubleValue("D05401") + getDoubleValue("D02901")
                        + CalcoliUtili.getRimanenzeUltraArt93(getPosizione())), 0);


            // Index 0. The net change is clamped at zero, so a reduction never produces a negative
            // regressor.
            variabiliReg.addElement(new Double(DRF_COST_POS));

            /* DRF_TOTCOSTI */
            double DRF_TOTCOSTI = new Double(
                    (CV_PROD_POS_COSTR_EURO +
                    CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
                            +
                            CalcoliUtili.getCeServiziEuroMax(getPosizione())
                            +
                            CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())
            )
                    * FC +
                    DRF_COST_POS
            );

            // Index 1. DRF_COST_POS is added after the FC product, so it is not multiplied by FC.
            variabiliReg.addElement(new Double(DRF_TOTCOSTI));

            // Index 2 is the same total capped at 2,000,000. For example, 3,500,000 becomes
            // 2,000,000 and 1,200,000 stays as it is.
            variabiliReg.addElement(new Double(min(DRF_TOTCOSTI, 2000000)));

            /*DRF_TOTCOSTI_PRESTAZ  */
            double DRF_TOTCOSTI_PRESTAZ =
                    (
                            (getDoubleValue("D00C01_NEW") / 100 * DRF_TOTCOSTI * df2prco) +
                                    (getDoubleValue("D00D01_NEW") / 100 * DRF_TOTCOSTI * df2prpv) +
                                    (getDoubleValue("D00E01_NEW") / 100 * DRF_TOTCOSTI * df2prre) +
                                    (getDoubleValue("D00F01_NEW") / 100 * DRF_TOTCOSTI * df2prar1) +
                                    (getDoubleValue("D00G01_NEW") / 100 * DRF_TOTCOSTI * df2prar2) +
                                    (getDoubleValue("D00H01_NEW") / 100 * DRF_TOTCOSTI * df2prar3) +
                                    (getDoubleValue("D00I01_NEW") / 100 * DRF_TOTCOSTI * df2prar4) +
                                    (getDoubleValue("D00L01_NEW") / 100 * DRF_TOTCOSTI * df2prar5) +
                                    ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 *
                                            DRF_TOTCOSTI * max(new double[]{df2prar1, df2prar2, df2prar3,
                                                    df2prar4, df2prar5}))

                    );

            // The quota fields are percentages, hence the division by 100. The D01901 + D02001
            // share has no coefficient of its own and takes the largest of df2prar1..df2prar5. For
            // example, 40% at df2prco plus 60% at df2prar2 gives DRF_TOTCOSTI*(0.4*df2prco +
            // 0.6*df2prar2).
            variabiliReg.addElement(new Double(DRF_TOTCOSTI_PRESTAZ));

            /* DRF_TOTCOSTI al quadrato */
            variabiliReg.addElement(new Double(
                    DRF_TOTCOSTI * DRF_TOTCOSTI
                            / 1000000
            ));

            // Each FC-weighted cost block from here on is appended as a separate regressor, even
            // when it partly repeats a sum already pushed.
            variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) * FC));

            variabiliReg.addElement(new Double(
                    (CalcoliUtili.getAltriCostiServizi(getPosizione()) + CalcoliUtili.getOneriGiornaliOmaggio(posizione)) * FC
            ));

            // Same three cost items as inside DRF_TOTCOSTI, but without CV_PROD_POS_COSTR_EURO and
            // without DRF_COST_POS.
            variabiliReg.addElement(new Double(
                    (CalcoliUtili.getCeServiziEuroMax(posizione) +
                            CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione) +
                            CalcoliUtili.getAltsCanOmagLibEuro(posizione)) * FC
            ));

            variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione()) * FC));

            variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) * FC));

            /* ESISTENZE */

            variabiliReg.addElement(new Double(

                    max((CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione())), 0) * FC +

                            max((getDoubleValue("D05301") + getDoubleValue("D02801")
                                    +
                                    CalcoliUtili.getEsistenzeUltraArt93(getPosizione()))

                                    - (getDoubleValue("D05401") + getDoubleValue("D02901")
                                    +
                                    CalcoliUtili.getRimanenzeUltraArt93(getPosizione())), 0)

            ));

            /* CV_COSTR + CV_PROD_POS*/
            variabiliReg.addElement(new Double(max((CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione())), 0) * FC

            ));


            variabiliReg.addElement(new Double(
                    CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione()) * FC

            ));

            // Only FORMULA_99 is clamped at zero. FORMULA_98 is added as it comes and can lower
            // the sum.
            variabiliReg.addElement(new Double(
                    (max(numeroAddetti.calcola(numeroAddetti.FORMULA_99, getPosizione()), 0) +
                            numeroAddetti.calcola(numeroAddetti.FORMULA_98, getPosizione()))* FC * df2ret

            ));


            /* max{CV_COSTR_EURO,0} + CV_PROD_POS + spese dipendenti + servizi + altri costi servizi */
            double TOT_COSTI_IND =

                    max(CV_COSTR_EURO, 0) +
                            CalcoliUtili.getCostoProduzioneServizi(getPosizione()) +
                            CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) +
                            CalcoliUtili.getCeServiziEuroMax(getPosizione()) +
                            CalcoliUtili.getAltriCostiServizi(getPosizione());

            // VBS limitato a un multiplo (0,5 - 5) dei costi indiretti ponderati
            double maxvbs_50 = 0;
            // Each maxvbs_k caps VBS_EURO at k times TOT_COSTI_IND divided by the month weighting,
            // and applies the cap only when VBS*weighting/TOT exceeds k. For example, with
            // TOT=100,000, weighting 1 and VBS=350,000, the ratio is 3.5. That gives
            // maxvbs_500=350,000, maxvbs_300=300,000, maxvbs_200=200,000, maxvbs_100=100,000 and
            // maxvbs_50=50,000.
            double maxvbs_100 = 0;
            double maxvbs_200 = 0;
            double maxvbs_300 = 0;
            double maxvbs_500 = 0;
            // When TOT_COSTI_IND is zero or negative, no ratio is formed, which avoids a division
            // by zero. Every cap then stays at the uncapped VBS_EURO.
            if (TOT_COSTI_IND > 0) {

                // With a month weighting of 0 the ratio is 0, so every branch falls through to
                // VBS_EURO. In that case the division by the weighting inside the cap is never
                // reached.
                if (((VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND) > 5) {
                    maxvbs_500 = 5 * TOT_COSTI_IND / getPonderazioneMesi();
                } else {
                    maxvbs_500 = VBS_EURO;
                }

                if (((VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND) > 3) {
                    maxvbs_300 = 3 * TOT_COSTI_IND / getPonderazioneMesi();
                } else {
                    maxvbs_300 = VBS_EURO;
                }

                if (((VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND) > 2) {
                    maxvbs_200 = 2 * TOT_COSTI_IND / getPonderazioneMesi();
                } else {
                    maxvbs_200 = VBS_EURO;
                }

                if (((VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND) > 1) {
                    maxvbs_100 = 1 * TOT_COSTI_IND / getPonderazioneMesi();
                } else {
                    maxvbs_100 = VBS_EURO;
                }

                if (((VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND) > 0.5) {
                    maxvbs_50 = 0.5 * TOT_COSTI_IND / getPonderazioneMesi();
                } else {
                    maxvbs_50 = VBS_EURO;
                }

            } else {

                // All five values are equal here, so the families built from different caps
                // coincide when costs are not positive.
                maxvbs_50 = VBS_EURO;
                maxvbs_100 = VBS_EURO;
                maxvbs_200 = VBS_EURO;
                maxvbs_300 = VBS_EURO;
                maxvbs_500 = VBS_EURO;

            }

            // radice (VBS limitato) * ponderazione
            variabiliReg.addElement(new Double(
                    java.lang.Math.pow(max(maxvbs_100, 1000), .5) * getPonderazioneMesi() * FC
            ));

            // The floor of 10,000 instead of 1,000 gives a separate regressor. For example, VBS
            // 4,000 yields sqrt(10,000)=100 here against about 63.2 with the 1,000 floor.
            variabiliReg.addElement(new Double(
                    java.lang.Math.pow(max(maxvbs_100, 10000), .5) * getPonderazioneMesi() * FC

            ));

            variabiliReg.addElement(new Double(
                    java.lang.Math.pow(max(maxvbs_200, 1000), .5) * getPonderazioneMesi() * FC

            ));

            variabiliReg.addElement(new Double(
                    java.lang.Math.pow(max(maxvbs_300, 1000), .5) * getPonderazioneMesi() * FC

            ));

            variabiliReg.addElement(new Double(
                    (CalcoliUtili.getCeServiziEuroMax(getPosizione()) + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())) * FC

            ));


            variabiliReg.addElement(new Double(
                    (CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()) +
                            CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) +
                            CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) +
                            CalcoliUtili.getCeServiziEuroMax(getPosizione())) * FC
            ));


            // The exponent 0.7 replaces the square root. For example, the floor 1,000 gives
            // 1,000^0.7, about 125.9, before weighting and FC.
            variabiliReg.addElement(new Double(
                    (java.lang.Math.pow(max(maxvbs_100, 1000),
                            0.7) * getPonderazioneMesi()* FC)
            ));

            variabiliReg.addElement(new Double(
                    java.lang.Math.pow(max(maxvbs_100, 10000),
                            0.7) * getPonderazioneMesi() * FC

            ));

            // The linear terms use floors of 1,000, 10,000 or 100,000 depending on the element. A
            // VBS below the floor makes the term constant for that position.
            variabiliReg.addElement(new Double(
                    max(maxvbs_100, 1000) * getPonderazioneMesi() * FC

            ));

            // With the 100,000 floor, any capped VBS up to 100,000 produces the same value.
            variabiliReg.addElement(new Double(
                    max(maxvbs_100, 100000) * getPonderazioneMesi() * FC

            ));

            variabiliReg.addElement(new Double(
                    max(maxvbs_200, 1000) * getPonderazioneMesi() * FC
            ));

            variabiliReg.addElement(new Double(
                    max(maxvbs_300, 1000) * getPonderazioneMesi() * FC

            ));

            // Only maxvbs_500 uses the 10,000 floor among the linear terms.
            variabiliReg.addElement(new Double(
                    (max(maxvbs_500, 10000) * getPonderazioneMesi() * FC)
            ));

            variabiliReg.addElement(new Double(
                    max(maxvbs_50, 1000) * getPonderazioneMesi() * FC

            ));

            // log10 (VBS limitato) * ponderazione, ripartito per quote percentuali
            variabiliReg.addElement(new Double((
                    (getDoubleValue("D00C01_NEW") / 100 * (

                            log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC


                    )) * df2red
                            +
                            (getDoubleValue("D00D01_NEW") / 100 * (


                                    log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC


                            )) * df2red_pro
                            +
                            (getDoubleValue("D00E01_NEW") / 100 * (


                                    log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red_reg
                            +
                            (getDoubleValue("D00F01_NEW") / 100 * (

                                    log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red1
                            +
                            (getDoubleValue("D00G01_NEW") / 100 * (


                                    log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red2
                            +
                            (getDoubleValue("D00H01_NEW") / 100 * (


                                    log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red3
                            +
                            (getDoubleValue("D00I01_NEW") / 100 * (
                                    log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red4
                            +
                            (getDoubleValue("D00L01_NEW") / 100 * (
                                    log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red5
                            +
                            ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * (
                                            log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC
                                    )) * max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})

            )));


            // Same split as the previous element, with maxvbs_200 in place of maxvbs_100.
            variabiliReg.addElement(new Double((
                    (getDoubleValue("D00C01_NEW") / 100 * (


                            log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC

                    )) * df2red
                            +
                            (getDoubleValue("D00D01_NEW") / 100 * (


                                    log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC


                            )) * df2red_pro
                            +
                            (getDoubleValue("D00E01_NEW") / 100 * (


                                    log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red_reg
                            +
                            (getDoubleValue("D00F01_NEW") / 100 * (


                                    log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red1
                            +
                            (getDoubleValue("D00G01_NEW") / 100 * (


                                    log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red2
                            +
                            (getDoubleValue("D00H01_NEW") / 100 * (
                                    log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red3
                            +
                            (getDoubleValue("D00I01_NEW") / 100 * (
                                    log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red4
                            +
                            (getDoubleValue("D00L01_NEW") / 100 * (
                                    log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red5
                            +
                            ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * (
                                            log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC
                                    )) * max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})
                    )));

            // Same split with maxvbs_300.
            variabiliReg.addElement(new Double((
                    (getDoubleValue("D00C01_NEW") / 100 * (


                            log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC

                    )) * df2red
                            +
                            (getDoubleValue("D00D01_NEW") / 100 * (


                                    log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC


                            )) * df2red_pro
                            +
                            (getDoubleValue("D00E01_NEW") / 100 * (


                                    log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red_reg
                            +
                            (getDoubleValue("D00F01_NEW") / 100 * (


                                    log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red1
                            +
                            (getDoubleValue("D00G01_NEW") / 100 * (


                                    log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red2
                            +
                            (getDoubleValue("D00H01_NEW") / 100 * (
                                    log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red3
                            +
                            (getDoubleValue("D00I01_NEW") / 100 * (
                                    log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red4
                            +
                            (getDoubleValue("D00L01_NEW") / 100 * (
                                    log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red5
                            +
                            ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * (
                                            log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC
                                    )) * max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})
                    )));


            // Same split with maxvbs_500 and the 10,000 floor. For example, a capped VBS of 5,000
            // contributes log10 10,000 = 4 per unit of quota and weighting.
            variabiliReg.addElement(new Double((
                    (getDoubleValue("D00C01_NEW") / 100 * (


                            log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC


                    )) * df2red
                            +
                            (getDoubleValue("D00D01_NEW") / 100 * (


                                    log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC


                            )) * df2red_pro
                            +
                            (getDoubleValue("D00E01_NEW") / 100 * (


                                    log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC

                            )) * df2red_reg
                            +
                            (getDoubleValue("D00F01_NEW") / 100 * (


                                    log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC

                            )) * df2red1
                            +
                            (getDoubleValue("D00G01_NEW") / 100 * (


                                    log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC

                            )) * df2red2
                            +
                            (getDoubleValue("D00H01_NEW") / 100 * (
                                    log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC

                            )) * df2red3
                            +
                            (getDoubleValue("D00I01_NEW") / 100 * (
                                    log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC

                            )) * df2red4
                            +
                            (getDoubleValue("D00L01_NEW") / 100 * (
                                    log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC

                            )) * df2red5
                            +
                            ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * (
                                            log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC
                                    )) * max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})
                    )));

            // Same split with maxvbs_50. This is the last element, so anything appended after it
            // keeps the earlier indices unchanged.
            variabiliReg.addElement(new Double((
                    (getDoubleValue("D00C01_NEW") / 100 * (


                            log10(max(maxvbs_50, 1000)) * getPonderazioneMesi() * FC


                    )) * df2red
                            +
                            (getDoubleValue("D00D01_NEW") / 100 * (


                                    log10(max(maxvbs_50, 1000)) * getPonderazioneMesi() * FC


                            )) * df2red_pro
                            +
                            (getDoubleValue("D00E01_NEW") / 100 * (


                                    log10(max(maxvbs_50, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red_reg
                            +
                            (getDoubleValue("D00F01_NEW") / 100 * (


                                    log10(max(maxvbs_50, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red1
                            +
                            (getDoubleValue("D00G01_NEW") / 100 * (


                                    log10(max(maxvbs_50, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red2
                            +
                            (getDoubleValue("D00H01_NEW") / 100 * (
                                    log10(max(maxvbs_50, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red3
                            +
                            (getDoubleValue("D00I01_NEW") / 100 * (
                                    log10(max(maxvbs_50, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red4
                            +
                            (getDoubleValue("D00L01_NEW") / 100 * (
                                    log10(max(maxvbs_50, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red5
                            +
                            ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * (
                                            log10(max(maxvbs_50, 1000)) * getPonderazioneMesi() * FC
                                    )) * max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})
                    )));

        } catch (Exception ex) {
            // in caso di errore si restituiscono le variabili calcolate fin qui
        }

        // Callers receive whatever was appended before any exception, so the size of the Vector
        // shows how far the computation got.
        return variabiliReg;
    }


}
