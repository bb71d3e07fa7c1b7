package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

/**
 * Builds the UM40B input vectors: the AD vector and the regression vector. The position of each
 * element in a vector is its meaning, so the order of addElement calls must stay fixed.
 */
public class CalcoloUM40B extends Calcolo{
	public CalcoloUM40B(Hashtable posizione) {
		super(posizione);	
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public Vector getAD() throws Exception{
		Vector variabiliAD = new Vector();
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		    variabiliAD.addElement(new Double(getDoubleValue("D00101")*getDoubleValue("D00201")*getDoubleValue("D02701"))); // Ambulante con chiosco
		    variabiliAD.addElement(new Double(getDoubleValue("D00101")*getDoubleValue("D00201")*(1-getDoubleValue("D02701")))); // Ambulante a posteggio fisso
		    // Parenthesisation differs from the line above: the Double wraps only
		    // (1-D00101)*D00201, and the D02701 product is taken after unboxing. The numeric
		    // result is the same product.
		    variabiliAD.addElement(new Double((1-getDoubleValue("D00101"))*getDoubleValue("D00201"))*getDoubleValue("D02701")); // Ambulante a posteggio mobile
		    variabiliAD.addElement(new Double(getDoubleValue("D00301"))); // Periodo di vendita prevalente
		    
		    // vero se almeno una unità locale ha B00501 pari a 2
		    boolean cond = false;
		    // Stops at the first compiled local unit whose B00501 equals 2. With no compiled
		    // units, cond stays false and 0 is added.
		    for(int i=0;i<getUnitaLocaliCompilate(new String[] {"B00101"});i++){
		    	cond = getDoubleValueQuadroMultiplo("B00501",i)==2;
		    	if(cond) break;
		    }
		    if (cond){
			    variabiliAD.addElement(new Double(1)); // Ambulante con ingrosso
		    }
		    else {
		    	variabiliAD.addElement(new Double(0)); // Ambulante con ingrosso
		    }
		    // Same boxing pattern as line 25: the B00401 sum multiplies the unboxed value, not the
		    // Double constructor argument.
		    variabiliAD.addElement(new Double((1-getDoubleValue("D00101"))*getDoubleValue("D02701"))*getSommaUnitaLocali("B00401")); // Vendita al dettaglio al banco
		    variabiliAD.addElement(new Double(getDoubleValue("D00101")*(1-getDoubleValue("D02701"))*getSommaUnitaLocali("B00401"))); // Vendita al dettaglio a libero servizio
		    // Only B10201 is boxed, and B10301 is added after unboxing. The element is still the
		    // sum of the two.
		    variabiliAD.addElement(new Double(getDoubleValue("B10201"))+getDoubleValue("B10301")); // Commercianti all'ingrosso propri e per conto terzi
		    variabiliAD.addElement(new Double(getDoubleValue("D02501"))); // presenza di agenti e rappresentanti
		    variabiliAD.addElement(new Double((1-getDoubleValue("D00101"))*getDoubleValue("D00201"))*(1-getDoubleValue("D02701"))); // posteggi gestiti
		    variabiliAD.addElement(new Double(getDoubleValue("D00401")*getDoubleValue("D02701"))); //vend. al dettaglio al banco in eserciz. aggregato
		    double NUM_ADD = 0.0;
		    
		    // The choice between FORMULA_93 and FORMULA_94 depends on isCodFisc(). Both are
		    // weighted by getPonderazioneMesi().
		    if(isCodFisc())
		        NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_93,posizione,getPonderazioneMesi());
		      else
		        NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_94,posizione,getPonderazioneMesi());
		    		    
		    variabiliAD.addElement(new Double(NUM_ADD));
		    variabiliAD.addElement(new Double((getDoubleValue("D00101")*getDoubleValue("D02701"))*getSommaUnitaLocali("B00401"))); // vendita al dettaglio al banco
		    // Sums B00401 only over local units whose B00501 is "2", the same code that sets the
		    // wholesale flag above.
		    variabiliAD.addElement(new Double(getSommaCondizionataUnitaLocali("B00401","B00501","2"))); // vendita al dettaglio alimentare
		    variabiliAD.addElement(new Double(getDoubleValue("D02301"))); // Affiliazioni su base contrattuale ad un marchio di distribuzione organizzata

		    // mq medi delle unità locali
		    variabiliAD.addElement(new Double(getMq_med()));

