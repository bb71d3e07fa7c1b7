/*
 * Builds the model inputs for one position held in the posizione hashtable. getAD returns an
 * ordered vector of values read from coded fields or derived from them. getRegressione returns
 * cost, asset and partner terms for a regression. getDescrizioniGruppiOmogenei supplies five group
 * labels. Both vector methods get a NumeroAddetti instance for the month weighting from
 * getPonderazioneMesi(). Consumers read the vectors by position, so the order of the addElement
 * calls is part of the contract.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

/**
 * Every field lookup goes through the Calcolo helpers, which act on the posizione passed to the
 * constructor.
 */
public class CalcoloUD31U extends Calcolo 
{
    public CalcoloUD31U(Hashtable posizione) 
    {
        super(posizione);
    }

    @Override
    public Vector getAD() throws Exception 
    {
        Vector variabiliAD = new Vector();
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
        
        try
        {
            double NUM_ADD = 0.0D;
            // The formula depends on isCodFisc(): FORMULA_115 when it is true, FORMULA_116
            // otherwise.
            if(isCodFisc())
                NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_115, posizione);
            else
                NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_116, posizione);
            
            // Raises the head count to at least the month weighting, so a computed 0.2 with a
            // weighting of 0.5 becomes 0.5.
            NUM_ADD = max(getPonderazioneMesi(), NUM_ADD);
            
            variabiliAD.addElement(new Double(NUM_ADD));
            // Local-unit sums are clamped at zero, so a negative total contributes 0 rather than a
            // negative value.
            variabiliAD.addElement(new Double(max(0.0D, getSommaUnitaLocali("B00401"))));
            variabiliAD.addElement(new Double(max(0.0D, getSommaUnitaLocali("B00701"))));
            variabiliAD.addElement(new Double(getDoubleValue("C00201")));
            variabiliAD.addElement(new Double(getDoubleValue("C00801")));
            variabiliAD.addElement(new Double(getDoubleValue("C00901")));
            variabiliAD.addElement(new Double(getDoubleValue("C01301")));
            
            // Turns the C01401 code into a 0/1 flag. Only a value of exactly 4 gives 1.
            if(getDoubleValue("C01401") == 4.0D)
                variabiliAD.addElement(new Double(1.0D));
            else
                variabiliAD.addElement(new Double(0.0D));
            
