/*
 * Builds input vectors for a Calcolo subclass. getAD returns eight D and Z field values.
 * getRegressione returns a total cost, three capped copies and a territorial share of that cost.
 * getDescrizioniGruppiOmogenei returns four group texts. The territorial weights are read and
 * passed to impostaTerrPonderata before any cost is computed, and exceptions in either vector
 * method are logged with the partial Vector returned.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

public class CalcoloUM25A extends Calcolo {
    public CalcoloUM25A(Hashtable posizione) {
        super(posizione);
    }

    @Override
    public Vector getAD() throws Exception {

        Vector vettAD = new Vector();
        try {

            vettAD.addElement(new Double(getDoubleValue("D00101")));
            vettAD.addElement(new Double(getDoubleValue("D00201")));
            vettAD.addElement(new Double(getDoubleValue("D00301")));
            vettAD.addElement(new Double(getDoubleValue("D00501")));
            vettAD.addElement(new Double(getDoubleValue("D02501")));
            vettAD.addElement(new Double(getDoubleValue("D03502")));
            vettAD.addElement(new Double(getDoubleValue("D03601")));
            vettAD.addElement(new Double(getDoubleValue("Z00201")));


        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }


        return vettAD;
    }


    @Override
    public Vector getRegressione() throws Exception {

        Vector vettREG = new Vector();
        try {

            double[] TERPOND = getClustersTerritoriali(SystemPath.FILE_SM21TER, new String[]{"B00301", "B00401", "B00501"}, false, true);
            // Because this call comes first, the territorial setting is stored even if a later
            // cost call throws.
            impostaTerrPonderata(TERPOND);

            // Costo variabile del prodotto: KNNUCV = -1 usa il valore calcolato (non negativo), altrimenti KNNUCV
            double CVPROD = CalcoliUtili.getCvProdDeltaArt93(posizione);

            // "-1" picks the computed value clamped at zero. Otherwise KNNUCV is used directly and
            // may be negative, in which case TOT_COSTI leaves it out.
            if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
                CVPROD = max(0, CalcoliUtili.getCvProdDeltaArt93(posizione));
            } else {
                CVPROD = getDoubleValue("KNNUCV");
            }

            double TOTSER_CANOM_LIB = CalcoliUtili.getSpeseAcquistiServizi(posizione) + CalcoliUtili.getAltriCostiServizi(posizione) +
                    CalcoliUtili.getCostoGodBeniTerLocazione(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione);

            double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);

            double TOT_COSTI = CVPROD < 0 ? TOTSER_CANOM_LIB + QF_SPS_DIP_EURO : CVPROD + TOTSER_CANOM_LIB + QF_SPS_DIP_EURO;

            vettREG.addElement(new Double(TOT_COSTI));
            // For example, TOT_COSTI 95000 gives 90000, 95000 and 95000 for the three caps.
            vettREG.addElement(new Double(min(TOT_COSTI, 90000)));
            vettREG.addElement(new Double(min(TOT_COSTI, 100000)));
            vettREG.addElement(new Double(min(TOT_COSTI, 120000)));

            double n = getUnitaLocaliCompilate(new String[]{"B00301", "B00401", "B00501"});

            // Costi ripartiti sulle classi territoriali ponderate
            double app = TOT_COSTI * (TERPOND[0] + TERPOND[3]) / n;

            vettREG.addElement(new Double(app));

        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        return vettREG;
    }


    @Override
    public String[] getDescrizioniGruppiOmogenei() {

        // The array length of 4 sets the number of group descriptions.
        String[] strDescGruppiOmogenei = new String[4];
        strDescGruppiOmogenei[0] = "Ingrossi con vendita prevalentemente a libero servizio";
        strDescGruppiOmogenei[1] = "Ingrossi con vendita prevalentemente al banco";
        strDescGruppiOmogenei[2] = "Ingrossi con vendita prevalentemente sul territorio tramite agenti/venditori";
        strDescGruppiOmogenei[3] = "Ingrossi con vendita prevalentemente su catalogo o tramite rete telematica, via fax, modem, ecc.";

        return strDescGruppiOmogenei;
    }
}
