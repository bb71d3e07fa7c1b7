/*
 * Produces the two positional vectors that the inherited Calcolo logic reads for this model. getAD
 * returns staff, premises, dummy and D-code values, and getRegressione returns costs, revenues,
 * differential-weighted terms and partner counts. Each method fills its Vector in a fixed order,
 * so any insertion or removal shifts every later coefficient. An exception thrown partway is only
 * logged, and the method returns the elements added up to that point.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

public class CalcoloUM40A extends Calcolo {

    public CalcoloUM40A( Hashtable posizione) {
	   super(posizione);
	}

	public String[] getDescrizioniGruppiOmogenei(){
	    return new String[]{
	        "Punti vendita con offerta orientata verso allestimenti floreali per eventi, ricorrenze e cerimonie",
	        "Punti vendita con approvvigionamento prevalente da imprese produttrici",
	        "Chioschi",
	        "Negozi di piccole dimensioni con assortimento despecializzato",
	        "Punti vendita di piu' grandi dimensioni con assortimento despecializzato",
	        "Punti vendita con offerta orientata verso i prodotti per il giardinaggio e l'hobbistica",
	        "Punti vendita con approvvigionamento prevalente presso grossisti/importatori",
	        "Chioschi ubicati in prossimita' di cimiteri",
	        "Punti vendita con offerta orientata verso allestimenti funebri",
	        "Punti vendita con offerta estesa ai servizi di manutenzione e/o di progettazione e realizzazione di verde pubblico e privato",
	        "Negozi ubicati in prossimita' di cimiteri, ospedali e case di cura",
	        "Vivai e garden center",
	        "Negozi con offerta orientata verso le composizioni di fiori freschi, secchi e/o artificiali",
	        "Punti vendita inseriti in centri commerciali al dettaglio o in ipermercati"
	    };
	}

	public Vector getAD() {
	    Vector vettoreAD = new Vector();

	    try {
	        // A weighting of 1.0 is used here, unlike the month-weighted instance elsewhere. The
	        // formula choice depends on isCodFisc.
	        NumeroAddetti numeroAddetti =  NumeroAddetti.getInstance(1.0);
	        double numAdd = 0;
	        boolean pf = isCodFisc();
	        numAdd = numeroAddetti.calcola(numeroAddetti.formulaGenerale(3, pf), getPosizione());
	        // Staff count is floored at 1, so a computed 0.4 is stored as 1.
	        if (numAdd < 1)
        		vettoreAD.addElement(new Double(1));   // num_add
		    else 
                vettoreAD.addElement(new Double(numAdd));   // num_add
	        vettoreAD.addElement(new Double(getSommaUnitaLocali("B00401"))); // num_locali	
    	    vettoreAD.addElement(new Double(getSommaUnitaLocali("B00501") + getDoubleValue("B16101"))); // Num_uff
    	    vettoreAD.addElement(new Double(getSommaUnitaLocali("B00601") + getDoubleValue("B16201")));// Num_magaz 
    	    vettoreAD.addElement(new Double(getSommaUnitaLocali("B00701")));                               // Num_box
    	    vettoreAD.addElement(new Double(getSommaUnitaLocali("B00801")));                             // num_serre
    	    
    	    double max = 0;
    	    int k = 0;
    	    // Finds the frame with the largest B00401 value, and only a strictly greater value
    	    // replaces the current one. With values 2, 5, 5 the index k ends at 1. If no frame is
    	    // above 0, k stays 0, so frame 0 is used.
    	    for(int i=0; i<getNumeroQuadriMultipli(); i++){
    	        double B11 = getDoubleValueQuadroMultiplo("B00401",i);
    	        if( B11 > max ){
    	            max = B11;
    	            k = i;
    	        }
    	    }
    	    double B15 = getDoubleValueQuadroMultiplo("B01501",k);
    	    // The B01501 value of that frame gives 1 only for codes 2 or 3, and 0 for anything
    	    // else.
    	    if(B15 == 2 || B15 == 3)
    	        vettoreAD.addElement(new Double(1)); //dummy calle
    	    else
    	        vettoreAD.addElement(new Double(0)); 
    	    // Set to 1 when either of the two D-codes equals exactly 1.
    	    if( (getDoubleValue("D04801") == 1||getDoubleValue("D04901") == 1))
    	        vettoreAD.addElement(new Double(1));  //dummy sca non bilanc
    	    else
    	        vettoreAD.addElement(new Double(0));
    	    vettoreAD.addElement(new Double(getDoubleValue("D04901")));  //num_scanc
    	    vettoreAD.addElement(new Double(getDoubleValue("D00101")));   //k_nnucv
    	    vettoreAD.addElement(new Double(getDoubleValue("D00201")))    ;  //k_nnucp
    	    if( (getDoubleValue("D00301") == 1||getDoubleValue("D00401") == 1))
    	        vettoreAD.addElement(new Double(1));  //dummy kimaccsr
    	    else
        	    vettoreAD.addElement(new Double(0)); 
    	    vettoreAD.addElement(new Double(getDoubleValue("D04401")));   //k_ssav  
    	    vettoreAD.addElement(new Double(getDoubleValue("D01401")));//k_pres
    	    vettoreAD.addElement(new Double(getDoubleValue("D01501")))   ;//k_stag.  
    	    
    	    vettoreAD.addElement(new Double(getDoubleValue("D04301")));	    
     	    vettoreAD.addElement(new Double(getDoubleValue("D02001"))); 
     	    vettoreAD.addElement(new Double(getDoubleValue("D02101")));
     	    vettoreAD.addElement(new Double(getDoubleValue("D02201")));
     	    vettoreAD.addElement(new Double(getDoubleValue("D02401"))); 
     	    vettoreAD.addElement(new Double(getDoubleValue("D02501"))); 
     	    vettoreAD.addElement(new Double(getDoubleValue("D02601")));  
     	    vettoreAD.addElement(new Double(getDoubleValue("D02701")));
     	    vettoreAD.addElement(new Double(getDoubleValue("D02901")));
     	    vettoreAD.addElement(new Double(getDoubleValue("D03001")));
     	    vettoreAD.addElement(new Double(getDoubleValue("D03201")));   
     	    vettoreAD.addElement(new Double(getDoubleValue("D03301")));   
     	    vettoreAD.addElement(new Double(getDoubleValue("D03801"))); 
     	    // D03801 and D03901 are each stored twice: first as a raw value and then, in the next
     	    // two slots, as a 0/1 flag for exceeding 30.
     	    vettoreAD.addElement(new Double(getDoubleValue("D03901"))); 
     	    // dummy D03801 > 30
     	    if( getDoubleValue("D03801") > 30 )     		
     	        vettoreAD.addElement(new Double(1));   
     	    else vettoreAD.addElement(new Double(0));  
     	    // dummy D03901 > 30
     	     if( getDoubleValue("D03901") > 30 )  		
      	        vettoreAD.addElement(new Double(1));   
      	     else vettoreAD.addElement(new Double(0));   
      	     vettoreAD.addElement(new Double(getDoubleValue("D01001"))); 
    	    vettoreAD.addElement(new Double(getDoubleValue("D01101")));   
    	    
    	    // Flag is 1 only when B00901 units plus B16301 are positive and D00301 equals 1; this
    	    // is the last of the 34 elements the vector holds on success.
    	    if(getSommaUnitaLocali("B00901") + getDoubleValue("B16301") > 0  && getDoubleValue("D00301") == 1)  	    
    	        vettoreAD.addElement(new Double(1));  
    	    else
    	        vettoreAD.addElement(new Double(0));
    	    
    	} catch (Exception e) {
    	    MetodiUtili.logEccezioni(e);
    	}
    	 return vettoreAD;
	}

	public Vector getRegressione(){

	    Vector variabiliReg = new Vector();
	    double tmp=0;
	    try {
	           double CVPROD=0;
	           double QF_SERVIZI_EURO=0;
	           double QF_CST_SERVIZIO_EURO=0;
	           double QF_CST_CANONE_NOLO_EURO=0;
	           double AL_NOLI=0;
	           double SERV_AL_NOLI=0;
	           double LGCOSTI=0;
	           // Computed at declaration, so if it throws, the vector stays empty.
	           double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
	           double W_STOCK = 0;
	           double COL_REG = 0;
	          double SOCI_REG = 0;  
	           double SOCI_FAM = 0;    
	           double CVPROD_MERCE_COMP_FIORE_FRESCO=0;
	           double SERV_AL_NOLI_DI=0;	         
	           double CVPROD_MERCE_PIANTA_INTERNO=0;
	           double CVPROD_SEROFF_MANUT_VERDE=0;
	           double CVPROD_SEROFF_ALLESTIMENTO_E=0;	           
	           // Closing inventory is added and opening inventory subtracted; for example 50000 +
	           // 3000 − 5000 gives 48000. A negative total is then clamped to zero.
	           CVPROD = CalcoliUtili.getCvProd(getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(getPosizione())-CalcoliUtili.getRimanenzeUltraArt93(getPosizione());
	           
	           if(CVPROD < 0)
	               CVPROD=0;
	            variabiliReg.addElement( new Double(CVPROD) );                  // CVPROD
	            variabiliReg.addElement( new Double(QF_SPS_DIP_EURO) );         // QF_SPS_DIP_EURO
	            QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
	            variabiliReg.addElement( new Double(QF_SERVIZI_EURO) );         // QF_SERVIZI_EURO
	            QF_CST_SERVIZIO_EURO = CalcoliUtili.getAltriCostiServizi(getPosizione());
	            variabiliReg.addElement( new Double(QF_CST_SERVIZIO_EURO));    // QF_CST_SERVIZIO_EURO
	            QF_CST_CANONE_NOLO_EURO = CalcoliUtili.getCostoGodBeniTerLocazione( getPosizione());
	            variabiliReg.addElement( new Double(QF_CST_CANONE_NOLO_EURO));  // QF_CST_CANONE_NOLO
	            W_STOCK = max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0);
	            variabiliReg.addElement( new Double(W_STOCK));                  // W_STOCK
	            // Running sums build on each other: AL_NOLI is the other service costs plus
	            // rentals, SERV_AL_NOLI adds purchased services, and SERV_AL_NOLI_DI adds employee
	            // costs. Each sum is pushed right after it is formed.
	            AL_NOLI = QF_CST_SERVIZIO_EURO + QF_CST_CANONE_NOLO_EURO;
	            variabiliReg.addElement( new Double(AL_NOLI));                  // AL_NOLI
	            SERV_AL_NOLI = QF_SERVIZI_EURO + AL_NOLI;
	            variabiliReg.addElement( new Double(SERV_AL_NOLI));             // SERV_AL_NOLI
	            SERV_AL_NOLI_DI = QF_SPS_DIP_EURO + SERV_AL_NOLI;
	            variabiliReg.addElement( new Double(SERV_AL_NOLI_DI));
	            // The offset of 10 keeps the logarithm defined at zero totals; CVPROD 90 with no
	            // costs gives log10(100) = 2.
	            tmp =CVPROD+SERV_AL_NOLI_DI+10;
	            LGCOSTI = Math.log10(tmp);
	            variabiliReg.addElement( new Double(LGCOSTI));                  // LGCOSTI
            
	           // Each D-code here is a percentage share of CVPROD; a value of 25 with CVPROD 40000
	           // yields 10000.
	           CVPROD_MERCE_COMP_FIORE_FRESCO  = CVPROD * (getDoubleValue("D02101") / 100);   
	           variabiliReg.addElement( new Double(CVPROD_MERCE_COMP_FIORE_FRESCO));
	           
	           CVPROD_MERCE_PIANTA_INTERNO  = CVPROD * (getDoubleValue("D02301") / 100);   
	           variabiliReg.addElement( new Double(CVPROD_MERCE_PIANTA_INTERNO));
	           
	           CVPROD_SEROFF_MANUT_VERDE  =  CVPROD * (getDoubleValue("D03301") / 100);   
	           variabiliReg.addElement( new Double(CVPROD_SEROFF_MANUT_VERDE));
	           
	           CVPROD_SEROFF_ALLESTIMENTO_E = CVPROD * (getDoubleValue("D03901") / 100);   
	           variabiliReg.addElement( new Double(CVPROD_SEROFF_ALLESTIMENTO_E));
	           
	           // Sums the rent-level comunal differential keyed by B00101 over the B00401 units.
	           // This sum then scales CVPROD.
	           double DF_AFVE = getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI, "B00101", new String[]{"B00401"},false);
	           getSommaUnitaLocali("B00401");
	           double CVP_AFVE = CVPROD * DF_AFVE;
	           variabiliReg.addElement( new Double(CVP_AFVE));
	           
	           // Same summation against the market-potential differential file, again scaled by
	           // CVPROD.
	           double DF_NIMP= getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_MERCATO_POTENZIALE, "B00101", new String[]{"B00401"},false);
	           double CVP_NIMP = CVPROD * DF_NIMP;
	           variabiliReg.addElement( new Double(CVP_NIMP));
	           
	           // Both counts use group 3, the same group that getAD passes to formulaGenerale.
	           // Their sum follows as the last of the 19 elements.
	           SOCI_REG=getSociNew(3);
	           variabiliReg.addElement( new Double(SOCI_REG));                 //SOCI_REG
	           COL_REG=getColNew(3);
	           variabiliReg.addElement( new Double(COL_REG) );                 //COL_REG
	           
	           SOCI_FAM = COL_REG + SOCI_REG;
	           variabiliReg.addElement( new Double(SOCI_FAM));
	         
  	    } catch (Exception e) {
  	          MetodiUtili.logEccezioni(e);
	    }
	    return variabiliReg;
	}
}
