/*
 * Turns the data in the inherited posizione table into the numeric inputs of a study for herbal
 * shops, in two ordered vectors of doubles. getAD builds the variables used to place the business
 * among the groups listed by getDescrizioniGruppiOmogenei, and getRegressione builds the cost and
 * territorial variables. Each value sits at a position set by the order of its addElement call, so
 * moving, adding or removing a line shifts every later element. Both methods catch and log any
 * exception and return whatever was added before it, so a vector can come back shorter than
 * normal.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

public class CalcoloUM35U extends Calcolo {

	public CalcoloUM35U(Hashtable posizione) { 

		super(posizione); 

	} 

	/**
	 * Builds a new ten-element array on each call, so a caller that changes it does not affect
	 * later calls.
	 */
	public String[] getDescrizioniGruppiOmogenei(){ 

		return new String[]{

				"Erboristerie con offerta focalizzata su erbe, piante officinali e derivati da piante officinali", 

				"Erboristerie con offerta focalizzata su cosmesi naturale e derivati da piante officinali", 

				"Erboristerie con offerta prevalente di prodotti di alimentazione naturale e/o biologica", 

				"Erboristerie che commercializzano articoli prodotti da terzi con marchio commerciale del punto vendita", 

				"Erboristerie con vendita di prodotti di propria produzione", 

				"Erboristerie tradizionali", 

				"Erboristerie di piu' grandi dimensioni", 

				"Erboristerie in franchising o in affiliazione commerciale",

				"Catene di erboristerie",

				"Punti vendita con offerta prevalente di prodotti non erboristici"

		};

	} 

	public Vector getAD(){ 

		Vector<Double> vettAD = new Vector();

		try{	

			// n is the count of filled local units for key B00501 and picks the branch below: with
			// n == 1 only the MONO_ values are filled, with n > 1 only the MULT_ values, and with
			// n == 0 all seven stay 0.
			double n = getUnitaLocaliCompilate(new String[]{"B00501"});

			double pond = getPonderazioneMesi();

			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);

			double NUM_ADD = 0;

			// The formula depends on isCodFisc, and pond goes both to getInstance and to calcola.
			if (isCodFisc()) NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_3, posizione, pond);
			else NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_8, posizione, pond);

			vettAD.addElement(new Double(NUM_ADD));
			
			double MONO_VEN = n == 1 ? getSommaUnitaLocali("B00501") : 0d;

			vettAD.addElement(new Double(MONO_VEN));
			
			double MONO_ESP = n == 1 ? getSommaUnitaLocali("B00801") : 0d;

			vettAD.addElement(new Double(MONO_ESP));
			
			double MONO_MAG = n == 1 ? getSommaUnitaLocali("B00601") : 0d;

			vettAD.addElement(new Double(MONO_MAG));
			
			double MONO_LAB = n == 1 ? getSommaUnitaLocali("B00901") : 0d;

			vettAD.addElement(new Double(MONO_LAB));
			
			double MULT_VEN = n > 1 ? getSommaUnitaLocali("B00501") : 0d;

			vettAD.addElement(new Double(MULT_VEN));
			
			double MULT_ESP = n > 1 ? getSommaUnitaLocali("B00801") : 0d;

			vettAD.addElement(new Double(MULT_ESP));
			
			double MULT_MAG = n > 1 ? getSommaUnitaLocali("B00601") : 0d;

			vettAD.addElement(new Double(MULT_MAG));
			
			double STRUMENT = getDoubleValue("E00301") + getDoubleValue("E00401") + getDoubleValue("E00501") + getDoubleValue("E00601");

			vettAD.addElement(new Double(STRUMENT));
			
			double QCD_COMMERC_PROP_P = getDoubleValue("D01701");
			
			vettAD.addElement(new Double(QCD_COMMERC_PROP_P));
			
			// W_PROTER takes D01801 as a percentage of the D001-D004 sum; for example, D01801 = 20
			// with a sum of 50 gives 10.
			double W_PROTER = getDoubleValue("D01801") / 100d * (getDoubleValue("D00101") + getDoubleValue("D00201") + getDoubleValue("D00301") + getDoubleValue("D00401"));	

			vettAD.addElement(new Double(W_PROTER));

			// Multiplies two percentage fields and scales the result back by 100; for example,
			// D00201 = 40 and D00301 = 50 give 20.
			double W_DERCOS = getDoubleValue("D00201") * getDoubleValue("D00301") / 100d;

			vettAD.addElement(new Double(W_DERCOS));

			double MERCE_ALIMENTAZIONE_P = getDoubleValue("D00401");

			vettAD.addElement(new Double(MERCE_ALIMENTAZIONE_P));

			double W_PIADER = getDoubleValue("D00201") * getDoubleValue("D00101") / 100d;

			vettAD.addElement(new Double(W_PIADER));

			// Gives the share left after the four D001-D004 percentages, with no clamp; for
			// example, a sum of 80 gives 20, and a sum above 100 gives a negative value.
			double NO_ERBOR = 100d - (getDoubleValue("D00101") + getDoubleValue("D00201") + getDoubleValue("D00301") + getDoubleValue("D00401"));

			vettAD.addElement(new Double(NO_ERBOR));

			double QCD_CST_GRUPACQ_EURO = getDoubleValue("D02501");

			vettAD.addElement(new Double(QCD_CST_GRUPACQ_EURO));

			double MODORG_FRANC_AFF_SN = getDoubleValue("D02301");

			vettAD.addElement(new Double(MODORG_FRANC_AFF_SN));

		}catch(Exception e){ 

			// After a failure the vector holds only the elements added before the exception.
			MetodiUtili.logEccezioni(e); 

		}

		return vettAD; 

	} 

	public Vector getRegressione(){ 

		Vector<Double> vettREG = new Vector(); 

		try{

			// TERPOND is read below at indices 0, 2, 3 and 4, so the cluster array must have at
			// least five entries.
			double[] TERPOND = getClustersTerritoriali(SystemPath.FILE_COMTR, new String[]{"B00101"}, false, false);

			impostaTerrPonderata(TERPOND);

			double vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione) + getDoubleValue("MaggiorVBS");

			double n = getUnitaLocaliCompilate(new String[]{"B00501"});

			double pond = getPonderazioneMesi();

			double CVPROD = 0d;

			// A KNNUCV of "-1" (case-insensitive) means the value is computed through
			// getCvProdDeltaArt93 and floored at 0, and any other value is read directly; the null
			// check guards the cast and the comparison.
			if(posizione.get("KNNUCV") != null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
				CVPROD = max(0d,CalcoliUtili.getCvProdDeltaArt93(posizione));
			else CVPROD = getDoubleValue("KNNUCV");

			double SOCI_COL = getSociNew(3) + getColNew(3);

			vettREG.addElement(new Double(SOCI_COL));

			double ALTS_CAN_OMAG_LIB = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione);

			vettREG.addElement(new Double(ALTS_CAN_OMAG_LIB));

			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);

			vettREG.addElement(new Double(QF_SERVIZI_EURO));

			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);

			vettREG.addElement(new Double(QF_SPS_DIP_EURO));

			double AL_COSTI_SPS = ALTS_CAN_OMAG_LIB + QF_SERVIZI_EURO + QF_SPS_DIP_EURO;

			vettREG.addElement(new Double(AL_COSTI_SPS));

			double TOT_COSTI = CVPROD + AL_COSTI_SPS;

			vettREG.addElement(new Double(TOT_COSTI));

			double VBS_POND = vbs * pond;

			vettREG.addElement(new Double(VBS_POND));

			vettREG.addElement(new Double(CVPROD));

			// This is double division, so n == 0 gives infinity or NaN instead of throwing.
			double CVP_CO14 = CVPROD * (TERPOND[0] + TERPOND[3]) / n;

			vettREG.addElement(new Double(CVP_CO14));

			double CVP_CO35 = CVPROD * (TERPOND[2] + TERPOND[4]) / n;

			vettREG.addElement(new Double(CVP_CO35));

			// Each CVPMINxx caps CVPROD at a threshold; for example, CVPROD = 45000 gives CVPMIN30
			// = 30000 and CVPMIN50 through CVPMIN80 = 45000.
			double CVPMIN30 = min(CVPROD, 30000d);

			vettREG.addElement(new Double(CVPMIN30));

			double CVPMIN50 = min(CVPROD, 50000d);

			vettREG.addElement(new Double(CVPMIN50));

			double CVPMIN60 = min(CVPROD, 60000d);

			vettREG.addElement(new Double(CVPMIN60));

			double CVPMIN70 = min(CVPROD, 70000d);

			vettREG.addElement(new Double(CVPMIN70));

			double CVPMIN80 = min(CVPROD, 80000d);

			vettREG.addElement(new Double(CVPMIN80));

			double COSMIN30 = min(TOT_COSTI, 30000d);

			vettREG.addElement(new Double(COSMIN30));

			// DF2AFVE divides the product of municipal differentials by the B00501 unit sum, then
			// rounds it to 4 places through roundSas8, and only its product with CVPROD is added.
			double DF2AFVE = getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI, "B00101", new String[]{"B00501"}, "B00501") / getSommaUnitaLocali("B00501");

			DF2AFVE = CalcoliUtili.roundSas8(DF2AFVE,4);

			double CVP_AFVE = CVPROD * DF2AFVE;

			vettREG.addElement(new Double(CVP_AFVE));
			
		}catch(Exception e){ 

			MetodiUtili.logEccezioni(e); 

		}

		return vettREG;

	}

	/**
	 * Only mattone 3 is handled; any other value returns 0. getPonderazioneMesi is called outside
	 * the try, so a failure there reaches the caller.
	 */
	protected double getSociNew(int mattone) throws Exception{

		double sociFam = 0,soci=0,associati=0;

		double pond = getPonderazioneMesi();

		try{

			switch(mattone){

			case 3:
				soci = getDoubleValue("A01102")+getDoubleValue("A01202");
				associati = getDoubleValue("A00902")+getDoubleValue("A01002");

				// Example: soci = 200, associati = 50 and pond = 1 give max(0, 2 - 1) + 0.5 = 1.5;
				// with soci = 0 the result is only associati / 100.
				if (soci==0)
					sociFam = associati/100d;
				else sociFam = max(0,(soci/100d)-pond) + associati/100d;

				break;

			}

		}catch(Exception e){

			MetodiUtili.logEccezioni(e);

		}

		return sociFam;

	}

}
