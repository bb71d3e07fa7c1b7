/*
 * Supplies, for one Hashtable of input fields, fifteen group descriptions and two ordered vectors
 * of Doubles for the base class Calcolo. getAD mixes unit-count-gated sums, a staff count and
 * direct D fields. getRegressione derives a production value, caps it at thirteen thresholds,
 * weights it territorially, and adds cost, asset and partner figures. It calls
 * getClustersTerritoriali and impostaTerrPonderata before anything else and reads the weights
 * array again for entry 15. Partner figures come from getSociNew, defined here for mattone 3, and
 * from getColNew; both builders log any exception and return the entries added up to that point.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

public class CalcoloUM29U extends Calcolo{
	
	public CalcoloUM29U(Hashtable posizione){
		super(posizione);
	}

	public String[] getDescrizioniGruppiOmogenei(){
		String[] voci = {
			"Punti vendita con offerta diversificata",
			"Punti vendita con laboratorio per modifiche o adeguamenti dei prodotti venduti",
			"Negozi di complementi d'arredo, articoli da regalo e liste nozze",
			"Negozi affiliati a catene di franchising",
			"Negozi di poltrone e divani",
			"Negozi di mobili da ufficio",
			"Negozi di articoli in legno e plastica",
			"Punti vendita di grandi dimensioni con offerta diversificata non appartenenti a catene",
			"Catene di negozi con laboratorio per modifiche o adeguamenti dei prodotti venduti",
			"Catene di negozi di piccole dimensioni",
			"Negozi con offerta prevalente di articoli in vimini e mobili per esterni",
			"Punti vendita di piccole dimensioni con offerta diversificata",
			"Negozi con offerta prevalente di materassi e guanciali",
			"Negozi di cucine",
			"Catene di negozi di grandi dimensioni"
		};
		return voci;
	}

	/**
	 * Builds 23 Doubles. Entries 1–8 come in pairs split on n, the B00401 count from
	 * getUnitaLocaliCompilate. The first of each pair is filled only when n is 1 and the second
	 * only when n exceeds 1; both are 0 when n is 0.
	 */
	public Vector getAD(){
		Vector vettAD=new Vector();
		try{                        

			// 1

			double n=getUnitaLocaliCompilate(new String[]{"B00401"});
			double pond=getPonderazioneMesi();
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(pond);

			double NUM_ADD=0;

			// The staff-count formula depends on isCodFisc: FORMULA_3 when it is true, FORMULA_8
			// otherwise.
			if(isCodFisc()){
				NUM_ADD=numeroAddetti.calcola(numeroAddetti.FORMULA_3,posizione);
			}else{
				NUM_ADD=numeroAddetti.calcola(numeroAddetti.FORMULA_8,posizione);
			}

			// The result is raised to at least pond, the month weighting from getPonderazioneMesi.
			NUM_ADD=max(pond,NUM_ADD);

			vettAD.addElement(new Double(n!=1?0:NUM_ADD));                

			// 2

			vettAD.addElement(new Double(n<=1?0:NUM_ADD));                

			// 3

			double sommaUnitaLocali=getSommaUnitaLocali("B00401");

			vettAD.addElement(new Double(n==1?sommaUnitaLocali:0));     	  

			// 4

			vettAD.addElement(new Double(n>1?sommaUnitaLocali:0));               

			// 5

			sommaUnitaLocali=getSommaUnitaLocali("B00601");

			vettAD.addElement(new Double(n==1?sommaUnitaLocali:0));     	    

			// 6

			vettAD.addElement(new Double(n>1?sommaUnitaLocali:0));               

			// 7

			sommaUnitaLocali=getSommaUnitaLocali("B00701");

			vettAD.addElement(new Double(n==1?sommaUnitaLocali:0));     	

			// 8

			vettAD.addElement(new Double(n>1?sommaUnitaLocali:0));               

			// 9

			double somma=getDoubleValue("D02101")+getDoubleValue("D02102");

			// somma, the total of D02101 and D02102, gates both this entry and the 0/1 flag in
			// entry 21. Entry 10 is 100·D00201³/1,000,000, so D00201 of 50 gives 12.5. Entry 11
			// falls to 0 when D03301 is 1.
			vettAD.addElement(new Double(somma>0?getSommaUnitaLocali("B00801"):0));     

			// 10

			vettAD.addElement(new Double(100*Math.pow(getDoubleValue("D00201"),3)/1000000));               

			// 11

			vettAD.addElement(new Double(getDoubleValue("D00301")*(1-getDoubleValue("D03301"))));                

			// 12

			vettAD.addElement(new Double(getDoubleValue("D00601")));           

			// 13

			vettAD.addElement(new Double(getDoubleValue("D00801")));                     

			// 14

			vettAD.addElement(new Double(getDoubleValue("D00901")));

			// 15

			vettAD.addElement(new Double(getDoubleValue("D01001")));

			// 16

			vettAD.addElement(new Double(getDoubleValue("D01101")));

			// 17

			vettAD.addElement(new Double(getDoubleValue("D01201")));

			// 18

			vettAD.addElement(new Double(getDoubleValue("D01301")));

			// 19

			vettAD.addElement(new Double(getDoubleValue("D01401")));

			// 20

			vettAD.addElement(new Double(getDoubleValue("D01501")));

			// 21

			vettAD.addElement(new Double(somma>0?1:0));

			// 22

			vettAD.addElement(new Double(getDoubleValue("D03301")));

			// 23

			vettAD.addElement(new Double(getDoubleValue("D04401")*getDoubleValue("D03301")));
		}catch (Exception e) {
			// The exception is logged, not rethrown; the caller receives whatever entries were
			// added before the failure.
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}

	/**
	 * Returns 26 values, one for each numbered entry below: 1 to 22, with 18a, 18b and two entries
	 * labelled 18c between 18 and 19.
	 */
	public Vector getRegressione(){
		Vector vettREG=new Vector();
		try{                

			// 1

			double[] TERPOND=getClustersTerritoriali("comtr.txt",new String[]{"B00401"},false,false);
			impostaTerrPonderata(TERPOND);

			// MaggiorVBS is read up front and later added to VBS in entry 19.
			double MAGG_VBS = getDoubleValue("MaggiorVBS");

			double n=getUnitaLocaliCompilate(new String[]{"B00401"});
			double pond=getPonderazioneMesi();

			double CVPROD = 0;
			
			// A KNNUCV value of the string -1 means CVPROD is computed from getCvProdDeltaArt93,
			// floored at 0. An absent key or any other value is read directly through
			// getDoubleValue. A non-String value makes the cast throw; the catch below logs it,
			// leaving the vector empty.
			if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
				CVPROD = max(0,CalcoliUtili.getCvProdDeltaArt93(posizione));
			} else {
				CVPROD = getDoubleValue("KNNUCV");
			}
			vettREG.addElement(new Double(CVPROD));    		

			// 2

			vettREG.addElement(new Double(Math.min(CVPROD,25000)));           

			// 3

			vettREG.addElement(new Double(Math.min(CVPROD,35000)));          			

			// 4

			vettREG.addElement(new Double(Math.min(CVPROD,40000)));                     

			// 5

			vettREG.addElement(new Double(Math.min(CVPROD,45000)));
			
			// 6

			vettREG.addElement(new Double(Math.min(CVPROD,60000)));

			// 7

			vettREG.addElement(new Double(Math.min(CVPROD,80000)));

			// 8

			vettREG.addElement(new Double(Math.min(CVPROD,100000)));

			// 9

			vettREG.addElement(new Double(Math.min(CVPROD,110000)));

			// 10

			vettREG.addElement(new Double(Math.min(CVPROD,120000)));

			// 11

			vettREG.addElement(new Double(Math.min(CVPROD,155000)));

			// 12

			vettREG.addElement(new Double(Math.min(CVPROD,220000)));

			// 13

			vettREG.addElement(new Double(Math.min(CVPROD,300000)));

			// 14

			vettREG.addElement(new Double(Math.min(CVPROD,400000)));

			// 15

			double app= n!=0?CVPROD*(TERPOND[2]+TERPOND[4])/n:0;

			// Spreads CVPROD by territorial weights 2 and 4 over n units. CVPROD 100000 with
			// weights 1 and 0 and n of 2 gives 50000, and n of 0 gives 0. An array shorter than
			// five throws here, and the vector stops at 14 entries.
			vettREG.addElement(new Double(app));

			// 16

			double DF2AFVE=1;

			// With no units, DF2AFVE stays 1, so entry 16 then equals CVPROD. Unlike in
			// CalcoloUM28U, the sum of differentials is used as is, without division by the B00401
			// total.
			if(n>0){
				DF2AFVE=getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI,"B00101",new String[]{"B00401"},false);
			}

			vettREG.addElement(new Double(CVPROD * DF2AFVE));              

			// 17

			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			vettREG.addElement(new Double(QF_SERVIZI_EURO));                                   

			// 18

			double QF_SPS_DIP_EURO=CalcoliUtili.calcolaAbbattimentoF12(posizione); // F12
			vettREG.addElement(new Double(QF_SPS_DIP_EURO));

			// 18a
			double QF_CST_CANONE_NOLO_EURO = CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
			vettREG.addElement(new Double(QF_CST_CANONE_NOLO_EURO));
			
			// 18b
			double ALTS_OMAG_LIB = CalcoliUtili.getAltriCostiServizi(posizione)+CalcoliUtili.getOneriGiornaliOmaggio(posizione);
			// This value also feeds both 18c totals below; the second total adds QF_SPS_DIP_EURO
			// to the first.
			vettREG.addElement(new Double(ALTS_OMAG_LIB));
			
			// 18c
			vettREG.addElement(new Double(QF_SERVIZI_EURO + ALTS_OMAG_LIB + QF_CST_CANONE_NOLO_EURO));
			
			// 18c
			vettREG.addElement(new Double(QF_SPS_DIP_EURO + QF_SERVIZI_EURO + ALTS_OMAG_LIB + QF_CST_CANONE_NOLO_EURO));

			
			// 19

			double VBS = max(0,CalcoliUtili.getBeniStrumentaliMobili(posizione))+MAGG_VBS;
			// The base is floored at zero before MaggiorVBS is added, then scaled by pond. A base
			// of -100, MaggiorVBS of 500 and pond of 0.5 give 250.
			vettREG.addElement(new Double(VBS*pond));                     

			// 20
			
			double SOCI_REG = getSociNew(3);
			vettREG.addElement(SOCI_REG);

			// 21

			double COL_REG = getColNew(3);
			vettREG.addElement(new Double(COL_REG)); 
			
			// 22
			
			vettREG.addElement(new Double(SOCI_REG+COL_REG)); 

		}catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettREG;			       
	}

	/**
	 * Only mattone 3 is computed; any other value returns 0. getPonderazioneMesi runs outside the
	 * try, so its exceptions reach the caller, while later ones are logged and sociFam is returned
	 * as it stands. For mattone 3, the fields are divided by 100 and pond is taken off the soci
	 * pair only, floored at zero. A01102 of 200, an associati total of 50 and pond of 1 give 1 +
	 * 0.5 = 1.5. With both soci fields at 0, the result is associati/100.
	 */
	protected double getSociNew(int mattone) throws Exception{
		double sociFam=0;
		double soci=0;
		double associati=0;
		double pond=getPonderazioneMesi();
		try{
			switch(mattone){
			case 3:
				soci=(getDoubleValue("A01102")+getDoubleValue("A01202"));
				associati=(getDoubleValue("A00902")+getDoubleValue("A01002"));
				if (soci==0){
					sociFam=associati/100;
				}else{
					sociFam=max(0,(soci/100)-pond)+associati/100;
				}
				break;
			default:
				break;
			}
		}catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return sociFam;
	}
	

}
