/*
 * Builds the inputs of a study for wholesalers of cosmetics and detergents. getAD reads the
 * D-section percentages and maps two of them into bands, and getRegressione combines costs and
 * staff counts with two municipal differentials. These differentials are sums of products weighted
 * by local units over five unit keys. Elements are positional, and on an exception the vector
 * keeps only what was added before it.
 */
package calcolo;

import common.CalcoliUtili;
import common.GestisciFormule;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

public class CalcoloUM37U extends Calcolo {

	public CalcoloUM37U(Hashtable posizione) { 

		super(posizione); 

	} 

	public Vector getAD(){ 

		Vector<Double> variabiliAD = new Vector();

		try{

			variabiliAD.addElement(new Double(getDoubleValue("D00401")));

			variabiliAD.addElement(new Double(getDoubleValue("D00101")));

			variabiliAD.addElement(new Double(getDoubleValue("D00201")));

			variabiliAD.addElement(new Double(getDoubleValue("D00701")));

			variabiliAD.addElement(new Double(getDoubleValue("D01201")));

			// Maps D00701 to a band by strict bounds: (0,25) gives 1, (25,50) gives 2, (50,75)
			// gives 3 and above 75 gives 4. Values of 0 or less and exactly 25, 50 or 75 give 0;
			// for example, 30 gives 2 and 25 gives 0.
			if(getDoubleValue("D00701")>0 && getDoubleValue("D00701")<25) 
				variabiliAD.addElement(new Double(1));
			else
				if (getDoubleValue("D00701")>25 && getDoubleValue("D00701")<50) 
					variabiliAD.addElement(new Double(2));
				else
					if (getDoubleValue("D00701")>50 && getDoubleValue("D00701")<75) 
						variabiliAD.addElement(new Double(3));
					else
						if (getDoubleValue("D00701")>75) 
							variabiliAD.addElement(new Double(4));
						else 
							variabiliAD.addElement(new Double(0));

			// Uses the same banding as above for D00301, so exact boundaries give 0 here too.
			if(getDoubleValue("D00301")>0 && getDoubleValue("D00301")<25) 
				variabiliAD.addElement(new Double(1));
			else
				if (getDoubleValue("D00301")>25 && getDoubleValue("D00301")<50) 
					variabiliAD.addElement(new Double(2));
				else
					if (getDoubleValue("D00301")>50 && getDoubleValue("D00301")<75) 
						variabiliAD.addElement(new Double(3));
					else
						if (getDoubleValue("D00301")>75) 
							variabiliAD.addElement(new Double(4));
						else 
							variabiliAD.addElement(new Double(0));

			// The three D fields are summed through GestisciFormule.calcolaEspressione, and
			// D01001_NEW is added apart from that expression.
			variabiliAD.addElement(new Double(GestisciFormule.calcolaEspressione("D00801+D00901+D01001", getPosizione()) + getDoubleValue("D01001_NEW")));

			variabiliAD.addElement(new Double(getDoubleValue("D00301")));

		} catch(Exception e){

			MetodiUtili.logEccezioni(e);

		}	

		return variabiliAD; 

	} 

	public String[] getDescrizioniGruppiOmogenei(){ 

		return new String[]{ 

				"Ingrossi con vendita preval. sul territorio con assortimento comparto della cosmesi", 

				"Ingrossi con vendita preval. a libero servizio", 

				"Ingrossi con vendita preval. sul territorio operanti nel comparto della detergenza ", 

				"Ingrossi con vendita preval. ambulante (tentata vendita) operanti nel comparto della detergenza ", 

				"Ingrossi con vendita preval. al banco", 

				"Ingrossi con vendita preval. sul territorio", 

				"Ingrossi con vendita preval. ambulante (tentata vendita)" 

		}; 

	}

	public Vector getRegressione(){ 

		Vector<Double> variabiliReg = new Vector(); 

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

		try{	

			double CV_PROD_POS_EURO = 0d;

			if(posizione.get("KNNUCV") != null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
				CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
			else CV_PROD_POS_EURO = new Double(getDoubleValue("KNNUCV"));

			double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuro(getPosizione()) + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));

			double TOT_COSTI = new Double(CV_PROD_POS_EURO + AL_COSTI_SPS_EURO);

			// Only the FORMULA_92 term is floored at 0, as in the companion wholesaler
			// calculation.
			double SOCI_COL_N = new Double(max(0,numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione)) + numeroAddetti.calcola(numeroAddetti.FORMULA_91, posizione));

			double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0));

			// df2red is a unit-weighted average: the five products for keys B00301, B00401,
			// B00501, B00601 and B01101 are divided by the sum of the units for the same keys,
			// then rounded to 4 places. If all five unit counts are 0, the double division gives
			// NaN or infinity.
			double df2red = (getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO, "B00101", new String[]{"B00101"}, "B00301")
					+ getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO, "B00101", new String[]{"B00101"}, "B00401") 
					+ getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO, "B00101", new String[]{"B00101"}, "B00501") 
					+ getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO, "B00101", new String[]{"B00101"}, "B00601") 
					+ getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO, "B00101", new String[]{"B00101"}, "B01101")) 
					/ (getSommaUnitaLocali("B00301")+getSommaUnitaLocali("B00401") + getSommaUnitaLocali("B00501")+getSommaUnitaLocali("B00601") + getSommaUnitaLocali("B01101"));

			df2red = CalcoliUtili.roundSas8(df2red,4);

			// df2ret uses the same five keys and the same divisor as df2red but reads the SMCOMP3
			// differentials file.
			double df2ret  = (getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP3, "B00101", new String[]{"B00101"}, "B00301")
					+ getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP3, "B00101", new String[]{"B00101"}, "B00401") 
					+ getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP3, "B00101", new String[]{"B00101"}, "B00501")
					+ getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP3, "B00101", new String[]{"B00101"}, "B00601") 
					+ getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP3, "B00101", new String[]{"B00101"}, "B01101")) 
					/ (getSommaUnitaLocali("B00301")+getSommaUnitaLocali("B00401") + getSommaUnitaLocali("B00501")+getSommaUnitaLocali("B00601") + getSommaUnitaLocali("B01101"));

			df2ret = CalcoliUtili.roundSas8(df2ret,4);

			// The first and fifth elements split AL_COSTI_SPS_EURO into its staff-cost part and
			// its services-plus-other part. TOT_COSTI itself enters only through its 0.9 power.
			variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione)));

			variabiliReg.addElement(new Double(CV_PROD_POS_EURO));

			variabiliReg.addElement(new Double(SOCI_COL_N));

			variabiliReg.addElement(new Double(SOCI_COL_N * df2red));

			variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuro(posizione) + CalcoliUtili.getAltsCanOmagLibEuro(posizione)));

			variabiliReg.addElement(new Double(Math.pow(TOT_COSTI, 0.9)));	

			// VBS_EURO is floored at 0, so the argument to log10 is at least 10. The result is
			// then scaled by the month weighting and by df2ret.
			variabiliReg.addElement(new Double((log10(VBS_EURO+10d) * getPonderazioneMesi()*df2ret)));

		} catch(Exception e){

			MetodiUtili.logEccezioni(e);

		}

		return variabiliReg; 

	} 

}
