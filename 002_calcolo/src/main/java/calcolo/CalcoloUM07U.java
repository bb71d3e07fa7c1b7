/*
 * Builds the numeric inputs of one estimate for a single business record held in the constructor's
 * Hashtable. getAD returns 20 elements: a worker count, two local-unit totals and D field values,
 * some of them kept or zeroed by threshold tests at 20. getRegressione returns 12 correction
 * variables from CVPROD, a cost total, its base-10 logarithm, capital goods, worker shares and
 * territorial weights. Both append in a fixed order, so an index is an element's meaning. Both log
 * any exception through MetodiUtili and return what was appended before it. The getSociNew and
 * getColNew used here are inherited.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

public class CalcoloUM07U extends Calcolo{
	
	/** Costruttore.
	 * @param posizione Posizione dell'impresa (tabellone).	 */
	public CalcoloUM07U(Hashtable posizione){
		super(posizione);
    }
	
	/**Descrizione dei gruppi omogenei di appartenenza.
	 * @return Descrizione. */
	public String[] getDescrizioniGruppiOmogenei(){
		String[] result={"Negozi con vendita prevalente di "+
				"filati per maglieria","Mercerie con vendita prevalente di articoli di biancheria personale e calze che "+
				"si approvvigionano da commercianti all'ingrosso","Mercerie tradizionali di piccole dimensioni","Mercerie con "+
				"vendita prevalente di tessuti per l'arredamento e biancheria per la casa","Mercerie di piu' grandi dimensioni "+
				"con assortimento despecializzato","Mercerie di medie dimensioni","Mercerie con vendita prevalente di linee di "+
				"biancheria personale e calze che si approvvigionano da ditte produttrici","Mercerie con vendita prevalente di "+
				"maglieria, camicie ed altri capi di abbigliamento","Mercerie con vendita prevalente di tessuti e foderami per "+
				"confezioni"};
		return result;
	}	
	
	/**Addetti diretti.(il prodotto t*n e' gia' ponderato)
	 * @return addetti diretti. */
	public Vector getAD(){
		Vector vettAD=new Vector();
		
		try{
			// Weight 1 is passed both to getInstance and to calcola, and the count is stored with
			// no lower bound; isCodFisc picks FORMULA_3, otherwise FORMULA_8.
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(1d);
			if (isCodFisc()){
				double num=numeroAddetti.calcola(numeroAddetti.FORMULA_3,getPosizione(),1d);
				vettAD.addElement(new Double(num));
			}else {
				double num=numeroAddetti.calcola(numeroAddetti.FORMULA_8,getPosizione(),1d);
				vettAD.addElement(new Double(num));
			}
			vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));
			vettAD.addElement(new Double(getDoubleValue("D00101")));									
			vettAD.addElement(new Double(getDoubleValue("D00201")));
			// Elements 5 and 6 both carry D00301 under opposite tests at 20: element 5 when D00301
			// is below 20 and D00501 is at least 20, element 6 when D00301 is at least 20 and
			// D00501 is below 20. In every other case both are 0.
			if ((getDoubleValue("D00301")<20.0)&&(getDoubleValue("D00501")>=20.0))
				vettAD.addElement(new Double(getDoubleValue("D00301")));	
			else
				vettAD.addElement(new Double(0.0));			
			if ((getDoubleValue("D00301")>=20.0)&&(getDoubleValue("D00501")<20.0)) 
					vettAD.addElement(new Double(getDoubleValue("D00301")));
			else
				vettAD.addElement(new Double(0.0));
				
			vettAD.addElement(new Double(getDoubleValue("D00401")));				
			// Elements 8 and 9 carry D00501 on a similar split, testing D00501 plus D00401 against
			// 20 and D00301 on the opposite side. For example, D00301 10, D00401 5 and D00501 25
			// give element 5 = 10, element 6 = 0, element 8 = 0 and element 9 = 25.
			if (((getDoubleValue("D00501")+getDoubleValue("D00401"))<20.0)&&
					(getDoubleValue("D00301")>=20.0))
				vettAD.addElement(new Double(getDoubleValue("D00501")));			
			else
				vettAD.addElement(new Double(0.0));
				
			if (((getDoubleValue("D00501")+getDoubleValue("D00401"))>=20.0)&&
					(getDoubleValue("D00301")<20.0))
				vettAD.addElement(new Double(getDoubleValue("D00501")));			
			else
				vettAD.addElement(new Double(0.0));
				
			// Elements 10 to 19 copy D fields as read, ending with D02301 at index 19.
			vettAD.addElement(new Double(getDoubleValue("D00601")));									
			vettAD.addElement(new Double(getDoubleValue("D00701")));									
			vettAD.addElement(new Double(getDoubleValue("D00801")));					
			vettAD.addElement(new Double(getDoubleValue("D00901")));									
			vettAD.addElement(new Double(getDoubleValue("D01001")));									
			vettAD.addElement(new Double(getDoubleValue("D01301")));									
			vettAD.addElement(new Double(getDoubleValue("D01401")));									
			vettAD.addElement(new Double(getDoubleValue("D01901")));										
			vettAD.addElement(new Double(getDoubleValue("D02001")));								
			vettAD.addElement(new Double(getDoubleValue("D02301")));							
		}
		catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}	
		return vettAD;		
	}
	
	/**Fattori correttivi su regressione logaritmica rispetto all'add. diretto.
	 * @return Fattori correttivi. */
	public Vector getRegressione(){
		Vector vettREG=new Vector();//fa riferimento alle varibaili correttive piu' che alla cat.prodotti
		try{
			// Territorial weights over the B00401 values; indices 0 to 6 are read below, after
			// impostaTerrPonderata receives the array.
			double[] TERPOND=getClustersTerritoriali(SystemPath.FILE_COMTR,
					new String[]{"B00401"},false,false);	
			impostaTerrPonderata(TERPOND);
			
			// A second, municipality-level cluster lookup is stored in the inherited
			// arrayClusterTerr field and is not read again in this method.
			arrayClusterTerr=getClustersTerritoriali(SystemPath.FILE_COMTR,"B00101",new String[]{"B00401"},"comunale");
							
				
			double SpeseLavDip=CalcoliUtili.calcolaAbbattimentoF12(posizione);							
			
			// CVPROD is the CalcoliUtili production value plus the Art93 opening stocks minus the
			// closing ones, floored at 0; KNNUCV is not read here.
			double CVPROD=max(0,(CalcoliUtili.getCvProd(getPosizione())+
					CalcoliUtili.getEsistenzeUltraArt93(getPosizione())-
					CalcoliUtili.getRimanenzeUltraArt93(getPosizione()))); 							
				
			vettREG.addElement(new Double(CVPROD));
			double AL_COSTI=(CalcoliUtili.getSpeseAcquistiServizi(getPosizione())+
								CalcoliUtili.getAltriCostiServizi(getPosizione())+
								CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione())+
								SpeseLavDip);
			
			vettREG.addElement(new Double(AL_COSTI));

			// Since CVPROD is at least 0, the +10 keeps the argument at 10 or more whenever the
			// costs are not negative. For example, CVPROD 990 with zero costs gives log10(1000) =
			// 3.
			double LGCOSTI= Math.log10(CVPROD + 10 + AL_COSTI);
			vettREG.addElement(new Double(LGCOSTI));	
			
			// Floors movable capital goods at 0, with no MaggiorVBS and no month weighting.
			double W_STOCK=max(CalcoliUtili.getBeniStrumentaliMobili(posizione),0);
			vettREG.addElement(new Double(W_STOCK));
										
			double SOCI_FAM = getSociNew(3)+getColNew(3);
			vettREG.addElement(new Double(SOCI_FAM));
			// n counts units with B00101 filled in and divides all five territorial terms; when n
			// is zero each of them is 0.
			double n = getUnitaLocaliCompilate(new String[]{"B00101"});
			if (n!=0){
				// Elements 5 and 6 scale CVPROD (element 0) by weights 0+3 and 2+4. Elements 7 to
				// 9 scale LGCOSTI (element 2) by weights 0+3, 1+6 and 2+4+5.
				vettREG.addElement(new Double((((Double)vettREG.elementAt(0)).doubleValue())*(TERPOND[0]+TERPOND[3])/n));	
			}
			else vettREG.addElement(new Double(0d));
			
			if (n!=0){			
				vettREG.addElement(new Double((((Double)vettREG.elementAt(0)).doubleValue())*(TERPOND[2]+TERPOND[4])/n));	
			}
			else vettREG.addElement(new Double(0d));		
			
			if (n!=0){			
				vettREG.addElement(new Double((((Double)vettREG.elementAt(2)).doubleValue())*(TERPOND[0]+TERPOND[3])/n));	
			}
			else vettREG.addElement(new Double(0));							
			if (n!=0){		
				vettREG.addElement(new Double((((Double)vettREG.elementAt(2)).doubleValue())*(TERPOND[1]+TERPOND[6])/n));	
			}
			else vettREG.addElement(new Double(0));			
			if (n!=0){
				vettREG.addElement(new Double(((((Double)vettREG.elementAt(2)).
						doubleValue())*(TERPOND[2]+TERPOND[4]+TERPOND[5])/n)));	
			}
			else vettREG.addElement(new Double(0));
			
			//DF05_AFNE  AFFITTO
			String[] campiRichiesti={"B00401"};
			getUnitaLocaliCompilate(campiRichiesti);
			
			// The summed rent differential over the B00401 units is used as returned, with no
			// division or rounding here, and element 10 is CVPROD times it.
			double DF_AFNE=getSommaDifferenzialiComunali(
					SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI,
					"B00101",campiRichiesti,false);	
			double CVP_AFVE=CVPROD*DF_AFNE;		  	
			
			vettREG.addElement(CVP_AFVE);
			// Element 11 takes D01901 as a percentage of CVPROD: 20 with CVPROD 50000 gives 10000.
			vettREG.addElement(new Double((((Double)vettREG.elementAt(0)).doubleValue())*getDoubleValue("D01901")/100));					
		}
		catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}	
		return vettREG;	
	}
}