		    variabiliAD.addElement(new Double((1-getDoubleValue("D00101"))*(1-getDoubleValue("D02701")))*getSommaUnitaLocali("B00401"));
		    
	    }catch(Exception e){
	      MetodiUtili.logEccezioni(e);
	    }
	    return variabiliAD;
	}
	
	@Override
	public String[] getDescrizioniGruppiOmogenei()
	{
		return (new String[]{
				"Ambulanti organizzati prevalentemente in chiosco", 
				"Ambulanti prevalentemente a posteggio fisso", 
				"Commercio ambulante prevalentemente a posteggio mobile (attività itinerante)",
				"Ambulanti prevalentemente a posteggio fisso localizzati in prossimità di cimiteri",
				"Ambulanti prevalentemente a posteggio fisso localizzati in mercati rionali",
				"Ambulanti prevalentemente a posteggio fisso di più grandi dimensioni",
				"Ambulanti organizzati in chiosco e localizzati in prossimità di cimiteri"});
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public Vector getRegressione() throws Exception {
		Vector variabiliReg = new Vector();
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

			// Uses getCeServiziEuroMax, while the third regression element below uses
			// getCeServiziEuro. The two service-cost figures are kept as separate inputs.
			double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuroMax(getPosizione()) + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())); // Costi di servizi
			// Valore dei beni strumentali per la produzione
			double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0));

			double CV_PROD_POS_EURO = 0;
			// When KNNUCV is exactly "-1" (case-insensitive), cost of goods sold is derived via
			// getCvProdCondDeltaArt93. Otherwise KNNUCV is read directly as the value.
			if (posizione.get("KNNUCV")!=null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
				CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione())); //Costo del venduto;
			else
				CV_PROD_POS_EURO = getDoubleValue("KNNUCV");

	        // Only the FORMULA_92 count is floored at 0, and the FORMULA_91 count is added
	        // unfloored.
	        double SOCI_COL_N = new Double(max(0, numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione)) + numeroAddetti.calcola(numeroAddetti.FORMULA_91, posizione)); // Numero di collaboratori
	        
	        double TOT_COSTI =  new Double(CV_PROD_POS_EURO + AL_COSTI_SPS_EURO);

			variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(posizione))); // Altri costi per acquisti
			variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO)); // Costi di servizi
			variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuro(getPosizione()))); // Costi di servizi
			variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()))); // salari
			variabiliReg.addElement(new Double((getDoubleValue("A00702") + getDoubleValue("A00802"))/100)); // Durata di bottega
			
			// Capped copies of cost of goods sold. For example, 15000 gives 10000 here and 15000
			// on the next line.
			variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 10000))); // Costo del venduto fino a 10.000 euro (invece add_dect_af)
			variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 20000))); // Costo del venduto fino a 20.000 euro (invece add_dect_af)
			variabiliReg.addElement(new Double(CV_PROD_POS_EURO)); // Costo del venduto (invece add_dect_af)
			variabiliReg.addElement(new Double(SOCI_COL_N)); // Numero di collaboratori
			double coeffMedio=getCoeffMedio();  // Coefficiente medio del differenziale di reddito
			variabiliReg.addElement(new Double(SOCI_COL_N*coeffMedio)); 
			// A01102+A01002 are divided by 100 and reduced by the month weighting, floored at 0,
			// and then A00902/100 is added unfloored. For example, (150+50)/100 - 1*1.0 = 1.0.
			variabiliReg.addElement(new Double(max(0,(getDoubleValue("A01102") + getDoubleValue("A01002"))/100 - 1 * getPonderazioneMesi()) + getDoubleValue("A00902")/100)); // Rapporto tra costi dei beni strumentali non ammortizzabili e costi per acquisto merci al netto degli incrementi delle rimanenze
			variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuro(getPosizione()) + CalcoliUtili.getAltsCanOmagLibEuro(posizione))); // Costi legati agli acquisti di materiale
			// The +10 keeps the log argument positive when total costs are zero: log10(0+10) = 1.
			variabiliReg.addElement(new Double(log10(TOT_COSTI + 10)*coeffMedio)); // logaritmo dei costi totali per il coefficiente medio
			variabiliReg.addElement(new Double(VBS_EURO * getPonderazioneMesi())); // Valore dei beni strumentali
			variabiliReg.addElement(new Double(VBS_EURO * getPonderazioneMesi() * coeffMedio)); // Valore dei beni strumentali * coefficiente medio
			
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return variabiliReg;
	}

	/**
	 * Average area per compiled local unit. With no unit having B00301 compiled, the result is 0
	 * rather than a division by zero.
	 */
	private double getMq_med() throws Exception{
	    double contatore_metri_quadri=0.0;
	    double mq_med = 0.0; 
	    String[] campo = {"B00301"};

	    try{
		  contatore_metri_quadri = getUnitaLocaliCompilate(campo);
	      if(contatore_metri_quadri > 0){
	        mq_med = getSommaUnitaLocali("B00301")/contatore_metri_quadri;
	      } 		  
	    }catch(Exception e){
	      MetodiUtili.logEccezioni(e);
	    }
		return mq_med;
	}
	
	/**
	 * Weighted income differential rounded to 4 decimals. With compiled local units, it is a
	 * weighted average of municipal differentials. Otherwise D03001 selects the municipal (1),
	 * provincial (2) or, for any other value, regional file.
	 */
	private double getCoeffMedio() throws Exception{
		
		double count_qb=getUnitaLocaliCompilate(new String[] {"B00101"});
		double coeff_medio_reddito=0.0;
		double sommaUnita = 0;
        if(count_qb>0)
            {
        	// media dei differenziali comunali pesata sulle unità locali
        	sommaUnita = getSommaUnitaLocali("B00401")+getDoubleValue("B10201")+getDoubleValue("B10301");
        	
        	coeff_medio_reddito=getProdottoDifferenzialiComunaliUM40B( count_qb);
	    	
        	// sommaUnita equals the total weight used in the numerator: B00401 summed over units
        	// plus B10201+B10301 spread over count_qb. If they sum to zero, the coefficient
        	// is 0.
        	coeff_medio_reddito=(sommaUnita != 0) ? coeff_medio_reddito/sommaUnita : 0.0;
	    	
            }
        else
            {
        	 double val = getDoubleValue("D03001");
 		     if (val == 1) {
 			   coeff_medio_reddito=getDifferenziale(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO,"CodiceCatastale");
 		     }
 		     else if (val==2) {
 		       coeff_medio_reddito=getDifferenziale(SystemPath.FILE_DIFFERENZIALI_PROVINCIALE_REDDITO,"CodiceCatastale");
 		     }
 		     else
 		       coeff_medio_reddito=getDifferenziale(SystemPath.FILE_DIFFERENZIALI_REGIONALE_REDDITO,"CodiceCatastale");

            }
	
        return CalcoliUtili.roundSas8(coeff_medio_reddito,4);
	}
	
	  
	  /**
	   * Somma, sulle unità locali compilate, del differenziale comunale per B00401
	   * più la quota di ingrosso ripartita sulle unità locali.
	   * 
	   * @param count_qb numero di unità locali compilate
	   */
	  @SuppressWarnings("unchecked")
	  private double getProdottoDifferenzialiComunaliUM40B(double count_qb){
	    
	    String nomeFile = SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO;
	    String[] campiRichiesti = {"B00101"};
	    String campoDaMoltiplicare = "B00401";	  			    
	    double sommaProdotti = 0;
	    Hashtable v = leggiFileDifferenzialeComunale(nomeFile);
	    int nQuadriM = getNumeroQuadriMultipli();
	    int somaQuadriVal = 0;
	    for(int i=0;i<nQuadriM;i++)
	    {
	    
	      int valorizzato = 0;
	      for(int j=0;j<campiRichiesti.length;j++){
	        String valore = getStringValueQuadroMultiplo(campiRichiesti[j],i);
	        // Normalises "0.0" to "0" so that both count as an empty field.
	        if(valore.equals("0.0")) valore = "0";
	        if(valore!=null && !valore.equals("0")) valorizzato++;	             
	      }
	      if(valorizzato > 0){
	    	  String codiceCatastaleQuadroB =  getStringValueQuadroMultiplo("B00101",i);
	      	  String moltiplicatore = getStringValueQuadroMultiplo(campoDaMoltiplicare,i);
	      	try {
	     	        // Each unit's differential is weighted by its B00401 plus an equal share of
	     	        // wholesale. For example, with 2 units and B10201+B10301 = 40, each unit gets
	     	        // +20. A missing code or an unparsable value skips that unit after printing
	     	        // the trace.
	     	        sommaProdotti += (Double.parseDouble((String)v.get(codiceCatastaleQuadroB)) * (Double.parseDouble(moltiplicatore)+(getDoubleValue("B10201")+getDoubleValue("B10301"))/count_qb));
	     	      } catch (NumberFormatException e) {
					e.printStackTrace();
	     	      }catch (Exception e) {
					e.printStackTrace();
	     	      }
	     	    somaQuadriVal++;    
	    	}
	    
	     }
	    
	    return sommaProdotti;
	  }

}
