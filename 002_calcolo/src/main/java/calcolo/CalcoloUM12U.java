/*
 * Builds, for the position passed to the superclass, an 11-entry description array, a Vector of AD
 * variables and a Vector of regression variables. getAD derives a headcount and selling and
 * storage areas split by whether one or several B00101 units are compiled, then appends raw
 * fields. getRegressione scales cost and headcount inputs by a coefficient from CalcoliUtili when
 * aggi revenue is positive and adds capped, shifted-log and territorial terms. Both Vectors are
 * positional, and an exception is logged and leaves them partly filled.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

public class CalcoloUM12U extends Calcolo {

    public CalcoloUM12U(Hashtable posizione) {
	super(posizione);
    }

    public String[] getDescrizioniGruppiOmogenei() {
	String[] descrizioni = new String[11];
	descrizioni[0] = "Librerie con offerta prevalente di testi universitari";
	descrizioni[1] = "Librerie con offerta prevalente di pubblicazioni religiose";
	descrizioni[2] = "Librerie con offerta prevalente di testi scolastici";
	descrizioni[3] = "Imprese che operano con più punti vendita";
	descrizioni[4] = "Librerie in franchising o affiliate";
	descrizioni[5] = "Librerie con assortimento ampio e despecializzato";
	descrizioni[6] = "Librerie di più grandi dimensioni";
	descrizioni[7] = "Librerie con offerta prevalente di libri nuovi d'occasione";
	descrizioni[8] = "Cartolibrerie";
	descrizioni[9] = "Librerie con offerta preval. di libri di narrat., saggist. e pubbl. per l'infanzia";
	descrizioni[10] = "Liberie con offerta preval. di manuali per uso profess. e pubbl. specialist.";
	return descrizioni;
    }

    public Vector getAD() {
	Vector variabiliAD = new Vector();
	try {
	    // The formula depends on isCodFisc(), and the result is raised to at least
	    // getPonderazioneMesi(): with weight 0.5 a computed 0.2 becomes 0.5.
	    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
	    double ADD_N = 0.0;
	    if (isCodFisc()) {
		ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_93, posizione);
	    } else {
		ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_94, posizione);
	    }

	    ADD_N = max(getPonderazioneMesi(), ADD_N);

	    double ULV_VEN_MQ = 0.0;
	    // Exactly one compiled unit puts the B00401 sum in the single-unit area; more than one
	    // puts it, with the B00501 sum, in the multi-unit areas; zero units leaves all three at 0.
	    if (getUnitaLocaliCompilate(new String[] { "B00101" }) == 1) {
		ULV_VEN_MQ = getSommaUnitaLocali("B00401");
	    } else {
		ULV_VEN_MQ = 0.0;
	    }

	    double MLV_VEN_MQ = 0.0;
	    if (getUnitaLocaliCompilate(new String[] { "B00101" }) > 1) {
		MLV_VEN_MQ = getSommaUnitaLocali("B00401");
	    } else {
		MLV_VEN_MQ = 0.0;
	    }

	    double MLV_MAG_MQ = 0.0;
	    if (getUnitaLocaliCompilate(new String[] { "B00101" }) > 1) {
		MLV_MAG_MQ = getSommaUnitaLocali("B00501");
	    } else {
		MLV_MAG_MQ = 0.0;
	    }

	    // At most one of the first two elements is non-zero: with three units and a positive area
	    // the first is 0 and the second ADD_N, and a zero area sum zeroes its element.
	    if (ULV_VEN_MQ != 0) {
		variabiliAD.addElement(new Double(ADD_N));
	    } else {
		variabiliAD.addElement(new Double(0));
	    }

	    if (MLV_VEN_MQ != 0) {
		variabiliAD.addElement(new Double(ADD_N));
	    } else {
		variabiliAD.addElement(new Double(0));
	    }

	    variabiliAD.addElement(new Double(ULV_VEN_MQ));
	    variabiliAD.addElement(new Double(MLV_VEN_MQ));
	    variabiliAD.addElement(new Double(MLV_MAG_MQ));
	    variabiliAD.addElement(new Double(getDoubleValue("D00201")));
	    variabiliAD.addElement(new Double(getDoubleValue("D00301")));
	    variabiliAD.addElement(new Double(getDoubleValue("D00601")));
	    variabiliAD.addElement(new Double(getDoubleValue("D01001")));
	    variabiliAD.addElement(new Double(getDoubleValue("D01101")));
	    variabiliAD.addElement(new Double(getDoubleValue("D01201")));
	    variabiliAD.addElement(new Double(getDoubleValue("D01301")));
	    variabiliAD.addElement(new Double(getDoubleValue("D01801")));
	    variabiliAD.addElement(new Double(getDoubleValue("D04301")));
	    variabiliAD.addElement(new Double(getDoubleValue("D04701")));
	    variabiliAD.addElement(new Double(getDoubleValue("D02701") * getDoubleValue("D03601")));
	} catch (Exception e) {
	    MetodiUtili.logEccezioni(e);
	}
	return variabiliAD;
    }

    public Vector getRegressione() {
	Vector variabiliReg = new Vector();
	try {
	    // coeffSc stays 1.0 unless aggi revenue is positive and aggiCalcolabili() holds; a
	    // coefficient of 0.2 then reduces every scaled cost and headcount term by 20%.
	    double coeffSc = 1.0;
	    if (CalcoliUtili.getRicaviAggi(posizione) > 0 && aggiCalcolabili()) {
		coeffSc -= CalcoliUtili.calcolaCoefficente(posizione);
	    }
	    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
	    double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuro(getPosizione())
	        + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())).doubleValue()
	        * coeffSc;

	    double CV_PROD_POS_EURO = 0.0;
	    if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
		// By operator precedence only getCostoProduzioneServizi is scaled; the Art93 delta is
		// floored at zero and added unscaled, and the KNNUCV branch is not scaled at all.
		CV_PROD_POS_EURO = new Double(max(0.0, CalcoliUtili.getCvDeltaArt93(getPosizione())) + CalcoliUtili.getCostoProduzioneServizi(posizione)
		    * coeffSc).doubleValue();
	    } else {
		CV_PROD_POS_EURO = getDoubleValue("KNNUCV");
	    }
	    double SOCI_COL_N = new Double(max(0, numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione))
	        + numeroAddetti.calcola(numeroAddetti.FORMULA_91, posizione)).doubleValue()
	        * coeffSc;
	    // AL_COSTI_SPS_EURO is already scaled, so TOT_COSTI combines it with CV_PROD_POS_EURO as
	    // computed above.
	    double TOT_COSTI = new Double(CV_PROD_POS_EURO + AL_COSTI_SPS_EURO).doubleValue();
	    double df2ret = CalcoliUtili.roundSas8(
	        getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP2, "B00101", new String[] { "B00101" }, false), 4);
	    double superficieVendita = getSommaUnitaLocali("B00401");
	    // A zero summed selling area sets df2afve to 0 instead of dividing.
	    double df2afve = superficieVendita == 0 ? 0.0 : CalcoliUtili.roundSas8(
	        getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI, "B00101", new String[] {
	            "B00101"
	        }, "B00401") / superficieVendita, 4);
	    // Only indices 2, 4 and 5 of the FILE_COMTR clusters are read, and the share term below
	    // yields 0 when no unit is compiled.
	    double[] TERPOND = getClustersTerritoriali(SystemPath.FILE_COMTR, new String[] { "B00101" }, false, false);
	    double n3 = TERPOND[2];
	    double n5 = TERPOND[4];
	    double n6 = TERPOND[5];
	    double n = getUnitaLocaliCompilate(new String[] { "B00101" });
	    impostaTerrPonderata(TERPOND);
	    // These elements recompute the CalcoliUtili sums rather than reuse AL_COSTI_SPS_EURO,
	    // applying coeffSc to each.
	    variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(posizione) * coeffSc));
	    variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO));
	    variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuro(posizione) * coeffSc));
	    variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione) * coeffSc));
	    variabiliReg.addElement(new Double(min(TOT_COSTI, 40000)));
	    variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 15000)));
	    variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 30000)));
	    variabiliReg.addElement(new Double(CV_PROD_POS_EURO * df2afve));
	    // The argument is shifted by 10, so a zero value is passed as 10.
	    variabiliReg.addElement(new Double(log10(CV_PROD_POS_EURO + 10)));
	    variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
	    variabiliReg.addElement(new Double(n == 0 ? 0.0 : CV_PROD_POS_EURO * (n3 + n5 + n6) / n));
	    variabiliReg.addElement(new Double(SOCI_COL_N * df2ret));
	    variabiliReg.addElement(new Double((CalcoliUtili.getAltsCanOmagLibEuro(posizione) + CalcoliUtili.getCeServiziEuro(posizione)) * coeffSc));
	    variabiliReg.addElement(new Double(TOT_COSTI));
	    variabiliReg.addElement(new Double(log10(TOT_COSTI + 10)));
	    // Asset value weighted by getPonderazioneMesi() and coeffSc, with no cap applied.
	    variabiliReg.addElement(new Double(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) * getPonderazioneMesi() * coeffSc));
	} catch (Exception e) {
	    MetodiUtili.logEccezioni(e);
	}
	return variabiliReg;
    }

    /**
     * Overrides the inherited method with an immediate return, so coeff_sc has no effect for this
     * class.
     */
    protected void scorporaValoriQuadroAF(double coeff_sc) {
	return;
    }
}
