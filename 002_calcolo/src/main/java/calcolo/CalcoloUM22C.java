/*
 * Builds the input vectors for one Calcolo subclass from the posizione Hashtable given to the
 * constructor. getAD returns ten D-field values. getRegressione derives a total cost, its capped
 * copies, a month-weighted asset value, three declassing terms and a territorial share of the
 * cost. getDescrizioniGruppiOmogenei returns eight fixed group texts. Both vector methods catch
 * any exception, log it through MetodiUtili.logEccezioni and return the Vector filled so far, so a
 * failure yields a shorter vector instead of an error. Each value's index in a Vector is set only
 * by the order of the addElement calls.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM22C extends Calcolo {
    public CalcoloUM22C(Hashtable posizione) {
        super(posizione);
    }

    @Override
    public Vector getAD() throws Exception {

        // Indexes 0 to 9 hold D00101 through D04401 in the order added, so inserting or moving a
        // line shifts the meaning of every later index.
        Vector vettAD = new Vector();
        try {

            vettAD.addElement(new Double(getDoubleValue("D00101"))); //No LN
            vettAD.addElement(new Double(getDoubleValue("D00201"))); //No LN
            vettAD.addElement(new Double(getDoubleValue("D00401"))); //No LN
            vettAD.addElement(new Double(getDoubleValue("D00601"))); //No LN
            vettAD.addElement(new Double(getDoubleValue("D00701"))); //No LN
            vettAD.addElement(new Double(getDoubleValue("D00801"))); //No LN
            vettAD.addElement(new Double(getDoubleValue("D03201"))); //No LN
            vettAD.addElement(new Double(getDoubleValue("D03801"))); //No LN
            vettAD.addElement(new Double(getDoubleValue("D03901"))); //No LN
            vettAD.addElement(new Double(getDoubleValue("D04401"))); //No LN


        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        return vettAD;
    }


    @Override
    public Vector getRegressione() throws Exception {

        Vector vettREG = new Vector();
        try {

            // Costo variabile del prodotto: KNNUCV = -1 usa il valore calcolato (non negativo), altrimenti KNNUCV
            double CVPROD = CalcoliUtili.getCvProdDeltaArt93(posizione);
            // KNNUCV is read as a String. A case-insensitive "-1" selects the computed value
            // clamped at zero, and any other value is used as given, so only that second branch
            // can leave CVPROD negative.
            if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
                CVPROD = max(0, CalcoliUtili.getCvProdDeltaArt93(posizione));
            } else {
                CVPROD = getDoubleValue("KNNUCV");
            }

            double TOTSER_CANOM_LIB = CalcoliUtili.getSpeseAcquistiServizi(posizione) + CalcoliUtili.getAltriCostiServizi(posizione) +
                    CalcoliUtili.getCostoGodBeniTerLocazione(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione);

            double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);

            // A negative CVPROD is left out instead of being subtracted: with CVPROD -500,
            // services 20000 and staff share 10000, TOT_COSTI is 30000, not 29500.
            double TOT_COSTI = CVPROD < 0 ? TOTSER_CANOM_LIB + QF_SPS_DIP_EURO : CVPROD + TOTSER_CANOM_LIB + QF_SPS_DIP_EURO;


            // Vettore dei costi: totale e totale limitato alle varie soglie
            vettREG.addElement(new Double(TOT_COSTI));
            // The caps rise in order, so for TOT_COSTI 120000 the entries are 30000, 80000, 90000,
            // 120000, and 120000 for every later cap; a cost above 1500000 leaves all eight capped
            // entries at their thresholds.
            vettREG.addElement(new Double(min(TOT_COSTI, 30000)));
            vettREG.addElement(new Double(min(TOT_COSTI, 80000)));
            vettREG.addElement(new Double(min(TOT_COSTI, 90000)));
            vettREG.addElement(new Double(min(TOT_COSTI, 150000)));
            vettREG.addElement(new Double(min(TOT_COSTI, 180000)));
            vettREG.addElement(new Double(min(TOT_COSTI, 300000)));
            vettREG.addElement(new Double(min(TOT_COSTI, 350000)));
            vettREG.addElement(new Double(min(TOT_COSTI, 1500000)));


            // Valore dei beni strumentali mobili + maggior VBS, ponderato sui mesi di attività
            double pond = getPonderazioneMesi();
            double MAGG_VBS = getDoubleValue("MaggiorVBS");
            // Only the movable-asset part is clamped at zero. MaggiorVBS is added unclamped before
            // the sum is multiplied by pond, and pond is reused in the declassing terms below.
            double VBS = max(0, CalcoliUtili.getBeniStrumentaliMobili(posizione)) + MAGG_VBS;
            vettREG.addElement(new Double(VBS * pond));

        /*  Declassamento dalle classi di adeguamento:
            DECLA1 = (A00702+A00802)*0.01;
            DECLA2 = MAX((A01102+A01202)*0.01-PONDMESI,0)+(A00902+A01002)*0.01;
            DECLA3 = MAX((A01102+A01202)*0.01-PONDMESI,0)+
                     (A00702+A00802)*0.01+ (A00902+A01002)*0.01;
        */
            vettREG.addElement(new Double((getDoubleValue("A00702") + getDoubleValue("A00802")) / 100));
            // Field sums are divided by 100, matching the 0.01 factors in the formula comment
            // above. For example, A01102 + A01202 = 150 gives 1.5; minus pond 1.0 this leaves 0.5,
            // and any result below zero counts as 0.
            vettREG.addElement(new Double(Math.max((getDoubleValue("A01102") + getDoubleValue("A01202")) / 100 - pond, 0) +
                    (getDoubleValue("A00902") + getDoubleValue("A01002")) / 100));
            // This third term is exactly the previous two entries added together: the clamped
            // A01102/A01202 part plus both unclamped pairs.
            vettREG.addElement(new Double(Math.max((getDoubleValue("A01102") + getDoubleValue("A01202")) / 100 - pond, 0)
                    + (getDoubleValue("A00702") + getDoubleValue("A00802")) / 100 + (getDoubleValue("A00902") + getDoubleValue("A01002")) / 100));


        /* REGd vettore delle classi territoriali*/

            double[] TERPOND = getClustersTerritoriali("sm21ter.txt", new String[]{"B00301", "B00401", "B00501"}, false, true);
            // impostaTerrPonderata receives the same array whose entries 0 and 3 weight the last
            // vector entry.
            impostaTerrPonderata(TERPOND);

            // n is taken over the same three B keys passed to getClustersTerritoriali, and the
            // last entry divides by it.
            double n = getUnitaLocaliCompilate(new String[]{"B00301", "B00401", "B00501"});

            // For example, TOT_COSTI 60000 with entries 0.2 and 0.1 and n = 2 gives 60000 * 0.3 /
            // 2 = 9000.
            vettREG.addElement(new Double(TOT_COSTI * (TERPOND[0] + TERPOND[3]) / n));

        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }

        return vettREG;
    }


    @Override
    public String[] getDescrizioniGruppiOmogenei() {

        // The array length of 8 is the number of group descriptions returned.
        String[] strDescGruppiOmogenei = new String[8];
        strDescGruppiOmogenei[0] = "Ingrossi che commercializzano prevalentemente mobili ed articoli di arredamento per la casa perlopi\u00f9 con vendita sul territorio";
        strDescGruppiOmogenei[1] = "Ingrossi che commercializzano prevalentemente mobili, attrezzature ed articoli per l'ufficio perlopi\u00f9 con vendita sul territorio";
        strDescGruppiOmogenei[2] = "Ingrossi con offerta ampia che vendono prevalentemente sul territorio";
        strDescGruppiOmogenei[3] = "Ingrossi con vendita prevalentemente al dettaglio";
        strDescGruppiOmogenei[4] = "Ingrossi con vendita prevalentemente a libero servizio";
        strDescGruppiOmogenei[5] = "Ingrossi con vendita prevalentemente sul territorio tramite agenti/rappresentanti";
        strDescGruppiOmogenei[6] = "Ingrossi con vendita prevalentemente al banco";
        strDescGruppiOmogenei[7] = "Ingrossi che si approvvigionano prevalentemente da imprese all'estero";

        return strDescGruppiOmogenei;
    }
}
