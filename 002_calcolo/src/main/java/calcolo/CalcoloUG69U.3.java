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
     * Builds the regression variables in a fixed order. Each value's position in the returned
     * Vector is its index, so inserting, removing or reordering an addElement call shifts every
     * later variable.
     */
    private Vector calcolaRegressioneLombardia() {
        Vector<Double> variabiliReg = new Vector<Double>();
        double DRF_COST_POS;
        NumeroAddetti na = NumeroAddetti.getInstance(getPonderazioneMesi());

        // Any exception thrown below is swallowed. The Vector is then returned holding only the
        // variables added before the failure, so its length can be shorter than usual.
        try {
            // This value is floored at 0, so a closing value above the opening one yields 0, never
            // a negative cost. The same expression is repeated inside the value added at line 83,
            // and both must change together.
            DRF_COST_POS = max( (getDoubleValue("D05301") + getDoubleValue("D02801") + CalcoliUtili.getEsistenzeUltraArt93(getPosizione())) -
                                (getDoubleValue("D05401") + getDoubleValue("D02901") + CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),
                                0d);

            variabiliReg.addElement(new Double(DRF_COST_POS));

            // FC scales the listed cost items but not DRF_COST_POS, which is added afterwards
            // unscaled.
            double DRF_TOTCOSTI = new Double( (CV_PROD_POS_COSTR_EURO + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) +
                                               CalcoliUtili.getCeServiziEuroMax(getPosizione()) +
                                              CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()))*FC +
                                             DRF_COST_POS).doubleValue();

            variabiliReg.addElement(new Double(DRF_TOTCOSTI));

            // The shares D01901 and D02001 have no factor of their own. They take the largest of
            // df2prar1..df2prar5, and the same rule applies to df2red1..df2red5 in the log10
            // blocks below.
            variabiliReg.addElement(
                new Double(
                    getDoubleValue("D00C01_NEW")/100*DRF_TOTCOSTI*df2prco +
                    getDoubleValue("D00D01_NEW")/100*DRF_TOTCOSTI*df2prpv +
                    getDoubleValue("D00E01_NEW")/100*DRF_TOTCOSTI*df2prre +
                    getDoubleValue("D00F01_NEW")/100*DRF_TOTCOSTI*df2prar1 +
                    getDoubleValue("D00G01_NEW")/100*DRF_TOTCOSTI*df2prar2 +
                    getDoubleValue("D00H01_NEW")/100*DRF_TOTCOSTI*df2prar3 +
                    getDoubleValue("D00I01_NEW")/100*DRF_TOTCOSTI*df2prar4 +
                    getDoubleValue("D00L01_NEW")/100*DRF_TOTCOSTI*df2prar5 +
                    (getDoubleValue("D01901") + getDoubleValue("D02001"))/100*DRF_TOTCOSTI*
                    max(new double[]{df2prar1, df2prar2, df2prar3, df2prar4, df2prar5})
                )
            );
            // The square is divided by 1,000,000 to keep it in the range of the other variables.
            // Example: 2,000,000 squared / 1,000,000 = 4,000,000.
            variabiliReg.addElement(new Double(DRF_TOTCOSTI*DRF_TOTCOSTI/1000000));
            variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI, 0.9)));

            variabiliReg.addElement(new Double(
                CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())*FC));
            variabiliReg.addElement(new Double(
                (CalcoliUtili.getAltriCostiServizi(this.posizione) +
                 CalcoliUtili.getOneriGiornaliOmaggio(this.posizione))*FC));
            variabiliReg.addElement(new Double(
                (CalcoliUtili.getCeServiziEuroMax(this.posizione) +
                 CalcoliUtili.getCeSpsDipEuroAbbattimento(this.posizione) +
                 CalcoliUtili.getAltsCanOmagLibEuro(this.posizione))*FC));

            variabiliReg.addElement(new Double(
                CalcoliUtili.getCeServiziEuroMax(this.posizione)*FC));
            variabiliReg.addElement(new Double(
                CalcoliUtili.getCeSpsDipEuroAbbattimento(this.posizione)*FC));
            // This value adds the unscaled, floored opening/closing difference to the FC-scaled
            // production cost, matching the treatment of DRF_COST_POS in DRF_TOTCOSTI.
            variabiliReg.addElement(new Double(
                max(CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()), 0)*FC +
                max( (getDoubleValue("D05301") + getDoubleValue("D02801") + CalcoliUtili.getEsistenzeUltraArt93(getPosizione())) -
                              (getDoubleValue("D05401") + getDoubleValue("D02901") + CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),
                            0)
            ));
            variabiliReg.addElement(new Double(
                max(CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()), 0)*FC));
            variabiliReg.addElement(new Double(
                CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione())*FC));
            // Only FORMULA_99 is floored at 0. FORMULA_98 is added with its sign before scaling by
            // FC and df2ret.
            variabiliReg.addElement(new Double(
                (max(na.calcola(na.FORMULA_99, getPosizione()), 0)+na.calcola(na.FORMULA_98, getPosizione()))*FC * df2ret));

            variabiliReg.addElement(new Double(
                (CalcoliUtili.getCeServiziEuroMax(this.posizione) +
                 CalcoliUtili.getCeSpsDipEuroAbbattimento(this.posizione))*FC));

            // VBS capped at 0.5, 1, 2, 3 and 5 times the indirect costs
            double maxvbs_50 = 0;
            double maxvbs_100 = 0;
            double maxvbs_200 = 0;
            double maxvbs_300 = 0;
            double maxvbs_500 = 0;
            // Only CV_COSTR_EURO is floored at 0 here. The other four terms enter with their sign,
            // so the total can still be zero or negative.
            double TOT_COSTI_IND = max(CV_COSTR_EURO, 0)
                +CalcoliUtili.getCostoProduzioneServizi(getPosizione())+
                CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())+
                CalcoliUtili.getCeServiziEuroMax(getPosizione())+
                CalcoliUtili.getAltriCostiServizi(getPosizione());
            // With TOT_COSTI_IND zero or negative, every cap falls back to VBS_EURO uncapped. This
            // branch also keeps the ratio tests from dividing by zero or flipping sign on a
            // negative total.
            if (TOT_COSTI_IND>0) {
                // The ratio compares VBS scaled by getPonderazioneMesi() to the indirect costs,
                // and the cap is divided back by the same factor. Example: VBS_EURO 20000,
                // ponderazione 1, TOT_COSTI_IND 10000 gives ratio 2, so maxvbs_500, maxvbs_300 and
                // maxvbs_200 stay 20000, maxvbs_100 becomes 10000 and maxvbs_50 becomes 5000.
                if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 5) {
                    maxvbs_500 = 5*TOT_COSTI_IND/this.getPonderazioneMesi();
                } else {
                    maxvbs_500 = VBS_EURO;
                }
                if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 3) {
                    maxvbs_300 = 3*TOT_COSTI_IND/this.getPonderazioneMesi();
                } else {
                    maxvbs_300 = VBS_EURO;
                }

                if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 2) {
                    maxvbs_200 = 2*TOT_COSTI_IND/this.getPonderazioneMesi();
                } else {
                    maxvbs_200 = VBS_EURO;
                }
                if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 1) {
                    maxvbs_100 = 1*TOT_COSTI_IND/this.getPonderazioneMesi();
                } else {
                    maxvbs_100 = VBS_EURO;
                }
                if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 0.5) {
                    maxvbs_50 = 0.5*TOT_COSTI_IND/this.getPonderazioneMesi();
                } else {
                    maxvbs_50 = VBS_EURO;
                }
            } else {
                maxvbs_50 = VBS_EURO;
                maxvbs_100 = VBS_EURO;
                maxvbs_200 = VBS_EURO;
                maxvbs_300 = VBS_EURO;
                maxvbs_500 = VBS_EURO;
            }

            // maxvbs is floored (1000, 10000 or 100000) before the power, so small or negative VBS
            // values give a fixed minimum instead of NaN from a fractional power. Example:
            // maxvbs_100 of 400 gives sqrt(1000), about 31.62, times ponderazione and FC.
            variabiliReg.addElement(new Double(
                Math.pow(max(maxvbs_100, 1000), 0.5)*this.getPonderazioneMesi()*FC));

            variabiliReg.addElement(new Double(
                Math.pow(max(maxvbs_100, 10000), 0.5)*this.getPonderazioneMesi()*FC));
            variabiliReg.addElement(new Double(
                Math.pow(max(maxvbs_100, 100000), 0.5)*this.getPonderazioneMesi()*FC));
            variabiliReg.addElement(new Double(
                Math.pow(max(maxvbs_200, 1000), 0.5)*this.getPonderazioneMesi()*FC));
            variabiliReg.addElement(new Double(
               Math.pow(max(maxvbs_300, 1000), 0.5)*this.getPonderazioneMesi()*FC));
            variabiliReg.addElement(new Double(
                Math.pow(max(maxvbs_50, 1000), 0.5)*this.getPonderazioneMesi()*FC));
            variabiliReg.addElement(new Double(
                (CalcoliUtili.getCeServiziEuroMax(this.posizione) +
                 CalcoliUtili.getAltsCanOmagLibEuro(this.posizione))*FC));
            variabiliReg.addElement(new Double(
                (CalcoliUtili.getCeServiziEuroMax(this.posizione) +
                    CalcoliUtili.getCeSpsDipEuroAbbattimento(this.posizione)+
                 CalcoliUtili.getAltriCostiServizi(this.posizione) +
                 CalcoliUtili.getOneriGiornaliOmaggio(this.posizione))*FC));
            variabiliReg.addElement(new Double(
                (CV_PROD_POS_COSTR_EURO + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) +
                 CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) +
                 CalcoliUtili.getCeServiziEuroMax(getPosizione()))*FC));

            // These use exponent 0.7 instead of 0.5, with the same floors.
            variabiliReg.addElement(new Double(
                Math.pow(max(maxvbs_100, 1000), 0.7)*this.getPonderazioneMesi()*FC));
            variabiliReg.addElement(new Double(
                Math.pow(max(maxvbs_100, 10000), 0.7)*this.getPonderazioneMesi()*FC));
            variabiliReg.addElement(new Double(
                Math.pow(max(maxvbs_200, 1000), 0.7)*this.getPonderazioneMesi()*FC));
            variabiliReg.addElement(new Double(
                Math.pow(max(maxvbs_300, 10000), 0.7)*this.getPonderazioneMesi()*FC));

            // Linear capped VBS, with the same floors as the power terms.
            variabiliReg.addElement(new Double(
                max(maxvbs_100, 1000)*this.getPonderazioneMesi()*FC));
            variabiliReg.addElement(new Double(
                max(maxvbs_200, 1000)*this.getPonderazioneMesi()*FC));
            variabiliReg.addElement(new Double(
                max(maxvbs_300, 1000)*this.getPonderazioneMesi()*FC));
            variabiliReg.addElement(new Double(
                max(maxvbs_500, 10000)*this.getPonderazioneMesi()*FC));

           // VBS 1000 euro'
            variabiliReg.addElement(new Double(
                getDoubleValue("D00C01_NEW") / 100 *
                (log10(max(maxvbs_100, 1000))*this.getPonderazioneMesi()*
                FC) * df2red
                 + getDoubleValue("D00D01_NEW") / 100 *
                (log10(max(maxvbs_100, 1000))*this.getPonderazioneMesi()*
                FC) * df2red_pro
                 + getDoubleValue("D00E01_NEW") / 100 *
                (log10(max(maxvbs_100, 1000))*this.getPonderazioneMesi()*
                FC)
                 * df2red_reg

                 + getDoubleValue("D00F01_NEW") / 100 *
                (log10(max(maxvbs_100, 1000))*this.getPonderazioneMesi()*
                FC) * df2red1
                 + getDoubleValue("D00G01_NEW") / 100 *
                (log10(max(maxvbs_100, 1000))*this.getPonderazioneMesi()*
                FC) * df2red2
                 + getDoubleValue("D00H01_NEW") / 100 *
                (log10(max(maxvbs_100, 1000))*this.getPonderazioneMesi()*
                FC) * df2red3
           + getDoubleValue("D00I01_NEW") / 100 *
                (log10(max(maxvbs_100, 1000))*this.getPonderazioneMesi()*
                FC) * df2red4
           + getDoubleValue("D00L01_NEW") / 100 *
                (log10(max(maxvbs_100, 1000))*this.getPonderazioneMesi()*
                FC) * df2red5

           + (getDoubleValue("D01901") + getDoubleValue("D02001"))/100 *
                (log10(max(maxvbs_100, 1000))*this.getPonderazioneMesi()*
                FC) *  max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})));


           // VBS 1000 euro'
           variabiliReg.addElement(new Double(
                getDoubleValue("D00C01_NEW") / 100 *
                (log10(max(maxvbs_200, 1000))*this.getPonderazioneMesi()*
                 FC) * df2red
                 + getDoubleValue("D00D01_NEW") / 100 *
                (log10(max(maxvbs_200, 1000))*this.getPonderazioneMesi()*
                FC) * df2red_pro
                 + getDoubleValue("D00E01_NEW") / 100 *
                (log10(max(maxvbs_200, 1000))*this.getPonderazioneMesi()*
                FC)
                 * df2red_reg

                 + getDoubleValue("D00F01_NEW") / 100 *
                (log10(max(maxvbs_200, 1000))*this.getPonderazioneMesi()*
                FC) * df2red1
                 + getDoubleValue("D00G01_NEW") / 100 *
                (log10(max(maxvbs_200, 1000))*this.getPonderazioneMesi()*
                FC) * df2red2
                 + getDoubleValue("D00H01_NEW") / 100 *
                (log10(max(maxvbs_200, 1000))*this.getPonderazioneMesi()*
                FC) * df2red3
           + getDoubleValue("D00I01_NEW") / 100 *
                (log10(max(maxvbs_200, 1000))*this.getPonderazioneMesi()*
                FC) * df2red4
           + getDoubleValue("D00L01_NEW") / 100 *
                (log10(max(maxvbs_200, 1000))*this.getPonderazioneMesi()*
                FC) * df2red5

           + (getDoubleValue("D01901") + getDoubleValue("D02001"))/100 *
                (log10(max(maxvbs_200, 1000))*this.getPonderazioneMesi()*
                FC) *  max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})));


            // VBS 1000 euro'
            variabiliReg.addElement(new Double(
                getDoubleValue("D00C01_NEW") / 100 *
                (log10(max(maxvbs_300, 1000))*this.getPonderazioneMesi()*
                 FC) * df2red
                 + getDoubleValue("D00D01_NEW") / 100 *
                (log10(max(maxvbs_300, 1000))*this.getPonderazioneMesi()*
                FC) * df2red_pro
                 + getDoubleValue("D00E01_NEW") / 100 *
                (log10(max(maxvbs_300, 1000))*this.getPonderazioneMesi()*
                FC)
                 * df2red_reg

                 + getDoubleValue("D00F01_NEW") / 100 *
                (log10(max(maxvbs_300, 1000))*this.getPonderazioneMesi()*
                FC) * df2red1
                 + getDoubleValue("D00G01_NEW") / 100 *
                (log10(max(maxvbs_300, 1000))*this.getPonderazioneMesi()*
                FC) * df2red2
                 + getDoubleValue("D00H01_NEW") / 100 *
                (log10(max(maxvbs_300, 1000))*this.getPonderazioneMesi()*
                FC) * df2red3
           + getDoubleValue("D00I01_NEW") / 100 *
                (log10(max(maxvbs_300, 1000))*this.getPonderazioneMesi()*
                FC) * df2red4
           + getDoubleValue("D00L01_NEW") / 100 *
                (log10(max(maxvbs_300, 1000))*this.getPonderazioneMesi()*
                FC) * df2red5

           + (getDoubleValue("D01901") + getDoubleValue("D02001"))/100 *
                (log10(max(maxvbs_300, 1000))*this.getPonderazioneMesi()*
                FC) *  max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})));


             // VBS 10000 euro'
                variabiliReg.addElement(new Double(
                getDoubleValue("D00C01_NEW") / 100 *
                (log10(max(maxvbs_500, 10000))*this.getPonderazioneMesi()*
                FC) * df2red
                 + getDoubleValue("D00D01_NEW") / 100 *
                (log10(max(maxvbs_500, 10000))*this.getPonderazioneMesi()*
                FC) * df2red_pro
                 + getDoubleValue("D00E01_NEW") / 100 *
                (log10(max(maxvbs_500, 10000))*this.getPonderazioneMesi()*
                FC)
                 * df2red_reg

                 + getDoubleValue("D00F01_NEW") / 100 *
                (log10(max(maxvbs_500, 10000))*this.getPonderazioneMesi()*
                FC) * df2red1
                 + getDoubleValue("D00G01_NEW") / 100 *
                (log10(max(maxvbs_500, 10000))*this.getPonderazioneMesi()*
                FC) * df2red2
                 + getDoubleValue("D00H01_NEW") / 100 *
                (log10(max(maxvbs_500, 10000))*this.getPonderazioneMesi()*
                FC) * df2red3
           + getDoubleValue("D00I01_NEW") / 100 *
                (log10(max(maxvbs_500, 10000))*this.getPonderazioneMesi()*
                FC) * df2red4
           + getDoubleValue("D00L01_NEW") / 100 *
                (log10(max(maxvbs_500, 10000))*this.getPonderazioneMesi()*
                FC) * df2red5

           + (getDoubleValue("D01901") + getDoubleValue("D02001"))/100 *
                (log10(max(maxvbs_500, 10000))*this.getPonderazioneMesi()*
                FC) *  max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})));

        } catch (Exception e) {
        }

        return variabiliReg;
    }
}
