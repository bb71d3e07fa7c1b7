/*
 * Extends Calcolo and turns the field values of a position into two ordered vectors of doubles:
 * getAD builds one variable list and getRegressione builds another. Both choose their formulas by
 * getTipoReddito (1 or 2) and isCodFisc, and read fields through getDoubleValue, local-unit sums,
 * CalcoliUtili helpers and NumeroAddetti formulas. Each vector is filled in a fixed order, so
 * adding or removing an element shifts every later position. Any exception is logged and the
 * vector is returned as far as it had been filled. getDescrizioniGruppiOmogenei supplies fourteen
 * fixed group labels.
 */
package calcolo;

import common.CalcoliUtili;
import common.GestisciFormule;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

public class CalcoloVK21U extends Calcolo{
public CalcoloVK21U(Hashtable posizione){
super(posizione);
}

/**
 * Builds a new array of fourteen labels on each call; their order is the only link to any index.
 */
public String[] getDescrizioniGruppiOmogenei(){
	return new String[]{"Odontoiatri che dispongono di uno studio in condivisione con altri professionisti",
						"Studi odontoiatrici che espletano attivit\u00e0 in convenzione con il Sistema Sanitario Nazionale",
						"Studi associati",
						"Studi odontoiatrici con fabbricazione in proprio di protesi dentarie e apparecchi ortodontici",
						"Studi odontoiatrici con attivit\u00e0 di implantologia, parodontologia e chirurgia orale",
						"Contribuenti che dispongono di pi\u00f9 di uno studio odontoiatrico con una struttura di ampia dimensione",
						"Contribuenti che dispongono di pi\u00f9 di uno studio odontoiatrico con una struttura di piccole dimensioni",
						"Odontoiatri che svolgono l\u2019attivit\u00e0 per studi o strutture odontoiatriche di terzi",
						"Odontoiatri specializzati in ortodonzia che svolgono l\u2019attivit\u00e0 per studi o strutture odontoiatriche di terzi",
						"Attivit\u00e0 odontoiatrica svolta per strutture sanitarie private",
						"Studi odontoiatrici specializzati in ortodonzia",
						"Studi odontoiatrici di grandi dimensioni",
						"Studi odontoiatrici di piccole dimensioni",
						"Studi odontoiatrici specializzati in protesi",
						};
}

public Vector getAD(){
	Vector variabiliAD = new Vector();
	try{
	double ADD_N = 0.0 ;
	// TOT_UL is compared with 1 further down to put the B00501 and E00501 values in either a
	// single-unit slot or a multi-unit slot.
	double TOT_UL = getUnitaLocaliCompilateAnd(new String[] {"B00501"});
	
											
	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
	// When getTipoReddito is neither 1 nor 2, ADD_N stays 0.0 and is still added as the first
	// element.
	if (getTipoReddito() == 1 && isCodFisc() )
	{
			
			// The max makes the month weighting the smallest value ADD_N can take in both
			// tipoReddito 1 branches.
			ADD_N = max(getPonderazioneMesi(),numeroAddetti.calcola(numeroAddetti.FORMULA_111,getPosizione()));
		
	}
	else if (getTipoReddito() == 1 && !isCodFisc())
	{
		ADD_N = max(getPonderazioneMesi(),numeroAddetti.calcola(numeroAddetti.FORMULA_112,getPosizione()));
	}
	else if (getTipoReddito() == 2 && isCodFisc())
	{
		// Hours are capped at 50 and weeks at 48 times the weighting; e.g. D05101=40, D05201=48,
		// weighting 1, A00101+A00201=312, A00301=0 gives 40/50*48/48 + 312/312 + 0 = 1.8.
		ADD_N = min(50,getDoubleValue("D05101"))/50*(min(48*getPonderazioneMesi(),getDoubleValue("D05201"))/48) + 
				(getDoubleValue("A00101") + getDoubleValue("A00201"))/312 + 
				getDoubleValue("A00301") * getPonderazioneMesi();
	}
	else if (getTipoReddito() == 2 && !isCodFisc()) 
	{
		// The same caps are applied to per-person averages (divided by A00501) and then scaled
		// back by A00501; e.g. A00501=2, D05101=80, D05201=96, weighting 1 gives min(50,40)/50 *
		// min(48,48)/48 * 2 = 1.6.
		ADD_N = min(50,getDoubleValue("D05101")/getDoubleValue("A00501"))/50*(min(48*getPonderazioneMesi(),getDoubleValue("D05201")/getDoubleValue("A00501"))/48)*getDoubleValue("A00501") + 
				(getDoubleValue("A00101") + getDoubleValue("A00201"))/312 + 
				getDoubleValue("A00301") * getPonderazioneMesi();
	}
	
	variabiliAD.addElement(ADD_N);
	// This slot and the next are mutually exclusive: with one unit the sum goes here, with more it
	// goes in the next slot, and with TOT_UL 0 both are 0.
	if (TOT_UL == 1)
		variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));
	else
		variabiliAD.addElement(0.0);
	
