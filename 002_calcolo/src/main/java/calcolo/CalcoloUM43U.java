/*
 * Turns one position (a Hashtable of field codes) into the numeric inputs of a scoring model.
 * getAD and getRegressione read fields through the Calcolo helpers, combine them, and append the
 * results to a Vector in a fixed order, so a value's meaning depends on its index.
 * getDescrizioniGruppiOmogenei supplies nine group labels. Both vector methods catch any
 * exception, log it with MetodiUtili.logEccezioni and return what they had added so far, so a
 * failure yields a shorter vector rather than an error.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

/**
 * Works only on the position passed to the constructor; every getter reads it again on each call,
 * so the methods can be called in any order.
 */
public class CalcoloUM43U extends Calcolo {

	/**
	 * Costruttore
	 * 
	 * @param posizione
	 */
	public CalcoloUM43U(Hashtable posizione) {
		super(posizione);
	}

	@Override
	public Vector getAD() {
		Vector<Double> variabiliAD = new Vector<Double>();
		// NumeroAddetti is obtained for the current month weighting, so the counts it computes use
		// the same weighting as the rest of the method.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

		try {
			//all categories - number of employees
			double NUM_ADD = 0;
			// The person and company cases differ only in the formula constant handed to calcola.
			if (isCodFisc()) {
					//is imprenditore
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_93, posizione);
			} else
					//is società
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_94, posizione);				

