/*
 * Builds three outputs for the position passed to the superclass: a Vector of AD variables, a
 * fixed 24-entry description array and a Vector of regression variables. getAD evaluates five
 * field-sum expressions with GestisciFormule and scales them by D04001, D04101 or D04201 divided
 * by 100, then appends raw fields. getRegressione derives cost totals, a headcount, capped asset
 * values and territorial and municipal factors through CalcoliUtili, NumeroAddetti and the
 * inherited cluster helpers. Both Vectors are positional, so element order carries their meaning,
 * and an exception is logged and the partly filled Vector returned.
 */
package calcolo;

import common.CalcoliUtili;
import common.GestisciFormule;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

public class CalcoloUM11U extends Calcolo {
    public CalcoloUM11U(Hashtable posizione) {
	super(posizione);
    }

    /**
     * A failing expression or field lookup stops the method at that point, so the returned Vector
     * holds only the elements added before the exception was logged.
     */
    public Vector getAD() {
	Vector variabiliAD = new Vector();
	try {
	    // The five group totals are sums evaluated against the position; each is reused both in
	    // the maximum below and in several scaled elements.
	    double color = (new Double(GestisciFormule.calcolaEspressione("D01401+D01501+D01601+D01701+D01801+D01901+D02001", getPosizione())))
	        .doubleValue();
	    double termo = (new Double(GestisciFormule.calcolaEspressione("D00301+D00801+D02301", getPosizione()))).doubleValue();
	    double costr = (new Double(GestisciFormule.calcolaEspressione("D00701+D01301+D02401+D02501+D03001", getPosizione()))).doubleValue();
	    double legn = (new Double(GestisciFormule.calcolaEspressione("D01001+D01101+D01201", getPosizione()))).doubleValue();
	    double ferra = (new Double(GestisciFormule.calcolaEspressione("D00101+D00401+D00501+D00601+D02201+D02801", getPosizione()))).doubleValue();
	    // The seven candidates for the maximum are the five totals plus the single fields D00901
	    // and D00201.
	    double[] valoriDESP_TERRI = new double[7];
	    valoriDESP_TERRI[0] = color;
	    valoriDESP_TERRI[1] = termo;
	    valoriDESP_TERRI[2] = costr;
	    valoriDESP_TERRI[3] = legn;
	    valoriDESP_TERRI[4] = ferra;
	    valoriDESP_TERRI[5] = getDoubleValue("D00901");
	    valoriDESP_TERRI[6] = getDoubleValue("D00201");
	    // MaxValore feeds the three (100 - MaxValore) elements: if the largest of the seven is 70
	    // and D04101 is 50, the D04101 remainder element is 30 * 50 / 100 = 15.
	    double MaxValore = new Double(max(valoriDESP_TERRI)).doubleValue();
	    // From here each element's index is its identity; the first six scale by D04101 and the
	    // later D04001 and D04201 terms interleave, so inserting or moving a line shifts every
	    // later position.
	    variabiliAD.addElement(new Double(getDoubleValue("D00901") * getDoubleValue("D04101") / 100));
	    variabiliAD.addElement(new Double(color * getDoubleValue("D04101") / 100));
	    variabiliAD.addElement(new Double(termo * getDoubleValue("D04101") / 100));
	    variabiliAD.addElement(new Double(costr * getDoubleValue("D04101") / 100));
	    variabiliAD.addElement(new Double(legn * getDoubleValue("D04101") / 100));
	    variabiliAD.addElement(new Double(ferra * getDoubleValue("D04101") / 100));
	    variabiliAD.addElement(new Double(getDoubleValue("D00901") * getDoubleValue("D04001") / 100));
	    variabiliAD.addElement(new Double(termo * getDoubleValue("D04001") / 100));
	    variabiliAD.addElement(new Double(costr * getDoubleValue("D04001") / 100));
	    variabiliAD.addElement(new Double(color * getDoubleValue("D04001") / 100));
	    variabiliAD.addElement(new Double((100 - MaxValore) * getDoubleValue("D04101") / 100));
	    variabiliAD.addElement(new Double(legn * getDoubleValue("D04001") / 100));
	    variabiliAD.addElement(new Double(costr * getDoubleValue("D04201") / 100));
	    variabiliAD.addElement(new Double(ferra * getDoubleValue("D04001") / 100));
	    // Strictly greater than 60 gives 1.0, so a D06501 of exactly 60 yields 0.0; the raw D06501
	    // is also appended further down.
	    if (getDoubleValue("D06501") > 60) {
		variabiliAD.addElement(new Double(1.0));
	    } else {
		variabiliAD.addElement(new Double(0.0));
	    }
	    variabiliAD.addElement(new Double(termo * getDoubleValue("D04201") / 100));
	    variabiliAD.addElement(new Double(legn * getDoubleValue("D04201") / 100));
	    variabiliAD.addElement(new Double(color * getDoubleValue("D04201") / 100));
	    variabiliAD.addElement(new Double(ferra * getDoubleValue("D04201") / 100));
	    variabiliAD.addElement(new Double((100 - MaxValore) * getDoubleValue("D04001") / 100));
	    variabiliAD.addElement(new Double(getDoubleValue("D06801")));
	    variabiliAD.addElement(new Double((100 - MaxValore) * getDoubleValue("D04201") / 100));
	    variabiliAD.addElement(new Double(getDoubleValue("D06701")));
	    variabiliAD.addElement(new Double(getDoubleValue("D07001")));
	    variabiliAD.addElement(new Double(getDoubleValue("Z00201")));
	    variabiliAD.addElement(new Double(getDoubleValue("D06501")));
	    variabiliAD.addElement(new Double(getDoubleValue("D03301")));
	    variabiliAD.addElement(new Double(getDoubleValue("D04401")));
	    variabiliAD.addElement(new Double(getDoubleValue("D00201")));
	    variabiliAD.addElement(new Double(getDoubleValue("D04601")));
	    variabiliAD.addElement(new Double(getDoubleValue("D03201")));
	    variabiliAD.addElement(new Double(getDoubleValue("D04501")));
	} catch (Exception e) {
	    MetodiUtili.logEccezioni(e);
	}
	return variabiliAD;
    }

