/*
 * Computes the individual crisis correction, which applies only when the historical declared
 * revenue exceeds the 2009 revenue and the position is not congruous. The constructor derives the
 * historical revenue and loads the per-study territorial parameters from a properties resource in
 * the jar; it logs any failure instead of rethrowing it. getCorrettivoCrisi3 adds a structural
 * coefficient (cluster based, skipped for a fixed list of studies) to a territorial coefficient.
 * It combines that sum with the revenue gap VAR_CCI into coeff_pond, scales the result by a
 * rigidity weight and applies it to the theoretical revenue. Callers should set the
 * discriminant-analysis vector and the territorial weighting array before asking for the
 * correction.
 */
package calcolo.correttivi2010;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import libreria.gerico.GericoConstants;
import libreria.io.LettoreRisorse;
import libreria.io.SystemPath;

/**
 *
 * Correttivo 3.
 *
 */
public class CorrettivoCrisi3 extends CorrettivoCrisi implements GericoConstants
{    //Vettore contenente gli studi per i quale non viene applicata la ponderazione strutturale
	/**
	 * Studies whose structural coefficient is forced to 0 in getCoeff_str; codes are matched with
	 * exact case.
	 */
	private Vector<String> studiNoPondStrutturale = new Vector<String>();
	//campo in cui si memorizza il valore di Ric. dich. storici
	protected double RIC_CONG_STORICI = 0;
	//Associazione codiceStudio-->stringa
	//stringa = nomefile*codComuneProvincia  oppure stringa = nomefile
	private Properties fileTerrList = new Properties();

	/**
	 * Territorial weighting passed to the territorial coefficient reader; null until
	 * setPonderazioneTerritoriale is called.
	 */
	private double[] ponderazioneTerritoriale = null;

	private Vector analisiDiscriminante=null;

	/**
	 * Written by setTipoReddito; nothing in this class reads it.
	 */
	int tipoReddito = 0;

	/**
	 * Territorial parameters filled by leggiParametriTerritorialita and exposed through the
	 * getters; they keep these defaults if the lookup fails.
	 */
	private String nomeFileTerr = "";
	private boolean isTerrComunale = false;
	private String codComuneProvincia = "";

    /**********************************************************************************
     * Costruttore del correttivo 3.
     *********************************************************************************/
    public CorrettivoCrisi3(Hashtable hashCampi)
    {
    	super(hashCampi,"CORR3");
        //carico i codici studio per i quali il correttivo non va ponderato strutturalmente
    	caricaStudiNoPondStrutturale();

    	// A failure in the historical revenue lookup is only logged and leaves RIC_CONG_STORICI at
    	// 0; the territorial block below still runs.
    	try
    	{
    		RIC_CONG_STORICI = getRicCongStorici();

    		trace("----- inizio correttivo 3 -------- ");
            trace("Ric. dich. 2009   : "+RIC_CONG_2009);
		    trace("Ric. dich. storici: "+RIC_CONG_STORICI);
		    trace("Ric. puntuale rif.: "+CalcoliUtili.getDoubleValue("KNRIST", hashCampi));
		}
		catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
		try
		{
			// Each property maps a study code to either NAME or NAME*CODE;
			// leggiParametriTerritorialita splits that value.
			fileTerrList.load(new LettoreRisorse().creaInputStreamDaJar(SystemPath.FILE_CORRETTIVO_CRISI3_LISTA_FILE_TER));
			leggiParametriTerritorialita();
		}
		catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
    }

    /**********************************************************************************************
     * Memorizza i codici studio per i quali il correttivo non va ponderato strutturalmente
     **********************************************************************************************/
    private void caricaStudiNoPondStrutturale()
    {
		studiNoPondStrutturale.add("UD07A");
		studiNoPondStrutturale.add("UD07B");
		studiNoPondStrutturale.add("UD08U");
		studiNoPondStrutturale.add("UD13U");
		studiNoPondStrutturale.add("UD14U");
		studiNoPondStrutturale.add("UD18U");
		studiNoPondStrutturale.add("UD21U");
		studiNoPondStrutturale.add("UM05U");
		studiNoPondStrutturale.add("UD33U");
    }