				// The count is raised to at least the month weighting; with a weighting of 0.5 and
				// a computed count of 0.2, the value becomes 0.5.
				NUM_ADD = max(getPonderazioneMesi(), NUM_ADD);

			
			// Eighteen values are appended from here on; their index order is what the consumer
			// relies on.
			variabiliAD.addElement(new Double(NUM_ADD));
			// Several slots add a per-local-unit sum to a single field, for example the B00401
			// units plus B11201.
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00401") + getDoubleValue("B11201")));
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00601") + getDoubleValue("B11301")));
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00701") + getDoubleValue("B11101")));
			// Negative unit-local sums are clamped to 0, so -3 becomes 0 while 4 stays 4.
			variabiliAD.addElement(new Double(max(0, getSommaUnitaLocali("B00801"))));
			variabiliAD.addElement(new Double(getDoubleValue("D00101")));
			variabiliAD.addElement(new Double(getDoubleValue("D00201") + getDoubleValue("D00301")));
			variabiliAD.addElement(new Double(getDoubleValue("D00501")));
			variabiliAD.addElement(new Double(getDoubleValue("D00601")));
			variabiliAD.addElement(new Double(getDoubleValue("D00901")));
			variabiliAD.addElement(new Double(getDoubleValue("D01201")));
			variabiliAD.addElement(new Double(getDoubleValue("D01001") + getDoubleValue("D01101")));
			variabiliAD.addElement(new Double(getDoubleValue("D01401")));
			variabiliAD.addElement(new Double(getDoubleValue("D01601")));
			variabiliAD.addElement(new Double(getDoubleValue("Z00101")));
			variabiliAD.addElement(new Double(getDoubleValue("Z00201") + getDoubleValue("Z00301")));
			variabiliAD.addElement(new Double(getDoubleValue("D03001")));

		}
		catch (Exception e) {
			// Any exception stops the appends, and the vector is returned with only the slots
			// filled before it.
			MetodiUtili.logEccezioni(e);
		}

		return variabiliAD;
	}

	@Override
	public String[] getDescrizioniGruppiOmogenei() {

		return new String[] {
				"Imprese di più grandi dimensioni",
				"Imprese con offerta prevalente di prodotti fitosanitari e fertilizzanti",
				"Imprese con offerta focalizzata per lo più su macchine e attrezzature usate",
				"Imprese di più grandi dimensioni con offerta prevalente di prodotti per agricoltura, giardinaggio e zootecnia",
				"Imprese con offerta prevalente di trattori e macchine e attrezzature agricole",
				"Imprese con offerta prevalente di macchine e attrezzature agricole e ricambi",
				"Imprese con offerta focalizzata per lo più su macchine e attrezzature per il giardinaggio",
				"Imprese con offerta integrata da servizi",
				"Imprese con offerta prevalente di prodotti per agricoltura, giardinaggio e zootecnia"
		};
	}

	@Override
	public Vector getRegressione() {
		Vector<Double> variabiliReg = new Vector<Double>();
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

		try {
		    double CV_PROD_POS_EURO = 0;

			// The text "-1" in KNNUCV, in any letter case, switches to the value from
			// getCvProdCondDeltaArt93; any other present value is read as a number. A non-String
			// value throws in the cast and ends in the catch.
			if (((posizione.get("KNNUCV") != null) && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")))
				CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
			else
				CV_PROD_POS_EURO = new Double(getDoubleValue("KNNUCV"));
			
			// Summed once here so that it can feed TOT_COSTI and also be added as its own
			// regressor.
			double AL_COSTI_SPS_EURO = new Double(
					CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) +
					CalcoliUtili.getCeServiziEuro(getPosizione()) + 
					CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));
			double TOT_COSTI = new Double(CV_PROD_POS_EURO + AL_COSTI_SPS_EURO);

			
			//num_soci + num_associati
			double SOCI_REG_N = new Double(
					max(0, numeroAddetti.calcola(numeroAddetti.getSoci(16), posizione) - getPonderazioneMesi()) + 
					numeroAddetti.calcola(numeroAddetti.getAssociati(16), posizione));
			
			//SOCI_REG_N + co-familiari + familiari diversi dai co-familiari
			double SOCI_COL_N = new Double(
					SOCI_REG_N + 
					numeroAddetti.calcola(numeroAddetti.getCoFamiliari(16) + "+" + 
					numeroAddetti.getFamiliariDiversi(16), posizione));
			
			
			// Negative movable-asset values are floored to 0, which keeps the square root below
			// real-valued.
			double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0));
			// Two commune differentials come from different files, both keyed by B00101 and
			// rounded by roundSas8 at precision 4.
			double df2red = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(
					SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO,
					"B00101",
					new String[] {"B00101"},
					false), 4);
			
			
			double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(
					SystemPath.FILE_DIFFERENZIALI_SMCOMP2,
					"B00101",
					new String[] {"B00101"},
					false), 4);
			
			double df2afve = 0;
			// Computed only when the B00401 total is positive, which avoids dividing by zero;
			// otherwise it stays 0 and zeroes the product added later.
			if (getSommaUnitaLocali("B00401") > 0)
				 df2afve = CalcoliUtili.roundSas8(getProdottoDifferenzialiComunali(
						SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI,
						"B00101",
						new String[] {"B00101"},
						"B00401") / getSommaUnitaLocali("B00401"), 4);
			
			// Only elements 0 and 3 are used locally, while the full array is handed to
			// impostaTerrPonderata.
			double[] TERPOND = getClustersTerritoriali(
					SystemPath.FILE_COMTR,
					new String[] {"B00101"},
					false,
					false);
			
			double n1 = TERPOND[0];
			double n4 = TERPOND[3];
			impostaTerrPonderata(TERPOND);
			
			
			// Count of filled local units; it divides the territorial share added later.
			double n = getUnitaLocaliCompilate(new String[] {"B00101"});
			
			//REGRESSORI

			variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(posizione)));
			variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO));
			variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuro(posizione)));
			variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione)));			
			
			// Capped copies of the same value; at 130000 the caps of 100000, 120000 and 150000
			// give 100000, 120000 and 130000.
			variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 100000)));
			variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 120000)));
			variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 150000)));
			variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 40000)));
			variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 60000)));
			variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 80000)));
			variabiliReg.addElement(new Double(CV_PROD_POS_EURO * df2afve));
			
			variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
			// Scales the value by the territorial share; with n1 = 1, n4 = 0 and n = 2, half of
			// CV_PROD_POS_EURO is added.
			variabiliReg.addElement(new Double(CV_PROD_POS_EURO * (n1 + n4) / n));
			// D01001 and D01101 are treated as percentages: 30 gives 30% of the value.
			variabiliReg.addElement(new Double(CV_PROD_POS_EURO * getDoubleValue("D01001") / 100));
			variabiliReg.addElement(new Double(CV_PROD_POS_EURO * getDoubleValue("D01101") / 100));			
			variabiliReg.addElement(new Double(SOCI_COL_N * df2red));
			variabiliReg.addElement(new Double(SOCI_COL_N * df2ret));

			// TOT_COSTI is added both capped at 250000 and uncapped.
			variabiliReg.addElement(new Double(min(TOT_COSTI, 250000)));
			variabiliReg.addElement(new Double(TOT_COSTI));
			// With VBS_EURO at 10000 the square root is 100, which is then multiplied by the month
			// weighting.
			variabiliReg.addElement(new Double(Math.pow(VBS_EURO, 0.5) * getPonderazioneMesi()));
			variabiliReg.addElement(new Double(VBS_EURO * getPonderazioneMesi()));
			
		}
		catch (Exception e) {

			MetodiUtili.logEccezioni(e);
		}

		return variabiliReg;
	}
}