    /**
     * Returns a new array on each call, with every description fixed to its index.
     */
    public String[] getDescrizioniGruppiOmogenei() {
	String[] descrizioni = new String[24];
	descrizioni[0] = "Colorifici con vendita al banco";
	descrizioni[1] = "Punti vendita di prodotti in legno con vendita al banco";
	descrizioni[2] = "Grossisti despecializzati con vendita al banco";
	descrizioni[3] = "Grossisti importatori da Paesi non appartenenti all’Unione Europea";
	descrizioni[4] = "Punti vendita al dettaglio di vernici e colori";
	descrizioni[5] = "Grossisti di materiale termoidraulico con vendita al banco";
	descrizioni[6] = "Punti vendita al dettaglio di piastrelle, pavimenti, materiali da costruzione e rubinetteria";
	descrizioni[7] = "Punti vendita con ampia offerta di servizi";
	descrizioni[8] = "Grossisti di legname con vendita sul territorio";
	descrizioni[9] = "Grossisti di ferramenta con vendita al banco";
	descrizioni[10] = "Punti vendita al dettaglio di ferramenta";
	descrizioni[11] = "Punti vendita al dettaglio di prodotti in legno";
	descrizioni[12] = "Grossisti di materiale termoidraulico con vendita sul territorio";
	descrizioni[13] = "Punti vendita associati a gruppi d’acquisto, in franchising o in affiliazione commerciale";
	descrizioni[14] = "Grossisti despecializzati con vendita sul territorio";
	descrizioni[15] = "Grossisti di ferramenta con vendita sul territorio";
	descrizioni[16] = "Grossisti di legname con vendita al banco";
	descrizioni[17] = "Grossisti di materiale edile con vendita sul territorio";
	descrizioni[18] = "Punti vendita al dettaglio con assortimento despecializzato";
	descrizioni[19] = "Punti vendita di prodotti in legno con vendita sul territorio";
	descrizioni[20] = "Punti vendita al dettaglio di materiale termoidraulico";
	descrizioni[21] = "Punti vendita di materiale elettrico";
	descrizioni[22] = "Grossisti di materiale edile con vendita al banco";
	descrizioni[23] = "Colorifici con vendita sul territorio";
	return descrizioni;
    }

