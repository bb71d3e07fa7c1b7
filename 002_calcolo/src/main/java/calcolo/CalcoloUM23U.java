/*
 * Builds input vectors for another Calcolo subclass from posizione. getAD lists 24 D-field values
 * followed by two 0/1 flags. getRegressione combines cost totals and capped costs, a staff count
 * scaled by a municipal differential, and a month-weighted asset value into eleven entries.
 * getDescrizioniGruppiOmogenei returns twelve group texts. NumeroAddetti is obtained before the
 * try block, so an unchecked exception there reaches the caller; failures inside either try are
 * logged, and the partly filled Vector is returned.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

public class CalcoloUM23U extends Calcolo {

    public CalcoloUM23U(Hashtable posizione) {

        super(posizione);

    }

    @Override
    public Vector getAD() {

        Vector variabiliAD = new Vector();
        try {

            variabiliAD.addElement(new Double(getDoubleValue("D00201")));
            variabiliAD.addElement(new Double(getDoubleValue("D00301")));
            variabiliAD.addElement(new Double(getDoubleValue("D00601")));
            variabiliAD.addElement(new Double(getDoubleValue("D00701")));
            variabiliAD.addElement(new Double(getDoubleValue("D00801")));
            variabiliAD.addElement(new Double(getDoubleValue("D01101")));
            variabiliAD.addElement(new Double(getDoubleValue("D01201")));
            variabiliAD.addElement(new Double(getDoubleValue("D01301")));
            variabiliAD.addElement(new Double(getDoubleValue("D01401")));
            variabiliAD.addElement(new Double(getDoubleValue("D01501")));
            variabiliAD.addElement(new Double(getDoubleValue("D01601")));
            variabiliAD.addElement(new Double(getDoubleValue("D01801")));
            variabiliAD.addElement(new Double(getDoubleValue("D01901")));
            variabiliAD.addElement(new Double(getDoubleValue("D02801")));
            variabiliAD.addElement(new Double(getDoubleValue("D02901")));
            variabiliAD.addElement(new Double(getDoubleValue("D03001")));
            variabiliAD.addElement(new Double(getDoubleValue("D03101")));
            variabiliAD.addElement(new Double(getDoubleValue("D03201")));
            variabiliAD.addElement(new Double(getDoubleValue("D03301")));
            variabiliAD.addElement(new Double(getDoubleValue("D03701")));
            variabiliAD.addElement(new Double(getDoubleValue("D03801")));
            variabiliAD.addElement(new Double(getDoubleValue("D03901")));
            variabiliAD.addElement(new Double(getDoubleValue("D05401")));
            variabiliAD.addElement(new Double(getDoubleValue("D05801")));
            // Indicatori: D00301 > 80 e D00901 > 50, distinti per D05401 positivo o nullo
            if ((getDoubleValue("D05401") > 0) && (getDoubleValue("D00301") > 80) && (getDoubleValue("D00901") > 50)) {
                variabiliAD.addElement(new Double(1));
            } else {
                variabiliAD.addElement(new Double(0));
            }

            if ((getDoubleValue("D05401") == 0) && (getDoubleValue("D00301") > 80) && (getDoubleValue("D00901") > 50)) {
                variabiliAD.addElement(new Double(1));
            } else {
                variabiliAD.addElement(new Double(0));
            }

        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        return variabiliAD;
    }


    @Override
    public String[] getDescrizioniGruppiOmogenei() {

        // The array length of 12 sets the number of group descriptions.
        String[] strDescGruppiOmogenei = new String[12];

        strDescGruppiOmogenei[0] = "Ingrossi che effettuano in prevalenza la vendita di prodotti per protesi e ortesi";
        strDescGruppiOmogenei[1] = "Ingrossi che effettuano in prevalenza la vendita sul territorio per lo pi\u00f9 di presidi medico chirurgici";
        strDescGruppiOmogenei[2] = "Ingrossi che effett. in preval. vendita di integratori alimentari, prod. cosmetici e di profumeria, prod. di erboristeria e med. omeopatici";
        strDescGruppiOmogenei[3] = "Ingrossi che effettuano in prevalenza la vendita di strumenti e attrezzature medicali elettronici/computerizzati";
        strDescGruppiOmogenei[4] = "Ingrossi che effettuano in prevalenza la vendita di articoli per ortopedie";
        strDescGruppiOmogenei[5] = "Ingrossi che effettuano in prevalenza la vendita di articoli per sanitarie";
        strDescGruppiOmogenei[6] = "Ingrossi che effettuano in prevalenza la vend. sul territorio tramite agenti/vend. per lo pi\u00f9 di presidi medico chirurgici";
        strDescGruppiOmogenei[7] = "Ingrossi che vendono prevalentemente materiali di consumo dentale";
        strDescGruppiOmogenei[8] = "Ingrossi che effettuano in prevalenza la vendita di strumenti e attrezzature medicali";
        strDescGruppiOmogenei[9] = "Ingrossi che effettuano in prevalenza la vendita di specialit\u00e0 medicinali ad uso veterinario";
        strDescGruppiOmogenei[10] = "Ingrossi che effettuano in prevalenza la vendita al banco per lo pi\u00f9 di articoli per sanitarie";
        strDescGruppiOmogenei[11] = "Ingrossi che effettuano in prevalenza la vendita di specialit\u00e0 medicinali ad uso umano";

        return strDescGruppiOmogenei;
    }

    @Override
    public Vector getRegressione() {

        Vector variabiliReg = new Vector();
        // Built from the current month weighting, this instance supplies the FORMULA_91 and
        // FORMULA_92 results used for SOCI_COL_N.
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
        try {
            // Vettore REGd per la stima delle ULA e dei consumi intermedi

            double SOCI_COL_N = new Double(max(0, numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione)) + numeroAddetti.calcola(numeroAddetti.FORMULA_91, posizione));
            double CV_PROD_POS_EURO = 0D;

            // "-1" keeps the computed value alone, while any other KNNUCV is added to the computed
            // value instead of replacing it. For example, a computed 50000 and KNNUCV 2000 give
            // 52000.
            if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
                CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
            } else {
                CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()) + getDoubleValue("KNNUCV"));
            }

            // The three CalcoliUtili sums form the non-product costs. They are emitted on their
            // own as the first entry and also feed TOT_COSTI.
            double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuro(getPosizione()) + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));
            double TOT_COSTI = new Double(CV_PROD_POS_EURO + AL_COSTI_SPS_EURO);
            double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0));

            // The differential is read from the SystemPath.FILE_DIFFERENZIALI_SMCOMP3 file for key
            // B00101 and rounded to 4 decimals by roundSas8 before it scales the staff count.
            double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP3, "B00101", new String[]{"B00101"}, false), 4);

            variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO));
            // With TOT_COSTI 1000000, the two caps give 1000000 and 800000; the product-cost caps
            // of 80000 and 900000 below work the same way.
            variabiliReg.addElement(new Double(min(TOT_COSTI, 1200000)));
            variabiliReg.addElement(new Double(min(TOT_COSTI, 800000)));
            variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 80000)));
            variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 900000)));
            variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
            variabiliReg.addElement(new Double(SOCI_COL_N * df2ret));
            variabiliReg.addElement(new Double(TOT_COSTI));
            // These are two curvature terms: TOT_COSTI raised to 0.9, and its square divided by
            // one million, so 500000 gives 250000.
            variabiliReg.addElement(new Double(Math.pow(TOT_COSTI, 0.9)));
            variabiliReg.addElement(new Double(pow2(TOT_COSTI) / 1000000));
            // VBS_EURO was clamped at zero above, so this entry is never negative for a
            // non-negative month weighting.
            variabiliReg.addElement(new Double(VBS_EURO * (getPonderazioneMesi())));


        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        return variabiliReg;
    }
}