            variabiliAD.addElement(new Double(getDoubleValue("C01501")));
            variabiliAD.addElement(new Double(getDoubleValue("C02001")));
            variabiliAD.addElement(new Double(getDoubleValue("C02101")));
            variabiliAD.addElement(new Double(getDoubleValue("C02201")));
            variabiliAD.addElement(new Double(getDoubleValue("D00101")));
            variabiliAD.addElement(new Double(getDoubleValue("D00201")));
            variabiliAD.addElement(new Double(getDoubleValue("D00601")));
            variabiliAD.addElement(new Double(getDoubleValue("D00901")));
            variabiliAD.addElement(new Double(getDoubleValue("D01201")));
            variabiliAD.addElement(new Double(getDoubleValue("D01501")));
            variabiliAD.addElement(new Double(getDoubleValue("D02301")));
            variabiliAD.addElement(new Double(getDoubleValue("D02901")));
            variabiliAD.addElement(new Double(getDoubleValue("D03001")));
            variabiliAD.addElement(new Double(getDoubleValue("D03002")));
            variabiliAD.addElement(new Double(getDoubleValue("D03101_NEW")));
            variabiliAD.addElement(new Double(getDoubleValue("D03201_NEW")));
            variabiliAD.addElement(new Double(getDoubleValue("D04101")));
            variabiliAD.addElement(new Double(getDoubleValue("D04701")));
            variabiliAD.addElement(new Double(getDoubleValue("D04901")));
            // This line and the next add two fields together into one element, so the vector has
            // fewer entries than the fields it reads.
            variabiliAD.addElement(new Double(getDoubleValue("D05001") + getDoubleValue("D05101")));
            variabiliAD.addElement(new Double(getDoubleValue("D05301") + getDoubleValue("D05401")));
            variabiliAD.addElement(new Double(getDoubleValue("D05501")));
            variabiliAD.addElement(new Double(getDoubleValue("D05801")));
            variabiliAD.addElement(new Double(getDoubleValue("E00301")));
            variabiliAD.addElement(new Double(getDoubleValue("E00401")));
            variabiliAD.addElement(new Double(getDoubleValue("E00901")));
            variabiliAD.addElement(new Double(getDoubleValue("E01101")));
            variabiliAD.addElement(new Double(getDoubleValue("E01401")));
            variabiliAD.addElement(new Double(getDoubleValue("E01501")));
            variabiliAD.addElement(new Double(getDoubleValue("E01701")));
            variabiliAD.addElement(new Double(getDoubleValue("E01901")));
        }
        catch(Exception e)
        {
            // A failure is only logged. The elements added before it stay in the vector, so the
            // caller can receive a shorter vector.
            MetodiUtili.logEccezioni(e);
        }
        
        return variabiliAD;
    }
    
    @Override
    public String[] getDescrizioniGruppiOmogenei() 
    {
        return new String[] { "Imprese operanti in conto terzi", "Imprese di più grandi dimensioni", "Imprese che realizzano detergenti e prodotti vari per uso domestico, per industrie e comunità", "Imprese che realizzano prevalentemente creme ed altri cosmetici", "Imprese che producono prevalentemente essenze/oli essenziali e profumeria alcolica" };
    }

    @Override
    public Vector getRegressione() throws Exception 
    {
        Vector variabiliReg = new Vector();
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

        try 
        {
                // Only the FORMULA_90 result is clamped at zero. The FORMULA_89 result is added
                // unclamped, so -1 and 2 give 2.
                double SOCI_COL_N = new Double(max(0.0D, numeroAddetti.calcola(numeroAddetti.FORMULA_90, posizione)) + numeroAddetti.calcola(numeroAddetti.FORMULA_89, posizione));
                double CV_PROD_POS_EURO = 0.0D;
                // Total costs are this production cost plus the sum on the next line of three cost
                // groups taken from CalcoliUtili.
                CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
                double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuro(getPosizione()) + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));
                double TOT_COSTI = new Double(CV_PROD_POS_EURO + AL_COSTI_SPS_EURO);
                double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0.0));
                // The municipal differential for B00101 is rounded to 4 decimals and used only as
                // a multiplier of SOCI_COL_N in the second element.
                double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SDCOMP1, "B00101", new String[] { "B00101" }, false), 4);
                variabiliReg.addElement(new Double(SOCI_COL_N));
                variabiliReg.addElement(new Double(SOCI_COL_N * df2ret));
                variabiliReg.addElement(new Double(TOT_COSTI));
                variabiliReg.addElement(new Double(Math.pow(TOT_COSTI, 0.8D)));
                variabiliReg.addElement(new Double(Math.pow(TOT_COSTI, 0.9D)));
                // The squared cost is scaled down by one million, so TOT_COSTI of 2000 gives 4.
                variabiliReg.addElement(new Double((TOT_COSTI * TOT_COSTI) / 1000000.0D));
                // Adding 10 keeps the log10 argument at 10 or more, so the term is at least 1
                // times the weighting. A zero asset value gives exactly 1 × weighting.
                variabiliReg.addElement(new Double(log10(max(0.0D, VBS_EURO) + 10.0D) * getPonderazioneMesi()));
                // Floors the asset value at 1000 before weighting, so 300 in assets gives 1000 ×
                // weighting.
                variabiliReg.addElement(new Double(max(max(0.0D, VBS_EURO), 1000.0D) * getPonderazioneMesi()));
        }
        catch(Exception e)
        {
            // As in getAD, the exception is logged and any terms already added are returned.
            MetodiUtili.logEccezioni(e);
        }

        return variabiliReg;
    }
}