    /**
     * The NumeroAddetti instance is obtained before the try block, so a failure there is not
     * caught here; failures inside are logged and the partial Vector returned.
     */
    public Vector getRegressione() {
	Vector variabiliReg = new Vector();
	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
	try {
	    double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuro(getPosizione())
	        + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())).doubleValue();
	    double CV_PROD_POS_EURO = 0.0;
	    // A KNNUCV of "-1" makes CalcoliUtili compute the value; otherwise the KNNUCV field itself
	    // is read as a number.
	    if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
		CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione())).doubleValue();
	    } else {
		CV_PROD_POS_EURO = new Double(getDoubleValue("KNNUCV")).doubleValue();
	    }
	    // Only the FORMULA_92 headcount is floored at zero before FORMULA_91 is added, so a
	    // negative FORMULA_91 result still lowers the total.
	    double SOCI_COL_N = new Double(max(0, numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione)) + numeroAddetti.calcola(numeroAddetti.FORMULA_91,
	        posizione)).doubleValue();
	    // Denominator for the asset caps; F01701 enters here but not AL_COSTI_SPS_EURO.
	    double TOT_COSTI_IND = new Double(CV_PROD_POS_EURO + CalcoliUtili.getCeServiziEuro(getPosizione())
	        + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) + getDoubleValue("F01701")).doubleValue();
	    double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0.0)).doubleValue();
	    double MAXVBS_EURO_25 = 0.0;
	    double MAXVBS_EURO_50 = 0.0;
	    // Caps the weighted asset value against TOT_COSTI_IND: with weight 1 and TOT_COSTI_IND
	    // 100000, VBS 20000 leaves both at 20000, VBS 30000 gives 25000 and 30000, VBS 60000 gives
	    // 25000 and 50000. A non-positive TOT_COSTI_IND skips the ratio and leaves both uncapped.
	    if (TOT_COSTI_IND > 0) {
		if ((VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND > 0.25 && (VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND <= 0.50) {
		    MAXVBS_EURO_25 = new Double(0.25 * TOT_COSTI_IND / getPonderazioneMesi()).doubleValue();
		    MAXVBS_EURO_50 = new Double(VBS_EURO).doubleValue();
		} else if ((VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND > 0.50) {
		    MAXVBS_EURO_50 = new Double(0.50 * TOT_COSTI_IND / getPonderazioneMesi()).doubleValue();
		    MAXVBS_EURO_25 = new Double(0.25 * TOT_COSTI_IND / getPonderazioneMesi()).doubleValue();
		} else {
		    MAXVBS_EURO_50 = new Double(VBS_EURO).doubleValue();
		    MAXVBS_EURO_25 = new Double(VBS_EURO).doubleValue();
		}
	    } else {
		MAXVBS_EURO_50 = new Double(VBS_EURO).doubleValue();
		MAXVBS_EURO_25 = new Double(VBS_EURO).doubleValue();
	    }
	    // TERPOND comes from FILE_SM21TER with the last flag true, TERSPEC from FILE_COMTR with it
	    // false; their entries are divided by the compiled unit count n below.
	    double[] TERPOND = getClustersTerritoriali(SystemPath.FILE_SM21TER, new String[] {
		"B00101"
	    }, false, true);
	    double[] TERSPEC = getClustersTerritoriali(SystemPath.FILE_COMTR, new String[] {
		"B00101"
	    }, false, false);
	    double nc1 = TERSPEC[0];
	    double nc3 = TERSPEC[2];
	    double nc4 = TERSPEC[3];
	    double nc5 = TERSPEC[4];
	    double nc6 = TERSPEC[5];
	    impostaTerrPonderata(TERSPEC, 1);
	    double n1 = TERPOND[0];
	    double n3 = TERPOND[2];
	    double n4 = TERPOND[3];
	    double n5 = TERPOND[4];
	    double n = getUnitaLocaliCompilate(new String[] {
		"B00101"
	    });
	    // Municipal differential sum, rounded to 4 decimals by roundSas8; it multiplies the
	    // headcount element.
	    double df2ret = CalcoliUtili
	        .roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP2, "B00101", new String[] { "B00101" }, false),
	            4);
	    // Product of municipal differentials weighted by B00401, divided by the summed B00401 of
	    // all units and rounded to 4 decimals; it multiplies CV_PROD_POS_EURO.
	    double df2afve = CalcoliUtili.roundSas8(
	        getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI, "B00101", new String[] {
	            "B00101"
	        }, "B00401") / getSommaUnitaLocali("B00401"), 4);
	    impostaTerrPonderata(TERPOND, 2);
	    variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO));
	    variabiliReg.addElement(new Double(CV_PROD_POS_EURO * df2afve));
	    variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
	    // Share terms: with n = 4 and nc1 + nc4 = 2 the element is CV_PROD_POS_EURO * 0.5.
	    variabiliReg.addElement(new Double(CV_PROD_POS_EURO * ((nc1 + nc4) / n)));
	    variabiliReg.addElement(new Double(CV_PROD_POS_EURO * ((nc3 + nc5 + nc6) / n)));
	    variabiliReg.addElement(new Double(CV_PROD_POS_EURO * ((n1 + n4) / n)));
	    variabiliReg.addElement(new Double(CV_PROD_POS_EURO * ((n3 + n5) / n)));
	    // Fields act as hundredths of CV_PROD_POS_EURO: a D04501 of 20 on 50000 gives 10000.
	    variabiliReg.addElement(new Double(getDoubleValue("D04501") * CV_PROD_POS_EURO / 100));
	    variabiliReg.addElement(new Double(getDoubleValue("D01901") * CV_PROD_POS_EURO / 100));
	    variabiliReg.addElement(new Double(getDoubleValue("D08101") * CV_PROD_POS_EURO / 100));
	    variabiliReg.addElement(new Double(getDoubleValue("Z00201") * CV_PROD_POS_EURO / 100));
	    variabiliReg.addElement(new Double(getDoubleValue("D05201") * CV_PROD_POS_EURO / 100));
	    variabiliReg.addElement(new Double(getDoubleValue("D04601") * CV_PROD_POS_EURO / 100));
	    variabiliReg.addElement(new Double(getDoubleValue("D04801") * CV_PROD_POS_EURO / 100));
	    variabiliReg.addElement(new Double(getDoubleValue("D05301") * CV_PROD_POS_EURO / 100));
	    // A CV_PROD_POS_EURO of 35000 gives 35000, 30000, 35000, 35000 and 35000 for the five caps
	    // in order.
	    variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 250000)));
	    variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 30000)));
	    variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 40000)));
	    variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 45000)));
	    variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 50000)));
	    variabiliReg.addElement(new Double(getDoubleValue("D01001") * CV_PROD_POS_EURO / 100));
	    variabiliReg.addElement(new Double(getDoubleValue("D03001") * CV_PROD_POS_EURO / 100));
	    variabiliReg.addElement(new Double(SOCI_COL_N * df2ret));
	    variabiliReg.addElement(new Double(Math.pow((CV_PROD_POS_EURO + AL_COSTI_SPS_EURO), 0.90)));
	    // Multiplying by getPonderazioneMesi() undoes the division inside the caps, so a capped
	    // element equals 25% or 50% of TOT_COSTI_IND: weight 0.5, TOT_COSTI_IND 100000 and VBS
	    // 120000 give 50000 for the last element.
	    variabiliReg.addElement(new Double(MAXVBS_EURO_25 * getPonderazioneMesi()));
	    variabiliReg.addElement(new Double(MAXVBS_EURO_50 * getPonderazioneMesi()));
	} catch (Exception e) {
	    MetodiUtili.logEccezioni(e);
	}
	return variabiliReg;
    }
}
