/*
 * Computes the sector-wide crisis correction for a record held in the inherited field map.
 * isCrisiApplicabile first excludes a fixed list of study codes and any position judged congruous.
 * getCorrettivoCrisi2 then reads a weighting coefficient for the record's cluster and turns it
 * into an amount based on the theoretical revenue. The discriminant-analysis vector given through
 * setAnalisiDiscriminante is passed to the coefficient reader, so it should be set before
 * getCorrettivoCrisi2 is called. Study codes are matched exactly, including case.
 */
package calcolo.correttivi2010;

import common.CalcoliUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.gerico.GericoConstants;
import libreria.io.SystemPath;

public class CorrettivoCrisi2 extends CorrettivoCrisi implements GericoConstants
{
    /**
     * Discriminant-analysis data handed to the coefficient reader alongside the cluster number; it
     * stays null until setAnalisiDiscriminante is called.
     */
    private Vector analisiDiscriminante=null;
    //Vettore contenente gli studi ai quali non viene applicato il correttivo
    private Vector<String> studiNoCorrettivo;

    /***********************************************************************
    Costruttore
     ***********************************************************************/
    public CorrettivoCrisi2(Hashtable hashCampi)
    {
        super(hashCampi, "CORR2");
        //Carica gli studi per i quali non viene applicato il correttivo
        caricaStudiNoCorrettivo();
    }


    /**
     * Fills the exclusion list consulted by isCrisiApplicabile, once per instance from the
     * constructor; adding a code here makes the correction return 0 for that study.
     */
    private void caricaStudiNoCorrettivo()
    {
        studiNoCorrettivo = new Vector<String>();
        studiNoCorrettivo.add("TG57U");
        studiNoCorrettivo.add("TG95U");
        studiNoCorrettivo.add("TG99U");
        studiNoCorrettivo.add("TK26U");
        studiNoCorrettivo.add("TK27U");
        studiNoCorrettivo.add("TK28U");
        studiNoCorrettivo.add("TK29U");
        studiNoCorrettivo.add("TM47U");
        studiNoCorrettivo.add("TM80U");
        studiNoCorrettivo.add("UG33U");
        studiNoCorrettivo.add("UG34U");
        studiNoCorrettivo.add("UG38U");
        studiNoCorrettivo.add("UG40U");
        studiNoCorrettivo.add("UG42U");
        studiNoCorrettivo.add("UG48U");
        studiNoCorrettivo.add("UG51U");
        studiNoCorrettivo.add("UG52U");
        studiNoCorrettivo.add("UG54U");
        studiNoCorrettivo.add("UG55U");
        studiNoCorrettivo.add("UG58U");
        studiNoCorrettivo.add("UG60U");
        studiNoCorrettivo.add("UG72A");
        studiNoCorrettivo.add("UG73B");
        studiNoCorrettivo.add("UG74U");
        studiNoCorrettivo.add("UG78U");
        studiNoCorrettivo.add("UG79U");
        studiNoCorrettivo.add("UG83U");
        studiNoCorrettivo.add("UG85U");
        studiNoCorrettivo.add("UK01U");
        studiNoCorrettivo.add("UK02U");
        studiNoCorrettivo.add("UK06U");
        studiNoCorrettivo.add("UK16U");
        studiNoCorrettivo.add("UK17U");
        studiNoCorrettivo.add("UK24U");
        studiNoCorrettivo.add("UK25U");
        studiNoCorrettivo.add("UK56U");
        studiNoCorrettivo.add("UM01U");
        studiNoCorrettivo.add("UM02U");
        studiNoCorrettivo.add("UM03A");
        studiNoCorrettivo.add("UM03B");
        studiNoCorrettivo.add("UM03C");
        studiNoCorrettivo.add("UM03D");
        studiNoCorrettivo.add("UM04U");
        studiNoCorrettivo.add("UM06A");
        studiNoCorrettivo.add("UM07U");
        studiNoCorrettivo.add("UM09A");
        studiNoCorrettivo.add("UM09B");
        studiNoCorrettivo.add("UM13U");
        studiNoCorrettivo.add("UM20U");
        studiNoCorrettivo.add("UM27A");
        studiNoCorrettivo.add("UM27B");
        studiNoCorrettivo.add("UM30U");
        studiNoCorrettivo.add("UM40A");
        studiNoCorrettivo.add("UM40B");
        studiNoCorrettivo.add("UM45U");
        studiNoCorrettivo.add("VK03U");
        studiNoCorrettivo.add("VK04U");
        studiNoCorrettivo.add("VK05U");
        studiNoCorrettivo.add("VK18U");
    }



    /**
     * Reads the weighting coefficient for the record's cluster from the crisi2 coefficient file.
     * If the reader fails, the stack trace is printed and the default of 1 is returned, so
     * getCorrettivoCrisi2 computes -RIC_TEO, which is clamped to 0 for a non-negative theoretical
     * revenue.
     */
    private double getCoeffPondCrisi()
    {
    	double coeff = 1;
    	//Aggiungo l'analisi discriminante alla cluster analysis
		try
		{
			LettoreCoeffCorrettivi lettore = new LettoreCoeffCorrettivi(SystemPath.FILE_CORRETTIVO_CRISI2);
			coeff = lettore.getCoeffPonderazioneCluster(hashCampi, numeroCluster,analisiDiscriminante);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
        return coeff;
    }


    /**
     * Returns the correction amount, never negative. The amount is -(RIC_TEO * coeff_pond), so it
     * is positive only when the coefficient and the revenue have opposite signs: KGRIST 100000
     * with coeff_pond -0.05 gives 5000, while coeff_pond 0.05 is clamped to 0. When the correction
     * is not applicable, coeff_pond stays 0 and the result is 0.
     */
    public double getCorrettivoCrisi2() throws Exception
    {
        trace("----- inizio correttivo 2 -------- ");
        double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashCampi);

        double coeff_pond = 0;
        double ABB_CORR2 = 0;

        if(isCrisiApplicabile())
        {

        	coeff_pond = getCoeffPondCrisi();

        	ABB_CORR2 = -( RIC_TEO * coeff_pond );

        }

        trace("Coeff_pond: "+coeff_pond);
        trace("RIC_TEO: "+RIC_TEO);
        trace("ABB_CORR2: "+ABB_CORR2);
        return Math.max(ABB_CORR2, 0);

    }

    @Override
    public boolean isCrisiApplicabile()
    {
        // Requires CodiceStudio in the map: Hashtable.get returns null for a missing key, and
        // toString then throws NullPointerException.
        String codStudio = hashCampi.get("CodiceStudio").toString();

        if(studiNoCorrettivo.contains(codStudio))
        {
            trace("Correttivo non applicabile per il codice studio");
            return false;
        }

        // Applicable only when the inherited congruity check fails; both negations in the trace
        // text come from that same check.
        trace("Correttivo "+(isCongruoNormalita()? "non ":"")+"applicabile: posizione "+(!isCongruoNormalita()?"non ":"")+"congrua");
        return !isCongruoNormalita();
    }

    @Override
    public void setAnalisiDiscriminante(Vector analisiDiscriminante)
    {
    	this.analisiDiscriminante = analisiDiscriminante;

    }



    /**
     * Stores the income type in the inherited field; nothing in this class reads it.
     */
    public void setTipoReddito(int tipoReddito)
    {
    	this.tipoReddito = tipoReddito;
    }


    /**
     * The argument is ignored: every study gets the same description.
     */
    public static String getDescrizione(String studio)
    {
    	return "Correttivo congiunturale di settore";
    }
}
