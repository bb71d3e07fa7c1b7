/*
 * Builds the numeric inputs of one estimate for a single business record held in the constructor's
 * Hashtable. getAD returns four elements derived from D fields, and getRegressione returns eleven
 * correction variables built from CVPROD, CalcoliUtili cost aggregates, capital goods and worker
 * shares; getDescrizioniGruppiOmogenei gives five group labels. Each vector method appends in a
 * fixed order, so an element's meaning is its index. Each one logs any exception through
 * MetodiUtili and returns the elements appended so far. getRegressione reads the shares through
 * the getSociNew and getColNew defined here.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM06B extends Calcolo{
	
	/** 
	 * Costruttore.
	 * @param posizione Posizione dell'impresa (tabellone).
	 */
	public CalcoloUM06B(Hashtable posizione){
		super(posizione);
    }
	/**Addetti diretti.(il prodotto t*n e' gia' ponderato)
	 * @return addetti diretti. 
	 * @throws Exception */
	public Vector getAD()throws Exception{
		Vector vettAD=new Vector();
		try{
			/** (D00101+D00201+D00401+D00501 se D00101+D00201+D00401+D00501>D00301,
			 * 									0 altrimenti)
			 */
			double STRUMENT=(getDoubleValue("D00101")+getDoubleValue("D00201")+
					getDoubleValue("D00401")+getDoubleValue("D00501"))>getDoubleValue("D00301")?
							(getDoubleValue("D00101")+getDoubleValue("D00201")+
							getDoubleValue("D00401")+getDoubleValue("D00501")):0;							
			// At most one of elements 0 and 1 is non-zero: with S the total of D00101, D00201,
			// D00401 and D00501, S goes to element 0 only when it exceeds D00301, otherwise D00301
			// goes to element 1. For example, S 60 and D00301 40 give 60 and 0, and a tie at 50
			// gives 0 and 50.
			vettAD.addElement(new Double(STRUMENT));			
			/** (D00301 se D00301>=D00101+D00201+D00401+D00501, 
			 * 						0 altrimenti)
			 */
			double CORDANET=getDoubleValue("D00301")>=(getDoubleValue("D00101")+getDoubleValue("D00201")+
					getDoubleValue("D00401")+getDoubleValue("D00501"))?getDoubleValue("D00301"):0;
			vettAD.addElement(new Double(CORDANET));//1
			/** (D02601*D02601/100) */ 
			vettAD.addElement(new Double(getDoubleValue("D02601")*
					getDoubleValue("D02601")/100));//2
			/** D02701*D02701/100 */						
			vettAD.addElement(new Double(getDoubleValue("D02701")*
					getDoubleValue("D02701")/100));//3
			// Elements 2 and 3 square D02601 and D02701 and divide by 100, so 30 becomes 9.
			return vettAD;
		}
		catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}			
		return vettAD;
	}
	
	/**Fattori correttivi su regressione logaritmica rispetto all'add. diretto.
	 * @return Fattori correttivi. 
	 * @throws Exception */
	public Vector getRegressione()throws Exception{
		Vector vettREG=new Vector();//fa riferimento alle varibaili correttive piu' che alla cat.prodotti
		try{
			// pond weights the capital-goods total in element 9.
			double pond=getPonderazioneMesi();
			double MAGG_VBS=getDoubleValue("MaggiorVBS");
			// VBS is the movable capital goods value as CalcoliUtili returns it, plus MaggiorVBS.
			double VBS=CalcoliUtili.getBeniStrumentaliMobili(posizione)+
                        MAGG_VBS;
			double CVPROD=0;
			// A KNNUCV value of "-1", case ignored, makes CVPROD come from getCvProdDeltaArt93,
			// floored at 0; any other value is read directly.
			if (posizione.get("KNNUCV")!=null&&
					((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")){
				CVPROD=max(0,CalcoliUtili.getCvProdDeltaArt93(posizione));	
			}else CVPROD=getDoubleValue("KNNUCV");
			vettREG.addElement(new Double(CVPROD));//0
			// Elements 1 to 3 cap CVPROD at 20000, 40000 and 175000; CVPROD 30000 gives 20000,
			// 30000 and 30000.
			vettREG.addElement(new Double(min(CVPROD,20000d)));
			vettREG.addElement(new Double(min(CVPROD,40000d)));
			vettREG.addElement(new Double(min(CVPROD,
					175000d)));		
			
			// Elements 4 to 6 are the cost aggregates taken separately. Element 7 adds 4 and 6,
			// and element 8 also adds 5, each sum recomputed by fresh CalcoliUtili calls.
			vettREG.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(posizione)));		
			vettREG.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(posizione)));		
			vettREG.addElement(new Double(CalcoliUtili.getAltriCostiServizi(posizione)+
					CalcoliUtili.getCostoGodBeniTerLocazione(posizione)+
					CalcoliUtili.getOneriGiornaliOmaggio(posizione)));		
			vettREG.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(posizione)+							
				CalcoliUtili.getAltriCostiServizi(posizione)+
				CalcoliUtili.getCostoGodBeniTerLocazione(posizione)+
				CalcoliUtili.getOneriGiornaliOmaggio(posizione)));					
			vettREG.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(posizione)+							
					CalcoliUtili.getAltriCostiServizi(posizione)+
					CalcoliUtili.getCostoGodBeniTerLocazione(posizione)+
					CalcoliUtili.calcolaAbbattimentoF12(posizione)+
					CalcoliUtili.getOneriGiornaliOmaggio(posizione)));				
			vettREG.addElement(new Double(VBS*pond));//9
			// Only the sum of the two mode-3 shares is stored, as element 10.
			double SOCI_REG=getSociNew(3);		
			double COL_REG=getColNew(3);					
			vettREG.addElement(new Double(SOCI_REG+COL_REG));//10					
		}
		catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}	
		return vettREG;	
	}	
	/**
	 * For mode 3, the A01102 plus A01202 percentage is reduced by pond and floored at 0, then the
	 * A00902 plus A01002 percentage is added. For example, 120, pond 1 and 30 give max(0, 1.2 - 1)
	 * + 0.3 = 0.5. Other modes give 0.
	 */
	protected double getSociNew(int mattone)throws Exception{
		double sociFam=0;
		double soci=0;
		double associati=0;
		double pond=getPonderazioneMesi();//mesi di attivita'
		try{
			switch(mattone){
				case 3: //Soci e associati lavoro familiare (A011+A012+A010+A009)
					soci=getDoubleValue("A01102")+getDoubleValue("A01202");
					associati=getDoubleValue("A00902")+getDoubleValue("A01002");
					if (soci==0){ 
						sociFam=associati/100.0;
					}else sociFam=max(0,(soci/100.0-pond))+associati/100.0;							
					break;
				default: break;				
			}
		}
		catch(Exception ex){
			MetodiUtili.logEccezioni(ex);
		}	
		return sociFam;//attenzione ritorno un prodotto per comodita' di calcolo (TM/100)-ponderazione)
	}
	/**
	 * Maps a mode to a pair of A fields, summed and divided by 100: modes 1 and 7 use A01102 and
	 * A01202, modes 2 and 8 use A01202 and A01302, and modes 3, 4 and 9 use A00702 and A00802. Any
	 * other mode returns 0. For example, 60 and 40 give 1.0 for mode 3.
	 */
	protected double getColNew(int mattone)throws Exception{
		double colNew=0;
		try{
			switch(mattone){
			case 1:							
			case 7: // Collaboratori familiari (A011+A012)
				colNew=(getDoubleValue("A01102")+getDoubleValue("A01202"))/100.0;	
				break;
			case 2:	
			case 8: //Collaboratori non familiari (A012+A013)
				colNew=(getDoubleValue("A01202")+getDoubleValue("A01302"))/100.0;	
				break;
			case 3:			
			case 4:	
			case 9: //Collaboratori familiari (A007+A008)
				colNew=(getDoubleValue("A00702")+getDoubleValue("A00802"))/100.0;				
			break;
			default:
				break;
			}			
		}
		catch(Exception ex){
			MetodiUtili.logEccezioni(ex);
		}	
		return colNew;
	}
	
	
	/**Descrizione dei gruppi omogenei di appartenenza.
	 * @return Descrizione. */
	public String[] getDescrizioniGruppiOmogenei(){
		// A new array is built on each call, so a caller may change it without affecting later
		// calls.
		String[] result={"Commercianti di strumenti musicali che si riforniscono da importatori","Negozi con offerta focalizzata su strumenti musicali",
				"Negozi con offerta diversificata di articoli per musicisti","Commercianti di strumenti musicali che si riforniscono da produttori",
"Negozi con offerta prevalente di strumenti a corda"};
		return result;
	}
}
