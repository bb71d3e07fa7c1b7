/*
 * Builds the two numeric vectors that the inherited Calcolo logic reads for this model: a short
 * vector of five D-code values and a regression vector of ten cost, revenue and staff terms. Both
 * vectors are filled in a fixed order that their consumer indexes by position. Any exception is
 * logged and the vector is returned holding only the elements added before the failure. The
 * regression vector depends on the month weighting from getPonderazioneMesi and on the comunal
 * differential file.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

public class CalcoloUM39U extends Calcolo {

    public CalcoloUM39U( Hashtable posizione) {
	   super(posizione);
	}
    public Vector getAD() throws Exception{
        Vector<Double> variabiliAD = new Vector<Double>();
        try {
            // Slots one and five are each the sum of two codes; keep all five additions in this
            // order, because the consumer reads them by position.
            variabiliAD.addElement(new Double(getDoubleValue("D00202") + getDoubleValue("D00402")));           // K_pres
            variabiliAD.addElement(new Double(getDoubleValue("D00702")));                                       // K_stag
            variabiliAD.addElement(new Double(getDoubleValue("D00502")));                                       // K_sca
            variabiliAD.addElement(new Double(getDoubleValue("D01001")));                                       // K_bancom
            variabiliAD.addElement(new Double(getDoubleValue("D00801") + getDoubleValue("D00901")));            // K_part
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        return variabiliAD;
    }
    public String[] getDescrizioniGruppiOmogenei(){
        return new String[] {
            "Punti vendita con offerta prevalente di GPL sfuso",
            "Punti vendita con offerta prevalente di gasolio sfuso",
            "Punti vendita con offerta prevalente di legna",
            "Punti vendita con offerta prevalente di bombole di GPL",
            "Punti vendita con offerta prevalente di altri combustibili"};
    }
    
    public Vector getRegressione() throws Exception{
        Vector<Double> variabiliReg = new Vector<Double>();
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
        try {
            double CV_PROD_POS_EURO=0;
    
            // The literal "-1" in KNNUCV selects the Art. 93 computation from CalcoliUtili instead
            // of the stored value.
            if ( posizione.get("KNNUCV")!=null&& ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")){
                CV_PROD_POS_EURO=new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione())).doubleValue();
            }else{
                CV_PROD_POS_EURO=new Double(getDoubleValue("KNNUCV")).doubleValue(); // K_NNUCV
            }
            
            double AL_COSTI_SPS_EURO=new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())+CalcoliUtili.getCeServiziEuro(getPosizione())+CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())).doubleValue();
            // Subtracts the month weighting from the first group's count and floors the result at
            // zero before adding the second group; for example 1.5 minus 1.0 gives 0.5, while 0.8
            // minus 1.0 gives 0.
            double SOCI_REG_N = new Double(max(0,numeroAddetti.calcola(numeroAddetti.getSoci(16),posizione)-getPonderazioneMesi()) +
            	        numeroAddetti.calcola(numeroAddetti.getAssociati(23),posizione)
            	        ).doubleValue();
            // Both extra formulas are joined with "+" into one expression, so calcola evaluates
            // their sum in a single call.
            double SOCI_COL_N = new Double(SOCI_REG_N+numeroAddetti.calcola(numeroAddetti.getCoFamiliari(16)+"+"+numeroAddetti.getFamiliariDiversi(23),posizione)
            	        ).doubleValue();
            double VBS_EURO=new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0)).doubleValue();
        
            // Averages the differential over the B00401 and B00501 units, weighting each by its
            // unit count; with no units in either column, the double division gives NaN or
            // infinity rather than an exception.
            double df2ret= (getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP2,"B00101",new String[]{"B00101"},"B00401")+getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP2,"B00101",new String[]{"B00101"},"B00501"))
            / 
            (getSommaUnitaLocali("B00401") + getSommaUnitaLocali("B00501"));
            df2ret=CalcoliUtili.roundSas8(df2ret,4);
        
            variabiliReg.addElement( new Double(AL_COSTI_SPS_EURO)); // AL_COSTI_SPS_EURO
            // The same revenue value enters three times: capped at 100000, capped at 60000 and
            // uncapped. This lets the regression fit a piecewise slope.
            variabiliReg.addElement( new Double(min(CV_PROD_POS_EURO,100000))); // min(CV_PROD_POS_EURO,100000)
            variabiliReg.addElement( new Double(min(CV_PROD_POS_EURO,60000))); // min(CV_PROD_POS_EURO,60000)
            variabiliReg.addElement( new Double(CV_PROD_POS_EURO)); // CV_PROD_POS_EURO
            variabiliReg.addElement( new Double(SOCI_COL_N * df2ret)); // SOCI_COL_N * df2ret
            variabiliReg.addElement( new Double(SOCI_REG_N)); // SOCI_REG_N
            variabiliReg.addElement( new Double(CalcoliUtili.getCeServiziEuro(posizione) + CalcoliUtili.getAltsCanOmagLibEuro(posizione)) );
            variabiliReg.addElement( new Double(Math.pow(CV_PROD_POS_EURO+AL_COSTI_SPS_EURO,0.9)) );
            // Adding 10 keeps the logarithm argument positive and gives 1 when revenue and costs
            // are both zero.
            variabiliReg.addElement( new Double((log10(CV_PROD_POS_EURO+AL_COSTI_SPS_EURO+10)) * df2ret));
            variabiliReg.addElement( new Double(VBS_EURO * getPonderazioneMesi()) );
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        return variabiliReg;
    }
}
