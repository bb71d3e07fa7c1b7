package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

/**
 * Builds the UM42U input vectors. Element order in each vector is fixed by position.
 */
public class CalcoloUM42U extends Calcolo{
	public CalcoloUM42U(Hashtable posizione) {
		super(posizione);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public Vector getAD() throws Exception{
		Vector<Double> variabiliAD = new Vector<Double>();
		try{			
		     variabiliAD.addElement(new Double(getDoubleValue("D00101"))); // Punto vendita con servizio di misura e adattamento apparecchi acustici
		     variabiliAD.addElement(new Double(getDoubleValue("D00201"))); // Tipo di esercizio (diretto nel bacino di utenza proprio/diretto al di fuori del bacino di utenza proprio; in qualsiasi punto del territorio)
		     // D00401 and D00301 are summed into one indicator, and line 245 does the same for
		     // D00501 and D01701.
		     variabiliAD.addElement(new Double(getDoubleValue("D00401")+getDoubleValue("D00301"))); // Area di vendita fino a 28 mq /  area di vendita superiore a 28 mq
		     variabiliAD.addElement(new Double(getDoubleValue("D00501")+getDoubleValue("D01701"))); // Strumenti di controllo/Attrezzature medicali-elettromedicali/arredi sanitari, ortopedici, ambulat; presidi medicali/materiale di medicazione
		     variabiliAD.addElement(new Double(getDoubleValue("D00601"))); // Prossimità della sede del punto vendita a ospedali/case di cura/istituti di riabilitazione per ausili uditivi 
		     variabiliAD.addElement(new Double(getDoubleValue("D01001"))); // Concentrazione di punti vendita all'interno del proprio bacino di utenza----D00901==0
		     variabiliAD.addElement(new Double(getDoubleValue("D01101"))); // Prossimità della sede del punto vendita a un ospedale----D01001==0
		     variabiliAD.addElement(new Double(getDoubleValue("D01501"))); // Pressione della concorrenza da parte di farmacie
		     variabiliAD.addElement(new Double(getDoubleValue("D01801"))); // Barriere architettoniche -----(in termini di accessibilità e comodità di movimento interno)
		     variabiliAD.addElement(new Double(getDoubleValue("D02201"))); // Impresa artigiana
		} catch (Exception e) {
		      MetodiUtili.logEccezioni(e);
		}
		return variabiliAD;
	}	
	
	@Override
	public String[] getDescrizioniGruppiOmogenei() {
		return (new String[]{
				"Ortopedie con offerta integrata da servizi", 
				"Ortopedie", 
				"Punti vend. con offerta preval. di strum., attrezzature medicali/elettromedicali e arredi sanitari/ambulatoriali",
				"Punti vendita con offerta prevalente di ausili uditivi",
				"Punti vendita che presentano un assortimento alquanto ampio",
				"Sanitarie"});
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public Vector getRegressione() throws Exception {
		Vector<Double> variabiliReg = new Vector<Double>();
		// Created outside the try block, so a failure here propagates to the caller instead of
		// being logged.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi()); 
		try {
			double CV_PROD_POS_EURO = 0;
			if (posizione.get("KNNUCV")!=null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
				CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione())); //Costo del venduto;
			else
				CV_PROD_POS_EURO = new Double(getDoubleValue("KNNUCV"));
			
			double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuro(getPosizione()) + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));		       
	        double TOT_COSTI =  new Double(CV_PROD_POS_EURO + AL_COSTI_SPS_EURO);		        		        
	        double SOCI_COL_N = new Double(max(0, numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione)) + numeroAddetti.calcola(numeroAddetti.FORMULA_91, posizione)); // Numero di collaboratori
	        double VBS_EURO = new Double(CalcoliUtili.getBeniStrumentaliMobili(getPosizione())); // Valore dei beni strumentali
	        // Territorial cluster counts over local units compiled in B00101. Indexes 2, 4 and 5
	        // are read below, so the array must have at least 6 entries.
	        double[] TERPOND = getClustersTerritoriali(SystemPath.FILE_COMTR,new String[] {"B00101"},false,false);
		    double n3 = TERPOND[2];
		    double n5 = TERPOND[4];
		    double n6 = TERPOND[5];
		    double n = getUnitaLocaliCompilate(new String[] {"B00101"});		    
		    // Stores the weighted territorial clusters on this instance as a side effect of
		    // computing the regression.
		    this.impostaTerrPonderata(TERPOND);
	        double df2red = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO,"B00101",new String[] {"B00101"},false),4);
	        
			variabiliReg.addElement(new java.lang.Double(CalcoliUtili.getAltsCanOmagLibEuro(posizione))); // Altri costi per acquisti
			variabiliReg.addElement(new java.lang.Double(AL_COSTI_SPS_EURO)); // Costi di servizi
			// Total costs capped at three thresholds: for example, 50000 gives 50000, 30000 and
			// 50000.
			variabiliReg.addElement(new java.lang.Double(min(TOT_COSTI, 100000))); // Fino a 100.000 euro
		    variabiliReg.addElement(new java.lang.Double(min(TOT_COSTI, 30000))); // Fino a 30.000 euro --- 
		    variabiliReg.addElement(new java.lang.Double(min(TOT_COSTI, 60000))); // Fino a 60.000 euro - Add_dect_af  	        
		    variabiliReg.addElement(new java.lang.Double(min(CV_PROD_POS_EURO, 100000))); // Spesa per acquisti inferiore a 100.000 euro 
		    variabiliReg.addElement(new java.lang.Double(min(CV_PROD_POS_EURO, 15000))); // Spesa per acquisti inferiore a 15.000 euro
		    variabiliReg.addElement(new java.lang.Double(CV_PROD_POS_EURO)); // Costo del venduto
		    // Cost of goods sold scaled by the share of units in clusters 3, 5 and 6. When n is 0,
		    // the division produces NaN or infinity.
		    variabiliReg.addElement(new java.lang.Double(CV_PROD_POS_EURO * ((n3 + n5 + n6) / n)));
		    variabiliReg.addElement(new java.lang.Double(SOCI_COL_N*df2red)); 
	        // Square root of the capital-goods value, weighted by months. VBS_EURO is not floored
	        // at 0 here, so a negative value gives NaN.
	        variabiliReg.addElement(new java.lang.Double(Math.pow(VBS_EURO,0.5)*getPonderazioneMesi())); // Radice del valore dei beni strumentali
	        variabiliReg.addElement(new java.lang.Double(TOT_COSTI)); // Costi totali
		
		} catch (Exception e){
			MetodiUtili.logEccezioni(e);  	       
		}

		return variabiliReg;
	}
}