    /*************************************************************************************************************
     * Restituisce la ponderazione degli effetti della crisi
     * coeff_pond = (VAR_CCI * COEFF_CORR3)/ (1+VAR_CCI +VAR_CCI * COEFF_CORR3)  se COEFF_CORR3 < 0, altrimenti 0
     *
     * dove COEFF_CORR3 = COEFF_STR +COEFF_TER
     *
     * VAR_CCI = valore minimo tra VAR_RIC-VAR_CCS e zero
     * VAR_RIC = (Ric. dich. 2009 - Ric. dich. storici) / Ric. dich. storici, non inferiore a -1
     *************************************************************************************************************/
    private double getCoeffPondCrisi() throws Exception
    {
    	double COEFF_STR = 0;
    	double COEFF_TER = 0;
    	double COEFF_CORR3 = 0;
    	double coeff_pond = 0;
    	double VAR_CCI = 0;

	    COEFF_STR = getCoeff_str();
	    COEFF_TER = getCoeff_ter();
	    COEFF_CORR3 = COEFF_STR +COEFF_TER;

	    VAR_CCI = calcolaVAR_CCI();

	    // Only a negative combined coefficient yields a weight; since VAR_CCI is never positive,
	    // the numerator is then non-negative. Example: COEFF_CORR3 -0.5 and VAR_CCI -0.2 give 0.1
	    // / (1 - 0.2 + 0.1) = 0.1 / 0.9 ≈ 0.111.
	    if(COEFF_CORR3<0)
	    {
	    	coeff_pond =  (VAR_CCI * COEFF_CORR3)/ (1+ VAR_CCI + VAR_CCI * COEFF_CORR3);
	    }
	    else
	    	coeff_pond  = 0;

	    trace("COEFF_STR: "+COEFF_STR);
	    trace("COEFF_TER: "+COEFF_TER);
	    trace("COEFF_CORR3: "+COEFF_CORR3);
	    trace("Ric. dich. 2009   : "+RIC_CONG_2009);
	    trace("Ric. dich. storici: "+RIC_CONG_STORICI);
	    trace("Coeff_pond -> (VAR_CCI * COEFF_CORR3)/ (1 + VAR_CCI + VAR_CCI * COEFF_CORR3): "+coeff_pond);

        return coeff_pond;
    }

    /**
     * Returns the revenue drop beyond the sector variation, never positive. VAR_RIC is the
     * relative change from historical to 2009 revenue, floored at -1. VAR_CCS comes from the same
     * coefficient file as correttivo 2 and stays 0 if reading fails. Example: 2009 revenue 80000
     * and historical 100000 give VAR_RIC -0.2; with VAR_CCS -0.05, VAR_CCI = min(-0.15, 0) =
     * -0.15. Any VAR_RIC above VAR_CCS gives 0.
     */
    private double calcolaVAR_CCI()
    {
	    double VAR_RIC = 0;
	    double VAR_CCI = 0;
	    double VAR_CCS = 0;
	    VAR_RIC = Math.max((RIC_CONG_2009 - RIC_CONG_STORICI) / RIC_CONG_STORICI,-1);

	    try
		{
			LettoreCoeffCorrettivi lettore = new LettoreCoeffCorrettivi(SystemPath.FILE_CORRETTIVO_CRISI2);
			VAR_CCS = lettore.getVarCCSPonderazioneCluster(hashCampi, numeroCluster,analisiDiscriminante);
		} catch (Exception e) {
			e.printStackTrace();
		}

		VAR_CCI = Math.min( VAR_RIC - VAR_CCS, 0);

		trace("VAR_RIC -> (2009 - storici) / storici: "+VAR_RIC);
		trace("VAR_CCS: "+VAR_CCS);
		trace("VAR_CCI: "+VAR_CCI);

		return VAR_CCI;
    }




    /**
     * Case-insensitive check for the eight studies whose historical revenue is taken from
     * X00301_NEW alone; UM05U is handled separately in getRicCongStorici.
     */
    private boolean studiRicCongStorici(String codiceStudio)
    {
    	if(codiceStudio.equalsIgnoreCase("UD07A") ||
    	   codiceStudio.equalsIgnoreCase("UD07B") ||
    	   codiceStudio.equalsIgnoreCase("UD08U") ||
		   codiceStudio.equalsIgnoreCase("UD13U") ||
		   codiceStudio.equalsIgnoreCase("UD14U") ||
		   codiceStudio.equalsIgnoreCase("UD18U") ||
    	   codiceStudio.equalsIgnoreCase("UD21U") ||
    	   codiceStudio.equalsIgnoreCase("UD33U") )
    		return true;

    	return false;
    }

