/*
 * Builds input vectors for a Calcolo subclass. getAD returns fifteen values: fourteen read
 * directly from D and Z fields and one computed as the sum of six D fields. getRegressione
 * assembles nine cost, staff and asset entries using two municipal differentials.
 * getDescrizioniGruppiOmogenei returns ten group texts. Exceptions inside each try block are
 * logged, and the partly filled Vector is returned.
 */
package calcolo;

import common.CalcoliUtili;
import common.GestisciFormule;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

public class CalcoloUM24U extends Calcolo {
    public CalcoloUM24U(Hashtable posizione) {
        super(posizione);
    }

    @Override
    public Vector getAD() throws Exception {
        Vector variabiliAD = new Vector();
        try {

            variabiliAD.addElement(new Double(getDoubleValue("D00101")));
            variabiliAD.addElement(new Double(getDoubleValue("D00301")));
            variabiliAD.addElement(new Double(getDoubleValue("D01801")));
            variabiliAD.addElement(new Double(getDoubleValue("D00801")));
            variabiliAD.addElement(new Double(getDoubleValue("D03501")));
            variabiliAD.addElement(new Double(getDoubleValue("D00501")));
            // GestisciFormule.calcolaEspressione evaluates the sum against posizione, so these six
            // fields occupy a single index.
            variabiliAD.addElement(new Double(GestisciFormule.calcolaEspressione("D00601+D01001+D01101+D01201+D01301+D01401", getPosizione())));
            variabiliAD.addElement(new Double(getDoubleValue("D00701")));
            variabiliAD.addElement(new Double(getDoubleValue("Z00801")));
            variabiliAD.addElement(new Double(getDoubleValue("Z00601")));
            variabiliAD.addElement(new Double(getDoubleValue("D03301")));
            variabiliAD.addElement(new Double(getDoubleValue("Z00901")));
            variabiliAD.addElement(new Double(getDoubleValue("D00201")));
            variabiliAD.addElement(new Double(getDoubleValue("Z01201")));
            variabiliAD.addElement(new Double(getDoubleValue("D03201")));

        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }

        return variabiliAD;
    }


    @Override
    public String[] getDescrizioniGruppiOmogenei() {

        // The array length of 10 sets the number of group descriptions.
        String[] strDescGruppiOmogenei = new String[10];
        strDescGruppiOmogenei[0] = "Ingrossi che effettuano vendita sul territorio prevalentemente tramite agenti/venditori";
        strDescGruppiOmogenei[1] = "Ingrossi che effettuano prevalentemente vendita a libero servizio (cash & carry)";
        strDescGruppiOmogenei[2] = "Ingrossi con offerta prevalente di cartone e articoli in carta per uso imballaggio";
        strDescGruppiOmogenei[3] = "Ingrossi con offerta prevalente di forniture per ufficio";
        strDescGruppiOmogenei[4] = "Ingrossi che effettuano prevalentemente vendita al banco";
        strDescGruppiOmogenei[5] = "Ingrossi che effettuano in prevalenza vendita sul territorio";
        strDescGruppiOmogenei[6] = "Ingrossi con vendita al dettaglio";
        strDescGruppiOmogenei[7] = "Ingrossi con offerta prevalente di articoli di cartoleria";
        strDescGruppiOmogenei[8] = "Ingrossi che effettuano in prevalenza vendita al banco per lo pi\u00f9 di cartone e articoli in carta per uso imballaggio";
        strDescGruppiOmogenei[9] = "Ingrossi con offerta prevalente di carta da stampa";
        return strDescGruppiOmogenei;
    }

    @Override
    public Vector getRegressione() throws Exception {
        Vector variabiliReg = new Vector();
        // Obtained outside the try with the month weighting, this instance supplies the two
        // formulas behind SOCI_COL_N.
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
        try {

            // Vettore REGd per la stima delle ULA e dei consumi intermedi
            // Costo variabile del prodotto: KNNUCV se valorizzato e diverso da -1, altrimenti calcolato
            double CV_PROD_POS_EURO = 0D;
            // A present KNNUCV other than "-1" replaces the computed value, while an absent key or
            // "-1" both fall back to CalcoliUtili.getCvProdCondDeltaArt93.
            if (posizione.get("KNNUCV") != null && !((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
                CV_PROD_POS_EURO = new Double(getDoubleValue("KNNUCV"));
            } else {
                CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
            }
            double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuro(getPosizione()) + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));
            double TOT_COSTI = new Double(CV_PROD_POS_EURO + AL_COSTI_SPS_EURO);
            // Only the FORMULA_92 part is clamped at zero before the FORMULA_91 result is added.
            double SOCI_COL_N = new Double(max(0, numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione))
                    + numeroAddetti.calcola(numeroAddetti.FORMULA_91, posizione));
            double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0));

            // df2red and df2ret come from two different differential files keyed on B00101, each
            // rounded to 4 decimals. df2ret scales the staff count and df2red scales the asset
            // logarithm.
            double df2red = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO, "B00101", new String[]{"B00101"}, false), 4);
            double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP3, "B00101", new String[]{"B00101"}, false), 4);

            variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO));
            // Only the product cost is capped here, at 1200000; TOT_COSTI enters uncapped and
            // raised to 0.9.
            variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 1200000)));
            variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
            variabiliReg.addElement(new Double(SOCI_COL_N));
            variabiliReg.addElement(new Double(SOCI_COL_N * df2ret));
            variabiliReg.addElement(new Double(TOT_COSTI));
            variabiliReg.addElement(new Double(Math.pow(TOT_COSTI, 0.9)));
            // Adding 10 to the zero-clamped asset value keeps the logarithm at least 1. For
            // example, VBS_EURO 990 gives log10(1000) = 3, which is then multiplied by pond and
            // df2red.
            variabiliReg.addElement(new Double(log10(VBS_EURO + 10) * (getPonderazioneMesi()) * df2red));
            variabiliReg.addElement(new Double(VBS_EURO * (getPonderazioneMesi())));

        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        return variabiliReg;
    }
}
