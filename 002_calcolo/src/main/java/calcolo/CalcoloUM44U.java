/*
 * Builds the scoring inputs for one position. getAD appends twenty values and getRegressione
 * eighteen, each to a Vector whose index order is what counts, and getDescrizioniGruppiOmogenei
 * lists ten group labels. Values are read from the Hashtable given to the constructor, through
 * Calcolo helpers, CalcoliUtili and a formula evaluator. Both vector methods log any exception and
 * return the partial vector built up to that point.
 */
package calcolo;

import common.CalcoliUtili;
import common.GestisciFormule;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

public class CalcoloUM44U extends Calcolo {

	/**
	 * Costruttore
	 * 
	 * @param posizione
	 */
	public CalcoloUM44U(Hashtable posizione) {
		super(posizione);
	}

	@Override
	public Vector getAD() throws Exception {

		Vector variabiliAD = new Vector();

		try {
			// The first slot always exists, holding D03801 or 0, so the positions after it do not
			// shift whichever branch runs.
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

			//D03801 counts only when D04201 is set
			if (getDoubleValue("D04201") == 1)
				variabiliAD.addElement(new Double(getDoubleValue("D03801")));
			else
				variabiliAD.addElement(new Double(0));

			variabiliAD.addElement(new Double(getDoubleValue("D00101")));
			variabiliAD.addElement(new Double(getDoubleValue("D00201")));
			variabiliAD.addElement(new Double(getDoubleValue("D01901")));			
			
			// The expression string is evaluated against the position, giving the sum of the three
			// fields.
			variabiliAD.addElement(new Double(GestisciFormule.calcolaEspressione(
					"D02301+" +
					"D02401+" +
					"D02501",
					getPosizione())));

			
			double n = 0;
			// Unlike the other calculators, the month weighting is passed into calcola itself, and
			// the result is used without a floor.
			if (isCodFisc())
					//is imprenditore
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_93, getPosizione(), getPonderazioneMesi());
			else
					//is società
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_94, getPosizione(), getPonderazioneMesi());
						
			
			variabiliAD.addElement(new Double(n));
			
			variabiliAD.addElement(new Double(getDoubleValue("D00601")));
			variabiliAD.addElement(new Double(getDoubleValue("D00801")));
			variabiliAD.addElement(new Double(getDoubleValue("D00401")));
			// Unit-local sums are clamped at 0 before they are added.
			variabiliAD.addElement(new Double(max(0, getSommaUnitaLocali("B00701"))));
			variabiliAD.addElement(new Double(getDoubleValue("D02001")));
			variabiliAD.addElement(new Double(getDoubleValue("D00301")));
			variabiliAD.addElement(new Double(getDoubleValue("D02101")));
			variabiliAD.addElement(new Double(max(0, getSommaUnitaLocali("B00501"))));
			variabiliAD.addElement(new Double(getDoubleValue("D00901")));
			variabiliAD.addElement(new Double(getDoubleValue("D04201")));
			variabiliAD.addElement(new Double(getDoubleValue("D00701")));
			variabiliAD.addElement(new Double(getDoubleValue("D01001")));
			variabiliAD.addElement(new Double(getDoubleValue("D00501")));
			variabiliAD.addElement(new Double(max(0, getSommaUnitaLocali("B00401"))));
		}
		catch (Exception e) {
			// On exception, the slots not yet reached are simply absent from the returned vector.
			MetodiUtili.logEccezioni(e);
		}

		return variabiliAD;
	}

	@Override
	public String[] getDescrizioniGruppiOmogenei() {

		return new String[] {
				"Punti vendita di più grandi dimensioni",
				"Punti vendita con offerta focalizzata sulle attrezzature per ufficio",
				"Negozi di prodotti informatici di più grandi dimensioni con offerta prevalente di sistemi hardware",
				"Punti vendita in franchising o affiliati",
				"Negozi di prodotti informatici con offerta prevalente di sistemi hardware",
				"Negozi di prodotti informatici con offerta focalizzata per lo più su sistemi software",
				"Punti vendita con ampio assortimento focalizzato su articoli di consumo",
				"Punti vendita con assortimento ampio e despecializzato",
				"Punti vendita con offerta integrata da servizi",
				"Punti vendita con offerta costituita per lo più da mobili per ufficio"
		};
	}

	@Override
	public Vector getRegressione() throws Exception {
		Vector variabiliReg = new Vector();

		try {
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

			//REGRESSORI
			double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getCeServiziEuro(getPosizione()) + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()));
			double CV_PROD_POS_EURO = 0;
			// The text "-1" in KNNUCV selects the getCvProdCondDeltaArt93 value; anything else is
			// read as a number.
			if (((posizione.get("KNNUCV") != null) && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")))
				CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
			else
				CV_PROD_POS_EURO = getDoubleValue("KNNUCV");

			// Only the FORMULA_92 count is floored at 0; the FORMULA_91 count is added unchanged.
			double SOCI_COL_N = new Double(max(0, numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione)) + numeroAddetti.calcola(numeroAddetti.FORMULA_91, posizione));
			
			/* Numero costi di imprese simili per tipo di offerta */
			double TOT_COSTI = new Double(CV_PROD_POS_EURO + AL_COSTI_SPS_EURO);
			
			double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0));
			
			double df2afve = 0;
			// Stays 0 when the B00401 total is not positive, which avoids the division and makes
			// the later product 0.
			if (getSommaUnitaLocali("B00401") > 0)
				 df2afve = CalcoliUtili.roundSas8(getProdottoDifferenzialiComunali(
						SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI,
						"B00101",
						new String[] {"B00101"},
						"B00401") / getSommaUnitaLocali("B00401"), 4);
			
			double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(
					SystemPath.FILE_DIFFERENZIALI_SMCOMP2,
					"B00101",
					new String[] {"B00101"},
					false), 4);			
			
			variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(posizione)));
			variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO));
			variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuro(posizione)));
			variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione)));
			
			// Six caps of the same value; at 35000 they give 35000, 20000, 30000, 35000, 35000 and
			// 35000.
			variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 100000)));
			variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 20000)));
			variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 30000)));
			variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 40000)));
			variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 50000)));
			variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 60000)));
			variabiliReg.addElement(new Double(CV_PROD_POS_EURO * df2afve));			
			// The +10 keeps the logarithm defined at zero: a value of 0 yields log10(10) = 1.
			variabiliReg.addElement(new Double(log10(CV_PROD_POS_EURO + 10)));
			variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
			
			variabiliReg.addElement(new Double(SOCI_COL_N * df2ret));
			
			// Total cost appears three ways, as capped at 60000, as a square root and as the raw
			// value; 90000 gives 60000, 300 and 90000.
			variabiliReg.addElement(new Double(min(TOT_COSTI, 60000)));
			variabiliReg.addElement(new Double(Math.pow(TOT_COSTI, 0.5)));
			variabiliReg.addElement(new Double(TOT_COSTI));
			
			// The boxed Double is unboxed for the multiplication, so the element added is VBS_EURO
			// times the month weighting.
			variabiliReg.addElement(new Double(VBS_EURO) * getPonderazioneMesi());

		}
		catch (Exception e) {

			MetodiUtili.logEccezioni(e);
		}

		return variabiliReg;
	}
}