    /**
     * Picks the historical revenue by study. UM05U averages X00301_NEW, Ric2008 and Ric2007 (90,
     * 100 and 110 give 100). The eight studies of studiRicCongStorici use X00301_NEW. All others
     * take the larger of Ric2007 and RIC_CONG_2008, using whatever value that field holds after
     * the superclass constructor has run.
     */
    private double getRicCongStorici() throws Exception
	{
		double ricCongStorici = 0;
		if( hashCampi.get("CodiceStudio").toString().equalsIgnoreCase("UM05U") )
			ricCongStorici = (CalcoliUtili.getDoubleValue("X00301_NEW", hashCampi)+CalcoliUtili.getDoubleValue("Ric2008", hashCampi)+CalcoliUtili.getDoubleValue("Ric2007", hashCampi))/3;
		else if( studiRicCongStorici(hashCampi.get("CodiceStudio").toString()) )
			ricCongStorici = CalcoliUtili.getDoubleValue("X00301_NEW", hashCampi);
		else
			ricCongStorici = Math.max(CalcoliUtili.getDoubleValue("Ric2007", hashCampi), RIC_CONG_2008);

		return ricCongStorici;
	}



    /**
     * Territorial coefficient from the crisi3ter file for the study and the territorial weighting
     * array. A reader failure is printed and leaves 0, which adds nothing to COEFF_CORR3.
     */
    private double getCoeff_ter()
    {
    	double coeff = 0;
    	String codiceStudio = hashCampi.get("CodiceStudio").toString();

    	try
    	{
    		LettoreCoeffCorrettivi lettore = new LettoreCoeffCorrettivi(SystemPath.FILE_CORRETTIVO_CRISI3ter);
			coeff = lettore.getCoeffPonderazioneTerr(codiceStudio,ponderazioneTerritoriale);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

        return coeff;
    }


    /**
     * Structural coefficient from the crisi3str file for the record's cluster; it is 0 for studies
     * in studiNoPondStrutturale or when the reader fails.
     */
    private double getCoeff_str()
    {
    	double coeff = 0;

    	//Se lo studio non è tra quelli per i quali la ponderazione strutturale non va applicata
    	String codiceStudio = hashCampi.get("CodiceStudio").toString();
    	if(!studiNoPondStrutturale.contains(codiceStudio))
    	{
    		try
	        {
	        	LettoreCoeffCorrettivi lettore = new LettoreCoeffCorrettivi(SystemPath.FILE_CORRETTIVO_CRISI3str);
				coeff = lettore.getCoeffPonderazioneCluster(hashCampi, numeroCluster,analisiDiscriminante);

			} catch (Exception e) {
				e.printStackTrace();
			}
	    }

       return coeff;
    }

    /**
     * Returns the correction, never negative: RIC_TEO times coeff_pond * peso_rigidita, with the
     * factor capped at 1 so the correction cannot exceed a positive theoretical revenue. Example:
     * KGRIST 200000, coeff_pond 0.111 and VAR_CCI -0.15 (peso about 1.162) give 200000 * 0.129 ≈
     * 25800. VAR_CCI is computed twice from the same inputs, once through calcolaPesoRigidita and
     * once in getCoeffPondCrisi.
     */
    public double getCorrettivoCrisi3() throws Exception
    {
    	double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashCampi);

        double coeff_pond = 0;
        double peso_rigidita = 0;
        double ABB_CORR3= 0;

        if(isCrisiApplicabile())
        {
		    trace("Correttivo 3 applicabile");

		    peso_rigidita = calcolaPesoRigidita();

		    coeff_pond = getCoeffPondCrisi();

	        ABB_CORR3 = RIC_TEO * Math.min(coeff_pond * peso_rigidita,1);
	    }

        trace("RIC_TEO   : "+RIC_TEO);
        trace("ABB_CORR3 : "+ABB_CORR3);


        return Math.max(ABB_CORR3, 0);
    }

    /**
     * Because VAR_CCI is never positive, exp(-VAR_CCI) is at least 1; the weight reaches its 1.5
     * cap once VAR_CCI falls to about -0.405 (ln 1.5).
     */
    private double calcolaPesoRigidita()
    {
    	double peso_rigidita = 0;

    	double VAR_CCI = calcolaVAR_CCI();

        peso_rigidita = Math.min(Math.exp(-VAR_CCI),1.5);

        trace("VAR_CCI: "+VAR_CCI);
        trace("peso_rigidità: "+peso_rigidita);

        return peso_rigidita;
    }