	if (TOT_UL > 1)
		variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));
	else
		variabiliAD.addElement(0.0);

	// Indicator is 1 only when D00101, D00301, D05601_NEW and D05701_NEW add up to 0 and D00201 is
	// exactly 1.
	if ((new Double(getDoubleValue("D00101")+ getDoubleValue("D00301") + getDoubleValue("D05601_NEW") + getDoubleValue("D05701_NEW")).doubleValue() == 0 ) && (getDoubleValue("D00201") == 1))
		variabiliAD.addElement(1.0);
	else
		variabiliAD.addElement(new Double(0.0));
	
	// ALTRISTUDI_SN is kept in a variable because it is used again as a multiplier for D00601.
	double ALTRISTUDI_SN =0.0;
	if (getDoubleValue("D00101") + getDoubleValue("D00201")+ getDoubleValue("D05601_NEW") + getDoubleValue("D05701_NEW") == 0 && getDoubleValue("D00301") == 1)
		ALTRISTUDI_SN = 1;
	else
	 	ALTRISTUDI_SN = 0.0;
	variabiliAD.addElement(ALTRISTUDI_SN);
	
	
	// Unlike the nearby indicators, D05601_NEW only has to be positive, not equal to 1.
	if (getDoubleValue("D00101") + getDoubleValue("D00201")+ getDoubleValue("D00301") + getDoubleValue("D05701_NEW") == 0 && getDoubleValue("D05601_NEW") > 0)
	variabiliAD.addElement(1.0);
	else
	variabiliAD.addElement(new Double(0.0));

	
	// D00601 is kept only when D00101 is 1 and the other three flags add up to 0; otherwise the
	// slot is 0.
	if(getDoubleValue("D00201") + getDoubleValue("D00301")+ getDoubleValue("D05601_NEW") + getDoubleValue("D05701_NEW") == 0 && getDoubleValue("D00101") == 1 )
	variabiliAD.addElement(new Double(getDoubleValue("D00601")));
	else
	variabiliAD.addElement(0.0);
	
	// D00601 counts here only when ALTRISTUDI_SN is 1, because the product is otherwise 0.
	variabiliAD.addElement(new Double(getDoubleValue("D00601") * ALTRISTUDI_SN));	
	variabiliAD.addElement(new Double(getDoubleValue("D00701")));	
	// The expression string is evaluated against the position as the sum of the three fields.
	variabiliAD.addElement(new Double(GestisciFormule.calcolaEspressione("D00901+D01001+D01201",getPosizione())));
	variabiliAD.addElement(new Double(getDoubleValue("D02101")));	
	variabiliAD.addElement(new Double(GestisciFormule.calcolaEspressione("D02201+D02401+D02501+D02601+D02701+D02801",getPosizione())));	
	variabiliAD.addElement(new Double(getDoubleValue("D02301")));	
	variabiliAD.addElement(new Double((getDoubleValue("D04401") + getDoubleValue("D04501"))));
	
	// Same single-unit versus multi-unit split as for B00501, applied to E00501.
	if (TOT_UL == 1)
		variabiliAD.addElement(new Double(getDoubleValue("E00501")));
	else
		variabiliAD.addElement(new Double(0.0));
	
	if (TOT_UL > 1)
		variabiliAD.addElement(new Double(getDoubleValue("E00501")));
	else
		variabiliAD.addElement(new Double(0.0));
	
	}catch(Exception e){
		// After an exception the vector holds only the elements added before the failure, so it
		// can be shorter than usual.
		MetodiUtili.logEccezioni(e);
	}
	return variabiliAD;
}

