package calcolo;

import common.CalcoliUtili;
import java.util.Vector;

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
     * Builds the regression variables in a fixed order. The position of each entry in the vector
     * is its identity, so inserting, removing or reordering an addElement shifts every variable
     * after it.
     */
    private Vector calcolaRegressioneAbruzzo() {
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

        Vector<Double> variabiliReg = new Vector<Double>();

        try {
            //*** DRF_COST_POS +++++++++++++++++++++++++++++++++++
            double DRF_COST_POS = max(
                getDoubleValue("D05301") +
                getDoubleValue("D02801") +
                CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) -
                (
                    getDoubleValue("D05401") +
                    getDoubleValue("D02901") +
                    CalcoliUtili.getRimanenzeUltraArt93(getPosizione())
                ), 0);
            // The net stock change (opening minus closing, including the Art. 93 items) is floored
            // at zero, so a stock decrease contributes nothing.
            variabiliReg.addElement(new Double(DRF_COST_POS));

            //*** DRF_TOT_COSTI ++++++++++++++++++++++++++++++++++
            double DRF_TOTCOSTI = new Double((CV_PROD_POS_COSTR_EURO + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) +
                                            CalcoliUtili.getCeServiziEuroMax(getPosizione()) + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())) * FC + DRF_COST_POS);
            // FC scales only the bracketed cost items; DRF_COST_POS is added after the scaling.
            variabiliReg.addElement(new Double(DRF_TOTCOSTI));

            // Each percentage share (read as a value out of 100) applies its own coefficient to
            // total costs. The D01901 + D02001 share takes the largest of the five df2prar
            // coefficients. For example, a 40% share with total costs of 1000 and df2prco 0.2
            // contributes 80.
            variabiliReg.addElement(
                new Double(
                    getDoubleValue("D00C01_NEW") / 100 * DRF_TOTCOSTI * df2prco +
                    getDoubleValue("D00D01_NEW") / 100 * DRF_TOTCOSTI * df2prpv +
                    getDoubleValue("D00E01_NEW") / 100 * DRF_TOTCOSTI * df2prre +
                    getDoubleValue("D00F01_NEW") / 100 * DRF_TOTCOSTI * df2prar1 +
                    getDoubleValue("D00G01_NEW") / 100 * DRF_TOTCOSTI * df2prar2 +
                    getDoubleValue("D00H01_NEW") / 100 * DRF_TOTCOSTI * df2prar3 +
                    getDoubleValue("D00I01_NEW") / 100 * DRF_TOTCOSTI * df2prar4 +
                    getDoubleValue("D00L01_NEW") / 100 * DRF_TOTCOSTI * df2prar5 +
                    (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * DRF_TOTCOSTI * max(new double [] {df2prar1, df2prar2, df2prar3, df2prar4, df2prar5})
                ));


            // The 0.9 exponent makes this entry grow less than proportionally with total costs:
            // 1000000^0.9 ≈ 251189.
            variabiliReg.addElement(
                new Double(
                    Math.pow(
                        DRF_TOTCOSTI,
                        0.9
                    )
                )
            );

            variabiliReg.addElement(
                new Double(
                    (
                        CalcoliUtili.getCeServiziEuroMax(posizione) +
                        CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione) +
                        CalcoliUtili.getAltsCanOmagLibEuro(posizione)
                    ) * FC
                )
            );
            // This repeats the DRF_COST_POS expression inline, so it must be kept in step with the
            // computation above.
            variabiliReg.addElement(
                new Double(
                    max(
                        CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()), 0
                    ) * FC +
                    max(
                        getDoubleValue("D05301") +
                        getDoubleValue("D02801") +
                        CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) -
                        (
                            getDoubleValue("D05401") +
                            getDoubleValue("D02901") +
                            CalcoliUtili.getRimanenzeUltraArt93(getPosizione())
                        ), 0
                    )
                )
            );
            variabiliReg.addElement(
                new Double(
                    max(
                        CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()), 0
                    ) * FC
                )
            );
            // The FORMULA_99 count is floored at zero before the FORMULA_98 count is added
            // unfloored, and the sum is then scaled by FC and the df2ret coefficient.
            variabiliReg.addElement(
                new Double(
                    (
                        max(
                            numeroAddetti.calcola(numeroAddetti.FORMULA_99, getPosizione()), 0
                        ) + numeroAddetti.calcola(numeroAddetti.FORMULA_98, getPosizione())
                    ) * FC * df2ret
                )
            );

            // Only CV_COSTR_EURO is floored at zero here; the other cost terms are added with
            // their sign.
            double TOT_COSTI_IND = max(CV_COSTR_EURO, 0) +
                CalcoliUtili.getCostoProduzioneServizi(getPosizione()) +
                CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) +
                CalcoliUtili.getCeServiziEuroMax(getPosizione()) +
                CalcoliUtili.getAltriCostiServizi(getPosizione());

            // VBS limitato a 0,5 / 1 / 2 / 3 / 5 volte i costi indiretti mensili
            double maxvbs_50 = 0;
            double maxvbs_100 = 0;
            double maxvbs_200 = 0;
            double maxvbs_300 = 0;
            double maxvbs_500 = 0;

            // When indirect costs are zero or negative the ratio cannot be formed, so every capped
            // VBS falls back to the uncapped VBS_EURO.
            if (TOT_COSTI_IND > 0) {
                // Each cap compares the yearly VBS (monthly VBS times the month weighting) with
                // the yearly indirect costs, then caps the monthly VBS at that multiple. With
                // TOT_COSTI_IND 120000 over 12 months and VBS_EURO 60000, the ratio is 6, so
                // maxvbs_500 = 5 * 120000 / 12 = 50000.
                if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 5.00) {
                    maxvbs_500 = 5.00 * TOT_COSTI_IND / getPonderazioneMesi();
                }
                else   {
                    maxvbs_500 = VBS_EURO;
                }
                if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 3.00) {
                    maxvbs_300 = 3.00 * TOT_COSTI_IND / getPonderazioneMesi();
                }
                else   {
                    maxvbs_300 = VBS_EURO;
                }
                if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 2.00) {
                    maxvbs_200 = 2.00 * TOT_COSTI_IND / getPonderazioneMesi();
                }
                else {
                    maxvbs_200 = VBS_EURO;
                }
                if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 1.00) {
                    maxvbs_100 = 1.00 * TOT_COSTI_IND / getPonderazioneMesi();
                }
                else  {
                    maxvbs_100 = VBS_EURO;
                }
                if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 0.50) {
                    maxvbs_50 = 0.50 * TOT_COSTI_IND / getPonderazioneMesi();
                }
                else  {
                    maxvbs_50 = VBS_EURO;
                }
            }
            else   {
                maxvbs_50 = VBS_EURO;
                maxvbs_100 = VBS_EURO;
                maxvbs_200 = VBS_EURO;
                maxvbs_300 = VBS_EURO;
                maxvbs_500 = VBS_EURO;
            }


            // The floor of 1000 sets where the square-root curve starts. With a monthly cap of
            // 40000 over 12 months: sqrt(40000) * 12 = 2400, before FC is applied.
            variabiliReg.addElement(
                new Double(
                    Math.pow(
                        max(
                            maxvbs_100,
                            1000
                        ), 0.5
                    ) * getPonderazioneMesi() * FC
                )
            );
            //SOTTESO DI MAXVBS_100 (CURVA X^0,5) PARTENZA DA 10 MILA
            variabiliReg.addElement(
                new Double(
                    Math.pow(
                        max(
                            maxvbs_100,
                            10000
                        ), 0.5
                    ) * getPonderazioneMesi() * FC
                )
            );
            //SOTTESO DI MAXVBS_100 (CURVA X^0,5) PARTENZA DA 100 MILA
            variabiliReg.addElement(
                new Double(
                    Math.pow(
                        max(
                            maxvbs_100,
                            100000
                        ), 0.5
                    ) * getPonderazioneMesi() * FC
                )
            );

            //SOTTESO DI MAXVBS_200 (CURVA X^0,5)
            variabiliReg.addElement(
                new Double(
                    Math.pow(
                        max(
                            maxvbs_200,
                            1000
                        ), 0.5
                    ) * getPonderazioneMesi() * FC
                )
            );

            //SOTTESO DI MAXVBS_300 (CURVA X^0,5)
            variabiliReg.addElement(
                new Double(
                    Math.pow(
                        max(
                            maxvbs_300,
                            1000
                        ), 0.5
                    ) * getPonderazioneMesi() * FC
                )
            );

            //SOTTESO DI MAXVBS_50 (CURVA X^0,5)
            variabiliReg.addElement(
                new Double(
                    Math.pow(
                        max(
                            maxvbs_50,
                            1000
                        ), 0.5
                    ) * getPonderazioneMesi() * FC
                )
            );


            // Unlike the other entries, FC here multiplies the boxed Double after unboxing, so the
            // stored value is the same as scaling inside the constructor.
            variabiliReg.addElement(
                new Double(CV_PROD_POS_COSTR_EURO + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) +
                                    CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) +
                                    CalcoliUtili.getCeServiziEuroMax(getPosizione())
                                    ) * FC
            );

            // This is the linear counterpart of the square-root curves, using the same 1000 floor
            // on the capped VBS.
            variabiliReg.addElement(
                new Double(
                    max(
                        maxvbs_100,
                        1000
                    ) * getPonderazioneMesi() * FC
                )
            );
            variabiliReg.addElement(
                new Double(
                    max(
                        maxvbs_200,
                        1000
                    ) * getPonderazioneMesi() * FC
                )
            );
            // The 5x cap uses a higher floor of 10000, matching the logarithmic entry built from
            // it below.
            variabiliReg.addElement(
                new Double(
                    max(
                        maxvbs_500,
                        10000
                    ) * getPonderazioneMesi() * FC
                )
            );

            // The floor keeps log10 at 3 or more, so the logarithm is never taken of zero or of a
            // negative VBS. For each share, the factor is its coefficient times log10 of the
            // capped VBS times the months times FC.
            variabiliReg.addElement(
                new Double(
                    getDoubleValue("D00C01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red +
                    getDoubleValue("D00D01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red_pro +
                    getDoubleValue("D00E01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red_reg +
                    getDoubleValue("D00F01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red1 +
                    getDoubleValue("D00G01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red2 +
                    getDoubleValue("D00H01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red3 +
                    getDoubleValue("D00I01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red4 +
                    getDoubleValue("D00L01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red5 +
                    (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * max(new double [] {df2red1, df2red2, df2red3, df2red4, df2red5})
                )
            );
            variabiliReg.addElement(
                new Double(
                    getDoubleValue("D00C01_NEW") / 100 * ( log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red +
                    getDoubleValue("D00D01_NEW") / 100 * ( log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red_pro +
                    getDoubleValue("D00E01_NEW") / 100 * ( log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red_reg +
                    getDoubleValue("D00F01_NEW") / 100 * ( log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red1 +
                    getDoubleValue("D00G01_NEW") / 100 * ( log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red2 +
                    getDoubleValue("D00H01_NEW") / 100 * ( log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red3 +
                    getDoubleValue("D00I01_NEW") / 100 * ( log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red4 +
                    getDoubleValue("D00L01_NEW") / 100 * ( log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red5 +
                    (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * ( log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * max(new double [] {df2red1, df2red2, df2red3, df2red4, df2red5})
                )
            );

            // Here the floor of 10000 keeps log10 at 4 or more.
            variabiliReg.addElement(
                new Double(
                    getDoubleValue("D00C01_NEW") / 100 * ( log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red +
                    getDoubleValue("D00D01_NEW") / 100 * ( log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red_pro +
                    getDoubleValue("D00E01_NEW") / 100 * ( log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red_reg +
                    getDoubleValue("D00F01_NEW") / 100 * ( log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red1 +
                    getDoubleValue("D00G01_NEW") / 100 * ( log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red2 +
                    getDoubleValue("D00H01_NEW") / 100 * ( log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red3 +
                    getDoubleValue("D00I01_NEW") / 100 * ( log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red4 +
                    getDoubleValue("D00L01_NEW") / 100 * ( log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red5 +
                    (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * ( log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * max(new double [] {df2red1, df2red2, df2red3, df2red4, df2red5})
                )
            );
        }
        catch (Exception e) {}

        // The vector is returned even when a step throws: the empty catch leaves only the entries
        // added before the failure, so callers cannot rely on the size or on the position of later
        // variables.
        return variabiliReg;
    }

    /**
     * Builds the regression variables in a fixed order. It follows the same scheme as the other
     * region, but without the weighted-cost entry and with fewer VBS caps and curves, so the index
     * of each variable differs between the two vectors.
     */
    private Vector calcolaRegressioneMolise() {
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());


        Vector<Double> variabiliReg = new Vector<Double>();

        try {
            //*** DRF_COST_POS +++++++++++++++++++++++++++++++++++
            double DRF_COST_POS = max(
                getDoubleValue("D05301") +
                getDoubleValue("D02801") +
                CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) -
                (
                    getDoubleValue("D05401") +
                    getDoubleValue("D02901") +
                    CalcoliUtili.getRimanenzeUltraArt93(getPosizione())
                ), 0);
            // The net stock change (opening minus closing, including the Art. 93 items) is floored
            // at zero, so a stock decrease contributes nothing.
            variabiliReg.addElement(new Double(DRF_COST_POS));

            //*** DRF_TOT_COSTI ++++++++++++++++++++++++++++++++++
            double DRF_TOTCOSTI = new Double((CV_PROD_POS_COSTR_EURO + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) +
                                            CalcoliUtili.getCeServiziEuroMax(getPosizione()) + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())) * FC + DRF_COST_POS);
            // FC scales only the bracketed cost items; DRF_COST_POS is added after the scaling.
            variabiliReg.addElement(new Double(DRF_TOTCOSTI));

            variabiliReg.addElement(
                new Double(
                    Math.pow(
                        DRF_TOTCOSTI,
                        0.9
                    )
                )
            );

            variabiliReg.addElement(
                new Double(
                    (
                        CalcoliUtili.getCeServiziEuroMax(posizione) +
                        CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione) +
                        CalcoliUtili.getAltsCanOmagLibEuro(posizione)
                    ) * FC
                )
            );
            // This repeats the DRF_COST_POS expression inline, so it must be kept in step with the
            // computation above.
            variabiliReg.addElement(
                new Double(
                    max(
                        CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()), 0
                    ) * FC +
                    max(
                        getDoubleValue("D05301") +
                        getDoubleValue("D02801") +
                        CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) -
                        (
                            getDoubleValue("D05401") +
                            getDoubleValue("D02901") +
                            CalcoliUtili.getRimanenzeUltraArt93(getPosizione())
                        ), 0
                    )
                )
            );
            variabiliReg.addElement(
                new Double(
                    max(
                        CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()), 0
                    ) * FC
                )
            );
            // The FORMULA_99 count is floored at zero before the FORMULA_98 count is added
            // unfloored, and the sum is then scaled by FC and the df2ret coefficient.
            variabiliReg.addElement(
                new Double(
                    (
                        max(
                            numeroAddetti.calcola(numeroAddetti.FORMULA_99, getPosizione()), 0
                        ) + numeroAddetti.calcola(numeroAddetti.FORMULA_98, getPosizione())
                    ) * FC * df2ret
                )
            );

            double TOT_COSTI_IND = max(CV_COSTR_EURO, 0) +
                CalcoliUtili.getCostoProduzioneServizi(getPosizione()) +
                CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) +
                CalcoliUtili.getCeServiziEuroMax(getPosizione()) +
                CalcoliUtili.getAltriCostiServizi(getPosizione());

            // VBS limitato a 0,5 / 1 / 2 / 5 volte i costi indiretti mensili
            double maxvbs_50 = 0;
            double maxvbs_100 = 0;
            double maxvbs_200 = 0;
            double maxvbs_500 = 0;

            // When indirect costs are zero or negative the ratio cannot be formed, so every capped
            // VBS falls back to the uncapped VBS_EURO.
            if (TOT_COSTI_IND > 0) {
                // The ratio is yearly VBS over yearly indirect costs. For example, VBS_EURO 10000
                // over 12 months against 200000 of costs gives 0.6, so only maxvbs_50 is capped,
                // at 0.5 * 200000 / 12 ≈ 8333.
                if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 5.00) {
                    maxvbs_500 = 5.00 * TOT_COSTI_IND / getPonderazioneMesi();
                }
                else   {
                    maxvbs_500 = VBS_EURO;
                }
                if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 2.00) {
                    maxvbs_200 = 2.00 * TOT_COSTI_IND / getPonderazioneMesi();
                }
                else {
                    maxvbs_200 = VBS_EURO;
                }
                if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 1.00) {
                    maxvbs_100 = 1.00 * TOT_COSTI_IND / getPonderazioneMesi();
                }
                else  {
                    maxvbs_100 = VBS_EURO;
                }
                if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 0.50) {
                    maxvbs_50 = 0.50 * TOT_COSTI_IND / getPonderazioneMesi();
                }
                else  {
                    maxvbs_50 = VBS_EURO;
                }
            }
            else   {
                maxvbs_50 = VBS_EURO;
                maxvbs_100 = VBS_EURO;
                maxvbs_200 = VBS_EURO;
                maxvbs_500 = VBS_EURO;
            }


            // The floor of 1000 sets where the square-root curve starts. With a monthly cap of
            // 40000 over 12 months: sqrt(40000) * 12 = 2400, before FC is applied.
            variabiliReg.addElement(
                new Double(
                    Math.pow(
                        max(
                            maxvbs_100,
                            1000
                        ), 0.5
                    ) * getPonderazioneMesi() * FC
                )
            );
            //SOTTESO DI MAXVBS_100 (CURVA X^0,5) PARTENZA DA 10 MILA
            variabiliReg.addElement(
                new Double(
                    Math.pow(
                        max(
                            maxvbs_100,
                            10000
                        ), 0.5
                    ) * getPonderazioneMesi() * FC
                )
            );

            //SOTTESO DI MAXVBS_200 (CURVA X^0,5)
            variabiliReg.addElement(
                new Double(
                    Math.pow(
                        max(
                            maxvbs_200,
                            1000
                        ), 0.5
                    ) * getPonderazioneMesi() * FC
                )
            );


            //SOTTESO DI MAXVBS_500 (CURVA X^0,5) PARTENZA DA 10 MILA
            variabiliReg.addElement(
                new Double(
                    Math.pow(
                        max(
                            maxvbs_500,
                            10000
                        ), 0.5
                    ) * getPonderazioneMesi() * FC
                )
            );
            //SOTTESO DI MAXVBS_50 (CURVA X^0,5)
            variabiliReg.addElement(
                new Double(
                    Math.pow(
                        max(
                            maxvbs_50,
                            1000
                        ), 0.5
                    ) * getPonderazioneMesi() * FC
                )
            );

            variabiliReg.addElement(
                new Double(
                    max(
                        maxvbs_100,
                        1000
                    ) * getPonderazioneMesi() * FC
                )
            );

            // The floor keeps log10 at 3 or more. The D01901 + D02001 share takes the largest of
            // the df2red1..5 coefficients.
            variabiliReg.addElement(
                new Double(
                    getDoubleValue("D00C01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red +
                    getDoubleValue("D00D01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red_pro +
                    getDoubleValue("D00E01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red_reg +
                    getDoubleValue("D00F01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red1 +
                    getDoubleValue("D00G01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red2 +
                    getDoubleValue("D00H01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red3 +
                    getDoubleValue("D00I01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red4 +
                    getDoubleValue("D00L01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red5 +
                    (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * max(new double [] {df2red1, df2red2, df2red3, df2red4, df2red5})
                )
            );
        }
        catch (Exception e) {}

        return variabiliReg;
    }

}