    @Override
    public boolean isCrisiApplicabile()
    {

    	// Both conditions are required: historical revenue above the 2009 revenue, and a position
    	// that is not congruous.
    	if(isInferioreRicaviStorici() && !super.isCongruoNormalita())
    		return true;

    	trace("Correttivo 3 non applicabile: posizione "+(!isCongruoNormalita()?"non ":"")+"congrua, RIC_CONG_STORICI>RIC_CONG_2008 "+ ( !isInferioreRicaviStorici()?"non ":"") + "soddisfatto");
        return false;

    }

    /**
     * The comparison is strict, so equal revenues make the correction inapplicable.
     */
    private boolean isInferioreRicaviStorici()
    {
    	if(RIC_CONG_STORICI-RIC_CONG_2009>0)
    		return true;

    	return false;
    }

    /**
     * Splits the study's property on '*': the first token plus .txt is the file name, and the
     * optional second token is the municipality or province code, so NAME*CODE gives NAME.txt and
     * CODE. isTerrComunale is set only for the four known file names; any other name keeps its
     * previous value. A study missing from the properties yields null, and the StringTokenizer
     * constructor then throws NullPointerException, which the constructor catches and logs.
     */
    private void leggiParametriTerritorialita() throws Exception
	{

    	String paramString  = fileTerrList.getProperty(hashCampi.get("CodiceStudio").toString());

		StringTokenizer tokenizer = new StringTokenizer(paramString, "*");

        nomeFileTerr = (tokenizer.nextToken()+".txt");

        if( nomeFileTerr.equalsIgnoreCase(SystemPath.FILE_GENTR) || nomeFileTerr.equalsIgnoreCase(SystemPath.FILE_COMTR) )
        {
        	isTerrComunale = true;
    		trace("Terr Comunale: "+nomeFileTerr);
        }
		else if( nomeFileTerr.equalsIgnoreCase(SystemPath.FILE_SGPROVTR) || nomeFileTerr.equalsIgnoreCase(SystemPath.FILE_SM21TER) )
		{
			isTerrComunale = false;
			trace("Terr Provinciale: "+nomeFileTerr);
		}

		if(tokenizer.hasMoreTokens())
		{
			codComuneProvincia = tokenizer.nextToken();
			trace("codComuneProvincia: "+codComuneProvincia);
		}
	}


	/**
	 * @param TERPOND the ponderazioneTerritoriale to set
	 */
	public void setPonderazioneTerritoriale(double[] TERPOND)
	{
		this.ponderazioneTerritoriale = TERPOND;
	}

	/**
	 * The getters return the parsed territorial parameters, or the defaults if the constructor
	 * could not read them.
	 */
	public String getNomeFileTerr()
	{
		return nomeFileTerr;
	}

	public boolean isTerrComunale()
	{
		return isTerrComunale;
	}

	public String getCodComuneProvincia()
	{
		return codComuneProvincia;
	}

    @Override
    public void setAnalisiDiscriminante(Vector analisiDiscriminante)
    {
    	this.analisiDiscriminante = analisiDiscriminante;

    }

    public void setTipoReddito(int tipoReddito)
    {
    	this.tipoReddito = tipoReddito;
    }


	/**
	 * Nine study codes, compared without case, get the description that mentions the territorial
	 * coefficient; all other codes get the generic one.
	 */
	public static String getDescrizione(String codiceStudio)
	{
	 if(	codiceStudio.equalsIgnoreCase("UD07A") ||
	    	codiceStudio.equalsIgnoreCase("UD07B") ||
	    	codiceStudio.equalsIgnoreCase("UD08U") ||
			codiceStudio.equalsIgnoreCase("UD13U") ||
			codiceStudio.equalsIgnoreCase("UD14U") ||
			codiceStudio.equalsIgnoreCase("UD18U") ||
	    	codiceStudio.equalsIgnoreCase("UD21U") ||
	    	codiceStudio.equalsIgnoreCase("UD33U") ||
	    	codiceStudio.equalsIgnoreCase("UM05U") )
		 	return "correttivo congiunturale individuale (applicazione del coefficiente congiunturale territoriale)";

      return "correttivo congiunturale individuale";
    }

}
