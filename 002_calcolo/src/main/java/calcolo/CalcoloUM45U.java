/*
 * Derives the scoring inputs for one position held in a Hashtable. getAD appends seven values and
 * getRegressione ten, in a fixed order to which callers are bound by index, and
 * getDescrizioniGruppiOmogenei returns six group labels. Field values come from the Calcolo
 * helpers, and costs and differentials come from CalcoliUtili. Any exception is logged, and the
 * vector is returned as far as it got.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

public class CalcoloUM45U extends Calcolo {

	/**
	 * Costruttore
	 * 
	 * @param posizione
	 */
	public CalcoloUM45U(Hashtable posizione) {
		super(posizione);
	}

	@Override
	public Vector getAD() throws Exception {

		Vector variabiliAD = new Vector();

		try {

			double n = 0;
			variabiliAD.addElement(new Double(getDoubleValue("Z01201")));
			// Some slots combine fields, here by adding Z00501 and Z00601.
			variabiliAD.addElement(new Double(getDoubleValue("Z00501") + getDoubleValue("Z00601")));
			variabiliAD.addElement(new Double(getDoubleValue("D03401")));
			// Z01701 is used as a percentage of Z00101: 200 with 25 gives 50.
			variabiliAD.addElement(new Double(getDoubleValue("Z00101") * (getDoubleValue("Z01701") / 100)));
			variabiliAD.addElement(new Double(getDoubleValue("D03501")));
			
			// The unit-local sum is floored at 0 before B13301 is added.
			variabiliAD.addElement(new Double(max(0, getSommaUnitaLocali("B00701")) + getDoubleValue("B13301")));
			variabiliAD.addElement(new Double(getDoubleValue("Z00701")));
		}
		catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return variabiliAD;
	}

	@Override
	public String[] getDescrizioniGruppiOmogenei() {

		return new String[] {
				"Negozi con offerta focalizzata su mobili e beni usati",
				"Negozi con vendita prevalente di prodotti d’antiquariato a cui si affianca l’offerta di servizi",
				"Negozi con vendita prevalente di mobili usati a cui si affianca l’offerta di servizi",
				"Negozi con offerta focalizzata sull’oggettistica",
				"Negozi con vendita prevalente di quadri e dipinti",
				"Negozi che vendono prevalentemente mobili d’antiquariato"
		};
	}

	@Override
	public Vector getRegressione() throws Exception {
		Vector variabiliReg = new Vector();

		try {

			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

			double CV_PROD_POS_EURO = 0;		
			// The text "-1" in KNNUCV switches to the getCvProdCondDeltaArt93 value; otherwise the
			// field is read as a number.
			if (((posizione.get("KNNUCV") != null) && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")))
				CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
			else				
				CV_PROD_POS_EURO = getDoubleValue("KNNUCV");
					
			//REGRESSORI
			
				/* Numero costi di imprese simili per tipo di offerta */
			double TOTSER_CAN_OMAG_LIB_EURO = new Double(CalcoliUtili.getCeServiziEuro(getPosizione()) + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()));
			// Total cost is the cost value, plus services and fees, plus the reduced staff cost.
			double TOT_COSTI = new Double(CV_PROD_POS_EURO + TOTSER_CAN_OMAG_LIB_EURO + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));
			
			double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0));
			
			// Only the first count is floored at 0 before the second is added.
			double SOCI_COL_N = new Double(max(0, numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione)) + numeroAddetti.calcola(numeroAddetti.FORMULA_91, posizione));
			
			double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(
					SystemPath.FILE_DIFFERENZIALI_SMCOMP2,
					"B00101",
					new String[] {"B00101"},
					false), 4);
			
			
			double df2red = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(
					SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO,
					"B00101",
					new String[] {"B00101"},
					false), 4);

			variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())));		
			// A total cost of 20000 gives 12000 here, while the uncapped total is added further
			// on.
			variabiliReg.addElement(new Double(min(TOT_COSTI, 12000)));
			variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
			variabiliReg.addElement(new Double(SOCI_COL_N) * df2ret);
			variabiliReg.addElement(new Double(TOTSER_CAN_OMAG_LIB_EURO));
			variabiliReg.addElement(new Double(TOT_COSTI));
			// Two powers of the same total; 10000 gives about 631 and about 3981.
			variabiliReg.addElement(new Double(Math.pow(TOT_COSTI, 0.7)));
			variabiliReg.addElement(new Double(Math.pow(TOT_COSTI, 0.9)));
			// The +10 keeps the logarithm defined when the assets are 0, giving 1 times df2red
			// times the month weighting.
			variabiliReg.addElement(new Double(log10(VBS_EURO + 10) * df2red * getPonderazioneMesi()));
			variabiliReg.addElement(new Double(VBS_EURO * getPonderazioneMesi() * df2red));			
			
		}
		catch (Exception e) {

			MetodiUtili.logEccezioni(e);
		}

		return variabiliReg;
	}
}
