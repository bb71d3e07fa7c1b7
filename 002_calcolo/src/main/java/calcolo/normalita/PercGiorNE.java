/*
 * Computes the daily kilometre distance as annual kilometres divided by the number of shifts, and
 * flags it as incoherent below the minimum threshold. The maggior ricavo comes from recalculating
 * revenue with the missing kilometres. valorizzaProprieta must run first, because it fills
 * percAnnua, numeroTurni and ind_min. The coherence and ricavo formulas read valoreCalcolato,
 * which is set by formulaCA01_740.
 */
package calcolo.normalita;

import common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Calcolo percorrenza chilometrica giornaliera
 */public class PercGiorNE extends IndiceNormalitaNE implements IndiceNE{

	 double ind_min = 0d;

	 double percAnnua;
	 double numeroTurni;
	 double RIC_TEO_NEW1;
	 
	 public PercGiorNE(String codiceIndice,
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
		try{
			 // If a read throws, the exception is only printed, and the fields keep their previous
			 // values, 0 on a new object.
			 percAnnua=CalcoliUtili.getDoubleValue("D01001", hashcampi);
			 numeroTurni=CalcoliUtili.getDoubleValue("D02601",hashcampi);
			}catch(Exception e){
				e.printStackTrace();
			}
		
			ind_min = minimoSogliaVentile;
			sogliaRiferimento=minimoSogliaVentile;
	}

	protected void formulaCA01_740() throws Exception {
		valoreCalcolato=percAnnua/numeroTurni;
		// Zero shifts give an infinite or NaN quotient, which is turned into an exception so the
		// index is not computed.
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new ArithmeticException();
        valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato,2);

	}

	protected void formulaCO01_740() throws Exception {
		// The index is incoherent only when field D02001 is nonzero, the value is below the
		// minimum and the indicator is calculable.
		boolean licenza = CalcoliUtili.getDoubleValue("D02001", hashcampi) != 0d;
        if (valoreCalcolato < ind_min && isCalcolabile() && licenza)
        	coerente=1;
        else
        	coerente=0;
		return;
	}

	protected void formulaMR01_740() throws Exception {
		// Example: minimum 100, value 80 and 250 shifts give MAGG_KM = 20 × 250 = 5000.
		double MAGG_KM = CalcoliUtili.roundSas8( ((ind_min - valoreCalcolato)*numeroTurni),0);
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);
		RIC_TEO_NEW1 = ricalcolaConIncrementoRegressione("MAGG_KM", MAGG_KM); 
		// After use, MAGG_KM is overwritten in the shared field table with "-1".
		hashcampi.put("MAGG_KM", "-1");
		// Negative differences are clamped to 0, so a recalculated revenue below KGRIST yields no
		// maggior ricavo.
		maggiorRicavo = CalcoliUtili.roundSas8( Math.max( 0d , RIC_TEO_NEW1 - RIC_TEO ),0);		
	}

	public double getNumeroTurni() {
		return numeroTurni;
	}

	public double getPercAnnua() {
		return percAnnua;
	}
	
	public double getRicavoNormalizzato(){
		return RIC_TEO_NEW1;
	}
	
}//class
