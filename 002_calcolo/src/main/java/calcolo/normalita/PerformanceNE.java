/*
 * Produces the maggior ricavo directly in the calculation formula as the rounded difference
 * between the regression-recalculated revenue and the theoretical revenue KGRIST. No indicator
 * value, coherence flag or threshold is set. The property, coherence and ricavo hooks are empty,
 * so the only state this class changes is maggiorRicavo.
 */
package calcolo.normalita;

import common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Calcola il maggior ricavo come differenza tra il ricavo teorico ricalcolato e il ricavo teorico
 */
public class PerformanceNE extends IndiceNormalitaNE implements IndiceNE{

	
		public PerformanceNE(String codiceIndice,
                             String descrizione,
                             Hashtable<String, String> hashcampi,
                             double sommaParzialeMaggiorRicavi,
                             MaggiorRicavo beanMaggiorRicavo,
                             String formulaCA,
                             String formulaCO,
                             String formulaMR,
                             double minimoSogliaVentile,
                             double massimoSogliaVentile,
							 double indRiferimento,
							 double coeffMR,
							 double pondMesi,
							 int progressivoIndicatore,
							 boolean mRSeCalcolabile) {
	        super( codiceIndice,
	              descrizione,
	              hashcampi,
	              sommaParzialeMaggiorRicavi,
	              beanMaggiorRicavo,
	              formulaCA,
	              formulaCO,
	              formulaMR,
	              minimoSogliaVentile,
	              massimoSogliaVentile,
				  indRiferimento,
				  coeffMR,pondMesi,
				  progressivoIndicatore,				  
				  mRSeCalcolabile
	              );
	    }

		@Override
		public void valorizzaProprieta() {
			
		}
		
	    public void formulaCA01_740() throws Exception {
	    	double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);
	    	// Example: KGRIST 100000 and a recalculated 112345.6 give 12345.6, rounded to 0
	    	// decimals as 12346. The result is not clamped, so it can be negative.
	    	double RIC_TEO_NEW = ricalcolaConIncrementoRegressione();
	        maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO,0);
	    }

	    public void formulaCO01_740() throws Exception {	    	
	    }

	    public void formulaMR01_740() throws Exception{	    	
	    }		

		
}//class