public Vector getRegressione(){
	Vector variabiliReg = new Vector();
	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
	try{
	// tipoReddito 1 and 2 each add fourteen elements; any other value returns an empty vector.
	if (getTipoReddito() == 1){
		
		// Every element in both branches is multiplied by PESO_SSN; e.g. D02101=30 gives
		// (100-30)/100 = 0.7.
		double PESO_SSN = (100 - getDoubleValue("D02101"))/100;
		// Subtracts X00301 and 30% of (B00301+B00401 unit sums minus X00301) from the production
		// cost, and floors the result at 0.
		double abbF01501 = max(CalcoliUtili.getCostoProduzioneServizi(getPosizione()) - getDoubleValue("X00301") - .3 * (getSommaUnitaLocali("B00301")+ getSommaUnitaLocali("B00401") - getDoubleValue("X00301")),0.0); 
		// Subtracts X00201 and half of X00101 from F02901, and floors the result at 0.
		double abbF02901 = max(getDoubleValue("F02901") - getDoubleValue("X00201") - .5 * getDoubleValue("X00101"),0.0);
		
		double IFAT_CORR = 0;
		double PESO_ORE_I = 0;
		double PESO_SETT_I = 0;
		
		// With isCodFisc the divisor is FORMULA_113; otherwise FORMULA_114 is used only when it is
		// positive, and both weights are 0 when it is not. E.g. D05101=60 with a divisor of 2
		// gives min(50,30)/50 = 0.6.
		if (isCodFisc()){
			PESO_ORE_I = min(50,getDoubleValue("D05101")/numeroAddetti.calcola(numeroAddetti.FORMULA_113,getPosizione()))/50;
			PESO_SETT_I = min(48*getPonderazioneMesi(),getDoubleValue("D05201")/numeroAddetti.calcola(numeroAddetti.FORMULA_113,getPosizione()))/48;
		}else if (numeroAddetti.calcola(numeroAddetti.FORMULA_114,getPosizione()) > 0.0){					
				PESO_ORE_I = min(50,getDoubleValue("D05101")/numeroAddetti.calcola(numeroAddetti.FORMULA_114,getPosizione()))/50;
				PESO_SETT_I = min(48*getPonderazioneMesi(),getDoubleValue("D05201")/numeroAddetti.calcola(numeroAddetti.FORMULA_114,getPosizione()))/48;				
			}else{
				PESO_ORE_I = 0.0;
				PESO_SETT_I = 0.0;
			}
		
		IFAT_CORR = PESO_ORE_I  * PESO_SETT_I; 
		
		// Converts the weight product back to hours: e.g. IFAT_CORR 0.6 and 2 from the formula
		// gives 0.6*50*48*2 = 2880.
		double TEMPO_I =  isCodFisc() ?
			      (IFAT_CORR* 50 * 48 * numeroAddetti.calcola(numeroAddetti.FORMULA_113,getPosizione()))
					:(IFAT_CORR * 50 * 48 * numeroAddetti.calcola(numeroAddetti.FORMULA_114,getPosizione()));
		
		// MaggiorTempo is added only when present and not "-1"; this is the same condition that
		// makes KNNUCV be ignored below.
		if(posizione.get("MaggiorTempo")!= null && !((String)posizione.get("MaggiorTempo")).equalsIgnoreCase("-1")){
			TEMPO_I += getDoubleValue("MaggiorTempo");
		}
		
		double CV_PROD_POS_EURO = 0.0;
						
		// KNNUCV is used only when it is present, not "-1", and MaggiorTempo equals "-1"; a
		// missing MaggiorTempo counts as "-1".
		if(posizione.get("KNNUCV")!= null && !((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1") && (posizione.get("MaggiorTempo") == null || ((String)posizione.get("MaggiorTempo")).equalsIgnoreCase("-1"))){
			CV_PROD_POS_EURO = getDoubleValue("KNNUCV");
		}else{
			// Without a usable KNNUCV, the value is the art. 93 amount plus abbF01501, floored at
			// 0.
			CV_PROD_POS_EURO = new Double(max(CalcoliUtili.getCvDeltaArt93(getPosizione()) + abbF01501,0.0));
		}
		
		
		
		// diff_prov is an average and df2red a sum of municipal differentials keyed on B00101;
		// both scale TEMPO_I below.
		double diff_prov = getMediaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALE_VK21U,"B00101",new String[]{"B00101"},true);
		double df2red =getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO , "B00101", new String[] { "B00101" }, true);
				
		// The fourteen elements of this branch follow in fixed order; changing their order changes
		// what each position holds.
		variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) * PESO_SSN));
		variabiliReg.addElement(new Double((CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuroMax(getPosizione()) + CalcoliUtili.getCeSpsDipEuro(getPosizione())) * PESO_SSN));
		variabiliReg.addElement(new Double(GestisciFormule.calcolaEspressione("D03102+D03202+D03602+D03702",getPosizione()) * PESO_SSN));
		variabiliReg.addElement(new Double(GestisciFormule.calcolaEspressione("D03102+D03202+D03602+D03702+D03402+D03902",getPosizione()) * PESO_SSN));
		variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione())*PESO_SSN));
		variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuro(getPosizione())*PESO_SSN)); 
		variabiliReg.addElement(new Double(CV_PROD_POS_EURO*PESO_SSN));
		variabiliReg.addElement(new Double((getDoubleValue("D03402")+getDoubleValue("D03902"))*PESO_SSN));
		variabiliReg.addElement(new Double(TEMPO_I*PESO_SSN));
		variabiliReg.addElement(new Double(TEMPO_I*PESO_SSN * diff_prov));
		variabiliReg.addElement(new Double(TEMPO_I*PESO_SSN * df2red));
		variabiliReg.addElement(new Double((CalcoliUtili.getCeServiziEuroMax(getPosizione()) + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()))*PESO_SSN));
		variabiliReg.addElement(new Double((CV_PROD_POS_EURO +CalcoliUtili.getCeSpsDipEuro(getPosizione())  + CalcoliUtili.getCeServiziEuroMax(getPosizione()) + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()))*PESO_SSN));
		// Takes the square root of the depreciation base minus leased movable assets, floored at 0
		// so the root stays real, then scales it by the weighting.
		variabiliReg.addElement(new Double(Math.pow(max(0.0,(abbF02901 - CalcoliUtili.getValBeniStrumMobLocazione(getPosizione()))),0.5)*getPonderazioneMesi()*PESO_SSN));
	}
	else if (tipoReddito == 2){
		double PESO_SSN = (100 - getDoubleValue("D02101"))/100;
		// Same 30% rule as abbF01501, applied to third-party fees.
		double abbG00701 = max(CalcoliUtili.getCompensiTerziG(getPosizione()) - getDoubleValue("X00301") - .3 * (getSommaUnitaLocali("B00301")+ getSommaUnitaLocali("B00401") - getDoubleValue("X00301")) ,0.0); 
		double abbG01401 = max(CalcoliUtili.getValBeniStrumMobG(getPosizione()) - getDoubleValue("X00201") - .5 * getDoubleValue("X00101"),0.0);

		double TEMPO = 0;
		// Same caps as ADD_N, converted to hours: e.g. D05101=40, D05201=48, weighting 1 gives
		// 0.8*1*50*48 = 1920.
		if (isCodFisc())
			TEMPO = (min(50,getDoubleValue("D05101")) /50 *(min(48*getPonderazioneMesi(),getDoubleValue("D05201"))/48)*50*48);
		else
			TEMPO = (min(50,getDoubleValue("D05101")/getDoubleValue("A00501"))/50*(min(48*getPonderazioneMesi(),getDoubleValue("D05201")/getDoubleValue("A00501"))/48)*50*48)*getDoubleValue("A00501");
		
		if(posizione.get("MaggiorTempo")!= null && !((String)posizione.get("MaggiorTempo")).equalsIgnoreCase("-1")){
			TEMPO += getDoubleValue("MaggiorTempo");
		}
		
		// Subtracts the later of AnnoIscriz and AnnoInizioAtt, plus AnnoInter, from 2009, and
		// floors the result at 0; e.g. 2005, 2006 and 0 give 3.
		double ETA_PROF =  new Double(max(2009- (max(getDoubleValue("AnnoIscriz"),getDoubleValue("AnnoInizioAtt")) + getDoubleValue("AnnoInter")),0.0));
		
		double diff_prov = getMediaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALE_VK21U,"B00101",new String[]{"B00101"},true);
		double df2red =getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO , "B00101", new String[] { "B00101" }, true);
		
		variabiliReg.addElement(new Double(CalcoliUtili.getAltreSpeseG(getPosizione())*PESO_SSN));
		variabiliReg.addElement(new Double(GestisciFormule.calcolaEspressione("D03102+D03202+D03602+D03702",getPosizione())*PESO_SSN));
		variabiliReg.addElement(new Double(GestisciFormule.calcolaEspressione("D03102+D03202+D03602+D03702+D03402+D03902",getPosizione())*PESO_SSN));
		variabiliReg.addElement(new Double(abbG00701*PESO_SSN));
		variabiliReg.addElement(new Double(getDoubleValue("G00801")*PESO_SSN));
		// D04701 is used only when it does not exceed the other expenses; otherwise the slot is 0.
		if (getDoubleValue("D04701") <= CalcoliUtili.getAltreSpeseG(getPosizione()))
			variabiliReg.addElement(new Double(getDoubleValue("D04701")*PESO_SSN));
		else
			variabiliReg.addElement(new Double(0.0));
		variabiliReg.addElement(new Double((getDoubleValue("D03402")+getDoubleValue("D03902"))*PESO_SSN));
		variabiliReg.addElement(new Double((CalcoliUtili.getSpeseLavDipG(getPosizione()) +CalcoliUtili.getSpeseCoCoCoG(getPosizione()))*PESO_SSN));
		// Two seniority slots: ETA_PROF 6 leaves this one 0 but fills the next (limit 7), and 3
		// fills both.
		if (ETA_PROF >= 0 && ETA_PROF<=5)
			variabiliReg.addElement(new Double(TEMPO*PESO_SSN));
		else
			variabiliReg.addElement(0.0);
		
		if (ETA_PROF >= 0 && ETA_PROF<=7)
			variabiliReg.addElement(new Double(TEMPO*PESO_SSN));
		else
			variabiliReg.addElement(0.0);
		
		
		variabiliReg.addElement(new Double(TEMPO*PESO_SSN));
		variabiliReg.addElement(new Double(TEMPO*PESO_SSN * diff_prov));
		variabiliReg.addElement(new Double(TEMPO*PESO_SSN * df2red));
		// abbG01401 is already floored at 0, so the square root stays real.
		variabiliReg.addElement(new Double(Math.pow(abbG01401,.5)*getPonderazioneMesi()*PESO_SSN));
	
	}
	}catch(Exception e){
		// As in getAD, a failure leaves a vector holding only the elements added before it.
		MetodiUtili.logEccezioni(e);
	}
	return variabiliReg;
}
}
