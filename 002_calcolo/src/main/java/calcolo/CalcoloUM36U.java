/*
 * Builds the inputs of a study for wholesalers: three classification variables in getAD, four cost
 * and staff variables in getRegressione, and three group descriptions. Elements are positional and
 * follow the order of their addElement calls.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM36U extends Calcolo {

	public CalcoloUM36U(Hashtable posizione) { 

		super(posizione); 

	} 

	public Vector getAD(){ 

		Vector<Double> variabiliAD = new Vector();

		// The NumeroAddetti instance is obtained before the try, so a failure here is not caught
		// and logged.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

		try{

			variabiliAD.addElement(new Double(getDoubleValue("D00802") + getDoubleValue("D00902")));

			double NUM_ADD = 0;

			if (isCodFisc()) NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_93, posizione); 
			else NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_94, posizione);

			// Floors the staff count at the month weighting, so the count is never below
			// getPonderazioneMesi().
			NUM_ADD = max(getPonderazioneMesi(),NUM_ADD);

			variabiliAD.addElement(new Double(NUM_ADD));

			variabiliAD.addElement(new Double(max(0,getSommaUnitaLocali("B00301"))));

		} catch(Exception e){

			MetodiUtili.logEccezioni(e);

		}	

		return variabiliAD; 

	} 

	public String[] getDescrizioniGruppiOmogenei(){ 

		return new String[]{ 

				"Ingrossi che trattano prevalentemente editoria scolastica e parascolastica", 

				"Ingrossi di più grandi dimensioni", 

				"Ingrossi che trattano prevalentemente editoria di vario genere" 

		}; 

	}

	public Vector getRegressione(){ 

		Vector<Double> variabiliReg = new Vector(); 

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

		try{	

			// Only the FORMULA_92 term is floored at 0; the FORMULA_91 term is added as is.
			double SOCI_COL_N = new Double(max(0,numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione)) + numeroAddetti.calcola(numeroAddetti.FORMULA_91, posizione));

			double CV_PROD_POS_EURO = 0d;
			if(posizione.get("KNNUCV") != null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
				CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
			else CV_PROD_POS_EURO = new Double(getDoubleValue("KNNUCV"));

			double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuro(getPosizione()) + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));

			double TOT_COSTI = new Double(CV_PROD_POS_EURO + AL_COSTI_SPS_EURO);

			variabiliReg.addElement(new Double(SOCI_COL_N));

			variabiliReg.addElement(new Double(min(TOT_COSTI,200000d)));

			variabiliReg.addElement(new Double(TOT_COSTI));

			// Example: TOT_COSTI = 100000 gives 100000^0.9 = 31622.8 (about), while the previous
			// element is capped at 200000. A negative TOT_COSTI gives NaN from Math.pow.
			variabiliReg.addElement(new Double(Math.pow(TOT_COSTI, 0.9)));

		} catch(Exception e){

			MetodiUtili.logEccezioni(e);

		}

		return variabiliReg; 

	} 

}
